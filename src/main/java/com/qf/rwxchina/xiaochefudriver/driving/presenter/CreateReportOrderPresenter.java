/*
 * Sends one-tap report order requests and passes the results to the view. createOrder starts such
 * an order and finishOrder ends it. Each method builds a fresh ApiManager whose StringCallBack
 * parses the response string into an OrderBean with Gson. Both methods overwrite the shared
 * apiManager field and report success through the same mView.success method.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.CreateReportOrderContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

/**
 * 创建一键报单订单
 */

public class CreateReportOrderPresenter extends RxPresenter<CreateReportOrderContract.View>
implements CreateReportOrderContract.Presener<CreateReportOrderContract.View>{

    /**
     * The activity handed to every ApiManager and StringCallBack this presenter creates; it is set
     * once in the constructor.
     */
    BaseActivity baseActivity;
    ApiManager apiManager;

    public CreateReportOrderPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void createOrder(Map<String, String> map) {
        // A new manager and callback are built on each call, so the field only ever holds the
        // manager of the most recent request.
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                mView.success(new Gson().fromJson(result,OrderBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {
                // A failed order creation reaches the view as fail(), with neither the exception
                // nor the message passed on.
                mView.fail();
            }
        });
        apiManager.get("v1/Indent/Api/beginSelfIndent",map);
    }

    @Override
    public void finishOrder(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The ended order is parsed as an OrderBean and goes through the same success
                // method createOrder uses, so the view gets the same callback shape for both
                // requests.
                mView.success(new Gson().fromJson(result,OrderBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/overSelfIndent",map);
    }
}
