/*
 * List-fragment counterpart of the share fragment. On top of BaseListFragment it keeps the share
 * URL, description and type set by setShareUrl, and it shows a toolbar right button. When that
 * button is clicked, it asks the host activity, if the host implements IShareListener, to open the
 * share dialog with this fragment as the data view.
 */
package com.dorlalix.module_base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorlalix.module_base.share.IShareListener;
import com.dorlalix.module_base.share.entity.ShareEntity;
import com.evlelin.common_base.base.BaseListFragment;
import com.evlelin.common_base.mvp.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class ShareListFragment<Presenter extends BasePresenter, Adapter extends BaseQuickAdapter, Data>
        extends BaseListFragment<Presenter, Adapter, Data> implements IShareListener.IShareDataView {

    private String shareUrl;
    private String shareDesc;
    private int type;
    private boolean isCollect;
    private ShareEntity shareEntity;
    protected IShareListener shareListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // shareListener stays null when the host is not an IShareListener, and clicking the right
        // button then has no effect.
        if (context instanceof IShareListener) {
            shareListener = (IShareListener) context;
        }
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    protected boolean isHasRightButton() {
        return true;
    }

    /**
     * 设置分享信息
     *
     * @param url         分享地址
     * @param description 分享描述
     * @param shareType   分享类型
     */
    protected void setShareUrl(String url, String description, int shareType) {
        shareUrl = url;
        shareDesc = description;
        type = shareType;
    }

    @Override
    protected void onToolbarRightClick() {
        if (shareListener != null) {
            shareListener.showShareDialog(this);
        }
    }

    /**
     * Unlike in ShareFragment, the presenter's result is ignored here, so isCollect changes only
     * through setCollect.
     */
    @Override
    public void onCollectResult(boolean collect) {
    }

    @Override
    public Map<String, String> getCollectMap() {
        return new HashMap<>();
    }

    @Override
    public ShareEntity getShareEntity() {
        // A new entity is built on each call, so values set by setShareUrl or setCollect after an
        // earlier call still show up. The shareType is stored as its decimal string, so 2 becomes
        // "2".
        shareEntity = new ShareEntity.Builder().setShareUrl(shareUrl)
                .setShareDesc(shareDesc)
                .setShareType(type + "")
                .setHasCollect(isNeedCollect())
                .setShareDataId(getShareDataId())
                .setShareModel(getShareModel())
                .setCollect(isCollect())
                .setShareTitle(getShareTitle()).build();
        return shareEntity;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    public boolean isNeedCollect() {
        return false;
    }

    @NonNull
    @Override
    public String getShareDataId() {
        return "";
    }
}
