// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk.web.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.event.Event;
import com.youzan.sdk.model.goods.GoodsShareModel;

/**
 * Shop web view: a WebView with JavaScript on that loads the shop pages and keeps their history.
 *
 * The real SDK's JavaScript bridge is not rebuilt. In its place a page (or a test) raises the
 * subscribed events by navigating to, or loadUrl-ing, a {@link #BRIDGE_SCHEME} URL:
 * <ul>
 * <li>{@code youzanbridge://login} - AbsAuthEvent with isLoginAction = true (the page asks the
 * app to log the user in);</li>
 * <li>{@code youzanbridge://auth} - AbsAuthEvent with isLoginAction = false;</li>
 * <li>{@code youzanbridge://share?title=..&desc=..&link=..} - AbsShareEvent.</li>
 * </ul>
 * The same can be done directly with {@link #dispatchAuth} / {@link #dispatchShare}. A page's
 * file input raises AbsChooserEvent; the picked file comes back through {@link #receiveFile}.
 * Other non-http(s) links (tel:, app schemes) are handed to the system with ACTION_VIEW.
 */
public class YouzanBrowser extends WebView implements YouzanClient {

    /** URL scheme of the page-to-app requests described above. */
    public static final String BRIDGE_SCHEME = "youzanbridge";

    private static final int FILE_CHOOSER_REQUEST = 0x5A01;

    private AbsAuthEvent authEvent;
    private AbsChooserEvent chooserEvent;
    private AbsShareEvent shareEvent;
    private ValueCallback<Uri[]> pendingFiles;
    private String lastUrl;

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        if (isInEditMode()) {
            return;
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleSpecialUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleSpecialUrl(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                lastUrl = url;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                return chooseFile(callback, params);
            }
        });
    }

    @Override
    public void subscribe(Event event) {
        if (event instanceof AbsAuthEvent) {
            authEvent = (AbsAuthEvent) event;
        }
        if (event instanceof AbsChooserEvent) {
            chooserEvent = (AbsChooserEvent) event;
        }
        if (event instanceof AbsShareEvent) {
            shareEvent = (AbsShareEvent) event;
        }
    }

    /** Bridge URLs are dispatched instead of loaded; anything else is loaded. */
    @Override
    public void loadUrl(String url) {
        if (isBridgeUrl(url)) {
            dispatchBridgeUrl(Uri.parse(url));
            return;
        }
        lastUrl = url;
        super.loadUrl(url);
    }

    /** The current page URL, or the last one asked for while the page has not started yet. */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        return url != null ? url : lastUrl;
    }

    /** What the JS bridge does on a login/auth request. Returns false when nobody subscribed. */
    public boolean dispatchAuth(boolean isLoginAction) {
        if (authEvent == null) {
            return false;
        }
        authEvent.call(this, isLoginAction);
        return true;
    }

    /** What the JS bridge does on a share request. Returns false when nobody subscribed. */
    public boolean dispatchShare(GoodsShareModel model) {
        if (shareEvent == null) {
            return false;
        }
        shareEvent.call(this, model);
        return true;
    }

    /** Delivers the file picked for the page's file input (request code from AbsChooserEvent). */
    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) {
            return;
        }
        ValueCallback<Uri[]> callback = pendingFiles;
        pendingFiles = null;
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data));
    }

    /**
     * Logs the user into the shop: sets the token's cookie for the current page's site and reloads
     * the page. (The access token itself has no use without the real SDK's bridge.)
     */
    public void sync(YouzanToken token) {
        if (token == null || token.getCookieKey() == null) {
            return;
        }
        String page = getUrl();
        if (page == null) {
            return;
        }
        Uri uri = Uri.parse(page);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return;
        }
        String site = uri.getScheme() + "://" + uri.getHost() + "/";
        String value = token.getCookieValue() == null ? "" : token.getCookieValue();
        try {
            CookieManager cookies = CookieManager.getInstance();
            cookies.setAcceptCookie(true);
            cookies.setCookie(site, token.getCookieKey() + "=" + value + "; path=/");
            cookies.flush();
        } catch (RuntimeException e) {
            return;
        }
        YouzanSDK.rememberSyncedCookie(token.getCookieKey(), site);
        reload();
    }

    /** Goes one page back; false when there is no history left. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private static boolean isBridgeUrl(String url) {
        return url != null && url.regionMatches(true, 0, BRIDGE_SCHEME + ":", 0, BRIDGE_SCHEME.length() + 1);
    }

    private boolean handleSpecialUrl(String url) {
        if (url == null) {
            return false;
        }
        if (isBridgeUrl(url)) {
            dispatchBridgeUrl(Uri.parse(url));
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for that link: stay on the page
        }
        return true;
    }

    private void dispatchBridgeUrl(Uri uri) {
        String action = uri.getHost();
        if ("login".equalsIgnoreCase(action)) {
            dispatchAuth(true);
        } else if ("auth".equalsIgnoreCase(action)) {
            dispatchAuth(false);
        } else if ("share".equalsIgnoreCase(action)) {
            dispatchShare(new GoodsShareModel(uri.getQueryParameter("title"),
                    uri.getQueryParameter("desc"), uri.getQueryParameter("link")));
        }
    }

    private boolean chooseFile(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (chooserEvent == null) {
            return false;
        }
        if (pendingFiles != null) {
            pendingFiles.onReceiveValue(null);
        }
        pendingFiles = callback;
        try {
            chooserEvent.call(this, params.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            pendingFiles = null;
            callback.onReceiveValue(null);
        }
        return true;
    }
}
