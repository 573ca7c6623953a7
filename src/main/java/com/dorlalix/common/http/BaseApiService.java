package com.dorlalix.common.http;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The generic calls HttpClient makes; urls are relative to BaseHttpConfig.BASE_URL.
 */
public interface BaseApiService {

    /** POST with the params as a JSON body ("Body"). */
    @POST
    Call<ResponseBody> doPostBody(@Url String url, @Body RequestBody body);

    /** POST with the params in the query string and an empty body ("QueryMap"). */
    @POST
    Call<ResponseBody> doPostQueryMap(@Url String url, @QueryMap Map<String, Object> params);

    /** Form POST ("FieldMap", the default); HttpConfig's interceptor appends the token. */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> doPost(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Call<ResponseBody> doGet(@Url String url, @QueryMap Map<String, Object> params);

    /** Multipart image upload; the reply's data is the image id. */
    @Multipart
    @POST("img/save")
    Call<ResponseBody> uploadImg(@Part("file\"; filename=\"image.jpg\"") RequestBody file,
                                 @Query("token") String token);
}
