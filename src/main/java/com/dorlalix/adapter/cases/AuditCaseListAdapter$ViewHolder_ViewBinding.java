/*
 * Binds the four views of an AuditCaseListAdapter row holder: image, name, time and status. Each
 * view is looked up by id in the row, and the lookup fails if the view is missing or of another
 * type. unbind() clears all four and marks the binding as used, so a second call throws.
 */
package com.dorlalix.adapter.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class AuditCaseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuditCaseListAdapter.ViewHolder target;

  @UiThread
  public AuditCaseListAdapter$ViewHolder_ViewBinding(AuditCaseListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditCaseListAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so this check is what rejects a repeated
    // unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameView = null;
    target.timeView = null;
    target.statusView = null;
  }
}
