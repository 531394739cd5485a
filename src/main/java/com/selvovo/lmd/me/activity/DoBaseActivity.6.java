/*
 * Fills a fill-in-the-blank quiz screen with the current item from one of two static sources.
 * showCbz asks for a single answer in one fixed EditText. showMyjj lays every sub-sentence of an
 * entry out on numbered rows, with the selected one as blank EditTexts and the rest as plain text.
 * Both share one guard that lets the first call through but blocks later calls until initOk is
 * set, and both exit early through showSuc(true) when vctGetPidx is empty and the source reports
 * completion. Views come from row-keyed maps that must be filled before either method runs; each
 * blank carries its expected text as its tag and is registered in hsWaitAnswer in screen order,
 * while hsClock times each step for the closing log line.
 */
package com.selvovo.lmd.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class DoBaseActivity extends BaseActivity {

    private static String TAG = "DoBaseActivity";
    /**
     * Gates most of the diagnostic logging; the closing hsClock log line in each show method is
     * written regardless of this flag.
     */
    private static boolean PRTON = true;

    @BindView(R.id.bt_Clear)
    Button btClear;
    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.poeTitle)
    TextView tvPoeTitle;

    @BindView(R.id.tv_MyjjDetail)
    TextView tvMyjjDetail;
    @BindView(R.id.ivRedCross)
    ImageView ivRedCross;
    @BindView(R.id.ivGreenTick)
    ImageView ivGreTick;
    @BindView(R.id.ck_Getit)
    CheckBox ckGetit;

    /**
     * Only read by the guard in the show methods: while it is false, just the first call gets past
     * that guard.
     */
    private boolean initOk = false;
    /**
     * Counts calls that passed the guard and is shared by showCbz and showMyjj, so a call to one
     * counts against the other.
     */
    private int showCalledTimes = 0;
    /**
     * Poem indices whose ckGetit box is shown checked; while this list is non-empty, the show
     * methods never take the early success exit.
     */
    ArrayList<Integer>  vctGetPidx = new ArrayList<>();
    //Poe对应TV
    HashMap<Integer,TextView> hsPoeTv = new HashMap<>();//整行TextView
    /**
     * All six maps are keyed by row number; showMyjj starts at row 2 and walks upward, so a row
     * with no registered view gives null and fails as soon as that view is used.
     */
    HashMap<Integer,TextView> hsPoeTvL = new HashMap<>();//左侧TextView
    HashMap<Integer,TextView> hsPoeTvR = new HashMap<>();//右侧TextView
    //Poe对应ET
    HashMap<Integer,EditText> hsPoeEt = new HashMap<>();//整行EditText
    HashMap<Integer,EditText> hsPoeEtL = new HashMap<>();//左侧EditText
    HashMap<Integer,EditText> hsPoeEtR = new HashMap<>();//右侧EditText
    //当前Poem使用的对应关系
    Vector<View>  vctViewInPoe  = new Vector<>();
    //等待用户填写答案的View
    HashMap<Integer,EditText>  hsWaitAnswer = new HashMap<>();
    /**
     * Maps a checkpoint index to the milliseconds elapsed since the current show call began; it is
     * cleared on entry so each log line covers exactly one call.
     */
    private HashMap<Integer, Long> hsClock = new HashMap<>();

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

}
