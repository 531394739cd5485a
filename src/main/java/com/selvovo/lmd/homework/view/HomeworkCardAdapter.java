/*
 * Shows one card per string in the list: onCreateViewHolder inflates item_homework_card, the
 * ViewHolder finds its ImageView once, and onBindViewHolder hands the string at that position to
 * Glide to load into that ImageView.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvovo.lmd.R;

import java.util.List;

/**
 * The pictures of a handed-in homework, one card each, for the card pager of CheckPngActivity.
 */
public class HomeworkCardAdapter extends RecyclerView.Adapter<HomeworkCardAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Kept by reference and read on every count and bind, so changes to it appear only after the
     * adapter is notified.
     */
    private List<String> list;

    public HomeworkCardAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_homework_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled card gets a new load into the same ImageView, and Glide replaces the earlier
        // request on that view.
        Glide.with(holder.itemView.getContext())
                .load(list.get(position))
                .into(holder.mImg);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.iv_homework_card);
        }
    }
}
