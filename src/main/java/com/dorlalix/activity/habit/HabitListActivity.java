/*
 * Lists the habit items of one category, passed in the Intent, page by page, with a
 * keyboard-triggered search. loadData is the single loading path. Page 1 resets currentPage and
 * clears the adapter, and every page sends the search text, page number and category id, then
 * appends the results. hadMoreFlg gates requests: it is cleared once the server's total page count
 * is reached, and re-armed by refresh and search. Tapping an item opens HabitDetailActivity, and
 * the category also builds the share link.
 */
package com.dorlalix.activity.habit;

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
import com.dorlalix.adapter.habit.HabitListAdapter;
import com.dorlalix.entity.HabitEntity;
import com.dorlalix.entity.HabitTypeEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.HabitModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康资讯
 */

public class HabitListActivity extends NoCollDetailActivity {

    /**
     * The #id# and #icon# placeholders are replaced with the category's id and icon in onCreate.
     */
    private static final String SHARE_URL = "http://web.example/html/habit/list.html?id=#id#&icon=#icon#";

    @BindView(R.id.searchView)
    EditText searchView;

    /**
     * Holds the latest request and is reassigned on every load.
     */
    private Observable observable;

    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    private HabitListAdapter habitListAdapter;

    /**
     * Starts at 1; onLoadMore pre-increments it, so the first load-more requests page 2.
     */
    private int currentPage = 1;//当前分页

    private HabitTypeEntity habitType;

    /**
     * When false, loadData sends nothing and only ends the refresh or load-more indicator.
     */
    private boolean hadMoreFlg = false;//是否有下一页

    public static void startAc(Context context, HabitTypeEntity habitType) {
        Intent intent = new Intent(context, HabitListActivity.class);
        intent.putExtra("habitType", habitType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The category must be present, since its name, id and icon are used throughout.
        habitType = (HabitTypeEntity) getIntent().getSerializableExtra("habitType");
        if (!StringUtils.isEmpty(habitType.getName())) {
            setToolBarTitle(habitType.getName());
        }

        // Arms paging so the first loadData(1) actually sends a request.
        hadMoreFlg = true;

        //回车搜索动作
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action reacts; returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) HabitListActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(HabitListActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }

                    // A new search re-arms paging and reloads from page 1, which clears the old
                    // rows; the query is also passed to the adapter.
                    hadMoreFlg = true;
                    if (habitListAdapter != null) {
                        habitListAdapter.setSearch(searchView.getText().toString());
                    }
                    loadData(1);
                }
                return false;
            }
        });

        // The adapter must exist before loadData(1), because page 1 calls
        // habitListAdapter.clear().
        initAdapter();
        loadData(1);

        // Both id and icon must be non-null, since String.replace throws on a null replacement.
        String shareUrl = SHARE_URL.replace("#id#", habitType.getId())
                .replace("#icon#", habitType.getIcon());
        // No description is given, and 2 is passed as the third argument.
        setShareUrl(shareUrl, null, 2);
    }

    @Override
    public String getShareTitle() {
        return habitType.getName();
    }

    /**
     * 获取数据
     *
     * @param pageSize 当前加载页
     */
    private void loadData(int pageSize) {
        // The argument is the page number to load; for example, refresh calls loadData(1), which
        // sets currentPage to 1 and empties the list before requesting.
        if (pageSize == 1) {
            //初始化
            currentPage = 1;
            setLoadingFlag(true);
            //清空旧数据
            habitListAdapter.clear();
        } else {
            // Passes false to the inherited setLoadingFlag for every page after the first.
            setLoadingFlag(false);

        }

        if (hadMoreFlg) {
            Map<String, String> paramsMap = new HashMap<>();
            // The search text is read fresh on each call, so load-more keeps the current query.
            paramsMap.put("search", searchView.getText().toString());
            paramsMap.put("page", pageSize + "");
            paramsMap.put("uuid", habitType.getId());

            //查询list方式
            if (StringUtils.isEmpty(searchView.getText().toString())) {
                MobclickAgent.onEvent(this, "HABIT_LIST", paramsMap);
            } else {
                MobclickAgent.onEvent(this, "HABIT_SEARCH", paramsMap);
            }

            observable = RetrofitFactory.getInstance().getHabitListBySearch(paramsMap);

            observable.compose(composeFunction).subscribe(new BaseObserver<HabitModel>(this, pd) {
                @Override
                public void onHandleSuccess(HabitModel model) {
                    // Rows are appended, because page 1 already cleared the adapter.
                    habitListAdapter.addHabitList(model.getList());
                    //数据加载完成
                    recyclerView.refreshComplete();

                    //判断是否有下一页
                    if (model.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }

                    //没有数据时给提示
                    if (currentPage == 1 && (model.getList() == null || model.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            //没有更多数据
            recyclerView.refreshComplete();
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the category along with the activity.
        habitListAdapter = new HabitListAdapter(HabitListActivity.this, habitType);
        habitListAdapter.setOnItemClickListener(new HabitListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HabitEntity habitEntity = habitListAdapter.getHabit(position);
                // A tap on a position with no item is ignored.
                if (habitEntity == null) {
                    return;
                }

                // Passes the item id and the category name as the second argument.
                HabitDetailActivity.startAc(HabitListActivity.this, habitEntity.getId(), habitType.getName());

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("id", habitEntity.getId());
                paramsMap.put("name", habitEntity.getName());
                // Logs the opened item's id and name.
                MobclickAgent.onEvent(HabitListActivity.this, "HABIT_DETAIL", paramsMap);
            }
        });
        recyclerView.setAdapter(habitListAdapter);

        //设置上拉加载
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-arms paging and reloads from page 1.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // currentPage is advanced before the call, and the success handler compares
                // totalPages against this new value.
                loadData(++currentPage);
            }
        });
        //设置下拉样式
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public String getShareDataId() {
        // The category id, not an item id, is the share data id.
        return habitType.getId();
    }

    @Override
    public int getLayoutId() {
        // Reuses the layout named activity_sense_list, which must contain recyclerView and
        // searchView.
        return R.layout.activity_sense_list;
    }

    @Override
    public int getShareModel() {
        return 10;
    }
}
