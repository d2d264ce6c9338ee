/*
 * Declares the paged withdrawal record list pair: getData loads with a refresh flag and loadMore
 * fetches later pages. The view receives the first or refreshed list, appended batches and the
 * PageInfo through three separate callbacks.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface WithdrawDetailContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getData(Map<String,String> params,boolean isRefresh);
        void loadMore(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showView(List<WithdrawDetailBean> withdrawDetailBeans,boolean isRefresh);
        void getPage(PageInfo page);
        void showLoadMore(List<WithdrawDetailBean> withdrawDetailBeans);
    }
}
