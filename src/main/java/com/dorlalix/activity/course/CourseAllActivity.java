/*
 * Shows a paged list of courses below a header strip of recommended courses, both driven by
 * CourseListAdapter, and lets the user open a course or subscribe to it. onCreate reads an
 * optional typeId and title from the intent, chooses the share URL, binds views, builds both
 * adapters and loads page 1. loadData sends the token and page, plus type and search when a typeId
 * is present. Page 1 replaces the lists, while later pages append and update hadMoreFlg.
 * Pull-to-refresh resets to page 1, load-more advances the page, and a successful subscription
 * refreshes the list and posts "sub_refresh" on RxBus.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.dorlalix.model.CourseListModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程首页
 */
@Deprecated
public class CourseAllActivity extends DetailActivity implements XRecyclerView.LoadingListener, CourseListAdapter.OnItemClickListener, OnSubscribeClickListener {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    CourseListAdapter adapter;
    CourseListAdapter headAdapter;
    /**
     * Page number sent to the server, starting at 1. The value 1 also selects replacing over
     * appending, and refreshComplete over loadMoreComplete.
     */
    private int currentPage = 1;
    /**
     * Set to false once the server's total page count is reached. While it is false, loadData
     * builds the request but does not subscribe to it.
     */
    private boolean hadMoreFlg = true;
    private View headerView;
    /**
     * Null when the screen is started through the no-argument startAc, in which case neither
     * typeId nor search is sent.
     */
    String typeId;
    RecyclerView headRecyclerView;
    String search = "";

    public static void startAc(Context context) {
        Intent intent = new Intent(context, CourseAllActivity.class);
        context.startActivity(intent);
    }


    /**
     * Passing a typeId narrows the list to that type, and name becomes the toolbar title.
     */
    public static void startAc(Context context, String typeId, String name) {
        Intent intent = new Intent(context, CourseAllActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getIntent().getStringExtra("typeId");
        setToolBarTitle(getIntent().getStringExtra("name"));
        if (!TextUtils.isEmpty(typeId)) {
            setShareUrl(ConstansUrl.getAllCourseToTypeShare(typeId), null, 11);
        } else {
            setShareUrl(ConstansUrl.getCourseAllShare(), null, 11);
        }

        ButterKnife.bind(this);
        initAdapter();
        loadData();
    }

    @Override
    public void onItemClick(View view, int section, int position) {
        // Section 1 means the tap came from the header's recommended list; any other value means
        // the main list. The adapters were built with sections 1 and 0 to match.
        CourseDetailAct.startAc(this, section == 1 ? headAdapter.getItem(position).getId() :
                adapter.getItem(position).getId());

    }

    /**
     * This override does nothing, so anything DetailActivity triggers through doColl has no effect
     * on this screen.
     */
    @Override
    public void doColl() {

    }

    @Override
    public String getShareTitle() {
        return getResources().getString(R.string.course_all);
    }

    @Override
    public int getShareModel() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_all;
    }


    public void initAdapter() {
        adapter = new CourseListAdapter(this, 0);
        recyclerView.setAdapter(adapter);

        // The header layout holds its own RecyclerView for recommended courses and is added as an
        // XRecyclerView header, so it scrolls above the main list.
        headerView = LayoutInflater.from(this).inflate(R.layout.course_head, null);
        headRecyclerView = headerView.findViewById(R.id.recyclerView);
        headAdapter = new CourseListAdapter(this, 1);
        headRecyclerView.setAdapter(headAdapter);
        recyclerView.addHeaderView(headerView);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.addItemDecoration(new SpaceItemDecoration(LinearLayoutManager.VERTICAL));
        recyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        headAdapter.setOnItemClickListener(this);
        adapter.setOnSubscribeClickListener(this);
        headAdapter.setOnSubscribeClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting hadMoreFlg matters here: once the last page had been reached, a refresh would
        // otherwise send no request.
        currentPage = 1;
        hadMoreFlg = true;
        loadData();
    }

    public void loadData() {
        setLoadingFlag(currentPage == 1 ? true : false);
        Map<String, Object> map = new HashMap<>();
        map.put("token", accessToken);
        map.put("page", currentPage);
        if (!TextUtils.isEmpty(typeId)) {
            map.put("typeId", typeId);
            map.put("search", search);
        }

        observable = RetrofitFactory.getInstance().courseList(map);
        // When hadMoreFlg is false, nothing is subscribed, so onComplete does not run and
        // loadMoreComplete is not called for that attempt, even though onLoadMore has already
        // incremented currentPage.
        if (hadMoreFlg) {
            observable.compose(composeFunction).subscribe(new BaseObserver<CourseListModel>(CourseAllActivity.this, pd) {
                @Override
                public void onHandleSuccess(CourseListModel model) {
                    // On page 1 the header is replaced only when the recommended list is
                    // non-empty, otherwise the old header stays; an empty main list shows a toast
                    // instead of refreshing.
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
                        // Example: with 3 total pages, loading page 2 gives 3 > 2, which is true;
                        // loading page 3 gives false, so later load-more calls send nothing.
                        hadMoreFlg = model.getPage().getTotalPages() > currentPage;
                        if (model.getList() != null) {
                            adapter.addList(model.getList());
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // On normal completion, page 1 ends the pull-to-refresh animation, and any
                    // other page ends the load-more footer.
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
        currentPage++;
        loadData();
    }

    @Override
    public void onSubscribeClick(View view, int section, int position) {
        //课程订阅
        if (StringUtils.isEmpty(accessToken)) {
            ToastUtils.showLong("请先登录再操作");
            LoginActivity.startAc(this);
        } else {
            // id stays null if there is no item at the position, and the subscribe request is
            // still sent with it.
            String id = null;
            if (section == 1) {
                if (headAdapter.getItem(position) != null)
                    id = headAdapter.getItem(position).getId();
            } else {
                if (adapter.getItem(position) != null)
                    id = adapter.getItem(position).getId();
            }
            observable = RetrofitFactory.getInstance().courseSubscribe(accessToken, id);
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(CourseAllActivity.this, pd) {
                @Override
                public void onHandleSuccess(String model) {
                    ToastUtils.showLong(model);
                    // Reloading from page 1 picks up the new subscription state in the list, and
                    // the "sub_refresh" event lets other RxBus subscribers react as well.
                    CourseAllActivity.this.onRefresh();
                    RxBus.get().post("sub_refresh");
                }
            });
        }
    }
}
