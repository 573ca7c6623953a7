/*
 * Binds and releases the two views of a DeviceAdapter row holder. The constructor finds the name
 * text and the divider by id in the inflated row. unbind nulls them and works only once.
 */
package com.dorlalix.adapter.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.ViewHolder target;

  @UiThread
  public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id fails at bind time, and the quoted field name appears in the error.
    target.deviceNameView = Utils.findRequiredViewAsType(source, R.id.deviceNameView, "field 'deviceNameView'", TextView.class);
    target.divView = Utils.findRequiredView(source, R.id.divView, "field 'divView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameView = null;
    target.divView = null;
  }
}
