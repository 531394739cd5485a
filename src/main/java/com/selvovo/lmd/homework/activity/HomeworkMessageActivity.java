/*
 * Fetches and lists homework notification messages for the current user. onCreate binds the views,
 * then posts the user id as acceptID to the message-list endpoint while a progress bar shows. The
 * callback parses the reply into messageList and sends GET_DATA_SUC or GET_DATA_ERR to mHandler.
 * The handler then either shows the list through a reused adapter or shows the empty layout, and
 * it hides the progress bar on both paths. The request is made once for each creation of the
 * activity.
 */
package com.selvovo.lmd.homework.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.HomeworkMessage;
import com.selvovo.lmd.homework.view.HomeworkMessageAdapter;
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

public class HomeworkMessageActivity extends BaseActivity {

    private static final String TAG = "HomeworkMessageActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_message_list)
    RecyclerView rlMessageList;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;

    private Gson gson;
    private int userid;

    private HomeworkMessageAdapter messageAdapter;//消息列表适配器
    /**
     * Shared between the network callback, which refills it, and the adapter, which is handed this
     * list.
     */
    List<HomeworkMessage> messageList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_message);
        ButterKnife.bind(this);
        initView();
        // The fetch runs only here, so coming back to this screen keeps the list loaded earlier
        // instead of requesting it again.
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tvTitle.setText("通知消息");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        gson = new Gson();
        // userid must be set before getHomeworkMessage, which sends it as acceptID.
        userid = PackageUtils.getUserId();
        getHomeworkMessage();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getHomeworkMessage() {
        // The progress bar is hidden again on both the success and the error path in mHandler.
        pgBar.setVisibility(View.VISIBLE);
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryHomeworkMessageList)
                .addParams("acceptID",String.valueOf(userid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(HomeworkMessageActivity.this,getString(R.string.network_err));
                        mHandler.sendEmptyMessage(GET_DATA_ERR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //请求成功,解析并展示数据
                        Log.i(TAG, "onResponse: response="+response);
                        JsonParser parser = new JsonParser();
                        JsonObject htjObj;
                        String rel;
                        // Text that is not a JSON object, or an object without a primitive "rel",
                        // raises a RuntimeException here and is treated as a failed load.
                        try {
                            htjObj = parser.parse(response).getAsJsonObject();
                            rel = htjObj.getAsJsonPrimitive("rel").getAsString();
                        } catch (RuntimeException e) {
                            Log.w(TAG, "onResponse: unexpected response", e);
                            mHandler.sendEmptyMessage(GET_DATA_ERR);
                            return;
                        }
                        // Only "01" counts as success; any other code leaves messageList as it was
                        // and shows the no-content layout.
                        if(StringUtils.isNullorEmpty(rel) || !rel.equals("01")){
                            mHandler.sendEmptyMessage(GET_DATA_ERR);
                            return;
                        }else {
                            //提取消息数据信息
                            messageList.clear();
                            JsonArray groupList = htjObj.getAsJsonArray("data");
                            for (JsonElement jsonElement : groupList) {
                                HomeworkMessage message = gson.fromJson(jsonElement, HomeworkMessage.class);
                                messageList.add(message);
                            }
                            mHandler.sendEmptyMessage(GET_DATA_SUC);
                        }
                    }
                });
    }

    /**
     * Final with constant values, which makes them valid case labels in handleMessage even though
     * they are declared after their use in onResponse.
     */
    private final int GET_DATA_SUC = 1;
    private final int GET_DATA_ERR = 2;

    /**
     * Built with the no-argument constructor, so handleMessage runs on the main thread that
     * constructs the activity; every view change after the request goes through it.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUC:
                    initHomeworkMessageLayout(messageList);
                    break;
                // Hides the progress bar and shows the no-content layout; the list view itself is
                // left as it was.
                case GET_DATA_ERR:
                    pgBar.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * 显示返回后的消息列表
     * @param messageList 消息列表
     */
    private void initHomeworkMessageLayout(List<HomeworkMessage> messageList) {
        llNoContent.setVisibility(View.GONE);
        if(messageAdapter == null){
            //设置既定的布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rlMessageList.setLayoutManager(layoutManager);
            //加载适配器
            messageAdapter = new HomeworkMessageAdapter(this,messageList);
            rlMessageList.setAdapter(messageAdapter);
        }else {
            messageAdapter.notifyDataSetChanged(messageList);
        }
        pgBar.setVisibility(View.GONE);
    }
}
