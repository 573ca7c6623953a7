/*
 * Binds the femaleView and maleView labels of UserGenderActivity and makes each one a click target
 * that calls female() or male(). unbind clears the fields and detaches both listeners.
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

public class UserGenderActivity_ViewBinding implements Unbinder {
  private UserGenderActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View femaleClickView;
  private View maleClickView;

  @UiThread
  public UserGenderActivity_ViewBinding(UserGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGenderActivity_ViewBinding(final UserGenderActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both a field and a click target, so it is looked up once and then
    // cast. castView fails with a message naming the field if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.femaleView, "field 'femaleView' and method 'female'");
    target.femaleView = Utils.castView(view, R.id.femaleView, "field 'femaleView'", TextView.class);
    femaleClickView = view;
    // The debounced listener ignores a tap that arrives too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.female();
      }
    });
    // The male view follows the same lookup, cast and listener pattern as the female view.
    view = Utils.findRequiredView(source, R.id.maleView, "field 'maleView' and method 'male'");
    target.maleView = Utils.castView(view, R.id.maleView, "field 'maleView'", TextView.class);
    maleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.male();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGenderActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.femaleView = null;
    target.maleView = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    femaleClickView.setOnClickListener(null);
    femaleClickView = null;
    maleClickView.setOnClickListener(null);
    maleClickView = null;
  }
}
