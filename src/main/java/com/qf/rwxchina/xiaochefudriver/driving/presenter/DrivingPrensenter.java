/*
 * Sends the trip's state changes to the server: start, finish, pause and continue, plus a
 * wait-time lookup. Every method builds a new ApiManager with its own StringCallBack, replacing
 * the shared apiManager field, and sends a GET to its endpoint with the caller's map. Start and
 * finish parse the response with Gson into DrivingPriceBean and OrderBean. Pause and continue
 * ignore the body and only signal success. getWaitTime fetches order details through the get
 * overload that takes an extra false flag.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.DrivingPriceBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.DrivingContract;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

public class DrivingPrensenter extends RxPresenter<DrivingContract.View>
    implements DrivingContract.Presenter<DrivingContract.View>{
    /**
     * The activity given to each ApiManager and StringCallBack; only the constructor sets it.
     */
    private BaseActivity baseActivity;
    /**
     * Replaced on every request, so it refers only to the manager of the most recent call.
     */
    private ApiManager apiManager;

    public DrivingPrensenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void startDriving(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // Logs the raw JSON under tag zxc before Gson mapping, so the text is recorded
                // even if parsing throws.
                LogUtils.e("zxc",result);
                // The start response is mapped to DrivingPriceBean rather than OrderBean, unlike
                // the other parsed responses in this class.
                DrivingPriceBean drivingPriceBean = new Gson().fromJson(result, DrivingPriceBean.class);
                mView.startSuccess(drivingPriceBean);
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/beginDriver",map);
    }

    @Override
    public void finishDriving(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                LogUtils.e("zxc",result);
                // The finish response is mapped to OrderBean and passed to finishSuccess.
                mView.finishSuccess(new Gson().fromJson(result, OrderBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/overDriver",map);
    }

    @Override
    public void pauseDriving(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // Only success matters here; the response body is not read.
                mView.pauseSuccess();

            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/pauseDriver",map);
    }

    @Override
    public void continueDriving(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // As with pause, success is reported without parsing the body.
                mView.continueSuccess();
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Indent/Api/continueDriver",map);
    }

    @Override
    public void getWaitTime(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The view gets the whole getIndentMore response as an OrderBean and reads the
                // wait time from it.
                mView.showWaitTime(new Gson().fromJson(result,OrderBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        // Uses the get overload with a false flag, unlike the other calls in this class.
        apiManager.get("v1/Indent/Api/getIndentMore",false,map);
    }
}
