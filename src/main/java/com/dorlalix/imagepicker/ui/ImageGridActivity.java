/*
 * Lists the device's images from the MediaStore in a three-column grid, optionally preceded by a
 * camera cell. Its behaviour comes from the ImagePicker singleton. In multi mode, check boxes and
 * the done button work on selectedImages; in single mode a tap picks at once, or first opens an
 * in-place crop overlay. Storage and camera permissions are asked for on demand, and the grant
 * callback resumes the step that asked. Every successful path ends in returnResult.
 */
package com.dorlalix.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlalix.R;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.util.ProviderUtil;
import com.dorlalix.imagepicker.view.CropImageView;
import com.dorlalix.imagepicker.view.SuperCheckBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * desc: 本地图片网格（媒体库），可直接拍照（extra "TAKE"）。
 * 多选模式最多选 selectLimit 张，点"完成"返回；单选模式点一张即返回，开启裁剪时先裁剪。
 * 结果：RESULT_CODE_ITEMS(1004) + EXTRA_RESULT_ITEMS；返回/取消时不设结果。
 */
public class ImageGridActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A boolean extra. When true, the camera opens at once and the gallery is never loaded.
     */
    private static final String EXTRAS_TAKE_PICKERS = "TAKE";
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    /**
     * onActivityResult ignores every other request code.
     */
    private static final int REQUEST_CODE_TAKE = 1001;

    /**
     * loadImages reads the columns by their index in this array, so order matters.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    private ImagePicker imagePicker;
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Shared by the check boxes, the done button's count and returnResult; it is the only list
     * sent back.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private GridAdapter adapter;
    private Button btnOk;
    private View cropParentView;
    private CropImageView cropImageView;
    /**
     * Kept in a field because the camera app writes to this file and onActivityResult reads it
     * after returning.
     */
    private File takeImageFile;
    private boolean directPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        directPhoto = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);

        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnOk.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_crop_ok).setOnClickListener(this);
        cropParentView = findViewById(R.id.cropParentView);
        cropImageView = (CropImageView) findViewById(R.id.cv_crop_image);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter();
        recycler.setAdapter(adapter);
        // Called before any image loads so the button shows a count of 0 and starts disabled.
        refreshOk();

        if (directPhoto) {
            takePicture();
        } else if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PERMISSION_STORAGE)) {
            loadImages();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            returnResult();
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_crop_ok) {
            saveCrop();
        }
    }

    /**
     * True when granted; otherwise asks for it and carries on in onRequestPermissionsResult.
     */
    private boolean hasPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous; its answer arrives in onRequestPermissionsResult with the
        // same request code.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, R.string.picker_no_permission, Toast.LENGTH_SHORT).show();
                // Without storage access the grid cannot be filled, so the screen closes with no
                // result.
                finish();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePicture();
            } else {
                Toast.makeText(this, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
                // A camera denial from the grid's camera cell keeps the grid open; only
                // direct-photo mode closes.
                if (directPhoto) {
                    finish();
                }
            }
        }
    }

    /**
     * 媒体库中的全部图片，最新的在前
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            // Each row is appended to images, so the list keeps newest first, as sorted by the
            // query.
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
                // missing from the cursor.
                item.name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                item.path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                item.size = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                item.width = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                item.height = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                // DATE_ADDED is in seconds, which is why camera and crop items divide the current
                // milliseconds by 1000.
                item.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
                images.add(item);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void takePicture() {
        // On denial this returns; the grant callback calls takePicture again, and then this check
        // passes.
        if (!hasPermission(Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA)) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), takeImageFile)
                : Uri.fromFile(takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the content URI so it can store the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE) {
            return;
        }
        // The photo is read from takeImageFile, not from the returned Intent, because EXTRA_OUTPUT
        // told the camera where to write.
        if (resultCode == RESULT_OK) {
            ImageItem item = new ImageItem();
            item.path = takeImageFile.getAbsolutePath();
            item.name = takeImageFile.getName();
            item.size = takeImageFile.length();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis() / 1000;
            // In multi mode the photo joins whatever is already checked, and everything is
            // returned at once.
            if (imagePicker.isMultiMode()) {
                selectedImages.add(item);
                returnResult();
            } else {
                pickSingle(item);
            }
        } else if (directPhoto) {
            // 直接拍照却取消了：什么也不返回
            finish();
        }
    }

    private void pickSingle(ImageItem item) {
        // With crop on, the overlay takes over, and the result comes later through btn_crop_ok and
        // saveCrop.
        if (imagePicker.isCrop()) {
            showCrop(item);
            return;
        }
        selectedImages.clear();
        selectedImages.add(item);
        returnResult();
    }

    /**
     * 多选：勾选或取消一张，超出 selectLimit 时不选中并提示
     */
    private void toggle(ImageItem item, SuperCheckBox checkBox) {
        if (checkBox.isChecked()) {
            // The click has already checked the box, so at the limit it is unchecked again. With a
            // limit of 9 and 9 picked, the tenth tap unchecks and shows a toast.
            if (selectedImages.size() >= imagePicker.getSelectLimit()) {
                checkBox.setChecked(false);
                Toast.makeText(this, getString(R.string.picker_select_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedImages.add(item);
        } else {
            // Removes the first element equal to item.
            selectedImages.remove(item);
        }
        refreshOk();
    }

    private void refreshOk() {
        btnOk.setText(getString(R.string.picker_select_complete, selectedImages.size(), imagePicker.getSelectLimit()));
        // Done stays disabled until at least one image is picked.
        btnOk.setEnabled(selectedImages.size() > 0);
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selectedImages);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void showCrop(ImageItem item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the dimensions are read and no bitmap is returned.
        BitmapFactory.decodeFile(item.path, options);
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // For a 4000×3000 photo on a 1920-pixel screen, 4000/1920 = 2, so the image decodes at
        // about half size. An image smaller than the screen gives 0, and the outer max turns that
        // into 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / Math.max(1, screen));
        options.inJustDecodeBounds = false;
        cropImageView.setFocusStyle(imagePicker.getStyle());
        cropImageView.setFocusWidth(imagePicker.getFocusWidth());
        cropImageView.setFocusHeight(imagePicker.getFocusHeight());
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
        // The overlay covers the grid; its btn_crop_ok leads to saveCrop.
        cropParentView.setVisibility(View.VISIBLE);
    }

    /**
     * 裁剪结果存为新文件（outPutX × outPutY），作为唯一的选中图片返回
     */
    private void saveCrop() {
        Bitmap bitmap = cropImageView.getCropBitmap(imagePicker.getOutPutX(), imagePicker.getOutPutY(), imagePicker.isSaveRectangle());
        // With no crop bitmap nothing happens, and the overlay stays open.
        if (bitmap == null) {
            return;
        }
        File file = new File(getCacheDir(), "IMG_crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 JPEG. The try-with-resources closes the stream; on IOException the crop
            // view stays open and no result is set.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();
        item.mimeType = "image/jpeg";
        item.addTime = System.currentTimeMillis() / 1000;
        selectedImages.clear();
        selectedImages.add(item);
        returnResult();
    }

    private class GridAdapter extends RecyclerView.Adapter<GridHolder> {
        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridHolder(getLayoutInflater().inflate(R.layout.item_image_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(final GridHolder holder, int position) {
            // Position 0 is the camera cell when it is shown, which shifts every image down by
            // one, hence position - 1 below.
            if (imagePicker.isShowCamera() && position == 0) {
                holder.thumb.setImageResource(android.R.drawable.ic_menu_camera);
                holder.check.setVisibility(View.GONE);
                // Listeners and visibility are set again on every bind because a recycled holder
                // may have shown an image or the camera before.
                holder.itemView.setOnClickListener(v -> takePicture());
                return;
            }
            final ImageItem item = images.get(imagePicker.isShowCamera() ? position - 1 : position);
            imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item, holder.thumb, 0, 0);
            if (imagePicker.isMultiMode()) {
                holder.check.setVisibility(View.VISIBLE);
                // The checked state comes from selectedImages, since a recycled holder keeps the
                // previous item's check.
                holder.check.setChecked(selectedImages.contains(item));
                holder.check.setOnClickListener(v -> toggle(item, holder.check));
                // A tap on the cell goes through the check box, so it takes the same toggle path
                // and limit check.
                holder.itemView.setOnClickListener(v -> holder.check.performClick());
            } else {
                holder.check.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> pickSingle(item));
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the camera when it is shown.
            return images.size() + (imagePicker.isShowCamera() ? 1 : 0);
        }
    }

    private static class GridHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final SuperCheckBox check;

        GridHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            check = (SuperCheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
