/*
 * Fills a ListView with one row per CastBean, each showing a time-period line and a platform line.
 * Rows are inflated from castrule_item once and then recycled through a ViewHolder stored in the
 * view's tag, so reuse only rebinds text. getCount reads the held list's size on each call, so the
 * list must not be null.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.usercenter.bean.CastBean;

import java.util.List;

public class CastRuleAdapter extends BaseAdapter {

    private List<CastBean> list;
    private BaseActivity baseActivity;

    public CastRuleAdapter(List<CastBean> list, BaseActivity baseActivity) {
        this.list = list;
        this.baseActivity = baseActivity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(baseActivity).inflate(R.layout.castrule_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.accountinfo_phone);
            holder.platform = (TextView) convertView.findViewById(R.id.accountinfo_platform);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Html.fromHtml turns each font tag into a colored span, so only the bean value after the
        // fixed label takes the color.
        holder.time.setText(Html.fromHtml("时间段：<font color='#333333'>" + list.get(position).getIni_time_zh() + "</font>"));
        holder.platform.setText(Html.fromHtml("平台：<font color='#ffc928'>" + list.get(position).getCompany() + "</font>"));

        return convertView;
    }

    private class ViewHolder {
        TextView time;
        TextView platform;
    }
}
