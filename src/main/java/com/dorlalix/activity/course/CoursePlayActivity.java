/*
 * Runs the course audio player screen on top of a playback service kept on the application object.
 * onCreate either uses the service already stored there or binds to it after a one-second delay
 * and waits for the connection callback. Both paths end in init, which takes the course model from
 * the intent or from the service, registers this screen as the service's event listener, and fills
 * the views. From then on the service drives the screen through the listener callbacks (progress,
 * buffering, track change, pause, resume), while the buttons and the seek bar send commands back
 * to it.
 */
package com.dorlalix.activity.course;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.AysApplication;
import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.entity.VoiceListEntity;
import com.dorlalix.model.CourseDetailModel;
import com.dorlalix.service.CourseOnPlayerEventListener;
import com.dorlalix.service.CoursePlayService;
import com.dorlalix.utils.DensityUtil;
import com.dorlalix.utils.SystemUtils;
import com.dorlalix.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CoursePlayActivity extends NoCollDetailActivity implements CourseOnPlayerEventListener, SeekBar.OnSeekBarChangeListener {
  private AysApplication mApp;
  private ServiceConnection mPlayServiceConnection;
  @BindView(R.id.tv_course_title)
  TextView tvCourseTitle;
  @BindView(R.id.tv_play_count)
  TextView tvPlayCount;
  @BindView(R.id.courseTitleView)
  TextView tvTitle;
  @BindView(R.id.tv_num)
  TextView tvNum;
  @BindView(R.id.tv_blues)
  TextView tvBlues;
  @BindView(R.id.tv_subscribe)
  TextView tvSubscribe;
  @BindView(R.id.tv_down)
  TextView tvDown;
  @BindView(R.id.tv_play_list)
  TextView tvPlayList;
  @BindView(R.id.iv_shareView)
  ImageButton ivShareView;
  @BindView(R.id.iv_cover)
  ImageView ivCover;
  /**
   * Bound to the main looper, so the delayed bindService call runs on the UI thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  @BindView(R.id.beforeView)
  ImageView beforeView;
  @BindView(R.id.playView)
  ImageView playView;
  @BindView(R.id.nextView)
  ImageView nextView;
  @BindView(R.id.tv_current_time)
  TextView tvCurrentTime;
  @BindView(R.id.sb_progress)
  SeekBar sbProgress;
  @BindView(R.id.tv_total_time)
  TextView tvTotalTime;
  @BindView(R.id.iv_big_cover)
  ImageView ivBigCover;

  //首次进入，播放数据从详情传来。
  private CourseDetailModel courseDetailModel;
  /**
   * Index into the model's voice list of the track to show; init reads it from the intent, and it
   * defaults to 0 when the extra is absent, as with the no-argument startAc.
   */
  private int position;
  //1.从详情传来  2.从播放器传来
  private int source;
  /**
   * Set only in onServiceConnected, so onDestroy unbinds only a connection this screen made
   * itself; it stays false when the service already existed in onCreate.
   */
  private boolean serviceConnectionBindFlg = false;

  /**
   * Opens the player without a model, so init takes source 2 and reuses the course and current
   * track of the running service.
   */
  public static void startAc(Context context) {
    context.startActivity(new Intent(context, CoursePlayActivity.class));
  }

  /**
   * Passes the model and the track index under the keys that onCreate and init read back.
   */
  public static void startAc(Context context, CourseDetailModel coursePlayService, int position) {
    Intent intent = new Intent(context, CoursePlayActivity.class);
    intent.putExtra("CourseDetailModel", coursePlayService);
    intent.putExtra("position", position);
    context.startActivity(intent);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // When checkCourseServiceAlive returns false the screen gets no listeners and no data.
    if (!checkCourseServiceAlive()) {
      return;
    }
    ivShareView.setColorFilter(getResources().getColor(R.color.black));
    sbProgress.setOnSeekBarChangeListener(this);
    mApp = (AysApplication)getApplication();
    CoursePlayService coursePlayService = mApp.getCoursePlayService();
    // Null when the screen was opened through the no-argument startAc, which init treats as source
    // 2.
    courseDetailModel = (CourseDetailModel)getIntent().getSerializableExtra("CourseDetailModel");
    //正常情况应该不会为空，防止意外情况导致service为null出现问题，做一个延迟处理
    if (coursePlayService == null) {
      // The application has no service yet, so binding waits 1000 ms; init then runs from
      // onServiceConnected instead of here.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          bindService();
        }
      }, 1000);
    } else {
      init();
    }
  }

  private void init() {
    if (courseDetailModel != null) {
      source = 1;
    } else {
      source = 2;
    }
    if (mApp.getCoursePlayService() != null) {
      mApp.getCoursePlayService().setOnPlayEventListener(this);
      // Without an intent model the service's current course is reused; with one, the model is
      // handed to the service so that play(position) in setData indexes this course's voice list.
      if (courseDetailModel == null) {
        courseDetailModel = mApp.getCoursePlayService().getCourseDetail();
      } else {
        mApp.getCoursePlayService().setCourseDetail(courseDetailModel);
      }
    }
    // With no model from either place the screen closes with a toast instead of filling views.
    if (courseDetailModel == null) {
      finish();
      ToastUtils.showLong("课程不存在");
      return;
    }
    position = getIntent().getIntExtra("position", 0);
    setShareUrl(ConstansUrl.getPlayDetailShare(courseDetailModel.getCourse().getId()), null, 11);
    setData();
  }

  private void setData() {
    // The same cover is loaded twice, centre-cropped and then rounded with 5 dp corners for the
    // small cover and 1 dp for the large one; the 0 margin keeps the rounding at the image edge.
    GlideApp.with(this).load(courseDetailModel.getCourse().getCover()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
        .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(5), 0)).into(ivCover);
    GlideApp.with(this).load(courseDetailModel.getCourse().getCover()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
        .transforms(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(1), 0)).into(ivBigCover);
    tvCourseTitle.setText(courseDetailModel.getCourse().getName());
    // Reads the voice at position, so the list must hold at least position + 1 entries.
    tvPlayCount.setText(courseDetailModel.getVoiceList().get(position).getPlayCnt() + "次播放");
    tvTitle.setText(courseDetailModel.getCourse().getName());
    tvNum.setText(Utils.formatListenCnt(courseDetailModel.getCourse().getPlayCnt()));
    tvBlues.setText(courseDetailModel.getCourse().getVoiceNum() + "集");
    TextUtil.subscribeTextView((TextView)tvSubscribe, courseDetailModel.getCourse().getSubscribeFlg());
    setShareUrl(courseDetailModel.getShareUrl(), courseDetailModel.getShareDesc(), 11);
    //若是从课程那里传来，就播放。否则不播放。
    if (source == 1) {
      mApp.getCoursePlayService().play(position);
    } else {
      onPlay(mApp.getCoursePlayService().getCurrentPlayVoice());
    }
  }

  private void onPlay(VoiceListEntity music) {
    if (music == null) {
      return;
    }
    if (mApp.getCoursePlayService() == null) {
      return;
    }
    // Preparing counts as playing, so the pause icon already shows while a track is still loading.
    if (mApp.getCoursePlayService().isPlaying() || mApp.getCoursePlayService().isPreparing()) {
      playView.setImageResource(R.mipmap.play_pause);
    } else {
      playView.setImageResource(R.mipmap.btn_play);
    }
    tvCurrentTime.setText(R.string.play_time_start);
    // The seek bar range is the duration text converted by SystemUtils.stringToTime, and onPublish
    // and seekTo use values in that same range.
    sbProgress.setMax((int)SystemUtils.stringToTime(music.getDuration()));
    sbProgress.setProgress(0);
    tvTotalTime.setText(music.getDuration());
    tvCourseTitle.setText(music.getName());
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_course_play;
  }

  @Override
  public int getShareModel() {
    return 0;
  }

  @Override
  public String getShareTitle() {
    return "分享";
  }

  @OnClick({R.id.backView, R.id.beforeView, R.id.iv_shareView, R.id.nextView, R.id.tv_down, R.id.playView, R.id.tv_play_list})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.backView:
        finish();
        break;
      case R.id.beforeView:
        // Requires a service stored on the application.
        mApp.getCoursePlayService().prev();
        break;
      case R.id.iv_shareView:
        showDialog();
        break;
      case R.id.nextView:
        mApp.getCoursePlayService().next();
        break;
      case R.id.playView:
        if (mApp.getCoursePlayService() != null) {
          mApp.getCoursePlayService().playPause();
        }
        break;
      case R.id.tv_down:
        downCourse();
        break;
      case R.id.tv_play_list:
        // The dialog lists the current model's voices: its download button queues one voice, an
        // item tap plays that index and closes the dialog, and flashBack is forwarded to the
        // service.
        PlayListDialog dialog = new PlayListDialog(this, courseDetailModel.getVoiceList());
        dialog.setOnDownClickListener(new PlayListDialog.OnDownClickListener() {
          @Override
          public void onDownClick(View view, int position) {
            if (courseDetailModel != null && courseDetailModel.getVoiceList() != null) {
              toDownCourse(CoursePlayActivity.this, courseDetailModel.getVoiceList().get(position));
            }
          }
        });
        dialog.setOnItemClickListener(new PlayListDialog.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int position) {
            mApp.getCoursePlayService().play(position);
            dialog.dismiss();
          }

          @Override
          public void flashBack() {
            mApp.getCoursePlayService().flashBack();
          }
        });
        dialog.show();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    if (mPlayServiceConnection != null && serviceConnectionBindFlg) {
      unbindService(mPlayServiceConnection);
    }
    super.onDestroy();
  }

  /**
   * BIND_AUTO_CREATE creates the service if needed; the result arrives later in
   * CoursePlayServiceConnection, not in this method.
   */
  private void bindService() {
    Intent intent = new Intent(this, CoursePlayService.class);
    mPlayServiceConnection = new CoursePlayServiceConnection();
    bindService(intent, mPlayServiceConnection, BIND_AUTO_CREATE);
  }

  private class CoursePlayServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      // Stores the service on the application so this screen and later ones reach it through mApp;
      // the listener is set here and set again inside init.
      CoursePlayService coursePlayService = ((CoursePlayService.PlayBinder)service).getService();
      mApp.setCoursePlayService(coursePlayService);
      coursePlayService.setOnPlayEventListener(CoursePlayActivity.this);
      init();
      serviceConnectionBindFlg = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  }

  private void downCourse() {
    for (VoiceListEntity voiceListEntity: courseDetailModel.getVoiceList()) {
      toDownCourse(this, voiceListEntity);
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (seekBar == sbProgress) {
      // Seeking works only while playing or paused; otherwise the thumb snaps back to 0.
      if (mApp.getCoursePlayService().isPlaying() || mApp.getCoursePlayService().isPausing()) {
        int progress = seekBar.getProgress();
        mApp.getCoursePlayService().seekTo(progress);
        // The time label is updated at once rather than waiting for the next onPublish.
        tvCurrentTime.setText(formatTime(progress));
      } else {
        seekBar.setProgress(0);
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

  }

  /**
   * Formats a position with the mm:ss pattern for the label under the seek bar.
   */
  private String formatTime(long time) {
    return SystemUtils.formatTime("mm:ss", time);
  }

  @Override
  public void onTimer(long remain) {

  }

  @Override
  public void onPublish(int progress) {
    // The service reports the playback position here, and both the thumb and the time label follow
    // it.
    sbProgress.setProgress(progress);
    tvCurrentTime.setText(formatTime(progress));
  }

  @Override
  public void onBufferingUpdate(int percent) {
    // Scales the buffered percent to the seek-bar range; for example, a max of 240000 at 25
    // percent gives 60000. A value of 0 is skipped, so the secondary bar is not cleared.
    if (percent > 0) {
      sbProgress.setSecondaryProgress(sbProgress.getMax() * percent / 100);
    }
  }

  @Override
  public void updatePlayCnt(VoiceListEntity voiceListEntity) {
    // Shows the updated play count of the voice the service reports, formatted by
    // Utils.formatListenCnt.
    tvPlayCount.setText(Utils.formatListenCnt(voiceListEntity.getPlayCnt()) + "次播放");
  }

  @Override
  public void onChange(VoiceListEntity music) {
    // A new track resets the time label, the range and the title through onPlay.
    onPlay(music);
  }

  @Override
  public void onPlayerPause() {
    // The play icon mirrors the paused state; onPlayerResume switches it back to the pause icon.
    playView.setImageResource(R.mipmap.btn_play);
  }

  @Override
  public void onPlayerResume() {
    playView.setImageResource(R.mipmap.play_pause);
  }
}
