/*
 * Full-width dialog that offers the camera, the album or cancel. A tap on the camera or album item
 * calls the listener with that TextView and index 0 for camera or 1 for album, then dismisses the
 * dialog. The cancel button, a touch outside or Back cancel the dialog instead, so a caller's
 * cancel listener fires only when nothing was chosen.
 */
package com.dorlalix.imagepicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorlalix.imagepicker.R;

/**
 * desc: 相机/相册选取
 */
public class PhotoSelectDialog extends Dialog {
    /**
     * Kept so onCreate can read the display height from the host activity's window manager.
     */
    private Activity mActivity;
    private SelectDialogListener typeListener;
    private Button mMBtn_Cancel;
    private TextView btnCamera, btnAlbum;

    public PhotoSelectDialog(@NonNull Activity context, SelectDialogListener listener) {
        this(context, listener, R.style.transparentFrameWindowStyle);
    }

    public PhotoSelectDialog(@NonNull Activity context, SelectDialogListener listener, int style){
        super(context, style);
        this.typeListener = listener;
        this.mActivity = context;
        // A touch outside the dialog cancels it, the same way the cancel button does.
        this.setCanceledOnTouchOutside(true);
    }

    public interface SelectDialogListener {
        void onItemClick(TextView v, int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = getLayoutInflater().inflate(R.layout.dialog_photo_select, null);
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is the full display height, which pushes the window toward the
        // bottom edge.
        wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited x, y, width and height to the window that is already created.
        onWindowAttributesChanged(wl);
        // Must run after setContentView, because findViewById searches the layout inflated just
        // above.
        initViews();
    }

    private void initViews() {
        mMBtn_Cancel = (Button) findViewById(R.id.mBtn_Cancel);
        btnCamera = (TextView) findViewById(R.id.btn_camera);
        btnAlbum = (TextView) findViewById(R.id.btn_album);
        /* 照相 */
        btnCamera.setOnClickListener(v -> itemClick(btnCamera, 0));
        /* 相册 */
        btnAlbum.setOnClickListener(v -> itemClick(btnAlbum, 1));
        // Uses cancel() rather than dismiss(), so only this path and a touch outside trigger an
        // OnCancelListener.
        mMBtn_Cancel.setOnClickListener(v -> cancel());
    }

    /**
     * The listener is notified before the dialog is dismissed. With a null listener the tap still
     * closes the dialog.
     */
    private void itemClick(TextView tv, int p) {
        if(typeListener != null)
            typeListener.onItemClick(tv, p);
        dismiss();
    }
}
