/*
 * Checks the shop web screen as a guest and as a logged-in user. The sync result is read through
 * the cookie that CookieManager holds for the test server's site. setUp starts the server and the
 * main screen before each test and derives site, from which every cookie read and expected page
 * URL is built.
 */
package com.dorlalix.product;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.YouzanActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.utils.StoreUtils;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop (Youzan) web page, with the shop's login synced from the app's. */
@RunWith(RobolectricTestRunner.class)
public class YouzanTest {
    private StubServer server;
    private String site;

    @Before
    public void setUp() {
        server = TestServer.start();
        Steps.startMain();
        site = server.baseUrl().replaceAll("^(http://[^/]+/).*", "$1");
    }

    /**
     * Returns null while the site has no cookie. The tests use that both as "not synced yet" and
     * as "cleared".
     */
    private String shopCookie() {
        return CookieManager.getInstance().getCookie(site);
    }

    @Test
    public void opensTheShopAsAGuest() {
        YouzanActivity shop = Robolectric.buildActivity(YouzanActivity.class).setup().get();
        YouzanBrowser browser = shop.findViewById(R.id.youzanView);
        assertEquals(site + "web/shop.html", browser.getUrl());

        // The page asks the app to log in: a guest is sent to the login screen.
        browser.loadUrl("youzanbridge://login");
        assertEquals(4097, shadowOf(shop).getNextStartedActivityForResult().requestCode);
        // For a guest, the login bridge only starts the login screen and sets no cookie.
        assertNull(shopCookie());
        // Any other auth request syncs a guest token from inittoken.
        browser.dispatchAuth(false);
        // The cookie appears only after the server answers, so it is awaited.
        TestServer.await(() -> shopCookie() != null);
        assertTrue(shopCookie().startsWith("open_cookie_stub="));

        // Back walks the page history; on the shop's home page it closes the screen.
        ShadowWebView page = shadowOf(browser);
        // With two history entries, the first back press can go back one page. After that only the
        // shop page remains, so the second press closes the screen.
        page.pushEntryToHistory(site + "web/shop.html");
        page.pushEntryToHistory(site + "web/goods.html");
        shop.onBackPressed();
        assertFalse(shop.isFinishing());
        assertEquals(1, page.getGoBackInvocations());
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void logsTheShopInWithTheAppsLogin() {
        YouzanActivity shop = Robolectric.buildActivity(YouzanActivity.class).setup().get();
        YouzanBrowser browser = shop.findViewById(R.id.youzanView);
        browser.loadUrl("youzanbridge://login");
        // The intent is kept so it can be answered later with receiveResult, as the system would
        // once the login screen finishes.
        ShadowActivity.IntentForResult forResult = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // Steps.login runs the whole login on a separate LoginActivity. The shop screen learns of
        // it only from the result delivered next.
        LoginActivity login = Steps.login(server, "13900001302");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(shop).receiveResult(forResult.intent, Activity.RESULT_OK, new Intent());
        TestServer.await(() -> shopCookie() != null);
        assertFalse(StoreUtils.getVal(shop, "accessToken").isEmpty());

        // A logged-in user's later login request is synced from user/login at once.
        CookieManager.getInstance().removeAllCookies(null);
        browser.loadUrl("youzanbridge://login");
        // Null means no login screen was started this time, because a login is already stored.
        assertNull(shadowOf(shop).getNextStartedActivityForResult());
        TestServer.await(() -> shopCookie() != null);
    }
}
