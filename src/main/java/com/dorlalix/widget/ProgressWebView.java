package com.dorlalix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view with a loading bar: the common_base one under this package's name, for the
 * layouts and bindings that use it.
 */
public class ProgressWebView extends com.evlelin.common_base.widget.webview.ProgressWebView {

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
