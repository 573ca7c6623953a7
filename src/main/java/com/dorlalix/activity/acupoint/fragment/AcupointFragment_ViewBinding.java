/*
 * Assigns the fragment's two RecyclerView fields from the inflated view by id, and clears them
 * again on unbind. Butter Knife's findRequiredViewAsType throws if a view is missing or has the
 * wrong type.
 */
package com.dorlalix.activity.acupoint.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class AcupointFragment_ViewBinding implements Unbinder {
  private AcupointFragment target;

  @UiThread
  public AcupointFragment_ViewBinding(AcupointFragment target, View source) {
    this.target = target;

    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.typeRecyclerView, "field 'typeRecyclerView'", RecyclerView.class);
    target.acupointRecyclerView = Utils.findRequiredViewAsType(source, R.id.acupointRecyclerView, "field 'acupointRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcupointFragment target = this.target;
    // Once target is cleared, a second unbind cannot release the views again and throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRecyclerView = null;
    target.acupointRecyclerView = null;
  }
}
