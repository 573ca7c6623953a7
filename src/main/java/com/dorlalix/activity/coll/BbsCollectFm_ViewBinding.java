/*
 * Binds BbsCollectFm's recyclerView, homeBtn and noCollParentView from the fragment's inflated
 * view and routes homeBtn clicks to home. unbind nulls those fields and detaches that listener,
 * and can run only once.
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

public class BbsCollectFm_ViewBinding implements Unbinder {
  private BbsCollectFm target;

  private View homeBtnClickView;

  /**
   * The source view is passed in explicitly; BbsCollectFm supplies the view it has just inflated,
   * through ButterKnife.bind.
   */
  @UiThread
  public BbsCollectFm_ViewBinding(BbsCollectFm target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // homeBtn is both a field and a click target, so its view is also kept in homeBtnClickView;
    // unbind uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.homeBtn, "field 'homeBtn' and method 'home'");
    target.homeBtn = Utils.castView(view, R.id.homeBtn, "field 'homeBtn'", TextView.class);
    homeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target. home();
      }
    });
    target.noCollParentView = Utils.findRequiredViewAsType(source, R.id.noCollParentView, "field 'noCollParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsCollectFm target = this.target;
    // The first call sets target to null, so a second call throws; BbsCollectFm calls unbind once,
    // in onDestroyView.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.homeBtn = null;
    target.noCollParentView = null;

    homeBtnClickView.setOnClickListener(null);
    homeBtnClickView = null;
  }
}
