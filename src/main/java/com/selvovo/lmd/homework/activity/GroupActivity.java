/*
 * Shows the members of one homework group and lets the current user leave it or, if they manage
 * it, dissolve it. onCreate binds the views, then initView reads the group from the
 * "homeworkGroup" intent extra and labels the action button, and initData starts the member query.
 * The query callback fills memberList and signals mHandler, which either calls showMemberData or
 * switches to the no-network view. showMemberData orders the members and records the current
 * user's entry in curMember and curPostion, which the button handler later passes to the adapter
 * to leave the group. memberAdapter stays null until the first successful load, so the leave path
 * refuses to act before then.
 */
package com.selvovo.lmd.homework.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.homework.bean.HomeworkMember;
import com.selvovo.lmd.homework.view.MemberAdapter;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Homework work 班级详情
 */

public class GroupActivity extends BaseActivity {

    private static final String TAG = "GroupActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.bt_handle_group)
    Button btHandleGroup;
    /**
     * One instance parses member JSON and also serializes the group, both for logging and as the
     * dissolve request body.
     */
    private Gson gson;
    /**
     * Compared with the group's managerId to pick the button action, and with each memberId to
     * find the current user.
     */
    private int userid;
    private HomeworkGroup homeworkGroup;
    private MemberAdapter memberAdapter;
    /**
     * Set by orderHomeworkMemberList to the current user's entry and its index in the ordered
     * list; if the user is not in the list, both keep their earlier values (null and 0 at first).
     */
    private HomeworkMember curMember;
    private int curPostion;
    /**
     * Rebuilt on each successful query and read by the handler when the success message arrives.
     */
    private List<HomeworkMember> memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        gson = new Gson();
        // The extra must be present and hold a HomeworkGroup; the title and button setup below
        // dereference it without a check.
        homeworkGroup = (HomeworkGroup) getIntent().getExtras().get("homeworkGroup");
        Log.i(TAG, "initView:班级信息:" + gson.toJson(homeworkGroup));
        userid = PackageUtils.getUserId();
        tvTitle.setText(homeworkGroup.getGroupName());
        // onViewClicked repeats this same comparison, so the label shown always matches the action
        // taken: the manager dissolves the group ("解散班级") and everyone else leaves it ("退出班级").
        if (homeworkGroup.getManagerId() == userid) {
            btHandleGroup.setText("解散班级");
        } else {
            btHandleGroup.setText("退出班级");
        }
    }

    private void initData() {
        getMemberAndShowView();
    }

    private void getMemberAndShowView() {
        // Sends only the group number; the reply is expected to be a JSON object with a "rel"
        // status and a "data" array of members.
        OkHttpUtils.post().url(GlobalConstants.queryHomeworkMemberList).addParams("groupNumber", homeworkGroup.getGroupNumber()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(GroupActivity.this, getString(R.string.network_err));
                // A failed request shows the no-network view through the same handler path as a
                // rejected reply.
                mHandler.sendEmptyMessage(INIT_MEMBER_ERR);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 查询成员信息:" + response);
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                // Only the exact status "01" counts as success; an empty or any other value goes
                // to the error view.
                if (StringUtils.isNullorEmpty(rel) || !rel.equals("01")) {
                    mHandler.sendEmptyMessage(INIT_MEMBER_ERR);
                } else {
                    //成功  解析出 members
                    memberList = new ArrayList<>();
                    JsonArray data = jsonObject.getAsJsonArray("data");
                    for (JsonElement memberJson : data) {
                        HomeworkMember homeworkMember = gson.fromJson(memberJson, HomeworkMember.class);
                        // Members whose state is not 1 are left out; for example, three returned
                        // members with states 1, 0, 1 give a list of two.
                        if (homeworkMember.getState() == 1) {
                            memberList.add(homeworkMember);
                        }
                    }
                    // memberList is assigned before this message is sent, so the handler reads the
                    // completed list.
                    mHandler.sendEmptyMessage(INIT_MEMBER_SUC);
                }
            }
        });
    }

    /**
     * Message codes for mHandler: 1 means the members loaded, 2 means loading failed.
     */
    private final int INIT_MEMBER_SUC = 1;
    private final int INIT_MEMBER_ERR = 2;
    /**
     * Created with the no-argument constructor while the activity is constructed, so its messages
     * are handled on the main thread's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_MEMBER_SUC:
                    showMemberData(memberList);
                    break;
                case INIT_MEMBER_ERR:
                    rcList.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    private void showMemberData(List<HomeworkMember> mList) {
        // An empty result is shown as the error view rather than as an empty list.
        if (memberList == null || mList.size() <= 0) {
            mHandler.sendEmptyMessage(INIT_MEMBER_ERR);
            return;
        }
        Log.i(TAG, "showMemberData: mList=" + gson.toJson(mList));
        rcList.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        //对集合进行排序   排序规则：1.班主任；2:管理员；3:学生
        List<HomeworkMember> orderList = orderHomeworkMemberList(mList);
        Log.i(TAG, "showMemberData: orderList=" + gson.toJson(orderList));
        // The layout manager and adapter are created once; later loads pass the new ordered list
        // to the existing adapter.
        if (memberAdapter == null) {
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
            rcList.setLayoutManager(llm);
            memberAdapter = new MemberAdapter(this, orderList, userid, homeworkGroup);
            rcList.setAdapter(memberAdapter);
        } else {
            memberAdapter.notifyDataSetChanged(orderList);
        }
    }

    /**
     * Groups members by type in the order 1, 2, 3, keeping their relative order within each type,
     * and drops any other type. For example, types 3, 1, 2, 3 give 1, 2, 3, 3. It then stores the
     * current user's position as a side effect.
     */
    private List<HomeworkMember> orderHomeworkMemberList(List<HomeworkMember> mList) {
        List<HomeworkMember> orderList = new ArrayList<>();
        List<HomeworkMember> teacher = new ArrayList<>();
        List<HomeworkMember> managers = new ArrayList<>();
        List<HomeworkMember> students = new ArrayList<>();
        for (HomeworkMember member : mList) {
            int memberType = member.getMemberType();
            switch (memberType) {
                case 1:
                    teacher.add(member);
                    break;
                case 2:
                    managers.add(member);
                    break;
                case 3:
                    students.add(member);
                    break;
            }
        }
        orderList.addAll(teacher);
        orderList.addAll(managers);
        orderList.addAll(students);
        // Stops at the first match; if the user is the third entry, curPostion becomes 2.
        for (int i = 0; i < orderList.size(); i++) {
            HomeworkMember orderMember = orderList.get(i);
            if (orderMember.getMemberId() == userid) {
                curMember = orderMember;
                curPostion = i;
                break;
            }
        }
        return orderList;
    }

    @OnClick({R.id.iv_back, R.id.bt_handle_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_handle_group:
                //判断该成员是否为班主任
                if (homeworkGroup.getManagerId() != userid) {
                    // A null adapter means the members never loaded, so there is nothing to remove
                    // the user from.
                    if (memberAdapter == null) {
                        ToastUtils.toast(this, getString(R.string.network_err));
                        break;
                    }
                    boolean isOut = false;
                    // Membership is checked against the adapter's current list, not against the
                    // memberList field.
                    List<HomeworkMember> memberList = memberAdapter.getMemberList();
                    for (HomeworkMember member : memberList) {
                        if (member.getMemberId() == userid) {
                            isOut = true;
                            break;
                        }
                    }
                    if (isOut) {
                        //调用MemberAdapter  内的退出班级方法
                        memberAdapter.delectMember(homeworkGroup.getGroupNumber(), curMember, curPostion, userid);
                    } else {
                        // The user was not found in the list, so the toast says they have already
                        // left this group.
                        ToastUtils.toast(this, "您已退出当前班级.");
                    }
                } else {
                    //解散班级
                    delectGroup(homeworkGroup);
                }
                break;
        }
    }

    /**
     * 当前用户为班主任，解散班级
     */
    public void delectGroup(HomeworkGroup homeworkGroup) {
        // Posts the whole group serialized as JSON under "homeGroupInfo". Status "01" closes the
        // screen after a success toast; any other status or a network error only shows a toast.
        OkHttpUtils.post().url(GlobalConstants.delectHomeworkGroup).addParams("homeGroupInfo", gson.toJson(homeworkGroup))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(GroupActivity.this, getString(R.string.network_err));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: =" + response);
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                if (rel.equals("01")) {
                    ToastUtils.toast(GroupActivity.this, "解散班级成功");
                    finish();
                } else {
                    ToastUtils.toast(GroupActivity.this, "解散班级失败");
                }
            }
        });
    }

}
