/*
 * Binds an ArchivesCyclesActivity's calendar and save button, and undoes that binding on unbind.
 * The constructor finds each required view by id under the source view, which is the decor view
 * when only the activity is given, and stores it in the activity's fields. The save button gets a
 * debouncing listener that calls saveTrack. unbind nulls the fields, detaches the listener and
 * clears target, so a repeated unbind throws.
 */
package com.dorlalix.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class ArchivesCyclesActivity_ViewBinding implements Unbinder {
  private ArchivesCyclesActivity target;

  /**
   * Holds the save button separately so its listener can be removed after target.saveBtn is
   * nulled.
   */
  private View saveBtnView;

  @UiThread
  public ArchivesCyclesActivity_ViewBinding(ArchivesCyclesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchivesCyclesActivity_ViewBinding(final ArchivesCyclesActivity target, View source) {
    this.target = target;

    target.mcv = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mcv'", MaterialCalendarView.class);
    View view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'saveTrack'");
    target.saveBtn = view;
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTrack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesCyclesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcv = null;
    target.saveBtn = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
