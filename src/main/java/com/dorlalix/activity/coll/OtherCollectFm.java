/*
 * Shows the tab for favourites other than courses and posts: the same paged, searchable list as
 * the course tab, requested with type "0" and shown through CollListAdapter. A page-1 load clears
 * the list and resets paging. Load-more fetches further pages until the server's total is reached.
 * An empty first page shows the empty-state view or a toast, depending on whether search text was
 * entered. Tapping a row picks a destination from its model id, opening a detail screen for most
 * ids; for music, it asks the host activity to fetch and play the track.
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
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.activity.cases.CaseDetailActivity;
import com.dorlalix.activity.disease.DiseaseDetailActivity;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.activity.habit.HabitDetailActivity;
import com.dorlalix.activity.notice.NoticeDetailActivity;
import com.dorlalix.activity.problem.ProblemDetailActivity;
import com.dorlalix.activity.product.ProductDetailActivity;
import com.dorlalix.activity.sense.SenseDetailActivity;
import com.dorlalix.activity.videocenter.VideoCenterDetailActivity;
import com.dorlalix.adapter.coll.CollListAdapter;
import com.dorlalix.entity.CollEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CollModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class OtherCollectFm extends NetworkBaseFragment {


    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.homeBtn)
    TextView homeBtn;

    Unbinder unbinder;

    private int currentPage = 1;
    private boolean hadMoreFlg = true;
    private CollListAdapter collListAdapter;
    /**
     * Host activity, set in onAttach and used for its search box, finish() and getMusicData, so
     * this fragment works only inside CollListActivity.
     */
    CollListActivity activity;

    /**
     * Broadcasts the home action, then closes the favourites screen.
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
        // Throws ClassCastException when attached to any other activity.
        this.activity = (CollListActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Adapter first, since loadData(1) calls clear() on it.
        initAdapter();
        loadData(1);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static NetworkBaseFragment createFragment() {
        return new OtherCollectFm();
    }

    @BindView(R.id.noCollParentView)
    LinearLayout noCollParentView;

    /**
     * Same paging rules as the course tab: page 1 resets currentPage and clears the rows, and
     * other pages append. Once hadMoreFlg is false, the call only stops the loading indicator.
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
            // Type "0" selects this tab's list on the same endpoint the course tab queries with
            // type "1".
            parameters.put("type", "0");
            parameters.put("token", accessToken);
            observable = RetrofitFactory.getInstance().getCollListBySearch(parameters);
            observable.compose(composeFunction).subscribe(new BaseObserver<CollModel>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(CollModel courseListModel) {
                    collListAdapter.addCollList(courseListModel.getList());
                    recyclerView.refreshComplete();
                    // Uses currentPage as it stands when the reply arrives. For example, with
                    // totalPages 3, paging stops after the reply for page 3, and a further
                    // load-more raises currentPage to 4 without sending a request.
                    if (courseListModel.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }

                    // No rows on page 1 with an empty search box means no favourites at all. The
                    // activity's search box, shared by all tabs, and the list then give way to the
                    // empty-state view; with search text, only a toast appears.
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
        collListAdapter = new CollListAdapter(getActivity());

        collListAdapter.setOnItemClickListener(new CollListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on a position with no entry get null back and are ignored.
                CollEntity item = collListAdapter.getColl(position);
                if (item == null)
                    return;
                //1病症详情 2穴位详情 3议案详情 4告示详情 5视频详情 6感觉详情 7疑问详情 8轻音乐 9习惯详情 10营养品详情
                switch (item.getModelId()) {
                    case 1:
                        //病症详情
                        DiseaseDetailActivity.startAc(getActivity(), item.getDataId(), getString(R.string.disease_detail));
                        break;
                    case 2:
                        //穴位详情
                        AcupointDetailActivity.startAc(getActivity(), item.getDataId());
                        break;
                    case 3:
                        //议案详情
                        CaseDetailActivity.startAc(getActivity(), item.getDataId());
                        break;
                    case 4:
                        //告示详情
                        NoticeDetailActivity.startAc(getActivity(), item.getDataId(), getString(R.string.notice_detail));
                        break;
                    case 5:
                        //视频详情
                        VideoCenterDetailActivity.startAc(getActivity(), item.getDataId());
                        break;
                    case 6:
                        //感觉详情
                        SenseDetailActivity.startAc(getActivity(), item.getDataId(), getString(R.string.sense_detail));
                        break;
                    case 7:
                        //疑问详情
                        ProblemDetailActivity.startAc(getActivity(), item.getDataId(), getString(R.string.problem_detail));
                        break;
                    case 8:
                        //轻音乐
                        activity.getMusicData(item.getDataId());
                        break;
                    case 9:
                        //习惯详情
                        HabitDetailActivity.startAc(getActivity(), item.getDataId(), getString(R.string.habit_detail));
                        break;
                    case 10:
                        //营养品详情
                        ProductDetailActivity.startAc(getActivity(), item.getDataId());
                        break;
                }
            }
        });
        recyclerView.setAdapter(collListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-enables paging, then reloads from page 1.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // Incremented before loading, so after the last page, currentPage keeps growing
                // with each load-more while no request is sent.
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
        // Entry point for the activity's search action: paging is re-enabled, the adapter gets the
        // new search text, and the list reloads from page 1.
        super.onRefresh();
        hadMoreFlg = true;
        if (collListAdapter != null) {
            collListAdapter.setSearch(activity.searchView.getText().toString());
        }
        loadData(1);
    }
}
