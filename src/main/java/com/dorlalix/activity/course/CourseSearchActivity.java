/*
 * Searches courses page by page and keeps a per-model search history. onCreate binds the views,
 * reads the optional typeId and name extras, and sets up the query box, the history tags and two
 * adapters: a header list of recommendations and the main result list. It then loads page 1. Every
 * text change calls onRefresh, which resets to page 1 and calls loadData. loadData reads the query
 * from the box, sends search, typeId, token and page, and then either replaces the lists (page 1)
 * or appends to them. History rows come from searchRecordDao filtered by getModelId(), and tapping
 * a result saves the current query through SearchCommActivity.saveRecord.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.course.CourseListAdapter;
import com.dorlalix.adapter.course.OnSubscribeClickListener;
import com.dorlalix.dao.SearchRecord;
import com.dorlalix.dao.SearchRecordDao;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CourseListModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorlalix.activity.search.SearchCommActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseSearchActivity extends NoCollDetailActivity implements XRecyclerView.LoadingListener, CourseListAdapter.OnItemClickListener, OnSubscribeClickListener {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.historyView)
    TagFlowLayout historyView;
    @BindView(R.id.historyParentView)
    View historyParentView;

    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.delView)
    View delView;


    /**
     * The page to request next; 1 means a fresh load that replaces the list contents instead of
     * appending.
     */
    private int currentPage = 1;
    /**
     * Becomes false once the server reports no page after currentPage; after that loadData
     * subscribes to nothing until onRefresh sets it back to true.
     */
    private boolean hadMoreFlg = true;
    /**
     * The query text last read for a request; it is also the text saved to history when a result
     * is tapped.
     */
    protected String currentQuery = "";
    /**
     * Optional category filter from the launching intent; when it is null or empty, no typeId
     * parameter is sent.
     */
    String typeId;

    CourseListAdapter headAdapter;
    CourseListAdapter adapter;

    RecyclerView headRecyclerView;
    private View headerView;

    private SearchRecordDao searchRecordDao;
    /**
     * Records shown as history tags, assigned by SearchTagAdapter's constructor; tag clicks look
     * positions up in this list.
     */
    private List<SearchRecord> recordList;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, CourseSearchActivity.class);
        context.startActivity(intent);
    }

    public static void startAc(Context context, String name) {
        Intent intent = new Intent(context, CourseSearchActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Passing typeId limits results to that category, and name becomes the toolbar title.
     */
    public static void startAc(Context context, String typeId, String name) {
        Intent intent = new Intent(context, CourseSearchActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        typeId = getIntent().getStringExtra("typeId");
        String name = getIntent().getStringExtra("name");
        if (!StringUtils.isEmpty(name)) {
            setToolBarTitle(name);
        }
        // initSearch must run first because setHistoryView inside it needs searchRecordDao;
        // initAdapter must come before loadData, whose callbacks fill the adapters.
        initSearch();
        initAdapter();

        loadData();
    }

    private void initSearch() {
        AysApplication application = (AysApplication) getApplication();
        searchRecordDao = application.getDaoSession().getSearchRecordDao();

        searchView.requestFocus();
        searchView .setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action triggers a load here; returning false leaves
                // the event unconsumed so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager inputManager = (InputMethodManager) CourseSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(CourseSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }

                    loadData();
                }

                return false;

            }

        });


        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit restarts from page 1, including the setText calls from a history tag
                // and from delView, so results follow typing live.
                onRefresh();
            }
        });
        setHistoryView();
        historyView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The size check keeps a tap from indexing past the end of recordList if the tags
                // and the list differ.
                if (recordList != null && recordList.size() > 0 && recordList.size() > position) {
                    InputMethodManager inputManager = (InputMethodManager) CourseSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(CourseSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }

                    SearchRecord searchRecord = recordList.get(position);
                    // setText fires afterTextChanged and therefore onRefresh, so no explicit load
                    // is needed; setSelection puts the cursor after the inserted text.
                    currentQuery = searchRecord.getSearch();
                    searchView.setText(searchRecord.getSearch());
                    searchView.setSelection(searchRecord.getSearch().length());
                }
                return false;
            }
        });

    }

    private void setHistoryView() {
        // History is shown only while the search box is empty; any text hides it.
        if (StringUtils.isEmpty(searchView.getText().toString())) {
            // The raw clause filters by model id, keeps one row per distinct search text, orders
            // newest first and takes at most 6 (limit 0,6 means offset 0, count 6); the id is
            // passed as a string.
            List<SearchRecord> recordList = searchRecordDao.queryRaw("where model_id=? group by search order by last_search_time desc limit 0,6", getModelId() + "");
            if (recordList != null && recordList.size() >= 1) {
                historyParentView.setVisibility(View.VISIBLE);
                historyView.setAdapter(new SearchTagAdapter(recordList));
            } else {
                historyParentView.setVisibility(View.GONE);
            }
        } else {
            historyParentView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(View view, int type, int position) {
        String id = "";
        // type 1 marks an item from headAdapter, matching the type given to its constructor in
        // initAdapter; any other type reads from the main adapter.
        if (type == 1) {
            id = headAdapter.getItem(position).getId();
        } else {
            id = adapter.getItem(position).getId();
        }
        // a tapped result counts as a search
        SearchCommActivity.saveRecord(searchRecordDao, getModelId(), currentQuery);
        CourseDetailAct.startAc(this, id);
    }

    @Override
    public void onSubscribeClick(View view, int type, int position) {
        // Subscribing requires a login; with no accessToken the user is sent to LoginActivity and
        // no request is made.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再操作");
            LoginActivity.startAc(this);
        } else {
            String id = null;
            if (type == 1) {
                if (headAdapter.getItem(position) != null) {
                    id = headAdapter.getItem(position).getId();
                }
            } else {
                if (adapter.getItem(position) != null) {
                    id = adapter.getItem(position).getId();
                }
            }
            observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, id);
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd){

                @Override
                public void onHandleSuccess(String model) {
                    ToastUtils.showLong(model);
                    // A successful subscribe reloads from page 1 so the lists show the new state.
                    onRefresh();
                }
            });
        }
    }

    @Override
    public int getShareModel() {
        return 6;
    }

    @Override
    public String getShareTitle() {
        return getResources().getString(R.string.title_course);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_search;
    }

    public int getModelId() {
        // Base model id that scopes every history read and write; a subclass overriding this gets
        // its own separate history.
        return 0;
    }

    public void initAdapter() {
        adapter = new CourseListAdapter(this, 0);
        recyclerView.setAdapter(adapter);

        // The header holds its own RecyclerView for recommendations and is added as an
        // XRecyclerView header, so it scrolls above the results.
        headerView = LayoutInflater.from(this).inflate(R.layout.course_head, null);
        headRecyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerView);
        headAdapter = new CourseListAdapter(this, 1);
        headRecyclerView.setAdapter(headAdapter);
        recyclerView.addHeaderView(headerView);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setLoadingListener(this);

        adapter.setOnItemClickListener(this);
        headAdapter.setOnItemClickListener(this);
        adapter.setOnSubscribeClickListener(this);
        headAdapter.setOnSubscribeClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Both values are reset before loading, so a refresh always sends a request even after the
        // last page was reached.
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    public void loadData() {
        setLoadingFlag(currentPage == 1);
        // The query is re-read from the box on every call, so later pages continue with whatever
        // text is currently shown.
        currentQuery = searchView.getText().toString();

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(currentQuery)) {
            params.put("search", currentQuery);
        }
        if (!TextUtils.isEmpty(typeId)) {
            params.put("typeId", typeId);
        }
        params.put("token", accessToken);
        params.put("page", currentPage);
        observable = RetrofitFactory.getInstance().courseList(params);
        // The request is only subscribed while more pages remain.
        if (hadMoreFlg) {
            observable.compose(composeFunction).subscribe(new BaseObserver<CourseListModel>(this, pd) {
                @Override
                public void onHandleSuccess(CourseListModel courseListModel) {
                    // On page 1 the recommendations are replaced only when the new list is
                    // non-empty; an empty main list shows a toast and leaves the previous results
                    // in place.
                    if (currentPage == 1) {
                        if (courseListModel.getRecommendList() != null && courseListModel.getRecommendList().size() > 0) {
                            headAdapter.refresh(courseListModel.getRecommendList());
                        }
                        if (courseListModel.getList() != null && courseListModel.getList().size() > 0) {
                            adapter.refresh(courseListModel.getList());
                        } else {
                            ToastUtils.showLong("暂无信息");
                        }
                    } else {
                        // Only later pages update this flag; for example, with totalPages 3,
                        // loading page 3 gives 3 > 3, which is false and stops paging.
                        hadMoreFlg = courseListModel.getPage().getTotalPages() > currentPage;
                        if (courseListModel.getList() != null) {
                            adapter.addList(courseListModel.getList());
                        }
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Ends whichever indicator this load started: the pull-to-refresh one for page
                    // 1, the load-more footer otherwise.
                    if (currentPage == 1) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadData();
    }


    @OnClick(R.id.delHistoryView)
    public void delHistory() {
        // Deletes every record for this model id, not only the six that are shown, then recomputes
        // the history visibility.
        List<SearchRecord> searchRecord = searchRecordDao.queryRaw("where model_id=? order by last_search_time desc", getModelId() + "");
        if (searchRecord != null && searchRecord.size() > 0) {
            searchRecordDao.deleteInTx(searchRecord);
        }
        setHistoryView();
    }

    @OnClick(R.id.delView)
    public void delView() {
        // Clearing the text fires the text watcher, which reloads page 1 with an empty query.
        searchView.setText("");
    }

    /**
     * Besides building the tags, its constructor publishes the list to recordList so tag clicks
     * can map positions back to records.
     */
    class SearchTagAdapter extends TagAdapter<SearchRecord> {

        public SearchTagAdapter(List<SearchRecord> searchRecords) {
            super(searchRecords);
            recordList = searchRecords;
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchRecord record) {
            // Inflated against historyView without attaching, so the flow layout's layout params
            // apply while TagFlowLayout adds the view itself.
            TextView tv = (TextView) LayoutInflater.from(CourseSearchActivity.this).inflate(R.layout.tv, historyView, false);
            tv.setText(record.getSearch());
            return tv;
        }
    }
}
