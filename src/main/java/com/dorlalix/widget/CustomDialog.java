package com.dorlalix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorlalix.R;

/**
 * 网络请求加载框: spinner with a message. Cancelable with the back key (BaseObserver then disposes
 * the request), not by touching outside.
 */
public class CustomDialog extends Dialog {

    private final Context context;
    private final TextView messageView;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_custom_loading);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.loadingMessageView);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Does nothing once the owning activity is finishing, as its window is about to go.
     */
    @Override
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
