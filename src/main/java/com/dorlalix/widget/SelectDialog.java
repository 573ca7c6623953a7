/*
 * Bottom-sheet list dialog. The constructor stores the activity, the listener and the item names.
 * onCreate inflates the list, docks the window at the bottom at full width, and wires the clicks.
 * Choosing a row reports it to the listener and then dismisses the dialog.
 */
package com.dorlalix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlalix.R;

import java.util.List;

/**
 * desc: 底部弹出的选择框（如 拍照 / 相册），点击一项后回调并关闭，取消按钮只关闭
 */
public class SelectDialog extends Dialog {
    private Activity mActivity;
    private SelectDialogListener mListener;
    private List<String> mNames;

    /**
     * Receives the ListView's click arguments unchanged; the position indexes the names list.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mNames = names;
        // Touching outside the dialog cancels it without notifying the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_select, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim_style);
        // The window's attributes are edited to dock it at the bottom, full width, as tall as its
        // content.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);

        ListView list = (ListView) findViewById(R.id.dialog_list);
        list.setAdapter(new ArrayAdapter<>(mActivity, R.layout.item_select_dialog, mNames));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onItemClick(parent, view, position, id);
                // Uses dismiss, not cancel, so a cancel listener on this dialog fires only for the
                // cancel button, back key or outside touch.
                dismiss();
            }
        });
        findViewById(R.id.mBtn_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the item listener.
                cancel();
            }
        });
    }
}
