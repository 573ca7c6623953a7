/*
 * Shows a web page in a ProgressWebView and connects the page's file inputs to native pickers.
 * initData applies the view settings, then loads the host's /index page. When the page asks for a
 * file, MyWebChromeClient stores the page's callback and calls take, which opens a photo dialog
 * for image types or the system picker for video. onActivityResult hands the chosen file's Uri to
 * the stored callback, and resetSelectFile answers with null when nothing was picked.
 */
package com.dorlalix.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dorlalix.R;
import com.dorlalix.helper.UserHelper;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.helper.SelectPhotoHelper;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlelin.common_base.base.BaseActivity;
import com.evlelin.common_base.util.LogUtils;
import com.evlelin.common_base.widget.webview.ProgressWebChromeClient;
import com.evlelin.common_base.widget.webview.ProgressWebView;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/app/web", extras = 1000)
public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    ProgressWebView mWebView;

    @Override
    protected void initData() {
        initSettings();
        String userId = UserHelper.INSTANCE.getUserId();
        String token = UserHelper.INSTANCE.getToken();
        // Like the API's base URL, the page's host follows the system property ays.api.base when set.
        String apiBase = System.getProperty("ays.api.base");
        String host = TextUtils.isEmpty(apiBase) ? "https://203.0.113.10:8092"
                : apiBase.substring(0, apiBase.indexOf('/', apiBase.indexOf("//") + 2));
        // The page receives the session token as the token parameter and the user id as appId.
        mWebView.loadUrl(host + "/index?token=" + token + "&appId=" + userId);
    }

    @Override
    public void onBackPressed() {
        //返回键按下时，如果webview的上一页可用则返回上一页
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs before loadUrl in initData so the page loads with these settings; it also installs
     * MyWebChromeClient, without which the WebView never calls the chooser methods below.
     */
    public void initSettings() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUserAgentString("Linux/Android/tigerbrowser/2.0");//设置自定义的浏览器名称
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false);//垂直不显示小方块

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置默认的编码
        mWebView.getSettings().setAppCacheEnabled(true);//开启缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不启用缓存，如果加载的内容有更新只能从服务器获取
        mWebView.getSettings().setDomStorageEnabled(true);//开启DOM storage API

        mWebView.setWebChromeClient(new MyWebChromeClient(mWebView));
    }

    /**
     * Keeps ProgressWebChromeClient's progress behaviour. onShowFileChooser serves the Uri[]
     * callback and the openFileChooser overloads serve the single-Uri callback; each one only
     * records the callback and passes an accept type to take.
     */
    class MyWebChromeClient extends ProgressWebChromeClient {

        public MyWebChromeClient(ProgressWebView view) {
            super(view);
        }

        /**
         * 提供Android文件上传方法的回调
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Only the first accept type is used. Returning true means the callback will be
            // answered later, by onActivityResult or resetSelectFile.
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            mUploadCallbackAboveL = filePathCallback;
            take(acceptTypes[0]);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            // An empty accept type matches neither branch in take, so no picker opens from this
            // overload.
            take("");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            take(acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            take(acceptType);
        }
    }

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser and cleared once it has been answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private SelectPhotoHelper photoHelper;
    private Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For codes 100 and 101 the ImageItem list is read from extra_image_items when resultCode
        // is 1005 and from extra_result_items when it is 1004. With any other result the list
        // stays null and the request is reset.
        if (requestCode == 100 || requestCode == 101) {
            ArrayList<ImageItem> images_ = null;
            if (intent != null && resultCode == 1005) {
                images_ = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
            }
            if (intent != null && resultCode == 1004) {
                images_ = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
            }

            if (images_ != null) {
                ImageItem image = images_.get(0);
                Uri[] uris = new Uri[1];
                Uri fromUrl = Uri.fromFile(new File(image.path));
                uris[0] = fromUrl;
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(uris);
                    mUploadCallbackAboveL = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(fromUrl);
                }
            } else {
                //为了避免点击上传文件后没有选择文件，再次点击无效的问题
                resetSelectFile();
            }
        }
        // Code 66 is the video picker started by choiceVideo. Its content Uri is passed on
        // unchanged, and a cancel or a missing intent goes to resetSelectFile.
        if (requestCode == 66) {
            if (resultCode == RESULT_OK && intent != null) {
                Uri uri = intent.getData();
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                    mUploadCallbackAboveL = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                }
            } else {
                resetSelectFile();
            }
        }
    }

    /**
     * A null value tells the WebView that the selection was cancelled. Each callback is cleared
     * after it is answered.
     */
    private void resetSelectFile() {
        /**
         * 为了避免点击上传文件后没有选择文件，再次点击无效的问题
         */
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    private void choiceVideo() {
        Intent i = new Intent();
        i.setType("video/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(i, 66);
    }

    private void take(String acceptType) {
        LogUtils.d(TAG, "onShowFileChooser ----> acceptType：" + acceptType);

        if (acceptType.equals("image/*") || acceptType.equals(".jpg")) {

            // The helper is created on the first image request, limited to one photo, and reused
            // after that. onDestroy releases it.
            if (photoHelper == null) {
                photoHelper = new SelectPhotoHelper();
                photoHelper.setMaxCount(1);
            }
            // The listener passed here calls resetSelectFile, so the pending callback is answered
            // with null.
            photoHelper.showSelectDialog(null, this, dialog -> resetSelectFile());

        } else if (acceptType.equals("video/*") || acceptType.equals(".mp4")) {
            choiceVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoHelper != null) {
            photoHelper.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
