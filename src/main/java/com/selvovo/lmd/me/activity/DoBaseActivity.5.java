/*
 * Shows one quiz item at a time for four exercise kinds: a poem with one or two lines blanked out,
 * a passage whose hidden words are filled in blank by blank, a four-character phrase with its
 * second and fourth characters hidden, and a single free-answer question. Each show method runs
 * the same sequence. It checks the shared readiness guard, then asks the matching bean whether the
 * set is finished and calls showSuc. Next it calls the bean's flashPoem for the current item
 * index, syncs ckGetit with vctGetPidx, and registers the answer EditTexts in hsWaitAnswer with
 * the expected answer stored as each view's tag. Last, it posts a delayed focus or keyboard
 * request. hsClock collects elapsed-millisecond checkpoints that are logged at the end.
 */
package com.selvovo.lmd.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;
import java.util.ArrayList;
import java.util.HashMap;

public class DoBaseActivity extends BaseActivity {
    private static String TAG = "DoBaseActivity";
    /**
     * Gates most of the logging; it is static, so when showXxYy switches it on, every instance
     * sees the change until that method restores it.
     */
    private static boolean PRTON=true;
    @BindView(R.id.ck_Getit) CheckBox ckGetit;              //boolean标志，当前诗文是否已经学会
    @BindView(R.id.ivGreenTick) ImageView ivGreTick;        //当前科目完成后的大对号显示
    @BindView(R.id.ivRedCross) ImageView ivRedCross;        //大叉号显示
    @BindView(R.id.bt_OK) Button btOK;                      //答题完毕按钮
    @BindView(R.id.bt_Clear) Button btClear;                //清除原答题内容按钮
    @BindView(R.id.poeTitle) TextView tvPoeTitle;           //显示标题
    @BindView(R.id.poeAuthor) TextView tvPoeAuthor;         //显示作者
    @BindView(R.id.tv_ahead2) TextView tvAhead2;            //第二个答案前的提示
    @BindView(R.id.tv_WxCsShow) TextView tvWxCsShow;        //显示当前问题诗文
    @BindView(R.id.et_WxCsAnswer1) EditText etWxCsAns1;     //answer 1
    @BindView(R.id.et_WxCsAnswer2) EditText etWxCsAns2;     //answer 2
    @BindView(R.id.ll_YyNo) LinearLayout llYyNo;            //用于卡片均分显示解析
    @BindView(R.id.YyNo1) TextView tvYyNo1;                 //成语解析一解析
    @BindView(R.id.tvYyDetail) TextView tvYyDetail;         //成语解析一满语句呈现
    @BindView(R.id.tvYyWord) EditText tvYyWord;             //成语解析一答案填写位置
    @BindView(R.id.Tv_XxCy1) TextView tvXxCy1;              //成语"中+无+字"中"+"之字一
    @BindView(R.id.Tv_XxCy2) TextView tvXxCy2;              //成语"中+无+字"中"+"之字二
    @BindView(R.id.Et_XxCy1) EditText etXxCy1;              //成语"中+无+字"中"无"之字一
    @BindView(R.id.Et_XxCy2) EditText etXxCy2;              //成语"中+无+字"中"无"之字二

    /**
     * Read by every show method's guard; together with showCalledTimes it lets only the very first
     * show call through before this becomes true.
     */
    private boolean initOk=false;               //boolean标志，当前是否进入本activity初始化完毕
    /**
     * Starts at 0 and is bumped by each show call that passes the guard, so after one successful
     * call a missing initOk blocks further calls.
     */
    private int showCalledTimes=0;              //已经用过showXxxx方法的次数(仅在首次进入的时候，如果未就绪则多次尝试)
    /**
     * Item indices that the show methods compare with flashPoem's result to pre-check ckGetit. A
     * non-empty list also keeps every show method from taking the "all finished" branch.
     */
    ArrayList<Integer> vctGetPidx = new ArrayList<>();
    HashMap<Integer, TextView> hsPoeTv = new HashMap<>();   //hsPoeTv为各类题目中的TextView
    /**
     * Key 5 must hold the answer box used by showCzCy; a missing entry makes it fail on the null.
     */
    HashMap<Integer, EditText> hsPoeEt = new HashMap<>();
    /**
     * Keys 0 and 1 follow the order of the blanks on screen. In showWxCs, showXxCy and showCzCy
     * each registered EditText carries its expected answer as its tag. It is cleared on every
     * display, so only the current item's fields are present.
     */
    HashMap<Integer, EditText> hsWaitAnswer = new HashMap<>(); //用于接收当前待填写的答案数据EditView对位置号/对象associate
    /**
     * Labels looked up from key 1 upward; showXxYy prefixes each blank with the label at position
     * blankIndex+1.
     */
    HashMap<Integer, String> hsDispNum = new HashMap<>();   // 用于卡片均分、显示无、字等位置 <string>
    /**
     * showXxYy resets keys 1 to 20 without a null check, so all twenty positions must be filled
     * before it runs.
     */
    HashMap<Integer, TextView> hsNoView = new HashMap<>();  //用于卡片均分的显示无、字
    /**
     * Keyed from 0 in blank order and rebuilt by showXxYy for each item. It holds the
     * label-plus-underscore text that replaces the hidden words in the shown passage.
     */
    HashMap<Integer,String> hsTwords = new HashMap<>();           //用于成语解析，暂存各空位的序号显示内容
    /**
     * Parallel to hsTwords with the same keys: entry n is the hidden word for blank n.
     */
    HashMap<Integer,String> hsSwords = new HashMap<>();           //用于成语解析暂存答案
    /**
     * Maps a checkpoint number to milliseconds since the start of the current show call; cleared
     * at the start of each call except showCzCy, which logs a single elapsed value instead.
     */
    private HashMap<Integer,Long> hsClock=new HashMap<>();        //用时分析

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
        ckGetit.setTag("0");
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
}
