/*
 * A dialog anchored to the bottom of the screen with two buttons: tv_cancel passes its click to a
 * listener supplied from outside, and tv_close dismisses the dialog. onCreate inflates the layout,
 * binds the clicks with ButterKnife, and then sizes the window to the full screen width with
 * wrapped height over a half-dimmed background. The listener is read only when a click happens, so
 * setOnSubCancelListener can be called before or after the dialog is shown.
 */
package com.dorlalix.activity.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;

public class CancelSubscibeDialog extends Dialog {
    View.OnClickListener listener;

    public CancelSubscibeDialog(@NonNull Context context) {
        super(context, R.style.baseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_sub_dialog);
        ButterKnife.bind(this);
        showLocation(Gravity.BOTTOM, getContext().getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSubCancelListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Returns the window even when it is null, so callers have to check it. The dim amount of 0.5
     * darkens whatever is behind the dialog by half.
     */
    public Window showLocation(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setDimAmount(0.5f);
        }
        return window;
    }

    /**
     * Precondition: getWindow() must be non-null, because setLayout is called on the result
     * without a check; this holds when the method is called from onCreate.
     */
    public void showLocation(int gravity, int width, int height) {
        Window window = showLocation(gravity);
        window.setLayout(width, height);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // If no listener is set, a cancel tap does nothing, and the dialog stays open
                // either way because dismiss is not called on this branch.
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
