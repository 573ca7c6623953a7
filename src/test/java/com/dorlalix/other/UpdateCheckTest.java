/*
 * Drives the app's update check against a local stub server whose advertised version each test
 * sets, then follows the outcome through Robolectric shadows. setUp starts the server and a
 * MainActivity to host the check. check builds an UpdateAppManager whose callback sets an
 * AtomicBoolean, marking the no-new-version path. A newer version must raise a dialog whose
 * positive button leads to an install intent, while the same version shows no dialog, only a
 * toast. tearDown puts the server back to version 1.
 */
package com.dorlalix.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.update_app.UpdateAppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home module 12: the update check, as HomeFragment runs it. */
@RunWith(RobolectricTestRunner.class)
// FileDownloader keeps its state in statics for the whole sandbox: a sandbox of their own (another
// instrumentation configuration) keeps what these downloads leave away from other areas' downloads.
@Config(instrumentedPackages = "com.liulishuo.filedownloader")
public class UpdateCheckTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Puts back version 1, the version that sameVersionMeansNoNewAppAndNoDialog relies on,
        // since it sets none itself.
        server.setVersion(1, "1.0", "app.apk");
    }

    private void check(AtomicBoolean noNew) {
        // The callback sets noNew, which sameVersionMeansNoNewAppAndNoDialog awaits as its sign
        // that the check ended without an update.
        UpdateAppManager.Companion.build(main).setDefaultConfig()
                .setUpdateAppCallback(() -> noNew.set(true)).update();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        server.setVersion(2, "2.0", "app.apk");
        check(new AtomicBoolean());
        // The dialog appears only after the server answers, so the test polls rather than
        // asserting at once.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到2.0版本？", shadowOf(dialog).getTitle().toString());

        Ui.downloader(main, main.getCacheDir());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the download ends and an install activity is started; that intent must view
        // the package-archive type through the app's file provider authority.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dorlalix.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void sameVersionMeansNoNewAppAndNoDialog() {
        AtomicBoolean noNew = new AtomicBoolean();
        check(noNew);
        TestServer.await(noNew::get);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
