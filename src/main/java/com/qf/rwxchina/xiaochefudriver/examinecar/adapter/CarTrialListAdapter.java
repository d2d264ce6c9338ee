/*
 * Binds CarTrialBean rows to a ListView, showing the name, plate number, first time, first-time
 * address and a coloured type label. The constructor starts from an empty list, and the rows shown
 * come only from setList. getList returns that same list, so callers can map a clicked position
 * back to its bean.
 */
package com.qf.rwxchina.xiaochefudriver.examinecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.examinecar.bean.CarTrialBean;
import com.qf.rwxchina.xiaochefudriver.utils.logUtils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTrialListAdapter extends BaseAdapter {

    private List<CarTrialBean> list;
    private LayoutInflater inflater;


    public CarTrialListAdapter(Context context, List<CarTrialBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    public List<CarTrialBean> getList() {
        return list;
    }

    /**
     * Keeps the given reference without notifying; the caller must trigger notifyDataSetChanged or
     * attach the adapter afterwards.
     */
    public void setList(List<CarTrialBean> list) {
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
        ViewHolder holder = null;
        // Recycled rows reuse the ViewHolder stored in the view's tag and skip the findViewById
        // lookups. New rows inflate the layout and attach a fresh holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_examineacar_recycler, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_examineacar_recycler_name);
            holder.plate_number = (TextView) convertView.findViewById(R.id.item_examineacar_recycler_number);
            holder.date = (TextView) convertView.findViewById(R.id.item_examineacar_recycler_date);
            holder.address = (TextView) convertView.findViewById(R.id.item_examineacar_recycler_address);
            holder.type = (TextView) convertView.findViewById(R.id.item_examineacar_recycler_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getUname());
        holder.plate_number.setText(list.get(position).getPlatenumber());
        holder.date.setText(list.get(position).getFirst_time());
        holder.address.setText(list.get(position).getFirst_time_address());
        String car_type = list.get(position).getCartrial_type();
        LogUtils.e("car_type"+car_type);
        // Type "1" shows the 免检车 label on red, and "2" shows 上线车 on amber (255, 202, 41). Any
        // other value sets nothing, so the label keeps whatever the reused row view last had.
        if (car_type.equals("1")) {
            holder.type.setText("免检车");
            holder.type.setBackgroundColor(Color.RED);
        } else if (car_type.equals("2")) {
            holder.type.setText("上线车");
            holder.type.setBackgroundColor(Color.rgb(255, 202, 41));
        }
        return convertView;
    }

    /**
     * Holds the five text views of one row so getView can rebind them without searching the view
     * tree.
     */
    private class ViewHolder {
        private TextView name;
        private TextView plate_number;
        private TextView date;
        private TextView address;
        private TextView type;
    }
}
