package com.selvovo.lmd.picture.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selvovo.lmd.me.interf.OnItemclickLister;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list the subclasses bind; refresh swaps in new contents.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected ArrayList<T> mList;
    protected OnItemclickLister mItemClickListener;

    public BaseAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shows a copy of list's contents.
     */
    public void refresh(List<T> list) {
        List<T> items = new ArrayList<>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The item shown at the position.
     */
    public T getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemclickLister(OnItemclickLister listener) {
        mItemClickListener = listener;
    }
}
