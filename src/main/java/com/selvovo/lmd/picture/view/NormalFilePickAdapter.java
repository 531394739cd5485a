/*
 * Shows a pickable list of NormalFile entries, each row with the file name, date, size and a Word
 * or PDF icon. BaseAdapter supplies the context, the list and the item click listener that each
 * row forwards taps to. On every bind the name is measured against the screen width to choose one
 * or two lines. A maximum count is stored next to a current count, and isUpToMax compares the two.
 */
package com.selvovo.lmd.picture.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.picture.filter.entity.NormalFile;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.Util;

import java.util.ArrayList;

public class NormalFilePickAdapter extends BaseAdapter<NormalFile, NormalFilePickAdapter.NormalFilePickViewHolder> {


    private int mCurrentNumber = 0;
    private int mMaxNumber;


    /**
     * maxNumber is kept as the cap that isUpToMax compares the current count against.
     */
    public NormalFilePickAdapter(Context context, ArrayList<NormalFile> list, int maxNumber) {
        super(context, list);
        this.mMaxNumber = maxNumber;
    }


    public NormalFilePickAdapter(Context context, int maxNumber) {
        this(context, new ArrayList<NormalFile>(), maxNumber);
    }

    @Override
    public NormalFilePickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vw_layout_item_normal_file_pick,
                parent, false);
        NormalFilePickViewHolder fileNormalPickViewHolder = new NormalFilePickViewHolder(view);
        // The listener goes on the inflated view, which the returned holder also wraps, so taps
        // still reach mItemClickListener; that listener must be set before the first tap.
        fileNormalPickViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view);
            }
        });

        return new NormalFilePickViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalFilePickAdapter.NormalFilePickViewHolder holder, int position) {
        NormalFile normalFile = mList.get(position);
        holder.tvname.setText(Util.extractFileNameWithSuffix(normalFile.getPath()));

        // Measuring with zero (unspecified) specs gives the text's natural one-line width. On a
        // 1080px screen at density 3 the limit is 1080 - 360 = 720px, so a name wider than that
        // gets two lines.
        holder.tvname.measure(0, 0);
        if (holder.tvname.getMeasuredWidth() > Util.getScreenWidth(mContext) - Util.dip2px(mContext, 120)) {
            holder.tvname.setLines(2);
        } else holder.tvname.setLines(1);

        holder.tvdate.setText(TimeUtils.getLongDate(normalFile.getDate()));
        holder.tvsize.setText(FileUtil.getFileSzie(normalFile.getSize()));
        // Both checks are "endsWith", so only names ending in ".doc" or ".docx" get the
        // Word icon. Every other file gets the PDF icon.
        if (Util.extractFileNameWithSuffix(normalFile.getPath()).endsWith(".doc") ||
                Util.extractFileNameWithSuffix(normalFile.getPath()).endsWith(".docx"))
            holder.iv_word.setImageResource(R.drawable.vw_ic_word);
        else holder.iv_word.setImageResource(R.drawable.vw_ic_pdf);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class NormalFilePickViewHolder extends RecyclerView.ViewHolder {
        private TextView tvname;
        private TextView tvdate;
        private TextView tvsize;
        private ImageView iv_word;

        public NormalFilePickViewHolder(View view) {
            super(view);
            tvname = view.findViewById(R.id.tv_filename);
            tvdate = view.findViewById(R.id.tv_time);
            tvsize = view.findViewById(R.id.tv_size);
            iv_word = view.findViewById(R.id.iv_word);
        }
    }

    /**
     * With mMaxNumber 3, this returns true once mCurrentNumber reaches 3 or more.
     */
    private boolean isUpToMax() {
        return mCurrentNumber >= mMaxNumber;
    }
}
