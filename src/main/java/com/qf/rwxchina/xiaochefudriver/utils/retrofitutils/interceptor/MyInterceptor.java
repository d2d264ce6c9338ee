/*
 * Appends the stored uid and token, plus the longitude and latitude read from SharedLocationUtils,
 * as query parameters to each request that passes through this OkHttp interceptor, then passes the
 * rewritten request down the chain. The values are read fresh on every call, so a new login or
 * location is used on the next request without rebuilding the client.
 */
package com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.interceptor;

import com.qf.rwxchina.xiaochefudriver.MyApplication;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedLocationUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description：RequestInterceptor
 */
public class MyInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        request = addParams(request);
        return chain.proceed(request);
    }

    /**
     * addQueryParameter appends rather than replaces, so a URL that already has a uid or token
     * ends up with two of each. A user who never saved a uid or token sends these parameters with
     * empty values, because SharedUserUtils returns "" for them.
     */
    private Request addParams(Request request) {

        HttpUrl url = request.url().newBuilder()
                .addQueryParameter(
                        "uid",
                        SharedUserUtils.getUid(MyApplication.getContext()))
                .addQueryParameter(
                        "token",
                        SharedUserUtils.getToken(MyApplication.getContext()))
                .addQueryParameter(
                        "lng",
                        SharedLocationUtils.getLng(MyApplication.getContext()))
                .addQueryParameter(
                        "lat",
                        SharedLocationUtils.getLat(MyApplication.getContext()))
                .build();
        return request.newBuilder()
                .url(url)
                .build();

    }


}
