/*
 * Binds the acupoint search row holder's nameView to the TextView with id nameView in the row's
 * view, and nulls it again on unbind.
 */
package com.dorlalix.adapter.acupoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class AcupointSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AcupointSearchAdapter.ViewHolder target;

  @UiThread
  public AcupointSearchAdapter$ViewHolder_ViewBinding(AcupointSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if the row layout lacks that id or the view there is not a TextView.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcupointSearchAdapter.ViewHolder target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
  }
}
