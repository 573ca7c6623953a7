/*
 * Looks up the eight views that CaseDetailOldActivity displays, stores them in its fields and
 * clears them again on unbind. Every lookup uses findRequiredViewAsType, so the layout must
 * contain each id with the expected type: NineGridCaseLayout for photoView and TextView for the
 * rest. No click listeners are attached, so unbind only resets fields.
 */
package com.dorlalix.activity.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.widget.NineGridCaseLayout;

public class CaseDetailOldActivity_ViewBinding implements Unbinder {
  private CaseDetailOldActivity target;

  @UiThread
  public CaseDetailOldActivity_ViewBinding(CaseDetailOldActivity target) {
    // Searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailOldActivity_ViewBinding(CaseDetailOldActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error message used when the view is absent or of the
    // wrong type.
    target.diseaseNameView = Utils.findRequiredViewAsType(source, R.id.diseaseNameView, "field 'diseaseNameView'", TextView.class);
    target.yingxiangView = Utils.findRequiredViewAsType(source, R.id.yingxiangView, "field 'yingxiangView'", TextView.class);
    target.yiqiView = Utils.findRequiredViewAsType(source, R.id.yiqiView, "field 'yiqiView'", TextView.class);
    target.guochengView = Utils.findRequiredViewAsType(source, R.id.guochengView, "field 'guochengView'", TextView.class);
    target.fanyingView = Utils.findRequiredViewAsType(source, R.id.fanyingView, "field 'fanyingView'", TextView.class);
    target.tianshuView = Utils.findRequiredViewAsType(source, R.id.tianshuView, "field 'tianshuView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", NineGridCaseLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailOldActivity target = this.target;
    // target is nulled before the fields are cleared, so a second call throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diseaseNameView = null;
    target.yingxiangView = null;
    target.yiqiView = null;
    target.guochengView = null;
    target.fanyingView = null;
    target.tianshuView = null;
    target.photoView = null;
    target.timeView = null;
  }
}
