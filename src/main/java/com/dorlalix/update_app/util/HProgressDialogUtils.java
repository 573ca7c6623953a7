package com.dorlalix.update_app.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one horizontal progress dialog shown while the new apk downloads.
 */
@SuppressWarnings("deprecation")
public final class HProgressDialogUtils {
    private static ProgressDialog dialog;

    private HProgressDialogUtils() {
    }

    /** Shows a 0..100 horizontal progress dialog, replacing one already shown. */
    public static void showHorizontalProgressDialog(Activity activity, String title, boolean cancelable) {
        cancel();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Progress in percent (0..100). */
    public static void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(Math.max(0, Math.min(100, progress)));
        }
    }

    public static void cancel() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
            dialog = null;
        }
    }
}
