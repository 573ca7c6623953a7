/*
 * Shows a paged, pull-to-refresh list of music entries for one category fetched from the server,
 * with an optional header describing the selected type when type is positive. onCreateView reads
 * the arguments, builds the header and adapter, then requests page 1. Refresh reloads page 1, and
 * load-more advances currentPage and requests the next page until hadMoreFlg is cleared. Taps hand
 * the adapter's current list and the chosen entry to the hosting MusicListActivity for playback.
 * Taps on the collect view toggle the favorite state on the server and redraw the list.
 */
package com.dorlalix.activity.music.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlalix.R;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.activity.music.MusicListActivity;
import com.dorlalix.adapter.DividerItemDecoration;
import com.dorlalix.adapter.music.MusicListAdapter;
import com.dorlalix.entity.MusicEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.MusicModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by MusicListActivity, because both click listeners cast getActivity() to it.
 */
public class MusicListFragment extends NetworkBaseFragment {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * Positive values select one row of the header arrays through index type - 1, so 1 maps to
     * index 0; zero or less means no header.
     */
    private int type; // 五行种类
    private String musicTypeId;
    /**
     * Parallel arrays, filled only when type is positive; the same index in each describes one
     * type.
     */
    private String[] typeNameArr;
    private String[] typeDescArr;
    private String[] typeTimeArr;
    private int[] iconResArr;
    private MusicListAdapter musicListAdapter;
    /**
     * Cleared when the server reports no pages beyond currentPage, and set again only by
     * onRefresh; while false, loadData sends no request and only ends the loading animation.
     */
    private boolean hadMoreFlg = true;
    /**
     * Advanced by onLoadMore and reset by loading page 1. The response handler compares totalPages
     * against this field, not against loadData's argument.
     */
    private int currentPage = 1;
    private View headerView;

    /**
     * The values go into the arguments Bundle, which the fragment keeps across recreation;
     * onCreateView reads them back under the same keys.
     */
    public static Fragment createFragment(String musicTypeId, int type) {
        MusicListFragment musicListFragment = new MusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("musicTypeId", musicTypeId);
        musicListFragment.setArguments(bundle);
        return musicListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        musicTypeId = getArguments().getString("musicTypeId");
        type = getArguments().getInt("type");
        // initData must run before initHeader, because the header reads the arrays initData fills.
        if (type > 0) {
            initData();
            initHeader();
        }
        // The adapter must exist before loadData(1), which calls musicListAdapter.clear().
        initAdapter();
        loadData(1);
        return view;
    }

    /**
     * The parameter shadows the field. Only page 1 resets the field, sets the loading flag and
     * empties the adapter. The request map holds uuid, type, page and token.
     */
    private void loadData(int currentPage) {
        // Clearing on page 1 makes a refresh replace the list instead of appending to it.
        if (currentPage == 1) {
            this.currentPage = 1;
            setLoadingFlag(true);
            musicListAdapter.clear();
        }
        if (hadMoreFlg) {
            Map<String, String> param = new HashMap<>();
            param.put("uuid", musicTypeId);
            param.put("type", "" + type);
            param.put("page", "" + currentPage);
            param.put("token", accessToken);
            // The request is stored in the inherited observable field and sent through the base
            // class's composeFunction and progress dialog pd.
            observable = RetrofitFactory.getInstance().getMusicList(param);
            observable.compose(composeFunction).subscribe(new BaseObserver<MusicModel>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(MusicModel musicModel) {
                    // Appends, so page 1 starts from the list emptied above and later pages extend
                    // it.
                    musicListAdapter.addMusicList(musicModel.getList());
                    // The response arrives asynchronously, so the bound view may already have been
                    // released.
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                    }
                    // Example: totalPages 3 and currentPage 3 clear the flag; the next onLoadMore
                    // raises currentPage to 4, but loadData then skips the request and only calls
                    // refreshComplete.
                    if (musicModel.getPage().getTotalPages() <= MusicListFragment.this.currentPage) {
                        hadMoreFlg = false;
                    }
                    // Only an empty first page shows the toast; an empty later page adds nothing
                    // silently.
                    if (MusicListFragment.this.currentPage == 1 && (musicModel.getList() == null || musicModel.getList().size() <= 0)) { // 没有数据
                        ToastUtils.showLong("暂无信息");
                    }
                }
            });
        } else {
            // Ends the refresh or load-more animation even though nothing was requested, so the
            // indicator does not keep spinning.
            recyclerView.refreshComplete();
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        musicListAdapter = new MusicListAdapter(getActivity());
        musicListAdapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null entry means the click is ignored.
                MusicEntity entity = musicListAdapter.getMusic(position);
                if (entity == null) {
                    return;
                }
                if (view.getId() == R.id.collView) { // 收藏 or 取消收藏
                    collOper(entity);
                    return;
                }
                // 播放音频
                MusicListActivity musicListActivity = (MusicListActivity) getActivity();
                // The whole current list and the type go to the activity before the chosen entry,
                // so playback has the list as context; this path always passes 1 as the play
                // state.
                List<MusicEntity> musicList = musicListAdapter.getMusicList();
                if (musicList != null && musicList.size() > 0) {
                    musicListActivity.updateMusicList(musicList, type);
                }
                musicListActivity.updateMusic(entity, 1);
            }
        });
        musicListAdapter.setPlayClickListener(new MusicListAdapter.PlayClickListener() {
            @Override
            public void onItemClick(View view, int position, int playState) {
                // Unlike the item click, there is no null check on the entry; the play state comes
                // from the adapter.
                MusicEntity entity = musicListAdapter.getMusic(position);
                // 播放音频
                MusicListActivity musicListActivity = (MusicListActivity) getActivity();
                List<MusicEntity> musicList = musicListAdapter.getMusicList();
                if (musicList != null && musicList.size() > 0) {
                    musicListActivity.updateMusicList(musicList, type);
                }
                musicListActivity.updateMusic(entity, playState);
            }
        });
        recyclerView.setAdapter(musicListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // loadData(1) does not reset hadMoreFlg itself, so without this line a list that
                // reached its last page could never be refreshed.
                hadMoreFlg = true;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                // The field is raised before the call, and the response handler compares
                // totalPages against this raised value.
                currentPage++;
                loadData(currentPage);
            }
        });
        // XRecyclerView 加载动画样式
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
    }

    // 数据初始化
    private void initData() {
        iconResArr = new int[]{R.mipmap.wx_mu, R.mipmap.wx_huo, R.mipmap.wx_tu, R.mipmap.wx_jin, R.mipmap.wx_shui};
        typeNameArr = getResources().getStringArray(R.array.wxTypeNameArr);
        typeDescArr = getResources().getStringArray(R.array.wxTypeDescArr);
        typeTimeArr = getResources().getStringArray(R.array.wxTypeTimeArr);
    }

    // 头部
    private void initHeader() {
        // Inflated without a parent, then attached as the list header, so it scrolls with the
        // items.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.wuxing_type, null);
        ((ImageView) headerView.findViewById(R.id.typeIconView)).setImageResource(iconResArr[type - 1]);
        ((TextView) headerView.findViewById(R.id.typeNameView)).setText(typeNameArr[type - 1]);
        ((TextView) headerView.findViewById(R.id.typeDescView)).setText(typeDescArr[type - 1]);
        ((TextView) headerView.findViewById(R.id.typeTimeView)).setText(typeTimeArr[type - 1]);
        recyclerView.addHeaderView(headerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved; if the list object cannot be cast to Serializable, the
        // exception is caught and the state is saved without it.
        if (musicListAdapter.getMusicList() != null && musicListAdapter.getMusicList().size() > 0) {
            try {
                outState.putSerializable("musicList", (Serializable) musicListAdapter.getMusicList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收藏 or 取消收藏
     */
    public void collOper(final MusicEntity musicEntity) {
        // Without a token, the tap does nothing and no message is shown.
        if (StringUtils.isEmpty(accessToken)) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", accessToken);
        param.put("model", "8");
        param.put("uuid", musicEntity.getId());
        // The direction follows the entry's current flag, and the flag flips only in the success
        // callback, so a failed request leaves the entry unchanged.
        if (!musicEntity.isCollect()) { // 收藏
            MobclickAgent.onEvent(getActivity(), "MUSIC_COLLECT", param);
            pd.setMessage("收藏中");
            observable = RetrofitFactory.getInstance().coll(param);
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(String s) {
                    ToastUtils.showLong("收藏成功");
                    musicEntity.setCollect(true);
                    musicListAdapter.notifyDataSetChanged();
                }
            });
        } else {
            MobclickAgent.onEvent(getActivity(), "MUSIC_CANCEL_COLLECT", param);
            pd.setMessage("取消收藏中");
            observable = RetrofitFactory.getInstance().cancelColl(param);
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(String s) {
                    ToastUtils.showLong("取消收藏成功");
                    musicEntity.setCollect(false);
                    musicListAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
