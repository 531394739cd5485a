/*
 * Backs a grid of check boxes over a list of strings. The checked state lives in checkPositions,
 * not in the views: getView sets each box from it and choiceState flips a position there before
 * asking for a redraw, so taps must go through choiceState to be kept. getCheckSb walks the list
 * to return the checked texts.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.selvovo.lmd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of strings any number of which can be checked; choiceState toggles a cell and getCheckSb
 * returns the checked strings in list order.
 */
public class CheckBoxGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Holds boxed positions; the remove below passes an Integer so the element is removed by
     * value, not by index.
     */
    private List<Integer> checkPositions = new ArrayList<>();

    public CheckBoxGridViewAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = (CheckBox) View.inflate(mContext, R.layout.item_check_box_grid, null);
        checkBox.setText(mList.get(position));
        // The state comes from checkPositions, so a regenerated cell shows the right check.
        checkBox.setChecked(checkPositions.contains(position));
        return checkBox;
    }

    /**
     * Checks the cell at pos, or unchecks it if it was checked.
     */
    public void choiceState(int pos) {
        if (checkPositions.contains(pos)) {
            checkPositions.remove(Integer.valueOf(pos));
        } else {
            checkPositions.add(pos);
        }
        // The redraw makes getView reapply the checked state to every visible cell.
        notifyDataSetChanged();
    }

    public List<String> getCheckSb() {
        List<String> checked = new ArrayList<>();
        // Walking by list index returns the texts in list order, not in the order they were
        // checked.
        for (int i = 0; i < mList.size(); i++) {
            if (checkPositions.contains(i)) {
                checked.add(mList.get(i));
            }
        }
        return checked;
    }
}
