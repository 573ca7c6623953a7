/*
 * Shows a paged, searchable list of collected items inside CollListActivity, sending that
 * activity's searchView text with every request. loadData(1) clears the adapter and fetches the
 * first page. Pull-to-refresh resets hadMoreFlg and reloads page 1, and load-more fetches the next
 * page until the response's total page count is reached. Tapping an item opens a screen chosen by
 * its model id. An empty first page with no search text replaces the list with a view holding a
 * home button.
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

public class BbsCollectFm extends NetworkBaseFragment {


    /**
     * Set in onAttach by casting the context, so attaching this fragment to anything other than a
     * CollListActivity throws ClassCastException.
     */
    CollListActivity activity;
    Unbinder unbinder;

    private CollListAdapter collListAdapter;
    /**
     * currentPage is the last page requested. hadMoreFlg turns false once a response shows no
     * pages beyond it, and only the two refresh paths set it back to true.
     */
    private int currentPage = 1;
    private boolean hadMoreFlg = true;


    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.homeBtn)
    TextView homeBtn;
    @BindView(R.id.noCollParentView)
    LinearLayout noCollParentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CollListActivity)context;
    }

    /**
     * Broadcasts the main home action, then finishes the host activity.
     */
    @OnClick(R.id.homeBtn)
    public void home() {
        Intent intent = new Intent("com.dorlalix.main.ACTION_HOME");
        getActivity().sendBroadcast(intent);
        activity.finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        // initAdapter needs the bound recyclerView, and loadData(1) clears collListAdapter, so the
        // order must be bind, then initAdapter, then loadData.
        unbinder = ButterKnife.bind(this, view);

        initAdapter();
        loadData(1);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static NetworkBaseFragment createFragment() {
        return new BbsCollectFm();
    }

    /**
     * Page 1 resets currentPage, sets the loading flag true and clears the rows before fetching;
     * later pages keep existing rows and pass false. When hadMoreFlg is false, no request is sent,
     * but refreshComplete still ends the XRecyclerView's refresh or load-more indicator.
     */
    private void loadData(final int curPage) {
        if (curPage == 1) {
            currentPage = 1;
            setLoadingFlag(true);
            collListAdapter.clear();
        } else {
            setLoadingFlag(false);
        }
        if (hadMoreFlg) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("search", activity.searchView.getText().toString());
            // All parameters are strings, so the page number is turned into text by concatenation.
            params.put("page", "" + curPage);
            params.put("token", accessToken);
            observable = RetrofitFactory.getInstance().getBbsCollListBySearch(params);
            observable.compose(composeFunction).subscribe(new BaseObserver<CollModel>(BbsCollectFm.this.getActivity(),pd) {
                @Override
                public void onHandleSuccess(CollModel collModel) {
                    // Rows are appended, so a page-1 result fills the list that was just cleared.
                    // Example: with totalPages 3, loading page 3 sets hadMoreFlg false, and the
                    // next load-more only calls refreshComplete.
                    collListAdapter.addCollList(collModel.getList());
                    recyclerView.refreshComplete();
                    if (collModel.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }
                    // Empty handling applies only to the first page. With no search text, the
                    // search field and list are hidden and noCollParentView is shown. With search
                    // text, the list stays and a long toast is shown.
                    if (currentPage == 1) {
                        if (collModel.getList() == null || collModel.getList().size() <= 0) {
                            if(StringUtils.isEmpty(activity.searchView.getText().toString())){
                                activity.searchView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                noCollParentView.setVisibility(View.VISIBLE);
                            }
                            else {
                                ToastUtils.showLong("暂无信息");
                            }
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
                CollEntity entity = collListAdapter.getColl(position);
                if (entity == null) {
                    return;
                }
                // Ids 1 to 10 each have a case; any other id matches none, and the tap does
                // nothing. Id 8 opens no screen here and instead asks the host activity to fetch
                // music data for the item.
                switch (entity.getModelId()) {
                    case 1://疾病
                        DiseaseDetailActivity.startAc(getActivity(), entity.getDataId(), getString(R.string.disease_detail));
                        break;
                    case 2://穴位
                        AcupointDetailActivity.startAc(getActivity(), entity.getDataId());
                        break;
                    case 3://案例
                        CaseDetailActivity.startAc(getActivity(), entity.getDataId());
                        break;
                    case 4://科普
                        NoticeDetailActivity.startAc(getActivity(), entity.getDataId(), getString(R.string.notice_detail));
                        break;
                    case 5://视频
                        VideoCenterDetailActivity.startAc(getActivity(), entity.getDataId());
                        break;
                    case 6://感知
                        SenseDetailActivity.startAc(getActivity(), entity.getDataId(), getString(R.string.sense_detail));
                        break;
                    case 7://问题
                        ProblemDetailActivity.startAc(getActivity(), entity.getDataId(), getString(R.string.problem_detail));
                        break;
                    case 8://音乐
                        activity.getMusicData(entity.getDataId());
                        break;
                    case 9://习惯
                        HabitDetailActivity.startAc(getActivity(), entity.getDataId(), getString(R.string.habit_detail));
                        break;
                    case 10://产品
                        ProductDetailActivity.startAc(getActivity(), entity.getDataId());
                        break;

                }
            }
        });
        recyclerView.setAdapter(collListAdapter);
        // Refresh resets hadMoreFlg before reloading, otherwise a list that had reached its last
        // page could never fetch again. Load-more increments currentPage first, so loadData
        // receives the next page number.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                currentPage = currentPage + 1;
                loadData(currentPage);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the home button listener. collListAdapter and the
        // paging fields stay in the fragment until onCreateView runs again.
        unbinder.unbind();
    }

    /**
     * Besides resetting hadMoreFlg like pull-to-refresh, this path passes the current search text
     * to the adapter. collListAdapter is null until initAdapter has run in onCreateView, hence the
     * check.
     */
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
