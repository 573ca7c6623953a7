/*
 * Shows the senses of one SenseTypeEntity as a paged, searchable list in an XRecyclerView.
 * onCreate reads the type from the intent, wires the keyboard search action, builds the adapter,
 * loads page 1 and sets the share link. Every load goes through loadData: the first one,
 * pull-to-refresh, keyboard search and scroll-to-end alike. loadData shares currentPage and
 * hadMoreFlg with the listeners; page 1 resets the page and clears the adapter, and later pages
 * append. initAdapter must run before the first loadData because loadData(1) clears the adapter it
 * creates.
 */
package com.dorlalix.activity.sense;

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
import com.dorlalix.adapter.sense.SenseListAdapter;
import com.dorlalix.entity.SenseEntity;
import com.dorlalix.entity.SenseTypeEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.SenseModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 感应列表
 */
public class SenseListActivity extends NoCollDetailActivity {

    /***************公共区 start***************/
    private static final String SHARE_URL = "http://web.sample.example/html/sense/list.html?id=#id#&icon=#icon#"; // 分享连接

    /**
     * Passes the type as a Serializable extra under "senseType"; onCreate casts it back and reads
     * from it at once, so the key must match and the item must be non-null.
     */
    public static void startAc(Context context, SenseTypeEntity item) {
        Intent intent = new Intent(context, SenseListActivity.class);
        intent.putExtra("senseType", item);
        context.startActivity(intent);
    }

    @Override
    public int getShareModel() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sense_list;
    }
    /***************公共区 end***************/


    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    @BindView(R.id.searchView)
    EditText searchView;
    private SenseListAdapter senseListAdapter;

    /**
     * Holds the last request built by loadData; each load overwrites it.
     */
    private Observable observable;

    private SenseTypeEntity senseType;

    /**
     * Page last requested; onLoadMore pre-increments it, and loadData(1) sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * True while the server may have more pages; cleared when a response's total pages is at or
     * below currentPage, and set again by every fresh start (onCreate, keyboard search,
     * pull-to-refresh).
     */
    private boolean hadMoreFlg = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The title, share link, request uuid and adapter all read from senseType, so the extra
        // from startAc is required.
        senseType = (SenseTypeEntity) getIntent().getSerializableExtra("senseType");
        setToolBarTitle(senseType.getName());

        // Must be true before the first loadData(1), or that call would skip the request and only
        // end the refresh state.
        hadMoreFlg = true;

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action starts a query; it hides the soft keyboard,
                // re-enables paging and restarts at page 1, and loadData reads the typed text
                // again from searchView.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    hadMoreFlg = true;
                    if (senseListAdapter != null) {
                        // The adapter receives the search text as well as the request.
                        senseListAdapter.setSearch(searchView.getText().toString());
                    }
                    loadData(1);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Must precede loadData(1), which calls clear() on the adapter created here.
        initAdapter();

        loadData(1);
        // Fills the #id# and #icon# placeholders of SHARE_URL with the type's id and icon.
        setShareUrl(SHARE_URL.replace("#id#", senseType.getId()).replace("#icon#", senseType.getIcon()), null, 2);
    }

    @Override
    public String getShareTitle() {
        return senseType.getName();
    }

    /**
     * Loads page pageNum of this type's senses matching the search box and appends them. Example:
     * pull-to-refresh sets hadMoreFlg and calls loadData(1), so currentPage becomes 1, the list is
     * cleared and page 1 is requested; if the response reports 3 total pages the flag stays true,
     * and two onLoadMore calls then request pages 2 and 3, the last clearing the flag.
     */
    private void loadData(final int pageNum) {
        if (pageNum == 1) {
            currentPage = 1;
            // Page 1 passes true to the base class's loading flag, later pages pass false.
            setLoadingFlag(true);
            senseListAdapter.clear();
        } else {
            setLoadingFlag(false);
        }

        // With no more pages no request is sent, but refreshComplete still ends the list's refresh
        // or load-more state.
        if (hadMoreFlg) {
            Map<String, String> param = new HashMap<>();
            param.put("search", searchView.getText().toString());
            param.put("page", pageNum + "");
            param.put("uuid", senseType.getId());

            // Logs the same parameters as a SENSE_LIST analytics event.
            MobclickAgent.onEvent(this, "SENSE_LIST", param);

            observable = RetrofitFactory.getInstance().getSenseListBySearch(param);
            observable.compose(composeFunction).subscribe(new BaseObserver<SenseModel>(this, pd) {

                @Override
                public void onHandleSuccess(SenseModel t) {
                    // Appends the page, possibly empty, before the page count is checked.
                    senseListAdapter.addSenseList(t.getList());
                    recyclerView.refreshComplete();
                    // 判断是否还有下页
                    if (t.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }

                    // The empty-result toast appears only for an empty first page, so reaching the
                    // end of a longer list stays silent.
                    if (currentPage == 1 && (t.getList() == null || t.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }

                }
            });
        } else {
            recyclerView.refreshComplete();
        }
    }

    /**
     * Sets up the vertical list, the adapter with its item-click handler, and the refresh and
     * load-more listeners, which all feed back into loadData.
     */
    private void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        senseListAdapter = new SenseListAdapter(this, senseType);
        senseListAdapter.setOnItemClickListener(new SenseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null sense ends the click without opening a detail page or logging an event.
                SenseEntity currentSense = senseListAdapter.getSense(position);

                // 容错
                if (currentSense == null) return;

                // Opens the detail page with the sense id and the type name as title.
                SenseDetailActivity.startAc(SenseListActivity.this, currentSense.getId(), senseType.getName());


                Map<String, String> map = new HashMap<>();
                map.put("id", currentSense.getId());
                map.put("name", currentSense.getName());
                MobclickAgent.onEvent(SenseListActivity.this, "SENSE_DETAIL", map);
            }
        });

        recyclerView.setAdapter(senseListAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment advances currentPage before the request, so the success handler
                // compares total pages with the page just asked for; it advances even when
                // hadMoreFlg is already false.
                loadData(++currentPage);
            }
        });

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

}
