/*
 * Connects a SearchCommActivity to its layout: it looks up the recycler view, search box, clear
 * button and history views under a root view, stores them in the activity's fields, and routes
 * clicks on the clear, clear-history and cancel views to the activity's delView, delHistory and
 * cancel methods. The views that got click listeners are kept so that unbind can detach those
 * listeners and null every field it set.
 */
package com.dorlalix.activity.search;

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

public class SearchCommActivity_ViewBinding implements Unbinder {
  private SearchCommActivity target;

  /**
   * Kept only so unbind can remove the listener it attached.
   */
  private View delViewView;
  private View delHistoryView;
  private View cancelView;

  @UiThread
  public SearchCommActivity_ViewBinding(SearchCommActivity target) {
    // Without an explicit root the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCommActivity_ViewBinding(final SearchCommActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the view is absent or of the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delView, "field 'delView' and method 'delView'");
    target.delView = view;
    delViewView = view;
    // A debouncing listener ignores rapid repeated taps, so one burst of clicks calls delView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delView();
      }
    });
    target.historyParentView = Utils.findRequiredView(source, R.id.historyParentView, "field 'historyParentView'");
    target.historyView = Utils.findRequiredViewAsType(source, R.id.historyView, "field 'historyView'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.delHistoryView, "method 'delHistory'");
    delHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelView, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCommActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchView = null;
    target.delView = null;
    target.historyParentView = null;
    target.historyView = null;

    delViewView.setOnClickListener(null);
    delViewView = null;
    delHistoryView.setOnClickListener(null);
    delHistoryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
