/*
 * Sends a recharge request for the driver and passes the raw response string to the view's success
 * method without parsing it. Unlike the other presenters here, its ApiManager is built with an
 * extra base-address argument ahead of the activity. Each deposit call replaces apiManager with a
 * new manager and callback.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.DepositContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

public class DepositPresenter extends RxPresenter<DepositContract.View> implements DepositContract.Presenter<DepositContract.View> {

    private BaseActivity baseActivity;
    private ApiManager apiManager;

    public DepositPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void deposit(Map<String, String> maps) {
        apiManager = new ApiManager("https://deposit.example/", baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // The result is handed over exactly as received, so any parsing of it is left to
                // the view.
                mView.success(result);
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("app.php/Indent/Api/rechargeDriver", maps);
    }
}
