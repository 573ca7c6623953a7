/*
 * Finds the list's recycler view and search field under the given root and assigns them to
 * HabitListActivity's fields. Unlike the detail binding it has no parent binding and no click
 * listeners. unbind therefore only nulls these two fields.
 */
package com.dorlalix.activity.habit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HabitListActivity_ViewBinding implements Unbinder {
  private HabitListActivity target;

  @UiThread
  public HabitListActivity_ViewBinding(HabitListActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HabitListActivity_ViewBinding(HabitListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchView = null;
  }
}
