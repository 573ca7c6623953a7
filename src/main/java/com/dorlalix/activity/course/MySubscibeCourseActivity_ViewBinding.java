/*
 * Fills the activity's recyclerView, emptyView and tvAdd fields from its view tree and routes
 * clicks on tv_add to the no-argument onViewClicked. unbind clears those fields and the click
 * listener, after which the fields are null.
 */
package com.dorlalix.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MySubscibeCourseActivity_ViewBinding implements Unbinder {
  private MySubscibeCourseActivity target;

  private View tvAddView;

  @UiThread
  public MySubscibeCourseActivity_ViewBinding(MySubscibeCourseActivity target) {
    // Looks up views from the decor view, so the activity's layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubscibeCourseActivity_ViewBinding(final MySubscibeCourseActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // One lookup serves both the tvAdd field and the click binding; castView throws if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscibeCourseActivity target = this.target;
    // Bindings can be cleared once; a repeat call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.tvAdd = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
