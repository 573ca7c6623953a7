/*
 * Plays one video-center item. The id comes in as the "videoId" extra, and getData requests its
 * detail through RetrofitFactory with the inherited access token. On success it stores the entity,
 * the collect flag and the share data, then setView fills the title and starts playback. onPause
 * releases all players when the screen leaves the foreground. getShareTitle reads
 * videoCenterDetail, so it depends on that request having succeeded.
 */
package com.dorlalix.activity.videocenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.entity.VideoCenterDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.VideoCenterDetailModel;

import fm.jiecao.jcvideoplayer.JCMediaManager;
import fm.jiecao.jcvideoplayer.JCVideoPlayer;

/**
 * 视频中心-详情
 */

public class VideoCenterDetailActivity extends DetailActivity {

    public static void startAc(Context context, String id) {
        Intent intent = new Intent(context, VideoCenterDetailActivity.class);
        intent.putExtra("videoId", id);
        context.startActivity(intent);
    }

    @BindView(R.id.videoView)
    JCVideoPlayer videoView;
    @BindView(R.id.nameView)
    TextView nameView;
    private String videoId;
    private VideoCenterDetailEntity videoCenterDetail;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The id is read before getData because the request is built from it.
        this.videoId = getIntent().getStringExtra("videoId");
        getData();
    }

    private void getData() {
        // observable, composeFunction, pd and accessToken come from DetailActivity; the observer
        // receives pd, shown while the request runs.
        this.observable = RetrofitFactory.getInstance().getVideoCenterDetail(this.videoId, accessToken);
        this.observable.compose(composeFunction).subscribe(new BaseObserver<VideoCenterDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(VideoCenterDetailModel model) {
                videoCenterDetail = model.getObj();
                // collFlg is the base class's collect state, taken from the server reply.
                collFlg = model.isCollect();
                // Share data comes from the server response here, unlike the fixed URLs of the
                // other video-center screens.
                setShareUrl(model.getShareUrl(), model.getShareDesc(), 3);
                setView();
            }
        });

    }

    private void setView() {
        nameView.setText(videoCenterDetail.getName());
        videoView.setUp(videoCenterDetail.getVideoUrl(), videoCenterDetail.getCover(), videoCenterDetail.getName(), false);
        videoView.setState(4);
        JCMediaManager.intance().setUuid(videoView.uuid);
        // A simulated tap on the player's start button begins playback as soon as the data is set,
        // with no user input.
        videoView.ivStart.performClick();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player, not just this one, when the screen pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void doColl() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_videocenter_detail;
    }

    @Override
    public int getShareModel() {
        return 5;
    }

    @Override
    public String getShareTitle() {
        // videoCenterDetail is null until getData succeeds, so this is meant to run after loading.
        return videoCenterDetail.getName();
    }

    @Override
    public String getShareDataId() {
        // Returns the id from the launching intent, which exists even before the detail loads.
        return videoId;
    }
}
