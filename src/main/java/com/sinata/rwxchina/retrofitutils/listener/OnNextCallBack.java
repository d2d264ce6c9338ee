/*
 * Result callback for a request: onNext gets the body and may throw any Exception, and onError
 * gets a failure whose getDisplayMessage is text to show.
 */
package com.sinata.rwxchina.retrofitutils.listener;

import com.sinata.rwxchina.retrofitutils.exception.ApiException;

/**
 * Stands in for the app maker's own network library (served nowhere): the callback ApiManager
 * hands every response to. The second argument is the request's url.
 */
public abstract class OnNextCallBack {

    public abstract void onNext(String result, String s) throws Exception;

    public abstract void onError(ApiException e, String s);
}
