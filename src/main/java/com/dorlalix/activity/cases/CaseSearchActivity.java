/*
 * Runs a free-text case search, with the query, paging state and list view supplied by
 * SearchCommActivity. initAdapter installs the adapter and the refresh and load-more callbacks.
 * loadData fetches a page for currentQuery, appends the results and clears hadMoreFlg once the
 * server's total page count is reached. Tapping a result opens the case detail, logs an analytics
 * event and calls saveRecord.
 */
package com.dorlalix.activity.cases;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorlalix.activity.search.SearchCommActivity;
import com.dorlalix.adapter.cases.CaseSearchAdapter;
import com.dorlalix.entity.CaseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CaseModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CaseSearchActivity extends SearchCommActivity {
    private CaseSearchAdapter searchAdapter;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, CaseSearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * Page 1 hands the current query to the adapter and empties it before the request; the query
     * map carries no uuid, so results are not limited to one case type.
     */
    public void loadData(int page) {
        //第一次加载时设置搜索词并清空列表
        if (page == 1) {
            searchAdapter.setSearch(currentQuery);
            searchAdapter.clear();
        }
        // When paging is exhausted only refreshComplete runs, which stops the spinner without a
        // request.
        if (hadMoreFlg) {
            Map<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("search", currentQuery);
            queryMap.put("page", "" + page);
            MobclickAgent.onEvent(this, "CASE_SEARCH", queryMap);
            observable = RetrofitFactory.getInstance().getCaseListBySearch(queryMap);
            observable.compose(composeFunction).subscribe(new BaseObserver<CaseModel>(this, pd) {

                @Override
                public void onHandleSuccess(CaseModel caseModel) {
                    searchAdapter.addCaseList(caseModel.getList());
                    recyclerView.refreshComplete();

                    // For example, with 2 total pages the response read while currentPage is 2
                    // clears the flag, and later load-more calls send nothing.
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

    public void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        searchAdapter = new CaseSearchAdapter(this);
        searchAdapter.setOnItemClickListener(new CaseSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CaseEntity item = searchAdapter.getCase(position);
                if (item == null) {
                    return;
                }
                CaseDetailActivity.startAc(CaseSearchActivity.this, item.getId());

                Map<String, String> map = new HashMap<String, String>();
                map.put("id", item.getId());
                map.put("name", item.getName());
                MobclickAgent.onEvent(CaseSearchActivity.this, "CASE_DETAIL", map);
                // saveRecord, from the base class, runs only for clicks that resolved to a case,
                // after the detail screen has been started.
                saveRecord();
            }
        });
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the flag lets a refresh fetch page 1 again after paging ended.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Because of the pre-increment, currentPage already holds the requested page when
                // that page's response checks the total.
                loadData(++currentPage);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }
}
