/*
 * Fills the three view fields of a HomeModuleAdapter.ViewHolder from an item view and clears them
 * again later; the constructor does the lookups and unbind() undoes them once.
 */
package com.dorlalix.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.widget.HomeRelativeLayout;

public class HomeModuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeModuleAdapter.ViewHolder target;

  @UiThread
  public HomeModuleAdapter$ViewHolder_ViewBinding(HomeModuleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup uses Utils.findRequiredViewAsType, which fails when the id is absent or the view
    // has another class; the quoted field text names the field in that failure.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.homeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'homeRelativeLayout'", HomeRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeModuleAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind() throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.homeRelativeLayout = null;
  }
}
