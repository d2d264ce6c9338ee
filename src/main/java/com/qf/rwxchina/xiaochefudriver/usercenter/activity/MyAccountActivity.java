/*
 * A menu screen: its back arrow closes it, and the three account rows open the balance, deposit
 * and balance-withdrawal screens. It loads no data of its own.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;

public class MyAccountActivity extends BaseActivity {
    private ImageView mBack;//返回
    private TextView mTitleTv;//标题
    private TextView mRightIconTv;
    private RelativeLayout mBalanceRl;//账户余额
    private RelativeLayout mWithdrawRl;//余额提现
    private RelativeLayout mDepositRl;//保证金

    @Override
    public int bindLayout() {
        return R.layout.myaccount_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mBalanceRl = (RelativeLayout) findViewById(R.id.balance_rl);
        mDepositRl = (RelativeLayout)findViewById(R.id.deposit_rl);
        mWithdrawRl = (RelativeLayout) findViewById(R.id.withdraw_rl);

        setTitle(mTitleTv, "我的账户");
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mBalanceRl.setOnClickListener(this);
        // The activity is the click listener for all four views; its widgetClick routes each view
        // id to its screen.
        mWithdrawRl.setOnClickListener(this);
        mDepositRl.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.balance_rl:
                //账户余额点击
                startActivity(BalanceActivity.class);
                break;
            case R.id.deposit_rl:
                //保证金点击
                startActivity(DepositActivity.class);
                break;
            case R.id.withdraw_rl:
                //余额提现点击
                startActivity(WithdrawHomeActivity.class);
                break;

        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
