// Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), written for this project from
// the app's call sites (ShareHelper); it is not the library's source. Weibo sign-in/sharing is
// not rebuilt: nothing is sent and no network is used.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
