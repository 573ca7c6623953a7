/*
 * Wires PlayListDialog's four @BindView fields from its view tree and routes clicks on
 * tv_play_mode, tv_sort and tv_close to onViewClicked. The clicked view is passed along so the
 * switch there can tell the buttons apart. The three clickable views are kept so unbind can remove
 * their listeners and then null out both those references and the dialog's fields.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class PlayListDialog_ViewBinding implements Unbinder {
  private PlayListDialog target;

  private View tvPlayModeView;
  private View tvSortView;
  private View tvCloseView;

  @UiThread
  public PlayListDialog_ViewBinding(PlayListDialog target) {
    // Searches the window's decor view, so the layout must be set first, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListDialog_ViewBinding(final PlayListDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, and castView throws if the view is not a TextView;
    // the string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_play_mode, "field 'tvPlayMode' and method 'onViewClicked'");
    target.tvPlayMode = Utils.castView(view, R.id.tv_play_mode, "field 'tvPlayMode'", TextView.class);
    tvPlayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView gets no click binding, so it is not kept for unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListDialog target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPlayMode = null;
    target.tvSort = null;
    target.recyclerView = null;
    target.tvClose = null;

    tvPlayModeView.setOnClickListener(null);
    tvPlayModeView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
