/*
 * Binds SuggestActivity's text field and sends debounced submitBtn clicks to submit. unbind undoes
 * both and throws if it is called twice.
 */
package com.dorlalix.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class SuggestActivity_ViewBinding implements Unbinder {
    private SuggestActivity target;

    /**
     * Stored so unbind can remove the click listener from submitBtn.
     */
    private View submitView;

    @UiThread
    public SuggestActivity_ViewBinding(SuggestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
        this.target = target;

        // Cast to EditText, so a view of another type under this id makes binding throw.
        target.suggestView = Utils.findRequiredViewAsType(source, R.id.suggestView, "field 'suggestView'", EditText.class);
        View view;
        // The message names the submit method if submitBtn is absent.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submit'");
        submitView = view;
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
        SuggestActivity target = this.target;
        // A second unbind fails because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggestView = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
