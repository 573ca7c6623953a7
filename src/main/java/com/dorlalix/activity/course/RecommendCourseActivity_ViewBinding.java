/*
 * Fills RecommendCourseActivity's recyclerView field from its view tree when ButterKnife.bind
 * runs. unbind sets that field back to null and marks the binding as cleared.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecommendCourseActivity_ViewBinding implements Unbinder {
  private RecommendCourseActivity target;

  @UiThread
  public RecommendCourseActivity_ViewBinding(RecommendCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCourseActivity_ViewBinding(RecommendCourseActivity target, View source) {
    this.target = target;

    // Throws if the layout has no recyclerView id or if that view is not an XRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCourseActivity target = this.target;
    if (target == null) {
      // A second unbind throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
