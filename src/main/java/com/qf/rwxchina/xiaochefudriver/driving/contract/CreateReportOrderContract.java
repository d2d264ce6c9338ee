/*
 * Declares the view/presenter pair for creating and finishing a reported order. Both presenter
 * calls take a string parameter map, and the view has an OrderBean success callback and a fail
 * callback with no data.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface CreateReportOrderContract {

    interface View extends BaseContract.BaseView{
        void  success(OrderBean orderBean);
        void  fail();
    }

    interface  Presener<T> extends BaseContract.BasePresenter<T>{
        void createOrder(Map<String,String> map);

        void finishOrder(Map<String,String> map);
    }
}
