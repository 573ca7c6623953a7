/*
 * Disease search screen built on SearchCommActivity. loadData asks the server for one page of
 * diseases matching currentQuery, appends them to the adapter, and stops paging once the server's
 * total page count is reached. Pull-to-refresh re-enables paging and reloads page 1, while
 * load-more advances currentPage first. The selDisease extra, read in onCreate, decides whether an
 * empty first page shows a toast or a "create entry" view. It also decides whether a tapped result
 * opens its detail normally or through startAcForResult and then closes this screen.
 */
package com.dorlalix.activity.disease;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.archives.AddDiseaseActivity;
import com.dorlalix.activity.search.SearchCommActivity;
import com.dorlalix.adapter.disease.DiseaseSearchAdapter;
import com.dorlalix.entity.DiseaseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.DiseaseModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 疾病--搜索
 */
public class DiseaseSearchActivity extends SearchCommActivity {
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.emptyDivView)
    View emptyDivView;

    private DiseaseSearchAdapter searchAdapter;

    /**
     * 0 means browse mode, and 1 is the value startAcForResult puts in the intent.
     */
    private int selDisease = 0; //是否选择疾病

    public static void startAc(Context context) {
        Intent intent = new Intent(context, DiseaseSearchActivity.class);
        context.startActivity(intent);
    }

    public static void startAcForResult(Activity activity) {
        Intent intent = new Intent(activity, DiseaseSearchActivity.class);
        intent.putExtra("selDisease", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, which is browse mode.
        this.selDisease = getIntent().getIntExtra("selDisease", 0);
    }

    /**
     * Depends on initAdapter having already created searchAdapter, or the adapter calls below
     * would fail.
     */
    @Override
    public void loadData(int page) {
        // An earlier empty result may have hidden the list, so it is shown again before new rows
        // arrive.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyDivView.setVisibility(View.GONE);
        }

        // Page 1 means a new query or a refresh, so the adapter gets the current query and drops
        // the old rows.
        if (page == 1) {
            searchAdapter.setSearch(currentQuery);
            searchAdapter.clear();
        }
        // When the last page is already loaded no request is made, but the pull or load-more
        // indicator is still ended below.
        if (hadMoreFlg) {
            // The same map serves as the analytics payload and as the request parameters.
            Map<String, String> map = new HashMap<>();
            map.put("search", currentQuery);
            map.put("page", page + "");
            MobclickAgent.onEvent(this, "DISEASE_SEARCH", map);

            observable = RetrofitFactory.getInstance().getDiseaseListBySearch(map);
            observable.compose(composeFunction)
                    .subscribe(new BaseObserver<DiseaseModel>(this, pd) {
                        @Override
                        public void onHandleSuccess(DiseaseModel model) {
                            searchAdapter.addDiseaseList(model.getList());
                            recyclerView.refreshComplete();
                            // Compares against currentPage, which onLoadMore has already advanced.
                            // For example, totalPages 3 with currentPage 3 turns paging off.
                            if (model.getPage().getTotalPages() <= currentPage) {
                                hadMoreFlg = false;
                            }
                            // Only an empty first page counts as "no results", since an empty
                            // later page just ends paging.
                            if (currentPage == 1 && (model.getList() == null || model.getList().size() <= 0)) {
                                if (selDisease == 0) {
                                    ToastUtils.showLong("暂无信息");
                                } else {
                                    setEmptyView();
                                }
                            }
                        }
                    });
        } else {
            recyclerView.refreshComplete();
        }
    }

    //设置为空视图
    private void setEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyDivView.setVisibility(View.VISIBLE);
        // Puts the query into the markup, so fromHtml renders a line break and a coloured
        // link-like prompt with it.
        String html = "没有找到您的病症词条？<br/>创建新的词条：<font color=\"#f06067\">" + currentQuery + ">></font>";
        emptyView.setText(Html.fromHtml(html));
    }

    @OnClick(R.id.emptyView)
    public void addDisease() {
        Map<String, String> map = new HashMap<>();
        map.put("name", currentQuery);
        MobclickAgent.onEvent(this, "DISEASE_INIT_ADD", map);
        AddDiseaseActivity.startAc(this, currentQuery);
        finish();
    }

    //初始化适配器
    @Override
    public void initAdapter() {
        //创建LinearLayoutManager 对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        searchAdapter = new DiseaseSearchAdapter(this);
        searchAdapter.setOnItemClickListener(new DiseaseSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                DiseaseEntity entity = searchAdapter.getDisease(pos);
                // Taps that do not resolve to a disease are ignored, with no analytics event or
                // navigation.
                if (entity == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("id", entity.getId());
                map.put("name", entity.getName());
                MobclickAgent.onEvent(DiseaseSearchActivity.this, "DISEASE_DETAIL", map);
                saveRecord();
                if (selDisease == 0) {
                    DiseaseDetailActivity.startAc(DiseaseSearchActivity.this, entity.getId(), entity.getName());
                } else {
                    DiseaseDetailActivity.startAcForResult(DiseaseSearchActivity.this, entity.getId(), entity.getName());
                    // In selection mode the search screen closes after opening the detail. In
                    // browse mode it stays on the back stack.
                    finish();
                }
            }
        });
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the end-of-list flag so page 1 is actually requested.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Pre-increment keeps currentPage equal to the page being requested when the
                // response is checked.
                int page = ++currentPage;
                loadData(page);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_search;
    }
}
