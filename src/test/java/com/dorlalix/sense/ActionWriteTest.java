package com.dorlalix.sense;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$activity;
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
        server = Ui.start();
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$activity());
    }

    @Test
    public void theWriteButtonOpensThePlansOnlyAfterLogin() {
        ActionActivity hub = Robolectric.buildActivity(ActionActivity.class).setup().get();
        Ui.click(hub.findViewById(R.id.writeView));
        assertEquals(LoginActivity.class.getName(), Ui.started(hub).getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Ui.login(server, "13900000105");
        Ui.click(hub.findViewById(R.id.writeView));
        assertEquals(ArchivesIndexActivity.class.getName(), Ui.started(hub).getComponent().getClassName());
    }
}
