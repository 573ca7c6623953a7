package com.dorlalix;

import com.dorlalix.module_base.HttpConfig;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The stand-in server for tests: started once per test sandbox, with the app pointed at it. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the server if needed and points the app's BASE_URL at it, as the start command does. */
    public static StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("ays.api.base", server.baseUrl());
        HttpConfig.Companion.init(false);
        return server;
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
