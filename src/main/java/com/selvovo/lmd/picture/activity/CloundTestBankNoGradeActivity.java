/*
 * Drives a cloud question-bank screen that filters questions by subject, knowledge point,
 * difficulty, move state and question source, and shows the results in a paged list. On create it
 * reads the user's grade, id and source settings, then posts one classification request that
 * returns subjects, the default question page and the knowledge-point tree. Subject clicks and
 * source clicks reload classification data, and every other filter change clears the list and
 * re-queries page 1 through getTestDataAndInit. The network callbacks write shared fields
 * (detailList, totNum, subjectList, classificationList) and then post message codes to mHandler,
 * which does all view updates. querySeq lets stale page responses be dropped when a newer query
 * has started.
 */
package com.selvovo.lmd.picture.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.selvovo.lmd.MyApplication;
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
import com.selvovo.lmd.me.view.CustomTestAdapter;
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
 * Serves as the popup view-binding listener for the knowledge-point selector and as the delegate
 * for pull-to-refresh and load-more on the question list.
 */
public class CloundTestBankNoGradeActivity extends BaseActivity implements CommonPopWindow.ViewClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.magic_indicator_subject)
    MagicIndicator magicIndicatorSubject;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.swipeLayout)
    BGARefreshLayout swipeLayout;
    @BindView(R.id.ll_select_condition)
    LinearLayout llSelectCondition;
    @BindView(R.id.ll_loading_text)
    LinearLayout llLoadingText;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.custom_test_rcview)
    RecyclerView customTestRcview;
    @BindView(R.id.share_layout_parent)
    LinearLayout shareLayoutParent;
    @BindView(R.id.ll_move_state_layout)
    LinearLayout llMoveStateLayout;
    @BindView(R.id.tv_refresh_move)
    TextView tvRefreshMove;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.tv_select_knowpoint)
    TextView tvSelectKnowpoint;
    @BindView(R.id.iv_cancle_knowpoint)
    ImageView ivCancleKnowpoint;
    @BindView(R.id.ll_knowpoint)
    LinearLayout llKnowpoint;
    @BindView(R.id.tv_totNum)
    TextView tvTotNum;
    @BindView(R.id.rat_bar_easyOrhard)
    RatingBar ratBarEasyOrhard;
    @BindView(R.id.ll_easyOrhard)
    LinearLayout llEasyOrhard;
    @BindView(R.id.magic_indicator_source)
    MagicIndicator magicIndicatorSource;
    @BindView(R.id.ll_test_source)
    LinearLayout llTestSource;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_def)
    RadioButton rbDef;
    @BindView(R.id.rb_down)
    RadioButton rbDown;
    @BindView(R.id.rb_up)
    RadioButton rbUp;
    @BindView(R.id.radio_move_type)
    RadioGroup radioMoveType;
    /**
     * curSubject, curKnowledgePoint, state and userSource are sent as request parameters. An empty
     * state asks for every move state. userSource starts as the app source and changes only when a
     * source tab is clicked. schoolSource is empty unless initData finds a school account.
     */
    private String curSubject = "", curKnowledgePoint = "", curTestType = "", state = "", userSource = "APP用户", schoolSource = "";
    /**
     * These hold one list per selector level, from level 1 down to level 5. Each list is rebuilt
     * when a parent item is clicked, and it is kept so that tab switches in the selector can show
     * that level again without filtering.
     */
    private List<CustomClassification> knowPointList = new ArrayList<>();
    private List<CustomClassification> knowPointList2 = new ArrayList<>();
    private List<CustomClassification> knowPointList3 = new ArrayList<>();
    private List<CustomClassification> knowPointList4 = new ArrayList<>();
    private List<CustomClassification> knowPointList5 = new ArrayList<>();
    private List<CustomClassification> classificationList = new ArrayList<>();//当前年级科目下的知识点信息
    private List<String> subjectList = new ArrayList<>();//当前年级下对应的科目数据
    private List<CustomTestDetail> detailList = new ArrayList<>();
    private Gson gson;
    private CustomTestAdapter customTestAdapter;
    /**
     * page is 1-based, and page * size is compared with totNum to decide whether more pages exist.
     * curKnowledgePointClass holds the level (1 to 5) of curKnowledgePoint. curRatBar 0 means no
     * difficulty filter.
     */
    private int page = 1, size = 10, totNum, curKnowledgePointClass = 1, curRatBar = 0, userid;
    /**
     * initCustomClassification and switchCustomClassification also increment this counter, so a
     * classification reload makes any pending page response stale.
     */
    private int querySeq = 0;    //试题查询的序号,只处理最后一次查询的结果
    private String curUserGrade;
    private static final String TAG = "TestBankActivity";
    /**
     * These are the message codes handled by mHandler. Callbacks only send codes and set fields,
     * and mHandler applies the view changes when each message is handled.
     */
    private static final int INIT_DATA = 0;
    private static final int INIT_TEST_SUBJECT = 1;
    private static final int HIDE_LOADING = 2;
    private static final int INIT_INIT_ERR = 4;
    private static final int INIT_TEST_ERR = 5;
    private static final int INIT_SWITCH_ERR = 6;
    private static final int INIT_INIT_NO_DATA = 7;
    private static final int INIT_KNOWPOINT_ERR = 9;
    private static final int INIT_KNOWPOINT_SUC = 10;
    private static final int INIT_TOTNUM = 11;
    private static final int HIDE_REFRESH = 12;
    private static final int HIDE_LOAD_MOVE = 13;
    private static final int INIT_TEST_SOURCE = 14;
    private TextView tvCurKnowPoint;
    private BGARefreshLayout mRefreshLayout;
    private List<String> testSourceList = new ArrayList<>();//试题来源列表
    /**
     * Maps each source tab title to the userSource value sent to the server. It is filled only by
     * initData, and only for school accounts.
     */
    private HashMap<String, String> testSourceMap = new HashMap<>();
    private final String appSource = "APP用户";
    @SuppressLint("HandlerLeak")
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
                // Ends both the load-more and the refresh animations, so one message settles the
                // list whichever gesture started the request.
                case HIDE_LOADING:
                    llLoadingText.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                case HIDE_REFRESH:
                    mRefreshLayout.endRefreshing();
                    break;
                case HIDE_LOAD_MOVE:
                    mRefreshLayout.endLoadingMore();
                    break;
                // An empty first page only reveals the no-content view here. The list itself is
                // left as it was.
                case INIT_TEST_ERR:
                    if (llNoContent.getVisibility() == View.GONE) {
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    break;
                case INIT_INIT_NO_DATA:
                    llSelectCondition.setVisibility(View.GONE);
                    llLoadingText.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    break;
                case INIT_INIT_ERR:
                    llSelectCondition.setVisibility(View.GONE);
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
                case INIT_SWITCH_ERR:
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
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
                    // The count text changes only while both the filter row and the difficulty row
                    // are visible. Before initSubjectView reveals the filter row, totNum is stored
                    // but not displayed.
                    if (llSelectCondition.getVisibility() == View.VISIBLE && llEasyOrhard.getVisibility() == View.VISIBLE) {
                        tvTotNum.setText("共" + totNum + "题");
                    }
                    break;
                case INIT_TEST_SOURCE:
                    // The source row is revealed once, and only when it is still hidden. The user
                    // must be a school member, schoolSource must be set, both source titles must
                    // exist, and the server flag carried in msg.obj must be true. Later reloads
                    // find the row visible and skip it.
                    if (llTestSource.getVisibility() == View.GONE && UserPremissionUtils.isSchoolMember() && !StringUtils.isNullorEmpty(schoolSource) && testSourceList.size() >= 2) {
                        if ((Boolean) msg.obj) {
                            llTestSource.setVisibility(View.VISIBLE);
                            initTestSourceView();
                        }
                    }
                    break;
            }
        }
    };
    private String cloundTestId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clound_test_bank_no_grade);
        ButterKnife.bind(this);
        initView();
        // initView must run before initData, because initData starts the request whose callbacks
        // use mRefreshLayout and the filter listeners.
        initData();
    }

    private void initView() {
        tvTitle.setText(R.string.cloud_bank);
        // Only users with edit permission see the edit-knowledge-point action. The source tab
        // listener reruns the same check when the source changes.
        if (UserPremissionUtils.canEditKnowPoint()) {
            if (tvHandle.getVisibility() == View.GONE || tvHandle.getVisibility() == View.INVISIBLE) {
                tvHandle.setVisibility(View.VISIBLE);
            }
            tvHandle.setText(R.string.edit_knowpoint);
        } else {
            tvHandle.setVisibility(View.GONE);
        }
        UserPremissionUtils.setShowTestNumLayout(tvTotNum);
        initRefreshLayout();
        // A difficulty change restarts paging at page 1 with an empty list. The rating is cast to
        // int, so a rating of 3.0 sends easyOrHardNum "3".
        ratBarEasyOrhard.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // This listener also fires when the source tab calls setRating(0) on a non-zero
                // rating. That starts its own page-1 query, and initCustomClassification then
                // makes that query stale.
                curRatBar = (int) rating;
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                if (customTestAdapter != null) {
                    customTestAdapter.notifyDataSetChanged(detailList);
                }
                page = 1;
                getTestDataAndInit();
            }
        });
        radioMoveType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The rb_all button sends an empty state, so the server does not filter by move
                // state. The other buttons send the codes "1", "0" and "2".
                switch (checkedId) {
                    case R.id.rb_all:
                        state = "";
                        break;
                    case R.id.rb_def:
                        state = "1";
                        break;
                    case R.id.rb_down:
                        state = "0";
                        break;
                    case R.id.rb_up:
                        state = "2";
                        break;
                }
                // Each filter change follows the same reset: show the loading text, empty the list
                // and the adapter, set page back to 1, then query again.
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                if (customTestAdapter != null) {
                    customTestAdapter.notifyDataSetChanged(detailList);
                }
                page = 1;
                getTestDataAndInit();
            }
        });
    }

    private void initData() {
        gson = new Gson();
        userid = PackageUtils.getUserId();
        Intent intent = getIntent();
        // An absent extra leaves cloundTestId null, and initCustomClassification sends an empty
        // string in that case.
        cloundTestId = intent.getStringExtra("cloundTestId");
        curUserGrade = PrefUtils.getString(this, "curGrade", "");
        int custtype = PrefUtils.getInt(MyApplication.getContext(), "custtype", 0);
        // This local value shadows the userSource field. It only decides schoolSource and the
        // source tabs, so the first request still sends the app source as userSource.
        String userSource = PrefUtils.getString(this, "userSource");
        // The account type is matched by its decimal prefix: custtype 4105 becomes "4105", which
        // starts with "41". Only such accounts whose stored source differs from the app source get
        // two source tabs. The cloud tab maps to appSource and the school tab maps to
        // schoolSource.
        if ((String.valueOf(custtype).startsWith("41") || String.valueOf(custtype).startsWith("42")) && !userSource.equals(appSource)) {
            schoolSource = userSource;
            testSourceList.clear();
            testSourceMap.clear();
            testSourceMap.put("云题库", appSource);
            testSourceList.add("云题库");
            testSourceMap.put(schoolSource + "题库", schoolSource);
            testSourceList.add(schoolSource + "题库");
        }
        // Must run after the source fields are set, because the request sends userSource and
        // schoolSource.
        initCustomClassification();
    }

    private void initRefreshLayout() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.swipeLayout);
        mRefreshLayout.setDelegate(this);
        // The true argument enables load-more, which makes onBGARefreshLayoutBeginLoadingMore the
        // only path that asks for later pages.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.lightGrey);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.lightGrey);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh does not re-query here. It only ends the refresh animation after 300 ms.
        mHandler.sendEmptyMessageDelayed(HIDE_REFRESH, 300);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops once the loaded pages cover totNum. With size 10 and totNum 20, page 2 gives 20 >=
        // 20 and the toast shows. With totNum 25, page 3 is requested. Returning false tells the
        // layout that no load-more is running.
        if (page * size >= totNum) {
            ToastUtils.toast(CloundTestBankNoGradeActivity.this, "所有数据已加载完成.");
            return false;
        } else {
            // page is incremented before the request, and getTestDataAndInit appends the new page
            // to detailList.
            page++;
            getTestDataAndInit();
            return true;
        }
    }

    /**
     * Loads subjects, the default question page and the knowledge-point tree for the current
     * source. Callbacks post INIT_TEST_SOURCE, INIT_TEST_SUBJECT, INIT_DATA, INIT_TOTNUM and the
     * knowledge-point messages in that order.
     */
    private void initCustomClassification() {
        querySeq++;
        llLoadingText.setVisibility(View.VISIBLE);
        // Grades and subjects come from the local database for this user. Subjects are taken only
        // for the current grade.
        List<String> gradeList = GreenDaoUtils.queryGrades(userid);
        List<String> subjectArr = GreenDaoUtils.querySubjectArr(userid, curUserGrade);
        // Moves the current grade to the front. For example, [7, 8, 9] with current grade 8
        // becomes [8, 7, 9]. If the current grade is not stored, remove does nothing and the grade
        // is still put first. The list is then joined with "&".
        gradeList.remove(curUserGrade);
        gradeList.add(0, curUserGrade);

        OkHttpUtils.post().url(GlobalConstants.initCustomClassification2)
                .addParams("grades", StringUtils.joint(gradeList, "&"))
                .addParams("subjects", StringUtils.joint(subjectArr, "&"))
                .addParams("testTypeNum", String.valueOf(1))
                .addParams("userSource", userSource)
                .addParams("schoolSource", schoolSource)
                .addParams("cloundTestId", StringUtils.isNullorEmpty(cloundTestId) ? "" : cloundTestId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CloundTestBankNoGradeActivity.this, getString(R.string.network_err));
                // A failure here hides the filter row and the loading text and shows the
                // no-network view.
                mHandler.sendEmptyMessage(INIT_INIT_ERR);//初始化错误提示
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 试题分类信息:" + response);
                // The response is parsed without a null check, so every field read below assumes a
                // well-formed body.
                CloundTestInfo2 testInfo = gson.fromJson(String.valueOf(response), CloundTestInfo2.class);
                // "00" means no data and "01" means success. Any other rel value only reaches
                // HIDE_LOADING at the end.
                if (testInfo.getRel().equals("00")) {
                    mHandler.sendEmptyMessage(INIT_INIT_NO_DATA);
                    Log.i(TAG, "onResponse: 获取云题库年级和科目信息失败");
                } else if (testInfo.getRel().equals("01")) {
                    // The flag is handed to mHandler inside the message, and INIT_TEST_SOURCE
                    // still applies its own visibility and membership checks.
                    boolean isHaveSchoolTest = testInfo.isHaveSchoolTest;
                    Message message = mHandler.obtainMessage();
                    message.what = INIT_TEST_SOURCE;
                    message.obj = isHaveSchoolTest;
                    mHandler.sendMessage(message);
                    Log.i(TAG, "onResponse: 获取云题库年级和科目信息成功,获取默认数据成功");
                    subjectList = testInfo.getSubjectList();
                    // curSubject is set before INIT_TEST_SUBJECT is sent, so initSubjectView can
                    // preselect the server's default subject.
                    if (subjectList != null && subjectList.size() > 0) {
                        curSubject = testInfo.getDefSubject();
                        mHandler.sendEmptyMessage(INIT_TEST_SUBJECT);
                        Log.i(TAG, "onResponse: 年级科目对应关系获取成功");
                    } else {
                        Log.i(TAG, "onResponse: 年级科目对应关系获取失败");
                        mHandler.sendEmptyMessage(INIT_INIT_NO_DATA);
                        // Returning here skips the question list, the knowledge points and
                        // HIDE_LOADING. INIT_INIT_NO_DATA hides the loading text by itself.
                        return;
                    }
                    // detailList is replaced with a new list from the server rather than filled in
                    // place. Later pages append to this new list.
                    detailList = testInfo.getDefTestList();
                    if (detailList == null) {
                        detailList = new ArrayList<>();
                    }
                    if (detailList != null && detailList.size() > 0) {
                        mHandler.sendEmptyMessage(INIT_DATA);//显示数据
                        // totNum is assigned after INIT_DATA is sent, but before INIT_TOTNUM,
                        // which is the message that reads it.
                        totNum = testInfo.getTotNum();
                        mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
                        Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                    } else {
                        Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                        totNum = 0;
                        mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
                        mHandler.sendEmptyMessage(INIT_TEST_ERR);
                    }
                    // The knowledge-point row is shown only when this flat list has entries. The
                    // selector button also needs at least one level-1 point.
                    classificationList = testInfo.getGradeAndSubClassification();
                    if (classificationList != null && classificationList.size() > 0) {
                        mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                        Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                    } else {
                        mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                        Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                    }
                }
                // Sent for both the "00" and "01" branches, so the loading text and the refresh
                // animations end after either reply.
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    /**
     * Reloads questions and knowledge points for the new curSubject in the current grade. Unlike
     * the initial load, it does not read a rel code and does not send schoolSource or
     * cloundTestId.
     */
    private void switchCustomClassification() {
        // Incremented so that a page response still in flight for the old subject is dropped by
        // getTestDataAndInit.
        querySeq++;
        Log.i(TAG, "switchCustomClassification: curUserGrade=" + curUserGrade + "---subject=" + curSubject);
        if (llLoadingText.getVisibility() == View.GONE) {
            llLoadingText.setVisibility(View.VISIBLE);
        }

        OkHttpUtils.post().url(GlobalConstants.switchCustomClassification2)
                .addParams("grade", curUserGrade)
                .addParams("subject", curSubject)
                .addParams("testTypeNum", String.valueOf(1))
                .addParams("userSource", userSource)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(CloundTestBankNoGradeActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(INIT_SWITCH_ERR);//切换数据错误提示
                // On failure the count is set to zero, so load-more stops until a later query sets
                // totNum again.
                totNum = 0;
                mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 试题分类信息:" + response);
                // The list and the count are taken straight from the body. An empty or missing
                // list leads to the no-content view and a zero count.
                CloundTestInfo testInfo = gson.fromJson(String.valueOf(response), CloundTestInfo.class);
                detailList = testInfo.getDefTestList();
                if (detailList == null) {
                    detailList = new ArrayList<>();
                }
                if (detailList != null && detailList.size() > 0) {
                    mHandler.sendEmptyMessage(INIT_DATA);//显示数据
                    totNum = testInfo.getTotNum();
                    mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
                    Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                } else {
                    Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                    mHandler.sendEmptyMessage(INIT_TEST_ERR);
                    totNum = 0;
                    mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
                }

                // The selector's source list is replaced, so a popup opened later lists the new
                // subject's points.
                classificationList = testInfo.getGradeAndSubClassification();
                if (classificationList != null && classificationList.size() > 0) {
                    mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                } else {
                    mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                }
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    /**
     * Requests one page of questions for the current grade, subject, knowledge point, move state,
     * source and difficulty. The page is merged into detailList, and the list and count are
     * refreshed through mHandler.
     */
    private void getTestDataAndInit() {
        Log.i(TAG, "getTestDataAndInit: 年级=" + curUserGrade + "--科目=" + curSubject + "----转化后=" + StringUtils.classNameCoverTestName(2, curSubject) + "--知识点=" + curKnowledgePoint
                + "---试题类型=" + curTestType + "--难易程度=" + curRatBar + "--page=" + page + "--size=" + size);
        // Each call claims a new sequence number. A response only applies if no newer query or
        // classification reload has started since.
        final int reqSeq = ++querySeq;
        // The subject name goes through StringUtils.classNameCoverTestName(2, ...) before sending.
        // A curRatBar of 0 sends an empty easyOrHardNum, so difficulty is not filtered. Page and
        // size are sent as text, for example "2" and "10".
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailList2ByPage)
                .addParams("grade", curUserGrade)
                .addParams("subject", StringUtils.classNameCoverTestName(2, curSubject))
                .addParams("reserved2", curKnowledgePoint)
                .addParams("state", state)
                .addParams("userSource", userSource)
                .addParams("easyOrHardNum", String.valueOf(curRatBar == 0 ? "" : curRatBar))
                .addParams("page", String.valueOf(page))
                .addParams("size", String.valueOf(size))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(CloundTestBankNoGradeActivity.this, getString(R.string.network_err));
                        // Any failure, including one on a later page, empties the whole list and
                        // sets the count to zero. The error path does not check the sequence
                        // number.
                        detailList.clear();
                        if (customTestAdapter != null) {
                            customTestAdapter.notifyDataSetChanged(detailList);
                        }
                        mHandler.sendEmptyMessage(INIT_DATA);//显示数据
                        totNum = 0;
                        mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stale replies are dropped before parsing, so an older query cannot
                        // append into a list that a newer filter has reset.
                        if (reqSeq != querySeq) {
                            return;
                        }
                        //解析类别获取试题
                        JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                        // rel is read as a string primitive. Only "01" carries data and totNum.
                        String rel = obj.getAsJsonPrimitive("rel").getAsString();
                        if (rel.equals("01")) {
                            JsonArray array = obj.getAsJsonArray("data");
                            Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(array));
                            // Each element is parsed on its own and appended. Items already in
                            // detailList by contains() are skipped, so a repeated page does not
                            // add duplicates.
                            for (JsonElement element : array) {
                                CustomTestDetail testDetail = gson.fromJson(element, new TypeToken<CustomTestDetail>() {
                                }.getType());
                                if (!detailList.contains(testDetail)) {
                                    detailList.add(testDetail);
                                }
                            }
                            mHandler.sendEmptyMessage(INIT_DATA);//显示数据
                            // totNum is refreshed from every successful page, so load-more uses
                            // the server's latest total.
                            totNum = obj.getAsJsonPrimitive("totNum").getAsInt();
                            mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
                        } else {
                            // If a later page fails, the items already loaded stay. Only a failed
                            // first page clears the list and zeroes the count.
                            mHandler.sendEmptyMessage(HIDE_LOADING);
                            if (page == 1) {
                                detailList.clear();
                                if (customTestAdapter != null) {
                                    customTestAdapter.notifyDataSetChanged(detailList);
                                }
                                mHandler.sendEmptyMessage(INIT_DATA);//显示数据
                                totNum = 0;
                                mHandler.sendEmptyMessage(INIT_TOTNUM);//题目个数
                            }
                        }
                    }
                });
    }

    /**
     * A single handler is used for back, edit, clearing the knowledge point, opening the selector
     * and the refresh button.
     */
    @OnClick({R.id.iv_back, R.id.tv_handle, R.id.iv_cancle_knowpoint, R.id.tv_select_knowpoint, R.id.tv_refresh_move})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing the knowledge point hides the clear icon and re-queries page 1 with no
            // reserved2 filter.
            case R.id.iv_cancle_knowpoint:
                showKnowpointCancle(true);
                curKnowledgePoint = "";
                tvSelectKnowpoint.setText("");
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                if (customTestAdapter != null) {
                    customTestAdapter.notifyDataSetChanged(detailList);
                }
                page = 1;
                getTestDataAndInit();
                break;
            // Opens the knowledge-point editor without passing any of the current filters.
            case R.id.tv_handle:
                startActivity(new Intent(this, EditKnowpointActivity.class));
                break;
            // Re-queries page 1 with all current filters. It is the only manual refresh, because
            // pull-to-refresh does not reload data.
            case R.id.tv_refresh_move:
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                if (customTestAdapter != null) {
                    customTestAdapter.notifyDataSetChanged(detailList);
                }
                page = 1;
                getTestDataAndInit();
                break;
            case R.id.tv_select_knowpoint:
                // The popup is opened only if classificationList has at least one level-1 point
                // with a non-empty name. Otherwise the selector would have nothing to show at its
                // first level.
                if (classificationList != null && classificationList.size() > 0 && getClassificationListByState(1, "").size() > 0) {
                    setAddressSelectorPopup(view);
                } else {
                    ToastUtils.toast(this, "未获取到知识点数据");
                }
                break;
        }
    }

    /**
     * Passing true hides the clear icon, and passing false shows it. Each branch changes the view
     * only if it is in the other state.
     */
    private void showKnowpointCancle(boolean cancle) {
        if (cancle) {
            if (ivCancleKnowpoint.getVisibility() == View.VISIBLE) {
                ivCancleKnowpoint.setVisibility(View.GONE);
            }
        } else {
            if (ivCancleKnowpoint.getVisibility() == View.GONE) {
                ivCancleKnowpoint.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAddressSelectorPopup(View view) {
        // The popup height is 60% of the screen. On a 1920-pixel-high display that is
        // Math.round(1152.0) = 1152.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_address_selector_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, Math.round(dm.heightPixels * 0.6f))
                .setViewOnClickListener(CloundTestBankNoGradeActivity.this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(view);
    }

    /**
     * Called when the popup view is built. It binds the selector to classificationList and makes
     * the confirm button run a query for the point chosen so far.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_address_selector_bottom) {
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_knowPoint);
            // tvCurKnowPoint must be assigned before dealWithAddressSelector is called, because
            // the selector's item and tab listeners write into it.
            tvCurKnowPoint = (TextView) view.findViewById(R.id.tv_cur_knowPoint);
            AddressSelector addressSelector = (AddressSelector) view.findViewById(R.id.address);
            dealWithAddressSelector(addressSelector, classificationList, mPopupWindow);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The label is set to the chosen point's name before curKnowledgePoint is
                    // replaced. The next line turns that value into the query value from
                    // StringUtils.getChildKnowPoints, using classificationList, the point and its
                    // level.
                    tvSelectKnowpoint.setText(curKnowledgePoint);
                    showKnowpointCancle(false);
                    curKnowledgePoint = StringUtils.getChildKnowPoints(classificationList, curKnowledgePoint, curKnowledgePointClass);
                    llLoadingText.setVisibility(View.VISIBLE);
                    detailList.clear();
                    if (customTestAdapter != null) {
                        customTestAdapter.notifyDataSetChanged(detailList);
                    }
                    page = 1;
                    getTestDataAndInit();
                }
            });
        }
    }

    /**
     * 根据知识点级别获取知识点集合
     */
    private List<CustomClassification> getClassificationListByState(int state, String curKnowPoint) {
        // Each entry is inserted at index 0, so the result is in reverse order. For example,
        // level-1 entries [A, B] come back as [B, A].
        List<CustomClassification> list = new ArrayList<>();
        // classificationList is a flat list of all levels. getState() gives an entry's level, and
        // for level n the entry must name its level-n point and match curKnowPoint on its level
        // n-1 name.
        for (CustomClassification classification : classificationList) {
            if (classification.getState() == state) {
                // Level 1 ignores curKnowPoint and only needs a non-empty first-level name, which
                // is why the selector passes an empty string for it.
                if (state == 1) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint())) {
                        list.add(0, classification);
                    }
                } else if (state == 2) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint2())) {
                        if (curKnowPoint.equals(classification.getKnowPoint())) {
                            list.add(0, classification);
                        }
                    }
                } else if (state == 3) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint3())) {
                        if (curKnowPoint.equals(classification.getKnowPoint2())) {
                            list.add(0, classification);
                        }
                    }
                } else if (state == 4) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint4())) {
                        if (curKnowPoint.equals(classification.getKnowPoint3())) {
                            list.add(0, classification);
                        }
                    }
                } else if (state == 5) {
                    if (!StringUtils.isNullorEmpty(classification.getKnowPoint5())) {
                        if (curKnowPoint.equals(classification.getKnowPoint4())) {
                            list.add(0, classification);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Sets up a five-tab cascade. Clicking an item at levels 0 to 3 records it and loads its
     * children into the next tab. Clicking at level 4 commits the query. Tab switches restore the
     * selection made on that tab.
     */
    private void dealWithAddressSelector(final AddressSelector addressSelector, final List<CustomClassification> classificationList, final PopupWindow mPopupWindow) {
        // knowPointArr keeps the point picked at each level, so going back to a tab can restore
        // curKnowledgePoint for that level.
        final String knowPointArr[] = new String[5];
        addressSelector.setTabAmount(5);

        // Level 1 is built without a parent filter and cached, so a later tab switch can show it
        // again.
        knowPointList = getClassificationListByState(1, "");
        Log.i(TAG, "itemClick: 一级知识点的个数=" + knowPointList.size());
        addressSelector.setCities(knowPointList);

        addressSelector.setLineColor(Color.parseColor("#D5A872"));
        addressSelector.setTextEmptyColor(Color.parseColor("#000000"));
        addressSelector.setListTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, String id, int level, int total) {

                tvCurKnowPoint.setText(id);
                // The selector reports levels starting at 0, so level 0 stores
                // curKnowledgePointClass 1, and so on up to level 4, which stores 5.
                switch (level) {
                    case 0:
                        knowPointArr[0] = id;
                        curKnowledgePoint = id;
                        curKnowledgePointClass = 1;

                        knowPointList2 = getClassificationListByState(2, id);
                        Log.i(TAG, "itemClick: 二级知识点的个数=" + knowPointList2.size());
                        // If the clicked point has no children, the selector is marked as having
                        // no data and is given the current level's list again. The chosen point
                        // stays selected, and the user can confirm it.
                        if (knowPointList2.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList2);
                        } else {
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList);
                        }
                        break;
                    case 1:
                        knowPointArr[1] = id;
                        curKnowledgePoint = id;
                        curKnowledgePointClass = 2;
                        knowPointList3 = getClassificationListByState(3, id);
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
                        knowPointArr[2] = id;
                        curKnowledgePoint = id;
                        curKnowledgePointClass = 3;
                        knowPointList4 = getClassificationListByState(4, id);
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
                        knowPointArr[3] = id;
                        curKnowledgePoint = id;
                        curKnowledgePointClass = 4;
                        knowPointList5 = getClassificationListByState(5, id);
                        Log.i(TAG, "itemClick: 五级知识点的个数=" + knowPointList5.size());
                        if (knowPointList5.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList5);
                        } else {
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList4);
                        }
                        break;
                    // Level 4 is the deepest tab, so a click there commits the point at once. It
                    // does not go through StringUtils.getChildKnowPoints the way the confirm
                    // button does.
                    case 4:
                        knowPointArr[4] = id;
                        curKnowledgePoint = id;
                        curKnowledgePointClass = 5;
                        tvSelectKnowpoint.setText(curKnowledgePoint);
                        mPopupWindow.dismiss();
                        showKnowpointCancle(false);
                        llLoadingText.setVisibility(View.VISIBLE);
                        detailList.clear();
                        if (customTestAdapter != null) {
                            customTestAdapter.notifyDataSetChanged(detailList);
                        }
                        page = 1;
                        getTestDataAndInit();
                        break;
                    default:
                        break;
                }
            }
        });

        // Switching tabs shows the cached list for that level and restores the point picked on it,
        // so confirm then queries that level's point.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        curKnowledgePoint = knowPointArr[0];
                        curKnowledgePointClass = 1;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList);
                        break;
                    case 1:
                        curKnowledgePoint = knowPointArr[1];
                        curKnowledgePointClass = 2;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList2);
                        break;
                    case 2:
                        curKnowledgePoint = knowPointArr[2];
                        curKnowledgePointClass = 3;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList3);
                        break;
                    case 3:
                        curKnowledgePoint = knowPointArr[3];
                        curKnowledgePointClass = 4;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setCities(knowPointList4);
                        break;
                    case 4:
                        curKnowledgePoint = knowPointArr[4];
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
     * Builds one tab strip for either the subject list or the source list. The instance passed in
     * is compared by identity with the two fields to choose which row to reveal and how a click is
     * handled.
     */
    private void initMagicIndicatorView(final MagicIndicator magicIndicator, final List<String> contentList, String curContent) {
        if (magicIndicator == magicIndicatorSubject) {
            if (llSubject.getVisibility() == View.GONE) {
                llSubject.setVisibility(View.VISIBLE);
            }
        }
        if (magicIndicator == magicIndicatorSource) {
            if (llTestSource.getVisibility() == View.GONE) {
                llTestSource.setVisibility(View.VISIBLE);
            }
        }

        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        // getCount returns zero for a null list, which gives an empty strip.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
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
                        String content = contentList.get(index);
                        // A subject tab reloads only when the subject actually changes. It clears
                        // the knowledge point, the list and the page before
                        // switchCustomClassification sends the new subject.
                        if (magicIndicator == magicIndicatorSubject) {
                            if (!content.equals(curSubject)) {
                                curKnowledgePoint = "";
                                tvSelectKnowpoint.setText("");
                                detailList.clear();
                                if (customTestAdapter != null) {
                                    customTestAdapter.notifyDataSetChanged(detailList);
                                }
                                page = 1;
                                curSubject = content;
                                switchCustomClassification();
                            }
                        } else if (magicIndicator == magicIndicatorSource) {
                            // Tab titles are turned into source values through testSourceMap. A
                            // title missing from the map would give null here.
                            String newUserSource = testSourceMap.get(content);
                            if (!userSource.equals(newUserSource)) {
                                detailList.clear();
                                if (customTestAdapter != null) {
                                    customTestAdapter.notifyDataSetChanged(detailList);
                                }
                                page = 1;
                                showKnowpointCancle(true);
                                curKnowledgePoint = "";
                                tvSelectKnowpoint.setText("");
                                // The rating is reset before userSource changes and before
                                // initCustomClassification bumps querySeq. Any query that the
                                // rating listener starts is therefore stale when it returns.
                                ratBarEasyOrhard.setRating(0);
                                userSource = newUserSource;
                                initCustomClassification();
                                // The edit action is re-checked for the new source. It uses edit
                                // permission for the cloud source and school membership for the
                                // school source.
                                if (newUserSource.equals(appSource)) {
                                    if (UserPremissionUtils.canEditKnowPoint()) {
                                        if (tvHandle.getVisibility() == View.GONE || tvHandle.getVisibility() == View.INVISIBLE) {
                                            tvHandle.setVisibility(View.VISIBLE);
                                        }
                                        tvHandle.setText(R.string.edit_knowpoint);
                                    } else {
                                        tvHandle.setVisibility(View.GONE);
                                    }
                                } else if (newUserSource.equals(schoolSource)) {
                                    if (UserPremissionUtils.isSchoolMember()) {
                                        if (tvHandle.getVisibility() == View.GONE || tvHandle.getVisibility() == View.INVISIBLE) {
                                            tvHandle.setVisibility(View.VISIBLE);
                                        }
                                        tvHandle.setText(R.string.edit_knowpoint);
                                    } else {
                                        tvHandle.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Clicks move the highlight by hand, because this navigator is not
                        // attached to a pager that would report page changes.
                        commonNavigator.onPageSelected(index);
                        commonNavigator.onPageScrolled(index, 0.0f, 0);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#ebe4e3"));
                return wrapPagerIndicator;
            }
        });
        // Only the subject strip preselects an entry. The source strip keeps the navigator's own
        // initial selection.
        if (magicIndicator == magicIndicatorSubject) {
            // select the current entry, or the first one if it is not in the list
            int selectIndex = 0;
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).equals(curContent)) {
                    selectIndex = i;
                    break;
                }
            }
            commonNavigator.onPageSelected(selectIndex);
        }
        // The navigator is attached last, after the adapter and the initial selection are set.
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Shows the given list or the no-content view, and hides the no-network view in both cases. It
     * ends by posting HIDE_LOADING.
     */
    private void showData(List<CustomTestDetail> list) {
        if (list.size() > 0) {
            if (llNoContent.getVisibility() == View.VISIBLE) {
                llNoContent.setVisibility(View.GONE);
            }
            if (llNoNet.getVisibility() == View.VISIBLE) {
                llNoNet.setVisibility(View.GONE);
            }
            // The adapter is created on the first non-empty list and reused after that. Later
            // lists, including new list instances from callbacks, are handed over through
            // notifyDataSetChanged.
            if (customTestAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                customTestRcview.setLayoutManager(manager);
                customTestAdapter = new CustomTestAdapter(this, list, shareLayoutParent);
                customTestRcview.setAdapter(customTestAdapter);
            } else {
                customTestAdapter.notifyDataSetChanged(list);
            }
        } else {
            if (llNoContent.getVisibility() == View.GONE) {
                llNoContent.setVisibility(View.VISIBLE);
            }
            if (llNoNet.getVisibility() == View.VISIBLE) {
                llNoNet.setVisibility(View.GONE);
            }
        }
        mHandler.sendEmptyMessage(HIDE_LOADING);//隐藏加载中
    }

    /**
     * Runs on INIT_TEST_SUBJECT. The first time it reveals the filter row and shows the move-state
     * radios only to users allowed to move questions.
     */
    public void initSubjectView() {
        if (llSelectCondition.getVisibility() == View.GONE) {
            llSelectCondition.setVisibility(View.VISIBLE);
            if (UserPremissionUtils.canMoveTestPosition()) {
                llMoveStateLayout.setVisibility(View.VISIBLE);
            } else {
                llMoveStateLayout.setVisibility(View.GONE);
            }
        }
        if (subjectList.size() > 0) {
            // The server's default subject is kept only if it is non-empty and in the list.
            // Otherwise the first subject is used, so ["A", "B"] with "C" selects "A".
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
        }
    }

    /**
     * Runs from INIT_TEST_SOURCE, which already requires two source titles. The tab strip starts
     * on the tab whose title matches userSource.
     */
    public void initTestSourceView() {
        if (testSourceList.size() >= 2) {
            initMagicIndicatorView(magicIndicatorSource, testSourceList, userSource);
        } else {
            if (llTestSource.getVisibility() == View.VISIBLE) {
                llSelectCondition.setVisibility(View.GONE);
            }
        }
    }

}
