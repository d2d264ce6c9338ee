/*
 * Runs the final payment step of a trip: it shows the order's fare breakdown and time totals and
 * lets the driver either report the fare as already paid or confirm receipt, both through
 * ReceiptPresenter with the order number as the only parameter. A saved paid flag gates
 * confirmation; it is set to true here when the order state is "4207" and read on each confirm
 * tap. When success is called with the updated order, the saved parameters are cleared and
 * OrderFinishActivity opens with that order. The presenter is attached in initParms and detached
 * in onDestroy.
 */
package com.qf.rwxchina.xiaochefudriver.driving.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;
import com.qf.rwxchina.xiaochefudriver.driving.contract.ReceiptContract;
import com.qf.rwxchina.xiaochefudriver.driving.presenter.ReceiptPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.TimerUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开启行程后显示到达目的地后联系用户请求付款
 */
public class ConfirmPaymentActivity extends BaseActivity implements ReceiptContract.View {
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
    private Button mConfirmPayBtn;
    private Button mAlreadyPayBtn;
    private OrderBean orderBean;
    private ReceiptPresenter receiptPresenter;
    /**
     * Request parameters with the single key "orderson"; built once in initParms and reused by
     * both buttons.
     */
    private Map<String, String> param;

    @Override
    public int bindLayout() {
        return R.layout.receipt_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void initParms(Bundle parms) {
        //接收Order订单数据
        orderBean = parms.getParcelable("orderInfo");
        // The presenter gets this screen as its view; onDestroy detaches it.
        receiptPresenter = new ReceiptPresenter(this);
        receiptPresenter.attachView(this);

        param = new HashMap<>();
        param.put("orderson", orderBean.getOrderson());
        // Compares the state against the string "4207"; any other state leaves the saved paid flag
        // as it was rather than setting it to false.
        if(orderBean.getIndent_state().equals("4207")){
            CommonParametersUtils.saveIsPay(this,true);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.title_tv);
        mRightIconTv = findViewById(R.id.rightIcon_tv);
        mMoneyTv = findViewById(R.id.money_tv);
        mStartAddressTv = findViewById(R.id.startAddress_tv);
        mEndAddressTv = findViewById(R.id.endAddress_tv);
        mStartMoneyTv = findViewById(R.id.startMoney_tv);
        mKilometersMoneyTv = findViewById(R.id.kilometersMoney_tv);
        mWaitMoneyTv = findViewById(R.id.waitMoney_tv);
        mStartTimeTv = findViewById(R.id.startTime_tv);
        mDrivingTimeTv = findViewById(R.id.drivingTime_tv);
        mCountTimeTv = findViewById(R.id.countTime_tv);
        mVouchersLl = findViewById(R.id.vouchers_ll);
        mConfirmPayBtn = findViewById(R.id.confirmPay_btn);
        mAlreadyPayBtn = findViewById(R.id.alreadyPay_btn);
        // The points and voucher views are kept in fields declared lower in the class.
        integral_tv = findViewById(R.id.integral_tv);
        vouchers_tv = findViewById(R.id.vouchers_tv);
        //设置标题栏title和图标
        setTitle(mTitleTv, "确认收款");
    }

    @Override
    public void setListener() {
        mAlreadyPayBtn.setOnClickListener(this);
        mConfirmPayBtn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            //已支付
            case R.id.alreadyPay_btn:
                // Already-paid is sent without checking the saved paid flag.
                receiptPresenter.alreadyReceipt(param);
                break;
            //确认收款
            case R.id.confirmPay_btn:
                // Confirmation is only sent once the paid flag is true; otherwise the driver is
                // told to wait for the customer.
                if (CommonParametersUtils.getIsPay(this)){
                    receiptPresenter.confirmReceipt(param);
                }else {
                    ToastUtils.showShort("等待用户付款");
                }
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        showView(orderBean);
    }

    private TextView integral_tv;
    private TextView vouchers_tv;

    private void showView(OrderBean bean) {
        // Each amount is shown as the raw value with "元" appended, with no number formatting.
        mMoneyTv.setText(bean.getTotal_money() + "元");
        mStartAddressTv.setText(bean.getSaddress());
        mEndAddressTv.setText(bean.getOaddress());
        mStartMoneyTv.setText(bean.getIni_money_start() + "元");
        mKilometersMoneyTv.setText(bean.getDistancemoney() + "元");
        mWaitMoneyTv.setText(bean.getWaitmoney() + "元");
        vouchers_tv.setText(bean.getCoupon_money() + "元");
        integral_tv.setText(bean.getIntegral_money() + "元");

        new TimerUtils(mStartTimeTv);
        // The time strings must parse as ints. The total is the sum of both: a wait of 300 and a
        // drive of 1200 pass 1500 to getTime for the total field.
        TimerUtils.getTime(Integer.parseInt(bean.getWaittime_begindriver_all()),mStartTimeTv);
        TimerUtils.getTime(Integer.parseInt(bean.getOverdriver_time_all()),mDrivingTimeTv);
        TimerUtils.getTime(Integer.parseInt(bean.getWaittime_begindriver_all())+Integer.parseInt(bean.getOverdriver_time_all()),mCountTimeTv);
    }

    @Override
    public void success(OrderBean info) {
        // Passes the order returned by the presenter, not the one this screen was opened with, to
        // the finish screen.
        Bundle bundle =new Bundle();
        bundle.putParcelable("orderInfo", info);
        //清除保存的参数
        CommonParametersUtils.clearParams(this);
        startActivity(OrderFinishActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        // receiptPresenter stays null if initParms never ran, so it is checked before detaching.
        if (receiptPresenter != null) {
            receiptPresenter.detachView();
        }
        super.onDestroy();
    }
}
