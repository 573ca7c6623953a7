/*
 * Connects an AcupointAdapter.ViewHolder to its row layout: the constructor looks up the text and
 * delete views by id and stores them in the holder, and unbind releases those references once.
 */
package com.dorlalix.adapter.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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

    // Both lookups are required and typed, so a row layout without either id, or with a view of
    // another class there, fails while the holder is being built.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.delView = Utils.findRequiredViewAsType(source, R.id.delView, "field 'delView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcupointAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.delView = null;
  }
}
