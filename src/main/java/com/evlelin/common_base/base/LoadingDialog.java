package com.evlelin.common_base.base;

import android.app.Activity;

import com.dorlalix.widget.CustomDialog;

/**
 * The request spinner of BaseRequestModel: the app's CustomDialog, shown once at a time, whose
 * dismiss tolerates a window that is already gone.
 */
public class LoadingDialog extends CustomDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }
}
