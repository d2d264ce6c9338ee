/*
 * Supports the waiting phase of an order. startWaiting tells the server through beginWait that
 * waiting has started, and getWaitTime fetches the order details from which the view shows the
 * wait time. Both methods create a new ApiManager with a StringCallBack, overwrite the apiManager
 * field and issue a GET with the caller's map.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.StartWaitingContarct;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

public class StartWaitPresenter extends RxPresenter<StartWaitingContarct.View>
    implements StartWaitingContarct.Presenter<StartWaitingContarct.View>{

    ApiManager apiManager;
    BaseActivity baseActivity;

    public StartWaitPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void startWaiting(Map<String, String> map) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
               // The presenter reads nothing from the response; it only signals success.
               mView.success();
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/beginWait",map);
    }

    @Override
    public void getWaitTime(Map<String, String> map) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The full order details from getIndentMore are mapped to OrderBean, and the view
                // picks the wait time out of them.
                OrderBean orderBean = new Gson().fromJson(result, OrderBean.class);
                mView.showWaitTime(orderBean);
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        // Uses the same false-flag get overload and endpoint as DrivingPrensenter.getWaitTime.
        apiManager.get("v1/Indent/Api/getIndentMore",false,map);
    }
}
