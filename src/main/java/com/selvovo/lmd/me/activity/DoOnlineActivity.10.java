/*
 * Drives a timed practice session over a list of test questions. A single click handler dispatches
 * every button and key. The bt_OK button's own label tells it whether to start the timer ("计时"),
 * hand in ("交卷") or practise again ("继续练"). Self-marking moves each question ID between numbered
 * failure buckets (hsFailed, with hsTihaoFailNo as the reverse index) and OkList. hsDoneTest
 * records the questions done in the current round and caps a round at 25. btClearClicked rebuilds
 * a multi-blank answer template from strAnswer and the sub-answers in hsSubAns. Input keys edit
 * the text held in tvYyWord.
 */
package com.selvovo.lmd.me.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.picture.activity.TestPaperActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Activity that also listens for the shared knowledge-point popup; its many HashMaps are mutated
 * in place across clicks, so their contents persist until a branch clears them explicitly.
 */
public class DoOnlineActivity extends BaseActivity
        implements CommonPopWindow.ViewClickListener{
    @BindView(R.id.tv_KnowPnt)
    TextView tvKnowPnt;
    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.bt_Ans1)
    Button tvBtAns1;
    @BindView(R.id.tv_Xuhao)
    TextView tvXuhao;
    @BindView(R.id.bt_Clear)
    Button btClear;
    @BindView(R.id.bt_jmp)
    Button btJmp;
    @BindView(R.id.iv_whao)
    ImageView ivWhao;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_wrong)
    ImageView ivWrong;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.et_timer)
    EditText etTimer;
    @BindView(R.id.tv_myAnswer)
    TextView tvMyAnswer;
    @BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
    @BindView(R.id.iv_goup)
    ImageView ivGoup;
    @BindView(R.id.iv_godown)
    ImageView ivGodown;
    @BindView(R.id.iv_KnowpntCls)
    ImageView ivKnowpntCls;
    @BindView(R.id.ll_selTopicPaper)
    LinearLayout llSelTandP;
    @BindView(R.id.ll_selSubject)
    LinearLayout llSelSubject;
    @BindView(R.id.ll_titleANDno)
    LinearLayout llTitleAndNo;
    @BindView(R.id.ll_Result)
    LinearLayout llResult;
    @BindView(R.id.tvYyWord)
    TextView tvYyWord;

    /**
     * Log tag; every Log.i below is additionally gated by PRTON.
     */
    private static String TAG = "DoOnlineActivity";
    private int caller;
    private String str1234; // 允许输入的字符集合
    /**
     * Static, so the flag is shared by all instances of this activity and survives finish(); it is
     * set true when a paper is handed in.
     */
    private static boolean initOK = false; // 是否正常完成初始化
    private static boolean PRTON = true;
    private String strAnswer;    // 正解
    /**
     * Template shown while answering, with each blank replaced by its label plus "__"; built by
     * btClearClicked from strAnswer.
     */
    private String dispAnswer;  //用户作答时显示的,多空考题里答案
    private String strVideo;
    /**
     * 1-based index of the answer button currently highlighted; reset to 1 whenever the template
     * is rebuilt.
     */
    private int iCrtBtAns; //当前操作的 Button.
    /**
     * Value 10 enables opening strVideo from tv_answer; the "继续练" branch sets it to 5.
     */
    private int workState;  //10:查看刚做完的题
    private int cloudReadPage;
    private String allSelectKpnts;
    private boolean FLAG_READ_CMP;
    private boolean fullFirst;
    /**
     * Position in netTestBankList of the question on screen; the self-marking branches read the
     * question ID from here.
     */
    private int disIndex;
    /**
     * Position in tests4KnowPnt; advanced and wrapped by "继续练" and set directly by the jump
     * button.
     */
    private int seeIndex;
    private List<TestBank> netTestBankList;
    /**
     * The next four maps share keys 0..n-1, one per blank: display label, expected sub-answer, the
     * row layout and the button for that blank.
     */
    private HashMap<Integer, String> hsDisNo;
    private HashMap<Integer, String> hsSubAns;
    private HashMap<Integer, LinearLayout> hsLLAns;
    private HashMap<Integer, Button> hsBtAns;
    private List<CustomTestDetail> tests4KnowPnt;
    private HashMap<String, String> hsShaiXuan;
    /**
     * IDs of questions the user marked as passed; the pass branch avoids adding duplicates only
     * when the ID is in no failure bucket.
     */
    private List<Integer> OkList;
    /**
     * Failure bucket number to question IDs; a question sits in at most one bucket, recorded in
     * hsTihaoFailNo.
     */
    private HashMap<Integer, List<Integer>> hsFailed;
    private HashMap<Integer, Integer> hsTihaoFailNo;
    /**
     * Question ID to its attempt record for the current round; its size is the 25-question cap
     * checked before changing knowledge points.
     */
    private HashMap<Integer, DoneTest> hsDoneTest;
    /**
     * Seconds left for the countdown passed to startTimer.
     */
    private int timeRemained;
    Timer myTimer;
    private HashMap<Integer, Integer> hsTorder;

    /**
     * Returns true only if the string is non-empty and every character appears in str1234; null or
     * "" gives false. Callers rely on this before Integer.parseInt, so what passes depends
     * entirely on the contents of str1234.
     */
    private boolean allIsDigital(String strValue){
        if(StringUtils.isNullorEmpty(strValue)){
            return false;
        }
        boolean OK=true;
        for (int i = 0; i < strValue.length(); i++) {
            // Each character is turned into a one-character string so contains() can test
            // membership in str1234.
            if(!str1234.contains(""+strValue.charAt(i))) {
                OK = false; break;
            }
        };
        return OK;
    }

    /**
     * One handler for all bound views; the IDs listed here must match the case labels below, or a
     * click is silently ignored by the default branch.
     */
    @OnClick({R.id.iv_KnowpntCls, R.id.bt_Clear, R.id.bt_NoAnsFail, R.id.bt_NoAnsSucc, R.id.iv_godown,
            R.id.iv_goup, R.id.tvSelPaper, R.id.tvSelTopic, R.id.tv_KnowPnt,
            R.id.iv_back, R.id.iv_share,
            R.id.bt_Ans1, R.id.bt_Ans2, R.id.bt_Ans3, R.id.bt_Ans4, R.id.bt_Ans5,
            R.id.bt_Ans6, R.id.bt_Ans7, R.id.bt_Ans8, R.id.bt_Ans9, R.id.bt_Ans10,
            R.id.bt_Ans11, R.id.bt_Ans12, R.id.bt_Ans13, R.id.bt_Ans14, R.id.bt_Ans15,
            R.id.bt_Ans16, R.id.bt_OK, R.id.bt_jmp, R.id.iv_goleft, R.id.iv_goright,R.id.tv_answer,
            R.id.tvIpt1,R.id.tvIpt2,R.id.tvIpt3,R.id.tvIpt4,R.id.tvIpt5,
            R.id.tvIpt6,R.id.tvIpt7,R.id.tvIpt8,R.id.tvIpt9,R.id.tvIpt10,
            R.id.tvIpt11,R.id.tvIpt12,R.id.tvIpt13,R.id.tvIpt14,R.id.tvIpt15,
            R.id.tvIpt16, R.id.ivShift, R.id.ivHuiche, R.id.ivClearer, R.id.ivStepback,
    })

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                PackageUtils.share();
                break;
            case R.id.bt_OK:
                // The button label doubles as the session state, so the branch taken depends on
                // text set by earlier clicks in this method.
                String strItem = btOK.getText().toString();
                if(strItem.contains("计时")){
                    String strTimer = etTimer.getText().toString();
                    timeRemained = 0;
                    if(allIsDigital(strTimer)){
                        // Minutes typed into etTimer become seconds, e.g. "5" gives 300;
                        // non-qualifying input leaves 0 and the timer is started with 0.
                        timeRemained = Integer.parseInt(strTimer)*60;
                    }
                    startTimer(timeRemained);
                }else if(strItem.contains("交卷")) {
                    if(PRTON)Log.i(TAG,"交卷，交卷，交卷");
                    // Handing in locks the knowledge-point and fail-count controls, hides the
                    // timer input, jump and rewrite buttons, and stops the countdown before
                    // results are computed.
                    initOK = true;
                    btOK.setText("继续练");
                    btClear.setTag("0");
                    tvTimer.setText("");
                    etTimer.setText("");
                    ckFail1Cnt.setEnabled(false);
                    ckFail2Cnt.setEnabled(false);
                    ckFail3Cnt.setEnabled(false);
                    tvKnowPnt.setEnabled(false);
                    etTimer.setVisibility(View.GONE);
                    btJmp.setVisibility(View.GONE);
                    btClear.setVisibility(View.GONE); //交卷后不能重写了。
                    myTimer.cancel();
                    // Only when caller is 1 does the rewrite button come back, relabelled as the
                    // filter entry that the bt_Clear branch handles.
                    if(1==caller) {
                        btClear.setText("  筛选  ▶");
                        btClear.setVisibility(View.VISIBLE);
                        tvXuhao.setVisibility(View.VISIBLE);
                    }
                    testFinish();
                    // Fail counts are refreshed after testFinish so the summary includes the round
                    // just handed in.
                    dispFailNum();
                } else if(strItem.contains("继续练")) {
                    // Starting again clears the per-round order and hides the previously revealed
                    // answer before the next question is shown.
                    fullFirst = true;
                    btClear.setTag("0");
                    hsTorder.clear();
                    tvAnswer.setVisibility(View.GONE);  //继续练时，再次隐藏答案。
                    btClear.setVisibility(View.GONE);
                    if(PRTON)Log.i(TAG,"继续练习");
                    ckFail1Cnt.setEnabled(true);
                    ckFail2Cnt.setEnabled(true);
                    ckFail3Cnt.setEnabled(true);
                    tvKnowPnt.setEnabled(true);
                    if(1==caller) {
                        llResult.setVisibility(View.GONE);
                        tvXuhao.setVisibility(View.GONE);
                        workState = 5;
                        // Clearing hsDoneTest here resets the 25-question cap for the new round.
                        hsDoneTest.clear();
                        llSelTandP.setVisibility(View.VISIBLE);
                        llSelSubject.setVisibility(View.VISIBLE);
                        llTitleAndNo.setVisibility(View.GONE);
                        btClear.setVisibility(View.GONE);
                        etTimer.setVisibility(View.VISIBLE);
                        btOK.setText("交卷");
                        btClear.setText("重写");
                        netTestBankList.clear();
                        seeIndex++;
                        // Wraps to the first question after the last, e.g. size 10 and seeIndex 9
                        // gives 10 and then 0.
                        if(seeIndex>=tests4KnowPnt.size())seeIndex=0;
                        if(10==workState && seeIndex>=hsDoneTest.size()){
                            seeIndex=0;
                            btClear.setTag("0");
                        }
                        showNext();
                        if(PRTON)Log.i(TAG,"onClicked 继续练，hsDoneTest.size="+hsDoneTest.size());
                    } else {
                        // 连续模拟三次返回键，退出练习
                        new Thread() {
                            @Override public void run() {
                                try {
                                    Instrumentation inst = new Instrumentation();
                                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                    sleep(50);
                                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                    sleep(50);
                                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
                break;
            case R.id.iv_goleft:
                // Both arrow buttons call startTimer(0) before moving; left moves with +1 and
                // right with -1.
                startTimer(0);
                goNext(1);
                break;
            case R.id.iv_goright:
                startTimer(0);
                goNext(-1);
                break;
            case R.id.bt_Clear:
                String strBt = btClear.getText().toString();
                // Any label other than "重写" is looked up in hsShaiXuan and replaced by the value
                // mapped to it, so repeated clicks follow that map from label to label.
                if(strBt.equals("重写")) btClearClicked();
                else {
                    String strPnt = hsShaiXuan.get(strBt);
                    btClear.setText(strPnt);
                    // Tag "0" resets the filter-mode loop marker before the next question is
                    // chosen.
                    btClear.setTag("0"); //筛选模式的循环标签清除
                    showNext();
                }
                break;
            case R.id.bt_NoAnsSucc:
                ivRight.setVisibility(View.VISIBLE);
                ivWrong.setVisibility(View.GONE);
                ivWhao.setVisibility(View.GONE);
                // Self-marking uses the on-screen question; nothing changes unless that ID already
                // has a record in hsDoneTest.
                int testCaseID = netTestBankList.get(disIndex).getId().intValue();
                if(PRTON)Log.i(TAG,"自行判对，Succ. testID="+ testCaseID);
                if(hsDoneTest.containsKey(testCaseID)){
                    hsDoneTest.get(testCaseID).isPassed = 1;
                    if(PRTON)Log.i(TAG,"自行判对,Succ done. testID="+ testCaseID);
                    // An ID in a failure bucket moves one bucket down; e.g. bucket 2 goes to
                    // bucket 1, while bucket 1 goes to 0, which sends it to OkList and drops it
                    // from hsTihaoFailNo.
                    if(hsTihaoFailNo.containsKey(testCaseID)) {
                        int Op = hsTihaoFailNo.get(testCaseID);
                        List<Integer> oldList = hsFailed.get(Op);
                        // The index is looked up first because List.remove(int) removes by
                        // position, so passing the ID itself would remove the wrong element.
                        int indexOP = oldList.indexOf(testCaseID);
                        if(indexOP>=0){
                            oldList.remove(indexOP);
                        }
                        Op = (Op-1)%11;
                        if(Op>0) {
                            hsFailed.get(Op).add(testCaseID);
                            hsTihaoFailNo.put(testCaseID, Op);
                        }else{
                            OkList.add(testCaseID);
                            hsTihaoFailNo.remove((Integer)testCaseID);
                        }
                    }else{
                        if(!OkList.contains(testCaseID))OkList.add(testCaseID);
                    }
                }
                uptComment();
                dispFailNum();
                break;
            case R.id.bt_NoAnsFail:
                ivRight.setVisibility(View.GONE);
                ivWrong.setVisibility(View.VISIBLE);
                ivWhao.setVisibility(View.GONE);
                int testCase = netTestBankList.get(disIndex).getId().intValue();
                if(PRTON)Log.i(TAG,"自行判对，Fail. testID="+ testCase);
                if(hsDoneTest.containsKey(testCase)){ //有测试记录才修改
                    hsDoneTest.get(testCase).isPassed = -1;
                    if(PRTON)Log.i(TAG,"自行判对,Fail done.");
                    // A repeat failure moves the ID one bucket up, e.g. bucket 3 to bucket 4,
                    // keeping hsTihaoFailNo in step with hsFailed.
                    if(hsTihaoFailNo.containsKey(testCase)) {
                        int Op = hsTihaoFailNo.get(testCase);
                        List<Integer> oldList = hsFailed.get(Op);
                        oldList.remove(oldList.indexOf(testCase));
                        Op = (Op+1)%11;
                        hsFailed.get(Op).add(testCase);
                        hsTihaoFailNo.put(testCase,Op);
                    }else{
                        // A first failure always starts in bucket 1, so hsFailed must already hold
                        // a list under key 1.
                        hsFailed.get(1).add(testCase);
                        hsTihaoFailNo.put(testCase,1); //首次做错的放入集合1
                    }
                }
                uptComment();
                dispFailNum();
                break;
            case R.id.bt_jmp:
                // The timer input is reused as the question-ID field for jumping.
                String strTmVal = etTimer.getText().toString();
                if(allIsDigital(strTmVal)){
                    int targetNo = Integer.parseInt(strTmVal);
                    Log.e(TAG,"题目查找：目标题号="+targetNo);
                    //seeIndex在0到tests4KnowPnt.size()-1间查找；
                    int i = 0;
                    // Linear search by question ID, not by position; the first match becomes
                    // seeIndex and is shown, and no match leaves the screen unchanged without a
                    // message.
                    if(targetNo>=0) {
                        while (i < tests4KnowPnt.size()) {
                            if (tests4KnowPnt.get(i).getId() == targetNo) {
                                Log.e(TAG, "题目查找：找到题号=" + targetNo + "." + tests4KnowPnt.get(i).getTestContent());
                                seeIndex = i; showNext();
                                break;
                            } i++;
                        }
                    }
                } else ToastUtils.toast(this,"正确输入题号才能跳转呢☺");
                break;
            case R.id.bt_Ans1:
            case R.id.bt_Ans2:
            case R.id.bt_Ans3:
            case R.id.bt_Ans4:
            case R.id.bt_Ans5:
            case R.id.bt_Ans6:
            case R.id.bt_Ans7:
            case R.id.bt_Ans8:
            case R.id.bt_Ans9:
            case R.id.bt_Ans10:
            case R.id.bt_Ans11:
            case R.id.bt_Ans12:
            case R.id.bt_Ans13:
            case R.id.bt_Ans14:
            case R.id.bt_Ans15:
            case R.id.bt_Ans16:
            btAnsClicked(view);
            break;
            case R.id.tvSelPaper:
                // The check's result is not used here, so the paper list opens with handleType 3
                // either way.
                PackageUtils.isVipOrTeacher(this);
                Intent intentList = new Intent(this, TestPaperActivity.class);
                intentList.putExtra("handleType", 3);
                startActivity(intentList);
                break;
            case R.id.tvSelTopic:
                // The topic maker opens only when the membership check passes and the user's
                // stored info is confirmed.
                if(PackageUtils.isVipOrTeacher(this)) {
                    String strUserId = PackageUtils.getUserId();
                    if(GreenDaoUtils.checkUserInfo(strUserId, this)) {
                        Intent intentOne = new Intent(this, MakeActivity.class);
                        intentOne.putExtra("handleType", 3);
                        startActivity(intentOne);
                    }
                }
                break;
            // The down and up arrows are a pair: each shows or hides both selection panels and
            // swaps which arrow is visible.
            case R.id.iv_godown:
                llSelTandP.setVisibility(View.VISIBLE);
                llSelSubject.setVisibility(View.VISIBLE);
                ivGodown.setVisibility(View.GONE);
                ivGoup.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_goup:
                llSelTandP.setVisibility(View.GONE);
                llSelSubject.setVisibility(View.GONE);
                ivGodown.setVisibility(View.VISIBLE);
                ivGoup.setVisibility(View.GONE);
                break;
            case R.id.iv_KnowpntCls:
                if(PRTON) Log.i(TAG, "onClick():取消知识点选择。");
                allSelectKpnts = "";
                // Changing knowledge points is blocked once 25 questions are done in this round.
                if(hsDoneTest.size()>=25){
                    ToastUtils.toast(this, "亲，已经做满25题，该交卷了");
                } else {
                    tvKnowPnt.setText("请选择知识点");
                    ivKnowpntCls.setVisibility(View.GONE);
                    remainDone();
                    // Reloading restarts paging at page 1 with the read-complete flag cleared,
                    // after remainDone has processed the questions already done.
                    cloudReadPage = 1;
                    FLAG_READ_CMP = false;
                    initTestDetail(false);
                }
                break;
            case R.id.tv_KnowPnt:
                if(hsDoneTest.size()>=25){
                    ToastUtils.toast(this,"亲，已经做满25题，该交卷了");
                } else {
                    initKnowledgePoint();
                }
                break;
            case R.id.ivShift:
                shiftInput();
                break;
            case R.id.ivHuiche:
                huicheInput();
                break;
            case R.id.ivClearer:
                clearInput() ;
                break;
            case R.id.ivStepback:
                stepBackInput() ;
                break;
            case R.id.tv_answer:
                // The answer text acts as a video link only when reviewing a just-finished
                // question; spaces are stripped from the URL, and any failure to start the viewer
                // is only logged.
                if (10 == workState){
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(strVideo.replace(" ","")));
                        startActivity(intent);
                    } catch (Exception e) {
                        if (PRTON) Log.i(TAG, "onClick: 视频链接失效=" + strVideo);
                    }
                }
                break;
            case R.id.tvIpt1:
            case R.id.tvIpt2:
            case R.id.tvIpt3:
            case R.id.tvIpt4:
            case R.id.tvIpt5:
            case R.id.tvIpt6:
            case R.id.tvIpt7:
            case R.id.tvIpt8:
            case R.id.tvIpt9:
            case R.id.tvIpt10:
            case R.id.tvIpt11:
            case R.id.tvIpt12:
            case R.id.tvIpt13:
            case R.id.tvIpt14:
            case R.id.tvIpt15:
            case R.id.tvIpt16:
                charInput(view) ;
                break;
            default:
                break;
        }
    }

    /**
     * Empties both the typed text and its tag; stepBackInput, by contrast, changes only the text.
     */
    private void clearInput() {
        if(PRTON) Log.i(TAG,"clearInput() called.");
        tvYyWord.setText("");
        tvYyWord.setTag("");
    }

    private void stepBackInput() {
        if(PRTON) Log.i(TAG,"stepBackInput() called.");
        String strAT = tvYyWord.getText().toString();
        // Removes the last character; on empty text it sets the empty text back and does nothing
        // else.
        if (strAT.length()>0) strAT = strAT.substring(0,strAT.length()-1);
        tvYyWord.setText(strAT);
    }

    /**
     * Rebuilds the answer template from the full answer, then highlights the first answer button
     * and resets key input for it.
     */
    private void btClearClicked() {
        String strStandAnswer = strAnswer; //目标串
        dispAnswer = "";
        //此处对hsSubAns中每一个子答案，查找其在正解中的位置，替换成空位
        if(hsSubAns.size()==1){
            dispAnswer = "__";
        } else {
            // Each sub-answer is searched only in what remains after the previous one, so repeated
            // values match successive occurrences; keys must run 0..size-1.
            for (int i = 0; i < hsSubAns.size(); i++) {
                String str4Replace = hsSubAns.get(i).trim();
                int firstPos = strStandAnswer.indexOf(str4Replace);
                // A sub-answer that is not found is only logged, its row is not made visible, and
                // the rest of the answer is still processed.
                if (firstPos < 0) {
                    if(PRTON)Log.i(TAG, "Fatal Err:desStr=" + str4Replace + "; str4Replace=" + strStandAnswer);
                } else {
                    if(PRTON)Log.i(TAG, i + ":firstPos=" + firstPos + ", desStr=" + str4Replace + ", and str4Replace=" + strStandAnswer);
                    // E.g. strAnswer "x=3,y=4" with sub-answers "3","4" and labels "(1)","(2)":
                    // i=0 finds "3" at 2, giving "x= (1)__" and leaving ",y=4"; i=1 finds "4" at
                    // 3, giving "x= (1)__,y= (2)__".
                    dispAnswer = dispAnswer + strStandAnswer.substring(0, firstPos) + " " + hsDisNo.get(i)+"__";
                    strStandAnswer = strStandAnswer.substring(firstPos + str4Replace.length(), strStandAnswer.length());
                    hsLLAns.get(i).setVisibility(View.VISIBLE);
                    if(PRTON)Log.i(TAG, "set Visible:" + hsBtAns.get(i).getText() + ", dispAnswer=" + dispAnswer);

                }
            }
            // Text after the last blank is appended unchanged.
            dispAnswer = dispAnswer + strStandAnswer;
        }
        tvMyAnswer.setText(dispAnswer);
        tvBtAns1.setBackground(getResources().getDrawable(R.drawable.circle_blue));
        iCrtBtAns = 1;
        // Resets input to the first blank, matching iCrtBtAns 1 and the blue highlight on the
        // first button.
        uptKeyInput(0);
    }

}
