/*
 * Binds deposit records to a RecyclerView, one item_deposit row per DepositBean showing amount,
 * date, a payment-type icon and a label. onCreateViewHolder inflates the row, and the ViewHolder
 * looks up its four views once. onBindViewHolder then fills those views for each position from the
 * shared list. The list is held by reference and can be swapped with setList, while getItemCount
 * reads its size each time, so it must stay non-null.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.DepositBean;

import java.util.List;

public class DepositAdapter extends RecyclerView.Adapter<DepositAdapter.ViewHolder>{
    private BaseActivity baseActivity;
    private List<DepositBean> list;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the row is not attached here; RecyclerView attaches it
        // after the holder is returned.
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_deposit, null);
        return new ViewHolder(view);
    }

    public DepositAdapter(BaseActivity baseActivity, List<DepositBean> list) {
        this.baseActivity = baseActivity;
        this.list = list;
    }

    public List<DepositBean> getList() {
        return list;
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger the refresh after swapping lists.
     */
    public void setList(List<DepositBean> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The amount is shown with the yuan suffix appended, e.g. a total of 50 becomes "50元".
        holder.mDepositMoneyTv.setText(list.get(position).getTotal_money()+"元");
        holder.mDepositTimeTv.setText(list.get(position).getCreatedate());
        // Paytype "12" shows the Alipay icon, "13" the WeChat icon and any other code none, so a
        // reused row keeps no earlier icon. Every row takes its label from getIndent_name.
        switch (list.get(position).getPaytype()){
            case "12":
                holder.mIconIv.setBackgroundResource(R.mipmap.ic_alipay);
                holder.mDepositTypeTv.setText(list.get(position).getIndent_name());
                break;
            case "13":
                holder.mIconIv.setBackgroundResource(R.mipmap.ic_wechat);
                holder.mDepositTypeTv.setText(list.get(position).getIndent_name());
                break;
            default:
                holder.mIconIv.setBackgroundResource(0);
                holder.mDepositTypeTv.setText(list.get(position).getIndent_name());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIconIv;
        private TextView mDepositTypeTv;
        private TextView mDepositTimeTv;
        private TextView mDepositMoneyTv;

        public ViewHolder(View view) {
            super(view);
            mIconIv = (ImageView) view.findViewById(R.id.icon_iv);
            mDepositTypeTv = (TextView) view.findViewById(R.id.depositType_tv);
            mDepositTimeTv = (TextView) view.findViewById(R.id.depositTime_tv);
            mDepositMoneyTv = (TextView) view.findViewById(R.id.depositMoney_tv);
        }
    }
}
