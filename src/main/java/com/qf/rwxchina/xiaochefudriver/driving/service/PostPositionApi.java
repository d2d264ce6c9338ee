/*
 * Declares two Retrofit POST endpoints that send GPS position and order distance as query
 * parameters, each emitting the raw response string through RxJava.
 */
package com.qf.rwxchina.xiaochefudriver.driving.service;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 上传GPS及行驶里程
 */

public interface PostPositionApi {


    @POST("v1/My/Api/upGps")
    Observable<String> upLoadPosition(@QueryMap Map<String, String> params);

    @POST("v1/Indent/Api/upIndentGps")
    Observable<String> upLoadDistance(@QueryMap Map<String, String> params);

}
