/*
 * Connects DiseaseActivity's annotated fields and click methods to views found under a source
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the source. Each view is looked up as required and cast to its field type. The two clickable
 * views are also kept in fields so unbind can detach their listeners.
 */
package com.dorlalix.activity.disease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class DiseaseActivity_ViewBinding implements Unbinder {
    private DiseaseActivity target;

    private View view2131296779;
    private View view2131296686;

    @UiThread
    public DiseaseActivity_ViewBinding(DiseaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiseaseActivity_ViewBinding(final DiseaseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'search'");
        target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", TextView.class);
        view2131296779 = view;
        // DebouncingOnClickListener drops rapid repeat taps before it calls search on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.noticeView, "field 'noticeView' and method 'notice'");
        target.noticeView = view;
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notice();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, because this view has a
        // field but no click method.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiseaseActivity target = this.target;
        // The target field doubles as the bound marker, so unbind runs only once and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.noticeView = null;
        target.recyclerView = null;

        // Listeners are cleared through the saved view fields, because the target's fields were
        // just set to null.
        view2131296779.setOnClickListener(null);
        view2131296779 = null;
        view2131296686.setOnClickListener(null);
        view2131296686 = null;
    }
}
