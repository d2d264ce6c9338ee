/*
 * Declares the position-upload pair: postPosition takes a string parameter map, and the view has
 * only a postSuccess callback with no data.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.Map;

public interface PostPositionContract {
    interface View extends BaseContract.BaseView{
        void postSuccess();
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void postPosition(Map<String,String> map);
    }
}
