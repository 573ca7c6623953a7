/*
 * Binds an OtherCollectFm's views from a source view and routes taps on the home button to
 * target.home(). unbind() reverses both steps. The constructor fills the three view fields on the
 * target and keeps the button in a field so that unbind() can detach its listener later. unbind()
 * can run only once, because the target reference is cleared and a second call throws.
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

public class OtherCollectFm_ViewBinding implements Unbinder {
  private OtherCollectFm target;

  private View view7f090111;

  @UiThread
  public OtherCollectFm_ViewBinding(final OtherCollectFm target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.homeBtn, "field 'homeBtn' and method 'home'");
    target.homeBtn = Utils.castView(view, R.id.homeBtn, "field 'homeBtn'", TextView.class);
    view7f090111 = view;
    // The anonymous listener captures the final target parameter, so each tap that gets through
    // Butter Knife's debouncing calls home() on that same fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
    target.noCollParentView = Utils.findRequiredViewAsType(source, R.id.noCollParentView, "field 'noCollParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCollectFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.homeBtn = null;
    target.noCollParentView = null;

    // Removing the listener drops the view's reference to the anonymous class, so the view no
    // longer holds on to the fragment through it.
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
  }
}
