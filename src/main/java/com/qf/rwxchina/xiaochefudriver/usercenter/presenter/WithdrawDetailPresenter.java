/*
 * Loads the withdrawal record list for the view, one page at a time: getData fetches a first or
 * refreshed page and loadMore fetches further pages, both by GET to the same withdrawals-list
 * endpoint. Each call builds a fresh ApiManager with its own StringCallBack, which parses the JSON
 * array result with Gson into WithdrawDetailBean lists. The callback passes the list to the
 * contract view, and passes any PageInfo too so the view can track paging. Both onResultError
 * handlers have empty bodies, so a failed request produces no view call.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.WithdrawDetailContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class WithdrawDetailPresenter extends RxPresenter<WithdrawDetailContract.View> implements WithdrawDetailContract.Presenter<WithdrawDetailContract.View> {
    private BaseActivity baseActivity;
    /**
     * Replaced on every getData or loadMore call, so it only ever holds the manager of the latest
     * request.
     */
    private ApiManager apiManager;

    public WithdrawDetailPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getData(@Nullable Map<String, String> map, final boolean isRefresh) {
        // The callback captures isRefresh, so the view learns whether to replace or append the
        // list it is handed.
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String resultData, String method, int state, String msg, PageInfo pageInfo) throws Exception {
                JSONArray jsonArray;
                // Parsing first as a JSONArray throws on any non-array result before Gson runs,
                // and the exception goes out through onResultNext's throws clause.
                jsonArray = new JSONArray(resultData);
                // An empty array such as "[]" makes the view receive null rather than an empty
                // list, and getPage is not called for that case.
                if (jsonArray.length() == 0) {
                    mView.showView(null, isRefresh);
                } else {
                    Gson gson = new Gson();
                    List<WithdrawDetailBean> list = gson.fromJson(resultData, new TypeToken<List<WithdrawDetailBean>>() {
                    }.getType());
                    mView.showView(list, isRefresh);
                    if (pageInfo != null) {
                        mView.getPage(pageInfo);
                    }
                }

            }

            @Override
            public void onResultError(ApiException e, String msg) {
            }
        });
        // A null map is swapped for an empty one, so within getData the request always gets a
        // non-null parameter map.
        if (map == null) {
            map = new HashMap<>();
        }
        apiManager.get("v1/My/Api/getWithdrawalsList", map);
    }

    @Override
    public void loadMore(Map<String, String> map) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String resultData, String method, int state, String msg, PageInfo pageInfo) throws Exception {
                // Only empty text is filtered here, not an empty array: "[]" still parses to an
                // empty list and reaches showLoadMore.
                if (!TextUtils.isEmpty(resultData)) {
                    Gson gson = new Gson();
                    List<WithdrawDetailBean> list = gson.fromJson(resultData, new TypeToken<List<WithdrawDetailBean>>() {
                    }.getType());
                    mView.showLoadMore(list);
                    if (pageInfo != null) {
                        mView.getPage(pageInfo);
                    }
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        // Unlike getData, the map is passed through as given, with no null replacement.
        apiManager.get("v1/My/Api/getWithdrawalsList", map);
    }

}
