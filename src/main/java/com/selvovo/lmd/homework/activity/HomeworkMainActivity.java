/*
 * Shows the current user's classes and homework under three tabs: classes the user created,
 * classes the user joined, and homework. On each onStart the user id is posted to the
 * homework-info endpoint. The callback splits the returned groups by whether managerId equals the
 * user id, collects homework texts and a map of member homework, then sends HAVE_GROUND or
 * NO_GROUND to mHandler. The handler picks a starting tab when none is chosen yet, then either
 * draws the list itself or selects a tab so the tab listener draws it. curGroupType is the shared
 * state that links the tab position, the list content, the action icon and where clicks go.
 */
package com.selvovo.lmd.homework.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.view.GroupAdapter;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomeworkMainActivity extends BaseActivity {

    private static final String TAG = "HomeworkMainActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_group_layout)
    LinearLayout llNoGroupLayout;
    @BindView(R.id.ll_group_layout)
    LinearLayout llGroupLayout;
    @BindView(R.id.rcList)
    RecyclerView rcList;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.iv_handle_group)
    ImageView ivHandleGroup;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * gson and userid are set once in initView; onCreate runs before onStart, so both are ready
     * before the first request.
     */
    private Gson gson;
    private int userid;

    /**
     * Message codes for mHandler; they are final with constant initializers, which is what lets
     * them be used as case labels in handleMessage.
     */
    private final int HAVE_GROUND = 1;
    private final int NO_GROUND = 2;

    /**
     * Values 0 to 2 equal the tab positions, so the tab listener assigns the position directly and
     * the handler can call getTabAt(curGroupType).
     */
    private int curGroupType = -1;//班级类型：-1-未确定, 0-我创建的班级，1-我加入的班级，2-我的作业

    /**
     * Both class lists are refilled together on every accepted response, and each group goes into
     * exactly one of them depending on whether its managerId equals userid.
     */
    private List<HomeworkGroup> mCreateGroudList = new ArrayList<>();//系统返回的班级列表
    private List<HomeworkGroup> mAddGroudList = new ArrayList<>();//系统返回的班级列表
    private List<HomeworkText> mHomeworkTextList = new ArrayList<>();//系统返回的作业列表信息
    /**
     * Keyed by getReserved1 of each member text; a later text with the same key replaces the
     * earlier one.
     */
    private HashMap<String,HomeworkText> memberTextMap = new HashMap<>();//系统返回的班级成员作业列表信息
    /**
     * One adapter serves all three tabs: it is created on first display and later fed new data
     * through its notifyDataSetChanged overloads, so the layout manager is set only once.
     */
    private GroupAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_main);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Runs each time the activity becomes visible, so returning from the create, join or publish
     * screens fetches the data again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initView() {
        tvTitle.setText("我的班级");
        gson = new Gson();
        userid = PackageUtils.getUserId();

        tabLayout.addTab(tabLayout.newTab().setText("我创建的班级"));
        tabLayout.addTab(tabLayout.newTab().setText("我加入的班级"));
        tabLayout.addTab(tabLayout.newTab().setText("我的作业"));

        // Every branch ends in showGroupData; the tab is told apart only by curGroupType, which is
        // set to the position before the branch because showGroupData reads nothing else to choose
        // its content.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabName = tab.getText().toString();
                Log.i(TAG, "onTabSelected: tabName="+tabName);
                curGroupType = tab.getPosition();
                if(tabName.equals("我创建的班级")){
                    //显示我创建的班级
                    showGroupData();
                }else if(tabName.equals("我加入的班级")){
                    //显示我加入的班级
                    showGroupData();
                }else if(tabName.equals("我的作业")){
                    //显示我的作业
                    showGroupData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initData() {
        //获取班级与作业信息
        getUserGroupAndShowView();
    }

    /**
     * 获取用户的班级信息.
     */
    private void getUserGroupAndShowView() {
        // Both callbacks finish by sending a message to mHandler, so all layout switching happens
        // in handleMessage.
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryHomeworkInfo)
                .addParams("userId",String.valueOf(userid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows a toast and switches to the no-class layout.
                        ToastUtils.toast(HomeworkMainActivity.this,getString(R.string.network_err));
                        mHandler.sendEmptyMessage(NO_GROUND);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //加载班级与作业信息列表
                        JsonParser parser = new JsonParser();
                        JsonObject htjObj = parser.parse(response).getAsJsonObject();
                        String rel = htjObj.getAsJsonPrimitive("rel").getAsString();
                        // Only "01" and "02" continue; a missing, empty or any other code shows
                        // the no-class layout and returns before the old lists are cleared.
                        if(StringUtils.isNullorEmpty(rel) || (!rel.equals("01"))&& !rel.equals("02")){
                            mHandler.sendEmptyMessage(NO_GROUND);
                            return;
                        }
                        //提取班级数据信息
                        mCreateGroudList.clear();
                        mAddGroudList.clear();
                        JsonArray groupList = htjObj.getAsJsonArray("groupList");
                        for (JsonElement jsonElement : groupList) {
                            HomeworkGroup group = gson.fromJson(jsonElement, HomeworkGroup.class);
                            int managerId = group.getManagerId();//班级创建者
                            // Example: with userid 7 and managerIds 7, 3, 7, two groups go to
                            // mCreateGroudList and one goes to mAddGroudList.
                            if(managerId == userid){
                                mCreateGroudList.add(group);
                            }else {
                                mAddGroudList.add(group);
                            }
                        }
                        //提取作业信息
                        mHomeworkTextList.clear();
                        JsonArray textList = htjObj.getAsJsonArray("textList");
                        for (JsonElement jsonElement : textList) {
                            HomeworkText text = gson.fromJson(jsonElement, HomeworkText.class);
                            mHomeworkTextList.add(text);
                        }
                        //提取成员作业信息
                        memberTextMap.clear();
                        JsonArray memberTextList = htjObj.getAsJsonArray("memberTextList");
                        for (JsonElement jsonElement : memberTextList) {
                            HomeworkText text = gson.fromJson(jsonElement, HomeworkText.class);
                            int homeworkType = text.getHomeworkType();//成员作业
                            // Only texts with homework type 2 enter the map; other entries of
                            // memberTextList are dropped.
                            if(homeworkType == 2){
                                memberTextMap.put(text.getReserved1(),text);
                            }
                        }
                        mHandler.sendEmptyMessage(HAVE_GROUND);
                    }
                });
    }

    /**
     * Built with the no-argument constructor, so it is tied to the main thread that constructs the
     * activity and runs handleMessage there.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HAVE_GROUND:
                    llNoGroupLayout.setVisibility(View.GONE);
                    llGroupLayout.setVisibility(View.VISIBLE);

                    // A type is chosen only while none is set: created classes win, then joined
                    // classes, and with neither it stays -1. Later loads keep the tab the user
                    // picked.
                    if(curGroupType==-1){
                        if(mCreateGroudList.size()>0){
                            curGroupType = 0;
                        }else if(mCreateGroudList.size()==0 && mAddGroudList.size()>0){
                            curGroupType = 1;
                        }
                    }

                    int selectedTabPosition = tabLayout.getSelectedTabPosition();//TAB进入选项
                    // If the computed type already matches the selected tab, selecting it again
                    // would not fire onTabSelected, so the content is drawn directly. Otherwise
                    // selecting the tab triggers showGroupData through the listener. When
                    // curGroupType is still -1 there is no tab to select, so the content is drawn
                    // directly.
                    if(curGroupType == selectedTabPosition || curGroupType == -1){
                        //负责显示内容
                        showGroupData();
                    }else {
                        //负责切换原选项
                        tabLayout.getTabAt(curGroupType).select();
                    }

                    break;

                case NO_GROUND:
                    // Switches to the no-class layout, where the create and join buttons remain
                    // available.
                    llNoGroupLayout.setVisibility(View.VISIBLE);
                    llGroupLayout.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /**
     * 根据班级类型，显示相应的班级列表
     */
    private void showGroupData() {
        // Homework tab: the list appears only if there is homework. The publish icon is shown only
        // when the user created at least one class, because the publish screen is given
        // mCreateGroudList.
        if(curGroupType == 2){
            if(mHomeworkTextList.size()>0){//当前存在作业信息
                //显示作业信息列表
                llNoContent.setVisibility(View.GONE);
                rcList.setVisibility(View.VISIBLE);
                if(mCreateGroudList.size()>0) {
                    //显示发布按钮
                    ivHandleGroup.setVisibility(View.VISIBLE);
                    ivHandleGroup.setImageDrawable(getResources().getDrawable(R.drawable.publish));
                }else{
                    ivHandleGroup.setVisibility(View.GONE);
                }
                if(groupAdapter == null){
                    //设置既定的布局
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    rcList.setLayoutManager(layoutManager);
                    //加载适配器
                    groupAdapter = new GroupAdapter(mHomeworkTextList,memberTextMap,curGroupType);
                    rcList.setAdapter(groupAdapter);
                }else {
                    groupAdapter.notifyDataSetChanged(mHomeworkTextList,memberTextMap,curGroupType);
                }

            }else {//当前存在班级信息，没有作业列表。
                rcList.setVisibility(View.GONE);
                llNoContent.setVisibility(View.VISIBLE);
                ivHandleGroup.setVisibility(View.GONE);
                if(mCreateGroudList.size()>0){
                    //存在创建班级的情况
                    tvNoData.setText("尚未发布或提交任何作业,");
                    tvGroup.setText("请发布后查看");
                }else {
                    //不存在创建班级的情况  【1,存在加入班级2,不存在加入班级】
                    tvNoData.setText("尚未发布或提交任何作业");
                    tvGroup.setText("");
                }
            }
        }else{
            // Class tabs: the list appears only when the list for the current type is non-empty;
            // for example, type 1 with an empty joined list falls to the no-content branch. A type
            // of -1 also lands there, and then neither hint text is changed.
            if((curGroupType == 0 && mCreateGroudList.size()>0)||(curGroupType == 1 && mAddGroudList.size()>0)){
                //显示班级列表
                llNoContent.setVisibility(View.GONE);
                rcList.setVisibility(View.VISIBLE);
                ivHandleGroup.setVisibility(View.VISIBLE);
                if(curGroupType == 0){
                    ivHandleGroup.setImageDrawable(getResources().getDrawable(R.drawable.create_group));
                }else {
                    ivHandleGroup.setImageDrawable(getResources().getDrawable(R.drawable.add_group));
                }
                // mShowHList could stay null only for types other than 0 and 1, which the
                // enclosing condition already rules out.
                List<HomeworkGroup> mShowHList = null;
                if(curGroupType == 0){
                    mShowHList = mCreateGroudList;
                }else if(curGroupType == 1){
                    mShowHList = mAddGroudList;
                }
                if(groupAdapter == null){
                    //设置既定的布局
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    rcList.setLayoutManager(layoutManager);
                    //加载适配器
                    groupAdapter = new GroupAdapter(this,mShowHList,curGroupType);
                    rcList.setAdapter(groupAdapter);
                }else {
                    groupAdapter.notifyDataSetChanged(this,mShowHList,curGroupType);
                }
            }else {//当前没有任何班级信息
                rcList.setVisibility(View.GONE);
                llNoContent.setVisibility(View.VISIBLE);
                ivHandleGroup.setVisibility(View.GONE);
                if(curGroupType == 0){
                    tvNoData.setText("尚未创建任何班级,");
                    tvGroup.setText("请创建后查看");
                }else if(curGroupType == 1){
                    tvNoData.setText("尚未加入任何班级,");
                    tvGroup.setText("请加入后查看");
                }
            }
        }
    }

    /**
     * tv_group shares the action of the handle icon, so the hint under an empty list works as a
     * link to create, join or publish.
     */
    @OnClick({R.id.iv_back, R.id.bt_add_group, R.id.bt_creat_group,R.id.iv_handle_group,R.id.iv_share,R.id.tv_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_handle_group:
            case R.id.tv_group:
                // The action follows the current tab: 0 opens class creation, 1 opens joining, and
                // 2 opens publishing with the created classes. With -1 nothing happens.
                if(curGroupType == 0){
                    //创建我的班级
                    startActivity(new Intent(this,CreateGroupActivity.class));
                }else if(curGroupType ==1){
                    //加入我的班级
                    startActivity(new Intent(this,AddGroupActivity.class));
                }else if(curGroupType == 2){
                    //发布作业
                    Intent intent = new Intent(this, PublishHomeworkActivity.class);
                    // The created classes are converted by
                    // HomeworkGroup.getParcelHomeworkGroupList before being passed as a parcelable
                    // list extra.
                    intent.putParcelableArrayListExtra("mCreateGroupList", HomeworkGroup.getParcelHomeworkGroupList(mCreateGroudList));
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                //退出页面
                finish();
                break;
            case R.id.iv_share:
                //分享APP
                PackageUtils.share();
                break;
            case R.id.bt_add_group:
                //加入我的班级
                startActivity(new Intent(this,AddGroupActivity.class));
                break;
            case R.id.bt_creat_group:
                //创建我的班级
                startActivity(new Intent(this,CreateGroupActivity.class));
                break;
        }
    }


}
