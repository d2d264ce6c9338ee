/*
 * Declares the cast-rule pair: the presenter's getCastRule takes string-map parameters, and the
 * view's showList receives the resulting CastBean list to display.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.CastBean;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface CastRuleContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getCastRule(Map<String,String> map);
    }

    interface View extends BaseContract.BaseView {
        void showList(List<CastBean> list);
    }
}
