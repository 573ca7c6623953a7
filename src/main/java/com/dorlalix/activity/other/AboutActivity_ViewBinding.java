/*
 * Connects AboutActivity's layout to its code. It fills the versionInfoView field and attaches
 * debounced click listeners to three views, which call about, suggest and version on the activity.
 * unbind reverses this by clearing the field, the listeners and its own references, and it may run
 * only once.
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

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private AboutActivity target;

    /**
     * These views are stored only so unbind can remove their listeners.
     */
    private View aboutView;
    private View suggestView;
    private View versionView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // The window's decor view is the lookup root, so the whole activity hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // This throws if the id is absent or of another type, and the description string names the
        // field in that error.
        target.versionInfoView = Utils.findRequiredViewAsType(source, R.id.versionInfoView, "field 'versionInfoView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.aboutView, "method 'about'");
        aboutView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about();
            }
        });
        view = Utils.findRequiredView(source, R.id.suggestView, "method 'suggest'");
        suggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.suggest();
            }
        });
        view = Utils.findRequiredView(source, R.id.versionView, "method 'version'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.version();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second call fails at once instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the check above catches any later call.
        this.target = null;

        target.versionInfoView = null;

        aboutView.setOnClickListener(null);
        aboutView = null;
        suggestView.setOnClickListener(null);
        suggestView = null;
        versionView.setOnClickListener(null);
        versionView = null;
    }
}
