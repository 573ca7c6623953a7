/*
 * Records a treatment-progress entry for the archive whose id the caller passes in: a
 * days-of-treatment text, a symptom-change text and optional photos. Save checks both text fields,
 * then either uploads the selected images step by step through the parent's uploadImageByStep or
 * goes straight to callback. Callback builds the request and posts it. On success the screen sets
 * RESULT_OK, so the starting activity receives a positive result for request code 4099.
 */
package com.dorlalix.activity.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.ImagePickerActivity;
import com.dorlalix.imagepicker.adapter.ImagePickerAdapter;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTrackActivity extends ImagePickerActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.tianshuView)
    EditText tianshuView;
    @BindView(R.id.changeView)
    EditText changeView;

    private String archivesId;

    /**
     * An Activity is required, not any Context, because the result is delivered back to it under
     * request code 4099.
     */
    public static void startAcForResult(Activity context, String archivesId) {
        Intent intent = new Intent(context, AddTrackActivity.class);
        intent.putExtra("archivesId", archivesId);
        context.startActivityForResult(intent, 4099);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_track;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        archivesId = getIntent().getStringExtra("archivesId");
    }

    @OnClick(R.id.saveBtn)
    public void save() {
        // Each empty field stops the save with a long toast; the checks run in order, so only the
        // first missing field is reported.
        if (StringUtils.isEmpty(tianshuView.getText().toString())) {
            ToastUtils.showLong("请输入您的疗效调理天数");
            return;
        }
        if (StringUtils.isEmpty(changeView.getText().toString())) {
            ToastUtils.showLong("请输入您的症状变化");
            return;
        }
        // Upload starts at index 0 with an empty id list; with no images selected, callback is
        // called directly with null.
        if (selImageList != null && selImageList.size() > 0) {
            uploadImageByStep(new ArrayList<String>(), 0, selImageList);
        } else {
            callback(null);
        }
    }

    @Override
    public void callback(List<String> imgidList) {
        Map<String, String> params = new HashMap<>();
        // A null or empty list skips the imgids key. Ids are pipe-joined, so a, b, c becomes
        // "a|b|c"; the entry is rewritten on each pass and ends up holding the full string.
        if (imgidList != null && imgidList.size() > 0) {
            int count = 0;
            StringBuffer photos = new StringBuffer();
            for (String imgid : imgidList) {
                if (count > 0) {
                    photos.append("|");
                }
                photos.append(imgid);
                count++;
                params.put("imgids", photos.toString());
            }
        }
        params.put("dayIntro", tianshuView.getText().toString().trim());
        params.put("disease", changeView.getText().toString().trim());
        // archivesId from the starting intent ties this entry to its archive.
        params.put("uuid", archivesId);
        params.put("token", accessToken);
        // The full parameter map, token included, is also sent as an analytics event.
        MobclickAgent.onEvent(this, "ARCHIVES_TRACK", params);
        observable = RetrofitFactory.getInstance().saveTrack(params);
        observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {
            @Override
            public void onHandleSuccess(String s) {
                ToastUtils.showLong("疗效跟踪保存成功");
                // RESULT_OK is set before finish so the caller's onActivityResult sees request
                // 4099 succeed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
