/*
 * Loads the driver's balance summary and the paged list of order records behind it. getBalanceData
 * maps the whole response to one BalanceBean. getBalanceDetail and loadMore call the same list
 * endpoint and differ only in the caller's parameters and in which view method receives the rows.
 * Each call replaces apiManager with a new manager and callback. Page info from the response
 * reaches the view only when it is present.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BalanceBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.BalanceContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BalancePresenter extends RxPresenter<BalanceContract.View> implements BalanceContract.Presenter<BalanceContract.View> {

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public BalancePresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getBalanceData(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // The whole result string is read as a single BalanceBean object, unlike the two
                // list methods below, which read a JSON array.
                BalanceBean balanceBean = new Gson().fromJson(result, BalanceBean.class);
                mView.showView(balanceBean);
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/My/Api/myMoneyIndex", maps);
    }

    @Override
    public void getBalanceDetail(boolean isRefresh, Map<String, String> maps) {
        // The callback captures isRefresh and passes it back with the rows, so the view receives
        // the same flag it was called with.
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // The array is parsed here only to test its length, and Gson parses the same
                // string again. A page such as "[]" therefore never reaches Gson.
                JSONArray jsonArray = new JSONArray(result);
                // An empty page reaches the view as null, which shows the empty list.
                if (jsonArray.length() > 0) {
                    List<BalanceBean.IndentListTodayBean> listTodayBeans = new Gson().fromJson(result, new
                            TypeToken<List<BalanceBean.IndentListTodayBean>>() {
                            }.getType());
                    mView.showList(isRefresh,listTodayBeans);
                    // When the page is empty, its page info is not forwarded at all.
                    if (pageInfo != null) {
                        mView.getPage(pageInfo);
                    }
                } else {
                    mView.showList(isRefresh, null);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/My/Api/getMyIndentList", maps);
    }

    @Override
    public void loadMore(Map<String, String> maps) {
        // Unlike the two callbacks above, this one is built without the activity. Rows go to
        // showLoadMore with no refresh flag. An empty array arrives as an empty list, because Gson
        // turns "[]" into a list of size zero rather than null.
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                List<BalanceBean.IndentListTodayBean> listTodayBeans = new Gson().fromJson(result,
                        new TypeToken<List<BalanceBean.IndentListTodayBean>>(){}.getType());
                mView.showLoadMore(listTodayBeans);
                if (pageInfo != null) {
                    mView.getPage(pageInfo);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/My/Api/getMyIndentList", maps);
    }


}
