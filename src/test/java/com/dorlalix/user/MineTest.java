/*
 * Robolectric tests of the personal page that MainActivity shows behind its "my" tab, run against
 * a TestServer started before each test. The first test opens the tab while logged out and checks
 * that the name row shows the login prompt and that the user and zst rows both lead to
 * LoginActivity. It then logs in, resumes the activity so the page shows the server's user name,
 * and checks which activity each row starts. Last, it checks that the page shows a changed stored
 * user after a "my_refresh" RxBus event. The second test checks that MyActivity and MineActivity
 * each inflate the page.
 */
package com.dorlalix.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.archives.ArchivesIndexActivity;
import com.dorlalix.activity.archives.ZstActivity;
import com.dorlalix.activity.bluetooth.BluetoothDeviceActivity;
import com.dorlalix.activity.cases.CaseIndexActivity;
import com.dorlalix.activity.course.MySubscibeCourseActivity;
import com.dorlalix.activity.other.ShareActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.user.MyActivity;
import com.dorlalix.activity.user.UserInfoActivity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.ui.MineActivity;
import com.dorlalix.utils.StoreUtils;
import com.hwangjr.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Clicks the view with this id and returns the class name of the activity that the click
     * started. getNextStartedActivity also removes that intent from Robolectric's record, so each
     * call sees only its own click. A click that starts nothing ends in a NullPointerException.
     */
    private static String opened(Activity host, int id) {
        host.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabLeadsToLoginThenToEveryScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_my).performClick();
        // The page may not be inflated right after the tab click, so the test waits for nameView
        // before looking it up.
        TestServer.await(() -> main.get().findViewById(R.id.nameView) != null);
        TextView name = main.get().findViewById(R.id.nameView);
        assertEquals(ctx.getString(R.string.my_login), name.getText().toString());
        // While logged out, the user row and the zst row both send the user to LoginActivity
        // instead of their own screens.
        assertEquals(LoginActivity.class.getName(), opened(main.get(), R.id.userView));
        assertEquals(LoginActivity.class.getName(), opened(main.get(), R.id.zstView));

        // Logs the account in on the test server and keeps the user's name, which the page is
        // expected to show next.
        String user = TestServer.login("13900000003").getUser().getName();
        // The name check below expects the page to show the new login after this pause and resume.
        main.pause().resume();
        assertEquals(user, name.getText().toString());
        assertEquals(UserInfoActivity.class.getName(), opened(main.get(), R.id.userView));
        assertEquals(CaseIndexActivity.class.getName(), opened(main.get(), R.id.caseView));
        assertEquals(MySubscibeCourseActivity.class.getName(), opened(main.get(), R.id.subscribeView));
        assertEquals(ZstActivity.class.getName(), opened(main.get(), R.id.zstView));
        // This row is checked by hand because its intent must also carry the extra "type" = 1.
        // getIntExtra's default of 0 makes a missing extra fail the test.
        main.get().findViewById(R.id.archivesView).performClick();
        Intent plans = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ArchivesIndexActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals(1, plans.getIntExtra("type", 0));
        assertEquals(BluetoothDeviceActivity.class.getName(), opened(main.get(), R.id.deviceView));
        assertEquals(ShareActivity.class.getName(), opened(main.get(), R.id.shareView));

        // A profile edit screen tells the page to show the saved user again.
        UserEntity saved = (UserEntity) StoreUtils.getObject(ctx, "user_info");
        saved.setName("新名字");
        StoreUtils.saveObject(ctx, "user_info", saved);
        RxBus.get().post("my_refresh");
        // No resume happens here, so the name can only change through the page's handling of the
        // "my_refresh" event.
        TestServer.await(() -> "新名字".equals(name.getText().toString()));
    }

    @Test
    public void myActivityAndMineActivityHostTheMinePage() {
        assertNotNull(Robolectric.buildActivity(MyActivity.class).setup().get().findViewById(R.id.userView));
        assertNotNull(Robolectric.buildActivity(MineActivity.class).setup().get().findViewById(R.id.userView));
    }
}
