// Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), written for this project from
// the app's call sites (ShareHelper); it is not the library's source. Weibo sign-in/sharing is
// not rebuilt: nothing is sent and no network is used.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Takes the app key, redirect URL and scope the app registers with; nothing reads them back. */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
