/*
 * Shows withdrawal records in a ListView, one item_withdrawdetail row per WithdrawDetailBean with
 * amount, date and a status label, and opens WithdrawStatusActivity for the tapped record. Rows
 * are inflated once and recycled through a ViewHolder kept in the view's tag. On each bind the
 * status code is mapped to a label, the amount and date are set, and a click listener is attached
 * that passes the record's id under the key "id". The list can be swapped with setListBeen, which
 * does not notify the ListView.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.activity.WithdrawStatusActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.WithdrawDetailBean;

import java.util.List;

public class WithDrawDetailAdapter extends BaseAdapter{

    private List<WithdrawDetailBean> listBeen;
    private BaseActivity baseActivity;

    public List<WithdrawDetailBean> getListBeen() {
        return listBeen;
    }

    public void setListBeen(List<WithdrawDetailBean> listBeen) {
        this.listBeen = listBeen;
    }

    public WithDrawDetailAdapter(List<WithdrawDetailBean> listBeen, BaseActivity baseActivity) {
        this.listBeen = listBeen;
        this.baseActivity = baseActivity;
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(baseActivity).inflate(R.layout.item_withdrawdetail, null);
            holder.mWithdrawMoneyTv = (TextView) convertView.findViewById(R.id.withdrawMoney_tv);
            holder.mWithdrawDateTv = (TextView) convertView.findViewById(R.id.withdraw_date_tv);
            holder.mStatusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.mItemWithdrawDetailRl = (RelativeLayout) convertView.findViewById(R.id.item_withdrawDetail_rl);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Status codes map to labels: "1" pending, "2" withdrawal rejected, "3" withdrawal
        // succeeded; any other code sets no label here.
        switch (listBeen.get(position).getStatus()){
            case "1":
                setStatus(holder, "待处理");
                break;
            case "2":
                setStatus(holder, "提现驳回");
                break;
            case "3":
                setStatus(holder, "提现成功");
                break;
        }
        // The amount gets the yuan suffix, e.g. 100 shows as "100元".
        holder.mWithdrawMoneyTv.setText(listBeen.get(position).getMoney()+"元");
        holder.mWithdrawDateTv.setText(listBeen.get(position).getCreatedate());

        // Reattached on every getView, so the listener always reads the id at the position bound
        // now, not the one the recycled view showed before.
        holder.mItemWithdrawDetailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",listBeen.get(position).getId());
                baseActivity.startActivity(WithdrawStatusActivity.class, bundle);
            }
        });

        return convertView;
    }

    /**
     * Single point that writes the status label.
     */
    void setStatus(ViewHolder holder, String status){
        holder.mStatusTv.setText(status);
    }

    class ViewHolder{
        TextView mWithdrawMoneyTv;
        TextView mWithdrawDateTv;
        TextView mStatusTv;
        RelativeLayout mItemWithdrawDetailRl;
    }
}
