/*
 * Shows a searchable, paged list of problems with pull-to-refresh and load-more. Every request
 * goes through requestData, which reads the search box, logs an analytics event and asks the
 * presenter for page currentPage; loadSuccess and loadError, the ListDataView callbacks, fill the
 * adapter, advance currentPage and switch the placeholder between loading, empty and error
 * layouts. Search, refresh and the first load all start at page 1. Tapping a row opens
 * ProblemDetailActivity for it.
 */
package com.dorlalix.activity.problem;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;

import com.dorlalix.R;
import com.dorlalix.base.BaseDetailActivity;
import com.dorlalix.common.http.entity.ListPage;
import com.dorlalix.entity.ProblemEntity;
import com.dorlalix.ui.problem.ProblemListAdapter;
import com.dorlalix.ui.problem.ProblemPresenter;
import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.evlelin.common_base.mvp.ListDataView;
import com.evlelin.common_base.util.EditTextUtil;
import com.evlelin.common_base.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题列表
 */
@Deprecated
public class ProblemListActivity extends BaseDetailActivity implements ListDataView<ProblemEntity> {

    public static void startAc(Context context){
        Intent intent = new Intent(context, ProblemListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.easy_refresh_layout)
    EasyRefreshLayout refreshLayout;
    @BindView(R.id.searchView)
    EditText searchView;

    private ProblemListAdapter mAdapter;
    private ProblemPresenter mPresenter;
    /**
     * Next page to request, starting at 1; loadSuccess raises it only when the server reports more
     * data, and search or refresh set it back to 1.
     */
    private int currentPage = 1;

    private static final String SHARE_URL = "http://web.example/html/problem/list.html";

    @Override
    protected void initData() {
        // The presenter is created and attached before anything can call requestData, which the
        // listeners below and the first load rely on.
        mPresenter = new ProblemPresenter();
        mPresenter.attachView(this);
        EditTextUtil.INSTANCE.setOnEditorActionListener(searchView, getAppActivity(),
                EditorInfo.IME_ACTION_SEARCH, (textView, actionId) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // This listener is registered before initAdapter creates the adapter,
                        // hence the null check.
                        if (mAdapter != null) mAdapter.setSearch(searchView.getText().toString());
                        currentPage = 1;
                        requestData();
                    }
                });
        // initAdapter() already registers the refresh listener
        initAdapter();
        requestData();
        setShareUrl(SHARE_URL, null, 2);
    }

    protected void initEasyRefreshLayout(){
        //下拉、上拉监听
        refreshLayout.setEnablePullToRefresh(true);
        // LoadModel.NONE turns off the layout's own load-more; paging runs through the adapter's
        // load-more listener set in initAdapter.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                currentPage = 1;
                requestData();
            }
        });
    }

    @Override
    @NonNull
    public String getShareTitle() {
        return getString(R.string.problem);
    }

    protected void requestData() {
        // Empty search text is still sent to the presenter; it only chooses the analytics event,
        // e.g. an empty box on the first load logs PROBLEM_LIST with page "1".
        String serchStr = searchView.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("search", serchStr);
        map.put("page", currentPage+"");
        if (StringUtils.isEmpty(serchStr)) {
            MobclickAgent.onEvent(this, "PROBLEM_LIST", map);
        } else {
            MobclickAgent.onEvent(this, "PROBLEM_SEARCH", map);
        }
        mPresenter.getProblemList(serchStr, currentPage);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ProblemListAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProblemEntity item = mAdapter.getItem(position);
            // A position without a row yields null, and the tap is then ignored.
            if (item == null) return;
            ProblemDetailActivity.startAc(ProblemListActivity.this, item.getId(), getString(R.string.problem_detail));
            Map<String, String> map = new HashMap<>();
            map.put("id", item.getId());
            map.put("name", item.getName());
            MobclickAgent.onEvent(ProblemListActivity.this, "PROBLEM_DETAIL", map);
        });
        recyclerView.setAdapter(mAdapter);
        // The loading layout fills the empty area until the first result replaces it.
        showLoadingView();
        initEasyRefreshLayout();
        mAdapter.setOnLoadMoreListener(this::requestData, recyclerView);
    }

    protected void showLoadingView(){
        mAdapter.setEmptyView(R.layout.layout_recycler_loading, recyclerView);
    }

    protected void showEmptyView() {
        mAdapter.setEmptyView(R.layout.layout_recycler_empty, recyclerView);
    }

    protected void showErrorView() {
        mAdapter.setEmptyView(R.layout.layout_recycler_error, recyclerView);
    }

    @Override
    public void loadSuccess(ListPage page, List<ProblemEntity> list) {
        // Page 1 replaces the list and ends any pull-to-refresh, later pages append; an empty page
        // 1 clears the list, while an empty later page leaves it as it was.
        if (list != null && list.size() > 0) {
            if (currentPage == 1) {
                mAdapter.setNewData(list);
                refreshComplete();
            } else {
                mAdapter.addData(list);
            }
        } else {
            if (currentPage == 1) {
                mAdapter.setNewData(new ArrayList<>());
                refreshComplete();
            }
        }
        // Example: page 1 with 10 rows and hasData true calls loadMoreComplete and sets
        // currentPage to 2; if page 2 then reports hasData false, loadMoreEnd stops further
        // loading and currentPage stays 2. A null page leaves both currentPage and the footer
        // untouched.
        if (page != null) {
            if (page.isHasData()) {
                mAdapter.loadMoreComplete();
                currentPage ++;
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        // Checked after the update, so a cleared or empty first page shows the empty layout.
        if (mAdapter.getData().size() == 0) {
            showEmptyView();
        }

    }

    @Override
    public void loadError(int errCode, String errMsg) {
        refreshComplete();
        // With no rows yet the whole area shows the error layout; otherwise the rows stay and the
        // load-more footer shows the failure.
        if (mAdapter.getData().size() == 0) {
            showErrorView();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    protected void refreshComplete() {
        // Only ends a refresh that is in progress, and does nothing once the view field has been
        // cleared.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public int getShareModel() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_list;
    }
}
