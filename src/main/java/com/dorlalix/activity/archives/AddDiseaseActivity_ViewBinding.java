/*
 * Binds the add-disease screen's name label, acupoint list and free-text field to the activity,
 * and routes save-button taps to its save method through a debounced listener. Unbind clears those
 * fields and detaches the save listener, and throws if it is called a second time.
 */
package com.dorlalix.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class AddDiseaseActivity_ViewBinding implements Unbinder {
  private AddDiseaseActivity target;

  private View saveClickView;

  @UiThread
  public AddDiseaseActivity_ViewBinding(AddDiseaseActivity target) {
    // Using the decor view makes the lookup cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDiseaseActivity_ViewBinding(final AddDiseaseActivity target, View source) {
    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.aibingView = Utils.findRequiredViewAsType(source, R.id.aibingView, "field 'aibingView'", EditText.class);
    // Save has no field, so saveClickView is the only reference kept, and unbind needs it to
    // remove the listener.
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
  @CallSuper
  public void unbind() {
    AddDiseaseActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.recyclerView = null;
    target.aibingView = null;

    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
