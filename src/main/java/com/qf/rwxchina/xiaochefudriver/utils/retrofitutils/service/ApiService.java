/*
 * Declares the Retrofit endpoints, each returning the raw response body as an RxJava
 * Observable<String>. Four of the five take the full URL per call through @Url, and most take
 * extra query parameters from a map. The upload and JSON variants carry a multipart part array or
 * a prebuilt JSON request body instead.
 */
package com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.service;

import com.qf.rwxchina.xiaochefudriver.HttpPath;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    @GET()
    Observable<String> get(@Url String url, @QueryMap Map<String, String> maps);

    @GET(HttpPath.APP_UPDATE)
    Observable<String> appUpdate(@QueryMap Map<String, String> maps);

    /**
     * Parameters go into the query string, not the body, even though this is a POST.
     */
    @POST()
    Observable<String> post(@Url String url, @QueryMap Map<String, String> params);

    @Multipart
    @POST
    Observable<String> postFile(@Url String url, @QueryMap Map<String, String> params, @Part MultipartBody.Part[] file);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST()
    Observable<String> postJson(@Url String url, @Body RequestBody jsonString);


}
