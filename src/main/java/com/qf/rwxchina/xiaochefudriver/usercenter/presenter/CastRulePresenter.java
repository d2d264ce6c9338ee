/*
 * Fetches a list of CastBean rows from the company money-setting endpoint and passes it to the
 * view in one call, with no paging. Each getCastRule call builds a new ApiManager and callback and
 * stores it in apiManager.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.CastBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.CastRuleContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CastRulePresenter extends RxPresenter<CastRuleContract.View> implements CastRuleContract.Presenter<CastRuleContract.View> {

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    /**
     * The activity is passed on to every ApiManager this presenter builds.
     */
    public CastRulePresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getCastRule(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // The array is parsed only to test its size, and Gson parses the same string
                // again. A result of "[]" has length 0, so showList receives null instead of an
                // empty list, and the view has to accept null.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() != 0) {
                    List<CastBean> castBeans = new Gson().fromJson(result, new TypeToken<List<CastBean>>() {
                    }.getType());
                    mView.showList(castBeans);
                } else {
                    mView.showList(null);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/My/Api/getCompanyAppSetmoney", maps);
    }
}
