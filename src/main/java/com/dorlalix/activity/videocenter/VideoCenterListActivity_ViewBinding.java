/*
 * Binds VideoCenterListActivity's ViewPager and tab indicator from a root view, using the window's
 * decor view when none is given, and clears both on unbind. unbind nulls target first, so calling
 * it twice throws IllegalStateException.
 */
package com.dorlalix.activity.videocenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.viewpagerindicator.TabPageIndicator;

public class VideoCenterListActivity_ViewBinding implements Unbinder {
  private VideoCenterListActivity target;

  @UiThread
  public VideoCenterListActivity_ViewBinding(VideoCenterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCenterListActivity_ViewBinding(VideoCenterListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field name differs from the view id "indicator"; the message names the field, so a
    // missing view points to tabPageIndicator.
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tabPageIndicator'", TabPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCenterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    // Only the references are cleared; the adapter set in onCreate stays on the pager.
    target.tabPageIndicator = null;
  }
}
