/*
 * Plays the music of one category. The screen pages through one or five MusicListFragment lists
 * and keeps a bottom play bar. It relays player callbacks from PlayService to that bar, and to a
 * PlayFragment once one has been opened. The service is taken from AysApplication when present;
 * otherwise the activity waits one second, binds to it, stores it there and registers itself as
 * the play event listener. Fragments call updateMusicList, updateMusic and coll to hand over
 * playlists, start or toggle a track and send a collect request. The bar's buttons and seek bar
 * become calls on the service.
 */
package com.dorlalix.activity.music;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.music.fragment.MusicListFragment;
import com.dorlalix.activity.music.fragment.PlayFragment;
import com.dorlalix.entity.MusicEntity;
import com.dorlalix.service.OnPlayerEventListener;
import com.dorlalix.service.PlayService;
import com.dorlalix.utils.SystemUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListActivity extends NetworkBaseActivity implements OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    TabPageIndicator tabPageIndicator;
    @BindView(R.id.progressBar)
    SeekBar mProgressBar;
    @BindView(R.id.playView)
    ImageView playView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.durationView)
    TextView durationView;
    @BindView(R.id.fl_play_bar)
    View playParentView;

    /**
     * Set only in bindService; onDestroy unbinds it only once serviceConnectionBindFlg says it
     * connected.
     */
    private ServiceConnection mPlayServiceConnection;

    private String musicTypeId;

    private PlayFragment mPlayFragment;

    /**
     * True while the PlayFragment is shown. It stops showPlayingFragment from opening a second
     * transaction and tells onBackPressed to hide the fragment instead of leaving.
     */
    private boolean isPlayFragmentShow = false;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Type of the last playlist passed to updateMusicList. It stays -1 until the first call, so
     * any first type other than -1 is accepted.
     */
    private int type = -1;

    /**
     * Becomes true only in onServiceConnected.
     */
    private boolean serviceConnectionBindFlg = false;

    /**
     * The title becomes the toolbar title. musicTypeId picks the tab layout and is passed to every
     * list fragment.
     */
    public static void startAc(Context context, String title, String musicTypeId) {
        Intent intent = new Intent(context, MusicListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("musicTypeId", musicTypeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        // When checkServiceAlive returns false, the rest of setup is skipped: no title, no pager
        // adapter and no service binding.
        if (!checkServiceAlive()) {
            return;
        }
        musicTypeId = getIntent().getStringExtra("musicTypeId");
        setToolBarTitle(getIntent().getStringExtra("title"));
        // Only this one category id gets the five-tab pager, each tab a MusicListFragment with
        // index 1 to 5. Every other id gets a single fragment with index 0, and the tab strip is
        // hidden.
        if (musicTypeId.equals("4028803f5c54ce9f015c54cf1fb20000")) {
            TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
            // An offscreen limit of five keeps all five tab fragments alive once they are created.
            viewPager.setOffscreenPageLimit(5);
            viewPager.setAdapter(adapter);
            tabPageIndicator.setViewPager(viewPager);
        } else {
            OneTabAdapter adapter = new OneTabAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabPageIndicator.setViewPager(viewPager);
            tabPageIndicator.setVisibility(View.GONE);
        }

        PlayService playService = ((AysApplication) getApplication()).getPlayService();
        // With no service in the application yet, binding waits one second on the main looper, and
        // PlayServiceConnection then stores the service and registers the listener. Otherwise the
        // listener is registered now, and the bar is shown only if something is already playing.
        if (playService == null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindService();
                }
            }, 1000);
        } else {
            getPlayService().setOnPlayEventListener(this);
            if (playService.isPlaying()) {
                playParentView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startService() {
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);
    }

    @OnClick(R.id.fl_play_bar)
    public void playBarClick() {
        showPlayingFragment();
    }

    @OnClick(R.id.beforeView)
    public void before() {
        MobclickAgent.onEvent(this, "MUSIC_BEFORE");
        getPlayService().prev();
    }

    @OnClick(R.id.nextView)
    public void next() {
        MobclickAgent.onEvent(this, "MUSIC_AFTER");
        getPlayService().next();
    }

    /**
     * The logged event reflects the state before the toggle: MUSIC_PAUSE when it was playing,
     * MUSIC_PLAY otherwise.
     */
    @OnClick(R.id.playView)
    public void playOrPause() {
        PlayService playService = getPlayService();
        if (playService != null) {
            if (playService.isPlaying()) {
                MobclickAgent.onEvent(this, "MUSIC_PAUSE");
            } else {
                MobclickAgent.onEvent(this, "MUSIC_PLAY");
            }
            playService.playPause();
        }
    }

    @Override
    public void onPublish(int progress) {
        mProgressBar.setProgress(progress);
        if (mPlayFragment != null) {
            mPlayFragment.onPublish(progress);
        }
        timeView.setText(formatTime(progress));
    }

    @Override
    public void onChange(MusicEntity music) {
        onPlay(music);
        if (mPlayFragment != null) {
            mPlayFragment.onChange(music);
        }
    }

    @Override
    public void onPlayerPause() {
        playView.setImageResource(R.mipmap.play);
        if (mPlayFragment != null) {
            mPlayFragment.onPlayerPause();
        }
    }

    @Override
    public void onPlayerResume() {
        playView.setImageResource(R.mipmap.pause);
        if (mPlayFragment != null) {
            mPlayFragment.onPlayerResume();
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mPlayFragment != null) {
            mPlayFragment.onBufferingUpdate(percent);
        }
        if (percent > 0) {
            // Secondary progress is the buffered share of the bar's max. With max 240000 and
            // percent 25 it becomes 60000. A percent of 0 leaves the previous value in place.
            mProgressBar.setSecondaryProgress(mProgressBar.getMax() * percent / 100);
        }
    }

    /**
     * Resets the play bar for a new track. The button shows play only when the service is neither
     * playing nor preparing, and the time returns to the start string. The bar max comes from the
     * duration string via stringToTime, and that string is shown unchanged. Null music or no
     * service leaves the bar as it was.
     */
    private void onPlay(MusicEntity music) {
        if (music == null) {
            return;
        }
        if (getPlayService() == null) {
            return;
        }
        if (!getPlayService().isPlaying() && !getPlayService().isPreparing()) {
            playView.setImageResource(R.mipmap.play);
        } else {
            playView.setImageResource(R.mipmap.pause);
        }
        timeView.setText(R.string.play_time_start);
        mProgressBar.setMax((int) SystemUtils.stringToTime(music.getDuration()));
        mProgressBar.setProgress(0);
        durationView.setText(music.getDuration());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mProgressBar) {
            // Seeking happens only while the service is playing or paused; in any other state the
            // thumb goes back to 0.
            if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                int progress = seekBar.getProgress();
                getPlayService().seekTo(progress);
                timeView.setText(formatTime(progress));
            } else {
                seekBar.setProgress(0);
            }
        }
    }


    /**
     * Passes a new playlist to the service and shows the play bar, even when no service is
     * available. A call with the same type as the last one returns before both: type 2 followed by
     * type 2 again does nothing the second time.
     */
    public void updateMusicList(List<MusicEntity> musicEntities, int type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        PlayService playService = getPlayService();
        if (playService != null) {
            playService.updateMusicList(musicEntities);
        }

        playParentView.setVisibility(View.VISIBLE);
    }

    /**
     * A track that is already current toggles pause. Any other track becomes current; it is played
     * when operation is 1, and otherwise only playPause is called.
     */
    public void updateMusic(MusicEntity music, int operation) {
        PlayService playService = getPlayService();
        if (playService != null) {
            String currentPlayMusicId = playService.getCurrentPlayMusicId();
            if (music.getId().equals(currentPlayMusicId)) {
                playService.playPause();
            } else {
                playService.setCurrentPlayMusicId(music.getId());
                if (operation == 1) {
                    playService.play(music);
                } else {
                    playService.playPause();
                }
            }
        }
    }

    /**
     * Stores the collect flag. Only when accessToken is non-empty does it send a request through
     * collOper, with model "8" and the track uuid.
     */
    public void coll(String uuid, boolean collFlg) {
        this.collFlg = collFlg;
        if (!StringUtils.isEmpty(accessToken)) {
            Map<String, String> param = new HashMap<>();
            param.put("model", "8");
            param.put("uuid", uuid);
            collOper(param);
        }
    }

    /**
     * The PlayFragment is created once and placed over android.R.id.content with replace; later
     * calls just show it again. commitAllowingStateLoss lets the transaction run even after the
     * activity state has been saved.
     */
    private void showPlayingFragment() {
        if (isPlayFragmentShow) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_slide_up, 0);
        if (mPlayFragment == null) {
            mPlayFragment = new PlayFragment();
            ft.replace(android.R.id.content, mPlayFragment);
        } else {
            ft.show(mPlayFragment);
        }
        ft.commitAllowingStateLoss();
        isPlayFragmentShow = true;
    }

    private void hidePlayingFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, R.anim.fragment_slide_down);
        // The fragment is hidden rather than removed, so mPlayFragment stays non-null and keeps
        // receiving player callbacks.
        ft.hide(mPlayFragment);
        ft.commitAllowingStateLoss();
        isPlayFragmentShow = false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open PlayFragment. Any exception while hiding is ignored and
            // falls through to the normal back handling.
            if (mPlayFragment != null && isPlayFragmentShow) {
                hidePlayingFragment();
                return;
            }
        } catch (Exception e) {

        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mPlayServiceConnection != null && serviceConnectionBindFlg) {
            unbindService(mPlayServiceConnection);
        }
        super.onDestroy();
    }

    private void bindService() {
        Intent service = new Intent(this, PlayService.class);
        // Each call makes a new connection object, and this field keeps only the latest one.
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(service, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service from the binder is stored in AysApplication, so later getPlayService
            // calls and other screens find it. The bar is shown when a current track id exists.
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            ((AysApplication) getApplication()).setPlayService(playService);
            getPlayService().setOnPlayEventListener(MusicListActivity.this);
            if (!StringUtils.isEmpty(playService.getCurrentPlayMusicId())) {
                playParentView.setVisibility(View.VISIBLE);
            }
            serviceConnectionBindFlg = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }

    private String formatTime(long time) {
        // Formats a position with the mm:ss pattern from SystemUtils.
        return SystemUtils.formatTime("mm:ss", time);
    }

    class TabAdapter extends FragmentPagerAdapter {
        /**
         * One title per tab. getCount returns the array length, so the array also fixes the number
         * of tabs.
         */
        public String[] TITLES = {"舒肝", "清心", "养脾", "润肺", "护肾"};

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Tab positions 0 to 4 map to fragment indexes 1 to 5.
            return MusicListFragment.createFragment(musicTypeId, i + 1);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the array get an empty title.
            if (position < TITLES.length) {
                return TITLES[position];
            }
            return "";
        }
    }

    class OneTabAdapter extends FragmentPagerAdapter {
        public OneTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // The single page always uses index 0.
            return MusicListFragment.createFragment(musicTypeId, 0);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
