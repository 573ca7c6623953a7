/*
 * Provides a reusable search screen that runs a search on each edit of the search box or on the
 * keyboard's search key, and shows the user's recent queries as tappable tags while the box is
 * empty. Subclasses supply the list adapter through initAdapter and the request through loadData,
 * which receives page 1 on every new query, and may override getModelId so that each kind of
 * search keeps its own history in the SearchRecord table. History rows are read, cleared and
 * upserted through the application's DAO session, and the static saveRecord lets other code record
 * a query without this screen.
 */
package com.dorlalix.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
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
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.dao.SearchRecord;
import com.dorlalix.dao.SearchRecordDao;
import com.blankj.utilcode.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public abstract class SearchCommActivity extends NetworkBaseActivity{

    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    @BindView(R.id.searchView)
    EditText searchView;
    @BindView(R.id.delView)
    View delView;
    @BindView(R.id.historyParentView)
    View historyParentView;
    @BindView(R.id.historyView)
    TagFlowLayout historyView;

    /**
     * Obtained in onCreate before the first history query, so every history method relies on
     * onCreate having run.
     */
    private SearchRecordDao searchRecordDao;
    /**
     * Text of the query being searched; startLoadData refreshes it from the search box before each
     * load.
     */
    protected String currentQuery = "";
    protected int currentPage = 1;
    /**
     * Set back to true by every new query, so paging starts over as if more results remain.
     */
    protected boolean hadMoreFlg = false;
    protected Observable observable;
    /**
     * The list currently shown as tags, assigned by SearchTagAdapter so that a tag position
     * indexes the same list.
     */
    private List<SearchRecord> recordList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any of them is touched below.
        ButterKnife.bind(this);

        searchRecordDao = ((AysApplication)getApplication()).getDaoSession().getSearchRecordDao();

        setLoadingFlag(false);
        searchView.requestFocus();

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard and reloads; returning false lets the
                // editor still apply its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    startLoadData(true);
                }
                return false;
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text starts a fresh search, including clearing it through
                // delView and filling it from a history tag.
                startLoadData(true);
            }
        });

        setHistoryView();
        historyView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guards against a stale position when the tag list is empty or shorter than the
                // tapped index.
                if(recordList != null && recordList.size() > 0 && recordList.size() > position) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    SearchRecord searchRecord = recordList.get(position);
                    currentQuery = searchRecord.getSearch();
                    // Setting the text fires the TextWatcher, which runs the search, so no
                    // explicit load call is needed here.
                    searchView.setText(searchRecord.getSearch());
                    // Puts the cursor after the inserted query, at index equal to its length.
                    searchView.setSelection(searchRecord.getSearch().length());
                }
                return false;
            }
        });

        initAdapter();
    }

    /**
     * Resets paging to page 1, reads the query from the box, shows the clear button only for
     * non-empty text, refreshes the history section when flg is true, and then asks the subclass
     * for page 1.
     */
    private void startLoadData(boolean flg) {
        hadMoreFlg = true;
        currentPage = 1;
        currentQuery = searchView.getText().toString();
        if(StringUtils.isEmpty(currentQuery)) {
            delView.setVisibility(View.GONE);
        } else {
            delView.setVisibility(View.VISIBLE);
        }
        if(flg) {
            setHistoryView();
        }

        loadData(1);
    }

    @OnClick(R.id.cancelView)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.delHistoryView)
    public void delHistory() {
        // Selects every history row for this model id, so all of this screen's history is removed
        // in one transaction.
        String sqlStr = "where model_id=? order by last_search_time desc";
        List<SearchRecord> list = searchRecordDao.queryRaw(sqlStr, "" + getModelId());
        if(list != null && list.size() > 0) {
            searchRecordDao.deleteInTx(list);
        }

        // Rebuilt after deletion so the section hides once no rows remain.
        setHistoryView();
    }

    @OnClick(R.id.delView)
    public void delView() {
        searchView.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    public abstract void loadData(int currentPage);
    public abstract void initAdapter();
    /**
     * Default history key; subclasses that return another id get a separate history, since every
     * query filters on model_id.
     */
    public int getModelId() {
        return 0;
    }

    private void setHistoryView() {
        // History is shown only while the box is empty; typing any text hides it.
        if(StringUtils.isEmpty(searchView.getText().toString())) {
            // Grouping by search gives one row per distinct query, and limit 0,6 keeps at most the
            // six most recent.
            String sqlStr = "where model_id=? group by search order by last_search_time desc limit 0,6";
            List<SearchRecord> list = searchRecordDao.queryRaw(sqlStr, "" + getModelId());
            if(list != null && list.size() >= 1) {
                historyParentView.setVisibility(View.VISIBLE);
                historyView.setAdapter(new SearchTagAdapter(list));
            } else {
                historyParentView.setVisibility(View.GONE);
            }
        } else {
            historyParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders each SearchRecord as a text tag and publishes its list into recordList for the click
     * handler.
     */
    class SearchTagAdapter extends TagAdapter<SearchRecord> {
        public SearchTagAdapter(List<SearchRecord> datas) {
            super(datas);
            recordList = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchRecord searchRecord) {
            TextView tv = (TextView) LayoutInflater.from(SearchCommActivity.this)
                    .inflate(R.layout.tv, historyView, false);
            tv.setText(searchRecord.getSearch());
            return tv;
        }

    }

    public void saveRecord() {
        saveRecord(searchRecordDao, getModelId(), currentQuery);
    }

    /** Keeps the query in the search history of this model id. */
    public static void saveRecord(SearchRecordDao searchRecordDao, int modelId, String currentQuery) {
        // Empty queries are never stored.
        if(!StringUtils.isEmpty(currentQuery)) {
            String sqlStr = "where model_id=? and search=? limit 0,1";
            // The model id is passed as a string argument, for example 0 becomes "0".
            List<SearchRecord> list = searchRecordDao.queryRaw(sqlStr, "" + modelId, currentQuery);
            if(list != null && list.size() > 0) {
                // An existing query only gets its time updated, which moves it to the front of the
                // time-ordered history instead of adding a duplicate.
                SearchRecord searchRecord = list.get(0);
                searchRecord.setLastSearchTime(new Date());
                searchRecordDao.save(searchRecord);
            } else {
                SearchRecord searchRecord = new SearchRecord();
                searchRecord.setLastSearchTime(new Date());
                searchRecord.setModelId(modelId);
                searchRecord.setSearch(currentQuery);
                searchRecordDao.save(searchRecord);
            }
        }
    }

}
