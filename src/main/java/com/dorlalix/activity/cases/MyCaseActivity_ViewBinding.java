/*
 * Connects MyCaseActivity's annotated fields and click handlers to the views in its layout, and
 * can undo that binding once. The constructor finds each view by id under a source view, casts it
 * to the field's type, and routes clicks on the three labels to yshClick, dshClick and shsbClick.
 * unbind clears every field and detaches every listener it set.
 */
package com.dorlalix.activity.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class MyCaseActivity_ViewBinding implements Unbinder {
  private MyCaseActivity target;

  private View yshClickView;
  private View dshClickView;
  private View shsbClickView;

  /**
   * Without an explicit source view, the lookups run against the activity window's decor view, so
   * the content view must already be set.
   */
  @UiThread
  public MyCaseActivity_ViewBinding(MyCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCaseActivity_ViewBinding(final MyCaseActivity target, View source) {
    this.target = target;

    // Each label is both a field and a click target, so its view is also kept in a ClickView
    // field; unbind uses that field to remove the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.yshView, "field 'yshView' and method 'yshClick'");
    target.yshView = Utils.castView(view, R.id.yshView, "field 'yshView'", TextView.class);
    yshClickView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. yshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dshView, "field 'dshView' and method 'dshClick'");
    target.dshView = Utils.castView(view, R.id.dshView, "field 'dshView'", TextView.class);
    dshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. dshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shsbView, "field 'shsbView' and method 'shsbClick'");
    target.shsbView = Utils.castView(view, R.id.shsbView, "field 'shsbView'", TextView.class);
    shsbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. shsbClick();
      }
    });
    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails at bind time and not later in a handler.
    target.yshRecyclerView = Utils.findRequiredViewAsType(source, R.id.yshRecyclerView, "field 'yshRecyclerView'", RecyclerView.class);
    target.dshRecyclerView = Utils.findRequiredViewAsType(source, R.id.dshRecyclerView, "field 'dshRecyclerView'", RecyclerView.class);
    target.shsbRecyclerView = Utils.findRequiredViewAsType(source, R.id.shsbRecyclerView, "field 'shsbRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseActivity target = this.target;
    // target is set to null on the first call, so a second unbind lands here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.yshView = null;
    target.dshView = null;
    target.shsbView = null;
    target.yshRecyclerView = null;
    target.dshRecyclerView = null;
    target.shsbRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    yshClickView.setOnClickListener(null);
    yshClickView = null;
    dshClickView.setOnClickListener(null);
    dshClickView = null;
    shsbClickView.setOnClickListener(null);
    shsbClickView = null;
  }
}
