/*
 * Binds the title TextView and the JCVideoPlayer of VideoCenterDetailActivity from a root view
 * (the decor view when none is given). unbind clears both fields; it works once only, because it
 * nulls target first and a second call throws IllegalStateException.
 */
package com.dorlalix.activity.videocenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

public class VideoCenterDetailActivity_ViewBinding implements Unbinder {
  private VideoCenterDetailActivity target;

  @UiThread
  public VideoCenterDetailActivity_ViewBinding(VideoCenterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCenterDetailActivity_ViewBinding(VideoCenterDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so both views must be
    // in activity_videocenter_detail.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", JCVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCenterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    // Clears only the field here; stopping playback is left to the activity's onPause.
    target.videoView = null;
  }
}
