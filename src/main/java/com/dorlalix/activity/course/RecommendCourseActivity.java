/*
 * Lists recommended courses as a paged pull-to-refresh list, opens a course's detail on tap and
 * subscribes to a course from its row button. onCreate sets the share url, binds views, builds the
 * adapter and loads page 1. loadData requests currentPage with the search string: page 1 replaces
 * the rows, and later pages append rows and recompute hadMoreFlg. A successful subscribe reloads
 * from page 1 and posts "sub_refresh" on RxBus so registered screens such as
 * MySubscibeCourseActivity reload too. This class only posts and does not register.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class RecommendCourseActivity extends DetailActivity implements XRecyclerView.LoadingListener, CourseListAdapter.OnItemClickListener, OnSubscribeClickListener {

    /**
     * Passed as the search argument of each recommend request.
     */
    String search = "";
    private int currentPage = 1;
    private boolean hadMoreFlg = true;
    CourseListAdapter adapter;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, RecommendCourseActivity.class));
    }

    public static void startAc(Context context, String teacherId) {
        Intent intent = new Intent(context, RecommendCourseActivity.class);
        // Same as the one-argument form, but adds the teacher id under the extra key "teacherId".
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShareUrl(ConstansUrl.getCourseAllShare(), null, 11);
        ButterKnife.bind(this);
        initAdapter();
        loadData();
    }

    @Override
    public void onItemClick(View v, int type, int position) {
        CourseDetailAct.startAc(this, adapter.getItem(position).getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_all;
    }

    @Override
    public int getShareModel() {
        return 6;
    }

    @Override
    public String getShareTitle() {
        return getResources().getString(R.string.course_all);
    }

    public void initAdapter() {
        adapter = new CourseListAdapter(this, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));
        recyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnSubscribeClickListener(this);

    }

    @Override
    public void doColl() {
        //do nothing
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    public void loadData() {
        // Page 1 passes true and every later page passes false.
        setLoadingFlag(currentPage == 1);
        observable = RetrofitFactory.getInstance().recommend(search, currentPage, accessToken);
        // While false the request is built but not subscribed, so nothing is fetched.
        if (hadMoreFlg) {
            observable.compose(composeFunction)
                    .subscribe(new BaseObserver<ListCourseModel>(this, pd) {
                        @Override
                        public void onHandleSuccess(ListCourseModel result) {
                            if (currentPage == 1) {
                                if (result.getList() != null && result.getList().size() > 0) {
                                    adapter.refresh(result.getList());
                                } else {
                                    // An empty first page leaves the adapter's current rows in
                                    // place and only shows a toast.
                                    ToastUtils.showLong("暂无信息");
                                }
                            } else {
                                // Example: totalPages 4 with currentPage 4 gives false, so the
                                // following onLoadMore (page 5) sends nothing; page 3 gives true.
                                hadMoreFlg = (result.getPage().getTotalPages() > currentPage);
                                if (result.getList() != null) {
                                    adapter.addList(result.getList());
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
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
    public void onLoadMore() {
        currentPage = currentPage + 1;
        loadData();
    }

    @Override
    public void onSubscribeClick(View v, int type, final int position) {
        // Without an access token the user is sent to the login screen and no request is made.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再操作");
            LoginActivity.startAc(this);
            return;
        }
        // Remains null when the adapter has no item at position, and the subscribe request is
        // still sent with that null id.
        String id = null;
        if (adapter.getItem(position) != null) {
            id = adapter.getItem(position).getId();
        }
        observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, id);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<String>(RecommendCourseActivity.this, pd) {
                    @Override
                    public void onHandleSuccess(String result) {
                        ToastUtils.showLong(result);
                        // onRefresh resets paging so the updated subscription state shows from
                        // page 1; the post tells other registered screens to reload.
                        onRefresh();
                        RxBus.get().post("sub_refresh");
                    }
                });
    }
}
