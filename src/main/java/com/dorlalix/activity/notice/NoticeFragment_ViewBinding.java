/*
 * Hooks the clicks of three views under the fragment's root view to search, moxibustion and
 * scraping. Unlike the activity's binding, it stores no fields in the fragment, because only click
 * methods are annotated there. The views are kept so that unbind can remove their listeners.
 */
package com.dorlalix.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  private View searchClickView;
  private View moxibustionClickView;
  private View scrapingClickView;

  @UiThread
  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    this.target = target;

    View view;
    // The description names only the method, and it appears in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.search_view, "method 'search'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.moxibustionView, "method 'moxibustion'");
    moxibustionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moxibustion();
      }
    });
    view = Utils.findRequiredView(source, R.id.scrapingView, "method 'scraping'");
    scrapingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scraping();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any further unbind call throws.
    target = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
    moxibustionClickView.setOnClickListener(null);
    moxibustionClickView = null;
    scrapingClickView.setOnClickListener(null);
    scrapingClickView = null;
  }
}
