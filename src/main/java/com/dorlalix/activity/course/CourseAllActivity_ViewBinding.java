/*
 * Binding that assigns CourseAllActivity's recyclerView from a source view and clears it in
 * unbind(). The one-argument constructor uses the activity's decor view as that source.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CourseAllActivity_ViewBinding implements Unbinder {
  private CourseAllActivity target;

  @UiThread
  public CourseAllActivity_ViewBinding(CourseAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseAllActivity_ViewBinding(CourseAllActivity target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.recyclerView or if that view is not an XRecyclerView; the
    // error message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllActivity target = this.target;
    // A local copy is kept so the field can still be cleared after this.target is nulled; a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
