/*
 * Process-wide singleton that drives social sharing: on construction it loads the share button
 * list from an asset JSON file, init(activity) creates the WeChat, Weibo and QQ handles, and
 * showDialog opens a ShareDialog whose clicks are routed by item id to the matching share method.
 * init must run before a share is dispatched, because the share methods use api, shareHandler,
 * mTencent and context without creating them. The host activity must forward onActivityResult and
 * onNewIntent so result listeners fire. Results go through saveShare, which reads the title, url,
 * description and entity stored by the latest dialog click.
 */
package com.dorlalix.module_base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dorlalix.helper.burying.BuryingPointHelper;
import com.dorlalix.module_base.R;
import com.dorlalix.module_base.share.entity.ShareEntity;
import com.dorlalix.module_base.share.entity.ShareItemButton;
import com.evlelin.common_base.util.AppUtils;
import com.evlelin.common_base.util.ResourceUtils;
import com.dorlalix.utils.StoreUtils;
import com.evlelin.common_base.util.StringUtils;
import com.evlelin.common_base.util.ToastUtils;
import com.evlelin.common_base.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHelper {

    /**
     * Filled from shareItemList.json in initData and handed to ShareDialog unchanged, so button
     * order follows the JSON.
     */
    private List<ShareItemButton> itemList = new ArrayList<>();

    private IWXAPI api;

    private Tencent mTencent;

    private WbShareHandler shareHandler;

    /**
     * Activity given to init; used to start QQ shares, read resources for the WeChat thumbnail and
     * tag analytics events.
     */
    private Activity context;

    private String accessToken;

    /**
     * 支持分享到朋友圈的最低微信版本
     */
    private final static int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    //微信缩略图大小
    private static final int THUMB_SIZE = 150;

    /**
     * Set from the entity on each dialog click, with an empty description replaced by the
     * share_desc_1 string, and read later by saveShare when a platform callback arrives.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareDesc;

    /**
     * Last entity passed to showDialog; saveShare reads its type, model and data id, so it must be
     * set before any callback runs.
     */
    private ShareEntity shareEntity;

    /**
     * Holder idiom: INSTANCE is built, and initData runs, the first time getInstance is called,
     * and class initialisation makes that creation happen once.
     */
    public static ShareHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 私有化构造函数
    private ShareHelper() {
        initData();
    }

    private static class SingletonHolder {
        //单例对象
        private static final ShareHelper INSTANCE = new ShareHelper();
    }

    /**
     * 1，安装微博sdk
     *
     * @param context
     */
    public static void installWbSdk(Context context) {
        // Global Weibo SDK setup with the app key, redirect address and requested scopes; separate
        // from the per-activity handler created in init.
        WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
    }

    /**
     * 2，注册微信sdk
     *
     * @param context
     */
    public static void registerAppWXAPI(Context context) {
        // Registers with a throwaway instance; init registers again on its own instance, which is
        // the one used for sending.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Rebinds all handles to the given activity; calling it for another activity replaces the
     * previous ones, since the singleton keeps a single set.
     */
    public void init(Activity activity) {
        this.context = activity;
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);

        // A failure creating the QQ instance is only printed, leaving mTencent unchanged.
        try {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", Utils.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initData() {
        // Replaces itemList entirely rather than merging with earlier contents.
        String shareJson = ResourceUtils.getAssetsToJson("shareItemList.json");
        Gson gson = new Gson();
        itemList = gson.fromJson(shareJson, new TypeToken<List<ShareItemButton>>() {
        }.getType());

        accessToken = StoreUtils.getVal("accessToken");
    }

    public List<ShareItemButton> getItemList() {
        return itemList;
    }

    /**
     * Two routes deliver QQ results: a request code that is itself a QQ, Qzone or old share code
     * goes through onActivityResultData with qqShareListener, while REQUEST_API with one of those
     * codes as the result code goes through handleResultData, picking qzoneShareListener only for
     * the Qzone code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE || requestCode == Constants.REQUEST_OLD_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
        if (requestCode == Constants.REQUEST_API &&
                (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == Constants.REQUEST_OLD_SHARE)) {
            if (resultCode == Constants.REQUEST_QZONE_SHARE) {
                Tencent.handleResultData(data, qzoneShareListener);
            } else {
                Tencent.handleResultData(data, qqShareListener);
            }
        }
    }

    /**
     * Plain share with no collect button and no collect handler.
     */
    public void showDialog(Activity activity, ShareEntity shareEntity, boolean isHealth) {
        showDialog(activity, shareEntity, false, false, isHealth, null);
    }

    /**
     * Takes collect support and health mode from the entity itself.
     */
    public void showDialog(Activity activity, ShareEntity shareEntity, boolean isCollect, OnShareCollectListener listener) {
        showDialog(activity, shareEntity, shareEntity.isHasCollect(), isCollect, shareEntity.isHealth(), listener);
    }

    public void showDialog(Activity activity, ShareEntity shareEntity, boolean isHasCollect,
                           boolean isCollect, boolean isHealth, OnShareCollectListener listener) {
        // The dialog is created per call, while shareEntity and the share fields live on the
        // singleton, so opening another dialog replaces what earlier callbacks will report.
        ShareDialog shareDialog = new ShareDialog(activity, isHasCollect, isCollect, isHealth);
        this.shareEntity = shareEntity;
        shareDialog.setOnShareItemClickListener(button -> {
            // Dismissed first so the sheet is not left open behind the platform app.
            shareDialog.dismiss();
            shareUrl = shareEntity.getShareUrl();
            shareTitle = shareEntity.getShareTitle();
            String desc = shareEntity.getShareDesc();
            // The stored description falls back to share_desc_1 when empty; each share method
            // repeats the same fallback for the text it sends.
            shareDesc = StringUtils.isEmpty(desc) ?
                    ResourceUtils.getString(R.string.share_desc_1) : desc;

            // An analytics event is logged under the item id for every click, including COLLECT
            // and unknown ids, before the switch.
            buryingPoint(shareEntity, button);

            switch (button.getItemId()) {
                case "SHARE_TO_WECHAT":
                    //微信
                    shareToWechat(SendMessageToWX.Req.WXSceneSession, shareEntity);
                    break;
                case "SHARE_TO_TIMELINE":
                    // 旧版本微信不支持朋友圈
                    if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                        shareToWechat(SendMessageToWX.Req.WXSceneTimeline, shareEntity);
                    } else {
                        ToastUtils.showLong("微信不支持朋友圈功能");
                    }
                    break;
                case "SHARE_TO_QQ":
                    //QQ
                    shareToQQ(shareEntity);
                    break;
                case "SHARE_TO_QZONE":
                    //QQ空间
                    shareToQzone(shareEntity);
                    break;
                case "SHARE_TO_WEIBO":
                    //新浪微博
                    shareToWeibo(shareEntity);
                    break;
                case "COLLECT":
                    //收藏
                    if (listener != null) {
                        listener.doCollect();
                    }
                    break;
                default:
                    break;
            }
        });
        shareDialog.show();
    }

    /**
     * Uses the raw entity title and url, not the description fallback.
     */
    private void buryingPoint(ShareEntity shareEntity, ShareItemButton button) {
        Map<String, String> map = new HashMap<>();
        map.put("title", shareEntity.getShareTitle());
        map.put("url", shareEntity.getShareUrl());
        BuryingPointHelper.INSTANCE.onEvent(context, button.getItemId(), map);
    }

    /**
     * Returns true when either Weibo package name is found among all installed packages; a null
     * list counts as not installed.
     */
    public boolean isSinaInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfoList = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfoList != null) {
            for (int i = 0; i < pinfoList.size(); i++) {
                String pn = pinfoList.get(i).packageName;
                if (pn.equals("com.sina.weibo") || pn.equals("com.sina.weibolite")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Weibo gets a single text object whose text is the description (or fallback) followed by a
     * space and the url, so "Read this" and "u" give "Read this u"; the result arrives later
     * through onNewIntent.
     */
    private void shareToWeibo(ShareEntity shareEntity) {
        if (!isSinaInstalled(context)) {
            ToastUtils.showShort("您未安装微博，请先安装微博");
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject mTextObject = new TextObject();
        String desc = shareEntity.getShareDesc();
        desc = StringUtils.isEmpty(desc) ?
                ResourceUtils.getString(R.string.share_desc_1) : desc;
        desc = desc + " " + shareEntity.getShareUrl();
        mTextObject.text = desc;
        mTextObject.title = shareEntity.getShareTitle();
        mTextObject.actionUrl = shareEntity.getShareUrl();
        message.textObject = mTextObject;
        shareHandler.shareMessage(message, false);
    }

    /**
     * Builds a default-type QQ bundle with title, summary, target url and a fixed image url, then
     * starts the share on the main thread through the SDK's handler; the result comes back through
     * onActivityResult.
     */
    private void shareToQQ(ShareEntity shareEntity) {
        if (!AppUtils.isInstallApp("com.tencent.mobileqq")) {
            ToastUtils.showShort("您未安装QQ，请先安装QQ");
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity.getShareTitle());
        String desc = shareEntity.getShareDesc();
        desc = StringUtils.isEmpty(desc) ?
                ResourceUtils.getString(R.string.share_desc_1) : desc;
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity.getShareUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://image.example/ic_launcher.png");
        ThreadManager.getMainHandler().post(() -> {
            mTencent.shareToQQ(context, params, qqShareListener);
        });

    }

    private void shareToQzone(ShareEntity shareEntity) {
        if (!AppUtils.isInstallApp("com.tencent.mobileqq")) {
            ToastUtils.showShort("您未安装QQ，请先安装QQ");
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity.getShareTitle());
        String desc = shareEntity.getShareDesc();
        desc = StringUtils.isEmpty(desc) ?
                ResourceUtils.getString(R.string.share_desc_1) : desc;
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity.getShareUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://image.example/ic_launcher.png");
        // Apart from the listener, this flag is the only difference from shareToQQ: it asks QQ to
        // open its Qzone dialog directly.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        ThreadManager.getMainHandler().post(() -> {
            mTencent.shareToQQ(context, params, qzoneShareListener);
        });

    }

    /**
     * QQ result listener: each outcome shows a toast and records source 3 with status 0 for
     * cancel, 1 for completion and 2 for error plus the SDK message.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showLong("取消分享");
            saveShare(3, 0, "");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showLong("分享成功");
            saveShare(3, 1, "");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showLong("分享失败");
            saveShare(3, 2, e.errorMessage);
        }
    };

    /**
     * Same as qqShareListener but records source 4.
     */
    IUiListener qzoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showLong("取消分享");
            saveShare(4, 0, "");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showLong("分享成功");
            saveShare(4, 1, "");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showLong("分享失败");
            saveShare(4, 2, e.errorMessage);
        }
    };

    /**
     * Weibo results arrive as a new intent to the host activity; before init there is no handler
     * and the intent is ignored. Success records status 1, cancel 3 and failure 2, all under
     * source 5.
     */
    public void onNewIntent(Intent intent) {
        if (shareHandler == null) {
            return;
        }
        shareHandler.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                ToastUtils.showLong("分享成功");
                saveShare(5, 1, "");
            }

            @Override
            public void onWbShareCancel() {
                ToastUtils.showLong("取消分享");
                saveShare(5, 3, "");
            }

            @Override
            public void onWbShareFail() {
                ToastUtils.showLong("分享失败");
                saveShare(5, 2, "");
            }
        });
    }

    /**
     * Asks the SDK, through a signature-checking instance, rather than the package list that
     * shareToWechat checks.
     */
    public static boolean isWeixinAvilible(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (wxapi.isWXAppInstalled()) {
            return true;
        }
        return false;
    }

    /**
     * WeChat gives no result back here, so the share is recorded as status 1 before sending, with
     * source 1 when scene equals 1 and source 2 otherwise.
     */
    private void shareToWechat(int scene, ShareEntity shareEntity) {
        if (!AppUtils.isInstallApp("com.tencent.mm")) {
            ToastUtils.showShort("您未安装微信，请先安装微信");
            return;
        }
        if (scene == 1) {
            saveShare(1, 1, "");
        } else {
            saveShare(2, 1, "");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareEntity.getShareUrl();

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareEntity.getShareTitle();
        String desc = shareEntity.getShareDesc();
        msg.description = StringUtils.isEmpty(desc) ?
                ResourceUtils.getString(R.string.share_desc_1) : desc;
        // The launcher icon is scaled to a 150 by 150 thumbnail; the source bitmap is recycled at
        // once and the scaled one inside bmpToByteArray.
        Bitmap sbmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(sbmp, THUMB_SIZE, THUMB_SIZE, true);
        sbmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        // 用于描述从微信界面跳转回来之后应用需要进行的相应操作逻辑，具体内容由开发者自定义
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type followed by the current millisecond count, which keeps
        // request ids distinct.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        //WXSceneSession  = 聊天界面
        //WXSceneTimeline = 朋友圈
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * A null type yields just the millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends one report through ShareRequestModel with all values as strings; title, mark and
     * shareUrl come from the last dialog click, not from the callback, and error is empty except
     * on QQ and Qzone errors.
     */
    private void saveShare(int source, int status, String error) {
        Map map = new HashMap();
        map.put("source", source + "");
        map.put("status", status + "");
        map.put("title", shareTitle);
        map.put("mark", shareDesc);
        map.put("shareUrl", shareUrl);
        map.put("type", shareEntity.getShareType() + "");
        map.put("modelId", shareEntity.getShareModel() + "");
        map.put("dataId", shareEntity.getShareDataId());
        map.put("error", error);
        ShareRequestModel requestModel = new ShareRequestModel();
        requestModel.saveShare(map);
    }

    /**
     * PNG is lossless, so the quality of 100 is ignored and the bytes are the full encoded image.
     * Recycling happens after compressing, so callers passing needRecycle true must not use bmp
     * afterwards.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream does not affect the bytes already taken from it.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
