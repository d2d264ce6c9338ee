/*
 * Loads one withdrawal by the id in the extras and shows its amount, date, status text and
 * receiving account. initParms builds the request map and the presenter, doBusiness sends the
 * request, and the presenter's answer arrives in showView.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawStatusBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.WithdrawStatusContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.WithdrawStatusPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现详情: one withdrawal, by the "id" from the withdrawal list.
 */
public class WithdrawStatusActivity extends BaseActivity implements WithdrawStatusContract.View {

    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private TextView mMoneyTv;
    private TextView mDateTv;
    private TextView mStatusTv;
    private TextView mAccountTv;
    private WithdrawStatusPresenter presenter;
    /**
     * Built once in initParms and holding only the id. It is passed unchanged as the request
     * parameters.
     */
    private Map<String, String> param;

    @Override
    public int bindLayout() {
        return R.layout.withdrawstatus_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        param = new HashMap<>();
        // With no extras, parms is null and this line throws. A missing id extra puts a null value
        // in the map.
        param.put("id", parms.getString("id"));
        presenter = new WithdrawStatusPresenter(this);
        presenter.attachView(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mMoneyTv = (TextView) findViewById(R.id.status_money_tv);
        mDateTv = (TextView) findViewById(R.id.status_date_tv);
        mStatusTv = (TextView) findViewById(R.id.status_tv);
        mAccountTv = (TextView) findViewById(R.id.status_account_tv);
        setTitle(mTitleTv, "提现详情");
        mRightIconTv.setVisibility(View.GONE);
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        presenter.getData(param);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void showView(WithdrawStatusBean bean) {
        // The amount is shown as received with 元 appended, so 100.00 shows as 100.00元.
        mMoneyTv.setText(bean.getMoney() + "元");
        mDateTv.setText(bean.getCreatedate());
        // The same status codes as the withdrawal list.
        switch (bean.getStatus()) {
            case "1":
                mStatusTv.setText("待处理");
                break;
            case "2":
                mStatusTv.setText("提现驳回");
                break;
            case "3":
                mStatusTv.setText("提现成功");
                break;
        }
        mAccountTv.setText(bean.getCard_bank() + " " + bean.getCard_number());
    }
}
