package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

public interface WithDrawContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Neither presenter call takes parameters.
         */
        void getData();
        void commitData();
    }

    interface View extends BaseContract.BaseView {
        void showView(WithdrawBean balanceBean);
        /**
         * Gets the reply code together with the detail of the submitted withdrawal.
         */
        void withDrawSuccess(String code,WithdrawDetailBean withdrawB);
    }
}
