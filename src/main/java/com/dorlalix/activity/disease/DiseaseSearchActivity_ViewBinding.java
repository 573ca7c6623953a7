/*
 * Extends the base search binding with DiseaseSearchActivity's emptyView and emptyDivView. A click
 * on emptyView calls addDisease through a debouncing listener. The clicked view is kept in a field
 * so unbind can detach that listener later. unbind clears this class's fields first and then lets
 * the parent release its own bindings.
 */
package com.dorlalix.activity.disease;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.search.SearchCommActivity_ViewBinding;

public class DiseaseSearchActivity_ViewBinding extends SearchCommActivity_ViewBinding {
    private DiseaseSearchActivity target;

    private View view2131296499;

    @UiThread
    public DiseaseSearchActivity_ViewBinding(DiseaseSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiseaseSearchActivity_ViewBinding(final DiseaseSearchActivity target, View source) {
        // The parent runs first and binds the fields declared by the shared search screen.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'addDisease'");
        target.emptyView = Utils.castView(view, R.id.emptyView, "field 'emptyView'", TextView.class);
        // Kept so unbind can remove the click listener.
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDisease();
            }
        });
        target.emptyDivView = Utils.findRequiredView(source, R.id.emptyDivView, "field 'emptyDivView'");
    }

    @Override
    public void unbind() {
        DiseaseSearchActivity target = this.target;
        // A repeated unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.emptyDivView = null;

        view2131296499.setOnClickListener(null);
        view2131296499 = null;

        // The parent unbind comes last, after this subclass's own references are cleared.
        super.unbind();
    }
}
