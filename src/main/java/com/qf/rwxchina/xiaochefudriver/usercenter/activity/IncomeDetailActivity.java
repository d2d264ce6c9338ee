/*
 * Shows the driver's balance-income records and withdrawal records in one RecyclerView, switching
 * between them with two tabs and filtering both by a month picked in a date picker. The balance
 * presenter answers through showList, getPage and showLoadMore, and the deposit presenter answers
 * through showDepositList and showDepositLoadMore; each answer installs or extends that list's
 * adapter. The isIncome flag decides which presenter is called by refresh, load-more and the month
 * filter. The param map and the single pageInfo are shared by both lists. Presenters are attached
 * in initParms and detached in onDestroy.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.DepositAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.adapter.IncomeDetailAdapter;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BalanceBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DepositBean;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.BalanceContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.contract.DepositListContract;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.BalancePresenter;
import com.qf.rwxchina.xiaochefudriver.usercenter.presenter.DepositDetailPresenter;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity.PageInfo;
import com.qf.rwxchina.xiaochefudriver.utils.toastUtils.ToastUtils;
import com.qf.rwxchina.xiaochefudriver.utils.view.PickerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入明细（余额收入明细）
 */
public class IncomeDetailActivity extends BaseActivity implements BalanceContract.View ,DepositListContract.View {

    private ImageView mBack;
    private TextView mFilterTv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mOrderIncomeRv;
    IncomeDetailAdapter incomeDetailAdapter;
    BalancePresenter balancePresenter;
    DepositDetailPresenter depositPresenter;
    /**
     * Current request filter: empty means no date range, and a month pick replaces it with
     * sdate/odate; the same map is passed for both lists, for refreshes and as the base of
     * load-more requests.
     */
    private Map<String, String> param;
    /**
     * One paging state shared by both lists, holding whatever the last balance getPage call or
     * withdrawal show callback delivered.
     */
    PageInfo pageInfo;
    private TextView mIncomeTv;
    private TextView mDepositTv;
    private boolean isIncome;//当前为收入列表,否则为 提现列表
    /**
     * Like incomeDetailAdapter, this is created by the first result for its list and then reused,
     * with its data replaced on later full loads.
     */
    private DepositAdapter depositAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_filter;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        //获取当日收入/自定义月收入
        param = new HashMap<>();
        // Attaching each presenter routes its results to the View callbacks below.
        balancePresenter = new BalancePresenter(this);
        balancePresenter.attachView(this);
        // Income is the default tab, so only the balance list loads at start, with the empty
        // filter; the withdrawal list is first requested when the user switches tabs.
        balancePresenter.getBalanceDetail(false,param);
        //提现明细
        depositPresenter = new DepositDetailPresenter(this);
        depositPresenter.attachView(this);
        isIncome = true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mBack = (ImageView) findViewById(R.id.back);
        mFilterTv = (TextView) findViewById(R.id.filter_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.orderIncome_srl);
        mOrderIncomeRv = (RecyclerView) findViewById(R.id.orderIncome_rv);
        mIncomeTv = (TextView) findViewById(R.id.income_tv);//收入列表
        mDepositTv = (TextView) findViewById(R.id.deposit_tv);//提现列表
    }

    @Override
    public void setMapView() {

    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Missing page info, or an isMore value other than 1, means there is no further
                // page, so only the load-more spinner is stopped.
                if(pageInfo==null ||pageInfo.getIsMore()!=1  ){
                    refreshlayout.finishLoadmore();
                }else {
                    // The chosen month stays in the request; the shown list asks for its own next page.
                    Map<String, String> parmas=new HashMap<>(param);
                    // Example: if the last response reported page 2, this request carries page
                    // "3".
                    parmas.put("page",(pageInfo.getPage()+1)+"");
                    if(isIncome){
                        balancePresenter.loadMore(parmas);
                    }else {
                        depositPresenter.loadMore(parmas);
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passing true makes the shown list end the refresh animation when the data arrives.
                if(isIncome){
                    balancePresenter.getBalanceDetail(true,param);
                }else {
                    depositPresenter.getData(param,true);
                }
            }
        });
        mBack.setOnClickListener(this);
        mDepositTv.setOnClickListener(this);
        mIncomeTv.setOnClickListener(this);
        mFilterTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.income_tv:
            case R.id.deposit_tv:
                //切换List (only from the other list's tab)
                if((v.getId()==R.id.income_tv)!=isIncome) changeList();
                break;
            case R.id.filter_tv:
                //日期选择器
                PickerViewUtils.initTimePicker(IncomeDetailActivity.this, new boolean[]{true, true, false, false, false, false}, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen month replaces the field, so later refreshes, pages and list
                        // switches keep it.
                        param = new HashMap<>();
                        // The range is the picker's formatted month with day "01" for the start
                        // and the month's last day for the end appended.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // The start date is the formatted month followed by day "01".
                        param.put("sdate",PickerViewUtils.getSimpleTime(date)+"01");
                        // getActualMaximum gives the real length of the chosen month: 28 for
                        // February in a non-leap year, 30 for April, 31 for a 31-day month.
                        param.put("odate",PickerViewUtils.getSimpleTime(date)+calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        if(isIncome){
                            balancePresenter.getBalanceDetail(false,param);
                        }else {
                            depositPresenter.getData(param,false);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Flips isIncome before requesting, so the refresh and load-more listeners already target the
     * new list. It reloads with the current param, so a picked month carries over. The newly
     * selected tab gets the yellow background and black text (0xff000000), and the other tab gets
     * the filtertitlestyle drawable and white text (0xffffffff).
     */
    private void changeList(){
        if(isIncome){
            //切换为提现List
            isIncome = false;
            depositPresenter.getData(param,false);
            //切换shape
            mIncomeTv.setBackgroundResource(R.drawable.filtertitlestyle);
            mIncomeTv.setTextColor(0xffffffff);
            mDepositTv.setTextColor(0xff000000);
            mDepositTv.setBackgroundResource(R.color.colorYellow1);
        }else {
            //切换回收入List
            isIncome = true;
            balancePresenter.getBalanceDetail(false,param);
            //切换shape
            mDepositTv.setBackgroundResource(R.drawable.filtertitlestyle);
            mDepositTv.setTextColor(0xffffffff);
            mIncomeTv.setTextColor(0xff000000);
            mIncomeTv.setBackgroundResource(R.color.colorYellow1);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        mOrderIncomeRv.setLayoutManager(new LinearLayoutManager(IncomeDetailActivity.this));
    }

    //余额
    @Override
    public void showView(BalanceBean balanceBeen) {

    }

    @Override
    public void showList(boolean clean,List<BalanceBean.IndentListTodayBean> listToday) {
        // Three cases: the first non-null list creates the adapter, later lists replace the data
        // of the existing adapter, and a null list installs an empty adapter and shows a short
        // toast. setAdapter is called each time because the withdrawal list may be occupying the
        // RecyclerView.
        mOrderIncomeRv.removeAllViews();
        if(listToday != null && incomeDetailAdapter == null){
            incomeDetailAdapter = new IncomeDetailAdapter(listToday,this);
            mOrderIncomeRv.setAdapter(incomeDetailAdapter);
        }else if(listToday != null && incomeDetailAdapter != null){
            incomeDetailAdapter.setListTodayBeen(listToday);
            mOrderIncomeRv.setAdapter(incomeDetailAdapter);
        }else{
            incomeDetailAdapter = new IncomeDetailAdapter(new ArrayList<>(),this);
            mOrderIncomeRv.setAdapter(incomeDetailAdapter);
            ToastUtils.showShort("暂无数据");
        }
        // clean is true only for pull-to-refresh loads; finishRefresh(0) ends the refresh
        // animation with no delay.
        if(clean)refreshLayout.finishRefresh(0);
    }

    @Override
    public void getPage(PageInfo pageInfo) {
        // The balance presenter delivers paging separately from the list, and it is stored in the
        // shared field that onLoadmore reads.
        this.pageInfo = pageInfo;
    }

    @Override
    public void showLoadMore(List<BalanceBean.IndentListTodayBean> listToday) {
        // Expects showList to have installed an adapter. The new page is appended to the adapter's
        // current list and the whole list is redrawn.
        List<BalanceBean.IndentListTodayBean> listTodayBeen = incomeDetailAdapter.getListTodayBeen();
        listTodayBeen.addAll(listToday);
        incomeDetailAdapter.setListTodayBeen(listTodayBeen);
        incomeDetailAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }


    //我的提现
    @Override
    public void showDepositList(boolean clean, List<DepositBean> data, PageInfo pageInfo) {
        mOrderIncomeRv.removeAllViews();
        // The withdrawal presenter delivers paging with the list, so the shared pageInfo is
        // updated here before the adapter is set.
        this.pageInfo = pageInfo;
        if(data != null && depositAdapter == null){
            depositAdapter = new DepositAdapter(this,data);
            mOrderIncomeRv.setAdapter(depositAdapter);
        }else if(data != null && depositAdapter != null){
            depositAdapter.setList(data);
            mOrderIncomeRv.setAdapter(depositAdapter);
        }else {
            depositAdapter = new DepositAdapter(this, new ArrayList<DepositBean>());
            mOrderIncomeRv.setAdapter(depositAdapter);
            ToastUtils.showShort("暂无数据");
        }
        // As in showList, the refresh animation ends only when this load came from a
        // pull-to-refresh.
        if(clean)refreshLayout.finishRefresh(0);
    }

    //提现列表正在加载更多
    @Override
    public void showDepositLoadMore(List<DepositBean> data, PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        // Appends the next withdrawal page to the existing adapter's list; this relies on
        // showDepositList having created depositAdapter.
        List<DepositBean> dataList = depositAdapter.getList();
        dataList.addAll(data);
        depositAdapter.setList(dataList);
        depositAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached before the activity is torn down, so late results are not
        // delivered to a destroyed view.
        if(depositPresenter!=null)depositPresenter.detachView();
        if(balancePresenter!=null)balancePresenter.detachView();
        super.onDestroy();
    }
}
