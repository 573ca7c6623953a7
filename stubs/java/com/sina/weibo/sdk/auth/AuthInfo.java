// Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), written for this project from
// the app's call sites (ShareHelper); it is not the library's source. Weibo sign-in/sharing is
// not rebuilt: nothing is sent and no network is used.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Holds the app key, redirect URL and scope the app registers with. */
public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
