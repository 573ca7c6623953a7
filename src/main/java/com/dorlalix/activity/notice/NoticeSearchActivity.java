/*
 * Runs a paged notice search on top of SearchCommActivity, which holds the query, page counter,
 * more-pages flag and list view, while this class supplies the adapter and the request.
 * Pull-to-refresh turns the more-pages flag back on and loads page 1, which also clears the
 * adapter and hands it the query. Scrolling to the end raises the page counter and loads that
 * page. Each successful response is appended to the adapter. Tapping a row opens its detail
 * screen, logs an analytics event and saves a record.
 */
package com.dorlalix.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.dorlalix.R;
import com.dorlalix.activity.search.SearchCommActivity;
import com.dorlalix.adapter.notice.NoticeSearchAdapter;
import com.dorlalix.entity.NoticeEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.NoticeModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class NoticeSearchActivity extends SearchCommActivity {

    private NoticeSearchAdapter searchAdapter;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void startAc(Context context) {
        Intent intent = new Intent(context, NoticeSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadData(int requestPage) {
        // Page 1 means a new search or a refresh, so the adapter takes the current query and drops
        // its old rows before any result arrives.
        if (requestPage == 1) {
            searchAdapter.setSearch(currentQuery);
            searchAdapter.clear();
        }

        // Once the flag is false no request is sent, but the spinner is still stopped in the else
        // branch so the list does not stay in its loading state.
        if (hadMoreFlg) {
            Map<String, String> param = new HashMap<>();
            param.put("search", currentQuery);
            param.put("page", requestPage + "");
            param.put("type", "0");
            // The same map is sent as the analytics event attributes and as the request
            // parameters.
            MobclickAgent.onEvent(this, "NOTICE_SEARCH", param);
            observable = RetrofitFactory.getInstance().getNoticeListBySearch(param);
            observable.compose(composeFunction).subscribe(new BaseObserver<NoticeModel>(this, pd) {
                @Override
                public void onHandleSuccess(NoticeModel noticeModel) {
                    searchAdapter.addNoticeList(noticeModel.getList());
                    recyclerView.refreshComplete();
                    // This compares against currentPage, not requestPage: with 3 total pages,
                    // loading page 3 clears the flag, so the next load-more only stops the
                    // spinner.
                    if (noticeModel.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }

                    // The empty-result toast appears only for the first page, so an empty later
                    // page shows nothing.
                    if (currentPage == 1 && (noticeModel.getList() == null || noticeModel.getList().size() <= 0)) {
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
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        searchAdapter = new NoticeSearchAdapter(this);
        searchAdapter.setOnItemClickListener(new NoticeSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                NoticeEntity notice = searchAdapter.getNotice(position);
                // A position with no notice is ignored, so nothing is opened, logged or saved.
                if (notice == null) {
                    return;
                }

                NoticeDetailActivity.startAc(NoticeSearchActivity.this, notice.getId(), getString(R.string.notice_detail));
                Map<String, String> param = new HashMap<>();
                param.put("id", notice.getId());
                param.put("name", notice.getName());
                MobclickAgent.onEvent(NoticeSearchActivity.this, "NOTICE_DETAIL", param);
                saveRecord();
            }
        });
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Paging is turned back on before reloading, because an earlier last page may have
                // cleared the flag.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // The pre-increment makes the counter hold the new page number before the response
                // compares it with the total.
                loadData(++currentPage);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }
}
