/*
 * Wires the three category views of VideoCenterActivity to its product, course and brand methods.
 * Each view is kept in a field so that unbind can detach its listener later. ButterKnife's
 * DebouncingOnClickListener drops taps that follow too closely on one another.
 */
package com.dorlalix.activity.videocenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class VideoCenterActivity_ViewBinding implements Unbinder {
  private VideoCenterActivity target;

  private View productVideoView;

  private View courseVideoView;

  private View brandVideoView;

  @UiThread
  public VideoCenterActivity_ViewBinding(VideoCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCenterActivity_ViewBinding(final VideoCenterActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup; the fields keep the references unbind needs.
    View view;
    // Throws if the view is missing; the message names the handler method it was meant for.
    view = Utils.findRequiredView(source, R.id.productVideoView, "method 'product'");
    productVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = Utils.findRequiredView(source, R.id.courseVideoView, "method 'course'");
    courseVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.course();
      }
    });
    view = Utils.findRequiredView(source, R.id.brandVideoView, "method 'brand'");
    brandVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks the field itself, since no target fields need clearing here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the activity each one captured, so the views no longer reach
    // it.
    productVideoView.setOnClickListener(null);
    productVideoView = null;
    courseVideoView.setOnClickListener(null);
    courseVideoView = null;
    brandVideoView.setOnClickListener(null);
    brandVideoView = null;
  }
}
