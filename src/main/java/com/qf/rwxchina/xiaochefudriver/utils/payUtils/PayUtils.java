/*
 * Starts an Alipay or WeChat payment for the activity given to the constructor and toasts what it
 * can see of the result. Alipay's blocking task runs on the io scheduler, and its result map is
 * toasted on the main thread. The WeChat request is built from the server's fields, and only a
 * failed hand-over is toasted.
 */
package com.qf.rwxchina.xiaochefudriver.utils.payUtils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Hands a recharge order to the payment SDK and tells the driver the outcome.
 */
public class PayUtils {
    private Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付宝支付: the pay task blocks, so it runs off the main thread; "9000" means paid.
     */
    public void payAli(final String orderInfo) {
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return new PayTask(activity).payV2(orderInfo, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        // A map without resultStatus, or with any status but 9000, shows 支付未完成.
                        ToastUtils.showShort("9000".equals(result.get("resultStatus")) ? "支付成功" : "支付未完成");
                    }
                });
    }

    /**
     * 微信支付: the order fields come from the server's object.
     */
    public void payWeixin(JSONObject jsonObject) {
        // optString gives an empty string for an absent field, so a missing key still builds a
        // request, only with that value empty.
        String appId = jsonObject.optString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = jsonObject.optString("partnerid");
        req.prepayId = jsonObject.optString("prepayid");
        req.packageValue = jsonObject.optString("package");
        req.nonceStr = jsonObject.optString("noncestr");
        req.timeStamp = jsonObject.optString("timestamp");
        req.sign = jsonObject.optString("sign");
        // sendReq returning true only means the request was sent; the paid outcome is not reported
        // by this method.
        if (!api.sendReq(req)) {
            ToastUtils.showShort("支付未完成");
        }
    }
}
