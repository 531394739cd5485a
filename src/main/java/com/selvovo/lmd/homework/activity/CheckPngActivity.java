/*
 * Lets a teacher mark each question of a student's homework while paging through its pictures,
 * then saves the marks into the submission. initData reads both HomeworkText extras. When the
 * teacher's source lists question ids, it splits them into positive local ids and other server
 * ids, reads local questions from the database and posts a request for the server ones.
 * getCheckData merges both into CheckItems in the teacher's question order, using any marks
 * already in the student record, and the Handler then builds the marking adapter. Confirm reads
 * the marks from that adapter, writes them as the fourth segment of the student's source and posts
 * the record; on success the updated record is returned to the caller.
 */
package com.selvovo.lmd.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CheckItem;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.custom.androidrecyclerviewcard.library.CardScaleHelper;
import com.selvovo.lmd.custom.androidrecyclerviewcard.library.SpeedRecyclerView;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.view.HomeworkCardAdapter;
import com.selvovo.lmd.homework.view.homeworkCheckAdapter;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CheckPngActivity extends BaseActivity {


    private static final String TAG = "CheckPngActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.blurView)
    ImageView mBlurView;
    @BindView(R.id.recyclerView)
    SpeedRecyclerView mRecyclerView;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.rc_list)
    RecyclerView checkRcList;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;

    /**
     * The student's record is edited and returned; the teacher's record only supplies the question
     * id list.
     */
    private HomeworkText checkHomewrokText, teacherHomewrokText;
    private Gson gson;
    /**
     * Keys are the ids exactly as written in the teacher's source, negative for server questions;
     * values are positions in that list.
     */
    private HashMap<String, Integer> testId2orderMap;//保存试题id和顺序
    private List<TestBank> locTestList;
    /**
     * Same keys, mapped to the mark already stored in the student's source; left empty when no
     * usable marks exist.
     */
    private HashMap<String, Integer> relMap;//试题批改结果
    private homeworkCheckAdapter homeworkCheckAdapter;
    /**
     * Message code posted once the ordered item list has been built.
     */
    private final int GET_DATA_SUC = 1;
    /**
     * Final question list in the teacher's order, read by the Handler when it builds the adapter.
     */
    List<CheckItem> itemList = null;
    private CardScaleHelper mCardScaleHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_png);
        ButterKnife.bind(this);
        // initData runs first because it reads the extras that initView then uses for the picture
        // cards.
        initData();
        initView();
    }

    private void initData() {
        gson = new Gson();
        checkHomewrokText = (HomeworkText) getIntent().getExtras().get("checkHomewrokText");
        teacherHomewrokText = (HomeworkText) getIntent().getExtras().get("teacherHomewrokText");
        Log.i(TAG, "initView: teacherHomewrokText=" + new Gson().toJson(teacherHomewrokText));

        //初始化作业批改布局
        String[] strings2 = teacherHomewrokText.getHomeworkSource().split("&@#&");
        // The marking panel needs a fourth segment equal to "2" and a fifth segment with the id
        // list; "a&@#&b&@#&c&@#&2&@#&12,-7,5" shows it for questions 12, -7 and 5. Otherwise the
        // panel is hidden, no adapter is ever built and confirm does nothing.
        if (strings2.length >= 5 && strings2[3].equals("2")) {
            llCheck.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            checkRcList.setLayoutManager(layoutManager);
            getCloundTestAndLocTest2Layout(strings2[4]);
        } else {
            llCheck.setVisibility(View.GONE);
        }
    }

    /**
     * 解析作业来源：服务器试题id =负数，本地试题id=正数，两种合并成一个列表
     */
    private void getCloundTestAndLocTest2Layout(String source) {

        // Student's source segments; the fourth one, when present, holds marks stored by an
        // earlier confirm.
        String[] strings = checkHomewrokText.getHomeworkSource().split("&@#&");

        List<String> testIdList = Arrays.asList(source.split(","));
        final List<String> locTestIdList = new ArrayList<>();
        final List<String> cloudTestIdList = new ArrayList<>();

        testId2orderMap = new HashMap<>();
        relMap = new HashMap<>();
        // Example: ids "12,-7,5" with student marks "1,0,1" give order {12:0, -7:1, 5:2}, marks
        // {12:1, -7:0, 5:1}, local ids [12, 5] and server ids [7]. A repeated id keeps only its
        // last position, so the map then has fewer keys than the list has ids.
        for (int i = 0; i < testIdList.size(); i++) {
            String testIdItem = testIdList.get(i);
            testId2orderMap.put(testIdItem, i);
            if (strings.length >= 4) {
                String[] strings3 = strings[3].split(",");
                // Marks are taken only when their count matches the id count; on a mismatch relMap
                // gets no entries and every item keeps the default mark.
                if (strings3.length == testIdList.size()) {
                    relMap.put(testIdItem, Integer.valueOf(strings3[i]));
                }
            }
            if (Integer.valueOf(testIdItem) > 0) {
                locTestIdList.add(testIdItem);
            } else {
                // Server questions are requested by their positive id, so the sign is dropped here
                // and restored in getCheckData to find each position.
                cloudTestIdList.add(String.valueOf(Math.abs(Integer.valueOf(testIdItem))));
            }
        }
        Log.i(TAG, "getCloundTestAndLocTest2Layout: 本地=" + gson.toJson(locTestIdList));
        Log.i(TAG, "getCloundTestAndLocTest2Layout: 云服务=" + gson.toJson(cloudTestIdList));
        Log.i(TAG, "getCloundTestAndLocTest2Layout: 试题顺序=" + gson.toJson(testId2orderMap));
        Log.i(TAG, "getCloundTestAndLocTest2Layout: 试题结果=" + gson.toJson(relMap));

        if (locTestIdList.size() > 0) {
            // Local questions are returned directly by the database query before any request is
            // made, so they are ready in every branch below.
            locTestList = GreenDaoUtils.queryTestBankByIds(StringUtils.getTestIDs(locTestIdList));
            Log.i(TAG, "getCloundTestAndLocTest2Layout: 获取本地数据结果:=" + gson.toJson(locTestList));
        }
        final List<CustomTestDetail> customTestDetailList = new ArrayList<>();
        if (cloudTestIdList.size() > 0) {
            // All server ids go in one "ids" parameter, joined with "&".
            OkHttpUtils
                    .post()
                    .url(GlobalConstants.queryCustomTestDetailListByIds)
                    .addParams("ids", StringUtils.joint(cloudTestIdList, "&"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.toast(CheckPngActivity.this, getString(R.string.network_err));
                            // On a network error the list is still built from the local questions
                            // alone, when there are any.
                            if (locTestList != null && locTestList.size() > 0) {
                                getCheckData(locTestList, null);
                                mHandler.sendEmptyMessage(GET_DATA_SUC);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                            String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                            // Only "01" counts as success; each element of "data" is read as one
                            // CustomTestDetail.
                            if (rel.equals("01")) {
                                JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                                Log.i(TAG, "onResponse: 获取服务器数据=" + gson.toJson(jsonArray));
                                for (JsonElement jsonElement : jsonArray) {
                                    CustomTestDetail customTestDetail = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                                    }.getType());
                                    customTestDetailList.add(customTestDetail);
                                }
                                getCheckData(locTestList, customTestDetailList);
                                mHandler.sendEmptyMessage(GET_DATA_SUC);

                            } else {
                                ToastUtils.toast(CheckPngActivity.this, "获取试题失败");
                                if (locTestList != null && locTestList.size() > 0) {
                                    getCheckData(locTestList, null);
                                    mHandler.sendEmptyMessage(GET_DATA_SUC);
                                }
                            }
                        }
                    });
        } else {
            // With no server ids the list is built straight from the local questions.
            if (locTestList != null && locTestList.size() > 0) {
                getCheckData(locTestList, null);
                mHandler.sendEmptyMessage(GET_DATA_SUC);
            }
        }
    }


    /**
     * Builds one CheckItem per loaded question, local ones first, each with source 0 for local or
     * 1 for server and a default mark of 1. The result is kept only when the item count equals the
     * number of distinct ids in the teacher's list. Otherwise itemList keeps its previous value
     * and a toast reports the failure.
     */
    private void getCheckData(List<TestBank> locTestList, List<CustomTestDetail> customTestDetailList) {

        List<CheckItem> mItemList = new ArrayList<>();
        if (locTestList != null && locTestList.size() > 0) {
            for (TestBank testBank : locTestList) {
                CheckItem checkItem = new CheckItem();
                checkItem.setId(testBank.getId());//试题id
                checkItem.setTestBank("本地题库");
                checkItem.setTestSource(testBank.getSubject() + "-" + testBank.getSbtype());//试题来源
                checkItem.setTestRel(1);
                checkItem.setSource(0);
                mItemList.add(checkItem);
            }

        }
        if (customTestDetailList != null && customTestDetailList.size() > 0) {
            for (CustomTestDetail customTestDetail : customTestDetailList) {
                CheckItem checkItem = new CheckItem();
                checkItem.setId(customTestDetail.getId());//试题id
                checkItem.setTestBank("云题库");
                checkItem.setTestSource(customTestDetail.getSubject() + "-" + customTestDetail.getTestType());//试题来源
                checkItem.setTestRel(1);
                checkItem.setSource(1);
                mItemList.add(checkItem);
            }
        }
        if (mItemList.size() == testId2orderMap.keySet().size()) {
            // A fixed-size list of nulls, so each item can be set straight into its position;
            // Arrays.asList allows set but not add.
            itemList = Arrays.asList(new CheckItem[mItemList.size()]);

            for (CheckItem checkItem : mItemList) {
                final String checkTestId;
                // Rebuilds the key used in testId2orderMap: the plain id for a local question and
                // "-" plus the id for a server one. In the example, [12, 5, -7] as built above
                // ends up as [12, -7, 5].
                if (checkItem.getSource() == 0) {
                    checkTestId = String.valueOf(checkItem.getId());
                } else if (checkItem.getSource() == 1) {
                    checkTestId = "-" + String.valueOf(checkItem.getId());
                } else {
                    checkTestId = "";
                }
                int order = testId2orderMap.get(checkTestId);
                // Saved marks replace the default only when relMap covers every id.
                if (relMap != null && relMap.keySet().size() == testId2orderMap.keySet().size()) {
                    checkItem.setTestRel(relMap.get(checkTestId));
                }
                itemList.set(order, checkItem);
            }

            Log.i(TAG, "getCheckData: 最终结果=" + gson.toJson(itemList));

        } else {
            ToastUtils.toast(this, "获取数据失败");
        }
    }

    /**
     * The Handler is bound to the thread that created the activity, so the adapter is always set
     * on that thread, whichever branch produced the list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_DATA_SUC) {
                // Creating the adapter is what confirm checks for before it reads any marks.
                homeworkCheckAdapter = new homeworkCheckAdapter(CheckPngActivity.this, itemList);
                checkRcList.setAdapter(homeworkCheckAdapter);
            }
        }
    };


    /**
     * 初始化页面布局
     */
    private void initView() {
        tvTitle.setText("作业批改");
        tvHandle.setVisibility(View.VISIBLE);
        tvHandle.setText("确定");
        // Picture URLs are joined by "&", and each URL becomes one horizontally scrolling card.
        List<String> pngUrl = Arrays.asList(checkHomewrokText.getHomeworkUrl().split("&"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new HomeworkCardAdapter(this, pngUrl));

        // Card scaling starts from the first picture.
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
    }

    @OnClick({R.id.iv_back, R.id.tv_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                // Until the marking list is built there is nothing to mark.
                if (homeworkCheckAdapter == null) {
                    break;
                }
                // Marks are read back from the adapter's items in list order, which is the
                // teacher's question order.
                List<CheckItem> mHomeItemList = homeworkCheckAdapter.getmItemList();
                List<Long> mHomeItemRelList = new ArrayList<>();

                for (CheckItem checkItem : mHomeItemList) {
                    // Each mark is turned into a Long because the join helper takes Long values.
                    mHomeItemRelList.add(Long.valueOf(checkItem.getTestRel()));
                }
                String[] strings = checkHomewrokText.getHomeworkSource().split("&@#&");
                StringBuffer stringBuffer = new StringBuffer();
                // With exactly three segments the marks are added as a new fourth segment:
                // "a&@#&b&@#&c" with marks [1,0,1] becomes "a&@#&b&@#&c&@#&1,0,1".
                if (strings.length == 3) {

                    stringBuffer.append(checkHomewrokText.getHomeworkSource());
                    stringBuffer.append("&@#&");
                    stringBuffer.append(StringUtils.jointLong(mHomeItemRelList, ","));

                } else if (strings.length >= 4) {

                    // With four or more segments the fourth is replaced and the rest kept in
                    // order; this is the same segment getCloundTestAndLocTest2Layout reads back
                    // into relMap.
                    strings[3] = StringUtils.jointLong(mHomeItemRelList, ",");
                    for (int i = 0; i < strings.length; i++) {
                        if (i == strings.length - 1) {
                            stringBuffer.append(strings[i]);
                        } else {
                            stringBuffer.append(strings[i]);
                            stringBuffer.append("&@#&");
                        }
                    }
                }
                checkHomewrokText.setHomeworkSource(stringBuffer.toString());
                // The source is changed in place before serializing, so the object returned on
                // success already carries the marks.
                updataHomeworkText(new Gson().toJson(checkHomewrokText));
                break;
        }
    }

    /**
     * Posts the record to the same update endpoint that the detail screen uses for its comment.
     */
    public void updataHomeworkText(String homeworkTextInfo) {

        OkHttpUtils
                .post()
                .url(GlobalConstants.updataHomeworkText)
                .addParams("homeworkTextInfo", homeworkTextInfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(CheckPngActivity.this, getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonElement jsonElement = new JsonParser().parse(response);
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                        if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
                            ToastUtils.toast(CheckPngActivity.this, "作业批改成功");
                            // The caller gets the updated record under the key it reads in
                            // onActivityResult; on failure no result is set and the screen stays
                            // open.
                            setResult(RESULT_OK, new Intent().putExtra("checkHomewrokText", checkHomewrokText));
                            finish();
                        } else {
                            ToastUtils.toast(CheckPngActivity.this, "作业批改失败");
                        }
                    }
                });
    }
}
