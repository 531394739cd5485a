/*
 * Shows the questions of a homework check as rows with an order number, a bank and a source. Each
 * row has a radio pair that marks the answer wrong or right. Choosing a button writes 0 for wrong
 * or 1 for right into the row's CheckItem, so the list returned by getmItemList carries the
 * results for the caller. The list is held by reference, so those writes change the caller's own
 * list.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CheckItem;

import java.util.List;

public class homeworkCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = "GroupAdapter";

    private List<CheckItem> mItemList;
    private Context context;
    public homeworkCheckAdapter(Context context,List<CheckItem> mItemList) {
        this.context = context;
        this.mItemList = mItemList;
    }

    /**
     * Returns the same list the adapter edits, not a copy, so it reflects every mark made so far.
     */
    public List<CheckItem> getmItemList() {
        return mItemList;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof VHCheck){
            final CheckItem checkItem = mItemList.get(position);
            VHCheck vh = (VHCheck)holder;
            // The item's id is shown as its order number.
            vh.tvTestOrder.setText(String.valueOf(checkItem.getId()));
            vh.tvTestBank.setText(checkItem.getTestBank());
            vh.tvTestSource.setText(checkItem.getTestSource());
            // a recycled holder still carries the listener of its previous item
            vh.rgCheckStae.setOnCheckedChangeListener(null);
            // testRel 0 selects the wrong button and 1 the right one. Any other value clears
            // the group, so no button is shown.
            if(checkItem.getTestRel() == 0){
                vh.rgCheckStae.check(R.id.rb_err);
            }else if(checkItem.getTestRel() == 1){
                vh.rgCheckStae.check(R.id.rb_suc);
            }else{
                vh.rgCheckStae.clearCheck();
            }
            vh.rgCheckStae.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The result is written to the item object itself, so the change is visible
                    // even before the list is touched.
                    if (i == R.id.rb_err) {
                        Log.i(TAG, "onCheckedChanged: err");
                        checkItem.setTestRel(0);
                    } else if (i == R.id.rb_suc) {
                        Log.i(TAG, "onCheckedChanged: suc");
                        checkItem.setTestRel(1);
                    }
                    // position is the one captured at bind, and the item stored there is checkItem
                    // already, so this set puts back the same reference.
                    mItemList.set(position, checkItem);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout and holder, whatever viewType is.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_png_check_layout, parent, false);
            return new VHCheck(view);
    }

    public static class VHCheck extends RecyclerView.ViewHolder{

        public final TextView tvTestOrder;
        public final TextView tvTestBank;
        public final TextView tvTestSource;
        private final RadioGroup rgCheckStae;
        private final RadioButton rbErr;
        private final RadioButton rbSuc;

        public VHCheck(View itemView) {
            super(itemView);
            tvTestOrder = (TextView)itemView.findViewById(R.id.tv_test_order);
            tvTestBank = (TextView)itemView.findViewById(R.id.tv_test_bank);
            tvTestSource = (TextView)itemView.findViewById(R.id.tv_test_source);
            rgCheckStae = (RadioGroup)itemView.findViewById(R.id.rg_check_state);
            rbErr = (RadioButton)itemView.findViewById(R.id.rb_err);
            rbSuc = (RadioButton)itemView.findViewById(R.id.rb_suc);
        }
    }

}
