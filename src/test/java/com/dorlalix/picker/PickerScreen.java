package com.dorlalix.picker;

import com.dorlalix.R;
import com.dorlalix.activity.ImagePickerActivity;
import com.dorlalix.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A form with the picked-images grid, as AddTrackActivity has it (the four real forms belong to
 * other issues): saving uploads the picked images, then hands their ids to callback.
 */
public class PickerScreen extends ImagePickerActivity {
    List<String> uploadedIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_track;
    }

    void save() {
        uploadImageByStep(new ArrayList<String>(), 0, selImageList);
    }

    /** An image already on the server, as EditCaseActivity adds a case's images. */
    void addServerImage(String id) {
        ImageItem item = new ImageItem();
        item.id = id;
        item.url = "http://127.0.0.1/" + id;
        selImageList.add(0, item);
        adapter.setImages(selImageList);
    }

    @Override
    public void callback(List<String> imageIds) {
        uploadedIds = imageIds;
    }
}
