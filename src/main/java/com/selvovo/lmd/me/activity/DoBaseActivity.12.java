/*
 * Grades the answers typed on a practice screen for several question types and shows a running
 * tally for each. onBtOK picks a grader from crtSubject, and from sysGrade for 成语. Each grader
 * reads the expected answer from the tag of each EditText in hsWaitAnswer and compares it with
 * what was typed. It then marks the fields, shows either the tick or the cross, reports the result
 * to the matching static bean, and redraws the mastered and 1–4 fail counters from that bean.
 * vctGetPidx is shared state: it is handed to the bean on the first submit and shrinks when the
 * bean accepts a result. onStop saves the result for crtSubject.
 */
package com.selvovo.lmd.me.activity;

import android.graphics.Color;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DoBaseActivity extends BaseActivity {
    /**
     * Gates every Log call in this class; setting it false silences logging without changing any
     * grading.
     */
    private static boolean PRTON    = true;
    private static String  TAG      = "DoBaseActivity";
    @BindView(R.id.ck_Fail1Cnt)
    CheckBox    ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox    ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox    ckFail3Cnt;
    @BindView(R.id.ck_Fail4Cnt)
    CheckBox    ckFail4Cnt;
    @BindView(R.id.tv_OKCnt)
    TextView    tvOKCnt;
    @BindView(R.id.tv_WxCsShow)
    TextView    tvWxCsShow;
    @BindView(R.id.ivGreenTick)
    ImageView   ivGreTick;
    @BindView(R.id.ivRedCross)
    ImageView   ivRedCross;
    @BindView(R.id.ck_Getit)
    CheckBox    ckGetit;//我会做
    @BindView(R.id.tv_Getnum)
    TextView    tvGetnum;//我会做的数量
    @BindView(R.id.tvYyWord)
    EditText    tvYyWord;//英语输入
    @BindView(R.id.bt_OK)
    Button      btOK;      //确定
    @BindView(R.id.bt_Clear)
    Button      btClear;    //清除

    /**
     * sysGrade and crtSubject choose the grader in onBtOK by substring match; while crtSubject
     * matches no keyword, a press of OK only applies the length filters.
     */
    private String sysGrade = "";
    private String crtSubject = "";
    /**
     * Read only by onResume to log elapsed milliseconds; if it is still 0, the logged number is
     * the raw current time.
     */
    private long  onCreateTime = 0;


    ArrayList<Integer> vctGetPidx    = new ArrayList<>();  //用来存放getit键打钩的编号值，以方便提交结果
    /**
     * Keys must run from 0 to size-1, because the graders fetch each index in that range and a gap
     * would yield a null field. Each field's tag carries its expected answer.
     */
    HashMap<Integer,EditText> hsWaitAnswer=new HashMap<>();
    /**
     * Checked only for the English subject, where a visible view with a null or blank tag counts
     * as an unanswered item.
     */
    HashMap<Integer,TextView> hsNoView=new HashMap<>();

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
