/*
 * Connects TeacherAllActivity's recyclerView field to the view with id recyclerView, and clears
 * the field again on unbind.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeacherAllActivity_ViewBinding implements Unbinder {
  private TeacherAllActivity target;

  @UiThread
  public TeacherAllActivity_ViewBinding(TeacherAllActivity target) {
    // Without an explicit root, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherAllActivity_ViewBinding(TeacherAllActivity target, View source) {
    this.target = target;

    // Looks up the view by id under source and casts it to XRecyclerView. The quoted text names
    // the field in the error raised when that fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAllActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
