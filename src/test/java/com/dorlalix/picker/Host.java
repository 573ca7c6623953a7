package com.dorlalix.picker;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlalix.MediaRows;
import com.dorlalix.TestServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: a media store holding the test's photos; a signed-in user. */
final class Host {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private Host() {
    }

    /** Writes the photos and inserts them into the media store, oldest first; returns their paths. */
    static List<String> photos(String... names) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowContentResolver.registerProviderInternal("media", new MediaRows());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Files.createTempDirectory("photos").toFile();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            Files.write(file.toPath(), PNG);
            ContentValues row = new ContentValues();
            row.put(Media.DISPLAY_NAME, names[i]);
            row.put(Media.DATA, file.getPath());
            row.put(Media.SIZE, file.length());
            row.put(Media.WIDTH, 1);
            row.put(Media.HEIGHT, 1);
            row.put(Media.MIME_TYPE, "image/png");
            row.put(Media.DATE_ADDED, 1700000000L + i);
            app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
            paths.add(file.getPath());
        }
        return paths;
    }

    private static int users;

    /** Signs a new user in (one per test: the stand-in sends a mobile one code at a time). */
    static void signIn() {
        TestServer.login("1370000" + (1000 + users++));
    }

    /** The view of an item of a list, once laid out. */
    static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
