/*
 * Loads quiz questions from a server and keeps them in sync with the questions already answered.
 * initTestDetail pages through tests for the selected knowledge points, skipping video-explained
 * and duplicate tests, and appends them to tests4KnowPnt while hsTihao2Idx maps each test id to
 * its list index. getTestData fetches tests by id into netTestBankList, with answer text, answer
 * image and video URL stored in parallel maps keyed by list position. Three failure-count
 * checkboxes switch between paged reading and reading only previously failed tests; remainDone
 * first trims the list to the answered tests recorded in hsTorder. Network callbacks report
 * progress to mHandler through integer message codes.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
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

    /**
     * Gates every debug log in the class; when false, each Log.i call is skipped entirely.
     */
    static private boolean PRTON = true;
    static private String TAG = "DoOnlineActivity";

    @BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
    @BindView(R.id.et_Hanzi)
    EditText et_Hanzi;
    @BindView(R.id.tv_KnowPnt)
    TextView tvKnowPnt;

    /**
     * Set true at the start of initTestDetail and cleared on the response paths of its callback.
     */
    private boolean isSyncing;//数据处理线程执行中=true。
    /**
     * Sent as the page parameter; it grows only when initTestDetail is called with advancePage
     * true, so a false call re-requests the same page.
     */
    private int cloudReadPage;//已经读了几页题
    private List<TestBank> netTestBankList;
    /**
     * This map and the next two are keyed by a test's position in netTestBankList, as getTestData
     * fills them.
     */
    private HashMap<Integer, String> hsAnsStr;//答案str
    private HashMap<Integer, String> hsAnsIMG;//答案img
    private HashMap<Integer, String> hsVideo;//解释视频
    private String curGrade;
    private HashMap<String, String> hsGrade;
    /**
     * failNumChecked reads keys 1 and 2 one at a time and keys 3 through 10 together; each value
     * is a list of test ids.
     */
    private HashMap<Integer, List<Integer>> hsFailed;
    private HashMap<Integer, DoneTest> hsDoneTest;//已做题目IDs
    /**
     * Test id to index in tests4KnowPnt; it must be rebuilt whenever that list is reordered or
     * cleared, as remainDone does.
     */
    private HashMap<Integer, Integer> hsTihao2Idx; //题号和序号的hashmap(序号2题号可以通过list得到)
    /**
     * Read by remainDone with keys 0 to size-1, each value a test id that must already be present
     * in hsTihao2Idx.
     */
    private HashMap<Integer, Integer> hsTorder;
    private List<CustomTestDetail> tests4KnowPnt;
    private String allSelectKpnts;//选择的所有知识点IDs
    /**
     * A response from initTestDetail is only merged into the list when this equals 1.
     */
    private int caller;
    private int seeIndex;
    /**
     * Set true once a page returns fewer than 50 raw rows, marking the end of the server's
     * results.
     */
    private boolean FLAG_READ_CMP;

    private String subject;
    private Gson gson;
    @BindView(R.id.iv_goup)
    ImageView ivGoup;
    @BindView(R.id.rg_subject1)
    RadioGroup rgSubject;
    @BindView(R.id.iv_godown)
    ImageView ivGodown;
    @BindView(R.id.ll_godown)
    RelativeLayout llGodown;
    @BindView(R.id.ll_selTopicPaper)
    LinearLayout llSelTandP;
    @BindView(R.id.ll_selSubject)
    LinearLayout llSelSubject;

    @SuppressLint("HandlerLeak")
    Handler mHandler;

    /*
       根据需要读取题目。
     */
    public void initTestDetail(boolean advancePage) {
        // Subject radio buttons are disabled while the request is in flight, so the subject sent
        // cannot change under it.
        setRGEnable(false);
        isSyncing = true;
        if (PRTON) Log.i(TAG, "initTestDetail():allSelectKpnts=" + allSelectKpnts);
        if (PRTON) Log.i(TAG, "initTestDetail():tests4KnowPnt=" + tests4KnowPnt.size());
        if (PRTON) Log.i(TAG, "initTestDetail():hsTorder=" + hsTorder);
        if (PRTON) Log.i(TAG, "initTestDetail():hsDoneTest=" + hsDoneTest.keySet());
        if (PRTON)
            Log.i(TAG, "initTestDetail():subject=" + subject + ", page=" + cloudReadPage);
        if (advancePage)
            cloudReadPage++;//更多的时候
        // The grade is translated through hsGrade from curGrade; the page size of 50 is the same
        // number the end-of-data check below compares against.
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailList2ByPage)
                .addParams("reserved2", allSelectKpnts)
                .addParams("grade", hsGrade.get(curGrade))
                .addParams("subject", subject)
                .addParams("page", "" + cloudReadPage)
                .addParams("size", "50")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Size before parsing, used later to tell whether this response is the
                        // first one to fill an empty list.
                        int cntOld = tests4KnowPnt.size(); //拿到题之前题的数量
                        if (PRTON) Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(response));
                        // If caller changed while the request was pending, the page is discarded
                        // without touching the list, but message 2 is still sent and isSyncing
                        // cleared.
                        if (caller != 1) {
                            if (PRTON) Log.i(TAG, "onResponse: 发生了交叉。");
                            mHandler.sendEmptyMessage(2);
                            isSyncing = false;
                            return;
                        }
                        JsonObject result = new JsonParser().parse(response).getAsJsonObject();
                        // A rel value of "01" marks success; any other value is only logged and
                        // leaves the list unchanged.
                        if (result.getAsJsonPrimitive("rel").getAsString().equals("01")) {
                            JsonArray jsonArray = result.getAsJsonArray("data");
                            int cnt4ThisRead = 0; //本次读取试题的数量
                            for (JsonElement jsonElement : jsonArray) {//解析出对象
                                CustomTestDetail e_test = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                                }.getType());
                                // Counted before the filters, so this is the raw page size; a page
                                // of 50 rows with 10 video tests adds 40 entries but still counts
                                // 50, so more pages are expected.
                                cnt4ThisRead++;
                                if (e_test.getAnswerContent().contains("详见视频讲解")) { //排除带视频题
                                    continue;
                                }
                                // A test already in the list is skipped, so overlapping pages add
                                // no duplicate.
                                if (hsTihao2Idx.containsKey(e_test.getId())) {//题目已有
                                    continue;
                                }
                                // The index is taken before the add, so it equals the position the
                                // new test lands at.
                                hsTihao2Idx.put(e_test.getId(), tests4KnowPnt.size());
                                tests4KnowPnt.add(tests4KnowPnt.size(), e_test);
                            }

                            mHandler.sendEmptyMessage(2);
                            // First fill: the list was empty, the page had rows and the total is
                            // at most 50, so message 5 is sent; e.g. cntOld 0 with 30 tests added.
                            // Any later page, e.g. cntOld 50, calls goNext(0) instead.
                            if (tests4KnowPnt.size()<=50 && cnt4ThisRead>0 && cntOld==0){
                                mHandler.sendEmptyMessage(5);
                                if (PRTON)
                                    Log.i(TAG, "得到第1页题目："+System.currentTimeMillis());
                            }else
                                goNext(0);//第一个题
                            // For example, a last page of 37 rows is under 50, so reading is
                            // marked complete.
                            if (cnt4ThisRead < 50) {
                                FLAG_READ_CMP = true;
                            }
                            mHandler.sendEmptyMessage(8);
                            isSyncing = false;
                            if (PRTON)
                                Log.i(TAG, "得到所有" + tests4KnowPnt.size() + "题目，本次题目：" + cnt4ThisRead);
                            return;
                        } else {
                            if (PRTON)
                                Log.i(TAG, "onResponse:读取云题库异常.jsonObject=" + result);
                        }
                        // On the failure path isSyncing is cleared without any handler message.
                        isSyncing = false;

                    }
                });

    }

    /**
     * Enables or disables every child of the subject radio group at once.
     */
    private void setRGEnable(boolean e) {
        int cnt = rgSubject.getChildCount();
        for (int i = 0; i < cnt; i++) {
            rgSubject.getChildAt(i).setEnabled(e);
        }

    }


    @OnCheckedChanged({})
    public void viewOnCheck(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked)
            return;
        buttonView.getId();
    }

    /**
     * Fetches tests by the given id string and appends each one to netTestBankList, then sends
     * message 1 once the whole batch is stored; on failure only a toast and a log are produced.
     */
    private void getTestData(String s_hsTestID) { //根据网络题目ID获取题目内容
        if (PRTON)
            Log.i(TAG, "getTestData() called. ids=" + s_hsTestID);
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByIds)
                .addParams("ids", s_hsTestID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                        if (PRTON)
                            Log.i(TAG, "getTestData(), " + getString(R.string.network_err));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject result = new JsonParser().parse(response).getAsJsonObject();
                        // A local Gson here shadows the field of the same name.
                        Gson gson = new Gson();
                        if (result.getAsJsonPrimitive("rel").getAsString().equals("01")) {//成功获取json
                            JsonArray jsonArray = result.getAsJsonArray("data");
                            if (PRTON)
                                Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(jsonArray));
                            TestBank localTest;
                            for (JsonElement jsonElement : jsonArray) {//解析出对象
                                localTest = new TestBank();
                                CustomTestDetail test = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                                }.getType());
                                // The numeric id is widened to long, and the test URL, subject and
                                // type are copied into the TestBank record.
                                localTest.setId((long) test.id);
                                localTest.setImageUri(test.testUrl);
                                localTest.setSubject(test.subject);
                                localTest.setSbtype(test.testType);//题目类型
                                // The size is taken before the add, so the three maps key this
                                // test by its own index; with 4 tests already stored, the new one
                                // sits at 4 and its answers go under key 4.
                                int tl = netTestBankList.size();
                                netTestBankList.add(tl, localTest);
                                hsAnsStr.put(tl, test.getAnswerContent()); //拿到文字答案
                                hsAnsIMG.put(tl, test.getAnswerUrl()); //拿到图片答案
                                hsVideo.put(tl, test.answerVideoUrl); //拿到视频url
                                if (PRTON)
                                    Log.i(TAG, test.id + ":" + test.getAnswerContent());
                            }
                            // Sent once after the loop, not per test.
                            mHandler.sendEmptyMessage(1);
                        } else {
                            ToastUtils.toast(DoOnlineActivity.this, "获取试题失败");
                            if (PRTON)
                                Log.i(TAG, "获取试题失败.");
                        }

                    }
                });
    }


    /**
     * Wires the text-input focus behaviour and the three failure-count checkboxes.
     */
    private void initActor() {

        et_Hanzi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the text input hides the selector rows and shows the collapse bar;
                // losing focus restores the rows but leaves ivGodown and ivGoup as they were.
                if (hasFocus) {
                    llSelTandP.setVisibility(View.GONE);
                    llSelSubject.setVisibility(View.GONE);
                    llGodown.setVisibility(View.VISIBLE);
                    ivGodown.setVisibility(View.VISIBLE);
                    ivGoup.setVisibility(View.GONE);
                    if (PRTON)
                        Log.i(TAG, "汉字输入框获得了焦点，将头部栏目隐藏");
                } else {
                    llSelTandP.setVisibility(View.VISIBLE);
                    llSelSubject.setVisibility(View.VISIBLE);
                    llGodown.setVisibility(View.GONE);
                }
            }
        });
        ckFail1Cnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Once 25 tests are done the change is reverted; the listener is detached first so
                // the programmatic setChecked does not fire this callback again, then this same
                // listener is reattached.
                if (hsDoneTest.size() >= 25) {
                    ToastUtils.toast(DoOnlineActivity.this, "亲，已经做满25题，该交卷了");
                    // 撤销勾选时暂时摘掉监听，避免再次回调
                    buttonView.setOnCheckedChangeListener(null);
                    ((CheckBox) buttonView).setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                } else {
                    failNumChecked();
                }
            }
        });
        // Same 25-test cap and revert as the first checkbox.
        ckFail2Cnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hsDoneTest.size() >= 25) {
                    ToastUtils.toast(DoOnlineActivity.this, "亲，已经做满25题，该交卷了");
                    buttonView.setOnCheckedChangeListener(null);
                    ((CheckBox) buttonView).setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                } else {
                    failNumChecked();
                }
            }
        });
        // Same 25-test cap and revert as the first checkbox.
        ckFail3Cnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hsDoneTest.size() >= 25) {
                    ToastUtils.toast(DoOnlineActivity.this, "亲，已经做满25题，该交卷了");
                    buttonView.setOnCheckedChangeListener(null);
                    ((CheckBox) buttonView).setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                } else {
                    failNumChecked();
                }
            }
        });

    }

    /**
     * With no box checked it returns to paged reading by knowledge point; otherwise it builds a
     * union of failed test ids and reads only those.
     */
    private void failNumChecked() {
        if (!ckFail1Cnt.isChecked() && !ckFail2Cnt.isChecked() && !ckFail3Cnt.isChecked()) {
            if (PRTON)
                Log.i(TAG, "failNumChecked(),你什么都没勾选");
            remainDone();
            // advancePage false, so the current page is requested again after the list was
            // trimmed.
            initTestDetail(false);//初始化试卷详情
            tvKnowPnt.setEnabled(true);
        } else {
            List<Integer> listIDs = new ArrayList<>();
            if (ckFail1Cnt.isChecked()) {
                // The contains check keeps an id out of the result even when it appears in several
                // failure lists.
                List<Integer> listTmp = hsFailed.get(1);
                if (PRTON)
                    Log.i(TAG, "failNumChecked(),你选择了1错题.listTmp=" + listTmp);
                for (int idx : listTmp) {
                    if (!listIDs.contains(idx))
                        listIDs.add(idx);
                }
            }
            if (ckFail2Cnt.isChecked()) {
                List<Integer> listTmp = hsFailed.get(2);
                if (PRTON)
                    Log.i(TAG, "failNumChecked(),你选择了2错题.listTmp=" + listTmp);
                for (int idx : listTmp) {
                    if (!listIDs.contains(idx))
                        listIDs.add(idx);
                }
            }
            if (ckFail3Cnt.isChecked()) {
                // The third box covers failure counts 3 through 10 inclusive, since the loop stops
                // before 11.
                for (int i = 3; i < 11; i++) {
                    List<Integer> listTmp = hsFailed.get(i);
                    for (int idx : listTmp) {
                        if (!listIDs.contains(idx))
                            listIDs.add(idx);
                    }
                }
                if (PRTON)
                    Log.i(TAG, "failNumChecked(),你选择了3错题.listIDs=" + listIDs);
            }
            // Done tests are kept at the front of the list before the merged ids are passed to
            // readTopicByIDs.
            remainDone();
            readTopicByIDs(listIDs);
            // Choosing knowledge points is disabled while reading failed tests, and re-enabled
            // when all boxes are cleared.
            tvKnowPnt.setEnabled(false);
        }
    }

    /**
     * Rebuilds tests4KnowPnt so it holds only the tests listed in hsTorder, in that order, and
     * rebuilds hsTihao2Idx to match.
     */
    private void remainDone() {//保持做题
        List<CustomTestDetail> tmpList = new ArrayList<>();
        if (PRTON)
            Log.i(TAG, "remainDone() in:hsDoneTest=" + hsDoneTest.keySet() + ".");
        if (PRTON)
            Log.i(TAG, "remainDone() in:hsTorder=" + hsTorder);
        if (PRTON)
            Log.i(TAG, "remainDone() in:hsTihao2Idx=" + hsTihao2Idx);
        if (PRTON)
            Log.i(TAG, "tests4KnowPnt.size=" + tests4KnowPnt.size());
        // For example, hsTorder {0:105, 1:98} with hsTihao2Idx {98:0, 105:3} collects the test at
        // index 3 and then the one at index 0.
        for (int idx = 0; idx < hsTorder.size(); idx++) {
            int tihao = hsTorder.get(idx);
            int lstIdx = hsTihao2Idx.get(tihao);
            tmpList.add(tests4KnowPnt.get(lstIdx));
        }
        // Both structures are cleared before refilling so no stale index survives.
        tests4KnowPnt.clear();
        hsTihao2Idx.clear();
        for (CustomTestDetail tmp : tmpList) {
            tests4KnowPnt.add(tmp);
        }

        // Indexes are recomputed from the new positions; in the example, 105 maps to 0 and 98 to
        // 1.
        for (int idx = 0; idx < tests4KnowPnt.size(); idx++) {
            int key = tests4KnowPnt.get(idx).getId();
            hsTihao2Idx.put(key, idx);
        }

        // seeIndex points at the last kept test, or at 0 when none remain.
        int count = tests4KnowPnt.size() - 1;
        count = (count == -1) ? 0 : count;
        seeIndex = count;
        if (PRTON)
            Log.i(TAG, "remainDone() out:hsDoneTest=" + hsDoneTest.keySet() + ".");
        if (PRTON)
            Log.i(TAG, "remainDone() out:hsTihao2Idx=" + hsTihao2Idx);
        if (PRTON)
            Log.i(TAG, "remainDone() out:hsTorder=" + hsTorder);
        if (PRTON)
            Log.i(TAG, "tests4KnowPnt.size=" + tests4KnowPnt.size());
    }


}
