/*
 * Groups a presenter contract that binds to and releases a view with an empty marker interface for
 * views.
 */
package com.qf.rwxchina.xiaochefudriver.utils.rxUtils;

public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {

    }
}
