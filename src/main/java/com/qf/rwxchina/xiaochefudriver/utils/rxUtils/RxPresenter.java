/*
 * Keeps the attached view in mView, which is null before attachView and after detachView, so
 * subclasses must check it before use.
 */
package com.qf.rwxchina.xiaochefudriver.utils.rxUtils;

/**
 * Holds the view a presenter reports to, from attachView until detachView.
 */
public class RxPresenter<T> implements BaseContract.BasePresenter<T> {
    protected T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
