/*
 * Follows an avatar change on the profile screen end to end against the stub server. setUp starts
 * the server and signs in a fresh user. openAlbum taps the avatar row and the album entry and
 * returns the picker intent. The test builds that intent into an ImageGridActivity and hands the
 * result back to the profile by hand, because Robolectric runs no started activity on its own. The
 * avatar URL is read from the stored user_info entity, and the bytes the server serves for it are
 * compared with the picked photo. A cancelled pick must start nothing and leave the URL empty.
 */
package com.dorlalix.picker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.user.UserInfoActivity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.imagepicker.ui.ImageGridActivity;
import com.dorlalix.utils.StoreUtils;

import com.bumptech.glide.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Changing the avatar on the profile: album → one photo → img/save → user/save. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    /**
     * Each test sets this before calling openAlbum, which reads it.
     */
    private ActivityController<UserInfoActivity> profile;

    @Before
    public void setUp() {
        TestServer.start();
        Host.signIn();
    }

    private String avatarUrl() {
        try {
            // Reads the user entity stored under user_info; an IOException becomes an
            // AssertionError, so callers, including the await lambda, need no throws clause.
            return ((UserEntity) StoreUtils.getObject(RuntimeEnvironment.getApplication(), "user_info")).getAvatarUrl();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the avatar row and "相册" in the dialog; returns the picker that opens. */
    private Intent openAlbum() {
        profile.get().findViewById(R.id.avatarParentView).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Position 1 is the second row, and the same index is passed as child view, position and
        // id.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        return shadowOf(profile.get()).getNextStartedActivity();
    }

    @Test
    public void changesTheAvatarFromTheMineTab() throws Exception {
        Host.photos("a.png", "b.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // The Mine tab's content appears only after the click is handled, so the test waits for
        // userView before tapping it.
        TestServer.await(() -> main.findViewById(R.id.userView) != null);
        main.findViewById(R.id.userView).performClick();
        // The profile is built from the intent MainActivity started, so it opens with whatever
        // that intent carries.
        profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Intent pick = openAlbum();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        RecyclerView images = picker.findViewById(R.id.recycler);
        // Newest first after the camera tile: position 1 is b.png and position 2 is a.png. The
        // second tap then runs into the limit of one.
        Host.item(images, 2).performClick();
        Host.item(images, 1).performClick(); // one photo only
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_ok).performClick();
        // Hands the picker's result back to the profile, which starts the upload and the user
        // save.
        shadowOf(profile.get()).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The URL is empty before any change, as the cancel test shows, so a non-empty value means
        // the new avatar was stored.
        TestServer.await(() -> !avatarUrl().isEmpty());
        // A plain client downloads the stored URL, to prove the server holds exactly the uploaded
        // bytes.
        byte[] served = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatarUrl()).build())
                .execute().body().bytes();
        assertArrayEquals(Host.PNG, served); // the photo picked (a.png), uploaded
        // opened again, the profile shows the stored avatar: Glide's request on the view completes
        ImageView avatar = Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(R.id.avatarView);
        // Glide keeps its Request as the view's tag, so polling isComplete waits until the stored
        // avatar has loaded.
        TestServer.await(() -> ((Request) avatar.getTag()).isComplete());
    }

    @Test
    public void cancellingThePickerChangesNothing() throws Exception {
        Host.photos("a.png");
        profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        Intent pick = openAlbum();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        picker.findViewById(R.id.btn_back).performClick();
        // The back button leaves no data, so a cancelled result with a null intent is what reaches
        // the profile.
        shadowOf(profile.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(profile.get()).getNextStartedActivity());
        assertEquals("", avatarUrl());
    }
}
