/*
 * Fetches a list of DriverBean entries from the near-driver endpoint and hands them to the view in
 * one call, with no paging. Each getDriver call makes a fresh ApiManager and callback and stores
 * it in apiManager.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DriverBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.MapContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MapPresenter extends RxPresenter<MapContract.View> implements MapContract.Presenter<MapContract.View> {

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    /**
     * The activity is handed to each ApiManager that getDriver builds.
     */
    public MapPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getDriver(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // The JSONArray exists only to test the size, and Gson parses the string again.
                // For "[]" showMap receives null, so the view must treat null as no drivers rather
                // than expect an empty list.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    List<DriverBean> driverBeans = new Gson().fromJson(result, new TypeToken<List<DriverBean>>() {
                    }.getType());
                    mView.showMap(driverBeans);
                } else {
                    mView.showMap(null);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/Indent/Api/getNearDriverList", maps);
    }

}
