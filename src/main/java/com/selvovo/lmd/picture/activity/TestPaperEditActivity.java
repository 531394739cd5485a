/*
 * Lets the user pick questions from a remote question bank and send the chosen ids to
 * PreviewAndMakePdfActivity to build a paper. On start it posts the user's grades and subjects to
 * fetch subjects, a default page of questions, a knowledge-point tree and question types. Later
 * filter changes (subject tab, five-level knowledge point popup, difficulty rating, type spinner)
 * reset paging and re-query, while load-more appends further pages. Network callbacks only change
 * fields and post codes to mHandler, whose handleMessage does the view work, and a request counter
 * drops replies from superseded queries.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CloundTestInfo;
import com.selvovo.lmd.bean.CloundTestInfo2;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.knowPointSelecter.OnItemClickListener;
import com.selvovo.lmd.me.view.TestPaperEditAdapter;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.selvovo.lmd.utils.UserPremissionUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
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
 * Implements CommonPopWindow.ViewClickListener so getChildView can wire up the knowledge point
 * popup once it is inflated, and BGARefreshLayoutDelegate so the swipe layout reports
 * pull-to-refresh and load-more to this activity.
 */
public class TestPaperEditActivity extends BaseActivity implements CommonPopWindow.ViewClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String TAG = "TestBankActivity";
    @BindView(R.id.look)
    FloatingActionButton look;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.cbox)
    CheckBox cbox;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.tv_select_knowpoint)
    TextView tvSelectKnowpoint;
    @BindView(R.id.tv_totNum)
    TextView tvTotNum;
    @BindView(R.id.ll_knowpoint)
    LinearLayout llKnowpoint;
    @BindView(R.id.rat_bar_easyOrhard)
    RatingBar ratBarEasyOrhard;
    @BindView(R.id.ll_easyOrhard)
    LinearLayout llEasyOrhard;
    @BindView(R.id.custom_test_rcview)
    RecyclerView customTestRcview;
    @BindView(R.id.swipeLayout)
    BGARefreshLayout swipeLayout;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.magic_indicator_subject)
    MagicIndicator magicIndicatorSubject;
    @BindView(R.id.ll_loading_text)
    LinearLayout llLoadingText;
    @BindView(R.id.iv_cancle_knowpoint)
    ImageView ivCancleKnowpoint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.ll_select_condition)
    LinearLayout llSelectCondition;
    @BindView(R.id.spinner_test_type)
    Spinner spinnerTestType;
    @BindView(R.id.ll_testType_layout)
    LinearLayout llTestTypeLayout;
    /**
     * Total matching questions reported by the last successful response; set to 0 on failures and
     * shown only through the INIT_TOTNUM message.
     */
    private int totNum;
    /**
     * Subject sent with every query; empty until the first classification reply supplies a default
     * or a subject tab is clicked.
     */
    private String curSubject = "";
    private TextView tvCurKnowPoint;
    /**
     * Knowledge point filter, sent as the reserved2 parameter; an empty string means no knowledge
     * point restriction.
     */
    private String curKnowledgePoint = "";
    /**
     * Difficulty from the rating bar; 0 means no filter and is sent as an empty easyOrHardNum
     * value.
     */
    private int curRatBar = 0;
    /**
     * One-based page number of the next query. Every filter change resets it to 1 and clears
     * detailList, because getTestDataAndInit appends rows rather than replacing them.
     */
    private int page = 1;
    /**
     * Incremented by each getTestDataAndInit call; a callback whose captured number no longer
     * matches belongs to an older query and is ignored.
     */
    private int requestSeq = 0;
    /**
     * Page size sent to the server and also used by onBGARefreshLayoutBeginLoadingMore to decide
     * whether a further page can exist.
     */
    private final int size = 5;
    private TestPaperEditAdapter testPaperEditAdapter;
    private Gson gson;
    /**
     * The what codes mHandler understands. One response often posts several of them, and they are
     * handled in the order they were sent.
     */
    private final int INIT_DATA = 0;
    private final int INIT_TEST_SUBJECT = 1;
    private final int HIDE_LOADING = 2;
    private final int INIT_INIT_ERR = 4;
    private final int INIT_TEST_ERR = 5;
    private final int INIT_SWITCH_ERR = 6;
    private final int INIT_MORE_ERR = 7;
    private final int INIT_KNOWPOINT_ERR = 9;
    private final int INIT_KNOWPOINT_SUC = 10;
    private final int INIT_TOTNUM = 11;
    private final int INIT_TESTTYPE_ERR = 12;
    private final int INIT_TESTTYPE_SUC = 13;
    /**
     * Request code for the preview screen; only a result of SAVE_PDF_SUC coming back for it clears
     * the current selection.
     */
    private final int LOOK_PDF = 100;
    private final int SAVE_PDF_SUC = 200;
    /**
     * Options shown at each of the five selector levels, rebuilt as items are picked and shown
     * again when the user returns to that level's tab.
     */
    private List<CustomClassification> knowPointList = new ArrayList<>();
    private List<CustomClassification> knowPointList2 = new ArrayList<>();
    private List<CustomClassification> knowPointList3 = new ArrayList<>();
    private List<CustomClassification> knowPointList4 = new ArrayList<>();
    private List<CustomClassification> knowPointList5 = new ArrayList<>();
    /**
     * Flat list holding entries of all knowledge point levels for the current grade and subject,
     * replaced by each classification reply.
     */
    private List<CustomClassification> classificationList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();
    private List<String> testTypeList = new ArrayList<>();
    /**
     * Rows shown in the list. Classification replies replace this reference and paged queries
     * append to it, so showData passes it to the adapter on every update.
     */
    private List<CustomTestDetail> detailList = new ArrayList<>();
    /**
     * Ids of checked questions, fetched from the adapter before each change and written back to it
     * afterwards.
     */
    private List<Integer> checkAllList = new ArrayList<>();
    /**
     * Sent unchanged as userSource with every request this class makes.
     */
    private String userSource = "APP用户";
    /**
     * Label placed first in the type spinner; picking it is mapped to an empty curTestType,
     * meaning no type filter.
     */
    private final String SELECT_ALL = "全部";

    /**
     * All view changes triggered by network callbacks go through this handler, which turns each
     * what code into visibility or text updates.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_DATA:
                    showData(detailList);
                    break;
                case INIT_TEST_SUBJECT:
                    initSubjectView();
                    break;
                case HIDE_LOADING:
                    // Ends both the load-more and the refresh animations, so it serves for any
                    // kind of request and for the delayed pull-to-refresh stop.
                    if (llLoadingText.getVisibility() == View.VISIBLE) {
                        llLoadingText.setVisibility(View.GONE);
                    }
                    swipeLayout.endLoadingMore();
                    swipeLayout.endRefreshing();
                    break;
                // Same effect as INIT_SWITCH_ERR: the loading text gives way to the no-network
                // panel.
                case INIT_INIT_ERR:
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
                case INIT_TEST_ERR:
                    if (llNoContent.getVisibility() == View.GONE) {
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    break;
                case INIT_SWITCH_ERR:
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
                // A failed later page needs no view change here; the error callback already steps
                // the page back and posts HIDE_LOADING.
                case INIT_MORE_ERR:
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
                case INIT_TOTNUM:
                    // The count text is written only while the condition bar and the difficulty
                    // row are both visible; otherwise totNum still changes but the text keeps its
                    // old value.
                    if (llSelectCondition.getVisibility() == View.VISIBLE && llEasyOrhard.getVisibility() == View.VISIBLE) {
                        tvTotNum.setText("共" + totNum + "题");
                    }
                    break;
                case INIT_TESTTYPE_ERR:
                    if (llTestTypeLayout.getVisibility() == View.VISIBLE) {
                        llTestTypeLayout.setVisibility(View.GONE);
                    }
                    break;
                case INIT_TESTTYPE_SUC:
                    // An empty type list hides the spinner row instead of showing an all-only
                    // choice.
                    if (gradeAndSubTestTypeList.size() > 0){
                        if (llTestTypeLayout.getVisibility() == View.GONE) {
                            llTestTypeLayout.setVisibility(View.VISIBLE);
                        }
                        // The contains check keeps the label single when the same list object is
                        // handled again; a reply of two types becomes three spinner entries with
                        // 全部 at index 0.
                        if (!gradeAndSubTestTypeList.contains(SELECT_ALL)){
                            gradeAndSubTestTypeList.add(0,SELECT_ALL);
                        }
                        initSpinner(spinnerTestType,gradeAndSubTestTypeList);
                    } else {
                        llTestTypeLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Grade read from preferences under curGrade; used as the single grade of switch and page
     * queries and moved to the front of the grade list at start.
     */
    private String curUserGrade;
    /**
     * Taken from the launching intent and forwarded unchanged to the preview screen.
     */
    private ArrayList<String> pdfNameList;
    /**
     * Question types for the current grade and subject, replaced by each classification reply and
     * extended with SELECT_ALL before the spinner is built.
     */
    private List<String> gradeAndSubTestTypeList = new ArrayList<>();
    /**
     * Type filter sent as testType; empty means all types.
     */
    private String curTestType = "";

    /**
     * ButterKnife.bind must run before initView, which uses the bound views, and initData starts
     * the first network call only after the listeners and refresh layout are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper_edit);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText("选择试题");
        UserPremissionUtils.setShowTestNumLayout(tvTotNum);
        // Any change of the rating restarts the list from page 1 with the new difficulty.
        ratBarEasyOrhard.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.0 becomes 3 and 2.5 would become 2; 0 turns
                // the filter off.
                curRatBar = (int) rating;
                Log.i(TAG, "onRatingChanged: curRatBar=" + curRatBar);
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                page = 1;
                getTestDataAndInit();
            }
        });
        initRefreshLayout();
    }

    /**
     * gson is created here before any request, because every response callback uses it to parse.
     */
    private void initData() {
        gson = new Gson();
        pdfNameList = getIntent().getStringArrayListExtra("pdfNameList");
        initCustomClassification();
    }

    /**
     * Startup load: sends all of the user's grades and the current grade's subjects and lets the
     * reply fill subjects, the default question page, knowledge points and question types in one
     * go.
     */
    private void initCustomClassification() {
        llSelectCondition.setVisibility(View.GONE);
        llLoadingText.setVisibility(View.VISIBLE);
        int userId = PackageUtils.getUserId();
        //年级
        curUserGrade = PrefUtils.getString(this, "curGrade", "");
        //年级数组
        List<String> gradeList = GreenDaoUtils.queryGrades(userId);
        //科目数组
        List<String> subjectArr = GreenDaoUtils.querySubjectArr(userId, curUserGrade);
        // Moves the current grade to the front; with grades 7, 8, 9 and current grade 8 the list
        // becomes 8, 7, 9. A grade missing from the list is simply prepended.
        gradeList.remove(curUserGrade);
        gradeList.add(0, curUserGrade);
        // Grades and subjects are each joined by StringUtils.joint with the separator & into a
        // single parameter.
        OkHttpUtils.post().url(GlobalConstants.initCustomClassification2).addParams("grades", StringUtils.joint(gradeList, "&"))
                .addParams("subjects", StringUtils.joint(subjectArr, "&"))
                .addParams("testTypeNum", String.valueOf(1))
                .addParams("userSource", userSource).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(TestPaperEditActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(INIT_INIT_ERR);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 试题分类信息:" + response);
                CloundTestInfo2 cloundTestInfo = gson.fromJson(String.valueOf(response), CloundTestInfo2.class);
                // The rel field selects the branch: 00 shows the no-network panel, 01 fills the
                // screen, and any other value only hides the loading state below.
                if (cloundTestInfo.getRel().equals("00")) {
                    mHandler.sendEmptyMessage(INIT_INIT_ERR);
                    Log.i(TAG, "onResponse: 获取云题库年级和科目信息失败");
                } else if (cloundTestInfo.getRel().equals("01")) {
                    Log.i(TAG, "onResponse: 获取云题库年级和科目信息成功,获取默认数据成功");
                    subjectList = cloundTestInfo.getSubjectList();
                    if (subjectList != null && subjectList.size() > 0) {
                        // The server's default subject becomes current; initSubjectView later
                        // falls back to the first subject if it is empty or not in the list.
                        curSubject = cloundTestInfo.getDefSubject();
                        mHandler.sendEmptyMessage(INIT_TEST_SUBJECT);
                        Log.i(TAG, "onResponse: 年级科目对应关系获取成功");
                        // Replaces, not appends, the current rows, and a missing list becomes an
                        // empty one so later appends and size checks work.
                        detailList = cloundTestInfo.getDefTestList();
                        if (detailList == null) {
                            detailList = new ArrayList<>();
                        }
                        if (detailList != null && detailList.size() > 0) {
                            mHandler.sendEmptyMessage(INIT_DATA);
                            totNum = cloundTestInfo.getTotNum();
                            mHandler.sendEmptyMessage(INIT_TOTNUM);
                            Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                        } else {
                            Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                            totNum = 0;
                            mHandler.sendEmptyMessage(INIT_TOTNUM);
                            mHandler.sendEmptyMessage(INIT_TEST_ERR);
                        }
                        // Knowledge points and types are checked only to show or hide their rows;
                        // classificationList keeps whatever the reply held, including null.
                        classificationList = cloundTestInfo.getGradeAndSubClassification();
                        if (classificationList != null && classificationList.size() > 0) {
                            mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                            Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                        } else {
                            mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                            Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                        }
                        gradeAndSubTestTypeList = cloundTestInfo.getGradeAndSubTestTypeList();
                        Log.i(TAG, "onResponse: gradeAndSubTestTypeList="+gson.toJson(gradeAndSubTestTypeList));
                        if (gradeAndSubTestTypeList != null && gradeAndSubTestTypeList.size() > 0) {
                            mHandler.sendEmptyMessage(INIT_TESTTYPE_SUC);
                            Log.i(TAG, "onResponse: 当前年级科目下对应题型获取成功");
                        } else {
                            mHandler.sendEmptyMessage(INIT_TESTTYPE_ERR);
                            Log.i(TAG, "onResponse: 当前年级科目下对应题型获取失败");
                        }
                    } else {
                        Log.i(TAG, "onResponse: 年级科目对应关系获取失败");
                        mHandler.sendEmptyMessage(INIT_INIT_ERR);
                        // Returning skips HIDE_LOADING, which is not needed here because
                        // INIT_INIT_ERR already hides the loading text.
                        return;
                    }
                }
                // Reached for rel 00, for rel 01 with subjects, and for any other rel value, so
                // the loading state always ends on those paths.
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    /**
     * Reloads classification data for one grade and the newly chosen subject; the reply is handled
     * like the startup reply, minus subjects and the rel check.
     */
    private void switchCustomClassification() {
        Log.i(TAG, "switchCustomClassification: curUserGrade=" + curUserGrade + "---subject=" + curSubject);
        if (llLoadingText.getVisibility() == View.GONE) {
            llLoadingText.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.post().url(GlobalConstants.switchCustomClassification2).addParams("grade", curUserGrade)
                .addParams("subject", curSubject)
                .addParams("testTypeNum", String.valueOf(1))
                .addParams("userSource", userSource).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(TestPaperEditActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(INIT_SWITCH_ERR);
                // A failed switch also zeroes the count so a stale total from the previous subject
                // is not left behind.
                totNum = 0;
                mHandler.sendEmptyMessage(INIT_TOTNUM);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 试题分类信息:" + response);
                // No rel value is checked here; the parsed object's lists are used as they arrive,
                // each absent one leading to its error message.
                CloundTestInfo cloundTestInfo = gson.fromJson(String.valueOf(response), CloundTestInfo.class);
                detailList = cloundTestInfo.getDefTestList();
                if (detailList == null) {
                    detailList = new ArrayList<>();
                }
                if (detailList != null && detailList.size() > 0) {
                    mHandler.sendEmptyMessage(INIT_DATA);
                    totNum = cloundTestInfo.getTotNum();
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                    Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                } else {
                    Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                    mHandler.sendEmptyMessage(INIT_TEST_ERR);
                    totNum = 0;
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                }
                classificationList = cloundTestInfo.getGradeAndSubClassification();
                if (classificationList != null && classificationList.size() > 0) {
                    mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                } else {
                    mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                }
                gradeAndSubTestTypeList = cloundTestInfo.getGradeAndSubTestTypeList();
                Log.i(TAG, "onResponse: gradeAndSubTestTypeList="+gson.toJson(gradeAndSubTestTypeList));
                if (gradeAndSubTestTypeList != null && gradeAndSubTestTypeList.size() > 0) {
                    mHandler.sendEmptyMessage(INIT_TESTTYPE_SUC);
                    Log.i(TAG, "onResponse: 当前年级科目下对应题型获取成功");
                } else {
                    mHandler.sendEmptyMessage(INIT_TESTTYPE_ERR);
                    Log.i(TAG, "onResponse: 当前年级科目下对应题型获取失败");
                }
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    /**
     * Fetches one page of questions for the current grade, subject, knowledge point, type and
     * difficulty and appends it to detailList. Callers must reset page and clear detailList first
     * when filters change.
     */
    private void getTestDataAndInit() {
        // Captures this call's number; if the user changes the rating and then a knowledge point
        // quickly, calls 3 and 4 are in flight and a late reply to 3 is dropped.
        final int seq = ++requestSeq;
        Log.i(TAG, "getTestDataAndInit: 年级=" + curUserGrade + "--科目=" + curSubject + "----转化后="
                + StringUtils.classNameCoverTestName(2, curSubject) + "--知识点=" + curKnowledgePoint + "---试题类型="+curTestType+"--难易程度=" + curRatBar + "--page=" + page + "--size=" + size);
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailList2ByPage).addParams("grade", curUserGrade)
                .addParams("subject", StringUtils.classNameCoverTestName(2, curSubject))
                .addParams("reserved2", curKnowledgePoint)
                .addParams("userSource", userSource)
                .addParams("easyOrHardNum", String.valueOf(curRatBar == 0 ? "" : curRatBar))
                .addParams("testType", curTestType)
                .addParams("page", String.valueOf(page)).addParams("size", String.valueOf(size))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stale failures are ignored so they cannot clear rows or step back the page of a
                // newer query.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.toast(TestPaperEditActivity.this, getString(R.string.network_err));
                // A failed first page empties the view. A failed later page keeps the rows
                // already shown, steps the page back and only ends the loading state.
                if (page == 1) {
                    detailList.clear();
                    mHandler.sendEmptyMessage(INIT_DATA);
                    totNum = 0;
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                } else {
                    page--;
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (seq != requestSeq) {
                    return;
                }
                // The reply is read as a raw JSON object so rel, data and totNum can be taken
                // field by field.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                if (rel.equals("01")) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(jsonArray));
                    CustomTestDetail customTestDetail;
                    for (JsonElement jsonElement : jsonArray) {
                        // Each array element is converted to a CustomTestDetail and appended in
                        // server order after rows from earlier pages.
                        customTestDetail = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                        }.getType());
                        detailList.add(customTestDetail);
                    }
                    mHandler.sendEmptyMessage(INIT_DATA);
                    // totNum is read after INIT_DATA is posted but before INIT_TOTNUM, so the
                    // count message sees the new total.
                    totNum = jsonObject.getAsJsonPrimitive("totNum").getAsInt();
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                } else {
                    // A non-01 reply ends loading; on the first page it also empties the list,
                    // which makes showData show the no-content panel.
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    if (page == 1) {
                        detailList.clear();
                        mHandler.sendEmptyMessage(INIT_DATA);
                    }
                }

            }
        });

    }

    /**
     * One handler for the back button, preview button, select-all box, knowledge point picker and
     * the knowledge point clear icon.
     */
    @OnClick({R.id.iv_back, R.id.look, R.id.cbox, R.id.iv_cancle_knowpoint,R.id.tv_select_knowpoint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.look:
                if (testPaperEditAdapter != null) {
                    // Preview needs at least one checked id; ids are joined with & and sent with
                    // handleType 1 and the file name list, and the result comes back to
                    // onActivityResult.
                    checkAllList = testPaperEditAdapter.getCheckList();
                    if (checkAllList.size() > 0) {
                        Intent intent = new Intent(TestPaperEditActivity.this, PreviewAndMakePdfActivity.class);
                        intent.putExtra("ids", StringUtils.jointInt(checkAllList, "&"));
                        intent.putExtra("handleType", 1);
                        intent.putStringArrayListExtra("pdfNameList",pdfNameList);
                        startActivityForResult(intent, LOOK_PDF);
                    } else {
                        ToastUtils.toast(this, "请选择试题后组卷.");
                    }
                }
                break;
            // Select-all acts only on the rows loaded so far; checking adds each loaded id once,
            // unchecking removes each of them, and ids checked elsewhere are kept.
            case R.id.cbox:
                if (testPaperEditAdapter == null) {
                    break;
                }
                checkAllList = testPaperEditAdapter.getCheckList();
                if (cbox.isChecked()) {
                    for (CustomTestDetail customTestDetail : detailList) {
                        if (!checkAllList.contains(customTestDetail.getId())) {
                            checkAllList.add(customTestDetail.getId());
                        }
                    }
                } else {
                    for (CustomTestDetail customTestDetail : detailList) {
                        if (checkAllList.contains(customTestDetail.getId())) {
                            // Boxing the id makes the call resolve to remove(Object), so the id
                            // value 3 is removed rather than the element at index 3.
                            checkAllList.remove(new Integer(customTestDetail.getId()));
                        }
                    }
                }
                testPaperEditAdapter.setCheckList(checkAllList);
                testPaperEditAdapter.notifyDataSetChanged(detailList);
                break;
            // The picker opens only when at least one first-level entry with a non-empty name
            // exists, otherwise a no-data toast is shown.
            case R.id.tv_select_knowpoint:
                if (classificationList != null && classificationList.size() > 0) {
                    List<CustomClassification> curList = getClassificationListByState(1, "");
                    if (curList.size() > 0) {
                        setAddressSelectorPopup(view);
                    } else {
                        ToastUtils.toast(this, "未获取到知识点数据");
                    }
                } else {
                    ToastUtils.toast(this, "未获取到知识点数据");
                }
                break;
            // Clears the knowledge point filter, hides the clear icon and reloads from page 1.
            case R.id.iv_cancle_knowpoint:
                showKnowpointCancle(true);
                curKnowledgePoint = "";
                tvSelectKnowpoint.setText("");
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                page = 1;
                getTestDataAndInit();
                break;
        }
    }

    /**
     * true hides the clear icon and false shows it; the visibility checks only avoid redundant
     * updates.
     */
    private void showKnowpointCancle(boolean show) {
        if (show) {
            if (ivCancleKnowpoint.getVisibility() == View.VISIBLE) {
                ivCancleKnowpoint.setVisibility(View.GONE);
            }
        } else {
            if (ivCancleKnowpoint.getVisibility() == View.GONE) {
                ivCancleKnowpoint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the knowledge point popup from the bottom of the anchor; its content is wired in
     * getChildView.
     */
    private void setAddressSelectorPopup(View anchorView) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;

        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_address_selector_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.6f))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this).showAsBottom(anchorView);
    }

    /**
     * Called when the popup view is inflated; keeps the current-point label in a field so selector
     * callbacks can update it, and builds the selector from classificationList.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_address_selector_bottom) {
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_knowPoint);
            tvCurKnowPoint = (TextView) view.findViewById(R.id.tv_cur_knowPoint);
            AddressSelector addressSelector = (AddressSelector) view.findViewById(R.id.address);
            dealWithAddressSelector(addressSelector, classificationList, mPopupWindow);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    // The label shows the picked name before curKnowledgePoint is replaced by
                    // StringUtils.getChildKnowPoints built from the tree, the name and its level,
                    // which is what the query then sends.
                    tvSelectKnowpoint.setText(curKnowledgePoint);
                    showKnowpointCancle(false);
                    curKnowledgePoint = StringUtils.getChildKnowPoints(classificationList, curKnowledgePoint, curKnowledgePointClass);
                    llLoadingText.setVisibility(View.VISIBLE);
                    detailList.clear();
                    page = 1;
                    getTestDataAndInit();
                }
            });
        }
    }

    /**
     * 根据state之获取对应的知识点
     * 例：如果state=2,则获取与knowPoint知识点同级的子知识点
     **/
    private List<CustomClassification> getClassificationListByState(int state, String knowPoint) {
        // Keeps entries whose state equals the level. Level 1 needs a non-empty knowPoint; level n
        // from 2 to 5 needs a non-empty knowPoint field of level n whose level n-1 field equals
        // the given parent, so level 2 with parent A returns the state-2 entries whose knowPoint
        // is A. Other levels give an empty list.
        List<CustomClassification> customClassificationList = new ArrayList<>();
        for (CustomClassification classification : classificationList) {
            if (classification.getState() == state) {
                if (state == 1) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint())) {
                        customClassificationList.add(classification);
                    }
                } else if (state == 2) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint2())) {
                        if (knowPoint.equals(classification.getKnowPoint())) {
                            customClassificationList.add(classification);
                        }
                    }
                } else if (state == 3) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint3())) {
                        if (knowPoint.equals(classification.getKnowPoint2())) {
                            customClassificationList.add(classification);
                        }
                    }
                } else if (state == 4) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint4())) {
                        if (knowPoint.equals(classification.getKnowPoint3())) {
                            customClassificationList.add(classification);
                        }
                    }
                } else if (state == 5) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint5())) {
                        if (knowPoint.equals(classification.getKnowPoint4())) {
                            customClassificationList.add(classification);
                        }
                    }
                }
            }
        }
        return customClassificationList;
    }

    /**
     * Level from 1 to 5 of the point in curKnowledgePoint, set by item clicks and tab changes and
     * passed to getChildKnowPoints on confirm.
     */
    private int curKnowledgePointClass = 1;

    /**
     * Sets up the five-tab selector: clicking an item at tab i records it as the current point of
     * level i+1 and loads level i+2 under it, and switching tabs restores that tab's earlier pick
     * and options.
     */
    private void dealWithAddressSelector(AddressSelector addressSelector, List<CustomClassification> classificationList, PopupWindow mPopupWindow) {
        // Remembers the pick made on each tab so returning to a tab can restore it as the current
        // point.
        final String[] knowpoints = new String[5];
        addressSelector.setTabAmount(5);
        knowPointList = getClassificationListByState(1, "");
        Log.i(TAG, "itemClick: 一级知识点的个数=" + knowPointList.size());
        addressSelector.setCities(knowPointList);
        addressSelector.setLineColor(Color.parseColor("#D5A872"));
        addressSelector.setTextEmptyColor(Color.parseColor("#000000"));
        addressSelector.setListTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, String city, int position, int itemState) {
                tvCurKnowPoint.setText(city);
                switch (position) {
                    case 0:
                        knowpoints[0] = city;
                        curKnowledgePoint = city;
                        curKnowledgePointClass = 1;
                        knowPointList2 = getClassificationListByState(2, city);
                        Log.i(TAG, "itemClick: 二级知识点的个数=" + knowPointList2.size());
                        if (knowPointList2.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList2);
                        } else {
                            // When the clicked point has no children, the selector is flagged as
                            // having no data and keeps showing the current level's options.
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList);
                        }
                        break;
                    case 1:
                        knowpoints[1] = city;
                        curKnowledgePoint = city;
                        curKnowledgePointClass = 2;
                        knowPointList3 = getClassificationListByState(3, city);
                        Log.i(TAG, "itemClick: 三级知识点的个数=" + knowPointList3.size());
                        if (knowPointList3.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList3);
                        } else {
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList2);
                        }
                        break;
                    case 2:
                        knowpoints[2] = city;
                        curKnowledgePoint = city;
                        curKnowledgePointClass = 3;
                        knowPointList4 = getClassificationListByState(4, city);
                        Log.i(TAG, "itemClick: 四级知识点的个数=" + knowPointList4.size());
                        if (knowPointList4.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList4);
                        } else {
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList3);
                        }
                        break;
                    case 3:
                        knowpoints[3] = city;
                        curKnowledgePoint = city;
                        curKnowledgePointClass = 4;
                        knowPointList5 = getClassificationListByState(5, city);
                        Log.i(TAG, "itemClick: 五级知识点的个数=" + knowPointList5.size());
                        if (knowPointList5.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList5);
                        } else {
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList4);
                        }
                        break;
                    // The fifth level has no children, so a pick there applies at once: the popup
                    // closes and page 1 is reloaded without pressing confirm.
                    case 4:
                        knowpoints[4] = city;
                        curKnowledgePoint = city;
                        curKnowledgePointClass = 5;
                        tvSelectKnowpoint.setText(curKnowledgePoint);
                        mPopupWindow.dismiss();
                        showKnowpointCancle(false);
                        llLoadingText.setVisibility(View.VISIBLE);
                        detailList.clear();
                        page = 1;
                        getTestDataAndInit();
                        break;
                }
            }
        });

        // Selecting a tab does not query; it only restores the remembered point and option list
        // for that level until an item is clicked or confirm is pressed.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        curKnowledgePoint = knowpoints[0];
                        curKnowledgePointClass = 1;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList);
                        break;
                    case 1:
                        curKnowledgePoint = knowpoints[1];
                        curKnowledgePointClass = 2;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList2);
                        break;
                    case 2:
                        curKnowledgePoint = knowpoints[2];
                        curKnowledgePointClass = 3;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList3);
                        break;
                    case 3:
                        curKnowledgePoint = knowpoints[3];
                        curKnowledgePointClass = 4;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setCities(knowPointList4);
                        break;
                    case 4:
                        curKnowledgePoint = knowpoints[4];
                        curKnowledgePointClass = 5;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList5);
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });

    }

    /**
     * Builds a horizontal title strip from contentList. For the subject indicator it also shows
     * the subject row, makes each title switch subjects, and preselects the title equal to
     * curName.
     */
    private void initMagicIndicatorView(MagicIndicator magicIndicator, final List<String> contentList, String curName) {
        if (magicIndicator == magicIndicatorSubject) {
            if (llSubject.getVisibility() == View.GONE) {
                llSubject.setVisibility(View.VISIBLE);
            }
        }
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero titles instead of failing.
                return contentList == null ? 0 : contentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(contentList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#11cd6e"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the current subject only moves the highlight; a different
                        // subject clears the knowledge point, rows, page and checked ids, loads
                        // the new subject's data and unticks select-all.
                        String curIndicator = contentList.get(index);
                        if (magicIndicator == magicIndicatorSubject) {
                            if (!curIndicator.equals(curSubject)) {
                                curKnowledgePoint = "";
                                tvSelectKnowpoint.setText("");
                                detailList.clear();
                                page = 1;
                                curSubject = curIndicator;
                                if (testPaperEditAdapter != null) {
                                    testPaperEditAdapter.setCheckList(new ArrayList<Integer>());
                                }
                                switchCustomClassification();
                                if (cbox.isChecked()) {
                                    cbox.setChecked(false);
                                }
                            }
                        }
                        // No pager is attached in this code, so the highlight is moved by hand on
                        // each click.
                        commonNavigator.onPageSelected(index);
                        commonNavigator.onPageScrolled(index, 0, 0);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#ebe4e3"));
                return indicator;
            }
        });
        // Preselects the title whose text equals curName; with no match the first title, index 0,
        // stays selected.
        if (magicIndicator == magicIndicatorSubject) {
            int selected = 0;
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).equals(curName)) {
                    selected = i;
                    break;
                }
            }
            commonNavigator.onPageSelected(selected);
        }
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Shows rows or the no-content panel depending on whether the list is empty; the no-network
     * panel is hidden in both cases and loading always ends.
     */
    private void showData(List<CustomTestDetail> detailList) {
        if (detailList.size() > 0) {
            if (llNoContent.getVisibility() == View.VISIBLE) {
                llNoContent.setVisibility(View.GONE);
            }
            if (llNoNet.getVisibility() == View.VISIBLE) {
                llNoNet.setVisibility(View.GONE);
            }
            if (swipeLayout.getVisibility() == View.GONE) {
                swipeLayout.setVisibility(View.VISIBLE);
            }
            // The adapter is created once with the first non-empty list; later calls hand it the
            // current list, which may be a new object after a classification reply.
            if (testPaperEditAdapter == null) {
                LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                customTestRcview.setLayoutManager(llm);
                testPaperEditAdapter = new TestPaperEditAdapter(this, detailList);
                customTestRcview.setAdapter(testPaperEditAdapter);
            } else {
                testPaperEditAdapter.notifyDataSetChanged(detailList);
            }
        } else {
            if (llNoContent.getVisibility() == View.GONE) {
                llNoContent.setVisibility(View.VISIBLE);
            }
            if (llNoNet.getVisibility() == View.VISIBLE) {
                llNoNet.setVisibility(View.GONE);
            }
            if (swipeLayout.getVisibility() == View.VISIBLE) {
                swipeLayout.setVisibility(View.GONE);
            }
        }
        mHandler.sendEmptyMessage(HIDE_LOADING);
    }

    /**
     * Formats the selected count, so 3 shows as 已选3题.
     */
    public void setCheckTotNum(int checkNum) {
        total.setText("已选" + checkNum + "题");
    }

    /**
     * Shows the condition bar and the subject strip, correcting curSubject to the first subject
     * when it is empty or absent. Returns false and hides the bar when there are no subjects.
     */
    public boolean initSubjectView() {
        if (llSelectCondition.getVisibility() == View.GONE) {
            llSelectCondition.setVisibility(View.VISIBLE);
        }
        if (subjectList.size() > 0) {
            if (StringUtils.isNullorEmpty(curSubject) || !subjectList.contains(curSubject)) {
                curSubject = subjectList.get(0);
                initMagicIndicatorView(magicIndicatorSubject, subjectList, curSubject);
            } else {
                initMagicIndicatorView(magicIndicatorSubject, subjectList, curSubject);
            }
        } else {
            if (llSelectCondition.getVisibility() == View.VISIBLE) {
                llSelectCondition.setVisibility(View.GONE);
            }
            return false;
        }
        return true;
    }


    /**
     * Pull-to-refresh fetches nothing; it only ends the refresh animation after 100 ms through
     * HIDE_LOADING.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mHandler.sendEmptyMessageDelayed(HIDE_LOADING, 100);
    }

    /**
     * Each full page holds size rows, so fewer than page times size rows means the last page was
     * short. With page 2 and 10 rows, 10 is not above 10 and page 3 is requested; with 8 rows
     * loading stops.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page * size > detailList.size()) {
            ToastUtils.toast(this, "所有数据已加载完成.");
            return false;
        }
        page++;
        getTestDataAndInit();
        return true;
    }

    /**
     * Passing true to BGANormalRefreshViewHolder enables load-more, so scrolling to the end
     * reaches onBGARefreshLayoutBeginLoadingMore.
     */
    private void initRefreshLayout() {
        swipeLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.lightGrey);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.lightGrey);
        swipeLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * After the preview reports a saved PDF, select-all is unticked and all checks are cleared so
     * the next paper starts empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOOK_PDF && resultCode == SAVE_PDF_SUC) {
            cbox.setChecked(false);
            if (detailList != null && detailList.size() > 0) {
                checkAllList.clear();
                testPaperEditAdapter.setCheckList(checkAllList);
                testPaperEditAdapter.notifyDataSetChanged(detailList);
            }
        }
    }

    /**
     * Fills the spinner from groupList; a selection is acted on only when it changes curTestType,
     * and then the list reloads from page 1.
     */
    private void initSpinner(Spinner customSpinner, final List<String> groupList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, groupList);
        customSpinner.setAdapter(adapter);
        customSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // SELECT_ALL is turned into the empty string before comparing, so picking 全部 while
                // no type filter is set does not trigger a reload.
                String curType = groupList.get(position);
                if (customSpinner == spinnerTestType) {
                    if (curType.equals(SELECT_ALL)){
                        curType = "";
                    }
                    if (!curTestType.equals(curType)){
                        curTestType = curType;
                        llLoadingText.setVisibility(View.VISIBLE);
                        detailList.clear();
                        page = 1;
                        getTestDataAndInit();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
