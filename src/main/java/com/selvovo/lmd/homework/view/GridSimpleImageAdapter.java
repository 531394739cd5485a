/*
 * Shows a read-only grid of image paths, one Glide-loaded thumbnail per string, with an optional
 * click callback that receives the row's current adapter position. The list is kept by reference
 * and replaced wholesale through notifyDataSetChanged(List), which also redraws every row.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvovo.lmd.R;
import com.selvovo.lmd.homework.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GridSimpleImageAdapter extends RecyclerView.Adapter<GridSimpleImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";

    private LayoutInflater mInflater;
    private List<String> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public GridSimpleImageAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Swaps in the new list and rebinds every row; this adapter sends no finer-grained change
     * notices.
     */
    public void notifyDataSetChanged(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        // A null list yields an unstored empty list, so edits to it do not reach the adapter.
        return list == null ? new ArrayList<String>() : list;
    }


    @Override
    public int getItemCount() {
        // One row per path; unlike GridImageAdapter there is no extra add tile.
        return list.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(com.selvovo.lmd.R.layout.gv_filter_simple_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // override(1000, 1000) below asks Glide for a 1000x1000 target instead of the view's size,
        // and default_pic covers both a failed load and a null path.
        String path = list.get(position);
        // 图片
        Glide.with(holder.itemView.getContext())
                .load(path)
                .apply(new RequestOptions()
                        .override(1000, 1000)
                        .error(com.selvovo.lmd.R.drawable.default_pic)
                        .fallback(com.selvovo.lmd.R.drawable.default_pic))
                .into(holder.mImg);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the reported index matches the list after any refresh.
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(com.selvovo.lmd.R.id.fiv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
