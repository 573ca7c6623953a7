/*
 * Shows a paged, searchable list of the cases in one case type, which comes from the launching
 * intent. onCreate reads the type, wires the keyboard search action, builds the adapter and loads
 * page 1. Later pages come from the list's load-more callback, and pull-to-refresh starts again at
 * page 1. loadData and its response callback share currentPage and hadMoreFlg: a response whose
 * total page count is at or below currentPage clears the flag, and after that load-more only stops
 * the spinner. Tapping a row opens the case detail, and the share link is filled from the type's
 * id and icon.
 */
package com.dorlalix.activity.cases;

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
import com.dorlalix.adapter.cases.CaseListAdapter;
import com.dorlalix.entity.CaseEntity;
import com.dorlalix.entity.CaseTypeEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CaseModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CaseListActivity extends NoCollDetailActivity {
    /**
     * Set from the "caseType" extra in onCreate; the share getters and loadData read it without a
     * null check, so the activity must be started through startAc or with that extra.
     */
    private CaseTypeEntity caseType;
    /**
     * Template whose #id# and #icon# placeholders are replaced in onCreate.
     */
    private static final String SHARE_URL = "http://web.caseapp.example/html/case/list.html?id=#id#&icon=#icon#";
    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    @BindView(R.id.searchView)
    EditText searchView;
    private CaseListAdapter caseListAdapter;
    //加载更多flag
    private boolean hadMoreFlg = false;
    private Observable observable;
    /**
     * Page number of the most recent request; onLoadMore pre-increments it, and a page-1 load
     * resets it to 1.
     */
    private int currentPage = 1;

    /**
     * Puts the type as a Serializable extra under the same key that onCreate reads back.
     */
    public static void startAc(Context context, CaseTypeEntity caseType) {
        Intent intent = new Intent(context, CaseListActivity.class);
        intent.putExtra("caseType", caseType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_list;
    }

    public String getShareTitle() {
        return caseType.getName();
    }

    @Override
    public int getShareModel() {
        return 3;
    }

    public String getShareDataId() {
        return caseType.getId();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        caseType = (CaseTypeEntity) getIntent().getSerializableExtra("caseType");
        setToolBarTitle(caseType.getName());

        // Must be true before the first loadData, which otherwise skips the request and only ends
        // the refresh.
        hadMoreFlg = true;
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                0);
                    }
                    // A new search reopens paging so loadData fetches even if the previous query
                    // had reached its last page; returning false leaves the action unconsumed.
                    hadMoreFlg = true;
                    if (caseListAdapter != null) {
                        caseListAdapter.setSearch(searchView.getText().toString());
                    }
                    loadData(1);
                }
                return false;
            }
        });
        //初始化adapter
        initAdapter();
        //加载数据
        loadData(1);
        // For example, an id of 12 and an icon of a.png turn id=#id#&icon=#icon# into
        // id=12&icon=a.png.
        String shareUrl = SHARE_URL.replace("#id#", caseType.getId());
        shareUrl = shareUrl.replace("#icon#", caseType.getIcon());
        setShareUrl(shareUrl, null, 2);
    }

    /**
     * Loads one page into the adapter: page 1 resets the counter and clears the existing rows
     * first, while other pages append.
     */
    private void loadData(int page) {
        if (page == 1) {
            currentPage = 1;
            setLoadingFlag(true);
            // caseListAdapter must exist before any page-1 call, which is why onCreate builds the
            // adapter before its first load.
            caseListAdapter.clear();
        } else {
            setLoadingFlag(false);
        }
        // When paging is exhausted no request is sent, but refreshComplete still runs so the pull
        // or load-more spinner stops.
        if (hadMoreFlg) {
            Map<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("search", searchView.getText().toString());
            queryMap.put("page", "" + page);
            queryMap.put("uuid", caseType.getId());
            MobclickAgent.onEvent(this, "CASE_SEARCH", queryMap);
            observable = RetrofitFactory.getInstance().getCaseListBySearch(queryMap);
            observable.compose(composeFunction).subscribe(new BaseObserver<CaseModel>(this, pd) {

                @Override
                public void onHandleSuccess(CaseModel caseModel) {
                    caseListAdapter.addCaseList(caseModel.getList());
                    recyclerView.refreshComplete();

                    // Example: with 3 total pages, the loads of pages 1 and 2 keep the flag and
                    // the page-3 response clears it; a later load-more bumps currentPage to 4 but
                    // sends nothing.
                    if (caseModel.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }
                    //第一次加载并且没有数据提示用户
                    if (currentPage == 1 && (caseModel.getList() == null || caseModel.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            recyclerView.refreshComplete();
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        caseListAdapter = new CaseListAdapter(this, caseType);
        caseListAdapter.setOnItemClickListener(new CaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null from getCase ends the click with no navigation and no analytics event.
                CaseEntity item = caseListAdapter.getCase(position);
                if (item == null) {
                    return;
                }
                CaseDetailActivity.startAc(CaseListActivity.this, item.getId());
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", item.getId());
                map.put("name", item.getName());
                MobclickAgent.onEvent(CaseListActivity.this, "CASE_DETAIL", map);
            }
        });
        recyclerView.setAdapter(caseListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reopens paging so page 1 is fetched again even after the last page was
                // reached.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(++currentPage);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }
}
