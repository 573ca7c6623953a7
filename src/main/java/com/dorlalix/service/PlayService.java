/*
 * Plays a list of audio tracks with one MediaPlayer inside an Android service and reports progress
 * to a single listener. Clients bind to get the instance through PlayBinder, hand it the track
 * list, then call play, pause, next or seekTo, while startCommand drives next, previous and
 * play/pause by intent. playState moves from preparing (after prepareAsync) to playing (in
 * onPrepared) to paused, and the track list, current index and current id are shared by all these
 * methods. A finished track advances to the next one, the index wraps at both ends, and a
 * countdown can stop the whole service.
 */
package com.dorlalix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorlalix.AysApplication;
import com.dorlalix.entity.MusicEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayService extends Service implements MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "Service";   //日志tag

    private AudioManager mAudioManager;
    private static final String ACTION_MEDIA_NEXT = "com.dorlalix.music.ACTION_MEDIA_NEXT";
    private static final String ACTION_MEDIA_PREVIOUS = "com.dorlalix.ACTION_MEDIA_PREVIOUS";
    private static final String ACTION_MEDIA_PLAY_PAUSE = "com.dorlalix.music.ACTION_MEDIA_PLAY_PAUSE"; //播放和暂停

    /**
     * Progress is pushed to the listener every 100 ms for as long as mPublishRunnable stays
     * scheduled.
     */
    private static final long TIME_UPDATE = 100L;   //时间进度更新频率

    /**
     * Only play, start and pause assign playState, and none of them sets it back to idle, so idle
     * holds only before the first track is prepared.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private MediaPlayer mPlayer = new MediaPlayer();
    private Handler mHandler = new Handler();

    private int playState = STATE_IDLE;

    /**
     * Kept by reference from updateMusicList, so addMusic and clearMusic also change the list the
     * caller passed in.
     */
    private List<MusicEntity> mMusicList;
    /**
     * Set by play(int) and setCurrentPlayMusicId; play(MusicEntity) called directly leaves it and
     * mPlayingPosition untouched, so they can differ from mPlayingMusic.
     */
    private String mCurrentPlayMusicId = "";    //当前播放音乐的ID
    private MusicEntity mPlayingMusic;    //正在播放的歌曲
    private int mPlayingPosition;   //正在播放的歌曲在mMusicList中的位置

    private OnPlayerEventListener mListener;

    private AysApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = (AysApplication) getApplication();
        Log.i(TAG, "onCreate: " + this.getClass().getSimpleName());
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A finished track calls next(), so playback runs on through the list and wraps back to
        // the first track.
        mPlayer.setOnCompletionListener(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public static void startCommand(Context context, String command) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(command);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent or action does nothing, unknown actions fall through the
        // switch, and START_NOT_STICKY keeps the system from recreating the service after it is
        // killed.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        switch (action) {
            case ACTION_MEDIA_NEXT:
                next();
                break;
            case ACTION_MEDIA_PREVIOUS:
                prev();
                break;
            case ACTION_MEDIA_PLAY_PAUSE:
                playPause();
                break;
        }
        return START_NOT_STICKY;
    }

    public void setCurrentPlayMusicId(String id) {
        mCurrentPlayMusicId = id;
        updatePlayingPosition();
        // Fills mPlayingMusic only while it is still null, using the index just looked up; a track
        // already set is kept even if the id now points elsewhere.
        mPlayingMusic = mPlayingMusic == null ? (mMusicList == null || mMusicList.isEmpty() ? null : mMusicList.get(mPlayingPosition)) : mPlayingMusic;
    }

    public String getCurrentPlayMusicId() {
        return mCurrentPlayMusicId;
    }

    public void updateMusicList(List<MusicEntity> mMusicList) {
        this.mMusicList = mMusicList;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        next();
    }

    public OnPlayerEventListener getOnPlayEventListener() {
        return mListener;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * 播放音乐
     *
     * @param position
     */
    public void play(int position) {
        if (mMusicList == null || mMusicList.isEmpty()) {
            return;
        }

        // With 3 tracks, next from index 2 asks for 3 and plays 0, and prev from 0 asks for -1 and
        // plays 2.
        if (position < 0) {
            position = mMusicList.size() - 1;
        } else if (position >= mMusicList.size()) {
            position = 0;
        }

        mPlayingPosition = position;

        MusicEntity music = mMusicList.get(mPlayingPosition);
        mCurrentPlayMusicId = music.getId();
        play(music);
    }

    public void play(MusicEntity music) {
        mPlayingMusic = music;
        try {
            // reset returns the player to idle so a new data source can be set even while a track
            // is playing or paused.
            mPlayer.reset();

            mPlayer.setDataSource(music.getAudio());
            // Playback begins later in mPreparedListener, and until then playPause ignores
            // requests; if setDataSource throws, playState and the listener are left as they were.
            mPlayer.prepareAsync();
            playState = STATE_PREPARING;
            mPlayer.setOnPreparedListener(mPreparedListener);
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);

            if (mListener != null) {
                mListener.onChange(music);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playPause() {
        // During preparation the request is dropped; from idle it replays the track at the current
        // index.
        if (isPreparing()) {
            return;
        }

        if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            resume();
        } else {
            play(getPlayingPosition());
        }
    }

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            start();
        }
    };

    private boolean start() {
        // Holding the audio focus while playing lets onAudioFocusChange pause on a loss.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mPlayer.start();
        // Counts as playing only when the player reports it, and only then are progress ticks
        // posted; the return value lets resume skip onPlayerResume on failure.
        if (mPlayer.isPlaying()) {
            playState = STATE_PLAYING;
            mHandler.post(mPublishRunnable);
        }
        return mPlayer.isPlaying();
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        playState = STATE_PAUSE;

        // Progress ticks stop here; start posts the runnable again on resume.
        mHandler.removeCallbacks(mPublishRunnable);

        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    public void resume() {
        if (!isPausing()) {
            return;
        }

        if (start()) {
            if (mListener != null) {
                mListener.onPlayerResume();
            }
        }
    }

    public void next() {
        if (mMusicList == null || mMusicList.isEmpty()) {
            return;
        }
        play(mPlayingPosition + 1);
    }

    public void prev() {
        if (mMusicList == null || mMusicList.isEmpty()) {
            return;
        }
        play(mPlayingPosition - 1);
    }

    public void seekTo(int msec) {
        // Seeks only when a track is prepared, and publishes the new position at once instead of
        // waiting for the next 100 ms tick.
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);

            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mListener != null) {
                mListener.onBufferingUpdate(percent);
            }
        }
    };

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return playState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return playState == STATE_PREPARING;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    public MusicEntity getPlayingMusic() {
        return mPlayingMusic;
    }

    /**
     * 更新正在播放的位置信息
     */
    public void updatePlayingPosition() {
        if (mMusicList == null || mMusicList.isEmpty()) {
            return;
        }
        int position = 0;
        for (int i = 0; i < mMusicList.size(); i++) {
            // The first id match wins; with no match the index falls back to 0.
            if (mMusicList.get(i).getId().equals(mCurrentPlayMusicId)) {
                position = i;
                break;
            }
        }
        mPlayingPosition = position;
    }

    public void clearMusic() {
        if (mMusicList != null) {
            mMusicList.clear();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Every kind of focus loss, including a duckable one, pauses; regaining focus does not
            // resume by itself.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
            default:
                break;
        }
    }

    public void startQuitTimer(long milliseconds) {
        stopQuitTimer();
        if (milliseconds > 0) {
            // One second is added because mQuitRunnable runs at once and subtracts a second before
            // reporting: 60000 becomes 61000, the first tick reports 60000, and stop runs on the
            // tick that reaches 0, about 60 s later.
            quitTimerRemain = milliseconds + 1000;
            mHandler.post(mQuitRunnable);
        } else {
            // Zero or a negative value only cancels the countdown and reports 0 to the listener.
            quitTimerRemain = 0;
            if (mListener != null) {
                mListener.onTimer(quitTimerRemain);
            }
        }
    }

    private void stopQuitTimer() {
        mHandler.removeCallbacks(mQuitRunnable);
    }

    public void addMusic(MusicEntity music) {
        if (mMusicList == null) {
            mMusicList = new ArrayList<>();
        }
        // A track whose id is already in the list is not added again.
        if (mMusicList != null && mMusicList.size() > 0) {
            for (MusicEntity music1 : mMusicList) {
                if (music1.getId().equals(music.getId())) {
                    return;
                }
            }
        }
        mMusicList.add(music);
    }

    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            // Reposts itself every 100 ms whether or not a track is playing and publishes only
            // while playing; pause and onDestroy remove it.
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    private long quitTimerRemain;
    private Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            quitTimerRemain -= 1000;
            if (quitTimerRemain > 0) {
                if (mListener != null) {
                    mListener.onTimer(quitTimerRemain);
                }
                mHandler.postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Also when destroyed without stop(): the runnables, the player and the focus go with it.
        mHandler.removeCallbacks(mPublishRunnable);
        stopQuitTimer();
        // mPlayer is already null when stop() ran first, since stop releases it.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mAudioManager.abandonAudioFocus(this);
        if (app != null) {
            app.setPlayService(null);
        }
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + this.getClass().getSimpleName());
    }

    public void stop() {
        // Pausing first ends progress ticks and sends onPlayerPause before the player is released;
        // stopSelf ends the started state, and onDestroy runs once no client is still bound.
        pause();
        stopQuitTimer();
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        if (app != null) {
            app.setPlayService(null);
        }
        stopSelf();
    }

    public class PlayBinder extends Binder {
        /**
         * Same-process binder: clients call the service's methods directly on the returned
         * instance.
         */
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
