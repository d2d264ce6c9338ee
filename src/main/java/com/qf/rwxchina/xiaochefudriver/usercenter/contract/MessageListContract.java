/*
 * Declares the paged message list pair: getList takes a refresh flag with string-map parameters
 * and loadMore fetches later pages. Each view callback receives its MessageBean batch together
 * with the PageInfo for that page.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface MessageListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getList(boolean isRefresh, Map<String, String> params);

        void loadMore(Map<String, String> params);
    }

    interface View extends BaseContract.BaseView {
        void showList(boolean isRefresh, List<MessageBean> list, PageInfo page);
        void showLoadMore(List<MessageBean> list, PageInfo page);
    }
}
