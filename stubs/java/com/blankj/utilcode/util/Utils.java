// Stand-in for Blankj AndroidUtilCode (com.blankj.utilcode.util), written for this project from
// the app's call sites; it is not the library's source.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;

public final class Utils {

    private static volatile Context appContext;

    private Utils() {
    }

    /** Remembers the application context that ToastUtils shows its toasts with. */
    public static void init(Application app) {
        appContext = app == null ? null : app.getApplicationContext();
        if (appContext == null) {
            appContext = app;
        }
    }

    static Context context() {
        return appContext;
    }
}
