/*
 * Binds the activity's recyclerView field to the view with id recyclerView, and clears it again on
 * unbind. The one-argument constructor searches the whole window's decor view.
 */
package com.dorlalix.activity.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class MusicIndexActivity_ViewBinding implements Unbinder {
  private MusicIndexActivity target;

  @UiThread
  public MusicIndexActivity_ViewBinding(MusicIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicIndexActivity_ViewBinding(MusicIndexActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicIndexActivity target = this.target;
    // Unbind clears target before returning, so a second call finds it null and throws; each
    // binding is unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
