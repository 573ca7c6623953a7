/*
 * Links ArchivesIndexActivity's @BindView fields and @OnClick methods to views found under a root
 * view, and undoes that in unbind. Each lookup is required, so a missing id fails in the
 * constructor with the field or method named in the message. Click targets are held in separate
 * fields so unbind can detach their listeners after the activity's fields are nulled. A second
 * unbind throws IllegalStateException.
 */
package com.dorlalix.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ArchivesIndexActivity_ViewBinding implements Unbinder {
  private ArchivesIndexActivity target;

  private View addViewClick;
  private View delViewClick;
  private View allselViewClick;

  @UiThread
  public ArchivesIndexActivity_ViewBinding(ArchivesIndexActivity target) {
    // With no root given, lookups run against the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchivesIndexActivity_ViewBinding(final ArchivesIndexActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addView, "field 'addView' and method 'add'");
    target.addView = view;
    addViewClick = view;
    // The debouncing listener drops rapid repeat clicks before calling add().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.operParentView = Utils.findRequiredView(source, R.id.operParentView, "field 'operParentView'");
    target.divView = Utils.findRequiredView(source, R.id.divView, "field 'divView'");
    view = Utils.findRequiredView(source, R.id.delView, "field 'delView' and method 'delOper'");
    // delView is both a TextView field and a click target, so it is looked up once and cast.
    target.delView = Utils.castView(view, R.id.delView, "field 'delView'", TextView.class);
    delViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delOper();
      }
    });
    // allselView has no field; only its click is bound, to selAllOper.
    view = Utils.findRequiredView(source, R.id.allselView, "method 'selAllOper'");
    allselViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selAllOper();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesIndexActivity target = this.target;
    // target is cleared first, so a repeated unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addView = null;
    target.operParentView = null;
    target.divView = null;
    target.delView = null;

    addViewClick.setOnClickListener(null);
    addViewClick = null;
    delViewClick.setOnClickListener(null);
    delViewClick = null;
    allselViewClick.setOnClickListener(null);
    allselViewClick = null;
  }
}
