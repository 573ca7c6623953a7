package com.dorlalix.other;

import android.content.Context;

import com.dorlalix.TestServer;
import com.dorlalix.model.UserModel;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.utils.StoreUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The host's part: signs a user in at the stand-in and stores token and user as LoginActivity does. */
final class Login {
    private Login() {
    }

    static UserModel as(String mobile) throws Exception {
        StubServer s = TestServer.start();
        RetrofitFactory.getInstance().sendMsg(mobile).blockingFirst();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", s.lastSmsCode(mobile));
        UserModel t = RetrofitFactory.getInstance().login(params).blockingFirst().getData();
        Context ctx = RuntimeEnvironment.getApplication();
        StoreUtils.saveVal(ctx, "accessToken", t.getToken());
        StoreUtils.saveObject(ctx, "user_info", t.getUser());
        return t;
    }
}
