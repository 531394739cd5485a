/*
 * Shows one numbered row per cut record. Each row holds a 1-based rank, the username passed
 * through StringUtils.EncryptValue, the creation time formatted by TimeUtils, and the cut amount
 * shown as a negative. It inflates the same share_detail_layout row with the same four text
 * columns as LikeInfoAdapter.
 */
package com.selvovo.lmd.me.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CutInfoJson;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;

import java.util.List;

public class CutInfoAdapter extends RecyclerView.Adapter<CutInfoAdapter.VH> {

    private List<CutInfoJson.DataBean> mDatas;

    public CutInfoAdapter(List<CutInfoJson.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        CutInfoJson.DataBean info = mDatas.get(position);
        // Rank is 1-based, so position 0 shows "1".
        holder.tv_1.setText(String.valueOf(position+1));
        holder.tv_2.setText(StringUtils.EncryptValue(info.getUsername()));
        // createtime must parse as a long, or Long.valueOf throws NumberFormatException during
        // bind.
        holder.tv_3.setText(TimeUtils.getLongToString(Long.valueOf(info.getCreatetime())));
        // A minus sign is put in front of the text as given, so a cutmoney of 5 shows "-5".
        holder.tv_4.setText("-" + info.getCutmoney());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.share_detail_layout, parent, false);
        CutInfoAdapter.VH vh = new CutInfoAdapter.VH(view);
        return vh;
    }

    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tv_1;
        public final TextView tv_2;
        public final TextView tv_3;
        public final TextView tv_4;

        public VH(View itemView) {
            super(itemView);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
            tv_4 = itemView.findViewById(R.id.tv_4);
        }
    }
}
