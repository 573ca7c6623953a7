/*
 * Lists the diseases of one category page by page, with a search box, pull-to-refresh and
 * load-more. onCreate reads the typeId, title and icon extras, sets up the adapter and
 * XRecyclerView listeners, and loads page 1. loadData requests a page using the search text and
 * category id, then appends the results. The search action, refresh, load-more and the response
 * handler all share currentPage and hadMoreFlg: a new search or a refresh resets both, and the
 * response clears hadMoreFlg once the last page is reached. Tapping an item opens
 * DiseaseDetailActivity.
 */
package com.dorlalix.activity.disease;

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
import com.dorlalix.adapter.disease.DiseaseListAdapter;
import com.dorlalix.entity.DiseaseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.DiseaseModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DiseaseListActivity extends NoCollDetailActivity {

    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    private DiseaseListAdapter diseaseListAdapter;
    private String diseaseTypeId = "";
    private String title;

    private static final String SHARE_URL = "http://web.app.example/html/disease/list.html?id=";

    //当前是第几页
    private int currentPage = 1;

    /**
     * True while more pages may exist. Once it is false, loadData skips the request and only ends
     * the refresh or load-more animation.
     */
    private boolean hadMoreFlg = false;

    public static void startAc(Context context, String typeId, String typeName, String icon) {
        Intent intent = new Intent(context, DiseaseListActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("title", typeName);
        intent.putExtra("icon", icon);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        diseaseTypeId = getIntent().getStringExtra("typeId");
        title = getIntent().getStringExtra("title");
        setToolBarTitle(title);

        // Set before the first load so that page 1 is requested.
        hadMoreFlg = true;
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // A new search clears the end-of-list state and hands the query to the adapter
                    // before reloading from page 1. Returning false leaves the editor action
                    // unconsumed.
                    hadMoreFlg = true;
                    if (diseaseListAdapter != null) {
                        diseaseListAdapter.setSearch(searchView.getText().toString());
                    }
                    loadData(1);
                }
                return false;
            }
        });

        initAdapter();

        loadData(1);
        // The share link appends the category id and the icon extra as query parameters.
        setShareUrl(SHARE_URL + diseaseTypeId + "&icon=" + getIntent().getStringExtra("icon"), null, 2);
    }

    @Override
    public int getShareModel() {
        return 1;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    /**
     * Page 1 resets currentPage and clears the adapter, so a new search or refresh replaces the
     * list instead of adding to it; later pages append. setLoadingFlag is true only for page 1.
     */
    private void loadData(int page) {
        if (page == 1) {
            currentPage = 1;
            setLoadingFlag(true);
            diseaseListAdapter.clear();
        } else {
            setLoadingFlag(false);
        }

        if (hadMoreFlg) {
            Map<String, String> params = new HashMap<>();
            // The search text is read from the box on every request. If the box is edited without
            // searching, load-more uses the new text.
            params.put("search", searchView.getText().toString());
            params.put("page", page + "");
            params.put("uuid", diseaseTypeId);

            // Logs every request, including its page number, under DISEASE_SEARCH.
            MobclickAgent.onEvent(this, "DISEASE_SEARCH", params);

            observable = RetrofitFactory.getInstance().getDiseaseListBySearch(params);
            observable.compose(composeFunction)
                    .subscribe(new BaseObserver<DiseaseModel>(this, pd) {
                        @Override
                        public void onHandleSuccess(DiseaseModel diseaseModel) {
                            diseaseListAdapter.addDiseaseList(diseaseModel.getList());
                            recyclerView.refreshComplete();
                            // Compares against currentPage, which matches the requested page
                            // because onLoadMore increments it before calling. With 3 total pages,
                            // the third response clears hadMoreFlg, and the next load-more only
                            // ends the spinner.
                            if (diseaseModel.getPage().getTotalPages() <= currentPage) {
                                hadMoreFlg = false;
                            }
                            // The empty-result toast appears only for the first page, not when a
                            // later page comes back empty.
                            if (currentPage == 1 && (diseaseModel.getList() == null || diseaseModel.getList().size() <= 0)) {
                                ToastUtils.showLong("暂无信息");
                            }
                        }
                    });
        } else {
            recyclerView.refreshComplete();
        }
    }

    private void initAdapter() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        diseaseListAdapter = new DiseaseListAdapter(this);
        diseaseListAdapter.setOnItemClickListener(new DiseaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null entry is ignored, so nothing is logged or opened.
                DiseaseEntity diseaseEntity = diseaseListAdapter.getDisease(position);
                if (diseaseEntity == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("id", diseaseEntity.getId());
                map.put("name", diseaseEntity.getName());
                MobclickAgent.onEvent(DiseaseListActivity.this, "DISEASE_DETAIL", map);
                // Passes the category title. The detail screen replaces its toolbar title with the
                // disease name once its data arrives.
                DiseaseDetailActivity.startAc(DiseaseListActivity.this, diseaseEntity.getId(), title);
            }
        });
        recyclerView.setAdapter(diseaseListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Incremented before loading so that the response handler compares against the
                // page just requested.
                currentPage++;
                loadData(currentPage);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public String getShareDataId() {
        return diseaseTypeId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_list;
    }
}
