/*
 * An activity subclass whose every hook does nothing. bindLayout returns 0 and bindView returns
 * null, and it sets no listeners, views or data.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;

public class ChargeRulesActivity extends BaseActivity {

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setMapView() {

    }
}
