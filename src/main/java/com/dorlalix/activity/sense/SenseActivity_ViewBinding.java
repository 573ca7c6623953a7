/*
 * Binds a SenseActivity to its layout: it casts the search view to a TextView, sends clicks on it
 * to the activity's search method, and looks up the recycler view. unbind clears both fields and
 * removes the click listener, and may be called only once.
 */
package com.dorlalix.activity.sense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class SenseActivity_ViewBinding implements Unbinder {
  private SenseActivity target;

  /**
   * Remembered so unbind can detach the listener from the same view.
   */
  private View searchViewClick;

  @UiThread
  public SenseActivity_ViewBinding(SenseActivity target) {
    // Searches under the activity window's decor view, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SenseActivity_ViewBinding(final SenseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'search'");
    // The view found for the click binding is cast and stored too, so the field and the listener
    // share one view.
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
    searchViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;

    searchViewClick.setOnClickListener(null);
    searchViewClick = null;
  }
}
