// Stand-in for Blankj AndroidUtilCode (com.blankj.utilcode.util), written for this project from
// the app's call sites; it is not the library's source.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or a zero-length sequence (whitespace is not empty). */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
