/*
 * Shows a cloud question bank screen. It loads grade and subject filters plus a first page of
 * questions from a server, then lets the user narrow results by grade, subject, question type,
 * difficulty rating and a five-level knowledge point picker, and it pages in more questions on
 * pull-to-refresh. Network callbacks store results in fields and post message codes to mHandler,
 * whose handleMessage updates the views. initCustomClassification must run first, because it fills
 * grade2SubMap, which the grade and subject tabs read. Type, difficulty and knowledge point
 * changes reset page to 1 and call getTestDataAndInit, while grade and subject changes call
 * switchCustomClassification, which reloads the filters and the default questions.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CloundTestInfo;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.knowPointSelecter.OnItemClickListener;
import com.selvovo.lmd.me.view.CustomTestAdapter;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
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

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

/**
 * The activity is also the CommonPopWindow.ViewClickListener, so getChildView receives the
 * knowledge point popup's view when setAddressSelectorPopup builds it.
 */
public class CloundTestBankActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {

    private static final String TAG = "TestBankActivity";
    /**
     * The fields below are injected by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.magic_indicator_grade)
    MagicIndicator magicIndicatorGrade;
    @BindView(R.id.magic_indicator_subject)
    MagicIndicator magicIndicatorSubject;
    @BindView(R.id.rat_bar_easyOrhard)
    RatingBar ratBarEasyOrhard;
    @BindView(R.id.tv_select_knowpoint)
    TextView tvSelectKnowpoint;
    @BindView(R.id.magic_indicator_test_type)
    MagicIndicator magicIndicatorTestType;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_totNum)
    TextView tvTotNum;
    @BindView(R.id.ll_select_condition)
    LinearLayout llSelectCondition;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.custom_test_rcview)
    RecyclerView customTestRcview;
    @BindView(R.id.ll_loading_text)
    LinearLayout llLoadingText;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_knowpoint)
    LinearLayout llKnowpoint;
    @BindView(R.id.ll_easyOrhard)
    LinearLayout llEasyOrhard;

    /**
     * Created in initData before the first request is sent, because every response callback parses
     * with it.
     */
    private Gson gson;
    /**
     * Set from the server's defaults in initCustomClassification and replaced by grade tab clicks;
     * initGradeView falls back to the first grade when it is empty or unknown.
     */
    private String curGrade = "";
    /**
     * Set from the server's default subject and replaced by subject tab clicks or by
     * initSubjectView's fallback to the first subject of curGrade.
     */
    private String curSubject = "";
    /**
     * Knowledge point at whichever picker level was clicked last; when empty it is still sent, as
     * an empty knowPoint parameter.
     */
    private String curKnowledgePoint = "";
    /**
     * Selected question type; initTestTypeView resets it to empty and shows no type tab
     * highlighted.
     */
    private String curTestType = "";
    /**
     * Star count from the rating bar; 0 is sent as an empty easyOrHardNum parameter, so the server
     * gets no difficulty value.
     */
    private int curRatBar = 0;
    /**
     * Starts at 1 and goes back to 1 whenever a filter changes and detailList is cleared.
     */
    private int page = 1;        //下拉刷新时,加载更多数据的页码
    /**
     * getTestDataAndInit captures ++querySeq for each request, and switchCustomClassification also
     * increments it, so an older page response arriving late is dropped.
     */
    private int querySeq = 0;    //试题查询的序号,只处理最后一次查询的结果
    private final int size = 5;  //每次分页加载时请求的条数

    /**
     * Created lazily by the first showData call with a non-empty list; after that only
     * notifyDataSetChanged is used.
     */
    private CustomTestAdapter customTestAdapter;

    /**
     * Message codes for mHandler. Callbacks post these instead of changing views themselves;
     * INIT_SWITCH_ERR and INIT_INIT_ERR get identical handling.
     */
    private final int INIT_DATA = 0;
    private final int INIT_TEST_GRADE = 1;
    private final int INIT_TEST_SUBJECT = 2;
    private final int INIT_TEST_ERR = 3;
    private final int HIDE_LOADING = 4;
    private final int INIT_TEST_TESTTYPE = 5;
    private final int INIT_INIT_ERR = 6;
    private final int INIT_SWITCH_ERR = 7;
    private final int INIT_MORE_ERR = 8;
    private final int INIT_TESTTYPE_ERR = 9;
    private final int INIT_KNOWPOINT_ERR = 10;
    private final int INIT_KNOWPOINT_SUC = 11;
    private final int INIT_TOTNUM = 12;
    /**
     * Total question count reported by the server; set to 0 on empty or failed loads and displayed
     * by the INIT_TOTNUM message.
     */
    private int totNum;

    /**
     * Cached lists for picker tabs 0 to 4. Each deeper list is recomputed from classificationList
     * when an item on the level above is clicked, and onTabSelected shows them again.
     */
    private List<CustomClassification> knowPointList = new ArrayList<>();
    private List<CustomClassification> knowPointList2 = new ArrayList<>();
    private List<CustomClassification> knowPointList3 = new ArrayList<>();
    private List<CustomClassification> knowPointList4 = new ArrayList<>();
    private List<CustomClassification> knowPointList5 = new ArrayList<>();
    /**
     * Flat knowledge point rows for the current grade and subject; each row's state gives its
     * level from 1 to 5, and its knowPoint..knowPoint5 fields hold the path down to that level.
     */
    private List<CustomClassification> classificationList = new ArrayList<>();
    /**
     * Filled once from the keys of grade2SubMap, so the grade tab order follows that map's key
     * order.
     */
    private List<String> gradeList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();
    private List<String> testTypeList = new ArrayList<>();
    /**
     * Maps each grade name to its subject names; the grade tabs come from its keys and the subject
     * tabs from the value for curGrade.
     */
    private HashMap<String, List<String>> grade2SubMap = new HashMap<>();
    /**
     * The questions on screen. Callbacks replace, clear or extend it, and the adapter receives it
     * through notifyDataSetChanged.
     */
    private List<CustomTestDetail> detailList = new ArrayList<>();
    /**
     * Label inside the popup that shows the last clicked knowledge point; assigned in getChildView
     * before the selector can report a click.
     */
    private TextView tvCurKnowPoint;

    /**
     * Created without a Looper argument, so handleMessage runs on the thread that constructs the
     * activity, the thread that may touch these views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_DATA:
                    // Shows whatever detailList holds when the message is handled, not what it
                    // held when the message was sent.
                    showData(detailList);
                    break;
                case INIT_TOTNUM:
                    // The count is written only while both the filter panel and the difficulty row
                    // are visible; otherwise the text is left unchanged.
                    if (llSelectCondition.getVisibility() == View.VISIBLE && llEasyOrhard.getVisibility() == View.VISIBLE) {
                        tvTotNum.setText("共" + totNum + "题");
                    }
                    break;
                case INIT_TEST_TESTTYPE:
                    // Rebuilds the type tabs from testTypeList and clears curTestType.
                    initTestTypeView();
                    break;
                case INIT_KNOWPOINT_ERR:
                    if (llKnowpoint.getVisibility() == View.VISIBLE) {
                        llKnowpoint.setVisibility(View.GONE);
                    }
                    break;
                case INIT_KNOWPOINT_SUC:
                    if (llKnowpoint.getVisibility() == View.GONE) {
                        llKnowpoint.setVisibility(View.VISIBLE);
                    }
                    break;
                case INIT_TESTTYPE_ERR:
                    if (llType.getVisibility() == View.VISIBLE) {
                        llType.setVisibility(View.GONE);
                    }
                    break;
                case INIT_TEST_GRADE:
                    // initCustomClassification hid the filter panel; it is shown again once grade
                    // data has arrived.
                    if (llSelectCondition.getVisibility() == View.GONE) {
                        llSelectCondition.setVisibility(View.VISIBLE);
                    }
                    handleTestClassForGrade();
                    break;
                case INIT_TEST_SUBJECT:
                    handleTestClassForSubject();
                    break;
                case INIT_TEST_ERR:
                    if (llNoContent.getVisibility() == View.GONE) {
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    // An empty default list can leave detailList null, so it is recreated before
                    // being cleared and pushed to an existing adapter; swipeLayout visibility is
                    // not touched here.
                    if (detailList == null) {
                        detailList = new ArrayList<>();
                    }
                    detailList.clear();
                    if (customTestAdapter != null) {
                        customTestAdapter.notifyDataSetChanged(detailList);
                    }
                    break;
                case INIT_SWITCH_ERR:
                    // Both error codes hide the loading text and show the no-network view.
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
                case INIT_INIT_ERR:
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
                // Sent at the end of most load paths and by every showData call, so the loading
                // text and a pull-to-refresh spinner are both cleared.
                case HIDE_LOADING:
                    if (llLoadingText.getVisibility() == View.VISIBLE) {//加载文字隐藏
                        llLoadingText.setVisibility(View.GONE);
                    }
                    if (swipeLayout.isRefreshing()) {//下拉刷新头部隐藏
                        swipeLayout.setRefreshing(false);
                    }
                    break;
            }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView and before initView and initData,
        // because both use the bound views.
        setContentView(R.layout.activity_clound_test_bank);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        tvTitle.setText(R.string.cloud_bank);
    }

    private void initData() {
        // Must exist before initCustomClassification sends its request, since the callback parses
        // with it.
        gson = new Gson();
        initCustomClassification();

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉加载更多
                Log.i(TAG, "onRefresh: 触发下拉刷新------");
                // The refresh gesture loads the next page rather than reloading. It continues only
                // while the list has at least page*size items. For example, page 1 with 5 items
                // gives 5 > 5 false, so page becomes 2 and a request is sent; page 1 with 3 items
                // gives 5 > 3, so a toast says everything is loaded.
                if (page * size > detailList.size()) {//数据已全部加载
                    ToastUtils.toast(CloundTestBankActivity.this, "所有数据已加载完成.");
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                } else {
                    page++;//加载下一页
                    getTestDataAndInit();
                }
            }
        });
        ratBarEasyOrhard.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so a rating of 3.5 becomes 3.
                curRatBar = (int) rating;
                Log.i(TAG, "onRatingChanged: curRatBar=" + curRatBar);
                // Every rating change clears the list and reloads page 1; fromUser is not checked,
                // so a change made in code also triggers a reload.
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                page = 1;
                getTestDataAndInit();
            }
        });
    }

    /**
     * 初始化自定义分类信息
     */
    private void initCustomClassification() {
        // The filter panel stays hidden until grades arrive, and the loading text shows meanwhile.
        llSelectCondition.setVisibility(View.GONE);
        llLoadingText.setVisibility(View.VISIBLE);
        int userId = PackageUtils.getUserId();
        String grade = PrefUtils.getString(this, "curGrade", "");
        List<String> gradeArr = GreenDaoUtils.queryGrades(userId);
        List<String> subjectArr = GreenDaoUtils.querySubjectArr(userId, grade);
        // Moves the saved grade to the front of the list. For example, [g1, g2, g3] with saved g2
        // becomes [g2, g1, g3]; a saved value that was not in the list is still inserted first.
        gradeArr.remove(grade);
        gradeArr.add(0, grade);
        // Grades and subjects are each joined with "&" into a single parameter.
        OkHttpUtils.post().url(GlobalConstants.initCustomClassification).addParams("grades", StringUtils.joint(gradeArr, "&")).addParams("subjects", StringUtils.joint(subjectArr, "&")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CloundTestBankActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(INIT_INIT_ERR);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 试题分类信息:" + response);
                CloundTestInfo cloundTestInfo = gson.fromJson(String.valueOf(response), CloundTestInfo.class);
                // The code treats rel "00" as failure and "01" as success; any other value only
                // reaches the HIDE_LOADING at the end.
                if (cloundTestInfo.getRel().equals("00")) {
                    mHandler.sendEmptyMessage(INIT_INIT_ERR);
                    Log.i(TAG, "onResponse: 获取云题库年级和科目信息失败");
                } else if (cloundTestInfo.getRel().equals("01")) {
                    Log.i(TAG, "onResponse: 获取云题库年级和科目信息成功,获取默认数据成功");
                    grade2SubMap = cloundTestInfo.getGrade2SubjectsMap();
                    // An empty or missing map returns before HIDE_LOADING is sent; the
                    // INIT_INIT_ERR handler hides the loading text instead.
                    if (grade2SubMap == null || grade2SubMap.keySet().size() <= 0) {
                        Log.i(TAG, "onResponse: 年级科目对应关系获取失败");
                        mHandler.sendEmptyMessage(INIT_INIT_ERR);
                        return;
                    }
                    // curGrade and curSubject are set before INIT_TEST_GRADE is sent, because
                    // handling that message reads them to pick the selected tabs.
                    curGrade = cloundTestInfo.getDefGrade();
                    curSubject = cloundTestInfo.getDefSubject();
                    mHandler.sendEmptyMessage(INIT_TEST_GRADE);
                    Log.i(TAG, "onResponse: 年级科目对应关系获取成功");


                    // detailList is replaced by the server's default list, not appended to; later
                    // pages are added to this same list object.
                    detailList = cloundTestInfo.getDefTestList();
                    if (detailList == null || detailList.size() <= 0) {
                        Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                        totNum = 0;
                        mHandler.sendEmptyMessage(INIT_TOTNUM);
                        mHandler.sendEmptyMessage(INIT_TEST_ERR);
                    } else {
                        mHandler.sendEmptyMessage(INIT_DATA);
                        totNum = cloundTestInfo.getTotNum();
                        mHandler.sendEmptyMessage(INIT_TOTNUM);
                        Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                    }
                    // A missing or empty type list hides the type row; otherwise the type tabs are
                    // rebuilt.
                    testTypeList = cloundTestInfo.getGradeAndSubTestTypeList();
                    if (testTypeList == null || testTypeList.size() <= 0) {
                        mHandler.sendEmptyMessage(INIT_TESTTYPE_ERR);
                        Log.i(TAG, "onResponse: 当前年级科目下对应题型获取失败");

                    } else {
                        mHandler.sendEmptyMessage(INIT_TEST_TESTTYPE);
                        Log.i(TAG, "onResponse: 当前年级科目下对应题型获取成功");

                    }
                    // The knowledge point row is shown only when rows exist; the picker reads
                    // classificationList when it opens.
                    classificationList = cloundTestInfo.getGradeAndSubClassification();
                    if (classificationList == null || classificationList.size() <= 0) {
                        mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                        Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                    } else {
                        mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                        Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                    }
                }
                mHandler.sendEmptyMessage(HIDE_LOADING);

            }
        });
    }

    /**
     * 切换年级科目信息,获取当前年级科目下的所对应的所有信息
     */
    private void switchCustomClassification() {
        // Invalidates any page request still in flight, so its response is ignored by
        // getTestDataAndInit's sequence check.
        querySeq++;
        Log.i(TAG, "switchCustomClassification: grade=" + curGrade + "---subject=" + curSubject);
        // The selected knowledge point is cleared because it belongs to the previous grade and
        // subject.
        curKnowledgePoint = "";
        tvSelectKnowpoint.setText("");
        if (llLoadingText.getVisibility() == View.GONE) {//加载文字显示
            llLoadingText.setVisibility(View.VISIBLE);
        }
        // Grade and subject are sent as the raw tab text here, whereas the page query converts
        // them with classNameCoverTestName.
        OkHttpUtils.post().url(GlobalConstants.switchCustomClassification).addParams("grade", curGrade).addParams("subject", curSubject).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CloundTestBankActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(INIT_SWITCH_ERR);
                totNum = 0;
                mHandler.sendEmptyMessage(INIT_TOTNUM);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 试题分类信息:" + response);
                CloundTestInfo cloundTestInfo = gson.fromJson(String.valueOf(response), CloundTestInfo.class);

                // As in initCustomClassification, the default list replaces detailList, and an
                // empty result shows the no-content view with a total of 0.
                detailList = cloundTestInfo.getDefTestList();
                if (detailList == null || detailList.size() <= 0) {
                    Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                    mHandler.sendEmptyMessage(INIT_TEST_ERR);
                    totNum = 0;
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                } else {
                    mHandler.sendEmptyMessage(INIT_DATA);
                    totNum = cloundTestInfo.getTotNum();
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                    Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                }
                // Type tabs and knowledge point rows are refreshed for the new grade and subject;
                // initTestTypeView also clears curTestType.
                testTypeList = cloundTestInfo.getGradeAndSubTestTypeList();
                if (testTypeList == null || testTypeList.size() <= 0) {
                    mHandler.sendEmptyMessage(INIT_TESTTYPE_ERR);
                    Log.i(TAG, "onResponse: 当前年级科目下对应题型获取失败");

                } else {
                    mHandler.sendEmptyMessage(INIT_TEST_TESTTYPE);
                    Log.i(TAG, "onResponse: 当前年级科目下对应题型获取成功");

                }
                classificationList = cloundTestInfo.getGradeAndSubClassification();
                if (classificationList == null || classificationList.size() <= 0) {
                    mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");

                } else {
                    mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                }
                // Sent after all result messages, so the loading text hides once the other updates
                // are queued.
                mHandler.sendEmptyMessage(HIDE_LOADING);

            }
        });
    }


    /**
     * 获取测试数据并初始化
     */
    private void getTestDataAndInit() {

        Log.i(TAG, "getTestDataAndInit: 年级=" + curGrade + "----转化后=" + StringUtils.classNameCoverTestName(1, curGrade) + "--科目=" + curSubject + "----转化后=" + StringUtils.classNameCoverTestName(2, curSubject) + "--知识点=" + curKnowledgePoint + "---试题类型=" + curTestType + "--难易程度=" + curRatBar + "--page=" + page + "--size=" + size);
        // reqSeq numbers this request. For example, if request A gets 3 and the user then changes
        // the type so request B gets 4, A's response finds 3 != 4 and returns without touching
        // detailList.
        final int reqSeq = ++querySeq;
        // Grade and subject are converted with classNameCoverTestName (mode 1 for grade, 2 for
        // subject); the rating 0 becomes an empty string; page and size select the slice.
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByPage).addParams("grade", StringUtils.classNameCoverTestName(1, curGrade)).addParams("subject", StringUtils.classNameCoverTestName(2, curSubject)).addParams("knowPoint", curKnowledgePoint).addParams("testType", curTestType).addParams("easyOrHardNum", String.valueOf(curRatBar == 0 ? "" : curRatBar)).addParams("page", String.valueOf(page)).addParams("size", String.valueOf(size)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CloundTestBankActivity.this, getString(R.string.network_err));
                // On failure the list is emptied and INIT_DATA runs showData with it, which shows
                // the no-content view and hides the loading indicators.
                detailList.clear();
                mHandler.sendEmptyMessage(INIT_DATA);
                totNum = 0;
                mHandler.sendEmptyMessage(INIT_TOTNUM);
            }

            @Override
            public void onResponse(String response, int id) {
                if (reqSeq != querySeq) {
                    return;
                }

                // Parsed as a tree because the response carries rel, data and totNum side by side.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                if (rel.equals("01")) {
                    JsonArray cloundTestDetailArray = jsonObject.getAsJsonArray("data");
                    Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(cloundTestDetailArray));
                    for (JsonElement element : cloundTestDetailArray) {
                        CustomTestDetail customTestDetail = gson.fromJson(element, new TypeToken<CustomTestDetail>() {
                        }.getType());
                        // Each item is inserted at index 0, so a page lands reversed ahead of
                        // earlier items. For example, loaded [a, b] plus a page of [c, d] gives
                        // [d, c, a, b].
                        detailList.add(0, customTestDetail);
                    }
                    mHandler.sendEmptyMessage(INIT_DATA);
                    // totNum is read after INIT_DATA is queued, but before INIT_TOTNUM is sent,
                    // which displays it.
                    totNum = jsonObject.getAsJsonPrimitive("totNum").getAsInt();
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                } else {
                    // On a non-success reply, page 1 clears the list to show the empty state,
                    // while later pages keep what was already loaded.
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    if (page == 1) {//表明是第一页
                        detailList.clear();
                        mHandler.sendEmptyMessage(INIT_DATA);
                    }
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_cancle_knowpoint, R.id.tv_select_knowpoint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select_knowpoint:
                // The picker opens only if at least one level-1 row has a non-empty knowPoint.
                if (classificationList != null && classificationList.size() > 0 && getClassificationListByState(1, "").size() > 0) {
                    setAddressSelectorPopup(view);
                } else {
                    ToastUtils.toast(this, "未获取到知识点数据");
                }
                break;
            case R.id.iv_cancle_knowpoint:
                // Cancelling the knowledge point filter clears it and reloads page 1 with the
                // remaining filters.
                curKnowledgePoint = "";
                tvSelectKnowpoint.setText("");
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                page = 1;
                getTestDataAndInit();
                break;
        }
    }

    // 设置PopupWindow
    private void setAddressSelectorPopup(View view) {
        // The popup spans the full width and 60 percent of the screen height. For example, a 2000
        // px screen gives Math.round(1200.0) = 1200 px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_address_selector_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenHeight * 0.6f))
                .setViewOnClickListener(CloundTestBankActivity.this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(view);
    }

    // PopupWindow子View具体处理
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the knowledge point popup layout is wired here; other layouts are ignored.
        switch (layoutResId) {
            case R.layout.pop_address_selector_bottom:
                TextView tvConfirm = view.findViewById(R.id.tv_confirm_knowPoint);
                // Stored in a field so the selector's item listener can update it while the popup
                // is open.
                tvCurKnowPoint = view.findViewById(R.id.tv_cur_knowPoint);
                AddressSelector addressSelector = view.findViewById(R.id.address);
                // Binds the selector before the confirm button's listener, so the selector's level
                // lists are ready when the user can press confirm.
                dealWithAddressSelector(addressSelector, classificationList, mPopupWindow);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        // Confirm applies whichever level the user clicked last, since each
                        // itemClick writes curKnowledgePoint.
                        tvSelectKnowpoint.setText(curKnowledgePoint);
                        llLoadingText.setVisibility(View.VISIBLE);
                        detailList.clear();
                        page = 1;
                        getTestDataAndInit();
                    }
                });
                break;
        }
    }


    /**
     * Returns the rows at one level, filtered by the parent name. Level 1 needs a non-empty
     * knowPoint. Level n (2 to 5) needs a non-empty knowPointN and a level n-1 field equal to
     * knowPoint. For example, state 3 with knowPoint "B" keeps rows with state 3, a non-empty
     * knowPoint3 and knowPoint2 equal to "B".
     */
    private List<CustomClassification> getClassificationListByState(int state, String knowPoint) {
        List<CustomClassification> list = new ArrayList<>();
        // Scans classificationList, the field, not the parameter of the same name in
        // dealWithAddressSelector.
        for (CustomClassification customClassification : classificationList) {
            if (customClassification.getState() == state) {
                if (state == 1) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint())) {
                        list.add(customClassification);
                    }

                } else if (state == 2) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint2())) {
                        if (knowPoint.equals(customClassification.getKnowPoint())) {
                            list.add(customClassification);
                        }
                    }
                } else if (state == 3) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint3())) {
                        if (knowPoint.equals(customClassification.getKnowPoint2())) {
                            list.add(customClassification);
                        }
                    }
                } else if (state == 4) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint4())) {
                        if (knowPoint.equals(customClassification.getKnowPoint3())) {
                            list.add(customClassification);
                        }
                    }
                } else if (state == 5) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint5())) {
                        if (knowPoint.equals(customClassification.getKnowPoint4())) {
                            list.add(customClassification);
                        }
                    }
                }
            }
        }
        return list;
    }

    private void dealWithAddressSelector(final AddressSelector addressSelector, List<CustomClassification> classificationList, final PopupWindow mPopupWindow) {
        // Five tabs, one per knowledge point level; tab index 0 corresponds to state 1.
        addressSelector.setTabAmount(5);
        final String[] knowPointArr = new String[5];
        // Only knowPointList is recomputed on each popup open; the deeper lists are refilled as
        // the user clicks down.
        knowPointList = getClassificationListByState(1, "");
        Log.i(TAG, "itemClick: 一级知识点的个数=" + knowPointList.size());
        addressSelector.setCities(knowPointList);
        addressSelector.setLineColor(Color.parseColor("#D5A872"));
        addressSelector.setTextEmptyColor(Color.parseColor("#000000"));
        addressSelector.setListTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector citySelector, String knowPoint, int tabIndex, int pos) {
                tvCurKnowPoint.setText(knowPoint);
                Log.i(TAG, "onClick: 流程--------------=" + 2);
                // For tabs 0 to 3, a click makes the point the current filter and loads the next
                // level. If that level is empty, setIsNoData is set and the same level is shown
                // again. For example, clicking level-1 "A" with no state-2 rows under it gives an
                // empty knowPointList2, so knowPointList is shown again.
                switch (tabIndex) {
                    case 0:
                        knowPointArr[0] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        knowPointList2 = getClassificationListByState(2, knowPoint);
                        Log.i(TAG, "itemClick: 二级知识点的个数=" + knowPointList2.size());
                        if (knowPointList2.size() > 0) {
                            citySelector.setCities(knowPointList2);
                        } else {
                            citySelector.setIsNoData(true);
                            citySelector.setCities(knowPointList);
                        }
                        break;
                    case 1:
                        knowPointArr[1] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        knowPointList3 = getClassificationListByState(3, knowPoint);
                        Log.i(TAG, "itemClick: 三级知识点的个数=" + knowPointList3.size());
                        if (knowPointList3.size() > 0) {
                            citySelector.setCities(knowPointList3);
                        } else {
                            citySelector.setIsNoData(true);
                            citySelector.setCities(knowPointList2);
                        }
                        break;
                    case 2:
                        knowPointArr[2] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        knowPointList4 = getClassificationListByState(4, knowPoint);
                        Log.i(TAG, "itemClick: 四级知识点的个数=" + knowPointList4.size());
                        if (knowPointList4.size() > 0) {
                            citySelector.setCities(knowPointList4);
                        } else {
                            citySelector.setIsNoData(true);
                            citySelector.setCities(knowPointList3);
                        }
                        break;
                    case 3:
                        knowPointArr[3] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        knowPointList5 = getClassificationListByState(5, knowPoint);
                        Log.i(TAG, "itemClick: 五级知识点的个数=" + knowPointList5.size());
                        if (knowPointList5.size() > 0) {
                            citySelector.setCities(knowPointList5);
                        } else {
                            citySelector.setIsNoData(true);
                            citySelector.setCities(knowPointList4);
                        }
                        break;
                    // Level 5 has no deeper level, so the click closes the popup and reloads page
                    // 1 at once, with no confirm needed.
                    case 4:
                        knowPointArr[4] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        tvSelectKnowpoint.setText(curKnowledgePoint);
                        mPopupWindow.dismiss();
                        llLoadingText.setVisibility(View.VISIBLE);
                        detailList.clear();
                        page = 1;
                        getTestDataAndInit();
                        break;

                }
            }
        });

        // Switching tabs shows the list last computed for that level without recomputing it.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector citySelector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        citySelector.setCities(knowPointList);
                        break;
                    case 1:
                        citySelector.setCities(knowPointList2);
                        break;
                    case 2:
                        citySelector.setCities(knowPointList3);
                        break;
                    case 3:
                        citySelector.setCities(knowPointList4);
                        break;
                    case 4:
                        citySelector.setCities(knowPointList5);
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector citySelector, AddressSelector.Tab tab) {
            }
        });
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicatorView(MagicIndicator magicIndicator, final List<String> contentList, final String selectedItem) {
        // Shows the row that holds the given indicator before its tabs are built.
        if (magicIndicator == magicIndicatorGrade) {
            if (llGrade.getVisibility() == View.GONE) {
                llGrade.setVisibility(View.VISIBLE);
            }
        } else if (magicIndicator == magicIndicatorSubject) {
            if (llSubject.getVisibility() == View.GONE) {
                llSubject.setVisibility(View.VISIBLE);
            }
        } else if (magicIndicator == magicIndicatorTestType) {
            if (llType.getVisibility() == View.GONE) {
                llType.setVisibility(View.VISIBLE);
            }
        }

        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // The selected tab scrolls to about 35 percent of the indicator width.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return contentList == null ? 0 : contentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView objSimplePagerTitleView = new SimplePagerTitleView(context);
                objSimplePagerTitleView.setText(contentList.get(index));
                objSimplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                objSimplePagerTitleView.setSelectedColor(Color.parseColor("#11cd6e"));
                // 点击标题切换年级、科目或题型
                objSimplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Clicks act only when the value actually changes; clicking the selected
                        // tab just re-highlights it.
                        final String selectText = contentList.get(index);
                        if (magicIndicator == magicIndicatorGrade) {
                            if (!selectText.equals(curGrade)) {
                                detailList.clear();
                                page = 1;
                                curGrade = selectText;
                                // Grade clicks rebuild the subject tabs first, because
                                // initSubjectView may change curSubject to the new grade's first
                                // subject before switchCustomClassification sends the pair.
                                initSubjectView();
                                switchCustomClassification();
                            }
                        } else if (magicIndicator == magicIndicatorSubject) {
                            if (!selectText.equals(curSubject)) {
                                detailList.clear();
                                page = 1;
                                curSubject = selectText;
                                switchCustomClassification();
                            }
                        } else if (magicIndicator == magicIndicatorTestType) {
                            if (!selectText.equals(curTestType)) {
                                detailList.clear();
                                page = 1;
                                curTestType = selectText;
                                getTestDataAndInit();
                            }
                        }
                        // These calls move the highlight and the indicator to the clicked tab.
                        commonNavigator.onPageSelected(index);
                        commonNavigator.onPageScrolled(index, 0f, 0);
                    }
                });
                return objSimplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#ebe4e3"));
                return wrapPagerIndicator;
            }
        });

        // Grade and subject tabs start on selectedItem. For example, ["x", "y", "z"] with "y"
        // selects position 1, and a value not in the list selects 0.
        if (magicIndicator == magicIndicatorGrade || magicIndicator == magicIndicatorSubject) {
            boolean isContains = false;
            int selectPos = 0;
            for (int grade = 0; grade < contentList.size(); grade++) {
                if (contentList.get(grade).equals(selectedItem)) {
                    isContains = true;
                    selectPos = grade;
                    break;
                }
            }
            if (!isContains) {
                selectPos = 0;
            }
            commonNavigator.onPageSelected(selectPos);
        } else if (magicIndicator == magicIndicatorTestType) {
            // Position -1 leaves every type tab unselected, matching the empty curTestType.
            int selectPos = -1;//默认都不选中
            commonNavigator.onPageSelected(selectPos);

        }
        // Attached after the adapter and the initial selection are set.
        magicIndicator.setNavigator(commonNavigator);


    }


    /**
     * 最终显示的数据
     */
    private void showData(List<CustomTestDetail> detailList) {
        // A non-empty list shows the question list and hides the empty view; an empty list does
        // the reverse.
        if (detailList.size() > 0) {
            if (llNoContent.getVisibility() == View.VISIBLE) {
                llNoContent.setVisibility(View.GONE);
            }
            if (swipeLayout.getVisibility() == View.GONE) {
                swipeLayout.setVisibility(View.VISIBLE);
            }

            // The first non-empty call creates the layout manager and adapter; later calls pass
            // the current list to notifyDataSetChanged.
            if (customTestAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                customTestRcview.setLayoutManager(linearLayoutManager);
                customTestAdapter = new CustomTestAdapter(this, detailList, customTestRcview);
                customTestRcview.setAdapter(customTestAdapter);
            } else {
                customTestAdapter.notifyDataSetChanged(detailList);
            }

        } else {
            if (llNoContent.getVisibility() == View.GONE) {
                llNoContent.setVisibility(View.VISIBLE);
            }
            if (swipeLayout.getVisibility() == View.VISIBLE) {
                swipeLayout.setVisibility(View.GONE);
            }
        }
        // Every call ends the loading state, whatever the list size.
        mHandler.sendEmptyMessage(HIDE_LOADING);

    }

    /**
     * 处理年级和科目的切换信息
     */
    private void handleTestClassForGrade() {
        // Subject tabs are built only after grade tabs succeed, because they depend on curGrade.
        boolean isSuccessForGrade = initGradeView();
        if (isSuccessForGrade) {
            initSubjectView();
        } else {
            if (swipeLayout.getVisibility() == View.VISIBLE) {
                swipeLayout.setVisibility(View.GONE);
            }
            if (llNoContent.getVisibility() == View.GONE) {
                llNoContent.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 处理科目的切换信息
     */
    private void handleTestClassForSubject() {
        // A grade with no subjects hides the question list and shows the no-content view.
        boolean isSuccessForSubject = initSubjectView();
        if (!isSuccessForSubject) {
            if (swipeLayout.getVisibility() == View.VISIBLE) {
                swipeLayout.setVisibility(View.GONE);
            }
            if (llNoContent.getVisibility() == View.GONE) {
                llNoContent.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 获取年级视图
     */
    public boolean initGradeView() {
        if (llGrade.getVisibility() == View.GONE) {
            llGrade.setVisibility(View.VISIBLE);
        }
        boolean isSuccess = false;
        // The grade tabs are built only while gradeList is empty, so a call with an already filled
        // list returns false.
        if (gradeList.size() == 0) {
            for (String grade : grade2SubMap.keySet()) {
                if (!gradeList.contains(grade)) {
                    gradeList.add(grade);
                }
            }
            if (gradeList.size() > 0) {
                // Falls back to the first grade when the server default is empty or not among the
                // map's keys.
                if (StringUtils.isNullorEmpty(curGrade) || !gradeList.contains(curGrade)) {//设置初始值
                    curGrade = gradeList.get(0);
                    initMagicIndicatorView(magicIndicatorGrade, gradeList, curGrade);
                } else {
                    initMagicIndicatorView(magicIndicatorGrade, gradeList, curGrade);
                }
                isSuccess = true;
            } else {
                if (llSelectCondition.getVisibility() == View.VISIBLE) {
                    llSelectCondition.setVisibility(View.GONE);
                }
            }
        }
        return isSuccess;
    }

    /**
     * 获取科目视图
     */
    public boolean initSubjectView() {
        if (llSubject.getVisibility() == View.GONE) {
            llSubject.setVisibility(View.VISIBLE);
        }
        boolean isSuccess = true;
        // Rebuilt on every call from the subjects of the current grade.
        subjectList.clear();
        if (!StringUtils.isNullorEmpty(curGrade)) {
            List<String> subjects = grade2SubMap.get(curGrade);
            subjectList.addAll(subjects);
        }
        if (subjectList.size() > 0) {
            // Keeps the current subject if the new grade offers it; otherwise falls back to the
            // first one.
            if (StringUtils.isNullorEmpty(curSubject) || !subjectList.contains(curSubject)) {
                curSubject = subjectList.get(0);
                initMagicIndicatorView(magicIndicatorSubject, subjectList, curSubject);
            } else {
                initMagicIndicatorView(magicIndicatorSubject, subjectList, curSubject);
            }
        } else {
            if (llSubject.getVisibility() == View.VISIBLE) {
                llSubject.setVisibility(View.GONE);
            }
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 初始化题型视图
     */
    public void initTestTypeView() {
        if (llType.getVisibility() == View.GONE) {
            llType.setVisibility(View.VISIBLE);
        }
        // The type is reset to empty on each rebuild, so a new grade or subject starts with no
        // type filter.
        if (testTypeList.size() > 0) {
            curTestType = "";
            initMagicIndicatorView(magicIndicatorTestType, testTypeList, curTestType);

        } else {
            if (llType.getVisibility() == View.VISIBLE) {
                llType.setVisibility(View.GONE);
            }
        }
    }
}
