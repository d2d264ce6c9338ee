/*
 * Shows the user's withdrawable balance and an amount field, acting as the view side of a
 * withdrawal presenter. initParms creates and attaches the presenter and requests its data right
 * away. showView then writes the returned use_money value into the balance text. A text watcher
 * passes each edit of the amount to EditTextUtils.decimalLimit with a limit of 2. The withdraw
 * button does not call the presenter. Instead it hands the trimmed amount to WithDrawActivity in a
 * Bundle under the key withDrawMoney, and the right-hand title text opens WithDrawDetailActivity.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.WithDrawContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.WithDrawPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.EditTextUtils;

public class WithdrawHomeActivity extends BaseActivity implements WithDrawContract.View {

    private WithDrawPresenter withDrawPresenter;
    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private TextView mWithdrawBalanceTv;
    private EditText mWithdrawMoneyEt;
    private Button mWithdrawBtn;

    @Override
    public int bindLayout() {
        return R.layout.withdraw_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // The presenter is set up here rather than in doBusiness, so the balance request starts
        // during parameter setup.
        withDrawPresenter = new WithDrawPresenter(this);
        withDrawPresenter.attachView(this);
        withDrawPresenter.getData();

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These views are looked up on the activity itself rather than on the passed view.
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mWithdrawBalanceTv = (TextView) findViewById(R.id.withdraw_balance_tv);
        mWithdrawMoneyEt = (EditText) findViewById(R.id.withdrawMoney_et);
        mWithdrawBtn = (Button) findViewById(R.id.withdraw_btn);
        setTitle(mTitleTv, "\u63d0\u73b0");
        // The right-hand title text becomes the link to the withdrawal detail screen, which
        // widgetClick handles.
        mRightIconTv.setText("\u63d0\u73b0\u660e\u7ec6");
    }

    @Override
    public void setListener() {
        mWithdrawBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRightIconTv.setOnClickListener(this);
        mWithdrawMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applied on every change, so the amount is limited while the user types. The
                // value 2 is the decimal limit given to the helper.
                EditTextUtils.decimalLimit(s, 2, mWithdrawMoneyEt);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void withDrawSuccess(String code, WithdrawDetailBean withdrawDetailBean) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.rightIcon_tv:
                startActivity(WithDrawDetailActivity.class);
                break;
            case R.id.withdraw_btn:
                // The trimmed text is passed on as it is, so an empty field sends an empty string
                // under withDrawMoney.
                String withDrawMoney = mWithdrawMoneyEt.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("withDrawMoney",withDrawMoney);
                startActivity(WithDrawActivity.class,bundle);
                break;
        }
    }

    @Override
    public void showView(WithdrawBean withdrawBean) {
        // Concatenating with an empty string turns use_money into text whatever its type. Passing
        // a bare int to setText would instead be read as a string resource id.
        mWithdrawBalanceTv.setText(""+withdrawBean.getUse_money());
    }

    @Override
    public void setMapView() {

    }

}
