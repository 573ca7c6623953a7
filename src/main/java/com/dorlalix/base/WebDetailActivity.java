/*
 * Abstract detail activity that shows content in a ProgressWebView, under name, time and author
 * views and a collect icon. initData reads the detail id and title from intent extras and
 * configures the web view. It sends every link to WebviewActivity and offers to save an image on
 * long press. Subclasses load HTML through setData. Tapping the collect icon calls doCollect, and
 * the icon is redrawn when a collect result arrives.
 */
package com.dorlalix.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.webview.WebviewActivity;
import com.dorlalix.common.download.DownloadHelper;
import com.dorlalix.common.download.entity.DownloadInfo;
import com.dorlalix.module_base.SavePicDialog;
import com.dorlalix.module_base.ShareActivity;
import com.dorlalix.widget.ProgressWebView;
import com.evlelin.common_base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public abstract class WebDetailActivity<Presenter extends BasePresenter> extends ShareActivity<Presenter> {

    @BindView(R.id.nameView)
    protected TextView nameView;
    @BindView(R.id.collView)
    protected ImageView collView;
    @BindView(R.id.timeView)
    protected TextView timeView;
    @BindView(R.id.authorView)
    protected TextView authorView;
    @BindView(R.id.webView)
    public ProgressWebView mWebView;
    /**
     * Read from the "bundle_key_1" extra in initData (null if absent) and used as the share data
     * id and as uuid in the collect map.
     */
    protected String detailId;

    @Override
    protected void initData() {
        detailId = getIntent().getStringExtra("bundle_key_1");
        String title = getIntent().getStringExtra("bundle_key_2");
        setToolBarTitle(title);
        initSettings();

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so the current
                // page stays and onOverrideUrlLoading handles the navigation.
                onOverrideUrlLoading(url);
                return true;
            }
        });

        mWebView.setOnLongClickListener(v -> {
            // For image and image-anchor hits, getExtra gives the image URL and the long press is
            // consumed; other hit types return false so default handling runs.
            WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
            //如果是图片类型或者是带有图片链接的类型
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 弹出保存图片的对话框
                downloadPic(hitTestResult.getExtra());
                return true;
            }
            return false;
        });
    }

    protected void onOverrideUrlLoading(String url) {
        // By default each link opens in a new WebviewActivity under a fixed title.
        WebviewActivity.startAc(this,"常见问题详情",url);
    }

    /**
     * Enables JavaScript and overview-mode layout, hides scrollbars and allows zoom without
     * built-in controls. The cache mode LOAD_CACHE_ELSE_NETWORK uses cached content even when it
     * has expired and goes to the network only when nothing is cached.
     */
    public void initSettings(){
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUserAgentString("Linux/Android/tigerbrowser/2.0");
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 开启默认缓存
        mWebView.getSettings().setAppCacheEnabled(true);
        // 默认使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * The generated binding routes debounced clicks on collView here.
     */
    @OnClick(R.id.collView)
    public void coll(){
        doCollect(this);
    }

    @Override
    public Map<String, String> getCollectMap() {
        // For example, model 3 and id "42" give {model="3", uuid="42"}.
        Map<String,String> map = new HashMap<>();
        map.put("model",getShareModel()+"");
        map.put("uuid",getShareDataId());
        return map;
    }

    /**
     * Wraps the body in a full page and replaces whatever the WebView was showing.
     */
    protected void setData(String html){
        //重新加载整个页面
        mWebView.loadData(getHtmlData(html),"text/html;charset=UTF-8",null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport is fixed to the device width with user scaling off, and images are capped
        // at the page width.
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100% !important; height:auto;!important}</style>" +
                "</head><body>";
        String end = "</body></html>";
        // For example, "<p>x</p>" becomes head + "<p>x</p>" + "</body></html>".
        return head + bodyHTML + end;
    }

    @Override
    public void onCollectResult(boolean isCollect) {
        // super runs first so setCollView reads the updated isCollect.
        super.onCollectResult(isCollect);
        setCollView();
    }

    protected void setCollView(){
        if (isCollect) {
            collView.setImageResource(R.mipmap.d_coll);
        } else {
            collView.setImageResource(R.mipmap.d_no_coll);
        }
    }

    @Override
    public String getShareDataId() {
        return detailId;
    }

    private void downloadPic(String url) {
        // Confirming downloads the URL to a path that DownloadHelper derives from it, then closes
        // the dialog.
        SavePicDialog dialog = new SavePicDialog(this);
        dialog.setOnDialogClickListener(v1 -> {
            DownloadHelper downloadHelper = new DownloadHelper();//下载
            DownloadInfo downInfo = new DownloadInfo();
            downInfo.setDownloadUrl(url);
            downInfo.setSavePath(downloadHelper.getFilePath(url));
            downloadHelper.downloadPicture(downInfo);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web_detail;
    }



}
