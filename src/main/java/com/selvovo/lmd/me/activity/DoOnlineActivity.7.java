/*
 * Displays one question of an exercise, chosen by disIndex, and prepares how it is answered
 * online. flashIvTopic loads the question image and the answer image with Glide. It decides
 * whether the standard answer can be answered on screen. If it can, it cuts the answer into
 * sub-answers in hsSubAns through a chain of splitting stages, then rebuilds the answer text with
 * a numbered blank where each sub-answer was. Finished questions are restored from hsDoneTest,
 * keyed by question id, and after the test (workState 10) their inputs are spliced back in and
 * each slot is coloured right or wrong. All per-question maps are filled outside this method and
 * read here, and during the test the method ends by calling uptKeyInput(0).
 */
package com.selvovo.lmd.me.activity;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.knowPointSelecter.CommonPopWindow;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as a CommonPopWindow.ViewClickListener and keeps all per-question display state in the
 * fields below, which flashIvTopic reads and partly rewrites every time a question is shown.
 */
public class DoOnlineActivity extends BaseActivity implements CommonPopWindow.ViewClickListener {

    /**
     * Gates the verbose Log.i calls; it is static, so every instance shares it, and flashIvTopic
     * sets it false for its own run and puts back the saved value before returning normally.
     */
    private static boolean PRTON = true;
    private static String TAG = "DoOnlineActivity";

    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.bt_Clear)
    Button btClear;
    @BindView(R.id.tvYyWord)
    TextView tvYyWord;
    @BindView(R.id.et_Hanzi)
    EditText et_Hanzi;
    /**
     * First answer slot button; flashIvTopic always selects it by default (blue background,
     * iCrtBtAns = 1) and loads its saved input into the text field.
     */
    @BindView(R.id.bt_Ans1)
    Button tvBtAns1;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    /**
     * Badge showing how many times the current question was answered wrong, as "N错"; it is shown
     * only under the caller/workState rules in flashIvTopic.
     */
    @BindView(R.id.tv_FlHao)
    TextView tvFlHao;
    @BindView(R.id.ll_NoAnswer)
    LinearLayout llNoAnswer;
    @BindView(R.id.tv_NoAnswer)
    TextView tvNoAnswer;
    /**
     * Input keyboard container, hidden together with llDolInput whenever the question cannot be
     * answered online or the test is over.
     */
    @BindView(R.id.cl_DolInput)
    ConstraintLayout clDolInput;
    /**
     * First row of answer slots; it is shown for 2 to 9 sub-answers, and llAnsGrp2 is added for 10
     * or more.
     */
    @BindView(R.id.ll_AnsGrp1)
    LinearLayout llAnsGrp1;
    @BindView(R.id.ll_AnsGrp2)
    LinearLayout llAnsGrp2;

    /**
     * Currently selected answer slot, counted from 1; flashIvTopic resets it to 1 on every
     * question.
     */
    private int iCrtBtAns;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;
    /**
     * Panel shown only after the test (workState 10), both for paper-only questions and for online
     * ones.
     */
    @BindView(R.id.ll_BtnNoAns)
    LinearLayout llBtnNoAns;
    /**
     * Mark shown when the stored DoneTest has isPassed == 0, beside ivRight (1) and ivWrong (-1).
     */
    @BindView(R.id.iv_whao)
    ImageView ivWhao;
    @BindView(R.id.et_timer)
    EditText etTimer;
    @BindView(R.id.tv_AnsTitle)
    TextView tvAnsTitle;
    @BindView(R.id.tv_Xuhao)
    TextView tvXuhao;
    @BindView(R.id.iv_wrong)
    ImageView ivWrong;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Shows the answer text with blanks during the test, and the user's own inputs spliced into
     * the answer afterwards.
     */
    @BindView(R.id.tv_myAnswer)
    TextView tvMyAnswer;
    @BindView(R.id.ll_DolInput)
    LinearLayout llDolInput;
    /**
     * Caption over the standard answer, with the "view video" wording chosen when strVideo is
     * non-empty.
     */
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    /**
     * The next/previous arrows are dimmed to alpha 0.25 at the start of every flashIvTopic call;
     * nothing in this method raises them again.
     */
    @BindView(R.id.iv_goright)
    ImageView ivGoRight;
    @BindView(R.id.iv_goleft)
    ImageView ivGoLeft;

    //标志是否是中文
    private Boolean ctnChinese;
    /**
     * Questions indexed by disIndex; a null entry makes flashIvTopic log and return without
     * drawing anything.
     */
    private List<TestBank> netTestBankList;
    /**
     * Only its find() result is used, to decide whether a science sub-answer goes through the
     * number-extraction stage.
     */
    private Pattern myPattern;
    /**
     * Keys 0 to 11 must exist in hsTihao and hsNoTrsFrm, because the display loops call replace
     * with both values unchecked; a missing key throws, and the outer catch aborts the display.
     */
    private HashMap<Integer, String> hsTihao;
    /**
     * One label per question, indexed by disIndex; the current one is painted blue with white
     * text.
     */
    private List<TextView> DolNoList;
    /**
     * Finished-question records keyed by question id, not by disIndex. Each record holds isPassed
     * (1, -1 or 0), the saved split hsSubAns, the inputs hsIptAns and theAnswer.
     */
    private HashMap<Integer, DoneTest> hsDoneTest;
    private HashMap<Integer, String> hsNoTrsFrm;
    /**
     * Wrong-answer count per question id, read only for the tvFlHao badge.
     */
    private HashMap<Integer, Integer> hsTihaoFailNo;
    /**
     * Separators applied in key order 0 to size-1; each one re-splits every piece produced by the
     * previous separators.
     */
    private HashMap<Integer, String> hsSpliter;
    /**
     * Working split of the current answer, always with consecutive keys from 0. Each stage copies
     * the values, clears the map and re-inserts with size() as the next key, which relies on
     * HashMap listing small consecutive Integer keys in ascending order.
     */
    private HashMap<Integer, String> hsSubAns;
    /**
     * Label put before each blank when an answer has more than one blank, looked up by blank
     * index.
     */
    private HashMap<Integer, String> hsDisNo;
    /**
     * hsAnsStr, hsAnsIMG and hsVideo are keyed by disIndex; a missing key means no text answer, no
     * answer image or no video.
     */
    private HashMap<Integer, String> hsAnsStr;
    private HashMap<Integer, String> hsAnsIMG;
    private HashMap<Integer, String> hsVideo;
    /**
     * hsLLAns and hsBtAns are keyed by slot index. The hide loop at the end reads keys up to 15,
     * so 16 slots are expected, and the reset loop reads every key from 0 to size-1.
     */
    private HashMap<Integer, LinearLayout> hsLLAns;
    private HashMap<Integer, Button> hsBtAns;

    //1:显示卷面标号和计时器；5:考试中；10:考试后
    private int caller, workState, disIndex;
    /**
     * subject is matched with contains() against subject names to switch the English and science
     * splitting stages; dispAnswer is the text finally put into tvMyAnswer.
     */
    private String subject, dispAnswer;
    /**
     * strAnswer is the current standard answer, or "" when there is none. strABCD and strC1C2 are
     * the character sets for splitting letter runs, and str1234 holds the characters that make up
     * numbers.
     */
    private String strAnswer, strVideo, strABCD, strC1C2, str1234;

    /**
     * Redraws the whole question view for disIndex. It resets marks, loads images, chooses paper
     * mode or online mode, builds or restores hsSubAns, fills tvMyAnswer and sets up the slots;
     * caller, workState, disIndex and every map must be ready before the call.
     */
    private void flashIvTopic() {
        // Silences verbose logs for this call; the saved value is restored at both normal exits.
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
}
