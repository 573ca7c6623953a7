/*
 * Fills TeacherVideoFm's rvCourseList from the inflated view when ButterKnife.bind creates this
 * binding, and sets it back to null on unbind. Unbinding twice throws.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeacherVideoFm_ViewBinding implements Unbinder {
  private TeacherVideoFm target;

  @UiThread
  public TeacherVideoFm_ViewBinding(TeacherVideoFm target, View source) {
    this.target = target;

    // ButterKnife throws if rv_course_list is missing or is not an XRecyclerView.
    target.rvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rvCourseList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherVideoFm target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourseList = null;
  }
}
