/*
 * Connects MusicListActivity to its layout for ButterKnife. The constructor finds each required
 * view by id and stores it in the activity's fields. It also attaches debouncing click listeners
 * that call playOrPause, playBarClick, before and next. The clickable views are kept here, so
 * unbind can detach their listeners and clear every reference.
 */
package com.dorlalix.activity.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.viewpagerindicator.TabPageIndicator;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  private View view2131296716;

  private View view2131296520;

  private View view2131296374;

  private View view2131296676;

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // The activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method in the error raised when a required view is
    // missing.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tabPageIndicator'", TabPageIndicator.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", SeekBar.class);
    // playView is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'playOrPause'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", ImageView.class);
    view2131296716 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPause();
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.durationView, "field 'durationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_play_bar, "field 'playParentView' and method 'playBarClick'");
    target.playParentView = view;
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playBarClick();
      }
    });
    // The previous and next views are only click targets and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.beforeView, "method 'before'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.before();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextView, "method 'next'");
    view2131296676 = view;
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
    MusicListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabPageIndicator = null;
    target.mProgressBar = null;
    target.playView = null;
    target.timeView = null;
    target.durationView = null;
    target.playParentView = null;

    // Clearing the listeners stops these views from calling back into the activity after unbind.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
  }
}
