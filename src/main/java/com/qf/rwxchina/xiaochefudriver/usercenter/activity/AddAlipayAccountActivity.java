/*
 * Collects an Alipay account and submits it through AddBankCardPresenter as account type "2",
 * reusing the bank-card contract. The text passed in the launch bundle under "ali" becomes the
 * verb of the screen: it prefixes the header, the confirm button and the success toast. initParms
 * must run before initView because initView reads title. The presenter reports success through
 * showView, which sets result code 100 and closes the screen.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.AddBankCardContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.AddBankCardPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加支付宝账户
 */

public class AddAlipayAccountActivity extends BaseActivity implements AddBankCardContract.View {


    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private EditText mBankCardOwnerEt;
    private EditText mCardNumberEt;
    private EditText mBankEt;
    private Button mAddBankCardSureBtn;
    private AddBankCardPresenter addBankCardPresenter;
    /**
     * One map is reused for every submit, and each commit overwrites the same four keys, so no
     * values from an earlier attempt survive.
     */
    private Map<String, String> map;
    private String title;

    @Override
    public void initParms(Bundle bundle) {
        addBankCardPresenter = new AddBankCardPresenter(this);
        addBankCardPresenter.attachView(this);
        map = new HashMap<>();
        // The same string is used in the header, the button label and the success toast.
        title = bundle.getString("ali");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_addalipayaccount;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mBankCardOwnerEt = (EditText) findViewById(R.id.bankCardOwner_et);
        mCardNumberEt = (EditText) findViewById(R.id.cardNumber_et);
        mBankEt = (EditText) findViewById(R.id.bank_et);
        mAddBankCardSureBtn = (Button) findViewById(R.id.addBankCard_sure_btn);
        // For example, a title of "添加" gives the header "添加支付宝" and the button "确认添加".
        mTitleTv.setText(title + "支付宝");
        mAddBankCardSureBtn.setText("确认" + title);
    }

    @Override
    public void setListener() {
        mAddBankCardSureBtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //提交信息
    public void commit() {
        String mBankCardOwner = mBankCardOwnerEt.getText().toString().trim();
        String mCardNumber = mCardNumberEt.getText().toString().trim();
        String mBank = mBankEt.getText().toString().trim();
        // The map is filled before validation, but it is only sent when the check below passes.
        map.put("card_uname", mBankCardOwner);
        map.put("card_number", mCardNumber);
        // The bank value is fixed to "支付宝" rather than taken from mBankEt. That field's text is
        // only used in the emptiness check.
        map.put("card_bank", "支付宝");
        map.put("account_type", "2");
        // All three inputs must be non-empty after trimming. A field holding only spaces counts as
        // empty and shows the "incomplete" toast.
        if (!TextUtils.isEmpty(mBankCardOwner) && !TextUtils.isEmpty(mCardNumber) && !TextUtils.isEmpty(mBank)) {
            addBankCardPresenter.commitData(map);
        } else {
            ToastUtils.showShort("请输入完整信息");
        }
    }

    @Override
    public void widgetClick(View v) {
        // Clicks reach this method because setListener registers the activity on both the confirm
        // button and the back arrow.
        switch (v.getId()) {
            case R.id.addBankCard_sure_btn:
                commit();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void showView(String s) {
        ToastUtils.showShort(title+"成功");
        // Result code 100 lets the launching screen tell an Alipay success apart from other
        // results.
        setResult(100);
        finish();
    }
}
