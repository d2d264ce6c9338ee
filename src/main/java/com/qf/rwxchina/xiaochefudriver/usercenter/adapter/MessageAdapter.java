/*
 * Lists messages in a RecyclerView, one item_message row per MessageBean with its title and
 * content, and opens MessageDetailActivity when a row is tapped. onCreateViewHolder inflates the
 * row, and the holder resolves its views once. onBindViewHolder sets the text and attaches a click
 * listener for that position. Navigation goes through the activity's startActivity(Class, Bundle)
 * helper, passing the message id under the key "Mesid". The list can be swapped with setList,
 * which does not notify the RecyclerView.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.adapter;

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

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder>{

    private List<MessageBean> list;
    private BaseActivity baseActivity;

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }

    public MessageAdapter(List<MessageBean> list, BaseActivity baseActivity) {
        this.list = list;
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_message, null);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, final int position) {
        // One bundle per bind, captured by the click listener; repeated taps put the same key
        // again, so the bundle only ever holds this row's id.
        final Bundle bundle = new Bundle();
        holder.mMessageTitleTv.setText(list.get(position).getTitle());
        holder.mDateTv.setText(list.get(position).getContent());

        //跳转到详情
        holder.mTotalRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息的id
                bundle.putString("Mesid",list.get(position).getMsgid());
                baseActivity.startActivity(MessageDetailActivity.class,bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder{
        private TextView mMessageTitleTv;
        private TextView mDateTv;
        private RelativeLayout mTotalRl;

        public MessageViewHolder(View view) {
            super(view);
            mMessageTitleTv = (TextView) view.findViewById(R.id.message_title_tv);
            mDateTv = (TextView) view.findViewById(R.id.date_tv);
            mTotalRl = (RelativeLayout) view.findViewById(R.id.total_rl);
        }
    }
}
