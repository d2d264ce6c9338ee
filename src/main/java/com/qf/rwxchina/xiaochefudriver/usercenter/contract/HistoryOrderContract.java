/*
 * Declares the history order pair that HistoryFragment implements. The presenter lists, pages and
 * deletes orders from string-map parameters. The view gets the first or refreshed list, appended
 * pages and the PageInfo through separate callbacks.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.HistotyListBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface HistoryOrderContract {
    interface Prensenter<T> extends BaseContract.BasePresenter<T> {
        void getList(Map<String, String> params, boolean isRefresh);

        void loadMore(Map<String, String> params);

        void deleteOrder(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showList(List<HistotyListBean> list, boolean isRefresh);

        void showLoadMore(List<HistotyListBean> list);

        void getPageInfo(PageInfo pageInfo);
    }
}
