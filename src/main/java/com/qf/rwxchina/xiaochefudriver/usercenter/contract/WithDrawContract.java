/*
 * Declares the withdrawal pair. getData needs no parameters and loads a WithdrawBean summary for
 * showView. commitData submits a withdrawal whose outcome reaches withDrawSuccess as a code plus a
 * WithdrawDetailBean.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface WithDrawContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * commitData takes the amount "money" and the account "bankcardid".
         */
        void getData();
        void commitData(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showView(WithdrawBean balanceBean);
        void withDrawSuccess(String code,WithdrawDetailBean withdrawB);
    }
}
