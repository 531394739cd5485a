/*
 * Lists custom test papers by name and keyword. At bind time, each row's view is tagged with its
 * position. One click listener per created view passes the tapped view to the OnItemclickLister,
 * which can read the row position back from the tag.
 */
package com.selvovo.lmd.me.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestPaper;
import com.selvovo.lmd.me.interf.OnItemclickLister;

import java.util.List;

public class CustomTestPaperAdapter extends RecyclerView.Adapter<CustomTestPaperAdapter.VH> {
    private static final String TAG = "CustomTestAdapter";
    private List<CustomTestPaper> mDatas;
    private OnItemclickLister mItemClickListener;

    /**
     * Must be set before any row is tapped, since the click handler calls it without checking for
     * null.
     */
    public void setOnItemclickLister(OnItemclickLister listener) {
        this.mItemClickListener = listener;
    }

    public CustomTestPaperAdapter(List<CustomTestPaper> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Swaps in the new list and redraws all rows.
     */
    public void notifyDataSetChanged(List<CustomTestPaper> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        CustomTestPaper info = mDatas.get(position);
        holder.tvFileName.setText(info.getName());
        holder.tvKeyword.setText(info.getKeyword1());
        //itemView包含点击事件
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_test_paper, parent, false);
        VH holder = new VH(view);

        // The listener is attached to the inflated view itself, so it stays on the view carried by
        // the holder that is actually returned, and the tag set at bind time tells the receiver
        // which row was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tvFileName;
        public final TextView tvKeyword;

        public VH(View itemView) {
            super(itemView);

            tvFileName = (TextView) itemView.findViewById(R.id.tv_filename);
            tvKeyword = (TextView) itemView.findViewById(R.id.tv_key_word);
        }
    }
}
