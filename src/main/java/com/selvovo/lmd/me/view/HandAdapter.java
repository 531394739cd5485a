/*
 * Shows handling records in a RecyclerView, one row each: the row number counted from 1, then the
 * name, time and content of a HandleModle. Rows reuse CutInfoAdapter's holder type, filling its
 * four text views tv_1 to tv_4 from a share_detail_layout row.
 */
package com.selvovo.lmd.me.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovo.lmd.R;

import java.util.List;

/**
 * The handler's records, one a row: 1-based index, user, time and what happened.
 */
public class HandAdapter extends RecyclerView.Adapter<CutInfoAdapter.VH> {

    /**
     * One record. onBindViewHolder reads its fields directly, and only the content can change
     * after construction.
     */
    public static class HandleModle {
        private String handleName;
        private String handleTime;
        private String handleContent;

        public HandleModle(String handleName, String handleTime, String handleContent) {
            this.handleName = handleName;
            this.handleTime = handleTime;
            this.handleContent = handleContent;
        }

        public void setHandleContent(String handleContent) {
            this.handleContent = handleContent;
        }
    }

    private List<HandleModle> mDatas;

    /**
     * The list is stored by reference, not copied, so the caller's later changes show only after
     * it notifies the adapter.
     */
    public HandAdapter(List<HandleModle> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void onBindViewHolder(CutInfoAdapter.VH holder, int position) {
        HandleModle modle = mDatas.get(position);
        // Position is 0-based, so the first row shows 1 and the tenth shows 10.
        holder.tv_1.setText(String.valueOf(position + 1));
        holder.tv_2.setText(modle.handleName);
        holder.tv_3.setText(modle.handleTime);
        holder.tv_4.setText(modle.handleContent);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public CutInfoAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent gives the row the parent's layout params without adding
        // it; the RecyclerView adds it later.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.share_detail_layout, parent, false);
        return new CutInfoAdapter.VH(view);
    }
}
