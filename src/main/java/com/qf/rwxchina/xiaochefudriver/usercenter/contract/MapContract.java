/*
 * Declares the map pair: the presenter's getDriver takes string-map parameters, and the view's
 * showMap receives a list of DriverBean entries to show.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DriverBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface MapContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getDriver(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showMap(List<DriverBean> list);
    }
}
