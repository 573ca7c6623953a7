/*
 * Paged, searchable list of notices of one type, with the type and title passed in by the caller.
 * onCreate wires the keyboard search action, builds the adapter and loads page 1. Pulling to
 * refresh reloads page 1, and scrolling to the end asks for the next page. Every load goes through
 * loadData, which shares currentPage and hadMoreFlg with the response handler: page 1 resets the
 * page count and clears the adapter, and a request is sent only while hadMoreFlg is true. Tapping
 * a row opens its detail and logs the row's id and name.
 */
package com.dorlalix.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.adapter.notice.NoticeListAdapter;
import com.dorlalix.entity.NoticeEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.NoticeModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 保健类型下的列表
 */

public class NoticeListActivity extends NoCollDetailActivity {

    /**
     * type selects the category sent with each list request and appended to the share address.
     * title becomes both the toolbar title and the detail screen's title.
     */
    public static void startAc(Context context, int type, String title) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private static final String SHARE_URL="http://web.ayskjaj.com/html/notice/list.html?type=";

    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    @BindView(R.id.searchView)
    EditText searchView;

    private NoticeListAdapter noticeListAdapter;

    private int type = 0;
    private String mTitle;
    private int currentPage = 1;

    /**
     * Cleared once the server reports no pages past currentPage, and set again by refresh and by
     * search.
     */
    private boolean hadMoreFlg = false;

    private Observable observable;

    /**
     * 页面初始化
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Falls back to type 1 when the extra is missing, so the field's initial 0 is never used
        // after this point.
        type = getIntent().getIntExtra("type", 1);
        mTitle = getIntent().getStringExtra("title");
        setToolBarTitle(mTitle);
        hadMoreFlg = true;
        //回车事件
        searchView.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }

                    //加载数据
                    hadMoreFlg = true;
                    // The listener is set before initAdapter runs, so the adapter is checked
                    // before the search text is passed to it.
                    if (noticeListAdapter != null) {
                        noticeListAdapter.setSearch(searchView.getText().toString());
                    }
                    loadData(1);
                }
                // Returning false lets the default editor action handling continue.
                return false;
            }
        });
        //适配器初始化
        initAdapter();
        //初始化数据加载
        loadData(1);
        setShareUrl(SHARE_URL+type,null,2);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    /**
     * Page 1 resets currentPage and empties the adapter, so initAdapter must have run first.
     * Example: with 3 total pages, loading page 3 leaves currentPage at 3, and 3 <= 3 clears
     * hadMoreFlg. The next scroll moves currentPage to 4 but only ends the loading indicator, with
     * no request sent.
     */
    private void loadData(final int pageNo) {
        if (pageNo == 1) {
            currentPage = 1;
            setLoadingFlag(true);
            noticeListAdapter.clear();
        } else {
            setLoadingFlag(false);
        }
        if (hadMoreFlg) {
            Map map = new HashMap();
            // The search text is read from the box for every page, so paging continues with
            // whatever is typed there now, even if it was never submitted.
            map.put("search", searchView.getText().toString());
            map.put("page", "" + pageNo);
            map.put("type", "" + type);
            // The same map is logged as an analytics event and then sent as the request
            // parameters.
            MobclickAgent.onEvent(this,"NOTICE_LIST",map);
            observable = RetrofitFactory.getInstance().getNoticeListBySearch(map);
            observable.compose(composeFunction).subscribe(new BaseObserver<NoticeModel>(this, pd) {
                @Override
                public void onHandleSuccess(NoticeModel obj) {
                    noticeListAdapter.addNoticeList(obj.getList());
                    recyclerView.refreshComplete();
                    // totalPages is compared with currentPage, not pageNo. The two are equal here,
                    // because loadData receives either 1 (after the reset above) or the already
                    // incremented currentPage.
                    if (obj.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }
                    // The empty-result toast appears only for the first page.
                    if (currentPage == 1 && (obj.getList() == null || obj.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            recyclerView.refreshComplete();
        }
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        noticeListAdapter = new NoticeListAdapter(this);
        noticeListAdapter.setOnItemClickListener(new NoticeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NoticeEntity noticeEntity = noticeListAdapter.getNotice(position);
                // If no entity exists at that position, the click ends without opening anything.
                if (noticeEntity == null) {
                    return;
                }
                NoticeDetailActivity.startAc(NoticeListActivity.this, noticeEntity.getId(),mTitle);
                Map<String, String> map = new HashMap<>();
                map.put("id",noticeEntity.getId());
                map.put("name",noticeEntity.getName());
                MobclickAgent.onEvent(NoticeListActivity.this,"NOTICE_DETAIL",map);
            }
        });
        recyclerView.setAdapter(noticeListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(++currentPage);
            }
        });
        //刷新样式
        recyclerView.setRefreshProgressStyle(22);
        //加载更多样式
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public int getShareModel() {
        return 4;
    }
}
