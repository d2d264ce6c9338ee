/*
 * Controls a driver's on-duty state. checkStatus reads the current driver status, and startWork
 * and stopWork switch work on and off. None of the methods takes parameters; each sends a GET with
 * a new empty HashMap. Each call replaces the apiManager field with a new ApiManager and
 * StringCallBack bound to the constructor's activity, then reports through its own view method.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.StatusBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.StartWorkContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.HashMap;

public class StartWorkPresenter extends RxPresenter<StartWorkContract.View>
    implements StartWorkContract.Presenter<StartWorkContract.View>{
    /**
     * Each of the three methods replaces it, so it refers only to the latest request's manager.
     */
    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public StartWorkPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void checkStatus() {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // This is the only response this presenter parses; it is mapped with Gson to
                // StatusBean.
                mView.showStatus(new Gson().fromJson(result,StatusBean.class));
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        // The request takes no caller parameters, so an empty map is passed rather than null.
        apiManager.get("v1/My/Pub/getDriverStatus",new HashMap<>());
    }

    @Override
    public void startWork() {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // No data is parsed for start or stop; reaching onResultNext is the success
                // signal.
                mView.startWorkSuccess();
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/My/Api/beginwork",new HashMap<>());

    }

    @Override
    public void stopWork() {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // Works the same way as startWork, but calls the overwork endpoint and reports
                // through stopWorkSuccess.
                mView.stopWorkSuccess();
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/My/Api/overwork",new HashMap<>());
    }
}
