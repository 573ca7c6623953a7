/*
 * Connects the course play screen's views to a CoursePlayActivity. The constructor looks up each
 * required view under the source root and stores it in the activity's fields. It also gives seven
 * clickable views debounced listeners, and every one of them forwards to the single onViewClicked
 * method, which receives the clicked view so it can tell them apart. Those seven views are also
 * kept in private fields so that unbind can detach their listeners later. unbind is meant to be
 * called once after construction; a second call throws because target has already been cleared.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class CoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the binding as already
   * cleared.
   */
  private CoursePlayActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; view7f080290 gets no
   * activity field, so this is its only reference.
   */
  private View view7f0800d3;

  private View view7f0800d5;

  private View view7f0800d1;

  private View view7f0800d8;

  private View view7f080096;

  private View view7f0800c9;

  private View view7f080290;

  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity_ViewBinding(final CoursePlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or has the wrong type,
    // so a layout mismatch fails at bind time instead of as a later null.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.ivBigCover = Utils.findRequiredViewAsType(source, R.id.iv_big_cover, "field 'ivBigCover'", ImageView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field, and the same reference is reused for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.beforeView, "field 'beforeView' and method 'onViewClicked'");
    target.beforeView = Utils.castView(view, R.id.beforeView, "field 'beforeView'", ImageView.class);
    view7f0800d3 = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playView, "field 'playView' and method 'onViewClicked'");
    target.playView = Utils.castView(view, R.id.playView, "field 'playView'", ImageView.class);
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextView, "field 'nextView' and method 'onViewClicked'");
    target.nextView = Utils.castView(view, R.id.nextView, "field 'nextView'", ImageView.class);
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // The tvTitle field is bound to the courseTitleView id, so renaming either the field's target
    // id or the layout id breaks this lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.courseTitleView, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvBlues = Utils.findRequiredViewAsType(source, R.id.tv_blues, "field 'tvBlues'", TextView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_list, "field 'tvPlayList' and method 'onViewClicked'");
    target.tvPlayList = Utils.castView(view, R.id.tv_play_list, "field 'tvPlayList'", TextView.class);
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onViewClicked'");
    target.tvDown = Utils.castView(view, R.id.tv_down, "field 'tvDown'", TextView.class);
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shareView, "field 'ivShareView' and method 'onViewClicked'");
    target.ivShareView = Utils.castView(view, R.id.iv_shareView, "field 'ivShareView'", ImageButton.class);
    view7f0800c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backView only gets a click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    view7f080290 = view;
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
    CoursePlayActivity target = this.target;
    // A repeated unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even a partly finished unbind makes a second call
    // hit the guard.
    this.target = null;

    // Dropping the activity's view fields releases its references into the view tree.
    target.tvCourseTitle = null;
    target.ivBigCover = null;
    target.tvPlayCount = null;
    target.sbProgress = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.beforeView = null;
    target.playView = null;
    target.nextView = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvBlues = null;
    target.tvSubscribe = null;
    target.tvPlayList = null;
    target.tvDown = null;
    target.ivShareView = null;

    // Listeners are removed before the stored views are dropped, because each anonymous listener
    // captures target and would otherwise keep linking the view to the activity.
    view7f0800d3.setOnClickListener(null);
    view7f0800d3 = null;
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
    view7f0800c9.setOnClickListener(null);
    view7f0800c9 = null;
    view7f080290.setOnClickListener(null);
    view7f080290 = null;
  }
}
