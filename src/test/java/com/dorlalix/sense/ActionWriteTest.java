/*
 * Checks that the hub's write button depends on login. As a guest it starts the login screen and
 * shows a toast. After TestServer.login it starts the archives index instead. The same hub
 * instance is clicked both times, so login is checked when the button is clicked, not when the
 * screen is built.
 */
package com.dorlalix.sense;

import com.dorlalix.TestServer;
import com.dorlalix.Views;
import com.dorlalix.R;
import com.dorlalix.activity.archives.ArchivesIndexActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.ui.action.ActionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The action hub's write button: the login-guarded route /activity/archivesIndex.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionWriteTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void theWriteButtonOpensThePlansOnlyAfterLogin() {
        ActionActivity hub = Robolectric.buildActivity(ActionActivity.class).setup().get();
        Views.click(hub.findViewById(R.id.writeView));
        assertEquals(LoginActivity.class.getName(), Views.started(hub).getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Only the login's effect matters here; the returned token is not used.
        TestServer.login("13900000105").getToken();
        Views.click(hub.findViewById(R.id.writeView));
        assertEquals(ArchivesIndexActivity.class.getName(), Views.started(hub).getComponent().getClassName());
    }
}
