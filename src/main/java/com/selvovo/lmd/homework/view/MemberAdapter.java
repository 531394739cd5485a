/*
 * Binds a group's member list to RecyclerView rows that show a role badge and a name, and lets the
 * group manager delete other members. Binding wires each row's delete icon to delectMember. That
 * method posts the group number, the member as JSON and the manager's id to the server. On a
 * success reply it sends a DEL_MEMBER message to mHandler, which removes that member from the list
 * and refreshes. mDatas is the one list read by binding, counting and getMemberList, and
 * notifyDataSetChanged(List) replaces it.
 */
package com.selvovo.lmd.homework.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.homework.bean.HomeworkMember;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.JsonPrimitive;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description：班级成员列表
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.VH> {
    /**
     * Message code checked in handleMessage; only messages with this what value remove a member.
     */
    private static final int DEL_MEMBER = 1;
    private static final String TAG = "GroupAdapter";
    /**
     * Holds the caller's list itself rather than a copy, so removals made by the handler also show
     * up in the list the caller passed in.
     */
    private List<HomeworkMember> mDatas;
    private int userId;
    private Context context;
    private HomeworkGroup homeworkGroup;
    private Gson gson;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the adapter and runs removals and notifications on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DEL_MEMBER) {
                int position = msg.arg1;
                Log.i(TAG, "handleMessage: position=" + position);
                // Removes the member object sent with the message, so an earlier removal cannot
                // shift it. A full refresh follows so positions bound to later rows are rebuilt; a
                // partial notify would leave them one off.
                mDatas.remove(msg.obj);
                notifyDataSetChanged();
            }
        }
    };

    public MemberAdapter(Context context, List<HomeworkMember> memberList, int userId, HomeworkGroup homeworkGroup) {
        this.mDatas = memberList;
        this.userId = userId;
        this.context = context;
        this.homeworkGroup = homeworkGroup;
        gson = new Gson();
    }

    /**
     * Swaps in a new list and redraws every row; later removals then act on this new list, not the
     * old one.
     */
    public void notifyDataSetChanged(List<HomeworkMember> homeworkMemberList) {
        this.mDatas = homeworkMemberList;
        notifyDataSetChanged();
    }

    /**
     * Returns a new ArrayList holding the same member objects, so callers can reorder or clear it
     * without changing the rows shown here.
     */
    public List<HomeworkMember> getMemberList() {
        List<HomeworkMember> homeworkMemberList = new ArrayList<>();
        homeworkMemberList.addAll(mDatas);
        return homeworkMemberList;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        final HomeworkMember homeworkMember = mDatas.get(position);
        switch (homeworkMember.getMemberType()) {
            case 1:
                holder.tvMemberRole.setBackgroundResource(R.drawable.shape_member_role_manager);
                holder.tvMemberRole.setText("管理者");
                break;
            case 2:
                holder.tvMemberRole.setBackgroundResource(R.drawable.shape_member_role_teacher);
                holder.tvMemberRole.setText("老师");
                break;
            case 3:
                holder.tvMemberRole.setBackgroundResource(R.drawable.shape_member_role_student);
                holder.tvMemberRole.setText("学生");
                break;
        }
        holder.tvMemberName.setText(homeworkMember.getMemberName());
        // Delete icons appear only when the current user is the group manager, and the manager's
        // own row keeps its icon hidden. For example, with managerId 7 and userId 7, member 7's
        // row shows no icon while member 9's row does.
        if (homeworkGroup.getManagerId() == userId) {
            if (homeworkGroup.getManagerId() == homeworkMember.getMemberId())
                holder.ivDelectMember.setVisibility(View.GONE);
            else
                holder.ivDelectMember.setVisibility(View.VISIBLE);

            holder.ivDelectMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the manager's id as delectMemberId along with the bound position; the
                    // position only travels in the message, while removal matches the member
                    // object.
                    delectMember(homeworkGroup.getGroupNumber(), homeworkMember, position, homeworkGroup.getManagerId());
                }
            });
        } else {
            holder.ivDelectMember.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_info, parent, false);
        return new VH(inflate);
    }

    /**
     * Sends the delete request asynchronously; a network error only shows a toast and leaves the
     * list unchanged.
     */
    public void delectMember(final String groupNumber, final HomeworkMember member, final int position, int delectMemberId) {
        OkHttpUtils
                .post()
                .url(GlobalConstants.delectHomeworkMember)
                .addParams("groupNumber", groupNumber)
                .addParams("memberinfo", gson.toJson(member))
                .addParams("delectMemberId", String.valueOf(delectMemberId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(context, context.getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: =" + response);
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                        JsonPrimitive rel = jsonObject.getAsJsonPrimitive("rel");
                        // A rel value of "01" is treated as success; any other value keeps the
                        // list as it is and shows a failure toast.
                        if (rel.getAsString().equals("01")) {
                            Message message = mHandler.obtainMessage();
                            message.what = DEL_MEMBER;
                            message.arg1 = position;
                            message.obj = member;
                            mHandler.sendMessage(message);
                        } else {
                            ToastUtils.toast(context, "删除班级成员失败");
                        }
                    }
                });
    }

    /**
     * Looks up the three row views once per inflated item_member_info layout, so binding only sets
     * their contents.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tvMemberRole;
        public final TextView tvMemberName;
        public final ImageView ivDelectMember;

        public VH(View itemView) {
            super(itemView);
            tvMemberRole = (TextView) itemView.findViewById(R.id.tv_member_role);
            tvMemberName = (TextView) itemView.findViewById(R.id.tv_member_name);
            ivDelectMember = (ImageView) itemView.findViewById(R.id.iv_delect_member);
        }
    }
}
