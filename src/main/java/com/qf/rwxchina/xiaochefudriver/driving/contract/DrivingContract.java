/*
 * Declares the view/presenter pair for a trip in progress: start, pause, continue and finish
 * requests plus a wait-time query, each taking a string parameter map. The view has one callback
 * per request. Starting yields a DrivingPriceBean, finishing and the wait-time query yield an
 * OrderBean, and pause and continue carry no data.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.DrivingPriceBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface DrivingContract  {
    interface View extends BaseContract.BaseView{
        void startSuccess(DrivingPriceBean drivingPriceBean);

        void pauseSuccess();

        void continueSuccess();

        void finishSuccess(OrderBean orderBean);

        void showWaitTime(OrderBean orderBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void startDriving(Map<String,String> map);

        void pauseDriving(Map<String,String> map);

        void continueDriving(Map<String,String> map);

        void finishDriving(Map<String,String> map);

        void getWaitTime(Map<String,String> map);
    }
}
