/*
 * Shows MessageBean announcements in a RecyclerView, each row with a title and content text;
 * tapping a row opens MessageDetailActivity with that message's id in a Bundle. The adapter and
 * its caller share one list reference, which getItemCount, binding and the click handler all read
 * directly. ViewHolder looks up the three row views once, when a row is created.
 */
package com.qf.rwxchina.xiaochefudriver.driving.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;
import com.qf.rwxchina.xiaochefudriver.base.BaseActivity;
import com.qf.rwxchina.xiaochefudriver.driving.activity.MessageDetailActivity;
import com.qf.rwxchina.xiaochefudriver.driving.bean.MessageBean;

import java.util.List;

public class HomeMessageRVAdapter extends RecyclerView.Adapter<HomeMessageRVAdapter.ViewHolder> {
    private List<MessageBean>list;
    private BaseActivity baseActivity;

    public List<MessageBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; no change notification is sent here.
     */
    public void setList(List<MessageBean> list) {
        this.list = list;
    }

    /**
     * The raw List is stored as List<MessageBean>, so it must hold only MessageBean items and must
     * not be null, because getItemCount calls size on it.
     */
    public HomeMessageRVAdapter(List list,BaseActivity baseActivity){
        this.list = list;
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_homeannouncement ,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Bundle bundle = new Bundle();
        holder.mInfoTitleTv.setText(list.get(position).getTitle());
        holder.mInfoContentTv.setText(list.get(position).getContent());
        // The handler reads the list at click time, at the position captured when the row was
        // bound.
        holder.mMessageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("Mesid",list.get(position).getMsgid());
                baseActivity.startActivity(MessageDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mMessageRl;
        private TextView mInfoTitleTv;
        private TextView mInfoContentTv;

        public ViewHolder(View view) {
            super(view);
            mMessageRl = (RelativeLayout) view.findViewById(R.id.message_rl);
            mInfoTitleTv = (TextView)view.findViewById(R.id.info_title_tv);
            mInfoContentTv = (TextView)view.findViewById(R.id.info_content_tv);

        }
    }
}
