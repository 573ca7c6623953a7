/*
 * Binds an ArchivesCalendarActivity's views and its new-track click handler, and undoes that
 * binding on unbind. The constructor looks up each required view by id under the source view,
 * which is the window's decor view when only the activity is given, and stores each one in the
 * activity's fields. It also sets a debouncing listener that calls newTrack. unbind nulls those
 * fields, detaches the listener and clears target, so calling it a second time throws.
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
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class ArchivesCalendarActivity_ViewBinding implements Unbinder {
  private ArchivesCalendarActivity target;

  /**
   * Kept apart from target.newBtn so unbind can still detach the listener after it has nulled the
   * activity's fields.
   */
  private View newBtnView;

  @UiThread
  public ArchivesCalendarActivity_ViewBinding(ArchivesCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchivesCalendarActivity_ViewBinding(final ArchivesCalendarActivity target, View source) {
    this.target = target;

    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.mcv = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mcv'", MaterialCalendarView.class);
    View view = Utils.findRequiredView(source, R.id.newBtn, "field 'newBtn' and method 'newTrack'");
    target.newBtn = view;
    newBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newTrack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descView = null;
    target.mcv = null;
    target.newBtn = null;

    newBtnView.setOnClickListener(null);
    newBtnView = null;
  }
}
