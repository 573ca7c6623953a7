/*
 * Base activity for detail screens that combines a share dialog with a collect (favorite) toggle.
 * Subclasses supply the data id, model, title, whether collecting is offered and the collect map.
 * The toolbar's right button builds or refreshes a ShareEntity and shows the share dialog. The
 * dialog's collect action checks login and then goes to doCollect, which sends the request through
 * a lazily created CollectPresenter. onCollectResult stores the new state, and share results
 * coming back through onNewIntent and onActivityResult are forwarded to ShareHelper.
 */
package com.dorlalix.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorlalix.module_base.collect.CollectContract;
import com.dorlalix.module_base.collect.CollectPresenter;
import com.dorlalix.module_base.share.IShareListener;
import com.dorlalix.module_base.share.ShareHelper;
import com.dorlalix.module_base.share.entity.ShareEntity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlelin.common_base.account.AccountManager;
import com.evlelin.common_base.base.BaseActivity;
import com.evlelin.common_base.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDetailActivity extends BaseActivity implements CollectContract.View,IShareListener, IShareListener.IShareDataView {

    /**
     * Current collected state, read by showDialog and doCollect and changed only in
     * onCollectResult.
     */
    protected boolean isCollect;
    private ShareEntity shareEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareHelper.getInstance().onNewIntent(intent);
    }

    private CollectPresenter collectPresenter;

    /**
     * URL, description and type are fixed here; showDialog later refreshes the other fields but
     * keeps these three.
     */
    public void setShareUrl(String url, String desc, int model) {
        shareEntity = createShareEntity(url,desc,model);
    }
    private ShareEntity createShareEntity(String url, String desc, int model) {
        ShareEntity entity = new ShareEntity();
        entity.setShareUrl(url);
        entity.setShareDesc(desc);
        // The model number becomes the share type as text, for example 1 becomes "1".
        entity.setShareType(model+"");
        entity.setHasCollect(isNeedCollect());
        entity.setShareDataId(getShareDataId());
        entity.setShareModel(getShareModel());
        entity.setShareTitle(getShareTitle());
        return entity;
    }

    @Override
    protected void onToolbarRightClick() {
        showDialog();
    }

    public void showDialog() {
        // If setShareUrl was never called, a default URL with an empty description and type 1 is
        // used.
        if(shareEntity == null){
            shareEntity = createShareEntity("http://share.example/html/problem/list.html","",1);
        }else{
            shareEntity.setHasCollect(isNeedCollect());
            shareEntity.setShareDataId(getShareDataId());
            shareEntity.setShareModel(getShareModel());
            shareEntity.setShareTitle(getShareTitle());
        }
        // Set on every show so the dialog reflects the latest collect result.
        shareEntity.setCollect(isCollect);
        showShareDialog(shareEntity);
    }

    @Override
    @NonNull
    public String getShareDataId(){
        // Default id is empty; subclasses override it with their own.
        return "";
    }

    @Override
    public boolean isNeedCollect(){
        return false;
    }

    @Override
    public void showShareDialog(@NotNull IShareListener.IShareDataView dataView) {
        showShareDialog(dataView.getShareEntity());
    }

    private void showShareDialog(ShareEntity shareEntity) {
        ShareHelper.getInstance().init(this);
        // ShareHelper is initialized with this activity on every show; the lambda is the collect
        // action.
        ShareHelper.getInstance().showDialog(this, shareEntity, shareEntity.isCollect(), () -> {
            // A user who is not logged in gets a toast asking them to log in first and is routed
            // to /user/login, so no collect request is sent.
            if(!AccountManager.INSTANCE.isLogin()){
                ToastUtils.showLong("请先登录再收藏");
                ARouter.getInstance().build("/user/login").navigation();
                return;
            }
            onCollectClick();
        });
    }

    @NotNull
    @Override
    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    protected void onCollectClick() {
        doCollect(getCollectMap());
    }

    /**
     * The tracking event follows the current state: CANCEL_COLLECT if already collected, otherwise
     * COLLECT. The presenter is created and attached on first use and is given the current
     * isCollect, which itself changes only when onCollectResult reports back.
     */
    public void doCollect(Map<String,String> map) {
        if(isCollect){
            buryingPoint("CANCEL_COLLECT",map);
        }else{
            buryingPoint("COLLECT",map);
        }

        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }
        collectPresenter.collectOrUnCollect(map, isCollect);
    }

    @Override
    public void onCollectResult(boolean isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public Map<String, String> getCollectMap() {
        Map<String,String> map = new HashMap<>();
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        // The presenter exists only if doCollect ran at least once.
        if (collectPresenter != null) {
            collectPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @NotNull
    @Override
    public Activity getAppActivity() {
        return this;
    }

}
