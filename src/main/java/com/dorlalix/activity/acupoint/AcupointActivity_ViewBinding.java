/*
 * Butter Knife binding for AcupointActivity: finds its three views under a root view, stores them
 * in the activity's fields, and sends clicks on the search view to gotoSearch. unbind clears the
 * fields and the listener and may be called only once.
 */
package com.dorlalix.activity.acupoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.viewpagerindicator.TabPageIndicator;

public class AcupointActivity_ViewBinding implements Unbinder {
  private AcupointActivity target;

  private View searchViewWidget;

  @UiThread
  public AcupointActivity_ViewBinding(AcupointActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcupointActivity_ViewBinding(final AcupointActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the search view is missing; the description names both the field and the click
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'gotoSearch'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
    // Kept so unbind can remove the click listener later.
    searchViewWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tabPageIndicator'", TabPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcupointActivity target = this.target;
    // A second unbind call throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.viewPager = null;
    target.tabPageIndicator = null;

    searchViewWidget.setOnClickListener(null);
    searchViewWidget = null;
  }
}
