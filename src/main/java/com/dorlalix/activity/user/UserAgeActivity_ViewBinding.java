/*
 * Connects the ageSpinner field of UserAgeActivity to the Spinner with id ageSpinner inside a
 * given view tree, and clears that field again when unbind is called.
 */
package com.dorlalix.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class UserAgeActivity_ViewBinding implements Unbinder {
  private UserAgeActivity target;

  @UiThread
  public UserAgeActivity_ViewBinding(UserAgeActivity target) {
    // The window's decor view is used as the search root, so the activity's layout has to be set
    // before this constructor runs or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgeActivity_ViewBinding(UserAgeActivity target, View source) {
    this.target = target;

    target.ageSpinner = Utils.findRequiredViewAsType(source, R.id.ageSpinner, "field 'ageSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgeActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ageSpinner = null;
  }
}
