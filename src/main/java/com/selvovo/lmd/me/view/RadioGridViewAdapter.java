/*
 * Adapts a list of strings to a single-choice grid, with one string per cell. The cell at
 * selectorPosition gets the selected background and accent text colour, and all others get the
 * plain style. changeState moves the selection and redraws the grid. The count, item and id
 * methods treat a null list as empty.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovo.lmd.R;

import java.util.List;

public class RadioGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private int selectorPosition;

    public RadioGridViewAdapter(Context mContext, List<String> pathList, int selectorPosition) {
        this.mContext = mContext;
        this.mList = pathList;
        this.selectorPosition = selectorPosition;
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
        // A new view is inflated for every call, and convertView is not used.
        View view = View.inflate(mContext, R.layout.item_gridview, null);
        RelativeLayout ll_competition = (RelativeLayout) view.findViewById(R.id.ll_competition);
        TextView tv_league = (TextView) view.findViewById(R.id.tv_league);
        tv_league.setText(mList.get(position));
        // A selectorPosition outside the list, such as −1, leaves every cell in the plain style.
        if (selectorPosition == position) {
            ll_competition.setBackgroundResource(R.drawable.grid_shap_one);
            tv_league.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            ll_competition.setBackgroundResource(R.drawable.grid_shap_two);
            tv_league.setTextColor(mContext.getResources().getColor(R.color.text));
        }
        return view;
    }

    /**
     * Callers pass the chosen position; the old highlight clears on redraw, so only one cell stays
     * selected.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }
}
