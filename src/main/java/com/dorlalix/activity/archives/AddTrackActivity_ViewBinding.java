/*
 * Binds the progress-entry screen's two text fields and its save button on top of the image-picker
 * parent bindings, and releases them in reverse order on unbind.
 */
package com.dorlalix.activity.archives;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.ImagePickerActivity_ViewBinding;

public class AddTrackActivity_ViewBinding extends ImagePickerActivity_ViewBinding {
  private AddTrackActivity target;

  private View saveClickView;

  @UiThread
  public AddTrackActivity_ViewBinding(AddTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTrackActivity_ViewBinding(final AddTrackActivity target, View source) {
    // Parent bindings are created first; in the same way, the parent's unbind runs last.
    super(target, source);

    this.target = target;

    View view;
    target.tianshuView = Utils.findRequiredViewAsType(source, R.id.tianshuView, "field 'tianshuView'", EditText.class);
    target.changeView = Utils.findRequiredViewAsType(source, R.id.changeView, "field 'changeView'", EditText.class);
    // The debounced listener stops a quick double tap from starting two save flows.
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'save'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    AddTrackActivity target = this.target;
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tianshuView = null;
    target.changeView = null;

    saveClickView.setOnClickListener(null);
    saveClickView = null;

    super.unbind();
  }
}
