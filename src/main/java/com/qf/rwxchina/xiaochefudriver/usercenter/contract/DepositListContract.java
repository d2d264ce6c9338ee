/*
 * Declares the paged deposit list pair: getData loads with a refresh flag and loadMore requests
 * further pages. The view receives each batch together with its PageInfo, not through a separate
 * page callback.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DepositBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface DepositListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getData(Map<String,String> params,boolean isRefresh);
        void loadMore(Map<String, String> params);
    }
    interface View extends BaseContract.BaseView{
        void showDepositList(boolean isRefresh, List<DepositBean> depositBeans, PageInfo page);
        void showDepositLoadMore(List<DepositBean> depositBeans, PageInfo page);
    }
}
