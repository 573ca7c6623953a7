/*
 * Displays HTML passed in the intent without loading a URL. startAc puts the "content" and "title"
 * extras, and onCreate sets the toolbar title and hands the content to the ProgressWebView of
 * activity_base_webview.
 */
package com.dorlalix.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorlalix.R;
import com.dorlalix.activity.BaseActivity;
import com.dorlalix.widget.ProgressWebView;

/**
 * 显示传入的HTML内容 (no request); an empty title keeps the activity label.
 */
public class NoReqWebviewActivity extends BaseActivity {

    private ProgressWebView mWebView;

    public static void startAc(Context context, String content, String title) {
        Intent intent = new Intent(context, NoReqWebviewActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(getIntent().getStringExtra("title"));
        mWebView = findViewById(R.id.webView);
        // JavaScript is not enabled here, so it stays off as in Android's WebSettings default,
        // unlike WebviewActivity.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Without a content extra, null is what reaches loadBodyHTML.
        mWebView.loadBodyHTML(getIntent().getStringExtra("content"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_webview;
    }
}
