/*
 * Wires ProblemDetailActivity's own views after the parent binding has wired the inherited ones:
 * each field is looked up by id in the given root view and cast, and a tap on collView calls
 * coll(). unbind reverses this, clearing the fields and the click listener before letting the
 * parent clear its own.
 */
package com.dorlalix.activity.problem;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.dorlalix.activity.webview.CommonWebviewActivity_ViewBinding;

public class ProblemDetailActivity_ViewBinding extends CommonWebviewActivity_ViewBinding {
    private ProblemDetailActivity target;

    /**
     * Keeps the collView view so unbind can still detach its click listener after the activity's
     * field has been set to null.
     */
    private View view2131296435;

    @UiThread
    public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemDetailActivity_ViewBinding(final ProblemDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        // One lookup serves both the collView field and the coll click handler, so the description
        // names both in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.collView, "field 'collView' and method 'coll'");
        target.collView = Utils.castView(view, R.id.collView, "field 'collView'", ImageView.class);
        view2131296435 = view;
        // The debouncing listener filters out taps that follow one another too quickly, so coll()
        // is not triggered twice by one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.coll();
            }
        });
        target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
        target.authorView = Utils.findRequiredViewAsType(source, R.id.authorView, "field 'authorView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProblemDetailActivity target = this.target;
        // target is set to null on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.collView = null;
        target.timeView = null;
        target.authorView = null;

        view2131296435.setOnClickListener(null);
        view2131296435 = null;

        super.unbind();
    }
}
