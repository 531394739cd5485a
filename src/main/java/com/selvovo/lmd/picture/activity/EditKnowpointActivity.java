/*
 * Shows the user's custom test questions filtered by grade, subject and knowledge point. The user
 * can tick some of them, pick a point in a five-level knowledge tree inside a popup, and either
 * save that point onto the ticked questions or add a new point to the tree. Network callbacks post
 * message codes to mHandler, which updates the views. allDetailList keeps every fetched question
 * at the index stored in its likeNum; detailList is derived from it, and filList is detailList
 * after the tab filters, aligned index for index with the adapter's check flags. The flow runs
 * fetch, filter and show, then getKnowPointList, the popup, and finally changeKnowpoint.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.knowPointSelecter.OnItemClickListener;
import com.selvovo.lmd.me.view.CustomTestEditAdapter;
import com.selvovo.lmd.utils.CloundUtils;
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

import java.sql.Timestamp;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommonPopWindow.ViewClickListener so that the knowledge-point popup built in
 * setAddressSelectorPopup calls back into getChildView with its content view, where the popup's
 * controls are wired.
 */
public class EditKnowpointActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    private static final String TAG = "EditKnowpointActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.magic_indicator_grade)
    MagicIndicator magicIndicatorGrade;
    @BindView(R.id.magic_indicator_knowledge_point)
    MagicIndicator magicIndicatorKnowledgePoint;
    @BindView(R.id.magic_indicator_subject)
    MagicIndicator magicIndicatorSubject;
    @BindView(R.id.pg_bar)
    ProgressBar progressBar;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.ll_knowpoint)
    LinearLayout llKnowpoint;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_select_condition)
    LinearLayout llSelectCondition;
    @BindView(R.id.cb_order)
    CheckBox cbOrder;
    @BindView(R.id.tv_totNum)
    TextView tvTotNum;
    @BindView(R.id.custom_test_rcview)
    RecyclerView customTestRcview;
    @BindView(R.id.check_all)
    CheckBox checkAll;
    @BindView(R.id.float_edit)
    FloatingActionButton floatEdit;
    /**
     * Titles for the three tab rows. subjectList and knowledgePointList are cleared and refilled
     * from detailList on every rebuild; gradeList comes from the server reply and is reassigned
     * when initGradeView sorts it.
     */
    private List<String> gradeList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();
    private List<String> knowledgePointList = new ArrayList<>();
    /**
     * Working set that the tab filters run over. getDetailList refills this same object in place
     * and returns it, so assigning its result back to detailList keeps the same reference.
     */
    private List<CustomTestDetail> detailList = new ArrayList<>();
    /**
     * Indexed by likeNum: entry n gets likeNum n when parsed, and getDetailList writes edited
     * questions back with set(likeNum, ...). Its order and size therefore must not change between
     * fetches.
     */
    private List<CustomTestDetail> allDetailList = new ArrayList<>();
    /**
     * Current tab selections. An empty value switches that filter off in filtrateData, and each
     * init*View replaces a value that is no longer among its tabs with the first tab.
     */
    private String curGrade = "";
    private String curSubject = "";
    private String curKnowledgePoint = "";
    private Gson gson;
    private CustomTestEditAdapter customTestAdapter;
    private String userSource;
    /**
     * Names chosen at each of the five tree levels in the popup, with index 0 as level one.
     * changeKnowpoint sends index 0 as the top-level point and joins the path up to
     * changedKnowledgePoint.
     */
    private String[] knowPointArr;
    /**
     * Point to save, set to the last item picked or to the name on the tab last selected in the
     * popup. While it is empty, changeKnowpoint refuses to save.
     */
    private String changedKnowledgePoint = "";
    /**
     * Level, from 1 to 5, at which addNewCustomClassification places a new point. The selector
     * listeners move it as the user walks the tree, and setAddressSelectorPopup resets it to 1.
     */
    private int addKnowledgePointClass = 1;
    /**
     * Message codes handled in mHandler. INIT_TEST_GRADE, INIT_TEST_SUBJECT, INIT_TEST_KNOWPOINT
     * and INIT_DATA are instead compared inside handleTestClass to choose which tab rows to
     * rebuild.
     */
    private final int INIT_DATA_SUC = 0;
    private final int INIT_TEST_GRADE = 1;
    private final int INIT_TEST_SUBJECT = 2;
    private final int INIT_TEST_KNOWPOINT = 3;
    private final int HIDE_LOADING = 4;
    private final int INIT_DATA_ERR = 7;
    private final int INIT_DATA_NO = 8;
    private final int INIT_KNOWPOINT_ERR = 9;
    private final int INIT_KNOWPOINT_NO = 10;
    private final int INIT_KNOWPOINT_SUC = 11;
    private final int INIT_CHANGE_ERR = 12;
    private final int INIT_CHANGE_SUC = 13;
    private final int INIT_CHANGE_NO = 14;
    private final int INIT_DATA = 15;
    private final int ADD_KNOWPONIT_SUC = 16;
    /**
     * Label in the popup that shows the current pick. It is assigned in getChildView and updated
     * by the selector listeners, so it is only valid once the popup has been built.
     */
    private TextView tvCurKnowPoint;
    /**
     * Per-level option lists cached for the selector: knowPointList holds level one, and
     * knowPointList2 to knowPointList5 hold the children of the last item picked one level up. Tab
     * switches show these cached lists again.
     */
    private List<CustomClassification> knowPointList = new ArrayList<>();
    private List<CustomClassification> knowPointList2 = new ArrayList<>();
    private List<CustomClassification> knowPointList3= new ArrayList<>();
    private List<CustomClassification> knowPointList4= new ArrayList<>();
    private List<CustomClassification> knowPointList5= new ArrayList<>();
    /**
     * Knowledge tree for the current grade class and subject, stored as flat rows, each with its
     * level in state and up to five point names. getKnowPointList refills it in reverse server
     * order.
     */
    private List<CustomClassification> classificationList =new ArrayList<>();
    /**
     * Questions currently shown. Index i here matches index i of the adapter's check flags, which
     * getKnowPointList and the select-all box rely on.
     */
    private List<CustomTestDetail> filList =new ArrayList<>();
    /**
     * Questions that were ticked when the edit button was last pressed. changeKnowpoint copies
     * this list before its request, so the reply applies to that set.
     */
    List<CustomTestDetail> checkedTestList =new ArrayList<CustomTestDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView attaches listeners to them, and initData then starts the
        // first fetch, whose reply fills the tabs and the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_knowpoint);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText(R.string.edit_knowpoint);
        cbOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling the only-unedited box rebuilds detailList from allDetailList. If
                // questions remain, INIT_DATA_SUC rebuilds all three tab rows and refilters;
                // otherwise the filter bar is hidden and an empty list with a count of 0 is shown.
                detailList = getDetailList(null);
                if (detailList.size() > 0) {
                    mHandler.sendEmptyMessage(INIT_DATA_SUC);
                } else {
                    llSelectCondition.setVisibility(View.GONE);
                    tvTotNum.setText("共" + detailList.size() + "题");
                    // filList gets a copy because detailList is refilled in place by later
                    // getDetailList calls.
                    filList = new ArrayList<>(detailList);
                    showData(detailList);
                }
            }
        });
    }

    private void initData() {
        // gson is created before the fetch starts because every reply handler parses with it.
        // userSource is read from preferences and sent with the question query.
        gson = new Gson();
        userSource = PrefUtils.getString(this, "userSource");
        getAllNoEditKnowpointTestList();
    }

    private void hideLoading() {
        // Besides hiding the spinner, this unticks select-all, keeping the box in line with the
        // adapter's flags, which each showData call resets to false. Unticking through setChecked
        // does not fire the click handler, so the adapter's flags are not touched here.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        //恢复全选框状态
        if (checkAll.isChecked()) {
            checkAll.setChecked(false);
        }
    }

    /**
     * 修改知识点
     */
    private void changeKnowpoint() {
        // Needs a chosen point and at least one ticked question; otherwise it toasts and returns.
        // For each ticked question it builds the id list and a new reserved2 value. It then sends
        // the update, and only when the reply's rel is "01" does it store the new values and
        // refresh the list.
        Log.i(TAG, "changeKnowpoint: 修改后的知识点=" + changedKnowledgePoint + "---试题=" + gson.toJson(checkedTestList));
        if (StringUtils.isNullorEmpty(changedKnowledgePoint)) {
            ToastUtils.toast(this, "请选择相应的知识点后再保存");
            return;
        } else {
            //修改试题
            if (null == checkedTestList || (null != checkedTestList && checkedTestList.size() == 0)) {
                ToastUtils.toast(this, "请选择相应试题后保存");
                return;
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            //重组知识点
            StringBuffer idBuffer = new StringBuffer();
            // Filled in the same order as checkedTestList, so the reply handler can pair entry j
            // with savedTestList entry j.
            final List<String> reserved2List = new ArrayList<>();
            // Ids are joined with a trailing comma; for example, ids 12 and 15 give "12,15,".
            for (CustomTestDetail detail : checkedTestList) {
                idBuffer.append(detail.getId());
                idBuffer.append(",");
                String reserved2 = detail.getReserved2();
                // reserved2 holds points wrapped in '&'. For point B, an empty value becomes
                // "&B&", "&A&" becomes "&A&B&", "&A" also becomes "&A&B&", and a value that
                // already contains "&B&" is kept unchanged.
                if (StringUtils.isNullorEmpty(reserved2)) {
                    reserved2 = "&" + changedKnowledgePoint + "&";
                } else {
                    if (!reserved2.contains("&" + changedKnowledgePoint + "&")) {
                        if (reserved2.endsWith("&")) {
                            reserved2 = reserved2 + changedKnowledgePoint + "&";
                        } else {
                            reserved2 = reserved2 + "&" + changedKnowledgePoint + "&";
                        }
                    }
                }
                // The new reserved2 is set on the details only once the server accepts the change.
                reserved2List.add(reserved2);
            }
            final String ids = idBuffer.toString();
            // Copy taken because checkedTestList is cleared and refilled by the next
            // getKnowPointList, which the user can trigger before this reply arrives.
            final List<CustomTestDetail> savedTestList = new ArrayList<>(checkedTestList);
            // knowpoint is the level-one name of the path picked in the popup.
            final String knowpoint = knowPointArr[0];
            final String userSource = PrefUtils.getString(this, "userSource");
            StringBuffer knowSb = new StringBuffer();
            // changeKnow is the path from level one down to the chosen point, joined by '&'. With
            // knowPointArr ["A","B","C","",""] and changedKnowledgePoint "B", the loop appends
            // "A&", then stops at "B", giving "A&B". The first level whose name equals the chosen
            // point ends the path.
            for (int i = 0; i < knowPointArr.length; i++) {
                String knoe = knowPointArr[i];
                if (knoe.equals(changedKnowledgePoint)) {
                    knowSb.append(knoe);
                    break;
                }
                knowSb.append(knoe);
                knowSb.append("&");
            }

            OkHttpUtils.post().url(GlobalConstants.updateCustomTestDetailById)
                   .addParams("jsonstr", ids)
                   .addParams("knowpoint", knowpoint)
                   .addParams("userSource", userSource)
                   .addParams("changeKnow", knowSb.toString())
                   .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INIT_CHANGE_ERR);
                }

                @Override
                public void onResponse(String s, int i) {
                    Log.i(TAG, "onResponse: updateCustomTestDetailById=" + s);
                    JsonObject knowObject = new JsonParser().parse(s).getAsJsonObject();
                    String rel = knowObject.getAsJsonPrimitive("rel").getAsString();
                    // On "01", the new reserved2 values are set on the saved questions.
                    // getDetailList then writes them into allDetailList by likeNum and reapplies
                    // the cbOrder filter, and INIT_CHANGE_SUC rebuilds the tabs and the list. Any
                    // other rel leaves local data as it was.
                    if (rel.equals("01")) {
                        for (int j = 0; j < savedTestList.size(); j++) {
                            savedTestList.get(j).setReserved2(reserved2List.get(j));
                        }
                        detailList = getDetailList(savedTestList);
                        mHandler.sendEmptyMessage(INIT_CHANGE_SUC);
                    } else {
                        mHandler.sendEmptyMessage(INIT_CHANGE_NO);
                    }
                }
            });
        }
    }

    /**
     * 获取未编辑知识点的试题列表
     */
    private void getAllNoEditKnowpointTestList() {
        // Fetches the question list for curGrade, which is empty on the first call, together with
        // the grade names. The reply replaces allDetailList and detailList, and also gradeList
        // when it carries grades. Success goes to INIT_DATA_SUC, a non-"01" rel to INIT_DATA_NO,
        // and a network error to INIT_DATA_ERR.
        progressBar.setVisibility(View.VISIBLE);
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByGrade)
               .addParams("reserved2", "")
               .addParams("userSource", userSource)
               .addParams("columnName", "id")
              .addParams("grade", curGrade).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mHandler.sendEmptyMessage(INIT_DATA_ERR);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.i(TAG, "onResponse: 试题详情列表=" + s);
                JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                String rel = object.getAsJsonPrimitive("rel").getAsString();
                if (rel.equals("01")) {
                    JsonArray listObject = object.getAsJsonArray("data");
                    allDetailList.clear();
                    detailList.clear();
                    // n is both the insert position and the likeNum, so likeNum equals the
                    // question's index in allDetailList, which getDetailList depends on.
                    int n = 0;
                    for (JsonElement element : listObject) {
                        CustomTestDetail detail = gson.fromJson(element, new TypeToken<CustomTestDetail>() {
                        }.getType());
                        detail.setLikeNum(n);
                        allDetailList.add(n, detail);
                        n++;
                    }
                    // detailList receives every parsed question here; the cbOrder filter is
                    // applied only by getDetailList.
                    detailList.addAll(allDetailList);

                    JsonArray gradeObject = object.getAsJsonArray("gradeList");
                    // An empty gradeList array leaves the previous grade tabs and curGrade in
                    // place.
                    if (gradeObject.size() > 0) {
                        gradeList.clear();
                        for (JsonElement element : gradeObject) {
                            String grade = gson.fromJson(element, new TypeToken<String>() {
                            }.getType());
                            gradeList.add(grade);
                        }
                        // The first grade returned becomes current only when none is chosen yet;
                        // initGradeView later sorts the list and keeps curGrade if it is still present.
                        if (StringUtils.isNullorEmpty(curGrade)) {
                            curGrade = gradeList.get(0);
                        }
                    }
                    mHandler.sendEmptyMessage(INIT_DATA_SUC);
                } else {
                    mHandler.sendEmptyMessage(INIT_DATA_NO);
                }

            }
        });
    }

    private void getKnowPointList() {
        // Does nothing before the adapter exists. Otherwise it collects the ticked questions by
        // pairing each true flag with the filList entry at the same index, and stops with a toast
        // when nothing is ticked. It then asks the server for the tree of
        // CloundUtils.getGradeClass(curGrade) followed by curSubject. INIT_KNOWPOINT_SUC opens the
        // popup from the reply.
        if (null != customTestAdapter) {
            List<Boolean> checkList = customTestAdapter.getCheckList();
            checkedTestList.clear();
            for (int i = 0; i < checkList.size(); i++) {
                Boolean aBoolean = checkList.get(i);
                if (aBoolean) {
                    checkedTestList.add(filList.get(i));
                }
            }
            if(checkedTestList.size()<=0){
                ToastUtils.toast(this,"请选择试题后修改知识点");
                return;
            }

            String gradeClass = CloundUtils.getGradeClass(curGrade);
            String subject = gradeClass + curSubject;
            Log.i(TAG, "getKnowPointList: 知识体系中的subject=" + subject);
            progressBar.setVisibility(View.VISIBLE);
            OkHttpUtils.post().url(GlobalConstants.queryCustomClassificationList)
                   .addParams("subject", subject).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    mHandler.sendEmptyMessage(INIT_KNOWPOINT_ERR);
                }

                @Override
                public void onResponse(String s, int i) {
                    Log.i(TAG, "onResponse: 试题详情列表=" + s);
                    JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                    String rel = object.getAsJsonPrimitive("rel").getAsString();
                    if (rel.equals("01")) {
                        JsonArray listObject = object.getAsJsonArray("data");
                        classificationList.clear();
                        for (JsonElement element : listObject) {
                            CustomClassification classification = gson.fromJson(element, new TypeToken<CustomClassification>() {
                            }.getType());
                            // Inserting at 0 reverses the server order: rows a, b, c end up as c,
                            // b, a, and that is the order in which the selector lists them.
                            classificationList.add(0, classification);
                        }
                        mHandler.sendEmptyMessage(INIT_KNOWPOINT_SUC);
                    } else {
                        mHandler.sendEmptyMessage(INIT_KNOWPOINT_NO);
                    }

                }
            });
        }
    }

    /**
     * 将修改过的试题写回总列表,并按是否只看未编辑重建试题列表
     *
     * @param current
     * @return
     */
    public List<CustomTestDetail> getDetailList(List<CustomTestDetail> current) {
        // Precondition: each likeNum in current is a valid index into allDetailList from the
        // latest fetch. For example, a question with likeNum 3 replaces allDetailList[3]. A null
        // or empty current only rebuilds detailList. With cbOrder ticked, only questions whose
        // reserved2 field is empty are kept, so a question that has just been given "&B&" drops
        // out.
        if (null != current && current.size() > 0) {
            for (int i = 0; i < current.size(); i++) {
                CustomTestDetail detail = current.get(i);
                int likeNum = detail.getLikeNum();
                allDetailList.set(likeNum, detail);
            }
        }
        detailList.clear();
        if (cbOrder.isChecked()) {
            for (CustomTestDetail detail : allDetailList) {
                String reserved2 = detail.reserved2;
                if (StringUtils.isNullorEmpty(reserved2)) {
                    detailList.add(detail);
                }
            }
        } else {
            detailList.addAll(allDetailList);
        }
        return detailList;
    }

    @OnClick({R.id.iv_back, R.id.float_edit, R.id.check_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.float_edit:
                // Only gathers the ticks and loads the tree; the popup opens later, when that
                // reply reaches INIT_KNOWPOINT_SUC.
                getKnowPointList();
                break;
            case R.id.check_all:
                // A non-empty filList implies that showData has already created customTestAdapter,
                // because both places that set filList call showData right after. By the time
                // onClick runs, isChecked already holds the box's new state, and the flag list
                // matches filList's size so the index alignment holds.
                if(filList.size()>0){
                    List<Boolean> checkAllList;
                    if (checkAll.isChecked()) {
                        checkAllList = getBooleanList(filList.size(), true);
                    } else {
                        checkAllList = getBooleanList(filList.size(), false);
                    }
                    customTestAdapter.notifyDataSetChanged(filList, checkAllList);
                }else{
                    ToastUtils.toast(this,"当前无数据");
                }
                break;
        }
    }


    /**
     * 初始化标题
     *
     * @param magicIndicator
     */
    private void initMagicIndicatorView(final MagicIndicator magicIndicator, final List<String> contentList, String defStr) {
        // Builds one tab row for the given indicator and first makes its container visible.
        // Tapping a title updates the matching cur* field and reloads: a new grade refetches from
        // the server, a new subject rebuilds only the point tabs and refilters, and a new point
        // only refilters. Tapping the already selected title reloads nothing.
        if (magicIndicator == magicIndicatorGrade) {
            if (llGrade.getVisibility() == View.GONE) {
                llGrade.setVisibility(View.VISIBLE);
            }
        } else if (magicIndicator == magicIndicatorSubject) {
            if (llSubject.getVisibility() == View.GONE) {
                llSubject.setVisibility(View.VISIBLE);
            }
        } else if (magicIndicator == magicIndicatorKnowledgePoint) {
            if (llKnowpoint.getVisibility() == View.GONE) {
                llKnowpoint.setVisibility(View.VISIBLE);
            }
        }
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // contentList is read here and again on each tap rather than copied, so the row
                // reflects what the list holds at that moment.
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
                    public void onClick(View view) {
                        String selectedStr = contentList.get(index);
                        if (magicIndicator == magicIndicatorGrade) {
                            if (!selectedStr.equals(curGrade)) {
                                curGrade = selectedStr;
                                getAllNoEditKnowpointTestList();
                            }
                        } else if (magicIndicator == magicIndicatorSubject) {
                            if (!selectedStr.equals(curSubject)) {
                                curSubject = selectedStr;
                                handleTestClass(INIT_TEST_KNOWPOINT);
                            }
                        } else if (magicIndicator == magicIndicatorKnowledgePoint) {
                            if (!selectedStr.equals(curKnowledgePoint)) {
                                curKnowledgePoint = selectedStr;
                                handleTestClass(INIT_DATA);
                            }
                        }
                        // No ViewPager is attached to this navigator, so the tap moves the
                        // highlight itself by reporting its index as selected and scrolled with
                        // zero offset.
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
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        int defIndex = 0;
        // The default tab is the first title equal to defStr, or index 0 when none matches; for
        // example, titles ["全部","A","B"] with defStr "B" give index 2.
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i).equals(defStr)) {
                defIndex = i;
                break;
            }
        }
        commonNavigator.onPageSelected(defIndex);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 处理试题分类
     */
    private void handleTestClass(int code) {
        // Rebuilds tab rows according to code, each level cascading to the ones below it.
        // INIT_TEST_GRADE rebuilds the grade, subject and point rows, INIT_TEST_SUBJECT the
        // subject and point rows, INIT_TEST_KNOWPOINT only the point row, and any other code, such
        // as INIT_DATA, none. The rebuilds run before filtering because they may replace curGrade,
        // curSubject or curKnowledgePoint with a first tab.
        progressBar.setVisibility(View.VISIBLE);
        if (llSelectCondition.getVisibility() == View.GONE) {
            llSelectCondition.setVisibility(View.VISIBLE);
        }
        if (llOrder.getVisibility() == View.GONE) {
            llOrder.setVisibility(View.VISIBLE);
        }
        if (llNoNet.getVisibility() == View.VISIBLE) {
            llNoNet.setVisibility(View.GONE);
        }
        if (llNoContent.getVisibility() == View.VISIBLE) {
            llNoContent.setVisibility(View.GONE);
        }
        if (code == INIT_TEST_GRADE) {
            initGradeView();
            initSubjectView();
            initKnowPointView();
        } else if (code == INIT_TEST_SUBJECT) {
            initSubjectView();
            initKnowPointView();
        } else if (code == INIT_TEST_KNOWPOINT) {
            initKnowPointView();
        }
        Log.i(TAG, "handleTestClass: " + curGrade + "--" + curSubject + "---" + curKnowledgePoint);
        //进行筛选,和数据列表对比
        List<CustomTestDetail> disList = filtrateData(detailList);
        filList = disList;
        tvTotNum.setText("共" + disList.size() + "题");
        showData(disList);
        hideLoading();
    }

    /**
     * 筛选数据
     *
     * @param detailList
     * @return
     */
    private List<CustomTestDetail> filtrateData(List<CustomTestDetail> detailList) {
        // Keeps a question only if it matches every active filter. A filter is off when its value
        // is empty, and the point filter is also off for "全部". For example, grade G, subject S and
        // point "全部" keep every question of G and S, whatever its point. The parameter shadows the
        // field of the same name.
        List<CustomTestDetail> disList = new ArrayList<>();
        for (CustomTestDetail detail : detailList) {
            if (!StringUtils.isNullorEmpty(curGrade) && !detail.getGrade().equals(curGrade)) {
                continue;
            }
            if (!StringUtils.isNullorEmpty(curSubject) && !detail.getSubject().equals(curSubject)) {
                continue;
            }
            if (!StringUtils.isNullorEmpty(curKnowledgePoint) && !curKnowledgePoint.equals("全部")) {
                if (!detail.getKnowPoint().equals(curKnowledgePoint)) {
                    continue;
                }
            }
            disList.add(detail);
        }
        return disList;
    }

    /**
     * Created without a Looper argument, this Handler uses the looper of the thread that builds
     * the activity, the main thread, so view updates in these cases run there. Every handled code
     * ends in hideLoading, directly or through handleTestClass.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_DATA_SUC:
                    handleTestClass(INIT_TEST_GRADE);
                    break;
                case HIDE_LOADING:
                    hideLoading();
                    break;
                case INIT_DATA_ERR:
                    // A network error swaps the filter bar and the empty view for the no-network
                    // view.
                    if (llNoNet.getVisibility() == View.GONE) {
                        llNoNet.setVisibility(View.VISIBLE);
                    }
                    if (llNoContent.getVisibility() == View.VISIBLE) {
                        llNoContent.setVisibility(View.GONE);
                    }
                    if (llSelectCondition.getVisibility() == View.VISIBLE) {
                        llSelectCondition.setVisibility(View.GONE);
                    }
                    hideLoading();
                    break;
                case INIT_DATA_NO:
                    // A reply whose rel is not "01" shows the empty-content view instead and hides
                    // the filter bar.
                    if (llNoContent.getVisibility() == View.GONE) {
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                    if (llNoNet.getVisibility() == View.VISIBLE) {
                        llNoNet.setVisibility(View.GONE);
                    }
                    if (llSelectCondition.getVisibility() == View.VISIBLE) {
                        llSelectCondition.setVisibility(View.GONE);
                    }
                    hideLoading();
                    break;
                case INIT_KNOWPOINT_ERR:
                    ToastUtils.toast(EditKnowpointActivity.this,"网络异常");
                    hideLoading();
                    break;
                case INIT_KNOWPOINT_NO:
                    ToastUtils.toast(EditKnowpointActivity.this,"未创建该知识体系");
                    hideLoading();
                    break;
                case INIT_KNOWPOINT_SUC:
                    // The popup opens only when the tree has at least one row; an empty tree just
                    // hides the spinner.
                    if(classificationList.size()>0){
                        setAddressSelectorPopup(floatEdit);
                    }
                    hideLoading();
                    break;
                case INIT_CHANGE_ERR:
                    ToastUtils.toast(EditKnowpointActivity.this,"网络异常");
                    hideLoading();
                    break;
                case INIT_CHANGE_SUC:
                    ToastUtils.toast(EditKnowpointActivity.this,"修改知识点成功");
                    hideLoading();
                    // A saved question may now be dropped by the cbOrder filter, so all tab rows
                    // are rebuilt from detailList, with each row falling back to its first tab
                    // where its selection vanished.
                    handleTestClass(INIT_TEST_GRADE);
                    break;
                case INIT_CHANGE_NO:
                    ToastUtils.toast(EditKnowpointActivity.this,"修改知识点失败");
                    hideLoading();
                    break;
                case ADD_KNOWPONIT_SUC:

                    ToastUtils.toast(EditKnowpointActivity.this,"新增知识点成功");
                    hideLoading();
                    // Reloads the tree and, through INIT_KNOWPOINT_SUC, reopens the popup with the
                    // new point. getKnowPointList reads the ticks again; they are unchanged,
                    // because hideLoading only unticks the select-all box.
                    getKnowPointList();
                    break;
            }
        }
    };

    /**
     * 获取由num个相同值组成的布尔列表
     *
     * @param num
     * @param state
     * @return
     */
    public List<Boolean> getBooleanList(int num, Boolean state) {
        // Returns a new list on each call; for example, (3, false) gives [false, false, false],
        // and num 0 gives an empty list.
        List<Boolean> sessionFeatureList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            sessionFeatureList.add(state);
        }
        return sessionFeatureList;
    }

    /**
     * 显示数据
     *
     * @param disList
     */
    private void showData(List<CustomTestDetail> disList) {
        // Creates the adapter and layout manager on the first call only; later calls hand the new
        // list to the same adapter. Either way every check flag restarts as false. The edit button
        // is shown only while the list has questions, and the empty view is shown otherwise.
        if (null == customTestAdapter) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            customTestRcview.setLayoutManager(layoutManager);
            List<Boolean> checkList = getBooleanList(disList.size(), false);
            customTestAdapter = new CustomTestEditAdapter(this, disList, checkList);
            customTestRcview.setAdapter(customTestAdapter);
        } else {
            List<Boolean> checkList = getBooleanList(disList.size(), false);
            customTestAdapter.notifyDataSetChanged(disList, checkList);
        }
        if (disList.size() > 0) {
            if (llNoContent.getVisibility() == View.VISIBLE) {
                llNoContent.setVisibility(View.GONE);
            }
            if (llNoNet.getVisibility() == View.VISIBLE) {
                llNoNet.setVisibility(View.GONE);
            }
            if (floatEdit.getVisibility() == View.GONE) {
                floatEdit.setVisibility(View.VISIBLE);
            }
        } else {
            if (llNoContent.getVisibility() == View.GONE) {
                llNoContent.setVisibility(View.VISIBLE);
            }
            if (llNoNet.getVisibility() == View.VISIBLE) {
                llNoNet.setVisibility(View.GONE);
            }
            if (floatEdit.getVisibility() == View.VISIBLE) {
                floatEdit.setVisibility(View.GONE);
            }
        }
    }

    public void initGradeView() {
        // The list returned by PackageUtils.sortGradeList is used from here on. curGrade stays if
        // it is still present; otherwise the first sorted grade takes over. With no grades at all,
        // the filter bar is hidden and no tabs are built.
        if (gradeList.size() > 0) {
            gradeList = PackageUtils.sortGradeList(gradeList);
            if ((!StringUtils.isNullorEmpty(curGrade)) && (gradeList.contains(curGrade))) {
                initMagicIndicatorView(magicIndicatorGrade, gradeList, curGrade);
            } else {
                curGrade = gradeList.get(0);
                initMagicIndicatorView(magicIndicatorGrade, gradeList, curGrade);
            }
        } else {
            if (llSelectCondition.getVisibility() == View.VISIBLE) {
                llSelectCondition.setVisibility(View.GONE);
            }
        }
    }

    public void initSubjectView() {
        // Collects the distinct subjects of curGrade's questions in detailList in first-seen
        // order; for example, subjects S1, S2, S1 give [S1, S2]. If none match, the subject row
        // and curSubject keep their old values.
        subjectList.clear();
        for (CustomTestDetail detail : detailList) {
            String subject = detail.getSubject();
            if (detail.getGrade().equals(curGrade)) {
                if (!subjectList.contains(subject)) {
                    subjectList.add(subject);
                }
            }
        }
        if (subjectList.size() > 0) {
            if ((!StringUtils.isNullorEmpty(curSubject)) && (subjectList.contains(curSubject))) {
                initMagicIndicatorView(magicIndicatorSubject, subjectList, curSubject);
            } else {
                curSubject = subjectList.get(0);
                initMagicIndicatorView(magicIndicatorSubject, subjectList, curSubject);
            }
        }
    }

    public void initKnowPointView() {
        // Collects the distinct points for curGrade and curSubject and puts "全部" first; for
        // example, points A, B, A give ["全部","A","B"]. A current point that is no longer present
        // falls back to "全部", which filtrateData treats as no filter. If none match, the row keeps
        // its old state.
        knowledgePointList.clear();
        for (CustomTestDetail detail : detailList) {
            String knowPoint = detail.getKnowPoint();
            if (detail.getGrade().equals(curGrade) && detail.getSubject().equals(curSubject)) {
                if (!knowledgePointList.contains(knowPoint)) {
                    knowledgePointList.add(knowPoint);
                }
            }
        }
        if (knowledgePointList.size() > 0) {
            knowledgePointList.add(0, "全部");
            if ((!StringUtils.isNullorEmpty(curKnowledgePoint)) && (knowledgePointList.contains(curKnowledgePoint))) {
                initMagicIndicatorView(magicIndicatorKnowledgePoint, knowledgePointList, curKnowledgePoint);
            } else {
                curKnowledgePoint = knowledgePointList.get(0);
                initMagicIndicatorView(magicIndicatorKnowledgePoint, knowledgePointList, curKnowledgePoint);
            }
        }
    }


    /**
     * 展示PopWindow
     */
    private void setAddressSelectorPopup(View view) {
        // Resets the add level to 1 for a new popup and sizes it to full width and 60 percent of
        // the screen height, which is 1152 pixels on a 1920-pixel screen. The content view reaches
        // getChildView through the listener set here.
        addKnowledgePointClass = 1;
        int height = getResources().getDisplayMetrics().heightPixels;
        CommonPopWindow.newBuilder()
               .setView(R.layout.pop_knowpoint_selector_bottom)
               .setAnimationStyle(R.style.AnimUp)
               .setBackgroundDrawable(new BitmapDrawable())
               .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(0.6F * height))
               .setViewOnClickListener(this)
               .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
               .setBackgroundDrawable(new ColorDrawable(999999))
               .build(this)
               .showAsBottom(view);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Wires the popup's controls and keeps tvCurKnowPoint for the selector listeners. The
        // layout id check lets this listener ignore any other popup layout.
        if (layoutResId == R.layout.pop_knowpoint_selector_bottom) {
            TextView confirmTv = (TextView) view.findViewById(R.id.tv_confirm_knowPoint);
            tvCurKnowPoint = (TextView) view.findViewById(R.id.tv_cur_knowPoint);
            AddressSelector selector = (AddressSelector) view.findViewById(R.id.address);
            final LinearLayout llAddLayout = (LinearLayout) view.findViewById(R.id.ll_add_layout);
            final LinearLayout llSetLayout = (LinearLayout) view.findViewById(R.id.ll_set_layout);
            final TextView tvAddknowpoint = (TextView) view.findViewById(R.id.tv_add_knowPoint);
            tvAddknowpoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add button swaps between the tree and the add form by comparing its own
                    // label text, so the two label strings act as its state.
                    if(tvAddknowpoint.getText().equals("新增知识点")){
                        llSetLayout.setVisibility(View.GONE);
                        llAddLayout.setVisibility(View.VISIBLE);
                        tvAddknowpoint.setText("取消新增");
                    }else{
                        llSetLayout.setVisibility(View.VISIBLE);
                        llAddLayout.setVisibility(View.GONE);
                        tvAddknowpoint.setText("新增知识点");
                    }
                }
            });
            TextView tvAddknowpointConfirm = (TextView) view.findViewById(R.id.tv_add_knowPoint__confirm);
            final EditText etAddknowpoint = (EditText) view.findViewById(R.id.et_add_knowPoint);
            tvAddknowpointConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String newKnowPoint=etAddknowpoint.getText().toString().trim();
                    // A name that is empty after trimming is refused; otherwise the popup closes
                    // before the insert request starts.
                    if(StringUtils.isNullorEmpty(newKnowPoint)){
                        ToastUtils.toast(EditKnowpointActivity.this,"请编辑新增知识点后在确认");
                    }else{
                        mPopupWindow.dismiss();
                        addNewCustomClassification(newKnowPoint);
                    }
                }
            });
            // dealWithAddressSelector replaces knowPointArr and clears changedKnowledgePoint, so
            // every popup starts with no path chosen.
            dealWithAddressSelector(selector,classificationList,mPopupWindow);
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm saves changedKnowledgePoint onto the ticked questions;
                    // changeKnowpoint itself refuses an empty choice.
                    mPopupWindow.dismiss();
                    changeKnowpoint();
                }
            });
        }
    }

    /**
     * 新增业务
     * @param newKnowpoint
     */
    private void addNewCustomClassification(String newKnowpoint){
       // Builds a new tree row from addKnowledgePointClass L and knowPointArr. For L from 1 to 4,
       // an empty knowPointArr[L-1] puts the new name at level L under the names above it. A
       // filled knowPointArr[L-1] instead puts the new name one level deeper, as its child, and
       // raises L by one. L equal to 5 always places the name at level 5, and the final L becomes
       // the row's state.
       progressBar.setVisibility(View.VISIBLE);
        CustomClassification classification =new CustomClassification();
        classification.setId(0);
        classification.setGrade(curGrade+"上册");
        classification.setSubject(StringUtils.getGradeClass(curGrade)+curSubject);
        // Example: the user picked A at level one and B at level two, and B has no children, so L
        // is 2 and knowPointArr[1] is B; the row becomes A, B, new name, with state 3. If instead
        // only A was picked and it has children, L is 2 with knowPointArr[1] empty, giving A, new
        // name, with state 2.
        if(addKnowledgePointClass==1){
            if(StringUtils.isNullorEmpty(knowPointArr[addKnowledgePointClass - 1])){
                classification.setKnowPoint(newKnowpoint);
                classification.setKnowPoint2("");
                classification.setKnowPoint3("");
                classification.setKnowPoint4("");
                classification.setKnowPoint5("");
            }else{
                classification.setKnowPoint(knowPointArr[0]);
                classification.setKnowPoint2(newKnowpoint);
                classification.setKnowPoint3("");
                classification.setKnowPoint4("");
                classification.setKnowPoint5("");
                addKnowledgePointClass++;
            }
        }else if(addKnowledgePointClass==2){
            if(StringUtils.isNullorEmpty(knowPointArr[addKnowledgePointClass - 1])) {
                classification.setKnowPoint(knowPointArr[0]);
                classification.setKnowPoint2(newKnowpoint );
                classification.setKnowPoint3("");
                classification.setKnowPoint4("");
                classification.setKnowPoint5("");
            }else{
                classification.setKnowPoint(knowPointArr[0]);
                classification.setKnowPoint2(knowPointArr[1]);
                classification.setKnowPoint3(newKnowpoint);
                classification.setKnowPoint4("");
                classification.setKnowPoint5("");
                addKnowledgePointClass++;
            }
        }else if(addKnowledgePointClass==3){
            if(StringUtils.isNullorEmpty(knowPointArr[addKnowledgePointClass - 1])) {
                classification.setKnowPoint(knowPointArr[0]);
                classification.setKnowPoint2(knowPointArr[1] );
                classification.setKnowPoint3(newKnowpoint);
                classification.setKnowPoint4("");
                classification.setKnowPoint5("");
            }else{
                classification.setKnowPoint(knowPointArr[0]);
                classification.setKnowPoint2(knowPointArr[1]);
                classification.setKnowPoint3(knowPointArr[2]);
                classification.setKnowPoint4(newKnowpoint);
                classification.setKnowPoint5("");
                addKnowledgePointClass++;
            }
        }else if(addKnowledgePointClass==4){
            if(StringUtils.isNullorEmpty(knowPointArr[addKnowledgePointClass - 1])) {
                classification.setKnowPoint(knowPointArr[0]);
                classification.setKnowPoint2(knowPointArr[1] );
                classification.setKnowPoint3(knowPointArr[2]);
                classification.setKnowPoint4(newKnowpoint);
                classification.setKnowPoint5("");
            }else{
                classification.setKnowPoint(knowPointArr[0]);
                classification.setKnowPoint2(knowPointArr[1]);
                classification.setKnowPoint3(knowPointArr[2]);
                classification.setKnowPoint4(knowPointArr[3]);
                classification.setKnowPoint5(newKnowpoint);
                addKnowledgePointClass++;
            }
        }else if(addKnowledgePointClass==5){
            classification.setKnowPoint(knowPointArr[0]);
            classification.setKnowPoint2(knowPointArr[1] );
            classification.setKnowPoint3(knowPointArr[2]);
            classification.setKnowPoint4(knowPointArr[3]);
            classification.setKnowPoint5(newKnowpoint);
        }
        classification.setDetail("");
        classification.setTestType("自定义");
        classification.setTestTypeNum(0);
        classification.setState(addKnowledgePointClass);
        classification.setCreatTime(new Timestamp(System.currentTimeMillis()));
        // reserved1 wraps userSource in '&', the same wrapping that reserved2 uses for points.
        classification.setReserved1("&"+PrefUtils.getString(this, "userSource")+"&");
        classification.setReserved2("");
        classification.setReserved3("");
        String classificationJson=gson.toJson(classification);
        Log.i(TAG, "addNewCustomClassification:="+classificationJson);
        OkHttpUtils.post().url(GlobalConstants.insertCustomClassification)
                .addParams("customClassificationJson", classificationJson)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(EditKnowpointActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: response="+response);
                try {
                    JSONObject object = new JSONObject(response);
                    String rel = object.getString("rel");
                    // For rel "00", the toast reports the point as already existing and names it
                    // from content. "01" reloads the tree, and "02" is a plain failure. Only these
                    // three rel values are handled, and a JSONException is only printed.
                    if (!StringUtils.isNullorEmpty(rel) && rel.equals("00")) {
                        String content = object.getString("content");
                        ToastUtils.toast(EditKnowpointActivity.this, "新增失败:已存在" + content);
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    } else if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
                      mHandler.sendEmptyMessage(ADD_KNOWPONIT_SUC);
                    } else if (!StringUtils.isNullorEmpty(rel) && rel.equals("02")) {
                        ToastUtils.toast(EditKnowpointActivity.this, "新增知识点失败.");
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 按级别取出知识体系,二级及以下需匹配上一级知识点
     *
     * @param state
     * @param knowPoint
     */
    private List<CustomClassification> getClassificationListByState(int state, String knowPoint) {
        // Returns the rows whose state equals the level and whose name at that level is non-empty.
        // For levels 2 to 5, the name one level up must also equal knowPoint; level 1 ignores
        // knowPoint. Only the direct parent name is compared: level 3 with "B" returns every
        // state-3 row whose KnowPoint2 is B, whatever its KnowPoint. Order follows
        // classificationList.
        List<CustomClassification> stateList = new ArrayList<>();
        for (CustomClassification classification : classificationList) {
            int state1 = classification.getState();
            if (state1 == state) {
                if (state == 1) {
                    String knowPoint1 = classification.getKnowPoint();
                    if (!StringUtils.isNullorEmpty(knowPoint1)) {
                        stateList.add(classification);
                    }
                } else if (state == 2) {
                    String knowPoint2 = classification.getKnowPoint2();
                    if (!StringUtils.isNullorEmpty(knowPoint2) && knowPoint.equals(classification.getKnowPoint())) {
                        stateList.add(classification);
                    }
                } else if (state == 3) {
                    String knowPoint3 = classification.getKnowPoint3();
                    if (!StringUtils.isNullorEmpty(knowPoint3) && knowPoint.equals(classification.getKnowPoint2())) {
                        stateList.add(classification);
                    }
                } else if (state == 4) {
                    String knowPoint4 = classification.getKnowPoint4();
                    if (!StringUtils.isNullorEmpty(knowPoint4) && knowPoint.equals(classification.getKnowPoint3())) {
                        stateList.add(classification);
                    }
                } else if (state == 5) {
                    String knowPoint5 = classification.getKnowPoint5();
                    if (!StringUtils.isNullorEmpty(knowPoint5) && knowPoint.equals(classification.getKnowPoint4())) {
                        stateList.add(classification);
                    }
                }
            }
        }
        return stateList;
    }

    private void dealWithAddressSelector(AddressSelector selector, List<CustomClassification> clalist,final PopupWindow mPopupWindow) {
        // Starts each popup with an empty five-slot path and no chosen point, then shows the
        // level-one rows on the first of five tabs.
        knowPointArr = new String[5];
        changedKnowledgePoint = "";
        selector.setTabAmount(5);
        knowPointList = getClassificationListByState(1, "");
        Log.i(TAG, "itemClick: 一级知识点的个数=" + knowPointList.size());
        selector.setCities(knowPointList);
        selector.setLineColor(Color.parseColor("#D5A872"));
        selector.setTextEmptyColor(Color.parseColor("#000000"));
        selector.setListTextSelectedColor(Color.parseColor("#D5A872"));
        selector.setTextSelectedColor(Color.parseColor("#D5A872"));
        selector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector addressSelector, String result, int tabIndex, int itemIndex) {
                // Picking at tab t stores the name in knowPointArr[t], makes it the point to save,
                // and loads its children. With children, the next list opens and
                // addKnowledgePointClass becomes t+2. Without children, the same level's list is
                // shown again, flagged as having no more data, and the add level stays t+1, so a
                // new point would become a child of the pick.
                tvCurKnowPoint.setText(result);
                switch (tabIndex) {
                    case 0:
                        knowPointArr[0] = result;
                        changedKnowledgePoint=result;
                        knowPointList2 = getClassificationListByState(2, result);
                        Log.i(TAG, "itemClick: 二级知识点的个数=" + knowPointList2.size());
                        if (knowPointList2.size() > 0) {
                            addKnowledgePointClass=2;
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList2);
                        } else {
                            addKnowledgePointClass=1;
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList);
                        }
                        break;
                    case 1:
                        knowPointArr[1] = result;
                        changedKnowledgePoint=result;
                        knowPointList3 = getClassificationListByState(3, result);
                        Log.i(TAG, "itemClick: 三级知识点的个数=" + knowPointList3.size());
                        if (knowPointList3.size() > 0) {
                            addKnowledgePointClass=3;
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList3);
                        } else {
                            addKnowledgePointClass=2;
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList2);
                        }
                        break;
                    case 2:
                        knowPointArr[2] = result;
                        changedKnowledgePoint=result;
                        knowPointList4 = getClassificationListByState(4, result);
                        Log.i(TAG, "itemClick: 四级知识点的个数=" + knowPointList4.size());
                        if (knowPointList4.size() > 0) {
                            addKnowledgePointClass=4;
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList4);
                        } else {
                            addKnowledgePointClass=3;
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList3);
                        }
                        break;
                    case 3:
                        knowPointArr[3] = result;
                        changedKnowledgePoint=result;
                        knowPointList5 = getClassificationListByState(5, result);
                        Log.i(TAG, "itemClick: 五级知识点的个数=" + knowPointList5.size());
                        if (knowPointList5.size() > 0) {
                            addKnowledgePointClass=5;
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList5);
                        } else {
                            addKnowledgePointClass=4;
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList4);
                        }
                        break;
                    case 4:
                        knowPointArr[4] = result;
                        changedKnowledgePoint=result;
                        // A pick on the fifth tab has nothing deeper, so it closes the popup and
                        // saves at once.
                        mPopupWindow.dismiss();
                        changeKnowpoint();
                        break;
                }
            }
        });
        selector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector addressSelector, AddressSelector.Tab tab) {
                // Returning to tab i makes knowPointArr[i] the point to save, redisplays the
                // cached list for that level, and sets the add level to i+1. setKnowPointArr then
                // clears every slot from index i+1 on. For example, ["A","B","C","",""] with tab 1
                // selected gives changedKnowledgePoint "B", addKnowledgePointClass 2 and
                // ["A","B","","",""].
                switch (tab.getIndex()) {
                    case 0:
                        addKnowledgePointClass=1;
                        changedKnowledgePoint=knowPointArr[0];
                        tvCurKnowPoint.setText(changedKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList);
                        break;
                    case 1:
                        addKnowledgePointClass=2;
                        changedKnowledgePoint=knowPointArr[1];
                        tvCurKnowPoint.setText(changedKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList2);
                        break;
                    case 2:
                        addKnowledgePointClass=3;
                        changedKnowledgePoint=knowPointArr[2];
                        tvCurKnowPoint.setText(changedKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList3);
                        break;
                    case 3:
                        addKnowledgePointClass=4;
                        changedKnowledgePoint=knowPointArr[3];
                        tvCurKnowPoint.setText(changedKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList4);
                        break;
                    case 4:
                        addKnowledgePointClass=5;
                        changedKnowledgePoint=knowPointArr[4];
                        tvCurKnowPoint.setText(changedKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList5);
                        break;
                }
                setKnowPointArr(knowPointArr,addKnowledgePointClass);
            }

            @Override
            public void onTabReselected(AddressSelector addressSelector, AddressSelector.Tab tab) {

            }
        });

    }
    /**
     * 清空index及之后的数组元素
     * @param strings
     * @param index
     */
    private void setKnowPointArr(String[] strings ,int index){
        // Slots from index to the end become empty strings; an index of 5 or more clears nothing.
        for(int i=index;i<strings.length;i++){
            strings[i] = "";
        }
    }
}
