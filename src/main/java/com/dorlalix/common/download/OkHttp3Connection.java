/*
 * Implements FileDownloader's connection interface on OkHttp. Headers and the method collect in a
 * Request.Builder. execute() builds the request once, runs it synchronously and keeps the
 * Response, which the body, code and header getters then read. ending() closes the body and clears
 * both request and response. Creator builds one OkHttpClient lazily and passes it to every
 * connection it creates.
 */
package com.dorlalix.common.download;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * FileDownloader's connection on OkHttp 3: each download request is built with the headers
 * FileDownloader adds (Range, If-Match, ...) and run on the shared OkHttpClient of its
 * {@link Creator}.
 */
public class OkHttp3Connection implements FileDownloadConnection {
    private final OkHttpClient client;
    private final Request.Builder requestBuilder;
    /**
     * Built on the first execute and reused after that; ending() clears it so the next execute
     * rebuilds from the builder.
     */
    private Request request;
    /**
     * Null before execute and after ending; in that state the header getters return null and the
     * code and stream getters throw IOException.
     */
    private Response response;

    public OkHttp3Connection(String url, OkHttpClient client) {
        this.client = client;
        this.requestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    /** FileDownloader adds the resume headers itself. */
    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        // The etag and offset are ignored here.
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // A missing response and a response without a body are reported as the same error.
        ResponseBody body = response == null ? null : response.body();
        if (body == null) {
            throw new IOException("no response body: execute() first");
        }
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        // Before execute, a request is built from the builder just to list the headers added so
        // far.
        return (request != null ? request : requestBuilder.build()).headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    /** Only body-less methods (GET, HEAD) are used for downloads. */
    @Override
    public boolean setRequestMethod(String method) {
        // OkHttp's builder rejects a null body for methods that need one, such as POST; this
        // method still returns true without checking.
        requestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        // Because the built request is kept, headers or a method set after the first execute take
        // effect only once ending() has reset it.
        if (request == null) {
            request = requestBuilder.build();
        }
        // Blocks the calling thread until the response headers arrive; network failures surface as
        // IOException.
        response = client.newCall(request).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            throw new IOException("no response: execute() first");
        }
        return response.code();
    }

    @Override
    public void ending() {
        request = null;
        // Closing the body releases the underlying connection back to the shared client.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        response = null;
    }

    /**
     * Builds the OkHttpClient from the given builder on first use and shares it between all
     * connections.
     */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        /**
         * Set to null once the client exists, so only the first create reads it.
         */
        private OkHttpClient.Builder builder;
        private volatile OkHttpClient client;

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            // Double-checked locking. The volatile read lets later calls skip the lock, and the
            // second check inside the lock stops two racing threads from building two clients.
            if (client == null) {
                synchronized (this) {
                    if (client == null) {
                        // A null builder gives a client with OkHttp's defaults.
                        client = builder != null ? builder.build() : new OkHttpClient();
                        builder = null;
                    }
                }
            }
            return new OkHttp3Connection(url, client);
        }
    }
}
