/*
 * Connects an ArchivesTrackAdapter.ViewHolder to its row layout: the constructor finds the day
 * text, change text, image grid and picture container by id and stores them in the holder, and
 * unbind clears all four fields and its own reference to the holder.
 */
package com.dorlalix.adapter.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.widget.NineGridCaseLayout;

public class ArchivesTrackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArchivesTrackAdapter.ViewHolder target;

  @UiThread
  public ArchivesTrackAdapter$ViewHolder_ViewBinding(ArchivesTrackAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tianshuView = Utils.findRequiredViewAsType(source, R.id.tianshuView, "field 'tianshuView'", TextView.class);
    target.changeView = Utils.findRequiredViewAsType(source, R.id.changeView, "field 'changeView'", TextView.class);
    // The image grid is looked up as a NineGridCaseLayout, while the container needs no cast since
    // the holder declares it as a plain View and the adapter only toggles its visibility.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", NineGridCaseLayout.class);
    target.picParentView = Utils.findRequiredView(source, R.id.picParentView, "field 'picParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesTrackAdapter.ViewHolder target = this.target;
    // Clearing the target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tianshuView = null;
    target.changeView = null;
    target.photoView = null;
    target.picParentView = null;
  }
}
