/*
 * Declares the on/off-duty pair used by DrivingFragment. Unlike the other contracts, its three
 * presenter calls take no parameters. The view gets start and stop confirmations and a StatusBean
 * through showStatus.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.StatusBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

public interface StartWorkContract {
    interface View extends BaseContract.BaseView{
        void startWorkSuccess();

        void stopWorkSuccess();

        void showStatus(StatusBean statusBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void startWork();

        void stopWork();

        void checkStatus();
    }
}
