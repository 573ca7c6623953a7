/*
 * Connects an ArchivesListAdapter.ViewHolder to its row layout: the constructor finds the name,
 * nickname, disease and selection views by id and assigns them to the holder's fields, and unbind
 * nulls the same four fields and the target so the views can be released.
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

public class ArchivesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArchivesListAdapter.ViewHolder target;

  @UiThread
  public ArchivesListAdapter$ViewHolder_ViewBinding(ArchivesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and checked against the field's type, so a missing id or a different
    // view class fails while the holder is built.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", TextView.class);
    target.diseaseView = Utils.findRequiredViewAsType(source, R.id.diseaseView, "field 'diseaseView'", TextView.class);
    target.selView = Utils.findRequiredViewAsType(source, R.id.selView, "field 'selView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesListAdapter.ViewHolder target = this.target;
    // Unbinding works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.nickNameView = null;
    target.diseaseView = null;
    target.selView = null;
  }
}
