/*
 * Connects CaseSuccActivity's message view and three input fields to layout views and routes
 * clicks on the submit button to submit; unbind clears all of them.
 */
package com.dorlalix.activity.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class CaseSuccActivity_ViewBinding implements Unbinder {
    private CaseSuccActivity target;

    /**
     * Holds the submit button so unbind can remove its listener.
     */
    private View view2131296818;

    @UiThread
    public CaseSuccActivity_ViewBinding(CaseSuccActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseSuccActivity_ViewBinding(final CaseSuccActivity target, View source) {
        this.target = target;

        View view;
        target.msgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'msgView'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", EditText.class);
        target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobileView, "field 'mobileView'", EditText.class);
        target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", EditText.class);
        // findRequiredView fails at bind time if the layout has no submit button.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submit'");
        view2131296818 = view;
        // The debouncing listener drops clicks that arrive before its posted re-enable has run on
        // the main thread, so a quick double tap sends only one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseSuccActivity target = this.target;
        // Throws on a second call because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgView = null;
        target.nameView = null;
        target.mobileView = null;
        target.addressView = null;

        // Removing the listener stops the button from calling submit on an activity whose views
        // were cleared.
        view2131296818.setOnClickListener(null);
        view2131296818 = null;
    }
}
