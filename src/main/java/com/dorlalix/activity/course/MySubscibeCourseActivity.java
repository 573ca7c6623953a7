/*
 * Shows the signed-in user's subscribed courses as a paged pull-to-refresh list and lets the user
 * open a course, cancel a subscription or go to course search. onCreate binds views, registers on
 * RxBus, builds the adapter and loads page 1. loadData fetches currentPage: page 1 replaces the
 * rows or shows emptyView, and later pages append rows and recompute hadMoreFlg. A confirmed
 * cancel refreshes the list and posts "sub_refresh" on RxBus, and RxNotice reacts to that string
 * from any sender by refreshing. The RxBus registration in onCreate is paired with unregister in
 * onDestroy.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.course.OnSubscribeClickListener;
import com.dorlalix.adapter.course.SubCourseAdapter;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.SubCourseModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MySubscibeCourseActivity extends DetailActivity implements XRecyclerView.LoadingListener, SubCourseAdapter.OnItemClickListener, OnSubscribeClickListener {

    /**
     * One-based page index; onRefresh resets it to 1 and onLoadMore increments it before calling
     * loadData.
     */
    private int currentPage = 1;
    /**
     * Gates loadData: while false the request object is still built but not subscribed, so nothing
     * is fetched. Only a page above 1 can set it false, and onRefresh sets it back to true.
     */
    private boolean hadMoreFlg = true;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    private SubCourseAdapter adapter;
    /**
     * Created on the first cancel tap and reused for later taps.
     */
    private CancelSubscibeDialog dialog;

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, MySubscibeCourseActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        RxBus.get().register(this);

        setShareUrl(ConstansUrl.getCourseSubscribeShare(), null, 11);

        initAdapter();
        loadData();
    }

    /**
     * RxBus subscriber for String events; other strings are ignored. Because this screen is
     * registered, the "sub_refresh" it posts after a cancel also reaches it here and triggers
     * another onRefresh.
     */
    @Subscribe
    public void RxNotice(String str) {
        if (!TextUtils.isEmpty(str) && str.equals("sub_refresh")) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sub_course;
    }

    @Override
    public int getShareModel() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return null;
    }

    public void initAdapter() {
        adapter = new SubCourseAdapter(this);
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

    public void loadData() {
        // Page 1 passes true and every later page passes false.
        setLoadingFlag(currentPage == 1);
        observable = RetrofitFactory.getInstance().courseSubscribeMyList(accessToken, currentPage);
        if (hadMoreFlg) {
            observable.compose(composeFunction)
                    .subscribe(new BaseObserver<SubCourseModel>(this, pd) {
                        @Override
                        public void onHandleSuccess(SubCourseModel result) {
                            if (currentPage == 1) {
                                if (result.getList() != null && result.getList().size() > 0) {
                                    adapter.refresh(result.getList());
                                    emptyView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                // Example: with totalPages 3, page 2 gives 3 > 2, which is true;
                                // page 3 gives false, so the next onLoadMore (page 4) fetches
                                // nothing.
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
    public void onRefresh() {
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        currentPage = currentPage + 1;
        loadData();
    }

    @Override
    public void onItemClick(View view, int type, final int position) {
        if (adapter.getItem(position) != null) {
            CourseDetailAct.startAc(this, adapter.getItem(position).getId());
        }
    }

    @Override
    public void onSubscribeClick(View v, int type, final int position) {
        // Without an access token the user is sent to login instead of seeing the cancel dialog.
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再操作");
            LoginActivity.startAc(this);
            return;
        }
        if (dialog == null) {
            dialog = new CancelSubscibeDialog(this);
        }
        dialog.show();
        // Replaced on every tap so the shared dialog acts on the position tapped most recently.
        dialog.setOnSubCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at confirm time, so position refers to the adapter's
                // rows then; no item means no request is sent.
                if (adapter.getItem(position) != null) {
                    observable = RetrofitFactory.getInstance().courseUnsubscribe(accessToken, adapter.getItem(position).getId());
                    observable.compose(composeFunction)
                            .subscribe(new BaseObserver<String>(MySubscibeCourseActivity.this, pd) {
                                @Override
                                public void onHandleSuccess(String result) {
                                    ToastUtils.showLong(result);
                                    onRefresh();
                                    RxBus.get().post("sub_refresh");
                                    // The dialog is closed here only after the unsubscribe
                                    // succeeds.
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        CourseSearchActivity.startAc(MySubscibeCourseActivity.this);
    }
}
