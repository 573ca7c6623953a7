/*
 * Shows three lists of the user's cases, all fetched in one request, each in its own RecyclerView
 * behind a TextView that acts as a tab. onCreate binds the views, starts the request, then
 * registers mReceiver, which repeats the same request whenever a com.dorlalix.case.ACTION_EDIT
 * broadcast arrives. getData hands each list to its own init method, which installs a new layout
 * manager and adapter and writes the list size into the matching label. The three click handlers
 * choose which list is visible, and the receiver stays registered until onDestroy.
 */
package com.dorlalix.activity.cases;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.adapter.cases.AuditCaseListAdapter;
import com.dorlalix.adapter.cases.MyCaseListAdapter;
import com.dorlalix.entity.CaseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.MyCaseModel;

import java.util.List;

/**
 * observable, composeFunction, pd and accessToken are not declared here or imported, so they are
 * inherited from NetworkBaseActivity and shared by every request this screen makes.
 */
public class MyCaseActivity extends NetworkBaseActivity {


    @BindView(R.id.yshView)
    TextView yshView;
    @BindView(R.id.dshView)
    TextView dshView;
    @BindView(R.id.shsbView)
    TextView shsbView;
    @BindView(R.id.yshRecyclerView)
    RecyclerView yshRecyclerView;
    @BindView(R.id.dshRecyclerView)
    RecyclerView dshRecyclerView;
    @BindView(R.id.shsbRecyclerView)
    RecyclerView shsbRecyclerView;

    /**
     * Uses an explicit intent with no extras, because the screen loads its data with the inherited
     * access token and needs nothing from the caller.
     */
    public static void startAc(Context context) {
        Intent intent = new Intent(context, MyCaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before getData, because the success callback writes to the bound
        // RecyclerViews and labels.
        ButterKnife.bind(this);
        getData();

        // Registered after the first request starts, so from here on every matching broadcast
        // reloads all three lists.
        IntentFilter filter = new IntentFilter("com.dorlalix.case.ACTION_EDIT"); //添加行为
        registerReceiver(mReceiver, filter); //注册接收器

    }

    /**
     * Replaces the shared observable with a new request and subscribes through composeFunction. On
     * success, the lists from getAuditedCaseList, getAuditingCaseList and getAuditCaseList go to
     * initYshAdapter, initDshAdapter and initShsbAdapter. A reload builds new adapters and does
     * not update the old ones, so the old adapters and their click listeners are dropped.
     */
    private void getData(){
        observable = RetrofitFactory.getInstance().getMyCase(accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<MyCaseModel>(MyCaseActivity.this,pd) {
            @Override
            public void onHandleSuccess(MyCaseModel myCaseModel) {

                initYshAdapter(myCaseModel.getAuditedCaseList());
                initDshAdapter(myCaseModel.getAuditingCaseList());
                initShsbAdapter(myCaseModel.getAuditCaseList());
           }
        });
    }

    /**
     * The three handlers keep a single selection: the clicked label gets its _c icon and
     * myCaseSelColor, and the other two get their _n icon and myCaseNoSelColor. Only the matching
     * RecyclerView is shown; the others are set to GONE, not INVISIBLE, so they take no space.
     */
    @OnClick(R.id.yshView)
    public void yshClick() {
        yshView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_ysh_c, 0, 0);
        yshView.setTextColor(getResources().getColor(R.color.myCaseSelColor));

        dshView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_dsh_n, 0, 0);
        dshView.setTextColor(getResources().getColor(R.color.myCaseNoSelColor));

        shsbView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_shsb_n, 0, 0);
        shsbView.setTextColor(getResources().getColor(R.color.myCaseNoSelColor));

        yshRecyclerView.setVisibility(View.VISIBLE);
        dshRecyclerView.setVisibility(View.GONE);
        shsbRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Same pattern as yshClick, with dshView and dshRecyclerView selected.
     */
    @OnClick(R.id.dshView)
    public void dshClick() {
        yshView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_ysh_n, 0, 0);
        yshView.setTextColor(getResources().getColor(R.color.myCaseNoSelColor));

        dshView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_dsh_c, 0, 0);
        dshView.setTextColor(getResources().getColor(R.color.myCaseSelColor));

        shsbView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_shsb_n, 0, 0);
        shsbView.setTextColor(getResources().getColor(R.color.myCaseNoSelColor));

        yshRecyclerView.setVisibility(View.GONE);
        dshRecyclerView.setVisibility(View.VISIBLE);
        shsbRecyclerView.setVisibility(View.GONE);
    }


    /**
     * Same pattern again, with shsbView and shsbRecyclerView selected.
     */
    @OnClick(R.id.shsbView)
    public void shsbClick() {
        yshView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_ysh_n, 0, 0);
        yshView.setTextColor(getResources().getColor(R.color.myCaseNoSelColor));

        dshView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_dsh_n, 0, 0);
        dshView.setTextColor(getResources().getColor(R.color.myCaseNoSelColor));

        shsbView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.case_shsb_c, 0, 0);
        shsbView.setTextColor(getResources().getColor(R.color.myCaseSelColor));

        yshRecyclerView.setVisibility(View.GONE);
        dshRecyclerView.setVisibility(View.GONE);
        shsbRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * Items in this list open CaseDetailActivity, while items in the other two lists open
     * EditCaseActivity. The adapter receives the value 1. The label count treats a null list as 0,
     * but the null list itself still goes to the adapter. Example: five cases set the label to 已审核
     * 5.
     */
    private void initYshAdapter(List<CaseEntity> list){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yshRecyclerView.setLayoutManager(layoutManager);
        MyCaseListAdapter adapter = new MyCaseListAdapter(MyCaseActivity.this, 1, list);
        adapter.setOnItemClickListener(new MyCaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If getCase returns null for the tapped position, the tap is ignored and nothing
                // is started.
                CaseEntity caseEntity = adapter.getCase(position);
                if (caseEntity == null) {
                    return;
                }
                CaseDetailActivity.startAc(MyCaseActivity.this, caseEntity.getId());
            }
        });
        yshRecyclerView.setAdapter(adapter);
        yshView.setText("已审核 " + (list == null ? 0 : list.size()));
    }

    /**
     * Same setup as initYshAdapter, but the adapter receives the value 2 and a tap opens
     * EditCaseActivity.
     */
    private void initDshAdapter(List<CaseEntity> list){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dshRecyclerView.setLayoutManager(layoutManager);
        MyCaseListAdapter adapter = new MyCaseListAdapter(MyCaseActivity.this, 2, list);
        adapter.setOnItemClickListener(new MyCaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CaseEntity caseEntity = adapter.getCase(position);
                if (caseEntity == null) {
                    return;
                }
                EditCaseActivity.startAc(MyCaseActivity.this, caseEntity.getId());
            }
        });
        dshRecyclerView.setAdapter(adapter);
        dshView.setText("待审核 " + (list == null ? 0 : list.size()));
    }

    /**
     * AuditCaseListAdapter takes no numeric argument; a tap here also opens EditCaseActivity with
     * the case id.
     */
    private void initShsbAdapter(List<CaseEntity> list){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shsbRecyclerView.setLayoutManager(layoutManager);
        AuditCaseListAdapter adapter = new AuditCaseListAdapter(MyCaseActivity.this, list);
        adapter.setOnItemClickListener(new AuditCaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CaseEntity caseEntity = adapter.getCase(position);
                if (caseEntity == null) {
                    return;
                }
                EditCaseActivity.startAc(MyCaseActivity.this, caseEntity.getId());
            }
        });
        shsbRecyclerView.setAdapter(adapter);
        shsbView.setText("审核失败 " + (list == null ? 0 : list.size()));
    }

    /**
     * Any delivered broadcast whose action equals the registered string reloads all three lists
     * through getData.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorlalix.case.ACTION_EDIT")) {
                getData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it, the receiver would outlive the
        // activity and keep a reference to it.
        unregisterReceiver(mReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_case;
    }
}
