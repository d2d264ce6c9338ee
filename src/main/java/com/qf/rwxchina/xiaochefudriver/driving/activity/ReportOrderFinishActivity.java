/*
 * Shows the summary of a finished report order after asking the presenter to finish it. initParms
 * reads the OrderBean under "orderInfo", puts its order number in param, attaches a
 * CreateReportOrderPresenter and calls finishOrder right away. The presenter's success callback
 * fills the addresses and driving time from the OrderBean it returns, not from the one in the
 * bundle. The back and finish buttons both just close the screen, and onDestroy detaches the
 * presenter.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.CreateReportOrderContract;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.CreateReportOrderPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.TimerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 报单完成界面
 */

public class ReportOrderFinishActivity extends BaseActivity implements CreateReportOrderContract.View {
    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private TextView mStartAddressTv;
    private TextView mEndAddressTv;
    private TextView mTimeTv;
    private Button mFinishBtn;
    private OrderBean orderBean;
    private CreateReportOrderPresenter createReportOrderPresenter;
    private Map<String, String> param;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.reportorderfinish_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        // The bundle must hold an OrderBean under "orderInfo", since its order number is read on
        // the next lines.
        orderBean = (OrderBean) parms.getParcelable("orderInfo");
        param = new HashMap<>();
        param.put("orderson", orderBean.getOrderson());
        createReportOrderPresenter = new CreateReportOrderPresenter(this);
        createReportOrderPresenter.attachView(this);
        // The request starts here, before any text is set. Addresses and time appear only when
        // success is called, and nothing is filled on fail.
        createReportOrderPresenter.finishOrder(param);
    }

    @Override
    public void initView(View mView, Bundle mSavedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mStartAddressTv = (TextView) findViewById(R.id.startAddress_tv);
        mEndAddressTv = (TextView) findViewById(R.id.endAddress_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mFinishBtn = (Button) findViewById(R.id.finish_btn);
        setTitle(mTitleTv, "完成");
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.finish_btn:
                finish();
                break;
        }
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void success(OrderBean orderBean) {
        mStartAddressTv.setText(orderBean.getSaddress());
        mEndAddressTv.setText(orderBean.getOaddress());
        new TimerUtils(mTimeTv);
        // getOverdriver_time_all must return a numeric string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        TimerUtils.getTime(Integer.parseInt(orderBean.getOverdriver_time_all()), mTimeTv);
    }

    @Override
    public void fail() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen where initParms never created the presenter, and
        // detaching comes before super.onDestroy.
        if (createReportOrderPresenter != null) {
            createReportOrderPresenter.detachView();
        }
        super.onDestroy();
    }
}
