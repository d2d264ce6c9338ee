/*
 * Loads the message list page by page. getMessageList serves a first or refreshed page and
 * loadMore a following one, both from the same endpoint. Both hand page info to the view alongside
 * the rows, as received and without a null check. The class takes its view type from
 * MessageListContract but its presenter interface from MessageContract in the driving package, so
 * that contract decides which methods it must implement. Each call replaces apiManager with a new
 * manager and callback.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.MessageContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.MessageListContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MessageListPresenter extends RxPresenter<MessageListContract.View> implements MessageContract.Presenter<MessageListContract.View> {

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public MessageListPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void getMessageList(Map<String, String> maps, boolean isRefresh) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // "[]" has length 0, so the view gets showList(isRefresh, null, pageInfo). An
                // empty first page still carries its page info to the view.
                JSONArray array = new JSONArray(result);
                if (array.length() > 0) {
                    List<MessageBean> messageBeans = new Gson().fromJson(result,
                            new TypeToken<List<MessageBean>>() {
                            }.getType());
                    mView.showList(isRefresh, messageBeans, pageInfo);
                } else {
                    mView.showList(isRefresh, null, pageInfo);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/Msg/Api/getMsgList", maps);
    }

    @Override
    public void loadMore(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack() {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // Load-more skips the empty check.
                List<MessageBean> messageBeans = new Gson().fromJson(result,
                        new TypeToken<List<MessageBean>>() {
                        }.getType());
                // For "[]" Gson yields an empty list rather than null. The view must handle an
                // empty list here, while getMessageList sends null.
                mView.showLoadMore(messageBeans, pageInfo);
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.get("v1/Msg/Api/getMsgList", maps);
    }
}
