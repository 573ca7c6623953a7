/*
 * Butter Knife binding for AcupointDetailActivity: finds its nine views under a root view and
 * stores them in the activity's fields. It sends clicks on the collect icon to coll and clicks on
 * the picture to showImage. unbind clears every field and both listeners and may be called only
 * once.
 */
package com.dorlalix.activity.acupoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

public class AcupointDetailActivity_ViewBinding implements Unbinder {
  private AcupointDetailActivity target;

  private View collViewWidget;
  private View imageViewWidget;

  @UiThread
  public AcupointDetailActivity_ViewBinding(AcupointDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcupointDetailActivity_ViewBinding(final AcupointDetailActivity target, View source) {
    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    // The collect icon is found as a plain View and then cast, because the same View also needs a
    // click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.collView, "field 'collView' and method 'coll'");
    target.collView = Utils.castView(view, R.id.collView, "field 'collView'", ImageView.class);
    collViewWidget = view;
    // The debouncing listener passes the click to the activity's coll method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coll();
      }
    });
    target.ssjlView = Utils.findRequiredViewAsType(source, R.id.ssjlView, "field 'ssjlView'", TextView.class);
    target.diseaseView = Utils.findRequiredViewAsType(source, R.id.diseaseView, "field 'diseaseView'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.locationView, "field 'locationView'", TextView.class);
    // Looked up the same way as the collect icon, since the picture also gets a click listener.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'showImage'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage();
      }
    });
    // The two video containers are stored as plain Views, since the activity only changes their
    // visibility.
    target.videoParentDescView = Utils.findRequiredView(source, R.id.videoParentDescView, "field 'videoParentDescView'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", JCVideoPlayer.class);
    target.videoParentView = Utils.findRequiredView(source, R.id.videoParentView, "field 'videoParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AcupointDetailActivity target = this.target;
    // A second unbind call throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.collView = null;
    target.ssjlView = null;
    target.diseaseView = null;
    target.locationView = null;
    target.imageView = null;
    target.videoParentDescView = null;
    target.videoView = null;
    target.videoParentView = null;

    // Both click listeners are removed before the stored views are released.
    collViewWidget.setOnClickListener(null);
    collViewWidget = null;
    imageViewWidget.setOnClickListener(null);
    imageViewWidget = null;
  }
}
