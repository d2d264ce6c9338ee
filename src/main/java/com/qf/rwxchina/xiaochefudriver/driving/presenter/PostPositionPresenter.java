/*
 * Presenter typed on PostPositionContract.View through RxPresenter; postPosition receives the
 * position parameters as a string map.
 */
package com.qf.rwxchina.xiaochefudriver.driving.presenter;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.contract.PostPositionContract;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.ApiManager;
import com.qf.rwxchina.xiaochefudriver.utils.rxUtils.RxPresenter;

import java.util.Map;

public class PostPositionPresenter extends RxPresenter<PostPositionContract.View>
implements PostPositionContract.Presenter<PostPositionContract.View>{

    private ApiManager apiManager;
    private BaseActivity baseActivity;

    @Override
    public void postPosition(Map<String,String> map) {
    }
}
