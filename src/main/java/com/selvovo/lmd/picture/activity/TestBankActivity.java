/*
 * Shows a question bank as a chain of filters (grade, subject, knowledge point, question type and
 * a star difficulty rating) above a paged list of questions. At start it posts once for every
 * classification record and keeps them all in allClassList. Each filter row is built from the
 * records that match the selections above it, so a change at one level rebuilds only the rows
 * below it. Every filter change goes through handleTestClass, which raises filterSeq and then has
 * getTestDataAndInit post the current selections with page and size. Replies that belong to an
 * older filterSeq are dropped, and screen updates go through mHandler messages.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestClass;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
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
import com.solidfire.gson.JsonPrimitive;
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

public class TestBankActivity extends BaseActivity {

    private static final String TAG = "TestBankActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.magic_indicator_grade)
    MagicIndicator magicIndicatorGrade;
    @BindView(R.id.magic_indicator_subject)
    MagicIndicator magicIndicatorSubject;
    @BindView(R.id.magic_indicator_knowledge_point)
    MagicIndicator magicIndicatorKnowledgePoint;
    @BindView(R.id.magic_indicator_test_type)
    MagicIndicator magicIndicatorTestType;
    @BindView(R.id.rat_bar_easyOrhard)
    RatingBar ratBarEasyOrhard;
    @BindView(R.id.custom_test_rcview)
    RecyclerView customTestRcview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.pg_bar)
    ProgressBar progressBar;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.ll_knowpoint)
    LinearLayout llKnowpoint;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_easyOrhard)
    LinearLayout llEasyOrhard;

    /**
     * Created in initData before the classification request is sent, because both response
     * handlers use it to map JSON elements into beans.
     */
    private Gson gson;
    private int userid ;         //用户id
    private List<String> userGradeList;     //用户的年级集合

    //年级集合
    private List<String> gradeList = new ArrayList<>();
    //学科集合
    private List<String> subjectList = new ArrayList<>();
    //知识点集合
    private List<String> knowledgePointList = new ArrayList<>();
    //试题类型集合
    private List<String> testTypeList = new ArrayList<>();

    //当前选中的年级
    private String curGrade = "";
    //当前选中的学科
    private String curSubject = "";
    //当前选中的知识点
    private String curKnowledgePoint = "";
    //当前选中的试题类型
    private String curTestType = "";

    //存储所有自定义组卷分类的list
    private List<CustomTestClass> allClassList = new ArrayList<>();

    /**
     * handleMessage acts on INIT_DATA, HIDE_LOADING, INIT_TEST_GRADE, INIT_TEST_SUBJECT and
     * INIT_TEST_KNOWPOINT; any other code passes through its switch with no effect.
     */
    private final int INIT_DATA = 0;
    private final int INIT_TEST_GRADE = 1;
    private final int INIT_TEST_SUBJECT = 2;
    private final int INIT_TEST_KNOWPOINT = 3;
    private final int HIDE_LOADING = 4;
    private final int INIT_TEST_TESTTYPE = 5;
    private final int INIT_TEST_NUMSTAR = 6;

    private CustomTestAdapter customTestAdapter;    //显示自定义组卷数据的 Adapter
    /**
     * Holds every page loaded for the current filters. It is cleared whenever a filter or the
     * rating changes, so paging starts again at page 1.
     */
    private List<CustomTestDetail> detailList = new ArrayList<>();    //存储查询到的当前的试题集合

    private int page = 1;   //当前页码
    /**
     * Raised by handleTestClass on each filter change. getTestDataAndInit captures it for each
     * request, so a reply sent for an earlier filter set is discarded instead of being mixed into
     * detailList.
     */
    private int filterSeq = 0;   //筛选条件变更的序号
    private final int size = 5;   //每页显示5条数据（此处固定死）
    private int curRatBar = 0;  //记录当前试题的选中的难易程度（0表示全部）

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity.
     * Network callbacks post codes here rather than touching the views themselves.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case INIT_TEST_GRADE:{
                    // The classifications have just arrived, so the whole chain is built from the
                    // grade level down.
                    handleTestClass(1);
                    break;
                }
                case INIT_TEST_SUBJECT:{
                    handleTestClass(2);
                    break;
                }
                case INIT_TEST_KNOWPOINT:{
                    handleTestClass(3);
                    break;
                }
                case INIT_DATA:{
                    // Renders whatever detailList holds at this moment, which may be empty after a
                    // failed request.
                    showData(detailList);
                    break;
                }
                case HIDE_LOADING:{
                    // Clears both loading signs: the progress bar that handleTestClass shows and
                    // the pull-to-refresh spinner.
                    if (progressBar.getVisibility() == View.VISIBLE){
                        progressBar.setVisibility(View.GONE);
                    }

                    if (swipeLayout.isRefreshing()){
                        swipeLayout.setRefreshing(false);
                    }

                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in it.
        setContentView(R.layout.activity_test_bank);
        ButterKnife.bind(this);

        initView();
        // initView only sets the title. initData sends the first request, which needs the bound
        // views once its reply arrives.
        initData();
    }

    private void initView() {
        tvTitle.setText(R.string.cloud_bank);
    }

    private void initData() {
        gson = new Gson();
        userid = PackageUtils.getUserId();

        // Restores a preferred grade under key "curGrade". initGradeView keeps it only if that
        // grade appears among the loaded classifications; otherwise it falls back to the first
        // grade.
        curGrade = PrefUtils.getString(this,"curGrade","");

        //查询userid对应的用户年级的集合
        userGradeList = GreenDaoUtils.queryGrades(userid);

        // The first test query is not sent here. It follows from handleTestClass(1) once this
        // reply has filled allClassList.
        getAllTestClass();

        //设置SwipeRefreshLayout下拉刷新的监听
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh: 触发下拉刷新------");
                // Treats a short page as the end. With page 1, size 5 and 3 items, 5 > 3 means
                // nothing more to load. With exactly 5 items, 5 > 5 is false, so page 2 is
                // requested.
                if (page*size > detailList.size()) {
                    ToastUtils.toast(TestBankActivity.this,"所有数据已加载完成.");
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                }else {
                    // page is raised without touching filterSeq, so this request still counts as
                    // current and its rows are added to detailList.
                    page = page + 1;
                    getTestDataAndInit();
                }

            }
        });

        ratBarEasyOrhard.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 2.5 becomes 2. A value of 0 is sent to the
                // server as an empty string, meaning every difficulty.
                curRatBar = (int) rating;

                Log.i(TAG, "onRatingChanged: curRatBar="+curRatBar);
                // A new difficulty replaces the results, so the old rows and page count are
                // dropped before handleTestClass(6) refetches. That call rebuilds no filter rows.
                detailList.clear();
                page = 1;
                handleTestClass(6);
            }
        });
    }

    private void getAllTestClass(){
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryCustomTestClassList)
                .addParams("grades","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(TestBankActivity.this, getString(R.string.network_err));
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: 试题分类信息:" + response);
                        JsonObject result = new JsonParser().parse(response).getAsJsonObject();
                        JsonPrimitive rel = result.getAsJsonPrimitive("rel");
                        // Only rel "01" is treated as success. Any other value adds nothing and
                        // never builds the grade row, though the loading signs are still cleared
                        // below.
                        if (rel.getAsString().equals("01")){
                            JsonArray data = result.getAsJsonArray("data");

                            for (JsonElement jsonElement : data) {
                                // Each array element is mapped to a CustomTestClass and appended
                                // in server order. That order decides the order of the subject,
                                // knowledge point and type titles.
                                CustomTestClass ctc = gson.fromJson(jsonElement, new TypeToken<CustomTestClass>(){}.getType());
                                allClassList.add(ctc);
                            }

                            // Sent only on success, after allClassList is complete, because every
                            // filter row is derived from it.
                            mHandler.sendEmptyMessage(INIT_TEST_GRADE);
                        }

                        // Sent on every parsed reply, success or not, so the progress bar never
                        // stays up after this request.
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {

        switch (view.getId()){
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    //*********************************************关于 MagicIndicator 的使用*****************************************************

    private void initMagicIndicatorView(final MagicIndicator magicIndicator, final List<String> contentList, String defShowContent) {
        // Finds the row that holds this indicator by identity and makes it visible. The init
        // methods hide these rows again when their lists come out empty.
        if (magicIndicator == magicIndicatorGrade){
            if (llGrade.getVisibility() == View.GONE){
                llGrade.setVisibility(View.VISIBLE);
            }
        }else if (magicIndicator == magicIndicatorSubject){
            if (llSubject.getVisibility() == View.GONE){
                llSubject.setVisibility(View.VISIBLE);
            }
        }else if (magicIndicator == magicIndicatorKnowledgePoint){
            if (llKnowpoint.getVisibility() == View.GONE){
                llKnowpoint.setVisibility(View.VISIBLE);
            }
        }else if (magicIndicator == magicIndicatorTestType){
            if (llType.getVisibility() == View.GONE){
                llType.setVisibility(View.VISIBLE);
            }
        }

        magicIndicator.setBackgroundColor(Color.WHITE);
        // A new navigator and adapter are made on each call and replace the previous one on the
        // indicator. The click handlers below capture this list and this navigator.
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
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

                        // A tap reacts only when it changes the current value at its level. It
                        // then clears the results and rebuilds from the level just below: grade
                        // passes 2, subject 3, knowledge point 5, and type 6, which only
                        // refetches.
                        if (magicIndicator == magicIndicatorGrade){
                            if (!content.equals(curGrade)){
                                detailList.clear();
                                page = 1;

                                curGrade = content;
                                handleTestClass(2);
                            }
                        }else if (magicIndicator == magicIndicatorSubject){
                            if (!content.equals(curSubject)){
                                detailList.clear();
                                page = 1;

                                curSubject = content;
                                handleTestClass(3);
                            }
                        }else if (magicIndicator == magicIndicatorKnowledgePoint){
                            if (!content.equals(curKnowledgePoint)){
                                detailList.clear();
                                page = 1;

                                curKnowledgePoint = content;
                                handleTestClass(5);
                            }
                        }else if (magicIndicator == magicIndicatorTestType){
                            if (!content.equals(curTestType)){
                                detailList.clear();
                                page = 1;

                                curTestType = content;
                                handleTestClass(6);
                            }
                        }

                        // No pager drives this navigator, so the tap itself reports the selection
                        // and a zero-offset scroll to move the title colors and the wrap indicator
                        // onto the tapped item.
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

        //设置默认的选中title
        int defIndex = 0;
        // Picks the first title equal to defShowContent, or 0 if none matches. For ["A","B","C"]
        // and "B" the default index is 1.
        for (int i=0;i<contentList.size();i++){
            String str = contentList.get(i);
            if (str.equals(defShowContent)){
                defIndex = i;
                break;
            }
        }
        // Set before the navigator is attached, so the indicator first appears with the chosen
        // title already highlighted.
        commonNavigator.onPageSelected(defIndex);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     *  将指定的集合内容移动到集合的头部
     */
    private List<String> moveContent2ListFirst(List<String> oriList,String moveContent){

        // Returns a new list and never changes oriList. For [A,B,C,B] with C it gives [C,A,B],
        // because once C is known, each later value is added only once. If C is not in the list,
        // all items are copied, duplicates included. A null list gives an empty list.
        List<String> newList = new ArrayList<>();
        if (oriList != null){
            if (oriList.contains(moveContent)){
                newList.add(moveContent);
                for (String s : oriList) {
                    if (!newList.contains(s)){
                        newList.add(s);
                    }
                }
            }else {
                newList.addAll(oriList);
            }
        }

        return newList;
    }

    /**
     * 处理自定义组卷分类，然后重新查询试题
     * @param type 从哪一级开始更新：1年级 2学科 3知识点 5试题类型 6难易程度
     */
    private void handleTestClass(int type) {

        // Raised before the new request is built, so any reply still in flight for the previous
        // selections no longer matches and is ignored.
        filterSeq++;

        if (progressBar.getVisibility() == View.GONE){
            progressBar.setVisibility(View.VISIBLE);
        }

        // Codes 1, 2 and 3 rebuild their level and every level below it that still has entries.
        // Code 5 rebuilds only the type row, and code 6 rebuilds nothing.
        if (type == 1) {
            handleTestClassForGrade();

        } else if (type == 2) {
            // 处理学科的View
            handleTestClassForSubject();

        } else if (type == 3) {
            handleTestClassForKnowPoint();   //知识点
        }else if (type == 5){
            handleTestClassForTestType();
        }else if (type ==6){
            handleTestClassForNumStar();
        }

        // Always runs, even when a level came out empty and stopped the chain, so the list is
        // still refreshed for the current selections.
        getTestDataAndInit();
    }

    private void handleTestClassForNumStar() {
        Log.i(TAG, "handleTestClassForNumStar: 当前的试题难易程度为="+curRatBar);
    }

    private void handleTestClassForTestType() {
        Log.i(TAG, "handleTestClassForTestType: 当前的试题类型为="+curTestType);
        // Rebuilds the type titles for the knowledge point just chosen. The difficulty row is
        // shown only if at least one type exists.
        boolean flag = initTestTypeView();

        if (flag){
            initRatingBarView();
        }
    }

    private void getTestDataAndInit(){
        Log.i(TAG, "getTestDataAndInit: 年级="+curGrade+"--科目="+curSubject+"--知识点="+curKnowledgePoint+
                "---试题类型="+curTestType+"--难易程度="+curRatBar+"--page="+page+"--size="+size);
        // Snapshot of the filter sequence at send time, compared again when the reply comes back.
        final int reqSeq = filterSeq;

        OkHttpUtils
                .post()
                .url(GlobalConstants.queryCustomTestDetailListByPage)
                .addParams("grade",curGrade)
                .addParams("subject",curSubject)
                .addParams("knowPoint",curKnowledgePoint)
                .addParams("testType",curTestType)
                .addParams("easyOrHardNum",String.valueOf(curRatBar == 0 ? "" : curRatBar))      //当curRatBar传入0时，表示选择全部的试题
                .addParams("page",String.valueOf(page))
                .addParams("size",String.valueOf(size))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(TestBankActivity.this,getString(R.string.network_err));

                        // On a network error the list is emptied, so showData switches to the
                        // empty view. This path does not check reqSeq.
                        detailList.clear();
                        mHandler.sendEmptyMessage(INIT_DATA);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply for an earlier filter set would add rows that no longer match
                        // the selection, so it is dropped without any screen update.
                        if (reqSeq != filterSeq){
                            return;
                        }
                        JsonObject resultObj = new JsonParser().parse(response).getAsJsonObject();
                        JsonPrimitive rel = resultObj.getAsJsonPrimitive("rel");
                        if (rel.getAsString().equals("01")){
                            JsonArray data = resultObj.getAsJsonArray("data");
                            Log.i(TAG, "onResponse: 试题详情列表="+gson.toJson(data));

                            for (JsonElement jsonElement : data) {
                                CustomTestDetail customTestDetail = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>(){}.getType());
                                // Each item is inserted at index 0, so a page is reversed and each
                                // new page sits above earlier ones. Page 1 [a,b] gives [b,a]; page
                                // 2 [c,d] then gives [d,c,b,a].
                                detailList.add(0,customTestDetail);
                            }
                        }

                        // Sent even when rel is not "01", so the current list is shown and the
                        // loading signs are cleared.
                        mHandler.sendEmptyMessage(INIT_DATA);
                    }
                });
    }

    private void showData(List<CustomTestDetail> list){

        // A non-empty list shows the refresh layout and hides the empty view. An empty list does
        // the reverse, which also removes the pull-to-refresh gesture.
        if (list.size() > 0){
            if (llNoContent.getVisibility() == View.VISIBLE){
                llNoContent.setVisibility(View.GONE);
            }

            if (swipeLayout.getVisibility() == View.GONE){
                swipeLayout.setVisibility(View.VISIBLE);
            }

            // The adapter and its layout manager are made only once. Later calls pass the list to
            // the adapter's notifyDataSetChanged(list).
            if (customTestAdapter == null){
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                customTestRcview.setLayoutManager(linearLayoutManager);

                customTestAdapter = new CustomTestAdapter(this, list,customTestRcview);
                customTestRcview.setAdapter(customTestAdapter);
            }else {
                customTestAdapter.notifyDataSetChanged(list);
            }
        }else {
            if (llNoContent.getVisibility() == View.GONE){
                llNoContent.setVisibility(View.VISIBLE);
            }

            if (swipeLayout.getVisibility() == View.VISIBLE){
                swipeLayout.setVisibility(View.GONE);
            }
        }

        // Posted after each render, so both the progress bar and the refresh spinner are cleared
        // once data is shown.
        mHandler.sendEmptyMessage(HIDE_LOADING);
    }

    /**
     * 处理年级相关的
     */
    private void handleTestClassForGrade() {
        // Each level is built only when the level above has entries, because its records are
        // filtered by the value chosen there.
        boolean flag = initGradeView();
        if (flag){

            flag = initSubjectView();
            if (flag){
                flag = initKnowPointView();

                if (flag){
                    flag = initTestTypeView();

                    if (flag){
                        initRatingBarView();
                    }
                }
            }
        }else {
            // With no grades at all, no filter rows exist, so the list is hidden and the empty
            // view is shown.
            if (swipeLayout.getVisibility() == View.VISIBLE){
                swipeLayout.setVisibility(View.GONE);
            }

            if (llNoContent.getVisibility() == View.GONE){
                llNoContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理学科相关的
     */
    private void handleTestClassForSubject() {
        boolean flag = initSubjectView();   //初始化学科的View

        if (flag){
            flag = initKnowPointView();
            if (flag){
                flag = initTestTypeView();
                if (flag){
                    initRatingBarView();
                }

            }
        }
    }

    /**
     * 处理知识点相关的
     */
    private void handleTestClassForKnowPoint(){
        boolean flag = initKnowPointView();
        if (flag){
            flag = initTestTypeView();

            if (flag){
                initRatingBarView();
            }
        }
    }

    /**
     *  初始化年级相关的的view
     */
    public boolean initGradeView() {
        boolean flag = false;

        // The grade list is built only while it is empty. This method returns true only on the
        // call that fills it with at least one grade.
        if (gradeList.size() == 0){
            for (CustomTestClass customTestClass : allClassList) {
                String grade = customTestClass.getGrade();

                if (!gradeList.contains(grade)){
                    gradeList.add(grade);
                }
            }

            if (gradeList.size() > 0){
                gradeList = PackageUtils.sortGradeList(gradeList);

                Log.i(TAG, "initGradeView: 年级排序="+gson.toJson(gradeList));

                // Keeps the restored grade when it is in the sorted list; otherwise the first
                // grade becomes the selection, and that value is what the lower levels filter on.
                if (StringUtils.isNullorEmpty(curGrade) || !gradeList.contains(curGrade)){
                    curGrade = gradeList.get(0);
                    initMagicIndicatorView(magicIndicatorGrade,gradeList,curGrade);
                }else {
                    initMagicIndicatorView(magicIndicatorGrade,gradeList,curGrade);
                }

                flag = true;
            }else {
                // No grades means no lower level can exist, so every filter row, including
                // difficulty, is hidden.
                if (llGrade.getVisibility() == View.VISIBLE){
                    llGrade.setVisibility(View.GONE);
                }

                if (llSubject.getVisibility() == View.VISIBLE){
                    llSubject.setVisibility(View.GONE);
                }

                if (llKnowpoint.getVisibility() == View.VISIBLE){
                    llKnowpoint.setVisibility(View.GONE);
                }

                if (llType.getVisibility() == View.VISIBLE){
                    llType.setVisibility(View.GONE);
                }

                if (llEasyOrhard.getVisibility() == View.VISIBLE){
                    llEasyOrhard.setVisibility(View.GONE);
                }
            }
        }

        return flag;
    }

    public boolean initSubjectView() {
        boolean flag = false;

        // Unlike grades, this list is rebuilt on every call, because it depends on curGrade.
        subjectList.clear();

        for (CustomTestClass customTestClass : allClassList) {
            String subject = customTestClass.getSubject();

            // Subjects are collected in the order of their first appearance among records of the
            // current grade, each subject once.
            if (customTestClass.getGrade().equals(curGrade)){
                if (!subjectList.contains(subject)){
                    subjectList.add(subject);
                }
            }
        }

        if (subjectList.size() > 0){
            // A subject chosen earlier is kept if it still exists under the new grade; otherwise
            // the first subject is selected. That keeps curSubject valid for the knowledge point
            // filter.
            if (StringUtils.isNullorEmpty(curSubject) || !subjectList.contains(curSubject)){
                curSubject = subjectList.get(0);
                initMagicIndicatorView(magicIndicatorSubject,subjectList,curSubject);
            }else {
                initMagicIndicatorView(magicIndicatorSubject,subjectList,curSubject);
            }

            flag = true;
        }else {
            if (llSubject.getVisibility() == View.VISIBLE){
                llSubject.setVisibility(View.GONE);
            }

            if (llKnowpoint.getVisibility() == View.VISIBLE){
                llKnowpoint.setVisibility(View.GONE);
            }

            if (llType.getVisibility() == View.VISIBLE){
                llType.setVisibility(View.GONE);
            }

            if (llEasyOrhard.getVisibility() == View.VISIBLE){
                llEasyOrhard.setVisibility(View.GONE);
            }
        }

        return flag;
    }

    public boolean initKnowPointView() {

        boolean flag = false;

        knowledgePointList.clear();
        for (CustomTestClass customTestClass : allClassList) {
            String knowPoint = customTestClass.getKnowPoint();

            // Only records that match both the current grade and the current subject count, each
            // knowledge point once in first-appearance order.
            if (customTestClass.getGrade().equals(curGrade) &&
                    customTestClass.getSubject().equals(curSubject)){
                if (!knowledgePointList.contains(knowPoint)){
                    knowledgePointList.add(knowPoint);
                }
            }
        }

        if (knowledgePointList.size() > 0){

            // Keeps a still-valid knowledge point, or falls back to the first one, so
            // curKnowledgePoint always names an existing point when this returns true.
            if (StringUtils.isNullorEmpty(curKnowledgePoint) || !knowledgePointList.contains(curKnowledgePoint)){
                curKnowledgePoint = knowledgePointList.get(0);
                initMagicIndicatorView(magicIndicatorKnowledgePoint,knowledgePointList,curKnowledgePoint);
            }else {
                initMagicIndicatorView(magicIndicatorKnowledgePoint,knowledgePointList,curKnowledgePoint);
            }

            flag = true;
        }else {
            if (llKnowpoint.getVisibility() == View.VISIBLE){
                llKnowpoint.setVisibility(View.GONE);
            }

            if (llType.getVisibility() == View.VISIBLE){
                llType.setVisibility(View.GONE);
            }

            if (llEasyOrhard.getVisibility() == View.VISIBLE){
                llEasyOrhard.setVisibility(View.GONE);
            }

        }

        return flag;
    }

    public boolean initTestTypeView() {

        boolean flag = false;
        testTypeList.clear();

        for (CustomTestClass customTestClass : allClassList) {
            String testType = customTestClass.getTestType();

            // Types are collected from records matching all three upper selections, each type
            // once.
            if (customTestClass.getGrade().equals(curGrade) &&
                    customTestClass.getSubject().equals(curSubject) &&
                    customTestClass.getKnowPoint().equals(curKnowledgePoint)){
                if (!testTypeList.contains(testType)){
                    testTypeList.add(testType);
                }
            }
        }

        if (testTypeList.size() > 0){

            // Falls back to the first type when the earlier type is blank or missing under the new
            // knowledge point, since curTestType goes straight into the query.
            if (StringUtils.isNullorEmpty(curTestType) || !testTypeList.contains(curTestType)){
                curTestType = testTypeList.get(0);
                initMagicIndicatorView(magicIndicatorTestType,testTypeList,curTestType);
            }else {
                initMagicIndicatorView(magicIndicatorTestType,testTypeList,curTestType);
            }

            flag = true;
        }else {
            if (llType.getVisibility() == View.VISIBLE){
                llType.setVisibility(View.GONE);
            }

            if (llEasyOrhard.getVisibility() == View.VISIBLE){
                llEasyOrhard.setVisibility(View.GONE);
            }
        }

        return flag;
    }

    /**
     * Only shows the difficulty row; the chosen rating in curRatBar is kept across filter changes.
     */
    private void initRatingBarView(){

        if (llEasyOrhard.getVisibility() == View.GONE){
            llEasyOrhard.setVisibility(View.VISIBLE);
        }
    }

}
