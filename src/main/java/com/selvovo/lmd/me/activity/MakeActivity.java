/*
 * Lets the user browse questions from four sources, tick some and hand the selection to
 * LookActivity. Sources 1 and 2 are read from the local GreenDao store and filtered in memory by
 * creation time. Sources 3 and 4 are paged from the server five at a time, converted into TestBank
 * rows with negative ids, and shown through the same MyRecycleMakeAdapter. Subject tabs, four
 * filter spinners, a time range and a five-level knowledge-point popup all end in getDataFromNet,
 * which reads bankid to choose the path. Ticked ids are kept per subject through MakePrefUtils,
 * and network callbacks queue their UI work through mHandler messages.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CloundTestInfo3;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.greendao.bean.UnitName;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.knowPointSelecter.OnItemClickListener;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.MakePrefUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * 编辑页面
 */
public class MakeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BGARefreshLayout.BGARefreshLayoutDelegate, CommonPopWindow.ViewClickListener {

    /**
     * Selected question source: 1 for the testid radio button, 2 for errorid, 3 for systemid and 4
     * for schoolid. Every load, select-all, paging and knowledge-point branch reads it. Values 1
     * and 2 query the local database and 3 and 4 go to the server. onCheckedChanged changes it,
     * and initView forces 3 when handleType is 3.
     */
    private int bankid = 1;
    @BindView(R.id.testid)
    RadioButton RbTestId;
    @BindView(R.id.errorid)
    RadioButton RbErrorId;
    @BindView(R.id.systemid)
    RadioButton RbSystemId;
    @BindView(R.id.schoolid)
    RadioButton schoolid;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.look)
    FloatingActionButton look;
    @BindView(R.id.nodata)
    RelativeLayout nodata;
    @BindView(R.id.select_all1)
    CheckBox select_all1;
    @BindView(R.id.select_all2)
    CheckBox select_all2;
    @BindView(R.id.select_all3)
    CheckBox select_all3;
    @BindView(R.id.select_all4)
    CheckBox select_all4;

    @BindView(R.id.spinner_test_type)
    Spinner spinnerTestType;
    @BindView(R.id.spinner_test_unit)
    Spinner spinnerTestUnit;
    @BindView(R.id.spinner_err)
    Spinner spinnerErr;
    @BindView(R.id.spinner_star)
    Spinner spinnerStar;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.rl_select_time)
    RelativeLayout rlSelectTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.unit_view)
    LinearLayout unitView;
    @BindView(R.id.ll_user_bank_select)
    LinearLayout llUserBankSelect;
    @BindView(R.id.ll_sys_bank_select)
    LinearLayout llSysBankSelect;
    @BindView(R.id.iv_cancle_knowpoint)
    ImageView ivCancleKnowpoint;


    @BindView(R.id.tv_select_knowpoint)
    TextView tvSelectKnowpoint;
    @BindView(R.id.iv_cancle_time)
    ImageView ivCancleTime;
    @BindView(R.id.radio_group_type)
    RadioGroup radioGroupType;
    @BindView(R.id.share_layout_parent)
    RelativeLayout shareLayoutParent;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private static String TAG = MakeActivity.class.getSimpleName();
    private Gson gson;
    /**
     * 当前选中色阶
     **/
    private int starNum = 0;
    /**
     * Raw position of the difficulty spinner. getTestDataAndInit sends it to the server as
     * easyOrHardNum, or an empty string when it is 0. starNum holds the local filter value that
     * initSpinner derives from the same position.
     */
    private int orgStar = 0;
    /**
     * 当前选中的错误数
     **/
    private String errornums = "";
    /**
     * 当前选中的试题类型
     **/
    private String etType = "";
    /**
     * 当前选中单元名称
     **/
    private String curUnitname = "";


    /**
     * 当前选中的科目
     **/
    private String curSubject = "";
    /**
     * Ids of the ticked questions for curSubject. getCheckIds reloads them from MakePrefUtils
     * under the subject name, and they are written back after each change, so ticks survive
     * subject switches. Negative entries are server questions and positive ones are local rows,
     * which the look button relies on when it splits them.
     */
    private List<Long> checkIds = new ArrayList<>();

    private List<TestBank> data = new ArrayList<>();
    private List<String> subjects = new ArrayList<>();
    private List<String> unitList;
    /**
     * Bounds of the creation-time filter in milliseconds, with 0 meaning unset. The local filter
     * in getDataFromNet applies only when both bounds are non-zero and tvSelectTime shows text.
     * The date picker and the quick-range buttons set them.
     */
    private Long startTime = 0L, endTime = 0L;
    /**
     * 一天的毫秒数
     **/
    private final Long dayTime = 86400000L;
    /**
     * Message codes for mHandler. Each one names a UI step that handleMessage runs, so network
     * callbacks only post a code and the work happens later on the main looper.
     */
    private final int HIDE_LOADING = 1;
    private final int INIT_SYS_TEST_LIST = 2;
    private final int INIT_CLOUND_ERR = 3;
    private final int INIT_TESTTYPE = 5;
    private final int INIT_TEST_NUM = 6;
    private final int HIDE_REFRESH = 7;
    private final int INIT_SUBJECT = 8;
    private final int HIDE_PRGBAR = 9;
    /**
     * Page numbers for the server lists of banks 3 and 4, starting at 1. They are reset to 1
     * whenever a filter, subject or knowledge point changes, and raised by one for each load-more
     * that still has rows left.
     */
    private int cloundPage = 1;
    private int schoolPage = 1;
    /**
     * Page size sent to the server and used in the load-more test page * size > total. With a
     * total of 12, page 2 gives 10, which is not above 12, so page 3 is requested; page 3 then
     * gives 15 > 12 and paging stops.
     */
    private final int size = 5;
    /**
     * Server-reported totals for banks 3 and 4. They are shown by INIT_TEST_NUM, drive the
     * load-more test, and are set to 0 on errors or on an empty first page.
     */
    private int cloundTotNum;
    private int schoolTotNum;
    /**
     * Label inside the knowledge-point popup. getChildView assigns it each time the popup is
     * built, and item or tab taps in dealWithAddressSelector write the current name into it.
     */
    private TextView tvCurKnowPoint;
    /**
     * 当前所选知识点(非全部)
     **/
    private String curKnowledgePoint = "";
    /**
     * Knowledge-point string actually sent as reserved2. The confirm button builds it from
     * curKnowledgePoint and curKnowledgePointClass through StringUtils.getChildKnowPoints, and
     * setDefKnowView clears it back to empty, which means no knowledge-point filter.
     */
    private String curKnowledgePointTot= "" ;
    /**
     * 当前知识点的级数
     **/
    private int curKnowledgePointClass = 1;
    /**
     * Entries of the type spinner. SELECT_ALL is always at index 0, followed by the types for the
     * current bank and subject, as rebuilt by initTestType.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * 本地从服务端获取到的CustomTestDetail
     */
    private List<CustomTestDetail> cusTestDeatailList = new ArrayList<>();
    /**
     * 缓存的云试题
     **/
    private List<TestBank> sysTestList = new ArrayList<>();
    /**
     * Server map from subject to question types for bank 3, filled by initCustomClassification.
     * Its keys become the subject tabs in initDefSubjectView and its values become the type
     * spinner entries. The school map below does the same for bank 4.
     */
    private HashMap<String, List<String>> subject2TesttypesMap = new HashMap<>();
    /**
     * Knowledge-point rows for bank 3 as returned by the server. getClassificationListByState
     * filters them by subject and level for the popup, and the confirm button derives
     * curKnowledgePointTot from them.
     */
    private List<CustomClassification> classificationList = new ArrayList<>();

    /**
     * 本地从服务端获取到的CustomTestDetail
     */
    private List<CustomTestDetail> schoolTestDeatailList = new ArrayList<>();
    /**
     * 缓存的校本试题
     **/
    private List<TestBank> schoolTestList = new ArrayList<>();
    private HashMap<String, List<String>> schoolSubject2TesttypesMap = new HashMap<>();
    /**
     * reserved1 string of each server question, keyed by the positive server id. coverSer2Loc
     * fills it, and onBindViewHolder looks it up by the row's savetime, which holds the same id.
     * The entry is '&'-separated numbers whose second and third fields size the image before it
     * downloads.
     */
    private HashMap<Long, String> TestId2SizeMap = new HashMap<>();
    private List<CustomClassification> schoolClassificationList = new ArrayList<>();

    /**
     * Every server question converted so far, from either server bank. It is only ever added to
     * here. The look button picks the ticked negative ids from it, so ticks made on earlier pages
     * or subjects can still be resolved.
     */
    private List<TestBank> sysSubTotTestList = new ArrayList<>();
    /**
     * 当前所属年级和科目下的所有一级知识点
     **/
    private List<CustomClassification> knowPointList = new ArrayList<>();
    private List<CustomClassification> knowPointList2 = new ArrayList<>();
    private List<CustomClassification> knowPointList3 = new ArrayList<>();
    private List<CustomClassification> knowPointList4 = new ArrayList<>();
    private List<CustomClassification> knowPointList5 = new ArrayList<>();
    /**
     * Set once initCustomClassification succeeds for bank 3, with isSchoolFinish doing the same
     * for bank 4. After that, onCheckedChanged rebuilds the screen from the cached maps instead of
     * asking the server for classifications again.
     */
    private boolean isCloundFinish;
    private boolean isSchoolFinish;
    private String curGrade;
    /** 数据来源 **/
    private String userSource = "APP用户";
    /**
     * First entry of the type and unit spinners. initSpinner maps selecting it to an empty filter
     * string, which the reset methods also use as the no-filter value.
     */
    private final String SELECT_ALL = "全部";
    /**
     * Resets MakePrefUtils, which holds the per-subject tick lists that getCheckIds reads, and
     * sets the 'isSuess' flag that onRestart checks to false. initView must run before
     * initRecyclerView, because the first load needs subjects, curSubject and mRefreshLayout,
     * which initView fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make);
        ButterKnife.bind(this);
        MakePrefUtils.clear(this);
        PrefUtils.putBoolean(this,"isSuess",false);
        RealPathFromUriUtils.clearImageDiskCache(this);
        RealPathFromUriUtils.clearImageMemoryCache(this);
        initView();
        initRecyclerView();
        showGuide();
    }

    /**
     * Reads intent extras and saved preferences, then builds the subject tabs, type spinner,
     * filter spinners, unit spinner, select-all boxes, source radio listener and refresh layout,
     * in that order. Later steps depend on earlier ones: initUnitView uses curSubject from the
     * tabs, and the handleType block relies on the radio listener already being registered.
     */
    private void initView() {
        gson = new Gson();
        UserPremissionUtils.setShowTestNumLayout( tvSelectNum);
        ivShare.setVisibility(View.GONE);
        tvTitle.setText(R.string.make_item);
        userid = PackageUtils.getUserId();
        get_pdf_by_create = getIntent().getIntExtra("GET_PDF_BY_CREATE", 0);
        handleType = getIntent().getIntExtra("handleType",0);
        userSource =  PrefUtils.getString(this,"userSource");
        curGrade = PrefUtils.getString(this,"curGrade","");
        // Subjects come from the local store for the saved grade, and an empty grade is replaced
        // by R.string.null_value before the query. When the list is empty, no tabs and no tab
        // listener are created, and initRecyclerView skips the first load.
        subjects =  GreenDaoUtils.querySubjectArr(userid, curGrade.equals("")?getString(R.string.null_value):curGrade);
        if (UserPremissionUtils.isSchoolMember()){
            schoolid.setVisibility(View.VISIBLE);
        }else{
            schoolid.setVisibility(View.GONE);
        }
        initTestType();
        // getSubject picks the first subject that has local questions, falling back to 0. The tabs
        // are added before the listener is attached, so building them triggers no reload.
        if (subjects.size() > 0) {
            int  position = getSubject(curGrade, subjects);
            for (int i = 0; i < subjects.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(subjects.get(i)));
            }
            curSubject = subjects.get(position);
            tabLayout.setScrollPosition(position, 0, true);
            // A real subject change stores the subject in the current bank's subject_N slot and
            // resets the error, difficulty, unit and type filters. It then clears paging and ticks
            // through switchCondition and reloads. Banks 3 and 4 also drop the chosen knowledge
            // point, because the popup lists are filtered by curSubject.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.i(TAG, "onTabSelected: 当前科目="+tab.getText().toString());
                    if (!curSubject.equals(tab.getText().toString())){
                        curSubject = tab.getText().toString();
                        if (bankid==1){
                            subject_1 = curSubject;
                        }else if(bankid ==2){
                            subject_2 = curSubject;
                        }else if(bankid ==3){
                            subject_3 = curSubject;
                            setDefKnowView();
                        }else if(bankid ==4){
                            subject_4 = curSubject;
                            setDefKnowView();
                        }
                        initDefView();
                        switchCondition();
                        getDataFromNet("切换科目");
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

        // Position 0 of both lists means no filter. initSpinner turns later positions into
        // errornums or starNum, so the order of these resource arrays matters to the mapping.
        List<String> errList = Arrays.asList(getResources().getStringArray(R.array.errornums));
        initSpinner(spinnerErr, errList);

        List<String> starList = Arrays.asList(getResources().getStringArray(R.array.diff_start));
        initSpinner(spinnerStar, starList);

        initUnitView();
        initCheckBox();
        // Registered before the handleType block on purpose: checking RbSystemId there fires
        // onCheckedChanged, which sets bankid to 3 and, on first use, calls
        // initCustomClassification.
        radioGroupType.setOnCheckedChangeListener(this);
        initRefreshLayout();
        // handleType 3 limits the screen to the system bank. The other source buttons are hidden,
        // and the lines after the setChecked call repeat the visibility and knowledge-point state
        // that onCheckedChanged has just applied.
        if (3 == handleType) {
            RbTestId.setVisibility(View.GONE);
            RbErrorId.setVisibility(View.GONE);
            schoolid.setVisibility(View.GONE);
            RbSystemId.setChecked(true);
            bankid = 3;
            curSource = "APP用户";
            select_all1.setVisibility(View.GONE);
            select_all2.setVisibility(View.GONE);
            select_all3.setVisibility(View.VISIBLE);
            select_all4.setVisibility(View.GONE);
            llSysBankSelect.setVisibility(View.VISIBLE);
            llUserBankSelect.setVisibility(View.GONE);
            setDefKnowView();
        }

    }

    /**
     * Each bank has its own select-all box and only the current bank's box is visible. All four
     * route to initCheckBoxChanged, which acts on whatever the adapter currently shows.
     */
    public void initCheckBox() {
        select_all1.setOnCheckedChangeListener((buttonView, isChecked) -> initCheckBoxChanged(isChecked));
        select_all2.setOnCheckedChangeListener((buttonView, isChecked) -> initCheckBoxChanged(isChecked));
        select_all3.setOnCheckedChangeListener((buttonView, isChecked) -> initCheckBoxChanged(isChecked));
        select_all4.setOnCheckedChangeListener((buttonView, isChecked) -> initCheckBoxChanged(isChecked));
    }

    /**
     * Fills the unit spinner with R.string.whole at position 0, followed by unit names from the
     * local store for the current grade, subject and bankid. It runs from initView and from
     * initDefView, so the list follows the current subject and source.
     */
    public void initUnitView() {
        List<UnitName> unitDetails = GreenDaoUtils.queryUnitNameByCondition(userid, curGrade, curSubject, bankid, null);
        unitList = new ArrayList<>();
        unitList.add(getString(R.string.whole));
        for (int i = 0; i < unitDetails.size(); i++) {
            unitList.add(unitDetails.get(i).getUnitname());
        }
        initSpinner(spinnerTestUnit, unitList);
    }

    /**
     * Sets a vertical list. The first load is skipped when there are no subjects, which leaves
     * mRefreshLayout and nodata as the layout declares them.
     */
    @SuppressLint("CheckResult")
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        if (subjects.size() > 0) {
            getDataFromNet("初始数据");
        }
    }
    @OnClick({R.id.iv_share,R.id.iv_cancle_knowpoint, R.id.tv_select_knowpoint, R.id.tv_30_day, R.id.iv_cancle_time, R.id.tv_7_day, R.id.tv_3_day, R.id.tv_hide_time,
            R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_time, R.id.iv_back, R.id.look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Removing the knowledge point clears curKnowledgePointTot and both server detail
            // lists, so the reload does not merge rows from the old point into the new results.
            case R.id.iv_cancle_knowpoint:
                setDefKnowView();
                getDataFromNet("切换知识点");
                break;
            case R.id.tv_select_knowpoint:
                // The popup opens only when the cached classification list of the current server
                // bank holds level-1 points for curSubject; otherwise a toast is shown. Banks 1
                // and 2 do nothing here.
                if (bankid == 3) {
                    if (getClassificationListByState(classificationList,1,"") .size() > 0) {
                        initKnowledgePoint();
                    } else {
                        ToastUtils.toast(this, "当前选项下无知识点");
                    }
                } else if (bankid == 4) {
                    if (getClassificationListByState(schoolClassificationList, 1, "").size() > 0) {
                        initKnowledgePoint();
                    } else {
                        ToastUtils.toast(this, "当前选项下无知识点");
                    }
                }
                break;
            case R.id.iv_share:
                PackageUtils.share();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.look:
                // Splits the ticks by sign. Positive ids are stored under 'locIds', and negative
                // ids are matched against sysSubTotTestList and sent as JSON in 'netJson', or as
                // an empty string when none match. For example, ticks [5, -42, -7] store [5] and
                // send the two server rows.
                if (checkIds != null && checkIds.size() > 0) {
                    Log.i(TAG, "onViewClicked: 试题主键序号="+gson.toJson(checkIds));
                    List<Long> loclist = new ArrayList<>();
                    List<Long> netlist = new ArrayList<>();
                    List<TestBank> netIdBanks = new ArrayList<>();
                    List<Long> idList = new ArrayList<>();

                    //id小于0的是云试题
                    for (Long item : checkIds) {
                        if (item < 0) {
                            //云试题库
                            netlist.add(item);
                        } else {
                            //本地试题库
                            loclist.add(item);
                        }
                    }
                    //存id
                    MakePrefUtils.putList(this, "locIds", loclist);
                    // 解决网络文件id重复问题
                    if (netlist.size() > 0) {
                        // sysSubTotTestList can hold several TestBank objects with the same id,
                        // because each conversion builds new objects and its contains check relies
                        // on TestBank equality. idList keeps only the first one per id.
                        for (TestBank item : sysSubTotTestList) {
                            Long itemid = item.getId();
                            if (netlist.contains(itemid)) {
                                if (!idList.contains(itemid)) {
                                    netIdBanks.add(item);
                                    idList.add(itemid);
                                }
                            }
                        }
                    }
                    Log.i(TAG, "onViewClicked: 云题库="+gson.toJson(netIdBanks));
                    Intent intent = new Intent(MakeActivity.this, LookActivity.class);
                    intent.putExtra("subject", curSubject);
                    intent.putExtra("handleType", handleType);
                    intent.putExtra("netJson", netIdBanks.size()>0?gson.toJson(netIdBanks):"");
                    intent.putExtra("unitname", curUnitname);
                    // When the screen was opened with GET_PDF_BY_CREATE 2, LookActivity is started
                    // for a result with request code 2, and onActivityResult forwards that result
                    // to this screen's caller.
                    if (get_pdf_by_create == 2) {
                        intent.putExtra("GET_PDF_BY_CREATE", get_pdf_by_create);
                        startActivityForResult(intent, get_pdf_by_create);
                    } else {
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.toast(MakeActivity.this, getString(R.string.uncheck_item));
                }
                break;
            case R.id.tv_hide_time:
                rlSelectTime.setVisibility(View.GONE);
                look.setVisibility(View.VISIBLE);
                tvLookNum.setVisibility(View.VISIBLE);
                break;
            // Only the local banks open the time panel. Opening it clears both bounds and both
            // labels, and hides the look button and count until a range is applied or the panel is
            // closed.
            case R.id.tv_select_time:
                if (bankid == 1 || bankid == 2) {
                    rlSelectTime.setVisibility(View.VISIBLE);
                    tvStartTime.setText("");
                    tvEndTime.setText("");
                    startTime = 0l;
                    endTime = 0l;
                    look.setVisibility(View.GONE);
                    tvLookNum.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_start_time:
                getDateByCalender(tvStartTime, tvEndTime, true);
                break;
            case R.id.tv_end_time:
                getDateByCalender(tvStartTime, tvEndTime, false);
                break;
            case R.id.iv_cancle_time:
                setDefTimeView();
                break;
            // Quick ranges end now and start N days earlier at 86400000 ms per day. For three
            // days, startTime is 259200000 ms before endTime, and changeDataByTime applies the
            // range at once.
            case R.id.tv_3_day:
                endTime = System.currentTimeMillis();
                startTime = endTime - dayTime * 3;
                changeDataByTime(startTime, endTime);
                break;
            case R.id.tv_7_day:
                endTime = System.currentTimeMillis();
                startTime = endTime - dayTime * 7;
                changeDataByTime(startTime, endTime);
                break;
            case R.id.tv_30_day:
                endTime = System.currentTimeMillis();
                startTime = endTime - dayTime * 30;
                changeDataByTime(startTime, endTime);
                break;
        }
    }

    /**
     * Opens a date picker at today's date. The first bound picked is only stored and shown in its
     * label. Picking the second bound compares it with the first and then applies the range
     * through changeDataByTime. DatePicker months start at 0, hence month + 1 in the text parsed
     * with yyyy-MM-dd.
     */
    public void getDateByCalender(TextView tvStartTime, TextView tvEndTime, boolean isStartTime) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Long selectedDt = StringUtils.convertTimeToLong("yyyy-MM-dd", year + "-" + (month + 1) + "-" + dayOfMonth);
                if (isStartTime) {
                    if (endTime == 0l) {
                        startTime = selectedDt;
                        tvStartTime.setText(StringUtils.getLongToString(startTime));
                    } else {
                        // The comparison is strict, so a start equal to the end is rejected with a
                        // toast and neither field changes. The same rule holds for the end-date
                        // branch below.
                        if (endTime > selectedDt) {
                            startTime = selectedDt;
                            changeDataByTime(startTime, endTime);
                        } else {
                            ToastUtils.toast(MakeActivity.this,"开始时间必须小于结束时间");
                        }
                    }
                } else {
                    if (startTime == 0l) {
                        endTime = selectedDt;
                        tvEndTime.setText(StringUtils.getLongToString(endTime));
                    } else {
                        if (selectedDt > startTime) {
                            endTime = selectedDt;
                            changeDataByTime(startTime, endTime);
                        } else {
                            ToastUtils.toast(MakeActivity.this,"结束时间必须大于开始时间");
                        }
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 改变试题源
     *
     * @param startTime
     * @param endTime
     */
    public void changeDataByTime(long startTime, long endTime) {
        tvSelectTime.setText(StringUtils.getLongToString(startTime)
                + "至" + StringUtils.getLongToString(endTime));
        ivCancleTime.setVisibility(View.VISIBLE);
        rlSelectTime.setVisibility(View.GONE);
        look.setVisibility(View.VISIBLE);
        tvLookNum.setVisibility(View.VISIBLE);
        getDataFromNet("修改创建时间");
    }

    /**
     * 切换试题库来源
     *
     * @param group
     * @param i
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        Log.e(TAG, "onCheckedChanged() i=" + i);
        if (i == R.id.testid) {
            bankid = 1;
            select_all1.setVisibility(View.VISIBLE);
            select_all2.setVisibility(View.GONE);
            select_all3.setVisibility(View.GONE);
            select_all4.setVisibility(View.GONE);
            llUserBankSelect.setVisibility(View.VISIBLE);
            unitView.setVisibility(View.VISIBLE);
            llSysBankSelect.setVisibility(View.GONE);
        } else if (i == R.id.errorid) {
            bankid = 2;
            // The error bank clears curUnitname and hides the unit row, so its query never carries
            // a unit filter.
            curUnitname = "";
            select_all1.setVisibility(View.GONE);
            select_all2.setVisibility(View.VISIBLE);
            select_all3.setVisibility(View.GONE);
            select_all4.setVisibility(View.GONE);
            llUserBankSelect.setVisibility(View.VISIBLE);
            unitView.setVisibility(View.INVISIBLE);
            llSysBankSelect.setVisibility(View.GONE);
        } else if (i == R.id.systemid) {

            bankid = 3;
            // The source sent as userSource is the fixed "APP用户" value for bank 3 and the saved
            // userSource preference for bank 4. initCustomClassification and getTestDataAndInit
            // both read it.
            curSource = "APP用户";
            select_all1.setVisibility(View.GONE);
            select_all2.setVisibility(View.GONE);
            select_all3.setVisibility(View.VISIBLE);
            select_all4.setVisibility(View.GONE);
            llSysBankSelect.setVisibility(View.VISIBLE);
            llUserBankSelect.setVisibility(View.GONE);
            setDefKnowView();
        } else if (i == R.id.schoolid) {
            bankid = 4;
            curSource = userSource;
            select_all1.setVisibility(View.GONE);
            select_all2.setVisibility(View.GONE);
            select_all3.setVisibility(View.GONE);
            select_all4.setVisibility(View.VISIBLE);
            llSysBankSelect.setVisibility(View.VISIBLE);
            llUserBankSelect.setVisibility(View.GONE);
            setDefKnowView();
        }
        if (bankid == 3) {
            if (isCloundFinish) {
                initDefSubjectView();
                if (!curSubject.equals(subject_3)) {
                    subject_3 = curSubject;
                    cloundPage = 1;
                    cusTestDeatailList.clear();
                    getDataFromNet("切换到云题库");
                } else {
                    initSysTestList(sysTestList);
                }
            } else {
                initCustomClassification();
            }
        } else if (bankid == 4) {
            if (isSchoolFinish) {
                initDefSubjectView();
                if (!curSubject.equals(subject_4)) {
                    subject_4 = curSubject;
                    schoolPage = 1;
                    schoolTestDeatailList.clear();
                    getDataFromNet("切换到校本题库");
                } else {
                    initSysTestList(schoolTestList);
                }
            } else {
                initCustomClassification();
            }

        } else {
            initDefSubjectView();
            getDataFromNet("切换到本地题库");
        }
        Log.e(TAG, "onCheckedChanged() bankid=" + bankid);
    }

    /**
     * Last subject chosen by tab while each bank was active, written by the tab listener.
     * For banks 3 and 4, onCheckedChanged compares the bank's entry with curSubject to decide
     * between reloading and redisplaying the cached rows, and records the subject when it reloads.
     */
    private String subject_1= "";
    private String subject_2= "";
    private String subject_3= "";
    private String subject_4= "";
    /**
     * Single entry point for reloads; mode is only logged. Banks 1 and 2 query the database
     * synchronously and render in this method. Banks 3 and 4 hand off to getTestDataAndInit, which
     * finishes through mHandler messages after the network reply arrives.
     */
    public void getDataFromNet(String mode) {
        Log.i(TAG, "getDataFromNet:mode=" + mode + "---etType=" + etType + "--curSubject=" + curSubject + "--bankid=" + bankid + "--errornums=" + errornums + "--curunitname=" + curUnitname + "--starNum=" + starNum+ "---orgStar="+orgStar+ "--cloundpage="+cloundPage+ "--schoolpage="+schoolPage+"--know="+curKnowledgePoint);
        if (bankid != 3 && bankid != 4) {// 本地
            pgBar.setVisibility(View.VISIBLE);
            // The reset methods use an empty string and 0 as the "all" values for type, error
            // count, unit and star. The query result replaces data, so the adapter's list is
            // swapped below.
            data = GreenDaoUtils.queryTestBankBycondition(userid, curGrade, curSubject, etType, errornums, bankid, curUnitname, starNum);
            //时间筛选
            if (StringUtils.isNullorEmpty(tvSelectTime.getText().toString().trim()) || startTime == 0 || endTime == 0) {
                //不筛选
            } else {
                // Keeps only rows whose updatetime lies strictly between the bounds. A row saved
                // exactly at startTime or endTime is dropped.
                List<TestBank> resultData = new ArrayList<>();
                for (TestBank item : data) {
                    Long updatetime = item.getUpdatetime();
                    if (updatetime > startTime && updatetime < endTime) {
                        resultData.add(item);
                    }
                }
                data.clear();
                data.addAll(resultData);
            }
            tvSelectNum.setText(getString(R.string.total) + data.size() + getString(R.string.subject));
            if (data.size() > 0) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                // The adapter is created once and then reused. setData swaps the list and
                // recomputes maxWidth before the redraw.
                if (adapter == null) {
                    adapter = new MyRecycleMakeAdapter(data, this);
                    recycle.setAdapter(adapter);
                } else {
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }
            } else {
                mRefreshLayout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
            //刷新全部结束
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
            mHandler.sendEmptyMessage(HIDE_PRGBAR);
        } else {//云-1--校本
            getTestDataAndInit();
        }
    }

    /**
     * Rebuilds the type spinner for the current bank and subject: local types come from the
     * database, and server types come from the cached map, which is empty before
     * initCustomClassification. SELECT_ALL is put first only once. etType is reset to an empty
     * string before the adapter is set, so the spinner's automatic selection of position 0 maps to
     * the same value and triggers no reload.
     */
    private void initTestType() {

        //加载题型
        if (bankid == 1 || bankid == 2) {
            typeList =  GreenDaoUtils.queryTestBankBycondition(userid, curGrade, curSubject);
        } else if (bankid == 3) {
            if (subject2TesttypesMap.containsKey(curSubject)) {
                List<String> list = subject2TesttypesMap.get(curSubject);
                typeList.clear();
                typeList.addAll(list);
            } else {
                typeList.clear();
            }
        } else if (bankid == 4) {
            if (schoolSubject2TesttypesMap.containsKey(curSubject)) {
                List<String> list = schoolSubject2TesttypesMap.get(curSubject);
                typeList.clear();
                typeList.addAll(list);
            } else {
                typeList.clear();
            }
        }
        if (!typeList.contains(SELECT_ALL)) {
            typeList.add(0, SELECT_ALL);
        }
        etType = "";
        initSpinner(spinnerTestType, typeList);
    }

    /**
     * Clears the stored tick lists so they do not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MakePrefUtils.clear(this);
    }

    /**
     * 查看pdf
     */
    private int get_pdf_by_create;

    /**
     * Only a result whose request code and result code both equal get_pdf_by_create is handled.
     * pdfPath and publishTestIds are copied into a new Intent, which is set as this screen's
     * result with that same code, and the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //查看pdf  会调带有路径的PDF Path
        if (resultCode == get_pdf_by_create && requestCode == get_pdf_by_create) {
            String pdfPath = data.getStringExtra("pdfPath");
            String publishTestIds = data.getStringExtra("publishTestIds");
            Intent intent = new Intent();
            intent.putExtra("pdfPath", pdfPath);
            intent.putExtra("publishTestIds", publishTestIds);
            setResult(get_pdf_by_create, intent);
            finish();
        }
    }

    /**
     * When the 'isSuess' preference is true, all four select-all boxes are unticked, the adapter's
     * check map and the stored tick lists are reset, the count shows 0, the current server bank
     * restarts at page 1, and the list reloads.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //查看中修改并保存  刷新数据
        if (PrefUtils.getBoolean(this,"isSuess",false)) {
            select_all1.setChecked(false);
            select_all2.setChecked(false);
            select_all3.setChecked(false);
            select_all4.setChecked(false);
            checkIds = new ArrayList<>();
            MakePrefUtils.clear(this);
            adapter.clearMap();
            tvLookNum.setText(getString(R.string.selected) + "0" + getString(R.string.subject));
            if (bankid == 3) {
                cloundPage = 1;
                cusTestDeatailList.clear();
            } else if(bankid == 4){
                schoolPage = 1;
                schoolTestDeatailList.clear();
            }
            getDataFromNet("切换查看pdf成功返回");
        }
    }

    /**
     * 将服务端的试题数据,展示到列表中
     */
    private void getTestDataAndInit() {
        pgBar.setVisibility(View.VISIBLE);
       int page = 1;
        if (bankid == 3){
            page = cloundPage;
        }else if(bankid == 4){
            page = schoolPage;
        }else{
            page = 1;
        }
        Log.i(TAG, "getTestDataAndInit: curGrade="+curGrade+"--curSubject="+curSubject+"--reserved2="+curKnowledgePoint+"testtype="+etType+"-----page="+String.valueOf(page)+"---siez="+size);
        OkHttpUtils.post()
                .url(GlobalConstants.queryCustomTestDetailList2ByPage)
                .addParams("grade",curGrade)
                .addParams("subject", curSubject)
                .addParams("testType", etType)
                //需要把当前的详细知识点传过去
                .addParams("reserved2", curKnowledgePointTot)
                .addParams("easyOrHardNum", String.valueOf(orgStar==0?"":orgStar))
                .addParams("userSource",curSource)
                //需要把当前已有的题的套题id传过去
                .addParams("locIds", getNetIdByLocTest())
                .addParams("page", String.valueOf(page))
                .addParams("size", String.valueOf(size))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(MakeActivity.this, getString(R.string.network_err));
                        mHandler.sendEmptyMessage(INIT_CLOUND_ERR);
                        if (bankid == 3) {
                            cloundTotNum = 0;
                        } else if(bankid == 4){
                        schoolTotNum = 0;
                        }
                        //让试题数目为0
                        mHandler.sendEmptyMessage(INIT_TEST_NUM);
                        mHandler.sendEmptyMessage(HIDE_PRGBAR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(response));
                        // A rel of "01" means data and totNum are present. Any other value goes to
                        // the else branch below.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        String rel = jsonObject.getAsJsonPrimitive("rel").getAsString();
                        if (rel.equals("01")) {
                            JsonArray dataArray = jsonObject.getAsJsonArray("data");
                            // exitkey collects, as strings, the ids already held by the current
                            // bank, so a page that overlaps earlier ones adds no duplicates. Held
                            // ids 3 and 4 plus a page of 4 and 5 leave 3, 4, 5.
                            List<String> exitkey = new ArrayList<>();
                            if (bankid == 3){
                                for (CustomTestDetail item : cusTestDeatailList) {
                                    if (!exitkey.contains(String.valueOf(item.getId()))) {
                                        exitkey.add(String.valueOf(item.getId()));
                                    }
                                }
                            }else if(bankid == 4){
                                for (CustomTestDetail item : schoolTestDeatailList) {
                                    if (!exitkey.contains(String.valueOf(item.getId()))) {
                                        exitkey.add(String.valueOf(item.getId()));
                                    }
                                }
                            }

                            for (JsonElement item : dataArray) {
                                CustomTestDetail customTestDetail = gson.fromJson(item, new TypeToken<CustomTestDetail>() {
                                }.getType());
                                if (bankid == 3) {
                                    if (!exitkey.contains(String.valueOf(customTestDetail.getId()))) {
                                        cusTestDeatailList.add(customTestDetail);
                                    }
                                } else if(bankid == 4){
                                    if (!exitkey.contains(String.valueOf(customTestDetail.getId()))) {
                                        schoolTestDeatailList.add(customTestDetail);
                                    }
                                }
                            }
                            if (bankid == 3) {
                                cloundTotNum = jsonObject.getAsJsonPrimitive("totNum").getAsInt();
                            } else if(bankid == 4){
                                schoolTotNum = jsonObject.getAsJsonPrimitive("totNum").getAsInt();
                            }

                            Log.i(TAG, "onResponse: 当前条件下的服务端数据=" + gson.toJson(cusTestDeatailList));
                            //转换为本地数据
                            if (bankid==3){
                                coverSer2Loc(cusTestDeatailList);
                            }else if(bankid == 4){
                                coverSer2Loc(schoolTestDeatailList);
                            }
                        } else {
                            //第一页获取到空
                            if (bankid==3 && cloundPage==1){
                                mHandler.sendEmptyMessage(INIT_CLOUND_ERR);
                                if (bankid == 3) {
                                    cloundTotNum = 0;
                                }else if(bankid == 4){
                                    schoolTotNum = 0;
                                }
                                mHandler.sendEmptyMessage(INIT_TEST_NUM);
                            }  else  if (bankid==4 && schoolPage==1){
                                mHandler.sendEmptyMessage(INIT_CLOUND_ERR);
                                if (bankid == 3) {
                                    cloundTotNum = 0;
                                }else if(bankid == 4){
                                    schoolTotNum = 0;
                                }
                                mHandler.sendEmptyMessage(INIT_TEST_NUM);
                            }else{
                                //没有更多数据了,展示已有数据
                                mHandler.sendEmptyMessage(INIT_SYS_TEST_LIST);
                            }
                        }
                        mHandler.sendEmptyMessage(HIDE_PRGBAR);
                    }
                });
    }

    /**
     * Set by onBindViewHolder each time a row is bound, true when the row's id is negative (a
     * server row). confirmAll and cancelAll read it so that server rows, which have no local image
     * file, can still be ticked in bulk.
     */
    private boolean isFromNet ;


    /**
     * Resets state that depends on the filters: the current server bank's detail list and page, or
     * the local list. It unticks the current select-all box; if that box was ticked, this fires
     * initCheckBoxChanged(false) and unticks the visible rows. It then reloads the subject's ticks
     * to refresh the count. Callers reload data afterwards.
     */
    public void switchCondition() {
        if (bankid == 3) {
            cusTestDeatailList.clear();
            cloundPage = 1;
        }else if(bankid == 4){
            schoolTestDeatailList.clear();
            schoolPage = 1;
        }else{
            data.clear();
        }
        if (bankid == 1) {
            select_all1.setChecked(false);
        }
        if (bankid == 2) {
            select_all2.setChecked(false);
        }
        if (bankid == 3) {
            select_all3.setChecked(false);
        }
        if (bankid == 4) {
            select_all4.setChecked(false);
        }
        checkIds = getCheckIds(this, curSubject);
        tvLookNum.setText(getString(R.string.selected) + checkIds.size() + getString(R.string.subject));
    }

    /**
     * 全选反选
     *
     * @param b
     */
    public void initCheckBoxChanged(boolean b) {
        if (b) {
            if (adapter != null) {
                adapter.confirmAll();
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null) {
                adapter.cancelAll();
                adapter.notifyDataSetChanged();
            }
        }
        checkIds = getCheckIds(this, curSubject);
        if (checkIds != null) {
            tvLookNum.setText(getString(R.string.selected) + checkIds.size() + getString(R.string.subject));
        }
    }

    /**
     * Shows TestBank rows that are either local (positive id, image file path) or from the server
     * (negative id, marked URL string). Maps keeps each row's checkbox state by id across view
     * recycling, while checkIds and MakePrefUtils keep the selection per subject. maxWidth is
     * computed from the whole list by CloundUtils.getMaxWidthByList and passed to every
     * image-sizing call.
     */
    public class MyRecycleMakeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TestBank> datas;
        private Context context;
        private HashMap<Long, Boolean> Maps = new HashMap<>();
        public int flag = 0;
        /**
         * Width of the row container. It is 0 until the first row has been laid out, is measured
         * once through post, and is reused for all later rows.
         */
        private int llTestLayoutWidth;
        private int maxWidth;

        /**
         * Loads the stored ticks for the current subject so the count and bulk actions start from
         * the saved selection.
         */
        public MyRecycleMakeAdapter(List<TestBank> data, Context context) {
            this.datas = data;
            this.context = context;
            maxWidth = CloundUtils.getMaxWidthByList(null, datas);
            checkIds = getCheckIds(MakeActivity.this, curSubject);
        }

        //清空当前选中焦点
        public void clearMap() {
            Maps.clear();
        }

        public void setData(List<TestBank> data) {
            this.datas = data;
            maxWidth = CloundUtils.getMaxWidthByList(null, datas);
        }

        /**
         * Does nothing when the list is hidden or the current bank's source list is empty.
         * Otherwise it ticks every row whose local image file exists, or every row when isFromNet
         * is true, adds their ids without duplicates, and saves them under curSubject. Callers
         * must notify the adapter to redraw.
         */
        public void confirmAll() {
            boolean flag = true;
            if (bankid == 3) {
                flag = sysTestList.size() > 0;
            } else if(bankid == 4){
                flag = schoolTestList.size()>0;
            }else {
                flag = data.size() > 0;
            }
            if (mRefreshLayout.getVisibility() != View.VISIBLE || !flag) {
                return;
            }
            checkIds = getCheckIds(MakeActivity.this, curSubject);
            for (int i = 0; i < datas.size(); i++) {
                //只有图片存在才执行
                if (RealPathFromUriUtils.fileIsExists(datas.get(i).getImageUri()) || isFromNet) {
                    Maps.put(datas.get(i).getId(), true);
                    if (!checkIds.contains(datas.get(i).getId())) {
                        checkIds.add(datas.get(i).getId());
                    }
                }
            }
            MakePrefUtils.putList(MakeActivity.this, curSubject, checkIds);
        }

        /**
         * Mirror of confirmAll that clears the same rows and removes their ids. checkIds.remove
         * receives a Long, so the object overload removes by value rather than by index.
         */
        public void cancelAll() {
            boolean flag = true;
            if (bankid == 3) {
                flag = sysTestList.size() > 0;
            } else if(bankid == 4){
                flag = schoolTestList.size()>0;
            } else{
                flag = data.size() > 0;
            }
            if (mRefreshLayout.getVisibility() != View.VISIBLE || !flag) {
                return;
            }
            checkIds = getCheckIds(MakeActivity.this, curSubject);
            for (int i = 0; i < datas.size(); i++) {
                //只有图片存在才执行
                if (RealPathFromUriUtils.fileIsExists(datas.get(i).getImageUri()) || isFromNet) {
                    Maps.put(datas.get(i).getId(), false);
                    if (checkIds.contains(datas.get(i).getId())) {
                        checkIds.remove(datas.get(i).getId());
                    }
                }
            }
            MakePrefUtils.putList(MakeActivity.this, curSubject, checkIds);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NormalHolder holder = new NormalHolder(LayoutInflater.from(MakeActivity.this).inflate(R.layout.recycle_make_item, parent, false));
            return holder;
        }

        /**
         * Sets the row number and then takes one of two paths by id sign: server rows load their
         * image from a URL, and local rows decode a file. Both paths set image sizing, zoom on tap
         * and share. The checkbox state is restored from Maps last.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NormalHolder) {
                NormalHolder normalHolder = (NormalHolder) holder;
                normalHolder.id.setText((position + 1) + "");
                TestBank item = datas.get(position);
                isFromNet = item.getId() < 0;
                String answerPath = item.getImageUri();
                Log.e("ToDel", "answer url is: " + answerPath);
                if (isFromNet) {
                    normalHolder.llCreateLayout.setVisibility(View.GONE);
                    // The image URI is split on '&' and the last piece is used as the URL. For
                    // "&&<marker>&&" + url, the split gives empty strings, the marker and the url,
                    // so the last piece is the url as long as the url itself has no '&'.
                    String[] split = answerPath.split("&");
                    String uri = split[split.length - 1];
                    Log.e("ToDel", "content=" + uri);
                    if (answerPath.contains("&路径&")) {
                        String size = TestId2SizeMap.get(item.getSavetime());
                        // With a size entry such as "120&600&400", the image box is sized from
                        // fields 1 and 2 (600 and 400) before the download, and a loading gif
                        // shows until Glide reports success or failure. Without such an entry, the
                        // image is fetched at original size and the box is sized from the bitmap.
                        if (!StringUtils.isNullorEmpty(size) && size.contains("&")) {
                            String[] sizes = size.split("&");
                            normalHolder.ivRotatePro.setVisibility(View.VISIBLE);
                            Glide.with(context).asGif().load(R.drawable.loading_gif).into(normalHolder.ivRotatePro);
                            // Before the first layout the container width is 0, so sizing is
                            // deferred with post until the view has been measured. Later rows
                            // reuse the cached width directly.
                            if (llTestLayoutWidth == 0) {
                                normalHolder.llTestLayout.post(() -> {
                                    llTestLayoutWidth = normalHolder.llTestLayout.getWidth();
                                    ViewGroup.LayoutParams layoutParams2 = CloundUtils.getImageLayoutParams(item.getRowheight(), maxWidth, Integer.valueOf(sizes[1]), Integer.valueOf(sizes[2]), llTestLayoutWidth, normalHolder.image);
                                    normalHolder.image.setLayoutParams(layoutParams2);
                                    Glide.with(context).load(uri).apply(new RequestOptions().error(R.drawable.load_pic_fail_32)).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            normalHolder.ivRotatePro.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            normalHolder.ivRotatePro.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }).into(normalHolder.image);
                                });
                            } else {
                                ViewGroup.LayoutParams layoutParams2 = CloundUtils.getImageLayoutParams(item.getRowheight(), maxWidth, Integer.valueOf(sizes[1]), Integer.valueOf(sizes[2]), llTestLayoutWidth, normalHolder.image);
                                normalHolder.image.setLayoutParams(layoutParams2);
                                Glide.with(context).load(uri).apply(new RequestOptions().error(R.drawable.load_pic_fail_32)).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        normalHolder.ivRotatePro.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        normalHolder.ivRotatePro.setVisibility(View.GONE);
                                        return false;
                                    }
                                }).into(normalHolder.image);
                            }
                        } else {
                            Log.i(TAG, "onBindViewHolder: 获取网络图片对象");
                            CloundUtils.setLoadingPic(context, normalHolder.image);
                            // SIZE_ORIGINAL asks Glide for the full-resolution bitmap, so
                            // getImageLayoutParams sizes the box from the real pixel dimensions.
                            RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            Glide.with(context).asBitmap().load(uri).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (resource != null) {
                                        if (llTestLayoutWidth == 0) {
                                            normalHolder.llTestLayout.post(() -> {
                                                llTestLayoutWidth = normalHolder.llTestLayout.getWidth();
                                                ViewGroup.LayoutParams layoutParams2 = CloundUtils.getImageLayoutParams(item.getRowheight(), maxWidth, resource, llTestLayoutWidth, normalHolder.image);
                                                normalHolder.image.setLayoutParams(layoutParams2);
                                                normalHolder.image.setImageBitmap(resource);
                                            });
                                        } else {
                                            ViewGroup.LayoutParams layoutParams2 = CloundUtils.getImageLayoutParams(item.getRowheight(), maxWidth, resource, llTestLayoutWidth, normalHolder.image);
                                            normalHolder.image.setLayoutParams(layoutParams2);
                                            normalHolder.image.setImageBitmap(resource);
                                        }
                                    } else {
                                        Bitmap failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_pic_fail_100);
                                        normalHolder.image.setImageBitmap(failBitmap);
                                    }
                                }
                            });
                        }
                        //云试题分享逻辑
                        normalHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                Glide.with(context).asBitmap().load(uri).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            String imagePath = BitmapUtils.getCustomShareBitmap(context, resource, item.getRowheight(), context.getString(R.string.share_content_for_look_answer));
                                            PackageUtils.shareCustomPopupWindow(context, shareLayoutParent, imagePath, "image");
                                        } else {
                                            ToastUtils.toast(context, context.getResources().getString(R.string.picture_no_exist));
                                        }
                                    }
                                });
                            }
                        });
                        normalHolder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i(TAG, "onClick: 当前点击的云试题--ll=" + llTestLayoutWidth + "---maxpng=" + maxWidth + "----item=" + gson.toJson(item));
                                ImageZoom.show(MakeActivity.this, uri, 0);
                            }
                        });
                    }
                } else {
                    // Local rows show their creation time. BitmapFactory.decodeFile returns null
                    // when the file is missing or cannot be decoded, in which case a fixed failure
                    // image is shown and share shows a toast instead.
                    normalHolder.llCreateLayout.setVisibility(View.VISIBLE);
                    normalHolder.tvCreateTime.setText(StringUtils.getLongToString(item.getUpdatetime()));
                    Bitmap bitmap = BitmapFactory.decodeFile(answerPath);
                    if (bitmap != null) {
                        if (llTestLayoutWidth == 0) {
                            normalHolder.llTestLayout.post(() -> {
                                llTestLayoutWidth = normalHolder.llTestLayout.getWidth();
                                ViewGroup.LayoutParams layoutParams = CloundUtils.getImageLayoutParams(item.getRowheight(), maxWidth, bitmap, llTestLayoutWidth, normalHolder.image);
                                normalHolder.image.setLayoutParams(layoutParams);
                                normalHolder.image.setImageBitmap(bitmap);
                            });
                        } else {
                            ViewGroup.LayoutParams layoutParams = CloundUtils.getImageLayoutParams(item.getRowheight(), maxWidth, bitmap, llTestLayoutWidth, normalHolder.image);
                            normalHolder.image.setLayoutParams(layoutParams);
                            normalHolder.image.setImageBitmap(bitmap);
                        }
                    } else {
                        Bitmap failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_pic_fail_100);
                        normalHolder.image.setImageBitmap(failBitmap);
                    }
                    normalHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "onClick: 当前点击的本地试题---ll=" + llTestLayoutWidth + "---maxpng=" + maxWidth + "----item=" + gson.toJson(item));
                            if (!RealPathFromUriUtils.fileIsExists(answerPath)) {
                                ToastUtils.toast(MakeActivity.this, context.getResources().getString(R.string.picture_no_exist));
                            } else {
                                ImageZoom.show(MakeActivity.this, answerPath, 0);
                            }
                        }
                    });
                    normalHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bitmap != null) {
                                String imagePath = BitmapUtils.getCustomShareBitmap(context, bitmap, item.getRowheight(), context.getString(R.string.share_content_for_look_more));
                                PackageUtils.shareCustomPopupWindow(context, shareLayoutParent, imagePath, "image");
                            } else {
                                ToastUtils.toast(context, context.getResources().getString(R.string.picture_no_exist));

                            }
                        }
                    });
                }
                //判断文件是否已经下载成功了，只有下载成功后选择框才会有
                if (!RealPathFromUriUtils.fileIsExists(answerPath) && !isFromNet) {
                    normalHolder.checkbox.setClickable(false);
                } else {
                    normalHolder.checkbox.setClickable(true);
                }
                // The listener is attached before setChecked below, so the programmatic state
                // change runs this row's listener. If the order were reversed, a recycled view
                // would run the previous row's listener and update the wrong id.
                normalHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // position is captured at bind time. The listener adds or removes the id
                        // only when the list does not already match, saves it under curSubject,
                        // and records the state in Maps.
                        TestBank data = datas.get(position);
                        if (isChecked) {
                            //选中放进去
                            if (checkIds != null && !checkIds.contains(data.getId())) {
                                checkIds.add(datas.get(position).getId());
                                tvLookNum.setText(getString(R.string.selected) + checkIds.size() + getString(R.string.subject));
                                MakePrefUtils.putList(MakeActivity.this, curSubject, checkIds);
                            }
                        } else {
                            //将项从选中列表中删除
                            if (checkIds != null && checkIds.contains(data.getId())) {
                                checkIds.remove(datas.get(position).getId());
                                tvLookNum.setText(getString(R.string.selected) + checkIds.size() + getString(R.string.subject));
                                MakePrefUtils.putList(MakeActivity.this, curSubject, checkIds);
                            }
                        }
                        Maps.put(data.getId(), isChecked);
                    }
                });
                // Rows never seen before default to unticked, so the Boolean passed to setChecked
                // is never null.
                if (Maps.get(datas.get(position).getId()) == null) {
                    Maps.put(datas.get(position).getId(), false);
                }
                normalHolder.checkbox.setChecked(Maps.get(datas.get(position).getId()));
                // Server rows store state as easyOrHardNum + 1, so the rating shows the server
                // value: easyOrHardNum 2 gives state 3 and a rating of 2.
                normalHolder.ratingBar.setRating(datas.get(position).getState() - 1);
            }
        }

        /**
         * Holds the row's views, looked up once for each inflated row.
         */
        class NormalHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView ivRotatePro;
            CheckBox checkbox;
            TextView id, tvCreateTime, tvShare;
            RatingBar ratingBar;
            RelativeLayout llTestLayout;
            LinearLayout llCreateLayout;

            public NormalHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                ivRotatePro = itemView.findViewById(R.id.iv_rotate_pro);
                checkbox = itemView.findViewById(R.id.checkbox);
                id = itemView.findViewById(R.id.id);
                tvCreateTime = itemView.findViewById(R.id.tv_create_time);
                tvShare = itemView.findViewById(R.id.tv_share);
                ratingBar = itemView.findViewById(R.id.startBar);
                llTestLayout = itemView.findViewById(R.id.ll_test_layout);
                llCreateLayout = itemView.findViewById(R.id.ll_create_layout);
            }
        }
    }

    /**
     * 获取当前课程的选中状态
     *
     * @param context
     * @param key
     * @return
     */
    public List<Long> getCheckIds(Context context, String key) {
        List<Long> ids = MakePrefUtils.getList(MakeActivity.this, key);
        if (ids == null) {
            ids = new ArrayList<>();
            MakePrefUtils.putList(context, key, ids);
        }
        return ids;
    }

    /**
     * 1.先置空,2.判断科目表里有没有,有的话赋值科目表里的科目.
     */
    public void initDefSubjectView() {
        List<String> subjectList = new ArrayList<>();
        if (bankid ==1 || bankid ==2){
            subjectList .addAll(subjects);
        }else if (bankid == 3){
            subjectList .addAll(subject2TesttypesMap.keySet());
        }else if(bankid == 4){
            subjectList .addAll(schoolSubject2TesttypesMap.keySet());
        }
        int index = 0;
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).equals(curSubject)) {
                index = i;
            }
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < subjectList.size(); i++) {
            if (i==0){
                curSubject = subjectList.get(0);
            }
            tabLayout.addTab(tabLayout.newTab().setText(subjectList.get(i)));
        }
        // index stays 0 when curSubject is not in the new list, so the screen falls back to the
        // first subject.
        if (subjectList.size() > 0) {
            curSubject =  subjectList.get(index);
            tabLayout.getTabAt(index).select();
        }
        initDefView();
    }

    /**
     * 将答错数、难度、单元和题型筛选条件恢复为默认
     */
    public void initDefView() {
        setDefErrView();
        setDefStarView();
        setDefUnitView();
        initUnitView();
        initTestType();
    }

    /**
     * Each reset runs only when its spinner is visible. setSelection(0) then fires the spinner
     * listener, but the value is already reset, so no reload follows.
     */
    public void setDefErrView() {
        //        将之前所有选中条件都置为空,重新改变下拉列表里面为全部
        if (spinnerErr.getVisibility() == View.VISIBLE) {
            errornums = "";
            spinnerErr.setSelection(0);
        }
    }

    public void setDefStarView() {
        if (spinnerStar.getVisibility() == View.VISIBLE) {
            orgStar = 0;
            starNum = 0;
            spinnerStar.setSelection(0);
        }
    }

    public void setDefUnitView() {
        if (spinnerTestUnit.getVisibility() == View.VISIBLE) {
            curUnitname = "";
            spinnerTestUnit.setSelection(0);
        }
    }


    /**
     * 当主类型改变的时候,更新数据为默认数据
     */
    public void setDefKnowView() {
        ivCancleKnowpoint.setVisibility(View.GONE);
        tvSelectKnowpoint.setText("");
        //知识点为全选
        curKnowledgePoint = "";
        curKnowledgePointTot = "";
        cusTestDeatailList.clear();
        schoolTestDeatailList.clear();
    }

    /**
     * Removes the time filter, hides its clear button and reloads with no time bounds.
     */
    public void setDefTimeView() {
        ivCancleTime.setVisibility(View.GONE);
        tvSelectTime.setText("");
        startTime = 0l;
        endTime = 0l;
        getDataFromNet("修改创建时间");
    }

    /**
     * One listener serves all four spinners and tells them apart by object identity. Each maps the
     * position to a filter value, and only a changed value resets through switchCondition and
     * reloads. As a result, the automatic selection after setAdapter or setSelection(0) on a
     * filter already at its default does nothing.
     */
    private void initSpinner(Spinner customSpinner, List<String> customDatas) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MakeActivity.this, android.R.layout.simple_spinner_item, customDatas);
        customSpinner.setAdapter(arrayAdapter);
        customSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String curContent = customDatas.get(position);
                if (customSpinner == spinnerTestType) {
                    Log.i(TAG, "onItemSelected: -----------------题型:curContent=" + curContent + "---cur=" + etType);
                    if (curContent.equals(SELECT_ALL)) {
                        curContent = "";
                    }
                    if (!etType.equals(curContent)) {
                        etType = curContent;
                        switchCondition();
                        getDataFromNet("切换题型");
                    }
                } else if (customSpinner == spinnerTestUnit) {
                    Log.i(TAG, "onItemSelected: -----------------单元:curContent=" + curContent + "---curunitname=" + curUnitname);
                    if (curContent.equals(SELECT_ALL)) {
                        curContent = "";
                    }
                    if (!curContent.equals(curUnitname)) {
                        curUnitname = curContent;
                        switchCondition();
                        getDataFromNet("切换单元");
                    }
                } else if (customSpinner == spinnerErr) {
                    Log.i(TAG, "onItemSelected: -----------------答错数:curContent=" + curContent + "----cur=" + errornums);
                    // Position 0 means no error filter; any other position becomes position minus
                    // 1 as text, so position 3 gives "2".
                    String curStr = position == 0 ? "" : (position - 1) + "";
                    if (!curStr.equals(errornums)) {
                        errornums = curStr;
                        switchCondition();
                        getDataFromNet("切换答错数");
                    }
                } else if (customSpinner == spinnerStar) {
                    Log.i(TAG, "onItemSelected: -----------------难易程度:curContent=" + curContent + "--orgstar=" + position + "--starNum=" + starNum);
                    orgStar = position;
                    // Position 0 gives starNum 0; any other position gives position plus 1, so
                    // position 2 gives 3. orgStar is stored before the comparison, so the server
                    // value follows the spinner even when starNum is unchanged.
                    int curStarNum = position == 0 ? 0 : position + 1;
                    if (starNum != curStarNum) {
                        starNum = curStarNum;
                        switchCondition();
                        getDataFromNet("切换星级");
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Pull-down refresh reloads nothing; it only ends the animation after 300 ms.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mHandler.sendEmptyMessageDelayed(HIDE_REFRESH, 300);
    }

    /**
     * Returning true keeps the load-more indicator until initSysTestList or an error message ends
     * it. The local banks reload the whole query and return false. The server banks either request
     * the next page or, past the total, show the rows already held.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (bankid == 3) {
            if (cloundPage * size > cloundTotNum) {
                ToastUtils.toast(this, "数据加载完成.");
                initSysTestList(sysTestList);
                return false;
            } else {
                cloundPage++;
                getDataFromNet("切换云题库加载更多");
            }
        } else if(bankid == 4){
            if (schoolPage * size > schoolTotNum) {
                ToastUtils.toast(this, "数据加载完成.");
                initSysTestList(schoolTestList);
                return false;
            } else {
                schoolPage++;
                getDataFromNet("切换校本题库加载更多");
            }
        }else{
            getDataFromNet("切换到本地题库加载更多");
            return false;
        }
        return true;
    }

    /**
     * 将服务端返回的试题 CustomTestDetail 转换为本地的 TestBank
     *
     * @param customTestDetailList
     */
    private void coverSer2Loc(List<CustomTestDetail> customTestDetailList) {
        if (bankid == 3){
            sysTestList.clear();
        }else if(bankid == 4){
            schoolTestList.clear();
        }

        int i = 0;
        for (CustomTestDetail item : customTestDetailList) {
            // The size entry is stored before the skip checks, so even skipped items get one.
            TestId2SizeMap.put((long) item.getId(), item.getReserved1());
            Log.i(TAG, "coverSer2Loc: i=" + i + "--id=" + item.getId() + "---customTestDetail=" + gson.toJson(item));
            TestBank testBank = new TestBank();
            // The server id is negated to mark the row as a server row, while savetime keeps the
            // positive id: id 42 becomes -42 with savetime 42.
            testBank.setId((long) (item.getId() * -1));
            //网络文件
            testBank.setUserid(userid);
            testBank.setGrade("");
            testBank.setSubject(item.getSubject());
            testBank.setSbtype(item.getTestType());
            String testUrl = item.getTestUrl();
            //数据不完整则跳过
            if (StringUtils.isNullorEmpty(testUrl)) {
                continue;
            }
            // imageUri becomes the marker prefix plus the test URL, which onBindViewHolder
            // recognises and splits. askimage becomes the prefix, the answer URL, "&&" and the
            // video URL.
            String content2B2 = "&&路径&&" + testUrl;
            testBank.setImageUri(content2B2);
            String answerUrl = item.getAnswerUrl();
            if (StringUtils.isNullorEmpty(answerUrl)) {
                continue;
            }
            content2B2 = "&&路径&&" + answerUrl;
            String answerVideoUrl = item.getAnswerVideoUrl();
            if (StringUtils.isNullorEmpty(answerVideoUrl)) {
                continue;
            }
            content2B2 = content2B2 + "&&" + answerVideoUrl;
            testBank.setAskimage(content2B2);
            // Fields 0 and 1 of reserved1 become rowheight and width, so "120&600&400" gives 120
            // and 600. Integer.valueOf throws on a non-numeric field, and a reserved1 with fewer
            // than two fields throws an index exception.
            testBank.setRowheight(Integer.valueOf(item.getReserved1().split("&")[0]));
            // Stored as easyOrHardNum + 1; the adapter subtracts 1 again for the rating.
            testBank.setState(item.getEasyOrHardNum() + 1);
            testBank.setBankid(1);
            testBank.setWidth(Integer.valueOf(item.getReserved1().split("&")[1]));
            testBank.setUpdatetime(System.currentTimeMillis());
            testBank.setSavetime((long) item.getId());
            testBank.setCorrectnums(0);
            testBank.setErrornums(0);
            testBank.setUnitname(item.getKnowPoint());
            i++;
            // Whether a repeat is skipped depends on TestBank's equals, because each pass builds
            // new objects.
            if (!sysSubTotTestList.contains(testBank)) {
                sysSubTotTestList.add(testBank);
            }
            if (bankid == 3){
                sysTestList.add(testBank);
            }else if(bankid == 4){
                schoolTestList.add(testBank);
            }
        }
        //更新试题的数目
        mHandler.sendEmptyMessage(INIT_TEST_NUM);
        //将数据初始化到View上
        Log.i(TAG, "coverSer2Loc: 数据转换完成-----------------------------" + sysTestList.size());
        mHandler.sendEmptyMessage(INIT_SYS_TEST_LIST);
    }

    /**
     * 云试题库加载数据到位.下拉刷新,上拉加载显示UI
     */
    private void initSysTestList(List<TestBank> list) {
        Log.i(TAG, "initSysTestList: testList=" + list.size() + "---" + gson.toJson(list));
        mHandler.sendEmptyMessage(INIT_TEST_NUM);
        if (list.size() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new MyRecycleMakeAdapter(list, this);
                recycle.setAdapter(adapter);
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        //刷新全部结束
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    private BGARefreshLayout mRefreshLayout;
    /**
     * Stays null until the first non-empty list, which the local and server paths both create;
     * after that, setData reuses it.
     */
    private MyRecycleMakeAdapter adapter;

    /**
     * First-use request for a server bank. It fetches the subject-to-types map, the
     * knowledge-point rows, a default page of questions and the total for grade, subject and
     * source. On success it sets the bank's finished flag and caches everything, so later switches
     * use the cache.
     */
    private void initCustomClassification() {
        Log.i(TAG, "getDataFromNet:---etType=" + etType + "--curSubject=" + curSubject + "--bankid=" + bankid + "--errornums=" + errornums + "--curunitname=" + curUnitname + "--starNum=" + starNum);
        pgBar.setVisibility(View.VISIBLE);
        OkHttpUtils.post()
                .url(GlobalConstants.initCustomClassification3)
                .addParams("grade",curGrade)
                .addParams("subject", curSubject)
                .addParams("testTypeNum", String.valueOf(1))
                .addParams("userSource",curSource)
                //欲取得试题服务端序列号字符串
                .addParams("locIds", getNetIdByLocTest())
                //默认取10条
                .addParams("defNum", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(MakeActivity.this, getString(R.string.network_err));
                        mHandler.sendEmptyMessage(INIT_CLOUND_ERR);
                        if (bankid == 3) {
                            cloundTotNum = 0;
                        } else if(bankid == 4){
                            schoolTotNum = 0;
                        }
                        //让试题数目为0
                        mHandler.sendEmptyMessage(INIT_TEST_NUM);
                        mHandler.sendEmptyMessage(HIDE_PRGBAR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: 试题分类信息:" + response);
                        CloundTestInfo3 bean = gson.fromJson(String.valueOf(response), CloundTestInfo3.class);
                        String rel = bean.getRel();
                        //获取云数据并且做转换
                        if (rel.equals("00")) {
                            Log.i(TAG, "onResponse: 获取云题库年级和科目信息失败");
                            if (bankid == 3) {
                                cloundTotNum = 0;
                            } else if(bankid == 4){
                                schoolTotNum = 0;
                            }
                            //让试题数目为0
                            mHandler.sendEmptyMessage(INIT_TEST_NUM);
                        } else if (rel.equals("01")) {
                            if (bankid == 3){
                                isCloundFinish = true;
                                //云试题对象
                                cusTestDeatailList = bean.getDefTestList();
                                //云试题个数
                                cloundTotNum = bean.getTotNum();
                                if (cusTestDeatailList.size() > 0) {
                                    coverSer2Loc(cusTestDeatailList);
                                    Log.i(TAG, "onResponse: 云题库默认试题获取成功");
                                } else {
                                    Log.i(TAG, "onResponse: 云题库默认试题获取失败");
                                    mHandler.sendEmptyMessage(INIT_CLOUND_ERR);
                                }
                                //云题库类型
                                subject2TesttypesMap = bean.getSubject2TesttypesMap();
                                Log.i(TAG, "onResponse: subject2TesttypesMap=" + gson.toJson(subject2TesttypesMap));
                                if (subject2TesttypesMap != null && subject2TesttypesMap.keySet().size() > 0) {
                                    Log.i(TAG, "onResponse: 当前年级科目下对应题型获取成功");
                                    // When the default page for the current subject is empty but
                                    // the map has subjects, curSubject moves to the map's first
                                    // key and the data is fetched again.
                                    if (cusTestDeatailList.size()==0){
                                        Set<String> keySet = subject2TesttypesMap.keySet();
                                        List<String> subjectName = new ArrayList<>(keySet);
                                        curSubject = subjectName.get(0);
                                        getDataFromNet("初始化时未获取到当前科目的知识点,重新获取");
                                    }
                                    // The tabs are rebuilt from the new map keys by INIT_SUBJECT
                                    // after this callback returns.
                                    mHandler.sendEmptyMessage(INIT_SUBJECT);
                                } else {
                                    Log.i(TAG, "onResponse: 当前年级科目下对应题型获取失败");
                                }
                                // Cached for the knowledge-point popup; the button only opens it
                                // when this list has level-1 points for the subject.
                                classificationList = bean.getGradeAndSubClassification();
                                if (classificationList!=null &&classificationList.size()>0){
                                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                                } else {
                                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                                }
                            }else if(bankid == 4){
                                isSchoolFinish = true;
                                //云试题对象
                                schoolTestDeatailList = bean.getDefTestList();
                                //云试题个数
                                schoolTotNum = bean.getTotNum();
                                if (schoolTestDeatailList!=null && schoolTestDeatailList .size()>0) {
                                    coverSer2Loc(schoolTestDeatailList);
                                    Log.i(TAG, "onResponse: school---云题库默认试题获取成功");
                                } else {
                                    Log.i(TAG, "onResponse: school---云题库默认试题获取失败");
                                    mHandler.sendEmptyMessage(INIT_CLOUND_ERR);
                                }
                                //云题库类型
                                schoolSubject2TesttypesMap = bean.getSubject2TesttypesMap();
                                if (schoolSubject2TesttypesMap!=null && schoolSubject2TesttypesMap.keySet().size()>0) {
                                    Log.i(TAG, "onResponse: school---当前年级科目下对应题型获取成功");
                                    if (schoolTestDeatailList.size()==0){
                                        Set<String> keySet = schoolSubject2TesttypesMap.keySet();
                                        List<String> subjectName = new ArrayList<>(keySet);
                                        curSubject = subjectName.get(0);
                                        getDataFromNet("初始化时未获取到当前科目的知识点,重新获取");
                                    }
                                    mHandler.sendEmptyMessage(INIT_SUBJECT);
                                } else {
                                    Log.i(TAG, "onResponse: school---当前年级科目下对应题型获取失败");
                                }
                                schoolClassificationList = bean.getGradeAndSubClassification();
                                if (schoolClassificationList!=null &&schoolClassificationList.size()>0){
                                    Log.i(TAG, "onResponse: school---当前年级科目下对应知识点获取成功");
                                } else {
                                    Log.i(TAG, "onResponse: school---当前年级科目下对应知识点获取失败");
                                }
                            }
                        }
                        mHandler.sendEmptyMessage(HIDE_PRGBAR);
                    }
                });
    }

    /**
     * Binds the refresh layout and sets this class as its delegate. The true flag on
     * BGANormalRefreshViewHolder turns on the load-more footer that
     * onBGARefreshLayoutBeginLoadingMore drives.
     */
    private void initRefreshLayout() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.swipeLayout);
        mRefreshLayout.setDelegate(this);

        BGARefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        viewHolder.setLoadingMoreText("正在加载");
        viewHolder.setLoadMoreBackgroundColorRes(R.color.lightGrey);
        viewHolder.setRefreshViewBackgroundColorRes(R.color.lightGrey);

        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }
    /**
     * Created while the activity is built on the main thread, so handleMessage runs on the main
     * looper. Network callbacks only post codes here, and the views are changed on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_TESTTYPE:
                    initTestType();
                    break;
                case INIT_SUBJECT:
                    initDefSubjectView();
                    break;
                // Shows nodata, hides the list and ends both refresh animations, so a failed or
                // empty load never leaves a spinner running.
                case INIT_CLOUND_ERR:
                    if (nodata.getVisibility() == View.GONE) {
                        nodata.setVisibility(View.VISIBLE);
                    }
                    mRefreshLayout.setVisibility(View.GONE);
                    //无法进行加载
                    nodata.setVisibility(View.VISIBLE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                // Shows the server total for the current bank, using the total_1 label for bank 4.
                case INIT_TEST_NUM:
                    if (bankid == 3) {
                        tvSelectNum.setText(getString(R.string.total) + cloundTotNum + getString(R.string.subject));
                    } else if(bankid == 4){
                        tvSelectNum.setText(getString(R.string.total_1) + schoolTotNum + getString(R.string.subject));
                    }
                    break;
                case INIT_SYS_TEST_LIST:
                    if (bankid == 3) {
                        initSysTestList(sysTestList);
                    } else if(bankid == 4){
                        initSysTestList(schoolTestList);
                    }
                    break;
                case HIDE_REFRESH:
                    mRefreshLayout.endRefreshing();
                    break;
                case HIDE_PRGBAR:
                    pgBar.setVisibility(View.GONE);
                    break;
                case HIDE_LOADING:
                    //刷新全部结束
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the knowledge-point popup at 60% of the screen height, rounded, so a 1920-pixel screen
     * gives 1152 pixels. It is anchored on llSysBankSelect, and this class supplies getChildView.
     */
    public void initKnowledgePoint() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int popuHeight = Math.round(screenHeight * 0.6f);
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_address_selector_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(LinearLayout.LayoutParams.MATCH_PARENT, popuHeight)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .showAsBottom(llSysBankSelect);
    }

    /**
     * Implements CommonPopWindow.ViewClickListener and acts only for the knowledge-point layout.
     * It wires the selector to the current server bank's classification list and the confirm
     * button.
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_address_selector_bottom) {
            TextView tvBottomSubmit = (TextView) view.findViewById(R.id.tv_confirm_knowPoint);
            tvCurKnowPoint = view.findViewById(R.id.tv_cur_knowPoint);
            AddressSelector addressSelector = (AddressSelector) view.findViewById(R.id.address);
            if (bankid == 3){
                dealWithAddressSelector(addressSelector,classificationList,mPopupWindow);
            }else if(bankid == 4){
                dealWithAddressSelector(addressSelector,schoolClassificationList,mPopupWindow);
            }
            // Confirm closes the popup, shows the chosen point and its clear button, and computes
            // the point-plus-children string sent as reserved2. It then restarts the current
            // server bank at page 1 and reloads.
            tvBottomSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    tvSelectKnowpoint.setText(curKnowledgePoint);
                    showKnowpointCancle(false);
                    //取当前知识点及其子知识点
                    if (bankid == 3){
                        curKnowledgePointTot = StringUtils.getChildKnowPoints(classificationList, curKnowledgePoint, curKnowledgePointClass);
                    }else if(bankid == 4){
                        curKnowledgePointTot = StringUtils.getChildKnowPoints(schoolClassificationList, curKnowledgePoint, curKnowledgePointClass);
                    }
                    if (bankid == 3){
                        cloundPage = 1;
                        cusTestDeatailList.clear();
                    }else if(bankid == 4){
                        schoolPage = 1;
                        schoolTestDeatailList.clear();
                    }
                    getDataFromNet("切换到确认知识点");
                }
            });
        }
    }

    /**
     * true hides the clear icon and false shows it; each branch only changes a visibility that
     * differs.
     */
    private void showKnowpointCancle(boolean b) {
        if (b) {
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
     * Returns the rows for curSubject at the given level. Level 1 needs a non-empty knowPoint, and
     * level n needs a non-empty field n whose field n-1 equals parentName. The subject check uses
     * contains, not equals. Each match is inserted at the front, so [A, B] comes back as [B, A].
     */
    private List<CustomClassification> getClassificationListByState(List<CustomClassification> originList, int state, String parentName) {
        List<CustomClassification> list = new ArrayList<>();
        for (CustomClassification item : originList) {
            //科目需要为当前科目
            if  (item.getSubject().contains(curSubject) &&item.getState() == state) {
                if (state == 1) {
                    if (!StringUtils.isNullorEmpty(item.getKnowPoint())) {
                        list.add(0, item);
                    }
                } else if (state == 2) {
                    if (!StringUtils.isNullorEmpty(item.getKnowPoint2())) {
                        if (parentName.equals(item.getKnowPoint())) {
                            list.add(0, item);
                        }
                    }
                } else if (state == 3) {
                    if (!StringUtils.isNullorEmpty(item.getKnowPoint3())) {
                        if (parentName.equals(item.getKnowPoint2())) {
                            list.add(0, item);
                        }
                    }
                } else if (state == 4) {
                    if (!StringUtils.isNullorEmpty(item.getKnowPoint4())) {
                        if (parentName.equals(item.getKnowPoint3())) {
                            list.add(0, item);
                        }
                    }
                } else if (state == 5) {
                    if (!StringUtils.isNullorEmpty(item.getKnowPoint5())) {
                        if (parentName.equals(item.getKnowPoint4())) {
                            list.add(0, item);
                        }
                    }
                }
            }
        }
        return list;
    }
    //将逻辑提出来,校本和云通用
    private void dealWithAddressSelector(AddressSelector addressSelector,List<CustomClassification> classificationLists,PopupWindow mPopupWindow){
        // One name per level, filled as items are tapped, so switching back to a tab restores that
        // level's name and level.
        String[] provinceStr = new String[5];
        addressSelector.setTabAmount(5);
        knowPointList = getClassificationListByState(classificationLists, 1, "");
        Log.i(TAG, "itemClick: 一级知识点的个数=" + knowPointList.size());
        addressSelector.setCities(knowPointList);
        addressSelector.setLineColor(Color.parseColor("#D5A872"));
        //没有数据的文本颜色
        addressSelector.setTextEmptyColor(Color.parseColor("#000000"));
        addressSelector.setListTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setTextSelectedColor(Color.parseColor("#D5A872"));
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector addressSelector, String itemName, int type, int position) {
                tvCurKnowPoint.setText(itemName);
                // type is the tab index, starting at 0. Tapping a level-2 item (type 1) sets
                // curKnowledgePointClass to 2 and loads the level-3 children of that name.
                switch (type) {
                    case 0:
                        provinceStr[0] = itemName;
                        curKnowledgePoint = itemName;
                        //设置当前知识点的范围
                        curKnowledgePointClass = 1;
                        knowPointList2 = getClassificationListByState(classificationLists, 2, itemName);
                        Log.i(TAG, "itemClick: 二级知识点的个数=" + knowPointList2.size());
                        if (knowPointList2.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList2);
                        } else {
                            //空处理
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList);
                        }
                        break;
                    case 1:
                        provinceStr[1] = itemName;
                        curKnowledgePoint = itemName;
                        //设置当前知识点的范围
                        curKnowledgePointClass = 2;
                        knowPointList3 = getClassificationListByState(classificationLists, 3, itemName);
                        Log.i(TAG, "itemClick: 三级知识点的个数=" + knowPointList3.size());
                        if (knowPointList3.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList3);
                        } else {
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList2);
                        }
                        break;
                    case 2:
                        provinceStr[2] = itemName;
                        curKnowledgePoint = itemName;
                        //设置当前知识点的范围
                        curKnowledgePointClass = 3;
                        knowPointList4 = getClassificationListByState(classificationLists, 4, itemName);
                        Log.i(TAG, "itemClick: 四级知识点的个数=" + knowPointList4.size());
                        if (knowPointList4.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList4);
                        } else {
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList3);
                        }
                        break;
                    case 3:
                        provinceStr[3] = itemName;
                        curKnowledgePoint = itemName;
                        //设置当前知识点的范围
                        curKnowledgePointClass = 4;
                        knowPointList5 = getClassificationListByState(classificationLists, 5, itemName);
                        Log.i(TAG, "itemClick: 五级知识点的个数=" + knowPointList5.size());
                        if (knowPointList5.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList5);
                        } else {
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList4);
                        }
                        break;
                    // Level 5 has no children, so the choice is applied directly: the popup
                    // closes, the point is shown, the current server bank restarts at page 1 and
                    // data reloads without pressing confirm.
                    case 4:
                        provinceStr[4] = itemName;
                        curKnowledgePoint = itemName;
                        //设置当前知识点的范围
                        curKnowledgePointClass = 5;
                        tvSelectKnowpoint.setText(curKnowledgePoint);
                        mPopupWindow.dismiss();
                        showKnowpointCancle(false);
                        if (bankid == 3){
                            cloundPage = 1;
                            cusTestDeatailList.clear();
                        }else if(bankid == 4){
                            schoolPage = 1;
                            schoolTestDeatailList.clear();
                        }
                        getDataFromNet("切换五级知识点自动查询");
                        break;
                    default:
                        break;
                }
            }
        });
        // Switching tabs makes that level's recorded name the current point and lists that level's
        // cached rows again, without asking the store.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        curKnowledgePoint = provinceStr[0];
                        //设置当前知识点的范围
                        curKnowledgePointClass = 1;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList);
                        break;
                    case 1:
                        curKnowledgePoint = provinceStr[1];
                        //设置当前知识点的范围
                        curKnowledgePointClass = 2;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList2);
                        break;
                    case 2:
                        curKnowledgePoint = provinceStr[2];
                        //设置当前知识点的范围
                        curKnowledgePointClass = 3;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList3);
                        break;
                    case 3:
                        curKnowledgePoint = provinceStr[3];
                        //设置当前知识点的范围
                        curKnowledgePointClass = 4;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setCities(knowPointList4);
                        break;
                    case 4:
                        curKnowledgePoint = provinceStr[4];
                        //设置当前知识点的范围
                        curKnowledgePointClass = 5;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        selector.setIsNoData(false);
                        selector.setCities(knowPointList5);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
    }

    /**
     * 返回本地已有的云试题的服务端id
     *
     * @return
     */
    public String getNetIdByLocTest() {
        List<TestBank> sysTestBanks = GreenDaoUtils.queryTestBankBycondition(userid, StringUtils.getSameClass(curGrade), curSubject, "", "", 0, "", 0);
        // Starting with '&' brackets every id, so the contains check on "&id&" cannot match part
        // of a longer id: "&17&" does not contain "&7&".
        StringBuffer stringBuffer = new StringBuffer("&");
        for (TestBank testbank : sysTestBanks) {
            Long testId = testbank.getSavetime();
            if (PackageUtils.isNetTestID(testId)) {
                if (!stringBuffer.toString().contains("&" + testId + "&")) {
                    stringBuffer.append(testId);
                    stringBuffer.append("&");
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Shows the newbie guide under the label "MakeActivity", highlighting the look button with a
     * circle and a guide layout placed next to it. Whether it repeats depends on
     * GlobalConstants.alwaysShow.
     */
    private void showGuide() {
        FloatingActionButton view2 = findViewById(R.id.look);
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.guide_make_look_view,3) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                    }
                })
                .build();

        NewbieGuide.with(this)
                .setLabel("MakeActivity")
                .alwaysShow(GlobalConstants.alwaysShow)
                .addGuidePage( GuidePage.newInstance()
                        .addHighLightWithOptions(view2, HighLight.Shape.CIRCLE,highlightOptions) )
                .show();
    }
    /**
     * Intent extra. A value of 3 limits the screen to the system bank in initView, and it is
     * passed on to LookActivity.
     */
    private int handleType = 0;

    /**
     * 用户身份
     **/
    private int userid;
    /** 用户数据来源 **/
    private String curSource;
    /**
     * Returns the index of the first subject with at least one local question for the grade,
     * querying each subject in order until one matches, or 0 when none do.
     */
    public int getSubject(String grade, List<String> subjects) {
        int index = 0;
        for (int i = 0; i < subjects.size(); i++) {
            List<TestBank> testBanks  = GreenDaoUtils.queryTestBankBycondition(userid,grade,subjects.get(i),"","",0,"",0);
            if (testBanks.size()>0){
                //数量不为0,找到这个科目
                index = i;
                break;
            }
        }
        return index;
    }
}
