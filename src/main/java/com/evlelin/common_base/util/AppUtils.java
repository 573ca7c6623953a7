/*
 * Reads this app's version name, version code and channel meta-data from the PackageManager, and
 * tests whether another package is installed. Each goes through Utils.getContext(), so an
 * application context must be available, and each turns a failed lookup into a neutral answer
 * instead of an exception.
 */
package com.evlelin.common_base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this app and installed apps.
 */
public final class AppUtils {

    /**
     * Static helpers only; no instances.
     */
    private AppUtils() {
    }

    private static PackageInfo packageInfo() {
        Context context = Utils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, this returns null, and the version
            // getters turn that into their defaults.
            return null;
        }
    }

    /** versionName from the manifest; "" if unknown. */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode from the manifest; -1 if unknown. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /** The market channel: the UMENG_CHANNEL meta-data of the application; null if none. */
    public static String getAppChannel() {
        Context context = Utils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object channel = info.metaData.get("UMENG_CHANNEL");
            // A meta-data value need not be a String, so it is converted with toString rather than
            // cast.
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True when the package is installed. */
    public static boolean isInstallApp(String packageName) {
        // A null or empty name is answered false without asking the PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
