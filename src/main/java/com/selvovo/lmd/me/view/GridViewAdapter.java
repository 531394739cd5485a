/*
 * Grid adapter showing one label per string in channelList, reusing cell views through a
 * ViewHolder stored in each view's tag. A null list gives a count of zero, so getView is not asked
 * for any cell. Every cell gets the same background and accent text color.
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

public class GridViewAdapter extends BaseAdapter {
    /**
     * An instance field overwritten by each getView call, so it only holds the holder of the cell
     * bound most recently.
     */
    ViewHolder holder = null;
    private Context mContext;
    private List<String> channelList;
    public GridViewAdapter(Context context, List<String > channelList) {
        this.mContext = context;
        this.channelList = channelList;
    }
    @Override
    public int getCount() {
        return channelList != null ? channelList.size():0;
    }
    @Override
    public Object getItem(int position) {
        return channelList != null ? channelList.get(position):null;
    }
    @Override
    public long getItemId(int position) {
        return channelList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated and its views looked up once; recycled cells get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gridview1, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_league);
            holder.mRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.ll_competition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(channelList.get(position));
        // Style is set again on every call, since a recycled cell arrives with whatever it showed
        // before.
        holder.mRelativeLayout.setBackgroundResource(R.drawable.grid_shap_one);
        holder.textView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        return convertView;
    }

    class ViewHolder {
        RelativeLayout mRelativeLayout;
        TextView textView;
    }
}
