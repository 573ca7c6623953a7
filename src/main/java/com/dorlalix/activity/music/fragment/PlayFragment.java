/*
 * Drives a full-screen player screen from the app-wide PlayService held by AysApplication. Button
 * taps log an analytics event and forward to the service for previous, play or pause, next, and
 * favorite. The public on* methods take playback updates pushed in: progress, buffering, track
 * change, pause and resume; each does nothing while the fragment is not added. The progress bar's
 * maximum comes from the track's duration string, and seeking passes the bar value straight to the
 * service. The volume bar mirrors the music stream volume, kept in step by a broadcast receiver
 * registered in onResume and unregistered in onDestroy.
 */
package com.dorlalix.activity.music.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.activity.fragment.NetworkBaseFragment;
import com.dorlalix.entity.MusicEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.service.PlayService;
import com.dorlalix.utils.SystemUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * One listener serves both seek bars; onStopTrackingTouch tells them apart by identity.
 */
public class PlayFragment extends NetworkBaseFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.toolbar_title)
    TextView titleView;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.musicNameView)
    TextView musicNameView;
    @BindView(R.id.authorView)
    TextView authorView;
    @BindView(R.id.collView)
    ImageView collView;
    @BindView(R.id.playView)
    ImageView playView;
    @BindView(R.id.voice_progress)
    SeekBar sbVolume;
    Unbinder unbinder;

    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioManager mAudioManager;
    /**
     * Progress value at which the current-time text was last written; it throttles text updates.
     */
    private int mLastProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init reads the playing track from the service, so the service must already exist, or
        // getPlayService throws.
        init();
        setListener();
        return view;
    }

    @OnClick(R.id.backView)
    public void back(){
        onBackPressed();
    }

    @OnClick(R.id.beforeView)
    public void before(){
        MobclickAgent.onEvent(getActivity(), "MUSIC_BEFORE");
        getPlayService().prev(); // 上一首
    }

    @OnClick(R.id.playView)
    public void playOrPause(){
        // The event records the state before the toggle: pausing while playing, and starting
        // otherwise.
        if(getPlayService().isPlaying()){ // 暂停
            MobclickAgent.onEvent(getActivity(), "MUSIC_PAUSE");
        }else{ // 播放
            MobclickAgent.onEvent(getActivity(), "MUSIC_PLAY");
        }
        getPlayService().playPause();
    }

    @OnClick(R.id.nextView)
    public void next(){
        MobclickAgent.onEvent(getActivity(), "MUSIC_AFTER");
        getPlayService().next(); // 下一首
    }

    @OnClick(R.id.collView)
    public void coll(){
        // The favorite toggle always applies to the track the service is playing, not to a list
        // entry.
        collOper(getPlayService().getPlayingMusic());
    }

    // 初始化
    private void init() {
        onChange(getPlayService().getPlayingMusic());
        initVolume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any volume change broadcast makes the receiver reread the stream volume into sbVolume.
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(mVolumeReceiver, intentFilter);
    }

    private void setListener() {
        sbProgress.setOnSeekBarChangeListener(this);
        sbVolume.setOnSeekBarChangeListener(this);
    }

    // 音量
    private void initVolume() {
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Maximum and current value come from the same stream, so each bar step equals one volume
        // step.
        sbVolume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /*
     *　每隔一段时间更新
     */
    public void onPublish(int progress) {
        if (!isAdded()) {
            return;
        }
        sbProgress.setProgress(progress);
        // Example: with mLastProgress 4000, progress 4999 moves only the bar; progress 5000 also
        // rewrites the time text and stores 5000.
        if (progress - mLastProgress >= 1000) {
            tvCurrentTime.setText(formatTime(progress));
            mLastProgress = progress;
        }
    }

    /*
     * 获取到缓冲进度的时候更新
     */
    public void onBufferingUpdate(int percent) {
        if (!isAdded()) {
            return;
        }
        // A zero percentage is ignored. Example: max 200000 at 35 percent puts the secondary
        // progress at 70000.
        if (percent > 0) {
            sbProgress.setSecondaryProgress(sbProgress.getMax() * percent / 100);
        }
    }

    /*
     * 切换到新的音乐的时候更新
     */
    public void onChange(MusicEntity music) {
        if (!isAdded()) {
            return;
        }
        onPlay(music);
    }

    /*
     * 播放暂停的时候更新
     */
    public void onPlayerPause() {
        if (!isAdded()) {
            return;
        }
        playView.setImageResource(R.mipmap.d_play);
    }

    /*
     * 播放开始的时候更新
     */
    public void onPlayerResume() {
        if (!isAdded()) {
            return;
        }
        playView.setImageResource(R.mipmap.b_pause);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            // With nothing playing or paused, the seek is refused and the bar snaps back to 0.
            if (!(getPlayService().isPlaying() || getPlayService().isPausing())) {
                seekBar.setProgress(0);
                return;
            }
            int progress = seekBar.getProgress();
            getPlayService().seekTo(progress);
            tvCurrentTime.setText(formatTime(progress));
            // Resetting the throttle base to the seek target makes the next text update count from
            // the new position.
            mLastProgress = progress;
        } else if (seekBar == sbVolume) {
            // The flag sets the volume without playing the system sound or vibrating.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    private void onPlay(MusicEntity music) {
        if (music == null) {
            return;
        }
        titleView.setText(music.getName());
        musicNameView.setText(music.getName());
        authorView.setText(music.getAuthor());
        // Both bars and the throttle are reset before the new maximum, so no value from the
        // previous track remains.
        sbProgress.setProgress(0);
        sbProgress.setSecondaryProgress(0);
        sbProgress.setMax((int) SystemUtils.stringToTime(music.getDuration()));
        mLastProgress = 0;
        tvCurrentTime.setText(R.string.play_time_start);
        tvTotalTime.setText(music.getDuration());
        // Preparing counts as playing, so the pause icon shows while a track loads.
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
            playView.setImageResource(R.mipmap.b_pause);
        } else {
            playView.setImageResource(R.mipmap.d_play);
        }
        if (music.isCollect()) {
            collView.setImageResource(R.mipmap.d_coll);
        } else {
            collView.setImageResource(R.mipmap.d_no_coll);
        }
    }

    private BroadcastReceiver mVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    };

    private void onBackPressed(){
        getActivity().onBackPressed();
    }

    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // onResume never ran; that case is logged and skipped.
            getContext().unregisterReceiver(mVolumeReceiver);
        } catch (Exception e) {
            Log.e(getClass().getName(), "receiver not register");
        }
        // The receiver is removed first, so no later broadcast writes to sbVolume after unbinding
        // clears it.
        unbinder.unbind();
        super.onDestroy();
    }

    private PlayService getPlayService() {
        // Throws instead of returning null, so every caller either gets a service or fails at
        // once.
        PlayService playService = ((AysApplication) getActivity().getApplication()).getPlayService();
        if (playService == null) {
            throw new NullPointerException("play service is null");
        }
        return playService;
    }

    /**
     * 收藏 or 取消收藏
     */
    public void collOper(final MusicEntity musicEntity) {
        if (StringUtils.isEmpty(accessToken)) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", accessToken);
        param.put("model", "8");
        param.put("uuid", musicEntity.getId());
        if (!musicEntity.isCollect()) { // 收藏
            MobclickAgent.onEvent(getActivity(), "MUSIC_COLLECT", param);
            pd.setMessage("收藏中");
            observable = RetrofitFactory.getInstance().coll(param);
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(getActivity(), pd) {
                @Override
                public void onHandleSuccess(String s) {
                    ToastUtils.showLong("收藏成功");
                    musicEntity.setCollect(true);
                    // Unlike the list version, success updates only the collect icon, not a list.
                    collView.setImageResource(R.mipmap.d_coll);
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
                    collView.setImageResource(R.mipmap.d_no_coll);
                }
            });
        }
    }
}
