/*
 * Binds the recyclerView and searchView fields of a SenseListActivity to views found under a
 * source view, and nulls them again on unbind; the one-argument constructor uses the activity's
 * decor view as the source.
 */
package com.dorlalix.activity.sense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SenseListActivity_ViewBinding implements Unbinder {
    private SenseListActivity target;

    @UiThread
    public SenseListActivity_ViewBinding(SenseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SenseListActivity_ViewBinding(SenseListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so the
        // layout must hold both views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SenseListActivity target = this.target;
        // unbind may run only once; a second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.searchView = null;
    }
}
