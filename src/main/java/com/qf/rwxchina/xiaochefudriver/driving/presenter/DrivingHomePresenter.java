/*
 * Backs the driver home screen. getOrderCount asks the server for order statistics, and
 * checkUndoneOrder asks for the driver's unfinished order. Each call replaces the apiManager field
 * with a new ApiManager wired to a StringCallBack, then issues a GET with the caller's parameter
 * map. On success it turns the JSON string into a bean with Gson and calls the matching view
 * method.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderDataBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.UndoneOrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.DrivingHomeContract;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

/**
 * 代驾司机首页
 */

public class DrivingHomePresenter extends RxPresenter<DrivingHomeContract.View>
    implements DrivingHomeContract.Presenter<DrivingHomeContract.View>{

    /**
     * Context for each request's manager and callback; apart from this and the latest apiManager,
     * the presenter keeps no state.
     */
    private BaseActivity baseActivity;
    private ApiManager apiManager;
    public DrivingHomePresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getOrderCount(Map<String, String> map) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The raw response is logged under tag zzz before parsing, so the JSON is recorded
                // even if mapping it to OrderDataBean throws.
                LogUtils.e("zzz",result);
                OrderDataBean orderDataBean = new Gson().fromJson(result, OrderDataBean.class);
                mView.showOrderCount(orderDataBean);
            }

            @Override
            public void onResultError(ApiException e, String message) {
                e.toString();
            }
        });
        apiManager.get("v1/Indent/Api/indexDriver",map);
    }

    @Override
    public void checkUndoneOrder(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The unfinished-order response is mapped to UndoneOrderBean, and the view decides
                // what to do with it.
                mView.showUnDoneOrder(new Gson().fromJson(result,UndoneOrderBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/getDriverNotfinishedIndent",map);
    }
}
