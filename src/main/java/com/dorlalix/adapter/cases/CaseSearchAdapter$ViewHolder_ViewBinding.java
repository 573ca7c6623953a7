package com.dorlalix.adapter.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class CaseSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CaseSearchAdapter.ViewHolder target;

  @UiThread
  public CaseSearchAdapter$ViewHolder_ViewBinding(CaseSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.instrumentView = Utils.findRequiredViewAsType(source, R.id.instrumentView, "field 'instrumentView'", TextView.class);
    target.courseView = Utils.findRequiredViewAsType(source, R.id.courseView, "field 'courseView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameView = null;
    target.instrumentView = null;
    target.courseView = null;
    target.timeView = null;
  }
}
