/*
 * Loads a set of test questions from a JSON string and a local id string, fetches their answer
 * details from the server, and shows them. dealData parses netJson into netTestBankList, requests
 * details by negated ids, appends local TestBank rows, and on a successful response fills the
 * per-position answer maps and posts message 1 so mHandler calls disPlayTopic. readTopicByIDs is a
 * separate path: it fetches details for given ids, keeps only those not in hsDoneTest, reindexes
 * hsTihao2Idx and calls goNext(0). The answer maps share positions with netTestBankList, while
 * hsTihao2Idx points into tests4KnowPnt.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    private static String TAG = "DoOnlineActivity";
    /**
     * Gates every Log.i call in this class; setting it to false silences the debug output.
     */
    private static boolean PRTON = true;

    /**
     * disPlayTopic reveals the number views only when this is not 1.
     */
    private int caller;
    private String testName;
    private String netJson; // the testbanks from server
    private String locIds; // the testbanks id string in local DB
    /**
     * dealData dereferences this field directly, so it must be assigned before dealData runs; the
     * response callbacks build their own local Gson instead.
     */
    private Gson gson;
    private List<TestBank>    netTestBankList = new ArrayList<>();
    private List<CustomTestDetail> tests4KnowPnt = new ArrayList<>();
    @BindView(R.id.tv_testName) TextView tvTestName;
    /**
     * When caller is not 1, disPlayTopic calls get(i) for every index of netTestBankList, so this
     * list needs at least that many entries.
     */
    private List<TextView> DolNoList = new ArrayList<>();
    /**
     * These three maps are keyed by position in netTestBankList, not by test id.
     */
    private HashMap<Integer,String> hsAnsStr  = new HashMap<>(); //<idx,AnswerContent>
    private HashMap<Integer,String> hsAnsIMG  = new HashMap<>(); //<idx,AnswerImgUri>
    private HashMap<Integer,String> hsVideo  = new HashMap<>(); //<idx,AnswerVideoUri>
    /**
     * Rebuilt from scratch after each successful readTopicByIDs response.
     */
    private HashMap<Integer,Integer> hsTihao2Idx  = new HashMap<>(); //<id,idx>
    private HashMap<Integer,DoneTest> hsDoneTest = new HashMap<Integer, DoneTest>(); // 存放做过的题目

    // 接收来自子线程的消息
    @SuppressLint({"HandlerLeak"})
    Handler mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 is handled; dealData sends it after the answer maps are filled, so
                // the display waits for the answers.
                switch (msg.what) {
                    case 1:
                        disPlayTopic();
                    }
            }
        };

    // 取得试题详情列表
    private void readTopicByIDs(List<Integer> listIDs) {
        // Ids are joined with a trailing separator, e.g. [3, 7] becomes "3&7&", which is sent as
        // the ids parameter.
        String CtIDs = "";
        if (PRTON)
            Log.i(TAG,"readTopicByIDs(),listIDs="+listIDs);
        if (listIDs.size()>0) {
            for (int i : listIDs) {
                CtIDs += i + "&";
            }
        } else { // 没有UnDone
            // An empty list sends no request and leaves tests4KnowPnt and hsTihao2Idx untouched.
            return;
        }
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByIds).addParams("ids", CtIDs)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                if (PRTON)
                    Log.i(TAG,"readTopicByIDs(), "+getString(R.string.network_err));
            }

            @Override
            public void onResponse(String dat, int i) {
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(dat).getAsJsonObject();
                Gson gson = new Gson();
                String rel = json.getAsJsonPrimitive("rel").getAsString();
                // "01" is the success code; any other value shows a failure toast and changes no
                // state.
                if (rel.equals("01")) {
                    JsonArray asJsonArray = json.getAsJsonArray("data");
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs()→onResponse: 试题详情列表=" + gson.toJson(asJsonArray));
                    for (JsonElement j : asJsonArray) {
                        CustomTestDetail pp = gson.fromJson(j, new TypeToken<CustomTestDetail>() {}.getType());
                        // hsDoneTest is keyed by test id, so an already-done detail is skipped;
                        // new ones are appended to whatever tests4KnowPnt already holds.
                        if(!hsDoneTest.containsKey(pp.getId())) {
                            tests4KnowPnt.add(pp); // 只添加没有做过的试题
                        }
                        if (PRTON)
                            Log.i(TAG, "readTopicByIDs():add " + pp.getId() + " after add one test4KnowPnt.size=" + tests4KnowPnt.size());
                    }
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs(): old hsTihao2Idx=" + String.valueOf(hsTihao2Idx));
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs(): test4KnowPnt.size=" + tests4KnowPnt.size());
                    // Cleared first so stale positions disappear, then rebuilt over the whole
                    // list, e.g. ids 12 and 15 give {12=0, 15=1}; a duplicated id keeps its last
                    // position.
                    hsTihao2Idx.clear();
                    for (int m = 0; m < tests4KnowPnt.size(); m++) {
                        hsTihao2Idx.put(tests4KnowPnt.get(m).getId(), m);
                    }
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs(): new hsTihao2Idx=" + String.valueOf(hsTihao2Idx));
                    // Called even when nothing new was added, so goNext receives 0 whether or not
                    // tests4KnowPnt has entries.
                    goNext(0); // 跳转到第一个试题
                } else {
                    ToastUtils.toast(DoOnlineActivity.this, "获取试题失败");
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs()→获取试题失败.");
                }
            }

        });
    }
    /**
     * The network request is started first, but the local rows are appended synchronously, so by
     * the time the response is handled netTestBankList holds both groups, with the local rows
     * after the network ones.
     */
    private void dealData(){
        if(!StringUtils.isNullorEmpty(netJson)) {
            TestBank[] tb4nets = gson.fromJson(netJson, TestBank[].class);
            String CtIDs = "";
            for (int i = 0; i < tb4nets.length; i++) {
                netTestBankList.add(i, tb4nets[i]);
                // The question image is stored first; for each position a returned detail matches,
                // the response later overwrites it with the answer URL.
                hsAnsIMG.put(i, tb4nets[i].getAskimage()); // 存放对应的试题图片地址
                // The server is queried with negated ids: a bank entry with id 5 adds "-5&" to the
                // parameter.
                CtIDs += -tb4nets[i].getId() + "&";
            }
            if (PRTON)
                Log.i(TAG, "dealData()→netTestBankList=" + netTestBankList);
            if (PRTON)
                Log.i(TAG, "dealData()→CtIDs=" + CtIDs);
            OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByIds).addParams("ids", CtIDs)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                    if (PRTON)
                        Log.i(TAG,"dealData(), "+getString(R.string.network_err));
                }

                @Override
                public void onResponse(String dat, int i) {
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(dat).getAsJsonObject();
                    Gson gson = new Gson();
                    String rel = json.getAsJsonPrimitive("rel").getAsString();
                    if (rel.equals("01")) {
                        JsonArray asJsonArray = json.getAsJsonArray("data");
                        if (PRTON)
                            Log.i(TAG, "dealData()→onResponse: 试题详情列表=" + gson.toJson(asJsonArray));
                        for (JsonElement j : asJsonArray) {
                            CustomTestDetail pp = gson.fromJson(j, new TypeToken<CustomTestDetail>() {}.getType());
                            for (int i1 = 0; i1 < netTestBankList.size(); i1++) {
                                // A detail matches when its id is the negation of the bank id,
                                // e.g. bank 5 and detail -5 sum to 0; every position is scanned,
                                // so one detail fills each matching position, including local rows
                                // appended after the request.
                                if (netTestBankList.get(i1).getId() + pp.getId() == 0) { // 取相反数相等
                                    hsAnsStr.put(i1, pp.getAnswerContent());
                                    hsAnsIMG.put(i1, pp.getAnswerUrl());
                                    hsVideo.put(i1, pp.getAnswerVideoUrl());
                                }
                            }
                            if (PRTON)
                                Log.i(TAG, pp.id + ":" + pp.getAnswerContent());
                        }
                        // Sent only on success; on a network error or a non-01 code disPlayTopic
                        // is not triggered from this path.
                        mHandler.sendEmptyMessage(1); // 获取到网络数据后才能显示试题
                    } else {
                        ToastUtils.toast(DoOnlineActivity.this, "获取试题失败");
                        if (PRTON)
                            Log.i(TAG, "dealData()→获取试题失败.");
                    }
                }

            });
        }

        // Local rows take positions continuing after the network rows, e.g. with 3 network entries
        // the first local row lands at 3; only its question image is stored here, so hsAnsStr and
        // hsVideo get an entry there only if a returned detail matches it.
        if(!StringUtils.isNullorEmpty(locIds)){
            List<TestBank> tb4loc = GreenDaoUtils.queryTestBankByIds(locIds);
            for(int i=0; i<tb4loc.size(); i++){
                int i1 = netTestBankList.size();
                netTestBankList.add(i1,tb4loc.get(i));
                hsAnsIMG.put(i1, tb4loc.get(i).getAskimage()); // 存放对应的试题图片地址
            }
        }
    }


    // 显示当前试题的内容
    private void disPlayTopic(){
        tvTestName.setText(testName);
        if (1 != caller) {
            for (int i = 0; i < netTestBankList.size(); i++) {
                if (PRTON)
                    Log.i(TAG, i + ":id=" + netTestBankList.get(i).getId() + ", imageUrl=" + netTestBankList.get(i).getImageUri());
                DolNoList.get(i).setVisibility(View.VISIBLE);
            }
        }
        if (PRTON)
            Log.i(TAG, "disPlayTopic(): netTestBankList.size = "+netTestBankList.size()+", Topic0.id="+(netTestBankList.size()>0 ? netTestBankList.get(0).getId() : null));
        // flashIvTopic runs only when at least one entry is loaded; with an empty list only the
        // test name is shown.
        if(netTestBankList.size()>0) flashIvTopic();
    }
}
