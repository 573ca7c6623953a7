package com.evlelin.common_base.widget.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Feeds the page progress to a {@link ProgressWebView}'s loading bar. Subclass it to handle more
 * (file choosers, titles); keep calling super.onProgressChanged.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final ProgressWebView webView;

    public ProgressWebChromeClient(ProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webView.updateProgress(newProgress);
    }

    /**
     * File chooser of Android 4.1-4.4 (a hidden WebChromeClient method), declared so that
     * subclasses can override it. Nothing is chosen by default.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
