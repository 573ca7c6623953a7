/*
 * Extends the parent screen's binding to a SenseDetailActivity: after the parent binds its own
 * views, it looks up the name, time and author text views, casts the collect view to an ImageView,
 * and sends clicks on it to the activity's coll method. unbind clears those fields and the
 * listener, then lets the parent release its bindings.
 */
package com.dorlalix.activity.sense;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.webview.CommonWebviewActivity_ViewBinding;

public class SenseDetailActivity_ViewBinding extends CommonWebviewActivity_ViewBinding {
  private SenseDetailActivity target;

  private View collViewClick;

  @UiThread
  public SenseDetailActivity_ViewBinding(SenseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SenseDetailActivity_ViewBinding(final SenseDetailActivity target, View source) {
    // The parent binds its views first, so fields from the parent screen exist before these are
    // set.
    super(target, source);

    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    // The one view serves as both the collView field and the click target.
    view = Utils.findRequiredView(source, R.id.collView, "field 'collView' and method 'coll'");
    target.collView = Utils.castView(view, R.id.collView, "field 'collView'", ImageView.class);
    collViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coll();
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.authorView, "field 'authorView'", TextView.class);
  }

  @Override
  public void unbind() {
    SenseDetailActivity target = this.target;
    // Checked before the parent unbind so a repeated call fails here without touching the parent's
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.collView = null;
    target.timeView = null;
    target.authorView = null;

    collViewClick.setOnClickListener(null);
    collViewClick = null;

    // Called last, after this class has released its own fields and listener.
    super.unbind();
  }
}
