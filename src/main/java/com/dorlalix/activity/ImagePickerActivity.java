/*
 * Keeps the picked images in selImageList, and the adapter shows that same list. The add cell
 * opens a camera/album choice. The picker result is appended to the list, and the preview result
 * replaces its contents. On submit, uploadImageByStep walks the list one item at a time and
 * collects ids in list order before it calls callback.
 */
package com.dorlalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.imagepicker.adapter.ImagePickerAdapter;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.helper.ImagePickerHelper;
import com.dorlalix.imagepicker.helper.SelectPhotoHelper;
import com.dorlalix.imagepicker.ui.ImageGridActivity;
import com.dorlalix.imagepicker.ui.ImagePreviewDelActivity;
import com.dorlalix.widget.SelectDialog;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 带"已选图片"网格的界面基类：添加格 → 拍照/相册 → ImageGridActivity；点图片 → 预览/删除。
 * 提交时子类调用 uploadImageByStep(ids, 0, selImageList)，全部上传后回调 callback(ids)。
 */
public abstract class ImagePickerActivity extends NetworkBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    /**
     * Built in onCreate with selImageList, so the adapter and this class refer to one list.
     */
    protected ImagePickerAdapter adapter;
    /**
     * Created once in onCreate and afterwards only cleared or appended to, never replaced, so the
     * adapter's reference stays valid.
     */
    protected ArrayList<ImageItem> selImageList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Some subclasses never bind themselves, so the base binds (their binding runs this one's first).
        ButterKnife.bind(this);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, AysApplication.MAX_IMG_CNT);
        adapter.setOnItemClickListener(this);
        // Three columns of thumbnails.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on the add cell reports the IMAGE_ITEM_ADD position; any other position is an
        // image to preview.
        if (position == ImagePickerHelper.IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            new SelectDialog(this, R.style.transparentFrameWindowStyle, (parent, v, i, id) -> {
                //本次还能选择的数量; multi mode again, which a one-photo pick elsewhere turns off
                ImagePicker.getInstance().setMultiMode(true);
                // Lets the picker take only what fits under the cap: with a cap of 9 and 4 already
                // picked, the limit is 5.
                ImagePicker.getInstance().setSelectLimit(AysApplication.MAX_IMG_CNT - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                // i is the index in names, so 0 is 拍照 and 1 is 相册.
                if (i == 0) {
                    intent.putExtra("TAKE", true); // 直接打开相机
                }
                startActivityForResult(intent, SelectPhotoHelper.REQUEST_CODE_SELECT);
            }, names).show();
        } else {
            //预览界面
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // putExtra needs a Serializable here, so adapter.getImages() must return an ArrayList
            // or this cast throws.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, SelectPhotoHelper.REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code paired with REQUEST_CODE_SELECT, and a non-null intent, is taken
        // as a pick; any other result leaves the list alone.
        if (resultCode == 1004 && data != null && requestCode == SelectPhotoHelper.REQUEST_CODE_SELECT) {
            //添加图片返回
            selImageList.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
            adapter.setImages(selImageList);
        } else if (resultCode == 1005 && data != null && requestCode == SelectPhotoHelper.REQUEST_CODE_PREVIEW) {
            //预览图片返回：剩下的图片替换原来的
            selImageList.clear();
            // Clearing and refilling the same list object keeps the adapter and subclasses
            // pointing at the current selection.
            selImageList.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items"));
            adapter.setImages(selImageList);
        }
    }

    /**
     * 依次上传 images[index..]（img/save），已有 id 的（服务器上的图片）不再上传；
     * 全部上传后回调 callback(uploadedIds)。某张上传失败时停止（BaseObserver 提示原因），不回调。
     */
    protected void uploadImageByStep(final List<String> uploadedIds, final int index, final List<ImageItem> images) {
        // On an empty list, or once every item has been handled, callback gets the ids collected
        // so far.
        if (index == images.size()) {
            callback(uploadedIds);
            return;
        }
        ImageItem item = images.get(index);
        // An item that already has an id is on the server, so its id is reused without a request.
        if (!StringUtils.isEmpty(item.id)) {
            uploadedIds.add(item.id);
            uploadImageByStep(uploadedIds, index + 1, images);
            return;
        }
        // The local file at item.path is sent whole as the request body.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), new File(item.path));
        // Overwrites the shared observable field on every step, so it only ever holds the latest
        // upload.
        observable = RetrofitFactory.getInstance().uploadImg(body, accessToken);
        // composeFunction shows pd for each step while the loading flag is on.
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<String>(this, pd) {
                    @Override
                    public void onHandleSuccess(String imgId) {
                        uploadedIds.add(imgId);
                        // The next step starts only from this success handler, so uploads run one
                        // after another and ids keep list order: for [server "a", local, local]
                        // the result is ["a", id1, id2].
                        uploadImageByStep(uploadedIds, index + 1, images);
                    }
                });
    }

    /**
     * 图片上传完成（或没有图片时由子类直接调用，传 null）
     */
    public abstract void callback(List<String> imageIds);
}
