/*
 * Bridges JavaScript in a web page to the driving workflow. The page calls oldZeng with "begin" to
 * store the sub-order number, mark the trip started and start DrivingService. With "over" it
 * clears the driving and start flags, stops the location client's assistant location, stops the
 * service and deletes the stored distance records. backPage closes the hosting activity.
 */
package com.qf.rwxchina.xiaochefudriver.utils.webutils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.amap.api.location.AMapLocationClient;
import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfoDao;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.service.DrivingService;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;

/**
 * JS调用安卓的接口类
 */

public class AndroidAgentInterface {
    private Context context;
    private String orderSon;//子订单号
    private AMapLocationClient locationClient;
    private DistanceInfoDao mDistanceInfoDao;

    public AndroidAgentInterface(Context context, String orderSon, AMapLocationClient locationClient) {
        this.context = context;
        this.orderSon = orderSon;
        this.locationClient = locationClient;
    }

    @JavascriptInterface
    public void oldZeng(String status) {
        // A null status makes this String switch throw NullPointerException, and any value other
        // than "begin" or "over" does nothing.
        switch (status) {
            case "begin":
                upload();
                break;
            case "over":
                // The DAO is fetched only here, so the field stays null until "over" first
                // arrives.
                mDistanceInfoDao = DistanceInfoDao.getDistanceInfoDao(context);
                CommonParametersUtils.saveIsDriving(context, false);
                CommonParametersUtils.saveIsStart(context, false);
                locationClient.stopAssistantLocation();
                context.stopService(new Intent(context, DrivingService.class));
                // The order ID must be read before the next lines clear the table and reset the ID
                // to -1.
                mDistanceInfoDao.delete(CommonParametersUtils.getOrderID(context));
                mDistanceInfoDao.clear();
                CommonParametersUtils.saveOrderID(context, -1);
                break;
        }
    }

    @JavascriptInterface
    public void backPage(String status) {
        // The context must be a BaseActivity, or the cast below throws ClassCastException.
        LogUtils.e("backPage");
        ((BaseActivity) context).finish();
    }

    //开始接受数据
    private void upload() {
        LogUtils.e("ordersons" + orderSon);
        CommonParametersUtils.saveOrderson(context, orderSon);//保存订单号
        CommonParametersUtils.saveIsStart(context, true);//保存开始状态
        context.startService(new Intent(context, DrivingService.class));
    }
}
