package com.dorlalix.common.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Default BaseHttpConfig.headerInterceptor, passing requests on as they are. HttpConfig.init
 * replaces it with the interceptor that appends the token before any client is built.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
