/*
 * Lets the user pick a knowledge point for the current subject from a five-level hierarchy loaded
 * from the server, and logs lifecycle events. initCustomClassification posts the grade, subject,
 * user source and a list of locally saved network test IDs, which getNetIdByLocTest builds, then
 * keeps the returned classification list. dealWithAddressSelector feeds that list into an
 * AddressSelector one level at a time, and getClassificationListByState filters each level by the
 * name chosen one level up. The item listener and the tab listener share the per-level lists and
 * curKnowledgePoint/curKnowledgePointClass, so tabs can only show levels that earlier item clicks
 * have filled.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CloundTestInfo3;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.knowPointSelecter.OnItemClickListener;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Screen for choosing a knowledge point; the chosen leaf is shown in tvKnowPnt, and ivKnowpntCls
 * appears once a full five-level choice is made.
 */
public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    @BindView(R.id.tv_KnowPnt)
    TextView tvKnowPnt;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    @BindView(R.id.iv_KnowpntCls)
    ImageView ivKnowpntCls;
    /**
     * Every debug log statement in the class is gated on this flag.
     */
    private static boolean PRTON = true;
    private static String TAG = "DoOnlineActivity";


    /**
     * Written to preferences in onPause under a key built from the mapped grade and the subject.
     */
    private int seeIndex;

    private String subject;
    private String curSource;
    private String curGrade;

    private int userid;

    private long onCreateTime;
    /**
     * Looked up with curGrade as the key; the mapped value is sent to the server, used for the
     * local test query and used in the preference key.
     */
    private HashMap<String, String> hsGrade;

    /**
     * Holds the server's full classification list; it stays unset until a response with rel "01"
     * arrives.
     */
    private List<CustomClassification> classificationList;
    private TextView tvCurKnowPoint;
    /**
     * Candidates for levels 1 to 5; each of lists 2 to 5 is rebuilt whenever an item is chosen one
     * level up, and the tab listener shows whatever list was last built for that level.
     */
    private List<CustomClassification> knowPointList;
    private List<CustomClassification> knowPointList2;
    private List<CustomClassification> knowPointList3;
    private List<CustomClassification> knowPointList4;
    private List<CustomClassification> knowPointList5;
    /**
     * Name and level (1 to 5) of the point most recently chosen or restored by a tab switch.
     */
    private String curKnowledgePoint;
    private int curKnowledgePointClass;
    private boolean isSyncing;
    private Gson gson;
    @SuppressLint("HandlerLeak")
    Handler mHandler;

    /**
     * Sets up a five-tab selector: the first tab shows level-1 points, and each item click loads
     * the children of the chosen point into the next tab, until a level-5 click commits the choice
     * and closes mPopupWindow.
     */
    private void dealWithAddressSelector(final AddressSelector selector, final List<CustomClassification> classificationList, final PopupWindow mPopupWindow) {
        // Remembers the name chosen at each of the five levels so a tab switch can restore it; it
        // is local to this call, so each new selector starts with all entries null.
        final String[] knowPointArr = new String[5];
        selector.setTabAmount(5);//设置tab个数为5
        // Level 1 ignores the parent name, so an empty string is passed.
        knowPointList = getClassificationListByState(classificationList, 1, "");
        if (PRTON) {
            Log.i(TAG, "itemClick: 一级知识点的个数=" + knowPointList.size());
        }
        selector.setCities(knowPointList);
        selector.setLineColor(Color.parseColor("#D5A872"));
        selector.setTextEmptyColor(Color.parseColor("#000000"));
        selector.setListTextSelectedColor(Color.parseColor("#D5A872"));
        selector.setTextSelectedColor(Color.parseColor("#D5A872"));
        selector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector addressSelector, String knowPoint, int index, int state) {
                tvCurKnowPoint.setText(knowPoint);
                // index is the zero-based tab; a click on tab n filters state n+2 using the
                // clicked name as the parent, e.g. a click on tab 0 loads level-2 points whose
                // knowPoint equals the clicked name.
                switch (index) {
                    case 0:
                        knowPointArr[0] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        curKnowledgePointClass = 1;
                        knowPointList2 = getClassificationListByState(classificationList, 2, knowPoint);
                        if (PRTON) {
                            Log.i(TAG, "itemClick: 二级知识点的个数=" + knowPointList2.size());
                        }
                        // With no children, the selector is marked as having no data and keeps
                        // showing the current level, so the user can pick another sibling instead
                        // of landing on an empty tab.
                        if (knowPointList2.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList2);
                        } else {
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList);
                        }

                        break;
                    case 1:
                        knowPointArr[1] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        curKnowledgePointClass = 2;
                        knowPointList3 = getClassificationListByState(classificationList, 3, knowPoint);
                        if (PRTON) {
                            Log.i(TAG, "itemClick: 三级知识点的个数=" + knowPointList3.size());
                        }
                        if (knowPointList3.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList3);
                        } else {
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList2);
                        }

                        break;
                    case 2:
                        knowPointArr[2] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        curKnowledgePointClass = 3;
                        knowPointList4 = getClassificationListByState(classificationList, 4, knowPoint);
                        if (PRTON) {
                            Log.i(TAG, "itemClick: 四级知识点的个数=" + knowPointList4.size());
                        }
                        if (knowPointList4.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList4);
                        } else {
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList3);
                        }

                        break;
                    case 3:
                        knowPointArr[3] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        curKnowledgePointClass = 4;
                        knowPointList5 = getClassificationListByState(classificationList, 5, knowPoint);
                        if (PRTON) {
                            Log.i(TAG, "itemClick: 五级知识点的个数=" + knowPointList5.size());
                        }
                        if (knowPointList5.size() > 0) {
                            addressSelector.setIsNoData(false);
                            addressSelector.setCities(knowPointList5);
                        } else {
                            addressSelector.setIsNoData(true);
                            addressSelector.setCities(knowPointList4);
                        }

                        break;

                    // Level 5 is the deepest: the choice is copied to tvKnowPnt, the popup closes
                    // and the clear icon is shown.
                    case 4:

                        knowPointArr[4] = knowPoint;
                        curKnowledgePoint = knowPoint;
                        curKnowledgePointClass = 5;
                        tvKnowPnt.setText(curKnowledgePoint);
                        mPopupWindow.dismiss();

                        showKnowpointCancle(false);

                        break;
                    default:
                        break;
                }
            }

        });
        // A tab switch restores the name remembered for that level and shows the list last built
        // for it.
        selector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector addressSelector, AddressSelector.Tab tab) {

                // E.g. returning to tab 1 sets curKnowledgePoint to knowPointArr[1], the level to
                // 2 and shows knowPointList2; if no level-2 point was ever clicked, the name is
                // null.
                switch (tab.getIndex()) {
                    case 0:
                        curKnowledgePoint = knowPointArr[0];
                        curKnowledgePointClass = 1;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList);
                        break;
                    case 1:
                        curKnowledgePoint = knowPointArr[1];
                        curKnowledgePointClass = 2;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList2);
                        break;
                    case 2:
                        curKnowledgePoint = knowPointArr[2];
                        curKnowledgePointClass = 3;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList3);
                        break;
                    case 3:
                        curKnowledgePoint = knowPointArr[3];
                        curKnowledgePointClass = 4;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        addressSelector.setCities(knowPointList4);
                        break;
                    case 4:
                        curKnowledgePoint = knowPointArr[4];
                        curKnowledgePointClass = 5;
                        tvCurKnowPoint.setText(curKnowledgePoint);
                        addressSelector.setIsNoData(false);
                        addressSelector.setCities(knowPointList5);

                        break;


                    default:
                        break;
                }


            }

            @Override
            public void onTabReselected(AddressSelector addressSelector, AddressSelector.Tab tab) {

            }
        });

    }

    /**
     * @param list     云端获取的所有的知识点分类
     * @param curState 1，2，3，4，5
     * @param curKp    1时无用，2345是上一级的知识点
     */
    private List<CustomClassification> getClassificationListByState
    (List<CustomClassification> list, int curState, String curKp) {
        // Filters the server list down to one level of the hierarchy for the current subject.
        List<CustomClassification> li = new ArrayList<>();
        for (CustomClassification onePoint : list) {
            // Subject matching uses contains, so a record whose subject string includes the
            // current subject also matches; state must equal the requested level exactly.
            if (onePoint.getSubject().contains(subject) && onePoint.getState() == curState) {
                if (curState == 1) {
                    if (!StringUtils.isNullorEmpty(onePoint.getKnowPoint())) {
                        // Inserting at index 0 reverses the server order, e.g. matches A, B, C
                        // come out as C, B, A.
                        li.add(0, onePoint);
                    }
                } else if (curState == 2) {
                    // Each level n from 2 to 5 keeps a record only if its own level-n name is
                    // non-empty and its level n-1 name equals curKp, so curKp must be the parent's
                    // name.
                    if (!StringUtils.isNullorEmpty(onePoint.getKnowPoint2()) && curKp.equals(onePoint.getKnowPoint())) {
                        li.add(0, onePoint);
                    }
                } else if (curState == 3) {
                    if (!StringUtils.isNullorEmpty(onePoint.getKnowPoint3()) && curKp.equals(onePoint.getKnowPoint2())) {
                        li.add(0, onePoint);
                    }
                } else if (curState == 4) {
                    if (!StringUtils.isNullorEmpty(onePoint.getKnowPoint4()) && curKp.equals(onePoint.getKnowPoint3())) {
                        li.add(0, onePoint);
                    }
                } else if (curState == 5) {
                    if (!StringUtils.isNullorEmpty(onePoint.getKnowPoint5()) && curKp.equals(onePoint.getKnowPoint4())) {
                        li.add(0, onePoint);
                    }
                }
            }
        }
        return li;
    }


    /**
     * showDefault false reveals the clear icon and true hides it; the visibility checks only
     * change the view when its state differs.
     */
    private void showKnowpointCancle(boolean showDefault) {
        if (!showDefault) {
            if (ivKnowpntCls.getVisibility() == View.GONE) {
                ivKnowpntCls.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivKnowpntCls.getVisibility() == View.VISIBLE) {
                ivKnowpntCls.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 初始化用户所对应年级的题库知识点分类
     */
    private void initCustomClassification() {
        // The busy flag and progress bar are set before the asynchronous request starts.
        isSyncing = true;
        pgBar.setVisibility(View.VISIBLE);
        // testTypeNum is fixed at 1 and defNum at 10; locIds is the ampersand-delimited ID string
        // from getNetIdByLocTest.
        OkHttpUtils
                .post()
                .url(GlobalConstants.initCustomClassification3)
                .addParams("grade", hsGrade.get(curGrade))
                .addParams("subject", subject)
                .addParams("testTypeNum", String.valueOf(1))
                .addParams("userSource", curSource)
                .addParams("locIds", getNetIdByLocTest())
                .addParams("defNum", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                        // Message 2 is sent to mHandler after the network error toast.
                        mHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (PRTON) {
                            Log.i(TAG, "onResponse: 试题分类信息:" + response);
                        }
                        // The body is parsed with Gson; rel "00" is reported as a failure, "01"
                        // carries the list, and any other code has no effect.
                        CloundTestInfo3 cloundTestInfo3 = gson.fromJson(String.valueOf(response), CloundTestInfo3.class);
                        if (cloundTestInfo3.getRel().equals("00")) {
                            if (PRTON) {
                                Log.i(TAG, "onResponse: 获取云题库年级和科目信息失败");
                            }
                            ToastUtils.toast(DoOnlineActivity.this, "获取云题库年级和科目信息失败。");
                        } else if (cloundTestInfo3.getRel().equals("01")) {
                            // classificationList is replaced only on "01"; a null or empty list
                            // produces a failure toast naming the subject.
                            classificationList = cloundTestInfo3.getGradeAndSubClassification();
                            if (classificationList == null || classificationList.size() <= 0) {
                                if (PRTON) {
                                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取失败");
                                }
                                ToastUtils.toast(DoOnlineActivity.this, "获取" + subject + "知识点，失败。");
                            } else {
                                if (PRTON) {
                                    Log.i(TAG, "onResponse: 当前年级科目下对应知识点获取成功");
                                }

                            }
                        }
                    }
                });

    }


    /**
     * Queries local TestBank rows for this user, grade class and subject, and joins each savetime
     * that PackageUtils.isNetTestID accepts into a string with a leading '&' and a trailing '&'
     * after each ID.
     */
    public String getNetIdByLocTest() {
        List<TestBank> rstList = GreenDaoUtils.queryTestBankBycondition(
                userid,
                StringUtils.getSameClass(hsGrade.get(curGrade)),
                subject,
                "",
                "",
                0,
                "",
                0);
        StringBuffer netTestID = new StringBuffer();
        // Starting with '&' lets every ID be matched as "&id&"; if no row qualifies, the result is
        // just "&".
        netTestID.append("&");
        for (TestBank bank : rstList) {
            Long time = bank.getSavetime();
            // The delimited contains check drops duplicates without partial matches, e.g. accepted
            // times 5, 15, 5 give "&5&15&", because "&5&" is not found inside "&15&".
            if (PackageUtils.isNetTestID(time) && !netTestID.toString().contains("&" + time + "&")) {
                netTestID.append(time);
                netTestID.append("&");
            }
        }
        return netTestID.toString();
    }




    @OnCheckedChanged({})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PRTON) {
            Log.i(TAG, "I'm destroyed.");
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (PRTON) {
            Log.i(TAG, "I'm restarted.");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the milliseconds elapsed since onCreateTime.
        if (PRTON) {
            Log.e(TAG, "I'm resumed.(" + (System.currentTimeMillis() - onCreateTime) + ")");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (PRTON) {
            Log.i(TAG, "I'm stoped.");
        }
        // saveRst is called with an empty string on every stop.
        saveRst("");

    }

    @Override
    protected void onPause() {
        super.onPause();


        // The key concatenates the mapped grade, the subject and "seeIndex", e.g. grade "7" and
        // subject "math" give "7mathseeIndex", so each grade and subject pair keeps its own index.
        PrefUtils.putInt(this, hsGrade.get(curGrade) + subject + "seeIndex", seeIndex);
        if (PRTON) {
            Log.i(TAG, "putInt:" + hsGrade.get(curGrade) + subject + "seeIndex=" + seeIndex);
        }
        if (PRTON) {
            Log.i(TAG, "I'm paused.");
        }
        // saveStore runs after seeIndex has been written, on every pause.
        saveStore();
    }

    private void saveRst(String rst) {


    }

}
