/*
 * Binding for CancelSubscibeDialog that attaches click listeners to tv_cancel and tv_close. Both
 * listeners call onViewClicked with the tapped view, which tells the two buttons apart by id.
 * unbind() removes both listeners.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class CancelSubscibeDialog_ViewBinding implements Unbinder {
  private CancelSubscibeDialog target;

  private View view7f0900e5;

  private View view7f0900d6;

  @UiThread
  public CancelSubscibeDialog_ViewBinding(CancelSubscibeDialog target) {
    // This form searches the dialog's decor view, so the content must already be set; the dialog
    // calls ButterKnife.bind after setContentView to meet this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelSubscibeDialog_ViewBinding(final CancelSubscibeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    // Each view is kept in a field only so that unbind() can clear its listener afterwards.
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target has no bound fields to clear, so it is nulled directly; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
  }
}
