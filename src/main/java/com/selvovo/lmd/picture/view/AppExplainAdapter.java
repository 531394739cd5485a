/*
 * Shows each ExplainInfo's title in its own RecyclerView row. The adapter reads the list it was
 * given by reference, so the caller must notify the adapter after changing that list.
 */
package com.selvovo.lmd.picture.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.ExplainInfo;
import com.selvovo.lmd.me.interf.OnItemclickLister;

import java.util.List;

/**
 * The list of help pages, one title a row; a tap goes to the listener with the row's view.
 */
public class AppExplainAdapter extends RecyclerView.Adapter<AppExplainAdapter.VH> {

    private final List<ExplainInfo> mDatas;
    private OnItemclickLister mItemClickListener;

    public AppExplainAdapter(List<ExplainInfo> mDatas) {
        this.mDatas = mDatas;
    }

    public void setOnItemclickLister(OnItemclickLister listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_explain, parent, false);
        // The listener field is read at click time, so setting it after rows exist still takes
        // effect. It must be set before the first tap, because it is called without a null check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tvTitle.setText(mDatas.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tvTitle;

        public VH(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every bind.
            tvTitle = itemView.findViewById(R.id.tv_app_explain_title);
        }
    }
}
