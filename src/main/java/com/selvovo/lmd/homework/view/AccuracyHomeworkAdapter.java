/*
 * Shows one RecyclerView row per question, each with the question number, its wrong and right
 * counts, and its percentage correct. There is one view type: onCreateViewHolder inflates the row
 * layout into an AccuracyHolder that caches its three TextViews. onBindViewHolder then fills those
 * views from the AccuracyItem at the same position in the list given to the constructor.
 */
package com.selvovo.lmd.homework.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.utils.ArithmeticUtils;

import java.util.List;

public class AccuracyHomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list show up in the next count and
     * bind.
     */
    List<AccuracyItem> accuracyTextList;

    public AccuracyHomeworkAdapter(List<AccuracyItem> accuracyTextList) {
        this.accuracyTextList = accuracyTextList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns an AccuracyHolder, so this check always passes
        // here.
        if (holder instanceof AccuracyHolder) {

            AccuracyItem accuracyItem = accuracyTextList.get(position);

            ((AccuracyHolder) holder).tvNumber.setText("试题 "+String.valueOf(accuracyItem.getTestOrder()));
            ((AccuracyHolder) holder).tverrAndSuc.setText("错"+accuracyItem.getErrNum()+"对"+accuracyItem.getSucNum());
            ((AccuracyHolder) holder).tvAccuracy.setText(String.valueOf("正确率"+((int)Math.round(ArithmeticUtils.div(accuracyItem.getSucNum(),accuracyItem.getErrNum()+accuracyItem.getSucNum(),2)*100))+"%"));
        }
    }

    @Override
    public int getItemCount() {
        return accuracyTextList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach lets RecyclerView add the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accuracy_homework_info, parent, false);
        return new AccuracyHomeworkAdapter.AccuracyHolder(v);

    }

    public static class AccuracyHolder extends RecyclerView.ViewHolder {

        public final TextView tvNumber;
        public final TextView tverrAndSuc;
        public final TextView tvAccuracy;

        /**
         * Looks up the three TextViews once per holder, so binding does not repeat findViewById on
         * every scroll.
         */
        public AccuracyHolder(View view) {
            super(view);
            tvNumber = (TextView) view.findViewById(R.id.tv_text_number);
            tverrAndSuc = (TextView) view.findViewById(R.id.tv_err_and_suc);
            tvAccuracy = (TextView) view.findViewById(R.id.tv_homework_accuracy);
        }

    }

    public static class AccuracyItem {

        private int testOrder;
        private int errNum;
        private int sucNum;


        public int getTestOrder() {
            return testOrder;
        }

        public void setTestOrder(int testOrder) {
            this.testOrder = testOrder;
        }

        public int getErrNum() {
            return errNum;
        }

        public void setErrNum(int errNum) {
            this.errNum = errNum;
        }

        public int getSucNum() {
            return sucNum;
        }

        public void setSucNum(int sucNum) {
            this.sucNum = sucNum;
        }
    }

}
