// Stand-in for the Tencent QQ open SDK (pre-3.5 API: com.tencent.tauth, com.tencent.connect.*,
// com.tencent.open.utils), written for this project from the app's call sites (ShareHelper); it is
// not the library's source. QQ sign-in/sharing is not rebuilt: nothing is sent, no network is used.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ entry point. shareToQQ reports an error to its listener (QQ cannot be reached from this
 * build). The two result dispatchers report what the returned Activity result says:
 * onActivityResultData: RESULT_OK -> onComplete(data), RESULT_CANCELED -> onCancel(), anything else
 * -> onError; handleResultData: no data -> onCancel(), otherwise onComplete(data).
 */
public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError("QQ sharing is not available"));
        }
    }

    /** Returns whether a listener was told the result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError("QQ request failed"));
        }
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (data == null) {
            listener.onCancel();
        } else {
            listener.onComplete(data);
        }
    }
}
