/*
 * Robolectric tests of UserInfoActivity for an account logged in on TestServer before each test.
 * The edit helper starts the screen that a profile row launches, from the exact intent the row
 * sent. It applies a change, presses save and waits until that screen finishes. One test checks
 * each change against the server's copy of the user and against the page after a resume. Two tests
 * check logout: one with the valid token, where the local store is cleared and the server refuses
 * the old token, and one with a token the server never issued, which leads to LoginActivity.
 */
package com.dorlalix.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.user.UserInfoActivity;
import com.dorlalix.entity.BaseEntity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.UserModel;
import com.dorlalix.utils.StoreUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The token from this test's login, kept so that tests can ask the server for the user
     * directly, without going through the app's local store.
     */
    private String token;
    /**
     * Built after the login in setUp, so the page starts out showing the stored user of that
     * account.
     */
    private ActivityController<UserInfoActivity> profile;

    @Before
    public void setUp() {
        TestServer.start();
        token = TestServer.login("13900000002").getToken();
        profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the user object that the app saves under the "user_info" key.
     */
    private UserEntity stored() throws Exception {
        return (UserEntity) StoreUtils.getObject(ctx, "user_info");
    }

    /** Opens the edit screen a profile row starts, lets edit change it, saves and waits for it to close. */
    private void edit(int row, Edit edit) throws Exception {
        profile.get().findViewById(row).performClick();
        // Builds the edit screen from the intent that the row click actually started, so it gets
        // the same extras as in the app. Class.forName turns the component name back into an
        // Activity class for Robolectric.
        Intent intent = shadowOf(profile.get()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        edit.on(screen);
        // operView is the save control of each edit screen; it is pressed only after edit has
        // changed the fields.
        screen.findViewById(R.id.operView).performClick();
        // A finished screen marks a completed save, so the edits run in sequence and never
        // overlap.
        TestServer.await(screen::isFinishing);
    }

    /**
     * Used instead of a standard functional interface so that a lambda may throw checked
     * exceptions.
     */
    private interface Edit {
        void on(Activity screen) throws Exception;
    }

    @Test
    public void showsTheStoredUser() throws Exception {
        assertEquals(stored().getName(), text(profile.get(), R.id.nickNameView));
    }

    @Test
    public void eachChangeIsSavedAndShownAgain() throws Exception {
        edit(R.id.nicknameParentView, s -> ((EditText) s.findViewById(R.id.nickNameView)).setText("艾灸达人"));
        // Choosing female is expected to reach the server as gender 0.
        edit(R.id.genderParentView, s -> s.findViewById(R.id.femaleView).performClick());
        // Spinner positions are indexes into the user_age and user_occ arrays read below, so
        // position 3 must come back as ages[3] and position 2 as occs[2].
        edit(R.id.ageParentView, s -> ((Spinner) s.findViewById(R.id.ageSpinner)).setSelection(3));
        edit(R.id.occupationParentView, s -> ((Spinner) s.findViewById(R.id.occSpinner)).setSelection(2));
        // Clicking the area row inside the edit screen opens a CityPicker. The test takes the last
        // one shown, picks province index 2 and city index 1, and confirms. The assertions below
        // expect exactly that province and city pair.
        edit(R.id.areaParentView, s -> {
            s.findViewById(R.id.areaParentView).performClick();
            CityPicker picker = CityPicker.getLastShown();
            click(picker.getProvinceListView(), 2);
            click(picker.getCityListView(), 1);
            picker.getConfirmView().performClick();
        });
        String[] ages = ctx.getResources().getStringArray(R.array.user_age);
        String[] occs = ctx.getResources().getStringArray(R.array.user_occ);

        // Asks the server for the user through refreshToken with the test's token, so these checks
        // see what was saved remotely and not only in the local store.
        UserEntity server = RetrofitFactory.getInstance().refreshToken(token).blockingFirst().getData().getUser();
        assertEquals("艾灸达人", server.getName());
        assertEquals(Integer.valueOf(0), server.getGender());
        assertEquals(ages[3], server.getAge());
        assertEquals(occs[2], server.getOccupation());
        assertEquals("广东省,深圳市", server.getProvice() + "," + server.getCity());

        // The page shows the saved values only after this pause and resume.
        profile.pause().resume();
        UserInfoActivity p = profile.get();
        assertEquals("艾灸达人", text(p, R.id.nickNameView));
        assertEquals("女", text(p, R.id.genderSpinner));
        assertEquals(ages[3], text(p, R.id.ageView));
        assertEquals(occs[2], text(p, R.id.occupationView));
        assertEquals("广东省,深圳市", text(p, R.id.areaView));
    }

    private static void click(ListView list, int position) {
        // Builds the row view from the adapter and fires an item click, using the position for
        // both the position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void logsOut() throws Exception {
        profile.get().findViewById(R.id.logoutBtn).performClick();
        // The logout button opens a confirmation dialog. Its positive button confirms, and the
        // page then finishes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(profile.get()::isFinishing);

        assertTrue(StoreUtils.getVal(ctx, "accessToken").isEmpty());
        assertNull(StoreUtils.getObject(ctx, "user_info"));
        assertNull(StoreUtils.getObject(ctx, "yz_token"));
        // After logout, the server no longer accepts the old token and answers with error code
        // 10007.
        BaseEntity<UserModel> again = RetrofitFactory.getInstance().refreshToken(token).blockingFirst();
        assertEquals(10007, again.getErrorCode());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsToLogin() throws Exception {
        // Stores a token that the server never issued and resumes the page, so the logout that
        // follows is made with that token.
        StoreUtils.saveVal(ctx, "accessToken", "stale");
        profile.pause().resume();
        profile.get().findViewById(R.id.logoutBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent in Robolectric's record, so the assertion
        // below can still take it with getNextStartedActivity.
        TestServer.await(() -> shadowOf(profile.get()).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(),
                shadowOf(profile.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StoreUtils.getVal(ctx, "accessToken").isEmpty());
    }
}
