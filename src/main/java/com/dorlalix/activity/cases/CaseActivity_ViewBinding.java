/*
 * Connects CaseActivity to its layout. The constructor looks up the required search_view and
 * recyclerView, casts them into the activity's fields and makes a search_view click call search().
 * unbind reverses this once, clearing both fields and the click listener.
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

public class CaseActivity_ViewBinding implements Unbinder {
  private CaseActivity target;

  private View searchClickView;

  @UiThread
  public CaseActivity_ViewBinding(CaseActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseActivity_ViewBinding(final CaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'search'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
    searchClickView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not start search() twice.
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
    CaseActivity target = this.target;
    // target is nulled by the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
