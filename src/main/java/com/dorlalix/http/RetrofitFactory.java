package com.dorlalix.http;

import com.dorlalix.common.http.BaseHttpConfig;
import com.dorlalix.common.http.interceptor.LoggerInterceptor;
import com.dorlalix.service.RetrofitService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shared {@link RetrofitService} on BaseHttpConfig.BASE_URL (set by HttpConfig.init in
 * Application.onCreate) with Gson and the RxJava 2 call adapter. The token travels as the service
 * declares it (token query/form params); BaseHttpConfig's header interceptor (HttpConfig's, after
 * init) also appends it to every form body. The service is rebuilt if BASE_URL changes.
 */
public final class RetrofitFactory {
    private static final int CONNECT_TIMEOUT = 10;   // s
    private static final int READ_TIMEOUT = 20;      // s

    private static volatile RetrofitService service;
    private static String serviceBaseUrl;

    private RetrofitFactory() {
    }

    public static RetrofitService getInstance() {
        String baseUrl = BaseHttpConfig.Companion.getBASE_URL();
        RetrofitService current = service;
        if (current != null && baseUrl != null && baseUrl.equals(serviceBaseUrl)) {
            return current;
        }
        synchronized (RetrofitFactory.class) {
            if (service == null || (baseUrl != null && !baseUrl.equals(serviceBaseUrl))) {
                if (baseUrl == null || baseUrl.isEmpty()) {
                    throw new IllegalStateException(
                            "BaseHttpConfig.BASE_URL is not set: call HttpConfig.init first");
                }
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .addInterceptor(BaseHttpConfig.Companion.getHeaderInterceptor())
                        .addInterceptor(new LoggerInterceptor("RetrofitFactory", true))
                        .build();
                service = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(RetrofitService.class);
                serviceBaseUrl = baseUrl;
            }
            return service;
        }
    }
}
