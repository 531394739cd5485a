/*
 * Lists pages turned into images, one Pdf2PngInfo per row, drawing each with Glide and labelling
 * it with a two-digit, one-based number. A page is drawn from its file path when it has one, and
 * otherwise from its in-memory Bitmap. Row taps go to an OnItemclickLister set through
 * setOnItemclickLister.
 */
package com.selvovo.lmd.picture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.Pdf2PngInfo;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.utils.StringUtils;

import java.io.File;
import java.util.List;

public class PhotoAdapterByFile extends RecyclerView.Adapter<PhotoAdapterByFile.VH> {


    /**
     * Read at tap time, so it must be set before any row is tapped.
     */
    private OnItemclickLister mItemClickListener;


    public void setOnItemclickLister(OnItemclickLister listener) {
        this.mItemClickListener = listener;
    }


    private List<Pdf2PngInfo> mDatas;
    private Context context;
    private Bitmap mBitmap;
    private static final String TAG = "PhotoAdapterByFile";

    /**
     * The list is held by reference, so later changes to it show after a notify call.
     */
    public PhotoAdapterByFile(List<Pdf2PngInfo> datas, Context context) {
        this.mDatas = datas;
        this.context = context;
    }


    public static class VH extends RecyclerView.ViewHolder {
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
        Pdf2PngInfo pdf2PngInfo = mDatas.get(position);
        String filePath=pdf2PngInfo.getBitPath();
        Bitmap mpng=pdf2PngInfo.getMpng();
        // The path wins whenever it is non-empty, and also whenever the bitmap is null. The bitmap
        // is used only when the path is empty and a bitmap exists, so an empty path with no bitmap
        // still takes the path branch.
        if (!StringUtils.isNullorEmpty(filePath)||mpng==null) {
            Glide.with(context).load(Uri.fromFile(new File(filePath))).into(holder.ivPhoto);
            Log.i(TAG, "onBindViewHolder: 加载path");
        }else
        {
            Glide.with(context).load(mpng).into(holder.ivPhoto);
            Log.i(TAG, "onBindViewHolder: 加载bitmap");
        }
        // One-based and padded below 10: position 4 shows "05", and position 11 shows "12".
        position++;
        String str = "";
        if (position >= 10) {
            str = String.valueOf(position);
        } else str = "0" + String.valueOf(position);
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
