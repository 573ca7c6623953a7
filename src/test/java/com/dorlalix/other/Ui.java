package com.dorlalix.other;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Clicks as a user does: one tap, then the main looper runs what the tap posted. */
final class Ui {
    private Ui() {
    }

    static void click(View view) {
        // ButterKnife's debounce is one static flag, turned back on by a main-looper post; a test
        // that ended before that post ran leaves it off for the next test in the same sandbox.
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part for FileDownloader: free space where it saves, and its download service. */
    static void downloader(Activity activity, File storage) {
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
        Intent service = new Intent(activity, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(), binder);
    }
}
