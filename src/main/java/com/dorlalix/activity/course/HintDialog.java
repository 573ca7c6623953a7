/*
 * Shows a two-button prompt centred on screen over a half-dimmed background. onCreate inflates the
 * layout, lets ButterKnife wire both buttons to onViewClicked, then sizes the window to the full
 * display width. The left button closes the dialog. The right button only calls the listener given
 * to setOnRightListener, so that listener must dismiss the dialog itself if it should close.
 */
package com.dorlalix.activity.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;

public class HintDialog extends Dialog {

    /**
     * Stays null until setOnRightListener is called; while it is null the right button does
     * nothing.
     */
    View.OnClickListener listener;

    public HintDialog(@NonNull Context context) {
        super(context, R.style.baseDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_dialog);
        ButterKnife.bind(this);
        // Width is the display width in pixels, so the dialog spans the screen; height wraps the
        // content.
        showLocation(Gravity.CENTER, getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnRightListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public Window showLocation(int gravity) {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setDimAmount(0.5f);
        }
        return window;
    }


    public void showLocation(int gravity, int width, int height) {
        Window window = this.showLocation(gravity);
        window.setLayout(width, height);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            // This branch does not dismiss; closing is left to the listener.
            case R.id.tv_right:
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
        }
    }
}
