/*
 * Lists today's order income in a RecyclerView, one incomedetail_item row per
 * BalanceBean.IndentListTodayBean showing three amounts. onCreateViewHolder inflates the row, and
 * the ViewHolder resolves its three TextViews once. onBindViewHolder copies the total_money,
 * platformoney and shopfanlimoney values from the bean at that position. The list is held by
 * reference; setListTodayBeen swaps it without notifying the RecyclerView, so callers refresh it
 * themselves, and getItemCount needs it non-null.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.BalanceBean;

import java.util.List;

public class IncomeDetailAdapter extends RecyclerView.Adapter<IncomeDetailAdapter.ViewHolder>{

    private BaseActivity baseActivity;
    private List<BalanceBean.IndentListTodayBean> listTodayBeen;

    public List<BalanceBean.IndentListTodayBean> getListTodayBeen() {
        return listTodayBeen;
    }

    public void setListTodayBeen(List<BalanceBean.IndentListTodayBean> listTodayBeen) {
        this.listTodayBeen = listTodayBeen;
    }

    public IncomeDetailAdapter(List<BalanceBean.IndentListTodayBean> listTodayBeen, BaseActivity baseActivity) {
        this.listTodayBeen = listTodayBeen;
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.incomedetail_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Values are set exactly as the getters return them, with no unit or formatting added,
        // unlike the deposit and withdrawal rows.
        holder.mIncomeTv.setText(listTodayBeen.get(position).getTotal_money());
        holder.mCommissionTv.setText(listTodayBeen.get(position).getPlatformoney());
        holder.mDeductMoneyTv.setText(listTodayBeen.get(position).getShopfanlimoney());
    }

    @Override
    public int getItemCount() {
        return listTodayBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mIncomeTv;
        TextView mCommissionTv;
        TextView mDeductMoneyTv;

        public ViewHolder(View view) {
            super(view);
            mIncomeTv = (TextView) view.findViewById(R.id.income_tv);
            mCommissionTv = (TextView) view.findViewById(R.id.commission_tv);
            mDeductMoneyTv = (TextView) view.findViewById(R.id.deductMoney_tv);
        }
    }
}
