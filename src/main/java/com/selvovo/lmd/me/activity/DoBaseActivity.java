/*
 * Screen for a study subject (English words, idioms, poems, literature facts, famous sayings or
 * wrong characters). onCreate reads the last chosen subject from preferences, checks its radio
 * button in one of two radio groups, and then builds the global data and the views. A main-thread
 * Handler receives the outcome of PDF generation and a periodic idiom refresh. For every PDF
 * outcome it dismisses the loading dialog and clears the shared pick list, but only the success
 * case opens the PDF viewer. ButterKnife fills the view fields in onCreate, and the loading dialog
 * is created last there, so Handler messages that touch views or the dialog must arrive after
 * onCreate ends.
 */
package com.selvovo.lmd.me.activity;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.homework.activity.PreviewPdfActivity;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BasePoemBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;
import com.selvovo.lmd.me.view.LoadingDialog;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout.LayoutParams;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.PackageUtils;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import static android.text.InputType.TYPE_CLASS_TEXT;

public class DoBaseActivity extends BaseActivity {

    /**
     * Log tag used by the debug output in onCreate.
     * <p>
     * Log tag, used only in the logging gated by PRTON.
     */
    private static String TAG = "DoBaseActivity";
    /**
     * Gates the Log.e calls in onCreate, which log the subject and the setup time.
     * <p>
     * Every Log call in this class is wrapped in a check of this flag. It is static, so turning it
     * off silences logging for all instances.
     * <p>
     * Gates all logging in this class; when false, the log statements and the counter increment
     * inside them are skipped.
     * <p>
     * Gates every Log.e call in this class; set it to false to silence them.
     * <p>
     * Gates most of the logging; it is static, so when showXxYy switches it on, every instance
     * sees the change until that method restores it.
     * <p>
     * Gates most of the diagnostic logging; the closing hsClock log line in each show method is
     * written regardless of this flag.
     * <p>
     * Turns the diagnostic logging in showPoem on or off; the final timing log at the end of
     * showPoem is written whatever its value.
     * <p>
     * Guards every Log call in this class, so turning it off silences all of the tracing.
     * <p>
     * Gates every Log call in this class; setting it to false silences all of them.
     * <p>
     * Turns all debug logging in this class on or off.
     * <p>
     * Master switch for logging: every Log call in this class is guarded by it, so setting it
     * false silences them all.
     * <p>
     * Gates every Log call in this class; setting it false silences logging without changing any
     * grading.
     */
    private static boolean PRTON = true;

    /**
     * Message codes for mHandler; only their distinctness matters, since handleMessage switches on
     * them directly.
     */
    private static final int MAKE_PDF_OK = 5;
    private static final int MAKE_PDF_ERR = 10;
    private static final int MAKE_PDF_FAIL = 15;
    private static final int FLASH_XXCY = 20;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_change)
    LinearLayout ivChange;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rg_subject1)
    RadioGroup rgSubject1;
    @BindView(R.id.rg_subject2)
    RadioGroup rgSubject2;

    /**
     * 成语解析一满语句呈现
     */
    @BindView(R.id.tvYyDetail)
    TextView tvYyDetail;

    @BindView(R.id.ll_subCopy)
    LinearLayout llSubCopy;
    @BindView(R.id.sp_subCopy)
    Spinner spSubCopy;
    @BindView(R.id.ll_subGrade)
    LinearLayout llSubGrade;
    @BindView(R.id.sp_subGrade)
    Spinner spSubGrade;
    @BindView(R.id.ll_subChng)
    LinearLayout llSubChng;
    @BindView(R.id.sp_subItem1)
    Spinner spSubItem1;

    @BindView(R.id.ll_subItem)
    LinearLayout llSubItem;
    @BindView(R.id.sp_subItem)
    Spinner spSubItem;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_poetry)
    ConstraintLayout llPoetry;
    @BindView(R.id.ll_XxCy)
    LinearLayout llXxCy;
    @BindView(R.id.ll_GradeItem)
    LinearLayout llGradeItem;
    @BindView(R.id.ll_Suc)
    LinearLayout llSuc;
    /**
     * 成语"中+无+字"中"+"之字一
     */
    @BindView(R.id.Tv_XxCy1)
    TextView tvXxCy1;
    /**
     * 成语"中+无+字"中"+"之字二
     */
    @BindView(R.id.Tv_XxCy2)
    TextView tvXxCy2;

    /**
     * 显示当前问题诗文
     */
    @BindView(R.id.tv_WxCsShow)
    TextView tvWxCsShow;

    @BindView(R.id.YyInputer)
    LinearLayout YyInputer;

    /**
     * 答题完毕按钮
     * <p>
     * 确定
     */
    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.bt_Again)
    Button btAgain;
    /**
     * 清除原答题内容按钮
     * <p>
     * 清除
     */
    @BindView(R.id.bt_Clear)
    Button btClear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_searchPoe)
    ImageView ivSearchPoe;
    @BindView(R.id.iv_unlock)
    ImageView ivUnLock;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    /**
     * 大叉号显示
     */
    @BindView(R.id.ivRedCross)
    ImageView ivRedCross;
    /**
     * 当前科目完成后的大对号显示
     * <p>
     * These fields are filled by ButterKnife when the activity's views are bound; until then they
     * are null.
     */
    @BindView(R.id.ivGreenTick)
    ImageView ivGreTick;
    @BindView(R.id.ivHuiche)
    ImageView ivHuiche;
    @BindView(R.id.ivShift)
    ImageView ivShift;
    @BindView(R.id.ivStepback)
    ImageView ivStepBack;
    @BindView(R.id.ivClearer)
    ImageView ivClearer;

    /**
     * 显示标题
     */
    @BindView(R.id.poeTitle)
    TextView tvPoeTitle;
    /**
     * 显示作者
     */
    @BindView(R.id.poeAuthor)
    TextView tvPoeAuthor;
    @BindView(R.id.tvIpt1)
    TextView tvIpt1;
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
    /**
     * 成语解析一解析
     */
    @BindView(R.id.YyNo1)
    TextView tvYyNo1;
    @BindView(R.id.YyNo2)
    TextView tvYyNo2;
    @BindView(R.id.YyNo3)
    TextView tvYyNo3;
    @BindView(R.id.YyNo4)
    TextView tvYyNo4;
    @BindView(R.id.YyNo5)
    TextView tvYyNo5;
    @BindView(R.id.YyNo6)
    TextView tvYyNo6;
    @BindView(R.id.YyNo7)
    TextView tvYyNo7;
    @BindView(R.id.YyNo8)
    TextView tvYyNo8;
    @BindView(R.id.YyNo9)
    TextView tvYyNo9;
    @BindView(R.id.YyNo10)
    TextView tvYyNo10;
    @BindView(R.id.YyNo11)
    TextView tvYyNo11;
    @BindView(R.id.YyNo12)
    TextView tvYyNo12;
    @BindView(R.id.YyNo13)
    TextView tvYyNo13;
    @BindView(R.id.YyNo14)
    TextView tvYyNo14;
    @BindView(R.id.YyNo15)
    TextView tvYyNo15;
    @BindView(R.id.YyNo16)
    TextView tvYyNo16;
    @BindView(R.id.YyNo17)
    TextView tvYyNo17;
    @BindView(R.id.YyNo18)
    TextView tvYyNo18;
    @BindView(R.id.YyNo19)
    TextView tvYyNo19;
    @BindView(R.id.YyNo20)
    TextView tvYyNo20;

    @BindView(R.id.tv_ahead1)
    TextView tvAhead1;
    /**
     * 第二个答案前的提示
     */
    @BindView(R.id.tv_ahead2)
    TextView tvAhead2;
    @BindView(R.id.tv_OKCnt)
    TextView tvOKCnt;
    @BindView(R.id.tv_TtlCnt)
    TextView tvTtlCnt;
    /**
     * answer 1
     */
    @BindView(R.id.et_WxCsAnswer1)
    EditText etWxCsAns1;
    /**
     * answer 2
     */
    @BindView(R.id.et_WxCsAnswer2)
    EditText etWxCsAns2;
    /**
     * 成语"中+无+字"中"无"之字一
     */
    @BindView(R.id.Et_XxCy1)
    EditText etXxCy1;
    /**
     * 成语"中+无+字"中"无"之字二
     */
    @BindView(R.id.Et_XxCy2)
    EditText etXxCy2;
    @BindView(R.id.tv_Suc)
    TextView tvSuc;
    /**
     * 成语解析一答案填写位置
     * <p>
     * Answer field: key presses from inputClick are appended here and onHuiche reads and clears
     * it.
     * <p>
     * 英语输入
     */
    @BindView(R.id.tvYyWord)
    EditText tvYyWord;
    @BindView(R.id.tv_MyjjDetail)
    TextView tvMyjjDetail;

    /**
     * boolean标志，当前诗文是否已经学会
     * <p>
     * Besides being clickable, this checkbox carries the current item's index as its tag, which
     * the grading methods parse to update vctGetPidx.
     * <p>
     * 我会做
     */
    @BindView(R.id.ck_Getit)
    CheckBox ckGetit;
    /**
     * 我会做的数量
     */
    @BindView(R.id.tv_Getnum)
    TextView tvGetnum;

    /**
     * Indices 1 to 4 in initCkBoxGrp refer to these four boxes in order.
     */
    @BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
    @BindView(R.id.ck_Fail4Cnt)
    CheckBox ckFail4Cnt;

    /**
     * 用于卡片均分显示解析
     */
    @BindView(R.id.ll_YyNo)
    LinearLayout llYyNo;

    /**
     * Grade text read by the FLASH_XXCY check; while it stays empty the grade test there passes.
     * <p>
     * Holds the global grade read from the "curGrade" preference. saveRst reads it to choose
     * between the two idiom beans.
     * <p>
     * Holds the selected grade; crtGrade is compared with it to decide whether a bean's loaded
     * state must be reset.
     * <p>
     * Only a grade containing 七, 八 or 九 sends 成语 to showCzCy; any other grade sends a swipe to
     * showXxCy, and spSubItem1 then does nothing for 成语.
     * <p>
     * Chooses between the junior-school (七/八/九) and primary-school idiom beans in
     * onCheckedChanged, setSelect and paperTopic, while the bt_OK branch of onViewClicked tests
     * crtGrade instead.
     * <p>
     * 现今年级，七八九为初中
     * <p>
     * sysGrade and crtSubject choose the grader in onBtOK by substring match; while crtSubject
     * matches no keyword, a press of OK only applies the length filters.
     */
    private String sysGrade = "";
    /**
     * Subject name that drives which radio button is checked and whether the idiom refresh runs.
     * <p>
     * Holds the subject name. It also serves as the prefix of the per-subject grade key, so with
     * an empty value that key is just "Grade".
     * <p>
     * Used both as the routing key, by substring tests such as contains("英语"), and as the prefix
     * of every PrefUtils key, so saved spinner choices are kept separately for each subject.
     * <p>
     * Matched by substring in every subject dispatch, and also used as the prefix of the
     * preference keys written in onCheckedChanged.
     */
    private String crtSubject = "";
    private String crtGrade = "";

    /**
     * spSubItem1 shows llGradeItem only when the chosen type is a substring of this string.
     */
    private String stdType = "单词短语句型所有类别";

    /**
     * Tracks which face of the keyboard keys is showing, and is flipped after every ivShift press
     * in inputCtr.
     * <p>
     * When false, inputClick swaps each key's text and tag once and sets this back to true.
     */
    private boolean lowerCase = true;
    /**
     * Reset to -2 at the start of every uptSpinner call.
     * <p>
     * Incremented by each English spinner callback, and the book/grade/unit load runs only when it
     * is above zero. For example, if spSubCopy, spSubGrade and spSubItem each fire once in that
     * order, it goes -2, -1, 0, 1, and neither load check sees a positive value; the next grade or
     * unit change does. Search and swipes set it straight to 3.
     * <p>
     * Set to 3 at the start of every click in onViewClicked, together with initOk.
     */
    private int initYyOk = -2;
    /**
     * initOk and uSpCtimes are only written into log output by the code shown here.
     * <p>
     * Read by every show method's guard; together with showCalledTimes it lets only the very first
     * show call through before this becomes true.
     * <p>
     * boolean标志，当前是否进入本activity初始化完毕
     * <p>
     * Only read by the guard in the show methods: while it is false, just the first call gets past
     * that guard.
     * <p>
     * Set to true when a previously chosen book or grade changes, on any search editor action, and
     * on a left or right swipe.
     */
    private boolean initOk = false;

    /**
     * Reset to 0 on every uptSpinner call.
     * <p>
     * Starts at 0 and is bumped by each show call that passes the guard, so after one successful
     * call a missing initOk blocks further calls.
     * <p>
     * 已经用过showXxxx方法的次数(仅在首次进入的时候，如果未就绪则多次尝试)
     * <p>
     * Counts calls that passed the guard and is shared by showCbz and showMyjj, so a call to one
     * counts against the other.
     * <p>
     * Reset to 0 by spSubItem1 when its stored position differs from the newly selected one.
     */
    private int showCalledTimes = 0;
    /**
     * Counts uptSpinner calls; here it is only logged.
     */
    private int uSpCtimes = 0;

    /**
     * The last English book, grade and unit seen by the spinner listeners; an empty string means
     * not chosen yet, and loading requires all three to be non-empty.
     */
    private String crtYyCopy = "";
    private String crtYyGrade = "";
    private String crtYyUnit = "";
    /**
     * Written from the worker thread in onCreatePaper as savePdfPath + paper name + ".pdf".
     */
    private String pdfPath = "";

    /**
     * Category labels per subject; in each array index 0 is the all-categories entry.
     */
    String[] asEngSubItem = {"所有类别", "单词", "短语", "句型", "第三人称单数", "过去式", "介词短语", "名词复数", "缩写", "特殊疑问词", "现在分词", "形容词→副词", "比较级", "最高级"};
    String[] asChySubItem = {"所有类别", "常考成语", "常考俗语"};
    String[] asWXCSubItem = {"所有类别", "先秦文学", "两汉文学", "魏晋南北朝文学", "唐代文学", "宋代文学", "元代文学", "明代文学", "清代文学",
            "名人组合", "文化组合", "历法与节日", "文化和故事", "特殊称谓"};
    String[] asMyjSubItem = {"所有类别", "治学修身", "公平正义", "民本爱民", "知人用人", "干群关系", "改革创新", "家国情怀", "团结协作",
            "精诚守信", "道德修身", "谦虚谨慎", "遵纪守法", "廉洁奉公", "旅游名言"};

    /**
     * Maps a subject name to its category list, which is used in place of a string array. It is
     * filled in initGlbData.
     * <p>
     * Maps a subject name to the category entries for spSubItem1; a subject with no key leaves
     * that spinner's previous adapter in place.
     */
    HashMap<String, List<String>> hsSname2Items = new HashMap<>();

    /**
     * Shared list of picked item indices; the PDF handlers clear it and then pass this same list
     * object to all seven bean classes' setSelect.
     * <p>
     * This one list instance is passed to the setSelect method of every bean. Clearing it and
     * passing it again resets the selection in all subjects.
     * <p>
     * Item indices that the show methods compare with flashPoem's result to pre-check ckGetit. A
     * non-empty list also keeps every show method from taking the "all finished" branch.
     * <p>
     * Poem indices whose ckGetit box is shown checked; while this list is non-empty, the show
     * methods never take the early success exit.
     * <p>
     * Poem indexes whose Getit box should come up checked; showPoem shows the success state only
     * when this list is empty.
     * <p>
     * Holds the pidx of every checked question, without duplicates and capped at 60. The same list
     * object is cleared and passed to setSelect whenever a spinner changes.
     * <p>
     * Indices handed to the current subject's bean by setSelect and the paper* methods. When it is
     * empty, the bt_OK branch redraws nothing and the paper* methods leave the bean's earlier
     * selection in place.
     * <p>
     * Item indices the user has picked through ckGetit. The first submit passes them to the bean,
     * and an index is removed once the bean's uptSubRst reports success for it.
     * <p>
     * 用来存放getit键打钩的编号值，以方便提交结果
     */
    ArrayList<Integer> vctGetPidx = new ArrayList<>();

    /**
     * hsPoeTv through hsPoeEt are keyed by row index 2 to 18. initActView fills them with the
     * centre, left and right views of each row.
     * <p>
     * hsPoeTv为各类题目中的TextView
     * <p>
     * Poe对应TV
     * <p>
     * 整行TextView
     * <p>
     * Views for each line slot number: single centred TextView, then left and right halves of a
     * paired line; the EditText maps below follow the same layout. Each map must hold a view for
     * every slot number showPoem reaches, starting at 2.
     */
    HashMap<Integer, TextView> hsPoeTv = new HashMap<>();
    /**
     * All six maps are keyed by row number; showMyjj starts at row 2 and walks upward, so a row
     * with no registered view gives null and fails as soon as that view is used.
     * <p>
     * 左侧TextView
     */
    HashMap<Integer, TextView> hsPoeTvL = new HashMap<>();
    /**
     * 右侧TextView
     */
    HashMap<Integer, TextView> hsPoeTvR = new HashMap<>();

    /**
     * Only key 5 is read here; every step that touches it checks containsKey first, so a missing
     * entry just skips that step.
     * <p>
     * Key 5 must hold the answer box used by showCzCy; a missing entry makes it fail on the null.
     * <p>
     * Poe对应ET
     * <p>
     * 整行EditText
     */
    HashMap<Integer, EditText> hsPoeEt = new HashMap<>();
    /**
     * 左侧EditText
     */
    HashMap<Integer, EditText> hsPoeEtL = new HashMap<>();
    /**
     * 右侧EditText
     */
    HashMap<Integer, EditText> hsPoeEtR = new HashMap<>();

    /**
     * Views tracked here are hidden and then forgotten on each initLLPeotry call, so only views
     * added after that call stay tracked.
     * <p>
     * 当前Poem使用的对应关系
     * <p>
     * Views that showPoem made visible on its previous call, used to change visibility only where
     * the set differs.
     */
    Vector<View> vctViewInPoe = new Vector<>();

    /**
     * tryOk walks these fields and does not submit while any of them is empty. An empty map lets
     * the submit go through at once.
     * <p>
     * Keys 0 and 1 follow the order of the blanks on screen. In showWxCs, showXxCy and showCzCy
     * each registered EditText carries its expected answer as its tag. It is cleared on every
     * display, so only the current item's fields are present.
     * <p>
     * 用于接收当前待填写的答案数据EditView对位置号/对象associate
     * <p>
     * 等待用户填写答案的View
     * <p>
     * Answer boxes of the current poem, keyed 0, 1, 2… in the order they were filled; the expected
     * text of each is in its tag.
     * <p>
     * Every EditText in this map has its input filters removed on a left or right swipe.
     * <p>
     * Poem input boxes keyed by blank index. Each EditText's tag holds the expected answer, which
     * PoemOk compares against the typed text and writes back on a miss.
     * <p>
     * Keys must run from 0 to size-1, because the graders fetch each index in that range and a gap
     * would yield a null field. Each field's tag carries its expected answer.
     */
    HashMap<Integer, EditText> hsWaitAnswer = new HashMap<>();
    /**
     * Labels looked up from key 1 upward; showXxYy prefixes each blank with the label at position
     * blankIndex+1.
     * <p>
     * 用于卡片均分、显示无、字等位置 <string>
     * <p>
     * Keyed by slot number; onHuiche only reads the value under key 2.
     * <p>
     * Number labels shown in the English text, keyed 1..size. XxYyOk strips each one from the
     * displayed text before comparing, so the keys must run without gaps.
     */
    HashMap<Integer, String> hsDispNum = new HashMap<>();
    /**
     * Special strings keyed 1..size that XxYyOk removes from both the expected and the entered
     * text. A missing key would pass null to replace and throw.
     */
    HashMap<Integer, String> hsSpecCha = new HashMap<>();
    /**
     * Keys run from 1 to 20, one for each numbered label.
     * <p>
     * showXxYy resets keys 1 to 20 without a null check, so all twenty positions must be filled
     * before it runs.
     * <p>
     * 用于卡片均分的显示无、字
     * <p>
     * Keyed 1 to 20; yyNoClicked reads every key and calls methods on each view, so all twenty
     * entries must be filled before any numbered button is clicked.
     * <p>
     * 题目对应的TextView。
     * <p>
     * Slot number 1 to 20 mapped to its label view; the view's tag holds that slot's current
     * answer.
     * <p>
     * Blank-label views for the English exercise, keyed by blank number with 1 as the first blank.
     * A non-empty tag marks a blank that already holds a filled-in word.
     * <p>
     * Checked only for the English subject, where a visible view with a null or blank tag counts
     * as an unanswered item.
     */
    HashMap<Integer, TextView> hsNoView = new HashMap<>();
    /**
     * Keys run from 0 to 15. Keys 10 to 15 map to tvIpt16 down to tvIpt11, so the second half of
     * the inputs is indexed in reverse layout order.
     * <p>
     * Each key's tag holds its other-case label, which the ivShift handler swaps with the visible
     * text.
     * <p>
     * 输入键盘按键对应的TextView。
     * <p>
     * Key index 0 to 15 mapped to a letter key view; the text holds one case of the letter and the
     * tag holds the other.
     */
    HashMap<Integer, TextView> hsIptView = new HashMap<>();
    /**
     * Keyed from 0 in blank order and rebuilt by showXxYy for each item. It holds the
     * label-plus-underscore text that replaces the hidden words in the shown passage.
     * <p>
     * 用于成语解析，暂存各空位的序号显示内容
     */
    HashMap<Integer, String> hsTwords = new HashMap<>();
    /**
     * Parallel to hsTwords with the same keys: entry n is the hidden word for blank n.
     * <p>
     * 用于成语解析暂存答案
     * <p>
     * Zero-based, so slot i's word is found under i-1.
     */
    HashMap<Integer, String> hsSwords = new HashMap<>();

    /**
     * Counter bumped on each idiom refresh and written into the search field.
     */
    int timerCnt = 0;

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * uses the main looper and its cases may touch views directly.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                // PDF built: reset any selection, then open the viewer on pdfPath.
                case MAKE_PDF_OK:
                    loadingDialog.dismiss();
                    // The reset only runs when something was picked, so with an empty list the
                    // beans' selections and the checkbox are left as they are.
                    if(vctGetPidx.size()>0){
                        vctGetPidx.clear();
                        BaseXxYyBean.setSelect(vctGetPidx);
                        BasePoemBean.setSelect(vctGetPidx);
                        BaseCzCyBean.setSelect(vctGetPidx);
                        BaseXxCyBean.setSelect(vctGetPidx);
                        BaseWxCsBean.setSelect(vctGetPidx);
                        BaseMyJjBean.setSelect(vctGetPidx);
                        BaseCbzBean.setSelect(vctGetPidx);
                        // Untick the pick checkbox and show a pick count of 0 so the UI matches
                        // the emptied list.
                        ckGetit.setChecked(false);
                        tvGetnum.setText("0");
                    }

                    // The viewer receives the file location under the extra key "pdfPath"; pdfPath
                    // must be set before MAKE_PDF_OK is sent.
                    Intent iip = new Intent(DoBaseActivity.this, PreviewPdfActivity.class);
                    iip.putExtra("pdfPath", pdfPath);
                    startActivity(iip);
                    break;

                // PDF error: the same selection reset as on success, then a toast instead of
                // opening the viewer.
                case MAKE_PDF_ERR:
                    loadingDialog.dismiss();
                    if(vctGetPidx.size()>0){
                        vctGetPidx.clear();
                        BaseXxYyBean.setSelect(vctGetPidx);
                        BasePoemBean.setSelect(vctGetPidx);
                        BaseCzCyBean.setSelect(vctGetPidx);
                        BaseXxCyBean.setSelect(vctGetPidx);
                        BaseWxCsBean.setSelect(vctGetPidx);
                        BaseMyJjBean.setSelect(vctGetPidx);
                        BaseCbzBean.setSelect(vctGetPidx);
                        ckGetit.setChecked(false);
                        tvGetnum.setText("0");
                    }
                    ToastUtils.toast(DoBaseActivity.this, getString(R.string.make_pdf_err));
                    break;

                // PDF failure: only the dialog dismissal and the selection reset, with no toast
                // and no viewer.
                case MAKE_PDF_FAIL:
                    loadingDialog.dismiss();
                    if(vctGetPidx.size()>0){
                        vctGetPidx.clear();
                        BaseXxYyBean.setSelect(vctGetPidx);
                        BasePoemBean.setSelect(vctGetPidx);
                        BaseCzCyBean.setSelect(vctGetPidx);
                        BaseXxCyBean.setSelect(vctGetPidx);
                        BaseWxCsBean.setSelect(vctGetPidx);
                        BaseMyJjBean.setSelect(vctGetPidx);
                        BaseCbzBean.setSelect(vctGetPidx);
                        ckGetit.setChecked(false);
                        tvGetnum.setText("0");
                    }
                    break;

                case FLASH_XXCY:
                    // refresh the idiom view only for grades below seven
                    if(crtSubject.contains("成语") &&
                            (!(sysGrade.contains("七") ||sysGrade.contains("八") || sysGrade.contains("九")))){
                        // Example: with crtSubject "成语积累" and sysGrade still "", the test passes
                        // and the view refreshes; a sysGrade containing "八" skips the refresh.
                        showXxCy();
                        // Pre-increment, so the first refresh writes "1" into the search field,
                        // the next "2", and so on.
                        etSearch.setText(""+(++timerCnt));
                    }
                    break;
            }

        }
    };

    /**
     * Progress dialog shown while a PDF is made; it is created at the end of onCreate and
     * dismissed by every PDF message.
     * <p>
     * Shown at the start of onCreatePaper, so it must be created before bt_Clear can be pressed.
     */
    private LoadingDialog loadingDialog;

    /**
     * Start time of onCreate, used only for the setup-time log.
     * <p>
     * Read only by onResume to log elapsed milliseconds; if it is still 0, the logged number is
     * the raw current time.
     */
    private long onCreateTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the logged time covers inflation, binding and data setup.
        onCreateTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dobase_activity);
        // Must follow setContentView because the bound views are looked up in the inflated layout;
        // any @BindView field used before this is null.
        ButterKnife.bind(this);
        // Falls back to "英语背记" when no subject has been stored yet.
        crtSubject = PrefUtils.getString(this, "crtSubject", "英语背记");
        if(PRTON) Log.e(TAG, "onCreate:crtSubject="+crtSubject);
        tvInfo.setText(crtSubject);
        // The first three subjects live in rgSubject1 and the last three in rgSubject2, so exactly
        // one group gets a checked button.
        if(crtSubject.equals("英语背记")){
            rgSubject1.check(R.id.rb_english);
        }else if(crtSubject.equals("成语积累")){
            rgSubject1.check(R.id.rb_chengyu);
        }else if(crtSubject.equals("古诗背诵")){
            rgSubject1.check(R.id.rb_poetry);
        }else if(crtSubject.equals("文学常识")){
            rgSubject2.check(R.id.rb_wxcshi);
        }else if(crtSubject.equals("名言警句")){
            rgSubject2.check(R.id.rb_myjju);
        }else if(crtSubject.equals("错别字")){
            rgSubject2.check(R.id.rb_cuobiezi);
        }else{
            rgSubject1.check(R.id.rb_english);
            crtSubject = "英语背记";
        }
        // Runs after crtSubject is settled, so both setup steps see the final subject; data setup
        // precedes view setup.
        initGlbData();
        initView();
        if (PRTON) {
            // Elapsed milliseconds since onCreate began, logged together with the start time.
            long useTime = System.currentTimeMillis()-onCreateTime;
            Log.e(TAG, "onCreate useTime="+useTime+"("+onCreateTime+")");
        }
        // Built after the views; MAKE_PDF_* messages call dismiss on this field, so they rely on
        // it being set here.
        loadingDialog = new LoadingDialog(this, getString(R.string.making_item), R.drawable.main_color_loading);
    }

    /**
     * Counts calls only while PRTON is true, because the increment sits inside the guarded log
     * expression.
     */
    private int initSpinnerCalledTime = 0;

    /**
     * Maps a checkpoint number to milliseconds since the start of the current show call; cleared
     * at the start of each call except showCzCy, which logs a single elapsed value instead.
     * <p>
     * 用时分析
     * <p>
     * Maps a checkpoint index to the milliseconds elapsed since the current show call began; it is
     * cleared on entry so each log line covers exactly one call.
     * <p>
     * Elapsed milliseconds since the start of showPoem at checkpoints 0 to 7, logged as one map at
     * the end.
     */
    private HashMap<Integer, Long> hsClock = new HashMap<>();


    /*
     * ===== Part 2 (formerly DoBaseActivity.2.java) =====
     *
     * Runs a study screen that lets the user pick one subject from two radio groups of subject buttons
     * and that prepares the shared state the practice views read. initGlbData loads the saved grade
     * into sysGrade and fills lookup maps of circled numbers, punctuation, number and input views, and
     * subject item lists. initView then builds the fill-in rows in llPoetry and calls the spinner,
     * actor and checkbox setup in a fixed order. When the subject changes, viewOnCheck saves the old
     * subject's bean data through saveRst, stores the new subject in preferences, and clears the
     * selected-index list in every bean. tryOk submits through onBtOK only when every field in
     * hsWaitAnswer is filled.
     */

    /**
     * 初始化
     */

    private void initGlbData() {
        // Reads the grade last stored for this subject. It is used only for the log line, because
        // the same key is overwritten with the global grade a few lines below.
        crtGrade = PrefUtils.getString(this, crtSubject + "Grade", "");
        if (PRTON) {
            Log.e(TAG, "sysGrade[A]=" + crtGrade);
        }
        sysGrade = PrefUtils.getString(this, "curGrade", "");
        if (PRTON) {
            Log.e(TAG, "sysGrade[B]=" + sysGrade);
        }
        // Copies the global grade under the subject's key. For example, with crtSubject "成语积累" and
        // curGrade "八年级", the key "成语积累Grade" is set to "八年级".
        PrefUtils.putString(this, crtSubject + "Grade", sysGrade);

        // Circled numerals for the values 1 to 20. Any key outside that range returns null from
        // the map.
        hsDispNum.put(1, "①");
        hsDispNum.put(2, "②");
        hsDispNum.put(3, "③");
        hsDispNum.put(4, "④");
        hsDispNum.put(5, "⑤");
        hsDispNum.put(6, "⑥");
        hsDispNum.put(7, "⑦");
        hsDispNum.put(8, "⑧");
        hsDispNum.put(9, "⑨");
        hsDispNum.put(10, "⑩");
        hsDispNum.put(11, "⑪");
        hsDispNum.put(12, "⑫");
        hsDispNum.put(13, "⑬");
        hsDispNum.put(14, "⑭");
        hsDispNum.put(15, "⑮");
        hsDispNum.put(16, "⑯");
        hsDispNum.put(17, "⑰");
        hsDispNum.put(18, "⑱");
        hsDispNum.put(19, "⑲");
        hsDispNum.put(20, "⑳");

        // Keys 1 to 9 hold a backslash and then pairs of ASCII and full-width punctuation marks,
        // so both input styles can be looked up.
        hsSpecCha.put(1, "\\");
        hsSpecCha.put(2, ",");
        hsSpecCha.put(3, "，");
        hsSpecCha.put(4, ".");
        hsSpecCha.put(5, "。");
        hsSpecCha.put(6, "?");
        hsSpecCha.put(7, "？");
        hsSpecCha.put(8, "!");
        hsSpecCha.put(9, "！");

        // The @BindView fields must already be bound when this runs, or the map will store nulls.
        hsNoView.put(1, tvYyNo1);
        hsNoView.put(2, tvYyNo2);
        hsNoView.put(3, tvYyNo3);
        hsNoView.put(4, tvYyNo4);
        hsNoView.put(5, tvYyNo5);
        hsNoView.put(6, tvYyNo6);
        hsNoView.put(7, tvYyNo7);
        hsNoView.put(8, tvYyNo8);
        hsNoView.put(9, tvYyNo9);
        hsNoView.put(10, tvYyNo10);
        hsNoView.put(11, tvYyNo11);
        hsNoView.put(12, tvYyNo12);
        hsNoView.put(13, tvYyNo13);
        hsNoView.put(14, tvYyNo14);
        hsNoView.put(15, tvYyNo15);
        hsNoView.put(16, tvYyNo16);
        hsNoView.put(17, tvYyNo17);
        hsNoView.put(18, tvYyNo18);
        hsNoView.put(19, tvYyNo19);
        hsNoView.put(20, tvYyNo20);

        hsIptView.put(0, tvIpt1);
        hsIptView.put(1, tvIpt2);
        hsIptView.put(2, tvIpt3);
        hsIptView.put(3, tvIpt4);
        hsIptView.put(4, tvIpt5);
        hsIptView.put(5, tvIpt6);
        hsIptView.put(6, tvIpt7);
        hsIptView.put(7, tvIpt8);
        hsIptView.put(8, tvIpt9);
        hsIptView.put(9, tvIpt10);
        hsIptView.put(10, tvIpt16);
        hsIptView.put(11, tvIpt15);
        hsIptView.put(12, tvIpt14);
        hsIptView.put(13, tvIpt13);
        hsIptView.put(14, tvIpt12);
        hsIptView.put(15, tvIpt11);
        // These entries supply the category lists for four subjects. Subjects not listed here get
        // null from the map.
        hsSname2Items.put("英语背记", Arrays.asList(asEngSubItem));
        hsSname2Items.put("成语积累", Arrays.asList(asChySubItem));
        hsSname2Items.put("文学常识", Arrays.asList(asWXCSubItem));
        hsSname2Items.put("名言警句", Arrays.asList(asMyjSubItem));
    }

    /**
     * Builds 17 rows, i = 2 to 18, at runtime. Each row has a centre TextView and EditText, plus a
     * TextView and EditText on its left and on its right, and all of them start GONE. Each row is
     * constrained vertically between aResId[i] and aResId[i + 1]. Indices 0 and 1 serve as anchors
     * for no row, and index 19 is the container id used as the bottom anchor of row 18. Calling
     * this twice would add duplicate views and replace the map entries.
     */
    private void initActView() {
        int[] aResId = {R.id.poeGap1, R.id.poeGap2, R.id.poeGap3, R.id.poeGap4, R.id.poeGap5,
                R.id.poeGap6, R.id.poeGap7, R.id.poeGap8, R.id.poeGap9, R.id.poeGap10, R.id.poeGap11,
                R.id.poeGap12, R.id.poeGap13, R.id.poeGap14, R.id.poeGap15, R.id.poeGap16,
                R.id.poeGap17, R.id.poeGap18, R.id.poeGap19, R.id.ll_poetry};
        if (PRTON) {
            Log.e(TAG, "initActView: hsPoeTv→" + hsPoeTv + "  and hsPoeTvL→" + hsPoeTvL + "  and hsPoeTvR→" + hsPoeTvR);
        }

        TextView tvPoe;
        EditText etPoe;
        for (int i = 2; i < 19; i++) {
            tvPoe = new TextView(this);
            // A size of 0 means match constraints in ConstraintLayout, so the view fills the space
            // between its four anchors.
            LayoutParams params = new LayoutParams(0, 0);
            tvPoe.setTextSize(14);
            tvPoe.setGravity(Gravity.CENTER);
            tvPoe.setVisibility(View.GONE);
            params.leftToLeft = R.id.ll_poetry;
            params.rightToRight = R.id.ll_poetry;
            params.topToBottom = aResId[i];
            params.bottomToTop = aResId[i + 1];
            tvPoe.setLayoutParams(params);
            llPoetry.addView(tvPoe);
            hsPoeTv.put(i, tvPoe);

            etPoe = new EditText(this);
            // Width 0 stretches the field between its left and right anchors, while the height
            // wraps to the text.
            LayoutParams params2 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            etPoe.setTextSize(14);
            etPoe.setMaxLines(1);
            etPoe.setInputType(TYPE_CLASS_TEXT);
            etPoe.setImeOptions(EditorInfo.IME_ACTION_NONE);
            etPoe.setGravity(Gravity.CENTER);
            etPoe.setVisibility(View.GONE);

            params2.leftToLeft = R.id.ll_poetry;
            params2.rightToRight = R.id.ll_poetry;
            params2.topToBottom = aResId[i];
            params2.bottomToTop = aResId[i + 1];
            etPoe.setLayoutParams(params2);
            llPoetry.addView(etPoe);
            hsPoeEt.put(i, etPoe);
            // A null event comes from a soft-keyboard action, and ACTION_DOWN comes from a
            // hardware key. Returning true consumes the event, so the matching key-up does not
            // call tryOk a second time.
            etPoe.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView tvEtPoe, int btId, KeyEvent event) {
                    if (event == null) {
                        tryOk();
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //处理事件
                        tryOk();
                    }
                    return true;
                }
            });

            TextView tvPoeL = new TextView(this);
            LayoutParams pect1 = new LayoutParams(0, 0);
            tvPoeL.setTextSize(14);
            tvPoeL.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tvPoeL.setVisibility(View.GONE);

            // The left pair spans from the container's left edge to the left edge of the row
            // anchor aResId[i]. The right pair mirrors this on the other side.
            pect1.leftToLeft = R.id.ll_poetry;
            pect1.rightToLeft = aResId[i];
            pect1.topToBottom = aResId[i];
            pect1.bottomToTop = aResId[i + 1];
            tvPoeL.setLayoutParams(pect1);
            llPoetry.addView(tvPoeL);
            hsPoeTvL.put(i, tvPoeL);
            EditText Et1 = new EditText(this);
            LayoutParams et1 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            Et1.setTextSize(14);
            Et1.setGravity(Gravity.CENTER);
            Et1.setVisibility(View.GONE);
            Et1.setImeOptions(EditorInfo.IME_ACTION_NONE);
            Et1.setMaxLines(1);
            Et1.setInputType(TYPE_CLASS_TEXT);
            et1.leftToLeft = R.id.ll_poetry;
            et1.rightToLeft = aResId[i];
            et1.topToBottom = aResId[i];
            et1.bottomToTop = aResId[i + 1];
            Et1.setLayoutParams(et1);
            Et1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView tvEtPoe, int btId, KeyEvent event) {
                    if (event == null) {
                        tryOk();
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //处理事件
                        tryOk();
                    }
                    return true;
                }
            });
            llPoetry.addView(Et1);
            hsPoeEtL.put(i, Et1);

            TextView tvPoeR = new TextView(this);
            LayoutParams pect2 = new LayoutParams(0, 0);
            tvPoeR.setTextSize(14);
            tvPoeR.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvPoeR.setVisibility(View.GONE);
            pect2.leftToRight = aResId[i];
            pect2.rightToRight = R.id.ll_poetry;
            pect2.topToBottom = aResId[i];
            pect2.bottomToTop = aResId[i + 1];
            tvPoeR.setLayoutParams(pect2);
            llPoetry.addView(tvPoeR);
            hsPoeTvR.put(i, tvPoeR);
            EditText Et2 = new EditText(this);
            LayoutParams et2 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            Et2.setTextSize(14);
            Et2.setGravity(Gravity.CENTER);
            Et2.setVisibility(View.GONE);
            Et2.setImeOptions(EditorInfo.IME_ACTION_NONE);
            Et2.setMaxLines(1);
            Et2.setInputType(TYPE_CLASS_TEXT);
            et2.leftToRight = aResId[i];
            et2.rightToRight = R.id.ll_poetry;
            et2.topToBottom = aResId[i];
            et2.bottomToTop = aResId[i + 1];
            Et2.setLayoutParams(et2);
            Et2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView tvEtPoe, int btId, KeyEvent event) {
                    if (event == null) {
                        tryOk();
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //处理事件
                        tryOk();
                    }
                    return true;
                }
            });
            llPoetry.addView(Et2);
            hsPoeEtR.put(i, Et2);
        }
    }

    /**
     * Does nothing unless btOK is clickable. HashMap iteration order is unspecified, so which
     * empty field gets focus is not tied to its position on screen.
     */
    private void tryOk() {
        boolean yFlg = true;

        if (btOK.isClickable()) {
            for (EditText edT : hsWaitAnswer.values()) {
                String sEdT = edT.getText().toString();
                if (sEdT.length() == 0) {
                    yFlg = false;
                    // EditText获取焦点并显示软键盘
                    DoBaseActivity activity = this;
                    // Focus and the soft keyboard are requested 250 ms later. The loop then
                    // breaks, so only the first empty field found is focused and onBtOK is not
                    // called.
                    edT.postDelayed(() -> {
                        edT.setFocusable(true);
                        edT.setFocusableInTouchMode(true);
                        // 请求获得焦点
                        edT.requestFocus();
                        edT.requestFocusFromTouch();
                        //显示软键盘
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(edT, 0);
                    }, 250);
                    break;
                }
            }
            if (yFlg) {
                onBtOK();
            }
        }
    }

    /**
     * The dynamic rows are created before uptSpinner, initActor and initCkBoxGrp run, so those
     * calls can reach the row maps.
     */
    private void initView() {
        tvTitle.setText("背记宝典");

        if (PRTON) Log.e(TAG, "uptSpinner() called by initView.");
        initActView();
        uptSpinner(crtSubject);
        initActor();
        initCkBoxGrp();
    }

    /**
     * The six buttons are split across two radio groups. Clearing the other group keeps only one
     * subject checked across both groups. Clearing also fires this callback with On false for the
     * button that was checked before, and the guard below ignores that call.
     */
    @OnCheckedChanged({R.id.rb_poetry, R.id.rb_english, R.id.rb_myjju, R.id.rb_cuobiezi, R.id.rb_chengyu, R.id.rb_wxcshi})
    public void viewOnCheck(CompoundButton compoundButton, boolean On) {
        if (On) {
            // Holds the subject shown before this click. It is compared with the new text to tell
            // a real change from a re-check of the same subject.
            String tmpInfo = tvInfo.getText().toString();

            switch (compoundButton.getId()) {
                case R.id.rb_poetry:
                    if (PRTON) Log.e(TAG, "古诗背诵 checked.");
                    tvInfo.setText("古诗背诵");
                    rgSubject2.clearCheck();
                    break;
                case R.id.rb_english:
                    if (PRTON) Log.e(TAG, "英语背记 checked.");
                    tvInfo.setText("英语背记");
                    rgSubject2.clearCheck();
                    break;
                case R.id.rb_myjju:
                    if (PRTON) Log.e(TAG, "名言警句 checked.");
                    tvInfo.setText("名言警句");
                    rgSubject1.clearCheck();
                    break;
                case R.id.rb_cuobiezi:
                    if (PRTON) Log.e(TAG, "错别字 checked.");
                    tvInfo.setText("错别字");
                    rgSubject1.clearCheck();
                    break;
                case R.id.rb_chengyu:
                    if (PRTON) Log.e(TAG, "成语积累 checked.");
                    tvInfo.setText("成语积累");
                    rgSubject2.clearCheck();
                    break;
                case R.id.rb_wxcshi:
                    if (PRTON) Log.e(TAG, "文学常识 checked.");
                    tvInfo.setText("文学常识");
                    rgSubject1.clearCheck();
                    break;
            }

            // Saves the previous subject's data only when the subject actually changed. The old
            // name is passed, so saveRst writes the bean the user is leaving.
            if (!tmpInfo.equals(tvInfo.getText().toString())) saveRst(tmpInfo);

            crtSubject = tvInfo.getText().toString();
            // Persisted under the "crtSubject" key, which is separate from the per-subject grade
            // keys.
            PrefUtils.putString(this, "crtSubject", crtSubject);
            llSubChng.setVisibility(View.GONE);
            ivChange.setVisibility(View.VISIBLE);

            // On a real change, this resets the answer state: the selection list is emptied, the
            // button text is reset, the count is set to "0", and ckGetit is made clickable again.
            if (!tmpInfo.equals(tvInfo.getText().toString())) {
                vctGetPidx.clear();
                btOK.setText("答卷");
                if (PRTON) Log.i(TAG, "set ckGetit to true at 779");
                ckGetit.setClickable(true);
                tvGetnum.setText("0");
                if (PRTON) Log.i(TAG, "onViewChecked(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
                // Every bean receives the same emptied list instance, so later changes to
                // vctGetPidx are also seen through each bean's reference.
                BaseXxYyBean.setSelect(vctGetPidx);
                BasePoemBean.setSelect(vctGetPidx);
                BaseCzCyBean.setSelect(vctGetPidx);
                BaseXxCyBean.setSelect(vctGetPidx);
                BaseWxCsBean.setSelect(vctGetPidx);
                BaseMyJjBean.setSelect(vctGetPidx);
                BaseCbzBean.setSelect(vctGetPidx);
                if (PRTON)
                    Log.e(TAG, "uptSpinner called by subject Checked.initOk=" + initOk + ", uSpCtimes=" + uSpCtimes + ", " + tmpInfo + "→" + tvInfo.getText());
                uptSpinner(tvInfo.getText().toString());
            }
        }
    }

    /**
     * Matches by substring, and the first matching branch wins, so the order of the checks
     * matters. A name that matches no branch, such as an empty string, writes nothing.
     */
    private void saveRst(String tmpInfo) {
        if (tmpInfo.contains("古诗")) {
            BasePoemBean.writeFile();
        } else if (tmpInfo.contains("错别字")) {
            BaseCbzBean.writeFile();
        } else if (tmpInfo.contains("成语")) {
            // A grade containing 七, 八 or 九, such as "八年级", writes BaseCzCyBean. Any other grade,
            // including an empty one, writes BaseXxCyBean.
            if (sysGrade.contains("七")
                    || sysGrade.contains("八")
                    || sysGrade.contains("九"))
                BaseCzCyBean.writeFile();
            else BaseXxCyBean.writeFile();

        } else if (tmpInfo.contains("文学常识")) {
            BaseWxCsBean.writeFile();
        } else if (tmpInfo.contains("名言")) {
            BaseMyJjBean.writeFile();
        } else if (tmpInfo.contains("英语")) {
            BaseXxYyBean.writeFile();
        }
    }

    /*
     * ===== Part 3 (formerly DoBaseActivity.3.java) =====
     *
     * Lays out a subject-specific quiz screen and restores its saved settings, all keyed on the
     * strings crtSubject and sysGrade, which must be set before any method here runs. initLLPeotry
     * hides every subject-specific view and then reveals only those for the first subject keyword it
     * finds. flashIvLock shows the lock icons for some subjects and sets their images and Boolean tags
     * from a lock status. initSpinner and initCkBoxGrp read saved choices from PrefUtils under keys
     * prefixed with crtSubject, and checked boxes are registered with the matching bean class. All
     * views come from ButterKnife bindings, so these methods only work after binding.
     */

    private void initLLPeotry(){
        if(PRTON){Log.e(TAG,"initLLPeotry() called. CrtSubject="+crtSubject);}
        // Hiding must happen before clear(), or the old views would stay on screen with no
        // reference left to hide them.
        for(View v : vctViewInPoe){
            v.setVisibility(View.INVISIBLE);
        }
        vctViewInPoe.clear();

        // Resets every subject-specific view so each branch below only has to reveal its own set;
        // GONE also frees the view's space in the layout, while INVISIBLE keeps it.
        tvPoeTitle.setVisibility(View.INVISIBLE);
        tvPoeTitle.setTextSize(18);
        tvPoeAuthor.setVisibility(View.INVISIBLE);
        tvMyjjDetail.setVisibility(View.INVISIBLE);
        if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);
        llSuc.setVisibility(View.INVISIBLE);
        llXxCy.setVisibility(View.GONE);
        tvWxCsShow.setVisibility(View.GONE);
        etWxCsAns1.setVisibility(View.GONE);
        etWxCsAns2.setVisibility(View.GONE);
        tvAhead1.setVisibility(View.GONE);
        tvAhead2.setVisibility(View.GONE);
        tvYyDetail.setVisibility(View.GONE);
        llYyNo.setVisibility(View.INVISIBLE);
        tvYyWord.setVisibility(View.GONE);
        YyInputer.setVisibility(View.GONE);
        //compute if any view should be shown.
        if(crtSubject.contains("英语")) {//按英语的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tvPoeTitle.setVisibility(View.VISIBLE);
            tvYyDetail.setVisibility(View.VISIBLE);
            tvYyWord.setVisibility(View.VISIBLE);
            YyInputer.setVisibility(View.VISIBLE);
            if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);

        } else if(crtSubject.contains("古诗")){//按古诗的方式显示
            // Poem mode leaves the title and author hidden and only sets their text size and
            // gravity.
            tvPoeTitle.setVisibility(View.INVISIBLE);
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tvPoeAuthor.setVisibility(View.INVISIBLE);
            if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);

        } else if(crtSubject.contains("错别字")){//按错别字的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            tvPoeTitle.setVisibility(View.VISIBLE);
            tvPoeAuthor.setVisibility(View.INVISIBLE);
            if(hsPoeEt.containsKey(5)) {
                hsPoeEt.get(5).setVisibility(View.VISIBLE);
                // The cast assumes the view's parent is a ConstraintLayout; the 200 margins on
                // each side narrow the input field to the centre.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)hsPoeEt.get(5).getLayoutParams();
                lp.rightMargin = 200;
                lp.leftMargin = 200;
                hsPoeEt.get(5).setLayoutParams(lp);
            }

        } else if(crtSubject.contains("成语")){//按成语的方式显示
            if(PRTON)Log.i(TAG,"initLLPeotry(), sysGrade="+ sysGrade);
            // A grade containing 七, 八 or 九 gets the junior-high layout; any other grade, including
            // an empty string, gets the primary layout llXxCy.
            if(sysGrade.contains("七")||sysGrade.contains("八")||sysGrade.contains("九")){
                //初中
                tvPoeTitle.setVisibility(View.VISIBLE);
                tvPoeTitle.setTextSize(16f);
                tvPoeAuthor.setVisibility(View.INVISIBLE);
                if(hsPoeEt.containsKey(5)) {
                    hsPoeEt.get(5).setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams)hsPoeEt.get(5).getLayoutParams();
                    lp1.leftMargin = 200;
                    lp1.rightMargin = 200;
                    hsPoeEt.get(5).setLayoutParams(lp1);
                }


            } else{
                //小学
                llXxCy.setVisibility(View.VISIBLE);
            }

        } else if(crtSubject.contains("文学常识")){//按文学常识的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            tvPoeTitle.setVisibility(View.VISIBLE);
            tvWxCsShow.setVisibility(View.VISIBLE);
            etWxCsAns1.setVisibility(View.VISIBLE);
            etWxCsAns2.setVisibility(View.VISIBLE);
            tvAhead1.setVisibility(View.VISIBLE);
            tvAhead2.setVisibility(View.VISIBLE);

        } else if(crtSubject.contains("名言")){//按名言的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            tvPoeTitle.setVisibility(View.INVISIBLE);
            tvPoeAuthor.setVisibility(View.INVISIBLE);
            if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any lockStatus other than 0 is treated as locked, so negative values and 1 both give the
     * locked images.
     */
    private void flashIvLock(int lockStatus) {
        //设置是否显示
        if(this.crtSubject.contains("古诗") ||
                this.crtSubject.contains("文学常识")
                || this.crtSubject.contains("名言")
                || (this.crtSubject.contains("英语") && BaseXxYyBean.getCrtType()
                        .equals("句型"))
                ){
            ivLock.setVisibility(View.VISIBLE);
            ivUnLock.setVisibility(View.VISIBLE);
        }else{
            ivLock.setVisibility(View.INVISIBLE);
            ivUnLock.setVisibility(View.INVISIBLE);
        }
        //设置为开锁或闭锁
        if (lockStatus == 0) {//开锁
            ivLock.setTag(true);
            ivLock.setImageResource(R.drawable.unlock);
            ivUnLock.setTag(false);
            ivUnLock.setImageResource(R.drawable.relock);
        } else {//闭锁
            ivLock.setTag(false);
            ivLock.setImageResource(R.drawable.lock);
            ivUnLock.setTag(true);
            ivUnLock.setImageResource(R.drawable.delock);
        }
    }

    private void initSpinner(){
        //初始化spinner的选项；
        if(PRTON)Log.e(TAG,"initSpinner CalledTimes="+initSpinnerCalledTime++);
        // Keys combine the subject and spinner name; for example, subject 英语 reads 英语spSubItem. A
        // result of -1 means nothing was saved, and the spinner keeps its current selection.
        int indexPos = PrefUtils.getInt(this, crtSubject + "spSubItem",-1);
        if(-1!=indexPos) spSubItem.setSelection(indexPos);
        indexPos = PrefUtils.getInt(this, crtSubject + "spSubItem1",-1);
        if(-1!=indexPos) spSubItem1.setSelection(indexPos);
    }

    private void initCkBoxGrp(){
        //populate the ck button group for the current subject.
        Boolean chk = false;
        // Maps positions 1 to 4 to the checkboxes so the loop index can be passed straight to
        // addSlct.
        HashMap<Integer,CheckBox> hm = new HashMap<Integer,CheckBox>();
        hm.put(1,ckFail1Cnt);
        hm.put(2,ckFail2Cnt);
        hm.put(3,ckFail3Cnt);
        hm.put(4,ckFail4Cnt);
        CheckBox ckB;
        for(int i =1;i<=4 ;i++){
            ckB = hm.get(i);
            // The key is the subject followed by the checkbox's view id; for example, subject 古诗
            // with id 42 reads 古诗42, and it defaults to unchecked.
            chk = PrefUtils.getBoolean(this, crtSubject +ckB.getId(),false);
            ckB.setChecked(chk);
            // Only checked boxes are added to a bean's selection; unchecked ones are not removed
            // here, so earlier selections held by the beans remain.
            if(chk){
                if(crtSubject.contains("古诗")) {
                    BasePoemBean.addSlct(i);
                } else if(crtSubject.contains("错别字")) {
                    BaseCbzBean.addSlct(i);
                }else if(crtSubject.contains("英语")) {
                    BaseXxYyBean.addSlct(i);
                }else if(crtSubject.contains("文学")) {
                    BaseWxCsBean.addSlct(i);
                }else if(crtSubject.contains("名言")) {
                    BaseMyJjBean.addSlct(i);
                }else if(crtSubject.contains("成语")) {
                    // Uses the same grade split as initLLPeotry, so the bean chosen matches the
                    // layout shown.
                    if(sysGrade.contains("七")||sysGrade.contains("八")||sysGrade.contains("九")){
                        BaseCzCyBean.addSlct(i);
                    } else{
                        BaseXxCyBean.addSlct(i);
                    }
                }
            }
        }
    }

    /*
     * ===== Part 4 (formerly DoBaseActivity.4.java) =====
     *
     * Refreshes a study screen for the chosen subject. It picks the matching static bean by keywords
     * in the subject name, shows or hides the grade, unit and category spinners, reloads that bean's
     * data and writes its counters into the count views. The bean's state is cleared first only when
     * the grade in sysGrade differs from crtGrade. The success panel is shown when every item is
     * mastered; otherwise the subject's show method runs. Spinner choices are restored from PrefUtils
     * keys built from the subject name, so uptSpinner must run again after the subject or grade
     * changes.
     *
     * The count views, grade and unit spinners and lock icon are bound fields, so they are only usable
     * once view binding has run.
     */

    /**
     * Branches on the first keyword the subject contains, in this order: 英语, 古诗, 错别字, 文学常识, 名言,
     * 成语. A name that holds two keywords takes the earlier branch, and a name with none only gets
     * the reset and adapter steps.
     */
    private void uptSpinner(String subject) {

        // Runs before any flags are reset or any bean is touched.
        initLLPeotry();

        initYyOk = -2;
        if (PRTON) {
            Log.e(TAG, "uptSpinner run.initOk=" + initOk + ", uSpCtimes=" + uSpCtimes);
        }

        uSpCtimes = uSpCtimes + 1;

        // Clears the ready flags and counters before the new subject is loaded, and records the
        // subject so later preference keys use it.
        initOk = false;
        showCalledTimes = 0;
        crtSubject = subject;

        if (hsSname2Items.containsKey(subject)) {
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(DoBaseActivity.this, R.layout.my_spinner_item_r,
                    hsSname2Items.get(subject));
            spSubItem1.setAdapter(arrayAdapter);
            int savedItem1 = PrefUtils.getInt(this, crtSubject + "spSubItem1", -1);
            if (-1 != savedItem1) spSubItem1.setSelection(savedItem1);
        }

        // The English branch is the only one that shows all three extra spinner rows and restores
        // copy, grade and unit choices.
        if (subject.contains("英语")) {
            BaseXxYyBean.setMyContext(DoBaseActivity.this);
            llGradeItem.setVisibility(View.VISIBLE);
            llSubGrade.setVisibility(View.VISIBLE);
            llSubItem.setVisibility(View.VISIBLE);
            spSubItem1.setVisibility(View.VISIBLE);

            // crtGrade starts as "", so the first call resets only if sysGrade is already set;
            // after the reset, crtGrade is synced so the next call with the same grade keeps the
            // loaded data.
            if (!crtGrade.equals(sysGrade)) {
                //切换了新的年级
                BaseXxYyBean.reset();
                crtGrade = sysGrade;
            }

            // Loads data after any reset so the counts below reflect the current grade.
            BaseXxYyBean.readFile();

            // The defaults chain: the copy falls back to the first subCopy_Arr entry, and the
            // grade falls back to the first grade that BaseXxYyBean lists for that copy.
            String subCopy = PrefUtils.getString(this, crtSubject + "spSubCopyStr", getResources().getStringArray(R.array.subCopy_Arr)[0]);
            String subGrade = PrefUtils.getString(this, crtSubject + "spSubGradeStr", BaseXxYyBean.getGradeArray(subCopy)[0]);
            String subItem = PrefUtils.getString(this, crtSubject + "spSubItemStr", "全本");

            // The unit list is keyed by copy plus grade, so it must be built from the restored
            // pair, not from the spinners' current positions.
            spSubItem.setAdapter(new ArrayAdapter<String>(DoBaseActivity.this, R.layout.my_spinner_item_c, BaseXxYyBean.getUnitArray(subCopy + subGrade)));
            spSubGrade.setAdapter(new ArrayAdapter<String>(DoBaseActivity.this, R.layout.my_spinner_item_c, BaseXxYyBean.getGradeArray(subCopy)));
            spSubCopy.setAdapter(new ArrayAdapter<String>(DoBaseActivity.this, R.layout.my_spinner_item_c, getResources().getStringArray(R.array.subCopy_Arr)));

            // Restores the copy spinner by its stored index, defaulting to 0, and not by the
            // stored copy string.
            spSubCopy.setSelection(PrefUtils.getInt(DoBaseActivity.this, crtSubject + "spSubCopy", 0));

            // The book key joins copy, grade and unit. With copy "A", grade "B" and unit "全本" it
            // is "AB"; with unit "U1" it is "ABU1".
            String book = subCopy + subGrade;
            if (!subItem.equals("全本")) {
                book = book + subItem;
            }

            if (PRTON) {
                Log.e(TAG, "uptSpinner setCrtBook=" + book);
            }

            BaseXxYyBean.setCrtBook(book);
            // The category filter comes from the key subject + "spSubItem1Str" and defaults to
            // "所有类别"; the same rule applies in the other filtered branches.
            BaseXxYyBean.setCrtType(PrefUtils.getString(DoBaseActivity.this, subject + "spSubItem1Str", "所有类别"));

            // Zero-pads each count to four digits, so 37 shows as "0037". Values with more than
            // four digits print in full, so 12345 shows as "12345".
            DecimalFormat df = new DecimalFormat("0000");
            tvTtlCnt.setText("总数-" + df.format(BaseXxYyBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + df.format(BaseXxYyBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + df.format(BaseXxYyBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + df.format(BaseXxYyBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + df.format(BaseXxYyBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + df.format(BaseXxYyBean.get4Fail()));

            // An empty set (0 total, 0 mastered) also counts as complete and shows the success
            // panel. No show method is called in this branch.
            if (BaseXxYyBean.getTtlNum() == BaseXxYyBean.getOkNum()) {
                showSuc(true);
            }
        } else if (subject.contains("古诗")) {
            // Poems use no spinners, so all three rows and the category spinner are hidden.
            BasePoemBean.setMyContext(DoBaseActivity.this);
            llGradeItem.setVisibility(View.GONE);
            llSubGrade.setVisibility(View.GONE);
            llSubItem.setVisibility(View.GONE);
            spSubItem1.setVisibility(View.GONE);

            if (!crtGrade.equals(sysGrade)) {
                //切换了新的年级
                BasePoemBean.reset();
                crtGrade = sysGrade;
            }

            BasePoemBean.readFile();
            DecimalFormat df = new DecimalFormat("0000");
            tvTtlCnt.setText("总数-" + df.format(BasePoemBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + df.format(BasePoemBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + df.format(BasePoemBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + df.format(BasePoemBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + df.format(BasePoemBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + df.format(BasePoemBean.get4Fail()));

            // When not everything is mastered, the poem is shown first, then the direction is set
            // from the lock icon.
            if (BasePoemBean.getTtlNum() == BasePoemBean.getOkNum()) {
                showSuc(true);
            } else {
                if (PRTON) {
                    Log.e(TAG, "showPoem() called by uptSpinner.");
                }
                showPoem();
                // A tag equal to Boolean true gives direction 0, and any other tag gives 1; the
                // same mapping is used for the 文学常识 and 名言 beans.
                BasePoemBean.setDrct(ivLock.getTag().equals(Boolean.valueOf(true)) ? 0 : 1);
            }

        } else if (subject.contains("错别字")) {
            // Same flow as the poem branch but with no direction step.
            BaseCbzBean.setMyContext(DoBaseActivity.this);
            llGradeItem.setVisibility(View.GONE);
            llSubGrade.setVisibility(View.GONE);
            llSubItem.setVisibility(View.GONE);
            spSubItem1.setVisibility(View.GONE);

            if (!crtGrade.equals(sysGrade)) {
                //切换了新的年级
                BaseCbzBean.reset();
                crtGrade = sysGrade;
            }

            BaseCbzBean.readFile();
            DecimalFormat df = new DecimalFormat("0000");
            tvTtlCnt.setText("总数-" + df.format(BaseCbzBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + df.format(BaseCbzBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + df.format(BaseCbzBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + df.format(BaseCbzBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + df.format(BaseCbzBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + df.format(BaseCbzBean.get4Fail()));

            if (BaseCbzBean.getTtlNum() == BaseCbzBean.getOkNum()) {
                showSuc(true);
            } else {
                if (PRTON) {
                    Log.e(TAG, "showCbz() called by uptSpinner.");
                }
                showCbz();
            }

        } else if (subject.contains("文学常识")) {
            // This branch calls no setMyContext before readFile, unlike the 英语, 古诗 and 错别字
            // branches.
            llGradeItem.setVisibility(View.GONE);
            llSubGrade.setVisibility(View.GONE);
            llSubItem.setVisibility(View.GONE);
            spSubItem1.setVisibility(View.VISIBLE);

            if (!crtGrade.equals(sysGrade)) {
                //切换了新的年级
                BaseWxCsBean.reset();
                crtGrade = sysGrade;
            }

            BaseWxCsBean.readFile();
            // The category is applied after readFile, so the counts below reflect the filtered
            // type.
            BaseWxCsBean.setCrtType(PrefUtils.getString(DoBaseActivity.this, subject + "spSubItem1Str", "所有类别"));

            if (PRTON) {
                Log.e(TAG, "BaseWxCsBean.setCrtType() called.");
            }

            DecimalFormat df = new DecimalFormat("0000");
            tvTtlCnt.setText("总数-" + df.format(BaseWxCsBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + df.format(BaseWxCsBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + df.format(BaseWxCsBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + df.format(BaseWxCsBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + df.format(BaseWxCsBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + df.format(BaseWxCsBean.get4Fail()));

            if (BaseWxCsBean.getTtlNum() == BaseWxCsBean.getOkNum()) {
                showSuc(true);
            } else {
                if (PRTON) {
                    Log.e(TAG, "showWxCs() called by uptSpinner");
                }
                showWxCs();
                BaseWxCsBean.setDrct(ivLock.getTag().equals(Boolean.valueOf(true)) ? 0 : 1);
            }
        } else if (subject.contains("名言")) {
            // Follows the 文学常识 flow with BaseMyJjBean.
            llGradeItem.setVisibility(View.GONE);
            llSubGrade.setVisibility(View.GONE);
            llSubItem.setVisibility(View.GONE);
            spSubItem1.setVisibility(View.VISIBLE);

            DecimalFormat df = new DecimalFormat("0000");

            if (!crtGrade.equals(sysGrade)) {
                //切换了新的年级
                BaseMyJjBean.reset();
                crtGrade = sysGrade;
            }

            BaseMyJjBean.readFile();
            BaseMyJjBean.setCrtType(PrefUtils.getString(DoBaseActivity.this, subject + "spSubItem1Str", "所有类别"));

            tvTtlCnt.setText("总数-" + df.format(BaseMyJjBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + df.format(BaseMyJjBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + df.format(BaseMyJjBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + df.format(BaseMyJjBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + df.format(BaseMyJjBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + df.format(BaseMyJjBean.get4Fail()));

            if (BaseMyJjBean.getTtlNum() == BaseMyJjBean.getOkNum()) {
                showSuc(true);
            } else {
                if (PRTON) {
                    Log.e(TAG, "showMyjj() called by uptSpinner");
                }
                showMyjj();
                BaseMyJjBean.setDrct(ivLock.getTag().equals(Boolean.valueOf(true)) ? 0 : 1);
            }

        } else if (subject.contains("成语")) {
            // Both idiom beans are reset on a grade change because the grade decides which one is
            // used below.
            BaseXxCyBean.setMyContext(DoBaseActivity.this);
            llGradeItem.setVisibility(View.GONE);
            llSubGrade.setVisibility(View.GONE);
            llSubItem.setVisibility(View.GONE);
            DecimalFormat df = new DecimalFormat("0000");
            if (!crtGrade.equals(sysGrade)) {
                //切换了新的年级
                BaseCzCyBean.reset();
                BaseXxCyBean.reset();
                crtGrade = sysGrade;
            }

            // A grade containing 七, 八 or 九 uses BaseCzCyBean with the category spinner shown; any
            // other grade uses BaseXxCyBean with it hidden.
            if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
                // 七至九年级
                spSubItem1.setVisibility(View.VISIBLE);

                BaseCzCyBean.setMyContext(DoBaseActivity.this);
                if (!crtGrade.equals(sysGrade)) {
                    //切换了新的年级
                    BaseCzCyBean.reset();
                    crtGrade = sysGrade;
                }

                BaseCzCyBean.readFile();
                // Only this idiom bean takes a category filter.
                BaseCzCyBean.setCrtType(PrefUtils.getString(DoBaseActivity.this, subject + "spSubItem1Str", "所有类别"));

                tvTtlCnt.setText("总数-" + df.format(BaseCzCyBean.getTtlNum()));
                tvOKCnt.setText("掌握-" + df.format(BaseCzCyBean.getOkNum()));
                ckFail1Cnt.setText("1错-" + df.format(BaseCzCyBean.get1Fail()));
                ckFail2Cnt.setText("2错-" + df.format(BaseCzCyBean.get2Fail()));
                ckFail3Cnt.setText("3错-" + df.format(BaseCzCyBean.get3Fail()));
                ckFail4Cnt.setText("4错-" + df.format(BaseCzCyBean.get4Fail()));

                if (BaseCzCyBean.getTtlNum() == BaseCzCyBean.getOkNum()) {
                    showSuc(true);
                } else {
                    if (PRTON) {
                        Log.e(TAG, "showCzCy() called by uptSpinner");
                    }
                    showCzCy();
                }
            } else {
                // 其他年级
                spSubItem1.setVisibility(View.GONE);

                BaseXxCyBean.setMyContext(DoBaseActivity.this);
                if (!crtGrade.equals(sysGrade)) {
                    //切换了新的年级
                    BaseXxCyBean.reset();
                    crtGrade = sysGrade;
                }

                // No category is applied here, so the counts cover the whole loaded set.
                BaseXxCyBean.readFile();
                tvTtlCnt.setText("总数-" + df.format(BaseXxCyBean.getTtlNum()));
                tvOKCnt.setText("掌握-" + df.format(BaseXxCyBean.getOkNum()));
                ckFail1Cnt.setText("1错-" + df.format(BaseXxCyBean.get1Fail()));
                ckFail2Cnt.setText("2错-" + df.format(BaseXxCyBean.get2Fail()));
                ckFail3Cnt.setText("3错-" + df.format(BaseXxCyBean.get3Fail()));
                ckFail4Cnt.setText("4错-" + df.format(BaseXxCyBean.get4Fail()));

                if (BaseXxCyBean.getTtlNum() == BaseXxCyBean.getOkNum()) {
                    showSuc(true);
                } else {
                    if (PRTON) {
                        Log.e(TAG, "showXxCy() called by uptSpinner");
                    }
                    showXxCy();
                }
            }
        }

    }

    /**
     * Passing true shows the success panel; false makes it INVISIBLE, so it still takes up layout
     * space. uptSpinner only passes true, so a panel already visible stays visible when the new
     * counts are incomplete.
     */
    private void showSuc(boolean can) {
        if (can) {
            llSuc.setVisibility(View.VISIBLE);
        } else {
            llSuc.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * ===== Part 5 (formerly DoBaseActivity.5.java) =====
     *
     * Shows one quiz item at a time for four exercise kinds: a poem with one or two lines blanked out,
     * a passage whose hidden words are filled in blank by blank, a four-character phrase with its
     * second and fourth characters hidden, and a single free-answer question. Each show method runs
     * the same sequence. It checks the shared readiness guard, then asks the matching bean whether the
     * set is finished and calls showSuc. Next it calls the bean's flashPoem for the current item
     * index, syncs ckGetit with vctGetPidx, and registers the answer EditTexts in hsWaitAnswer with
     * the expected answer stored as each view's tag. Last, it posts a delayed focus or keyboard
     * request. hsClock collects elapsed-millisecond checkpoints that are logged at the end.
     */

    private void showWxCs() {
        hsClock.clear();
        long tstart=System.currentTimeMillis();
        if (PRTON) Log.e(TAG,"showWxCs() called when initOk="+initOk+" and showCalledTimes="+showCalledTimes);
        // && binds tighter than ||. The call therefore aborts when hsPoeTv is empty, or when
        // initOk is false after a call has already gone through. For example, with initOk=false, a
        // first call with showCalledTimes=0 proceeds and sets it to 1, and the next call returns
        // here.
        if (!initOk && showCalledTimes > 0 || hsPoeTv.size() < 1) {//除了首次进入本界面外，未初始化条件直接退出
            if (PRTON) Log.e(TAG, "showWxCs() called when initOk=false and showCalledTimes=" + showCalledTimes + ", hsPoeTv.size=" + hsPoeTv.size());
            return;
        }
        showCalledTimes++;                  //进入首次显示时候为0，多次尝试时累加
        if (PRTON) Log.e(TAG,"showWxcs() come in. crtType="+BaseWxCsBean.getCrtType());
        // The set counts as finished only while vctGetPidx is empty: either every item is answered
        // (ttlNum equals okNum) or selNum is positive. showSuc(false) on the other path resets the
        // finished display before the new item is drawn.
        if (BaseWxCsBean.getTtlNum()==BaseWxCsBean.getOkNum() && vctGetPidx.size()==0
                || BaseWxCsBean.getSelNum()>0 && vctGetPidx.size()==0){//如果错误项目标识完毕，则显示最终完成
            showSuc(true);
            return;
        }else{
            showSuc(false);         //尚未答题完毕
        }
        hsClock.put(0,System.currentTimeMillis()-tstart);
        btOK.setClickable(true);
        btClear.setClickable(true);
        ivGreTick.setVisibility(View.GONE);
        ivRedCross.setVisibility(View.GONE);
        hsClock.put(1,System.currentTimeMillis()-tstart);
        //获取并显示当前诗文
        int crtPidx=BaseWxCsBean.flashPoem();   //获取当前题目序号
        hsClock.put(2,System.currentTimeMillis()-tstart);
        // While setChecked runs, the tag holds a non-index placeholder; the real index is stored
        // only after the check state is set.
        ckGetit.setTag(Integer.valueOf(-1));
        flashIvLock(BaseWxCsBean.getDrct());
        if (vctGetPidx.contains(crtPidx)) ckGetit.setChecked(true);
        else ckGetit.setChecked(false);
        ckGetit.setTag(Integer.valueOf(crtPidx));
        hsWaitAnswer.clear();
        hsClock.put(3,System.currentTimeMillis()-tstart);
        String sbType2=BaseWxCsBean.getSbType2();
        // The title joins the two type strings with an arrow only when the second one is
        // non-empty.
        if (sbType2.length()>0) tvPoeTitle.setText(BaseWxCsBean.getSbType1()+"→"+sbType2);
        else tvPoeTitle.setText(BaseWxCsBean.getSbType1());
        String wholePoe=BaseWxCsBean.getPoem();
        if (PRTON) Log.i(TAG,"showWxCs():当前→"+wholePoe);
        String theAnswer1=BaseWxCsBean.getSbPoem(0);
        if (PRTON) Log.e(TAG,"theAnswer1 is:"+theAnswer1);
        // replace swaps every occurrence of the first answer in the text for the ① marker, and the
        // answer itself becomes the field's tag and key 0 of hsWaitAnswer.
        if (theAnswer1.length()>0) {        //第一个待填写的句子替换为①
            wholePoe=wholePoe.replace(theAnswer1,"__①__");
            etWxCsAns1.setTag(theAnswer1);
            hsWaitAnswer.put(0, etWxCsAns1);
        }
        if (PRTON) Log.e(TAG,"After 1:"+wholePoe);
        String theAnswer2=BaseWxCsBean.getSbPoem(1);
        if (PRTON) Log.e(TAG,"theAnswer2 is:"+theAnswer2);
        // The second blank appears only when its answer has at least two characters. Otherwise the
        // second field and its lead-in label are hidden and hsWaitAnswer gets no key 1.
        if (theAnswer2.length()>1) {        //存在第二个待填写的句子则替换为②
            wholePoe=wholePoe.replace(theAnswer2,"__②__");
            tvAhead2.setVisibility(View.VISIBLE);
            etWxCsAns2.setVisibility(View.VISIBLE);
            etWxCsAns2.setTag(theAnswer2);
            hsWaitAnswer.put(1, etWxCsAns2);
        } else {
            tvAhead2.setVisibility(View.INVISIBLE);
            etWxCsAns2.setVisibility(View.INVISIBLE);
        }
        hsClock.put(4,System.currentTimeMillis()-tstart);
        if (PRTON) Log.e(TAG,"After 2:"+wholePoe);
        // The runnable is posted, not run now, so it executes after this method returns and after
        // the text and colour resets below. It makes the first field focusable, focuses it and
        // opens the soft keyboard.
        etWxCsAns1.postDelayed(new Runnable() {
            @Override
            public void run() {
                etWxCsAns1.setFocusable(true);
                etWxCsAns1.setFocusableInTouchMode(true);
                etWxCsAns1.requestFocus();
                etWxCsAns1.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etWxCsAns1, 0);
            }
        }, 250);
        etWxCsAns1.setText("");
        etWxCsAns2.setText("");
        etWxCsAns1.setTextColor(Color.BLACK);
        etWxCsAns2.setTextColor(Color.BLACK);
        // Eight leading spaces act as a paragraph indent for the passage.
        tvWxCsShow.setText("        "+wholePoe);
        hsClock.put(5,System.currentTimeMillis()-tstart);
        Log.e(TAG,"showWxCs→ClockTime:"+hsClock);
    }

    private void showXxYy() {
        showXxYy(0);
    }

    /**
     * flag 0 schedules the delayed keyboard-hiding step at the end; any other value leaves the
     * keyboard alone. The no-argument overload always passes 0.
     */
    private void showXxYy(int flag) {
        hsClock.clear();
        // Logging is forced on for this method. Every return path must put the saved value back,
        // because PRTON is static.
        boolean oldPrton=PRTON;             //本方法内强制输出日志，退出时恢复
        PRTON=true;
        long tstart=System.currentTimeMillis();
        if (PRTON) Log.e(TAG,"showXxYy() called when initOk="+initOk+" and showCalledTimes="+showCalledTimes);
        if (!initOk && showCalledTimes > 0 || hsPoeTv.size() < 1) {//除了首次进入本界面外，未初始化条件直接退出
            if (PRTON) Log.e(TAG, "showXxYy() called when initOk=false and showCalledTimes=" + showCalledTimes + ", hsPoeTv.size=" + hsPoeTv.size());
            PRTON=oldPrton;
            return;
        }
        showCalledTimes++;                  //进入首次显示时候为0，多次尝试时累加
        if (PRTON) Log.e(TAG,"showXxYy() come in. crtType="+BaseXxYyBean.getCrtType());
        if (PRTON) Log.e(TAG,"showXxYy() ttlNum="+BaseXxYyBean.getTtlNum()+",  okNum="+BaseXxYyBean.getOkNum());
        if (BaseXxYyBean.getTtlNum()==BaseXxYyBean.getOkNum() && vctGetPidx.size()==0
                || BaseXxYyBean.getSelNum()>0 && vctGetPidx.size()==0){//如果错误项目标识完毕，则显示最终完成
            showSuc(true);
            PRTON=oldPrton;
            return;
        }else{
            showSuc(false);         //尚未答题完毕
        }

        flashIvLock(BaseXxYyBean.getDrct());
        btOK.setClickable(true);
        btClear.setClickable(true);
        ivGreTick.setVisibility(View.GONE);
        ivRedCross.setVisibility(View.GONE);
        tvPoeTitle.setVisibility(View.VISIBLE);
        tvPoeAuthor.setVisibility(View.GONE);
        hsClock.put(0,System.currentTimeMillis()-tstart);
        //获取并显示当前诗文
        int crtPidx=BaseXxYyBean.flashPoem();   //获取当前题目序号
        hsClock.put(1,System.currentTimeMillis()-tstart);
        ckGetit.setTag(Integer.valueOf(-1));    //对"学会"设置TAG为无效
        if (vctGetPidx.contains(crtPidx)) ckGetit.setChecked(true);
        else ckGetit.setChecked(false);
        ckGetit.setTag(Integer.valueOf(crtPidx));
        hsWaitAnswer.clear();
        //隐藏之前所有的显示
        int minnum=1;
        // Every number view from 1 to 20 is hidden, untagged and returned to grey/black, so no
        // labels from the previous item remain before the new count is shown.
        for (int i = minnum; i < 21; i++) {
            TextView tvNo = hsNoView.get(i);
            tvNo.setVisibility(View.GONE);
            tvNo.setTag("");
            tvNo.setBackgroundColor(getResources().getColor(R.color.light_grey));
            tvNo.setTextColor(Color.BLACK);
        }
        String wholePoe = BaseXxYyBean.getPoem();
        String theSubPoem=BaseXxYyBean.getSubPoem(BaseXxYyBean.getCrtSbPoeIndex());
        if (PRTON) Log.i(TAG,"showXxYy(). wholePoe="+wholePoe+", theSubPoem="+theSubPoem);
        hsTwords.clear();
        hsSwords.clear();
        // Each comma-separated clause is split on spaces, and each non-empty piece becomes one
        // blank. For example, "ab cd,ef" gives hsSwords {0:ab, 1:cd, 2:ef} and hsTwords entries
        // labelled from hsDispNum keys 1, 2 and 3.
        if (theSubPoem.contains(",")){      //存在分句，则逐句按空格拆分
            String[] vctSub = theSubPoem.split(",");
            for (int idx = 0; idx < vctSub.length; idx++) {
                String[] vct=vctSub[idx].split(" ");
                for (int i = 0; i < vct.length; i++) {
                    String pureWord=vct[i].replace(" ","");
                    if (pureWord.length()>0) {
                        hsTwords.put(hsTwords.size(), hsDispNum.get(hsTwords.size() + minnum) + "___  ");
                        hsSwords.put(hsSwords.size(), pureWord);
                        if (PRTON) Log.e(TAG, hsTwords.size() + ":" + vct[i]);
                    }
                }
                if (idx!=vctSub.length-1) { //如果不是最后一个句子，则在句末追根逗号
                    // This overwrites the clause's last blank with the same label followed by a
                    // comma. In the "ab cd,ef" example, entry 1 becomes label2 + "___,  ", so the
                    // clause break stays visible in the filled text.
                    hsTwords.put(hsTwords.size()-1, hsDispNum.get(hsTwords.size() + minnum - 1) + "___,  ");

                }
            }
        }else {     //不存在分句，再判断是否存在空格，存在空格则每对应单个字一个按钮；否则视为一个超级长的句子整个为一个按钮
            // Without commas, only spaces separate the blanks; a string with no spaces becomes one
            // blank covering the whole text.
            String[] vctSub = theSubPoem.split(" ");
            for (int i = 0; i < vctSub.length; i++) {
                String pureWord=vctSub[i].replace(" ","");
                if (pureWord.length()>0) {
                    hsTwords.put(hsTwords.size(), hsDispNum.get(hsTwords.size() + minnum) + "___  ");
                    hsSwords.put(hsSwords.size(), pureWord);
                    if (PRTON) Log.e(TAG, hsTwords.size() + ":" + vctSub[i]);
                }
            }
        }
        int maxNo=hsTwords.size();
        // Two or more blanks show the numbering row. With exactly one blank the row is hidden, and
        // the first character of the single entry is dropped. With zero blanks the row's
        // visibility is left unchanged.
        if (maxNo > 1) {
            llYyNo.setVisibility(View.VISIBLE);
        }else if (maxNo==1){
            if (PRTON) Log.i(TAG,"怎么了:hsTwords="+hsTwords);
            hsTwords.put(0,hsTwords.get(0)!=null?hsTwords.get(0).toString().substring(1) : "___");
            llYyNo.setVisibility(View.INVISIBLE);
        }
        String fill="";
        // Joins the blank texts in key order into the string that replaces the hidden part, and
        // reveals number views 1 to maxNo to match.
        for (int i = 0; i < hsTwords.size(); i++) {
            fill+=hsTwords.get(i);
            hsNoView.get(i + minnum).setVisibility(View.VISIBLE);
        }
        // The first number view is highlighted blue/white, and flashInput is called with position
        // 1, so input starts at the first blank.
        tvYyNo1.setBackgroundColor(Color.BLUE);
        tvYyNo1.setTextColor(Color.WHITE);
        hsClock.put(2,System.currentTimeMillis()-tstart);
        flashInput(minnum);
        hsClock.put(3,System.currentTimeMillis()-tstart);
        if (PRTON) Log.e(TAG,"hsTwords="+hsTwords);
        tvYyWord.setText("");
        hsClock.put(4,System.currentTimeMillis()-tstart);
        // Every occurrence of the hidden text in the passage is replaced with the joined blanks,
        // while the tag keeps the unmodified passage.
        tvYyDetail.setText(wholePoe.replace(theSubPoem,fill));            //显示全文
        hsClock.put(5,System.currentTimeMillis()-tstart);
        tvYyDetail.setTag(wholePoe);
        hsClock.put(6,System.currentTimeMillis()-tstart);
        tvPoeTitle.setText(BaseXxYyBean.getPoeTitle());
        hsClock.put(7,System.currentTimeMillis()-tstart);
        // The 50 ms delay runs after this method returns; it focuses the answer field but hides
        // the soft keyboard rather than showing it.
        if (flag==0) tvYyWord.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvYyWord.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvYyWord.getWindowToken(),0) ;
                if (PRTON) Log.i(TAG,"hideSoftInputFromWindow() called in showXxYy.");
            }
        }, 50);
        hsClock.put(8,System.currentTimeMillis()-tstart);
        Log.i(TAG,"showXxYy() clock="+hsClock);
        PRTON=oldPrton;
    }

    private void showXxCy() {
        hsClock.clear();
        long tstart=System.currentTimeMillis();
        if (!initOk && showCalledTimes > 0 || hsPoeTv.size() < 1) {//除了首次进入本界面外，未初始化条件直接退出
            if (PRTON) Log.e(TAG, "showXxCy(): called failed because initOk=false and showCalledTimes=" + showCalledTimes + ", hsPoeTv.size=" + hsPoeTv.size());
            return;
        }
        if (PRTON) Log.e(TAG,"showXxCy() called OK. initOk="+initOk+" and showCalledTimes="+showCalledTimes);
        showCalledTimes++;                  //进入首次显示时候为0，多次尝试时累加
        if (BaseXxCyBean.getTtlNum()==BaseXxCyBean.getOkNum() && vctGetPidx.size()==0
                || BaseXxCyBean.getSelNum()>0 && vctGetPidx.size()==0){//如果错误项目标识完毕，则显示最终完成
            showSuc(true);
            return;
        }else{
            showSuc(false);         //尚未答题完毕
        }
        hsClock.put(0, System.currentTimeMillis() - tstart);

        flashIvLock(0);
        btOK.setClickable(true);
        btClear.setClickable(true);
        ivGreTick.setVisibility(View.GONE);
        ivRedCross.setVisibility(View.GONE);
        hsClock.put(1,System.currentTimeMillis()-tstart);
        //获取并显示当前诗文
        int crtPidx=BaseXxCyBean.flashPoem();   //获取当前题目序号
        hsClock.put(2,System.currentTimeMillis()-tstart);
        if (PRTON) Log.i(TAG,"showXxCy():crtPidx="+crtPidx+", vctGetPidx="+vctGetPidx);
        ckGetit.setTag(Integer.valueOf(-1));    //对"学会"设置TAG为无效
        if (vctGetPidx.contains(crtPidx)) ckGetit.setChecked(true);
        else ckGetit.setChecked(false);
        ckGetit.setTag(Integer.valueOf(crtPidx));
        hsWaitAnswer.clear();
        String wholePoe = BaseXxCyBean.getPoem();
        if (PRTON) Log.i(TAG,"showXxCy():当前成语→"+wholePoe);
        hsClock.put(3,System.currentTimeMillis()-tstart);
        // The phrase must have at least four characters, or substring throws. Characters 0 and 2
        // are shown and characters 1 and 3 become the expected answers. For example, "abcd" shows
        // a and c and expects b and d.
        tvXxCy1.setText(wholePoe.substring(0,1));
        tvXxCy2.setText(wholePoe.substring(2,3));
        etXxCy1.setTag(wholePoe.substring(1,2));
        etXxCy2.setTag(wholePoe.substring(3,4));
        etXxCy1.setTextColor(Color.BLACK);
        etXxCy2.setTextColor(Color.BLACK);
        etXxCy1.setText("");
        etXxCy2.setText("");
        hsClock.put(4,System.currentTimeMillis()-tstart);
        // The delayed step focuses the first hidden-character field and opens the keyboard once
        // this method has finished resetting both fields.
        etXxCy1.postDelayed(new Runnable() {
            @Override
            public void run() {
                etXxCy1.setFocusable(true);
                etXxCy1.setFocusableInTouchMode(true);
                etXxCy1.requestFocus();
                etXxCy1.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etXxCy1, 0);
            }
        }, 50);
        // Key 0 is the second character's field and key 1 the fourth's, matching their order in
        // the phrase.
        hsWaitAnswer.put(0, etXxCy1);
        hsWaitAnswer.put(1, etXxCy2);
        hsClock.put(5,System.currentTimeMillis()-tstart);
        Log.e(TAG,"showXxCy()→ClockTime:"+hsClock);
    }

    private void showCzCy() {
        long tstart=System.currentTimeMillis();
        if (PRTON) Log.e(TAG, "showCzCy() called when initOk=" + initOk + " and showCalledTimes=" + showCalledTimes);
        if (!initOk && showCalledTimes > 0 || hsPoeTv.size() < 1) {//除了首次进入本界面外，未初始化条件直接退出
            if (PRTON) Log.e(TAG, "showCzCy() called when initOk=false and showCalledTimes=" + showCalledTimes + ", hsPoeTv.size=" + hsPoeTv.size());
            return;
        }
        showCalledTimes++;                  //进入首次显示时候为0，多次尝试时累加
        if (PRTON) Log.e(TAG, "showCzCy() come in. crtType=" + BaseCzCyBean.getCrtType());
        if (PRTON) Log.i(TAG,"showCzCy():BaseCzCyBean.getTtlNum()="+BaseCzCyBean.getTtlNum()+",BaseCzCyBean.getOkNum()="+
            BaseCzCyBean.getOkNum()+",BaseCzCyBean.getSelNum()="+BaseCzCyBean.getSelNum()+",vctGetPidx="+vctGetPidx);
        if (BaseCzCyBean.getTtlNum()==BaseCzCyBean.getOkNum() && vctGetPidx.size()==0
                || BaseCzCyBean.getSelNum()>0 && vctGetPidx.size()==0){//如果错误项目标识完毕，则显示最终完成
            showSuc(true);
            return;
        }else{
            showSuc(false);         //尚未答题完毕
        }
        flashIvLock(0);
        btOK.setClickable(true);
        btClear.setClickable(true);
        ivGreTick.setVisibility(View.GONE);
        ivRedCross.setVisibility(View.GONE);
        //获取并显示当前诗文
        int crtPidx=BaseCzCyBean.flashPoem();   //获取当前题目序号
        ckGetit.setTag(Integer.valueOf(-1));    //对"学会"设置TAG为无效
        if (vctGetPidx.contains(crtPidx)) ckGetit.setChecked(true);
        else ckGetit.setChecked(false);
        ckGetit.setTag(Integer.valueOf(crtPidx));
        hsWaitAnswer.clear();
        // Questions longer than 12 characters are left-aligned with a four-space indent, and those
        // over 48 characters also drop to text size 14; shorter ones are centred at size 16.
        if (BaseCzCyBean.getPoem().length()>12) {
            tvPoeTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            tvPoeTitle.setText("    "+BaseCzCyBean.getPoem());
        } else {
            tvPoeTitle.setGravity(Gravity.CENTER);
            tvPoeTitle.setText(BaseCzCyBean.getPoem());
        }
        if (PRTON) Log.i(TAG,"showCzCy():"+tvPoeTitle.getText());
        if (BaseCzCyBean.getPoem().length()>48) tvPoeTitle.setTextSize(14);
        else tvPoeTitle.setTextSize(16);
        String theAnswer=BaseCzCyBean.getAnswer();
        EditText theET = hsPoeEt.get(5);
        theET.setTag(theAnswer);
        theET.setText("");
        theET.setTextColor(Color.BLACK);
        // The cast requires the answer box to sit in a ConstraintLayout, or it throws
        // ClassCastException. Both side margins are set to 200 pixels before the params are
        // reapplied.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) theET.getLayoutParams();
        lp.leftMargin=200;lp.rightMargin=200;
        theET.setLayoutParams(lp);
        hsWaitAnswer.put(0, theET);
        if (PRTON) Log.e(TAG,"showCzCy→ClockTime:"+(System.currentTimeMillis()-tstart));
        // The box is focused and the keyboard opened 100 ms later, after the tag, text and margins
        // above have been applied.
        theET.postDelayed(new Runnable() {
            @Override
            public void run() {
                theET.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(theET, 0);
                if (PRTON) Log.i(TAG,"ShowCzcy() showSoftInput called.");
            }
        }, 100);
        return;
    }

    /*
     * ===== Part 6 (formerly DoBaseActivity.6.java) =====
     *
     * Fills a fill-in-the-blank quiz screen with the current item from one of two static sources.
     * showCbz asks for a single answer in one fixed EditText. showMyjj lays every sub-sentence of an
     * entry out on numbered rows, with the selected one as blank EditTexts and the rest as plain text.
     * Both share one guard that lets the first call through but blocks later calls until initOk is
     * set, and both exit early through showSuc(true) when vctGetPidx is empty and the source reports
     * completion. Views come from row-keyed maps that must be filled before either method runs; each
     * blank carries its expected text as its tag and is registered in hsWaitAnswer in screen order,
     * while hsClock times each step for the closing log line.
     */

    /**
     * Shows the current BaseCbzBean question with a single blank: the EditText on row 5 of
     * hsPoeEt, centred by 430px margins on both sides, tagged with the expected answer and stored
     * as hsWaitAnswer key 0. If row 5 is absent, the title is still shown but no blank is
     * registered.
     */
    private void showCbz() {
        hsClock.clear();
        long startClock = System.currentTimeMillis();
        if(PRTON) Log.e(TAG, "showCbz() called when initOk=" + initOk + " and showCalledTimes=" + showCalledTimes);
        // && binds before ||, so this returns when an earlier call happened while initOk is false,
        // or when no row TextViews exist. With initOk false, showCalledTimes 0 and rows present,
        // the first call proceeds and raises the counter to 1, and every later call returns here.
        if (!initOk && showCalledTimes>0 || hsPoeTv.size()<1){
            if(PRTON) Log.e(TAG, "showCbz() called when initOk=false and showCalledTimes=" + showCalledTimes + ", hsPoeTv.size=" + hsPoeTv.size());
            return;
        }
        showCalledTimes++;

        //显示答题结果
        if((BaseCbzBean.getTtlNum() == BaseCbzBean.getOkNum()  && vctGetPidx.size() == 0)|| ((BaseCbzBean.getSelNum() > 0) && (vctGetPidx.size()==0))){
            showSuc(true);
            return;
        }else{
            showSuc(false);
        }

        hsClock.put(0,System.currentTimeMillis()-startClock);

        //显示锁定
        flashIvLock(0);
        // A new question always starts with both buttons clickable and no result mark, whatever
        // state the screen was left in.
        btOK.setClickable(true);
        btClear.setClickable(true);
        ivGreTick.setVisibility(View.GONE);
        ivRedCross.setVisibility(View.GONE);

        hsClock.put(1,System.currentTimeMillis()-startClock);

        //显示题目
        int crtPoem = BaseCbzBean.flashPoem();
        hsClock.put(2,System.currentTimeMillis()-startClock);
        // The tag is -1 while setChecked runs and only afterwards becomes crtPoem, so anything
        // that reads the tag during the check-state change sees -1 rather than the new index.
        ckGetit.setTag(-1);
        if(vctGetPidx.contains(crtPoem)) {
            ckGetit.setChecked(true);
        } else {
            ckGetit.setChecked(false);
        }
        ckGetit.setTag(crtPoem);

        hsClock.put(3,System.currentTimeMillis()-startClock);

        // Cleared before the new blank is added, so no EditText from the previous question stays
        // registered.
        hsWaitAnswer.clear();
        tvPoeTitle.setText(BaseCbzBean.getPoem());
        if(PRTON) Log.i(TAG, "showCbz():当前→"+tvPoeTitle.getText());

        String answer = BaseCbzBean.getAnswer();

        hsClock.put(4,System.currentTimeMillis()-startClock);

        if(hsPoeEt.containsKey(5)) {
            EditText theET = hsPoeEt.get(5);
            // The expected answer travels on the tag; the text is emptied and the colour reset to
            // black so earlier input and colouring do not carry over.
            theET.setTag(answer);
            theET.setText("");
            theET.setTextColor(Color.BLACK);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) theET.getLayoutParams();
            lp.leftMargin = 430;
            lp.rightMargin = 430;
            theET.setLayoutParams(lp);
            hsWaitAnswer.put(0, theET);
            // Posted with a 100ms delay instead of called directly, so focus and the soft keyboard
            // are requested on the UI thread after this method has returned.
            theET.postDelayed( new Runnable() {
                @Override
                public void run() {
                    theET.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(theET, 0);
                }
            }, 100L);
        }

        hsClock.put(5,System.currentTimeMillis()-startClock);

        // Logged regardless of PRTON; a 5ms call might print {0=1, 1=1, 2=3, 3=3, 4=4, 5=5}.
        Log.e(TAG, "showCbz→ClockTime:"+hsClock);
    }

    /**
     * Lays out every sub-sentence of the current BaseMyJjBean entry on consecutive rows from row
     * 2. The one at getCrtSbPoeIndex becomes blanks to fill in and all others become plain text,
     * then visibility is updated against the previous layout.
     */
    private void showMyjj() {
        hsClock.clear();
        long startClock = System.currentTimeMillis();
        if(PRTON) Log.e(TAG, "showMyjj() called when initOk=" + initOk + " and showCalledTimes=" + showCalledTimes);
        if (!initOk && showCalledTimes>0 || hsPoeTv.size()<1){
            if(PRTON) Log.e(TAG, "showMyjj() called when initOk=false and showCalledTimes=" + showCalledTimes + ", hsPoeTv.size=" + hsPoeTv.size());
            return;
        }
        showCalledTimes++;
        if(PRTON) Log.e(TAG, "showMyjj() come in. crtType=" + BaseMyJjBean.getCrtType());

        // Collects every view this layout uses; at the end it is compared with vctViewInPoe to
        // decide which views to show and which to hide.
        Vector<View> vctVisbleView = new Vector<>();

        etSearch.clearFocus();
        //显示答题结果
        if((BaseMyJjBean.getTtlNum() == BaseMyJjBean.getOkNum()  && vctGetPidx.size() == 0)|| ((BaseMyJjBean.getSelNum() > 0)&& (vctGetPidx.size()==0))){
            showSuc(true);
            return;
        }else{
            showSuc(false);
        }

        hsClock.put(0,System.currentTimeMillis()-startClock);
        //显示锁定

        flashIvLock(BaseMyJjBean.getDrct());
        btOK.setClickable(true);
        btClear.setClickable(true);
        ivGreTick.setVisibility(View.GONE);
        ivRedCross.setVisibility(View.GONE);

        hsClock.put(1,System.currentTimeMillis()-startClock);

        //显示题目
        int crtPoem = BaseMyJjBean.flashPoem();
        hsClock.put(2,System.currentTimeMillis()-startClock);
        ckGetit.setTag(-1);
        if(vctGetPidx.contains(crtPoem)) {
            ckGetit.setChecked(true);
        } else {
            ckGetit.setChecked(false);
        }
        ckGetit.setTag(crtPoem);
        // Rebuilt below with keys 0, 1, 2... in the order blanks are placed, because each put uses
        // the current size as its key.
        hsWaitAnswer.clear();
        tvPoeTitle.setText(BaseMyJjBean.getPoeAuthor());
        // Both the title and the detail view are made visible on every call, whatever state they
        // were left in.
        tvPoeTitle.setVisibility(View.VISIBLE);
        tvMyjjDetail.setText(BaseMyJjBean.getDetail());
        if(PRTON) Log.i(TAG, "showMyjj():当前→"+tvMyjjDetail.getText());
        tvMyjjDetail.setVisibility(View.VISIBLE);

        int m = BaseMyJjBean.getSbNum();
        int selIdx = BaseMyJjBean.getCrtSbPoeIndex();
        String[] s4Split;//名句中分割的子句集合
        boolean blSplit = false;//是否分割
        boolean blFcTE = true;//首个输入框尚未获取焦点
        // Next free row. Every row a sub-sentence occupies advances it, so all sub-sentences share
        // one running sequence of rows in order.
        int offSet=2;
        String strTmp;
        hsClock.put(3,System.currentTimeMillis()-startClock);
        // -1 means no sub-sentence is selected: the green tick is shown and, since i never equals
        // -1, every sub-sentence is drawn as text.
        if(-1==selIdx) {
            ivGreTick.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<m;i++) {
            // Pieces are separated by the full-width colon. A sub-sentence without one yields a
            // single piece, and subPoe maps 0, 1, 2... to the pieces in order.
            s4Split = BaseMyJjBean.getSubPoem(i).split("：");
            HashMap<Integer, String> subPoe = new HashMap<>();//名句中分割的子句集合
            blSplit = s4Split.length > 1 ? true : false;
            for (int j = 0; j < s4Split.length; j++) {
                strTmp = s4Split[j];
                subPoe.put(subPoe.size(), strTmp);
            }
            // Rows needed when pieces are paired two per row: 1 piece gives 1, 2 pieces give 1,
            // and 3 pieces give 2.
            int k =(subPoe.size()+1)/2;//名句折行的行数

            // For the selected sub-sentence with two or more pieces, piece 0 stays visible as a
            // prompt and piece 1 becomes the blank; pieces past index 1 are not shown.
            if(i == selIdx){
                if(blSplit){
                    // Prompt and answer totalling more than 16 characters do not share a row: the
                    // prompt takes a full row and the blank takes the full row below it.
                    if(subPoe.get(0).length()+ subPoe.get(1).length() > 16) {
                        TextView tv = hsPoeTv.get(offSet);
                        tv.setText(subPoe.get(0));
                        vctVisbleView.add(tv);
                        offSet++;
                        EditText etTmp = hsPoeEt.get(offSet);
                        int offw;
                        offw = subPoe.get(1).length();
                        // The right margin is 20px per character short of 12, with 20px as the
                        // floor for longer text. For example, 7 chars gives 20*(12-7)=100, and 15
                        // chars gives -60, which is replaced by 20; exactly 12 chars gives 0.
                        offw = 12-offw;
                        offw = 20*offw;
                        offw = offw<0?20:offw;
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) etTmp.getLayoutParams();
                        lp.rightMargin = offw;
                        etTmp.setLayoutParams(lp);
                    etTmp.setText("");
                        // blFcTE makes only the first blank placed in this call receive the
                        // delayed focus and keyboard request.
                        if(blFcTE) {blFcTE = false;
                            // The request runs after this method returns, by which time the
                            // visibility pass at the end has made this blank visible.
                            etTmp.postDelayed( new Runnable() {
                                public void run() {
                etSearch.clearFocus();
                                    etTmp.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(etTmp, 0);
                                }
                            }, 100L);

                        }
                        etTmp.setTextColor(Color.BLACK);
                        etTmp.setTag( subPoe.get(1));

                        if(PRTON) Log.e(TAG, subPoe.get(1)+" rightMargin="+offw);
                        // Registration in placement order, together with the tag, pairs each blank
                        // with its expected piece.
                        hsWaitAnswer.put(hsWaitAnswer.size(),etTmp);
                        vctVisbleView.add(etTmp);
                        offSet++;
                    }else{
                        if(subPoe.containsKey(0)){
                            TextView tvTmp = hsPoeTvL.get(offSet);
                            tvTmp.setText(subPoe.get(0));
                            vctVisbleView.add(tvTmp);
                        }
                        if(subPoe.containsKey(1)){
                            EditText etTmp = hsPoeEtR.get(offSet);
                            int offw;
                            offw = subPoe.get(1).length();
                            offw = 12-offw;
                            offw = 20*offw;
                            offw = offw<0?20:offw;
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) etTmp.getLayoutParams();
                            lp.rightMargin = offw;
                            etTmp.setLayoutParams(lp);
                            etTmp.setText("");
                            if(blFcTE) { blFcTE = false;
                                etTmp.postDelayed( new Runnable() {
                                    public void run() {
                etSearch.clearFocus();
                                        etTmp.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etTmp, 0);
                                    }
                                }, 100L);
                            }
                            etTmp.setTextColor(Color.BLACK);
                            etTmp.setTag( subPoe.get(1));

                            if(PRTON) Log.e(TAG, subPoe.get(1)+" rightMargin="+offw);
                            hsWaitAnswer.put(hsWaitAnswer.size(),etTmp);
                            vctVisbleView.add(etTmp);
                        }
                        offSet++;
                    }
                }else {
                    for (int j = 0; j < k; j++) {
                        if(!subPoe.containsKey(2*j)){
                            EditText etTmp = hsPoeEt.get(offSet);
                            int offw;
                            offw = subPoe.get(2*j).length();
                            offw = 16-offw;
                            offw = 20*offw;
                            offw = offw<0?20:offw;
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) etTmp.getLayoutParams();
                            lp.leftMargin = offw;
                            lp.rightMargin = offw;
                            etTmp.setLayoutParams(lp);
                            if(PRTON) Log.e(TAG, "leftMargin="+offw+" and sentence = "+subPoe.get(2*j));
                            etTmp.setText("");
                            if(blFcTE) { blFcTE = false;
                                etTmp.postDelayed( new Runnable() {
                                    public void run() {
                etSearch.clearFocus();
                                        etTmp.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etTmp, 0);
                                    }
                                }, 100L);
                            }
                            etTmp.setTextColor(Color.BLACK);
                            etTmp.setTag( subPoe.get(2*j));
                            hsWaitAnswer.put(hsWaitAnswer.size(),etTmp);
                            vctVisbleView.add(etTmp);
                            offSet++;
                        }else if(!subPoe.containsKey((2*j+1))){
                            EditText etTmp = hsPoeEt.get(offSet);
                            int offw;
                            offw = subPoe.get(2*j).length();
                            offw = 16-offw;
                            offw = 20*offw;
                            offw = offw<0?20:offw;
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) etTmp.getLayoutParams();
                            lp.leftMargin = offw;
                            lp.rightMargin = offw;
                            etTmp.setLayoutParams(lp);
                            if(PRTON) Log.e(TAG, "leftMargin="+offw+" and sentence = "+subPoe.get(2*j));
                            etTmp.setText("");
                            if(blFcTE) { blFcTE = false;
                                etTmp.postDelayed( new Runnable() {
                                    public void run() {
                etSearch.clearFocus();
                                        etTmp.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etTmp, 0);
                                    }
                                }, 100L);
                            }
                            etTmp.setTextColor(Color.BLACK);
                            etTmp.setTag( subPoe.get(2*j));
                            hsWaitAnswer.put(hsWaitAnswer.size(),etTmp);
                            vctVisbleView.add(etTmp);
                            offSet++;
                        }else if(subPoe.get(2*j).length()+ subPoe.get(2*j+1).length() >16){
                            EditText etTmp = hsPoeEt.get(offSet);
                            int offw;
                            offw = subPoe.get(2*j).length();
                            offw = 12-offw;
                            offw = 20*offw;
                            offw = offw<0?20:offw;
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) etTmp.getLayoutParams();
                            lp.leftMargin = offw;
                            etTmp.setLayoutParams(lp);
                            etTmp.setText("");
                            if(blFcTE) { blFcTE = false;
                                etTmp.postDelayed( new Runnable() {
                                    public void run() {
                etSearch.clearFocus();
                                        etTmp.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etTmp, 0);
                                    }
                                }, 100L);
                            }
                            etTmp.setTag( subPoe.get(2*j));
                            etTmp.setTextColor(Color.BLACK);
                            if(PRTON) Log.e(TAG, subPoe.get(2*j)+" leftMargin="+offw);
                            hsWaitAnswer.put(hsWaitAnswer.size(),etTmp);
                            vctVisbleView.add(etTmp);
                            offSet++;
                            EditText etR = hsPoeEt.get(offSet);
                            offw = subPoe.get(2*j+1).length();
                            offw = 12-offw;
                            offw = 20*offw;
                            offw = offw<0?20:offw;
                            lp = (ConstraintLayout.LayoutParams) etR.getLayoutParams();
                            lp.rightMargin = offw;
                            etR.setLayoutParams(lp);
                            etR.setText("");
                            etR.setTextColor(Color.BLACK);
                            etR.setTag( subPoe.get(2*j+1));
                            if(PRTON) Log.e(TAG, subPoe.get(2*j+1)+" rightMargin="+offw);
                            hsWaitAnswer.put(hsWaitAnswer.size(),etR);
                            vctVisbleView.add(etR);
                            offSet++;
                        } else {
                            EditText etTmp = hsPoeEtL.get(offSet);
                            int offw;
                            offw = subPoe.get(2*j).length();
                            offw = 12-offw;
                            offw = 20*offw;
                            offw = offw<0?20:offw;
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) etTmp.getLayoutParams();
                            lp.leftMargin = offw;
                            etTmp.setLayoutParams(lp);
                            etTmp.setText("");
                            if(blFcTE) { blFcTE = false;
                                etTmp.postDelayed( new Runnable() {
                                    public void run() {
                etSearch.clearFocus();
                                        etTmp.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etTmp, 0);
                                    }
                                }, 100L);
                            }
                            etTmp.setTextColor(Color.BLACK);
                            etTmp.setTag( subPoe.get(2*j));
                            if(PRTON) Log.e(TAG, subPoe.get(2*j)+" leftMargin="+offw);
                            hsWaitAnswer.put(hsWaitAnswer.size(),etTmp);
                            vctVisbleView.add(etTmp);
                            EditText etR = hsPoeEtR.get(offSet);
                            offw = subPoe.get(2*j+1).length();
                            offw = 12-offw;
                            offw = 20*offw;
                            offw = offw<0?20:offw;
                            lp = (ConstraintLayout.LayoutParams) etTmp.getLayoutParams();
                            lp.rightMargin = offw;
                            etTmp.setLayoutParams(lp);
                            etR.setText("");
                            etR.setTextColor(Color.BLACK);
                            etR.setTag( subPoe.get(2*j+1));
                            if(blFcTE) { blFcTE = false;
                                etR.postDelayed( new Runnable() {
                                    public void run() {
                etSearch.clearFocus();
                                        etR.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etR, 0);
                                    }
                                }, 100L);
                            }
                            if(PRTON) Log.e(TAG, subPoe.get(2*j+1)+" rightMargin="+offw);
                            hsWaitAnswer.put(hsWaitAnswer.size(),etR);
                            vctVisbleView.add(etR);
                            offSet++;
                        }
                    }
                }
            }else {
                // Unselected sub-sentences are shown read-only under the same row rules: a pair
                // over 16 chars uses two full rows, a shorter pair uses the left and right
                // TextViews of one row, and a lone piece uses a full row.
                for(int j=0;j<k;j++) {
                    TextView tv;
                    if (subPoe.containsKey(2 * j)) {
                        if (subPoe.containsKey(2 * j + 1)) {//包含2*j+1
                            if(subPoe.get(2*j).length()+ subPoe.get(2*j+1).length() >16){
                                tv = hsPoeTv.get(offSet);
                                tv.setText(subPoe.get(2 * j));
                                vctVisbleView.add(tv);
                                offSet++;
                                tv = hsPoeTv.get(offSet);
                                tv.setText(subPoe.get(2 * j + 1));
                                vctVisbleView.add(tv);
                            }else {
                                TextView  tvTmp = hsPoeTvL.get(offSet);
                                tvTmp.setText(subPoe.get(2 * j));
                                vctVisbleView.add(tvTmp);
                                tvTmp = hsPoeTvR.get(offSet);
                                tvTmp.setText(subPoe.get(2 * j + 1));
                                vctVisbleView.add(tvTmp);
                            }
                        } else {//不含2*j+1
                            tv = hsPoeTv.get(offSet);
                            tv.setText(subPoe.get(2 * j));
                            vctVisbleView.add(tv);
                        }
                    } else {//不含2*j
                        tv = hsPoeTv.get(offSet);
                        tv.setText(subPoe.get(2 * j));
                        vctVisbleView.add(tv);
                    }
                    // One row per pair, plus the extra row already taken inside the long-pair
                    // case.
                    offSet++;
                }
            }
        }
        hsClock.put(4,System.currentTimeMillis()-startClock);

        // Hides views used last time but not this time; views in both sets are left untouched on
        // the assumption that they are still visible.
        for(View tmpTv : vctViewInPoe) {           //隐藏不可见
            if(!vctVisbleView.contains(tmpTv)) {
                tmpTv.setVisibility(View.INVISIBLE);
            }
        }
        // Shows only views that are newly used, so a view kept from the previous layout gets no
        // redundant setVisibility call.
        for(View tmpTv : vctVisbleView) {                    //显示可见
            if(!vctViewInPoe.contains(tmpTv)) {
                tmpTv.setVisibility(View.VISIBLE);
            }
        }
        // vctViewInPoe now records exactly this call's visible views for the next comparison.
        vctViewInPoe.clear();
        for(View tmpTv : vctVisbleView) {
            vctViewInPoe.add(tmpTv);
        }
        // Leaves focus off the search box; the posted Runnables later move it to the first blank.
        etSearch.clearFocus();
        hsClock.put(5,System.currentTimeMillis()-startClock);

        // Logged regardless of PRTON, with the per-step elapsed times of this call.
        Log.e(TAG, "showMyjj→ClockTime:"+hsClock);
    }

    /*
     * ===== Part 7 (formerly DoBaseActivity.7.java) =====
     *
     * Fills a poem-recitation screen with the next poem from the static BasePoemBean state. showPoem
     * asks BasePoemBean for a poem index and the poem's sub-poems, and splits each sub-poem into
     * fragments at full-width commas. The sub-poem at the current index is shown as empty EditTexts
     * whose tags hold the expected text. Every other sub-poem is shown as read-only TextViews. All
     * views come from per-line maps keyed by a shared line slot number, and visibility is changed only
     * for views that enter or leave the displayed set.
     */

    /**
     * Rebuilds the whole poem area; it returns early, without touching views, either before
     * anything is shown or after the success state is set.
     */
    private void showPoem() {
        hsClock.clear();

        long i64TBeg = System.currentTimeMillis();
        if (PRTON) Log.e(TAG, "showPoem() called when initOk=" + initOk + " and showCalledTimes=" + showCalledTimes);
        // Because && binds tighter than ||, this returns when the TextView map is empty, or when
        // initOk is false on any call after the first. The first call goes ahead even without
        // initOk.
        if ((false == initOk) && (showCalledTimes > 0) || hsPoeTv.size() < 1) {
            if (PRTON)
                Log.e(TAG, "showPoem() called when initOk=false and showCalledTimes=" + showCalledTimes + ", hsPoeTv.size=" + hsPoeTv.size());
            return;
        }
        if (PRTON)
            Log.e(TAG, "showPoem:hsPoeEt.size=" + hsPoeEt.size() + ", hsPoeTv.size=" + hsPoeTv.size());

        // Counted only for calls that get past the guard, so a rejected first call still leaves
        // the next call free to run.
        showCalledTimes++;
        Vector<View> vctView = new Vector<View>();
        if (PRTON)
            Log.i(TAG, "ttlNum=" + BasePoemBean.getTtlNum() + ", okNum=" + BasePoemBean.getOkNum() + ", vctGetPidx.size()=" + vctGetPidx.size() + ", BasePoemBean.getSelNum()=" + BasePoemBean.getSelNum());
        //show success bkgrd if all get
        if (((BasePoemBean.getTtlNum() == BasePoemBean.getOkNum()) && (0 == vctGetPidx.size()))
                || ((BasePoemBean.getSelNum() > 0) && (0 == vctGetPidx.size()))) {
            // Success needs no pending indexes in vctGetPidx, together with either every poem done
            // (total equals ok count) or a nonzero selection count.
            showSuc(true);
            return;
        } else {
            showSuc(false);
        }
        hsClock.put(0, System.currentTimeMillis() - i64TBeg);


        //activate all control become clickable
        flashIvLock(BasePoemBean.getDrct());

        btOK.setClickable(true);
        btClear.setClickable(true);

        ivGreTick.setVisibility(View.GONE);
        ivRedCross.setVisibility(View.GONE);

        hsClock.put(1, System.currentTimeMillis() - i64TBeg);
        // Any earlier title or line text stays on screen until it is overwritten below.
        int nIdx = BasePoemBean.flashPoem();
        hsClock.put(2, System.currentTimeMillis() - i64TBeg);
        // While setChecked runs, the tag is -1 rather than the new index, so anything that reads
        // the tag during that change sees -1. The real index is stored only after the check state
        // is set.
        ckGetit.setTag(-1);
        if (vctGetPidx.contains(nIdx)) {
            ckGetit.setChecked(true);
        } else {
            ckGetit.setChecked(false);
        }
        ckGetit.setTag(nIdx);

        if (PRTON) Log.e(TAG, "showPoem:" + BasePoemBean.getPoeTitle());
        // Cleared before refilling, so keys always run from 0 with no gaps.
        hsWaitAnswer.clear();
        tvPoeTitle.setText(BasePoemBean.getPoeTitle());
        tvPoeAuthor.setText(BasePoemBean.getPoeAuthor());
        tvPoeTitle.setVisibility(View.VISIBLE);
        tvPoeAuthor.setVisibility(View.VISIBLE);

        int SbNum = BasePoemBean.getSbNum();
        int CrtSbPoeIndex = BasePoemBean.getCrtSbPoeIndex();
        hsClock.put(3, System.currentTimeMillis() - i64TBeg);
        // With index -1, no sub-poem matches i below, so the whole poem is shown as text and the
        // green tick stays visible.
        if (-1 == CrtSbPoeIndex) {
            ivGreTick.setVisibility(View.VISIBLE);
        }

        //one line counter shared by edittext and textview lines
        int nLineT = 2;
        // Only the first answer box in the whole poem is given focus.
        boolean bFirst = true;
        for (int i = 0; i < SbNum; i++) {
            String strSub = BasePoemBean.getSubPoem(i);

            String[] sbs = strSub.split("，");
            HashMap<Integer, String> hsSb = new HashMap<Integer, String>();
            String sTemp = "";
            int j = 0, iPs = 0;
            // Fragments are joined with spaces until three are gathered, the text reaches three
            // characters, or the last fragment arrives. Fragments "a", "bc", "defg" give entries
            // "a bc" and "defg", because "a bc" is already four characters long.
            while (j < sbs.length) {
                if (sTemp.length() > 0) {
                    sTemp += " " + sbs[j];
                } else {
                    sTemp += sbs[j];
                }

                iPs++;
                if (iPs >= 3 || sTemp.length() >= 3 || j == (sbs.length - 1)) {
                    hsSb.put(hsSb.size(), sTemp);
                    sTemp = "";
                    iPs = 0;
                }
                j++;
            }

            // Entries are laid out two per line, so three entries give (3+1)/2 = 2 lines, and the
            // second line holds one entry.
            int LineNum = (hsSb.size() + 1) / 2;
            if (i == CrtSbPoeIndex) {
                //show edittext for poem
                for (j = 0; j < LineNum; j++) {
                    // A line has a right half only when entry j*2+1 exists, which can only fail on
                    // the last line of an odd count.
                    if (hsSb.containsKey((j * 2)) && hsSb.containsKey((j * 2 + 1))) {
                        //edittext for left&right
                        EditText etL = hsPoeEtL.get(nLineT);
                        int nWrds = hsSb.get((j * 2)).length();
                        // The margin shrinks by 20 for each character: 7 characters give 20*(12-7)
                        // = 100. Over 12 characters goes negative and is reset to 20, while
                        // exactly 12 gives 0.
                        int nLftM = 20 * (12 - nWrds);
                        if (nLftM < 0) nLftM = 20;
                        ConstraintLayout.LayoutParams l = (ConstraintLayout.LayoutParams) etL.getLayoutParams();
                        l.leftMargin = nLftM;
                        etL.setLayoutParams(l);
                        etL.setText("");
                        if (bFirst) {
                            bFirst = false;
                            // Focus is requested 50 ms later, after the layout change; the
                            // keyboard is shown inside the same delayed step.
                            etL.postDelayed(() -> {
                                etL.setFocusable(true);
                                etL.setFocusableInTouchMode(true);
                                etL.requestFocus();
                                etL.requestFocusFromTouch();
                                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm1.showSoftInput(etL, 0);
                            }, 50);
                        }
                        //expected answer kept in tag
                        etL.setTag(hsSb.get((j * 2)));
                        etL.setTextColor(Color.BLACK);
                        if (PRTON) Log.e(TAG, hsSb.get((j * 2)) + " leftMargin=" + nLftM);
                        hsWaitAnswer.put(hsWaitAnswer.size(), etL);
                        vctView.add(etL);

                        EditText etR = hsPoeEtR.get(nLineT);
                        nWrds = hsSb.get((j * 2 + 1)).length();
                        int nRghM = 20 * (12 - nWrds);
                        if (nRghM < 0) nRghM = 20;
                        l = (ConstraintLayout.LayoutParams) etR.getLayoutParams();
                        l.rightMargin = nRghM;
                        etR.setLayoutParams(l);
                        etR.setText("");
                        etR.setTextColor(Color.BLACK);
                        //expected answer kept in tag
                        etR.setTag(hsSb.get((j * 2 + 1)));
                        if (PRTON) Log.e(TAG, hsSb.get((j * 2 + 1)) + " rightMargin=" + nRghM);
                        hsWaitAnswer.put(hsWaitAnswer.size(), etR);
                        vctView.add(etR);

                    } else {
                        //single edittext
                        EditText et = hsPoeEt.get(nLineT);

                        int nWrds = hsSb.get(j * 2).length();
                        // A single line gets the same margin on both sides, with a 14-character
                        // base: 5 characters give 20*(14-5) = 180 on each side.
                        int nMag = 20 * (14 - nWrds);
                        if (nMag < 0) nMag = 20;
                        ConstraintLayout.LayoutParams l = (ConstraintLayout.LayoutParams) et.getLayoutParams();
                        l.leftMargin = nMag;
                        l.rightMargin = nMag;
                        et.setLayoutParams(l);
                        et.setText("");
                        if (bFirst) {
                            bFirst = false;
                            et.postDelayed(() -> {
                                et.setFocusable(true);
                                et.setFocusableInTouchMode(true);
                                et.requestFocus();
                                et.requestFocusFromTouch();
                            }, 50);
                            // Unlike the paired case, the keyboard is requested at once, before
                            // the delayed focus request runs.
                            InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm1.showSoftInput(et, 0);
                        }
                        et.setTextColor(Color.BLACK);
                        //expected answer kept in tag
                        et.setTag(hsSb.get(j * 2));

                        hsWaitAnswer.put(hsWaitAnswer.size(), et);
                        vctView.add(et);
                    }

                    // The slot counter goes up once per line, whether it is paired or single, and
                    // it carries across sub-poems so each line takes the next slot.
                    nLineT++;
                }
            } else {
                for (j = 0; j < LineNum; j++) {
                    TextView tv;
                    if (hsSb.containsKey((j * 2)) && hsSb.containsKey((j * 2 + 1))) {
                        //tv for left&right
                        tv = hsPoeTvL.get(nLineT);
                        tv.setText(hsSb.get(j * 2));
                        vctView.add(tv);

                        tv = hsPoeTvR.get(nLineT);
                        tv.setText(hsSb.get((j * 2 + 1)));
                        vctView.add(tv);
                    } else {
                        //single tv
                        tv = hsPoeTv.get(nLineT);
                        tv.setText(hsSb.get(j * 2));
                        vctView.add(tv);
                    }

                    nLineT++;
                }
            }
        }

        hsClock.put(4, System.currentTimeMillis() - i64TBeg);
        // Hides views that were shown last time but are not used now; INVISIBLE keeps their layout
        // space.
        for (View v : vctViewInPoe) {
            if (!vctView.contains(v)) {
                //hide
                v.setVisibility(View.INVISIBLE);
            }
        }
        hsClock.put(5, System.currentTimeMillis() - i64TBeg);

        // Only newly used views are made visible. Views shown both times keep their current
        // visibility.
        for (View v : vctView) {
            if (!vctViewInPoe.contains(v)) {
                v.setVisibility(View.VISIBLE);
            }
        }
        //update the new poem view,vctViewInPoe
        vctViewInPoe.clear();
        if (PRTON) Log.i(TAG, "The views in poem:");
        hsClock.put(6, System.currentTimeMillis() - i64TBeg);
        for (View v : vctView) {
            vctViewInPoe.add(v);
            // The cast holds for every entry because EditText is a subclass of TextView.
            if (PRTON) Log.i(TAG, v + "→" + ((TextView) v).getText());
        }

        hsClock.put(7, System.currentTimeMillis() - i64TBeg);

        Log.e(TAG, "showPoem→ClockTime:" + hsClock);
    }

    /*
     * ===== Part 8 (formerly DoBaseActivity.8.java) =====
     *
     * Wires up the listeners on a quiz screen: a per-question check box that collects selected
     * question indexes, answer fields that submit on the keyboard action, a chain of spinners, and a
     * horizontal swipe on the question area. The spinners run in a cascade. A book choice fills the
     * grade spinner, and a grade choice fills the unit spinner. Each choice is saved through PrefUtils
     * under keys prefixed by crtSubject, and the saved value is restored when the next spinner is
     * filled. Every spinner change empties vctGetPidx and hands it to the beans' setSelect. The
     * English branch only loads questions once the initYyOk counter has passed zero.
     *
     * Shares one selection list, the last English book, grade and unit strings, and the two gate flags
     * across all the anonymous listeners registered in initActor.
     */

	/**
	 * Dereferences the bound view fields, so it has to run after they are bound; otherwise the
	 * first setter throws NullPointerException.
	 */
	@SuppressLint("ClickableViewAccessibility")
    private void initActor() {


		// Returns false so the touch still reaches the check box. It only adds a toast when
		// ckGetit has been made unclickable, which the swipe handler does while a selection is
		// pending.
		ckGetit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (!ckGetit.isClickable())
					ToastUtils.toast(DoBaseActivity.this, "亲，请先完成已选项目");
				return false;
			}
		});

/**
 * ckGetit setOnCheckedChangeListener
 *
 * checked->检测选中的题目的pidx（id of question)，放入vctGetPidx
 * unchecked->检测取消的题目的pidx,并从vctGetPidx中移除
 */
		ckGetit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean b) {
				// The check box tag must hold an integer string, otherwise parseInt throws. A
				// negative tag leaves the list and counter untouched, and only the log line runs.
				int crtPidx = Integer.parseInt(ckGetit.getTag().toString());
				if (crtPidx >= 0) {
					if (b) {
						btOK.setText("答卷");
						if (PRTON) Log.i(TAG,"set ckGetit to true at 2325");
						// Checked after the box has already turned on: with 60 entries held, the
						// new pidx is not added and the box is turned off again.
						if (vctGetPidx.size() >= 60) {
							ToastUtils.toast(DoBaseActivity.this, "单次最多选60题，亲");
							ckGetit.setChecked(false);
							return;
						}
						ckGetit.setClickable(true);
						// The contains check keeps each pidx at most once, even if the box is
						// checked again for the same tag.
						if (!vctGetPidx.contains(crtPidx))
							vctGetPidx.add(crtPidx);
					} else {
						// The cast to Integer selects remove(Object); passing the raw int would
						// call remove(int index) and drop the wrong entry or throw.
						if (vctGetPidx.contains(crtPidx))
							vctGetPidx.remove((Integer) crtPidx);
					}
					// Shows the current list size, e.g. "3" after three distinct checks.
					tvGetnum.setText("" + vctGetPidx.size());
				}
				if (PRTON) Log.i(TAG,"crtPidx=" + crtPidx + ", b=" + b + ", ckGetit:" + vctGetPidx);
			}

		});
/** setOnEditorActionListener 确定当前题目自动纠错、判分
 *
 */
		etWxCsAns1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				if (PRTON) Log.i(TAG, "etWxCsAns1→onEditorAction(): keyEvent=" + arg2 + ", actionId=" + arg1);
					// A soft-keyboard action button delivers a null KeyEvent, while a hardware
					// Enter key delivers both DOWN and UP. Acting on null or UP calls tryOk once
					// per press, and returning true consumes the action.
					if (arg2 == null)
						tryOk();
					else if (arg2 != null && arg2.getAction() == KeyEvent.ACTION_UP)
						tryOk();
				return true;
			}
		});
		etWxCsAns2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				if (PRTON) Log.i(TAG, "etWxCsAns2→onEditorAction(): keyEvent=" + arg2 + ", actionId=" + arg1);
				// Same once-per-press rule as the first answer field: null event or ACTION_UP
				// triggers tryOk.
				if (arg2 == null)
					tryOk();
				else if (arg2 != null && arg2.getAction() == KeyEvent.ACTION_UP)
					tryOk();
				return true;
			}
		});

		tvYyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Moves the cursor to the end after every change; s.length() is always a valid
				// index for the current text.
				tvYyWord.setSelection(s.length());
			}
		});
		tvYyWord.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Consumes every touch, so the user can't place the cursor or pop up the keyboard
				// by tapping; the text is still changed from code.
				return true;
			}
		});
		etXxCy1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text in the first field moves focus to etXxCy2 and opens the soft
				// keyboard after 50 ms, so the move runs after the current edit has been handled.
				// Clearing the field does not move focus.
				if (s.toString().length() > 0) {
					etXxCy2.postDelayed(new Runnable() {
						@Override
						public void run() {
							etXxCy2.setFocusable(true);
							etXxCy2.setFocusableInTouchMode(true);
							etXxCy2.requestFocus();
							etXxCy2.requestFocusFromTouch();
							InputMethodManager inputManager = (InputMethodManager)
									getSystemService(INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(etXxCy2, 0);
						}
					}, 50L);
				}
			}
		});
		etXxCy2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// Unlike the other answer fields, this one submits on ACTION_DOWN or a null event.
				if (arg2 == null)
					tryOk();
				else if (arg2 != null && arg2.getAction() == KeyEvent.ACTION_DOWN)
					tryOk();
				return true;
			}
		});

		spSubCopy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
				// Every spinner change starts a fresh selection: empty list, button text reset,
				// ckGetit clickable again, counter at 0, and the empty list handed to the bean.
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2475");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				if (PRTON) Log.i(TAG,"setOnItemSelectedListener(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
				BaseXxYyBean.setSelect(vctGetPidx);
				// Saves both position and text under crtSubject-prefixed keys; with crtSubject
				// "英语" the position key is "英语spSubCopy".
				PrefUtils.putInt(DoBaseActivity.this, crtSubject + "spSubCopy", position);
				String crtBook = "" + parent.getItemAtPosition(position);
				PrefUtils.putString(DoBaseActivity.this, crtSubject + "spSubCopyStr", crtBook);
				// Only a change away from an earlier, non-empty book sets initOk; the first
				// selection does not.
				if (crtYyCopy.length() > 0 && !crtBook.equals(crtYyCopy))
					initOk = true;
				// Replacing the adapter resets the grade spinner, so the stored grade is looked up
				// and selected right after.
				String[] strSubGrade = BaseXxYyBean.getGradeArray(crtBook);
				if (PRTON) Log.i(TAG,"onItemSelected，教材版本：" + crtYyCopy + "→" + crtBook + ", 年级：" + Arrays.asList(strSubGrade));
				crtYyCopy = crtBook;
				spSubGrade.setAdapter(new ArrayAdapter<String>(
						DoBaseActivity.this,
						R.layout.my_spinner_item_r,
						strSubGrade
				));
				int selected = 0;
				// The key includes the book, so each book remembers its own grade. A missing
				// value, or one not in the new list, falls back to index 0.
				String saveGrade = PrefUtils.getString(DoBaseActivity.this, crtSubject + crtBook + "spSubGrade", "");
				for (int i = 0; i < strSubGrade.length; i++) {
					if (saveGrade.equals(strSubGrade[i])) {
						selected = i;
						break;
					}
				}
				spSubGrade.setSelection(selected);
				initYyOk++;
				if (PRTON) Log.e(TAG,"spSubCopy,initYyOk=" + initYyOk + ", crtBook=" + crtBook);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (PRTON) Log.e(TAG,"spSubCopy 有内容被删除。");
			}
		});

		spSubGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2518");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				if (PRTON) Log.i(TAG,"spSubGrade setOnItemSelectedListener(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
				BaseXxYyBean.setSelect(vctGetPidx);
				// The book comes from spSubCopy's current item, and a null item leaves it empty.
				String crtBook = "";
				Object obj = spSubCopy.getSelectedItem();
				if (obj != null)
					crtBook = obj.toString();
				String crtGrad = "";
				obj = parent.getItemAtPosition(position);
				if (obj != null)
					crtGrad = obj.toString();
				// As with the book, only a change from an earlier non-empty grade sets initOk.
				if (crtYyGrade.length() > 0 && !crtGrad.equals(crtYyGrade))
					initOk = true;
				// Written under the same crtSubject + book + "spSubGrade" key that the book
				// listener reads back.
				PrefUtils.putString(DoBaseActivity.this, crtSubject + crtBook + "spSubGrade", crtGrad);
				crtYyGrade = crtGrad;
				if (PRTON) Log.i(TAG,"onItemSelected，年级：" + crtYyGrade + "→" + (obj != null ? obj.toString() : ""));

				if (PRTON) Log.e(TAG,"spSubGrade,crtYyGrade=" + crtYyGrade);
				PrefUtils.putString(DoBaseActivity.this, crtSubject + "spSubGradeStr", crtYyGrade);
				// Joins book and grade into one string, e.g. "A" + "B" gives "AB". That string
				// keys the unit list and prefixes the saved-unit key.
				crtBook += crtYyGrade;
				String[] strSubItem = BaseXxYyBean.getUnitArray(crtBook);
				if (PRTON) Log.i(TAG,crtBook + ":包含单元→" + Arrays.asList(strSubItem));
				spSubItem.setAdapter(new ArrayAdapter<>(
						DoBaseActivity.this,
						R.layout.my_spinner_item_c,
						strSubItem
				));
				int selected = 0;
				// Reads the unit saved by the unit listener, which builds the same key from the
				// selected book and grade; an unknown value selects index 0.
				String saveUnit = PrefUtils.getString(DoBaseActivity.this, crtSubject + crtBook + "spSubItemStr", "");
				for (int i = 0; i < strSubItem.length; i++) {
					if (saveUnit.equals(strSubItem[i])) {
						selected = i;
						break;
					}
				}
				spSubItem.setSelection(selected);
				obj = spSubItem.getSelectedItem();
				// The "全本" entry adds nothing to crtBook, so it stands for the whole book and
				// grade.
				if (obj != null && !obj.toString().equals("全本"))
					crtBook += spSubItem.getSelectedItem().toString();
				// Loads only after earlier callbacks have pushed initYyOk above zero and all three
				// English strings are set.
				if (initYyOk > 0 && crtYyCopy.length() > 0 && crtYyGrade.length() > 0 && crtYyUnit.length() > 0) {
					if (PRTON) Log.e(TAG,"spSubGrade setCrtBook=" + crtBook);
					BaseXxYyBean.setCrtBook(crtBook);
					// The "0000" pattern pads counts to four digits, e.g. 7 gives "0007", while
					// 12345 prints in full.
					DecimalFormat format;
					format = new DecimalFormat("0000");
					tvTtlCnt.setText("总数-" + format.format(BaseXxYyBean.getTtlNum()));
					tvOKCnt.setText("掌握-" + format.format(BaseXxYyBean.getOkNum()));
					ckFail1Cnt.setText("1错-" + format.format(BaseXxYyBean.get1Fail()));
					ckFail2Cnt.setText("2错-" + format.format(BaseXxYyBean.get2Fail()));
					ckFail3Cnt.setText("3错-" + format.format(BaseXxYyBean.get3Fail()));
					ckFail4Cnt.setText("4错-" + format.format(BaseXxYyBean.get4Fail()));

					// When every question is mastered, it shows the success view. Otherwise it
					// calls showXxYy with direction forced to 1, restores the saved direction, and
					// flashes the lock icon for it.
					if (BaseXxYyBean.getTtlNum() == BaseXxYyBean.getOkNum()) {
						showSuc(true);
					} else {
						int saveDrct = BaseXxYyBean.getDrct();
						BaseXxYyBean.setDrct(1);
						showXxYy();
						BaseXxYyBean.setDrct(saveDrct);
						flashIvLock(BaseXxYyBean.getDrct());
						if (PRTON) Log.e(TAG,"showXxYy() called by spSubGrade.");
					}
				}
				// Incremented whether or not the load ran, so a later callback can pass the check.
				initYyOk++;
				if (PRTON) Log.e(TAG,"spSubGrade,initYyOk=" + initYyOk);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spSubItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The item is read before any state changes, and a null item leaves crtItem empty.
				Object obj = adapterView.getItemAtPosition(i);
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2605");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				if (PRTON) Log.i(TAG,"spSubItem setOnItemSelectedListener(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
				BaseXxYyBean.setSelect(vctGetPidx);
				String crtItem = "";
				if (obj != null)
					crtItem = obj.toString();
				if (PRTON) Log.i(TAG,"ItemSelected,单元：" + crtYyUnit + "→" + crtItem);
				crtYyUnit = crtItem;
				if (PRTON) Log.e(TAG,"spSubItem:i=" + i + ", selItem=" + obj);
				// Built from the other two spinners' current items, matching the book + grade key
				// composition used by the grade listener.
				String crtBook = spSubCopy.getSelectedItem().toString() + spSubGrade.getSelectedItem();
				// Saves the unit under crtSubject + book + grade + "spSubItemStr", the key the
				// grade listener restores from.
				PrefUtils.putString(DoBaseActivity.this, crtSubject + crtBook + "spSubItemStr", crtItem);
				obj = spSubItem.getSelectedItem();
				if (obj != null)
					if (!obj.toString().equals("全本"))
						crtBook += adapterView.getItemAtPosition(i).toString();
				// Overwrites the unit just stored with "全本", so the crtYyUnit part of the
				// following check always holds here.
				crtYyUnit = "全本";
				// As in the grade listener, the load waits for initYyOk to be positive and for
				// book and grade to be set.
				if (initYyOk > 0 && crtYyCopy.length() > 0 && crtYyGrade.length() > 0 && crtYyUnit.length() > 0) {
					if (PRTON) Log.e(TAG,"spSubItem setCrtBook=" + crtBook);
					BaseXxYyBean.setCrtBook(crtBook);
					DecimalFormat format;
					format = new DecimalFormat("0000");
					tvTtlCnt.setText("总数-" + format.format(BaseXxYyBean.getTtlNum()));
					tvOKCnt.setText("掌握-" + format.format(BaseXxYyBean.getOkNum()));
					ckFail1Cnt.setText("1错-" + format.format(BaseXxYyBean.get1Fail()));
					ckFail2Cnt.setText("2错-" + format.format(BaseXxYyBean.get2Fail()));
					ckFail3Cnt.setText("3错-" + format.format(BaseXxYyBean.get3Fail()));
					ckFail4Cnt.setText("4错-" + format.format(BaseXxYyBean.get4Fail()));

					if (BaseXxYyBean.getTtlNum() == BaseXxYyBean.getOkNum()) {
						showSuc(true);
					} else {
						int saveDrct = BaseXxYyBean.getDrct();
						BaseXxYyBean.setDrct(1);
						showXxYy();
						BaseXxYyBean.setDrct(saveDrct);
						flashIvLock(BaseXxYyBean.getDrct());
						if (PRTON) Log.e(TAG,"showXxYy() called by spSubItem.");
					}
				}
				initYyOk++;
				if (PRTON) Log.e(TAG,"spSubItem,initYyOk=" + initYyOk);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		spSubItem1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Read before the new position is stored; -1 means nothing has been saved yet.
				int oldItem1 = PrefUtils.getInt(DoBaseActivity.this, crtSubject + "spSubItem1", -1);
				vctGetPidx.clear();
				btOK.setText("答卷");
				if (PRTON) Log.i(TAG,"set ckGetit to true at 2666");
				ckGetit.setClickable(true);
				tvGetnum.setText("" + 0);
				BaseXxYyBean.setSelect(vctGetPidx);
				// All five beans receive the same emptied list object.
				BaseWxCsBean.setSelect(vctGetPidx);
				BaseMyJjBean.setSelect(vctGetPidx);
				BaseCzCyBean.setSelect(vctGetPidx);
				BaseXxCyBean.setSelect(vctGetPidx);
				// Resets only when a stored position existed and differs, so the very first
				// selection keeps the count.
				if (-1 != oldItem1 && oldItem1 != i)
					showCalledTimes = 0;
				PrefUtils.putInt(DoBaseActivity.this, crtSubject + "spSubItem1", i);
				PrefUtils.putString(DoBaseActivity.this, crtSubject + "spSubItem1Str",
						adapterView.getItemAtPosition(i).toString());
				DecimalFormat format;
				// Branches are tested in order, and the first substring match in crtSubject
				// decides which bean gets the new type.
				if (crtSubject.length() > 1) {
					if (crtSubject.contains("文学常识")) {
						BaseWxCsBean.setCrtType(adapterView.getItemAtPosition(i).toString());
						format = new DecimalFormat("0000");
						tvTtlCnt.setText("总数-" + format.format(BaseWxCsBean.getTtlNum()));
						tvOKCnt.setText("掌握-" + format.format(BaseWxCsBean.getOkNum()));
						ckFail1Cnt.setText("1错-" + format.format(BaseWxCsBean.get1Fail()));
						ckFail2Cnt.setText("2错-" + format.format(BaseWxCsBean.get2Fail()));
						ckFail3Cnt.setText("3错-" + format.format(BaseWxCsBean.get3Fail()));
						ckFail4Cnt.setText("4错-" + format.format(BaseWxCsBean.get4Fail()));

						if (BaseWxCsBean.getTtlNum() == BaseWxCsBean.getOkNum()) {
							showSuc(true);
						} else {
							int saveDrct = BaseWxCsBean.getDrct();
							BaseWxCsBean.setDrct(1);
							if (PRTON) Log.e(TAG,"showWxCs() called by spSubItem1.");
							showWxCs();
							BaseWxCsBean.setDrct(saveDrct);
							flashIvLock(BaseWxCsBean.getDrct());
						}
					} else if (crtSubject.contains("成语")) {
                        // For 成语 below the 七 to 九 grades, this listener changes nothing beyond the
                        // reset above.
                        if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
							BaseCzCyBean.setCrtType(adapterView.getItemAtPosition(i).toString());
							if (PRTON) Log.e(TAG,"showCzCy() called by spSubItem1.");
							showCzCy();
                        }
					} else if (crtSubject.contains("名言")) {
						BaseMyJjBean.setCrtType(adapterView.getItemAtPosition(i).toString());
						format = new DecimalFormat("0000");
						tvTtlCnt.setText("总数-" + format.format(BaseMyJjBean.getTtlNum()));
						tvOKCnt.setText("掌握-" + format.format(BaseMyJjBean.getOkNum()));
						ckFail1Cnt.setText("1错-" + format.format(BaseMyJjBean.get1Fail()));
						ckFail2Cnt.setText("2错-" + format.format(BaseMyJjBean.get2Fail()));
						ckFail3Cnt.setText("3错-" + format.format(BaseMyJjBean.get3Fail()));
						ckFail4Cnt.setText("4错-" + format.format(BaseMyJjBean.get4Fail()));

						if (BaseMyJjBean.getTtlNum() == BaseMyJjBean.getOkNum()) {
							showSuc(true);
						} else {
							int saveDrct = BaseMyJjBean.getDrct();
							BaseMyJjBean.setDrct(1);
							if (PRTON) Log.e(TAG,"showMyjj() called by spSubItem1.");
							showMyjj();
							BaseMyJjBean.setDrct(saveDrct);
							flashIvLock(BaseMyJjBean.getDrct());
						}
					} else if (crtSubject.contains("英语")) {
						String crtType = adapterView.getItemAtPosition(i).toString();
						if (PRTON) Log.i(TAG,"英语→" + crtType + ", initYyOk=" + initYyOk);
						// A different type raises initYyOk to at least 1, so the new type loads
						// even before the cascade has finished.
						if (!crtType.equals(BaseXxYyBean.getCrtType())) {
							if (initYyOk < 1)
								initYyOk = 1;
						}
						if (initYyOk > 0) {
							BaseXxYyBean.setCrtType(crtType);
							format = new DecimalFormat("0000");
							tvTtlCnt.setText("总数-" + format.format(BaseXxYyBean.getTtlNum()));
							tvOKCnt.setText("掌握-" + format.format(BaseXxYyBean.getOkNum()));
							ckFail1Cnt.setText("1错-" + format.format(BaseXxYyBean.get1Fail()));
							ckFail2Cnt.setText("2错-" + format.format(BaseXxYyBean.get2Fail()));
							ckFail3Cnt.setText("3错-" + format.format(BaseXxYyBean.get3Fail()));
							ckFail4Cnt.setText("4错-" + format.format(BaseXxYyBean.get4Fail()));

							if (BaseXxYyBean.getTtlNum() == BaseXxYyBean.getOkNum()) {
								showSuc(true);
							} else {
								if (PRTON) Log.e(TAG,"showXxYy() called by spSubItem1.");
								int saveDrct = BaseXxYyBean.getDrct();
								BaseXxYyBean.setDrct(1);
								showXxYy();
								BaseXxYyBean.setDrct(saveDrct);
								flashIvLock(BaseXxYyBean.getDrct());
							}
						}
						initYyOk++;
						if (PRTON) Log.e(TAG,"spSubItem1,initYyOk=" + initYyOk);
						// Hides the grade and unit row for any type that is not a substring of
						// stdType.
						if (!stdType.contains(crtType))
							llGradeItem.setVisibility(View.GONE);
						else
							llGradeItem.setVisibility(View.VISIBLE);
						// For 句型 the direction follows ivLock's tag: Boolean true gives 0,
						// anything else gives 1. All other types always get 1.
						if (crtType.equals("句型"))
							BaseXxYyBean.setDrct(ivLock.getTag().equals(true) ? 0 : 1);
						else BaseXxYyBean.setDrct(1);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus empties the field. Losing it writes "请输入" as real text, not as a
				// hint.
				if (hasFocus)
					((EditText) v).setText("");
				else
					((EditText) v).setText("请输入");
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Any editor action opens both gates, but only IME_ACTION_SEARCH runs the search;
				// returning true consumes every action.
				initOk = true;
				initYyOk = 3;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearchClick();
				}
				return true;
			}
		});

		llPoetry.setOnTouchListener(new View.OnTouchListener() {

			// Start point of the current gesture, kept per listener instance between ACTION_DOWN
			// and ACTION_UP.
			private float startX;
			private float startY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A null event is consumed without changing state.
				if (event == null)
					return true;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = event.getX();
						startY = event.getY();
						break;

					case MotionEvent.ACTION_UP:
						// Calling performClick on release keeps accessibility click handling
						// working, since this listener consumes the touch.
						v.performClick();
						// Movement counts as horizontal when |diffX| > |diffY|, e.g. dx=-60,
						// dy=10. A mostly vertical move does nothing further.
						float diffX = event.getX() - startX;
						float diffY = event.getY() - startY;
						// horizontal swipe: left or right loads the next question set
						if (Math.abs(diffX) > Math.abs(diffY)) {
							if (PRTON) Log.i(TAG,"看我轻轻地滑");
							// While the button reads "提交", a non-empty selection locks ckGetit so
							// it can't change mid-answer; an empty one unlocks it.
							if (btOK.getText().toString().equals("提交")) {
								if (PRTON) Log.i(TAG,"我的乖乖");
								if (vctGetPidx.size() > 0) {
									if (PRTON) Log.i(TAG,"set ckGetit to false at 2854");
									ckGetit.setClickable(false);
								} else {
									if (PRTON) Log.i(TAG,"set ckGetit to true at 2858");
									ckGetit.setClickable(true);
								}
							}

							// The thresholds differ: dx=-30 triggers neither branch, dx=-60 goes
							// left, dx=30 goes right. Both directions then run the same routing.
							if (diffX < -50) {
								initOk = true;
								initYyOk = 3;
								// An empty filter array removes all length or character limits
								// from the waiting answer fields before the next question loads.
								for (EditText et : hsWaitAnswer.values()) {
									et.setFilters(new InputFilter[0]);
								}
								if (PRTON) Log.e(TAG,"向左滑动");
								// The first matching substring wins, so a subject containing both
								// "古诗" and "成语" always goes to showPoem.
								if (crtSubject.contains("古诗")) {
									if (PRTON) Log.e(TAG,"showPoem() called by 向左滑动");
									showPoem();
								} else if (crtSubject.contains("错别字")) {
									if (PRTON) Log.e(TAG,"showCbz() called by 向左滑动");
									showCbz();
								} else if (crtSubject.contains("成语")) {
									if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
										if (PRTON) Log.e(TAG, "showCzCy() called by 向左滑动");
										showCzCy();
									} else {
										if (PRTON) Log.e(TAG, "showXxCy() called by 向左滑动");
										showXxCy();
									}
								} else if (crtSubject.contains("文学常识")) {
									if (PRTON) Log.e(TAG,"showWxCs() called by 向左滑动");
									showWxCs();
								} else if (crtSubject.contains("名言")) {
									if (PRTON) Log.e(TAG,"showMyjj() called by 向左滑动");
									showMyjj();
								} else if (crtSubject.contains("英语")) {
									if (PRTON) Log.e(TAG,"showXxYy() called by 向左滑动.");
									showXxYy();
								}

							} else if (diffX > 20) {
								// Opens the same gates as the left swipe, so the English path
								// treats the load as already initialized.
								initOk = true;
								initYyOk = 3;
								for (EditText et : hsWaitAnswer.values()) {
									et.setFilters(new InputFilter[0]);
								}
								if (PRTON) Log.e(TAG,"向右滑动");
								if (crtSubject.contains("古诗")) {
									if (PRTON) Log.e(TAG,"showPoem() called by 向右滑动");
									showPoem();
								} else if (crtSubject.contains("错别字")) {
									if (PRTON) Log.e(TAG,"showCbz() called by 向右滑动");
									showCbz();
								} else if (crtSubject.contains("成语")) {
									if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
										if (PRTON) Log.e(TAG,"showCzCy() called by 向右滑动");
										showCzCy();
									} else {
										if (PRTON) Log.e(TAG,"showXxCy() called by 向右滑动");
										showXxCy();
									}
								} else if (crtSubject.contains("文学常识")) {
									if (PRTON) Log.e(TAG,"showWxCs() called by 向右滑动");
									showWxCs();
								} else if (crtSubject.contains("名言")) {
									if (PRTON) Log.e(TAG,"showMyjj() called by 向右滑动");
									showMyjj();
								} else if (crtSubject.contains("英语")) {
									if (PRTON) Log.e(TAG,"showXxYy() called by 向右滑动.");
									showXxYy();
								}
							}

						}
						break;
				}
				// Returning true on ACTION_DOWN is what makes the matching ACTION_UP arrive here,
				// since an unconsumed DOWN ends delivery for that gesture.
				return true;
			}
		});
	}

    /*
     * ===== Part 9 (formerly DoBaseActivity.9.java) =====
     *
     * Runs a drill screen for several subjects (English, poems, literary knowledge, quotes, wrong
     * characters and idioms), each backed by a static Base*Bean class. Clicks go through onViewClicked
     * to the on-screen keyboard, the numbered blank buttons, the lock and search actions, paper
     * creation and the bt_OK toggle; the fail-count checkboxes go through onCheckedChanged. Every
     * branch picks its bean by substring tests on crtSubject, plus sysGrade or crtGrade for idioms,
     * and hands it the chosen indices in vctGetPidx. Paper creation runs on a worker thread. It fills
     * title and choice lists through paperTopic, builds a PDF, and reports the outcome to mHandler as
     * a message code. The label text of btOK and the clickability of btClear serve as shared state
     * that several methods read.
     */

    @OnClick({R.id.iv_unlock, R.id.iv_lock, R.id.bt_Clear, R.id.bt_Again, R.id.iv_back, R.id.iv_change,
            R.id.ivHuiche, R.id.ivStepback, R.id.ivClearer, R.id.ivShift,
            R.id.tvIpt1, R.id.tvIpt2, R.id.tvIpt3, R.id.tvIpt4,
            R.id.tvIpt5, R.id.tvIpt6, R.id.tvIpt7, R.id.tvIpt8,
            R.id.tvIpt9, R.id.tvIpt10, R.id.tvIpt11, R.id.tvIpt12,
            R.id.tvIpt13, R.id.tvIpt14, R.id.tvIpt15, R.id.tvIpt16,
            R.id.YyNo1, R.id.YyNo2, R.id.YyNo3, R.id.YyNo4, R.id.YyNo5,
            R.id.YyNo6, R.id.YyNo7, R.id.YyNo8, R.id.YyNo9, R.id.YyNo10,
            R.id.YyNo11, R.id.YyNo12, R.id.YyNo13, R.id.YyNo14, R.id.YyNo15,
            R.id.YyNo16, R.id.YyNo17, R.id.YyNo18, R.id.YyNo19, R.id.YyNo20,
            R.id.iv_searchPoe, R.id.bt_OK, R.id.tv_info, 2131296508})

    public void onViewClicked(View view) {
        // Both flags are set before the dispatch, so every bound click sets them, including back.
        initOk = true;
        initYyOk = 3;
        switch (view.getId()) {
            case R.id.iv_back:
                DoBaseActivity.this.finish();
                break;
            // Both ids reveal the subject-change panel, hide the change button and dismiss the
            // soft keyboard attached to tvYyWord.
            case R.id.iv_change:
            case R.id.tv_info:
                llSubChng.setVisibility(View.VISIBLE);
                ivChange.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        tvYyWord.getWindowToken(), 0);
                if (PRTON) Log.i(TAG, "hideSoftInputFromWindow() called in onViewClicked.");
                break;
            case R.id.iv_lock:
                onLockClick();
                break;
            case R.id.iv_unlock:
                onUnLockClick();
                break;
            case R.id.iv_searchPoe:
                onSearchClick();
                break;
            // Has no body of its own and falls through to the same inputCtr call as the other
            // control keys.
            case R.id.ivHuiche:

            case R.id.ivClearer:
            case R.id.ivStepback:
            case R.id.ivShift:
                inputCtr(view);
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
                inputClick(view);
                break;
            // All twenty numbered blank buttons share yyNoClicked, which tells them apart by their
            // text.
            case R.id.YyNo1:
            case R.id.YyNo2:
            case R.id.YyNo3:
            case R.id.YyNo4:
            case R.id.YyNo5:

            case R.id.YyNo6:
            case R.id.YyNo7:
            case R.id.YyNo8:
            case R.id.YyNo9:
            case R.id.YyNo10:

            case R.id.YyNo11:
            case R.id.YyNo12:
            case R.id.YyNo13:
            case R.id.YyNo14:
            case R.id.YyNo15:

            case R.id.YyNo16:
            case R.id.YyNo17:
            case R.id.YyNo18:
            case R.id.YyNo19:
            case R.id.YyNo20:
                yyNoClicked(view);
                break;

            // Toggles on its own label. When the label reads "提交", onBtOK runs. Otherwise the
            // button is relabelled "提交", the checkbox is made unclickable, vctGetPidx is pushed to
            // the bean, and the current subject is redrawn when any index is chosen.
            case R.id.bt_OK:
                if (PRTON) Log.i(TAG, "You clicked Bt_OK! btOK.getText()=" + btOK.getText());
                if (btOK.getText().toString().equals("提交")) {
                    if (PRTON) Log.i(TAG, "onBtOK() called.");
                    onBtOK();
                } else {
                    btOK.setText("提交");
                    if (PRTON) Log.i(TAG, "set ckGetit to false at 3123");
                    ckGetit.setClickable(false);
                    if (PRTON) Log.i(TAG, "setSelect() called.");
                    setSelect();
                    // The order of the tests decides the bean, and "文学" is matched before "名言".
                    // Idioms split on crtGrade here, while other methods use sysGrade, so the two
                    // can disagree.
                    if (vctGetPidx.size() > 0) {
                        if (crtSubject.contains("英语")) {
                            showXxYy();
                        } else if (crtSubject.contains("古诗")) {
                            showPoem();
                        } else if (crtSubject.contains("文学")) {
                            showWxCs();
                        } else if (crtSubject.contains("名言")) {
                            showMyjj();
                        } else if (crtSubject.contains("错别")) {
                            showCbz();
                        } else if (crtSubject.contains("成语")) {
                            if (crtGrade.contains("七年级") || crtGrade.contains("八年级") || crtGrade.contains
                                    ("九年级")) {
                                showCzCy();
                            } else {
                                showXxCy();
                            }
                        }
                    }
                }
                break;
            case R.id.bt_Again:
                onAgainClick();
                break;
            // bt_Clear starts paper generation through onCreatePaper; it does not clear any input.
            case R.id.bt_Clear:
                onCreatePaper();
                break;
        }
    }

    /**
     * 处理选择框状态改变的入口，一处。用于改变BaseBean中的slct变量。
     */
    @OnCheckedChanged({R.id.ck_Fail1Cnt, R.id.ck_Fail2Cnt, R.id.ck_Fail3Cnt, R.id.ck_Fail4Cnt})
    public void onCheckedChanged(CompoundButton button, boolean ckOn) {
        // Maps the four bound checkboxes to fail-count filters 1 to 4. The annotation binds only
        // those ids, so the value 0 is never passed on.
        int id = 0;
        switch (button.getId()) {
            case R.id.ck_Fail1Cnt:
                id = 1;
                break;
            case R.id.ck_Fail2Cnt:
                id = 2;
                break;
            case R.id.ck_Fail3Cnt:
                id = 3;
                break;
            case R.id.ck_Fail4Cnt:
                id = 4;
                break;
        }
        // The key joins crtSubject with the view id, so each subject remembers each checkbox on
        // its own; for example, subject S with checkbox id N is stored under "S" + N.
        PrefUtils.putBoolean(this, crtSubject + button.getId(), ckOn);
        if (PRTON) Log.e(TAG, "onCheckChanged:" + crtSubject + button.getId() + "->" + (ckOn ? "true" : "false"));

        if (crtSubject.contains("古诗")) {
            if (ckOn) {
                BasePoemBean.addSlct(id);
            } else {
                BasePoemBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showPoem() called by failNum选择框 changed.");
            // The current direction is saved and forced to 1 for the redraw, then restored.
            // flashIvLock is then called with the restored value, so the lock icon keeps showing
            // the user's direction. The wrong-character and idiom branches redraw without touching
            // the direction.
            int drct = BasePoemBean.getDrct();
            BasePoemBean.setDrct(1);
            showPoem();
            BasePoemBean.setDrct(drct);
            flashIvLock(BasePoemBean.getDrct());

        } else if (crtSubject.contains("错别字")) {
            if (ckOn) {
                BaseCbzBean.addSlct(id);
            } else {
                BaseCbzBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showCbz() called by failNum选择框 changed.");
            showCbz();

        } else if (crtSubject.contains("成语")) {
            // The school level comes from the digits 七, 八 or 九 anywhere in sysGrade.
            if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
                if (ckOn) {
                    BaseCzCyBean.addSlct(id);
                } else {
                    BaseCzCyBean.rmvSlct(id);
                }
                if (PRTON) Log.e(TAG, "showCzCy() called by failNum选择框 changed.");
                showCzCy();
            } else {
                if (ckOn) {
                    BaseXxCyBean.addSlct(id);
                } else {
                    BaseXxCyBean.rmvSlct(id);
                }
                if (PRTON) Log.e(TAG, "showXxCy() called by failNum选择框 changed.");
                showXxCy();
            }
        } else if (crtSubject.contains("英语")) {
            if (ckOn) {
                BaseXxYyBean.addSlct(id);
            } else {
                BaseXxYyBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showXxYy() called by failNum选择框 changed.");
            int drct = BaseXxYyBean.getDrct();
            BaseXxYyBean.setDrct(1);
            showXxYy();
            BaseXxYyBean.setDrct(drct);
            flashIvLock(BaseXxYyBean.getDrct());

        } else if (crtSubject.contains("文学常识")) {
            if (ckOn) {
                BaseWxCsBean.addSlct(id);
            } else {
                BaseWxCsBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showWxCs() called by failNum选择框。");
            int drct = BaseWxCsBean.getDrct();
            BaseWxCsBean.setDrct(1);
            showWxCs();
            BaseWxCsBean.setDrct(drct);
            flashIvLock(BaseWxCsBean.getDrct());
        } else if (crtSubject.contains("名言")) {
            if (ckOn) {
                BaseMyJjBean.addSlct(id);
            } else {
                BaseMyJjBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showMyjj() called by failNum选择框。");
            int drct = BaseMyJjBean.getDrct();
            BaseMyJjBean.setDrct(1);
            showMyjj();
            BaseMyJjBean.setDrct(drct);
            flashIvLock(BaseMyJjBean.getDrct());
        }
    }

    /**
     * 将选取的序号传给当前科目对应的Bean。
     */
    private void setSelect() {
        // The same subject dispatch as paperTopic, except that "文学常识" and "错别字" must match in full
        // here.
        if (crtSubject.contains("古诗")) {
            BasePoemBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("错别字")) {
            BaseCbzBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("成语")) {
            if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
                BaseCzCyBean.setSelect(vctGetPidx);
            } else {
                BaseXxCyBean.setSelect(vctGetPidx);
            }
        } else if (crtSubject.contains("文学常识")) {
            BaseWxCsBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("名言")) {
            BaseMyJjBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("英语")) {
            if (PRTON)
                Log.i(TAG, "setSelect(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
            BaseXxYyBean.setSelect(vctGetPidx);
        }
    }

    private String getPdfName() {
        // The name is a fixed prefix plus the subject, with the spSubItem1 selection added in
        // parentheses only while that spinner is visible.
        String pdfName = "AI将拍题王—" + crtSubject;
        if (spSubItem1.getVisibility() == View.VISIBLE) {
            pdfName += "(" + spSubItem1.getSelectedItem() + ")";
        }
        return pdfName;
    }

    private String getSubName() {
        // Returns an empty string unless the subject is English and spSubItem1's selection lacks
        // "所有". In that case it returns the selected items of spSubCopy, spSubGrade and spSubItem
        // joined together. spSubItem1 is read whatever its visibility.
        String subCheck = "";
        if (crtSubject.contains("英语")) {
            if (!spSubItem1.getSelectedItem().toString().contains("所有")) {
                subCheck += "" + spSubCopy.getSelectedItem() + spSubGrade.getSelectedItem() + spSubItem.getSelectedItem();
            }
        }
        return subCheck;
    }

    private void onCreatePaper() {
        // The dialog is shown on the calling thread; the paper work then runs on a new Thread so
        // the click handler returns at once.
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                String path = GlobalConstants.shareUrl + PackageUtils.getUserId();
                String paperName = getPdfName();
                String subtitle = getSubName();
                // The file name comes from getPdfName, so two papers with the same subject and
                // item share a path.
                pdfPath = GlobalConstants.savePdfPath + paperName + ".pdf";
                ArrayList<String> arrTitles = new ArrayList<>();
                ArrayList<String> arrChoices = new ArrayList<>();
                // Index 0 of both lists is reserved for the subtitle and an empty choice before
                // paperTopic appends the questions.
                arrTitles.add(0, subtitle);
                arrChoices.add(0, "");
                // There are three outcomes: MAKE_PDF_OK when the questions and the PDF both
                // succeed, MAKE_PDF_ERR when createPdf4DoBase returns false, and MAKE_PDF_FAIL
                // when paperTopic returns false.
                if (paperTopic(arrTitles, arrChoices)) {
                    if (CloundUtils.createPdf4DoBase(DoBaseActivity.this, pdfPath,
                            arrTitles, arrChoices, path, getString(R.string.pdf_des), paperName)) {
                        mHandler.sendEmptyMessage(MAKE_PDF_OK);
                    } else {
                        mHandler.sendEmptyMessage(MAKE_PDF_ERR);
                    }
                } else {
                    mHandler.sendEmptyMessage(MAKE_PDF_FAIL);
                }
            }
        }.start();
    }

    /**
     * 生成英语作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperXxyy(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // The selection is pushed only when indices exist and the button reads "答卷"; otherwise the
        // bean keeps whatever selection it already had.
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            if (PRTON)
                Log.i(TAG, "paperXxyy(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
            BaseXxYyBean.setSelect(vctGetPidx);
        } else if (spSubCopy.getVisibility() == View.VISIBLE &&
                spSubItem.getSelectedItem().toString().contains("全本") &&
                BaseXxYyBean.getSelectNum() <= 0) {
            ToastUtils.toast(DoBaseActivity.this, "亲，要选单元呢");
            return false;
        }
        return BaseXxYyBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成初中成语作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperCzcy(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // Same rule as paperXxyy: vctGetPidx overrides the bean selection only while btOK reads
        // "答卷".
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseCzCyBean.setSelect(vctGetPidx);
        }
        return BaseCzCyBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成小学成语作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperXxcy(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseXxCyBean.setSelect(vctGetPidx);
        }
        return BaseXxCyBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成古诗作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperPeom(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // With no indices, toPaper works from the poem bean's existing selection.
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BasePoemBean.setSelect(vctGetPidx);
        }
        return BasePoemBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成文学常识作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperWxcs(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseWxCsBean.setSelect(vctGetPidx);
        }
        return BaseWxCsBean.toPaper(arrTitle, arrSubtitles);

    }

    /**
     * 生成名言警句作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperMyjj(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseMyJjBean.setSelect(vctGetPidx);
        }
        return BaseMyJjBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成错别字作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperCobz(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseCbzBean.setSelect(vctGetPidx);
        }
        return BaseCbzBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 将当前科目的练习转化为试卷。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperTopic(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // The chained conditionals keep the same subject order as the bt_OK branch. An unmatched
        // subject yields false, and onCreatePaper then sends message 15.
        return (crtSubject.contains("英语")) ? paperXxyy(arrTitle, arrSubtitles)
                : (crtSubject.contains("成语")) ?
                (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) ?
                        paperCzcy(arrTitle, arrSubtitles) : paperXxcy(arrTitle, arrSubtitles)
                : (crtSubject.contains("古诗")) ? paperPeom(arrTitle, arrSubtitles)
                  : (crtSubject.contains("文学")) ? paperWxcs(arrTitle, arrSubtitles)
                    : (crtSubject.contains("名言")) ? paperMyjj(arrTitle, arrSubtitles)
                      : (crtSubject.contains("错别字")) ? paperCobz(arrTitle, arrSubtitles)
                        : false;
    }

    /**
     * Commits the word typed for the previously active number into the detail text, resets every
     * number, highlights the clicked one, and loads its stored answer back into the editor with
     * its blank restored.
     */
    private void yyNoClicked(View view) {
        TextView iptView = (TextView) view;
        String answer = iptView.getTag().toString();     // 输入的答案

        String yyDetail = tvYyDetail.getText().toString();
        String selectNo = iptView.getText().toString();
        int selectedLine = 0;
        // The active number is found by its white text, set below on the last click. For example,
        // if "3" is white and tvYyWord holds "cat", then "3___" becomes "3cat" and the tag of "3"
        // becomes "cat".
        for (int i = 1; i < 21; i++) {
            TextView noView = hsNoView.get(i);
            if (noView.getCurrentTextColor() == Color.WHITE && noView.getVisibility() == View.VISIBLE && tvYyWord
                    .getText().toString().length() > 0) {
                yyDetail = yyDetail.replace(noView.getText() + "___", noView.getText() + tvYyWord.getText().toString()
                );
                noView.setTag(tvYyWord.getText());
            }
            noView.setTextColor(Color.BLACK);
            noView.setBackgroundColor(getResources().getColor(R.color.light_grey));
            // Matching is by visible text. selectedLine stays 0 when no number matches, and
            // flashInput receives that value.
            if (noView.getText().toString().equals(selectNo)) {
                selectedLine = i;
            }
        }
        iptView.setBackgroundColor(Color.BLUE);     //点击时，颜色改变。

        iptView.setTextColor(Color.WHITE);         //在任何情况下，文字颜色都改变。

        flashInput(selectedLine);

        tvYyWord.setText(answer);

        // Clicking "3" again loads "cat" into the editor and turns "3cat" back into "3___", so the
        // blank shows while editing. An empty tag leaves the detail text unchanged.
        if (answer.length() > 0) {
            yyDetail = yyDetail.replace(iptView.getText() + answer, iptView.getText() + "___");
        }
        tvYyDetail.setText(yyDetail);

    }

    /**
     * 处理回车、回退、清空和大小写切换按键。
     */
    private void inputCtr(View view) {
        // btClear's clickability acts as the lock: once it is not clickable, every control key is
        // refused with a toast.
        if (!btClear.isClickable()) {
            ToastUtils.toast(this, "亲，提交过就不再改了哟");
            return;
        }
        switch (view.getId()) {
            case R.id.ivHuiche:                //回车
                onHuiche();
                break;
            case R.id.ivStepback:             //回退
                // Removes the last character; an empty word is left alone.
                String oldword = tvYyWord.getText().toString();
                if (oldword.length() > 0) {
                    tvYyWord.setText(oldword.substring(0, oldword.length() - 1));
                }
                break;
            case R.id.ivClearer:
                tvYyWord.setText("");
                break;
            // Each key's text and tag are swapped, so two presses restore the original labels;
            // lowerCase flips after either branch.
            case R.id.ivShift:
                if (lowerCase) {
                    for (TextView view1 : hsIptView.values()) {
                        String arg = view1.getText().toString();
                        view1.setText(view1.getTag().toString());
                        view1.setTag(arg);
                    }
                } else {
                    for (TextView view1 : hsIptView.values()) {
                        String arg = view1.getText().toString();
                        view1.setText(view1.getTag().toString());
                        view1.setTag(arg);
                    }
                }
                lowerCase = !lowerCase;
                break;
        }
    }

    /*
     * ===== Part 10 (formerly DoBaseActivity.10.java) =====
     *
     * An activity for a fill-in-the-blank exercise, with a search box that works per subject. Typed
     * answers are written into the "___" blanks of tvYyDetail one numbered slot at a time. Each slot
     * is a TextView in hsNoView whose tag holds the answer given so far, and white text marks the
     * current slot. flashInput lays out the letter keys in hsIptView for the slot's word, and
     * inputClick appends key presses to tvYyWord. The search methods pick a bean class by subject and
     * grade and show the item found.
     */

    /**
     * Commits the typed answer to the current blank, then moves the highlight to the next slot.
     * When the field is empty and every visible slot has an answer, it submits instead.
     */
    private void onHuiche(){
        String input = tvYyWord.getText().toString();
        boolean isEmpty = input.isEmpty();
        if(PRTON){Log.e(TAG, "huiche Clicked. tvYyWord.getText="+input+", isEmpty="+isEmpty);}
        // Empty input skips the fill step and only reaches the submit check below.
        if(isEmpty==false){
            String txtDetail = tvYyDetail.getText().toString();
            int ansNum = 0;
            // Counts visible slots to tell a multi-blank exercise from a single-blank one.
            for (int i = 1; i < 21; i++) {
                if(hsNoView.get(i).getVisibility()==View.VISIBLE){
                    ansNum++;
                }
            }
            if(PRTON){Log.i(TAG, "ansNum="+ansNum);}

            if(txtDetail.contains("___")||1<ansNum) {
                if (PRTON) {
                    Log.e(TAG, "txtDetail=" + txtDetail + ", tvYyDetail.getText=" + tvYyDetail.getText());
                }
                for (int i = 1; i < 21; i++) {
                    TextView nod = hsNoView.get(i);
                    if(PRTON){Log.e(TAG, "huiche:"+nod.getText()+"→"+nod.getVisibility() +"," + nod.getCurrentTextColor());}
                    // The current slot is the first visible one with white text; only that slot is
                    // filled before the loop breaks.
                    if (nod.getVisibility() == View.VISIBLE && nod.getCurrentTextColor() == Color.WHITE) {
                        if(PRTON){Log.e(TAG, "Input Huiche:nodIdx="+i+", input="+tvYyWord.getText());}
                        String dispBefore = nod.getText().toString();
                        // For slot 1, when the detail text does not contain the string under key
                        // 2, the blank is matched with no label prefix.
                        if(1 ==i&&txtDetail.contains(hsDispNum.get(2))==false){
                            dispBefore = "";
                        }
                        // Put the blank back in place of the previous answer before filling in the new one
                        if(nod.getTag().toString().length()>0){
                            // Example: if the slot shows "2." and its tag holds "dog", then
                            // "2.dog" in the detail becomes "2.___" again.
                            txtDetail=txtDetail.replace(dispBefore + nod.getTag().toString(), dispBefore + "___");
                        }
                        // Continuing the example, an input of "cat" turns "2.___" into "2.cat".
                        // Only the blank that follows this slot's label is matched.
                        String newDetail = txtDetail.replace(dispBefore + "___", dispBefore + input);
                        tvYyDetail.setText(newDetail);
                        // The tag now records this answer, so a later re-entry can find and
                        // replace it.
                        nod.setTag(tvYyWord.getText());
                        nod.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        nod.setTextColor(Color.BLACK);
                        // Slot 20 has no successor, so the field is simply cleared.
                        if (i < 20) {
                            nod = hsNoView.get(i + 1);
                            if (nod.getVisibility() == View.VISIBLE) {
                                nod.setBackgroundColor(Color.BLUE);
                                nod.setTextColor(Color.WHITE);
                                flashInput(i + 1);
                            }
                            // Preloads the field with the next slot's earlier answer, or with an
                            // empty string if it has none yet.
                            tvYyWord.setText(nod.getTag().toString());
                        } else {
                            tvYyWord.setText("");
                        }
                        break;
                    }
                }
            } else {
                // With one blank, the first answer replaces the "___". Later answers replace the
                // text held in slot 1's tag.
                if(PRTON) {Log.i(TAG, "只有一个空。hsNoView.get(0).getTag="+hsNoView.get(1).getTag());}
                tvYyDetail.setText(txtDetail.replace(""+hsNoView.get(1).getTag(), input));
                hsNoView.get(1).setTag(input);
                tvYyWord.setText("");
            }
        }
        // btOK stops being clickable once submitted, so the check runs at most until the first
        // submit.
        if (btOK.isClickable()) {
            boolean isFish = true;
            // A visible slot whose tag is null or blank means an answer is still missing.
            for (TextView view : hsNoView.values()) {
                if (
                        view.getVisibility() == View.VISIBLE
                                &&
                                (view.getTag() == null
                                        || view.getTag().toString().trim().length() < 1)
                        ) {
                    isFish = false;
                    break;
                }
                if(PRTON){Log.e(TAG, view.getText()+":"+view.getTag()+"!");}
            }
            if(PRTON){Log.e(TAG, "huiche:hsNoView="+hsNoView);}
            if(PRTON){Log.e(TAG, "huiche:tvYyWord="+tvYyWord.getTag()+"!");}
            if(PRTON){Log.e(TAG, "huiche:isFish="+isFish+", isEmpty="+isEmpty);}
            // Submitting needs both conditions, so pressing enter on an empty field acts as
            // submit. Both buttons are disabled first, which also stops inputClick from editing.
            if (isFish && isEmpty) {
                btOK.setClickable(false);
                btClear.setClickable(false);
                XxYyOk();
            } else if (isEmpty) {
                ToastUtils.toast(this, "主人，您还没答完呢");
            }
        }
    }

    // Fills the input keys with the word's letters plus random ones up to 16, in alphabetical order
    private void flashInput(int i){
        Long clock = System.currentTimeMillis();
        if(PRTON){Log.e(TAG, "flashInput:i="+i+", hsSwords="+hsSwords);}
        Random random = new Random();
        // Uses hsSwords.get(i-1), so slot 2 draws its letters from the word under key 1.
        String strWord = hsSwords.get(i-1).toLowerCase();
        char[] chars = new char[]{'a','b','c','d','e','f','g','h','i','j','k',
                'l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};
        char[] sword = strWord.toCharArray();
        // Keyed by char code, so repeated letters collapse. For example, "apple" yields a, p, l,
        // e, which are 4 distinct keys.
        HashMap<Integer, Character> hsCharUsed = new HashMap<>();
        for (int j = 0; j < sword.length; j++) {
            hsCharUsed.put((int)sword[j], sword[j]);
        }
        if(PRTON){Log.e(TAG, "flashInput:hsCharUsed1="+hsCharUsed);}
        if(PRTON) {Log.i(TAG, "flashInput(1):clock→" + (System.currentTimeMillis() - clock));}

        // Adds random letters until there are 16 distinct ones. Duplicates do not grow the map, so
        // "apple" needs 12 new letters.
        while(hsCharUsed.size()<16){
            char next = chars[random.nextInt(chars.length)];
            hsCharUsed.put((int)next, next);
        }
        if(PRTON){Log.e(TAG, "flashInput:hsCharUsed2="+hsCharUsed);}
        if(PRTON) {Log.i(TAG, "flashInput(2):clock→" + (System.currentTimeMillis() - clock));}
        int idx = 0;
        // Scanning codes 0 to 127 in order assigns the letters to keys 0, 1, 2 and so on in
        // ascending code order. This is what produces the alphabetical layout.
        for (int j = 0; j < 128; j++) {
            if(hsCharUsed.containsKey(j)) {
                TextView view = hsIptView.get(idx);
                String cj = hsCharUsed.get(j).toString();
                view.setText(cj);
                // The tag keeps the uppercase form so that inputClick can swap the case.
                view.setTag(cj.toUpperCase());
                idx++;
            }
        }
        if(PRTON) {Log.i(TAG, "flashInput(end):clock→" + (System.currentTimeMillis() - clock));}
    }

    /**
     * Appends the pressed key's text to the answer field while editing is still allowed.
     */
    private void inputClick(View v) {
        // btClear becomes unclickable on submit in onHuiche. After that, key presses only show a
        // "can't change after submitting" toast.
        if (btClear.isClickable()) {
            tvYyWord.setText((tvYyWord.getText()).toString() + ((TextView) v).getText().toString());
            // The swap exchanges every key's text and tag. Combined with resetting the flag, this
            // lasts for only one appended letter.
            if(lowerCase==false){
                for (TextView view:hsIptView.values()
                     ) {
                    String cj = view.getText().toString();
                    view.setText(view.getTag().toString());
                    view.setTag(cj);
                }
                lowerCase = true;
            }

        } else {
            ToastUtils.toast(this, "亲，提交过就不再改了哟");
        }
    }

    /**
     * The grade test here reads crtGrade, and both branches search the same bean.
     */
    private void yybjSearch(){
        String strSearch = etSearch.getText().toString();
        // An empty entry or the "请输入" placeholder text counts as no input and only shows a toast.
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {
                Log.e(TAG, "search " + strSearch);
            }
            if ((crtGrade.contains("七")||crtGrade.contains("八")||crtGrade.contains("九"))) {
                if (BaseXxYyBean.search(strSearch.trim())) {
                    // Sets the bean's direction to 0 only for the showXxYy call, then sets it to
                    // 1, not to its earlier value.
                    BaseXxYyBean.setDrct(0);
                    showXxYy(1);
                    BaseXxYyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
                }
            } else {
                if (BaseXxYyBean.search(strSearch.trim())) {
                    BaseXxYyBean.setDrct(0);
                    showXxYy(1);
                    BaseXxYyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
                }
            }
        }
    }

    private void cySearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            // Grades containing 七, 八 or 九 in sysGrade search BaseCzCyBean. All other grades search
            // BaseXxCyBean.
            if ( (sysGrade.contains("七")||sysGrade.contains("八")||sysGrade.contains("九")) ) {
                if (BaseCzCyBean.search(strSearch.trim())) {
                    BaseCzCyBean.setDrct(0);
                    showCzCy();
                    BaseCzCyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
                }
            } else {
                if (BaseXxCyBean.search(strSearch.trim())) {
                    BaseXxCyBean.setDrct(0);
                    showXxCy();
                    BaseXxCyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'"+strSearch+"'。可能不存在，也可能都通过了。");
                }
            }
        }
    }

    private void myjjSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BaseMyJjBean.search(strSearch.trim())) {
                // The direction is saved, forced to 0 for showMyjj, then restored. flashIvLock
                // receives the restored value.
                int drct = BaseMyJjBean.getDrct();
                BaseMyJjBean.setDrct(0);
                showMyjj();
                BaseMyJjBean.setDrct(drct);
                flashIvLock(BaseMyJjBean.getDrct());
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    /**
     * Follows the same save, force to 0, show and restore pattern as myjjSearch, using
     * BaseWxCsBean.
     */
    private void wxCsSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BaseWxCsBean.search(strSearch.trim())) {
                if(PRTON){Log.e(TAG, "showWxCs() called by wxCsSearch。");}
                int drct = BaseWxCsBean.getDrct();
                BaseWxCsBean.setDrct(0);
                showWxCs();
                BaseWxCsBean.setDrct(drct);
                flashIvLock(BaseWxCsBean.getDrct());
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    /**
     * Follows the same save and restore pattern, using BasePoemBean.
     */
    private void poemSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BasePoemBean.search(strSearch.trim())) {
                int drct = BasePoemBean.getDrct();
                BasePoemBean.setDrct(0);
                showPoem();
                BasePoemBean.setDrct(drct);
                flashIvLock(BasePoemBean.getDrct());
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    private void cbzSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BaseCbzBean.search(strSearch.trim())) {
                // Uses lock and unLock around showCbz instead of the direction setting that the
                // other searches use.
                BaseCbzBean.lock();
                showCbz();
                BaseCbzBean.unLock();
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    /**
     * Dispatches on the first matching substring of crtSubject, tested in the order shown. A
     * subject that matches none of them does nothing.
     */
    private void onSearchClick(){
        if (crtSubject.contains("古诗")) {
            poemSearch();
        } else if (crtSubject.contains("错别字")) {
            cbzSearch();
        } else if (crtSubject.contains("成语")) {
            cySearch();
        } else if (crtSubject.contains("文学常识")) {
            wxCsSearch();
        } else if (crtSubject.contains("名言")) {
            myjjSearch();
        } else if (crtSubject.contains("英语")) {
            yybjSearch();
        }
    }

    /*
     * ===== Part 11 (formerly DoBaseActivity.11.java) =====
     *
     * Drives a quiz screen that handles several subjects, each backed by its own static bean class.
     * The subject is picked by substring checks on crtSubject, and for junior-high idioms also on
     * sysGrade. A round starts with onAgainClick. The lock icons set a direction on the bean, PoemOk
     * and XxYyOk grade an answer and push the result to the bean, and onBtClear wipes the inputs so
     * the same item can be redone. Across these calls they share the selection list vctGetPidx, the
     * answer-widget maps and the counter views, and every score update reads its counts back from the
     * bean.
     */

    /**
     * #####################################################################
     * ## 函数名称：onAgainClick
     * ##
     * ## 函数描述：BT 点击事件
     * ##
     * #####################################################################
     */
    private void onAgainClick() {
        // 初始化控件
        llSuc.setVisibility(View.GONE);
        // Putting the label back to "答卷" is what makes the next PoemOk or XxYyOk treat its call as
        // the first submit of a round and hand the selection to the bean.
        btOK.setText("答卷");
        if (PRTON) Log.i(TAG, "set ckGetit to true at 3927");
        ckGetit.setClickable(true);
        ckGetit.setVisibility(View.VISIBLE);
        tvGetnum.setVisibility(View.VISIBLE);
        // Each round starts with an empty selection, so the count shown beside ckGetit is reset to
        // "0" along with it.
        vctGetPidx.clear();
        tvGetnum.setText("0");
        // Subject tests run in this order and use contains, so a subject string holding several
        // keywords takes the first branch that matches. Subjects matching none only get the common
        // resets above.
        if ( crtSubject.contains("古诗")) {
            BasePoemBean.onAgain();
            // The "0000" pattern pads to at least four digits, so 7 shows as "0007", while 12345
            // still shows in full as "12345".
            DecimalFormat oDF = new DecimalFormat("0000");
            // The counters are read only after onAgain() has run, so they show whatever state that
            // call leaves in the bean.
            tvTtlCnt.setText("总数-" + oDF.format(BasePoemBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + oDF.format(BasePoemBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + oDF.format(BasePoemBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + oDF.format(BasePoemBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + oDF.format(BasePoemBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + oDF.format(BasePoemBean.get4Fail()));

            for ( View oCk : vctViewInPoe) {
            }
            showPoem();

        } else if ( crtSubject.contains("错别字")) {

            BaseCbzBean.onAgain();
            DecimalFormat oDF = new DecimalFormat("0000");
            tvTtlCnt.setText("总数-" + oDF.format(BaseCbzBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + oDF.format(BaseCbzBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + oDF.format(BaseCbzBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + oDF.format(BaseCbzBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + oDF.format(BaseCbzBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + oDF.format(BaseCbzBean.get4Fail()));

            for ( View oCk : vctViewInPoe) {
            }
            showCbz();

        } else if ( crtSubject.contains("成语") ) {
            // A grade containing 七, 八 or 九 uses BaseCzCyBean; any other grade, including the empty
            // default, falls through to BaseXxCyBean.
            if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
                BaseCzCyBean.onAgain();
                DecimalFormat df = new DecimalFormat("0000");
                tvTtlCnt.setText("总数-" + df.format(BaseCzCyBean.getTtlNum()));
                tvOKCnt.setText("掌握-" + df.format(BaseCzCyBean.getOkNum()));
                ckFail1Cnt.setText("1错-" + df.format(BaseCzCyBean.get1Fail()));
                ckFail2Cnt.setText("2错-" + df.format(BaseCzCyBean.get2Fail()));
                ckFail3Cnt.setText("3错-" + df.format(BaseCzCyBean.get3Fail()));
                ckFail4Cnt.setText("4错-" + df.format(BaseCzCyBean.get4Fail()));

                for ( View oCk : vctViewInPoe) {
                }
                showCzCy();
            } else {
                BaseXxCyBean.onAgain();
                DecimalFormat df = new DecimalFormat("0000");
                tvTtlCnt.setText("总数-" + df.format(BaseXxCyBean.getTtlNum()));
                tvOKCnt.setText("掌握-" + df.format(BaseXxCyBean.getOkNum()));
                ckFail1Cnt.setText("1错-" + df.format(BaseXxCyBean.get1Fail()));
                ckFail2Cnt.setText("2错-" + df.format(BaseXxCyBean.get2Fail()));
                ckFail3Cnt.setText("3错-" + df.format(BaseXxCyBean.get3Fail()));
                ckFail4Cnt.setText("4错-" + df.format(BaseXxCyBean.get4Fail()));

                for ( View oCk : vctViewInPoe) {
                }

                showXxCy();
            }

        } else if ( crtSubject.contains("文学常识")) {

            BaseWxCsBean.onAgain();
            DecimalFormat oDF = new DecimalFormat("0000");
            tvTtlCnt.setText("总数-" + oDF.format(BaseWxCsBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + oDF.format(BaseWxCsBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + oDF.format(BaseWxCsBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + oDF.format(BaseWxCsBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + oDF.format(BaseWxCsBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + oDF.format(BaseWxCsBean.get4Fail()));

            // Unlike the other branches, this one has no loop over vctViewInPoe before it shows
            // the next item.
            showWxCs();

        } else if ( crtSubject.contains("英语")) {
            BaseXxYyBean.onAgain();
            DecimalFormat df = new DecimalFormat("0000");
            tvTtlCnt.setText("总数-" + df.format(BaseXxYyBean.getTtlNum()));
            tvOKCnt.setText("掌握-" + df.format(BaseXxYyBean.getOkNum()));
            ckFail1Cnt.setText("1错-" + df.format(BaseXxYyBean.get1Fail()));
            ckFail2Cnt.setText("2错-" + df.format(BaseXxYyBean.get2Fail()));
            ckFail3Cnt.setText("3错-" + df.format(BaseXxYyBean.get3Fail()));
            ckFail4Cnt.setText("4错-" + df.format(BaseXxYyBean.get4Fail()));
            showXxYy();
        }
    }

    /**
     * #####################################################################
     * ## 函数名称：onLockClick,
     * ##
     * ## 函数描述：点击锁，切换锁图标并设置方向
     * ##
     * #####################################################################
     */
    private void onLockClick() {

        // ivLock and ivUnLock each carry a Boolean tag, and both must be set before this runs,
        // since getTag().equals would throw on null.
        if (PRTON) Log.e(TAG, "Bgn onLockClick. ivUnlock.tag=" + ivUnLock.getTag() + " and ivLock.tag=" + ivLock.getTag());

        // The two tags are always set to opposite values. When ivLock's tag is false it becomes
        // true with direction 0; otherwise it becomes false with direction 1. Each click therefore
        // toggles between the two states.
        if (ivLock.getTag().equals(false)) {
            if (PRTON) Log.e(TAG, "Step 1.");
            ivLock.setTag(true);
            ivLock.setImageResource(R.drawable.unlock);
            ivUnLock.setTag(false);
            ivUnLock.setImageResource(R.drawable.relock);
            // Only these four subjects receive a direction. For any other subject the click
            // changes the icons and tags but nothing in a bean.
            if (crtSubject.contains("古诗")) {
                BasePoemBean.setDrct(0);
            } else if (crtSubject.contains("文学常识")) {
                BaseWxCsBean.setDrct(0);
            } else if (crtSubject.contains("名言")) {
                BaseMyJjBean.setDrct(0);
            } else if (crtSubject.contains("英语")) {
                BaseXxYyBean.setDrct(0);
            }
        } else {
            if (PRTON) Log.e(TAG, "Step 2.");
            ivLock.setTag(false);
            ivLock.setImageResource(R.drawable.lock);
            ivUnLock.setTag(true);
            ivUnLock.setImageResource(R.drawable.delock);
            if (crtSubject.contains("古诗")) {
                BasePoemBean.setDrct(1);
            } else if (crtSubject.contains("文学常识")) {
                BaseWxCsBean.setDrct(1);
            } else if (crtSubject.contains("名言")) {
                BaseMyJjBean.setDrct(1);
            } else if (crtSubject.contains("英语")) {
                BaseXxYyBean.setDrct(1);
            }
        }

        if (PRTON) Log.e(TAG, "End onLockClick. ivUnlock.tag=" + ivUnLock.getTag() + " and ivLock.tag=" + ivLock.getTag());

    }

    /**
     * #####################################################################
     * ## 函数名称：onUnLockClick,
     * ##
     * ## 函数描述：点击解锁，切换锁图标并设置方向
     * ##
     * #####################################################################
     */
    private void onUnLockClick() {

        if (PRTON) Log.e(TAG, "Bgn onUnLockClick. ivUnlock.tag=" + ivUnLock.getTag() + " and ivLock.tag=" + ivLock.getTag());

        // This mirrors onLockClick from the other icon's side. Because the tags stay opposite,
        // ivUnLock's tag being true is the same state as ivLock's tag being false, so either icon
        // toggles to the same result.
        if (ivUnLock.getTag().equals(true)) {
            ivLock.setTag(true);
            ivLock.setImageResource(R.drawable.unlock);
            ivUnLock.setTag(false);
            ivUnLock.setImageResource(R.drawable.relock);
            if (crtSubject.contains("古诗")) {
                BasePoemBean.setDrct(0);
            } else if (crtSubject.contains("文学常识")) {
                BaseWxCsBean.setDrct(0);
            } else if (crtSubject.contains("名言")) {
                BaseMyJjBean.setDrct(0);
            } else if (crtSubject.contains("英语")) {
                BaseXxYyBean.setDrct(0);
            }
        } else {
            ivLock.setTag(false);
            ivLock.setImageResource(R.drawable.lock);
            ivUnLock.setTag(true);
            ivUnLock.setImageResource(R.drawable.delock);
            if (crtSubject.contains("古诗")) {
                BasePoemBean.setDrct(1);
            } else if (crtSubject.contains("文学常识")) {
                BaseWxCsBean.setDrct(1);
            } else if (crtSubject.contains("名言")) {
                BaseMyJjBean.setDrct(1);
            } else if (crtSubject.contains("英语")) {
                BaseXxYyBean.setDrct(1);
            }
        }

        if (PRTON) Log.e(TAG, "End onUnLockClick. ivUnlock.tag=" + ivUnLock.getTag() + " and ivLock.tag=" + ivLock.getTag());

    }

    /**
     * #####################################################################
     * ## 函数名称：onBtClear,
     * ##
     * ## 函数描述：重写本题Bt
     * ##
     * #####################################################################
     */
    private void onBtClear() {

        // Both marks are hidden here because the grading methods only turn one of them on.
        ivRedCross.setVisibility(View.INVISIBLE);
        ivGreTick.setVisibility(View.INVISIBLE);

        // Only the text is emptied; each box's tag, which holds the expected answer, stays so the
        // item can be graded again.
        for (EditText iter : hsWaitAnswer.values()) {
            iter.setText("");
        }

        if (this.crtSubject.contains("英语")) {
            Object tag;
            String txtTag = "";
            String txtOldWd = "";
            String txtDetail = tvYyDetail.getText().toString();
            String txtNew = "";
            int replaceTimes = 0;//替换次数

            // Every blank label is returned to its grey background and black text, whether or not
            // it held a word.
            for (TextView iterNo : hsNoView.values()) {
                tag = iterNo.getTag();
                // Only visible blanks with a non-empty tag hold an inserted word that needs
                // undoing.
                if ((iterNo.getVisibility() == View.VISIBLE) && (tag != null) && (!tag.toString().isEmpty())) {
                    txtOldWd = iterNo.getText().toString();
                    // If the label text is absent from the detail, the prefix is dropped so the
                    // replace matches the tag alone. Example: label "2" and tag "went" turn "2went
                    // home" into "2___ home". With no "2" in the text, "went" alone becomes "___".
                    if (!txtDetail.contains(txtOldWd)) {
                        txtOldWd = "";//为空不能参与NEW/OLD的串联替换。
                    }
                    txtNew = txtOldWd + "___";
                    txtTag = txtOldWd + tag.toString();
                    txtDetail = txtDetail.replace(txtTag, txtNew);
                    // Clearing the tag stops a second clear from trying to replace the same word
                    // again.
                    iterNo.setTag("");
                    replaceTimes++;

                }
                iterNo.setBackgroundColor(getResources().getColor(R.color.light_grey));
                iterNo.setTextColor(Color.BLACK);
            }
            if (PRTON) Log.i(TAG, "重写：replaceTimes=" + replaceTimes + ", txtDetail=" + txtDetail);
            // When no blank held a word, the whole detail collapses to a single "___".
            if (replaceTimes == 0) {
                txtDetail = "___";
            }
            tvYyDetail.setText(txtDetail);
            tvYyWord.setText("");
            // Key 1 must be present in hsNoView. It is highlighted in white on blue so input
            // restarts at the first blank.
            hsNoView.get(1).setTextColor(Color.WHITE);
            hsNoView.get(1).setBackgroundColor(Color.BLUE);
            flashInput(1);//从第一空启动。
        }
    }

    /**
     * #####################################################################
     * ## 函数名称：PoemOk,
     * ##
     * ## 函数描述：多空填写ok事件
     * ##
     * #####################################################################
     */
    private void PoemOk() {

        // Only the first submit of a round, while the label still reads "答卷", freezes ckGetit and
        // hands any picked indices to the bean. Later calls skip this block.
        if (btOK.getText().toString().equals("答卷")) {
            btOK.setText("提交");
            if (PRTON) Log.i(TAG, "set ckGetit to false at 4183");
            ckGetit.setClickable(false);
            if (vctGetPidx.size() > 0) {
                BasePoemBean.setSelect(vctGetPidx);
            }
        }
        // OK and Clear are made unclickable on every submit, so a second grading of the same item
        // can't happen from these buttons.
        btOK.setClickable(false);
        btClear.setClickable(false);

        int selites = hsWaitAnswer.size();
        boolean bolPass = true;
        String txtInputs = "";

        // Keys are read from 0 to size-1, so hsWaitAnswer must be filled with consecutive keys
        // starting at 0.
        for (int i = 0; i < selites; i++) {
            EditText ed = hsWaitAnswer.get(i);
            String theAnswer = ed.getTag().toString();
            String inAnswer = ed.getText().toString();
            if (PRTON) Log.e(TAG, "theAnswer=" + theAnswer + "    and   inAnswer=" + inAnswer);
            // Spaces are removed on both sides, but line breaks only from the input. For example,
            // tag "春眠 不觉晓" and input "春眠不觉晓\n" both reduce to "春眠不觉晓" and count as correct.
            if (!theAnswer.replace(" ", "").equals(inAnswer.replace(" ", "").replace("\n", "").replace("\r", ""))) {
                if (PRTON) Log.e(TAG, "错误");
                txtInputs = txtInputs + ed.getTag() + "\n";
                // A wrong box is overwritten with the expected answer and turned red, so the
                // correct text stays on screen.
                ed.setText(ed.getTag().toString());
                ed.setTextColor(Color.RED);
                bolPass = false;
            } else {
                if (PRTON) Log.e(TAG, "正确");
            }
        }

        if (bolPass) {
            ivGreTick.setVisibility(View.VISIBLE);
            ivRedCross.setVisibility(View.GONE);
        } else {
            ivGreTick.setVisibility(View.GONE);
            ivRedCross.setVisibility(View.VISIBLE);
        }

        // The current item's index is parsed from ckGetit's tag, which must therefore hold an
        // integer string.
        if (BasePoemBean.uptSubRst(bolPass)) {
            int PIdx = Integer.parseInt(ckGetit.getTag().toString());
            if (vctGetPidx.contains(PIdx)) {
                // Integer.valueOf makes this call remove(Object), dropping the matching value
                // instead of the element at that position.
                vctGetPidx.remove(Integer.valueOf(PIdx));
                tvGetnum.setText("" + vctGetPidx.size());
            }
        }

        // The total is not refreshed here, only the mastered and failure counts that grading can
        // change.
        DecimalFormat oDF = new DecimalFormat("0000");
        tvOKCnt.setText("掌握-" + oDF.format(BasePoemBean.getOkNum()));
        ckFail1Cnt.setText("1错-" + oDF.format(BasePoemBean.get1Fail()));
        ckFail2Cnt.setText("2错-" + oDF.format(BasePoemBean.get2Fail()));
        ckFail3Cnt.setText("3错-" + oDF.format(BasePoemBean.get3Fail()));
        ckFail4Cnt.setText("4错-" + oDF.format(BasePoemBean.get4Fail()));

    }

    /**
     * #####################################################################
     * ## 函数名称：XxYyOk,
     * ##
     * ## 函数描述：多空填写ok事件
     * ##
     * #####################################################################
     */
    private void XxYyOk() {

        if (btOK.getText().toString().equals("答卷")) {
            btOK.setText("提交");
            if (PRTON) Log.i(TAG, "set ckGetit to false at 4253");
            ckGetit.setClickable(false);
            if (vctGetPidx.size() > 0) {
                if (PRTON) Log.i(TAG, "XxYyOK(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
                BaseXxYyBean.setSelect(vctGetPidx);
            }
        }
        btOK.setClickable(false);
        btClear.setClickable(false);


        // The expected answer comes from the detail view's tag, and the candidate is the detail's
        // displayed text with the user's words already filled into the blanks.
        String txtDst = tvYyDetail.getTag().toString().replace(" ", "");
        String txtSrc = tvYyDetail.getText().toString().replace(" ", "");
        String txtDisp = tvYyDetail.getText().toString();
        // Special strings are removed from both sides, but number labels only from the displayed
        // text, since the tag carries none.
        for (int i = 1; i <= this.hsSpecCha.size(); i++) {
            txtDst = txtDst.replace(hsSpecCha.get(i), "");//把有特殊字符的答案都去除。
            txtSrc = txtSrc.replace(hsSpecCha.get(i), "");//把有特殊字符的答案都去除。
        }


        for (int i = 1; i <= this.hsDispNum.size(); i++) {
            txtSrc = txtSrc.replace(hsDispNum.get(i), "");//把题号都去除。
        }
        txtSrc = txtSrc.replace("\n", "").replace("\r", "");

        if (PRTON) Log.e(TAG, "XxYyOk:strDst=" + txtDst);
        if (PRTON) Log.e(TAG, "XxYyOk:strSrc=" + txtSrc);

        boolean bRst = false;
        // Only one mark is made visible and the other is left as it was; onBtClear is what hides
        // both again.
        if (!txtDst.equals(txtSrc)) {
            ivRedCross.setVisibility(View.VISIBLE);
        } else {
            ivGreTick.setVisibility(View.VISIBLE);
            bRst = true;
        }
        // 显示答案
        txtDisp = txtDisp + "\n\n答案: " + BaseXxYyBean.getSubPoem(BaseXxYyBean.getCrtSbPoeIndex());
        // 把出处也显示出来
        if (BaseXxYyBean.getPoeInfo().contains("["))
            txtDisp = txtDisp + "    " + BaseXxYyBean.getPoeInfo();
        // The answer and, when the bean's info contains "[", the source line are appended to the
        // displayed text. This happens only after the comparison, so they never affect grading.
        tvYyDetail.setText(txtDisp);

        // This works the same as in PoemOk: a success reported by the bean removes the current
        // index from the selection and updates the count.
        if (BaseXxYyBean.uptSubRst(bRst)) {
            int PIdx = Integer.parseInt(ckGetit.getTag().toString());
            if (vctGetPidx.contains(PIdx)) {
                vctGetPidx.remove(Integer.valueOf(PIdx));
                tvGetnum.setText("" + vctGetPidx.size());
            }
        }

        DecimalFormat oDF = new DecimalFormat("0000");
        tvOKCnt.setText("掌握-" + oDF.format(BaseXxYyBean.getOkNum()));
        ckFail1Cnt.setText("1错-" + oDF.format(BaseXxYyBean.get1Fail()));
        ckFail2Cnt.setText("2错-" + oDF.format(BaseXxYyBean.get2Fail()));
        ckFail3Cnt.setText("3错-" + oDF.format(BaseXxYyBean.get3Fail()));
        ckFail4Cnt.setText("4错-" + oDF.format(BaseXxYyBean.get4Fail()));

        if (PRTON) Log.e(TAG, "onBtOk() " + BaseXxYyBean.getPoeTitle());

    }

    /*
     * ===== Part 12 (formerly DoBaseActivity.12.java) =====
     *
     * Grades the answers typed on a practice screen for several question types and shows a running
     * tally for each. onBtOK picks a grader from crtSubject, and from sysGrade for 成语. Each grader
     * reads the expected answer from the tag of each EditText in hsWaitAnswer and compares it with
     * what was typed. It then marks the fields, shows either the tick or the cross, reports the result
     * to the matching static bean, and redraws the mastered and 1–4 fail counters from that bean.
     * vctGetPidx is shared state: it is handed to the bean on the first submit and shrinks when the
     * bean accepts a result. onStop saves the result for crtSubject.
     */

    /**
     * Grades a 名言 item. Each field must equal its tag once spaces are dropped from both and line
     * breaks from the typed text, e.g. tag "a b" and input "ab\n" both become "ab". A wrong field
     * is overwritten with the expected answer and turned red, and any one wrong field makes the
     * whole item wrong.
     */
    private void MyjjOk() {
        // Only the first press still sees "答卷". Relabelling it and locking ckGetit means the
        // picked numbers reach the bean once, and only when at least one was picked.
        if (btOK.getText().toString().equals("答卷")) {
            btOK.setText("提交");
            if (PRTON) Log.i(TAG, "set ckGetit to false at 4318");
            ckGetit.setClickable(false);
            if (vctGetPidx.size() > 0) {
                BaseMyJjBean.setSelect(vctGetPidx);
            }
        }
        // Both buttons stay locked after grading; WxCsOk and XxCyOk test this lock to return early
        // on a repeat call.
        btOK.setClickable(false);       //确定
        btClear.setClickable(false);    //清除

        String theAnswer, inAnswer, strToDo = "";
        boolean isRight = true;
        EditText inEdTx;
        int aLen = hsWaitAnswer.size();
        for (int i = 0; i < aLen; i++) {
            inEdTx = hsWaitAnswer.get(i);
            theAnswer = inEdTx.getTag().toString();
            inAnswer = inEdTx.getText().toString();
            if (PRTON) Log.e(TAG, "theAnswer=" + theAnswer + "    and   inAnswer=" + inAnswer);
            if (!theAnswer.replace(" ", "").equals(inAnswer.replace(" ", "").replace("\n", "").replace("\r", ""))) {
                if (PRTON) Log.e(TAG, "错误");
                strToDo += inEdTx.getTag() + "\n";
                inEdTx.setText(inEdTx.getTag().toString());
                inEdTx.setTextColor(Color.RED);
                isRight = false;
            } else {
                if (PRTON) Log.e(TAG, "正确");
            }
        }

        if (isRight) {
            ivGreTick.setVisibility(View.VISIBLE);
            ivRedCross.setVisibility(View.GONE);
        } else {
            ivGreTick.setVisibility(View.GONE);
            ivRedCross.setVisibility(View.VISIBLE);
        }

        // A true return means the bean accepted the result; only then is the current item dropped
        // from vctGetPidx and the tvGetnum counter refreshed.
        if(BaseMyJjBean.uptSubRst(isRight)){//如果成功处理了结果
            // ckGetit's tag must hold the item number as an integer string, or parseInt throws.
            // Wrapping it in new Integer makes remove drop that value, not a position; with [3,7]
            // and rst 7, remove(7) as an int would be out of range.
            int rst=Integer.parseInt(ckGetit.getTag().toString());
            if(vctGetPidx.contains(rst)) {
                vctGetPidx.remove(new Integer(rst));
                tvGetnum.setText(vctGetPidx.size() + "");//恢复后刷新我会做的个数
            }
        }
        // Pads counts to at least four digits: 7 shows as 0007, while 12345 keeps all five.
        DecimalFormat decimalFormat = new DecimalFormat("0000");//不足四位以0补足
        String p = decimalFormat.format(BaseMyJjBean.getOkNum());
        tvOKCnt.setText("掌握-" + p);
        ckFail1Cnt.setText("1错-" + decimalFormat.format(BaseMyJjBean.get1Fail()));
        ckFail2Cnt.setText("2错-" + decimalFormat.format(BaseMyJjBean.get2Fail()));
        ckFail3Cnt.setText("3错-" + decimalFormat.format(BaseMyJjBean.get3Fail()));
        ckFail4Cnt.setText("4错-" + decimalFormat.format(BaseMyJjBean.get4Fail()));

    }

    /**
     * Grades a 文学常识 item with up to two blanks, stored under keys 0 and 1 in hsWaitAnswer, and
     * accepts the two answers in either order.
     */
    private void WxCsOk() {
        // Returns at once if this item was already graded, so the answers are not appended to
        // tvWxCsShow twice.
        if(!btOK.isClickable())return;
        if (btOK.getText().toString().equals("答卷")) {
            btOK.setText("提交");
            if (PRTON) Log.i(TAG, "set ckGetit to false at 4387");
            ckGetit.setClickable(false);
            if (vctGetPidx.size() > 0) {
                BaseWxCsBean.setSelect(vctGetPidx);
            }
        }
        btOK.setClickable(false);       //确定
        btClear.setClickable(false);    //清除
        if (PRTON) Log.i(TAG, "WxCsOK(), I'm called.");
        // Starts as the bare answer label and gains each expected answer behind a circled marker;
        // it is appended to tvWxCsShow to reveal the answers.
        String theAnswer1 = "", inAnswer1 = "", strPreToDo = "\n[答案]  ";
        String theAnswer2 = "", inAnswer2 = "";
        boolean isRightOne = true, isRightTwo = true;
        EditText inEdTx1 = null, inEdTx2 = null;
        if (hsWaitAnswer.containsKey(0)) {
            inEdTx1 = hsWaitAnswer.get(0);
            theAnswer1 = inEdTx1.getTag().toString();
            inAnswer1 = inEdTx1.getText().toString();
            strPreToDo = "\n[答案]  ①" + theAnswer1 + "      ";
        }
        if (hsWaitAnswer.containsKey(1)) {
            inEdTx2 = hsWaitAnswer.get(1);
            theAnswer2 = inEdTx2.getTag().toString();
            inAnswer2 = inEdTx2.getText().toString();
            strPreToDo = strPreToDo + "②" + theAnswer2;
        }
        String theAns = theAnswer1 + theAnswer2;
        String inAns = inAnswer1 + inAnswer2;
        if (PRTON) Log.e(TAG, "theAnswer=" + theAns + "    and   inAnswer=" + inAnswer1 + inAnswer2);
        theAns = theAns.replace(" ", "");
        inAnswer1 = inAnswer1.replace(" ", "").replace("\n", "").replace("\r", "");
        inAnswer2 = inAnswer2.replace(" ", "").replace("\n", "").replace("\r", "");
        // A blank counts as right when its tag appears anywhere in the joined input, so it may
        // have been typed into either field.
        isRightOne = inAns.contains(theAnswer1);
        isRightTwo = inAns.contains(theAnswer2);
        // An input found inside the joined answers gets colour 0xff009900, otherwise red; an empty
        // first input is always found. The second field keeps its colour when left empty. Both
        // fields are used here, so keys 0 and 1 are expected.
        if (theAns.contains(inAnswer1)) inEdTx1.setTextColor(0xff009900);
        else inEdTx1.setTextColor(Color.RED);
        if (theAns.replace(inAnswer1, "").contains(inAnswer2)
                && inAnswer2.length() > 0) inEdTx2.setTextColor(0xff009900);
        else if (inAnswer2.length() > 0) inEdTx2.setTextColor(Color.RED);

        //从答案中依次去掉两处输入，剩余为空即全部答对
        theAns = theAns.replace(inAnswer1, "");
        // Example: answers "李白" and "唐" join to "李白唐"; inputs "唐" then "李白" strip it to "", so the
        // tick shows. An input that matches neither blank leaves text behind and shows the cross.
        theAns = theAns.replace(inAnswer2, "");
        if (theAns.length()<1) {
            ivGreTick.setVisibility(View.VISIBLE);
            ivRedCross.setVisibility(View.GONE);
        } else {
            ivGreTick.setVisibility(View.GONE);
            ivRedCross.setVisibility(View.VISIBLE);
        }
        tvWxCsShow.setText(tvWxCsShow.getText() + strPreToDo);
        // Unlike the other graders, this bean takes one flag per blank rather than a single
        // verdict.
        if(BaseWxCsBean.uptSubRst(isRightOne,isRightTwo)){//如果成功处理了结果
            int rst=Integer.parseInt(ckGetit.getTag().toString());
            if(vctGetPidx.contains(rst)) {
                vctGetPidx.remove(new Integer(rst));
                tvGetnum.setText(vctGetPidx.size() + "");//恢复后刷新我会做的个数
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("0000");//不足四位以0补足
        String p = decimalFormat.format(BaseWxCsBean.getOkNum());
        tvOKCnt.setText("掌握-" + p);
        ckFail1Cnt.setText("1错-" + decimalFormat.format(BaseWxCsBean.get1Fail()));
        ckFail2Cnt.setText("2错-" + decimalFormat.format(BaseWxCsBean.get2Fail()));
        ckFail3Cnt.setText("3错-" + decimalFormat.format(BaseWxCsBean.get3Fail()));
        ckFail4Cnt.setText("4错-" + decimalFormat.format(BaseWxCsBean.get4Fail()));
    }

    /**
     * Grades a primary-level 成语 item with the same per-field exact match as MyjjOk, reporting
     * through BaseXxCyBean.uptRst.
     */
    private void XxCyOk(){
        if(!btOK.isClickable())return;
        if (btOK.getText().toString().equals("答卷")) {
            btOK.setText("提交");
            if (PRTON) Log.i(TAG, "set ckGetit to false at 4488");
            ckGetit.setClickable(false);
            if (vctGetPidx.size() > 0) {
                BaseXxCyBean.setSelect(vctGetPidx);
            }
        }
        btOK.setClickable(false);       //确定
        btClear.setClickable(false);    //清除
        String theAnswer, inAnswer, strToDo = "";
        boolean isRight = true;
        EditText inEdTx;
        int aLen = hsWaitAnswer.size();
        for (int i = 0; i < aLen; i++) {
            inEdTx = hsWaitAnswer.get(i);
            theAnswer = inEdTx.getTag().toString();
            inAnswer = inEdTx.getText().toString();
            if (PRTON) Log.e(TAG, "theAnswer=" + theAnswer + "    and   inAnswer=" + inAnswer);
            if (!theAnswer.replace(" ", "").equals(inAnswer.replace(" ", "").replace("\n", "").replace("\r", ""))) {
                if (PRTON) Log.e(TAG, "错误");
                strToDo += inEdTx.getTag() + "\n";
                inEdTx.setText(inEdTx.getTag().toString());
                inEdTx.setTextColor(Color.RED);
                isRight = false;
            } else {
                if (PRTON) Log.e(TAG, "正确");
            }
        }

        if (isRight) {
            ivGreTick.setVisibility(View.VISIBLE);
            ivRedCross.setVisibility(View.GONE);
        } else {
            ivGreTick.setVisibility(View.GONE);
            ivRedCross.setVisibility(View.VISIBLE);
        }

        if(BaseXxCyBean.uptRst(isRight)){//如果成功处理了结果
            int rst=Integer.parseInt(ckGetit.getTag().toString());
            if(vctGetPidx.contains(rst)) {
                vctGetPidx.remove(new Integer(rst));
                tvGetnum.setText(vctGetPidx.size() + "");//恢复后刷新我会做的个数
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("0000");//不足四位以0补足
        String p = decimalFormat.format(BaseXxCyBean.getOkNum());
        tvOKCnt.setText("掌握-" + p);
        ckFail1Cnt.setText("1错-" + decimalFormat.format(BaseXxCyBean.get1Fail()));
        ckFail2Cnt.setText("2错-" + decimalFormat.format(BaseXxCyBean.get2Fail()));
        ckFail3Cnt.setText("3错-" + decimalFormat.format(BaseXxCyBean.get3Fail()));
        ckFail4Cnt.setText("4错-" + decimalFormat.format(BaseXxCyBean.get4Fail()));

    }

    /**
     * Grades a 成语 item when sysGrade names grade 七, 八 or 九, matching fields as in XxCyOk but
     * reporting to BaseCzCyBean.
     */
    private void CzCyOk(){
        if (btOK.getText().toString().equals("答卷")) {
            btOK.setText("提交");
            if (PRTON) Log.i(TAG, "set ckGetit to false at 4557");
            ckGetit.setClickable(false);
            if (vctGetPidx.size() > 0) {
                BaseCzCyBean.setSelect(vctGetPidx);
            }
        }
        btOK.setClickable(false);       //确定
        btClear.setClickable(false);    //清除
        String theAnswer, inAnswer, strToDo = "";
        boolean isRight = true;
        EditText inEdTx;
        int aLen = hsWaitAnswer.size();
        for (int i = 0; i < aLen; i++) {
            inEdTx = hsWaitAnswer.get(i);
            theAnswer = inEdTx.getTag().toString();
            inAnswer = inEdTx.getText().toString();
            if (PRTON) Log.e(TAG, "theAnswer=" + theAnswer + "    and   inAnswer=" + inAnswer);
            if (!theAnswer.replace(" ", "").equals(inAnswer.replace(" ", "").replace("\n", "").replace("\r", ""))) {
                if (PRTON) Log.e(TAG, "错误");
                strToDo += inEdTx.getTag() + "\n";
                inEdTx.setText(inEdTx.getTag().toString());
                inEdTx.setTextColor(Color.RED);
                isRight = false;
            } else {
                if (PRTON) Log.e(TAG, "正确");
            }
        }

        if (isRight) {
            ivGreTick.setVisibility(View.VISIBLE);
            ivRedCross.setVisibility(View.GONE);
        } else {
            ivGreTick.setVisibility(View.GONE);
            ivRedCross.setVisibility(View.VISIBLE);
        }

        if(BaseCzCyBean.uptRst(isRight)){//如果成功处理了结果
            int rst=Integer.parseInt(ckGetit.getTag().toString());
            if(vctGetPidx.contains(rst)) {
                vctGetPidx.remove(new Integer(rst));
                tvGetnum.setText(vctGetPidx.size() + "");//恢复后刷新我会做的个数
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("0000");//不足四位以0补足
        String p = decimalFormat.format(BaseCzCyBean.getOkNum());
        tvOKCnt.setText("掌握-" + p);
        ckFail1Cnt.setText("1错-" + decimalFormat.format(BaseCzCyBean.get1Fail()));
        ckFail2Cnt.setText("2错-" + decimalFormat.format(BaseCzCyBean.get2Fail()));
        ckFail3Cnt.setText("3错-" + decimalFormat.format(BaseCzCyBean.get3Fail()));
        ckFail4Cnt.setText("4错-" + decimalFormat.format(BaseCzCyBean.get4Fail()));
    }

    /**
     * Grades a 错别字 item with the same per-field match, feeding BaseCbzBean and its counters.
     */
    private void CbzOk() {
        if (btOK.getText().toString().equals("答卷")) {
            btOK.setText("提交");
            if (PRTON) Log.i(TAG, "set ckGetit to false at 4626");
            ckGetit.setClickable(false);
            if (vctGetPidx.size() > 0) {
                BaseCbzBean.setSelect(vctGetPidx);
            }
        }
        btOK.setClickable(false);       //确定
        btClear.setClickable(false);    //清除
        String theAnswer, inAnswer, strToDo = "";
        boolean isRight = true;
        EditText inEdTx;
        int aLen = hsWaitAnswer.size();
        for (int i = 0; i < aLen; i++) {
            inEdTx = hsWaitAnswer.get(i);
            theAnswer = inEdTx.getTag().toString();
            inAnswer = inEdTx.getText().toString();
            if (PRTON) Log.e(TAG, "theAnswer=" + theAnswer + "    and   inAnswer=" + inAnswer);
            if (!theAnswer.replace(" ", "").equals(inAnswer.replace(" ", "").replace("\n", "").replace("\r", ""))) {
                if (PRTON) Log.e(TAG, "错误");
                strToDo += inEdTx.getTag() + "\n";
                inEdTx.setText(inEdTx.getTag().toString());
                inEdTx.setTextColor(Color.RED);
                isRight = false;
            } else {
                if (PRTON) Log.e(TAG, "正确");
            }
        }

        if (isRight) {
            ivGreTick.setVisibility(View.VISIBLE);
            ivRedCross.setVisibility(View.GONE);
        } else {
            ivGreTick.setVisibility(View.GONE);
            ivRedCross.setVisibility(View.VISIBLE);
        }

        if(BaseCbzBean.uptRst(isRight)){//如果成功处理了结果
            int rst=Integer.parseInt(ckGetit.getTag().toString());
            if(vctGetPidx.contains(rst)) {
                vctGetPidx.remove(new Integer(rst));
                tvGetnum.setText(vctGetPidx.size() + "");//恢复后刷新我会做的个数
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("0000");//不足四位以0补足
        String p = decimalFormat.format(BaseCbzBean.getOkNum());
        tvOKCnt.setText("掌握-" + p);
        ckFail1Cnt.setText("1错-" + decimalFormat.format(BaseCbzBean.get1Fail()));
        ckFail2Cnt.setText("2错-" + decimalFormat.format(BaseCbzBean.get2Fail()));
        ckFail3Cnt.setText("3错-" + decimalFormat.format(BaseCbzBean.get3Fail()));
        ckFail4Cnt.setText("4错-" + decimalFormat.format(BaseCbzBean.get4Fail()));
    }

    /**
     * Dispatches on the first keyword found in crtSubject, tested in this order; a subject
     * containing both 古诗 and 成语 goes to PoemOk.
     */
    private void onBtOK(){//确定按钮
        if(crtSubject.contains("古诗")){
            PoemOk();
        }
        else if (crtSubject.contains("错别字")){
            CbzOk();
        }
        else if(crtSubject.contains("成语")){

            // Any grade text containing 七, 八 or 九 takes the CzCyOk path; every other grade,
            // including an empty one, takes XxCyOk.
            if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
                CzCyOk();//初中成语
            } else {
                XxCyOk();//小学成语
            }
        }
        else if(crtSubject.contains("文学常识")){
            WxCsOk();
        }
        else if(crtSubject.contains("名言")){
            MyjjOk();
        }
        else if(crtSubject.contains("英语")){
            // onHuiche runs on every press, even after grading; the completeness check and XxYyOk
            // happen only while btOK is still clickable.
            onHuiche();
            if(btOK.isClickable()){//如果尚未点击过确定，判断是否已经做完，是否需要给提示
                boolean isFish=true;
                TextView tvNow;
                for(Iterator i = hsNoView.values().iterator();i.hasNext();){
                    tvNow=(TextView)i.next();
                    // Stops at the first visible view whose tag is null or blank. Hidden views are
                    // skipped, so an empty hsNoView counts as finished.
                    if(tvNow.getVisibility()==View.VISIBLE &&
                            (tvNow.getTag()==null ||
                                    tvNow.getTag().toString().trim().length()<1)) {
                        isFish = false; //要求显示该tv，但tv的tag没有值，就是未做完
                        break;
                    }
                    if (PRTON) Log.e(TAG, tvNow.getText() + ":" + tvNow.getTag() +"!" );
                }
                if (PRTON) Log.e(TAG, "huiche:hsNoView=" + hsNoView);
                if (PRTON) Log.e(TAG, "huiche:tvYyWord=" + tvYyWord.getTag() +"!" );
                if (PRTON) Log.e(TAG, "huiche:isFish=" + isFish);

                // The buttons are locked before XxYyOk runs, so a later press skips this whole
                // block.
                if (isFish) {
                    btOK.setClickable(false);       //确定
                    btClear.setClickable(false);    //清除

                    XxYyOk();
                }else{
                    ToastUtils.toast(this, "主人，您还没答完呢");
                }

            }
        }
        // Runs for every subject after the branch above, including when the English toast fires.
        // Each field's maximum length is fixed at its current text length, so nothing more can be
        // typed; a corrected field keeps the expected answer, and an empty one accepts no input.
        for(EditText oo:hsWaitAnswer.values()){
            InputFilter[] filters = { new InputFilter.LengthFilter(oo.getText().toString().length()) };
            oo.setFilters(filters);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (PRTON) Log.e(TAG, "I'm destroyed.");
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        if (PRTON) Log.e(TAG, "I'm restarted.");
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (PRTON) Log.e(TAG, "I'm resumed.(" + (System.currentTimeMillis() - onCreateTime) + ")" );
    }

    @Override
    protected void onStop(){
        super.onStop();
        if (PRTON) Log.e(TAG, "I'm stoped." );
        // Saving in onStop stores the result for crtSubject each time the screen leaves view, not
        // only when it is destroyed.
        saveRst(crtSubject);
    }

    @Override
    protected void onPause(){
        super.onPause();
        if (PRTON) Log.e(TAG, "I'm paused." );
    }
}
