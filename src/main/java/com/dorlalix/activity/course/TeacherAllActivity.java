/*
 * Shows a paged list of experts with a header strip of recommended experts, each backed by its own
 * TeacherListAdapter and both filled from one request per page. The fields currentPage and
 * hadMoreFlg are shared by the refresh and load-more callbacks and by the response handler.
 * Refresh resets them, load-more advances the page, and loadData sends a request only while more
 * pages remain. Tapping an expert in either list opens TeacherDetailActivity with that expert's
 * teacher id.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.course.TeacherListAdapter;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.entity.ExpertEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.TeacherListModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 全部专家
 */
public class TeacherAllActivity extends NoCollDetailActivity implements XRecyclerView.LoadingListener, TeacherListAdapter.OnItemClickListener {

    /**
     * Page number sent with each request, starting at 1. The value 1 also tells the response
     * handler to replace the lists instead of appending to them.
     */
    private int currentPage = 1;
    /**
     * Becomes false once a later page reports no pages beyond it. While it is false, loadData
     * sends nothing until onRefresh sets it back to true.
     */
    private boolean hadMoreFlg = true;

    TeacherListAdapter headAdapter, adapter;
    RecyclerView headRecyclerView;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private List<ExpertEntity> list;

    /**
     * Starts the screen with no extras, since nothing here reads the intent.
     */
    public static void startAc(Context context) {
        context.startActivity(new Intent(context, TeacherAllActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShareUrl(ConstansUrl.getAllTeacherShare(), null, 11);
        // Binding has to come before initAdapter, which uses recyclerView. loadData runs last so
        // its response finds both adapters in place.
        ButterKnife.bind(this);
        initAdapter();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting both fields lets a refresh start over even after the end of the list was
        // reached.
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before loading, so the handler sees a page above 1 and appends. For
        // example, after page 2 of 3 the next call requests page 3.
        currentPage = currentPage + 1;
        loadData();
    }


    /**
     * 初始化列表
     */
    public void initAdapter() {
        // The main list uses type 0 and the header list below uses type 1. onItemClick treats type
        // 1 as the header list.
        adapter = new TeacherListAdapter(this, 0);
        recyclerView.setAdapter(adapter);

        // The header is inflated with no parent and handed to addHeaderView below, which places it
        // above the list rows. It holds its own nested list for the recommended experts.
        View view = LayoutInflater.from(this).inflate(R.layout.course_head, null);
        headRecyclerView = view.findViewById(R.id.recyclerView);
        TextView tv_lab1 = view.findViewById(R.id.tv_lab1);
        TextView tv_lab2 = view.findViewById(R.id.tv_lab2);
        tv_lab1.setText(getString(R.string.today_recommend));
        tv_lab2.setText(getString(R.string.experts_all));

        headAdapter = new TeacherListAdapter(this, 1);
        headRecyclerView.setAdapter(headAdapter);

        recyclerView.addHeaderView(view);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setLoadingListener(this);
        // Both adapters report their clicks to this activity.
        headAdapter.setOnItemClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 加载列表数据
     */
    public void loadData() {
        observable = RetrofitFactory.getInstance()
                .courseTeacherList(currentPage, accessToken);
        // The loading flag is true only for page 1, whether the call came from onCreate or from
        // onRefresh.
        setLoadingFlag(currentPage == 1);
        if (hadMoreFlg) {
            observable.compose(composeFunction).subscribe(new BaseObserver<TeacherListModel>(this, pd) {

                @Override
                public void onHandleSuccess(TeacherListModel model) {
                    // Page 1 replaces the rows. The header list keeps its old rows when the
                    // recommendations are null or empty. An empty main list only shows a toast and
                    // also keeps its old rows.
                    if (currentPage == 1) {
                        if (model.getRecommendList() != null && model.getRecommendList().size() > 0) {
                            headAdapter.refresh(model.getRecommendList());
                        }
                        if (model.getList() != null && model.getList().size() > 0) {
                            adapter.refresh(model.getList());
                        } else {
                            ToastUtils.showLong("暂无信息");
                        }
                    } else {
                        // Example: with totalPages 3 and currentPage 3 this gives false, so the
                        // next load-more sends nothing. The flag is recomputed only for pages
                        // after the first.
                        hadMoreFlg = model.getPage().getTotalPages() > currentPage;
                        // A null list on a later page adds no rows, but the flag above has already
                        // been updated.
                        if (model.getList() != null) {
                            adapter.addList(model.getList());
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // Stops the indicator that matches the request: the refresh spinner for page
                    // 1, the load-more footer otherwise.
                    super.onComplete();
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
    public void onItemClick(View itemView, int type, int position) {
        // Type 1 reads the tapped expert from headAdapter and any other type reads from adapter.
        // The position indexes whichever adapter was chosen.
        TeacherDetailActivity.startAc(this, type == 1 ? headAdapter.getItem(position).getTeacherId() : adapter.getItem(position).getTeacherId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_all;
    }

    @Override
    public int getShareModel() {
        return 6;
    }

    @Override
    public String getShareTitle() {
        return "全部专家";
    }
}
