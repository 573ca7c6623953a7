/*
 * Connects CourseCollectFm to its inflated layout. The constructor finds the list, the home button
 * and the empty-state view by id in the source view and stores them in the fragment's fields. It
 * also routes home-button clicks to home() through a debouncing listener. unbind() reverses this
 * once, nulling the fields and detaching the click listener; a second call throws
 * IllegalStateException.
 */
package com.dorlalix.activity.coll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CourseCollectFm_ViewBinding implements Unbinder {
  private CourseCollectFm target;

  /**
   * Keeps the home button so unbind can remove its click listener after the fragment's field is
   * cleared.
   */
  private View view2131296551;

  @UiThread
  public CourseCollectFm_ViewBinding(final CourseCollectFm target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.homeBtn, "field 'homeBtn' and method 'home'");
    target.homeBtn = Utils.castView(view, R.id.homeBtn, "field 'homeBtn'", TextView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.home();
      }
    });
    target.noCollParentView = Utils.findRequiredViewAsType(source, R.id.noCollParentView, "field 'noCollParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCollectFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.homeBtn = null;
    target.noCollParentView = null;

    view2131296551.setOnClickListener(null);
    view2131296551 = null;
  }
}
