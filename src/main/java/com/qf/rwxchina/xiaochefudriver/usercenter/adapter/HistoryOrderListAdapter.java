/*
 * Shows history orders in a ListView, one item_history_order row per HistotyListBean with creation
 * time, user, distance and address. Each bean carries two flags: isShow decides whether the row's
 * checkbox area is visible, and isChecked holds the checkbox state, which the adapter writes back
 * into the bean when the checkbox changes. Every change is forwarded to the listener registered
 * through setOnShowItemClickListener, so a caller can track selected orders. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.HistotyListBean;

import java.util.List;

/**
 * 历史记录的list的适配器
 */

public class HistoryOrderListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HistotyListBean> list;
    private OnShowItemClickListener onShowItemClickListener;

    public HistoryOrderListAdapter(Context context, List<HistotyListBean>list){
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<HistotyListBean> getList() {
        return list;
    }

    public void setList(List<HistotyListBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HistotyListBean bean;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_history_order, null);
            holder.createTime = (TextView) convertView.findViewById(R.id.item_history_order_time);
            holder.distance = (TextView) convertView.findViewById(R.id.item_history_order_miles);
            holder.uName = (TextView) convertView.findViewById(R.id.item_history_order_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_history_order_address);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_history_checkbox);
            holder.checkLinear = (LinearLayout) convertView.findViewById(R.id.item_history_checkbox_linear);
            holder.inforLinear = (LinearLayout) convertView.findViewById(R.id.item_history_infor_linear);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = list.get(position);
        // The checkbox area's visibility is reset on every bind, since a recycled row may still
        // carry the previous bean's setting.
        if (bean.isShow()){
            holder.checkLinear.setVisibility(View.VISIBLE);
        }else {
            holder.checkLinear.setVisibility(View.GONE);
        }


        holder.createTime.setText(list.get(position).getCreatedate() );


        holder.uName.setText("用户："+ list.get(position).getUname());
        // Distance gets the kilometre suffix, e.g. 12.5 shows as "12.5公里".
        holder.distance.setText(list.get(position).getDistance()+"公里");
        holder.address.setText(list.get(position).getOaddress());

        //checkbox的点击的监听
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    bean.setChecked(true);
                }else {
                    bean.setChecked(false);
                }
                // Called on every change, including the one setChecked triggers during binding, so
                // setOnShowItemClickListener has to be set before the list is shown.
                onShowItemClickListener.onShowItemClick(bean);
            }
        });
        holder.checkBox.setChecked(bean.isChecked());

        return convertView;
    }


    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder{
        private TextView createTime;
        private TextView uName;
        private TextView distance;
        private TextView address;
        private CheckBox checkBox;
        private LinearLayout checkLinear;
        private LinearLayout inforLinear;
    }


    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public interface OnShowItemClickListener{
        void onShowItemClick(HistotyListBean bean);
    }

}
