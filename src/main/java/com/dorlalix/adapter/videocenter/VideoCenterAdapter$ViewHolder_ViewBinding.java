/*
 * Binds the video row's name text view and cover image view into a ViewHolder and clears them
 * again on unbind. The constructor looks up each id as a required view of the given type.
 */
package com.dorlalix.adapter.videocenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class VideoCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoCenterAdapter.ViewHolder target;

  @UiThread
  public VideoCenterAdapter$ViewHolder_ViewBinding(VideoCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCenterAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.coverView = null;
  }
}
