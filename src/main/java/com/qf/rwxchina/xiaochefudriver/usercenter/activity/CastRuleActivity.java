/*
 * Shows the details of one pricing rule that the caller passes as a Parcelable CastBean under the
 * key "rule". CastRuleLsitActivity does this from its row click. initParms reads the bean,
 * initView finds the text views, and doBusiness writes each value with its unit. doBusiness
 * therefore depends on both earlier steps having run.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.CastBean;

/**
 * 收费标准详情
 */

public class CastRuleActivity extends BaseActivity {


    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    /**
     * Set only from the launch bundle, and read once in doBusiness.
     */
    private CastBean castBean;
    private TextView mQibujia;
    private TextView mQibugongli;
    private TextView mCcQibugonglishu;
    private TextView mCcQibugonglifeiyong;
    private TextView mDengdaishijian;
    private TextView mCcDengdaishijian;
    private TextView mCcDengdaishijianfeiyong;
    private TextView mSijikoulv;


    @Override
    public void initParms(Bundle parms) {
        // The key "rule" must match the one CastRuleLsitActivity uses when it opens this screen.
        castBean = parms.getParcelable("rule");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.castdetail_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mQibujia = (TextView) findViewById(R.id.qibujia);
        mQibugongli = (TextView) findViewById(R.id.qibugongli);
        mCcQibugonglishu = (TextView) findViewById(R.id.cc_qibugonglishu);
        mCcQibugonglifeiyong = (TextView) findViewById(R.id.cc_qibugonglifeiyong);
        mDengdaishijian = (TextView) findViewById(R.id.dengdaishijian);
        mCcDengdaishijian = (TextView) findViewById(R.id.cc_dengdaishijian);
        mCcDengdaishijianfeiyong = (TextView) findViewById(R.id.cc_dengdaishijianfeiyong);
        mSijikoulv = (TextView) findViewById(R.id.sijikoulv);
        setTitle(mTitleTv, "收费标准");
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Each number gets a unit suffix: 元 for money, 公里 for distance and 分钟 for waiting time.
        // For example, a value of 30 here shows as "30元".
        mQibujia.setText(castBean.getIni_money_start()+"元");
        mQibugongli.setText(castBean.getIni_distance_start()+"公里");
        mCcQibugonglishu.setText(castBean.getIni_distance_exceed()+"公里");
        mCcQibugonglifeiyong.setText(castBean.getIni_distance_exceedmoney()+"元");
        mDengdaishijian.setText(castBean.getIni_waittime_start()+"分钟");
        mCcDengdaishijian.setText(castBean.getIni_waittime_exceed()+"分钟");
        mCcDengdaishijianfeiyong.setText(castBean.getIni_waittime_exceedmoney()+"元");
        // This value is set as it is, with no unit and no "" join, unlike the fields above.
        mSijikoulv.setText(castBean.getDriver_rule_money());
    }

    @Override
    public void widgetClick(View v) {
        // Only the back arrow is registered in setListener, so it is the only id checked here.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void setMapView() {

    }
}
