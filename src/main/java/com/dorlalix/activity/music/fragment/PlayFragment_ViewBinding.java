/*
 * Connects PlayFragment's annotated view fields and click methods to a given view hierarchy, and
 * releases them again on unbind. The constructor looks up each required id in source, casts it to
 * the field's type, and for five clickable ids installs a debouncing listener that calls the
 * matching fragment method. Those clickable views are kept so unbind can detach their listeners
 * after nulling every bound field. A second unbind throws, because the target reference is cleared
 * on the first.
 */
package com.dorlalix.activity.music.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class PlayFragment_ViewBinding implements Unbinder {
  private PlayFragment target;

  /**
   * Held only so unbind can remove the click listeners later.
   */
  private View collClickView;
  private View playClickView;
  private View backClickView;
  private View beforeClickView;
  private View nextClickView;

  @UiThread
  public PlayFragment_ViewBinding(final PlayFragment target, View source) {
    this.target = target;

    // A required lookup fails with a message naming the field or method when the id is missing or
    // the view has the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.musicNameView = Utils.findRequiredViewAsType(source, R.id.musicNameView, "field 'musicNameView'", TextView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.authorView, "field 'authorView'", TextView.class);
    View view;
    // collView and playView are both fields and click targets, so one lookup fills the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.collView, "field 'collView' and method 'coll'");
    target.collView = Utils.castView(view, R.id.collView, "field 'collView'", ImageView.class);
    collClickView = view;
    // The debouncing listener drops a repeated click that comes too soon after the previous one,
    // so a double tap calls coll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coll();
      }
    });
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'playOrPause'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPause();
      }
    });
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.voice_progress, "field 'sbVolume'", SeekBar.class);
    // backView, beforeView and nextView are click targets only and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.backView, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.beforeView, "method 'before'");
    beforeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.before();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextView, "method 'next'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and cleared first, so any later call finds null and throws.
    PlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvCurrentTime = null;
    target.sbProgress = null;
    target.tvTotalTime = null;
    target.musicNameView = null;
    target.authorView = null;
    target.collView = null;
    target.playView = null;
    target.sbVolume = null;

    // Detaching the listeners stops the views from calling back into the fragment after unbinding.
    collClickView.setOnClickListener(null);
    collClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    beforeClickView.setOnClickListener(null);
    beforeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
