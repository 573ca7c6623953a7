/*
 * Shows the selected images full-screen in a ViewPager, one page per entry, and lets the user
 * delete the page on screen. The list and the starting position come from the launching intent.
 * mCurrentPosition follows the pager through the page-change listener and feeds the
 * position-of-total title. A confirmed delete removes the entry from the shared list, rebuilds the
 * pages and rereads the position. Every exit runs through onBackPressed, so the caller receives
 * whatever is left, which may be an empty list.
 */
package com.dorlalix.imagepicker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * desc: 已选图片的大图预览，可删除当前图片。
 * 返回时总是带回剩下的图片：RESULT_CODE_BACK(1005) + EXTRA_IMAGE_ITEMS。
 */
public class ImagePreviewDelActivity extends AppCompatActivity {
    /**
     * Deletes edit this list in place. The adapter reads its size and entries directly, so the
     * list must change before notifyDataSetChanged is called.
     */
    private ArrayList<ImageItem> mImageItems;
    private int mCurrentPosition;
    private ViewPager mViewPager;
    private TextView mTitleCount;
    private PreviewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        mTitleCount = (TextView) findViewById(R.id.tv_des);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new PreviewAdapter();
        mViewPager.setAdapter(mAdapter);
        // Passing false jumps straight to the requested page, with no scroll animation.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTitle();
            }
        });
        updateTitle();
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_del).setOnClickListener(v -> showDeleteDialog());
    }

    private void updateTitle() {
        // The position is shown 1-based: on the first of three images the format gets 1 and 3.
        mTitleCount.setText(getString(R.string.picker_preview_count, mCurrentPosition + 1, mImageItems.size()));
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.picker_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.picker_delete, (dialog, which) -> {
                    // Removes whichever page is on screen. The page-change listener keeps
                    // mCurrentPosition in step, so it always indexes the visible image.
                    mImageItems.remove(mCurrentPosition);
                    if (mImageItems.isEmpty()) {
                        // 全部删完，直接返回
                        onBackPressed();
                        return;
                    }
                    // Because getItemPosition returns POSITION_NONE, this rebuilds every page, and
                    // the pager pulls its current item back into range. For example, deleting the
                    // last of three (index 2) leaves the pager on index 1, so updateTitle gets 2
                    // and 2.
                    mAdapter.notifyDataSetChanged();
                    mCurrentPosition = mViewPager.getCurrentItem();
                    updateTitle();
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            // Every page gets a new view, and destroyItem removes it again, so no view is reused
            // across positions.
            ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this,
                    mImageItems.get(position), imageView, 0, 0);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后重建所有页
            return POSITION_NONE;
        }
    }
}
