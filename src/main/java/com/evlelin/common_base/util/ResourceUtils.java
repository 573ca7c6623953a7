package com.evlelin.common_base.util;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resources and assets of the app, by id or by name (also serves the callers of the former
 * com.dorlalix.utils.ResourceUtils).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(@StringRes int resId) {
        return Utils.getContext().getString(resId);
    }

    public static float getDimen(@DimenRes int resId) {
        return Utils.getContext().getResources().getDimension(resId);
    }

    /** The id of mipmap "name"; 0 if there is none. */
    public static int getMipmapResource(String name) {
        return identifier(Utils.getContext(), name, "mipmap");
    }

    /** The id of string "name"; 0 if there is none. */
    public static int getStringResource(String name) {
        return identifier(Utils.getContext(), name, "string");
    }

    /** The id of the image "name": a mipmap, else a drawable; 0 if there is neither. */
    public static int getResource(Context context, String name) {
        int id = identifier(context, name, "mipmap");
        return id != 0 ? id : identifier(context, name, "drawable");
    }

    /** An assets file as UTF-8 text; "" when it cannot be read. */
    public static String getAssetsToJson(String fileName) {
        InputStream in = null;
        try {
            in = Utils.getContext().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.d("ResourceUtils", "getAssetsToJson(" + fileName + "): " + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static int identifier(Context context, String name, String type) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
