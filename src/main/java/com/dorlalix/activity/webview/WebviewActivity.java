/*
 * Shows a web page from the "url" extra in a ProgressWebView with scripts and DOM storage on. The
 * toolbar shows the "title" extra; when that is empty, each title the page reports replaces it.
 * The back key walks the page history before closing the screen.
 */
package com.dorlalix.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlalix.R;
import com.dorlalix.activity.BaseActivity;
import com.dorlalix.widget.ProgressWebView;
import com.evlelin.common_base.widget.webview.ProgressWebChromeClient;

/**
 * 网页: loads url; with an empty title the page's own title is shown. Back goes back in the page
 * history first.
 */
public class WebviewActivity extends BaseActivity {

    private ProgressWebView mWebView;

    public static void startAc(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the chrome client below can read it; it is fixed at launch, so a non-empty
        // title is never replaced by page titles.
        final String title = getIntent().getStringExtra("title");
        setToolBarTitle(title);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, this lays pages out at their own viewport width, zoomed out
        // to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        // Links stay in this page.
        mWebView.setWebViewClient(new WebViewClient());
        // The super call keeps the parent client's handling of the title, and the override adds
        // the toolbar update.
        mWebView.setWebChromeClient(new ProgressWebChromeClient(mWebView) {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    setToolBarTitle(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // After following two links, back goes to the second page, then the first, and a third
        // back closes the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_webview;
    }
}
