/*
 * Submits an evaluation for an order and tells the view when the server accepts it. Evaluation
 * builds a fresh ApiManager with a StringCallBack and sends the caller's map to the comment
 * endpoint by POST. The other presenters here use get for their requests.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.contract.EvaluationContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.callback.StringCallBack;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;
import com.sinata.rwxchina.retrofitutils.exception.ApiException;

import java.util.Map;

public class EvaluationPresenter extends RxPresenter<EvaluationContract.View>
    implements EvaluationContract.Presenter<EvaluationContract.View>{
    private ApiManager apiManager;
    private BaseActivity baseActivity;

    public EvaluationPresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void Evaluation(Map<String, String> map) {
        apiManager=new ApiManager(baseActivity, new StringCallBack(baseActivity) {
            @Override
            public void onResultNext(String result, String message, int code, String desc, PageInfo pageInfo) throws Exception {
                // The response body is not read; a successful result just triggers
                // mView.success().
                mView.success();
            }

            @Override
            public void onResultError(ApiException e, String message) {

            }
        });
        apiManager.post("v1/Indent/Api/comment",map);
    }
}
