/*
 * An OkHttp interceptor that writes to Logcat under one tag. It reads the debug flag once per
 * call. When the flag is on, it logs the method, the URL and any text request body before
 * proceeding. When showResponse is also set, it then logs the status, the URL and any text
 * response body. The response is returned unchanged.
 */
package com.dorlalix.common.http.interceptor;

import android.util.Log;

import com.dorlalix.common.http.BaseHttpConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and, when showResponse is true, the response body (read through peekBody, so
 * the caller can still read it). Silent unless BaseHttpConfig.isDebug.
 */
public class LoggerInterceptor implements Interceptor {
    /**
     * 256 * 1024 = 262144 bytes; peekBody copies at most this much, so longer text bodies are
     * logged cut short.
     */
    private static final long MAX_LOGGED_BODY = 256 * 1024;

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        // A null or empty tag falls back to the class name.
        this.tag = tag == null || tag.isEmpty() ? "LoggerInterceptor" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once so a call's request and response logging agree even if the flag changes while
        // the call runs.
        boolean debug = BaseHttpConfig.Companion.isDebug();
        if (debug) {
            logRequest(request);
        }
        Response response = chain.proceed(request);
        if (debug && showResponse) {
            // Logs the URL of the request that produced this response, which can differ from the
            // logged request after links further down the chain change it.
            Log.d(tag, "<-- " + response.code() + " " + response.request().url());
            if (response.body() != null && isText(response.body().contentType())) {
                Log.d(tag, response.peekBody(MAX_LOGGED_BODY).string());
            }
        }
        return response;
    }

    private void logRequest(Request request) {
        Log.d(tag, "--> " + request.method() + " " + request.url());
        RequestBody body = request.body();
        if (body == null || !isText(body.contentType())) {
            return;
        }
        try {
            Buffer buffer = new Buffer();
            // The body is copied into a separate buffer and decoded as UTF-8 for the log.
            body.writeTo(buffer);
            Log.d(tag, buffer.readUtf8());
        } catch (IOException e) {
            Log.d(tag, "body not logged: " + e);
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            // A body without a content type counts as text and is logged.
            return true;
        }
        // application/json has subtype "json" and is text; image/png matches no rule and is
        // skipped.
        String subtype = type.subtype() == null ? "" : type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }
}
