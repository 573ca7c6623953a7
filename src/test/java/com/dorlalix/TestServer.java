package com.dorlalix;

import com.dorlalix.module_base.HttpConfig;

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
}
