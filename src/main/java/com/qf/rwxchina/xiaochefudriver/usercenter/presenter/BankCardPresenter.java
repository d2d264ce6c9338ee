/*
 * Fetches the account list with no parameters and passes it to the attached view as BankCardBean
 * objects. Each call builds a new ApiManager and callback, and onResultNext parses result as a
 * JSON array. Errors go to onResultError, which leaves the view untouched, so the list keeps
 * whatever it showed before.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BankCardBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.BankCardContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.HashMap;
import java.util.List;

/**
 * The driver's withdrawal accounts, all in one answer; an empty array gives an empty list.
 */
public class BankCardPresenter extends RxPresenter<BankCardContract.View> implements BankCardContract.Presenter<BankCardContract.View> {
    /**
     * The activity supplies the context to ApiManager and StringCallBack on every request.
     */
    private BaseActivity baseActivity;

    public BankCardPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getData() {
        new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // TypeToken keeps the element type that List.class would lose, so Gson builds
                // BankCardBean objects rather than maps.
                List<BankCardBean> list = new Gson().fromJson(result, new TypeToken<List<BankCardBean>>() {
                }.getType());
                mView.showView(list);
            }

            @Override
            public void onResultError(ApiException e, String msg) {
            }
        }).get("v1/My/Api/getBankCardList", new HashMap<String, String>());
    }
}
