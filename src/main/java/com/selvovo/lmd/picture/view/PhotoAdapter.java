/*
 * Lists Message images in a RecyclerView, loading each one with Glide from the file path in
 * getOther_2 and labelling it with a two-digit, one-based number. Row taps go to an
 * OnItemclickLister set through setOnItemclickLister.
 */
package com.selvovo.lmd.picture.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovo.lmd.R;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.me.interf.OnItemclickLister;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.VH>{


    /**
     * Read at tap time, so it may be set after rows are created, but it must be set before any
     * tap.
     */
    private OnItemclickLister mItemClickListener;


    public void setOnItemclickLister(OnItemclickLister listener){
        this.mItemClickListener=listener;
    }


    private List<Message> mDatas;
    private Context context;
    /**
     * Overwritten on every bind, so it holds only the path of the row bound last.
     */
    private String orgPath;

    /**
     * The list is held by reference, not copied, so later changes to it show after a notify call.
     */
    public PhotoAdapter(List<Message> datas,Context context) {
        this.mDatas = datas;
        this.context=context;
    }


    public static class VH extends RecyclerView.ViewHolder{
        public final TextView tvNum;
        public final ImageView ivPhoto;

        public VH(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        orgPath=mDatas.get(position).getOther_2();
        File orgFile=new File(orgPath);
        // The image is loaded only when the file exists; otherwise it is cleared.
        if (orgFile.exists()){
            Glide.with(context).load(Uri.fromFile(orgFile)).into(holder.ivPhoto);
        }else {
            Glide.with(context).load((Uri) null).into(holder.ivPhoto);
        }
        // The number is one-based and padded below 10: position 0 shows "01", position 9 shows
        // "10", and position 10 shows "11".
        position++;
        String str="";
        if (position>=10){
            str=String.valueOf(position);
        }else str="0"+String.valueOf(position);
        holder.tvNum.setText(str);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_detail_layout, parent, false);
        final VH vh = new VH(v);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        return vh;
    }

}
