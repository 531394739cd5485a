/*
 * Runs the end of a timed online test. A countdown is shown as hours:minutes:seconds, and when it
 * reaches zero testFinish is called. testFinish marks each blank of the displayed question green
 * or red, rewrites the answer text into an answer card using the button tags, and then calls
 * uptComment. uptComment scores every entry in hsDoneTest and fills in the result summary. Across
 * these steps, hsSubAns, hsBtAns, hsIptAns, hsTihao and hsNoTrsFrm are all read by blank index
 * starting at 0, and hsDoneTest is read by test id.
 */
package com.selvovo.lmd.me.activity;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.StringUtils;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {

    @BindView(R.id.ll_Result)
    LinearLayout llResult;
    @BindView(R.id.tv_Score)
    TextView tvScore;
    @BindView(R.id.tv_AnsTitle)
    TextView tvAnsTitle;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_NoAnswer)
    TextView tvNoAnswer;
    @BindView(R.id.tv_RstDetail)
    TextView tvRstDetail;


    @BindView(R.id.et_timer)
    EditText etTimer;

    @BindView(R.id.iv_whao)
    ImageView ivWhao;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_wrong)
    ImageView ivWrong;
    @BindView(R.id.ll_BtnNoAns)
    LinearLayout llBtnNoAns;
    @BindView(R.id.tv_myAnswer)
    TextView tvMyAnswer;

    @BindView(R.id.cl_DolInput)
    ConstraintLayout clDolInput;
    @BindView(R.id.ll_DolInput)
    LinearLayout llDolInput;

    /**
     * Gates every Log.i call in this class.
     */
    private static boolean PRTON = true;

    private static String TAG = "DoOnlineActivity";
    /**
     * Counted in seconds by the display format: 3725 shows as "1:2:5", with no zero padding.
     */
    private int timeRemained;
    private String dispAnswer;

    /**
     * testFinish sets this to 10.
     */
    private int workState;

    /**
     * A value of 1 skips the placeholder results in uptComment and turns on building the filter
     * cycle in hsShaiXuan.
     */
    private int caller;
    private String strAnswer;
    /**
     * Answer buttons keyed by blank index; each button's tag is the marker written into the answer
     * card.
     */
    private HashMap<Integer, Button> hsBtAns;

    /**
     * Paired with hsTihao: testFinish replaces hsTihao.get(i) with hsNoTrsFrm.get(i) for i from 0
     * to 11, so both maps need all twelve keys.
     */
    private HashMap<Integer, String> hsNoTrsFrm;
    /**
     * After uptComment with caller 1, maps each filter label to the label that comes after it.
     */
    private HashMap<String, String> hsShaiXuan;
    /**
     * Result of each question, keyed by the int value of the question's id.
     */
    private HashMap<Integer, DoneTest> hsDoneTest;

    private List<TextView> DolNoList;
    /**
     * Position in netTestBankList of the question on screen; if it is out of range, testFinish
     * uses id 0.
     */
    private int disIndex;
    private List<TestBank> netTestBankList;
    /**
     * testFinish reads its length, so it must be non-null; a non-empty value adds the video hint
     * to the answer header.
     */
    private String strVideo;

    private HashMap<Integer, String> hsTihao;
    /**
     * Expected sub-answers of the question on screen, keyed 0..n-1 in the order they appear in
     * strAnswer.
     */
    private HashMap<Integer, String> hsSubAns;

    Timer myTimer;

    /**
     * Each call removes one second; at zero it cancels myTimer and finishes the test.
     */
    private void timerOut() {
        timeRemained--;
        if (timeRemained > 0) {
            etTimer.setText(timeRemained / 3600 + ":" + timeRemained % 3600 / 60 + ":" + timeRemained % 60);
        } else {
            myTimer.cancel();
            etTimer.setText("0:0:0");
            testFinish();
        }
        // Below 600 seconds the timer text turns red.
        if (timeRemained < 600) {
            etTimer.setTextColor(Color.RED);
        }
    }

    private void testFinish() {
        if (strVideo.length() > 0) {
            tvAnswer.setText("标准答案（点击看视频讲解）");
        } else {
            tvAnswer.setText("标准答案");
        }
        tvAnsTitle.setText("我的答案");
        // Marks the session finished and hides both input areas.
        workState = 10;
        clDolInput.setVisibility(View.GONE);
        llDolInput.setVisibility(View.GONE);
        etTimer.setTextColor(Color.BLACK);

        // Called before hsDoneTest is read, so any entry it records for the current question is
        // included in the marking and scoring below.
        oneTestOk();
        if (PRTON && PRTON) {
            Log.i(TAG, "testFinish(),hsDoneTest=" + hsDoneTest.keySet());
        }

        for (DoneTest theDoneTest : hsDoneTest.values()) {
            if (PRTON) {
                Log.i(TAG, "testID=" + theDoneTest.myTestBank.getId() + ", result=" + theDoneTest.isPassed
                        + ", theDoneTest.hsSubAns" + theDoneTest.hsSubAns + ", theDoneTest.hsIptAns" + theDoneTest.hsIptAns + ", theAnswer=" + theDoneTest.theAnswer);
            }
        }
        // If disIndex is out of range, presentTestID is 0, and no blank is marked unless
        // hsDoneTest has a key 0.
        TestBank presentTestBank = netTestBankList.size() > disIndex ? netTestBankList.get(disIndex) : null;
        int presentTestID = presentTestBank != null ? presentTestBank.getId().intValue() : 0;
        /**** 每题/要填充的空，标识对错 ****/
        if (hsDoneTest.containsKey(presentTestID)) {
            DoneTest tmpDoneTest = hsDoneTest.get(presentTestID);
            // isPassed codes: 1 turns every blank green, 0 shows only the ivWhao image, and -1
            // colours each blank separately.
            if (1 == tmpDoneTest.isPassed) {
                ivRight.setVisibility(View.VISIBLE);
                ivWrong.setVisibility(View.GONE);
                ivWhao.setVisibility(View.GONE);
                for (int iLp = 0; iLp < tmpDoneTest.hsSubAns.size(); iLp++) {
                    hsBtAns.get(iLp).setBackground(getResources().getDrawable(R.drawable.circle_green));
                }
            } else if (0 == tmpDoneTest.isPassed) {
                ivWrong.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                ivWhao.setVisibility(View.VISIBLE);
            } else if (-1 == tmpDoneTest.isPassed) {
                ivWrong.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                ivWhao.setVisibility(View.GONE);
                // An answer containing '#' lists alternatives, so a blank is green if its input
                // matches any expected sub-answer, in any order. With expected {0:"A",1:"B"} and
                // input {0:"B",1:"A"}, both blanks are green here, but both are red in the
                // positional branch below.
                if (tmpDoneTest.theAnswer.contains("#")) {
                    Collection<String> colVal = tmpDoneTest.hsSubAns.values();
                    for (int iLp = 0; iLp < tmpDoneTest.hsSubAns.size(); iLp++) {
                        if (colVal.contains(tmpDoneTest.hsIptAns.get(iLp))) {
                            hsBtAns.get(iLp).setBackground(getResources().getDrawable(R.drawable.circle_green));
                        } else {
                            hsBtAns.get(iLp).setBackground(getResources().getDrawable(R.drawable.circle_red));
                        }
                    }
                } else {
                    // Without '#', blank i is green only if input i equals expected i.
                    for (int iLp = 0; iLp < tmpDoneTest.hsSubAns.size(); iLp++) {
                        if (tmpDoneTest.hsSubAns.get(iLp).equals(tmpDoneTest.hsIptAns.get(iLp))) {
                            hsBtAns.get(iLp).setBackground(getResources().getDrawable(R.drawable.circle_green));
                        } else {
                            hsBtAns.get(iLp).setBackground(getResources().getDrawable(R.drawable.circle_red));
                        }
                    }
                }
            }
        }
        /**** 每题/要填充的空，标识对错 ****/

        if (StringUtils.isNullorEmpty(strAnswer)) {
            llBtnNoAns.setVisibility(View.VISIBLE);
            tvNoAnswer.setText("本题不适合在线作答\n纸笔作答完毕对照答案自行批改");
        }

        if (PRTON) {
            Log.i(TAG, "你已经完成：");
        }
        llResult.setVisibility(View.VISIBLE);
        clDolInput.setVisibility(View.GONE);
        llDolInput.setVisibility(View.GONE);
        // Shows the '#' separators as "或".
        dispAnswer = strAnswer.replace("#", "或");

        for (int iLp = 0; iLp < 12; iLp++) {
            dispAnswer = dispAnswer.replace(hsTihao.get(iLp), hsNoTrsFrm.get(iLp));
        }
        if (PRTON) {
            Log.i(TAG, "after (1).→⑴.替换(ln603) dispAnswer=" + dispAnswer);
        }
        String str4Replace = dispAnswer;

        // Builds the answer card. It scans from left to right, replacing the first occurrence of
        // each trimmed sub-answer, in index order, with that blank's button tag. With text
        // "x=3,y=5", sub-answers {0:"3",1:"5"} and tags ⑴ and ⑵, the result is "x=⑴,y=⑵". A
        // sub-answer that is not found is skipped.
        dispAnswer = "";
        for (int tmpLp = 0; tmpLp < hsSubAns.size(); tmpLp++) {
            String desStr = hsSubAns.get(tmpLp).trim();
            int firstPos = str4Replace.indexOf(desStr);
            if (PRTON) {
                Log.i(TAG, "生成答题卡1, " + tmpLp + ":desStr=" + desStr + ", firstPos=" + firstPos);
            }
            if (firstPos >= 0) {
                dispAnswer = dispAnswer + str4Replace.substring(0, firstPos) + hsBtAns.get(tmpLp).getTag();
                // Removing the part already used means a repeated sub-answer matches its next
                // occurrence, not the same one again.
                str4Replace = str4Replace.substring(firstPos + desStr.length(), str4Replace.length());
                if (PRTON) {
                    Log.i(TAG, "生成答题卡2, " + tmpLp + ":dispAnswer=" + dispAnswer + ", str4Replace=" + str4Replace);
                }
            }
        }
        // Adds the text after the last match.
        dispAnswer = dispAnswer + str4Replace;

        tvMyAnswer.setText(dispAnswer);

        uptComment();
        // Resets every question-number label to an opaque white background.
        for (TextView tvNo : DolNoList) {
            tvNo.setBackgroundColor(0xffffffff);
        }
        showNext();
    }

    /**
     * Adds placeholders for unanswered questions when needed, then computes the percentage score
     * and the counts of correct, pending, wrong and unanswered questions. With caller 1 it also
     * builds the filter cycle.
     */
    private void uptComment() {
        if (PRTON) {
            Log.i(TAG, "uptCommnet():hsDoneTest.size=" + hsDoneTest.size());
        }
        // 未答情况下，添加未答结果到hsDoneTest
        if (1 != caller) {
            // A placeholder has isPassed 0 and one "no answer" sub-answer, so it is counted as
            // unanswered, not pending.
            if (netTestBankList.size() > hsDoneTest.size()) {
                for (int iLp = 0; iLp < netTestBankList.size(); iLp++) {
                    TestBank tmpTestBank = netTestBankList.get(iLp);
                    if (!hsDoneTest.containsKey(tmpTestBank.getId())) {
                        // Copies only the fields that the scoring and listing read, into the
                        // placeholder's own TestBank.
                        DoneTest tmpDT = new DoneTest();
                        tmpDT.isPassed = 0;
                        tmpDT.myTestBank.setSbtype(tmpTestBank.getSbtype());
                        tmpDT.myTestBank.setSubject(tmpTestBank.getSubject());
                        tmpDT.myTestBank.setAskimage(tmpTestBank.getAskimage());
                        tmpDT.myTestBank.setId(tmpTestBank.getId());
                        tmpDT.myTestBank.setImageUri(tmpTestBank.getImageUri());
                        tmpDT.myTestBank.setUnitname(tmpTestBank.getUnitname());
                        tmpDT.theAnswer = "no answer";
                        tmpDT.answerUrl = "";
                        tmpDT.theVideo = "";
                        tmpDT.hsSubAns.put(0, "no answer");
                        hsDoneTest.put(tmpTestBank.getId().intValue(), tmpDT);
                    }
                }
            }
        }

        int inFullScore = 0, inGotScore = 0, okNum = 0;
        int toDoNum = 0, undoneNum = 0;
        for (int theKey : hsDoneTest.keySet()) {
            int iScore;
            DoneTest theDoneTest = hsDoneTest.get(theKey);
            String curQtpe = theDoneTest.myTestBank.getSbtype();
            // 填空、判断、选择题每空1分，其余题型每空3分
            if (curQtpe.contains("填空") || curQtpe.contains("判断") || curQtpe.contains("选择")) {
                iScore = 1;
            } else {
                iScore = 3;
            }
            // Example: a fill-in question with 3 blanks, isPassed -1 and 2 blanks right
            // positionally adds 3 to the full score and 2 to the score. A question of another type
            // with no blanks adds 3, and adds 3 more to the score only if it passed.
            if (theDoneTest.hsSubAns.size() > 0) {
                inFullScore = inFullScore + theDoneTest.hsSubAns.size() * iScore;
                if (1 == theDoneTest.isPassed) {
                    inGotScore += theDoneTest.hsSubAns.size() * iScore;
                } else {
                    // Uses the same rules as the blank colouring: any order with '#', by position
                    // without it.
                    if (theDoneTest.theAnswer.contains("#")) {
                        Collection<String> colVal = theDoneTest.hsSubAns.values();
                        for (int iLp = 0; iLp < theDoneTest.hsSubAns.size(); iLp++) {
                            if (colVal.contains(theDoneTest.hsIptAns.get(iLp))) {
                                inGotScore += iScore;
                            }
                        }
                    } else {
                        for (int iLp = 0; iLp < theDoneTest.hsSubAns.size(); iLp++) {
                            if (theDoneTest.hsSubAns.get(iLp).equals(theDoneTest.hsIptAns.get(iLp))) {
                                inGotScore += iScore;
                            }
                        }
                    }
                }
            } else {
                inFullScore = inFullScore + iScore;
                if (1 == theDoneTest.isPassed) {
                    inGotScore += 1 * iScore;
                }
            }
            // isPassed 0 with no blanks counts as pending and with blanks as unanswered. Every
            // other non-1 value is counted as wrong by subtraction below.
            if (1 == theDoneTest.isPassed) {
                okNum = okNum + 1;
            } else if (0 == theDoneTest.isPassed) {
                if (0 == theDoneTest.hsSubAns.size()) {
                    toDoNum = toDoNum + 1;
                } else {
                    undoneNum = undoneNum + 1;
                }
            }
            if (PRTON) {
                Log.i(TAG, "uptComment():" + theKey + "：isPassed=" + theDoneTest.isPassed + ", theDoneTest.hsIptAns=" + theDoneTest.hsIptAns + ", theDoneTest.hsSubAns=" + theDoneTest.hsSubAns);
            }
        }
        if (PRTON) {
            Log.i(TAG, "测试结束。inGotScore=" + inGotScore + ", inFullScore=" + inFullScore + ", okNum=" + okNum + ", toDoNum=" + toDoNum + ", allNum=" + hsDoneTest.size());
        }
        // Integer percentage, truncated: 7 of 9 gives 77. Needs at least one entry in hsDoneTest,
        // because each entry adds at least 1 to inFullScore.
        tvScore.setText("得分:" + (inGotScore * 100 / inFullScore));
        // Wrong = total − correct − pending − unanswered.
        String tmpStr = "本次测试共<font color='blue'>" + hsDoneTest.size() + "</font>道题目。"
                + "\n做对<font color='0x005500'>" + okNum + "</font>道，待定<font color='0x888800'>" + toDoNum + "</font>道"
                + "，做错<font color='red'>" + (hsDoneTest.size() - okNum - toDoNum - undoneNum) + "</font>道，未答" + undoneNum + "道。";
        tvRstDetail.setText(Html.fromHtml(tmpStr));

        // Example: no pending questions, some wrong and some unanswered gives labels 0 筛选, 1 做错, 2
        // 未做, which link as 筛选→做错→未做→筛选. If only 筛选 is present, it maps to itself.
        if (1 == caller) {
            // 筛选项按顺序循环链接：每一项映射到下一项，最后一项映射回第一项
            HashMap<Integer, String> hsShowShaiXuan = new HashMap<>();
            hsShowShaiXuan.put(0, "  筛选  ▶");
            if (toDoNum > 0) {
                // Using the current size as the next key keeps the keys 0..n-1 with no gaps, which
                // the linking loop needs.
                hsShowShaiXuan.put(hsShowShaiXuan.size(), "  待定  ▶");
            }
            if ((hsDoneTest.size() > okNum + toDoNum + undoneNum)) {
                hsShowShaiXuan.put(hsShowShaiXuan.size(), "  做错  ▶");
            }
            if (undoneNum > 0) {
                hsShowShaiXuan.put(hsShowShaiXuan.size(), "  未做  ▶");
            }
            for (int tm = 0; tm < hsShowShaiXuan.size() - 1; tm++) {
                hsShaiXuan.put(hsShowShaiXuan.get(tm), hsShowShaiXuan.get(tm + 1));
            }
            hsShaiXuan.put(hsShowShaiXuan.get(hsShowShaiXuan.size() - 1), hsShowShaiXuan.get(0));
        }
    }
}
