/*
 * Wraps choosing a source: it shows PhotoSelectDialog and starts ImageGridActivity for result
 * under REQUEST_CODE_SELECT. Before each launch it sets the shared ImagePicker instance to single
 * mode with crop or multi mode without crop, based on maxCount. The host must forward its
 * onActivityResult here. The matching result codes then pass the returned list to the
 * SelectPhotoListener.
 */
package com.dorlalix.imagepicker.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.dialog.PhotoSelectDialog;
import com.dorlalix.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * desc: 拍照/相册选取的封装
 * 需要自己在onActivityResult调用本类的onActivityResult方法,结合setSelectPhotoListener()返回结果
 */
public final class SelectPhotoHelper {
    /**
     * Both request codes are also used by ImagePickerHelper when it starts screens and reads their
     * results.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private Fragment mFragment;
    private Activity mActivity;
    private SelectPhotoListener photoListener;

    /**
     * A value above 1 turns on multi-select in resetImagePicker.
     */
    private int maxCount = 9;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void showSelectDialog(Fragment fragment, Activity activity) {
        showSelectDialog(fragment, activity, null);
    }

    /**
     * 照片选择dialog
     */
    public void showSelectDialog(Fragment fragment, Activity activity, DialogInterface.OnCancelListener listener) {
        // Stored so the dialog lambda can start the next screen later. A non-null fragment takes
        // precedence over the activity.
        mActivity = activity;
        mFragment = fragment;
        PhotoSelectDialog dialog = new PhotoSelectDialog(mActivity, (v, position) -> {
            Intent intent = null;
            if(position  == 0) {
                //拍照
                intent = new Intent(mActivity, ImageGridActivity.class);
                // The TAKE flag is added only for the camera choice. The album choice opens the
                // same screen without it.
                intent.putExtra("TAKE", true);
            } else if(1 == position){
                //相册
                intent = new Intent(mActivity, ImageGridActivity.class);
            }
            // Any position other than 0 or 1 starts nothing and does not change the picker
            // settings.
            if(intent == null) {
                return;
            }

            // Runs just before the launch, so the picker screen sees the current maxCount mode.
            resetImagePicker();
            if(mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_CODE_SELECT);
            }else {
                mActivity.startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
        // Item taps dismiss the dialog rather than cancel it, so this listener fires only when the
        // user backs out.
        if(listener != null) {
            dialog.setOnCancelListener(listener);
        }
        dialog.show();
    }

    public interface SelectPhotoListener {
        void selectPhotoList(ArrayList<ImageItem> data);
    }

    /**
     * 可以自己回调
     */
    public void setSelectPhotoListener(SelectPhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    /**
     * Unlike ImagePickerHelper, this keeps no list of its own and hands each returned list
     * straight to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectResult(images);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                //预览图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selectResult(images);
            }
        }
    }

    private void selectResult(ArrayList<ImageItem> images) {
        // A missing result extra is ignored, and the listener is not called.
        if(images == null ) {
            return;
        }
        if(photoListener != null) {
            photoListener.selectPhotoList(images);
        }
    }

    private void resetImagePicker() {
        // For example, maxCount 9 gives multi mode with crop off, while maxCount 1 gives single
        // mode with crop on.
        boolean isMulti = maxCount > 1 ? true : false;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(!isMulti);        //不进行裁剪时设置成false
        imagePicker.setMultiMode(isMulti);
    }

    /**
     * Clears only the stored references and the listener. A dialog that is already showing is left
     * alone.
     */
    public void onDestroy() {
        mActivity = null;
        mFragment = null;
        photoListener = null;
    }
}
