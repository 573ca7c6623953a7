/*
 * Connects CourseDetailAct's annotated view fields to the views in its window and attaches their
 * click handlers. Five views forward clicks to onViewClicked, and playView calls gotoCoursePlay.
 * The constructor finds each view by id and fails when a view is missing or has the wrong type. It
 * keeps the clickable views so unbind can detach their listeners. unbind nulls every field and the
 * stored views, and a second call throws.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.viewpagerindicator.TabPageIndicator;

public class CourseDetailAct_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and uses that null as the "already unbound"
   * marker.
   */
  private CourseDetailAct target;

  /**
   * Kept only so unbind can remove the listeners later. No other code reads these views.
   */
  private View tvSubscribeClick;
  private View ibShareClick;
  private View tvCheckAllCourseClick;
  private View tvCollectClick;
  private View ibBackClick;
  private View playViewClick;

  @UiThread
  public CourseDetailAct_ViewBinding(CourseDetailAct target) {
    // Searches the whole window's decor view, so the layout must already be in the window when
    // this runs. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailAct_ViewBinding(final CourseDetailAct target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Lookup and cast are done separately so the same view both fills the field and receives the
    // listener. The description string names the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onViewClicked'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeClick = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has finished being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'onViewClicked'");
    target.ibShare = Utils.castView(view, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    ibShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_tool, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vCoordLayout = Utils.findRequiredViewAsType(source, R.id.v_coord_layout, "field 'vCoordLayout'", CoordinatorLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_all_course, "field 'tvCheckAllCourse' and method 'onViewClicked'");
    target.tvCheckAllCourse = Utils.castView(view, R.id.tv_check_all_course, "field 'tvCheckAllCourse'", TextView.class);
    tvCheckAllCourseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_toback, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_toback, "field 'ibBack'", ImageButton.class);
    ibBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlayImg = Utils.findRequiredViewAsType(source, R.id.iv_play_img, "field 'ivPlayImg'", ImageView.class);
    target.ivPlayBg = Utils.findRequiredViewAsType(source, R.id.pb_play, "field 'ivPlayBg'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'gotoCoursePlay'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", FrameLayout.class);
    playViewClick = view;
    // playView alone is wired to gotoCoursePlay rather than to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCoursePlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailAct target = this.target;
    // Guards against a second unbind, since this.target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.ivCover = null;
    target.ivBg = null;
    target.tvSubscribe = null;
    target.toolbarTitle = null;
    target.ibShare = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appbar = null;
    target.vCoordLayout = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvCheckAllCourse = null;
    target.tvCollect = null;
    target.ibBack = null;
    target.ivPlayImg = null;
    target.ivPlayBg = null;
    target.playView = null;

    // Clearing the listeners drops the anonymous handlers, which hold references to the activity.
    tvSubscribeClick.setOnClickListener(null);
    tvSubscribeClick = null;
    ibShareClick.setOnClickListener(null);
    ibShareClick = null;
    tvCheckAllCourseClick.setOnClickListener(null);
    tvCheckAllCourseClick = null;
    tvCollectClick.setOnClickListener(null);
    tvCollectClick = null;
    ibBackClick.setOnClickListener(null);
    ibBackClick = null;
    playViewClick.setOnClickListener(null);
    playViewClick = null;
  }
}
