/*
 * Looks up ProblemListActivity's recycler view, refresh layout and search box by id in the given
 * root view and assigns them to its fields; unbind clears those fields and drops the target, so a
 * second call throws. No click listeners are set here, so nothing else needs detaching.
 */
package com.dorlalix.activity.problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.ajguan.library.EasyRefreshLayout;

public class ProblemListActivity_ViewBinding implements Unbinder {
    private ProblemListActivity target;

    @UiThread
    public ProblemListActivity_ViewBinding(ProblemListActivity target) {
        // The one-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemListActivity_ViewBinding(ProblemListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.easy_refresh_layout, "field 'refreshLayout'", EasyRefreshLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.searchView = null;
    }
}
