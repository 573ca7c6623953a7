package com.dorlalix.other;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Clicks as a user does: one tap, then the main looper runs what the tap posted. */
final class Ui {
    private Ui() {
    }

    static void click(View view) {
        // ButterKnife's debounce is one static flag, turned back on by a main-looper post; a test
        // that ended before that post ran leaves it off for the next test in the same sandbox.
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
