/*
 * Connects LoginActivity's four view fields to views under a source view and routes taps on
 * codeBtn and loginBtn to code() and login() through DebouncingOnClickListener. It keeps the two
 * clickable views so unbind can detach their listeners as well as null the activity's fields. The
 * one-argument constructor binds against the activity's decor view.
 */
package com.dorlalix.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View codeBtnView;
    private View loginBtnView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobileView, "field 'mobileView'", EditText.class);
        target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", EditText.class);

        View view;
        // The view is looked up once as a plain View, kept for unbind, cast for the field and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'code'");
        target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TextView.class);
        codeBtnView = view;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick
        // double tap calls code() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.code();
            }
        });

        view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'login'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileView = null;
        target.codeView = null;
        target.codeBtn = null;
        target.loginBtn = null;

        // Clearing the listeners drops their hold on the activity, which they reach through the
        // final target.
        codeBtnView.setOnClickListener(null);
        codeBtnView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
