/*
 * Connects the course search screen's views to a CourseSearchActivity and routes two clicks
 * through debounced listeners: delView to delView(), which clears the query, and delHistoryView to
 * delHistory(), which removes the stored history. The remaining views are just looked up and
 * stored in the activity's fields. unbind clears those fields and detaches both listeners, and it
 * throws if called a second time.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CourseSearchActivity_ViewBinding implements Unbinder {
  private CourseSearchActivity target;

  private View view7f0800d6;

  private View view7f080093;

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSearchActivity_ViewBinding(final CourseSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    // delView is both an activity field and a click target, so the same found view serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.delView, "field 'delView' and method 'delView'");
    target.delView = view;
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delView();
      }
    });
    target.historyParentView = Utils.findRequiredView(source, R.id.historyParentView, "field 'historyParentView'");
    target.historyView = Utils.findRequiredViewAsType(source, R.id.historyView, "field 'historyView'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // delHistoryView gets no field; the reference is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.delHistoryView, "method 'delHistory'");
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.delView = null;
    target.historyParentView = null;
    target.historyView = null;
    target.recyclerView = null;

    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
  }
}
