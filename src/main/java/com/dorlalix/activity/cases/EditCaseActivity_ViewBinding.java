/*
 * Wires the activity's form fields to their layout views and connects clicks on nine views to the
 * activity's handler methods; unbind undoes both. The constructor first lets the parent binding
 * bind the fields it declares, then looks up each view by id. Views with a click handler are also
 * kept in private fields, so unbind can detach their listeners later. unbind may run once per
 * binding: it clears the child's fields and listeners before handing over to the parent.
 */
package com.dorlalix.activity.cases;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.ImagePickerActivity_ViewBinding;
import com.dorlalix.widget.NineGridCaseLayout;

public class EditCaseActivity_ViewBinding extends ImagePickerActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; null here marks the binding as already
   * released.
   */
  private EditCaseActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can remove it.
   */
  private View view2131296341;

  private View view2131296592;

  private View view2131296376;

  private View view2131296986;

  private View view2131296822;

  private View view2131296491;

  private View view2131296357;

  private View view2131296533;

  private View view2131296447;

  /**
   * Uses the activity window's decor view as the root searched for every id.
   */
  @UiThread
  public EditCaseActivity_ViewBinding(EditCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCaseActivity_ViewBinding(final EditCaseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.diseaseNameView = Utils.findRequiredViewAsType(source, R.id.diseaseNameView, "field 'diseaseNameView'", EditText.class);
    target.yingxiangView = Utils.findRequiredViewAsType(source, R.id.yingxiangView, "field 'yingxiangView'", EditText.class);
    // The view is looked up once and serves both as the field, after a type-checked cast, and as
    // the click source. The description string names both in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.aijiuyiView, "field 'aijiuyiView' and method 'aijiuyi'");
    target.aijiuyiView = Utils.castView(view, R.id.aijiuyiView, "field 'aijiuyiView'", TextView.class);
    view2131296341 = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a further click arriving
    // before the previous one is handled; every handler below uses the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aijiuyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaojiuyiView, "field 'jiaojiuyiView' and method 'jiaojiuyi'");
    target.jiaojiuyiView = Utils.castView(view, R.id.jiaojiuyiView, "field 'jiaojiuyiView'", TextView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiaojiuyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.bianshiyiView, "field 'bianshiyiView' and method 'bianshiyi'");
    target.bianshiyiView = Utils.castView(view, R.id.bianshiyiView, "field 'bianshiyiView'", TextView.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bianshiyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.zuojiuyiView, "field 'zuojiuyiView' and method 'zuojiuyi'");
    target.zuojiuyiView = Utils.castView(view, R.id.zuojiuyiView, "field 'zuojiuyiView'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zuojiuyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.suishenyiView, "field 'suishenyiView' and method 'suishengyi'");
    target.suishenyiView = Utils.castView(view, R.id.suishenyiView, "field 'suishenyiView'", TextView.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suishengyi();
      }
    });
    target.guochengView = Utils.findRequiredViewAsType(source, R.id.guochengView, "field 'guochengView'", EditText.class);
    target.fanyingView = Utils.findRequiredViewAsType(source, R.id.fanyingView, "field 'fanyingView'", EditText.class);
    target.tianshuView = Utils.findRequiredViewAsType(source, R.id.tianshuView, "field 'tianshuView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.draftBtn, "field 'draftBtn' and method 'draft'");
    target.draftBtn = Utils.castView(view, R.id.draftBtn, "field 'draftBtn'", TextView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.draft();
      }
    });
    view = Utils.findRequiredView(source, R.id.auditingBtn, "field 'auditingBtn' and method 'auditing'");
    // The field is declared as a plain View, so no cast is needed.
    target.auditingBtn = view;
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auditing();
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", NineGridCaseLayout.class);
    // These two views have handlers but no field in the activity, so only this binding keeps them,
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.gotoCase, "method 'gotoCase'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCase();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyBtn, "method 'copy'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
  }

  @Override
  public void unbind() {
    EditCaseActivity target = this.target;
    // target is cleared at once, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diseaseNameView = null;
    target.yingxiangView = null;
    target.aijiuyiView = null;
    target.jiaojiuyiView = null;
    target.bianshiyiView = null;
    target.zuojiuyiView = null;
    target.suishenyiView = null;
    target.guochengView = null;
    target.fanyingView = null;
    target.tianshuView = null;
    target.draftBtn = null;
    target.auditingBtn = null;
    target.photoView = null;

    // Removing the listeners drops the views' references to the activity held by the handlers.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;

    // The parent's bindings are released last.
    super.unbind();
  }
}
