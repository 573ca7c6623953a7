/*
 * Robolectric test for saving a picture from the acupoint detail screen when storage permission
 * has not been granted. The first long press and save must request read and write storage. A
 * denied result must show a toast, leave no file and keep the screen open. A second request that
 * is granted must download the picture. savePicture performs the press and dialog tap, and returns
 * the new permission request so the test can answer it with onRequestPermissionsResult.
 */
package com.dorlalix.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dorlalix.MediaRows;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.Views;
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.common.download.DownloadHelper;
import com.evlelin.common_base.util.SDCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 长按 → 保存图片 on a fresh install: the storage permission is asked for before the download. */
@RunWith(RobolectricTestRunner.class)
// The same FileDownloader sandbox as ProblemDetailTest's download.
@Config(instrumentedPackages = "com.liulishuo.filedownloader")
public class SavePictureTest {

    @Test
    public void savingAPictureAsksForStorageAndSavesOnlyWhenAllowed() {
        // The server is started inline because this class has no setUp; only its base URL is
        // needed.
        String url = TestServer.start().baseUrl().replace("/api/v8/", "/files/cover.png");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AcupointDetailActivity.class).putExtra("acupointId", "acu01");
        AcupointDetailActivity detail = Robolectric.buildActivity(AcupointDetailActivity.class, open).setup().get();
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.nameView)).length() > 0);
        // Binds the download service and registers free space, as in ProblemDetailTest.
        Ui.downloader(detail, new File(SDCardUtils.getRootPath()));
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        File saved = new File(new DownloadHelper().getFilePath(url));
        // Removes a file left by an earlier run, so the assertFalse(saved.exists()) below measures
        // only this denial.
        saved.delete();

        ShadowActivity.PermissionsRequest asked = savePicture(detail);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        // Robolectric does not answer permission requests, so the denial is delivered by calling
        // the callback directly with the recorded code.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止，无法保存图片到本地相册", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
        // A denial must leave the screen open, so the user can try the save again.
        assertFalse(detail.isFinishing());

        asked = savePicture(detail);
        // Granted in the shadow application before the callback, so any permission check the
        // activity makes afterwards also passes.
        shadowOf(detail.getApplication()).grantPermissions(asked.requestedPermissions);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The download is asynchronous; the success toast marks the point where the file is
        // written.
        TestServer.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
    }

    /** Long-press on the picture, 保存图片: returns the permission request it makes. */
    private static ShadowActivity.PermissionsRequest savePicture(AcupointDetailActivity detail) {
        // Taken before the press, so the identity check below can tell a new request from the
        // previous one.
        ShadowActivity.PermissionsRequest before = shadowOf(detail).getLastRequestedPermission();
        detail.findViewById(R.id.imageView).performLongClick();
        Views.click(ShadowDialog.getLatestDialog().findViewById(R.id.save_pic));
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        // A reference comparison: the request must exist and must not be the one recorded before
        // this press.
        assertTrue(asked != null && asked != before);
        return asked;
    }
}
