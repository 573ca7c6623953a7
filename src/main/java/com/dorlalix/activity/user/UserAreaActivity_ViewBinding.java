/*
 * Binds the areaView label of UserAreaActivity and routes clicks on the areaParentView row to
 * showArea. unbind clears the field and detaches the listener.
 */
package com.dorlalix.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class UserAreaActivity_ViewBinding implements Unbinder {
  private UserAreaActivity target;

  /**
   * The clicked row is kept so that unbind can remove its listener later.
   */
  private View areaParentView;

  @UiThread
  public UserAreaActivity_ViewBinding(UserAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAreaActivity_ViewBinding(final UserAreaActivity target, View source) {
    this.target = target;

    View view;
    target.areaView = Utils.findRequiredViewAsType(source, R.id.areaView, "field 'areaView'", TextView.class);
    // findRequiredView throws, naming showArea in its message, if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.areaParentView, "method 'showArea'");
    areaParentView = view;
    // The debouncing listener ignores clicks that follow too closely on one already handled, so a
    // quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showArea();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAreaActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaView = null;

    // The anonymous listener holds a reference to the activity, so detaching it stops the view
    // from keeping the activity reachable.
    areaParentView.setOnClickListener(null);
    areaParentView = null;
  }
}
