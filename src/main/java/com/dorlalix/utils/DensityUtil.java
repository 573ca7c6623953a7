package com.dorlalix.utils;

import android.content.res.Resources;

/**
 * dp to px with the system display density (no Context needed).
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
