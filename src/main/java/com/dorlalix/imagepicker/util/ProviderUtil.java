/*
 * Builds a FileProvider authority from the package name plus ".provider", for example
 * "com.example.app.provider".
 */
package com.dorlalix.imagepicker.util;

import android.content.Context;

public class ProviderUtil {
    /**
     * 获取项目中的FileProvider名称
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
