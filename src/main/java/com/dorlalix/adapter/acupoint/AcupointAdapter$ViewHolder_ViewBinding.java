/*
 * Binds the acupoint row holder's nameView to the TextView with id nameView, and nulls it on
 * unbind.
 */
package com.dorlalix.adapter.acupoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class AcupointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AcupointAdapter.ViewHolder target;

  @UiThread
  public AcupointAdapter$ViewHolder_ViewBinding(AcupointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must hold a TextView with id nameView, or binding fails.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcupointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.nameView = null;
  }
}
