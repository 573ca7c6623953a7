package com.dorlalix.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

/**
 * Binds UserOccActivity's occupation Spinner from a root view (the decor view when none is given)
 * and clears it again on unbind. unbind nulls target first, so any later call throws
 * IllegalStateException.
 */
public class UserOccActivity_ViewBinding implements Unbinder {
  private UserOccActivity target;

  @UiThread
  public UserOccActivity_ViewBinding(UserOccActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOccActivity_ViewBinding(UserOccActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not a Spinner.
    target.occSpinner = Utils.findRequiredViewAsType(source, R.id.occSpinner, "field 'occSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOccActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.occSpinner = null;
  }
}
