/*
 * Two separate requests follow one pattern: build an ApiManager with a StringCallBack for the
 * activity, parse result with Gson into a bean, and pass it to the view. getData sends no
 * parameters. commitData sends whatever map the caller built, which WithDrawActivity fills with
 * money and bankcardid. Each call makes its own callback, so two quick taps on submit send two
 * requests.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.WithDrawContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * Withdrawal: the usable balance (bankCardIndex) and the submit (addWithdrawals), whose answer is
 * the new withdrawal.
 */
public class WithDrawPresenter extends RxPresenter<WithDrawContract.View> implements WithDrawContract.Presenter<WithDrawContract.View> {
    private BaseActivity baseActivity;

    public WithDrawPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getData() {
        new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // result is read as one JSON object, and use_money is matched by name.
                mView.showView(new Gson().fromJson(result, WithdrawBean.class));
            }

            @Override
            public void onResultError(ApiException e, String msg) {
            }
        }).get("v1/My/Api/bankCardIndex", new HashMap<String, String>());
    }

    @Override
    public void commitData(Map<String, String> params) {
        new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // The int code is passed to the view as text, so a code of 1 arrives as "1". The
                // new withdrawal is parsed from the same result.
                mView.withDrawSuccess(code + "", new Gson().fromJson(result, WithdrawDetailBean.class));
            }

            @Override
            public void onResultError(ApiException e, String msg) {
            }
        }).get("v1/My/Api/addWithdrawals", params);
    }
}
