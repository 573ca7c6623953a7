/*
 * Plays the voices of one course through a single reused MediaPlayer, as a bound service clients
 * reach through PlayBinder and as a started service driven by play, previous and next actions. A
 * client must set the course detail first; play, next, prev and setCurrentPlayVoiceId depend on
 * its voice list. Each track change resets the player, prepares it asynchronously and starts it
 * from the prepared callback, moving playState from PREPARING to PLAYING, then between PLAYING and
 * PAUSE. Changes are reported to one listener and as "play_refresh" events on RxBus. A progress
 * loop and an optional quit timer share one main-thread Handler, and the quit timer ends in stop,
 * which releases the player and stops the service.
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
import com.dorlalix.entity.VoiceListEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.CourseDetailModel;
import com.dorlalix.utils.StoreUtils;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CoursePlayService extends Service implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener{
    private static final String TAG = "Service";
    /**
     * Supplies the voice list that positions index into; flashBack reverses this list in place.
     */
    private CourseDetailModel mCourseDetail;
    /**
     * Reused for every track through reset; set to null by stop.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    private CourseOnPlayerEventListener mListener;
    /**
     * Created with the service on the main thread, so the progress and quit-timer runnables run
     * there.
     */
    private Handler mHandler = new Handler();
    private MediaPlayer mAudioManager;
    /**
     * Leaves IDLE on the first play and is only set to PREPARING, PLAYING or PAUSE after that.
     */
    private int playState = STATE_IDLE;
    private static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSE = 3;
    /**
     * Progress publish interval in milliseconds, about ten updates per second.
     */
    private static final long TIME_UPDATE = 100L;
    private int mPlayingPosition;// 当前播放歌曲在库中的位置
    private String mCurrentPlayVoiceId = "";
    private VoiceListEntity mPlayingVoice;
    private AysApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = (AysApplication) getApplication();
        Log.i(TAG, "onCreate: " + getClass().getSimpleName());
        mAudioManager = new MediaPlayer();

        // When a track ends, next is called, so playback advances and wraps from the last voice
        // back to the first.
        mPlayer.setOnCompletionListener(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.getAction()!=null){
            // Unknown actions are ignored; the three recognized strings map to toggle, previous
            // and next.
            switch (intent.getAction()) {
                case "com.dorlalix.music.ACTION_MEDIA_PLAY_PAUSE":
                    playPause();
                    break;
                case "com.dorlalix.ACTION_MEDIA_PREVIOUS":
                    prev();
                    break;
                case "com.dorlalix.music.ACTION_MEDIA_NEXT":
                    next();
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    public CourseDetailModel getCourseDetail() {
        return mCourseDetail;
    }

    public void setCourseDetail(CourseDetailModel courseDetail) {
        mCourseDetail = courseDetail;
    }

    /**
     * Finds the index of the id in the current list. The playing voice is filled in only if none
     * is set yet. With no course detail, the lookup throws a NullPointerException that is caught
     * and logged.
     */
    public void setCurrentPlayVoiceId(String voiceId) {
        mCurrentPlayVoiceId = voiceId;
        updatePlayingPosition();
        if (mPlayingVoice == null){
            try {
                mPlayingVoice = mCourseDetail.getVoiceList().get(mPlayingPosition);
            }catch (Exception e){
                Log.e(TAG, "setCurrentPlayMusicId: " + e.getMessage() );
            }
        }

    }

    public String getCurrentPlayVoiceId() {
        return mCurrentPlayVoiceId;
    }

    public VoiceListEntity getCurrentPlayVoice() {
        return mPlayingVoice;
    }
    /**
     * Replaces the course without recomputing mPlayingPosition, so the index may now point at a
     * different voice.
     */
    public void updateCourse(CourseDetailModel courseDetail){
        this.mCourseDetail = courseDetail;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        next();
    }

    public CourseOnPlayerEventListener getOnPlayEventListener() {
        return mListener;
    }

    public void setOnPlayEventListener(CourseOnPlayerEventListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the same voice current after reversing. With 5 voices and position 1, the new position
     * is 5 - 1 - 1 = 3. Lists with 0 or 1 entries are left alone.
     */
    public void flashBack() {
        if (mCourseDetail == null || mCourseDetail.getVoiceList() == null || mCourseDetail.getVoiceList().size() <= 1) {
            return;
        }
        Collections.reverse(mCourseDetail.getVoiceList());
        mPlayingPosition = mCourseDetail.getVoiceList().size() - mPlayingPosition - 1;
    }

    public void play(int position) {
        if (mCourseDetail == null || mCourseDetail.getVoiceList() == null || mCourseDetail.getVoiceList().size() <=0 ) {
            return;
        }
        // Wrap around at both ends of the list
        if (position < 0) {
            position = mCourseDetail.getVoiceList().size() - 1;
        } else if (position >= mCourseDetail.getVoiceList().size()) {
            position = 0;
        }

        // For example, with 3 voices, position -1 becomes 2 and position 3 becomes 0 before the
        // index and id are stored.
        mPlayingPosition = position;
        VoiceListEntity music = mCourseDetail.getVoiceList().get(mPlayingPosition);
        mCurrentPlayVoiceId = music.getId();
        play(mCourseDetail.getVoiceList().get(position));
    }


    /**
     * If setDataSource throws IOException, the exception is only printed. State stays as before,
     * and neither the listener nor the play record is notified.
     */
    private void play(VoiceListEntity voiceEntity) {
        mPlayingVoice = voiceEntity;
        mCurrentPlayVoiceId = voiceEntity.getId();
        try {
            mPlayer.reset();
            mPlayer.setDataSource(voiceEntity.getVoiceUrl());
            // Returns immediately; mPreparedListener calls start once the source is ready.
            mPlayer.prepareAsync();
            playState = STATE_PREPARING;
            mPlayer.setOnPreparedListener(mPreparedListener);
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            if (mListener != null) {
                mListener.onChange(voiceEntity);
            }
            syncPlayRecord(voiceEntity);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires mCourseDetail to be set, because the course id goes in the request. The saved
     * access token is sent as "token" and the voice id as "vid".
     */
    private void syncPlayRecord(final VoiceListEntity voiceEntity){
        Map<String, String> map = new HashMap<String, String>();
        String accessToken = StoreUtils.getVal(this,"accessToken");
        String voiceId = voiceEntity.getId();
        String courseId = mCourseDetail.getCourse().getId();

        map.put("vid", voiceId);
        map.put("token", accessToken);
        ((Observable) RetrofitFactory.getInstance()
                .syncPlayRecord(courseId,map))
                .compose(new ObservableTransformer<Observable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(@NonNull Observable upstream) {
                        return upstream.subscribeOn(Schedulers.io())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(@NonNull Disposable disposable) throws Exception {

                                    }
                                }).observeOn(AndroidSchedulers.mainThread());
                    }
                }).subscribe(new BaseObserver<String>(this,null) {
            @Override
            public void onHandleSuccess(String msg) {
                Log.e(TAG,"msg:"+msg);
                // Increments the local count by one only after the server accepts the record, then
                // tells the listener.
                voiceEntity.setPlayCnt(voiceEntity.getPlayCnt()+1);
                if (mListener != null) {
                    mListener.updatePlayCnt(voiceEntity);
                }
            }
        });
    }

    /**
     * Taps during preparation are ignored. From IDLE, the voice at the current position is played,
     * which is index 0 before anything was chosen.
     */
    public void playPause() {
        if (isPreparing()) {
            return;
        }
        if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            resume();
        } else {
            //播放初始状态的music
            play(getPlayingPosition());
        }
    }

    /**
     * Moves to PLAYING only if MediaPlayer reports playing after start; otherwise playState is
     * left unchanged and false is returned.
     */
    private boolean start() {

        mPlayer.start();
        if (mPlayer.isPlaying()) {
            playState = STATE_PLAYING;
            mHandler.post(mPublishRunnable);
            RxBus.get().post("play_refresh");
        }
        return mPlayer.isPlaying();
    }

    /**
     * Stops the progress loop. The bus event and listener callback are both skipped when no
     * listener is set.
     */
    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        playState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            RxBus.get().post("play_refresh");
            mListener.onPlayerPause();
        }
    }

    /**
     * The bus event and onPlayerResume fire only when start actually got playback going and a
     * listener exists.
     */
    public void resume() {
        if (!isPausing()) {
            return;
        }
        if (start() && mListener != null) {
            RxBus.get().post("play_refresh");
            mListener.onPlayerResume();
        }
    }

    /**
     * play wraps the index, so next on the last voice plays the first.
     */
    public void next() {
        if (mCourseDetail == null || mCourseDetail.getVoiceList() == null || mCourseDetail.getVoiceList().isEmpty()) {
            return;
        }
        play(mPlayingPosition + 1);
    }


    /**
     * play wraps the index, so prev on the first voice plays the last.
     */
    public void prev() {
        if (mCourseDetail == null || mCourseDetail.getVoiceList() == null || mCourseDetail.getVoiceList().isEmpty()) {
            return;
        }
        play(mPlayingPosition - 1);
    }

    /**
     * Position is in milliseconds. The listener gets the target at once instead of waiting for the
     * next progress tick.
     */
    public void seekTo(int position) {
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(position);
            if (mListener != null) {
                mListener.onPublish(position);
            }
        }
    }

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

    public VoiceListEntity getPlayingVoice() {
        return mPlayingVoice;
    }

    /**
     * Linear search by id; if no entry matches, the position falls back to 0.
     */
    public void updatePlayingPosition() {
        if (mCourseDetail == null || mCourseDetail.getVoiceList() == null || mCourseDetail.getVoiceList().isEmpty()) {
            return;
        }
        int position = 0;
        for (int i = 0; i < mCourseDetail.getVoiceList().size(); ++i ) {
            if (mCourseDetail.getVoiceList().get(i).getId().equals(mCurrentPlayVoiceId)) {
                position = i;
                break;
            }
        }
        mPlayingPosition = position;
    }
    /**
     * Only the course is dropped; position, id and playing voice keep their old values, and play,
     * next and prev return early until a course is set again.
     */
    public void clearVoice(){
        if(mCourseDetail != null) {
            mCourseDetail = null;
        }
    }

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            start();
        }
    };

    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mListener != null) {
                mListener.onBufferingUpdate(percent);
            }
        }
    };

    /**
     * Every kind of focus loss pauses playback; regaining focus does not resume it.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pause();
                break;
        }
    }
    /**
     * Reschedules itself every TIME_UPDATE ms until pause removes it, publishing the position only
     * while playing.
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * Milliseconds left before stop is called.
     */
    private long quitTimerRemain;

    /**
     * Ticks once a second, reporting the remaining time to the listener, and calls stop when it
     * reaches 0 or below.
     */
    private Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            quitTimerRemain = quitTimerRemain - 1000L;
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

    /**
     * The extra second offsets the immediate first tick. For 60000 ms, the first tick reports
     * 60000 and stop runs about 60 s later. A value of 0 or less cancels the timer and reports 0.
     */
    public void startQuitTimer(long milli) {
        stopQuitTimer();
        if (milli > 0L) {
            quitTimerRemain = milli + 1000;
            mHandler.post(mQuitRunnable);
        } else {
            quitTimerRemain = 0;
            if (mListener != null) {
                mListener.onTimer(quitTimerRemain);
            }
        }
    }

    private void stopQuitTimer() {
        mHandler.removeCallbacks(mQuitRunnable);
    }

    /**
     * Clears the application's reference so the destroyed service is not reused.
     */
    @Override
    public void onDestroy() {
        if(app != null) {
            app.setCoursePlayService(null);
        }
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + getClass().getSimpleName());
    }

    /**
     * pause runs first so the progress loop is removed. The player is then reset and released, and
     * the service stops itself.
     */
    public void stop() {
        pause();
        stopQuitTimer();
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        if(app != null) {
            app.setCoursePlayService(null);
        }
       stopSelf();
    }

    /**
     * Hands bound clients this service instance so they can call its methods directly.
     */
    public class PlayBinder extends Binder {
        public CoursePlayService getService() {
            return CoursePlayService.this;
        }
    }

}
