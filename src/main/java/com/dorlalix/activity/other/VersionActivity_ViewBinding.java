/*
 * Binds VersionActivity's version text and its submitBtn, which is both a field on the activity
 * and the target of debounced clicks to browse. unbind clears both fields and the listener, and it
 * throws if called twice.
 */
package com.dorlalix.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class VersionActivity_ViewBinding implements Unbinder {
    private VersionActivity target;

    private View submitBtnView;

    @UiThread
    public VersionActivity_ViewBinding(VersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersionActivity_ViewBinding(final VersionActivity target, View source) {
        this.target = target;

        target.vesionView = Utils.findRequiredViewAsType(source, R.id.vesionView, "field 'vesionView'", TextView.class);
        View view;
        // A single lookup serves both the field and the click handler, hence the combined
        // description in the error message.
        view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'browse'");
        target.submitBtn = view;
        // A separate copy is kept so unbind can remove the listener after the activity field is
        // set to null.
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.browse();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VersionActivity target = this.target;
        // Fails fast when the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vesionView = null;
        target.submitBtn = null;

        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
