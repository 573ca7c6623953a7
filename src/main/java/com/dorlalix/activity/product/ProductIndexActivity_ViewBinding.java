/*
 * Wires six views of ProductIndexActivity to its click handlers, finding them by id in the
 * window's decor view or in a given root, and keeps a reference to each view so unbind can detach
 * the listeners; binding fails if any id is absent.
 */
package com.dorlalix.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class ProductIndexActivity_ViewBinding implements Unbinder {
  private ProductIndexActivity target;

  /**
   * Held only so unbind can remove each listener.
   */
  private View productVideoView;
  private View yiqiView;
  private View aibingView;
  private View jingyouView;
  private View tieView;
  private View otherView;

  @UiThread
  public ProductIndexActivity_ViewBinding(ProductIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductIndexActivity_ViewBinding(final ProductIndexActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the handler in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.productVideoView, "method 'productVideo'");
    productVideoView = view;
    // ButterKnife's debouncing listener ignores a click that follows another before clicks are
    // re-enabled, which keeps a quick double tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productVideo();
      }
    });
    // Same pattern for each category view, each calling its own handler.
    view = Utils.findRequiredView(source, R.id.yiqiView, "method 'yiqi'");
    yiqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yiqi();
      }
    });
    view = Utils.findRequiredView(source, R.id.aibingView, "method 'aibing'");
    aibingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aibing();
      }
    });
    view = Utils.findRequiredView(source, R.id.jingyouView, "method 'jingyou'");
    jingyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jingyou();
      }
    });
    view = Utils.findRequiredView(source, R.id.tieView, "method 'tie'");
    tieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tie();
      }
    });
    view = Utils.findRequiredView(source, R.id.otherView, "method 'other'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity.
    productVideoView.setOnClickListener(null);
    productVideoView = null;
    yiqiView.setOnClickListener(null);
    yiqiView = null;
    aibingView.setOnClickListener(null);
    aibingView = null;
    jingyouView.setOnClickListener(null);
    jingyouView = null;
    tieView.setOnClickListener(null);
    tieView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
