/*
 * Binds the list fragment's recycler view, total label, sort icon and sort label from the inflated
 * layout, and wires a click on the sort icon to the fragment's onViewClicked. unbind sets the four
 * fields to null and detaches that click listener, and it may be called only once per binding.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class CourseListFm_ViewBinding implements Unbinder {
  private CourseListFm target;

  /**
   * Keeps the sort icon view so unbind can remove its click listener after the fragment's fields
   * have been set to null.
   */
  private View view2131296589;

  @UiThread
  public CourseListFm_ViewBinding(final CourseListFm target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The sort icon is looked up once and used both as a field and as the click source, so the
    // lookup's error text names both.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onViewClicked'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    view2131296589 = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFm target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTotal = null;
    target.ivSort = null;
    target.tvSort = null;

    // Detaching the listener stops later clicks from calling into a fragment whose views are gone.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
  }
}
