/*
 * Declares the evaluation pair: the presenter's Evaluation call takes a string parameter map, and
 * the view has a success callback with no data.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface EvaluationContract {
    interface View extends BaseContract.BaseView{
        void success();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void Evaluation(Map<String,String> map);
    }
}
