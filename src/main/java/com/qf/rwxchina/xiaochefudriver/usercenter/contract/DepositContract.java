/*
 * Declares the deposit pair: deposit takes string-map parameters, and the view's success callback
 * receives a string code.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface DepositContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void deposit(Map<String,String> map);
    }

    interface View extends BaseContract.BaseView{
        void success(String code);

    }
}
