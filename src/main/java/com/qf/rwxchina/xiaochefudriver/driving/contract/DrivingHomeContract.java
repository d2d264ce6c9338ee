/*
 * Declares the home-screen pair that DrivingFragment implements. The presenter asks for order
 * totals and checks for an unfinished order, each with a parameter map. The view has
 * showOrderCount for an OrderDataBean and showUnDoneOrder for an UndoneOrderBean.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderDataBean;
import com.qf.rwxchina.xiaochefudriver.driving.bean.UndoneOrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface DrivingHomeContract {

    interface View extends BaseContract.BaseView{

        void showOrderCount(OrderDataBean orderDataBean);

        void showUnDoneOrder(UndoneOrderBean undoneOrderBean);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getOrderCount(Map<String,String> map);

        void checkUndoneOrder(Map<String,String> map);
    }
}
