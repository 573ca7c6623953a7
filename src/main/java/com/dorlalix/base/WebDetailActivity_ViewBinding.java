/*
 * Binds WebDetailActivity's name, time and author text views, web view and collect icon from the
 * layout. Debounced clicks on the collect icon go to coll(). unbind clears every field and
 * detaches that click listener.
 */
package com.dorlalix.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.widget.ProgressWebView;

public class WebDetailActivity_ViewBinding implements Unbinder {
  private WebDetailActivity target;

  private View collClickView;

  @UiThread
  public WebDetailActivity_ViewBinding(WebDetailActivity target) {
    // Uses the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDetailActivity_ViewBinding(final WebDetailActivity target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    View view;
    // The view is first found as a plain View so it can be kept for unbind and given a listener,
    // and only then cast.
    view = Utils.findRequiredView(source, R.id.collView, "field 'collView' and method 'coll'");
    target.collView = Utils.castView(view, R.id.collView, "field 'collView'", ImageView.class);
    collClickView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coll();
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.authorView, "field 'authorView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDetailActivity target = this.target;
    // A second unbind throws, since target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.collView = null;
    target.timeView = null;
    target.authorView = null;
    target.mWebView = null;

    // Removing the listener drops the click handler's reference to the activity.
    collClickView.setOnClickListener(null);
    collClickView = null;
  }
}
