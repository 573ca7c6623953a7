package com.dorlalix.sense;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** Small steps the area's tests share. */
final class Ui {
    private Ui() {
    }

    /** A detail screen once its item has loaded (its title is shown). */
    static <T extends Activity> T loaded(T detail) {
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.nameView)).length() > 0);
        return detail;
    }

    /** The resource the collect icon shows. */
    static int collIcon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.collView)).getDrawable()).getCreatedFromResId();
    }
}
