package com.dorlalix.activity.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorlalix.R;
import com.dorlalix.activity.DetailActivity;
import com.dorlalix.widget.ProgressWebView;

/**
 * 详情内容为HTML的详情页基类: the layout has a ProgressWebView with id webView, filled by setData.
 * Links in the content open in WebviewActivity; a long press on an image offers to save it.
 */
public abstract class CommonWebviewActivity extends DetailActivity {

    @BindView(R.id.webView)
    protected ProgressWebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up here, as the web view is set up before the subclass's binding (which also
        // binds it) runs.
        mWebView = findViewById(R.id.webView);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebviewActivity.startAc(CommonWebviewActivity.this, "", url);
                return true;
            }
        });
        mWebView.setOnImageCallback(imgUrl -> downPicture(this, imgUrl));
    }

    /**
     * Shows the HTML content; each call replaces the page.
     */
    protected void setData(String html) {
        mWebView.loadBodyHTML(html);
    }
}
