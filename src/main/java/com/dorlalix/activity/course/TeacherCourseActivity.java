/*
 * Lists one expert's courses page by page, passing the teacherId extra to the request. It uses the
 * same currentPage and hadMoreFlg paging as the full expert list. Tapping a course opens
 * CourseDetailAct, while tapping its subscribe control needs an access token and otherwise opens
 * LoginActivity. A successful subscription reloads this list from page 1 and posts "sub_refresh"
 * on RxBus, the event TeacherDetailActivity listens for to reload its own data.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.course.CourseListAdapter;
import com.dorlalix.adapter.course.OnSubscribeClickListener;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ListCourseModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 专家课程列表
 */
public class TeacherCourseActivity extends DetailActivity implements XRecyclerView.LoadingListener, CourseListAdapter.OnItemClickListener, OnSubscribeClickListener {

    private int currentPage = 1;
    private boolean hadMoreFlg = true;

    String teacherId;
    CourseListAdapter adapter;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Starts without a teacherId, so the field stays null and the list request is sent with a null
     * id.
     */
    public static void startAc(Context context) {
        context.startActivity(new Intent(context, TeacherCourseActivity.class));
    }

    public static void startAc(Context context, String teacherId) {
        Intent intent = new Intent(context, TeacherCourseActivity.class);
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the screen was started through the one-argument startAc.
        teacherId = getIntent().getStringExtra("teacherId");
        if (!TextUtils.isEmpty(teacherId)) {
            setShareUrl(ConstansUrl.getCourseAllShare(), null, 11);
        } else {
            setShareUrl(ConstansUrl.getCourseAllShare(), null, 11);
        }
        // Binding must come before initAdapter uses recyclerView, and loadData needs the adapter
        // already attached.
        ButterKnife.bind(this);
        initAdapter();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_all;
    }

    /**
     * Does nothing when the base class calls it.
     */
    @Override
    public void doColl() {
    }

    @Override
    public void onRefresh() {
        // Resetting both fields lets a refresh, including the one after a subscription, start over
        // from the first page.
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // For example, the third load-more after a refresh requests page 4 and appends the result.
        currentPage = currentPage + 1;
        loadData();
    }

    /**
     * 初始化列表
     */
    public void initAdapter() {
        // Adapter type 0. onItemClick ignores the type and always reads from this adapter.
        adapter = new CourseListAdapter(this, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        // Taps on the subscribe control go to onSubscribeClick, separately from taps on the row.
        adapter.setOnSubscribeClickListener(this);
    }

    /**
     * 加载列表数据
     */
    public void loadData() {
        // Set before the request is built. It is true only for page 1.
        setLoadingFlag(currentPage == 1);
        // Reassigns the observable field inherited from the base class. The subscribe request
        // below reuses the same field.
        observable = RetrofitFactory.getInstance().teacherCourseList(teacherId, currentPage, accessToken);
        if (hadMoreFlg) {
            observable.compose(composeFunction).subscribe(new BaseObserver<ListCourseModel>(this, pd) {
                @Override
                public void onHandleSuccess(ListCourseModel model) {
                    // Page 1 replaces the rows. An empty or null list only shows a toast and
                    // leaves the old rows in place.
                    if (currentPage == 1) {
                        if (model.getList() != null && model.getList().size() > 0) {
                            adapter.refresh(model.getList());
                        } else {
                            ToastUtils.showLong("暂无信息");
                        }
                    } else {
                        // Example: with totalPages 2, page 2 sets this to false, so further
                        // load-more calls send no request.
                        hadMoreFlg = model.getPage().getTotalPages() > currentPage;
                        if (model.getList() != null) {
                            adapter.addList(model.getList());
                        }
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Stops the refresh spinner for page 1 and the load-more footer for any later
                    // page.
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
        // The position indexes this adapter, and the course id of that row is passed on.
        CourseDetailAct.startAc(this, adapter.getItem(position).getId());
    }

    @Override
    public void onSubscribeClick(View itemView, int type, int position) {
        // Without a token no request is sent. The user is taken to log in and has to tap again
        // afterwards.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再操作");
            LoginActivity.startAc(this);
        } else {
            // A null item gives a null courseId, which is still sent.
            String courseId = adapter.getItem(position) != null ? adapter.getItem(position).getId() : null;
            observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, courseId);
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {
                @Override
                public void onHandleSuccess(String nseModel) {
                    // The success payload is a message string, shown as it is.
                    ToastUtils.showLong(nseModel);
                    // Reloads this list from page 1. The RxBus post then lets other registered
                    // screens, such as TeacherDetailActivity, fetch their data again.
                    TeacherCourseActivity.this.onRefresh();
                    RxBus.get().post("sub_refresh");
                }
            });
        }
    }

    @Override
    public String getShareTitle() {
        return getResources().getString(R.string.course_all);
    }

    @Override
    public int getShareModel() {
        return 6;
    }

}
