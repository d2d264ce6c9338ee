/*
 * Loads the driver's recharge records page by page. getData serves a first or refreshed page and
 * forwards the isRefresh flag it was given, while loadMore fetches a following page. Both call the
 * same endpoint and differ only in the caller's parameters and in which view method receives the
 * rows. Unlike the balance and history presenters, page info is handed to the view together with
 * the rows and is passed as received, without a null check.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DepositBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.DepositListContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DepositDetailPresenter extends RxPresenter<DepositListContract.View> implements DepositListContract.Presenter<DepositListContract.View> {

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public DepositDetailPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getData(Map<String, String> maps, boolean isRefresh) {
        // Each call replaces apiManager with a new manager whose callback keeps this call's
        // isRefresh.
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // A result of "[]" has length 0, so the view gets showDepositList(isRefresh, null,
                // pageInfo). An empty first page still delivers its page info.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    List<DepositBean> depositBeans = new Gson().fromJson(result, new TypeToken<List<DepositBean>>() {
                    }.getType());
                    mView.showDepositList(isRefresh,depositBeans, pageInfo);
                } else {
                    mView.showDepositList(isRefresh,null, pageInfo);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/My/Api/getMyRechargeList", maps);
    }

    @Override
    public void loadMore(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // Load-more passes Gson's result straight on with no emptiness check, with the
                // page info of the page received.
                List<DepositBean> depositBeans = new Gson().fromJson(result,
                        new TypeToken<List<DepositBean>>(){}.getType());
                // Gson turns "[]" into an empty list, so an empty following page reaches the view
                // as an empty list rather than as the null that getData sends.
                mView.showDepositLoadMore(depositBeans, pageInfo);
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/My/Api/getMyRechargeList", maps);
    }
}
