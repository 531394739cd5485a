/*
 * Moves a practice screen between test items in two modes. In list mode, disIndex steps through
 * netTestBankList and recolours the matching DolNoList label. When caller is 1, seeIndex moves
 * through tests4KnowPnt, guided by hsTorder, a swipe history of test ids keyed by position, and
 * hsTihao2Idx, which maps ids back to indexes. startTimer starts a one-second countdown once.
 * goNext does nothing until IsDataOk is set, defers to showNext when workState is 10, and, once
 * hsDoneTest holds 25 entries, only cycles through the history.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.ToastUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    private static String TAG = "DoOnlineActivity";
    /**
     * Static switch that gates every Log.i call in this class.
     */
    private static boolean PRTON = true;
    /**
     * disIndex indexes netTestBankList and DolNoList in list mode; seeIndex indexes tests4KnowPnt
     * when caller is 1.
     */
    private int disIndex, seeIndex;
    private int workState;
    private List<TestBank> netTestBankList;
    /**
     * Static, so it is shared by all instances; goNext shows a waiting toast and returns until it
     * is true.
     */
    private static boolean IsDataOk;
    /**
     * Countdown length in seconds, set by startTimer.
     */
    private int timeRemained;
    @BindView(R.id.bt_Clear)
    Button btClear;
    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
    @BindView(R.id.et_timer)
    EditText etTimer;
    /**
     * Only its keys are used: a key equal to disIndex makes that label light grey instead of white
     * when it is left.
     */
    private HashMap<Integer, Integer> HsDolNo;
    /**
     * One label per list-mode item, indexed by disIndex, so it must be at least as long as
     * netTestBankList.
     */
    private List<TextView> DolNoList;
    private List<CustomTestDetail> tests4KnowPnt;
    /**
     * Test ids that goNext skips when it picks a new test to show.
     */
    private List<Integer> OkList;
    /**
     * Only its size is read here; at 25 or more entries the stream stops adding tests and cycles
     * through hsTorder.
     */
    private HashMap<Integer, DoneTest> hsDoneTest;
    Timer myTimer;
    TimerTask timerTask;
    private int caller;
    /**
     * Makes the 25-test limit toast appear only the first time the limit is hit.
     */
    private boolean fullFirst;
    /**
     * Key is the position in the history (0, 1, 2, ...) and value is a test id; new ids go in at
     * key size(), so the keys stay contiguous and an id is added only once.
     */
    private HashMap<Integer, Integer> hsTorder;
    /**
     * Test id to index in tests4KnowPnt; an id missing from it sends seeIndex to 0.
     */
    private HashMap<Integer, Integer> hsTihao2Idx;
    @SuppressLint("HandlerLeak")
    Handler mHandler;
    /**
     * While true, goNext never posts message 7.
     */
    private boolean FLAG_READ_CMP;

    /**
     * Because etTimer is disabled at the end, only the first call schedules timerTask, so the same
     * task is never scheduled twice.
     */
    private void startTimer(int duration) {
        if (etTimer.isEnabled()) {
            // A duration of 0 allows four minutes per test: for 5 tests that is 5*4*60 = 1200 s,
            // shown as "0:20:0" because the parts are not zero-padded.
            timeRemained = (0 == duration) ? (netTestBankList.size() * 4 * 60) : duration;
            etTimer.setText(String.valueOf(timeRemained / 3600) +":"+ String.valueOf((timeRemained % 3600) / 60) +":"+ String.valueOf((timeRemained % 3600) %60));

            if (PRTON) Log.i(TAG, "btOK.setText(\"交卷\"),1926");
            btOK.setText("交卷");
            // The first tick comes after one second and later ticks every second.
            myTimer.schedule(timerTask, 1000, 1000);
            etTimer.setEnabled(false);
        }
    }

    /**
     * A direction of 0 or more moves forward and a negative one moves back; a direction of exactly
     * 0 moves without calling oneTestOk and without adding to the history.
     */
    private void goNext(int direction) {
        if (PRTON) Log.i(TAG, "goNext(): seeIndex="+seeIndex);

        if (!IsDataOk) {
            ToastUtils.toast(this, "稍等，云题目获取中···");
            return;
        }

        if (direction >= 0) {
            //向左：
            if (10 != workState) {
                if (PRTON) Log.i(TAG, "btOK.setText(\"交卷\"),707");
                btOK.setText("交卷");
            }

            // Takes the list path only when the list has items, workState is not 10 and caller is
            // not 1; the stream path clears netTestBankList, so after that the list path is not
            // taken again.
            if (netTestBankList.size() > 0 && 10 != workState && 1 != caller) {
                if (0 != direction) oneTestOk();

                // Resets the label being left before disIndex changes.
                if (HsDolNo.containsKey(disIndex)) {
                    DolNoList.get(disIndex).setBackgroundColor(Color.LTGRAY);
                    DolNoList.get(disIndex).setTextColor(Color.BLACK);
                } else {
                    DolNoList.get(disIndex).setBackgroundColor(Color.WHITE);
                    DolNoList.get(disIndex).setTextColor(Color.BLACK);
                }

                if (PRTON) Log.i(TAG, "caller="+caller+", and netTestBankList.size="+netTestBankList.size());
                disIndex ++;
                // Wraps to the start, for example with 3 items disIndex 2 becomes 3 and then 0.
                if (disIndex >= netTestBankList.size())
                    disIndex = 0;

                flashIvTopic();
            } else {

                if (10 == workState) {
                    showNext();
                } else if (1 == caller) {
                    //左滑【滑】
                    if (tests4KnowPnt.size() < 1) return;

                    int minsiTid;
                    // A tag made only of digits names the test id; otherwise the last id in the
                    // history is used, or 0 when the history is empty.
                    String stmp = btClear.getTag() + "";
                    if (allIsDigital(stmp)) {
                        minsiTid = Integer.parseInt(stmp);
                    } else {
                        minsiTid = (hsTorder.size() > 0) ? hsTorder.get(hsTorder.size()-1) : 0;
                    }
                    if (PRTON) Log.i(TAG, "goNext(), minsiTid="+minsiTid);
                    boolean bYes=false;
                    // Finds where the id sits in tests4KnowPnt and, for a real swipe, adds it to
                    // the history unless it is already there.
                    for (int i=0;i<tests4KnowPnt.size();i++) {
                        if (minsiTid == tests4KnowPnt.get(i).getId()) {
                            bYes = true;
                            seeIndex = i;
                            if (PRTON) Log.i(TAG, "goNext(),call oneTestOk(). minsiTid="+minsiTid+", seeIndex="+seeIndex);
                            if (0 != direction) {
                                oneTestOk();
                                if (!hsTorder.containsValue(tests4KnowPnt.get(seeIndex).getId()))
                                    hsTorder.put(hsTorder.size(), tests4KnowPnt.get(seeIndex).getId());//加入右滑历史序列
                            }
                            break;
                        }
                    }

                    // If the id is no longer in the list, falls back to the index of the last id
                    // in the history.
                    if (!bYes && hsTorder.size() > 0) {
                        int crtTid = hsTorder.get(hsTorder.size()-1);
                        for (int i=0;i<tests4KnowPnt.size();i++) {
                            if (crtTid == tests4KnowPnt.get(i).getId()) {
                                seeIndex = i;
                                if (PRTON) Log.i(TAG, "crtTid has disappear. minsiTid="+crtTid+", new seeIndex="+seeIndex);
                                break;
                            }
                        }
                    }

                    netTestBankList.clear();

                    // At the cap the stream goes forward through the history and wraps: with
                    // hsTorder {0:11, 1:22, 2:33} and current id 33, position 2 becomes 3, wraps
                    // to 0, and id 11 is shown. If the current id is not in the history, position
                    // 0 is assumed and position 1 is shown.
                    if (hsDoneTest.size() >= 25) {
                        if (fullFirst){
                            if (PRTON) Log.i(TAG, "First Full.");
                            ToastUtils.toast(this, "劳逸结合，单次练习不可多于25题，谢谢");
                        }
                        fullFirst = false;

                        int crtTid = tests4KnowPnt.get(seeIndex).getId();
                        if (PRTON) Log.i(TAG, "crtSeeIndx="+seeIndex+", crtTid="+crtTid+", crtTorder="+0);
                        int crtTOder=0;
                        for (int i=0; i<hsTorder.size(); i++) {
                            if (hsTorder.get(i) == crtTid) {
                                crtTOder = i;
                                break;
                            }
                        }
                        crtTOder++;
                        if (crtTOder >= hsTorder.size()) crtTOder = 0;
                        int newTid = hsTorder.get(crtTOder);
                        seeIndex = hsTihao2Idx.containsKey(newTid) ? hsTihao2Idx.get(newTid) : 0;
                        showNext();
                        if (PRTON) Log.i(TAG, "goNext(),左滑(满转)：seeIndex="+seeIndex+", hsTorder="+hsTorder);
                    } else {
                        // Keeps seeIndex inside tests4KnowPnt before it is used to index it.
                        if (seeIndex >= tests4KnowPnt.size()) {
                            seeIndex = (hsTorder.size()>0) ? (hsTorder.get(hsTorder.size()-1) < tests4KnowPnt.size() ? hsTorder.get(hsTorder.size()-1) : 0) : 0;
                        }
                        int crtTid = tests4KnowPnt.get(seeIndex).getId();
                        // The large start value makes the containsKey check below fail when the
                        // current id is not in the history, which sends the flow to the branch
                        // that adds a new test.
                        int crtTorder = 99999;
                        for (int i=0; i<hsTorder.size(); i++) {
                            if (hsTorder.get(i) == crtTid) {
                                crtTorder = i;
                                break;
                            }
                        }
                        if (PRTON) Log.i(TAG, "goNext():crtSeeIndx="+seeIndex+", crtTid="+crtTid+", crtTorder="+crtTorder);
                        // If the current test is in the history and has a later entry, that later
                        // entry is replayed instead of adding a new test.
                        if (hsTorder.containsKey(crtTorder+1)) {
                            int newTid = hsTorder.get(++crtTorder);
                            seeIndex = hsTihao2Idx.containsKey(newTid) ? hsTihao2Idx.get(newTid) : 0;
                            if (PRTON) Log.i(TAG, "goNext(): hsTihao2Idx="+hsTihao2Idx);
                            if (PRTON) Log.i(TAG, "goNext():左滑（未满转）：seeIndex="+seeIndex+", newTid="+newTid);
                            showNext();
                            if (PRTON) Log.i(TAG, "goNext(),左滑（未满转）：seeIndex="+seeIndex+", hsTorder="+hsTorder);
                        } else {
                            // Adds a new test: seeIndex moves on with wrap-around, and tests
                            // already in OkList or in the history are skipped.
                            seeIndex ++;
                            if (seeIndex >= tests4KnowPnt.size()) seeIndex = 0 ;
                            if (tests4KnowPnt.size() > 0) {

                                // Skip tests already done or already in the swipe history
                                int crtLoop = 0;
                                int newTid = tests4KnowPnt.get(seeIndex).getId();
                                // The loop stops after tests4KnowPnt.size() steps, so it always
                                // ends; if every test is excluded, the last one tried is shown.
                                while ( (OkList.contains(newTid) || hsTorder.containsValue(newTid)) && crtLoop < tests4KnowPnt.size()) {
                                    crtLoop ++;
                                    seeIndex ++;
                                    if (seeIndex >= tests4KnowPnt.size()) {
                                        seeIndex = 0;
                                    }
                                    newTid = tests4KnowPnt.get(seeIndex).getId();
                                }
                                showNext();
                                if (PRTON) Log.i(TAG, "goNext(),左滑(加新)：seeIndex=" + seeIndex + ", tests4KnowPnt.size=" + tests4KnowPnt.size());
                                // Asks for more data only when the list length is a multiple of
                                // 50, fewer than 10 items follow seeIndex, and FLAG_READ_CMP is
                                // false. For example, size 100 and seeIndex 93 leave 7, so message
                                // 7 is sent.
                                if (tests4KnowPnt.size() % 50 == 0 &&
                                        (tests4KnowPnt.size()-seeIndex) < 10 && !FLAG_READ_CMP) {
                                    // No request is made while any of the failure-count boxes is
                                    // checked.
                                    if (!ckFail1Cnt.isChecked() && !ckFail2Cnt.isChecked() && !ckFail3Cnt.isChecked()) {
                                        mHandler.sendEmptyMessage(7);
                                        if (PRTON) Log.i(TAG, "Send Msg READ_DATA_GOON to myself.");
                                    }
                                }
                            } else {
                                if (PRTON) Log.i(TAG, "左滑：tests4KnowPnt.size="+tests4KnowPnt.size());
                            }
                        }
                    }
                }
            }
        } else {
            //向右：
            if (10 != workState) {
                if (PRTON) Log.i(TAG, "btOK.setText(\"交卷\"),745");
                btOK.setText("交卷");
            }

            if (netTestBankList.size() > 0 && 10 != workState && 1 != caller) {
                if (0 != direction) oneTestOk();

                if (HsDolNo.containsKey(disIndex)) {
                    DolNoList.get(disIndex).setBackgroundColor(Color.LTGRAY);
                    DolNoList.get(disIndex).setTextColor(Color.BLACK);
                } else {
                    DolNoList.get(disIndex).setBackgroundColor(Color.WHITE);
                    DolNoList.get(disIndex).setTextColor(Color.BLACK);
                }

                disIndex --;
                // Wraps to the end: moving back from index 0 goes to size-1.
                if (disIndex < 0) disIndex = netTestBankList.size()-1;

                flashIvTopic();
            } else {
                //右滑【滑】
                if (10 == workState) {
                    showNext();
                } else if (1 == caller) {
                    if (tests4KnowPnt.size() < 1) return;

                    //右滑
                    if (0 != direction) oneTestOk();
                    netTestBankList.clear();

                    if (hsDoneTest.size() >= 25) {
                        if (fullFirst) {
                            if (PRTON) Log.i(TAG, "First Full.");
                            ToastUtils.toast(this, "劳逸结合，单次练习不可多于25题，谢谢");
                        }
                        fullFirst = false;

                        // At the cap the stream goes backward through the history and wraps: with
                        // {0:11, 1:22, 2:33} and current id 11, position 0 wraps to 2 and id 33 is
                        // shown.
                        int crtTid = tests4KnowPnt.get(seeIndex).getId();
                        if (PRTON) Log.i(TAG, "crtSeeIndx=" + seeIndex + ", crtTid=" + crtTid + ", crtTorder=" + 0);
                        int crtTOder = 0;
                        for (int i = 0; i < hsTorder.size(); i++) {
                            if (hsTorder.get(i) == crtTid) {
                                crtTOder = i;
                                break;
                            }
                        }
                        crtTOder = ((crtTOder == 0) ? hsTorder.size() - 1 : (crtTOder - 1));
                        int newTid = hsTorder.get(crtTOder);
                        seeIndex = hsTihao2Idx.containsKey(newTid) ? hsTihao2Idx.get(newTid) : 0;
                        showNext();
                        if (PRTON) Log.i(TAG, "goNext(),右滑（满转）：seeIndex=" + seeIndex + ", hsTorder=" + hsTorder);
                    } else {
                        int crtTid = tests4KnowPnt.get(seeIndex).getId();
                        // Starting at 0 means an id that is not in the history looks like position
                        // 0, so the check for key -1 fails and the else branch jumps to the newest
                        // entry.
                        int crtTorder = 0;
                        for (int i = 0; i < hsTorder.size(); i++) {
                            if (hsTorder.get(i) == crtTid) {
                                crtTorder = i;
                                break;
                            }
                        }
                        if (PRTON) Log.i(TAG, "crtSeeIndx=" + seeIndex + ", crtTid=" + crtTid + ", crtTorder=" + crtTorder);
                        // Steps to the previous history entry while there is one.
                        if (hsTorder.containsKey(crtTorder - 1)) {
                            int newTid = hsTorder.get(--crtTorder);
                            seeIndex = hsTihao2Idx.containsKey(newTid) ? hsTihao2Idx.get(newTid) : 0;
                            if (PRTON) Log.i(TAG, "goNext():右滑（未满转）：seeIndex=" + seeIndex + ", newTid=" + newTid);
                            showNext();
                            if (PRTON) Log.i(TAG, "goNext(),右滑(未满转)：seeIndex=" + seeIndex + ", hsTorder=" + hsTorder);
                        } else {
                            // At the start of the history, goes back to the index of the newest id
                            // in the history; with an empty history seeIndex is left unchanged.
                            if (hsTorder.size() > 0)
                                seeIndex = hsTihao2Idx.get(hsTorder.get(hsTorder.size() - 1));
                            if (PRTON) Log.i(TAG, "右滑（加新）：seeIndex=" + seeIndex + ", hsTorder=" + hsTorder);
                            showNext();
                            //以下是重复
                            if (tests4KnowPnt.size() % 50 == 0 &&
                                    (tests4KnowPnt.size() - seeIndex) < 10 && !FLAG_READ_CMP) {
                                if (!ckFail1Cnt.isChecked() && !ckFail2Cnt.isChecked() && !ckFail3Cnt.isChecked()) {
                                    mHandler.sendEmptyMessage(7);
                                    if (PRTON) Log.i(TAG, "Send Msg READ_DATA_GOON to myself.");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Logs the state that goNext leaves behind, on every path that reaches the end.
        if (PRTON) Log.i(TAG, "goNext():hsDoneTest="+hsDoneTest.keySet()+".");
        if (PRTON) Log.i(TAG, "goNext():hsTihao2Idx="+hsTihao2Idx);
        if (PRTON) Log.i(TAG, "goNext():tests4KnowPnt.size="+tests4KnowPnt.size());
    }
}
