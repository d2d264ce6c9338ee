/*
 * Declares the paged message-list pair. getMessageList carries an isRefresh flag that matches the
 * flag on the view's showMessageList, and loadMore pairs with showLoadMore. getPage hands the view
 * the PageInfo that DrivingFragment later checks to decide whether another page exists.
 */
package com.qf.rwxchina.xiaochefudriver.driving.contract;

import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.BaseContract;

import java.util.List;
import java.util.Map;

public interface MessageContract {
    interface View extends BaseContract.BaseView{
        void showMessageList(List<MessageBean> list,boolean isRefresh);

        void getPage(PageInfo pageInfo);

        void showLoadMore(List<MessageBean> list);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getMessageList(Map<String,String> map,boolean isRefresh);

        void loadMore(Map<String,String> map);
    }
}
