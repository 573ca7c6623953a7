/*
 * Shows a paged list of archive records from the server. A tap opens a record's detail or calendar
 * screen, depending on how the screen was launched. Records are deleted one at a time by long
 * press, or in batches through an edit mode. loadData is the one fetch path: page 1 clears the
 * adapter and resets currentPage, later pages append, and hadMoreFlg decides whether a request is
 * sent at all. Each reload (onCreate, pull-to-refresh, the ACTION_ADD broadcast, both delete
 * callbacks) sets hadMoreFlg to true before calling loadData(1), so a previously reached last page
 * cannot suppress the request.
 */
package com.dorlalix.activity.archives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.adapter.archives.ArchivesListAdapter;
import com.dorlalix.entity.ArchivesEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ArchivesModel;
import com.dorlalix.service.AlarmService;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/activity/archivesIndex", extras = 1000)
public class ArchivesIndexActivity extends NetworkBaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.addView)
    View addView;
    @BindView(R.id.operParentView)
    View operParentView;
    @BindView(R.id.divView)
    View divView;
    @BindView(R.id.delView)
    TextView delView;

    /**
     * Holds the loaded rows and each row's delete-selection flag; setDelText and delOper read the
     * selection back from here.
     */
    private ArchivesListAdapter archivesListAdapter;

    /**
     * Last page requested; loadData(1) resets it to 1 and onLoadMore increments it before the
     * request.
     */
    private int currentPage = 1;
    /**
     * Becomes false once the server reports totalPages <= currentPage; loadData then skips the
     * request and only stops the list's spinner.
     */
    private boolean hadMoreFlg = false;

    // 0-点击进入详情 1-点击进入日历
    private int type;

    /**
     * Opens in detail mode (type defaults to 0) and passes a toolbar title, which onCreate applies
     * only when it is non-empty.
     */
    public static void startAc(Context context, String title) {
        Intent intent = new Intent(context, ArchivesIndexActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Opens in calendar mode (type 1) with no title extra, so setToolBarTitle is not called.
     */
    public static void startAc(Context context) {
        Intent intent = new Intent(context, ArchivesIndexActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_archives_index;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any @BindView field is used, including recyclerView further
        // down in this method.
        ButterKnife.bind(this);

        // Starts true so the first loadData(1) actually issues a request.
        hadMoreFlg = true;

        String strTitle = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(strTitle)) {
            setToolBarTitle(strTitle);
        }
        // The inherited mOperView becomes a text-only Edit/Cancel toggle; its clicks go to onClick
        // in this class.
        mOperView.setText(R.string.edit);
        mOperView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mOperView.setOnClickListener(this);

        // Read before any item can be clicked; 1 sends taps to the calendar screen, any other
        // value to the detail screen.
        type = getIntent().getIntExtra("type", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Must run before loadData, which calls archivesListAdapter.clear().
        initAdapter();

        loadData(1);

        //创建广播的意图过滤器
        IntentFilter filter = new IntentFilter("com.dorlalix.archives.ACTION_ADD");
        //注册广播接收器
        registerReceiver(receiver, filter);
    }

    //创建广播接收器
    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Reloads from page 1 when an ACTION_ADD broadcast arrives, first re-showing the list in
        // case an empty first page had hidden it.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorlalix.archives.ACTION_ADD")) {
                try {
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    hadMoreFlg = true;
                    loadData(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Wires the adapter's click and long-click callbacks and the list's refresh and load-more
     * listener; called once from onCreate.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        archivesListAdapter = new ArchivesListAdapter(this);
        archivesListAdapter.setOnItemClickListener(new ArchivesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final ArchivesEntity archives = archivesListAdapter.getArchives(position);
                // A null record for the position is ignored, both here and in the long-click
                // handler.
                if (archives == null) {
                    return;
                }

                // Taps on the selection control only flip that row's delete flag and refresh the
                // count on delView; they never navigate.
                if (view.getId() == R.id.selView) {
                    archives.setDelFlg(!archives.isDelFlg());

                    archivesListAdapter.notifyDataSetChanged();

                    setDelText();

                    return;
                }

                // The same id and name map becomes the analytics event attributes for either
                // destination.
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("id", archives.getId());
                eventMap.put("name", archives.getName());

                // Calendar mode logs ARCHIVES_TRACK and opens by id; otherwise ARCHIVES_DETAIL
                // opens the detail screen with both name and id.
                if (type == 1) {
                    MobclickAgent.onEvent(ArchivesIndexActivity.this, "ARCHIVES_TRACK", eventMap);
                    ArchivesCalendarActivity.startAc(ArchivesIndexActivity.this, archives.getId());
                } else {
                    MobclickAgent.onEvent(ArchivesIndexActivity.this, "ARCHIVES_DETAIL", eventMap);
                    ArchivesDetailActivity.startAc(ArchivesIndexActivity.this, archives.getName(), archives.getId());
                }
            }
        });

        archivesListAdapter.setOnLongItemClickListener(new ArchivesListAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(View view, int position) {
                final ArchivesEntity archives = archivesListAdapter.getArchives(position);
                if (archives == null) {
                    return;
                }

                // Deletes a single record after confirmation. Its id goes in the same ids
                // parameter that the batch delete fills with "|"-joined ids.
                new AlertDialog.Builder(ArchivesIndexActivity.this).setTitle("删除确认")
                        .setMessage("是否删除该计划?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, String> map = new HashMap<>();
                                map.put("token", accessToken);
                                map.put("ids", archives.getId());

                                // The request is kept in the inherited observable field and run
                                // through composeFunction; BaseObserver receives pd and delivers
                                // the server's message string to onHandleSuccess.
                                observable = RetrofitFactory.getInstance()
                                        .deleteArchives(map);
                                observable.compose(composeFunction)
                                        .subscribe(new BaseObserver<String>(ArchivesIndexActivity.this, pd) {
                                            @Override
                                            public void onHandleSuccess(String str) {
                                                ToastUtils.showLong(str);

                                                // After a delete, hadMoreFlg is reset so the page-1
                                                // reload is really sent, and the alarm service is
                                                // refreshed with this activity as context.
                                                hadMoreFlg = true;
                                                loadData(1);

                                                AlarmService.refreshService(ArchivesIndexActivity.this);
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        recyclerView.setAdapter(archivesListAdapter);
        // Pull-to-refresh restarts at page 1. Load-more pre-increments currentPage, so loadData
        // receives the next page, e.g. 1 becomes 2.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(++currentPage);
            }
        });

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    /**
     * Counts rows whose delete flag is set and shows that count on delView, e.g. three selected
     * gives "删除(3)". A null or empty list leaves the label unchanged.
     */
    private void setDelText() {
        List<ArchivesEntity> data = archivesListAdapter.getArchivesList();
        if (data != null && data.size() > 0) {
            int selSize = 0;
            for (ArchivesEntity archives : data) {
                if (archives.isDelFlg()) {
                    selSize++;
                }
            }

            delView.setText("删除(" + selSize + ")");
        }
    }

    /**
     * Page 1 resets currentPage, clears the adapter and sets the base loading flag to true; any
     * other page sets it to false.
     */
    private void loadData(int page) {
        if (page == 1) {
            currentPage = 1;
            setLoadingFlag(true);
            archivesListAdapter.clear();
        } else {
            setLoadingFlag(false);
        }

        // With no more pages, no request is made and only the refresh or load-more animation is
        // ended.
        if (hadMoreFlg) {
            Map<String, String> map = new HashMap<>();
            map.put("page", "" + page);
            map.put("token", accessToken);

            MobclickAgent.onEvent(this, "ARCHIVES_LIST", map);

            observable = RetrofitFactory.getInstance()
                    .getArchivesList(map);
            observable.compose(composeFunction).subscribe(new BaseObserver<ArchivesModel>(this, pd) {
                @Override
                public void onHandleSuccess(ArchivesModel archivesModel) {
                    // Rows are appended; for page 1 they go into the adapter that was just
                    // cleared.
                    archivesListAdapter.addArchivesList(archivesModel.getList());
                    recyclerView.refreshComplete();

                    // With totalPages 3, loading page 3 sets hadMoreFlg to false, and later
                    // load-more calls only end the spinner.
                    if (archivesModel.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }

                    // An empty first page switches to the empty state: the list, the Edit toggle
                    // and the batch bar are hidden and addView is shown. Any other result just
                    // shows the toggle again.
                    if (currentPage == 1
                            && (archivesModel.getList() == null
                            || archivesModel.getList().size() <= 0)) {
                        recyclerView.setVisibility(View.GONE);
                        mOperView.setVisibility(View.GONE);

                        addView.setVisibility(View.VISIBLE);
                        divView.setVisibility(View.GONE);
                        operParentView.setVisibility(View.GONE);
                    } else {
                        mOperView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            recyclerView.refreshComplete();
        }
    }

    /**
     * A reload after adding is handled by the ACTION_ADD receiver.
     */
    @OnClick(R.id.addView)
    public void add() {
        MobclickAgent.onEvent(this, "ARCHIVES_INIT_ADD");

        AddArchivesActivity.startAc(this);
    }

    /**
     * The adapter changes the selection; the count label is recomputed afterwards.
     */
    @OnClick(R.id.allselView)
    public void selAllOper() {
        archivesListAdapter.selAllOper();

        setDelText();
    }

    /**
     * Sends one delete for every flagged row. With nothing flagged it shows a toast and sends
     * nothing; a null or empty list does nothing at all.
     */
    @OnClick(R.id.delView)
    public void delOper() {
        List<ArchivesEntity> archivesEntityList = archivesListAdapter.getArchivesList();
        if (archivesEntityList != null && archivesEntityList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            // i counts the appended ids, so "|" goes before every id except the first; ids 4 and 9
            // give "4|9".
            int i = 0;
            for (ArchivesEntity archives : archivesEntityList) {
                if (archives.isDelFlg()) {
                    if (i > 0) {
                        sb.append("|");
                    }

                    sb.append(archives.getId());
                    i++;
                }
            }

            if (i == 0) {
                ToastUtils.showLong("请选择要删除的计划");
                return;
            }

            Map<String, String> map = new HashMap<>();
            map.put("token", accessToken);
            map.put("ids", sb.toString());

            MobclickAgent.onEvent(this, "ARCHIVES_DELETE", map);

            observable = RetrofitFactory.getInstance()
                    .deleteArchives(map);
            observable.compose(composeFunction)
                    .subscribe(new BaseObserver<String>(this, pd) {
                        @Override
                        public void onHandleSuccess(String str) {
                            ToastUtils.showLong(str);

                            // Same follow-up as the single delete: reset hadMoreFlg, reload page
                            // 1, refresh alarms.
                            hadMoreFlg = true;
                            loadData(1);

                            AlarmService.refreshService(ArchivesIndexActivity.this);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    /**
     * Edit-mode state flipped by taps on mOperView; starts off.
     */
    private boolean editFlg = false;

    @Override
    public void onClick(View view) {
        // Only mOperView has this listener, so every call toggles edit mode. Edit mode swaps
        // addView for the divider and batch bar, and the adapter receives the new flag.
        editFlg = !editFlg;

        if (editFlg) {
            mOperView.setText(R.string.cancel);
            addView.setVisibility(View.GONE);
            divView.setVisibility(View.VISIBLE);
            operParentView.setVisibility(View.VISIBLE);
        } else {
            mOperView.setText(R.string.edit);
            addView.setVisibility(View.VISIBLE);
            divView.setVisibility(View.GONE);
            operParentView.setVisibility(View.GONE);
        }

        archivesListAdapter.setEditFlg(editFlg);
    }
}
