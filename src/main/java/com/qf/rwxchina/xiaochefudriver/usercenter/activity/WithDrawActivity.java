/*
 * Shows the amount to withdraw, lists the driver's accounts as a single-choice list and submits
 * the chosen one. Two presenters share this view. BankCardPresenter loads accounts into
 * showView(List), from doBusiness and again after an add screen reports success. WithDrawPresenter
 * sends the submit and calls withDrawSuccess. accounts and the list rows are built from the same
 * list in the same order, so a checked row position indexes straight into accounts.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BankCardBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.BankCardContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.WithDrawContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.BankCardPresenter;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.WithDrawPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现: the amount from WithdrawHomeActivity, the choice of account (or adding one), and the submit.
 */
public class WithDrawActivity extends BaseActivity implements WithDrawContract.View, BankCardContract.View {

    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private TextView mWithdrawMoneyTv;
    private ListView mAccountLv;
    private TextView mAddBankCardTv;
    private TextView mAddAlipayTv;
    private Button mCommitBtn;
    /**
     * The amount as text. It is shown with 元 appended and sent to the server unchanged as the
     * money parameter.
     */
    private String money;
    /**
     * Null until the first answer arrives. The commit path reads it only once a row is checked,
     * which requires the list to have been filled.
     */
    private List<BankCardBean> accounts;
    private WithDrawPresenter withDrawPresenter;
    private BankCardPresenter bankCardPresenter;

    @Override
    public int bindLayout() {
        return R.layout.withdraw_submit_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Expects the extras to hold withDrawMoney. With no extras, parms is null and this line
        // throws.
        money = parms.getString("withDrawMoney");
        withDrawPresenter = new WithDrawPresenter(this);
        // Both presenters are attached here in initParms, which runs before doBusiness sends the
        // first request.
        withDrawPresenter.attachView(this);
        bankCardPresenter = new BankCardPresenter(this);
        bankCardPresenter.attachView(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mWithdrawMoneyTv = (TextView) findViewById(R.id.withdraw_money_tv);
        mAccountLv = (ListView) findViewById(R.id.account_lv);
        mAddBankCardTv = (TextView) findViewById(R.id.add_bankcard_tv);
        mAddAlipayTv = (TextView) findViewById(R.id.add_alipay_tv);
        mCommitBtn = (Button) findViewById(R.id.withdraw_commit_btn);
        setTitle(mTitleTv, "提现");
        mRightIconTv.setVisibility(View.GONE);
        mWithdrawMoneyTv.setText(money + "元");
        // Single choice lets getCheckedItemPosition report the one chosen row, or INVALID_POSITION
        // when none is checked.
        mAccountLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mAddBankCardTv.setOnClickListener(this);
        mAddAlipayTv.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        bankCardPresenter.getData();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_bankcard_tv:
                // The request codes 101 and 100 are not checked on return. onActivityResult looks
                // only at the result code.
                startActivityForResult(new Intent(this, AddBankCardActivity.class), 101);
                break;
            case R.id.add_alipay_tv:
                startActivityForResult(new Intent(this, AddAlipayAccountActivity.class).putExtra("ali", "添加"), 100);
                break;
            case R.id.withdraw_commit_btn:
                // Example: with rows for a bank card and an Alipay account and the second one
                // checked, position 1 picks accounts.get(1), and its id is sent as bankcardid.
                int position = mAccountLv.getCheckedItemPosition();
                if (position == ListView.INVALID_POSITION) {
                    ToastUtils.showShort("请选择提现账户");
                    break;
                }
                Map<String, String> map = new HashMap<>();
                map.put("money", money);
                map.put("bankcardid", accounts.get(position).getId());
                withDrawPresenter.commitData(map);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screens answer 101 (bank card) and 100 (Alipay) once an account was added.
        if (resultCode == 100 || resultCode == 101) {
            // Reloading replaces the adapter, which clears the checked row, so the driver has to
            // choose again after adding an account.
            bankCardPresenter.getData();
        }
    }

    @Override
    public void showView(List<BankCardBean> bankCardBeans) {
        accounts = bankCardBeans;
        List<String> names = new ArrayList<>();
        for (BankCardBean bean : bankCardBeans) {
            names.add(bean.getCard_bank() + " " + bean.getCard_number());
        }
        // Each row shows the bank then the number, with the platform's single-choice radio mark.
        mAccountLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void showView(WithdrawBean withdrawBean) {

    }

    @Override
    public void withDrawSuccess(String code, WithdrawDetailBean withdrawDetailBean) {
        // Opens the detail screen without extras and closes this one, so going back does not
        // return to the submitted form.
        ToastUtils.showShort("提现申请已提交");
        startActivity(WithDrawDetailActivity.class);
        finish();
    }
}
