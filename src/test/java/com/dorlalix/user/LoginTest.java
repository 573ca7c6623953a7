/*
 * Tests the SMS-code login screen against the test server. setUp builds a fresh LoginActivity for
 * each test. requestCode types the fixed number, taps the code button and waits for the success
 * toast, after which the button is disabled. One test logs in with the recorded code and checks
 * where the token and user data end up. The other checks that a short number and a wrong code are
 * refused.
 */
package com.dorlalix.user;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.AccessTokenEntity;
import com.dorlalix.helper.UserHelper;
import com.dorlalix.service.AlarmService;
import com.dorlalix.utils.StoreUtils;
import com.evlelin.common_base.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MOBILE = "13900000001";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife's click listeners take the next click only once the main looper has run. */
    private void click(int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    private void requestCode() throws Exception {
        type(R.id.mobileView, MOBILE);
        click(R.id.codeBtn);
        TestServer.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code button is disabled once a code has been sent.
        assertFalse(activity.findViewById(R.id.codeBtn).isEnabled());
    }

    @Test
    public void logsInWithTheCodeTheServerSent() throws Exception {
        requestCode();
        // lastSmsCode returns the code the server made for this number, so the test never needs to
        // know it.
        type(R.id.codeView, server.lastSmsCode(MOBILE));
        click(R.id.loginBtn);
        TestServer.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(StoreUtils.getVal(ctx, "accessToken").isEmpty());
        // Where the interceptors and helpers read them.
        assertEquals(StoreUtils.getVal(ctx, "accessToken"), AccountManager.INSTANCE.getAccessToken());
        assertFalse(UserHelper.INSTANCE.getUserId().isEmpty());
        AccessTokenEntity yz = (AccessTokenEntity) StoreUtils.getObject(ctx, "yz_token");
        // A refresh time above 0 shows the shop token was fetched during login.
        assertTrue(yz.getLastFreshTime() > 0);
        // The reminders are cleared when the screen opens and set again after login.
        assertEquals("com.dorlalix.alarm.ACTION_CLEAR", shadowOf(activity).getNextStartedService().getAction());
        assertEquals(AlarmService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void malformedNumberAndWrongCodeAreRefused() throws Exception {
        // Seven digits are refused without a request. The toast is checked at once, and the button
        // stays enabled.
        type(R.id.mobileView, "1390000");
        click(R.id.codeBtn);
        assertEquals("手机号格式不正确请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.codeBtn).isEnabled());

        requestCode();
        String code = server.lastSmsCode(MOBILE);
        // Picks a code that always differs from the real one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(R.id.codeView, code.equals("000000") ? "111111" : "000000");
        click(R.id.loginBtn);
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the refusal no token has been stored.
        assertTrue(StoreUtils.getVal(ctx, "accessToken").isEmpty());
    }
}
