/*
 * Wraps PostPositionApi in a lazily created shared instance. The constructor builds Retrofit with
 * an RxJava call adapter and a scalars converter, so responses arrive as plain strings. The two
 * upload methods pass their parameter maps straight through.
 */
package com.qf.rwxchina.xiaochefudriver.driving.service;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

public class ServiceRetrofitApi {

    private PostPositionApi api;
    public static ServiceRetrofitApi instence;

    public ServiceRetrofitApi(OkHttpClient client) {
       api =new Retrofit.Builder()
               .baseUrl("http://app.example/api.php/xcf_driver/")
               .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
               .addConverterFactory(ScalarsConverterFactory.create())
               .client(client)
               .build().create(PostPositionApi.class);
    }

    /**
     * Once the instance exists, the client passed on later calls is ignored; only the first
     * caller's OkHttpClient is ever used.
     */
    public static ServiceRetrofitApi getInstence (OkHttpClient okHttpClient){
       if(instence==null){
           instence=new ServiceRetrofitApi(okHttpClient);
       }
        return instence;
    }



    public Observable<String> uploadPosition(Map<String, String> params) {
        return api.upLoadPosition(params);
    }

    public Observable<String> upLoadDistance(Map<String, String> params) {
        return api.upLoadDistance(params);
    }
}
