/*
 * Robolectric test for the share screen, run against the test server and a signed-in account. The
 * test checks the name on the user's card, then taps share and the "微信好友" dialog item twice.
 * Before Views.installWechat, the tap must be refused with a toast; after it, the tap must append
 * an entry to the server's share log with the expected title, URL prefix and source.
 */
package com.dorlalix.other;

import com.dorlalix.Views;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.other.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recommend the app: the signed-in user's card and the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    /**
     * Collects every view in the dialog whose text matches label; the raw cast fits
     * findViewsWithText's ArrayList parameter, and get(0) throws if none matches.
     */
    private static View item(Dialog dialog, String label) {
        List<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void sharingTheAppToWechatIsRecordedAndRefusedWithoutWechat() throws Exception {
        StubServer server = TestServer.start();
        TestServer.login("13800000017");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The card shows the name the test server holds for this login.
        assertEquals("用户0017", ((TextView) share.findViewById(R.id.nameView)).getText().toString());

        Views.click(share.findViewById(R.id.submitBtn));
        Views.click(item(ShadowDialog.getLatestDialog(), "微信好友"));
        // Without the app installed, the tap stops at a toast and nothing is sent.
        assertEquals("您未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        // The host's part: WeChat is installed.
        Views.installWechat();
        // Read before the second share, so the wait and the get(before) read only the new entry.
        int before = server.shareLog().size();
        Views.click(share.findViewById(R.id.submitBtn));
        Views.click(item(ShadowDialog.getLatestDialog(), "微信好友"));
        TestServer.await(() -> server.shareLog().size() > before);
        Map<String, String> entry = server.shareLog().get(before);
        assertEquals("推荐一个特别好用的健康养生指南APP！", entry.get("title"));
        // Only the prefix is compared, because the timestamp in the URL changes from run to run.
        assertTrue(entry.get("shareUrl").startsWith("http://web.app.example/share.html?timestamp="));
        assertEquals("2", entry.get("source"));
    }
}
