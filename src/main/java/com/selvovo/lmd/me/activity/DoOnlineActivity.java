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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvovo.lmd.bean.CloundTestInfo3;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.knowPointSelecter.AddressSelector;
import com.selvovo.lmd.knowPointSelecter.OnItemClickListener;
import com.selvovo.lmd.picture.activity.TestPaperActivity;
import com.selvovo.lmd.picture.view.SoftKeyBoardListener;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.Util;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;
import okhttp3.Call;

/**
 * 使用云题库做题
 */
public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    /**
     * Static, so the value is shared by every instance of this activity and outlives a single
     * instance within the process; INIT_DATA_OK sets it to true once tests4KnowPnt holds at least
     * one question.
     * <p>
     * Static, so it is shared by all instances; goNext shows a waiting toast and returns until it
     * is true.
     */
    private static boolean IsDataOk;
    /**
     * Set true when a paper is handed in. Each subject change resets it to false after using it to
     * decide whether saveStore runs; it belongs to one instance, so a new screen does not save its
     * still empty lists over the stored results.
     * <p>
     * 是否正常完成初始化
     */
    private boolean initOK;
    /**
     * Set once readStore has loaded the stored records for the current grade and subject.
     */
    private boolean storeRead = false;
    private final boolean IN_DEBUG = false;
    @BindView(R.id.iv_goleft)           ImageView ivGoLeft;
    /**
     * The next/previous arrows are dimmed to alpha 0.25 at the start of every flashIvTopic call;
     * nothing in this method raises them again.
     */
    @BindView(R.id.iv_goright)          ImageView ivGoRight;
    @BindView(R.id.iv_goup)             ImageView ivGoup;
    @BindView(R.id.iv_godown)           ImageView ivGodown;
    /**
     * Mark shown when the stored DoneTest has isPassed == 0, beside ivRight (1) and ivWrong (-1).
     */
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
    /**
     * Shows the answer text with blanks during the test, and the user's own inputs spliced into
     * the answer afterwards.
     */
    @BindView(R.id.tv_myAnswer)         TextView tvMyAnswer;
    /**
     * Caption over the standard answer, with the "view video" wording chosen when strVideo is
     * non-empty.
     */
    @BindView(R.id.tv_answer)           TextView tvAnswer;
    @BindView(R.id.iv_answer)           ImageView ivAnswer;
    @BindView(R.id.pg_bar)              ProgressBar pgBar;
    @BindView(R.id.ivClearer)           ImageView ivClearer;
    @BindView(R.id.ivShift)             ImageView ivShift;
    @BindView(R.id.ivHuiche)            ImageView ivHuiche;          //回车
    @BindView(R.id.ivStepback)          ImageView ivStepBack;
    @BindView(R.id.et_Hanzi)            EditText et_Hanzi;
    @BindView(R.id.ll_DolInput)         LinearLayout llDolInput;
    /**
     * Input keyboard container, hidden together with llDolInput whenever the question cannot be
     * answered online or the test is over.
     */
    @BindView(R.id.cl_DolInput)         ConstraintLayout clDolInput;
    @BindView(R.id.iv_topic)            ImageView ivTopic;
    @BindView(R.id.tv_Xuhao)            TextView tvXuhao;
    @BindView(R.id.tv_AnsTitle)         TextView tvAnsTitle;
    /**
     * Badge showing how many times the current question was answered wrong, as "N错"; it is shown
     * only under the caller/workState rules in flashIvTopic.
     */
    @BindView(R.id.tv_FlHao)            TextView tvFlHao;
    /**
     * Panel shown only after the test (workState 10), both for paper-only questions and for online
     * ones.
     */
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
    /**
     * First answer slot button; flashIvTopic always selects it by default (blue background,
     * iCrtBtAns = 1) and loads its saved input into the text field.
     */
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
    /**
     * First row of answer slots; it is shown for 2 to 9 sub-answers, and llAnsGrp2 is added for 10
     * or more.
     */
    @BindView(R.id.ll_AnsGrp1)          LinearLayout llAnsGrp1;
    @BindView(R.id.ll_AnsGrp2)          LinearLayout llAnsGrp2;
    @BindView(R.id.ll_search)           LinearLayout llSearch;
    @BindView(R.id.ll_titleANDno)       LinearLayout llTitleAndNo;
    @BindView(R.id.ck_Fail1Cnt)         CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)         CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)         CheckBox ckFail3Cnt;        //以上，三个错题次数复选框

    /**
     * Looked up in hsGrade to choose the preference key for the saved subject; a grade missing
     * from hsGrade yields a null stage.
     * <p>
     * 当前年级
     */
    private String curGrade;
    /**
     * 用户id
     */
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
    /**
     * Log tag; every Log.i below is additionally gated by PRTON.
     */
    private static String TAG = "DoOnlineActivity";
    /**
     * Gates the Log.i call in the GET_DATA_OK branch.
     * <p>
     * Gates every Log.i call in this class.
     * <p>
     * Gates the timing log in onCreate; it is static and not final, so changing it affects every
     * instance.
     * <p>
     * Gates only the Log.i calls; the Log.e calls in the swipe handler always run.
     * <p>
     * Static switch that gates every Log.i call in this class.
     * <p>
     * Gates every Log.i call in this class; setting it to false silences the debug output.
     * <p>
     * Gates the verbose Log.i calls; it is static, so every instance shares it, and flashIvTopic
     * sets it false for its own run and puts back the saved value before returning normally.
     * <p>
     * When true, every diagnostic Log.i call in this class is made; when false, they are all
     * skipped.
     * <p>
     * Gates every debug log in the class; when false, each Log.i call is skipped entirely.
     * <p>
     * Gates every debug log; oneTestOk turns it off for its own run and restores it on exit.
     * <p>
     * Switches every Log.i call in this class on or off.
     * <p>
     * Every debug log statement in the class is gated on this flag.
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
     * <p>
     * Must be non-null by the time onCreate finds a non-empty saved subject, because equals and
     * contains are called on it there.
     * <p>
     * 当前科目
     * <p>
     * subject is matched with contains() against subject names to switch the English and science
     * splitting stages; dispAnswer is the text finally put into tvMyAnswer.
     */
    private String subject = "数学";
    private String curSource = "APP用户";
    /**
     * A value of 1 skips the placeholder results in uptComment and turns on building the filter
     * cycle in hsShaiXuan.
     * <p>
     * Any value other than 1 makes onCreate schedule the timer field to take focus and show the
     * keyboard.
     * <p>
     * 调用本activity的功能编号,1:自测
     * <p>
     * disPlayTopic reveals the number views only when this is not 1.
     * <p>
     * A response from initTestDetail is only merged into the list when this equals 1.
     * <p>
     * When 1, showNext applies the btClear filter and rebuilds netTestBankList as a single entry;
     * any other value accepts every done question and locates it in the existing list.
     */
    private int    caller     = MAINER;
    /**
     * 试题ID
     * <p>
     * the testbanks id string in local DB
     */
    private String locIds = "";
    /**
     * 题目数据
     * <p>
     * the testbanks from server
     */
    private String netJson = "";
    /**
     * 题目或试卷名称
     */
    private String testName= "";
    /**
     * 题目编号
     */
    private String ids = "";
    /**
     * Position in netTestBankList of the question on screen; if it is out of range, testFinish
     * uses id 0.
     * <p>
     * disIndex indexes netTestBankList and DolNoList in list mode; seeIndex indexes tests4KnowPnt
     * when caller is 1.
     * <p>
     * Position in netTestBankList of the question on screen; the self-marking branches read the
     * question ID from here.
     */
    private int   disIndex = 0;
    /**
     * Index into tests4KnowPnt for the question being shown; INIT_DATA_OK resets it to 0 and then
     * moves it forward past questions already finished.
     * <p>
     * Reset to 0 in onCreate's reload branch before initTestDetail runs; the saved-subject branch
     * leaves it unchanged.
     * <p>
     * Saved and restored per grade and subject, defaulting to 1 when nothing is stored.
     * <p>
     * 已看到第几大题，缺省为1
     * <p>
     * Loaded from preferences with a default of 1. Its key is built from hsGrade.get(curGrade),
     * unlike the store keys, which use curGrade directly.
     * <p>
     * Position in tests4KnowPnt; advanced and wrapped by "继续练" and set directly by the jump
     * button.
     * <p>
     * seeIndex is a position in tests4KnowPnt; disIndex is the position in netTestBankList of the
     * question on screen, which oneTestOk grades.
     * <p>
     * Written to preferences in onPause under a key built from the mapped grade and the subject.
     */
    private int   seeIndex = 1;
    /**
     * One Gson instance is kept and reused for every conversion instead of being created per call.
     * <p>
     * dealData dereferences this field directly, so it must be assigned before dealData runs; the
     * response callbacks build their own local Gson instead.
     */
    private Gson gson = new Gson();
    /**
     * Questions indexed by disIndex; a null entry makes flashIvTopic log and return without
     * drawing anything.
     * <p>
     * 这个是显示在屏幕上的图片列表
     */
    private List<TestBank> netTestBankList = new ArrayList<TestBank>();
    /**
     * One label per list-mode item, indexed by disIndex, so it must be at least as long as
     * netTestBankList.
     * <p>
     * When caller is not 1, disPlayTopic calls get(i) for every index of netTestBankList, so this
     * list needs at least that many entries.
     * <p>
     * One label per question, indexed by disIndex; the current one is painted blue with white
     * text.
     * <p>
     * Must already be a list when initView runs, which adds the twenty labels at indices 0 to 19.
     */
    private List<TextView> DolNoList = new ArrayList<TextView>();
    /**
     * Only its keys are used: a key equal to disIndex makes that label light grey instead of white
     * when it is left.
     */
    private HashMap<Integer,Integer> HsDolNo = new HashMap<Integer, Integer>();
    /**
     * Integer-keyed answer text, answer image and video maps; the GET_DATA_OK branch logs the
     * first two after displaying the topic.
     * <p>
     * These three maps are keyed by position in netTestBankList, not by test id.
     * <p>
     * <idx,AnswerContent>
     * <p>
     * hsAnsStr, hsAnsIMG and hsVideo are keyed by disIndex; a missing key means no text answer, no
     * answer image or no video.
     * <p>
     * This map and the next two are keyed by a test's position in netTestBankList, as getTestData
     * fills them.
     * <p>
     * 答案str
     * <p>
     * Answer text, answer image and video, keyed by netTestBankList position; showNext only ever
     * writes key 0.
     */
    private HashMap<Integer,String> hsAnsStr = new HashMap<Integer, String>();
    /**
     * <idx,AnswerImgUri>
     * <p>
     * 答案img
     */
    private HashMap<Integer,String> hsAnsIMG = new HashMap<Integer, String>();
    /**
     * <idx,AnswerVideoUri>
     * <p>
     * 解释视频
     */
    private HashMap<Integer,String> hsVideo = new HashMap<Integer, String>();
    private CustomTestDetail crtCustomTestDetail = null;

    /**
     * Matches a single character in U+4E00 to U+9FA5, the common CJK ideograph range, so calling
     * find() on a matcher tells whether a string contains any Chinese character at all.
     * <p>
     * Only its find() result is used, to decide whether a science sub-answer goes through the
     * number-extraction stage.
     * <p>
     * A find() hit anywhere in the expected answer switches uptKeyInput to the edit-box entry
     * mode.
     */
    private Pattern myPattern = Pattern.compile("[\u4e00-\u9fa5]");
    /**
     * Zero-based letter index for 0..25, e.g. 2 -> "c" and 25 -> "z"; any other key returns null.
     * <p>
     * 字母表
     */
    private HashMap<Integer,String> hsABCD      = new HashMap<Integer, String>();
    /**
     * One-based, unlike hsABCD: 1 -> "①" through 16 -> "⑯", so key 0 returns null.
     * <p>
     * C1C2C3C4
     */
    private HashMap<Integer,String> hsC1C2      = new HashMap<Integer, String>();
    /**
     * Maps each single digit 0..9 to its one-character string.
     * <p>
     * Looked up with rand.nextInt(10), so keys 0 to 9 must be present.
     */
    private HashMap<Integer,String> hs1234      = new HashMap<Integer, String>();
    /**
     * Paired with hsTihao: testFinish replaces hsTihao.get(i) with hsNoTrsFrm.get(i) for i from 0
     * to 11, so both maps need all twelve keys.
     * <p>
     * Zero-based map to parenthesized number characters with a trailing dot, from index 0 -> "⑴."
     * to index 11 -> "⑿.".
     */
    private HashMap<Integer,String> hsNoTrsFrm  = new HashMap<Integer, String>();
    /**
     * 小题的显示序号
     * <p>
     * Label put before each blank when an answer has more than one blank, looked up by blank
     * index.
     * <p>
     * The next four maps share keys 0..n-1, one per blank: display label, expected sub-answer, the
     * row layout and the button for that blank.
     * <p>
     * 存取显示题号代码的内容
     */
    private HashMap<Integer,String> hsDisNo     = new HashMap<Integer, String>();
    /**
     * Expected sub-answers of the question on screen, keyed 0..n-1 in the order they appear in
     * strAnswer.
     * <p>
     * 小题答案
     * <p>
     * Working split of the current answer, always with consecutive keys from 0. Each stage copies
     * the values, clears the map and re-inserts with size() as the next key, which relies on
     * HashMap listing small consecutive Integer keys in ascending order.
     * <p>
     * Expected answer per question number. An empty or missing entry makes uptKeyInput do nothing.
     * <p>
     * 正确答案集，按子题序号存放
     * <p>
     * 按照子答案的显示题号存取对应的答案内容
     */
    private HashMap<Integer,String> hsSubAns    = new HashMap<Integer, String>();
    /**
     * Separators applied in key order 0 to size-1; each one re-splits every piece produced by the
     * previous separators.
     * <p>
     * Every value here is removed from a typed answer before it is compared.
     */
    private HashMap<Integer,String> hsSpliter   = new HashMap<Integer, String>();
    /**
     * replaceFirst treats its first argument as a regex, so any key found in a stored answer is
     * swapped for its mapped form before matching.
     * <p>
     * 正则表达式用的特定字符转换表
     */
    private HashMap<String,String> hsRegSpecial = new HashMap<String, String>();
    /**
     * Keys 0 to 11 must exist in hsTihao and hsNoTrsFrm, because the display loops call replace
     * with both values unchecked; a missing key throws, and the outer catch aborts the display.
     */
    private HashMap<Integer,String> hsTihao     = new HashMap<Integer,String>();
    /**
     * hsLLAns and hsBtAns are keyed by slot index. The hide loop at the end reads keys up to 15,
     * so 16 slots are expected, and the reset loop reads every key from 0 to size-1.
     */
    private HashMap<Integer,LinearLayout> hsLLAns  = new HashMap<Integer, LinearLayout>(); //记录答案输入的小结的LinearLayout对象
    /**
     * Keys 0 to 15, one per on-screen key label, filled in order from the built key list.
     */
    private HashMap<Integer,TextView>     hsTvIpt  = new HashMap<Integer, TextView>();     //记录答案输入的小结的文本框对象
    /**
     * Answer buttons keyed by blank index; each button's tag is the marker written into the answer
     * card.
     * <p>
     * 每个小题对应的答案按钮
     * <p>
     * The button's tag carries the answer typed so far, which uptKeyInput copies into whichever
     * input it shows.
     * <p>
     * Maps sub-question index 0..n-1 to its input button, whose tag holds the typed answer;
     * oneTestOk reads every key below hsSubAns.size(), so each must be present.
     * <p>
     * 存取各个答案按钮的内容
     */
    private HashMap<Integer,Button>       hsBtAns  = new HashMap<Integer, Button>();       //记录答案输入的小结的按钮对象
    private HashMap<Integer, String>      hsDydy   = new HashMap<Integer, String>();       //记录小结的大小等符号
    /**
     * Template shown while answering, with each blank replaced by its label plus "__"; built by
     * btClearClicked from strAnswer.
     * <p>
     * 用户作答时显示的,多空考题里答案
     */
    private String dispAnswer = ""; //记录待显示正确答案的字符串
    /**
     * strAnswer is the current standard answer, or "" when there is none. strABCD and strC1C2 are
     * the character sets for splitting letter runs, and str1234 holds the characters that make up
     * numbers.
     * <p>
     * 正解
     */
    private String strAnswer = ""; //用于中转答案
    /**
     * testFinish reads its length, so it must be non-null; a non-empty value adds the video hint
     * to the answer header.
     */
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
     * <p>
     * 允许输入的字符集合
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
     * <p>
     * 标志是否是中文
     */
    private Boolean ctnChinese = false;
    /**
     * Used one ahead of the sub-question just filled. With iCrtBtAns=2, Enter fills the blank at
     * hsDisNo key 1 and then clicks hsBtAns key 2.
     * <p>
     * 当前应选中的按钮
     * <p>
     * Currently selected answer slot, counted from 1; flashIvTopic resets it to 1 on every
     * question.
     * <p>
     * 1-based index of the answer button currently highlighted; reset to 1 whenever the template
     * is rebuilt.
     * <p>
     * 当前操作的 Button.
     * <p>
     * One-based index of the selected answer button, where 0 means none yet; every map lookup
     * therefore uses iCrtBtAns-1.
     */
    private int iCrtBtAns = 0; //用于记录当前按钮
    /**
     * Starts at 0, which is neither INTEST nor OUTEST.
     * <p>
     * testFinish sets this to 10.
     * <p>
     * Set to 5 on every subject change.
     * <p>
     * 做题状态
     * <p>
     * 1:显示卷面标号和计时器；5:考试中；10:考试后
     * <p>
     * Value 10 enables opening strVideo from tv_answer; the "继续练" branch sets it to 5.
     * <p>
     * 10:查看刚做完的题
     * <p>
     * 工作状态：10按已做题目逐题显示，5考试
     */
    private int workState = 0;
    private final int INTEST = 5;
    private final int OUTEST = 10;
    /**
     * 是否正在同步，是为真，否为假.缺省为假。
     * <p>
     * Set true at the start of initTestDetail and cleared on the response paths of its callback.
     * <p>
     * 数据处理线程执行中=true。
     */
    private boolean isSyncing = false;
    /**
     * Holds the server's full classification list; it stays unset until a response with rel "01"
     * arrives.
     */
    private List<CustomClassification> classificationList = new ArrayList<CustomClassification>();
    /**
     * Candidates for levels 1 to 5; each of lists 2 to 5 is rebuilt whenever an item is chosen one
     * level up, and the tab listener shows whatever list was last built for that level.
     */
    private List<CustomClassification> knowPointList  = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList2 = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList3 = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList4 = new ArrayList<CustomClassification>();
    private List<CustomClassification> knowPointList5 = new ArrayList<CustomClassification>();
    /**
     * Page counter for cloud reads, starting at 0.
     * <p>
     * 从云题库读取第几页
     * <p>
     * Sent as the page parameter; it grows only when initTestDetail is called with advancePage
     * true, so a false call re-requests the same page.
     * <p>
     * 已经读了几页题
     */
    private int cloudReadPage = 0;
    /**
     * 题号到索引的映射
     * <p>
     * Test id to index in tests4KnowPnt; an id missing from it sends seeIndex to 0.
     * <p>
     * Rebuilt from scratch after each successful readTopicByIDs response.
     * <p>
     * <id,idx>
     * <p>
     * Test id to index in tests4KnowPnt; it must be rebuilt whenever that list is reordered or
     * cleared, as remainDone does.
     * <p>
     * 题号和序号的hashmap(序号2题号可以通过list得到)
     */
    private HashMap<Integer, Integer> hsTihao2Idx = new HashMap<Integer, Integer>();
    private List<CustomTestDetail> tests4KnowPnt = new ArrayList<CustomTestDetail>();   //按知识点同步的题目
    //按知识点同步相关
    /**
     * 存放当前知识点
     * <p>
     * 当前选择的知识点
     * <p>
     * Name and level (1 to 5) of the point most recently chosen or restored by a tab switch.
     */
    private             String curKnowledgePoint = "";           //记录当前知识点
    /**
     * 存放所有标签名称
     * <p>
     * 选择的所有知识点IDs
     * <p>
     * Built as each point followed by "&", so a non-empty value always ends with "&".
     * <p>
     * 被选择的全部知识点
     */
    private             String allSelectKpnts    = "";           //记录所有选中的知识点
    private             String  curKnowledgePointTot = "";       //记录所有的知识点
    /**
     * Starts at 1.
     * <p>
     * 当前选中的知识点级别
     */
    private             int curKnowledgePointClass = 1;
    /**
     * Looked up with curGrade as the key; the mapped value is sent to the server, used for the
     * local test query and used in the preference key.
     */
    private HashMap<String, String>   hsGrade = new HashMap<String, String>();
    /**
     * After uptComment with caller 1, maps each filter label to the label that comes after it.
     */
    private HashMap<String, String>   hsShaiXuan = new HashMap<String, String>();
    //记录已完成题目的id
    /**
     * Test ids that goNext skips when it picks a new test to show.
     * <p>
     * IDs of questions the user marked as passed; the pass branch avoids adding duplicates only
     * when the ID is in no failure bucket.
     */
    private List<Integer>   OkList      = new ArrayList<Integer>();
    /**
     * Fail slot (1 to 10) mapped to question numbers. readStore and dispFailNum call get on every
     * key 1 to 10, so all ten lists must exist beforehand.
     * <p>
     * failNumChecked reads keys 1 and 2 one at a time and keys 3 through 10 together; each value
     * is a list of test ids.
     * <p>
     * Failure bucket number to question IDs; a question sits in at most one bucket, recorded in
     * hsTihaoFailNo.
     * <p>
     * 此下三哈希表是关键!!
     */
    private HashMap<Integer,List<Integer>>  hsFailed  = new HashMap<Integer, List<Integer>>();
    /**
     * Wrong-answer count per question id, read only for the tvFlHao badge.
     * <p>
     * Question number mapped to the fail slot it was last read under.
     */
    private HashMap<Integer,Integer>        hsTihaoFailNo  = new HashMap<Integer, Integer>();
    /**
     * Result of each question, keyed by the int value of the question's id.
     * <p>
     * Only its size is read here; at 25 or more entries the stream stops adding tests and cycles
     * through hsTorder.
     * <p>
     * 存放做过的题目
     * <p>
     * Finished-question records keyed by question id, not by disIndex. Each record holds isPassed
     * (1, -1 or 0), the saved split hsSubAns, the inputs hsIptAns and theAnswer.
     * <p>
     * 已做题目IDs
     * <p>
     * Question ID to its attempt record for the current round; its size is the 25-question cap
     * checked before changing knowledge points.
     * <p>
     * 已做过的题目，按题目ID存放
     */
    private HashMap<Integer,DoneTest>       hsDoneTest      = new HashMap<Integer, DoneTest>();
    /**
     * Counted in seconds by the display format: 3725 shows as "1:2:5", with no zero padding.
     * <p>
     * Countdown length in seconds, set by startTimer.
     * <p>
     * Seconds left for the countdown passed to startTimer.
     */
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
    /**
     * Cleared together with hsDoneTest whenever the subject changes in mode 1.
     * <p>
     * 题序索引
     * <p>
     * Key is the position in the history (0, 1, 2, ...) and value is a test id; new ids go in at
     * key size(), so the keys stay contiguous and an id is added only once.
     * <p>
     * Read by remainDone with keys 0 to size-1, each value a test id that must already be present
     * in hsTihao2Idx.
     * <p>
     * Maps a display position to a question ID; showNext shows position + 1 as the question
     * number.
     */
    private HashMap<Integer,Integer>        hsTorder      = new HashMap<Integer, Integer>();
    /**
     * The anonymous Handler is an inner class and keeps a reference to the activity; any message
     * still queued keeps that reference reachable until it is handled.
     * <p>
     * 接收来自子线程的消息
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
                        // 9. With every one done it goes round once and stays on the first.
                        int tried = 0;
                        while(OkList.contains(tests4KnowPnt.get(seeIndex).getId()) && tried++ < tests4KnowPnt.size()){ //已经做完就不做了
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
     * <p>
     * 读取是否完成
     * <p>
     * While true, goNext never posts message 7.
     * <p>
     * Set true once a page returns fewer than 50 raw rows, marking the end of the server's
     * results.
     * <p>
     * Set back to false, and cloudReadPage back to 1, whenever a new knowledge point choice is
     * confirmed.
     * <p>
     * 标记云端题目是否已读完毕
     */
    private boolean FLAG_READ_CMP = false;

    /**
     * Starts true for each new instance.
     * <p>
     * Makes the 25-test limit toast appear only the first time the limit is hit.
     */
    private boolean   fullFirst = true;



    /*
     * ===== Part 2 (formerly DoOnlineActivity.2.java) =====
     *
     * Runs the end of a timed online test. A countdown is shown as hours:minutes:seconds, and when it
     * reaches zero testFinish is called. testFinish marks each blank of the displayed question green
     * or red, rewrites the answer text into an answer card using the button tags, and then calls
     * uptComment. uptComment scores every entry in hsDoneTest and fills in the result summary. Across
     * these steps, hsSubAns, hsBtAns, hsIptAns, hsTihao and hsNoTrsFrm are all read by blank index
     * starting at 0, and hsDoneTest is read by test id.
     */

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
                    if (!hsDoneTest.containsKey(tmpTestBank.getId().intValue())) {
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
        // Integer percentage, truncated: 7 of 9 gives 77. With no entry in hsDoneTest,
        // inFullScore stays 0 and the score shows 0.
        tvScore.setText("得分:" + (inFullScore > 0 ? inGotScore * 100 / inFullScore : 0));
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

    /*
     * ===== Part 3 (formerly DoOnlineActivity.3.java) =====
     *
     * Sets up a screen with a timer field, fifteen answer buttons, sixteen answer rows and input
     * labels, and nine school-subject radio buttons. onCreate inflates the layout and binds the views,
     * then fills lookup tables for numbering marks, letters, digits, separators, regex escapes and
     * comparison signs, and puts the bound views into index-keyed maps. It then reads the subject
     * saved for the current grade's stage from preferences. If that subject differs from the current
     * one, it checks that subject's radio button and moves it to the front of the group; otherwise it
     * resets the paging and index state and runs the reload calls. Unless caller is 1, the timer field
     * is focused and the soft keyboard opened shortly after creation.
     *
     * Activity that owns the bound views and the lookup maps built in onCreate, and acts as the click
     * listener for CommonPopWindow.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the logged useTime covers layout inflation and view
        // binding.
        onCreateTime = System.currentTimeMillis();
        workState = 5;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doonline_activity);
        // Must follow setContentView so the @BindView fields resolve; the view maps filled below
        // store these fields, so binding has to happen first or they would hold nulls.
        ButterKnife.bind(this);
        if (PRTON) {
            Log.i(TAG, ("onCreate useTime=" + (System.currentTimeMillis() - onCreateTime) + "(" + onCreateTime + ")"));
        }

        hsABCD.put(0, "a");
        hsABCD.put(1, "b");
        hsABCD.put(2, "c");
        hsABCD.put(3, "d");
        hsABCD.put(4, "e");
        hsABCD.put(5, "f");
        hsABCD.put(6, "g");
        hsABCD.put(7, "h");
        hsABCD.put(8, "i");
        hsABCD.put(9, "j");
        hsABCD.put(10, "k");
        hsABCD.put(11, "l");
        hsABCD.put(12, "m");
        hsABCD.put(13, "n");
        hsABCD.put(14, "o");
        hsABCD.put(15, "p");
        hsABCD.put(16, "q");
        hsABCD.put(17, "r");
        hsABCD.put(18, "s");
        hsABCD.put(19, "t");
        hsABCD.put(20, "u");
        hsABCD.put(21, "v");
        hsABCD.put(22, "w");
        hsABCD.put(23, "x");
        hsABCD.put(24, "y");
        hsABCD.put(25, "z");

        hsC1C2.put(1, "①");
        hsC1C2.put(2, "②");
        hsC1C2.put(3, "③");
        hsC1C2.put(4, "④");
        hsC1C2.put(5, "⑤");
        hsC1C2.put(6, "⑥");
        hsC1C2.put(7, "⑦");
        hsC1C2.put(8, "⑧");
        hsC1C2.put(9, "⑨");
        hsC1C2.put(10, "⑩");
        hsC1C2.put(11, "⑪");
        hsC1C2.put(12, "⑫");
        hsC1C2.put(13, "⑬");
        hsC1C2.put(14, "⑭");
        hsC1C2.put(15,"⑮");
        hsC1C2.put(16,"⑯");

        hs1234.put(0, "0");
        hs1234.put(1, "1");
        hs1234.put(2, "2");
        hs1234.put(3, "3");
        hs1234.put(4, "4");
        hs1234.put(5, "5");
        hs1234.put(6, "6");
        hs1234.put(7, "7");
        hs1234.put(8, "8");
        hs1234.put(9, "9");

        // Holds both full-width and ASCII forms of the question mark, semicolon and comma so
        // either input width is covered; entry 11 is a plain space.
        hsSpliter.put(0, "。");
        hsSpliter.put(1, "？");
        hsSpliter.put(2, String.valueOf('?'));
        hsSpliter.put(3, "；");
        hsSpliter.put(4, String.valueOf(';'));
        hsSpliter.put(5, "，");
        hsSpliter.put(6, String.valueOf(','));
        hsSpliter.put(7, "、");
        hsSpliter.put(8, String.valueOf('#'));
        hsSpliter.put(9, "→");
        hsSpliter.put(10, "·");
        hsSpliter.put(11, " ");

        // Maps regex metacharacters to escaped forms, e.g. "." -> "\." (a backslash then a dot),
        // so the character matches literally when put into a pattern.
        hsRegSpecial.put("$", "\\$");
        hsRegSpecial.put("(", "\\(");
        hsRegSpecial.put(")", "\\)");
        hsRegSpecial.put("*", "\\*");
        hsRegSpecial.put("+", "\\+");
        hsRegSpecial.put(".", "\\.");
        hsRegSpecial.put("[", "\\[");
        hsRegSpecial.put("]", "\\]");
        hsRegSpecial.put("?", "\\?");
        hsRegSpecial.put("/", "\\/");

        // Indices 0..11 give "(1)." to "(12)." and 12..23 give circled forms, e.g. index 12 ->
        // "①." and 23 -> "⑫.".
        hsTihao.put(0, "(1).");
        hsTihao.put(1, "(2).");
        hsTihao.put(2, "(3).");
        hsTihao.put(3, "(4).");
        hsTihao.put(4, "(5).");
        hsTihao.put(5, "(6).");
        hsTihao.put(6, "(7).");
        hsTihao.put(7, "(8).");
        hsTihao.put(8, "(9).");
        hsTihao.put(9, "(10).");
        hsTihao.put(10, "(11).");
        hsTihao.put(11, "(12).");
        hsTihao.put(12,"①.");
        hsTihao.put(13,"②.");
        hsTihao.put(14,"③.");
        hsTihao.put(15,"④.");
        hsTihao.put(16,"⑤.");
        hsTihao.put(17,"⑥.");
        hsTihao.put(18,"⑦.");
        hsTihao.put(19,"⑧.");
        hsTihao.put(20,"⑨.");
        hsTihao.put(21,"⑩.");
        hsTihao.put(22,"⑪.");
        hsTihao.put(23,"⑫.");


        // Index i maps to row llAns(i+1), so 0 -> llAns1 and 15 -> llAns16.
        hsLLAns.put(0, llAns1);
        hsLLAns.put(1, llAns2);
        hsLLAns.put(2, llAns3);
        hsLLAns.put(3, llAns4);
        hsLLAns.put(4, llAns5);
        hsLLAns.put(5, llAns6);
        hsLLAns.put(6, llAns7);
        hsLLAns.put(7, llAns8);
        hsLLAns.put(8, llAns9);
        hsLLAns.put(9, llAns10);
        hsLLAns.put(10, llAns11);
        hsLLAns.put(11, llAns12);
        hsLLAns.put(12, llAns13);
        hsLLAns.put(13, llAns14);
        hsLLAns.put(14, llAns15);
        hsLLAns.put(15, llAns16);

        // Keys 0..9 follow view order, but 10..15 run in reverse: key 10 -> tvIpt16 and key 15 ->
        // tvIpt11.
        hsTvIpt.put(0, tvIpt1);
        hsTvIpt.put(1, tvIpt2);
        hsTvIpt.put(2, tvIpt3);
        hsTvIpt.put(3, tvIpt4);
        hsTvIpt.put(4, tvIpt5);
        hsTvIpt.put(5, tvIpt6);
        hsTvIpt.put(6, tvIpt7);
        hsTvIpt.put(7, tvIpt8);
        hsTvIpt.put(8, tvIpt9);
        hsTvIpt.put(9, tvIpt10);
        hsTvIpt.put(15, tvIpt11);
        hsTvIpt.put(14, tvIpt12);
        hsTvIpt.put(13,tvIpt13);
        hsTvIpt.put(12,tvIpt14);
        hsTvIpt.put(11,tvIpt15);
        hsTvIpt.put(10,tvIpt16);

        // Index i maps to the answer button one higher, e.g. 0 -> tvBtAns1.
        hsBtAns.put(0, tvBtAns1);
        hsBtAns.put(1, tvBtAns2);
        hsBtAns.put(2, tvBtAns3);
        hsBtAns.put(3, tvBtAns4);
        hsBtAns.put(4, tvBtAns5);
        hsBtAns.put(5, tvBtAns6);
        hsBtAns.put(6, tvBtAns7);
        hsBtAns.put(7, tvBtAns8);
        hsBtAns.put(8, tvBtAns9);
        hsBtAns.put(9, tvBtAns10);
        hsBtAns.put(10, tvBtAns11);
        hsBtAns.put(11, tvBtAns12);
        hsBtAns.put(12, tvBtAns13);
        hsBtAns.put(13, tvBtAns14);
        hsBtAns.put(14, tvBtAns15);
        hsBtAns.put(15, tvBtAns16);

        // Zero-based filled circled numbers, 0 -> "❶" through 15 -> "⓰".
        hsDisNo.put(0,"❶");
        hsDisNo.put(1,"❷");
        hsDisNo.put(2,"❸");
        hsDisNo.put(3,"❹");
        hsDisNo.put(4,"❺");
        hsDisNo.put(5,"❻");
        hsDisNo.put(6,"❼");
        hsDisNo.put(7,"❽");
        hsDisNo.put(8,"❾");
        hsDisNo.put(9,"❿");
        hsDisNo.put(10,"⓫");
        hsDisNo.put(11,"⓬");
        hsDisNo.put(12,"⓭");
        hsDisNo.put(13,"⓮");
        hsDisNo.put(14,"⓯");
        hsDisNo.put(15,"⓰");

        hsNoTrsFrm.put(0, "⑴.");
        hsNoTrsFrm.put(1, "⑵.");
        hsNoTrsFrm.put(2, "⑶.");
        hsNoTrsFrm.put(3, "⑷.");
        hsNoTrsFrm.put(4, "⑸.");
        hsNoTrsFrm.put(5, "⑹.");
        hsNoTrsFrm.put(6, "⑺.");
        hsNoTrsFrm.put(7, "⑻.");
        hsNoTrsFrm.put(8, "⑼.");
        hsNoTrsFrm.put(9, "⑽.");
        hsNoTrsFrm.put(10, "⑾.");
        hsNoTrsFrm.put(11, "⑿.");

        // Full-width comparison signs keyed 0..4.
        hsDydy.put(0, "≥");
        hsDydy.put(1, "≤");
        hsDydy.put(2, "＞");
        hsDydy.put(3, "＝");
        hsDydy.put(4, "＜");

        // Maps each grade to the last grade of its stage, e.g. "四年级" -> "六年级" and "高一" -> "高三", so
        // all grades in a stage share one saved subject.
        hsGrade.put("一年级", "六年级");
        hsGrade.put("二年级", "六年级");
        hsGrade.put("三年级", "六年级");
        hsGrade.put("四年级", "六年级");
        hsGrade.put("五年级", "六年级");
        hsGrade.put("六年级", "六年级");
        hsGrade.put("七年级", "九年级");
        hsGrade.put("八年级", "九年级");
        hsGrade.put("九年级", "九年级");
        hsGrade.put("高一", "高三");
        hsGrade.put("高二", "高三");
        hsGrade.put("高三", "高三");

        // Each key 1..10 starts with its own empty list, so get on those keys never returns null
        // here.
        hsFailed.put(1, new ArrayList<>());
        hsFailed.put(2, new ArrayList<>());
        hsFailed.put(3, new ArrayList<>());
        hsFailed.put(4, new ArrayList<>());
        hsFailed.put(5, new ArrayList<>());
        hsFailed.put(6, new ArrayList<>());
        hsFailed.put(7, new ArrayList<>());
        hsFailed.put(8, new ArrayList<>());
        hsFailed.put(9, new ArrayList<>());
        hsFailed.put(10, new ArrayList<>());

        // Runs after every map is filled; hsGrade in particular must be ready for the lookup just
        // below.
        initView();

        // The key is the stage name plus "SelSubject", e.g. curGrade "八年级" gives "九年级SelSubject";
        // if curGrade is not in hsGrade, concatenation gives "nullSelSubject". The default ""
        // means nothing has been saved.
        String strSelSubject = PrefUtils.getString(this, hsGrade.get(curGrade)+"SelSubject", "");
        // Taken only when a subject is saved and differs from the current one; the reset and
        // reload steps in the else branch do not run on this path.
        if (strSelSubject.length() > 0 && !subject.equals(strSelSubject)) {
            subject = strSelSubject;
            int radioButtonId = rgSubject.getCheckedRadioButtonId();

            //根据ID获取RadioButton的实例
            if (rgSubject.getChildAt(radioButtonId) != null) {
                RadioButton rb = (RadioButton) rgSubject.getChildAt(radioButtonId);
                rb.setChecked(false);//设置RadioButton的状态为未被选中
            }

            // contains rather than equals is used, so the first subject name found in the saved
            // string wins, in this order. Each branch except 语文 removes its button at a fixed
            // child index and re-adds it at index 0. The indices assume the layout order 数学 1, 英语
            // 2, 物理 3, 化学 4, 历史 5, 地理 6, 生物 7, 道法 8.
            if (subject.contains("语文")) {
                rbYuwen.setChecked(true);
            } else if (subject.contains("数学")) {
                rbShuxue.setChecked(true);
                rgSubject.removeViewAt(1);
                rgSubject.addView(rbShuxue, 0);
            } else if (subject.contains("英语")) {
                rbYingyu.setChecked(true);
                rgSubject.removeViewAt(2);
                rgSubject.addView(rbYingyu, 0);
            } else if (subject.contains("物理")) {
                rbWuli.setChecked(true);
                rgSubject.removeViewAt(3);
                rgSubject.addView(rbWuli, 0);
            } else if (subject.contains("化学")) {
                rbHuaxue.setChecked(true);
                rgSubject.removeViewAt(4);
                rgSubject.addView(rbHuaxue, 0);
            } else if (subject.contains("地理")) {
                rbDili.setChecked(true);
                rgSubject.removeViewAt(6);
                rgSubject.addView(rbDili, 0);
            } else if (subject.contains("历史")) {
                rbLishi.setChecked(true);
                rgSubject.removeViewAt(5);
                rgSubject.addView(rbLishi, 0);
            } else if (subject.contains("生物")) {
                rbShengwu.setChecked(true);
                rgSubject.removeViewAt(7);
                rgSubject.addView(rbShengwu, 0);
            } else if (subject.contains("道法")) {
                rbDaofa.setChecked(true);
                rgSubject.removeViewAt(8);
                rgSubject.addView(rbDaofa, 0);
            }
        } else {
            // Runs when nothing is saved or the saved subject equals the current one. The
            // collections, page counter, flag and seeIndex are reset before the reload calls, so
            // state from earlier use does not carry over.
            tests4KnowPnt.clear();
            hsTihao2Idx.clear();
            cloudReadPage = 1;
            FLAG_READ_CMP = false;
            readStore();
            seeIndex = 0;
            initTestDetail(false);
            initCustomClassification();
        }

        // Posted to the view rather than run inline, so it runs on the UI thread 200 ms after
        // onCreate has returned.
        if (1 != caller) {
            etTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //  设置可获得焦点
                    etTimer.setFocusable(true);
                    // Both the focusable and the touch-mode-focusable flags are needed, because in
                    // touch mode requestFocus only succeeds on views focusable in touch mode.
                    etTimer.setFocusableInTouchMode(true);
                    //  请求获得焦点
                    etTimer.requestFocus();
                    etTimer.requestFocusFromTouch();
                    //  调用系统输入法
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Flag 0 requests the keyboard with no extra show options.
                    inputManager.showSoftInput(etTimer,0);
                }
            }, 200);
        }
    }

    /*
     * ===== Part 4 (formerly DoOnlineActivity.4.java) =====
     *
     * Lets a user work through test questions in one of three modes, chosen by the "caller" intent
     * extra. Mode 1 picks a subject from a radio group and reloads questions for the stored grade and
     * that subject; mode 2 takes the subject, ids and JSON text from the intent and hands them to
     * dealData; mode 3 takes ids and calls getTestData. initActView wires the arrow images and
     * horizontal swipes to startTimer(0) and goNext(±1), hides the input panel while the soft keyboard
     * is open, and fills blanks from Enter. Per-question state lives in the integer-keyed HashMap
     * fields.
     */

	@SuppressLint("ClickableViewAccessibility")
	private void initActView() {

		// The panel's tag records its visibility while the keyboard is open. View.VISIBLE is 0, so
		// tag 0 restores it on hide. A tag that fails allIsDigital, such as a null tag turned into
		// "null", leaves the panel as it is.
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int i) {//隐藏按钮
				if(PRTON)Log.i(TAG,"etTimer keyBoard show.");
				if(clDolInput.getVisibility()==View.VISIBLE){
					clDolInput.setTag(0);
					clDolInput.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void keyBoardHide(int i) {//显示按钮
				if(PRTON)Log.i(TAG,"etTimer keyBoard hide.");
				String visibleInt=""+clDolInput.getTag();
				if(allIsDigital(visibleInt)) clDolInput.setVisibility(Integer.parseInt(visibleInt));
			}
		});
		
		// Returning true consumes the whole gesture, so only ACTION_DOWN triggers a move. Holding
		// or releasing the finger does nothing more.
		ivGoLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					ivGoLeft.setAlpha(1f);
					startTimer(0);
					goNext(-1);
				}
				return true;
			}
		});
		
		ivGoRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					startTimer(0);
					ivGoRight.setAlpha(1f);
					goNext(1);
				}
				return true;
			}
		});

		//获取当前年级
		userid = PackageUtils.getUserId();
		// Empty when no grade has been stored, and it is then used as-is in the hsGrade lookups.
		curGrade=PrefUtils.getString(this,"curGrade","");
		Intent it = getIntent();
		// Missing extra means mode 1. Values other than 1 to 3 match no case, so no subject or
		// data is loaded.
		caller = it.getIntExtra("caller", 1);

		tvAnswer.setVisibility(View.GONE);
		findViewById(R.id.bt_jmp).setVisibility(View.GONE);
		//自测时etTimer不可输入
		if(1 == caller)
			etTimer.setEnabled(false);
		else
			etTimer.setEnabled(true);
		switch(caller){
			case 1:
				llSelTandP.setVisibility(View.VISIBLE);
				llSelSubject.setVisibility(View.VISIBLE);
				llTitleAndNo.setVisibility(View.GONE);
				if(PRTON)Log.i(TAG,"btOK.setText(\"交卷\"),597");
				btOK.setText("交卷");
				// The old subject's data must be saved first. saveStore and the seeIndex putInt
				// run while subject still holds the previous value, and subject is reassigned only
				// afterwards.
				rgSubject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int i) {
						if (PRTON) Log.i(TAG, "before saveStore():initOK=" + initOK);
						if(initOK)
							saveStore();//只有已经计算过题目才可以保存数据
						initOK=false;
						hsDoneTest.clear();
						hsTorder.clear();
						workState=5;

						ckFail1Cnt.setEnabled(true);
						ckFail2Cnt.setEnabled(true);
						ckFail3Cnt.setEnabled(true);
						tvKnowPnt.setEnabled(true);
						etTimer.setText("");
						etTimer.setVisibility(View.GONE);
						btClear.setText("重写");
						btOK.setText("交卷");
						tvXuhao.setVisibility(View.GONE);
						llResult.setVisibility(View.GONE);
						if (PRTON) Log.i(TAG, "radioGroup:" + i);
						//保存切换前科目的进度
						PrefUtils.putInt(DoOnlineActivity.this,hsGrade.get(curGrade)+subject+"seeIndex",seeIndex);
						tvKnowPnt.setText("请选择知识点");
						allSelectKpnts = "";
						curKnowledgePoint = "";
						if (PRTON) Log.i(TAG, "putInt:" + hsGrade.get(curGrade) + subject + "seeIndex=" + seeIndex);

						switch (i) {
							case R.id.rb_Shuxue:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了数学.");
								subject = "数学";
								break;
							case R.id.rb_Yuwen:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了语文.");
								subject = "语文";
								break;
							case R.id.rb_Yingyu:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了英语.");
								subject = "英语";
								break;
							case R.id.rb_Wuli:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了物理.");
								subject = "物理";
								break;
							case R.id.rb_Huaxue:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了化学.");
								subject = "化学";
								break;
							case R.id.rb_Shengwu:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了生物.");
								subject = "生物";
								break;
							case R.id.rb_Lishi:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了历史.");
								subject = "历史";
								break;
							case R.id.rb_Dili:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了地理.");
								subject = "地理";
								break;
							case R.id.rb_Daofa:
								if (PRTON) Log.i(TAG, "RadioGroup:你选择了道法.");
								subject = "道法";
								break;
							// An unknown button id keeps the previous subject, so the same key is
							// written and read back.
							default:
								if (PRTON) Log.i(TAG, "鬼知道你选择了什么。");
								break;
						}
						seeIndex=PrefUtils.getInt(DoOnlineActivity.this,hsGrade.get(curGrade)+subject+"seeIndex",1);
						PrefUtils.putString(DoOnlineActivity.this,hsGrade.get(curGrade)+"SelSubject",subject);
						if (PRTON)
							Log.i(TAG, "getInt:" + hsGrade.get(curGrade) + subject + "seeIndex=" + seeIndex
									+ ", putString(" + hsGrade.get(curGrade) + "SelSubject," + subject + ")");
						// While syncing, only a toast is shown. The state cleared above stays
						// cleared, and no questions are reloaded.
						if (!isSyncing) {
							if (PRTON)
								Log.i(TAG, "开始读取云端：" + System.currentTimeMillis());
							readStore();//这里先读取本地数据
							// Resets cloud paging to the first page and marks reading as
							// incomplete before the lists are emptied and reloaded.
							cloudReadPage = 1;
							FLAG_READ_CMP = false;
							if (PRTON)
								Log.i(TAG, "queryCustomTestDetailList,curGrade=" + curGrade + ",subject=" + subject);
							// Emptied so questions and number-to-index entries from the previous
							// subject do not mix with the new load.
							tests4KnowPnt.clear();
							hsTihao2Idx.clear();
							if (PRTON)
								Log.i(TAG, "开始读取题目：" + System.currentTimeMillis());
							if (PRTON)
								Log.i(TAG, "读取云题库grade=" + curGrade + ", subject=" + subject + ", page=" + cloudReadPage);
							seeIndex=0;
							initTestDetail(false);
							initCustomClassification();
							tvKnowPnt.setEnabled(true);
						} else
							ToastUtils.toast(DoOnlineActivity.this, "正在读取云端题库，即将完成，请稍等.");
					}
				});
				break;
			case 2:
				llSelTandP.setVisibility(View.GONE);
				llSelSubject.setVisibility(View.GONE);
				llTitleAndNo.setVisibility(View.VISIBLE);
				btOK.setText("计时");

				subject = it.getStringExtra("subject");
				locIds = it.getStringExtra("locIds");
				netJson = it.getStringExtra("netJson");
				testName = it.getStringExtra("testName");
				if (PRTON) Log.i(TAG, "from intent:subject=" + subject);

				if (PRTON) Log.i(TAG, "from intent:locIds=" + locIds);
				if (PRTON) Log.i(TAG, "from intent:netJson=" + netJson);
				if (PRTON) Log.i(TAG, "from intent:testName=" + testName);
				dealData();

				break;
			case 3:
				llSelTandP.setVisibility(View.GONE);
				llSelSubject.setVisibility(View.GONE);
				llTitleAndNo.setVisibility(View.VISIBLE);
				btOK.setText("计时");
				testName = it.getStringExtra("testName");
				ids = it.getStringExtra("ids");
				if (PRTON) Log.i(TAG, "from intent:testName=" + testName);
				if (PRTON) Log.i(TAG, "from intent:ids=" + ids);
				getTestData(ids);
				break;
		}
		
		//水平滑动切换题目
		rlTopic.setOnTouchListener(new View.OnTouchListener() {
			// Fields of this listener instance hold the ACTION_DOWN position until the matching
			// ACTION_UP.
			private float startX, startY;

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = motionEvent.getX();
						startY = motionEvent.getY();
						break;
					case MotionEvent.ACTION_UP:
						// Reports the touch as a click for accessibility, which the
						// ClickableViewAccessibility suppression covers.
						view.performClick();
						float offsetX = motionEvent.getX() - startX;//手指x轴方向总位移
						float offsetY = motionEvent.getY() - startY;//手指y轴方向总位移
						float absOffsetX = Math.abs(offsetX);
						float absOffsetY = Math.abs(offsetY);
						// Mostly vertical drags are ignored, and horizontal moves need more than 5
						// px. Down at x=100 and up at x=60 with y changed by 10 gives offsetX=-40,
						// which advances with goNext(1).
						if (absOffsetX > absOffsetY) {//水平滑动
							if (offsetX < -5) {// 左滑动
								Log.e(TAG,"左滑，tests4KnowPnt.size="+tests4KnowPnt.size());
								if(PRTON)Log.i(TAG,"向左滑动");
								startTimer(0);
								goNext(1);

							} else if (offsetX > 5) {// 右滑动
								Log.e(TAG,"右滑，tests4KnowPnt.size="+tests4KnowPnt.size());
								if(PRTON)Log.i(TAG,"向右滑动");
								startTimer(0);
								goNext(-1);
							}
						}
					default:
						break;
				}
				return true;
			}
		});

		//回车时用输入内容替换答案中当前序号后的“__”，再转到下一小题
		et_Hanzi.setTag("");
		et_Hanzi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Reacts only to the Enter key-down event. Other editor actions are consumed
				// without effect.
				if(keyEvent!=null && (keyEvent.getAction()==KeyEvent.ACTION_DOWN)&&(keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					if(PRTON)Log.i(TAG,"onEditorAction:i="+i+", keyEvent="+keyEvent);
					String strTag=""+et_Hanzi.getTag();
					String strAns=et_Hanzi.getText().toString().trim();
					// Blank or whitespace-only input is ignored and does not move to the next
					// sub-question.
					if(!StringUtils.isNullorEmpty(strAns)){
						if(PRTON)Log.i(TAG,"onEditorAction:strAns="+strAns+", strTag="+strTag);
						// Fills the blank after the display number. If hsDisNo key 0 is "(1)" and
						// dispAnswer is "(1)__ (2)__", entering "A" gives "(1)A (2)__".
						// String.replace changes every occurrence of that target.
						dispAnswer=dispAnswer.replace(hsDisNo.get(iCrtBtAns-1)+"__",hsDisNo.get(iCrtBtAns-1)+strAns);
						tvMyAnswer.setText(dispAnswer);
						et_Hanzi.setTag(strAns);
						// Past the last sub-question, btAnsClicked gets null instead of a button.
						if(iCrtBtAns<=hsSubAns.size())btAnsClicked(hsBtAns.get(iCrtBtAns));
						else btAnsClicked(null);
					}
				}
				return true;
			}
		});

	}

    /*
     * ===== Part 5 (formerly DoOnlineActivity.5.java) =====
     *
     * Moves a practice screen between test items in two modes. In list mode, disIndex steps through
     * netTestBankList and recolours the matching DolNoList label. When caller is 1, seeIndex moves
     * through tests4KnowPnt, guided by hsTorder, a swipe history of test ids keyed by position, and
     * hsTihao2Idx, which maps ids back to indexes. startTimer starts a one-second countdown once.
     * goNext does nothing until IsDataOk is set, defers to showNext when workState is 10, and, once
     * hsDoneTest holds 25 entries, only cycles through the history.
     */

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
                            seeIndex = (hsTorder.size()>0 && hsTihao2Idx.containsKey(hsTorder.get(hsTorder.size()-1))) ? hsTihao2Idx.get(hsTorder.get(hsTorder.size()-1)) : 0;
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

    /*
     * ===== Part 6 (formerly DoOnlineActivity.6.java) =====
     *
     * Loads a set of test questions from a JSON string and a local id string, fetches their answer
     * details from the server, and shows them. dealData parses netJson into netTestBankList, requests
     * details by negated ids, appends local TestBank rows, and on a successful response fills the
     * per-position answer maps and posts message 1 so mHandler calls disPlayTopic. readTopicByIDs is a
     * separate path: it fetches details for given ids, keeps only those not in hsDoneTest, reindexes
     * hsTihao2Idx and calls goNext(0). The answer maps share positions with netTestBankList, while
     * hsTihao2Idx points into tests4KnowPnt.
     */

    // 取得试题详情列表
    private void readTopicByIDs(List<Integer> listIDs) {
        // Ids are joined with a trailing separator, e.g. [3, 7] becomes "3&7&", which is sent as
        // the ids parameter.
        String CtIDs = "";
        if (PRTON)
            Log.i(TAG,"readTopicByIDs(),listIDs="+listIDs);
        if (listIDs.size()>0) {
            for (int i : listIDs) {
                CtIDs += i + "&";
            }
        } else { // 没有UnDone
            // An empty list sends no request and leaves tests4KnowPnt and hsTihao2Idx untouched.
            return;
        }
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByIds).addParams("ids", CtIDs)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                if (PRTON)
                    Log.i(TAG,"readTopicByIDs(), "+getString(R.string.network_err));
            }

            @Override
            public void onResponse(String dat, int i) {
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(dat).getAsJsonObject();
                Gson gson = new Gson();
                String rel = json.getAsJsonPrimitive("rel").getAsString();
                // "01" is the success code; any other value shows a failure toast and changes no
                // state.
                if (rel.equals("01")) {
                    JsonArray asJsonArray = json.getAsJsonArray("data");
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs()→onResponse: 试题详情列表=" + gson.toJson(asJsonArray));
                    for (JsonElement j : asJsonArray) {
                        CustomTestDetail pp = gson.fromJson(j, new TypeToken<CustomTestDetail>() {}.getType());
                        // hsDoneTest is keyed by test id, so an already-done detail is skipped;
                        // new ones are appended to whatever tests4KnowPnt already holds.
                        if(!hsDoneTest.containsKey(pp.getId())) {
                            tests4KnowPnt.add(pp); // 只添加没有做过的试题
                        }
                        if (PRTON)
                            Log.i(TAG, "readTopicByIDs():add " + pp.getId() + " after add one test4KnowPnt.size=" + tests4KnowPnt.size());
                    }
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs(): old hsTihao2Idx=" + String.valueOf(hsTihao2Idx));
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs(): test4KnowPnt.size=" + tests4KnowPnt.size());
                    // Cleared first so stale positions disappear, then rebuilt over the whole
                    // list, e.g. ids 12 and 15 give {12=0, 15=1}; a duplicated id keeps its last
                    // position.
                    hsTihao2Idx.clear();
                    for (int m = 0; m < tests4KnowPnt.size(); m++) {
                        hsTihao2Idx.put(tests4KnowPnt.get(m).getId(), m);
                    }
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs(): new hsTihao2Idx=" + String.valueOf(hsTihao2Idx));
                    // Called even when nothing new was added, so goNext receives 0 whether or not
                    // tests4KnowPnt has entries.
                    goNext(0); // 跳转到第一个试题
                } else {
                    ToastUtils.toast(DoOnlineActivity.this, "获取试题失败");
                    if (PRTON)
                        Log.i(TAG, "readTopicByIDs()→获取试题失败.");
                }
            }

        });
    }

    /**
     * The network request is started first, but the local rows are appended synchronously, so by
     * the time the response is handled netTestBankList holds both groups, with the local rows
     * after the network ones.
     */
    private void dealData(){
        if(!StringUtils.isNullorEmpty(netJson)) {
            TestBank[] tb4nets = gson.fromJson(netJson, TestBank[].class);
            String CtIDs = "";
            for (int i = 0; i < tb4nets.length; i++) {
                netTestBankList.add(i, tb4nets[i]);
                // The question image is stored first; for each position a returned detail matches,
                // the response later overwrites it with the answer URL.
                hsAnsIMG.put(i, tb4nets[i].getAskimage()); // 存放对应的试题图片地址
                // The server is queried with negated ids: a bank entry with id 5 adds "-5&" to the
                // parameter.
                CtIDs += -tb4nets[i].getId() + "&";
            }
            if (PRTON)
                Log.i(TAG, "dealData()→netTestBankList=" + netTestBankList);
            if (PRTON)
                Log.i(TAG, "dealData()→CtIDs=" + CtIDs);
            OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByIds).addParams("ids", CtIDs)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                    if (PRTON)
                        Log.i(TAG,"dealData(), "+getString(R.string.network_err));
                }

                @Override
                public void onResponse(String dat, int i) {
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(dat).getAsJsonObject();
                    Gson gson = new Gson();
                    String rel = json.getAsJsonPrimitive("rel").getAsString();
                    if (rel.equals("01")) {
                        JsonArray asJsonArray = json.getAsJsonArray("data");
                        if (PRTON)
                            Log.i(TAG, "dealData()→onResponse: 试题详情列表=" + gson.toJson(asJsonArray));
                        for (JsonElement j : asJsonArray) {
                            CustomTestDetail pp = gson.fromJson(j, new TypeToken<CustomTestDetail>() {}.getType());
                            for (int i1 = 0; i1 < netTestBankList.size(); i1++) {
                                // A detail matches when its id is the negation of the bank id,
                                // e.g. bank 5 and detail -5 sum to 0; every position is scanned,
                                // so one detail fills each matching position, including local rows
                                // appended after the request.
                                if (netTestBankList.get(i1).getId() + pp.getId() == 0) { // 取相反数相等
                                    hsAnsStr.put(i1, pp.getAnswerContent());
                                    hsAnsIMG.put(i1, pp.getAnswerUrl());
                                    hsVideo.put(i1, pp.getAnswerVideoUrl());
                                }
                            }
                            if (PRTON)
                                Log.i(TAG, pp.id + ":" + pp.getAnswerContent());
                        }
                        // Sent only on success; on a network error or a non-01 code disPlayTopic
                        // is not triggered from this path.
                        mHandler.sendEmptyMessage(1); // 获取到网络数据后才能显示试题
                    } else {
                        ToastUtils.toast(DoOnlineActivity.this, "获取试题失败");
                        if (PRTON)
                            Log.i(TAG, "dealData()→获取试题失败.");
                    }
                }

            });
        }

        // Local rows take positions continuing after the network rows, e.g. with 3 network entries
        // the first local row lands at 3; only its question image is stored here, so hsAnsStr and
        // hsVideo get an entry there only if a returned detail matches it.
        if(!StringUtils.isNullorEmpty(locIds)){
            List<TestBank> tb4loc = GreenDaoUtils.queryTestBankByIds(locIds);
            for(int i=0; i<tb4loc.size(); i++){
                int i1 = netTestBankList.size();
                netTestBankList.add(i1,tb4loc.get(i));
                hsAnsIMG.put(i1, tb4loc.get(i).getAskimage()); // 存放对应的试题图片地址
            }
        }
    }

    // 显示当前试题的内容
    private void disPlayTopic(){
        tvTestName.setText(testName);
        if (1 != caller) {
            for (int i = 0; i < netTestBankList.size(); i++) {
                if (PRTON)
                    Log.i(TAG, i + ":id=" + netTestBankList.get(i).getId() + ", imageUrl=" + netTestBankList.get(i).getImageUri());
                DolNoList.get(i).setVisibility(View.VISIBLE);
            }
        }
        if (PRTON)
            Log.i(TAG, "disPlayTopic(): netTestBankList.size = "+netTestBankList.size()+", Topic0.id="+(netTestBankList.size()>0 ? netTestBankList.get(0).getId() : null));
        // flashIvTopic runs only when at least one entry is loaded; with an empty list only the
        // test name is shown.
        if(netTestBankList.size()>0) flashIvTopic();
    }

    /*
     * ===== Part 7 (formerly DoOnlineActivity.7.java) =====
     *
     * Displays one question of an exercise, chosen by disIndex, and prepares how it is answered
     * online. flashIvTopic loads the question image and the answer image with Glide. It decides
     * whether the standard answer can be answered on screen. If it can, it cuts the answer into
     * sub-answers in hsSubAns through a chain of splitting stages, then rebuilds the answer text with
     * a numbered blank where each sub-answer was. Finished questions are restored from hsDoneTest,
     * keyed by question id, and after the test (workState 10) their inputs are spliced back in and
     * each slot is coloured right or wrong. All per-question maps are filled outside this method and
     * read here, and during the test the method ends by calling uptKeyInput(0).
     *
     * Serves as a CommonPopWindow.ViewClickListener and keeps all per-question display state in the
     * fields below, which flashIvTopic reads and partly rewrites every time a question is shown.
     */

    /**
     * Redraws the whole question view for disIndex. It resets marks, loads images, chooses paper
     * mode or online mode, builds or restores hsSubAns, fills tvMyAnswer and sets up the slots;
     * caller, workState, disIndex and every map must be ready before the call.
     */
    private void flashIvTopic() {
        // Silences verbose logs for this call; the saved value is restored at every exit.
        final boolean bOldPrton = PRTON;
        PRTON = false;

        //仅考试中答题按键可点
        final boolean boolUnLock = workState == 5;
        // Answer slots are clickable only while workState is 5, so restored or finished answers
        // cannot be changed.
        Iterator<Button> iterator = hsBtAns.values().iterator();
        while (iterator.hasNext()) {
            View theButton = iterator.next();
            theButton.setClickable(boolUnLock);
        }

        //标记即将显示的题目
        if (1 == caller) {
            // caller 1 shows the sheet number and the read-only timer. Other callers hide both,
            // and show the editable timer only during the test.
            tvXuhao.setVisibility(View.VISIBLE);
            tvTimer.setVisibility(View.VISIBLE);
            etTimer.setVisibility(View.GONE);
        } else {
            tvXuhao.setVisibility(View.GONE);
            tvTimer.setVisibility(View.GONE);
            if (5 == workState) {
                etTimer.setVisibility(View.VISIBLE);
            } else {
                etTimer.setVisibility(View.GONE);
            }
        }

        // Any exception, including a missing map key or a bad index, is only logged; the rest of
        // the view stays as it was drawn so far.
        try {
            if (PRTON)
                Log.i(TAG, "flashIvTopic(),hsDoneTest=" + hsDoneTest.keySet());
            if (PRTON)
                Log.i(TAG, "workSate+" + (workState == 10 ? "OutTest" : "InTest"));
            // Only for logging; it changes nothing.
            Iterator<DoneTest> it = hsDoneTest.values().iterator();
            while ((it.hasNext())) {
                DoneTest theDoneTest = it.next();
                if (PRTON)
                    Log.i(TAG, "theDoneTest.hsSubAns" + theDoneTest.hsSubAns);
                if (PRTON)
                    Log.i(TAG, "theDoneTest.hsIptAns" + theDoneTest.hsIptAns);
            }

            // Every call starts with all result marks and answer views hidden, so nothing from the
            // previous question stays visible.
            ivRight.setVisibility(View.GONE);
            ivWrong.setVisibility(View.GONE);
            ivWhao.setVisibility(View.GONE);
            ivAnswer.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
            ivGoRight.setAlpha(0.25f);
            ivGoLeft.setAlpha(0.25f);
            tvAnsTitle.setText("答题区");

            // An index beyond the list throws here and ends in the catch; a null entry is handled
            // just below.
            TestBank myTestBank = netTestBankList.get(disIndex);
            if (null == myTestBank) {
                Log.e(TAG, "flashIvTopic(): netTestBankList.get(disIndex)=null.");
                Log.e(TAG, "disIndex=" + disIndex + ", netTestBankList.size=" + netTestBankList.size());
                PRTON = bOldPrton;
                return;
            }
            if (PRTON)
                Log.i(TAG, "flashIvTopic:myTestBank=" + myTestBank.toString());

            String imagineUrl = myTestBank.getImageUri();
            String subject_type = myTestBank.getSbtype();
            String pictureSize = myTestBank.getUnitname();
            // The clear button carries the current question id in its tag, so its handler knows
            // which question to clear.
            btClear.setTag(myTestBank.getId());

            Log.i(TAG, "flashIvTopic():hsTihaoFailNo=" + hsTihaoFailNo);
            Log.i(TAG, "flashIvTopic():topic id=" + myTestBank.getId());
            Log.i(TAG, "flashIvTopic():btClear.getTag=" + btClear.getTag());
            // Question ids are used as int keys of hsTihaoFailNo and hsDoneTest, while the answer
            // maps use disIndex.
            int myTestBankid = myTestBank.getId().intValue();
            if (hsTihaoFailNo.containsKey(myTestBankid)) {
                // && binds tighter than ||, so each line is its own case and workState 10 alone is
                // enough. Example: caller 1, the question was answered wrong (isPassed -1) and the
                // count is 1; no case holds during the test, so the badge is hidden. With a count
                // of 3 the third case holds and the badge shows "2错".
                if (1 == caller && (
                        !hsDoneTest.containsKey(myTestBankid) //没做过(兜底)
                                || hsDoneTest.containsKey(myTestBankid) && hsDoneTest.get(myTestBankid).isPassed != -1 //做过而且是做的是对的
                                || hsDoneTest.containsKey(myTestBankid) && (hsDoneTest.get(myTestBankid).isPassed == -1 && hsTihaoFailNo.get(myTestBankid) > 1)  //做过但是做的是错的，并且错了2次以上
                                || 10 == workState)) {
                    Log.i(TAG, "tvFlHao.setVisibility(View.VISIBLE);");
                    int iFailNo = hsTihaoFailNo.get(myTestBankid);
                    // A current wrong answer is removed from the count before display, so after
                    // the test a count of 1 with isPassed -1 gives 0 and the badge is hidden.
                    if (hsDoneTest.containsKey(myTestBankid) && hsDoneTest.get(myTestBankid).isPassed == -1) {
                        iFailNo--;
                    }
                    if (iFailNo > 0) {
                        tvFlHao.setVisibility(View.VISIBLE);
                        tvFlHao.setText(iFailNo + "错");
                    } else {
                        Log.i(TAG, "tvFlHao.setVisibility(View.GONE);");
                        tvFlHao.setVisibility(View.GONE);
                    }
                } else {
                    Log.i(TAG, "tvFlHao.setVisibility(View.GONE);");
                    tvFlHao.setVisibility(View.GONE);
                }
            } else {
                Log.i(TAG, "tvFlHao.setVisibility(View.GONE);");
                tvFlHao.setVisibility(View.GONE);
            }
            subject = myTestBank.getSubject();
            if (PRTON)
                Log.i(TAG, "imagineUrl=" + imagineUrl);
            if (PRTON)
                Log.i(TAG, "关键信息：subject=" + subject + ", testType=" + subject_type + ", picSize=" + pictureSize);
            // Returns without resetting the text views below, so the previous question's answer
            // text can remain.
            if (null == imagineUrl || null == subject_type) {
                Log.e(TAG, "imagineUrl or subject is null.");
                PRTON = bOldPrton;
                return;
            }

            // Clears the previous question's texts and answer image before new content is set.
            tvAnswer.setText("");
            ivAnswer.setImageBitmap(null);
            tvMyAnswer.setText("");
            tvYyWord.setText("");
            et_Hanzi.setText("");
            // Only the current label is coloured here; no other label is reset in this method.
            DolNoList.get(disIndex).setBackgroundColor(Color.BLUE);
            DolNoList.get(disIndex).setTextColor(Color.WHITE);

            // A stored path either holds a marked part, and the text after the first marker is
            // used, or has an "imageUrl=" prefix that is stripped. For example, "imageUrl=a.png"
            // becomes "a.png".
            if (imagineUrl.contains("&&路径&&")) {
                imagineUrl = imagineUrl.split("&&路径&&")[1];
            } else {
                imagineUrl = imagineUrl.replace("imageUrl=", "");
            }
            // Glide.with refuses an activity that is being destroyed, so loading is skipped in
            // that case.
            if (!isFinishing() && !isDestroyed()) {
                // SIZE_ORIGINAL keeps the full resolution; a white placeholder and a white error
                // image avoid showing the previous picture.
                Glide.with(this)
                        .load(imagineUrl)
                        .apply(new RequestOptions()
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .placeholder(R.color.white)
                                .error(R.color.white)
                                .dontAnimate())

                        .into(ivTopic);
            }
            //获取窗口实际宽度
            int widthPixels = Util.getScreenWidth(this);
            // Wrap-content sizing with a maximum width of one screen width and a maximum height of
            // five screen widths lets tall question images keep their proportions.
            ViewGroup.LayoutParams layoutParams = ivTopic.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivTopic.setLayoutParams(layoutParams);
            ivTopic.setMaxWidth(widthPixels);
            ivTopic.setMaxHeight(widthPixels * 5);

            // The text answer is kept both as the label text and as its tag, so later code can
            // read the unaltered string back.
            if (hsAnsStr.containsKey(disIndex)) {
                strAnswer = hsAnsStr.get(disIndex);
                tvAnswer.setText(strAnswer);
                tvAnswer.setTag(strAnswer);
            } else {
                strAnswer = "";
            }

            if (hsVideo.containsKey(disIndex)) {
                if (PRTON)
                    Log.i(TAG, "视频路径：" + hsVideo.get(disIndex));
                strVideo = hsVideo.get(disIndex);
            } else {
                strVideo = "";
            }
            // The answer image path is cleaned the same way as the question path and kept in
            // btOK's tag. Only the part before any remaining "&&" is loaded.
            if (hsAnsIMG.containsKey(disIndex)) {
                String strImageUri = hsAnsIMG.get(disIndex);
                if (strImageUri.contains("&&路径&&")) {
                    strImageUri = strImageUri.split("&&路径&&")[1];
                } else {
                    strImageUri = strImageUri.replace("imageUrl=", "");
                }
                if (PRTON)
                    Log.i(TAG, myTestBank.getId() + ":flashIvTopic() 答案图片路径:" + strImageUri);

                btOK.setTag(strImageUri);

                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(this).load(strImageUri.contains("&&") ? strImageUri.split("&&")[0] : strImageUri)
                            .apply(new RequestOptions()
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .placeholder(R.color.white)
                                    .error(R.color.white)
                                    .dontAnimate())
                            .into(ivAnswer);
                }
            }

            // An empty answer, or one that only refers to the video, cannot be split into slots,
            // so the question is shown in paper mode.
            if (StringUtils.isNullorEmpty(strAnswer)
                    || strAnswer.contains("详见视频讲解")
                    ) {
                if (PRTON)
                    Log.i(TAG, "没有文本答案，不在线作答。");
                tvMyAnswer.setVisibility(View.GONE);
                llAnsGrp1.setVisibility(View.GONE);
                llAnsGrp2.setVisibility(View.GONE);
                clDolInput.setVisibility(View.GONE);
                llDolInput.setVisibility(View.GONE);
                llNoAnswer.setVisibility(View.VISIBLE);
                tvNoAnswer.setVisibility(View.VISIBLE);
                // After the test, paper-mode questions still show the standard answer, the result
                // mark and the user's spliced inputs. This expects hsDoneTest to hold the
                // question; otherwise reading isPassed throws into the catch.
                if (10 == workState) {
                    if (strVideo.length() > 0) {
                        tvAnswer.setText("标准答案（点击看视频讲解）");
                    } else {
                        tvAnswer.setText("标准答案");
                    }
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivAnswer.setVisibility(View.VISIBLE);

                    llBtnNoAns.setVisibility(View.VISIBLE);
                    tvNoAnswer.setText("本题不适合在线作答\n纸笔作答完毕对照答案自行批改");
                    tvAnsTitle.setText("我的答案");
                    dispAnswer = strAnswer.replace("#", "或");
                    DoneTest myDoneTest = hsDoneTest.get(myTestBank.getId().intValue());
                    if (PRTON)
                        Log.i(TAG, "已经做完了，myDoneTest.isPassed=" + myDoneTest.isPassed + ", testID=" + myTestBank.getId());
                    if (PRTON)
                        Log.i(TAG, "已经做完了，myDoneTest.hsSubAns=" + myDoneTest.hsSubAns);
                    if (PRTON)
                        Log.i(TAG, "已经做完了，myDonetest.hsIptAns=" + myDoneTest.hsIptAns);
                    if (1 == myDoneTest.isPassed) { //曾经做过，并且做对了
                        ivRight.setVisibility(View.VISIBLE);
                        ivWrong.setVisibility(View.GONE);
                        ivWhao.setVisibility(View.GONE);
                    } else if (-1 == myDoneTest.isPassed) {
                        ivRight.setVisibility(View.GONE);
                        ivWrong.setVisibility(View.VISIBLE);
                        ivWhao.setVisibility(View.GONE);
                    } else if (0 == myDoneTest.isPassed) {
                        ivRight.setVisibility(View.GONE);
                        ivWrong.setVisibility(View.GONE);
                        ivWhao.setVisibility(View.VISIBLE);
                    }

                    if (PRTON)
                        Log.i(TAG, "before (1).→⑴.替换 dispAnswer=" + dispAnswer);
                    for (int i1 = 0; i1 < 12; i1++) {
                        dispAnswer = dispAnswer.replace(hsTihao.get(i1), hsNoTrsFrm.get(i1));
                    }
                    if (PRTON)
                        Log.i(TAG, "after (1).→⑴.替换(ln1308) dispAnswer=" + dispAnswer);

                    // Each saved sub-answer is looked for after the previous match and replaced
                    // with the user's input. Example: "a=1,b=2" with subs {"1","2"} and inputs
                    // {"3","2"} gives "a=3,b=2". A sub-answer that is not found is skipped, and
                    // its input is dropped.
                    String tmpAnswer = dispAnswer;
                    dispAnswer = "";
                    String desStr;
                    for (int i1 = 0; i1 < myDoneTest.hsSubAns.size(); i1++) {
                        desStr = myDoneTest.hsSubAns.get(i1).trim();
                        int firstPos = tmpAnswer.indexOf(desStr);
                        if (firstPos >= 0) {
                            dispAnswer = dispAnswer + tmpAnswer.substring(0, firstPos) + (String) myDoneTest.hsIptAns.get(i1);
                            tmpAnswer = tmpAnswer.substring(firstPos + desStr.length(), tmpAnswer.length());
                        }
                    }
                    dispAnswer = dispAnswer + tmpAnswer;
                    tvMyAnswer.setText(dispAnswer);
                } else {
                    llBtnNoAns.setVisibility(View.GONE);
                    tvNoAnswer.setText("本题不适合在线作答\n请纸笔作答");
                }
                // Clears the split so no stale sub-answers reach the next call or the input
                // handlers.
                hsSubAns.clear();
                PRTON = bOldPrton;
                return;
            }
            //答案能在线作答
            llNoAnswer.setVisibility(View.GONE);
            tvNoAnswer.setVisibility(View.GONE);
            llBtnNoAns.setVisibility(View.GONE);
            tvMyAnswer.setVisibility(View.VISIBLE);
            llAnsGrp1.setVisibility(View.VISIBLE);
            for (int i = 0; i < hsBtAns.size(); i++) {
                hsBtAns.get(i).setBackground(getResources().getDrawable(R.drawable.circle_ltgrey));
                hsBtAns.get(i).setTag("");
            }

            if (PRTON)
                Log.i(TAG, "有文本答案，可以在线作答。strAnswer=" + strAnswer);

            if (PRTON)
                Log.i(TAG, "testID=" + myTestBank.getId() + ", and hsDoneTest=" + hsDoneTest.keySet());
            // A question not yet answered gets its split computed from the answer text. The stages
            // below run in a fixed order, each working on the pieces left by the one before.
            if (!hsDoneTest.containsKey(myTestBank.getId().intValue())) { //这个题没做过
                if (PRTON)
                    Log.i(TAG, "这个题没做过，testID=" + myTestBank.getId());
                // English answers first lose every question-number string wherever it appears, so
                // numbers do not become pieces or break the sentence split.
                if (subject.contains("英语")) { //去掉答案中的题号
                    String strTestAnswer = strAnswer;
                    for (int i1 = 0; i1 < hsTihao.size(); i1++) {
                        String strTrimTmp = hsTihao.get(i1);
                        if (strTestAnswer.contains(strTrimTmp)) {
                            strTestAnswer = strTestAnswer.replace(strTrimTmp, "");
                        }
                    }
                    hsSubAns.clear();
                    hsSubAns.put(0, strTestAnswer);
                } else {
                    hsSubAns.clear();
                    hsSubAns.put(0, strAnswer);
                }
                if (PRTON)
                    Log.i(TAG, "拆分前的答案是：" + hsSubAns.toString());

                //英语答案按句点拆分
                if (subject.contains("英语")) {
                    Collection<String> valueCollection = hsSubAns.values();
                    ArrayList<String> valueList = new ArrayList<String>(valueCollection);
                    hsSubAns.clear();
                    for (String tmpValue : valueList) {
                        if (tmpValue.contains(".")) { //有句点，才拆分
                            String[] valsAry;
                            valsAry = tmpValue.split("\\.");  //正则表达式特殊字符需要转义 要不不能拆分
                            for (int i1 = 0; i1 < valsAry.length; i1++) {
                                if (StringUtils.isNullorEmpty(valsAry[i1].trim())) {
                                    continue;
                                } else {
                                    hsSubAns.put(hsSubAns.size(), valsAry[i1]);//跳过空元素
                                }
                            }
                        } else {
                            hsSubAns.put(hsSubAns.size(), tmpValue);
                        }
                    }
                }

                // 根据分隔符来拆分答案
                HashMap<Integer, String> newhsSubAns = new HashMap<>();
                // Example with separators "," then ";": "3,4;5" becomes "3","4;5" and then
                // "3","4","5". String.split takes a regex, which is why "?" is escaped before
                // splitting.
                for (int i1 = 0; i1 < hsSpliter.size(); i1++) {
                    String tmpValue = hsSpliter.get(i1);
                    Collection<String> valueCollection = hsSubAns.values();
                    ArrayList<String> valueList = new ArrayList<String>(valueCollection);
                    newhsSubAns.clear();
                    for (String tmpStringV : valueList) {
                        if (tmpStringV.contains(tmpValue)) { //含分隔符，才拆分
                            String[] valAry;
                            if ("?".equals(tmpValue)) {
                                tmpValue = "\\?"; //问号是正则特殊字符，单独处理
                            }
                            valAry = tmpStringV.split(tmpValue);
                            for (int i2 = 0; i2 < valAry.length; i2++) {
                                if (StringUtils.isNullorEmpty(valAry[i2].trim())) {
                                    continue;
                                } else {
                                    newhsSubAns.put(newhsSubAns.size(), valAry[i2]);//跳过空元素
                                }
                            }
                        } else {
                            newhsSubAns.put(newhsSubAns.size(), tmpStringV);
                        }
                    }
                    // If one separator would yield more than 16 pieces, that result is discarded,
                    // the previous split is kept and no later separator is tried; 16 matches the
                    // number of answer slots.
                    if (newhsSubAns.size() > 16) {//拆得过多则不再拆分
                        break;
                    } else {
                        hsSubAns.clear();
                        // The pieces are copied because newhsSubAns is cleared and refilled on the
                        // next separator.
                        for (int i2 = 0; i2 < newhsSubAns.size(); i2++) { //内存复制，不能直接等于
                            hsSubAns.put(i2, newhsSubAns.get(i2));
                        }
                    }
                }
                //去掉开头的题号
                for (int i1 = 0; i1 < hsTihao.size(); i1++) {
                    // Number prefixes are removed only from the start of a piece, and only when
                    // text follows them, so a piece that is just a number is kept.
                    String tmpValue = hsTihao.get(i1);
                    Collection<String> valueCollection = hsSubAns.values();
                    ArrayList<String> valueList = new ArrayList<String>(valueCollection);
                    hsSubAns.clear();
                    for (String tmpStringV : valueList) {
                        if (tmpStringV.startsWith(tmpValue) && tmpStringV.length() > tmpValue.length()) {
                            if (!hsTihao.containsKey(tmpStringV.charAt(tmpValue.length()))) {
                                hsSubAns.put(hsSubAns.size(), tmpStringV.substring(tmpValue.length()));
                            }
                        } else {
                            hsSubAns.put(hsSubAns.size(), tmpStringV);
                        }
                    }
                }

                // Book-title marks are removed from the pieces, so the user types only the title.
                if (strAnswer.contains("《")) {
                    Collection<String> valueCollection = hsSubAns.values();
                    ArrayList<String> valueList = new ArrayList<String>(valueCollection);
                    hsSubAns.clear();
                    for (String tmpStringV : valueList) {
                        if (tmpStringV.contains("《")) { //去掉书名号
                            String tmp = tmpStringV.replace("《", "").replace("》", "");
                            hsSubAns.put(hsSubAns.size(), tmp);
                        } else {
                            hsSubAns.put(hsSubAns.size(), tmpStringV);
                        }
                    }
                }

                //处理string拆分成字母单字。如ABCD
                Collection<String> valueCollection = hsSubAns.values();
                // A piece made only of characters from strABCD or strC1C2 is split into single
                // characters, one slot each; for example, "ACD" gives three slots if those letters
                // are in the sets. An empty piece passes the check but adds nothing, so it
                // disappears.
                ArrayList<String> valueList = new ArrayList<String>(valueCollection);
                hsSubAns.clear();
                for (String tmpStringV : valueList) {
                    Boolean isABCD = true;
                    for (int j = 0; j < tmpStringV.length(); j++) {
                        if (!(strABCD.contains("" + tmpStringV.charAt(j)) || strC1C2.contains("" + tmpStringV.charAt(j)))) {
                            isABCD = false;
                            break;
                        }
                    }
                    if (isABCD) {
                        for (int j = 0; j < tmpStringV.length(); j++) {
                            hsSubAns.put(hsSubAns.size(), "" + tmpStringV.charAt(j));
                        }
                    } else {
                        hsSubAns.put(hsSubAns.size(), tmpStringV);
                    }
                }
                //理科答案中的数字单独拆分
                if (subject.contains("数学")
                        || subject.contains("物理")
                        || subject.contains("化学")
                        ) {
                    // In science subjects only the numbers inside a piece that has a digit are
                    // kept. For example, with the digits in str1234, "x=-2.5cm" gives the single
                    // piece "-2.5": the "-" is kept because a digit follows, the "." because a
                    // number has already started, and "c" ends the number.
                    Collection<String> valueNWACollection = hsSubAns.values();
                    ArrayList<String> valueNWAList = new ArrayList<String>(valueNWACollection);
                    hsSubAns.clear();
                    for (String tmpStringV : valueNWAList) {
                        Boolean isContainNum = myPattern.matcher(tmpStringV).find();  //判断字符串包含数字
                        if (isContainNum) {
                            String tstNmuString = "";
                            Boolean hasTstNumString = false;
                            for (int k = 0; k < tmpStringV.length(); k++) {
                                String tmptstNmuString = "" + tmpStringV.charAt(k);
                                if (str1234.contains(tmptstNmuString)) {
                                    tstNmuString = tstNmuString + tmptstNmuString;
                                } else if (tstNmuString.length() > 0 && tmptstNmuString.equals(".")) { //拼接小数
                                    tstNmuString += ".";
                                    //下面判断负数
                                } else if (tmptstNmuString.equals("-") && tstNmuString.length() == 0) {
                                    if (k + 1 < tmpStringV.length() && str1234.contains("" + tmpStringV.charAt(k + 1))) {
                                        tstNmuString += "-";
                                    }
                                } else if (tstNmuString.length() > 0) {
                                    hsSubAns.put(hsSubAns.size(), tstNmuString);
                                    tstNmuString = "";
                                    hasTstNumString = true;
                                }
                                // Flushes a number that runs to the end of the string, since no
                                // later character would end it.
                                if (tmpStringV.length() - 1 == k && tstNmuString.length() > 0) {
                                    hsSubAns.put(hsSubAns.size(), tstNmuString);
                                    tstNmuString = "";
                                    hasTstNumString = true;
                                }
                            }
                            // A piece with a digit but no character from str1234 is kept whole
                            // instead of being lost.
                            if (!hasTstNumString) {
                                hsSubAns.put(hsSubAns.size(), tmpStringV);
                            }
                        } else {//answer本身不带数字
                            hsSubAns.put(hsSubAns.size(), tmpStringV);
                        }
                    }
                }

                //根据()来拆分(2,3)类似答案
                if (strAnswer.contains("(") && strAnswer.contains(")") && (strAnswer.contains(",") || strAnswer.contains("，"))) {
                    Collection valMHCollection = hsSubAns.values();
                    ArrayList valMHList = new ArrayList(valMHCollection);
                    hsSubAns.clear();
                    for (Iterator i = valMHList.iterator(); i.hasNext(); ) {
                        String tmpStringV = (String) i.next();
                        if (tmpStringV.contains("(")) {
                            tmpStringV = tmpStringV.split("\\(")[1];
                        }
                        if (tmpStringV.contains(")")) {
                            tmpStringV = tmpStringV.split("\\)")[0];
                        }
                        hsSubAns.put(hsSubAns.size(), tmpStringV);
                    }
                }

                //根据[]来拆分[2,3]类似答案
                if (strAnswer.contains("[") && strAnswer.contains("]") && (strAnswer.contains(",") || strAnswer.contains("，"))) {
                    Collection valMHCollection = hsSubAns.values();
                    ArrayList valMHList = new ArrayList(valMHCollection);
                    hsSubAns.clear();
                    for (Iterator i = valMHList.iterator(); i.hasNext(); ) {
                        String tmpStringV = (String) i.next();
                        if (tmpStringV.contains("[")) {
                            tmpStringV = tmpStringV.split("\\[")[1];
                        }
                        if (tmpStringV.contains("]")) {
                            tmpStringV = tmpStringV.split("\\]")[0];
                        }
                        hsSubAns.put(hsSubAns.size(), tmpStringV);
                    }
                }
                //根据全角（）来拆分（2,3）类似答案
                if (strAnswer.contains("（") && strAnswer.contains("）") && (strAnswer.contains(",") || strAnswer.contains("，"))) {

                    // Same handling, for full-width parentheses.
                    Collection valMHCollection = hsSubAns.values();
                    ArrayList valMHList = new ArrayList(valMHCollection);
                    hsSubAns.clear();
                    for (Iterator i = valMHList.iterator(); i.hasNext(); ) {
                        String tmpStringV = (String) i.next();
                        if (tmpStringV.contains("（")) {
                            tmpStringV = tmpStringV.split("（")[1];
                        }
                        if (tmpStringV.contains("）")) {
                            tmpStringV = tmpStringV.split("）")[0];
                        }
                        hsSubAns.put(hsSubAns.size(), tmpStringV);
                    }
                }
                //根据等号来拆分，保留较短的一侧
                if (strAnswer.contains("＝")) {
                    Collection valDHCollection = hsSubAns.values();
                    ArrayList valDHList = new ArrayList(valDHCollection);
                    hsSubAns.clear();
                    for (Iterator i = valDHList.iterator(); i.hasNext(); ) {
                        String tmpStringV = (String) i.next();
                        if (tmpStringV.contains("＝") && tmpStringV.length() > 2) {
                            if (tmpStringV.indexOf("＝") * 2 > tmpStringV.length()) {
                                tmpStringV = tmpStringV.split("＝")[0];
                            } else {
                                tmpStringV = tmpStringV.split("＝")[1];
                            }
                        }
                        hsSubAns.put(hsSubAns.size(), tmpStringV);
                    }
                }
            } else {//这个题做过。
                // An answered question reuses its saved split and puts each saved input into the
                // matching slot's tag, so slots and blanks line up with what was stored.
                hsSubAns.clear();
                DoneTest myDoneTest = hsDoneTest.get(myTestBank.getId().intValue());
                if (10 == workState) { //考试后
                    if (strVideo.length() > 0) {
                        tvAnswer.setText("标准答案（点击看名师讲解）");
                    } else {
                        tvAnswer.setText("标准答案");
                    }
                    tvAnswer.setVisibility(View.VISIBLE);
                    ivAnswer.setVisibility(View.VISIBLE);
                    if (1 == myDoneTest.isPassed) { //曾经做过，并且做对了
                        ivRight.setVisibility(View.VISIBLE);
                        ivWrong.setVisibility(View.GONE);
                        ivWhao.setVisibility(View.GONE);
                    } else if (-1 == myDoneTest.isPassed) {
                        ivRight.setVisibility(View.GONE);
                        ivWrong.setVisibility(View.VISIBLE);
                        ivWhao.setVisibility(View.GONE);
                    } else if (0 == myDoneTest.isPassed) {
                        ivRight.setVisibility(View.GONE);
                        ivWrong.setVisibility(View.GONE);
                        ivWhao.setVisibility(View.VISIBLE);
                    }
                } //考试后
                if (PRTON)
                    Log.i(TAG, "这个题做过。myDoneTest.hsSubAns=" + myDoneTest.hsSubAns);
                //还原已保存的拆分答案
                HashMap<Integer, String> tmpMap = myDoneTest.hsSubAns;
                for (Iterator here = tmpMap.keySet().iterator(); here.hasNext(); ) {
                    int iIndex = ((Integer) here.next()).intValue();
                    hsSubAns.put(iIndex, tmpMap.get(iIndex));
                }
                //还原该题的历史作答
                HashMap<Integer, String> tmptestanswer = myDoneTest.hsIptAns;
                for (Iterator here = tmptestanswer.keySet().iterator(); here.hasNext(); ) {
                    int iIndex = ((Integer) here.next()).intValue();
                    hsBtAns.get(iIndex).setTag(tmptestanswer.get(iIndex));
                }
                if (PRTON)
                    Log.i(TAG, "这个题做过，hsSubAns=" + hsSubAns.toString());
            }
            if (PRTON)
                Log.i(TAG, "拆分后的答案是：" + hsSubAns.toString());
            //根据答案拆分个数控制在线答题界面显示
            if (hsSubAns.size() < 2) {
                llAnsGrp1.setVisibility(View.GONE);
                llAnsGrp2.setVisibility(View.GONE);
            } else if (hsSubAns.size() <= 9) {
                llAnsGrp1.setVisibility(View.VISIBLE);
                llAnsGrp2.setVisibility(View.GONE);
            } else {
                llAnsGrp1.setVisibility(View.VISIBLE);
                llAnsGrp2.setVisibility(View.VISIBLE);
            }

            //5.根据原答案生成显示答案
            //#表示"或"
            strAnswer = strAnswer.replace("#", "或");
            //题号替换为显示形式
            if (PRTON)
                Log.i(TAG, "before (1).→⑴.替换 strAnswer=" + strAnswer);
            // Question-number strings are rewritten to their display forms after splitting, so the
            // pieces are searched in the rewritten text.
            for (int j = 0; j < 12; j++) {
                strAnswer = strAnswer.replace(hsTihao.get(j), hsNoTrsFrm.get(j));
            }
            if (PRTON)
                Log.i(TAG, "after (1).→⑴.替换(ln1722) strAnswer=" + strAnswer);

            //6.开始比较答案和拆分答案生成答题空插入题号
            String tmpAnswer = strAnswer;
            String desStr;
            dispAnswer = "";

            // Each piece is searched after the previous match and replaced by "__"; with more than
            // one piece a label from hsDisNo goes before it. Example: "x=5" with the one piece "5"
            // gives "x=__", and the slot for piece 0 is shown.
            if (!hsDoneTest.containsKey(myTestBank.getId().intValue())) {//没做过这道题
                dispAnswer = "";
                if (1 == hsSubAns.size()) { //只有一空，不加题号
                    for (int i1 = 0; i1 < hsSubAns.size(); i1++) {
                        desStr = hsSubAns.get(i1).trim();
                        int firstPos = tmpAnswer.indexOf(desStr);
                        // A piece no longer found in the rest of the text makes no blank and
                        // leaves its slot's visibility as it was.
                        if (firstPos < 0) {
                            if (PRTON)
                                Log.i(TAG, "Fatal Err:desStr=" + desStr + "; str4Replace=" + tmpAnswer);
                            continue;
                        }
                        if (PRTON)
                            Log.i(TAG, i1 + ":firstPos=" + firstPos + ", desStr=" + desStr + ", and str4Replace=" + tmpAnswer);
                        dispAnswer = dispAnswer + tmpAnswer.substring(0, firstPos) + "__";
                        //去除已处理的部分
                        tmpAnswer = tmpAnswer.substring(firstPos + desStr.length(), tmpAnswer.length());

                        //放置文本框
                        hsLLAns.get(i1).setVisibility(View.VISIBLE);
                        if (PRTON)
                            Log.i(TAG, "set Visible:" + hsBtAns.get(i1).getText() + ", dispAnswer=" + dispAnswer);
                    }
                } else { //多空，每空前加题号
                    for (int i1 = 0; i1 < hsSubAns.size(); i1++) {
                        desStr = hsSubAns.get(i1).trim();
                        int firstPos = tmpAnswer.indexOf(desStr);
                        if (firstPos < 0) {
                            if (PRTON)
                                Log.i(TAG, "Fatal Err:desStr=" + desStr + "; str4Replace=" + tmpAnswer);
                            continue;
                        }
                        if (PRTON)
                            Log.i(TAG, i1 + ":firstPos=" + firstPos + ", desStr=" + desStr + ", and str4Replace=" + tmpAnswer);
                        dispAnswer = dispAnswer + tmpAnswer.substring(0, firstPos) + " " + hsDisNo.get(i1) + "__";
                        //去除已处理的部分
                        tmpAnswer = tmpAnswer.substring(firstPos + desStr.length(), tmpAnswer.length());

                        //放置文本框
                        hsLLAns.get(i1).setVisibility(View.VISIBLE);
                        if (PRTON)
                            Log.i(TAG, "set Visible:" + hsBtAns.get(i1).getText() + ", dispAnswer=" + dispAnswer);
                    }
                }
                dispAnswer = dispAnswer + tmpAnswer;
            } else {//做过这道题，填入历史作答
                DoneTest myDoneTest = hsDoneTest.get(myTestBank.getId().intValue());
                dispAnswer = "";
                // For a restored question the first blank always shows "__", and later blanks show
                // the saved input when there is one.
                if (1 == hsSubAns.size()) { //只有一空，不加题号
                    for (int i1 = 0; i1 < hsSubAns.size(); i1++) {
                        desStr = hsSubAns.get(i1).trim();
                        int firstPos = tmpAnswer.indexOf(desStr);
                        if (firstPos < 0) {
                            if (PRTON)
                                Log.i(TAG, "Fatal Err:desStr=" + desStr + "; str4Replace=" + tmpAnswer);
                            continue;
                        }
                        if (PRTON)
                            Log.i(TAG, i1 + ":firstPos=" + firstPos + ", desStr=" + desStr + ", and str4Replace=" + tmpAnswer);
                        if (i1 == 0 || StringUtils.isNullorEmpty(myDoneTest.hsIptAns.get(i1))) {
                            dispAnswer = dispAnswer + tmpAnswer.substring(0, firstPos) + "__";
                        } else {
                            dispAnswer = dispAnswer + tmpAnswer.substring(0, firstPos) + (String) myDoneTest.hsIptAns.get(i1);
                        }
                        //去除已处理的部分
                        tmpAnswer = tmpAnswer.substring(firstPos + desStr.length(), tmpAnswer.length());

                        //放置文本框
                        hsLLAns.get(i1).setVisibility(View.VISIBLE);
                        if (PRTON)
                            Log.i(TAG, "set Visible:" + hsBtAns.get(i1).getText() + ", dispAnswer=" + dispAnswer);
                    }
                } else { //多空，每空前加题号
                    for (int i1 = 0; i1 < hsSubAns.size(); i1++) {
                        desStr = hsSubAns.get(i1).trim();
                        int firstPos = tmpAnswer.indexOf(desStr);
                        if (firstPos < 0) {
                            if (PRTON)
                                Log.i(TAG, "Fatal Err:desStr=" + desStr + "; str4Replace=" + tmpAnswer);
                            continue;
                        }
                        if (PRTON)
                            Log.i(TAG, i1 + ":firstPos=" + firstPos + ", desStr=" + desStr + ", and str4Replace=" + tmpAnswer);
                        //第一空不填历史作答
                        if (i1 == 0 || StringUtils.isNullorEmpty(myDoneTest.hsIptAns.get(i1))) {
                            dispAnswer = dispAnswer + tmpAnswer.substring(0, firstPos) + " " + hsDisNo.get(i1) + "__";
                        } else {
                            dispAnswer = dispAnswer + tmpAnswer.substring(0, firstPos) + " " + hsDisNo.get(i1) + myDoneTest.hsIptAns.get(i1);
                        }
                        //去除已处理的部分
                        tmpAnswer = tmpAnswer.substring(firstPos + desStr.length(), tmpAnswer.length());

                        //放置文本框
                        hsLLAns.get(i1).setVisibility(View.VISIBLE);
                        if (PRTON)
                            Log.i(TAG, "set Visible:" + hsBtAns.get(i1).getText() + ", dispAnswer=" + dispAnswer);
                    }
                }
                dispAnswer = dispAnswer + tmpAnswer;
            }

            if (PRTON)
                Log.i(TAG, "after dispAnswer=" + dispAnswer);

            // Slots from the piece count up to 15 are hidden, so slots left over from a question
            // with more blanks disappear.
            for (int ii = hsSubAns.size(); ii < 16; ii++) {
                hsLLAns.get(ii).setVisibility(View.GONE);
            }

            //7.显示答案
            tvMyAnswer.setText(dispAnswer);

            //默认第一个答题框选中
            tvBtAns1.setBackground(getResources().getDrawable(R.drawable.circle_blue));
            // Slot numbering here starts at 1, while hsBtAns keys start at 0.
            iCrtBtAns = 1;

            //取第一个答题框已保存的输入
            String tmpCode = "" + tvBtAns1.getTag();
            // The saved input of the first slot goes to et_Hanzi or to tvYyWord, depending on
            // ctnChinese.
            if (ctnChinese) {
                et_Hanzi.setText(tmpCode); //中文
            } else {
                tvYyWord.setText(tmpCode); //除中文外的文字
            }

            //显示正确答案
            if (10 == workState) {
                // After the test the keyboard is removed, the standard answer and the mark are
                // shown, and each slot is coloured from the stored record; this expects the
                // question to be in hsDoneTest.
                tvMyAnswer.setVisibility(View.VISIBLE);

                //输入键盘去除
                clDolInput.setVisibility(View.GONE);
                llDolInput.setVisibility(View.GONE);
                llNoAnswer.setVisibility(View.GONE);
                tvNoAnswer.setVisibility(View.GONE);
                if (strVideo.length() > 0) {
                    tvAnswer.setText("标准答案（点击看名师讲解）");
                } else {
                    tvAnswer.setText("标准答案");
                }
                tvAnswer.setVisibility(View.VISIBLE);
                ivAnswer.setVisibility(View.VISIBLE);

                llBtnNoAns.setVisibility(View.VISIBLE);
                tvAnsTitle.setText("我的答案");
                dispAnswer = strAnswer.replace("#", "或");
                DoneTest myDoneTest = hsDoneTest.get(myTestBank.getId().intValue());
                //通过则全部按键绿色
                if (1 == myDoneTest.isPassed) {
                    for (int i1 = 0; i1 < myDoneTest.hsSubAns.size(); i1++) {
                        hsBtAns.get(i1).setBackground(getResources().getDrawable(R.drawable.circle_green));
                    }
                } else {
                    if (myDoneTest.theAnswer.contains("#")) {
                        Collection valKeysCollection = myDoneTest.hsSubAns.values();
                        for (int i1 = 0; i1 < myDoneTest.hsSubAns.size(); i1++) {
                            if (valKeysCollection.contains(myDoneTest.hsIptAns.get(i1))) {
                                hsBtAns.get(i1).setBackground(getResources().getDrawable(R.drawable.circle_green));
                            } else {
                                hsBtAns.get(i1).setBackground(getResources().getDrawable(R.drawable.circle_red));
                            }
                        }
                    } else {
                        for (int i1 = 0; i1 < myDoneTest.hsSubAns.size(); i1++) {
                            if (myDoneTest.hsSubAns.get(i1).equals(myDoneTest.hsIptAns.get(i1))) {
                                hsBtAns.get(i1).setBackground(getResources().getDrawable(R.drawable.circle_green));
                            } else {
                                hsBtAns.get(i1).setBackground(getResources().getDrawable(R.drawable.circle_red));
                            }
                        }
                    }
                }
                if (PRTON)
                    Log.i(TAG, "before (1).→⑴.替换 dispAnswer=" + dispAnswer);
                for (int j = 0; j < 12; j++) {
                    dispAnswer = dispAnswer.replace(hsTihao.get(j), hsNoTrsFrm.get(j));
                }
                if (PRTON)
                    Log.i(TAG, "after (1).→⑴.替换(ln1873) dispAnswer=" + dispAnswer);

                // Builds the "my answer" text by putting the user's inputs in place of the
                // sub-answers, in the same way as the paper-mode splice.
                String tmpDispAnswer = dispAnswer;
                dispAnswer = "";
                for (int i1 = 0; i1 < myDoneTest.hsSubAns.size(); i1++) {
                    desStr = myDoneTest.hsSubAns.get(i1).trim();
                    int firstPos = tmpDispAnswer.indexOf(desStr);
                    if (!(firstPos < 0)) {
                        dispAnswer = dispAnswer + tmpDispAnswer.substring(0, firstPos) + (String) myDoneTest.hsIptAns.get(i1);
                        //去除已处理的部分
                        tmpDispAnswer = tmpDispAnswer.substring(firstPos + desStr.length(), tmpDispAnswer.length());
                    }
                }
                dispAnswer = dispAnswer + tmpDispAnswer;
                tvMyAnswer.setText(dispAnswer);

                // Clears the split after the test, because no further input can be made.
                hsSubAns.clear();
            } else {
                // During the test, control goes to uptKeyInput with 0 after the slots and the
                // first input are set up.
                uptKeyInput(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "flashIvTopic crashed. errMsg=" + e.getMessage());
            Log.e(TAG, e.getStackTrace().toString());
        }
        // Restores the logging flag on normal completion and after a caught exception.
        PRTON = bOldPrton;
    }

    /*
     * ===== Part 8 (formerly DoOnlineActivity.8.java) =====
     *
     * Runs an online practice screen: it hides question-number labels and subject choices by grade,
     * builds a sixteen-key answer pad for the current question, and keeps a record of which question
     * numbers were answered correctly or failed. initView registers the twenty number labels, sizes
     * the question image, calls initActView and initActor, and then reads the saved view index.
     * uptKeyInput takes the expected answer from hsSubAns and the current entry from the answer
     * button's tag. For answers with Chinese text it shows the system keyboard; otherwise it fills the
     * labels in hsTvIpt with candidate keys. readStore and saveStore share OkList and hsFailed through
     * preferences strings keyed by grade plus subject, with readStore also filling hsTihaoFailNo.
     */

    //虚拟键盘
    private void uptKeyInput(int nii1) {
        //复制一份，后面会从中移除元素
        ArrayList listDydy = new ArrayList(hsDydy.values());
        if (PRTON) Log.i(TAG, "uptKeyInput():listDydy=" + listDydy);
        // With no stored answer the method returns without touching the pad, so the previous keys
        // stay on screen.
        String tiAns = hsSubAns.get(nii1);
        if (!StringUtils.isNullorEmpty(tiAns)) {
            Button btAns = hsBtAns.get(nii1);
            Random rand = new Random();
            ctnChinese = myPattern.matcher(tiAns).find();  //tiAns中有中文
            String curAns = btAns.getTag().toString();  //答案
            tvMyAnswer.setText(dispAnswer);
            int iLen = tiAns.length();
            boolean rdAns = true;  //abcd随机答案
            // A single-character judgement answer (T, F, 对 or 错) gets a fixed pad instead of a
            // random one. For example, "T" sets rdAns false, but "TF" has length 2 and stays
            // random.
            if (iLen == 1 && ("TF".contains(tiAns) || "对错".contains(tiAns))) rdAns = false;
            // 对 and 错 would otherwise count as Chinese, so judgement answers never use the edit
            // box.
            ctnChinese = ctnChinese && rdAns;  //rdAns=false时,ctnChinese 也是 false
            if (ctnChinese) {
                et_Hanzi.setText(curAns);
                llDolInput.setVisibility(View.VISIBLE);
                clDolInput.setVisibility(View.GONE);
            } else {
                tvYyWord.setText(curAns);
                llDolInput.setVisibility(View.GONE);
                clDolInput.setVisibility(View.VISIBLE);
            }
            if (ctnChinese) {
                et_Hanzi.requestFocus();
                // Puts the caret after the existing entry so typing continues it.
                et_Hanzi.setSelection(curAns.length());
                InputMethodManager flag = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                flag.showSoftInput(et_Hanzi, InputMethodManager.SHOW_IMPLICIT);
            } else {
                //强制隐藏Android输入法窗口
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The decor view can be null before the window is set up, and hiding the keyboard
                // needs its token.
                View v = getWindow().peekDecorView();
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                List<String> listInput = new ArrayList<String>();
                //是对错题，共16个按键
                if (rdAns == false) {
                    // Both fixed layouts have exactly 16 entries, and they are not sorted later. T
                    // and F always sit on the first two keys; 对 and 错 leave fourteen keys blank.
                    if ("TF".contains(tiAns)) {
                        listInput.add("T");
                        listInput.add("F");
                        listInput.add("A");
                        listInput.add("B");
                        listInput.add("C");
                        listInput.add("D");
                        listInput.add("E");
                        listInput.add("G");
                        listInput.add("H");
                        listInput.add("I");
                        listInput.add("J");
                        listInput.add("V");
                        listInput.add("W");
                        listInput.add("X");
                        listInput.add("Y");
                        listInput.add("Z");
                    } else if ("对错".contains(tiAns)) {
                        listInput.add("对");
                        listInput.add("错");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                        listInput.add("");
                    }
                }
                if (rdAns) {
                    //是随机答案，包含abcd，或者C1C2C3C4，或0-9的数字，或比较符号
                    boolean bAbcdChck = true;
                    boolean bC123Chck = true;
                    boolean bNumChck = false;
                    boolean bDydyCh = false;
                    for (int i1 = 0; i1 < tiAns.length(); i1++) {
                        String oneChar = "" + tiAns.charAt(i1);
                        //先考虑0123456789，再考虑比较符号
                        if (str1234.contains(oneChar) && listInput.contains(oneChar) == false) {
                            listInput.add(oneChar);
                            bNumChck = true;
                        } else if (strDydy.contains(oneChar) && listInput.contains(oneChar) == false) {
                            listInput.add(oneChar);
                            //从待抽取的list中移除与答案同组的符号
                            if ("＜＞".contains(oneChar)) {
                                listDydy.remove("＜");
                                listDydy.remove("＞");
                            }
                            if ("≥≤".contains(oneChar)) {
                                listDydy.remove("≥");
                                listDydy.remove("≤");
                            }
                            bDydyCh = true;
                        } else if (listInput.contains(oneChar) == false) {
                            listInput.add(oneChar);
                        }
                        //判断答案是否全由abcd，或者全由C1C2C3C4的元素组成
                        if (strABCD.contains(oneChar) == false) bAbcdChck = false;
                        if (strC1C2.contains(oneChar) == false) bC123Chck = false;
                    }
                    // Letters from hsABCD are taken in index order, upper-cased, until 16 keys
                    // exist. The answer's own letters are already present and are not added twice.
                    if (bAbcdChck) {
                        for (int i1 = 0; i1 < 26; i1++) {
                            if (listInput.size() >= 16) break;
                            String s = hsABCD.get(i1).toUpperCase();
                            if (listInput.contains(s) == false) listInput.add(s);
                        }
                    } else if (bC123Chck) {
                        // Takes hsC1C2 entries 1 to 16 in order, skipping ones already present,
                        // until 16 keys exist.
                        for (int i1 = 1; i1 <= 16; i1++) {
                            if (listInput.size() >= 16) break;
                            String s = hsC1C2.get(i1);
                            if (listInput.contains(s) == false) listInput.add(s);
                        }
                    } else {
                        //依次填充数字、比较符号和字母，凑满16个按键
                        int i0 = 0;
                        // Half the free keys go to extra digits. Example: answer "12=3" gives keys
                        // 1, 2, =, 3, so size 4 and i0 = (16-4)*0.5 = 6.
                        if (listInput.size() < 16) i0 = (int) ((16 - listInput.size()) * 0.5);
                        //从数字中排除已在答案中的数字
                        String addStr = "0123456789";
                        // addStr ends up holding only the digits not in the answer. Capping i0 at
                        // its length keeps the draw loop from running out of new digits.
                        for (String s : listInput) addStr = addStr.replace(s, "");
                        //防止数组越界
                        if (i0 > addStr.length()) i0 = addStr.length();
                        //随机从0123456789中抽取i0个数字
                        while (i0 > 0 && bNumChck) {
                            String oneChar = hs1234.get(rand.nextInt(10));
                            if (listInput.contains(oneChar) == false) {
                                listInput.add(oneChar);
                                i0--;
                            }
                        }
                        if (PRTON) Log.i(TAG, "after add number. keyInput=" + listInput);
                        //再随机从比较符号中抽取几个加入listInput
                        if (listInput.size() > 0) {
                            // Recomputed as half the remaining free keys, with anything above 4
                            // cut down to 2. For example, 10 keys gives 3, while 4 keys gives 6
                            // and becomes 2.
                            i0 = (int) ((16 - listInput.size()) * 0.5);
                            if (i0 > 4) i0 = 2;
                        }
                        //防越界
                        if (i0 > listDydy.size()) i0 = listDydy.size();
                        // Comparison signs are only added when the answer contains one, drawn at
                        // random from the pool that is left.
                        while (i0 > 0 && bDydyCh) {
                            String oneChar = (String) listDydy.get(rand.nextInt(listDydy.size()));
                            if (listInput.contains(oneChar) == false) {
                                listInput.add(oneChar);
                                i0--;
                            }
                        }
                        if (PRTON) Log.i(TAG, "after add dydy. keyInput=" + listInput);
                        //再用ABCD字母填充答案空位
                        while (listInput.size() < 16) {
                            String  oneChar=hsABCD.get(rand.nextInt(26));
                            if (listInput.contains(oneChar) == false) listInput.add(oneChar);
                        }
                        if (PRTON) Log.i(TAG, "after add abcd. keyInput=" + listInput);
                    }
                    //排序listInput
                    Collections.sort(listInput);
                }
                // Every branch above leaves at least 16 entries. Only the first 16 are shown, so
                // an answer with more distinct characters loses keys.
                for (int i1 = 0; i1 < 16; i1++) {
                    TextView tv = hsTvIpt.get(i1);
                    tv.setText(listInput.get(i1));
                }
            }
        }
    }

    //初始化显示
    private void initView() {
        tvTitle.setText("在线练习");
        //设置 题号文本的visiable
        DolNoList.add(0, tvDolNo1);
        DolNoList.add(1, tvDolNo2);
        DolNoList.add(2, tvDolNo3);
        DolNoList.add(3, tvDolNo4);
        DolNoList.add(4, tvDolNo5);
        DolNoList.add(5, tvDolNo6);
        DolNoList.add(6, tvDolNo7);
        DolNoList.add(7, tvDolNo8);
        DolNoList.add(8, tvDolNo9);
        DolNoList.add(9, tvDolNo10);
        DolNoList.add(10, tvDolNo11);
        DolNoList.add(11, tvDolNo12);
        DolNoList.add(12, tvDolNo13);
        DolNoList.add(13, tvDolNo14);
        DolNoList.add(14, tvDolNo15);
        DolNoList.add(15, tvDolNo16);
        DolNoList.add(16, tvDolNo17);
        DolNoList.add(17, tvDolNo18);
        DolNoList.add(18, tvDolNo19);
        DolNoList.add(19, tvDolNo20);
        for (int i = 0; i < 20; i++) DolNoList.get(i).setVisibility(View.GONE);
        //设置图片显示尺寸,防止放大过大
        int iWid = Util.getScreenWidth(this);
        ViewGroup.LayoutParams params = ivTopic.getLayoutParams();
        // The image is as wide as the screen with wrap-content height, and its height is capped at
        // five screen widths.
        params.width = iWid;
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        ivTopic.setLayoutParams(params);
        ivTopic.setMaxWidth(iWid);
        ivTopic.setMaxHeight(iWid * 5);
        if (PRTON) Log.i(TAG, "initActView() called by initView.");
        // These two calls run before seeIndex is read and before subject buttons are hidden.
        initActView();
        initActor();
        // Defaults to 1 when nothing has been saved for this grade and subject.
        seeIndex = PrefUtils.getInt(this, hsGrade.get(curGrade) + subject + "seeIndex", 1);
        if (PRTON) Log.i(TAG, "getInt:" + hsGrade.get(curGrade) + subject + "seeIndex=" + seeIndex);
        //按年级隐藏不显示的科目
        if ("一年级二年级三年级四年级五年级六年级".contains(curGrade)) {
            rbWuli.setVisibility(View.GONE);
            rbHuaxue.setVisibility(View.GONE);
            rbLishi.setVisibility(View.GONE);
            rbDili.setVisibility(View.GONE);
            rbShengwu.setVisibility(View.GONE);
            rbDaofa.setVisibility(View.GONE);
        } else if ("高一高二高三".contains(curGrade)) {
            rbWuli.setVisibility(View.GONE);
            rbHuaxue.setVisibility(View.GONE);
            rbLishi.setVisibility(View.GONE);
            rbDili.setVisibility(View.GONE);
            rbShengwu.setVisibility(View.GONE);
            rbYuwen.setVisibility(View.GONE);
            rbYingyu.setVisibility(View.GONE);
            rbDaofa.setVisibility(View.GONE);
        } else if ("七年级八年级九年级".contains(curGrade)) {
            rbShengwu.setVisibility(View.GONE);
            rbDaofa.setVisibility(View.GONE);
            rbLishi.setVisibility(View.GONE);
        }
        tvKnowPnt.setEnabled(true);  //激活知识点按钮
    }

    //读取存储的正确题号和错题号
    private void readStore() {
        // The checkboxes, OkList and fail slots 1 to 10 are reset before parsing, so reading twice
        // does not duplicate entries.
        ckFail1Cnt.setChecked(false);
        ckFail2Cnt.setChecked(false);
        ckFail3Cnt.setChecked(false);
        OkList.clear();
        for (int i = 1; i < 11; i++) hsFailed.get(i).clear();
        storeRead = true;
        // OkStore is '#'-separated question numbers, such as "12#15#3". Pieces rejected by
        // allIsDigital are skipped and repeats are kept once.
        String store = PrefUtils.getString(this, curGrade + subject + "OkStore", "");
        String[] strEnd;  //分项目后的子字符串
        if (!StringUtils.isNullorEmpty(store)) {
            strEnd = store.split("#");
            for (int i0 = 0; i0 < strEnd.length; i0++) {
                if (allIsDigital(strEnd[i0])) {
                    int iWorng = Integer.parseInt(strEnd[i0]);
                    if (!OkList.contains(iWorng)) OkList.add(Integer.parseInt(strEnd[i0]));
                }
            }
        }
        if (PRTON) Log.i(TAG, "readStore(): OkList=" + OkList.toString());
        // FailStore groups are '@'-separated, and each is "slot:numbers" with '#' between numbers,
        // such as "1:4#9@2:7".
        store = PrefUtils.getString(this, curGrade + subject + "FailStore", "");
        if (PRTON) Log.i(TAG, "readStore(): FailStore=" + store);
        String[] strEnd0;  //分项1:题号
        String[] strEnd1;  //分项2:fail号码
        if (!StringUtils.isNullorEmpty(store)) {
            strEnd0 = store.split("@");  //分项目后的子字符串
            for (int i0 = 0; i0 < strEnd0.length; i0++) {
                if (!StringUtils.isNullorEmpty(strEnd0[i0])) {
                    strEnd1 = strEnd0[i0].split(":");
                    if (strEnd1.length == 2 && allIsDigital(strEnd1[0])
                            && !StringUtils.isNullorEmpty(strEnd1[1])) {
                        // The modulo folds any slot number into 0 to 10; "13" becomes 2. A result
                        // that is not a key of hsFailed is skipped by the containsKey check below.
                        int jj = Integer.parseInt(strEnd1[0]) % 11;  //jj是错题序号,1,2,3,...,10
                        strEnd = strEnd1[1].split("#");  //strEnd是错题号码子数组
                        if (hsFailed.containsKey(jj)) {
                            List<Integer> lisFail = hsFailed.get(jj);
                            for (int i1 = 0; i1 < strEnd.length; i1++) {
                                if (allIsDigital(strEnd[i1])) {
                                    int iWorng = Integer.parseInt(strEnd[i1]);
                                    if (lisFail.contains(iWorng) == false) lisFail.add(iWorng);
                                    // A question listed under several slots ends up mapped to the
                                    // last slot parsed.
                                    hsTihaoFailNo.put(iWorng, jj);  //按题号快速定位fail的序号
                                }
                            }
                        }
                    }
                }
            }
        }
        //显示各种错误的题量
        dispFailNum();
    }

    //显示各种错误的题量
    private void dispFailNum() {
        int cnt1 = hsFailed.get(1).size();
        int cnt2 = hsFailed.get(2).size();
        int cnt3 = 0;
        // Slots 1 and 2 are shown separately, while slots 3 to 10 are summed into the "3⁺" count.
        for (int i1 = 3; i1 < 11; i1++) cnt3 += hsFailed.get(i1).size();
        if (PRTON) Log.i(TAG, "readStore Result:hsFailed=" + hsFailed.toString());
        if (PRTON) Log.i(TAG, "readStore Result:OkList=" + OkList.toString());
        if (PRTON) Log.i(TAG, "readStore Result:hsTihaoFailNo=" + hsTihaoFailNo.toString());
        ckFail1Cnt.setText("  1错" + cnt1);
        ckFail2Cnt.setText("  2错" + cnt2);
        ckFail3Cnt.setText("  3⁺错" + cnt3);
    }

    //存储正确题号和错题号
    private void saveStore() {
        //key中包含年级和科目
        String strOut = "";
        // With no correct answers an empty string is stored, which readStore treats as nothing to
        // parse.
        if (OkList.size() > 0) {
            strOut = strOut + String.valueOf(OkList.get(0));
            for (int i1 = 1; i1 < OkList.size(); i1++) {
                strOut = strOut + "#" + String.valueOf(OkList.get(i1));
            }
        }
        if (PRTON) Log.i(TAG, curGrade + subject + "→saveStore:OkList=" + strOut);
        PrefUtils.putString(this, curGrade + subject + "OkStore", strOut);
        strOut = "";
        // Slots are written in ascending order and empty ones are omitted, producing the format
        // readStore expects. For example, slot 1 [4, 9] and slot 3 [7] give "1:4#9@3:7".
        for (int i1 = 1; i1 <= 10; i1++) {
            if (hsFailed.containsKey(i1)) {
                List<Integer> lisFail = hsFailed.get(i1);
                if (lisFail.size() > 0) {
                    if (strOut.length() > 0) strOut += "@" + i1 + ":" + lisFail.get(0);
                    else strOut = i1 + ":" + lisFail.get(0);
                    for (int i2 = 1; i2 < lisFail.size(); i2++) strOut += "#" + lisFail.get(i2);
                }
            }
        }
        if (PRTON) Log.i(TAG, curGrade + subject + "→saveStore:FailList=" + strOut);
        PrefUtils.putString(this, curGrade + subject + "FailStore", strOut);
    }

    /*
     * ===== Part 9 (formerly DoOnlineActivity.9.java) =====
     *
     * Loads quiz questions from a server and keeps them in sync with the questions already answered.
     * initTestDetail pages through tests for the selected knowledge points, skipping video-explained
     * and duplicate tests, and appends them to tests4KnowPnt while hsTihao2Idx maps each test id to
     * its list index. getTestData fetches tests by id into netTestBankList, with answer text, answer
     * image and video URL stored in parallel maps keyed by list position. Three failure-count
     * checkboxes switch between paged reading and reading only previously failed tests; remainDone
     * first trims the list to the answered tests recorded in hsTorder. Network callbacks report
     * progress to mHandler through integer message codes.
     */

    /*
       根据需要读取题目。
     */
    public void initTestDetail(boolean advancePage) {
        // Subject radio buttons are disabled while the request is in flight, so the subject sent
        // cannot change under it.
        setRGEnable(false);
        isSyncing = true;
        if (PRTON) Log.i(TAG, "initTestDetail():allSelectKpnts=" + allSelectKpnts);
        if (PRTON) Log.i(TAG, "initTestDetail():tests4KnowPnt=" + tests4KnowPnt.size());
        if (PRTON) Log.i(TAG, "initTestDetail():hsTorder=" + hsTorder);
        if (PRTON) Log.i(TAG, "initTestDetail():hsDoneTest=" + hsDoneTest.keySet());
        if (PRTON)
            Log.i(TAG, "initTestDetail():subject=" + subject + ", page=" + cloudReadPage);
        if (advancePage)
            cloudReadPage++;//更多的时候
        // The grade is translated through hsGrade from curGrade; the page size of 50 is the same
        // number the end-of-data check below compares against.
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailList2ByPage)
                .addParams("reserved2", allSelectKpnts)
                .addParams("grade", hsGrade.get(curGrade))
                .addParams("subject", subject)
                .addParams("page", "" + cloudReadPage)
                .addParams("size", "50")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                        isSyncing = false;
                        setRGEnable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Size before parsing, used later to tell whether this response is the
                        // first one to fill an empty list.
                        int cntOld = tests4KnowPnt.size(); //拿到题之前题的数量
                        if (PRTON) Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(response));
                        // If caller changed while the request was pending, the page is discarded
                        // without touching the list, but message 2 is still sent and isSyncing
                        // cleared.
                        if (caller != 1) {
                            if (PRTON) Log.i(TAG, "onResponse: 发生了交叉。");
                            mHandler.sendEmptyMessage(2);
                            isSyncing = false;
                            return;
                        }
                        JsonObject result = new JsonParser().parse(response).getAsJsonObject();
                        // A rel value of "01" marks success; any other value is only logged and
                        // leaves the list unchanged.
                        if (result.getAsJsonPrimitive("rel").getAsString().equals("01")) {
                            JsonArray jsonArray = result.getAsJsonArray("data");
                            int cnt4ThisRead = 0; //本次读取试题的数量
                            for (JsonElement jsonElement : jsonArray) {//解析出对象
                                CustomTestDetail e_test = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                                }.getType());
                                // Counted before the filters, so this is the raw page size; a page
                                // of 50 rows with 10 video tests adds 40 entries but still counts
                                // 50, so more pages are expected.
                                cnt4ThisRead++;
                                if (e_test.getAnswerContent().contains("详见视频讲解")) { //排除带视频题
                                    continue;
                                }
                                // A test already in the list is skipped, so overlapping pages add
                                // no duplicate.
                                if (hsTihao2Idx.containsKey(e_test.getId())) {//题目已有
                                    continue;
                                }
                                // The index is taken before the add, so it equals the position the
                                // new test lands at.
                                hsTihao2Idx.put(e_test.getId(), tests4KnowPnt.size());
                                tests4KnowPnt.add(tests4KnowPnt.size(), e_test);
                            }

                            mHandler.sendEmptyMessage(2);
                            // First fill: the list was empty, the page had rows and the total is
                            // at most 50, so message 5 is sent; e.g. cntOld 0 with 30 tests added.
                            // Any later page, e.g. cntOld 50, calls goNext(0) instead.
                            if (tests4KnowPnt.size()<=50 && cnt4ThisRead>0 && cntOld==0){
                                mHandler.sendEmptyMessage(5);
                                if (PRTON)
                                    Log.i(TAG, "得到第1页题目："+System.currentTimeMillis());
                            }else
                                goNext(0);//第一个题
                            // For example, a last page of 37 rows is under 50, so reading is
                            // marked complete.
                            if (cnt4ThisRead < 50) {
                                FLAG_READ_CMP = true;
                            }
                            mHandler.sendEmptyMessage(8);
                            isSyncing = false;
                            if (PRTON)
                                Log.i(TAG, "得到所有" + tests4KnowPnt.size() + "题目，本次题目：" + cnt4ThisRead);
                            return;
                        } else {
                            if (PRTON)
                                Log.i(TAG, "onResponse:读取云题库异常.jsonObject=" + result);
                        }
                        // On the failure path isSyncing is cleared without any handler message.
                        isSyncing = false;

                    }
                });

    }

    /**
     * Enables or disables every child of the subject radio group at once.
     */
    private void setRGEnable(boolean e) {
        int cnt = rgSubject.getChildCount();
        for (int i = 0; i < cnt; i++) {
            rgSubject.getChildAt(i).setEnabled(e);
        }

    }

    @OnCheckedChanged({})
    public void viewOnCheck(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked)
            return;
        buttonView.getId();
    }

    /**
     * Fetches tests by the given id string and appends each one to netTestBankList, then sends
     * message 1 once the whole batch is stored; on failure only a toast and a log are produced.
     */
    private void getTestData(String s_hsTestID) { //根据网络题目ID获取题目内容
        if (PRTON)
            Log.i(TAG, "getTestData() called. ids=" + s_hsTestID);
        OkHttpUtils.post().url(GlobalConstants.queryCustomTestDetailListByIds)
                .addParams("ids", s_hsTestID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(DoOnlineActivity.this, getString(R.string.network_err));
                        if (PRTON)
                            Log.i(TAG, "getTestData(), " + getString(R.string.network_err));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject result = new JsonParser().parse(response).getAsJsonObject();
                        // A local Gson here shadows the field of the same name.
                        Gson gson = new Gson();
                        if (result.getAsJsonPrimitive("rel").getAsString().equals("01")) {//成功获取json
                            JsonArray jsonArray = result.getAsJsonArray("data");
                            if (PRTON)
                                Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(jsonArray));
                            TestBank localTest;
                            for (JsonElement jsonElement : jsonArray) {//解析出对象
                                localTest = new TestBank();
                                CustomTestDetail test = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                                }.getType());
                                // The numeric id is widened to long, and the test URL, subject and
                                // type are copied into the TestBank record.
                                localTest.setId((long) test.id);
                                localTest.setImageUri(test.testUrl);
                                localTest.setSubject(test.subject);
                                localTest.setSbtype(test.testType);//题目类型
                                // The size is taken before the add, so the three maps key this
                                // test by its own index; with 4 tests already stored, the new one
                                // sits at 4 and its answers go under key 4.
                                int tl = netTestBankList.size();
                                netTestBankList.add(tl, localTest);
                                hsAnsStr.put(tl, test.getAnswerContent()); //拿到文字答案
                                hsAnsIMG.put(tl, test.getAnswerUrl()); //拿到图片答案
                                hsVideo.put(tl, test.answerVideoUrl); //拿到视频url
                                if (PRTON)
                                    Log.i(TAG, test.id + ":" + test.getAnswerContent());
                            }
                            // Sent once after the loop, not per test.
                            mHandler.sendEmptyMessage(1);
                        } else {
                            ToastUtils.toast(DoOnlineActivity.this, "获取试题失败");
                            if (PRTON)
                                Log.i(TAG, "获取试题失败.");
                        }

                    }
                });
    }

    /**
     * Wires the text-input focus behaviour and the three failure-count checkboxes.
     */
    private void initActor() {

        et_Hanzi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the text input hides the selector rows and shows the collapse bar;
                // losing focus restores the rows but leaves ivGodown and ivGoup as they were.
                if (hasFocus) {
                    llSelTandP.setVisibility(View.GONE);
                    llSelSubject.setVisibility(View.GONE);
                    llGodown.setVisibility(View.VISIBLE);
                    ivGodown.setVisibility(View.VISIBLE);
                    ivGoup.setVisibility(View.GONE);
                    if (PRTON)
                        Log.i(TAG, "汉字输入框获得了焦点，将头部栏目隐藏");
                } else {
                    llSelTandP.setVisibility(View.VISIBLE);
                    llSelSubject.setVisibility(View.VISIBLE);
                    llGodown.setVisibility(View.GONE);
                }
            }
        });
        ckFail1Cnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Once 25 tests are done the change is reverted; the listener is detached first so
                // the programmatic setChecked does not fire this callback again, then this same
                // listener is reattached.
                if (hsDoneTest.size() >= 25) {
                    ToastUtils.toast(DoOnlineActivity.this, "亲，已经做满25题，该交卷了");
                    // 撤销勾选时暂时摘掉监听，避免再次回调
                    buttonView.setOnCheckedChangeListener(null);
                    ((CheckBox) buttonView).setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                } else {
                    failNumChecked();
                }
            }
        });
        // Same 25-test cap and revert as the first checkbox.
        ckFail2Cnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hsDoneTest.size() >= 25) {
                    ToastUtils.toast(DoOnlineActivity.this, "亲，已经做满25题，该交卷了");
                    buttonView.setOnCheckedChangeListener(null);
                    ((CheckBox) buttonView).setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                } else {
                    failNumChecked();
                }
            }
        });
        // Same 25-test cap and revert as the first checkbox.
        ckFail3Cnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (hsDoneTest.size() >= 25) {
                    ToastUtils.toast(DoOnlineActivity.this, "亲，已经做满25题，该交卷了");
                    buttonView.setOnCheckedChangeListener(null);
                    ((CheckBox) buttonView).setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                } else {
                    failNumChecked();
                }
            }
        });

    }

    /**
     * With no box checked it returns to paged reading by knowledge point; otherwise it builds a
     * union of failed test ids and reads only those.
     */
    private void failNumChecked() {
        if (!ckFail1Cnt.isChecked() && !ckFail2Cnt.isChecked() && !ckFail3Cnt.isChecked()) {
            if (PRTON)
                Log.i(TAG, "failNumChecked(),你什么都没勾选");
            remainDone();
            // advancePage false, so the current page is requested again after the list was
            // trimmed.
            initTestDetail(false);//初始化试卷详情
            tvKnowPnt.setEnabled(true);
        } else {
            List<Integer> listIDs = new ArrayList<>();
            if (ckFail1Cnt.isChecked()) {
                // The contains check keeps an id out of the result even when it appears in several
                // failure lists.
                List<Integer> listTmp = hsFailed.get(1);
                if (PRTON)
                    Log.i(TAG, "failNumChecked(),你选择了1错题.listTmp=" + listTmp);
                for (int idx : listTmp) {
                    if (!listIDs.contains(idx))
                        listIDs.add(idx);
                }
            }
            if (ckFail2Cnt.isChecked()) {
                List<Integer> listTmp = hsFailed.get(2);
                if (PRTON)
                    Log.i(TAG, "failNumChecked(),你选择了2错题.listTmp=" + listTmp);
                for (int idx : listTmp) {
                    if (!listIDs.contains(idx))
                        listIDs.add(idx);
                }
            }
            if (ckFail3Cnt.isChecked()) {
                // The third box covers failure counts 3 through 10 inclusive, since the loop stops
                // before 11.
                for (int i = 3; i < 11; i++) {
                    List<Integer> listTmp = hsFailed.get(i);
                    for (int idx : listTmp) {
                        if (!listIDs.contains(idx))
                            listIDs.add(idx);
                    }
                }
                if (PRTON)
                    Log.i(TAG, "failNumChecked(),你选择了3错题.listIDs=" + listIDs);
            }
            // Done tests are kept at the front of the list before the merged ids are passed to
            // readTopicByIDs.
            remainDone();
            readTopicByIDs(listIDs);
            // Choosing knowledge points is disabled while reading failed tests, and re-enabled
            // when all boxes are cleared.
            tvKnowPnt.setEnabled(false);
        }
    }

    /**
     * Rebuilds tests4KnowPnt so it holds only the tests listed in hsTorder, in that order, and
     * rebuilds hsTihao2Idx to match.
     */
    private void remainDone() {//保持做题
        List<CustomTestDetail> tmpList = new ArrayList<>();
        if (PRTON)
            Log.i(TAG, "remainDone() in:hsDoneTest=" + hsDoneTest.keySet() + ".");
        if (PRTON)
            Log.i(TAG, "remainDone() in:hsTorder=" + hsTorder);
        if (PRTON)
            Log.i(TAG, "remainDone() in:hsTihao2Idx=" + hsTihao2Idx);
        if (PRTON)
            Log.i(TAG, "tests4KnowPnt.size=" + tests4KnowPnt.size());
        // For example, hsTorder {0:105, 1:98} with hsTihao2Idx {98:0, 105:3} collects the test at
        // index 3 and then the one at index 0.
        for (int idx = 0; idx < hsTorder.size(); idx++) {
            int tihao = hsTorder.get(idx);
            int lstIdx = hsTihao2Idx.get(tihao);
            tmpList.add(tests4KnowPnt.get(lstIdx));
        }
        // Both structures are cleared before refilling so no stale index survives.
        tests4KnowPnt.clear();
        hsTihao2Idx.clear();
        for (CustomTestDetail tmp : tmpList) {
            tests4KnowPnt.add(tmp);
        }

        // Indexes are recomputed from the new positions; in the example, 105 maps to 0 and 98 to
        // 1.
        for (int idx = 0; idx < tests4KnowPnt.size(); idx++) {
            int key = tests4KnowPnt.get(idx).getId();
            hsTihao2Idx.put(key, idx);
        }

        // seeIndex points at the last kept test, or at 0 when none remain.
        int count = tests4KnowPnt.size() - 1;
        count = (count == -1) ? 0 : count;
        seeIndex = count;
        if (PRTON)
            Log.i(TAG, "remainDone() out:hsDoneTest=" + hsDoneTest.keySet() + ".");
        if (PRTON)
            Log.i(TAG, "remainDone() out:hsTihao2Idx=" + hsTihao2Idx);
        if (PRTON)
            Log.i(TAG, "remainDone() out:hsTorder=" + hsTorder);
        if (PRTON)
            Log.i(TAG, "tests4KnowPnt.size=" + tests4KnowPnt.size());
    }

    /*
     * ===== Part 10 (formerly DoOnlineActivity.10.java) =====
     *
     * Drives a timed practice session over a list of test questions. A single click handler dispatches
     * every button and key. The bt_OK button's own label tells it whether to start the timer ("计时"),
     * hand in ("交卷") or practise again ("继续练"). Self-marking moves each question ID between numbered
     * failure buckets (hsFailed, with hsTihaoFailNo as the reverse index) and OkList. hsDoneTest
     * records the questions done in the current round and caps a round at 25. btClearClicked rebuilds
     * a multi-blank answer template from strAnswer and the sub-answers in hsSubAns. Input keys edit
     * the text held in tvYyWord.
     *
     * Activity that also listens for the shared knowledge-point popup; its many HashMaps are mutated
     * in place across clicks, so their contents persist until a branch clears them explicitly.
     */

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
                        try {
                            timeRemained = Integer.parseInt(strTimer)*60;
                        } catch (NumberFormatException e) {
                            timeRemained = 0;
                        }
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
                        Op = Math.min(Op+1, 10);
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
                    int targetNo = -1;
                    try {
                        targetNo = Integer.parseInt(strTmVal);
                    } catch (NumberFormatException e) {
                        targetNo = -1;
                    }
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
                    int strUserId = PackageUtils.getUserId();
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

    /*
     * ===== Part 11 (formerly DoOnlineActivity.11.java) =====
     *
     * Drives an online practice or exam screen that shows one question at a time, records the
     * learner's fill-in answers, grades them and moves between questions. oneTestOk grades the
     * question at disIndex in netTestBankList, saves the inputs in hsDoneTest and moves its ID among
     * OkList and the fail levels in hsFailed and hsTihaoFailNo. showNext picks the next question. With
     * workState 10 it walks the IDs already in hsDoneTest under the filter named by btClear's label;
     * otherwise it takes entry seeIndex of tests4KnowPnt. Either way it fills slot 0 of the display
     * maps, or sets disIndex, before posting message 1 to mHandler. btClear's tag is read as the ID of
     * the question on screen.
     */

	/**shift键暂未启用*/
	private void shiftInput() {
		ToastUtils.toast(this, "shift键暂未启用呢☺");
	}

	/**回车：跳到当前的填空按钮，已超出子题数目则传null*/
	private void huicheInput() {
		if (PRTON) {	Log.i(TAG, "huicheInput() called. iCrtBtAns=" + iCrtBtAns + ", hsSubAns.size=" + hsSubAns.size());	}
		// Any index up to hsSubAns.size() passes whatever button that key holds, which is null
		// when the key is absent.
		if (iCrtBtAns <= hsSubAns.size()) {
			btAnsClicked(hsBtAns.get(iCrtBtAns));
		} else {
			btAnsClicked(null);
		}
	}

	/**
	 * Grades only when every sub-answer button has non-empty text; otherwise it only saves the
	 * partial input. Logging is forced off for this run.
	 */
	private void oneTestOk() {		boolean oldPrton = PRTON;		PRTON = false;
		if(PRTON){Log.i(TAG,"oneTestOk(). disIndex="+disIndex+", netTestBankList="+netTestBankList.toString());}
		if(PRTON){Log.i(TAG,"oneTestOk(). hsSubAns="+hsSubAns.toString());}
			// When disIndex is past the list, nothing is recorded.
			if (netTestBankList.size() > disIndex) {
				TestBank crtTB = netTestBankList.get(disIndex);
				int crtTestID = crtTB.getId().intValue();
				if(PRTON){Log.i(TAG,"oneTestOK(). TestID="+crtTestID);}
				//拿到当前题目对应的做答结果。如果是第一次见，新建一个
				DoneTest mDoneTest;
				boolean isNew = false;
				if (hsDoneTest.containsKey(crtTestID)) {
					mDoneTest = hsDoneTest.get(crtTestID);
				} else {	isNew = true;		mDoneTest = new DoneTest();		mDoneTest.isPassed = 0;
					mDoneTest.myTestBank.setSbtype(crtTB.getSbtype());
					mDoneTest.myTestBank.setSubject(crtTB.getSubject());
					mDoneTest.myTestBank.setAskimage(crtTB.getAskimage());
					mDoneTest.myTestBank.setId(crtTB.getId());
					mDoneTest.myTestBank.setImageUri(crtTB.getImageUri());
					mDoneTest.myTestBank.setUnitname(crtTB.getUnitname());
					mDoneTest.theAnswer = tvAnswer.getTag() == null ? "" : tvAnswer.getTag().toString();
					mDoneTest.answerUrl = btOK.getTag().toString();
					mDoneTest.theVideo=strVideo;
					hsDoneTest.put(crtTestID, mDoneTest);				}
				boolean isFinished = true;
				// Copies expected and typed answers into the record even when unfinished, so
				// showNext can tell an untouched question (empty hsSubAns) from a partly answered
				// one.
				for (int ii = 0; ii < hsSubAns.size(); ii++) {
					Object objAns = hsBtAns.get(ii).getTag();
					if (objAns == null || StringUtils.isNullorEmpty(objAns.toString()) ) isFinished = false;
					mDoneTest.hsSubAns.put(ii, hsSubAns.get(ii));
					mDoneTest.hsIptAns.put(ii, objAns == null ? "" : objAns.toString());
				}
				if(isFinished && hsSubAns.size() >0) {//是否完成了所有题目
					if (PRTON) {	Log.i(TAG, "题目完成了(" + hsSubAns.size() + "),正确答案是：" + tvAnswer.getTag());	}
				
					String ansStr = tvAnswer.getTag().toString();
				boolean theRst = true;
				// Answers containing "#" or "·" are order-free. Each typed answer removes one
				// equal entry from a copy of the expected answers, and the question passes only if
				// nothing remains. Example: expected "a","b" and typed "b","a" removes both and
				// passes; typed "a","a" leaves "b" and fails.
				if (ansStr.contains("#")||ansStr.contains("·")) {
					List<String> ansList = new ArrayList<String>(hsSubAns.values());
					if(PRTON){Log.i(TAG,"标准答案结果集："+ansList);}
					for (int ii = 0; ii < hsSubAns.size(); ii++) {
						String newStr=hsBtAns.get(ii).getTag().toString().trim();
						if(PRTON){Log.i(TAG,"输入答案-"+ii+":"+newStr);}
						for(String craSeg:hsSpliter.values()) {	newStr=newStr.replace(craSeg, "");	}
						if(PRTON){Log.i(TAG,"规整后的答案-"+ii+":"+newStr);}
						if (ansList.contains(newStr)) ansList.remove(newStr);
					}
					if(PRTON){Log.i(TAG,"比对完之后还剩结果集："+ansList);}
					if (ansList.size()> 0) {
						theRst = false;
					} else {
						theRst = true;
					}
				} else {
					// Otherwise each typed answer must equal the trimmed expected answer at the
					// same index.
					for (int ii = 0; ii < hsSubAns.size(); ii++) {
						String newStr=hsBtAns.get(ii).getTag().toString().trim();
						for(String craSeg:hsSpliter.values()) {	newStr=newStr.replace(craSeg, "");	}
						if (!hsSubAns.get(ii).toString().trim().equals(newStr)) {
							theRst = false;
						}
					}
				}
				
					if(PRTON){	Log.i(TAG,"题目答完："+"the Rst="+theRst+", hsSubAns="+hsSubAns.toString()+", myAnswer="+tvMyAnswer.getText().toString());}
					// Levels change on a first grading, while isPassed is still 0, or when the
					// result differs from the stored one; repeating the same result on a graded
					// question changes nothing.
					if(isNew ||
							(theRst && 1 != mDoneTest.isPassed)	||
							(!theRst && 1==mDoneTest.isPassed) ||
							(0 ==mDoneTest.isPassed)				){
						if (theRst && hsSubAns.size() >0) {
							// 然后确定是否进了oklist
							//同学有可能答错之后又答对的，所以还得往错题列表之外踢一踢
							if (hsTihaoFailNo.containsKey(crtTestID)) {
								int failNo = hsTihaoFailNo.get(crtTestID);	int nextID = failNo % 11;
								List<Integer> fromList = hsFailed.get(nextID);
								int fromPos = fromList.indexOf(crtTestID);
								if(fromPos>=0)fromList.remove(fromPos);
								if(nextID-1 >0) {	List<Integer> toList = hsFailed.get(nextID - 1);
									toList.add(crtTestID);	hsTihaoFailNo.put(crtTestID, nextID - 1);
								} else {	OkList.add(crtTestID);	hsTihaoFailNo.remove(crtTestID);	}
							} else if (!OkList.contains(crtTestID)) {	OkList.add(crtTestID);	}
							mDoneTest.isPassed = 1;
						} else {
							// A wrong answer raises the level by one, up to 10; a first failure
							// starts at level 1.
							if (hsTihaoFailNo.containsKey(crtTestID)) {
								// 以前答错过的题目再次答错，错误级别加一
								int failNo = hsTihaoFailNo.get(crtTestID);
								int nextID = failNo % 11;
								List<Integer> myList = hsFailed.get(nextID);
								myList.remove(myList.indexOf(crtTestID));
								nextID = Math.min(nextID + 1, 10);
								List<Integer> toList = hsFailed.get(nextID);
								toList.add(crtTestID);
								hsTihaoFailNo.put(crtTestID, nextID);
							} else {
								List<Integer> toList = hsFailed.get(1);
								toList.add(crtTestID);
								hsTihaoFailNo.put(crtTestID, 1);
							}
							mDoneTest.isPassed = -1;
						}
					}
				}	//是否完成了所有题目
			}
			if(PRTON){Log.i(TAG, "oneTestOk():hsFailed="+hsFailed+", and hsTihaoFailNo="+hsTihaoFailNo);}
			if(PRTON){Log.i(TAG,"hsTihaoFailNo="+hsTihaoFailNo);}
			if(PRTON){Log.i(TAG,"OkList="+OkList.toString());}
			if(PRTON){Log.i(TAG,"hsDoneTest="+hsDoneTest.keySet());}
		
		PRTON = oldPrton;
	}

	/**显示下一题。
	 * workState=10时，在已做题目中按筛选条件找下一个要显示的题；
	 * 否则显示tests4KnowPnt中第seeIndex个题目。
	 * */
	private void showNext() {
		if (PRTON) {	String strTmp = "test4KnowPnt={";		for (int ii = 0; ii < tests4KnowPnt.size(); ii++) {	strTmp += ii + "=" + tests4KnowPnt.get(ii).getId() + ",";	}
			Log.i(TAG, "showNext:" + strTmp);	Log.i(TAG, "showNext: seeIndex=" + seeIndex);	}
		
		// The button label doubles as the filter name.
		String crtFilter = btClear.getText().toString();
		if(PRTON){Log.i(TAG, "showNext(): btClear.getTag()="+btClear.getTag()+",tests4KnowPnt.size()=" + tests4KnowPnt.size()	+ ", showType="+crtFilter+", seeIndex="+seeIndex);}
		if ( 10==workState ) {
			int crtTestID;
			// A missing or non-numeric tag means no current question; 999999999 stands for "none"
			// in this branch.
			if( null == btClear.getTag()  ||	! allIsDigital(btClear.getTag().toString()) ) {
				crtTestID=999999999;
			}else
			{		crtTestID = Integer.parseInt(btClear.getTag().toString());	}
			if(PRTON){Log.i(TAG, "showNext(): get crtTestId="+ crtTestID);}
			 {	 	 for (TextView craDolNo : DolNoList) {		craDolNo.setBackgroundColor(Color.WHITE);		craDolNo.setTextColor(Color.BLACK);	}
				// IDs come from a HashMap key set, so the walk follows the map's order, not the
				// order the questions were answered.
				List<Integer> allIDList = new ArrayList<Integer>(hsDoneTest.keySet());
				int crtPosInList = 999999999;
				for (int ii = 0; ii < allIDList.size(); ii++) {
					if (allIDList.get(ii) == crtTestID) {	crtPosInList = ii;	break;	}
				}
				if(PRTON){Log.i(TAG, "showNext():crtTestId="+crtTestID+", IdList="+allIDList+", crtIndex="+crtPosInList);}
				int seeIndex = 999999999;
				int dolNo = 0;
				// The search starts after the current ID, then wraps to the start up to and
				// including it. "筛选" accepts anything, "做错" needs isPassed -1, "待定" needs 0 with
				// no saved answers, "未做" needs 0 with saved answers.
				for (int jj = crtPosInList + 1; jj < allIDList.size(); jj++) {
					DoneTest nDoneTest = hsDoneTest.get(allIDList.get(jj));
					if( 1!=caller 	//根据筛选条件找一个可以出现的位置
							|| crtFilter.contains("筛选") 
							|| (crtFilter.contains("做错") && nDoneTest.isPassed ==-1)	|| 
							(crtFilter.contains("待定") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() ==0) ||
							(crtFilter.contains("未做") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() >0)	) {
						seeIndex = allIDList.get(jj);
						break;
					} //状态过滤完毕，得到了下一个显示的seeIndex
				}
				if(PRTON){	Log.i(TAG, "showNext(): 1→seeIndex=" + seeIndex);	}
				if(999999999 == seeIndex) {	//后面没有符合条件的，从头开始找
					for (int jj = 0; jj <= crtPosInList && jj < allIDList.size(); jj++) {
						DoneTest nDoneTest = hsDoneTest.get(allIDList.get(jj));
						if( 1!=caller 	//根据筛选条件找一个可以出现的位置
								|| crtFilter.contains("筛选") 
								|| (crtFilter.contains("做错") && nDoneTest.isPassed ==-1)	|| 
								(crtFilter.contains("待定") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() ==0) ||
								(crtFilter.contains("未做") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() >0)	) {
						seeIndex = allIDList.get(jj);
						break;
						} //状态过滤完毕，得到了下一个显示的seeIndex
					}
				}
				if(PRTON){	Log.i(TAG, "showNext(): 2→seeIndex=" + seeIndex);	}
				// With no match, the first ID is shown.
				if(999999999 == seeIndex) { seeIndex = allIDList.get(0);	dolNo=0;	}
				// Counts matches up to and including the chosen ID to get its 1-based number;
				// matches at positions 0, 2 and 3 with the choice at 3 give 3.
				for(int kk=0;kk< allIDList.size();kk++) {
					DoneTest nDoneTest = hsDoneTest.get(allIDList.get(kk));
					if( 1!=caller	
							|| crtFilter.contains("筛选")			|| 
							(crtFilter.contains("做错") && nDoneTest.isPassed ==-1)	|| 
							(crtFilter.contains("待定") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() ==0) ||
							(crtFilter.contains("未做") && nDoneTest.isPassed == 0 && nDoneTest.hsSubAns.size() >0)	) {
						dolNo++;
					}
					if(allIDList.get(kk)==seeIndex) { 
						break;	}
				}
				if(PRTON){	Log.i(TAG, "seeIndex="+seeIndex+", hsDoneTest="+hsDoneTest.keySet());	}
				// Staying on the same question skips the redraw.
				if(crtTestID == seeIndex) {	//发现就是停留在同一个题目例如不同条件的“下一题”
					if(PRTON){Log.i(TAG,"同一个题，就不再刷新了");}
					return;
				}
				DoneTest myDoneTest= hsDoneTest.get(seeIndex);
				TestBank theTestBank = new TestBank();
				TestBank hisTestBank=myDoneTest.myTestBank;
				theTestBank.setId((long) seeIndex);
				theTestBank.setImageUri(hisTestBank.getImageUri());
				theTestBank.setAskimage(hisTestBank.getAskimage());
				theTestBank.setSubject(hisTestBank.getSubject());
				theTestBank.setSbtype(hisTestBank.getSbtype());
				theTestBank.setUnitname(hisTestBank.getUnitname());
				if(PRTON){	Log.i(TAG,"seeIndex="+seeIndex+", theAnswer="+myDoneTest.theAnswer+", ImageUrl="+theTestBank.getImageUri());	}
				// If the ID is not in netTestBankList, disIndex keeps its old value.
				if(1 != caller ) {	//在已有的列表中定位到该题
					if(PRTON){	Log.i(TAG,"showNext(),netTestBankList="+netTestBankList);
					for(int ii=0;ii<netTestBankList.size();ii++) {
						Log.i(TAG,ii+":"+netTestBankList.get(ii));
					}
					Log.i(TAG,"seeIndex="+seeIndex);	}
					for (int ii = 0; ii < netTestBankList.size(); ii++) {
						if (seeIndex == netTestBankList.get(ii).getId()) {
							disIndex = ii;
							break;	}	}
				} else { //干脆把答完的那道题原地覆盖
					// Rebuilds slot 0 from the saved record, so the answer data match what was
					// stored on first visit.
					netTestBankList.clear();
					netTestBankList.add(0,	theTestBank );	disIndex=0;
					hsAnsStr.put(0, myDoneTest.theAnswer);
					hsAnsIMG.put(0, myDoneTest.answerUrl);
					hsVideo.put(0, myDoneTest.theVideo);
				}
				// Posted only after slot 0 or disIndex is set, since the handler works from them.
				mHandler.sendEmptyMessage(1);
				
				tvXuhao.setText(""+dolNo);
				
			}
		}else
		if (tests4KnowPnt.size() > seeIndex) {
			crtCustomTestDetail = tests4KnowPnt.get(seeIndex);

			if (1 == caller) {//显示状态
				// hsRst is only logged.
				HashMap<Integer, Integer> hsRst = new HashMap<Integer, Integer>();
				int notDealNo = 0;
				for (int curTID : hsDoneTest.keySet()) {
					DoneTest theDoneTest = hsDoneTest.get(curTID);
					hsRst.put(curTID, theDoneTest.isPassed);
					if (0 == theDoneTest.isPassed)	notDealNo++;
				}
				// In exam mode (5), records with nonzero isPassed count as answered.
				if(5==workState) {	tvTimer.setText("已答"+(hsDoneTest.size()-notDealNo)+"  未答"+notDealNo);	} else tvTimer.setText(""); //显示已答、未答数目
				if(PRTON){Log.i(TAG,"结果列表："+hsRst);}
				if (1 == caller) { //关键是显示一下当前的题号
					int crtQstID=crtCustomTestDetail.getId();
					if(PRTON){Log.i(TAG,"showNext():crtTid="+crtQstID+", hsTorder="+hsTorder);}	
					int dolNo=0;
					// Once dolNo is set the loop skips the remaining keys; an ID not in hsTorder
					// is numbered size + 1.
					for(int craDisStr:hsTorder.keySet()) {	
						if(dolNo!=0)continue;
						if(crtQstID == hsTorder.get(craDisStr)) {	dolNo=craDisStr + 1;	 break;	}
					}
					if(dolNo==0)dolNo=hsTorder.size()+1;	//找不到本题的情况
					tvXuhao.setText(""+dolNo);
				}
			}
			// A null tag becomes "null", which is not all digits, so the redraw goes ahead; so does a
			// cleared netTestBankList, which the marking reads the shown question from.
			String displayedId = ""+btClear.getTag() ;
			if (allIsDigital(displayedId) && crtCustomTestDetail.getId() == Integer.parseInt(displayedId)
					&& netTestBankList.size() > 0) {
				if(PRTON){	Log.i(TAG,"同一个题目，不再刷新");	}
				return;//可以懒一下，相同的就不再刷新了
			}
			TestBank tb = new TestBank();
			tb.setId((long) crtCustomTestDetail.getId());
			tb.setImageUri(crtCustomTestDetail.testUrl);
			// The detail's answerUrl is stored as the askimage of the displayed entry.
			tb.setAskimage(crtCustomTestDetail.answerUrl);
			tb.setSubject(crtCustomTestDetail.subject);
			tb.setSbtype(crtCustomTestDetail.testType);
			tb.setUnitname(crtCustomTestDetail.getReserved1());

			netTestBankList.clear();
			netTestBankList.add(0, tb);
			hsAnsStr.put(0,	crtCustomTestDetail.getAnswerContent());	hsAnsIMG.put(0, crtCustomTestDetail.getAnswerUrl());
			hsVideo.put(0, crtCustomTestDetail.getAnswerVideoUrl());
			if(PRTON){	Log.i(TAG,"AnswerContent:"+crtCustomTestDetail.getAnswerContent());	}
			disIndex=0;
			mHandler.sendEmptyMessage(1);
		} else {
			if(PRTON){	Log.i(TAG,"showNext()没题可做：tests4KnowPnt("+tests4KnowPnt.size()	+ ")="+tests4KnowPnt);	}
			// Past the end of tests4KnowPnt the end image is shown and no message is posted.
			ivTopic.setImageResource(R.drawable.the_end);
		}
	}

	/**
	 * Appends the pressed key's label to tvYyWord; the view passed in must be a TextView, or the
	 * cast throws.
	 */
	private void charInput(View view) {
		if(PRTON){Log.i(TAG,"charInput() called.");}
		TextView keyTV = (TextView) view;	String curChar = keyTV.getText().toString();
		String newWord = tvYyWord.getText().toString();
		newWord += curChar;
		tvYyWord.setText(newWord);
	}

    /*
     * ===== Part 12 (formerly DoOnlineActivity.12.java) =====
     *
     * Handles filling in the blanks of an online test. Numbered answer buttons select a blank, and the
     * text typed into either the Chinese edit box or the word view is written into the displayed
     * answer string at that blank. Buttons are coloured by state: blue is selected, green is filled
     * and light grey is empty. A bottom popup chooses a knowledge point, expands it into all of its
     * descendant points and reloads the questions from page one. btAnsClicked shares dispAnswer,
     * iCrtBtAns and the maps keyed by zero-based blank index, so these must stay in step.
     */

    /**
     * First commits the input box into dispAnswer at the previously selected blank, then selects
     * the clicked button and loads its stored answer back into the box; a null view only commits.
     */
    private void btAnsClicked(View view) {
	    if(PRTON) Log.i(TAG, "btAnsClicked() called. view=" + view);
	    if (iCrtBtAns != 0) {                   //刚开始点击第一个按钮时无需处理前一个按钮
		    Button bt = hsBtAns.get(iCrtBtAns-1);
		    String strTag;
		    // A button with no tag has never been filled, so "__" is used as its content and the
		    // check below then matches its empty blank.
		    if (bt.getTag() == null) strTag = "__";
		    else strTag = bt.getTag().toString();
		    String strYyWord;                //语言文字输入框内容
		    if (ctnChinese) strYyWord = et_Hanzi.getText().toString().trim();
		    else strYyWord = tvYyWord.getText().toString().trim();
		    if(PRTON) Log.i(TAG,"btAnsClicked(), strYyWord="+strYyWord+", strTag="+strTag);
		    if (strYyWord.length() > 0) {
			    String strDisNo;
			    // With a single sub-answer there is no number prefix and the blank is matched as a
			    // bare "__".
			    if (hsSubAns.size() > 1 ) strDisNo = hsDisNo.get(iCrtBtAns-1);
			    else strDisNo = "";
			    if(PRTON) Log.i(TAG, "btAnsClicked(),dispAnswer(old)=" + dispAnswer +", strDisNo="+strDisNo);
			    if (dispAnswer.contains(strDisNo + strTag) && strTag.length() > 0) { //之前已经点过清除，避免再给有重复内容的答案点一次清除时清除掉它们
				    for (String key :hsRegSpecial.keySet()) {
					    if (strTag.contains(key)) strTag = strTag.replace(key, hsRegSpecial.get(key));
				    }
				    dispAnswer = dispAnswer.replaceFirst(strDisNo + strTag, strDisNo + "__");
				    if (PRTON) Log.i(TAG, "btAnsClicked(),dispAnswer(mid)=" + dispAnswer);
			    }
			    // Example: dispAnswer "1__ 2__", hsDisNo {0:"1", 1:"2"}, iCrtBtAns 1 and input
			    // "cat": the first replaceFirst maps "1__" to itself, and this one gives "1cat
			    // 2__".
			    if (hsSubAns.size() > 1) {
				    dispAnswer = dispAnswer.replaceFirst(strDisNo + "__", Matcher.quoteReplacement(strDisNo + strYyWord));
				    if(PRTON) Log.i(TAG, "btAnsClicked(), dispAnswer(new_if)=" + dispAnswer);
			    } else {
				    dispAnswer = dispAnswer.replaceFirst("__", Matcher.quoteReplacement(strYyWord));
				    if(PRTON) Log.i(TAG, "btAnsClicked(), dispAnswer(new_else)=" + dispAnswer);
			    }
			    tvMyAnswer.setText(dispAnswer);                   //dispAnswer中的特殊字符如果填入有问题，替换会报错
			    bt.setBackground(getResources().getDrawable(R.drawable.circle_green)); //如果输入框不为空，弄绿色
			    bt.setTag(strYyWord);
		    } else {                //输入框为空，
			    bt.setBackground(getResources().getDrawable(R.drawable.circle_ltgrey));      //恢复成浅灰色
		    }
		    // The tag is set in both branches, so clearing the box and moving on stores "" on the
		    // button.
		    bt.setTag(strYyWord);
	    }

	    if (view != null) {
		    Button txtOfBt = (Button) view;         //当前点击的按钮
		    txtOfBt.setBackground(getResources().getDrawable(R.drawable.circle_blue));             //如果点击的按钮不为空，点过按钮的颜色设为蓝色
		    // Matches the clicked button by its label text, so if two buttons share a label the
		    // first index wins.
		    for (int key = 0; key < hsSubAns.size(); key++) {
			    if (hsBtAns.get(key).getText().toString().equals(txtOfBt.getText().toString())) {
				    String strCrtDispNo = hsSubAns.get(key);   //当前点击的按钮对应的答案内容
				    iCrtBtAns = key+1;
				    break;
			    }
		    }
		    String strCrtTag = txtOfBt.getTag() + "";
		    if (ctnChinese) {
			    et_Hanzi.setText(strCrtTag);
			    et_Hanzi.setSelection(strCrtTag.length());   //设置et_Hanz中的光标位置
		    } else {
			    tvYyWord.setText(strCrtTag);
		    }
		    if (!StringUtils.isNullorEmpty(strCrtTag)) {
			    if(PRTON) Log.i(TAG,"点击号码牌：iCrtBtAns="+iCrtBtAns+", getTag()="+txtOfBt.getTag()+", dispAnswer="+dispAnswer);
			    // A literal replace, not a regex, that turns this blank back into "__" so the next
			    // commit can refill it; every occurrence of number plus old answer is cleared.
			    dispAnswer = dispAnswer.replace(hsDisNo.get(iCrtBtAns-1) + txtOfBt.getTag(), hsDisNo.get(iCrtBtAns-1) + "__");  //如果仅替换strCrtTag,该内容很可能在其他答案的内容中
			    if(PRTON) Log.i(TAG,"替换之后：dispAnswer="+dispAnswer);
			    tvMyAnswer.setText(dispAnswer);         //显示之前也需要处理，否则如果之前有答案，点击多次同一按钮内容会一直上屏直到该位置的_
			    if(PRTON) Log.i(TAG,"显示之后：dispAnswer="+dispAnswer);
		    }
		    // Receives the zero-based index of the newly selected blank.
		    uptKeyInput(iCrtBtAns-1);
	    } else {
	    	// Committing with no newly selected button leaves the word view empty.
	    	tvYyWord.setText("");
	    }
    }

	//弹出知识点选择窗口
	public void initKnowledgePoint() {
		// The popup is 60% of this height, e.g. 1920 px gives Math.round(1152.0) = 1152 px.
		final int screenHeight=getResources().getDisplayMetrics().heightPixels;   //获取屏幕高度
		CommonPopWindow.newBuilder()
				.setView(R.layout.pop_address_selector_bottom)          //设置布局
				.setAnimationStyle(R.style.AnimUp)
				.setBackgroundDrawable(new BitmapDrawable())
				.setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenHeight*0.6f))  //设置PopuWindow占屏之60%
				.setViewOnClickListener(this)
				.setBackgroundDarkEnable(true)
				.setBackgroundAlpha(0.7f)
				.setBackgroundDrawable(new ColorDrawable(999999))
				.build(this)
				.showAsBottom(tvKnowPnt);                       //设置位置为tvKnowPnt下方
	}

	/**
	 * The activity was registered as the popup's view listener, so it receives the popup's layout
	 * here and acts only on the selector layout.
	 */
	@Override
	public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
		if (layoutResId == R.layout.pop_address_selector_bottom) {
			TextView tvConfirmKnowPoint = (TextView) view.findViewById(R.id.tv_confirm_knowPoint);
			tvCurKnowPoint = (TextView) view.findViewById(R.id.tv_cur_knowPoint);
			AddressSelector addressSelector = (AddressSelector) view.findViewById(R.id.address);
			dealWithAddressSelector(addressSelector, classificationList, mPopupWindow);
			tvConfirmKnowPoint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mPopupWindow.dismiss();
					if(PRTON) Log.i(TAG, "你选择了知识点："+curKnowledgePoint+", curKnowledgePointClass="+curKnowledgePointClass);
					List<String>allKnowledgePoints = new ArrayList<>();
					allSelectKpnts="";
					HashMap<String,Integer> hm = new HashMap<>();
					hm.put(curKnowledgePoint,curKnowledgePointClass);
					// Breadth-first expansion: hm holds the points still to visit, mapped to their
					// level, and the loop ends when no point is left to expand.
					while (hm.size()>0) {
						List<String> hmKeys = new ArrayList<>(hm.keySet());
						for (String crtKnowledgePoint : hmKeys) { //遍历键的副本，因为循环内会增删hm中的元素
							// Children sit one level deeper; the switch reads only levels 2 to 5,
							// so any other level yields "".
							int crtKnowledgePointClass = hm.get(crtKnowledgePoint) + 1;
							allKnowledgePoints.add(crtKnowledgePoint);
							allSelectKpnts += crtKnowledgePoint + "&";
							List<CustomClassification> classificationList1 = getClassificationListByState(classificationList, crtKnowledgePointClass, crtKnowledgePoint);
							if (classificationList1 != null && classificationList1.size() > 0) {
								for (CustomClassification classification : classificationList1) {
									String sonKnowledgePoint = "";
									switch (crtKnowledgePointClass) {
										case 2:
											sonKnowledgePoint = classification.getKnowPoint2();
											break;
										case 3:
											sonKnowledgePoint = classification.getKnowPoint3();
											break;
										case 4:
											sonKnowledgePoint = classification.getKnowPoint4();
											break;
										case 5:
											sonKnowledgePoint = classification.getKnowPoint5();
											break;
									}
									allKnowledgePoints.add(sonKnowledgePoint);
									allSelectKpnts += sonKnowledgePoint + "&";
									// Each child is queued with its own level so that its children
									// are fetched next round; a name already pending is kept only
									// once in hm.
									hm.put(sonKnowledgePoint, crtKnowledgePointClass);
								}
							}//if (classificationList1 != null && classificationList1.size() > 0)
							// Removing the visited point is what lets the while loop terminate.
							hm.remove(crtKnowledgePoint);
						}
					}// while(hm.size>0)
					if(PRTON) Log.i(TAG, "你选择的全部知识点：" + allKnowledgePoints);
					// Both branches reset paging and reload the questions; only a non-empty choice
					// updates the label and shows the clear icon.
					if(StringUtils.isNullorEmpty(curKnowledgePoint)){//表明没有选择知识点
						remainDone();
						cloudReadPage=1;
						FLAG_READ_CMP=false;
						initTestDetail(false);
					}else {     //显示所选知识点及清除按钮，并重新获取题目
						tvKnowPnt.setText(curKnowledgePoint);
						ivKnowpntCls.setVisibility(View.VISIBLE);
						remainDone();
						cloudReadPage=1;
						FLAG_READ_CMP=false;
						initTestDetail(false);
					}
				}
			});
		}
	}

	//==============云端任意做题的处理================

	//云端不做题调用
	private void customTestOffLine() {
		// The server expects a JSON list, so the single detail is wrapped in one.
		List<CustomTestDetail> dl = new ArrayList();
		// Clears the answer on the shared object before the request, so it stays cleared locally
		// even if the request fails.
		crtCustomTestDetail.setAnswerContent("");
		dl.add(crtCustomTestDetail);
		OkHttpUtils.post()
				.url(GlobalConstants.updateCustomTestDetailList)
				.addParams("testList", gson.toJson(dl))
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				ToastUtils.toast(DoOnlineActivity.this,getResources().getString(R.string.network_err));
			}

			@Override
			public void onResponse(String response, int i) {
				if (PRTON) Log.i(TAG, "onResponse: 试题详情列表=" + response);
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
				// A "rel" value of "01" is taken as success; any other value only shows a toast.
				if (jsonObject.getAsJsonPrimitive("rel").getAsString().equals("01")) {
					if(PRTON) Log.i(TAG, "Set customTest offline success.");
					tvAnswer.setText("已清除");
				} else ToastUtils.toast(DoOnlineActivity.this,"修改题目下线失败.");
			}
		});
	}

    /*
     * ===== Part 13 (formerly DoOnlineActivity.13.java) =====
     *
     * Lets the user pick a knowledge point for the current subject from a five-level hierarchy loaded
     * from the server, and logs lifecycle events. initCustomClassification posts the grade, subject,
     * user source and a list of locally saved network test IDs, which getNetIdByLocTest builds, then
     * keeps the returned classification list. dealWithAddressSelector feeds that list into an
     * AddressSelector one level at a time, and getClassificationListByState filters each level by the
     * name chosen one level up. The item listener and the tab listener share the per-level lists and
     * curKnowledgePoint/curKnowledgePointClass, so tabs can only show levels that earlier item clicks
     * have filled.
     *
     * Screen for choosing a knowledge point; the chosen leaf is shown in tvKnowPnt, and ivKnowpntCls
     * appears once a full five-level choice is made.
     */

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
        myTimer.cancel();
        mHandler.removeMessages(TIMER_MSG);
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
        // saveStore runs after seeIndex has been written, on a pause once readStore has loaded
        // the stored records.
        if (storeRead) saveStore();
    }

    private void saveRst(String rst) {


    }
}
