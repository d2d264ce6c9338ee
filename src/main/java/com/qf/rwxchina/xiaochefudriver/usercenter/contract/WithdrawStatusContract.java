/*
 * Declares the withdrawal status pair: getData takes string-map parameters, and the view's
 * showView receives one WithdrawStatusBean with the result.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawStatusBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface WithdrawStatusContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getData(Map<String,String> params);
    }

    interface View extends BaseContract.BaseView {
        void showView(WithdrawStatusBean withdrawStatusBean);
    }
}
