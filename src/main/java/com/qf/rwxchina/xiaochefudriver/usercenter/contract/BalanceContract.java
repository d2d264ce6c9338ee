/*
 * Declares the balance screen's presenter and view. The presenter loads a balance summary, plus a
 * paged detail list from string-map parameters with a refresh flag and a loadMore for later pages.
 * The view receives the summary, the first or refreshed list, appended batches and the page info
 * through separate callbacks.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BalanceBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface BalanceContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getBalanceData(Map<String,String> params);
        void getBalanceDetail(boolean isRefresh, Map<String,String> params);
        void loadMore(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showList(boolean isRefresh, List<BalanceBean.IndentListTodayBean> list);
        void getPage(PageInfo page);
        void showView(BalanceBean balanceBean);
        void showLoadMore(List<BalanceBean.IndentListTodayBean> list);
    }
}
