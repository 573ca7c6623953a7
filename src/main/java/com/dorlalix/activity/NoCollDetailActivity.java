package com.dorlalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorlalix.R;
import com.dorlalix.module_base.share.OnShareCollectListener;
import com.dorlalix.module_base.share.ShareHelper;
import com.dorlalix.module_base.share.entity.ShareEntity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 可分享（无收藏）页面的基类
 * <p>
 * The title bar's operation view is the share button. The screen stores its link with setShareUrl
 * (usually once its data has loaded); the dialog then shares it with getShareTitle, getShareModel
 * and getShareDataId, which are read only when it opens.
 */
public abstract class NoCollDetailActivity extends NetworkBaseActivity implements View.OnClickListener {

    private String shareUrl;
    private String shareDesc;
    private int shareType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mOperView != null) {
            mOperView.setVisibility(View.VISIBLE);
            mOperView.setOnClickListener(this);
        }
    }

    /**
     * @param desc      分享描述, null for the default text
     * @param shareType 分享类型
     */
    public void setShareUrl(String url, String desc, int shareType) {
        this.shareUrl = url;
        this.shareDesc = desc;
        this.shareType = shareType;
    }

    /**
     * 打开分享框. Before setShareUrl there is nothing to share yet.
     */
    public void showDialog() {
        if (StringUtils.isEmpty(shareUrl)) {
            ToastUtils.showLong("分享内容加载中，请稍后");
            return;
        }
        OnShareCollectListener collectListener = getCollectListener();
        ShareEntity entity = new ShareEntity();
        entity.setShareUrl(shareUrl);
        entity.setShareDesc(shareDesc);
        entity.setShareType(String.valueOf(shareType));
        entity.setShareTitle(orEmpty(getShareTitle()));
        entity.setShareModel(getShareModel());
        entity.setShareDataId(orEmpty(getShareDataId()));
        entity.setHasCollect(collectListener != null);
        ShareHelper.getInstance().init(this);
        ShareHelper.getInstance().showDialog(this, entity, collFlg, collectListener);
    }

    /**
     * The share dialog's collect action; null (none) here.
     */
    protected OnShareCollectListener getCollectListener() {
        return null;
    }

    public abstract String getShareTitle();

    /**
     * 分享的模块
     */
    public abstract int getShareModel();

    /**
     * 分享内容的ID, "" by default.
     */
    public String getShareDataId() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operView) {
            showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo share results
        ShareHelper.getInstance().onNewIntent(intent);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
