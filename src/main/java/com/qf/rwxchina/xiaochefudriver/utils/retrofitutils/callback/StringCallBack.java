/*
 * Turns a server reply into a call to the subclass's onResultNext, or handles it as a failure.
 * onNext parses the reply as JSON and reads its code, msg and optional pageinfo. Code 0 passes the
 * data text to the subclass. Any other code shows the message. Code 2 also renews the token during
 * a trip, or otherwise clears the user's data and opens the login screen. onError logs and shows a
 * toast, then calls onResultError so subclasses can add their own handling.
 */
package com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.MyApplication;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.login.LoginActivity;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;
import com.sinata.rwxchina.retrofitutils.listener.OnNextCallBack;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *用于处理服务器返回结果为字符串数据的回调
 */

public abstract class StringCallBack extends OnNextCallBack {
    /**
     * This is null when the no-arg constructor is used; the code 2 path then uses the
     * application context.
     */
    public BaseActivity mC;

    /**抽象方法,获取结果字符串并将其按照程序数据定义转化为实体数据,用于子类的处理*/
    public abstract void onResultNext(String data, String s, int code, String msg, PageInfo pageInfo)throws Exception;

    /**抽象方法,针对错误进行一些额外的处理,(已经默认进行了相关的处理)*/
    public abstract void onResultError(ApiException e,String s);

    public StringCallBack() {
    }

    public StringCallBack(BaseActivity c) {
        mC = c;
    }


    @Override
    public void onNext(String result, String s) throws Exception{
        JSONObject jsonObject = new JSONObject(result);
        int code = jsonObject.optInt("code");

        String msg = jsonObject.optString("msg");
        JSONObject pageinfo = jsonObject.optJSONObject("pageinfo");
        PageInfo pageInfo = null;
        if (pageinfo != null) {//不为空时,解析并赋值
            pageInfo = new Gson().fromJson(pageinfo.toString(), PageInfo.class);
        }
        if (code != 0) {
            //code为2时token失效
            if (code == 2) {
                // An activity is not needed to read the trip flag, so the application context is
                // used when none was given.
                final Context context = mC != null ? mC : MyApplication.getContext();
                //行程中则刷新token，否则退出登录
                if (CommonParametersUtils.getIsDriving(context)) {
                    //刷新token
                    ApiManager apiManager = new ApiManager(mC, new StringCallBack() {
                        @Override
                        public void onResultNext(String data, String s, int code, String msg, PageInfo pageInfo) throws Exception {
                            // The renewal reply's data object is expected to carry the new token
                            // under the key "token".
                            JSONObject jsonObject = new JSONObject(data);
                            String newToken = jsonObject.optString("token");
                            // The inner callback was built without an activity, so the token is
                            // saved through the outer callback's context.
                            SharedUserUtils.saveToken(context, newToken);
                        }

                        @Override
                        public void onResultError(ApiException e, String s) {
                        }

                    });
                    //请求的接口
                    String url = "v1/My/Api/addTokenLife";
                    //参数封装
                    HashMap<String, String> map = new HashMap<>();
                    //请求
                    apiManager.get(url, map);
                } else {
                    //清除本地保存的数据(包括token)
                    SharedUserUtils.clearParams(context);
                    // The login screen gets code 2 in its extras, so it can tell it was opened
                    // because the token expired.
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 2);
                    if (mC != null) {
                        mC.startActivity(LoginActivity.class, bundle);
                        mC.finish();
                    } else {
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a non-activity context, such as the application context used here.
                        context.startActivity(new Intent(context, LoginActivity.class).putExtras(bundle)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
            // This toast runs for every non-zero code, code 2 included, unless the message
            // contains that token-parse text.
            if (!msg.contains("token解析错误")) {
                ToastUtils.showShort( msg);
            }

        } else {
            // optInt returns 0 for a missing code, so a reply without one comes here too. get
            // throws JSONException if "data" is absent, and toString gives JSON text for an object
            // or array.
            String data = jsonObject.get("data").toString();
            // If the subclass throws, the exception leaves onNext and the message toast below is
            // skipped.
            onResultNext(data, s, code, msg, pageInfo);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void onError(ApiException e, String s) {
        //所有界面共有的错误处理
        Log.e("StringCallBack", "e="+e.getDisplayMessage());
        // The application context lets the toast show even when no activity was passed in.
        Toast.makeText(MyApplication.getContext(),e.getDisplayMessage(),Toast.LENGTH_SHORT).show();
        onResultError(e, s);
    }

}
