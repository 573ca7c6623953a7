package com.dorlalix.other;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** What the user does (sign in, tap) and the host's parts the tests share. */
final class Ui {
    private Ui() {
    }

    /** The host's part for FileDownloader: free space where it saves, and its download service. */
    static void downloader(Activity activity, File storage) {
        // FileDownloader keeps its state in statics, which on a phone are split between the app's
        // process and the service's. In one JVM: a connection left by an earlier test in this
        // sandbox is dropped as if that service had died, and the app keeps the receiver of the
        // message flow that the new service would take over.
        try {
            if (FileDownloader.getImpl().isServiceConnected()) {
                Field handler = FileDownloadServiceProxy.class.getDeclaredField("handler");
                handler.setAccessible(true);
                ((ServiceConnection) handler.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(null);
            }
            Field receiver = MessageSnapshotFlow.class.getDeclaredField("receiver");
            receiver.setAccessible(true);
            Object appReceiver = receiver.get(MessageSnapshotFlow.getImpl());
            bindDownloadService(activity);
            if (appReceiver != null) {
                MessageSnapshotFlow.getImpl().setReceiver((MessageSnapshotFlow.MessageReceiver) appReceiver);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
    }

    private static void bindDownloadService(Activity activity) {
        Intent service = new Intent(activity, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(), binder);
    }
}
