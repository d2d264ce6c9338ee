/*
 * Declares the waiting pair: startWaiting and getWaitTime take parameter maps. The view has a
 * success callback with no data plus showWaitTime, which receives an OrderBean.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface StartWaitingContarct {
    interface View extends BaseContract.BaseView{
        void success();

        void showWaitTime(OrderBean orderBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void startWaiting(Map<String,String> map);

        void getWaitTime(Map<String,String> map);
    }
}
