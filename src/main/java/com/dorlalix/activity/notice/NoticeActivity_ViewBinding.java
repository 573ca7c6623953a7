/*
 * Connects NoticeActivity to its layout. The constructor finds the search text and the two tile
 * images by id, stores them in the activity's fields and hooks each view's click to the matching
 * activity method. The same three views are kept here so that unbind can detach their listeners
 * and clear the activity's fields. unbind may run once; a second call throws.
 */
package com.dorlalix.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  private View searchClickView;
  private View moxibustionClickView;
  private View scrapingClickView;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Uses the window's decor view as the lookup root, so this form is valid only once the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'search'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
    searchClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the target
    // method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.moxibustionView, "field 'moxibustionView' and method 'moxibustion'");
    target.moxibustionView = Utils.castView(view, R.id.moxibustionView, "field 'moxibustionView'", ImageView.class);
    moxibustionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moxibustion();
      }
    });
    view = Utils.findRequiredView(source, R.id.scrapingView, "field 'scrapingView' and method 'scraping'");
    target.scrapingView = Utils.castView(view, R.id.scrapingView, "field 'scrapingView'", ImageView.class);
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
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail the check above.
    this.target = null;

    target.searchView = null;
    target.moxibustionView = null;
    target.scrapingView = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
    moxibustionClickView.setOnClickListener(null);
    moxibustionClickView = null;
    scrapingClickView.setOnClickListener(null);
    scrapingClickView = null;
  }
}
