/*
 * Declares the bank card list pair: the presenter's getData takes no parameters, and the view's
 * showView receives the loaded cards as a list.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BankCardBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;

public interface BankCardContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getData();
    }

    interface View extends BaseContract.BaseView {
        void showView(List<BankCardBean> bankCardBeans);
    }
}
