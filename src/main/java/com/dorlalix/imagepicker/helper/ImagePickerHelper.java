/*
 * Keeps a three-column grid of chosen images with an add cell, backed by one list that is shared
 * with the adapter. Callers run init, then initAdapter, forward onActivityResult, and finally call
 * onDestroy. A tap on the add cell opens the source dialog through SelectPhotoHelper. A tap on an
 * image opens the preview screen with the whole current list. Returned results either append to
 * the shared list or replace it, and then the adapter is refreshed.
 */
package com.dorlalix.imagepicker.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorlalix.imagepicker.adapter.ImagePickerAdapter;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;

/**
 * desc: 图片选择列表处理
 */
public final class ImagePickerHelper {
    /**
     * Position value that the click handler treats as the add cell rather than an image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private Activity mActivity;
    private Fragment mFragment;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList;
    private RecyclerView recyclerView;
    private int maxCount;

    private SelectPhotoHelper photoHelper;

    /**
     * Must be called before initAdapter. The fragment may be null, and then the activity starts
     * the screens for result.
     */
    public void init(Activity activity, Fragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    public void initAdapter(RecyclerView recyclerView) {
        // Uses a default limit of nine images.
        initAdapter(recyclerView, 9);
    }

    public void initAdapter(RecyclerView recyclerView, int maxCount) {
        // 初始化选择图片的结果集
        selImageList = new ArrayList<>();
        // Without an activity, no adapter, grid or photo helper is set up.
        if(mActivity == null) {
            return;
        }
        this.maxCount = maxCount;
        this.recyclerView = recyclerView;
        adapter = new ImagePickerAdapter(mActivity, selImageList, maxCount);
        adapter.setOnItemClickListener((view, position) -> {
            if (IMAGE_ITEM_ADD == position) {
                photoHelper.showSelectDialog(mFragment, mActivity);
            } else {
                // 预览界面
                Intent intent = new Intent(mActivity, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                // When a fragment is given, the preview is launched through it, so the fragment's
                // onActivityResult receives the result.
                if(mFragment != null) {
                    mFragment.startActivityForResult(intent, SelectPhotoHelper.REQUEST_CODE_PREVIEW);
                } else {
                    mActivity.startActivityForResult(intent, SelectPhotoHelper.REQUEST_CODE_PREVIEW);
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The photo helper is created last. The click lambda reads it only when tapped, which is
        // after this method has returned.
        initSelectPhotoHelper();
    }

    public ArrayList<ImageItem> getSelImageList() {
        return selImageList;
    }

    private void initSelectPhotoHelper() {
        photoHelper = new SelectPhotoHelper();
        photoHelper.setMaxCount(maxCount);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1004 together with REQUEST_CODE_SELECT appends the returned items. For
        // example, 2 chosen images plus 3 returned makes 5.
        if (resultCode == 1004) {
            if (data != null && requestCode == SelectPhotoHelper.REQUEST_CODE_SELECT) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                selImageList.addAll(images);
                // The adapter gets back the same list instance it was built with.
                adapter.setImages(selImageList);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == SelectPhotoHelper.REQUEST_CODE_PREVIEW) {
                //预览图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");

                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        }
    }

    /**
     * Drops the view and host references and ends the photo helper, which also clears its
     * listener.
     */
    public void onDestroy() {
        recyclerView = null;
        mFragment = null;
        mActivity = null;
        if(photoHelper != null) {
            photoHelper.onDestroy();
            photoHelper = null;
        }

        selImageList.clear();
    }
}
