/*
 * Shows a list of PDF files, each row with its name, date, size, a PDF icon and a checkbox, and
 * lets the user pick one of them. The pick is kept in checkedNormalFile, which
 * getCheckedNormalFile hands to the caller. Checking a row stores that file and then rebinds every
 * row. Binding checks only the row whose path equals the stored file's path, so every other box
 * clears. Row clicks are passed on to mItemClickListener from BaseAdapter.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.picture.filter.entity.NormalFile;
import com.selvovo.lmd.picture.view.BaseAdapter;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.Util;

import java.util.ArrayList;

public class NativePdfAdapter extends BaseAdapter<NormalFile, NativePdfAdapter.NormalFilePickViewHolder>{
    private int mMaxNumber;
    private int mCurrentNumber = 0;
    private NormalFile checkedNormalFile = null;

    /**
     * Returns the last file whose box was checked, or null if none has been checked yet;
     * unchecking a box does not clear it.
     */
    public NormalFile getCheckedNormalFile() {
        return checkedNormalFile;
    }

    public NativePdfAdapter(Context context, int maxNumber){
        this(context, new ArrayList<NormalFile>(), maxNumber);
    }

    public NativePdfAdapter(Context context, ArrayList<NormalFile> mList, int maxNumber){
        super(context, mList);
        mMaxNumber = maxNumber;
    }

    @Override
    public NormalFilePickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_native_pdf_layout, parent,false);
        NormalFilePickViewHolder holder = new NormalFilePickViewHolder(view);
        // The listener is attached to the inflated view itself, so the holder returned below,
        // which wraps the same view, still forwards the clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        return new NormalFilePickViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NormalFilePickViewHolder holder, int position) {
        // A holder scrolled off screen is dropped rather than rebound to another file while this
        // file's checkbox listener is still attached.
        holder.setIsRecyclable(false);

        final NormalFile file = mList.get(position);
        holder.tvname.setText(Util.extractFileNameWithSuffix(file.getPath()));
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the name's full
        // single-line width. For example, with a screen width of 1080 and 360 from dip2px, a name
        // measuring 800 gets two lines and one measuring 700 gets one.
        holder.tvname.measure(0,0);
        if (holder.tvname.getMeasuredWidth() > (Util.getScreenWidth(mContext)-Util.dip2px(mContext,120))){
            holder.tvname.setLines(2);
        }else {
            holder.tvname.setLines(1);
        }
        holder.tvdate.setText(TimeUtils.getLongDate(file.getDate()));
        holder.tvsize.setText(FileUtil.getFileSzie(file.getSize()));

        holder.iv_word.setImageResource(R.drawable.vw_ic_pdf);

        // With nothing picked, every box shows unchecked; otherwise each row whose path matches
        // the stored path is checked, so two entries with the same path are both checked.
        if (null != checkedNormalFile) {
            if (file.getPath().equals(checkedNormalFile.getPath())) {
                holder.cBox.setChecked(true);
            } else {
                holder.cBox.setChecked(false);
            }
        }else {
            holder.cBox.setChecked(false);
        }

        holder.cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check is acted on; unchecking leaves checkedNormalFile unchanged.
                if(isChecked) {
                    checkedNormalFile = file;
                    // The refresh is posted instead of run here because this callback can fire
                    // from setChecked while RecyclerView is binding rows, and RecyclerView rejects
                    // notifyDataSetChanged during layout. The Handler uses the looper of the
                    // calling thread, the UI thread.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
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
            private CheckBox cBox;

            public NormalFilePickViewHolder(View itemView) {
                super(itemView);
                tvname = (TextView) itemView.findViewById(R.id.tv_filename);
                tvdate = (TextView) itemView.findViewById(R.id.tv_time);
                tvsize = (TextView) itemView.findViewById(R.id.tv_size);
                iv_word = (ImageView) itemView.findViewById(R.id.iv_word);
                cBox = (CheckBox) itemView.findViewById(R.id.cbox);
            }
        }

}
