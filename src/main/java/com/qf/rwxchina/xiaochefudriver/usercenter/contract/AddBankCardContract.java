/*
 * Pairs an add-bank-card presenter, whose commitData takes string-map parameters, with a view
 * whose showView receives a single string result.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface AddBankCardContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void commitData(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showView(String data);
    }
}
