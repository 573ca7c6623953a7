/*
 * Binds and releases the three views of a ConnectDeviceAdapter row holder. The constructor looks
 * each view up by id in the inflated row and stores it in the holder's fields. unbind clears those
 * fields and can run only once.
 */
package com.dorlalix.adapter.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class ConnectDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConnectDeviceAdapter.ViewHolder target;

  @UiThread
  public ConnectDeviceAdapter$ViewHolder_ViewBinding(ConnectDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails if the layout has no such id, and the quoted field name goes into
    // that error.
    target.deviceNameView = Utils.findRequiredViewAsType(source, R.id.deviceNameView, "field 'deviceNameView'", TextView.class);
    target.divView = Utils.findRequiredView(source, R.id.divView, "field 'divView'");
    target.clearView = Utils.findRequiredView(source, R.id.clearView, "field 'clearView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceAdapter.ViewHolder target = this.target;
    // The target is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameView = null;
    target.divView = null;
    target.clearView = null;
  }
}
