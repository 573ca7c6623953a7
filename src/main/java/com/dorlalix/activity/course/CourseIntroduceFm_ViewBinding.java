/*
 * Binds the five views of the course introduction fragment (introduction text, face image, name,
 * mark and roles) from its inflated layout into the fragment's fields, and sets them back to null
 * on unbind, so the constructor must run before unbind.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class CourseIntroduceFm_ViewBinding implements Unbinder {
  private CourseIntroduceFm target;

  @UiThread
  public CourseIntroduceFm_ViewBinding(CourseIntroduceFm target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id or the view
    // has another type, so every one of these five ids is required.
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.tvRoles = Utils.findRequiredViewAsType(source, R.id.tv_roles, "field 'tvRoles'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceFm target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntroduce = null;
    target.ivFace = null;
    target.tvName = null;
    target.tvMark = null;
    target.tvRoles = null;
  }
}
