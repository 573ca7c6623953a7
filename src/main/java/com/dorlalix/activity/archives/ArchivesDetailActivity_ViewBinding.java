/*
 * Binds an ArchivesDetailActivity's views and its two click handlers, and undoes that binding on
 * unbind. The constructor finds each required view by id under the source view, which is the decor
 * view when only the activity is given, and assigns it to the activity's fields. The disease name
 * and the track button each get a debouncing listener that calls gotoDisease or track. unbind
 * nulls every field, detaches both listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.dorlalix.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.widget.NineGridCaseLayout;

public class ArchivesDetailActivity_ViewBinding implements Unbinder {
  private ArchivesDetailActivity target;

  private View diseaseNameClickView;
  private View trackBtnView;

  @UiThread
  public ArchivesDetailActivity_ViewBinding(ArchivesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchivesDetailActivity_ViewBinding(final ArchivesDetailActivity target, View source) {
    this.target = target;

    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", TextView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.genderView, "field 'genderView'", TextView.class);
    // The disease name is fetched as a plain View and then cast, because the same view is both a
    // TextView field and the click source kept in diseaseNameClickView.
    View view = Utils.findRequiredView(source, R.id.diseaseNameView, "field 'diseaseNameView' and method 'gotoDisease'");
    target.diseaseNameView = Utils.castView(view, R.id.diseaseNameView, "field 'diseaseNameView'", TextView.class);
    diseaseNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDisease();
      }
    });
    target.picParentView = Utils.findRequiredView(source, R.id.picParentView, "field 'picParentView'");
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", NineGridCaseLayout.class);
    target.trackParentView = Utils.findRequiredViewAsType(source, R.id.trackParentView, "field 'trackParentView'", LinearLayout.class);
    // The track button has a click method but no field, so this binding class holds its only
    // reference.
    view = Utils.findRequiredView(source, R.id.trackBtn, "method 'track'");
    trackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.track();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameView = null;
    target.ageView = null;
    target.genderView = null;
    target.diseaseNameView = null;
    target.picParentView = null;
    target.photoView = null;
    target.trackParentView = null;

    // The listeners are removed through this class's own references, since the activity's matching
    // fields were nulled above and the track button never had one.
    diseaseNameClickView.setOnClickListener(null);
    diseaseNameClickView = null;
    trackBtnView.setOnClickListener(null);
    trackBtnView = null;
  }
}
