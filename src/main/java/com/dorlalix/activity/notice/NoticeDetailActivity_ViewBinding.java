/*
 * Extends the web view screen's binding with NoticeDetailActivity's own views. It finds the name,
 * time and author text by id, and the collect icon, whose click is sent to coll. The parent
 * constructor runs first. unbind clears this class's fields and listener before handing on to the
 * parent's unbind.
 */
package com.dorlalix.activity.notice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.webview.CommonWebviewActivity_ViewBinding;

public class NoticeDetailActivity_ViewBinding extends CommonWebviewActivity_ViewBinding {
  private NoticeDetailActivity target;

  private View collClickView;

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and throws if the id is missing or the view has
    // another type.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collView, "field 'collView' and method 'coll'");
    target.collView = Utils.castView(view, R.id.collView, "field 'collView'", ImageView.class);
    collClickView = view;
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
    NoticeDetailActivity target = this.target;
    // A second unbind throws here, before super.unbind could run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.collView = null;
    target.timeView = null;
    target.authorView = null;

    // Removing the listener drops the reference its anonymous class holds to the activity.
    collClickView.setOnClickListener(null);
    collClickView = null;

    super.unbind();
  }
}
