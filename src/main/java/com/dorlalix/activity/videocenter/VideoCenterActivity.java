/*
 * Shows the video center's three category entries and opens the matching list screen. Each click
 * handler logs a "VIDEO_CENTER_LIST" analytics event with the category's display name under
 * "typeName". It then starts VideoCenterListActivity with that same name as title and a type
 * number of 1, 2 or 3. onCreate registers a fixed share page with the NoCollDetailActivity base,
 * while getShareModel and getShareTitle supply the rest of the share data.
 */
package com.dorlalix.activity.videocenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频中心
 */

public class VideoCenterActivity extends NoCollDetailActivity {

    public static void startAc(Context context) {
        Intent intent = new Intent(context, VideoCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Page used when this screen is shared; it takes no parameters, unlike the list screen's URL.
     */
    private static final String SHARE_URL = "http://web.share-host.example/html/video/typeList.html";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setShareUrl(SHARE_URL, null, 1);
    }

    @OnClick(R.id.productVideoView)
    public void product() {
        // The same string resource feeds both the event and the list title, so renaming it changes
        // both.
        Map<String, String> params = new HashMap<>();
        params.put("typeName", getResources().getString(R.string.productVideo));
        MobclickAgent.onEvent(this, "VIDEO_CENTER_LIST", params);
        // Type 1 gives VideoCenterListActivity its tabbed layout; types 2 and 3 get a single page
        // with the tab indicator hidden.
        VideoCenterListActivity.startAc(this, getResources().getString(R.string.productVideo), 1);
    }


    @OnClick(R.id.courseVideoView)
    public void course() {
        Map<String, String> params = new HashMap<>();
        params.put("typeName", getResources().getString(R.string.courseVideo));
        MobclickAgent.onEvent(this, "VIDEO_CENTER_LIST", params);
        VideoCenterListActivity.startAc(this, getResources().getString(R.string.courseVideo), 2);
    }


    @OnClick(R.id.brandVideoView)
    public void brand() {
        Map<String, String> params = new HashMap<>();
        params.put("typeName", getResources().getString(R.string.brandVideo));
        MobclickAgent.onEvent(this, "VIDEO_CENTER_LIST", params);
        VideoCenterListActivity.startAc(this, getResources().getString(R.string.brandVideo), 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_videocenter;
    }

    @Override
    public int getShareModel() {
        return 5;
    }

    @Override
    public String getShareTitle() {
        // The share title comes from a string resource, not from the toolbar.
        return getString(R.string.videocenter);
    }
}
