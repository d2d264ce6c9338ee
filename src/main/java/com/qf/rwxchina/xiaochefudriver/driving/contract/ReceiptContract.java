/*
 * Declares the receipt pair: confirmReceipt and alreadyReceipt each take a string parameter map,
 * and the view has a single success callback that receives an OrderBean.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface ReceiptContract {
    interface View extends BaseContract.BaseView{
        void success(OrderBean orderBean);
    }

    interface  Presenter<T> extends BaseContract.BasePresenter<T>{
        void confirmReceipt(Map<String,String> map);

        void alreadyReceipt(Map<String,String> map);
    }
}
