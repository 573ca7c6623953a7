/*
 * Abstract paged list fragment on top of BaseFragment: initView finds a RecyclerView and
 * EasyRefreshLayout in the shared list layout, installs the adapter from createAdapter with a
 * loading placeholder, and starts the first requestData. Subclasses implement requestData to fetch
 * page currentPage and report back through loadSuccess or loadError, which replace or append
 * adapter data, advance currentPage and switch between loading, empty and error placeholders.
 * Pull-to-refresh resets currentPage to 1 and requests again, and the adapter's load-more
 * listener, added when isNeedLoadMore is true, requests the next page.
 */
package com.evlelin.common_base.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlalix.common.http.entity.ListPage;
import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.evlelin.common_base.R;
import com.evlelin.common_base.mvp.BasePresenter;
import com.evlelin.common_base.mvp.ListDataView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List Rv 封装父类
 */

public abstract class BaseListFragment<Presenter extends BasePresenter, Adapter extends BaseQuickAdapter, Data>
        extends BaseFragment<Presenter> implements ListDataView<Data> {

    /**
     * Page to request next; at 1 a successful result replaces the list, higher values append to
     * it.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;

    protected RecyclerView recyclerView;
    protected Adapter mAdapter;
    protected EasyRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initView() {

        recyclerView = mRootView.findViewById(R.id.recyclerView);
        refreshLayout = mRootView.findViewById(R.id.easy_refresh_layout);

        recyclerView.setLayoutManager(getLinearManager());

        mAdapter = createAdapter();
        // Item clicks and child-view clicks both reach onItemClick, so subclasses tell them apart
        // by the view passed.
        mAdapter.setOnItemClickListener((recycleView, view, position) -> onItemClick(view, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemClick(view, position));
        recyclerView.setAdapter(mAdapter);

        // The loading layout is the adapter's empty view until data arrives or another placeholder
        // replaces it.
        showLoadingView();


        initEasyRefreshLayout();

        requestData();

        if (isNeedLoadMore()) {
            // Each load-more trigger calls requestData with currentPage already advanced by
            // loadSuccess.
            mAdapter.setOnLoadMoreListener(BaseListFragment.this::requestData, recyclerView);
        }

    }

    protected abstract Adapter createAdapter();

    /**
     * 初始化刷新控件
     */
    protected void initEasyRefreshLayout() {
        refreshLayout.setEnablePullToRefresh(getEnablePullToRefresh());
        // The layout's own load-more is off, so onLoadMore below is empty and paging runs through
        // the adapter.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                // Reset before requesting so loadSuccess treats the response as page one and
                // replaces the data.
                currentPage = 1;
                requestData();
            }

        });
    }

    /**
     * 获取recycler view manager 类型 默认返回linear，可子类重写，生成自定义manager
     *
     * @return manager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearManager();
    }

    protected LinearLayoutManager getLinearManager() {
        return new LinearLayoutManager(getAppActivity());
    }

    /**
     * 是否允许下拉刷新
     */
    protected boolean getEnablePullToRefresh() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // A recreated view starts again from page 1.
        currentPage = 1;
        super.onDestroyView();
    }

    protected boolean isNeedLoadMore() {
        return true;
    }

    protected abstract void requestData();

    protected void onItemClick(View itemView, int position) {

    }

    /**
     * 显示加载loading
     */
    protected void showLoadingView() {
        mAdapter.setEmptyView(R.layout.layout_recycler_loading, recyclerView);
    }

    /**
     * 显示列表为空的界面
     */
    protected void showEmptyView() {
        mAdapter.setEmptyView(R.layout.layout_recycler_empty, recyclerView);
    }

    /**
     * 显示加载失败界面
     */
    protected void showErrorView() {
        mAdapter.setEmptyView(R.layout.layout_recycler_error, recyclerView);
    }


    @Override
    public void loadSuccess(ListPage page, List<Data> data) {
        // Example: on page 1 with 10 items, setNewData replaces the list and ends the refresh; on
        // page 2 with 10 items, addData appends. Empty data on page 1 clears the list; on later
        // pages it leaves the data unchanged.
        if (data != null && data.size() > 0) {
            if (currentPage == 1) {
                mAdapter.setNewData(data);
                refreshComplete();
            } else {
                mAdapter.addData(data);
            }
        } else {
            if (currentPage == 1) {
                mAdapter.setNewData(new ArrayList<Data>());
                refreshComplete();
            }
        }

        // If isHasData is true, load-more completes and currentPage goes from 1 to 2; otherwise
        // loadMoreEnd stops further loading. A null page leaves currentPage as it was.
        if (page != null) {
            if (page.isHasData()) {
                mAdapter.loadMoreComplete();
                currentPage++;
            } else {
                mAdapter.loadMoreEnd();
            }
        }

        // Checked after all updates, so the empty layout shows whenever the adapter ends with no
        // items.
        if (mAdapter.getData().size() == 0) {
            showEmptyView();
        }

    }

    @Override
    public void loadError(int code, String msg) {
        // With no items the error layout replaces the placeholder; otherwise only the load-more
        // footer reports failure and the existing items stay.
        refreshComplete();
        if (mAdapter.getData().size() == 0) {
            showErrorView();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    protected void refreshComplete() {
        // Checks for null and an active refresh, so both loadSuccess and loadError can call it for
        // first loads and load-more alike.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }


}
