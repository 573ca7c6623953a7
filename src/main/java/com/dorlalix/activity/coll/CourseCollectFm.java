/*
 * Shows the course favourites tab: a pull-to-refresh list loaded page by page from the favourites
 * search endpoint, using type "1" and the host activity's search text. A refresh or page-1 load
 * clears the list and resets paging. Load-more requests the next page until the reported total is
 * reached. An empty first page either swaps in an empty-state view or, when a search term was
 * typed, shows a toast. Tapping a row opens that course's detail screen.
 */
package com.dorlalix.activity.coll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlalix.R;
import com.dorlalix.activity.course.CourseDetailAct;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.adapter.coll.CourseCollListAdapter;
import com.dorlalix.entity.CollEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CollModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程收藏
 */
public class CourseCollectFm extends NetworkBaseFragment {


    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.homeBtn)
    TextView homeBtn;

    Unbinder unbinder;

    private int currentPage = 1;
    private boolean hadMoreFlg = true;
    private CourseCollListAdapter collListAdapter;
    /**
     * Host activity, set in onAttach; the fragment reads its search box and finishes it, so it
     * must be hosted by CollListActivity.
     */
    CollListActivity activity;

    /**
     * Sends the home broadcast action, then closes the favourites screen.
     */
    @OnClick({R.id.homeBtn})
    public void home() {
        Intent intent = new Intent("com.dorlalix.main.ACTION_HOME");
        getActivity().sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        this.activity = (CollListActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initAdapter must run before loadData, because loadData clears the adapter when loading
        // page 1.
        initAdapter();
        loadData(1);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static NetworkBaseFragment createFragment() {
        return new CourseCollectFm();
    }


    @BindView(R.id.noCollParentView)
    LinearLayout noCollParentView;

    /**
     * Page 1 resets the counter and clears the rows, while later pages append. When hadMoreFlg is
     * false, no request is made and only the loading indicator is stopped.
     */
    private void loadData(int page) {

        if (page == 1) {
            currentPage = 1;
            setLoadingFlag(true);
            collListAdapter.clear();
        } else {
            setLoadingFlag(false);
        }

        if (hadMoreFlg) {

            Map<String, String> parameters = new HashMap<>();
            parameters.put("search", activity.searchView.getText().toString());
            parameters.put("page", "" + page);
            parameters.put("type", "1");
            parameters.put("token", accessToken);
            observable = RetrofitFactory.getInstance().getCollListBySearch(parameters);
            observable.compose(composeFunction).subscribe(new BaseObserver<CollModel>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(CollModel courseListModel) {
                    collListAdapter.addCollList(courseListModel.getList());
                    recyclerView.refreshComplete();
                    // Compared against currentPage when the reply arrives. Example with 2 total
                    // pages: after page 1, 2 <= 1 is false; after load-more sets currentPage to 2,
                    // 2 <= 2 ends paging. The next load-more raises it to 3 but sends no request.
                    if (courseListModel.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }

                    // An empty first page with no search text means there are no favourites at
                    // all. The search box and the list are then hidden in favour of the
                    // empty-state view; the box belongs to the activity, so it disappears for
                    // every tab. With search text, only a toast is shown.
                    if (currentPage == 1 && (courseListModel.getList() == null || courseListModel.getList().size() <= 0)) {
                        if (StringUtils.isEmpty(activity.searchView.getText().toString())) {

                            activity.searchView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            noCollParentView.setVisibility(View.VISIBLE);

                        } else {
                            ToastUtils.showLong("暂无信息");
                        }
                    }
                }
            });
        } else {
            recyclerView.refreshComplete();
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        collListAdapter = new CourseCollListAdapter(getActivity());

        collListAdapter.setOnItemClickListener(new CourseCollListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CollEntity item = collListAdapter.getColl(position);
                if (item == null)
                    return;

                CourseDetailAct.startAc(getActivity(), item.getDataId());

            }
        });

        recyclerView.setAdapter(collListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-enables paging before reloading page 1.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // currentPage is raised before the call even when no more pages exist.
                currentPage++;
                loadData(currentPage);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        hadMoreFlg = true;
        if (collListAdapter != null) {
            collListAdapter.setSearch(activity.searchView.getText().toString());
        }
        loadData(1);
    }
}
