package com.dorlalix.product;

import android.widget.EditText;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.utils.StoreUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Steps the product, video and shop tests share. */
final class Steps {
    private Steps() {
    }

    /** The main screen, which stores the server's index data under "module_type". */
    static void startMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> {
            try {
                return StoreUtils.getObject("module_type") != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Logs this mobile in on the login screen, with the code the stand-in sent; returns the screen. */
    static LoginActivity login(StubServer server, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobileView)).setText(mobile);
        login.findViewById(R.id.codeBtn).performClick();
        TestServer.await(() -> server.lastSmsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.codeView)).setText(server.lastSmsCode(mobile));
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.loginBtn).performClick();
        TestServer.await(login::isFinishing);
        return login;
    }
}
