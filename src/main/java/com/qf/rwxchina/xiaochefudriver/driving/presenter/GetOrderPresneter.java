/*
 * Loads an order's details and lets the driver accept the order. getOrder sends a GET to
 * getIndentMore and maps the returned JSON to an OrderBean for showOrderInfo. acceptOrder sends
 * the caller's map to agreeIndent and reports the outcome as a boolean. Each call replaces the
 * apiManager field with a new ApiManager and StringCallBack bound to the constructor's activity.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.GetOrderContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

/**
 * 获取订单信息
 */

public class GetOrderPresneter extends RxPresenter<GetOrderContract.View>
    implements GetOrderContract.Presenter<GetOrderContract.View>{
    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public GetOrderPresneter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getOrder(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // StartWaitPresenter and DrivingPrensenter read wait time from this same endpoint,
                // but here it is called through the two-argument get.
                OrderBean orderBean = new Gson().fromJson(result, OrderBean.class);
                mView.showOrderInfo(orderBean);

            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/getIndentMore",map);
    }

    @Override
    public void acceptOrder(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // No data is parsed on acceptance; true means onResultNext was reached.
                mView.showAccept(true);
            }

            @Override
            public void onResultError(ApiException e, String message) {
                // Failure reports false, so showAccept is the single view entry point for both
                // outcomes.
                mView.showAccept(false);
            }
        });
        apiManager.get("v1/Indent/Api/agreeIndent",map);
    }
}
