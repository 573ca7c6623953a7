/*
 * Connects a CourseFragment to its inflated layout: the constructor looks up each view by resource
 * id inside source, casts it to the field's type and assigns it to the fragment, then wires click
 * listeners. Five clickable views forward to the fragment's onViewClicked with the tapped view,
 * and one view with no field only calls showShare. The clickable views are also kept in this
 * object's own fields so that unbind, which may run only once, can detach their listeners after
 * clearing every fragment field.
 */
package com.dorlalix.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

import me.relex.circleindicator.CircleIndicator;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value here is how unbind detects that
   * it has already run.
   */
  private CourseFragment target;

  /**
   * Each *Ref field holds a clickable view only so unbind can remove its listener; these fields
   * are non-null from construction until unbind.
   */
  private View searchViewRef;

  private View tvCheckHotAllRef;

  private View tvCheckExpertAllRef;

  private View tvCheckEverydayAllRef;

  private View llChangeLikeRef;

  private View tvOperViewRef;

  /**
   * Must run on the main thread because it touches the view hierarchy. Every id below must exist
   * in source or findRequiredView throws, and a view of another class than the field expects makes
   * castView fail, so the layout has to match this list exactly.
   */
  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method that need this view and is what
    // appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
    searchViewRef = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the tapped view itself, so the fragment has to tell the five
        // clickable sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.rvLessonType = Utils.findRequiredViewAsType(source, R.id.rv_course_type, "field 'rvLessonType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_hot_all, "field 'tvCheckHotAll' and method 'onViewClicked'");
    target.tvCheckHotAll = Utils.castView(view, R.id.tv_check_hot_all, "field 'tvCheckHotAll'", TextView.class);
    tvCheckHotAllRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    target.rvCourseRanking = Utils.findRequiredViewAsType(source, R.id.rv_course_ranking, "field 'rvCourseRanking'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_expert_all, "field 'tvCheckExpertAll' and method 'onViewClicked'");
    target.tvCheckExpertAll = Utils.castView(view, R.id.tv_check_expert_all, "field 'tvCheckExpertAll'", TextView.class);
    tvCheckExpertAllRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.tv_check_everyday_all, "field 'tvCheckEverydayAll' and method 'onViewClicked'");
    target.tvCheckEverydayAll = Utils.castView(view, R.id.tv_check_everyday_all, "field 'tvCheckEverydayAll'", TextView.class);
    tvCheckEverydayAllRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvEveryday = Utils.findRequiredViewAsType(source, R.id.rv_everyday, "field 'rvEveryday'", RecyclerView.class);
    target.tvGuessLike = Utils.findRequiredViewAsType(source, R.id.tv_guess_like, "field 'tvGuessLike'", TextView.class);
    target.rvGuessLike = Utils.findRequiredViewAsType(source, R.id.rv_guess_like, "field 'rvGuessLike'", RecyclerView.class);
    target.ivChangeLike = Utils.findRequiredViewAsType(source, R.id.iv_change_like, "field 'ivChangeLike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_like, "field 'llChangeLike' and method 'onViewClicked'");
    target.llChangeLike = Utils.castView(view, R.id.ll_change_like, "field 'llChangeLike'", LinearLayout.class);
    llChangeLikeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTeacher = Utils.findRequiredViewAsType(source, R.id.v_teacher, "field 'vTeacher'", RelativeLayout.class);
    // This view has no matching fragment field; it is looked up only to attach the showShare
    // click, which ignores the tapped view.
    view = Utils.findRequiredView(source, R.id.tv_operView, "method 'showShare'");
    tvOperViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // Because target is cleared before anything else, a second unbind throws here instead of
    // touching Ref fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so fragment code that reads them must
    // not run until a new binding is made.
    target.searchView = null;
    target.viewPager = null;
    target.indicator = null;
    target.rvLessonType = null;
    target.tvCheckHotAll = null;
    target.tvCourseDate = null;
    target.rvCourseRanking = null;
    target.tvCheckExpertAll = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvTitle = null;
    target.ivArrow = null;
    target.llTop = null;
    target.tvContent = null;
    target.tvNum = null;
    target.vLine = null;
    target.tvCheckEverydayAll = null;
    target.rvEveryday = null;
    target.tvGuessLike = null;
    target.rvGuessLike = null;
    target.ivChangeLike = null;
    target.llChangeLike = null;
    target.vTeacher = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // target, so one left attached would keep the fragment reachable from its view.
    searchViewRef.setOnClickListener(null);
    searchViewRef = null;
    tvCheckHotAllRef.setOnClickListener(null);
    tvCheckHotAllRef = null;
    tvCheckExpertAllRef.setOnClickListener(null);
    tvCheckExpertAllRef = null;
    tvCheckEverydayAllRef.setOnClickListener(null);
    tvCheckEverydayAllRef = null;
    llChangeLikeRef.setOnClickListener(null);
    llChangeLikeRef = null;
    tvOperViewRef.setOnClickListener(null);
    tvOperViewRef = null;
  }
}
