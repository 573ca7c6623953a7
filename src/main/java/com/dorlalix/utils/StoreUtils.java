package com.dorlalix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key/value store: one SharedPreferences file, {@link #PREFS_NAME}, for every caller
 * (also those of the former common_base StoreUtils, which use the Context-free overloads). Strings
 * are stored as they are; objects are Java-serialised and kept as Base64 text. Keys in use:
 * accessToken, user_info, yz_token, module_type, case_info, first.
 */
public final class StoreUtils {
    public static final String PREFS_NAME = "ays_store";
    private static final String TAG = "StoreUtils";

    private StoreUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Context appContext() {
        return com.evlelin.common_base.util.Utils.getContext();
    }

    /** The stored string, or "" when the key is absent. */
    public static String getVal(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** {@link #getVal(Context, String)} with the application context. Never null. */
    public static String getVal(String key) {
        return getVal(appContext(), key);
    }

    public static void saveVal(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Stores a Serializable object under key.
     *
     * @throws IOException when the object (or something it holds) is not Serializable
     */
    public static void saveObject(Context context, String key, Object object) throws IOException {
        if (object == null) {
            remove(context, key);
            return;
        }
        if (!(object instanceof Serializable)) {
            throw new NotSerializableException(object.getClass().getName());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
        prefs(context).edit()
                .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                .apply();
    }

    /** The object stored by saveObject, or null when absent or unreadable. */
    public static Object getObject(Context context, String key) throws IOException {
        String text = prefs(context).getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "getObject(" + key + "): " + e);
            return null;
        }
    }

    /** {@link #getObject(Context, String)} with the application context. */
    public static Object getObject(String key) throws IOException {
        return getObject(appContext(), key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
