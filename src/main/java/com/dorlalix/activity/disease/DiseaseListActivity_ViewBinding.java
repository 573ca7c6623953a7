/*
 * Attaches a DiseaseListActivity to its views. The constructors look up recyclerView and
 * searchView under a root view, which is the window's decor view by default, and store them in the
 * activity's fields. unbind later sets them back to null.
 */
package com.dorlalix.activity.disease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DiseaseListActivity_ViewBinding implements Unbinder {
    private DiseaseListActivity target;

    @UiThread
    public DiseaseListActivity_ViewBinding(DiseaseListActivity target) {
        // Uses the whole window as the search root, so both ids must exist somewhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiseaseListActivity_ViewBinding(DiseaseListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiseaseListActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.searchView = null;
    }
}
