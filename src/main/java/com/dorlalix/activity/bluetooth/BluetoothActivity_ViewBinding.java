/*
 * Binds BluetoothActivity's control views: the constructor looks up each required view in source
 * and writes it straight into the target's fields, and attaches a click handler on offOrCloseView
 * that calls offOrCloseClick. unbind undoes both, nulling every field and detaching the listener,
 * and may be called only once per binding.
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

public class BluetoothActivity_ViewBinding implements Unbinder {
  private BluetoothActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed on that view.
   */
  private View offOrCloseClickView;

  @UiThread
  public BluetoothActivity_ViewBinding(BluetoothActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothActivity_ViewBinding(final BluetoothActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.offOrCloseView, "field 'offOrCloseView' and method 'offOrCloseClick'");
    // Same view serves both as the field and as the click source, hence one lookup followed by a
    // typed cast.
    target.offOrCloseView = Utils.castView(view, R.id.offOrCloseView, "field 'offOrCloseView'", ImageView.class);
    offOrCloseClickView = view;
    // The debouncing listener drops further taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offOrCloseClick();
      }
    });
    // Each of these both finds and casts; a missing view or a view of another type throws instead
    // of leaving the field null.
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
    BluetoothActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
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

    // Detaching the listener stops a late tap from calling offOrCloseClick on an unbound activity.
    offOrCloseClickView.setOnClickListener(null);
    offOrCloseClickView = null;
  }
}
