/*
 * Shows a full-width dialog at the bottom of the screen. Its cancel view dismisses it, and its
 * save view forwards the click to a listener supplied by the caller.
 */
package com.dorlalix.module_base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SavePicDialog extends Dialog {

    private View.OnClickListener clickListener;

    public SavePicDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_pic, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shareDialogStyle);
        // The decor padding is zeroed and the width is set to MATCH_PARENT, so the dialog spans
        // the screen from edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setContentView(view);
        view.findViewById(R.id.cancelView).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.save_pic).setOnClickListener(v -> {
            // The dialog does not dismiss itself here. The listener decides, as the one in
            // BaseFragment does after it starts the download.
            clickListener.onClick(v);
        });
    }

    public void setOnDialogClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
