/*
 * Lists Message documents with a checkbox, page count, creation time, title and a Word or
 * PDF-image icon. Checked rows are tracked by adapter position in indexList, which callers read
 * through getIndexList and can replace through setIndexList. Row taps go to an OnItemclickLister,
 * and notifyDataSetChanged(List) swaps in new data and redraws.
 */
package com.selvovo.lmd.picture.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.me.interf.OnItemclickLister;
import com.selvovo.lmd.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.VH>{

    private OnItemclickLister mItemClickListener;

    public List<Integer> getIndexList() {
        return indexList;
    }

    /**
     * Copies into the existing list instead of replacing it, so a list returned earlier by
     * getIndexList sees the new contents.
     */
    public void setIndexList(List<Integer> indexList) {
        this.indexList.clear();
        this.indexList.addAll(indexList);
    }

    private  final List<Integer> indexList;

    public void setOnItemclickLister(OnItemclickLister listener){
        this.mItemClickListener=listener;
    }

    private List<Message> mDatas;

    public WordAdapter(List<Message> mDatas) {
        this.mDatas = mDatas;
        indexList =new ArrayList<>();
    }

    /**
     * indexList is left unchanged, so checked positions carry over to whatever rows occupy those
     * positions in the new list.
     */
    public void notifyDataSetChanged(List<Message> mDatas){
        this.mDatas=mDatas;
        notifyDataSetChanged();
    }





    public static class VH extends RecyclerView.ViewHolder{
        public final CheckBox cbox;
        public final ImageView ivWord;
        public final TextView tvNum;
        public final TextView tvTime;
        public final TextView tvFilename;

        public VH(View itemView) {
            super(itemView);
            cbox = (CheckBox) itemView.findViewById(R.id.cbox);
            ivWord = (ImageView) itemView.findViewById(R.id.iv_word);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvFilename = (TextView) itemView.findViewById(R.id.tv_filename);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        Message message=mDatas.get(position);
        holder.tvNum.setText("共 "+message.getState()+" 页");
        holder.tvTime.setText(TimeUtils.getLongDate(message.getCreattime()));
        holder.tvFilename.setText(message.getTitle());
        // The old listener is removed first so that setChecked on a recycled holder does not
        // toggle indexList for the row the holder showed before.
        holder.cbox.setOnCheckedChangeListener(null);
        boolean isCheck=indexList.contains(position);
        holder.cbox.setChecked(isCheck);
        holder.cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles by membership rather than by isChecked. The cast makes remove match the
                // value; without it, remove(int) would drop the element at that index. Checking
                // row 2 adds 2, and unchecking it removes 2.
                if (indexList.contains(position)){
                    indexList.remove((Integer)position);
                }else
                    indexList.add(position);
            }
        });

        // Titles ending in .doc or .docx get the Word icon; every other title gets the PDF image
        // icon.
        if (message.getTitle().endsWith(".doc")||message.getTitle().endsWith(".docx")) {
            holder.ivWord.setImageResource(R.drawable.icon_word_file);
        }else{
            holder.ivWord.setImageResource(R.drawable.pdf2png);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_layout, parent, false);
        final VH vh = new VH(v);
        // Read at tap time, so it must be set before any row is tapped.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        return vh;
    }




}
