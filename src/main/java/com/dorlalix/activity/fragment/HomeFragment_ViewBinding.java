/*
 * Attaches a HomeFragment to its inflated layout: the constructor finds each view by id in source,
 * casts it and assigns it to the fragment's field, sending taps on the search view to gotoSearch
 * and on the notice close view to closeNotice. unbind, allowed once, clears those fields and
 * detaches both listeners.
 */
package com.dorlalix.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View searchViewRef;

  /**
   * Kept only so unbind can remove the closeNotice listener; the close view has no field on the
   * fragment.
   */
  private View annoDelViewRef;

  /**
   * Every id must exist in source or findRequiredView throws, naming the field or method from the
   * description string.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'gotoSearch'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
    searchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.modelRecyclerView = Utils.findRequiredViewAsType(source, R.id.modelRecyclerView, "field 'modelRecyclerView'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.noticeView = Utils.findRequiredView(source, R.id.annoParentView, "field 'noticeView'");
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.annoTextView, "field 'tvNoticeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.annoDelView, "method 'closeNotice'");
    annoDelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.modelRecyclerView = null;
    target.noticeView = null;
    target.tvNoticeContent = null;

    // Each listener captures target, so it is removed before the reference is dropped.
    searchViewRef.setOnClickListener(null);
    searchViewRef = null;
    annoDelViewRef.setOnClickListener(null);
    annoDelViewRef = null;
  }
}
