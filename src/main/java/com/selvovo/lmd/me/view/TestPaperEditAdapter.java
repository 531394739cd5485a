/*
 * Wraps a CustomTestEditAdapter and hands holder creation and binding to it, but keeps the checked
 * questions as a list of ids rather than positions. Before each bind it rewrites the shared
 * checkStates entry at that position from the id list, so a question keeps its check when the data
 * list is replaced. Each check change updates the id list and reports its size to the hosting
 * TestPaperEditActivity, which the context must be.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.picture.activity.TestPaperEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组卷-编辑试题: the rows of CustomTestEditAdapter, whose binding it reuses, with the picks kept as
 * a list of question ids, so they survive a change of filter or page. The screen's count of picks follows them.
 */
public class TestPaperEditAdapter extends RecyclerView.Adapter<CustomTestEditAdapter.VH> {

    private final Context context;
    private final CustomTestEditAdapter editAdapter;
    /**
     * Shared with editAdapter by reference and grown with false as rows are bound, one entry per
     * position. Its value at each position is derived from checkList, never the other way round.
     */
    private final List<Boolean> checkStates = new ArrayList<>();
    private List<CustomTestDetail> mDatas;
    /**
     * The ids of checked questions. This list, not checkStates, is the record of the user's picks.
     */
    private List<Integer> checkList = new ArrayList<>();

    public TestPaperEditAdapter(Context context, List<CustomTestDetail> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        editAdapter = new CustomTestEditAdapter(context, mDatas, checkStates);
    }

    /**
     * Replaces the rows and gives the same checkStates list to the inner adapter. Checked ids are
     * kept, so the count shown does not change.
     */
    public void notifyDataSetChanged(List<CustomTestDetail> mDatas) {
        this.mDatas = mDatas;
        editAdapter.notifyDataSetChanged(mDatas, checkStates);
        notifyDataSetChanged();
        showCheckNum();
    }

    /**
     * Casts the context, so this adapter can only be used inside TestPaperEditActivity.
     */
    private void showCheckNum() {
        ((TestPaperEditActivity) context).setCheckTotNum(checkList.size());
    }

    public List<Integer> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<Integer> checkList) {
        this.checkList = checkList;
    }

    @Override
    public CustomTestEditAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return editAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CustomTestEditAdapter.VH holder, int position) {
        final Integer id = mDatas.get(position).getId();
        // Pads the list so that set(position) stays in range. For example, binding position 3 when
        // there are two entries adds entries for positions 2 and 3.
        while (checkStates.size() <= position) {
            checkStates.add(false);
        }
        checkStates.set(position, checkList.contains(id));
        editAdapter.onBindViewHolder(holder, position);
        // This listener is set after the inner bind, so it replaces any checked-change listener
        // the inner adapter put on cbox.
        holder.cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing and then adding keeps at most one copy of the id. remove(Object) is the
                // overload chosen because id is an Integer, not an int index.
                checkList.remove(id);
                if (isChecked) {
                    checkList.add(id);
                }
                showCheckNum();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
