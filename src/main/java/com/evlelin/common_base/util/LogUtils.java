/*
 * Wraps the android.util.Log debug and info calls behind one static switch, which starts on.
 */
package com.evlelin.common_base.util;

import android.util.Log;

/**
 * android.util.Log behind one switch, set with {@code new LogUtils.Builder().setLogSwitch(b)}.
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";
    /**
     * Volatile, so a switch set on one thread is seen by logging calls on every other thread.
     */
    private static volatile boolean logSwitch = true;

    private LogUtils() {
    }

    public static final class Builder {
        public Builder setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (logSwitch) {
            // String.valueOf logs a null message as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logSwitch) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
