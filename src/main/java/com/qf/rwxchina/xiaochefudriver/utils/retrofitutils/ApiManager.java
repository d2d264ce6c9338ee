/*
 * Builds a Retrofit service per instance on one static OkHttp client, sends GET or POST requests
 * with string bodies, and passes each result to the StringCallBack given at construction. request
 * subscribes on the io scheduler and observes on the main thread, so every callback runs on the
 * main thread. A throw from the callback's onNext becomes an onError for the same url, and
 * toApiException names transport and HTTP failures.
 */
package com.qf.rwxchina.xiaochefudriver.utils.retrofitutils;

import android.util.Log;

import com.qf.rwxchina.xiaochefudriver.HttpPath;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.interceptor.MyInterceptor;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.service.ApiService;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a request off the main thread and hands the answer, on the main thread, to the callback:
 * the body to onNext(body, url); a transport, HTTP or parse failure to onError as an ApiException
 * whose display message is meant for the user.
 */
public class ApiManager {
    private static final String TAG = "ApiManager";
    // One client for all requests; it adds uid, token, lng and lat to each.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new MyInterceptor())
            .build();

    /**
     * The service is bound to this instance's base URL; each get or post takes a path relative to
     * it.
     */
    private ApiService apiService;
    private StringCallBack callBack;

    /**
     * The activity may be null (callbacks built without one); the callback holds its own.
     */
    public ApiManager(BaseActivity activity, StringCallBack callBack) {
        this(HttpPath.BASEURL, activity, callBack);
    }

    /**
     * Retrofit requires the base URL to end in a slash and throws at build time otherwise.
     */
    public ApiManager(String baseUrl, BaseActivity activity, StringCallBack callBack) {
        this.callBack = callBack;
        // The scalars converter hands the body back as a raw String, and the RxJava adapter lets
        // the service methods return Observables.
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public void get(String url, Map<String, String> params) {
        request(apiService.get(url, params), url);
    }

    /**
     * The flag marks the polling calls (false = quiet); no loading indicator exists either way,
     * so it changes nothing.
     */
    public void get(String url, boolean showLoading, Map<String, String> params) {
        request(apiService.get(url, params), url);
    }

    public void post(String url, Map<String, String> params) {
        request(apiService.post(url, params), url);
    }

    private void request(Observable<String> observable, final String url) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, url, e);
                        // Transport and HTTP errors are logged with the url and passed on with the
                        // message toApiException chooses.
                        callBack.onError(toApiException(e), url);
                    }

                    @Override
                    public void onNext(String body) {
                        try {
                            callBack.onNext(body, url);
                        } catch (Exception e) {
                            Log.e(TAG, url, e);
                            callBack.onError(new ApiException("数据解析错误", e), url);
                        }
                    }
                });
    }

    /**
     * SocketTimeoutException is an IOException, so it is tested first, or timeouts would read
     * 网络连接失败; a 502 reply reads 服务器错误502 and anything else 未知错误.
     */
    private static ApiException toApiException(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            msg = "服务器错误" + ((HttpException) e).code();
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时";
        } else if (e instanceof IOException) {
            msg = "网络连接失败";
        } else {
            msg = "未知错误";
        }
        return new ApiException(msg, e);
    }
}
