/*
 * Shows a teacher's courses as a paged, pull-to-refresh list. refresh(id) stores the teacher id
 * and resets paging; XRecyclerView then calls onRefresh and onLoadMore. All three set currentPage
 * and then call loadData, which requests that page with id and accessToken. currentPage and
 * hadMoreFlg are shared between the loaders and the response callback. Subscribing from a row
 * requires a token and reloads page 1 on success, so the subscribed state shows up in the list.
 */
package com.dorlalix.activity.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlalix.R;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.course.CourseListAdapter;
import com.dorlalix.adapter.course.OnSubscribeClickListener;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ListCourseModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeacherVideoFm extends NetworkBaseFragment implements XRecyclerView.LoadingListener, CourseListAdapter.OnItemClickListener, OnSubscribeClickListener {
    /**
     * Pages start at 1, and page 1 means replace the list rather than append to it.
     */
    private int currentPage = 1;
    /**
     * Updated only from responses for page 2 onward; page 1 leaves it true.
     */
    private boolean hadMoreFlg = true;
    @BindView(R.id.rv_course_list)
    XRecyclerView rvCourseList;
    CourseListAdapter adapter;
    Unbinder unbinder;
    /**
     * Teacher id sent with each list request; set by refresh.
     */
    String id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_course, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new CourseListAdapter(getActivity());
        rvCourseList.setRefreshProgressStyle(22);
        rvCourseList.setLoadingMoreProgressStyle(17);
        rvCourseList.addItemDecoration(new SpaceItemDecoration(1));
        rvCourseList.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnSubscribeClickListener(this);
        rvCourseList.setAdapter(adapter);
        return view;
    }

    public static Fragment createFragment() {
        TeacherVideoFm fragment = new TeacherVideoFm();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void loadData() {
        // The request is built on every call, but it is only subscribed to while hadMoreFlg is
        // true.
        observable = RetrofitFactory.getInstance().teacherCourseList(id, currentPage, accessToken);
        if (hadMoreFlg) {
            observable.compose(composeFunction).subscribe(new BaseObserver<ListCourseModel>(getActivity(), pd) {
                        @Override
                        public void onHandleSuccess(ListCourseModel model) {
                            // Page 1 replaces the adapter contents. If that page is empty, the old
                            // rows stay and a toast is shown.
                            if (currentPage == 1) {
                                if (model.getList()!=null&&model.getList().size()>0) {
                                    adapter.refresh(model.getList());
                                } else {
                                    ToastUtils.showLong("暂无信息");
                                }
                            } else {
                                // For example, with 3 total pages, loading page 2 leaves this true
                                // and loading page 3 sets it false, so a later load-more makes no
                                // request.
                                hadMoreFlg = model.getPage().getTotalPages() > currentPage;
                                if(model.getList()!=null)
                                    adapter.addList(model.getList());
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Stops whichever indicator matches the kind of load, judged by
                            // currentPage.
                            if (currentPage == 1) {
                                rvCourseList.refreshComplete();
                            } else {
                                rvCourseList.loadMoreComplete();
                            }
                        }
                    }
            );
        }

    }

    /**
     * Resets paging so that a new teacher id starts from page 1.
     */
    public void refresh(String id) {
        this.id = id;
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page number is increased before loading, so loadData requests the next page.
        currentPage++;
        loadData();
    }


    @Override
    public void onItemClick(View view, int parentPosition, int position) {
        // Uses position, not parentPosition, to find the course, then opens its detail screen by
        // id.
        if (adapter.getItem(position) != null) {
            CourseDetailAct.startAc(getActivity(), adapter.getItem(position).getId());
        }
    }

    @Override
    public void onSubscribeClick(View view, int parentPosition, int position) {
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再操作");
            LoginActivity.startAc(getActivity());
        } else {
            if (adapter.getItem(position) != null) {
                observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, adapter.getItem(position).getId());
            }
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(String s) {
                    ToastUtils.showLong(s);
                    // Reloads from page 1 so the list shows the new subscription state.
                    onRefresh();
                }
            });
        }

    }
}
