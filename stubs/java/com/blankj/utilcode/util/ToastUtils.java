// Stand-in for Blankj AndroidUtilCode (com.blankj.utilcode.util), written for this project from
// the app's call sites; it is not the library's source.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Shows a long toast with the context given to Utils.init, on the main thread (posted when
     * called from another thread). Does nothing before Utils.init.
     */
    public static void showLong(final CharSequence text) {
        final Context context = Utils.context();
        if (context == null) {
            return;
        }
        final CharSequence shown = text == null ? "null" : text;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, shown, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
