/*
 * Shows paged results for a search query and opens a matching detail screen when a result is
 * tapped. The parent activity supplies the query text, page counter, more-pages flag, request
 * plumbing and recycler view, and loadData reads and updates that shared state. Pull-to-refresh
 * turns the flag back on and reloads page 1, which clears the adapter before fetching. Load-more
 * advances the page counter and appends rows. A tap routes on the item's model id, logs an
 * analytics event for some item types, and then calls the inherited saveRecord.
 */
package com.dorlalix.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorlalix.R;
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.activity.cases.CaseDetailActivity;
import com.dorlalix.activity.course.CourseDetailAct;
import com.dorlalix.activity.course.TeacherDetailActivity;
import com.dorlalix.activity.disease.DiseaseDetailActivity;
import com.dorlalix.activity.notice.NoticeDetailActivity;
import com.dorlalix.activity.problem.ProblemDetailActivity;
import com.dorlalix.activity.search.SearchCommActivity;
import com.dorlalix.activity.sense.SenseDetailActivity;
import com.dorlalix.activity.videocenter.VideoCenterDetailActivity;
import com.dorlalix.activity.webview.WebviewActivity;
import com.dorlalix.adapter.IndexSearchAdapter;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.entity.IndexSearchEntity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.IndexSearchModel;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 搜索结果页
 */
public class SearchActivity extends SearchCommActivity {

    /**
     * Result rows for the list. It is created in initAdapter, so initAdapter must run before
     * loadData touches it.
     */
    private IndexSearchAdapter searchAdapter;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void startAc(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadData(final int page) {
        // Page 1 means a fresh search. The adapter takes the current query and drops its old rows
        // before any fetch, so results from two different queries never mix.
        if (page == 1) {
            searchAdapter.setSearch(currentQuery);
            searchAdapter.clear();
        }
        // An empty query still clears the list above but sends no request. refreshComplete only
        // stops the pull or load-more indicator.
        if (StringUtils.isEmpty(currentQuery)) {
            recyclerView.refreshComplete();
            return;
        }

        // Once the server reports its last page, the flag stays false and later load-more calls
        // only end the indicator, until onRefresh sets it back to true.
        if (hadMoreFlg) {
            Map<String, String> map = new HashMap<>();
            map.put("search", currentQuery);
            // The page number is sent as a decimal string, so page 3 becomes "3".
            map.put("page", page + "");
            observable = RetrofitFactory.getInstance().indexSearch(map);
            observable.compose(composeFunction).subscribe(new BaseObserver<IndexSearchModel>(this, pd) {
                @Override
                public void onHandleSuccess(IndexSearchModel model) {
                    // Rows are appended here and never replaced; clearing happens only for page 1
                    // above.
                    searchAdapter.addIndexSearchList(model.getList());
                    recyclerView.refreshComplete();
                    // Compares against the inherited currentPage, not the page argument. With
                    // totalPages 3, a currentPage of 3 stops further loading and a currentPage of
                    // 2 keeps it going.
                    if (model.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }
                    // The empty-result toast appears only on the first page, so an empty later
                    // page passes silently.
                    if (currentPage == 1 && (model.getList() == null || model.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            // No pages left, so the load-more indicator is just closed.
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        searchAdapter = new IndexSearchAdapter(this);

        searchAdapter.setOnItemClickListener(new IndexSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, String> map = new HashMap<>();
                // Looks up the tapped row by adapter position. Its data id and name form the
                // analytics event map.
                IndexSearchEntity indexSearch = searchAdapter.getIndexSearch(position);
                map.put("id", indexSearch.getDataId());
                map.put("name", indexSearch.getName());
                if (indexSearch != null) {
                    // Model ids 1 to 3 log an analytics event and open a screen. The other listed
                    // ids only open a screen. Any id without a case opens nothing, but saveRecord
                    // still runs.
                    switch (indexSearch.getModelId()) {
                        case 1: {
                            MobclickAgent.onEvent(SearchActivity.this, "DISEASE_DETAIL", map);
                            DiseaseDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId(), getString(R.string.disease_detail));
                            break;
                        }
                        case 2: {
                            MobclickAgent.onEvent(SearchActivity.this, "ACUPOINT_DETAIL", map);
                            AcupointDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId());
                            break;
                        }
                        case 3: {
                            MobclickAgent.onEvent(SearchActivity.this, "CASE_DETAIL", map);
                            CaseDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId());
                            break;
                        }
                        case 4: {
                            NoticeDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId(), getString(R.string.notice_detail));
                            break;
                        }
                        case 5: {
                            VideoCenterDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId());
                            break;
                        }
                        case 6: {
                            SenseDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId(), getString(R.string.sense_detail));
                            break;
                        }
                        case 7: {
                            ProblemDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId(), getString(R.string.problem_detail));
                            break;
                        }
                        case 10: {
                            CourseDetailAct.startAc(SearchActivity.this, indexSearch.getDataId());
                            break;
                        }
                        case 11: {
                            TeacherDetailActivity.startAc(SearchActivity.this, indexSearch.getDataId());
                            break;
                        }
                        case 12: {
                            try {
                                UserEntity user = (UserEntity) StoreUtils.getObject(SearchActivity.this, "user_info");
                                // Builds the post page address from the configured base plus the
                                // item id, the inherited access token, the stored user's id, the
                                // current time in milliseconds and a from=search marker.
                                String url = ConstansUrl.getBbsDetailUrl() + "?id=" + indexSearch.getDataId() + "&token=" + accessToken +"&userid=" + user.getId() + "&timestamp=" + System.currentTimeMillis() + "&from=search";
                                WebviewActivity.startAc(SearchActivity.this, "帖子详情", url);
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.showLong("请先登录");
                            }
                            break;
                        }
                    }
                    // Runs after every tap on a non-null item, whether or not a case matched.
                    saveRecord();
                }
            }
        });
        recyclerView.setAdapter(searchAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enables paging before reloading, since reaching the last page may have
                // cleared the flag.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // The pre-increment updates the shared counter first, so loadData gets the next
                // page both as its argument and in currentPage.
                loadData(++currentPage);
            }
        });

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public int getModelId() {
        return 100;
    }
}
