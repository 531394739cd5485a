/*
 * Shows a list of Message records in a RecyclerView, one row per item with title, indented
 * description, formatted creation time and read state. Each row is inflated once in
 * onCreateViewHolder, where a click listener is attached that forwards to the registered
 * OnItemclickLister. onBindViewHolder then refills the row and stores its position as the view
 * tag, so the listener can tell which item was clicked.
 */
package com.selvovo.lmd.me.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.utils.TimeUtils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.VH> {


    /**
     * Caches the four TextViews of a row so binding avoids repeated findViewById lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tvtitle;
        public final TextView tvdes;
        public final TextView tvcreat;
        public final TextView tvstate;

        public VH(View itemView) {
            super(itemView);
            tvtitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvdes = (TextView) itemView.findViewById(R.id.tv_des);
            tvcreat = (TextView) itemView.findViewById(R.id.tv_creat);
            tvstate = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

    private OnItemclickLister mItemClickListener;


    //设置回调监听
    public void setOnItemclickLister(final OnItemclickLister listener) {
        // The click handler calls this listener directly, so it has to be set before the first row
        // is clicked.
        this.mItemClickListener = listener;
    }

    private List<Message> mDatas;

    public MessageAdapter(List<Message> mDatas) {
        this.mDatas = mDatas;
    }


    /**
     * Replaces the backing list reference with the given list as is, then triggers a full rebind
     * of every row.
     */
    public void notifyDataSetChanged(List<Message> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Message data = mDatas.get(position);
        holder.tvtitle.setText(data.getTitle());
        holder.tvdes.setText("\t\t" + data.getDes());
        holder.tvcreat.setText(TimeUtils.getLongToString(data.getCreattime()));
        // State 0 shows 未读 (unread); any other value shows 已读 (read).
        holder.tvstate.setText(data.getState() == 0 ? "未读" : "已读");
        // The listener receives only the view, so this tag, the position at bind time, is how it
        // finds the item.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_detail_layout, parent, false);
        VH vh = new VH(inflate);
        //在这里面实现点击事件的设置
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        return vh;
    }

}
