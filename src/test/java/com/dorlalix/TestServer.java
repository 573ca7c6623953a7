package com.dorlalix;

import android.content.Context;

import com.dorlalix.entity.AccessTokenEntity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.UserModel;
import com.dorlalix.helper.UserHelper;
import com.dorlalix.imagepicker.ImagePicker;
import com.dorlalix.module_base.HttpConfig;

import butterknife.internal.DebouncingOnClickListener;
import com.hwangjr.rxbus.RxBus;
import com.dorlalix.utils.StoreUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stand-in server for tests: started once per test sandbox, with the app pointed at it. */
public final class TestServer {
    private static StubServer server;
    /** The application of the test that started the server last. */
    private static Object application;

    private TestServer() {
    }

    /** Starts the server if needed and points the app's BASE_URL at it, as the start command does. */
    public static StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        forgetEarlierTests();
        pointAt(server.baseUrl());
        return server;
    }

    /** Points the app's BASE_URL at this url until the next start(). */
    public static void pointAt(String baseUrl) {
        System.setProperty("ays.api.base", baseUrl);
        HttpConfig.Companion.init(false);
    }

    /**
     * A second stand-in on the same seed whose lists give one row a page, with the app pointed at
     * it until the next start(); the caller stops it.
     */
    public static StubServer startOneRowPages() {
        System.setProperty("stubserver.pageSize", "1");
        StubServer s = StubServer.start(0);
        System.clearProperty("stubserver.pageSize");
        pointAt(s.baseUrl());
        return s;
    }

    /**
     * Logs the user of this mobile in through the stand-in (sendmsg, the code the server sent,
     * login; the user is made on the first login) and stores the token ("accessToken"), the user
     * ("user_info") and the shop token ("yz_token") as LoginActivity does. Returns the login answer.
     */
    public static UserModel login(String mobile) {
        StubServer s = start();
        RetrofitFactory.getInstance().sendMsg(mobile).blockingFirst();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", s.lastSmsCode(mobile));
        UserModel t = RetrofitFactory.getInstance().login(params).blockingFirst().getData();
        Context ctx = RuntimeEnvironment.getApplication();
        StoreUtils.saveVal(ctx, "accessToken", t.getToken());
        try {
            StoreUtils.saveObject(ctx, "user_info", t.getUser());
            AccessTokenEntity yz = t.getYouzan();
            if (yz != null) {
                yz.setLastFreshTime(System.currentTimeMillis());
                StoreUtils.saveObject(ctx, "yz_token", yz);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return t;
    }

    /**
     * Static state that a new app process would not have, left by an earlier test in the same
     * sandbox: the user UserHelper keeps, ButterKnife's click debounce (turned back on by a post
     * the finished test never ran), ARouter's context (the first test's application), the event
     * bus with the screens of earlier tests still registered and the image picker's multi mode,
     * which a single-photo pick turns off.
     */
    private static void forgetEarlierTests() {
        try {
            Field user = UserHelper.class.getDeclaredField("userEntity");
            user.setAccessible(true);
            user.set(null, null);
            if (application != RuntimeEnvironment.getApplication()) {
                application = RuntimeEnvironment.getApplication();
                Field bus = RxBus.class.getDeclaredField("sBus");
                bus.setAccessible(true);
                bus.set(null, null);
            }
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            for (String type : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field context = Class.forName(type).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ImagePicker.getInstance().setMultiMode(true);
    }

    /**
     * Waits for the share of this data id that the server logged after its first {@code from}
     * entries, and returns it; requests of earlier tests may still arrive in between.
     */
    public static Map<String, String> awaitShare(StubServer s, int from, String dataId) {
        await(() -> s.shareLog().stream().skip(from).anyMatch(e -> dataId.equals(e.get("dataId"))));
        return s.shareLog().stream().skip(from).filter(e -> dataId.equals(e.get("dataId"))).findFirst().get();
    }

    /** What the server answers to a GET of this url, as a player or a web view loads it. */
    public static byte[] get(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests run on OkHttp/Rx threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
