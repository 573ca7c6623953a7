// Stand-in for the Tencent QQ open SDK (pre-3.5 API: com.tencent.tauth, com.tencent.connect.*,
// com.tencent.open.utils), written for this project from the app's call sites (ShareHelper); it is
// not the library's source. QQ sign-in/sharing is not rebuilt: nothing is sent, no network is used.
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadManager {

    private static Handler mainHandler;

    private ThreadManager() {
    }

    /** A Handler on the main thread. */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
