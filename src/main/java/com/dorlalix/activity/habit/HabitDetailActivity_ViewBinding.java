/*
 * Binds HabitDetailActivity's name, time and author text views and its collect icon, on top of
 * what the parent binding wires. It also routes clicks on the icon to the activity's coll method.
 * Every lookup is required, so a layout missing any of these ids fails at bind time. unbind clears
 * the fields, detaches the click listener, then lets the parent clear its own bindings.
 */
package com.dorlalix.activity.habit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.webview.CommonWebviewActivity_ViewBinding;

public class HabitDetailActivity_ViewBinding extends CommonWebviewActivity_ViewBinding {
  private HabitDetailActivity target;

  /**
   * Kept so unbind can still reach the icon's view to drop the listener after target.collView is
   * nulled.
   */
  private View collViewRef;

  @UiThread
  public HabitDetailActivity_ViewBinding(HabitDetailActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HabitDetailActivity_ViewBinding(final HabitDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collView, "field 'collView' and method 'coll'");
    target.collView = Utils.castView(view, R.id.collView, "field 'collView'", ImageView.class);
    collViewRef = view;
    // Debounced, so a burst of taps does not call coll repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coll();
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.authorView, "field 'authorView'", TextView.class);
  }

  @Override
  public void unbind() {
    HabitDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.collView = null;
    target.timeView = null;
    target.authorView = null;

    // The listener is removed so the view no longer references the activity; super.unbind runs
    // last to clear the parent's fields.
    collViewRef.setOnClickListener(null);
    collViewRef = null;

    super.unbind();
  }
}
