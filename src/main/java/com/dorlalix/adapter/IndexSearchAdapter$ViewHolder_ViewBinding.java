/*
 * Binds the search-result view holder's nameView to the TextView with id nameView in the row's
 * view, and nulls it on unbind.
 */
package com.dorlalix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class IndexSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexSearchAdapter.ViewHolder target;

  @UiThread
  public IndexSearchAdapter$ViewHolder_ViewBinding(IndexSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must contain a TextView with that id.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSearchAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
  }
}
