/*
 * A single shared instance wraps one OkHttpClient and a Retrofit object to send GET, POST, upload
 * and caller-built requests, and passes parsed results to an OnResultListener. A caller fills a
 * Builder, whose build() may change the shared base URL, rebuilds Retrofit when that URL changed,
 * and attaches the Builder to the singleton; the request method then reads that attached Builder.
 * Because Builder, current call and Retrofit live on the one instance, build() must come right
 * before each request, and a later build() replaces the settings. Tagged calls sit in a static map
 * so cancel(tag) can stop them, and they leave it when they complete.
 */
package com.dorlalix.common.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorlalix.common.http.entity.BaseRequestBody;
import com.dorlalix.common.http.interceptor.LoggerInterceptor;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 做请求发起动作
 *
 */
@Deprecated
public class HttpClient {

    private static final String TAG = "HttpClient";

    /**
     * Settings for the next request, replaced by every Builder.build().
     */
    private Builder mBuilder;
    private Retrofit retrofit;
    private Call<ResponseBody> mCall;

    private static OkHttpClient okHttpClient;

    /**
     * BASE_URL is the base URL asked for by the latest Builder that set one; baseUrl is the one
     * the current Retrofit was built with, and initRetrofit compares the two.
     */
    private static String BASE_URL = "";
    private String baseUrl = "";

    /**
     * Pending tagged calls keyed by tag.toString() followed by the URL, e.g. tag "Main" and url
     * "user/info" give "Mainuser/info".
     */
    private static final Map<String, Call> CALL_MAP = new HashMap<>();

    private Gson mGson;

    private static final int DEFAULT_CONN_TIMEOUT = 5;   //5s
    private static final int DEFAULT_READ_TIMEOUT = 7;   //7s

    /**
     * The holder class is initialised on the first getIns() call, and JVM class initialisation
     * guarantees the instance is built once.
     */
    private static class HttpClientHolder{
        private static final HttpClient sInstance = new HttpClient();
    }

    private HttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the logger sees any headers the header
        // interceptor adds.
        builder.connectTimeout(DEFAULT_CONN_TIMEOUT, TimeUnit.SECONDS).
                readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS).
                addInterceptor(BaseHttpConfig.Companion.getHeaderInterceptor()).
                addInterceptor(new LoggerInterceptor(TAG, true));
        okHttpClient = builder.build();
        mGson = new Gson();
    }

    private static HttpClient getIns(){
        return HttpClientHolder.sInstance;
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    private void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    private void initRetrofit(){
        // Rebuilds on first use or after the base URL changed; otherwise the existing Retrofit is
        // reused, so at least one Builder must set a valid base URL before the first build().
        if(!BASE_URL.equals(baseUrl) || retrofit == null){
            baseUrl = BASE_URL;
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    // Results reach the listeners on the main thread, as Retrofit does by default on Android.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The request body's post parameter type picks the encoding: "Body" sends the params as a JSON
     * body, "QueryMap" as query parameters, and any other value uses doPost; requestBody must be
     * set.
     */
    public void post(final OnResultListener onResultListener){
        final HttpClient.Builder builder = getBuilder();
        String postParamsType = builder.requestBody.getPostParamsType();
        if("Body".equals(postParamsType)) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(builder.requestBody.getParams()));
            mCall = retrofit.create(BaseApiService.class).doPostBody(builder.url, body);
        }else if ("QueryMap".equals(postParamsType)) {
            mCall = retrofit.create(BaseApiService.class).doPostQueryMap(builder.url, builder.requestBody.getParams());
        } else {
            mCall = retrofit.create(BaseApiService.class).doPost(builder.url, builder.requestBody.getParams());
        }
        // Registering before enqueue lets a cancel(tag) issued right after this call find it.
        putCall(builder, mCall);
        request(builder, onResultListener);
    }

    /**
     * Runs a Retrofit call built by the caller through the same tracking and result handling, with
     * the Builder passed in rather than taken from the singleton.
     */
    public void customRequest(Call<ResponseBody> call, final HttpClient.Builder builder, final OnResultListener onResultListener){
        mCall = call;
        putCall(builder, mCall);
        request(builder, onResultListener);
    }


    public void doGet(final OnResultListener onResultListener){
        final Builder builder = getBuilder();
        mCall = retrofit.create(BaseApiService.class).doGet(builder.url, builder.requestBody.getParams());
        putCall(builder, mCall);
        request(builder, onResultListener);
    }

    public void doUploadImg(final OnResultListener onResultListener, String imgTag, File file) {
        // Here the Builder supplies only the tag and the parse settings; the upload call takes the
        // file body and imgTag.
        final Builder builder = getBuilder();
        MediaType mediaType = MediaType.parse("multipart/form-data");
        //create image body
        RequestBody imgBody = RequestBody.create(mediaType, file);
        mCall = retrofit.create(BaseApiService.class).uploadImg(imgBody, imgTag);
        putCall(builder, mCall);
        request(builder, onResultListener);
    }

    /**
     * Callbacks arrive on the main thread through the executor set in initRetrofit; onResponse
     * covers any HTTP reply, onFailure covers transport errors and cancellation.
     */
    private void request(final Builder builder, final OnResultListener onResultListener) {
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(200 == response.code()){
                    try {
                        // The body can be read only once; a read failure or an
                        // IllegalStateException thrown during parsing becomes onError with code
                        // 200.
                        String result = response.body().string();
                        HttpLog.INSTANCE.d(TAG,"result:" + result);
                        parseData(result,builder.clazz, builder.bodyType, onResultListener);
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                        onResultListener.onError(response.code(),"数据解析异常");
                    }
                }
                // Only code 200 passed the block above, so another 2xx such as 204 also reaches
                // onError here.
                if(!response.isSuccessful() || 200 != response.code()){
                    String msg = response.message();
                    if(msg == null || msg.length() == 0){
                        msg = getRequestErrorMsg(response.code());
                    }
                    onResultListener.onError(response.code(), msg);
                }
                // removeCall gets only the URL and deletes the first stored key that contains it.
                if(builder.tag != null){
                    removeCall(builder.url);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                String msg = t.getMessage();
                // A timeout gets a fixed message in place of the exception text.
                if(t instanceof SocketTimeoutException){
                    msg = "网络不稳定，请求超时";
                }
                onResultListener.onFailure(msg);
                if(builder.tag != null){
                    removeCall(builder.url);
                }
            }
        });
    }

    /**
     * Untagged calls are not tracked and so cannot be stopped through cancel(tag).
     */
    private synchronized void putCall(Builder builder, Call call){
        if(builder.tag == null){
            return;
        }
        synchronized (CALL_MAP){
            CALL_MAP.put(builder.tag.toString() + builder.url, call);
        }
    }

    /**
     * Matches keys by prefix, so tag "Main" also cancels calls tagged "MainList"; matching keys
     * are removed after the loop because removing them while iterating the key set would throw
     * ConcurrentModificationException.
     */
    public synchronized void cancel(Object tag){
        if(tag == null){
            return;
        }
        List<String> needRemoveKeys = new ArrayList<>();
        synchronized (CALL_MAP){
            Iterator<String> iterator = CALL_MAP.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                if(key.startsWith(tag.toString())){
                    Call call = CALL_MAP.get(key);
                    call.cancel();
                    needRemoveKeys.add(key);
                }
            }
        }
        Iterator<String> iter = needRemoveKeys.iterator();
        while (iter.hasNext()){
            removeCall(iter.next());
        }
    }

    /**
     * Turns a partial key into the first stored key containing it, e.g. "user/info" matches
     * "Mainuser/info"; HashMap order is unspecified, so among several matches which one goes is
     * not fixed, and with no match the argument itself is removed.
     */
    private synchronized void removeCall(String key){
        synchronized (CALL_MAP){
            Iterator<String> iterator = CALL_MAP.keySet().iterator();
            while (iterator.hasNext()){
                String k = iterator.next();
                if(k.contains(key)){
                    key = k;
                    break;
                }
            }
            CALL_MAP.remove(key);
        }
    }

    private void parseData(String body, Class clazz, int bodyType, OnResultListener onResultListener) {
        // Type 1 passes the raw string, 2 parses XML, 3 a single object and 4 a list of clazz; any
        // other value only logs, so the listener gets no callback for that response.
        switch (bodyType) {
            case 1:
                onResultListener.onSuccess(body);
                break;
            case 2:
                Object obj = DataParseUtil.parseXml(body, clazz);
                onResultListener.onSuccess(obj);
                break;
            case 3:
                Object obj1 = DataParseUtil.parseObject(body, clazz);
                onResultListener.onSuccess(obj1);
                break;
            case 4:
                Object obj2 = DataParseUtil.parseToArrayList(body, clazz);
                onResultListener.onSuccess(obj2);
                break;
            default:
                HttpLog.INSTANCE.e("http parse tip:", "if you want return object, please use bodyType() set data type");
                break;
        }
    }

    /**
     * Codes 404 and 500 get their own messages; every other code gets the generic network message.
     */
    private String getRequestErrorMsg(int code){
        String errorMsg = "网络不稳定,请检查网络";

        if(404 == code){
            errorMsg = "服务器找不到";
        }else if(500 == code){
            errorMsg = "服务器拒绝访问";
        }
        return errorMsg;
    }

    /**
     * Holds per-request settings; bodyType defaults to 1, which hands the listener the raw
     * response string.
     */
    public static final class Builder {
        private String builderBaseUrl = "";
        private String url;
        private Object tag;
        private BaseRequestBody requestBody;
        private Map<String, String> params = new HashMap<>();
        private int bodyType = 1;
        private Class clazz;

        public Builder() {

        }

        public Builder baseUrl(String baseUrl){
            builderBaseUrl = baseUrl;
            return this;
        }

        public Builder requestBody(BaseRequestBody requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder params(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * type selects the parseData branch, and t is the target class for branches 2 to 4.
         */
        public <T> Builder bodyType(int type, @NonNull Class<T> t){
            bodyType = type;
            clazz = t;
            return this;
        }

        public HttpClient build() {
            // An empty baseUrl keeps the previous shared BASE_URL, so once set it carries over to
            // later Builders.
            if(!TextUtils.isEmpty(builderBaseUrl)){
                BASE_URL = builderBaseUrl;
            }
            // Returns the shared singleton, not a new client.
            HttpClient httpClient = HttpClient.getIns();
            httpClient.initRetrofit();
            httpClient.setBuilder(this);
            return httpClient;
        }

    }

}
