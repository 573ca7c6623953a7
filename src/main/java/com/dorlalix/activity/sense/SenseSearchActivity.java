/*
 * Runs a paged sense search across all types, driven by the query, page counter and paging flag
 * inherited from SearchCommActivity. initAdapter wires the list, item clicks and the refresh and
 * load-more listeners, and each of these ends in loadData, which requests a page, appends it and
 * decides whether another page exists. Opening a result also calls the inherited saveRecord.
 */
package com.dorlalix.activity.sense;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorlalix.R;
import com.dorlalix.activity.search.SearchCommActivity;
import com.dorlalix.adapter.sense.SenseSearchAdapter;
import com.dorlalix.entity.SenseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.SenseModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 感应搜索页
 */

public class SenseSearchActivity extends SearchCommActivity {
    /*********** 通用部分 ***************/
    private SenseSearchAdapter searchAdapter;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, SenseSearchActivity.class);
        context.startActivity(intent);
    }
    /************ 通用部分 ***************/

    @Override
    public void loadData(final int pageNum) {
        if (pageNum == 1) {
            searchAdapter.setSearch(currentQuery);
            searchAdapter.clear();
        }
        // When the inherited flag says no more pages, only the list's refresh state is ended.
        if (hadMoreFlg) {
            Map<String, String> param = new HashMap<>();
            param.put("search", currentQuery);
            param.put("page", pageNum + "");

            // Logged as a SENSE_SEARCH analytics event.
            MobclickAgent.onEvent(this, "SENSE_SEARCH", param);

            observable = RetrofitFactory.getInstance().getSenseListBySearch(param);
            observable.compose(composeFunction).subscribe(new BaseObserver<SenseModel>(this, pd) {

                @Override
                public void onHandleSuccess(SenseModel t) {
                    // Example: with 2 total pages, page 1 keeps hadMoreFlg, a load-more raises
                    // currentPage to 2 and that response clears the flag, so a third load-more
                    // sends nothing.
                    searchAdapter.addSenseList(t.getList());
                    recyclerView.refreshComplete();
                    // 判断是否还有下页
                    if (t.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }

                    if (currentPage == 1 && (t.getList() == null || t.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        searchAdapter = new SenseSearchAdapter(this);
        searchAdapter.setOnItemClickListener(new SenseSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SenseEntity currentSense = searchAdapter.getSense(position);
                // 容错
                if (currentSense == null) return;

                // The detail title is the sense_detail string rather than a type name.
                SenseDetailActivity.startAc(SenseSearchActivity.this, currentSense.getId(), getString(R.string.sense_detail));
                Map<String, String> map = new HashMap<>();
                map.put("id", currentSense.getId());
                map.put("name", currentSense.getName());
                MobclickAgent.onEvent(SenseSearchActivity.this, "SENSE_DETAIL", map);
                // The search record is saved only after a result is opened.
                saveRecord();
            }
        });

        recyclerView.setAdapter(searchAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Advances the inherited currentPage before requesting it.
                loadData(++currentPage);
            }
        });

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }
}
