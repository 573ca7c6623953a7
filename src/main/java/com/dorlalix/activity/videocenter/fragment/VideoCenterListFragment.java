/*
 * Loads one video category into an XRecyclerView page by page. createFragment stores ptype and
 * type as arguments; onCreateView reads them, sets up the adapter and requests page 1.
 * Pull-to-refresh resets the paging state and reloads page 1, while load-more raises currentPage
 * and asks for that page. Each response is appended, and once the total page count is reached
 * hadMoreFlg stops requests until the next refresh.
 */
package com.dorlalix.activity.videocenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlalix.R;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.activity.videocenter.VideoCenterDetailActivity;
import com.dorlalix.adapter.DividerGridItemDecoration;
import com.dorlalix.adapter.videocenter.VideoCenterAdapter;
import com.dorlalix.entity.VideoCenterEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.VideoCenterModel;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频中心-列表页: the videos of one ptype (1 产品视频, 2 课程视频, 3 品牌视频) and type (0 all),
 * page by page; a tap opens the video.
 */
public class VideoCenterListFragment extends NetworkBaseFragment {

    private XRecyclerView recyclerView;
    private VideoCenterAdapter videoCenterAdapter;
    private int ptype;
    private int type;
    /**
     * Page last requested; the response handler compares this field, not the pageNo given to
     * loadData, with the total page count.
     */
    private int currentPage = 1;
    /**
     * Turns false once the last page has arrived; onRefresh sets it true again.
     */
    private boolean hadMoreFlg = true;

    public static Fragment createFragment(int ptype, int type) {
        VideoCenterListFragment fragment = new VideoCenterListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ptype", ptype);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videocenter_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The arguments are read without a check, so the fragment must be made through
        // createFragment.
        ptype = getArguments().getInt("ptype");
        type = getArguments().getInt("type");
        initAdapter();
        // initAdapter must run first, because loadData(1) clears videoCenterAdapter.
        loadData(1);
        return view;
    }

    private void loadData(int pageNo) {
        // Page 1 empties the list before requesting, so a refresh replaces the rows instead of
        // appending to them.
        if (pageNo == 1) {
            setLoadingFlag(true);
            videoCenterAdapter.clear();
        } else setLoadingFlag(false);
        if (hadMoreFlg) {
            Map<String, String> maps = new HashMap<>();
            maps.put("page", pageNo + "");
            maps.put("ptype", ptype + "");
            maps.put("type", type + "");
            maps.put("token", accessToken);
            observable = RetrofitFactory.getInstance().getVideoList(maps);
            observable.compose(composeFunction).subscribe(new BaseObserver<VideoCenterModel>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(VideoCenterModel model) {
                    videoCenterAdapter.addVideoCenterList(model.getList());
                    recyclerView.refreshComplete();
                    // With 3 total pages, pages 1 and 2 keep the flag and currentPage 3 clears it.
                    // A further load-more then only raises currentPage to 4 and ends the
                    // indicator.
                    if (model.getPage().getTotalPages() <= currentPage) {
                        hadMoreFlg = false;
                    }
                    // The empty-list toast appears only for the first page.
                    if (currentPage == 1 && (model.getList() == null || model.getList().size() <= 0)) {
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            // Ends the refresh or load-more indicator even though no request is made.
            recyclerView.refreshComplete();
        }
    }

    private void initAdapter() {
        videoCenterAdapter = new VideoCenterAdapter(getActivity());
        videoCenterAdapter.setOnItemClickListener(new VideoCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                VideoCenterEntity videoCenterEntity = videoCenterAdapter.getVideoCenter(position);
                VideoCenterDetailActivity.startAc(getActivity(), videoCenterEntity.getId());
            }
        });
        recyclerView.setAdapter(videoCenterAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                hadMoreFlg = true;
                currentPage = 1;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(++currentPage);
            }
        });
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
    }
}
