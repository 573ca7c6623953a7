/*
 * Shows short or long toasts from text or a string resource, sending every call through show,
 * which runs the toast on the main thread.
 */
package com.evlelin.common_base.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toasts with the application context. Every method may be called from any thread: the toast is
 * shown on the main thread ("Safe" names are kept for their callers).
 */
public final class ToastUtils {
    /**
     * Created when the class loads and bound to the main looper, so posts from worker threads run
     * on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        // The resource is resolved on the caller's thread; only the toast itself moves to the main
        // thread.
        show(Utils.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortSafe(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(@StringRes int resId) {
        showShort(resId);
    }

    public static void showLongSafe(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, final int duration) {
        // A null text is shown as the word null.
        final CharSequence shown = text == null ? "null" : text;
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), shown, duration).show();
            }
        };
        // On the main thread the toast is shown at once, before this call returns; from any other
        // thread it waits its turn in the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            MAIN.post(toast);
        }
    }
}
