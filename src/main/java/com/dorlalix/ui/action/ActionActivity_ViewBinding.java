/*
 * Connects ActionActivity's recyclerView field and its writeView click handler to views found
 * under a source view, and undoes both on unbind. The one-argument constructor uses the activity's
 * decor view as the source. Clicks go through DebouncingOnClickListener, which drops clicks that
 * arrive before the main thread enables it again, so a quick double tap calls write once.
 */
package com.dorlalix.ui.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class ActionActivity_ViewBinding implements Unbinder {
    private ActionActivity target;
    /**
     * The view is kept here because unbind must remove its listener, and the activity holds no
     * field for it.
     */
    private View writeView;

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.writeView, "method 'write'");
        writeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.write();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        writeView.setOnClickListener(null);
        writeView = null;
    }
}
