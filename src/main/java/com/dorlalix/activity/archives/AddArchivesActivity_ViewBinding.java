/*
 * Wires the add-archive screen's views to its activity fields and click handlers, on top of the
 * bindings its image-picker parent sets up. The constructor runs the parent binding first. It then
 * looks up each required view in the source hierarchy and stores it into the activity. The four
 * tappable text views and the save button each get a debounced listener that calls the matching
 * activity method. The five click views are held in fields so unbind can detach their listeners;
 * unbind clears the activity fields and listeners and then releases the parent, and a second call
 * throws.
 */
package com.dorlalix.activity.archives;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.ImagePickerActivity_ViewBinding;

public class AddArchivesActivity_ViewBinding extends ImagePickerActivity_ViewBinding {
  private AddArchivesActivity target;

  private View diseaseNameClickView;

  private View treatmentClickView;

  private View timeClickView;

  private View remindClickView;

  private View saveClickView;

  @UiThread
  public AddArchivesActivity_ViewBinding(AddArchivesActivity target) {
    // The activity form searches from the window's decor view, so every id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddArchivesActivity_ViewBinding(final AddArchivesActivity target, View source) {
    // Parent bindings are created first, so the image-picker fields exist before this class adds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", EditText.class);
    target.ageSpinner = Utils.findRequiredViewAsType(source, R.id.ageSpinner, "field 'ageSpinner'", Spinner.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both, so a missing view's error says which binding needed it.
    view = Utils.findRequiredView(source, R.id.diseaseNameView, "field 'diseaseNameView' and method 'selDisease'");
    target.diseaseNameView = Utils.castView(view, R.id.diseaseNameView, "field 'diseaseNameView'", TextView.class);
    diseaseNameClickView = view;
    // The debounced listener drops rapid repeat taps, so a double tap does not fire selDisease
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selDisease();
      }
    });
    view = Utils.findRequiredView(source, R.id.treatmentView, "field 'treatmentView' and method 'setTreatment'");
    target.treatmentView = Utils.castView(view, R.id.treatmentView, "field 'treatmentView'", TextView.class);
    treatmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTreatment();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeView, "field 'timeView' and method 'setTime'");
    target.timeView = Utils.castView(view, R.id.timeView, "field 'timeView'", TextView.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.remindView, "field 'remindView' and method 'remind'");
    target.remindView = Utils.castView(view, R.id.remindView, "field 'remindView'", TextView.class);
    remindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remind();
      }
    });
    target.diseaseDescView = Utils.findRequiredViewAsType(source, R.id.diseaseDescView, "field 'diseaseDescView'", EditText.class);
    // The save button has no activity field, only a click binding, so saveClickView is the one
    // reference kept to it.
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
    AddArchivesActivity target = this.target;
    // A null target marks bindings as already released; a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameView = null;
    target.ageSpinner = null;
    target.genderSpinner = null;
    target.diseaseNameView = null;
    target.treatmentView = null;
    target.timeView = null;
    target.remindView = null;
    target.diseaseDescView = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    diseaseNameClickView.setOnClickListener(null);
    diseaseNameClickView = null;
    treatmentClickView.setOnClickListener(null);
    treatmentClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    remindClickView.setOnClickListener(null);
    remindClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;

    // Parent bindings are released last, the reverse of the constructor order.
    super.unbind();
  }
}
