/*
 * Sends one of two receipt requests for an order: confirmReceipt calls qrsk and alreadyReceipt
 * calls wysk, each with the caller's map. Both build a new ApiManager and StringCallBack,
 * replacing the apiManager field. On success both map the response to an OrderBean and deliver it
 * through the same mView.success method, so the callback alone does not show which request
 * completed.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.ReceiptContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

public class ReceiptPresenter extends RxPresenter<ReceiptContract.View>
    implements ReceiptContract.Presenter<ReceiptContract.View>{

    /**
     * Package-private like baseActivity; every request overwrites it, so it holds the latest
     * manager.
     */
    ApiManager apiManager;
    BaseActivity baseActivity;
    public ReceiptPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void confirmReceipt(Map<String, String> map) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The response JSON is mapped to OrderBean and handed to the view.
                mView.success(new Gson().fromJson(result,OrderBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/qrsk",map);
    }

    @Override
    public void alreadyReceipt(Map<String, String> map) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // Handled the same way as confirmReceipt; only the endpoint differs.
                mView.success(new Gson().fromJson(result,OrderBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/wysk",map);
    }
}
