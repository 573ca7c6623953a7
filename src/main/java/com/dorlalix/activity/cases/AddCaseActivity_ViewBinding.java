/*
 * Butter Knife binding for AddCaseActivity. The constructor first lets the parent binding handle
 * its views, then finds each required view by id, stores it in the activity's fields, and attaches
 * debounced click listeners that call the activity's handlers. The gotoCase and copyBtn views need
 * only a click handler, so they are kept in this class's own fields and never written to the
 * activity. unbind clears the activity's fields, detaches every listener added here, then calls
 * the parent's unbind; a second call throws.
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

/**
 * 描述: 新增案例
 */

public class AddCaseActivity_ViewBinding extends ImagePickerActivity_ViewBinding {
  /**
   * A separate reference from the parent's; set in the constructor and set to null by unbind to
   * mark the binding as released.
   */
  private AddCaseActivity target;

  /**
   * Each ClickView field holds a view that received a listener here, so unbind can remove exactly
   * those listeners.
   */
  private View aijiuyiClickView;
  private View jiaojiuyiClickView;
  private View bianshiyiClickView;
  private View zuojiuyiClickView;
  private View suishenyiClickView;
  private View draftClickView;
  private View auditingClickView;
  private View gotoCaseClickView;
  private View copyClickView;

  @UiThread
  public AddCaseActivity_ViewBinding(AddCaseActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCaseActivity_ViewBinding(final AddCaseActivity target, View source) {
    // Runs first, so the parent's fields and listeners exist before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.diseaseNameView = Utils.findRequiredViewAsType(source, R.id.diseaseNameView, "field 'diseaseNameView'", EditText.class);
    target.yingxiangView = Utils.findRequiredViewAsType(source, R.id.yingxiangView, "field 'yingxiangView'", EditText.class);
    // A view that needs both a field and a listener is found once with findRequiredView and then
    // cast, and its description names both for the error message.
    view = Utils.findRequiredView(source, R.id.aijiuyiView, "field 'aijiuyiView' and method 'aijiuyi'");
    target.aijiuyiView = Utils.castView(view, R.id.aijiuyiView, "field 'aijiuyiView'", TextView.class);
    aijiuyiClickView = view;
    // The debounced listener drops a click that follows another too closely, so a double tap runs
    // the toggle once and does not flip it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aijiuyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaojiuyiView, "field 'jiaojiuyiView' and method 'jiaojiuyi'");
    target.jiaojiuyiView = Utils.castView(view, R.id.jiaojiuyiView, "field 'jiaojiuyiView'", TextView.class);
    jiaojiuyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jiaojiuyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.bianshiyiView, "field 'bianshiyiView' and method 'bianshiyi'");
    target.bianshiyiView = Utils.castView(view, R.id.bianshiyiView, "field 'bianshiyiView'", TextView.class);
    bianshiyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bianshiyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.zuojiuyiView, "field 'zuojiuyiView' and method 'zuojiuyi'");
    target.zuojiuyiView = Utils.castView(view, R.id.zuojiuyiView, "field 'zuojiuyiView'", TextView.class);
    zuojiuyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zuojiuyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.suishenyiView, "field 'suishenyiView' and method 'suishengyi'");
    target.suishenyiView = Utils.castView(view, R.id.suishenyiView, "field 'suishenyiView'", TextView.class);
    suishenyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.suishengyi();
      }
    });
    target.guochengView = Utils.findRequiredViewAsType(source, R.id.guochengView, "field 'guochengView'", EditText.class);
    target.fanyingView = Utils.findRequiredViewAsType(source, R.id.fanyingView, "field 'fanyingView'", EditText.class);
    target.tianshuView = Utils.findRequiredViewAsType(source, R.id.tianshuView, "field 'tianshuView'", EditText.class);
    // draft and auditing both leave the page or send a request, and debouncing keeps a double tap
    // from running them twice in a row.
    view = Utils.findRequiredView(source, R.id.draftBtn, "field 'draftBtn' and method 'draft'");
    target.draftBtn = Utils.castView(view, R.id.draftBtn, "field 'draftBtn'", TextView.class);
    draftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.draft();
      }
    });
    view = Utils.findRequiredView(source, R.id.auditingBtn, "field 'auditingBtn' and method 'auditing'");
    // auditingBtn is declared as a plain View, so no cast is needed.
    target.auditingBtn = view;
    auditingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.auditing();
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", NineGridCaseLayout.class);
    // Bound only for its click; the activity has no field for this id.
    view = Utils.findRequiredView(source, R.id.gotoCase, "method 'gotoCase'");
    gotoCaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCase();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyBtn, "method 'copy'");
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
      }
    });
  }

  @Override
  public void unbind() {
    AddCaseActivity target = this.target;
    // The first call sets target to null, so a repeated unbind throws here.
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

    // Removing each listener drops the anonymous classes that hold the activity.
    aijiuyiClickView.setOnClickListener(null);
    aijiuyiClickView = null;
    jiaojiuyiClickView.setOnClickListener(null);
    jiaojiuyiClickView = null;
    bianshiyiClickView.setOnClickListener(null);
    bianshiyiClickView = null;
    zuojiuyiClickView.setOnClickListener(null);
    zuojiuyiClickView = null;
    suishenyiClickView.setOnClickListener(null);
    suishenyiClickView = null;
    draftClickView.setOnClickListener(null);
    draftClickView = null;
    auditingClickView.setOnClickListener(null);
    auditingClickView = null;
    gotoCaseClickView.setOnClickListener(null);
    gotoCaseClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;

    // The parent is unbound last, after this class's own fields, which reverses the constructor's
    // order.
    super.unbind();
  }
}
