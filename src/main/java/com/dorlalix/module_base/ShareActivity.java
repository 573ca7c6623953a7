/*
 * Base activity that provides share and collect handling. It builds a ShareEntity describing what
 * to share and, on the toolbar's right button, opens the dialog through the ShareHelper singleton.
 * It routes the dialog's collect action through a CollectPresenter that is created on first use.
 * It also serves as the IShareListener for hosted share fragments, so showShareDialog accepts any
 * IShareDataView and reads that view's entity and collect map. The isCollect flag is set from
 * onCollectResult and copied into the entity whenever the entity is read.
 */
package com.dorlalix.module_base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorlalix.module_base.collect.CollectContract;
import com.dorlalix.module_base.collect.CollectPresenter;
import com.dorlalix.module_base.share.IShareListener;
import com.dorlalix.module_base.share.ShareHelper;
import com.dorlalix.module_base.share.entity.ShareEntity;
import com.evlelin.common_base.account.AccountManager;
import com.evlelin.common_base.base.BaseActivity;
import com.evlelin.common_base.mvp.BasePresenter;
import com.evlelin.common_base.util.StringUtils;
import com.evlelin.common_base.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class ShareActivity<Presenter extends BasePresenter> extends BaseActivity<Presenter>
        implements CollectContract.View, IShareListener, IShareListener.IShareDataView {

    private CollectPresenter collectPresenter;
    protected boolean isCollect;
    /**
     * Holds the last entity built by createShareEntity. Until that method runs it is null, and
     * getShareEntity then returns null.
     */
    private ShareEntity shareEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The entity is cached in shareEntity for later reads. The shareType is stored as its decimal
     * string, so 1 becomes "1".
     */
    protected ShareEntity createShareEntity(String url, String description, int shareType) {
        ShareEntity entity = new ShareEntity();
        entity.setShareUrl(url);
        entity.setShareDesc(description);
        entity.setShareType(shareType + "");
        entity.setHasCollect(isNeedCollect());
        entity.setShareDataId(getShareDataId());
        entity.setShareModel(getShareModel());
        entity.setShareTitle(getShareTitle());
        shareEntity = entity;
        return entity;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareHelper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onToolbarRightClick() {
        if (shareEntity == null) {
            // When no subclass has built an entity, a default one is created with a fixed URL, an
            // empty description and type 1.
            createShareEntity("http://web.app.example/html/problem/list.html", "", 1);
        }
        shareEntity.setCollect(isCollect);
        showShareDialog(this);
    }

    /**
     * 显示分享DialogFlagment
     *
     * @param dataView 分享数据的
     */
    @Override
    public void showShareDialog(@NotNull IShareDataView dataView) {
        ShareEntity shareEntity = dataView.getShareEntity();

        // ShareHelper is re-initialized with this activity on every dialog open. The collect
        // callback captures dataView, so collecting acts on whichever fragment or activity
        // supplied the entity.
        ShareHelper.getInstance().init(this);
        ShareHelper.getInstance().showDialog(this, shareEntity, shareEntity.isCollect(), () -> {
            doCollect(dataView);
        });
    }

    /**
     * 获取分享数据
     * @return 分享数据
     */
    @Override
    @NotNull
    public ShareEntity getShareEntity() {
        if (shareEntity != null) {
            shareEntity.setCollect(isCollect);
        }
        return shareEntity;
    }

    /**
     * 收藏
     */
    protected void doCollect(IShareDataView dataView) {
        // Order matters here: login is checked first and redirects to the login route, then the
        // subclass hook doCollectRequest may veto, and only after both is the presenter created
        // and attached.
        if (!AccountManager.INSTANCE.isLogin()) {
            ToastUtils.showLong("请先登录再收藏");
            routerNavigation("/user/login");
            return;
        }

        if (!doCollectRequest()) {
            return;
        }

        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
            collectPresenter.attachView(this);
        }

        // 获取分享实体
        ShareEntity shareEntity = dataView != null ? dataView.getShareEntity() : getShareEntity();
        // 获取收藏Map
        Map<String, String> collectMap = dataView != null ? dataView.getCollectMap() : getCollectMap();

        // Nothing is sent when the map has no uuid. The default getCollectMap returns an empty
        // map, so a subclass must override it for collecting to proceed.
        if (StringUtils.isEmpty(collectMap.get("uuid"))) {
            return;
        }
        // The event name follows this activity's isCollect field, while the request below uses the
        // entity's collect flag.
        if (isCollect) {
            buryingPoint("CANCEL_COLLECT", collectMap);
        } else {
            buryingPoint("COLLECT", collectMap);
        }

        collectPresenter.collectOrUnCollect(collectMap, shareEntity.isCollect(), dataView);
    }

    @Override
    public Map<String, String> getCollectMap() {
        return new HashMap<>();
    }

    @Override
    public void onCollectResult(boolean collect) {
        // Stores the collect state reported by the presenter. It reaches the entity the next time
        // getShareEntity or onToolbarRightClick runs.
        isCollect = collect;
    }

    protected boolean doCollectRequest() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to ShareHelper, in the same way onNewIntent forwards new
        // intents.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (collectPresenter != null) {
            collectPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getShareDataId() {
        return "";
    }

    @Override
    public abstract int getShareModel();

    @Override
    public abstract String getShareTitle();

    @Override
    public boolean isNeedCollect() {
        return true;
    }

}
