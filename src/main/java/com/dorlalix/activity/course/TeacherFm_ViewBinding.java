/*
 * Fills TeacherFm's rvTeacher from the inflated view when ButterKnife.bind creates this binding,
 * and sets it back to null on unbind. A second unbind throws.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeacherFm_ViewBinding implements Unbinder {
  private TeacherFm target;

  @UiThread
  public TeacherFm_ViewBinding(TeacherFm target, View source) {
    this.target = target;

    // ButterKnife throws here if rv_teacher is missing from the layout or is not an XRecyclerView.
    target.rvTeacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvTeacher'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherFm target = this.target;
    // target is cleared after the first unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeacher = null;
  }
}
