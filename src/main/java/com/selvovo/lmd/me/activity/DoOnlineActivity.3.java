/*
 * Sets up a screen with a timer field, fifteen answer buttons, sixteen answer rows and input
 * labels, and nine school-subject radio buttons. onCreate inflates the layout and binds the views,
 * then fills lookup tables for numbering marks, letters, digits, separators, regex escapes and
 * comparison signs, and puts the bound views into index-keyed maps. It then reads the subject
 * saved for the current grade's stage from preferences. If that subject differs from the current
 * one, it checks that subject's radio button and moves it to the front of the group; otherwise it
 * resets the paging and index state and runs the reload calls. Unless caller is 1, the timer field
 * is focused and the soft keyboard opened shortly after creation.
 */
package com.selvovo.lmd.me.activity;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that owns the bound views and the lookup maps built in onCreate, and acts as the click
 * listener for CommonPopWindow.
 */
public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {

    /**
     * Gates the timing log in onCreate; it is static and not final, so changing it affects every
     * instance.
     */
    private static boolean PRTON = true;
    private static String TAG = "DoOnlineActivity";
    @BindView(R.id.et_timer)
    EditText etTimer;


    @BindView(R.id.bt_Ans1)
    Button tvBtAns1;
    @BindView(R.id.bt_Ans10)
    Button tvBtAns10;
    @BindView(R.id.bt_Ans11)
    Button tvBtAns11;
    @BindView(R.id.bt_Ans12)
    Button tvBtAns12;
    @BindView(R.id.bt_Ans13)
    Button tvBtAns13;
    @BindView(R.id.bt_Ans14)
    Button tvBtAns14;

    @BindView(R.id.bt_Ans15)
    Button tvBtAns15;
    @BindView(R.id.bt_Ans2)
    Button tvBtAns2;
    @BindView(R.id.bt_Ans3)
    Button tvBtAns3;
    @BindView(R.id.bt_Ans4)
    Button tvBtAns4;
    @BindView(R.id.bt_Ans5)
    Button tvBtAns5;
    @BindView(R.id.bt_Ans6)
    Button tvBtAns6;
    @BindView(R.id.bt_Ans7)
    Button tvBtAns7;
    @BindView(R.id.bt_Ans8)
    Button tvBtAns8;
    @BindView(R.id.bt_Ans9)
    Button tvBtAns9;
    @BindView(R.id.ll_Ans1)
    LinearLayout llAns1;


    @BindView(R.id.ll_Ans10)
    LinearLayout llAns10;
    @BindView(R.id.ll_Ans11)
    LinearLayout llAns11;
    @BindView(R.id.ll_Ans12)
    LinearLayout llAns12;
    @BindView(R.id.ll_Ans13)
    LinearLayout llAns13;
    @BindView(R.id.ll_Ans14)
    LinearLayout llAns14;
    @BindView(R.id.ll_Ans15)
    LinearLayout llAns15;
    @BindView(R.id.ll_Ans16)
    LinearLayout llAns16;
    @BindView(R.id.ll_Ans2)
    LinearLayout llAns2;
    @BindView(R.id.ll_Ans3)
    LinearLayout llAns3;
    @BindView(R.id.ll_Ans4)
    LinearLayout llAns4;
    @BindView(R.id.ll_Ans5)
    LinearLayout llAns5;
    @BindView(R.id.ll_Ans6)
    LinearLayout llAns6;
    @BindView(R.id.ll_Ans7)
    LinearLayout llAns7;
    @BindView(R.id.ll_Ans8)
    LinearLayout llAns8;
    @BindView(R.id.ll_Ans9)
    LinearLayout llAns9;


    @BindView(R.id.tvIpt10)
    TextView tvIpt10;
    @BindView(R.id.tvIpt11)
    TextView tvIpt11;
    @BindView(R.id.tvIpt12)
    TextView tvIpt12;
    @BindView(R.id.tvIpt13)
    TextView tvIpt13;
    @BindView(R.id.tvIpt14)
    TextView tvIpt14;
    @BindView(R.id.tvIpt15)
    TextView tvIpt15;

    @BindView(R.id.tvIpt16)
    TextView tvIpt16;
    @BindView(R.id.tvIpt2)
    TextView tvIpt2;
    @BindView(R.id.tvIpt3)
    TextView tvIpt3;
    @BindView(R.id.tvIpt4)
    TextView tvIpt4;
    @BindView(R.id.tvIpt5)
    TextView tvIpt5;
    @BindView(R.id.tvIpt6)
    TextView tvIpt6;
    @BindView(R.id.tvIpt7)
    TextView tvIpt7;
    @BindView(R.id.tvIpt8)
    TextView tvIpt8;
    @BindView(R.id.tvIpt9)
    TextView tvIpt9;
    @BindView(R.id.tvIpt1)
    TextView tvIpt1;
    @BindView(R.id.rb_Yuwen)
    RadioButton rbYuwen;
    @BindView(R.id.rb_Shuxue)
    RadioButton rbShuxue;
    @BindView(R.id.rb_Yingyu)
    RadioButton rbYingyu;
    @BindView(R.id.rb_Wuli)
    RadioButton rbWuli;
    @BindView(R.id.rb_Huaxue)
    RadioButton rbHuaxue;
    @BindView(R.id.rb_Lishi)
    RadioButton rbLishi;
    @BindView(R.id.rb_Shengwu)
    RadioButton rbShengwu;
    @BindView(R.id.rb_Dili)
    RadioButton rbDili;
    @BindView(R.id.rb_Daofa)
    RadioButton rbDaofa;
    @BindView(R.id.rg_subject1)
    RadioGroup rgSubject;
    /**
     * Any value other than 1 makes onCreate schedule the timer field to take focus and show the
     * keyboard.
     */
    private int caller;
    private long onCreateTime;
    /**
     * Must be non-null by the time onCreate finds a non-empty saved subject, because equals and
     * contains are called on it there.
     */
    private String subject;

    /**
     * Zero-based map to parenthesized number characters with a trailing dot, from index 0 -> "⑴."
     * to index 11 -> "⑿.".
     */
    private HashMap<Integer, String> hsNoTrsFrm = new HashMap<>();

    /**
     * Zero-based letter index for 0..25, e.g. 2 -> "c" and 25 -> "z"; any other key returns null.
     */
    private HashMap<Integer, String> hsABCD = new HashMap<>();
    /**
     * One-based, unlike hsABCD: 1 -> "①" through 16 -> "⑯", so key 0 returns null.
     */
    private HashMap<Integer, String> hsC1C2 = new HashMap<>();
    /**
     * Maps each single digit 0..9 to its one-character string.
     */
    private HashMap<Integer, String> hs1234 = new HashMap<>();
    /**
     * Looked up in hsGrade to choose the preference key for the saved subject; a grade missing
     * from hsGrade yields a null stage.
     */
    private String curGrade;
    private int workState;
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

        // Indices 0..14 map to answer buttons one higher, e.g. 0 -> tvBtAns1.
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
        hsBtAns.put(15, tvBtAns6);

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


    /**
     * Reset to 0 in onCreate's reload branch before initTestDetail runs; the saved-subject branch
     * leaves it unchanged.
     */
    private int seeIndex;

}
