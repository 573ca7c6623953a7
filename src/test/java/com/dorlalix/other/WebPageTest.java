/*
 * Exercises WebActivity's embedded WebView against the local stub server. One test checks the URL
 * the activity loads, which carries the signed-in user's token and id, and fetches that page to
 * find the user's name and an image file input. The other test calls the WebChromeClient's file
 * chooser directly, with params built by accepting. An image type goes through a dialog to the
 * album picker, whose item comes back as a file URI. A video type starts a content picker, and
 * cancelling it yields null.
 */
package com.dorlalix.other;

import com.dorlalix.Views;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.imagepicker.ui.ImageGridActivity;
import com.dorlalix.model.UserModel;
import com.dorlalix.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home module 11: the embedded web page and its file chooser. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Builds params with a single accept type in open mode and with no capture, title, hint or
     * intent, so the two chooser calls differ only in their type.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void webPagePointsAtThisMachinesServer() throws Exception {
        StubServer server = TestServer.start();
        UserModel user = TestServer.login("13800000020");
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // baseUrl ends in the API path; stripping it leaves the host root the page is expected to
        // be served from.
        String host = server.baseUrl().replace("/api/v8/", "");
        String page = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(host + "/index?token=" + user.getToken() + "&appId=" + user.getUser().getId(), page);
        String html = new String(TestServer.get(page), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html.contains(user.getUser().getName()));
        assertTrue(html.contains("<input type=\"file\" accept=\"image/*\">"));
    }

    @Test
    public void fileChooserTakesAnAlbumPictureOrAVideo() throws Exception {
        TestServer.start();
        TestServer.login("13800000021");
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // A one-element array lets the lambda store the chooser's answer, because a lambda can
        // only capture effectively final locals.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;

        chrome.onShowFileChooser(view, callback, accepting("image/*"));
        Views.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        Intent album = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());
        ImageItem picked = new ImageItem();
        picked.path = "/sdcard/DCIM/a.jpg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // Feeds back an album result holding one ImageItem; the expected answer is the file URI
        // built from that item's path.
        shadowOf(web).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", items));
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/DCIM/a.jpg")), chosen[0][0]);

        chrome.onShowFileChooser(view, callback, accepting("video/*"));
        Intent video = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, video.getAction());
        assertEquals("video/*", video.getType());
        // The cancelled video pick still answers the callback, with null, which overwrites the
        // earlier album answer in chosen[0].
        shadowOf(web).receiveResult(video, android.app.Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }
}
