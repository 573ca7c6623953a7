/*
 * Binds CaseDetailActivity's own views on top of the web view bindings done by
 * CommonWebviewActivity_ViewBinding. The constructor lets the parent bind first, then fills the
 * four text and container fields. unbind clears those four fields and then hands off to the
 * parent's unbind.
 */
package com.dorlalix.activity.cases;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.webview.CommonWebviewActivity_ViewBinding;

public class CaseDetailActivity_ViewBinding extends CommonWebviewActivity_ViewBinding {
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    // The parent's bindings are set up before this class's four fields.
    super(target, source);
    this.target = target;

    target.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", TextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.diseaseNameView = Utils.findRequiredViewAsType(source, R.id.diseaseNameView, "field 'diseaseNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    CaseDetailActivity target = this.target;
    // A repeat call fails here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailView = null;
    target.parentView = null;
    target.timeView = null;
    target.diseaseNameView = null;

    // Called last, after this class's own fields are cleared.
    super.unbind();

  }
}
