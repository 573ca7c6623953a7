/*
 * Fills the two view fields of a HabitListAdapter.ViewHolder from its row view, and unbind later
 * sets them back to null. The constructor runs while the holder binds itself to its row, and
 * unbind may be called only once per instance.
 */
package com.dorlalix.adapter.habit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class HabitListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HabitListAdapter.ViewHolder target;

  @UiThread
  public HabitListAdapter$ViewHolder_ViewBinding(HabitListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not an ImageView; the quoted
    // field name is used in the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means a second unbind fails at the check above.
    this.target = null;

    target.imageView = null;
    target.nameView = null;
  }
}
