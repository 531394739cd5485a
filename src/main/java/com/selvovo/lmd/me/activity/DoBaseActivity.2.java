/*
 * Runs a study screen that lets the user pick one subject from two radio groups of subject buttons
 * and that prepares the shared state the practice views read. initGlbData loads the saved grade
 * into sysGrade and fills lookup maps of circled numbers, punctuation, number and input views, and
 * subject item lists. initView then builds the fill-in rows in llPoetry and calls the spinner,
 * actor and checkbox setup in a fixed order. When the subject changes, viewOnCheck saves the old
 * subject's bean data through saveRst, stores the new subject in preferences, and clears the
 * selected-index list in every bean. tryOk submits through onBtOK only when every field in
 * hsWaitAnswer is filled.
 */
package com.selvovo.lmd.me.activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintLayout.LayoutParams;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BasePoemBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;
import com.selvovo.lmd.utils.PrefUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static android.text.InputType.TYPE_CLASS_TEXT;

public class DoBaseActivity extends BaseActivity {
    /**
     * Every Log call in this class is wrapped in a check of this flag. It is static, so turning it
     * off silences logging for all instances.
     */
    private static boolean PRTON = true;
    private static String TAG = "DoBaseActivity";
    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.ck_Getit)
    CheckBox ckGetit;
    @BindView(R.id.iv_change)
    LinearLayout ivChange;
    @BindView(R.id.ll_poetry)
    ConstraintLayout llPoetry;
    @BindView(R.id.ll_subChng)
    LinearLayout llSubChng;
    @BindView(R.id.rg_subject1)
    RadioGroup rgSubject1;
    @BindView(R.id.rg_subject2)
    RadioGroup rgSubject2;
    @BindView(R.id.tv_Getnum)
    TextView tvGetnum;
    @BindView(R.id.tvIpt1)
    TextView tvIpt1;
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
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.YyNo1)
    TextView tvYyNo1;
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
    @BindView(R.id.YyNo2)
    TextView tvYyNo2;
    @BindView(R.id.YyNo20)
    TextView tvYyNo20;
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
    /**
     * Holds the global grade read from the "curGrade" preference. saveRst reads it to choose
     * between the two idiom beans.
     */
    private String sysGrade = "";
    /**
     * Holds the subject name. It also serves as the prefix of the per-subject grade key, so with
     * an empty value that key is just "Grade".
     */
    private String crtSubject = "";
    private String crtGrade = "";
    /**
     * initOk and uSpCtimes are only written into log output by the code shown here.
     */
    private boolean initOk = false;
    private int uSpCtimes = 0;
    String[] asChySubItem = {"所有类别", "常考成语", "常考俗语"};
    /**
     * Maps a subject name to its category list, which is used in place of a string array. It is
     * filled in initGlbData.
     */
    HashMap<String, List<String>> hsSname2Items = new HashMap<>();
    /**
     * hsPoeTv through hsPoeEt are keyed by row index 2 to 18. initActView fills them with the
     * centre, left and right views of each row.
     */
    HashMap<Integer, TextView> hsPoeTv = new HashMap<>();
    HashMap<Integer, TextView> hsPoeTvL = new HashMap<>();
    HashMap<Integer, TextView> hsPoeTvR = new HashMap<>();
    /**
     * tryOk walks these fields and does not submit while any of them is empty. An empty map lets
     * the submit go through at once.
     */
    HashMap<Integer, EditText> hsWaitAnswer = new HashMap<>();
    /**
     * This one list instance is passed to the setSelect method of every bean. Clearing it and
     * passing it again resets the selection in all subjects.
     */
    ArrayList<Integer> vctGetPidx = new ArrayList<>();
    HashMap<Integer, EditText> hsPoeEtL = new HashMap<>();
    HashMap<Integer, EditText> hsPoeEtR = new HashMap<>();
    HashMap<Integer, EditText> hsPoeEt = new HashMap<>();
    /**
     * Keys run from 1 to 20, one for each numbered label.
     */
    HashMap<Integer, TextView> hsNoView = new HashMap<>();
    /**
     * Keys run from 0 to 15. Keys 10 to 15 map to tvIpt16 down to tvIpt11, so the second half of
     * the inputs is indexed in reverse layout order.
     */
    HashMap<Integer, TextView> hsIptView = new HashMap<>();
    HashMap<Integer, String> hsDispNum = new HashMap<>();
    HashMap<Integer, String> hsSpecCha = new HashMap<>();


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


}
