// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk.event;

import android.view.View;

/** The shop page asks the app for its user: isLoginAction is true when the user must log in. */
public abstract class AbsAuthEvent implements Event {

    public AbsAuthEvent() {
    }

    public abstract void call(View view, boolean isLoginAction);
}
