/*
 * Binds views of a SingleBluetoothActivity layout to the activity's fields using Butter Knife's
 * Utils helpers, and wires one click handler. The constructor looks up each view by id under the
 * source view, fails if a required view is absent or of the wrong type, and stores it in the
 * target's field. Only offOrCloseView also gets a listener, which calls offOrCloseClick. unbind
 * reverses this once by clearing the fields and detaching the listener, and a second call throws.
 */
package com.dorlalix.activity.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class SingleBluetoothActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private SingleBluetoothActivity target;

  /**
   * Kept only so unbind can remove the click listener attached here.
   */
  private View offOrCloseClickView;

  @UiThread
  public SingleBluetoothActivity_ViewBinding(SingleBluetoothActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleBluetoothActivity_ViewBinding(final SingleBluetoothActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.offOrCloseView, "field 'offOrCloseView' and method 'offOrCloseClick'");
    target.offOrCloseView = Utils.castView(view, R.id.offOrCloseView, "field 'offOrCloseView'", ImageView.class);
    offOrCloseClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls offOrCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offOrCloseClick();
      }
    });
    target.wenduView = Utils.findRequiredViewAsType(source, R.id.wenduView, "field 'wenduView'", TextView.class);
    target.wenduFhView = Utils.findRequiredViewAsType(source, R.id.wenduFhView, "field 'wenduFhView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.timeFhView = Utils.findRequiredViewAsType(source, R.id.timeFhView, "field 'timeFhView'", TextView.class);
    target.dtjView = Utils.findRequiredViewAsType(source, R.id.dtjView, "field 'dtjView'", TextView.class);
    target.stjView = Utils.findRequiredViewAsType(source, R.id.stjView, "field 'stjView'", TextView.class);
    target.timeUpView = Utils.findRequiredViewAsType(source, R.id.timeUpView, "field 'timeUpView'", ImageView.class);
    target.timeDownView = Utils.findRequiredViewAsType(source, R.id.timeDownView, "field 'timeDownView'", ImageView.class);
    target.modeView = Utils.findRequiredViewAsType(source, R.id.modeView, "field 'modeView'", ImageView.class);
    target.ledView = Utils.findRequiredViewAsType(source, R.id.ledView, "field 'ledView'", ImageView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", ImageView.class);
    target.wenduUpView = Utils.findRequiredViewAsType(source, R.id.wenduUpView, "field 'wenduUpView'", ImageView.class);
    target.wenduDownView = Utils.findRequiredViewAsType(source, R.id.wenduDownView, "field 'wenduDownView'", ImageView.class);
    target.workStateView = Utils.findRequiredViewAsType(source, R.id.workStateView, "field 'workStateView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBluetoothActivity target = this.target;
    // Guards against a double release: the first call nulls this.target, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offOrCloseView = null;
    target.wenduView = null;
    target.wenduFhView = null;
    target.timeView = null;
    target.timeFhView = null;
    target.dtjView = null;
    target.stjView = null;
    target.timeUpView = null;
    target.timeDownView = null;
    target.modeView = null;
    target.ledView = null;
    target.switchView = null;
    target.wenduUpView = null;
    target.wenduDownView = null;
    target.workStateView = null;

    // Detaches the listener so the view no longer holds the anonymous class that references the
    // activity.
    offOrCloseClickView.setOnClickListener(null);
    offOrCloseClickView = null;
  }
}
