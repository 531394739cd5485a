/*
 * Shows a cloud test bank in an activity where the user picks a subject, a knowledge point, a
 * difficulty rating and a state filter, then pages through matching tests.
 * initCustomClassification fetches the subjects, a default test list and the knowledge-point tree
 * in one request. switchCustomClassification refetches the tree and list when the subject tab
 * changes, and getTestDataAndInit loads filtered pages of ten. Network callbacks only update the
 * shared fields (detailList, totNum, subjectList, classificationList) and post message codes to
 * mHandler, whose handleMessage performs the view changes. Filter changes all reset page to 1 and
 * clear detailList before querying.
 */
package com.selvovo.lmd.school;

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
import android.view.ViewGroup;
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
import com.selvovo.lmd.picture.activity.EditKnowpointActivity;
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
 * The activity is its own popup child-view listener, so CommonPopWindow calls back getChildView,
 * and its own refresh delegate, so BGARefreshLayout calls the two onBGARefreshLayout methods.
 */
public class SchoolTestBankActivity extends BaseActivity implements CommonPopWindow.ViewClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String TAG = "TestBankActivity";
    @BindView(R.id.magic_indicator_subject)
    MagicIndicator magicIndicatorSubject;
    @BindView(R.id.tv_select_knowpoint)
    TextView tvSelectKnowpoint;
    @BindView(R.id.rat_bar_easyOrhard)
    RatingBar ratBarEasyOrhard;
    @BindView(R.id.ll_select_condition)
    LinearLayout llSelectCondition;
    @BindView(R.id.custom_test_rcview)
    RecyclerView customTestRcview;
    @BindView(R.id.ll_easyOrhard)
    LinearLayout llEasyOrhard;
    @BindView(R.id.tv_totNum)
    TextView tvTotNum;
    @BindView(R.id.iv_cancle_knowpoint)
    ImageView ivCancleKnowpoint;
    @BindView(R.id.ll_knowpoint)
    LinearLayout llKnowpoint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.rb_def)
    RadioButton rbDef;
    @BindView(R.id.rb_down)
    RadioButton rbDown;
    @BindView(R.id.rb_up)
    RadioButton rbUp;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.radio_move_type)
    RadioGroup radioMoveType;
    @BindView(R.id.ll_move_state_layout)
    LinearLayout llMoveStateLayout;
    @BindView(R.id.tv_refresh_move)
    TextView tvRefreshMove;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.ll_loading_text)
    LinearLayout llLoadingText;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    /**
     * Subject whose tab is selected; it is set from the server's default subject, from the first
     * subject in initSubjectView, or by a tab click, and sent through
     * StringUtils.classNameCoverTestName when tests are queried.
     */
    private String curSubject = "";
    /**
     * Knowledge-point filter sent as reserved2; an empty string is sent when none is chosen or
     * after the cancel icon is tapped.
     */
    private String curKnowledgePoint = "";
    /**
     * Level, 1 to 5, of the point last picked in the selector; the confirm button passes it to
     * StringUtils.getChildKnowPoints.
     */
    private int curKnowledgePointClass = 1;
    private String curTestType = "";
    /**
     * Star count from the rating bar; 0 is sent as an empty easyOrHardNum, any other value as its
     * number.
     */
    private int curRatBar = 0;
    /**
     * One-based page for queryCustomTestDetailList2ByPage; every filter change resets it to 1, and
     * load-more increments it.
     */
    private int page = 1;
    private final int size = 10;
    /**
     * Grade read from preferences under "curGrade" in initCustomClassification, then sent
     * unchanged in the switch and page queries.
     */
    private String curUserGrade;
    /**
     * Read in initData before any request is built; every request in this class sends it as
     * userSource.
     */
    private String userSource;
    private Gson gson;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Total number of matching tests reported by the server, used both for the count label and to
     * stop load-more once every page is fetched.
     */
    private int totNum;
    /**
     * Message codes for mHandler; each callback posts one or more of them instead of touching
     * views itself, and handleMessage switches on them.
     */
    private final int INIT_DATA = 0;
    private final int INIT_TEST_SUBJECT = 1;
    private final int HIDE_LOADING = 2;
    private final int INIT_INIT_ERR = 4;
    private final int INIT_TEST_ERR = 5;
    private final int INIT_SWITCH_ERR = 6;
    private final int INIT_INIT_NO_DATA = 7;
    private final int INIT_KNOWPOINT_ERR = 9;
    private final int INIT_KNOWPOINT_SUC = 10;
    private final int INIT_TOTNUM = 11;
    private final int HIDE_REFRESH = 12;
    private final int HIDE_LOAD_MOVE = 13;
    /**
     * Created lazily by showData on the first non-empty list and reused for every later list.
     */
    private CustomTestAdapter customTestAdapter;
    /**
     * Label inside the knowledge-point popup; it is only assigned in getChildView, so the selector
     * listeners that write to it run only after the popup has been built.
     */
    private TextView tvCurKnowPoint;
    /**
     * State filter sent with each page query, set by the radio group to "1", "0", "2", or "" for
     * the all button; starts empty.
     */
    private String state = "";


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_test_bank);
        //绑定黄油刀
        ButterKnife.bind(this);
        // Views are bound by ButterKnife first, since initView reads bound fields such as tvTitle
        // and tvHandle.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Data loading happens in onStart, so every return to this activity, for example back from
        // EditKnowpointActivity, repeats the whole initial request and rebuilds the subject tabs.
        initData();
    }

    private void initView() {
        tvTitle.setText(R.string.cloud_bank);

        // The handle button appears when the user may edit knowledge points or when the stored
        // custtype, written in decimal, starts with 41 or 42; for example 4105 becomes "4105" and
        // matches, while 4310 does not.
        int custtype = (int) PrefUtils.getInt(MyApplication.getContext(), "custtype", 0);

        if (UserPremissionUtils.canEditKnowPoint() || String.valueOf(custtype).startsWith("41") || String.valueOf(custtype).startsWith("42")) {
            if (tvHandle.getVisibility() == View.GONE || tvHandle.getVisibility() == View.INVISIBLE) {
                tvHandle.setVisibility(View.VISIBLE);
            }
            tvHandle.setText(R.string.edit_knowpoint);
        } else {
            tvHandle.setVisibility(View.GONE);
        }

        initRefreshLayout();

        ratBarEasyOrhard.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is cast to int, so a rating of 2.5 would be sent as 2.
                curRatBar = (int) rating;
                llLoadingText.setVisibility(View.VISIBLE);
                // The list is cleared and page set to 1 before the query so the new page replaces
                // old results rather than being appended to them.
                detailList.clear();
                page = 1;
                getTestDataAndInit();
            }
        });

        radioMoveType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to the state string sent to the server; a checked id not listed
                // here leaves state unchanged, but the query still reruns.
                switch (checkedId) {
                    case R.id.rb_def:
                        state = "1";
                        break;
                    case R.id.rb_down:
                        state = "0";
                        break;
                    case R.id.rb_up:
                        state = "2";
                        break;
                    case R.id.rb_all:
                        state = "";
                        break;
                }
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                page = 1;
                getTestDataAndInit();
            }
        });
    }

    /**
     * One list per knowledge-point level, filled as the user drills down in the selector; the tab
     * listener re-shows these cached lists without recomputing them.
     */
    private List<CustomClassification> knowPointList = new ArrayList<>();
    private List<CustomClassification> knowPointList2 = new ArrayList<>();
    private List<CustomClassification> knowPointList3 = new ArrayList<>();
    private List<CustomClassification> knowPointList4 = new ArrayList<>();
    private List<CustomClassification> knowPointList5 = new ArrayList<>();

    private void initData() {
        gson = new Gson();
        // The Gson instance must exist before any request callback parses a response, which holds
        // because initCustomClassification is called only after this line.
        userSource = PrefUtils.getString(this, "userSource");
        //初始化当前选中年级对应的的科目
        initCustomClassification();
    }

    private void initRefreshLayout() {
        mRefreshLayout = findViewById(R.id.swipeLayout);
        mRefreshLayout.setDelegate(this);
        // The refresh view is built with BGANormalRefreshViewHolder and its second argument set to
        // true; the layout then calls the two delegate methods below.
        BGARefreshViewHolder bgaRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgaRefreshViewHolder.setLoadingMoreText("正在加载");
        bgaRefreshViewHolder.setLoadMoreBackgroundColorRes(R.color.lightGrey);
        bgaRefreshViewHolder.setRefreshViewBackgroundColorRes(R.color.lightGrey);
        mRefreshLayout.setRefreshViewHolder(bgaRefreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh does not reload data; it only ends the refresh animation 300 ms later
        // through HIDE_REFRESH.
        mHandler.sendEmptyMessageDelayed(HIDE_REFRESH, 300);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops paging once the fetched pages cover totNum; with totNum 25 and size 10, pages 2
        // and 3 load, then 3 * 10 >= 25 shows the toast and returning false keeps the layout from
        // entering load-more.
        if (page * size >= totNum) {
            ToastUtils.toast(this, "所有数据已加载完成.");
            return false;
        }
        // The page is advanced before the request; getTestDataAndInit then appends the new page to
        // detailList rather than clearing it.
        page++;

        getTestDataAndInit();

        return true;
    }

    /**
     * Knowledge-point tree for the current grade and subject, replaced by each init or switch
     * response and read by the selector filters.
     */
    private List<CustomClassification> classificationList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();
    /**
     * Tests shown in the list; page queries append to it, while init and switch responses assign a
     * new list to the field.
     */
    private List<CustomTestDetail> detailList = new ArrayList<>();


    private void initCustomClassification() {
        // The filter bar stays hidden until initSubjectView runs on INIT_TEST_SUBJECT, so filters
        // cannot be used before the subjects are known.
        llSelectCondition.setVisibility(View.GONE);

        llLoadingText.setVisibility(View.VISIBLE);

        int userId = PackageUtils.getUserId();
        curUserGrade = PrefUtils.getString(SchoolTestBankActivity.this, "curGrade", "");
        List<String> curGrades = GreenDaoUtils.queryGrades(userId);

        List<String> subs = GreenDaoUtils.querySubjectArr(userId, curUserGrade);

        // Moves the current grade to the front of the list; with grades [G1, G2, G3] and current
        // G2 the sent list is [G2, G1, G3]. If the grade is absent, it is only prepended.
        curGrades.remove(curUserGrade);
        curGrades.add(0, curUserGrade);
        // Grades and subjects are sent as single strings joined by StringUtils.joint with "&";
        // testTypeNum is always 1 here.
        OkHttpUtils.post().url(GlobalConstants.initCustomClassification2).addParams("grades", StringUtils.joint(curGrades, "&")).addParams("subjects", StringUtils.joint(subs, "&")).
                addParams("testTypeNum", String.valueOf(1)).
                addParams("userSource", userSource).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(SchoolTestBankActivity.this, getString(R.string.network_err));
                        mHandler.sendEmptyMessage(INIT_INIT_ERR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: 试题分类信息:" + response);
                        CloundTestInfo2 cloundTestInfo2 = gson.fromJson(String.valueOf(response), CloundTestInfo2.class);
                        // A rel of "00" shows the no-content panel, "01" applies the payload, and
                        // any other rel value only hides the loading indicator at the end.
                        if (cloundTestInfo2.getRel().equals("00")) {
                            mHandler.sendEmptyMessage(INIT_INIT_NO_DATA);
                            Log.i(TAG, "onResponse: 获取云题库年级和科目信息失败");
                        } else if (cloundTestInfo2.getRel().equals("01")) {
                            Log.i(TAG, "onResponse: 获取云题库年级和科目信息成功,获取默认数据成功");
                            subjectList = cloundTestInfo2.getSubjectList();
                            // Without subjects this sends INIT_INIT_ERR and returns early; the
                            // HIDE_LOADING at the end is skipped, but INIT_INIT_ERR itself hides
                            // the loading text.
                            if (subjectList != null && subjectList.size() > 0) {
                                curSubject = cloundTestInfo2.getDefSubject();
                                mHandler.sendEmptyMessage(INIT_TEST_SUBJECT);
                                Log.i(TAG, "onResponse: 年级科目对应关系获取成功");
                            } else {
                                Log.i(TAG, "onResponse: 年级科目对应关系获取失败");
                                mHandler.sendEmptyMessage(INIT_INIT_ERR);
                                return;
                            }
                            // On this path detailList is replaced by the server's default list
                            // rather than appended to. If the server sends null, an empty list is
                            // stored.
                            detailList = cloundTestInfo2.getDefTestList();
                            if (detailList == null) {
                                detailList = new ArrayList<>();
                            }
                            // Always true once the null check above has run, so only the size
                            // decides between showing tests and the no-content panel.
                            if (detailList != null && detailList.size() > 0) {
                                mHandler.sendEmptyMessage(INIT_DATA);
                                // totNum is assigned before INIT_TOTNUM is posted, so the handler
                                // reads the new value when it writes the count label.
                                totNum = cloundTestInfo2.getTotNum();
                                mHandler.sendEmptyMessage(INIT_TOTNUM);
                                Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                            } else {
                                Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                                totNum = 0;
                                mHandler.sendEmptyMessage(INIT_TOTNUM);
                                mHandler.sendEmptyMessage(INIT_TEST_ERR);

                            }
                            // The knowledge-point row is shown or hidden depending on whether this
                            // tree has entries; the selector later reads the same field.
                            classificationList = cloundTestInfo2.getGradeAndSubClassification();
                            if (classificationList != null && classificationList.size() > 0) {
                                mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                                Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                            } else {
                                mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                                Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                            }
                        }
                        // Posted last, so the loading text and refresh animations end after the
                        // subject, list and tree messages are queued.
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                });
    }

    private void switchCustomClassification() {
        Log.i(TAG, "switchCustomClassification: curUserGrade=" + curUserGrade + "---subject=" + curSubject);
        // Only switches the loading indicator on; the tab click that leads here has already
        // cleared detailList and the knowledge point.
        if (llLoadingText.getVisibility() == View.GONE) {
            llLoadingText.setVisibility(View.VISIBLE);
        }
        // Unlike the page query, this request sends only grade, subject, testTypeNum and
        // userSource, so the rating and state filters are not part of it.
        OkHttpUtils.post().url(GlobalConstants.switchCustomClassification2).addParams("grade", curUserGrade).
                addParams("subject", curSubject).addParams("testTypeNum", String.valueOf(1)).
                addParams("userSource", userSource).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(SchoolTestBankActivity.this, getString(R.string.network_err));
                        mHandler.sendEmptyMessage(INIT_SWITCH_ERR);
                        totNum = 0;
                        mHandler.sendEmptyMessage(INIT_TOTNUM);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: 试题分类信息:" + response);
                        CloundTestInfo cloundTestInfo = gson.fromJson(String.valueOf(response), CloundTestInfo.class);
                        // No rel check is made on this path; the default list from the response
                        // replaces detailList, and a missing list becomes an empty one.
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
                        // Always posted after the list and tree messages, whichever branches ran
                        // above.
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                });
    }

    private void getTestDataAndInit() {
        Log.i(TAG, "getTestDataAndInit: 年级=" + curUserGrade + "--科目=" + curSubject + "----转化后=" + StringUtils.classNameCoverTestName(2, curSubject) + "--知识点=" + curKnowledgePoint + "---试题类型=" + curTestType + "--难易程度=" + curRatBar + "--page=" + page + "--size=" + size);
        // Sends every current filter together with page and size; the subject goes through
        // StringUtils.classNameCoverTestName(2, ...) before it is sent.
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailList2ByPage).addParams("grade", curUserGrade)
                .addParams("subject", StringUtils.classNameCoverTestName(2, curSubject))
                .addParams("reserved2", curKnowledgePoint)//云题库中的知识点services中是reserved2
                .addParams("state", state)
                .addParams("easyOrHardNum", String.valueOf(curRatBar == 0 ? "" : curRatBar))
                .addParams("userSource", userSource).addParams("page", String.valueOf(page)).addParams("size", String.valueOf(size))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(SchoolTestBankActivity.this, getString(R.string.network_err));
                // On a network error the whole list is emptied even when a later page failed, and
                // the count drops to 0.
                detailList.clear();
                mHandler.sendEmptyMessage(INIT_DATA);
                totNum = 0;
                mHandler.sendEmptyMessage(INIT_TOTNUM);
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is parsed as a tree here rather than into a bean, because only rel,
                // data and totNum are read.
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                // A rel of "01" appends the returned tests, any other value is handled below.
                String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                if (rel.equals("01")) {//查询成功
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(jsonArray));
                    for (JsonElement jsonElement : jsonArray) {
                        CustomTestDetail customTestDetail = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                        }.getType());
                        // Skips tests already in the list, using CustomTestDetail.equals, so a
                        // page that overlaps earlier ones adds only its new entries.
                        if (!detailList.contains(customTestDetail)) {
                            detailList.add(customTestDetail);
                        }
                    }
                    // No HIDE_LOADING is posted on this path; showData, run for INIT_DATA, posts
                    // it after updating the list.
                    mHandler.sendEmptyMessage(INIT_DATA);
                    totNum = jsonObject.getAsJsonPrimitive("totNum").getAsInt();
                    mHandler.sendEmptyMessage(INIT_TOTNUM);
                } else {
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    // On the first page a non-"01" reply empties the list and count; on later
                    // pages the loaded tests are kept and only the loading state ends.
                    if (page == 1) {
                        detailList.clear();
                        mHandler.sendEmptyMessage(INIT_DATA);
                        totNum = 0;
                        mHandler.sendEmptyMessage(INIT_TOTNUM);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_refresh_move, R.id.iv_back, R.id.tv_handle, R.id.tv_select_knowpoint, R.id.iv_cancle_knowpoint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reruns the query with the current filters from page 1.
            case R.id.tv_refresh_move:
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                page = 1;
                getTestDataAndInit();
                break;
            case R.id.iv_cancle_knowpoint:
                //清空知识点数据
                showKnowpointCancle(true);
                // Clearing the point hides the cancel icon and requests page 1 with an empty
                // reserved2.
                curKnowledgePoint = "";
                tvSelectKnowpoint.setText(curKnowledgePoint);
                llLoadingText.setVisibility(View.VISIBLE);
                detailList.clear();
                page = 1;
                getTestDataAndInit();

                break;
            case R.id.tv_handle:
                startActivity(new Intent(SchoolTestBankActivity.this, EditKnowpointActivity.class));

                break;
            case R.id.tv_select_knowpoint:
                // The popup opens only if the tree has at least one level-1 entry with a non-empty
                // name, which is the list its first tab shows.
                if (classificationList != null && classificationList.size() > 0) {
                    List<CustomClassification> comKnowPoints = getClassificationListByState(1, "");
                    if (comKnowPoints.size() > 0) {
                        setAddressSelectorPopup(view);
                    } else {
                        ToastUtils.toast(SchoolTestBankActivity.this, "未获取到知识点数据");
                    }
                } else {
                    ToastUtils.toast(SchoolTestBankActivity.this, "未获取到知识点数据");
                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //控制清空知识点点击事件
    private void showKnowpointCancle(boolean hide) {
        // true hides the cancel icon and false shows it; only VISIBLE and GONE are switched, so an
        // INVISIBLE icon is left as it is.
        if (hide) {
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
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup spans the full width and 60 percent of the screen height; on a 1920-pixel-high
        // screen it is 1152 pixels tall.
        final int height = dm.heightPixels;
        // Passing this activity as the click listener makes CommonPopWindow call getChildView with
        // the inflated layout, where the selector is wired.
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_address_selector_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.6F))
                .setViewOnClickListener(SchoolTestBankActivity.this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(view);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the knowledge-point layout is handled; any other layout id is ignored.
        if (layoutResId == R.layout.pop_address_selector_bottom) {
            TextView mTvChangeConfirm = view.findViewById(R.id.tv_confirm_knowPoint);
            tvCurKnowPoint = view.findViewById(R.id.tv_cur_knowPoint);
            AddressSelector addressSelector = view.findViewById(R.id.address);
            dealWithAddressSelector(addressSelector, classificationList, mPopupWindow);

            mTvChangeConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The label shows the name that was picked, and only then is curKnowledgePoint
                    // replaced, so the label and the query value can differ.
                    tvSelectKnowpoint.setText(curKnowledgePoint);
                    showKnowpointCancle(false);
                    // The query uses whatever StringUtils.getChildKnowPoints returns for the tree,
                    // the picked point and its level, not the bare name.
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
     * Filters classificationList by level: an entry is kept when its state equals the level, its
     * name at that level is non-empty and its parent-level name equals knowPoint. The parameter
     * state shadows the field of the same name.
     */
    private List<CustomClassification> getClassificationListByState(int state, String knowPoint) {
        List<CustomClassification> data = new ArrayList<>();
        for (CustomClassification customClassification : classificationList) {
            if (customClassification.getState() == state) {
                // Level 1 ignores knowPoint; level 2 with knowPoint "A" keeps entries whose state
                // is 2, whose knowPoint2 is non-empty and whose knowPoint is "A". Levels outside 1
                // to 5 return an empty list.
                if (state == 1) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint())) {
                        data.add(customClassification);
                    }
                } else if (state == 2) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint2()) && knowPoint.equals(customClassification.getKnowPoint())) {
                        data.add(customClassification);
                    }
                } else if (state == 3) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint3()) && knowPoint.equals(customClassification.getKnowPoint2())) {
                        data.add(customClassification);
                    }
                } else if (state == 4) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint4()) && knowPoint.equals(customClassification.getKnowPoint3())) {
                        data.add(customClassification);
                    }
                } else if (state == 5) {
                    if (!StringUtils.isNullorEmpty(customClassification.getKnowPoint5()) && knowPoint.equals(customClassification.getKnowPoint4())) {
                        data.add(customClassification);
                    }
                }
            }
        }
        return data;
    }

    private void dealWithAddressSelector(AddressSelector addressSelector, final List<CustomClassification> classificationList, final PopupWindow mPopupWindow) {
        // Holds the name picked on each of the five tabs so that going back to a tab can restore
        // that choice; an unpicked tab holds null.
        final String[] knowPointArr = new String[5];
        addressSelector.setTabAmount(5);
        // The selector opens on level 1, computed from the same filter that onViewClicked checked
        // before opening the popup.
        knowPointList = getClassificationListByState(1, "");
        Log.i(TAG, "itemClick: 一级知识点的个数=" + knowPointList.size());
        addressSelector.setCities(knowPointList);
        addressSelector.setLineColor(Color.parseColor("#D5A872"));
        addressSelector.setTextEmptyColor(Color.parseColor("#000000"));
        addressSelector.setListTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, String level, int position, int itemPosition) {
                tvCurKnowPoint.setText(level);
                // position is the tab where the item was picked; levels 1 to 4 load the next
                // level's children from the picked name, and level 5 applies the filter at once.
                switch (position) {
                    case 0:
                        knowPointArr[0] = level;
                        curKnowledgePoint = level;
                        curKnowledgePointClass = 1;
                        knowPointList2 = getClassificationListByState(2, level);
                        Log.i(TAG, "itemClick: 二级知识点的个数=" + knowPointList2.size());
                        // If the picked point has no children, the selector is flagged as having
                        // no data and re-shown with the current level's list, so the user stays on
                        // that level.
                        if (knowPointList2.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList2);
                        } else {
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList);
                        }

                        break;
                    case 1:
                        knowPointArr[1] = level;
                        curKnowledgePoint = level;
                        curKnowledgePointClass = 2;
                        knowPointList3 = getClassificationListByState(3, level);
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
                        knowPointArr[2] = level;
                        curKnowledgePoint = level;
                        curKnowledgePointClass = 3;
                        knowPointList4 = getClassificationListByState(4, level);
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
                        knowPointArr[3] = level;
                        curKnowledgePoint = level;
                        curKnowledgePointClass = 4;
                        knowPointList5 = getClassificationListByState(5, level);
                        Log.i(TAG, "itemClick: 五级知识点的个数=" + knowPointList5.size());
                        if (knowPointList5.size() > 0) {
                            selector.setIsNoData(false);
                            selector.setCities(knowPointList5);
                        } else {
                            selector.setIsNoData(true);
                            selector.setCities(knowPointList4);
                        }
                        break;
                    case 4:
                        // Picking on the last tab dismisses the popup and queries with the bare
                        // name; unlike the confirm button, getChildKnowPoints is not applied.
                        knowPointArr[4] = level;
                        curKnowledgePoint = level;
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
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Returning to a tab restores that tab's picked name and level from knowPointArr
                // and shows the cached list for it.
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
     * 科目
     *
     * @param contentList
     */
    private void initMagicIndicatorView(final MagicIndicator magicIndicator, final List<String> contentList, String selectedSubject) {
        // The subject row is made visible only when the subject indicator is being built.
        if (magicIndicator == magicIndicatorSubject) {
            if (llSubject.getVisibility() == View.GONE) {
                llSubject.setVisibility(View.VISIBLE);
            }
        }
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        /**
         * 设置左右偏移
         */
        commonNavigator.setScrollPivotX(0.35f);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null content list yields no titles.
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
                        String text = contentList.get(index);
                        if (magicIndicator == magicIndicatorSubject) {
                            // Tapping the current subject does not refetch; another subject clears
                            // the knowledge point and list, resets page, and calls
                            // switchCustomClassification.
                            if (!text.equals(curSubject)) {
                                curKnowledgePoint = "";
                                tvSelectKnowpoint.setText(curKnowledgePoint);
                                detailList.clear();
                                page = 1;
                                curSubject = text;
                                switchCustomClassification();
                            }
                        }

                        // There is no ViewPager, so the navigator is told directly to select and
                        // scroll to the tapped title.
                        commonNavigator.onPageSelected(index);
                        commonNavigator.onPageScrolled(index, 0, 0);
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
        // Starts on the title equal to selectedSubject, or on index 0 if it is not found.
        if (magicIndicator == magicIndicatorSubject) {
            int curIndex = 0;
            for (int i = 0; i < contentList.size(); i++) {
                String title = contentList.get(i);
                if (title.equals(selectedSubject)) {
                    curIndex = i;
                    break;
                }
            }
            commonNavigator.onPageSelected(curIndex);
        }
        magicIndicator.setNavigator(commonNavigator);
    }


    /**
     * A non-empty list hides the empty and no-network panels and fills the RecyclerView; an empty
     * list shows the empty panel. Either way the loading state ends through HIDE_LOADING.
     */
    private void showData(List<CustomTestDetail> list) {
        if (list.size() > 0) {
            if (llNoContent.getVisibility() == View.VISIBLE) {
                llNoContent.setVisibility(View.GONE);
            }

            if (llNoNet.getVisibility() == View.VISIBLE) {
                llNoNet.setVisibility(View.GONE);
            }

            if (customTestAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                customTestRcview.setLayoutManager(linearLayoutManager);
                customTestAdapter = new CustomTestAdapter(this, list, customTestRcview);
                customTestRcview.setAdapter(customTestAdapter);
            } else {
                // The list is passed each time because detailList may be a different object than
                // the one the adapter was built with, since init and switch responses assign a new
                // list.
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
        mHandler.sendEmptyMessage(HIDE_LOADING);
    }

    public void initSubjectView() {
        // The filter bar and, with permission, the move-state row are revealed only the first
        // time, when the bar is still GONE.
        if (llSelectCondition.getVisibility() == View.GONE) {
            llSelectCondition.setVisibility(View.VISIBLE);
            if (UserPremissionUtils.canMoveTestPosition()) {
                llMoveStateLayout.setVisibility(View.VISIBLE);
            } else {
                llMoveStateLayout.setVisibility(View.GONE);
            }
        }
        if (subjectList.size() > 0) {
            // If the server's default subject is missing or not among the subjects, the first
            // subject is used, so curSubject always matches a tab.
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
     * Created with the no-argument Handler constructor, so messages run on the thread that
     * constructs the activity; all view updates from network callbacks go through here.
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
                // Ends both the load-more and refresh animations along with the loading text,
                // covering whichever gesture started the request.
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
                case INIT_KNOWPOINT_SUC:
                    if (llKnowpoint.getVisibility() == View.GONE) {
                        llKnowpoint.setVisibility(View.VISIBLE);
                    }
                    break;
                case INIT_KNOWPOINT_ERR:
                    if (llKnowpoint.getVisibility() == View.VISIBLE) {
                        llKnowpoint.setVisibility(View.GONE);
                    }
                    break;
                // The count is written only when the filter bar and difficulty row are visible,
                // and uses totNum as it is when the message is handled.
                case INIT_TOTNUM:
                    if (llSelectCondition.getVisibility() == View.VISIBLE && llEasyOrhard.getVisibility() == View.VISIBLE) {
                        tvTotNum.setText("共" + totNum + "题");
                    }
                    break;
                case INIT_TEST_ERR:
                    if (llNoContent.getVisibility() == View.GONE) {
                        llNoContent.setVisibility(View.VISIBLE);
                    }

                    break;
                // Initial-load and switch failures both replace the loading text with the
                // no-network panel.
                case INIT_INIT_ERR:
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
                case INIT_INIT_NO_DATA:
                    llLoadingText.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                    break;
                case INIT_SWITCH_ERR:
                    llLoadingText.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
