/*
 * Sends the caller's parameter map to the withdrawal detail endpoint and parses the answer into
 * one WithdrawStatusBean for the view. The map is passed through unchanged, so its keys decide
 * which withdrawal comes back; WithdrawStatusActivity supplies only id.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawStatusBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.WithdrawStatusContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

/**
 * One withdrawal, looked up by {"id"}.
 */
public class WithdrawStatusPresenter extends RxPresenter<WithdrawStatusContract.View> implements WithdrawStatusContract.Presenter<WithdrawStatusContract.View> {
    private BaseActivity baseActivity;

    public WithdrawStatusPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getData(Map<String, String> params) {
        new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // Gson fills both the inherited withdrawal fields and the account fields from the
                // same JSON object.
                mView.showView(new Gson().fromJson(result, WithdrawStatusBean.class));
            }

            @Override
            public void onResultError(ApiException e, String msg) {
            }
        }).get("v1/My/Api/getWithdrawalsMore", params);
    }
}
