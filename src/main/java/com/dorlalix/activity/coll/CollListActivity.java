/*
 * Hosts three swipeable tabs of saved items, each a fragment that loads its own list, plus a
 * search box whose search key makes the visible tab reload. It also ties the screen to the music
 * player service: on create it either starts the service and binds it a second later, or reuses
 * the one kept on the application object. It then receives player events and forwards them to a
 * play panel fragment. Tabs can call getMusicData to fetch a track, queue it, play it and slide
 * the panel up. While the panel is up, Back hides it and pauses playback instead of leaving.
 */
package com.dorlalix.activity.coll;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.activity.music.fragment.PlayFragment;
import com.dorlalix.entity.MusicEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.MusicDetailModel;
import com.dorlalix.service.OnPlayerEventListener;
import com.dorlalix.service.PlayService;
import com.viewpagerindicator.TabPageIndicator;

public class CollListActivity extends NetworkBaseActivity implements OnPlayerEventListener {

    @BindView(R.id.indicator)
    TabPageIndicator indicator;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.searchView)
    EditText searchView;

    /**
     * Built after the search listener is set, so the listener checks it for null before use.
     */
    TabAdapter mAdapter;

    private PlayFragment mPlayFragment;
    /**
     * Tracks whether the panel is visible; showPlayingFragment returns early when true, and Back
     * uses it to choose between hiding the panel and leaving.
     */
    private boolean isPlayFragmentShow = false;
    /**
     * Set only when this activity binds the service itself, so onDestroy unbinds only in that
     * case.
     */
    private ServiceConnection mPlayServiceConnection;
    /**
     * Main-looper handler used to delay binding until the freshly started service has had time to
     * come up.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Tab titles; the array length is also the page count, and index i here matches position i in
     * getItem.
     */
    public String[] TITLES = {"课程收藏","帖子收藏","其他收藏"};

    public static void startAc(Context context) {
        Intent intent = new Intent(context, CollListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The service reference lives on the application object, so it outlasts this screen. When
        // it is still null, the service is started and bound one second later, and the listener is
        // registered in onServiceConnected rather than here.
        if (((AysApplication) getApplication()).getPlayService() == null) {
            startService();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindService();
                }
            }, 1000);
        } else {
            // An existing service is reused and only needs this activity registered as its event
            // listener; no binding is made, so nothing is unbound in onDestroy.
            getPlayService().setOnPlayEventListener(this);
        }

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves the event
                // unconsumed in every case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏键盘
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
                    }
                    if (mAdapter != null){
                        // 刷新当前已显示的页面
                        Fragment current = mAdapter.getFragments().get(viewPager.getCurrentItem());
                        if (current instanceof NetworkBaseFragment) {
                            ((NetworkBaseFragment) current).onRefresh();
                        }
                    }
                }
                return false;
            }
        });
        mAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        indicator.setViewPager(viewPager);

        // With three pages and a limit of three, no page is ever out of range, so after the first
        // layout all three fragments stay alive and stay in the adapter's map.
        viewPager.setOffscreenPageLimit(3);

    }

    /**
     * Pager adapter that, besides building each tab, records which fragment instance sits at each
     * position so the activity can reach it.
     */
    class TabAdapter extends FragmentPagerAdapter {

        /**
         * Position-to-fragment map, filled in instantiateItem and emptied in destroyItem, so it
         * only holds pages currently attached.
         */
        private SparseArray<Fragment> fragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArray<>(getCount());
        }

        @Override
        public NetworkBaseFragment getItem(int position) {
            NetworkBaseFragment fragment = null;
            if (position == 0) {
                fragment = CourseCollectFm.createFragment();
            } else if (position == 1) {
                fragment = BbsCollectFm.createFragment();
            } else {
                fragment = OtherCollectFm.createFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the fragment manager already holds, for example
            // after a configuration change, instead of calling getItem; the instance actually
            // returned is the one recorded.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        public SparseArray<Fragment> getFragments() {
            return fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

    }

    /**
     * 启动音乐服务
     */
    private void startService() {
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);
    }

    /**
     * 绑定音乐服务
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        // Stored so onDestroy can unbind it.
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The binder is cast to PlayService.PlayBinder, and the service is stored on the
            // application so later screens find it non-null in onCreate and skip starting it.
            PlayService playService = ((PlayService.PlayBinder) iBinder).getService();
            ((AysApplication) getApplication()).setPlayService(playService);
            getPlayService().setOnPlayEventListener(CollListActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    @Override
    public void onPublish(int progress) {
        if (mPlayFragment != null){
            mPlayFragment.onPublish(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mPlayFragment != null){
            mPlayFragment.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onChange(MusicEntity music) {
        if (mPlayFragment != null){
            mPlayFragment.onChange(music);
        }
    }

    @Override
    public void onPlayerPause() {
        if (mPlayFragment != null){
            mPlayFragment.onPlayerPause();
        }
    }

    @Override
    public void onPlayerResume() {
        if (mPlayFragment != null){
            mPlayFragment.onPlayerResume();
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    /**
     * 获得音乐播放数据
     */
    public void getMusicData(String dataId) {
        // Fetches the track details for dataId with the current access token. On success with a
        // non-null object, the collected state is copied onto the entity before it is queued.
        observable = RetrofitFactory.getInstance().getMusicDetail (dataId,accessToken);
        setLoadingFlag(false);
        observable.compose(composeFunction).subscribe(new BaseObserver<MusicDetailModel>(this,pd) {
            @Override
            public void onHandleSuccess(MusicDetailModel model) {
                if (model.getObj() != null) {
                    MusicEntity musicEntity = model.getObj();
                    musicEntity.setCollect(model.isCollect());
                    //播放音乐
                    PlayService playService = getPlayService();
                    // If no service is available yet, for example while it is still binding after
                    // a fresh start, nothing is queued or played and the panel stays hidden.
                    if (playService != null) {
                        //音乐添加播放列表
                        playService.addMusic(musicEntity);
                        //设置当前播放音乐资料ID
                        playService.setCurrentPlayMusicId(musicEntity.getId());
                        //开始播放音乐
                        playService.play(musicEntity);
                        //显示播放窗口
                        showPlayingFragment();
                    }
                }
            }
        });
    }

    /**
     * The first call creates the panel and places it in the window's content container; later
     * calls only unhide that same instance. Only an enter animation is set here.
     */
    private void showPlayingFragment() {
        if (isPlayFragmentShow) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_up, 0);
        if (mPlayFragment == null) {
            mPlayFragment = new PlayFragment();
            // Replacing into android.R.id.content lays the panel over the activity's whole content
            // area.
            transaction.replace(android.R.id.content, mPlayFragment);
        } else {
            transaction.show(mPlayFragment);
        }
        // commitAllowingStateLoss lets the change go through even when the network reply arrives
        // after the activity has saved its state; the change is then not part of that saved state.
        transaction.commitAllowingStateLoss();
        isPlayFragmentShow = true;
    }

    /**
     * Hides rather than removes the panel, so the next showPlayingFragment reuses the same
     * PlayFragment and its state.
     */
    private void hidePlayingFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.fragment_slide_down);
        transaction.hide(mPlayFragment);
        transaction.commitAllowingStateLoss();
        isPlayFragmentShow = false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and pauses playback; it leaves the screen only when no
        // panel is visible.
        if (mPlayFragment != null && isPlayFragmentShow) {
            hidePlayingFragment();
            PlayService playService = getPlayService();
            if (playService != null) {
                playService.pause();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
        }
        super.onDestroy();
    }

}
