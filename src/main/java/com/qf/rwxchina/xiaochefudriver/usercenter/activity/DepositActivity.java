/*
 * Top-up screen: the driver picks a preset amount tile or types a custom amount in a popup, ticks
 * the Alipay box, and presses the deposit button. Every choice goes into the shared param map.
 * "money" is filled either by a preset tile or by the popup's confirm button, and checkParam adds
 * "paytype" just before the map is handed to DepositPresenter. The presenter answers through
 * success, which reads the returned JSON and passes the signature to PayUtils for the matching
 * payment channel. The isother flag decides whether a tile click writes "money" itself or leaves
 * that to the popup.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.DepositContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.DepositPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.EditTextUtils;
import com.qf.rwxchina.xiaochefudriver.utils.payUtils.PayUtils;
import com.qf.rwxchina.xiaochefudriver.utils.sharedutils.SharedUserUtils;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositActivity extends BaseActivity implements DepositContract.View {

    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private RelativeLayout mBalanceRl;
    private TextView mWithdrawBalanceTv;
    private TextView mTv20;
    private TextView mTv50;
    private TextView mTv100;
    private TextView mTv200;
    private TextView mTv500;
    private TextView mOtherTv;
    private CheckBox mPaymentMethodAlipayChoose;
    private Button mDepositBtn;

    private PopupWindow popupWindow;
    private View background;
    private View fview;
    private EditText mPopEt;
    private Button mSureBtn;


    private List<TextView> list;
    /**
     * True while the custom-amount tile is the current choice; getDepositMoney then skips writing
     * "money".
     */
    private boolean isother;
    /**
     * Holds the trimmed popup text and is refreshed after every edit; it stays null until the
     * popup is typed into, and it is copied into "money" only on confirm.
     */
    private String otherMoney;
    /**
     * Request body for the deposit call. It is reused across clicks, so a later choice overwrites
     * the earlier value under the same key.
     */
    private Map<String,String> param;

    private DepositPresenter depositPresenter;
    @Override
    public int bindLayout() {
        return R.layout.deposit_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        list = new ArrayList<>();
        param = new HashMap<>();
        // The presenter gets this view both in its constructor and through attachView; success is
        // its callback.
        depositPresenter = new DepositPresenter(this);
        depositPresenter.attachView(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView)findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mBalanceRl = (RelativeLayout) findViewById(R.id.balance_rl);
        mWithdrawBalanceTv = (TextView) findViewById(R.id.withdraw_balance_tv);
        mTv20 = (TextView) findViewById(R.id.tv_20);
        mTv50 = (TextView) findViewById(R.id.tv_50);
        mTv100 = (TextView) findViewById(R.id.tv_100);
        mTv200 = (TextView) findViewById(R.id.tv_200);
        mTv500 = (TextView) findViewById(R.id.tv_500);
        mOtherTv = (TextView) findViewById(R.id.other_tv);
        mPaymentMethodAlipayChoose = (CheckBox) findViewById(R.id.payment_method_Alipay_choose);
        mDepositBtn = (Button) findViewById(R.id.deposit_btn);
        // Popup anchor, the same balance row as mBalanceRl.
        fview = findViewById(R.id.balance_rl);
        // Dimming overlay, shown while the popup is open and hidden again by the popup's dismiss
        // listener.
        background = findViewById(R.id.deposit_background);

        View pop = LayoutInflater.from(this).inflate(R.layout.pop_deposit,null);
        mPopEt = (EditText) pop.findViewById(R.id.pop_et);
        mSureBtn = (Button) pop.findViewById(R.id.sure_btn);


        // Fixed popup of 582 by 360 pixels; the final true makes it focusable, so the EditText
        // inside it can take keyboard input.
        popupWindow = new PopupWindow(pop,582,360,true);
        setTitle(mTitleTv,"充值");
    }

    @Override
    public void setMapView() {}

    @Override
    public void setListener() {
        // Every dismissal, whether from the confirm button or an outside touch, comes through
        // here, so the overlay is hidden whenever the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                background.setVisibility(View.GONE);
            }
        });
        mBack.setOnClickListener(this);
        mTv20.setOnClickListener(this);
        mTv50.setOnClickListener(this);
        mTv100.setOnClickListener(this);
        mTv200.setOnClickListener(this);
        mTv500.setOnClickListener(this);
        mOtherTv.setOnClickListener(this);
        mDepositBtn.setOnClickListener(this);

        mPaymentMethodAlipayChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPaymentMethodAlipayChoose.setChecked(true);
                } else {
                    mPaymentMethodAlipayChoose.setChecked(false);
                }
            }
        });

        mPopEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is passed to EditTextUtils.decimalLimit with a limit of 2, applied to
                // mPopEt.
                EditTextUtils.decimalLimit(s,2,mPopEt);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored text is not rounded; only the tile label is rounded, on confirm.
                otherMoney = s.toString().trim();
            }
        });
        mSureBtn.setOnClickListener(this);
    }

    /**
     * A missing amount is reported before a missing payment method. An absent, null or empty
     * "money" entry counts as missing. "paytype" is set only when both checks pass.
     */
    private boolean checkParam(){

        // Example: Alipay ticked and money "50" goes to the else branch, which adds paytype and
        // returns true. Money "" or null shows the amount toast whether or not the box is ticked.
        if(!mPaymentMethodAlipayChoose.isChecked()
                || TextUtils.isEmpty(param.get("money")) ){
            if(TextUtils.isEmpty(param.get("money"))){
                ToastUtils.showShort("请选择或输入充值金额");
                return  false;
            }else{
                ToastUtils.showShort("请选择支付方式");
                return  false;
            }
        }else{
            // 12 is the same code that success sends to payAli.
            param.put("paytype","12");//支付宝
        }
        return true;
    }
    @Override
    public void widgetClick(View v) {


        switch (v.getId()){

            case R.id.back:
                finish();
                break;
            case R.id.tv_20:
                isother=false;
                // The first argument is highlighted and written to "money", and the five others
                // are dimmed, so exactly one tile looks selected.
                getDepositMoney(mTv20,mTv100,mTv50,mTv200,mTv500,mOtherTv);
                break;
            case R.id.tv_50:
                isother=false;
                getDepositMoney(mTv50,mTv20,mTv100,mTv200,mTv500,mOtherTv);
                break;
            case R.id.tv_100:
                isother=false;
                getDepositMoney(mTv100,mTv20,mTv50,mTv200,mTv500,mOtherTv);
                break;
            case R.id.tv_200:
                isother=false;
                getDepositMoney(mTv200,mTv20,mTv100,mTv50,mTv500,mOtherTv);
                break;
            case R.id.tv_500:
                isother=false;
                getDepositMoney(mTv500,mTv50,mTv20,mTv100,mTv200,mOtherTv);
                break;
            case R.id.other_tv:
                // This is set before getDepositMoney so the tile is highlighted without its label
                // being written into "money"; the previous preset amount stays in param until the
                // confirm button runs.
                isother=true;
                getDepositMoney(mOtherTv,mTv50,mTv20,mTv100,mTv200,mTv500);
                showPop();
                break;
            case R.id.deposit_btn:
                // The request is sent only when the check passes; on failure checkParam has
                // already shown a toast.
                if(checkParam()){
                    depositPresenter.deposit(param);
                }
                break;
            case R.id.sure_btn:
                // Example: otherMoney "12.345" gives a label of round2(12.345, 2) plus "元". An
                // empty or null value restores the placeholder label.
                if(!TextUtils.isEmpty(otherMoney)){
                    mOtherTv.setText(EditTextUtils.round2(Double.parseDouble(otherMoney),2)+"元");
                }else{
                    mOtherTv.setText("其他金额");
                }
                // Written even when empty or null, which makes checkParam report a missing amount.
                param.put("money",otherMoney);
                popupWindow.dismiss();
                break;

        }
    }

    private void getDepositMoney(TextView tvSelected,TextView...tvUnSelected){
        if(!isother){
            // The amount is the label text before the first "元", e.g. "100元" gives "100". A label
            // without "元" makes indexOf return -1, and substring then throws.
            param.put("money",tvSelected.getText().toString().substring(0,tvSelected.getText().toString().indexOf("元")));
        }
        selected(tvSelected);
        for(int i=0;i<tvUnSelected.length;i++){
            unSelected(tvUnSelected[i]);
        }
    }

    private void selected(TextView tv){
        tv.setBackgroundResource(R.drawable.depositselect_bg);
        tv.setTextColor(Color.BLACK);
    }
    private void unSelected(TextView tv){
        tv.setBackgroundResource(R.drawable.orderrefundstyle);
        tv.setTextColor(Color.GRAY);
    }

    private void showPop(){
        background.setVisibility(View.VISIBLE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(fview,84,40);

    }
    @Override
    public void doBusiness(Context mContext) {
        // The balance shown is the value stored by SharedUserUtils, not a fresh request.
        mWithdrawBalanceTv.setText(SharedUserUtils.getBalance(mContext));
    }

    @Override
    public void success(String sign) {
        PayUtils payUtils = new PayUtils(this);
        try {
            JSONObject jsonObject = new JSONObject(sign);
            // paytype 12 passes only the sign string to payAli, and 13 passes the whole JSON
            // object to payWeixin. Any other value does nothing, and malformed JSON is only
            // logged.
            switch (jsonObject.getInt("paytype")){
                case 12:
                    payUtils.payAli(jsonObject.getString("sign"));
                    break;
                case 13:
                    payUtils.payWeixin(jsonObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
