/*
 * Connects TeacherCourseActivity's recyclerView field to the view with id recyclerView, and clears
 * the field again when unbind is called.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeacherCourseActivity_ViewBinding implements Unbinder {
  private TeacherCourseActivity target;

  @UiThread
  public TeacherCourseActivity_ViewBinding(TeacherCourseActivity target) {
    // With no root given, the lookup runs over the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseActivity_ViewBinding(TeacherCourseActivity target, View source) {
    this.target = target;

    // Finds the view by id under source and casts it to XRecyclerView. The quoted text names the
    // field in the error raised if the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
