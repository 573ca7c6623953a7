// Stand-in for the Sina Weibo Android SDK 4.x (com.sina.weibo.sdk), written for this project from
// the app's call sites (ShareHelper); it is not the library's source. Weibo sign-in/sharing is
// not rebuilt: nothing is sent and no network is used.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Share entry point. The stand-in behaves as if no Weibo client can take the message:
 * registerApp() reports false and shareMessage sends nothing. doResultIntent reports the result an
 * intent carries in the int extra {@link #EXTRA_RESULT_CODE} (0 success, 1 cancel, anything else
 * failure); an intent without that extra is not a share result and is ignored.
 */
public class WbShareHandler {

    /** Int extra read by doResultIntent. */
    public static final String EXTRA_RESULT_CODE = "com.sina.weibo.sdk.share.RESULT_CODE";

    public WbShareHandler(Activity activity) {
    }

    /** Returns false: there is no Weibo client to register with. */
    public boolean registerApp() {
        return false;
    }

    public void setProgressColor(int color) {
    }

    /** Nothing is shared; a later doResultIntent reports the outcome. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT_CODE)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_RESULT_CODE, 2);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
