/*
 * Shows a completed order's fare breakdown, addresses and times, and sends the user's star rating
 * and text comment for it. initParms takes the OrderBean from the bundle under "orderInfo", puts
 * its order number in the request map and attaches an EvaluationPresenter to this view. showView
 * then fills the screen from that bean. A click on the commit button adds the comment and score to
 * the same map and passes it to the presenter, whose success callback shows a toast and closes the
 * screen. onDestroy detaches the presenter.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.EvaluationContract;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.EvaluationPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.TimerUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单已完成界面
 */

public class OrderFinishActivity extends BaseActivity implements EvaluationContract.View {
    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private TextView mMoneyTv;
    private TextView mStartAddressTv;
    private TextView mEndAddressTv;
    private TextView mStartMoneyTv;
    private TextView mKilometersMoneyTv;
    private TextView mWaitMoneyTv;
    private TextView mStartTimeTv;
    private TextView mDrivingTimeTv;
    private TextView mCountTimeTv;
    private LinearLayout mVouchersLl;
    private RatingBar mEvaluationRb;
    private EditText mEvaluationEt;
    private Button mCommitBtn;
    private EvaluationPresenter evaluationPresenter;
    private OrderBean orderBean;
    /**
     * Request body for the evaluation. "orderson" is set once in initParms, while "content" and
     * "score" are replaced on every submit, so a second submit sends the latest text and rating
     * for the same order.
     */
    private Map<String, String> param;
    private TextView mVouchersTv;
    private LinearLayout mIntegralLl;
    private TextView mIntegralTv;
    private TextView mPayTv;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ordercomplete_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        // The bundle must hold an OrderBean under "orderInfo", since getOrderson below and every
        // setText in showView read this field.
        orderBean = (OrderBean) parms.getParcelable("orderInfo");
        param = new HashMap<>();
        evaluationPresenter = new EvaluationPresenter(this);
        evaluationPresenter.attachView(this);
        param.put("orderson", orderBean.getOrderson());
    }

    @Override
    public void initView(View mView, Bundle mSavedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mMoneyTv = (TextView) findViewById(R.id.money_tv);
        mStartAddressTv = (TextView) findViewById(R.id.startAddress_tv);
        mEndAddressTv = (TextView) findViewById(R.id.endAddress_tv);
        mStartMoneyTv = (TextView) findViewById(R.id.startMoney_tv);
        mKilometersMoneyTv = (TextView) findViewById(R.id.kilometersMoney_tv);
        mWaitMoneyTv = (TextView) findViewById(R.id.waitMoney_tv);
        mStartTimeTv = (TextView) findViewById(R.id.startTime_tv);
        mDrivingTimeTv = (TextView) findViewById(R.id.drivingTime_tv);
        mCountTimeTv = (TextView) findViewById(R.id.countTime_tv);
        mVouchersLl = (LinearLayout) findViewById(R.id.vouchers_ll);
        mEvaluationRb = (RatingBar) findViewById(R.id.evaluation_rb);
        mEvaluationEt = (EditText) findViewById(R.id.evaluation_et);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        mVouchersTv = (TextView) findViewById(R.id.vouchers_tv);
        mIntegralLl = (LinearLayout) findViewById(R.id.integral_ll);
        mIntegralTv = (TextView) findViewById(R.id.integral_tv);
        mPayTv = (TextView) findViewById(R.id.pay_tv);

        mPayTv.setVisibility(View.VISIBLE);
        setTitle(mTitleTv, "完成");
    }

    @Override
    public void setListener() {
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                evaluation();
                break;
        }
    }

    private void evaluation() {
        param.put("content", mEvaluationEt.getText().toString());
        // getRating returns a float, so the concatenation gives strings such as "4.5", or "4.0"
        // for four full stars.
        param.put("score", "" + mEvaluationRb.getRating());
        // The whole map, including the order number from initParms, goes to the presenter, and its
        // answer comes back through success().
        evaluationPresenter.Evaluation(param);
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void doBusiness(Context mContext) {
        showView();
    }

    private void showView() {
        // Amounts are shown as the bean returns them with the yuan suffix appended, and no
        // rounding or formatting is done here.
        mMoneyTv.setText(orderBean.getTotal_money() + "元");
        mStartAddressTv.setText(orderBean.getSaddress());
        mEndAddressTv.setText(orderBean.getOaddress());
        mStartMoneyTv.setText(orderBean.getIni_money_start() + "元");
        mKilometersMoneyTv.setText(orderBean.getDistancemoney() + "元");
        mWaitMoneyTv.setText(orderBean.getWaitmoney() + "元");
        // The new instance is not stored, and only the static getTime calls below are used
        // afterwards.
        new TimerUtils(mStartTimeTv);
        // Both duration getters must return numeric strings, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        TimerUtils.getTime(Integer.parseInt(orderBean.getWaittime_begindriver_all()), mStartTimeTv);
        TimerUtils.getTime(Integer.parseInt(orderBean.getOverdriver_time_all()), mDrivingTimeTv);
        // The total passed for the count view is the plain sum of the two parsed values, so 300
        // and 1200 give 1500.
        TimerUtils.getTime(Integer.parseInt(orderBean.getWaittime_begindriver_all())
                +Integer.parseInt(orderBean.getOverdriver_time_all()), mCountTimeTv);


        // Both rows are made visible without any check, so the voucher and points amounts show
        // even when they are zero.
        mVouchersLl.setVisibility(View.VISIBLE);
        mIntegralLl.setVisibility(View.VISIBLE);
        mIntegralTv.setText(orderBean.getIntegral_money()+"元");
        mVouchersTv.setText(orderBean.getCoupon_money()+"元");
    }


    @Override
    public void success() {
        ToastUtils.showShort("评价成功");
        // The screen closes as soon as the presenter reports success.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached from this view before the activity is torn down, and the null
        // check covers a screen where initParms never created it.
        if (evaluationPresenter != null) {
            evaluationPresenter.detachView();
        }
        super.onDestroy();
    }
}
