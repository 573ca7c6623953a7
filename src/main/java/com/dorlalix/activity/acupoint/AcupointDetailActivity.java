/*
 * Loads one acupoint's details by the id passed in the intent, sending the access token along. It
 * fills the name, meridian, disease and location fields, showing "暂无" when a field is empty. It
 * loads the picture when a URL is present and sets up the video player, or hides the video section
 * when there is no video. The response also sets the collect flag; a tap on the collect icon
 * either sends the user to log in or passes the request to collOper, and collCallback redraws the
 * icon. All videos are released when the activity pauses.
 */
package com.dorlalix.activity.acupoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.activity.PhotoviewActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.AcupointDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.AcupointDetailModel;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穴位的详情
 */
public class AcupointDetailActivity extends DetailActivity {
  @BindView(R.id.nameView)
  TextView nameView;
  @BindView(R.id.collView)
  ImageView collView;
  @BindView(R.id.ssjlView)
  TextView ssjlView;
  @BindView(R.id.diseaseView)
  TextView diseaseView;
  @BindView(R.id.locationView)
  TextView locationView;
  @BindView(R.id.imageView)
  ImageView imageView;
  @BindView(R.id.videoParentDescView)
  View videoParentDescView;
  @BindView(R.id.videoView)
  JCVideoPlayer videoView;
  @BindView(R.id.videoParentView)
  View videoParentView;
  
  /**
   * Read from the "acupointId" extra that startAc sets. It is used for the detail request, the
   * collect request and the share id.
   */
  private String acupointId;
  private MediaController mController;
  
  /**
   * Null until the detail request succeeds. showImage, getShareTitle and the long-click handler
   * all read it.
   */
  private AcupointDetailEntity acupointDetail;
  
  public static void startAc(Context context, String acupointId) {
    Intent starter = new Intent(context, AcupointDetailActivity.class);
    starter.putExtra("acupointId", acupointId);
    context.startActivity(starter);
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    
    mController = new MediaController(this);
    
    acupointId = getIntent().getStringExtra("acupointId");
    
    getData();
  }

  @OnClick(R.id.imageView)
  public void showImage() {
    List<String> imgs = new ArrayList<>();
    // A one-item list holding only this acupoint's picture, opened at index 0.
    imgs.add(acupointDetail.getPicUrl());
    PhotoviewActivity.startAc(this, 0, (ArrayList<String>) imgs);
  }

  @Override
  public String getShareTitle() {
    return acupointDetail.getName();
  }

  //=============获取数据===============
  private void getData() {
    observable = RetrofitFactory.getInstance().getAcupointDetail(acupointId, accessToken);
    observable.compose(composeFunction).subscribe(new BaseObserver<AcupointDetailModel>(this, pd) {
      @Override
      public void onHandleSuccess(AcupointDetailModel entity) {
        // Both values are stored before setView and setCollView run, because those methods read
        // them.
        acupointDetail = entity.getObj();
        collFlg = entity.isCollect();
        setView();
        setCollView();
        
        // The share link and description come from the response, so sharing is set up only after
        // the data loads.
        setShareUrl(entity.getShareUrl(), entity.getShareDesc(), 3);
      }
    });
  }
  
  private void setView() {
    nameView.setText(acupointDetail.getName());
    // StringUtils.isEmpty counts null as empty, so a missing field also shows "暂无".
    ssjlView.setText(StringUtils.isEmpty(acupointDetail.getMeridians()) ? "暂无" : acupointDetail.getMeridians());
    diseaseView.setText(StringUtils.isEmpty(acupointDetail.getDisease()) ? "暂无" : acupointDetail.getDisease());
    locationView.setText(StringUtils.isEmpty(acupointDetail.getLocation()) ? "暂无" : acupointDetail.getLocation());
    // The picture loads only when there is a URL and attachedFlg is true. A long press then saves
    // the picture through downPicture.
    if(!StringUtils.isEmpty(acupointDetail.getPicUrl()) && attachedFlg) {
      GlideApp.with(this).load(acupointDetail.getPicUrl()).into(imageView);
      imageView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          downPicture(AcupointDetailActivity.this, acupointDetail.getPicUrl());
          return true;
        }
      });
    }
    if(!StringUtils.isEmpty(acupointDetail.getVideoUrl())) {
      // The picture URL and the acupoint name are passed to the player together with the video
      // URL.
      videoView.setUp(acupointDetail.getVideoUrl(), acupointDetail.getPicUrl(), acupointDetail.getName(), false);
    } else {
      // With no video URL, both video containers are removed from the layout instead of showing an
      // empty player.
      videoParentDescView.setVisibility(View.GONE);
      videoParentView.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    
    // Releases every JCVideoPlayer instance so playback does not go on after the screen leaves the
    // foreground.
    JCVideoPlayer.releaseAllVideos();
  }

  private void setCollView() {
    // Chooses the icon from collFlg: d_coll when collected, d_no_coll when not.
    if(collFlg) {
      collView.setImageResource(R.mipmap.d_coll);
    } else {
      collView.setImageResource(R.mipmap.d_no_coll);
    }
  }
  
  
  // ==========collView, doColl()==========
  @OnClick(R.id.collView)
  public void coll() {
    doColl();
  }
  
  @Override
  public void doColl() {
    // Without an access token, the user is sent to log in and no request is made.
    if(StringUtils.isEmpty(accessToken)) {
      ToastUtils.showLong("请先登录再收藏");
      LoginActivity.startAc(this);
    } else {
      Map<String, String> param = new HashMap<>();
      // The collect request sends model "2" and this acupoint's id as uuid.
      param.put("model", "2");
      param.put("uuid", acupointId);
      collOper(param);
    }
  }

  @Override
  public void collCallback() {
    // Redraws the icon from the current collFlg.
    setCollView();
  }
  // ==========collView, doColl()==========

  @Override
  public String getShareDataId() {
    return acupointId;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_acupoint_detail;
  }

  @Override
  public int getShareModel() {
    return 2;
  }
}
