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

public class DoBaseActivity extends BaseActivity {

    /**
     * Log tag used by the debug output in onCreate.
     */
    private static String TAG = "DoBaseActivity";
    /**
     * Gates the Log.e calls in onCreate, which log the subject and the setup time.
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
    @BindView(R.id.Tv_XxCy1)
    TextView tvXxCy1;
    @BindView(R.id.Tv_XxCy2)
    TextView tvXxCy2;

    @BindView(R.id.tv_WxCsShow)
    TextView tvWxCsShow;

    @BindView(R.id.YyInputer)
    LinearLayout YyInputer;

    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.bt_Again)
    Button btAgain;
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
    @BindView(R.id.ivRedCross)
    ImageView ivRedCross;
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

    @BindView(R.id.poeTitle)
    TextView tvPoeTitle;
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
    @BindView(R.id.tv_ahead2)
    TextView tvAhead2;
    @BindView(R.id.tv_OKCnt)
    TextView tvOKCnt;
    @BindView(R.id.tv_TtlCnt)
    TextView tvTtlCnt;
    @BindView(R.id.et_WxCsAnswer1)
    EditText etWxCsAns1;
    @BindView(R.id.et_WxCsAnswer2)
    EditText etWxCsAns2;
    @BindView(R.id.Et_XxCy1)
    EditText etXxCy1;
    @BindView(R.id.Et_XxCy2)
    EditText etXxCy2;
    @BindView(R.id.tv_Suc)
    TextView tvSuc;
    @BindView(R.id.tvYyWord)
    EditText tvYyWord;
    @BindView(R.id.tv_MyjjDetail)
    TextView tvMyjjDetail;

    @BindView(R.id.ck_Getit)
    CheckBox ckGetit;
    @BindView(R.id.tv_Getnum)
    TextView tvGetnum;

    @BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
    @BindView(R.id.ck_Fail4Cnt)
    CheckBox ckFail4Cnt;

    @BindView(R.id.ll_YyNo)
    LinearLayout llYyNo;

    /**
     * Grade text read by the FLASH_XXCY check; while it stays empty the grade test there passes.
     */
    private String sysGrade = "";
    /**
     * Subject name that drives which radio button is checked and whether the idiom refresh runs.
     */
    private String crtSubject = "";
    private String crtGrade = "";

    private String stdType = "单词短语句型所有类别";

    private boolean lowerCase = true;
    private int initYyOk = -2;
    private boolean initOk = false;

    private int showCalledTimes = 0;
    private int uSpCtimes = 0;

    private String crtYyCopy = "";
    private String crtYyGrade = "";
    private String crtYyUnit = "";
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

    HashMap<String, List<String>> hsSname2Items = new HashMap<>();

    /**
     * Shared list of picked item indices; the PDF handlers clear it and then pass this same list
     * object to all seven bean classes' setSelect.
     */
    ArrayList<Integer> vctGetPidx = new ArrayList<>();

    HashMap<Integer, TextView> hsPoeTv = new HashMap<>();
    HashMap<Integer, TextView> hsPoeTvL = new HashMap<>();
    HashMap<Integer, TextView> hsPoeTvR = new HashMap<>();

    HashMap<Integer, EditText> hsPoeEt = new HashMap<>();
    HashMap<Integer, EditText> hsPoeEtL = new HashMap<>();
    HashMap<Integer, EditText> hsPoeEtR = new HashMap<>();

    Vector<View> vctViewInPoe = new Vector<>();

    HashMap<Integer, EditText> hsWaitAnswer = new HashMap<>();
    HashMap<Integer, String> hsDispNum = new HashMap<>();
    HashMap<Integer, String> hsSpecCha = new HashMap<>();
    HashMap<Integer, TextView> hsNoView = new HashMap<>();
    HashMap<Integer, TextView> hsIptView = new HashMap<>();
    HashMap<Integer, String> hsTwords = new HashMap<>();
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

                    // The viewer receives the file location under the extra key "pdfpath"; pdfPath
                    // must be set before MAKE_PDF_OK is sent.
                    Intent iip = new Intent(DoBaseActivity.this, LookPDFActivity.class);
                    iip.putExtra("pdfpath", pdfPath);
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
     */
    private LoadingDialog loadingDialog;

    /**
     * Start time of onCreate, used only for the setup-time log.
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

    private int initSpinnerCalledTime = 0;

    private HashMap<Integer, Long> hsClock = new HashMap<>();

}
