/*
 * Loads the driver's order history in pages and deletes single orders. getList serves a first or
 * refreshed page and loadMore a following one, both from the same endpoint. Page info goes to the
 * view separately through getPageInfo, and only when it is present. deleteOrder reports its
 * outcome only with a toast and does not reload the list. Every method replaces apiManager with a
 * new manager and callback.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.HistotyListBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.HistoryOrderContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HistoryOrderPresenter extends RxPresenter<HistoryOrderContract.View> implements HistoryOrderContract.Prensenter<HistoryOrderContract.View> {

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public HistoryOrderPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getList(Map<String, String> maps, boolean isRefresh) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // The array is parsed only to test for emptiness. "[]" takes the else branch, so
                // the view gets showList(null, isRefresh) and no page info is forwarded.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray.length() > 0) {
                    List<HistotyListBean> listBeans = new Gson().fromJson(result, new TypeToken<List<HistotyListBean>>() {
                    }.getType());
                    // Here the list comes before the flag, the reverse of the argument order in
                    // BalancePresenter's showList.
                    mView.showList(listBeans,isRefresh);
                    if (pageInfo != null) {
                        mView.getPageInfo(pageInfo);
                    }
                } else {
                    mView.showList(null,isRefresh);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/Indent/Api/getIndentList", maps);
    }

    @Override
    public void loadMore(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // An empty following page reaches showLoadMore as an empty list, because Gson
                // parses "[]" into a list of size zero, not null.
                List<HistotyListBean> listBeans = new Gson().fromJson(result,
                        new TypeToken<List<HistotyListBean>>(){}.getType());
                mView.showLoadMore(listBeans);
                if (pageInfo != null) {
                    mView.getPageInfo(pageInfo);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/Indent/Api/getIndentList", maps);
    }

    @Override
    public void deleteOrder(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String url, int code, String msg, PageInfo pageInfo) throws Exception {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/Indent/Api/deleteIndent", maps);
    }
}
