/*
 * Fetches the message list page by page. getMessageList loads a first or refreshed page and
 * loadMore loads the next one, both from getMsgList with the caller's map. Each parses the JSON
 * array with Gson into a List of MessageBean using a TypeToken. Each also forwards a non-null
 * PageInfo to the view through getPage. The isRefresh flag given to getMessageList is handed back
 * unchanged together with the list.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.MessageContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 消息主页
 */

public class MessagePresenter extends RxPresenter<MessageContract.View>
implements MessageContract.Presenter<MessageContract.View>{

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public MessagePresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    //请求消息数据
    @Override
    public void getMessageList(Map<String, String> map, final boolean isRefresh) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The result is parsed here only to check how many elements it has; a response
                // that is not a JSON array throws, and onResultNext is declared to let that
                // propagate.
                JSONArray array = new JSONArray(result);
                // Stays null when the array is empty. For a result of "[]", the view receives
                // showMessageList(null, isRefresh) and getPage is never called.
                List<MessageBean> messageBeans = null;
                if(array.length()>0) {
                    // A TypeToken captures the generic List<MessageBean> type, which a plain class
                    // literal cannot express for Gson.
                    Type type = new TypeToken<List<MessageBean>>() {
                    }.getType();
                    messageBeans = new Gson().fromJson(result, type);
                    if(pageInfo!=null) {
                        mView.getPage(pageInfo);
                    }
                }
                mView.showMessageList(messageBeans,isRefresh);
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Msg/Api/getMsgList",map);
    }

    @Override
    public void loadMore(Map<String, String> map) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                Type type = new TypeToken<List<MessageBean>>() {}.getType();
                List<MessageBean> list=new Gson().fromJson(result,type);
                // There is no emptiness check here, so "[]" yields an empty list rather than null.
                // The list is shown before the page info is passed on.
                mView.showLoadMore(list);
                if(pageInfo!=null) {
                    mView.getPage(pageInfo);
                }
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.get("v1/Msg/Api/getMsgList",map);
    }
}
