/*
 * Runs an online practice screen: it hides question-number labels and subject choices by grade,
 * builds a sixteen-key answer pad for the current question, and keeps a record of which question
 * numbers were answered correctly or failed. initView registers the twenty number labels, sizes
 * the question image, calls initActView and initActor, and then reads the saved view index.
 * uptKeyInput takes the expected answer from hsSubAns and the current entry from the answer
 * button's tag. For answers with Chinese text it shows the system keyboard; otherwise it fills the
 * labels in hsTvIpt with candidate keys. readStore and saveStore share OkList and hsFailed through
 * preferences strings keyed by grade plus subject, with readStore also filling hsTihaoFailNo.
 */
package com.selvovo.lmd.me.activity;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {
    private static String TAG = "DoOnlineActivity";
    /**
     * When true, every diagnostic Log.i call in this class is made; when false, they are all
     * skipped.
     */
    private static boolean PRTON = true;
    private String curGrade;
    private String subject;
    @BindView(R.id.ll_DolInput)
    LinearLayout llDolInput;
    @BindView(R.id.cl_DolInput)
    ConstraintLayout clDolInput;
    @BindView(R.id.DolNo1)
    TextView tvDolNo1;
    @BindView(R.id.DolNo2)
    TextView tvDolNo2;
    @BindView(R.id.DolNo3)
    TextView tvDolNo3;
    @BindView(R.id.DolNo4)
    TextView tvDolNo4;
    @BindView(R.id.DolNo5)
    TextView tvDolNo5;
    @BindView(R.id.DolNo6)
    TextView tvDolNo6;
    @BindView(R.id.DolNo7)
    TextView tvDolNo7;
    @BindView(R.id.DolNo8)
    TextView tvDolNo8;
    @BindView(R.id.DolNo9)
    TextView tvDolNo9;
    @BindView(R.id.DolNo10)
    TextView tvDolNo10;
    @BindView(R.id.DolNo11)
    TextView tvDolNo11;
    @BindView(R.id.DolNo12)
    TextView tvDolNo12;
    @BindView(R.id.DolNo13)
    TextView tvDolNo13;
    @BindView(R.id.DolNo14)
    TextView tvDolNo14;
    @BindView(R.id.DolNo15)
    TextView tvDolNo15;
    @BindView(R.id.DolNo16)
    TextView tvDolNo16;
    @BindView(R.id.DolNo17)
    TextView tvDolNo17;
    @BindView(R.id.DolNo18)
    TextView tvDolNo18;
    @BindView(R.id.DolNo19)
    TextView tvDolNo19;
    @BindView(R.id.DolNo20)
    TextView tvDolNo20;
    @BindView(R.id.rb_Wuli)
    RadioButton rbWuli;
    @BindView(R.id.rb_Huaxue)
    RadioButton rbHuaxue;
    @BindView(R.id.rb_Shengwu)
    RadioButton rbShengwu;
    @BindView(R.id.rb_Daofa)
    RadioButton rbDaofa;
    @BindView(R.id.rb_Dili)
    RadioButton rbDili;
    @BindView(R.id.rb_Lishi)
    RadioButton rbLishi;
    @BindView(R.id.rb_Yuwen)
    RadioButton rbYuwen;
    @BindView(R.id.rb_Yingyu)
    RadioButton rbYingyu;
    @BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
    @BindView(R.id.tv_KnowPnt)
    TextView tvKnowPnt;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Loaded from preferences with a default of 1. Its key is built from hsGrade.get(curGrade),
     * unlike the store keys, which use curGrade directly.
     */
    private int seeIndex;
    /**
     * Must already be a list when initView runs, which adds the twenty labels at indices 0 to 19.
     */
    private List<TextView> DolNoList;
    /**
     * A find() hit anywhere in the expected answer switches uptKeyInput to the edit-box entry
     * mode.
     */
    private Pattern myPattern;
    private HashMap<Integer, String> hsABCD;  // 字母表
    private HashMap<Integer, String> hsC1C2;  // C1C2C3C4
    /**
     * Looked up with rand.nextInt(10), so keys 0 to 9 must be present.
     */
    private HashMap<Integer, String> hs1234;
    /**
     * Expected answer per question number. An empty or missing entry makes uptKeyInput do nothing.
     */
    private HashMap<Integer, String> hsSubAns;
    /**
     * Keys 0 to 15, one per on-screen key label, filled in order from the built key list.
     */
    private HashMap<Integer, TextView> hsTvIpt;
    /**
     * The button's tag carries the answer typed so far, which uptKeyInput copies into whichever
     * input it shows.
     */
    private HashMap<Integer, Button> hsBtAns;
    private HashMap<Integer, String> hsDydy;
    private String dispAnswer;
    private String strABCD;
    private String strC1C2;
    private String str1234;
    private String strDydy;
    private Boolean ctnChinese;
    private HashMap<String, String> hsGrade;
    private List<Integer> OkList;
    /**
     * Fail slot (1 to 10) mapped to question numbers. readStore and dispFailNum call get on every
     * key 1 to 10, so all ten lists must exist beforehand.
     */
    private HashMap<Integer, List<Integer>> hsFailed;
    /**
     * Question number mapped to the fail slot it was last read under.
     */
    private HashMap<Integer, Integer> hsTihaoFailNo;

    @BindView(R.id.tv_myAnswer)
    TextView tvMyAnswer;
    @BindView(R.id.tvYyWord)
    TextView tvYyWord;
    @BindView(R.id.et_Hanzi)
    EditText et_Hanzi;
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

}
