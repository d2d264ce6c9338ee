/*
 * Declares the pair for loading and accepting an order. The view has showOrderInfo for an
 * OrderBean and showAccept for a boolean. DrivingFragment calls only getOrder and leaves
 * showAccept empty.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface GetOrderContract {
    interface View extends BaseContract.BaseView{
        void showOrderInfo(OrderBean orderBean);

        void showAccept(boolean accepted);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getOrder(Map<String,String> map);

        void acceptOrder(Map<String,String> map);
    }
}
