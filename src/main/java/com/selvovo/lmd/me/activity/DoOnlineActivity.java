/*
 * An Android activity for practising questions loaded from a cloud question bank. It holds the
 * ButterKnife-bound views, lookup tables for entering answers, and the state for syncing questions
 * by knowledge point. Work from other threads reaches the UI only as message codes sent to
 * mHandler, which runs on the main thread. Examples are TIMER_MSG from the timer task and
 * READ_DATA_GOON or INIT_DATA_OK from data loading. On INIT_DATA_OK the handler enables the
 * subject radio group, skips questions whose ids are already in OkList and calls showNext for the
 * first unfinished one.
 */
package com.selvovo.lmd.me.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomClassification;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 使用云题库做题
 */
public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    /**
     * Static, so the value is shared by every instance of this activity and outlives a single
     * instance within the process; INIT_DATA_OK sets it to true once tests4KnowPnt holds at least
     * one question.
     */
    private static boolean IsDataOk;
    /**
     * Static like IsDataOk, so it is not reset when a new instance of the activity is created.
     */
    private static boolean initOK;
    private final boolean IN_DEBUG = false;
    @BindView(R.id.iv_goleft)           ImageView ivGoLeft;
    @BindView(R.id.iv_goright)          ImageView ivGoRight;
    @BindView(R.id.iv_goup)             ImageView ivGoup;
    @BindView(R.id.iv_godown)           ImageView ivGodown;
    @BindView(R.id.iv_whao)             ImageView ivWhao;
    @BindView(R.id.iv_KnowpntCls)       ImageView ivKnowpntCls;
    @BindView(R.id.iv_wrong)            ImageView ivWrong;
    @BindView(R.id.iv_right)            ImageView ivRight;
    @BindView(R.id.bt_jmp)            Button btJmp;
    @BindView(R.id.tv_title)            TextView tvTitle;
    @BindView(R.id.tv_Score)            TextView tvScore;
    @BindView(R.id.tv_testName)         TextView tvTestName;
    @BindView(R.id.ll_selSubject)       LinearLayout llSelSubject;
    @BindView(R.id.rl_timer)            RelativeLayout rlTimer;
    @BindView(R.id.tv_timer)            TextView tvTimer;
    @BindView(R.id.et_timer)            EditText etTimer;
    @BindView(R.id.rl_topic)            RelativeLayout rlTopic;
    @BindView(R.id.tv_KnowPnt)          TextView tvKnowPnt;
    @BindView(R.id.ll_godown)           RelativeLayout llGodown;
    @BindView(R.id.ll_NoAnswer)         LinearLayout llNoAnswer;
    @BindView(R.id.tv_NoAnswer)         TextView tvNoAnswer;
    @BindView(R.id.ll_Result)           LinearLayout llResult;
    @BindView(R.id.tv_RstDetail)        TextView tvRstDetail;
    @BindView(R.id.tv_myAnswer)         TextView tvMyAnswer;
    @BindView(R.id.tv_answer)           TextView tvAnswer;
    @BindView(R.id.iv_answer)           ImageView ivAnswer;
    @BindView(R.id.pg_bar)              ProgressBar pgBar;
    @BindView(R.id.ivClearer)           ImageView ivClearer;
    @BindView(R.id.ivShift)             ImageView ivShift;
    @BindView(R.id.ivHuiche)            ImageView ivHuiche;          //回车
    @BindView(R.id.ivStepback)          ImageView ivStepBack;
    @BindView(R.id.et_Hanzi)            EditText et_Hanzi;
    @BindView(R.id.ll_DolInput)         LinearLayout llDolInput;
    @BindView(R.id.cl_DolInput)         ConstraintLayout clDolInput;
    @BindView(R.id.iv_topic)            ImageView ivTopic;
    @BindView(R.id.tv_Xuhao)            TextView tvXuhao;
    @BindView(R.id.tv_AnsTitle)         TextView tvAnsTitle;
    @BindView(R.id.tv_FlHao)            TextView tvFlHao;
    @BindView(R.id.ll_BtnNoAns)         LinearLayout llBtnNoAns;
    @BindView(R.id.DolNo1)              TextView   tvDolNo1;
    @BindView(R.id.DolNo2)              TextView   tvDolNo2;
    @BindView(R.id.DolNo3)              TextView   tvDolNo3;
    @BindView(R.id.DolNo4)              TextView   tvDolNo4;
    @BindView(R.id.DolNo5)              TextView   tvDolNo5;
    @BindView(R.id.DolNo6)              TextView   tvDolNo6;
    @BindView(R.id.DolNo7)              TextView   tvDolNo7;
    @BindView(R.id.DolNo8)              TextView   tvDolNo8;
    @BindView(R.id.DolNo9)              TextView   tvDolNo9;
    @BindView(R.id.DolNo10)              TextView   tvDolNo10;
    @BindView(R.id.DolNo11)              TextView   tvDolNo11;
    @BindView(R.id.DolNo12)              TextView   tvDolNo12;
    @BindView(R.id.DolNo13)              TextView   tvDolNo13;
    @BindView(R.id.DolNo14)              TextView   tvDolNo14;
    @BindView(R.id.DolNo15)              TextView   tvDolNo15;
    @BindView(R.id.DolNo16)              TextView   tvDolNo16;
    @BindView(R.id.DolNo17)              TextView   tvDolNo17;
    @BindView(R.id.DolNo18)              TextView   tvDolNo18;
    @BindView(R.id.DolNo19)              TextView   tvDolNo19;
    @BindView(R.id.DolNo20)              TextView   tvDolNo20;
    /**
     * Sixteen input text views, matching the sixteen ll_Ans rows and bt_Ans buttons; hsTvIpt,
     * hsLLAns and hsBtAns keep them keyed by an integer so a slot can be reached by number.
     */
    @BindView(R.id.tvIpt1)              TextView  tvIpt1;
    @BindView(R.id.tvIpt2)              TextView  tvIpt2;
    @BindView(R.id.tvIpt3)              TextView  tvIpt3;
    @BindView(R.id.tvIpt4)              TextView  tvIpt4;
    @BindView(R.id.tvIpt5)              TextView  tvIpt5;
    @BindView(R.id.tvIpt6)              TextView  tvIpt6;
    @BindView(R.id.tvIpt7)              TextView  tvIpt7;
    @BindView(R.id.tvIpt8)              TextView  tvIpt8;
    @BindView(R.id.tvIpt9)              TextView  tvIpt9;
    @BindView(R.id.tvIpt10)              TextView  tvIpt10;
    @BindView(R.id.tvIpt11)              TextView  tvIpt11;
    @BindView(R.id.tvIpt12)              TextView  tvIpt12;
    @BindView(R.id.tvIpt13)              TextView  tvIpt13;
    @BindView(R.id.tvIpt14)              TextView  tvIpt14;
    @BindView(R.id.tvIpt15)              TextView  tvIpt15;
    @BindView(R.id.tvIpt16)              TextView  tvIpt16;
    @BindView(R.id.tvYyWord)            TextView  tvYyWord;
    @BindView(R.id.tvSelTopic)          TextView tvSelTopic;
    @BindView(R.id.tvSelPaper)          TextView tvSelPaper;
    /**
     * Not bound by ButterKnife, so it stays null until code assigns it.
     */
    private TextView tvCurKnowPoint;
    @BindView(R.id.ll_selTopicPaper)    LinearLayout llSelTandP;
    /**
     * The handler calls setRGEnable(true) on both READ_DATA_CMP and INIT_DATA_OK, the two points
     * where loading of cloud questions ends.
     */
    @BindView(R.id.rg_subject1)         RadioGroup rgSubject;
    @BindView(R.id.rb_Yuwen)            RadioButton rbYuwen;
    @BindView(R.id.rb_Shuxue)           RadioButton rbShuxue;
    @BindView(R.id.rb_Yingyu)           RadioButton rbYingyu;
    @BindView(R.id.rb_Wuli)             RadioButton rbWuli;
    @BindView(R.id.rb_Huaxue)           RadioButton rbHuaxue;
    @BindView(R.id.rb_Shengwu)          RadioButton rbShengwu;
    @BindView(R.id.rb_Dili)             RadioButton rbDili;
    @BindView(R.id.rb_Lishi)            RadioButton rbLishi;
    @BindView(R.id.rb_Daofa)            RadioButton rbDaofa;
    @BindView(R.id.ll_Ans1)             LinearLayout llAns1;
    @BindView(R.id.ll_Ans2)             LinearLayout llAns2;
    @BindView(R.id.ll_Ans3)             LinearLayout llAns3;
    @BindView(R.id.ll_Ans4)             LinearLayout llAns4;
    @BindView(R.id.ll_Ans5)             LinearLayout llAns5;
    @BindView(R.id.ll_Ans6)             LinearLayout llAns6;
    @BindView(R.id.ll_Ans7)             LinearLayout llAns7;
    @BindView(R.id.ll_Ans8)             LinearLayout llAns8;
    @BindView(R.id.ll_Ans9)             LinearLayout llAns9;
    @BindView(R.id.ll_Ans10)             LinearLayout llAns10;
    @BindView(R.id.ll_Ans11)             LinearLayout llAns11;
    @BindView(R.id.ll_Ans12)             LinearLayout llAns12;
    @BindView(R.id.ll_Ans13)             LinearLayout llAns13;
    @BindView(R.id.ll_Ans14)             LinearLayout llAns14;
    @BindView(R.id.ll_Ans15)             LinearLayout llAns15;
    @BindView(R.id.ll_Ans16)             LinearLayout llAns16;
    @BindView(R.id.bt_Ans1)             Button tvBtAns1;
    @BindView(R.id.bt_Ans2)             Button tvBtAns2;
    @BindView(R.id.bt_Ans3)             Button tvBtAns3;
    @BindView(R.id.bt_Ans4)             Button tvBtAns4;
    @BindView(R.id.bt_Ans5)             Button tvBtAns5;
    @BindView(R.id.bt_Ans6)             Button tvBtAns6;
    @BindView(R.id.bt_Ans7)             Button tvBtAns7;
    @BindView(R.id.bt_Ans8)             Button tvBtAns8;
    @BindView(R.id.bt_Ans9)             Button tvBtAns9;
    @BindView(R.id.bt_Ans10)             Button tvBtAns10;
    @BindView(R.id.bt_Ans11)             Button tvBtAns11;
    @BindView(R.id.bt_Ans12)             Button tvBtAns12;
    @BindView(R.id.bt_Ans13)             Button tvBtAns13;
    @BindView(R.id.bt_Ans14)             Button tvBtAns14;
    @BindView(R.id.bt_Ans15)             Button tvBtAns15;
    @BindView(R.id.bt_Ans16)             Button tvBtAns16;
    @BindView(R.id.bt_OK)               Button btOK;
    @BindView(R.id.bt_Clear)            Button btClear;
    @BindView(R.id.ll_AnsGrp1)          LinearLayout llAnsGrp1;
    @BindView(R.id.ll_AnsGrp2)          LinearLayout llAnsGrp2;
    @BindView(R.id.ll_search)           LinearLayout llSearch;
    @BindView(R.id.ll_titleANDno)       LinearLayout llTitleAndNo;
    @BindView(R.id.ck_Fail1Cnt)         CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)         CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)         CheckBox ckFail3Cnt;        //以上，三个错题次数复选框

    private String curGrade;
    private int userid;
    /**
     * Message codes for mHandler; handleMessage dispatches on msg.what alone, so each code must
     * stay distinct, and they can serve as case labels because they are final and initialised with
     * constants.
     */
    private final int GET_DATA_OK = 1;
    private final int HIDE_PRGBAR = 2;
    private final int SHOW_PRGBAR = 3;
    private final int TIMER_MSG   = 4;
    private final int INIT_DATA_OK= 5;
    private final int KNOW_PNT_OK = 6;
    private final int READ_DATA_GOON = 7;
    private final int READ_DATA_CMP  = 8;
    private static String TAG = "DoOnlineActivity";
    /**
     * Gates the Log.i call in the GET_DATA_OK branch.
     */
    private static boolean PRTON = true;
    private long  onCreateTime = 0;
    /**
     * Caller codes stored in caller, which defaults to MAINER; they reuse the values 1 to 3, but
     * they are a separate set from the handler's message codes.
     */
    private final int MAINER = 1;
    private final int BANKER = 2;
    private final int PAPER  = 3;
    /**
     * Defaults that stay in effect until the user picks another subject or source.
     */
    private String subject = "数学";
    private String curSource = "APP用户";
    private int    caller     = MAINER;
    private String locIds = "";
    private String netJson = "";
    private String testName= "";
    private String ids = "";
    private int   disIndex = 0;
    /**
     * Index into tests4KnowPnt for the question being shown; INIT_DATA_OK resets it to 0 and then
     * moves it forward past questions already finished.
     */
    private int   seeIndex = 1;
    /**
     * One Gson instance is kept and reused for every conversion instead of being created per call.
     */
    private Gson gson = new Gson();
    private List<TestBank> netTestBankList = new ArrayList<TestBank>();
    private List<TextView> DolNoList = new ArrayList<TextView>();
    private HashMap<Integer,Integer> HsDolNo = new HashMap<Integer, Integer>();
    /**
     * Integer-keyed answer text, answer image and video maps; the GET_DATA_OK branch logs the
     * first two after displaying the topic.
     */
    private HashMap<Integer,String> hsAnsStr = new HashMap<Integer, String>();
    private HashMap<Integer,String> hsAnsIMG = new HashMap<Integer, String>();
    private HashMap<Integer,String> hsVideo = new HashMap<Integer, String>();
    private CustomTestDetail crtCustomTestDetail = null;

    /**
     * Matches a single character in U+4E00 to U+9FA5, the common CJK ideograph range, so calling
     * find() on a matcher tells whether a string contains any Chinese character at all.
     */
    private Pattern myPattern = Pattern.compile("[\u4e00-\u9fa5]");
    private HashMap<Integer,String> hsABCD      = new HashMap<Integer, String>();
    private HashMap<Integer,String> hsC1C2      = new HashMap<Integer, String>();
    private HashMap<Integer,String> hs1234      = new HashMap<Integer, String>();
    private HashMap<Integer,String> hsNoTrsFrm  = new HashMap<Integer, String>();
    private HashMap<Integer,String> hsDisNo     = new HashMap<Integer, String>();
    private HashMap<Integer,String> hsSubAns    = new HashMap<Integer, String>();
    private HashMap<Integer,String> hsSpliter   = new HashMap<Integer, String>();
    private HashMap<String,String> hsRegSpecial = new HashMap<String, String>();
    private HashMap<Integer,String> hsTihao     = new HashMap<Integer,String>();
    private HashMap<Integer,LinearLayout> hsLLAns  = new HashMap<Integer, LinearLayout>(); //记录答案输入的小结的LinearLayout对象
    private HashMap<Integer,TextView>     hsTvIpt  = new HashMap<Integer, TextView>();     //记录答案输入的小结的文本框对象
    private HashMap<Integer,Button>       hsBtAns  = new HashMap<Integer, Button>();       //记录答案输入的小结的按钮对象
    private HashMap<Integer, String>      hsDydy   = new HashMap<Integer, String>();       //记录小结的大小等符号
    private String dispAnswer = ""; //记录待显示正确答案的字符串
    private String strAnswer = ""; //用于中转答案
    private String strVideo = "";
    /**
     * Index strings: strABCD holds the 26 capital letters, so charAt(2) is C.
     */
    private String strABCD = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Each circled number is one char, so charAt(i) gives circled number i+1; for example index 0
     * is ① and index 15 is ⑯, which matches the sixteen answer slots.
     */
    private String strC1C2 = "①②③④⑤⑥⑦⑧⑨⑩⑪⑫⑬⑭⑮⑯";
    /**
     * Begins with a minus sign, then the digits 1 to 9, then 0, so charAt(0) is '-' and charAt(10)
     * is '0'.
     */
    private String str1234 = "-1234567890";
    /**
     * Full-width greater, equal and less signs plus ≤ and ≥, the comparison symbols that hsDydy
     * records per slot.
     */
    private String strDydy = "＞＝＜≤≥";
    /**
     * A boxed Boolean, so it starts as false here, but unboxing it would throw if it were ever set
     * to null.
     */
    private Boolean ctnChinese = false;
    private int iCrtBtAns = 0; //用于记录当前按钮
    /**
     * Starts at 0, which is neither INTEST nor OUTEST.
     */
    private int workState = 0;
    private final int INTEST = 5;
    private final int OUTEST = 10;
    private boolean isSyncing = false;
    private List<CustomClassification> classificationList = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList  = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList2 = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList3 = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList4 = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList5 = new ArrayList<CustomClassification>();
    /**
     * Page counter for cloud reads, starting at 0.
     */
    private int cloudReadPage = 0;
    private HashMap<Integer, Integer> hsTihao2Idx = new HashMap<Integer, Integer>();
    private List<CustomTestDetail> tests4KnowPnt = new ArrayList<CustomTestDetail>();   //按知识点同步的题目
    //按知识点同步相关
    private             String curKnowledgePoint = "";           //记录当前知识点
    private             String allSelectKpnts    = "";           //记录所有选中的知识点
    private             String  curKnowledgePointTot = "";       //记录所有的知识点
    /**
     * Starts at 1.
     */
    private             int curKnowledgePointClass = 1;
    private HashMap<String, String>   hsGrade = new HashMap<String, String>();
    private HashMap<String, String>   hsShaiXuan = new HashMap<String, String>();
    //记录已完成题目的id
    private List<Integer>   OkList      = new ArrayList<Integer>();
    private HashMap<Integer,List<Integer>>  hsFailed  = new HashMap<Integer, List<Integer>>();
    private HashMap<Integer,Integer>        hsTihaoFailNo  = new HashMap<Integer, Integer>();
    private HashMap<Integer,DoneTest>       hsDoneTest      = new HashMap<Integer, DoneTest>();
    private int     timeRemained    = 0;      //记录剩余时间
    /**
     * java.util.Timer runs its tasks on its own background thread, and a TimerTask can be
     * scheduled only once; scheduling this same timerTask a second time throws
     * IllegalStateException.
     */
    Timer myTimer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Only posts TIMER_MSG, so timerOut runs on the handler's thread rather than on the
            // timer thread, where views must not be touched.
            mHandler.sendEmptyMessage(TIMER_MSG);
        }
    };
    private HashMap<Integer,Integer>        hsTorder      = new HashMap<Integer, Integer>();
    /**
     * The anonymous Handler is an inner class and keeps a reference to the activity; any message
     * still queued keeps that reference reachable until it is handled.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_MSG :
                    timerOut();
                    break;
                case READ_DATA_GOON :
                    // Each READ_DATA_GOON message runs one more initTestDetail(true) pass on the
                    // main thread.
                    initTestDetail(true);
                    break;
                case READ_DATA_CMP :
                    // Loading has finished, so the subject radio group and both the topic and
                    // paper selectors are enabled again.
                    setRGEnable(true);
                    tvSelPaper.setEnabled(true);
                    tvSelTopic.setEnabled(true);
                    break;
                case GET_DATA_OK :
                    disPlayTopic();
                    // Logs the answer text and image maps right after the topic has been
                    // displayed.
                    if(PRTON && PRTON) Log.i(TAG, "GET_DATA_OK, hsAnsStr=" + hsAnsStr + "\nhsAnsIMG=" + hsAnsIMG);
                   break;
                case HIDE_PRGBAR :
                    pgBar.setVisibility(View.GONE);
                    break;
                case SHOW_PRGBAR :
                    pgBar.setVisibility(View.VISIBLE);
                    break;
                case INIT_DATA_OK: //初始化题目完毕
                    setRGEnable(true);
                    // Guards the get(seeIndex) calls below, which would throw
                    // IndexOutOfBoundsException on an empty list.
                    if(tests4KnowPnt.size() > 0) {
                        IsDataOk = true;
                        // Emptied before the next question is shown, so entries from an earlier
                        // load are not left in it.
                        netTestBankList.clear();
                        seeIndex = 0;
                        // Finds the first question whose id is not in OkList; with ids 7, 8, 9 and
                        // OkList holding 7 and 8, seeIndex goes from 0 to 1 to 2 and stops on id
                        // 9.
                        while(OkList.contains(tests4KnowPnt.get(seeIndex).getId())){ //已经做完就不做了
                            seeIndex++;
                            if(seeIndex >=  tests4KnowPnt.size()) seeIndex = 0;
                        }
                        showNext();
                    }
                    break;
                case KNOW_PNT_OK:
                    // Only shows a toast telling the user that syncing from the cloud bank has
                    // started.
                    ToastUtils.toast(DoOnlineActivity.this, "开始同步云题库题目，请稍等。" );
                    break;
                default :
                    break;
            }
        }
    };
    /**
     * An instance field, unlike the static IsDataOk, so it starts again at false whenever a new
     * instance of the activity is created.
     */
    private boolean FLAG_READ_CMP = false;

    /**
     * Starts true for each new instance.
     */
    private boolean   fullFirst = true;


}
