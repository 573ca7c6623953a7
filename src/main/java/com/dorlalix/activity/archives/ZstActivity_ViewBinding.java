/*
 * Links ZstActivity's five @BindView fields and its previous-month and next-month click handlers
 * to views under a root, and releases them in unbind. Every lookup is required, so a missing or
 * wrongly typed view fails in the constructor with the field or method named. unbind nulls the
 * fields, detaches both click listeners, and throws IllegalStateException if it is called a second
 * time.
 */
package com.dorlalix.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.github.mikephil.charting.charts.LineChart;

public class ZstActivity_ViewBinding implements Unbinder {
  private ZstActivity target;

  private View beforeMonthClick;
  private View afterMonthClick;

  @UiThread
  public ZstActivity_ViewBinding(ZstActivity target) {
    // With no root given, views are found under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZstActivity_ViewBinding(final ZstActivity target, View source) {
    this.target = target;

    View view;
    target.monthTimeView = Utils.findRequiredViewAsType(source, R.id.monthTimeView, "field 'monthTimeView'", TextView.class);
    target.totalDayView = Utils.findRequiredViewAsType(source, R.id.totalDayView, "field 'totalDayView'", TextView.class);
    target.monthDayView = Utils.findRequiredViewAsType(source, R.id.monthDayView, "field 'monthDayView'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.monthView, "field 'monthView'", TextView.class);
    // The field name mChart differs from its id lineChartView; the error message names the field.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'mChart'", LineChart.class);
    // The month buttons have no fields; only their debounced clicks are bound, to beforeMonth and
    // afterMonth.
    view = Utils.findRequiredView(source, R.id.beforeMonthView, "method 'beforeMonth'");
    beforeMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beforeMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.afterMonthView, "method 'afterMonth'");
    afterMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.afterMonth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZstActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTimeView = null;
    target.totalDayView = null;
    target.monthDayView = null;
    target.monthView = null;
    target.mChart = null;

    beforeMonthClick.setOnClickListener(null);
    beforeMonthClick = null;
    afterMonthClick.setOnClickListener(null);
    afterMonthClick = null;
  }
}
