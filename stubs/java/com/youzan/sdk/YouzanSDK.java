// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * SDK entry point. init keeps nothing (no SDK server is reached); userLogout expires the cookie
 * that the last YouzanBrowser.sync set, so the shop pages no longer see the user.
 */
public final class YouzanSDK {

    private static String syncedCookieKey;
    private static String syncedCookieUrl;

    private YouzanSDK() {
    }

    public static void init(Context context, String id) {
    }

    public static void userLogout(Context context) {
        String key;
        String url;
        synchronized (YouzanSDK.class) {
            key = syncedCookieKey;
            url = syncedCookieUrl;
            syncedCookieKey = null;
            syncedCookieUrl = null;
        }
        if (key == null || url == null) {
            return;
        }
        try {
            CookieManager cookies = CookieManager.getInstance();
            cookies.setCookie(url, key + "=; Max-Age=0; path=/");
            cookies.flush();
        } catch (RuntimeException e) {
            // no WebView provider on this device: nothing was stored either
        }
    }

    /** Stand-in plumbing, not an app API: YouzanBrowser.sync reports the cookie it set. */
    public static synchronized void rememberSyncedCookie(String key, String url) {
        syncedCookieKey = key;
        syncedCookieUrl = url;
    }
}
