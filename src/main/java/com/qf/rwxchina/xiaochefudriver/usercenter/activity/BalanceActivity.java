/*
 * Shows the driver's balance, today's and this month's income, and today's order list. The balance
 * request is sent in initParms through BalancePresenter. The presenter answers through showView
 * with a BalanceBean, which fills the text views and builds the list adapter when there are
 * orders. showView writes to views found in initView, so its answer must arrive after initView has
 * run. The right-hand header text "筛选" opens IncomeDetailActivity, and the back arrow closes the
 * screen.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.IncomeDetailAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BalanceBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.BalanceContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.BalancePresenter;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity implements BalanceContract.View {


    private ImageView mBack;
    private TextView mTitleTv;
    private TextView mRightIconTv;
    private TextView mIncomeDayTv;
    private TextView mIncomeMonthTv;
    private RecyclerView mTodayIncomeRv;
    private BalancePresenter balancePresenter;
    private TextView mBalanceTv;
    private IncomeDetailAdapter incomeDetailAdapter;

    @Override
    public void initParms(Bundle parms) {
        balancePresenter = new BalancePresenter(this);
        balancePresenter.attachView(this);
        // The request is sent with an empty parameter map.
        HashMap<String,String> map = new HashMap<>();
        balancePresenter.getBalanceData(map);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_balance;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIconTv = (TextView) findViewById(R.id.rightIcon_tv);
        mIncomeDayTv = (TextView) findViewById(R.id.incomeDay_tv);
        mIncomeMonthTv = (TextView) findViewById(R.id.incomeMonth_tv);
        mTodayIncomeRv = (RecyclerView) findViewById(R.id.todayIncome_rv);
        mBalanceTv = (TextView) findViewById(R.id.balance_tv);
        setTitle(mTitleTv, "余额");
        // The right header slot is reused as a text button labelled "筛选", which widgetClick
        // handles.
        mRightIconTv.setText("筛选");
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mRightIconTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightIcon_tv:
                // Opens the income detail screen instead of filtering this list in place.
                startActivity(IncomeDetailActivity.class);
                break;
        }
    }

    @Override
    public void setMapView() {

    }

    /**
     * Left empty: this screen draws today's list only from showView, not from the paged list
     * callbacks.
     */
    @Override
    public void showList(boolean isRefresh, List<BalanceBean.IndentListTodayBean> list) {

    }

    @Override
    public void showView(BalanceBean balanceBean) {
        mBalanceTv.setText(balanceBean.getMoney_driver());
        // Today's and this month's income are joined with "" so that setText gets their string
        // form.
        mIncomeDayTv.setText(balanceBean.getMoney_today()+"");
        mIncomeMonthTv.setText(balanceBean.getMoney_month()+"");
        List<BalanceBean.IndentListTodayBean> indentList_today = balanceBean.getIndentList_today();
        // When there are no orders today, no adapter or layout manager is set, and the list stays
        // blank.
        if (indentList_today.size()>0){
            incomeDetailAdapter = new IncomeDetailAdapter(indentList_today,this);
            // A RecyclerView lays out no items without a layout manager, so one is set here
            // together with the adapter.
            mTodayIncomeRv.setLayoutManager(new LinearLayoutManager(this));
            mTodayIncomeRv.setAdapter(incomeDetailAdapter);
        }
    }

    /**
     * Paging is not used here, so loaded-more items and page info are ignored.
     */
    @Override
    public void showLoadMore(List<BalanceBean.IndentListTodayBean> list) {

    }

    @Override
    public void getPage(PageInfo pageInfo) {

    }
}
