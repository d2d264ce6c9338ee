/*
 * Sends the bank-card form fields to the server as a POST and passes the id returned for the new
 * card to the view. Each commitData call builds a fresh ApiManager with its own callback and
 * stores it in apiManager, replacing the manager from any earlier call.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.presenter;

import android.text.TextUtils;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.AddBankCardContract;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

import org.json.JSONObject;

public class AddBankCardPresenter extends RxPresenter<AddBankCardContract.View> implements AddBankCardContract.Presenter<AddBankCardContract.View> {

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    /**
     * The activity is handed both to the ApiManager and to the StringCallBack that each request
     * builds.
     */
    public AddBankCardPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void commitData(Map<String, String> maps) {
        apiManager = new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String msg, int code, String logid, PageInfo pageInfo) throws Exception {
                // An empty or null result skips parsing, and the view is not called. For a result
                // such as {"id":"57"} the view gets "57". A result with no id key gives "" from
                // optString.
                if (!TextUtils.isEmpty(result)) {
                    LogUtils.e(result);
                    JSONObject jsonObject = new JSONObject(result);
                    String id = jsonObject.optString("id");
                    mView.showView(id);
                }
            }

            @Override
            public void onResultError(ApiException e, String msg) {

            }
        });
        apiManager.post("v1/My/Api/addBankCard", maps);
    }
}
