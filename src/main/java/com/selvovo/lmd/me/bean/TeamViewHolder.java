/*
 * View holder for one group row, showing the group's sbtype and a count of its list entries.
 */
package com.selvovo.lmd.me.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;

public class TeamViewHolder extends RecyclerView.ViewHolder {
    public final TextView mTitleView;
    public final TextView mTotalView;

    public TeamViewHolder(View view) {
        super(view);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mTotalView = (TextView) view.findViewById(R.id.total);
    }

    public void update(GroupTestBean.DataBean team) {
        mTitleView.setText(team.sbtype);
        // Builds the count text by joining the total string resource, list size and subject
        // resource; three entries put "3" between the two resource texts.
        mTotalView.setText(MyApplication.getContext().getString(R.string.total) + team.list.size() + MyApplication.getContext().getString(R.string.subject));
    }
}
