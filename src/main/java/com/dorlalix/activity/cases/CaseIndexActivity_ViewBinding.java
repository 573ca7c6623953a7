/*
 * Wires CaseIndexActivity's three clickable entries to its write, mycase and caseList methods, and
 * stores the write and my-case views in the activity's fields. Each listener is a
 * DebouncingOnClickListener. Each clicked view is also kept in a field of this class so unbind can
 * remove its listener. unbind can run only once; it clears the two activity fields and all three
 * listeners.
 */
package com.dorlalix.activity.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class CaseIndexActivity_ViewBinding implements Unbinder {
  private CaseIndexActivity target;

  private View writeCaseClickView;

  private View myCaseClickView;

  /**
   * Kept only for unbinding, since trueCaseView has no matching field in the activity.
   */
  private View trueCaseClickView;

  @UiThread
  public CaseIndexActivity_ViewBinding(CaseIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseIndexActivity_ViewBinding(final CaseIndexActivity target, View source) {
    this.target = target;

    // Reused for each lookup in turn; each listener reaches the activity through the final target
    // parameter.
    View view;
    view = Utils.findRequiredView(source, R.id.writeCaseView, "field 'writeCaseView' and method 'write'");
    target.writeCaseView = view;
    writeCaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.write();
      }
    });
    view = Utils.findRequiredView(source, R.id.myCaseView, "field 'myCaseView' and method 'mycase'");
    target.myCaseView = view;
    myCaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mycase();
      }
    });
    // Looked up only for its click, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.trueCaseView, "method 'caseList'");
    trueCaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.caseList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeCaseView = null;
    target.myCaseView = null;

    // Listeners are removed as well, so after unbind these views no longer call into the activity.
    writeCaseClickView.setOnClickListener(null);
    writeCaseClickView = null;
    myCaseClickView.setOnClickListener(null);
    myCaseClickView = null;
    trueCaseClickView.setOnClickListener(null);
    trueCaseClickView = null;
  }
}
