// Stand-in for the JPush Android SDK (cn.jpush.android.api), written for this project from the
// app's call sites; it is not the library's source. Push registration is not rebuilt: the calls
// are no-ops.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** No registration takes place; a non-null callback is told the alias was set (code 0). */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
