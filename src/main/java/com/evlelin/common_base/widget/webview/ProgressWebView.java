package com.evlelin.common_base.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge, driven by {@link ProgressWebChromeClient}
 * (set here; a subclass of it may replace it). Also loads HTML fragments (loadBodyHTML) and
 * reports long-pressed images (setOnImageCallback).
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setWebChromeClient(new ProgressWebChromeClient(this));
    }

    /**
     * The bar shows the page's progress and hides at 100.
     */
    void updateProgress(int progress) {
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        progressBar.setProgress(progress);
    }

    /**
     * Loads an HTML fragment as a page that fits the screen width (images scaled down to fit).
     */
    public void loadBodyHTML(String bodyHtml) {
        String html = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100% !important; height: auto !important;}</style>"
                + "</head><body>" + (bodyHtml == null ? "" : bodyHtml) + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * A long press on an image (or on a link around one) passes its URL to callback; null removes
     * it.
     */
    public void setOnImageCallback(OnImageCallback callback) {
        if (callback == null) {
            setOnLongClickListener(null);
            return;
        }
        setOnLongClickListener(v -> {
            HitTestResult result = getHitTestResult();
            if (result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                    || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                callback.onImage(result.getExtra());
                return true;
            }
            return false;
        });
    }

    public interface OnImageCallback {
        void onImage(String imgUrl);
    }
}
