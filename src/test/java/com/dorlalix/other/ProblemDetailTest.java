/*
 * Robolectric tests for the problem detail screen, opened for item "pr01" once the test server is
 * started and an account is signed in. The first test fakes a long press on an image in the page's
 * WebView and saves the picture through FileDownloader. It then checks the file under the pictures
 * folder and the row that the MediaRows provider captured. The second test toggles the collect
 * button twice and checks the server's collection list after each tap through otherCollections.
 */
package com.dorlalix.other;

import com.dorlalix.Views;
import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.dorlalix.MediaRows;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.entity.CollEntity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.ui.problem.ProblemDetailActivity;
import com.dorlalix.utils.StoreUtils;
import com.evlelin.common_base.util.SDCardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a detail screen in the build (问题详情): save a picture of the page; collect and uncollect. */
@RunWith(RobolectricTestRunner.class)
// FileDownloader keeps its state in statics for the whole sandbox: a sandbox of their own (another
// instrumentation configuration) keeps what these downloads leave away from other areas' downloads.
@Config(instrumentedPackages = "com.liulishuo.filedownloader")
public class ProblemDetailTest {
    private StubServer server;
    private ProblemDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("13800000018");
        // bundle_key_1 carries the item id and bundle_key_2 the title that the screen receives.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProblemDetailActivity.class)
                .putExtra("bundle_key_1", "pr01").putExtra("bundle_key_2", "问题详情");
        detail = Robolectric.buildActivity(ProblemDetailActivity.class, open).setup().get();
        // setUp returns only after the detail has loaded, so every test starts from a filled
        // screen.
        TestServer.await(() -> ((android.widget.TextView) detail.findViewById(R.id.nameView)).length() > 0);
    }

    /**
     * Queries the server with type "0" and the current token; the tests use it to see the effect
     * of each collect tap.
     */
    private List<CollEntity> otherCollections() {
        Map<String, String> p = new HashMap<>();
        p.put("type", "0");
        p.put("token", StoreUtils.getVal(detail, "accessToken"));
        return RetrofitFactory.getInstance().getCollListBySearch(p).blockingFirst().getData().getList();
    }

    @Test
    public void longPressOnAPictureSavesItToThePicturesFolderAndTheMediaStore() {
        // The same swap as for the APK URL: the API path is replaced with /files/cover.png on the
        // same host.
        String url = server.baseUrl().replace("/api/v8/", "/files/cover.png");
        WebView web = detail.findViewById(R.id.webView);
        // The host's part: the press lands on an image of the page; storage may be read.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        // Only read permission is granted here.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers free space at the storage root and binds FileDownloader's service for this
        // activity.
        Ui.downloader(detail, new File(SDCardUtils.getRootPath()));
        // Registered under MediaStore's authority, so the screen's insert of the saved image lands
        // in media.rows.
        MediaRows media = Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY).get();

        shadowOf(web).getOnLongClickListener().onLongClick(web);
        Views.click(ShadowDialog.getLatestDialog().findViewById(R.id.save_pic));
        TestServer.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The path is computed by DownloadHelper from the same URL, which is why the check below
        // can find the file.
        File saved = new File(new com.dorlalix.common.download.DownloadHelper().getFilePath(url));
        assertTrue(saved.getPath(), saved.getPath().contains("/DorlaLix/") && saved.getName().endsWith(".png") && saved.length() > 0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.uri);
        // The last inserted row is taken, because earlier saves in this sandbox may have added
        // rows.
        assertEquals(saved.getAbsolutePath(), media.rows.get(media.rows.size() - 1).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void collectThenUncollect() {
        Views.click(detail.findViewById(R.id.collView));
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Right after the first collect, the first item is this one; model 7 matches the
        // ProblemDetailActivity row of CollectionsTest's table.
        CollEntity item = otherCollections().get(0);
        assertEquals(7, item.getModelId());
        assertEquals("pr01", item.getDataId());

        Views.click(detail.findViewById(R.id.collView));
        TestServer.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list is empty again because this account collected nothing else.
        assertTrue(otherCollections().isEmpty());
    }
}
