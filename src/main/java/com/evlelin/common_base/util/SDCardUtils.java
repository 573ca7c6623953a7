package com.evlelin.common_base.util;

import android.os.Environment;

import java.io.File;

/**
 * External storage.
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    /**
     * The writable root, ending with "/": external storage when mounted, else the app's files
     * folder.
     */
    @SuppressWarnings("deprecation")
    public static String getRootPath() {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory()
                : Utils.getContext().getFilesDir();
        String path = root.getAbsolutePath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
