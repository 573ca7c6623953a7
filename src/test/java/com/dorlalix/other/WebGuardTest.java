/*
 * Checks that routing to /app/web through ARouter passes a login guard. Before login the route
 * lands on LoginActivity, and after TestServer.login it lands on WebActivity. navigate sends the
 * route from MainActivity and waits for the started activity.
 */
package com.dorlalix.other;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home module 11: /app/web through the login guard. */
@RunWith(RobolectricTestRunner.class)
public class WebGuardTest {

    private static Intent navigate(MainActivity main) {
        ARouter.getInstance().build("/app/web").navigation(main);
        // The started activity appears only after routing finishes, so the test polls.
        // getNextStartedActivity also removes it, so the second navigate sees only its own intent.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void webPageOpensOnlyAfterLogin() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), navigate(main).getComponent().getClassName());

        TestServer.login("13800000022");
        assertEquals(WebActivity.class.getName(), navigate(main).getComponent().getClassName());
    }
}
