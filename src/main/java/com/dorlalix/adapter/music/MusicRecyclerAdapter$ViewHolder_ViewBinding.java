/*
 * Fills the icon, name and intro fields of a MusicRecyclerAdapter.ViewHolder from a category cell,
 * and unbind sets them back to null. A lookup throws if its id is missing or the view has another
 * type, quoting the field name in the error. Because unbind clears target first, calling it twice
 * on one instance throws.
 */
package com.dorlalix.adapter.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class MusicRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicRecyclerAdapter.ViewHolder target;

  @UiThread
  public MusicRecyclerAdapter$ViewHolder_ViewBinding(MusicRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.introView = Utils.findRequiredViewAsType(source, R.id.introView, "field 'introView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.nameView = null;
    target.introView = null;
  }
}
