/*
 * Lists either homework classes or homework assignments in one RecyclerView, switched by
 * curGroupType: 0 or 1 shows HomeworkGroup rows from mDatas, 2 shows HomeworkText rows from
 * mTextList, and any other value shows nothing. Each constructor and its notifyDataSetChanged
 * overload fills only the data of its own mode, so the mode passed in must match the list
 * supplied. The current user's id, read once at construction, decides per row whether a class
 * shows the wait badge and stays unclickable and whether an assignment was published by this user.
 * Clicks then open GroupActivity, CheckHomeworkActivity or submitHomeworkActivity with the row's
 * object as an extra.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.homework.activity.CheckHomeworkActivity;
import com.selvovo.lmd.homework.activity.GroupActivity;
import com.selvovo.lmd.homework.activity.submitHomeworkActivity;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.solidfire.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Current user id, taken from PackageUtils when the adapter is built and compared with each
     * group's reserved1 and each assignment's publisher id.
     */
    private int userid;
    /**
     * Set only by the group-mode constructor and overload; text mode reads the context from the
     * clicked view instead.
     */
    private Context context;


    private static final String TAG = "GroupAdapter";
    private List<HomeworkGroup> mDatas;
    private List<HomeworkText> mTextList;
    /**
     * Maps an assignment id, as a string, to this user's own HomeworkText for it; its state drives
     * the status label.
     */
    private HashMap<String, HomeworkText> memberTextMap;
    /**
     * Doubles as the view type of every row; see getItemViewType.
     */
    private int curGroupType;

    public GroupAdapter(Context context, List<HomeworkGroup> mDatas, int curGroupType) {
        this.mDatas = mDatas;
        this.curGroupType = curGroupType;
        this.context = context;
        userid=PackageUtils.getUserId();
    }

    /**
     * Replaces the class list, mode and context, then rebinds all rows.
     */
    public void notifyDataSetChanged(Context context,List<HomeworkGroup> mDatas, int curGroupType) {
        this.mDatas = mDatas;
        this.curGroupType = curGroupType;
        this.context = context;
        notifyDataSetChanged();
    }


    /**
     * Text-mode constructor; it leaves context and mDatas unset.
     */
    public GroupAdapter(List<HomeworkText> texts, HashMap<String, HomeworkText> memberTextMap, int curGroupType) {
        userid=PackageUtils.getUserId();
        mTextList = texts;
        this.curGroupType = curGroupType;
        this.memberTextMap = memberTextMap;
    }

    public void notifyDataSetChanged(List<HomeworkText> texts, HashMap<String, HomeworkText> memberTextMap, int curGroupType) {
        mTextList = texts;
        this.curGroupType = curGroupType;
        this.memberTextMap = memberTextMap;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHGroup) {
            VHGroup VHGroup = (VHGroup) holder;
            HomeworkGroup group = mDatas.get(position);
            int validMemberNum = PackageUtils.getValidMemberNum(group);
            VHGroup.tvGroupTotMember.setText(String.valueOf(validMemberNum));
            VHGroup.tvSchoolGroup.setText(group.getSchool() + " - " + group.getGroupName());
            VHGroup.tvCreateTime.setText("创建于 " + TimeUtils.getLongDate2(Long.valueOf(group.getCreatTime())));
            VHGroup.tvGroupNumber.setText("班级号:" + group.getGroupNumber());
            // reserved1 holds ids wrapped in '&'. Example: user 12 with reserved1 "&5&12&" matches
            // "&12&", so the wait badge shows and the row is not clickable, while user 2 does not
            // match because "&2&" is absent. A null or empty reserved1 always gives a normal
            // clickable row.
            if (StringUtils.isNullorEmpty(group.getReserved1()) || !group.getReserved1().contains("&" + userid + "&")) {
                VHGroup.ivWaitCheck.setVisibility(View.GONE);
                VHGroup.itemView.setClickable(true);
                VHGroup.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(TAG, "onClick: 当前班级:" + new Gson().toJson(group));
                        Intent intent=new Intent(context,GroupActivity.class);
                        // The whole HomeworkGroup travels as the extra, so it must be Serializable
                        // or Parcelable for putExtra to accept it.
                        intent.putExtra("homeworkGroup",group);
                        context.startActivity(intent);
                    }
                });
            } else {
                VHGroup.ivWaitCheck.setVisibility(View.VISIBLE);
                VHGroup.itemView.setClickable(false);
            }
        } else if (holder instanceof VHText) {
            HomeworkText item = mTextList.get(position);
            VHText VHText = (VHText) holder;
            VHText.tvHomeworkTitle.setText(item.getHomeworkTitle());
            // The source string holds at least three fields separated by "&@#&". With
            // "A&@#&B&@#&C", the source line reads "来自   AB" and, for another user's assignment,
            // the time line starts with "C".
            String[] ss = item.getHomeworkSource().split("&@#&");
            VHText.tvHomeworkSource.setText("来自   " + ss[0] + ss[1]);
            // When the publisher id equals the current user, the status label is hidden; every
            // other assignment shows it.
            if (item.getPublishId() == userid) {
                VHText.tvHomeworkAboutMe.setVisibility(View.VISIBLE);
                VHText.tvHomeworkAboutMe.setText("我发布的");
                VHText.tvHomeworkCreateTime.setText("发布于 " + TimeUtils.getLongDate2(Long.valueOf(item.getCreatTime())));
                VHText.tvHomeworkState.setVisibility(View.GONE);
            } else {
                VHText.tvHomeworkAboutMe.setVisibility(View.GONE);
                VHText.tvHomeworkCreateTime.setText(ss[2] + "发布于 " + TimeUtils.getLongDate2(Long.valueOf(item.getCreatTime())));
                VHText.tvHomeworkState.setVisibility(View.VISIBLE);
                String key = String.valueOf(item.getId());
                // No entry for the assignment id is shown as 未提交; states 1 and 2 map to fixed
                // labels, and any other value is printed as a number.
                if (memberTextMap != null && memberTextMap.keySet().contains(key)) {
                    HomeworkText memberText = memberTextMap.get(String.valueOf(item.getId()));
                    if (memberText.getState() == 1) {
                        VHText.tvHomeworkState.setText("未批改");
                    } else if (memberText.getState() == 2) {
                        VHText.tvHomeworkState.setText("已批改");
                    } else {
                        VHText.tvHomeworkState.setText("当前状态:" + memberText.getState());
                    }
                } else {
                    VHText.tvHomeworkState.setText("未提交");
                }
            }

       
            VHText.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick: 当前作业:" + new Gson().toJson(item));
                    // Taken from the clicked view because the text-mode constructor leaves the
                    // context field null.
                    Context context = v.getContext();
                    // The publisher opens the checking screen and anyone else the submission
                    // screen; both receive the same item under "publishHomeworkText".
                    if (item.getPublishId() == userid) {
                        Intent intent = new Intent(context, CheckHomeworkActivity.class);
                        intent.putExtra("publishHomeworkText", item);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, submitHomeworkActivity.class);
                        intent.putExtra("publishHomeworkText", item);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Modes 0 and 1 share the class list; the list of the chosen mode must be set, since its
        // size is read directly.
        if (curGroupType == 0 || curGroupType == 1) {
            return mDatas.size();
        } else if (curGroupType == 2) {
            return mTextList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so one adapter never mixes class rows and assignment
        // rows.
        return curGroupType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        // Any other type leaves result null; getItemCount returns 0 for those modes, so no holder
        // is requested.
        if (viewType == 0 || viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_layout, parent, false);
            result = new GroupAdapter.VHGroup(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_layout, parent, false);
            result = new GroupAdapter.VHText(view);
        }

        return result;
    }


    /**
     * Caches the five text views of item_text_layout for assignment rows.
     */
    public static class VHText extends RecyclerView.ViewHolder {
        public final TextView tvHomeworkTitle;
        public final TextView tvHomeworkSource;
        public final TextView tvHomeworkAboutMe;
        public final TextView tvHomeworkCreateTime;
        public final TextView tvHomeworkState;

        public VHText(View view) {
            super(view);
            tvHomeworkTitle = view.findViewById(R.id.tv_homework_title);
            tvHomeworkSource = view.findViewById(R.id.tv_homework_source);
            tvHomeworkAboutMe = view.findViewById(R.id.tv_homework_about_me);
            tvHomeworkCreateTime = view.findViewById(R.id.tv_homework_create_time);
            tvHomeworkState = view.findViewById(R.id.tv_homework_state);
        }
    }

    /**
     * Caches the class row's four text views and the wait badge from item_group_layout.
     */
    public static class VHGroup extends RecyclerView.ViewHolder {
        public final TextView tvGroupTotMember;
        public final TextView tvSchoolGroup;
        public final TextView tvCreateTime;
        public final TextView tvGroupNumber;
        public final ImageView ivWaitCheck;

        public VHGroup(View view) {
            super(view);
            tvGroupTotMember = view.findViewById(R.id.tv_group_tot_member);
            tvSchoolGroup = view.findViewById(R.id.tv_school_group);
            tvCreateTime = view.findViewById(R.id.tv_create_time);
            tvGroupNumber = view.findViewById(R.id.tv_group_number);
            ivWaitCheck = view.findViewById(R.id.iv_wait_check);
        }
    }
}
