/*
 * Collects a bank card's owner, number and bank name and submits them through AddBankCardPresenter
 * as account type "1". The views are found inside the inflated layout, and the header controls are
 * looked up within the included addBankCard_title block. A presenter is created and attached only
 * when a complete form is submitted. That is why onDestroy checks for null before detaching it. On
 * success, showView shows a toast, sets result code 101 and closes the screen.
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
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements AddBankCardContract.View {

    private EditText bankCardOwner_et;
    private EditText cardNumber_et;
    private EditText bank_et;
    private Button sure;
    private ImageView back;
    private TextView title;
    private TextView rightIcon;
    /**
     * Stays null until the first complete submit. Each complete submit creates and attaches a new
     * presenter in its place.
     */
    private AddBankCardPresenter addBankCardPresenter;
    private Map<String, String> map;

    @Override
    public void initParms(Bundle parms) {
        map = new HashMap<>();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_addbankcard;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        bankCardOwner_et = (EditText) view.findViewById(R.id.bankCardOwner_et);
        cardNumber_et = (EditText) view.findViewById(R.id.cardNumber_et);
        bank_et = (EditText) view.findViewById(R.id.bank_et);
        sure = (Button) view.findViewById(R.id.addBankCard_sure_btn);
        // The title, back arrow and right icon are searched only inside the header block, so ids
        // that repeat elsewhere in the layout cannot be matched by mistake.
        View view1 = view.findViewById(R.id.addBankCard_title);
        title = (TextView) view1.findViewById(R.id.title_tv);
        back = (ImageView) view1.findViewById(R.id.back);
        rightIcon = (TextView) view1.findViewById(R.id.rightIcon_tv);

    }

    @Override
    public void setListener() {
        sure.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.addBankCard_sure_btn:
                commit();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    //提交信息
    public void commit() {
        String mBankCardOwner = bankCardOwner_et.getText().toString().trim();
        String mCardNumber = cardNumber_et.getText().toString().trim();
        String mBank = bank_et.getText().toString().trim();
        map.put("card_uname", mBankCardOwner);
        map.put("card_number", mCardNumber);
        map.put("card_bank", mBank);
        // Account type "1" marks a bank card, while the Alipay screen sends "2" through the same
        // presenter.
        map.put("account_type", "1");
        // Every field must hold text after trimming. For example, an owner and a number with an
        // empty bank name gives the toast and sends no request.
        if (!TextUtils.isEmpty(mBankCardOwner) && !TextUtils.isEmpty(mCardNumber) && !TextUtils.isEmpty(mBank)) {
            addBankCardPresenter = new AddBankCardPresenter(this);
            addBankCardPresenter.attachView(this);
            addBankCardPresenter.commitData(map);
        } else {
            ToastUtils.showShort("请输入完整信息");
        }

    }

    @Override
    public void doBusiness(final Context mContext) {
        // This needs the header views found in initView, so doBusiness has to run after initView.
        setTitle();
    }

    public void setTitle() {
        title.setText("添加银行卡");
        // GONE hides the right-hand header item and also takes back its space.
        rightIcon.setVisibility(View.GONE);
    }


    @Override
    public void showView(String s) {
        ToastUtils.showShort("添加成功");
        // Result code 101 marks a bank-card success, while the Alipay screen returns 100.
        setResult(101);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Needed because the presenter only exists if a complete form was submitted at least once.
        if (addBankCardPresenter!=null){
            addBankCardPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void setMapView() {

    }


}
