/*
 * Fills a poem-recitation screen with the next poem from the static BasePoemBean state. showPoem
 * asks BasePoemBean for a poem index and the poem's sub-poems, and splits each sub-poem into
 * fragments at full-width commas. The sub-poem at the current index is shown as empty EditTexts
 * whose tags hold the expected text. Every other sub-poem is shown as read-only TextViews. All
 * views come from per-line maps keyed by a shared line slot number, and visibility is changed only
 * for views that enter or leave the displayed set.
 */
package com.selvovo.lmd.me.activity;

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
import com.selvovo.lmd.me.bean.BasePoemBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class DoBaseActivity extends BaseActivity {

    /**
     * Turns the diagnostic logging in showPoem on or off; the final timing log at the end of
     * showPoem is written whatever its value.
     */
    private static boolean PRTON = true;
    private static String TAG = "DoBaseActivity";

    private boolean initOk = false;
    private int showCalledTimes = 0;

    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.bt_Clear)
    Button btClear;

    /**
     * Poem indexes whose Getit box should come up checked; showPoem shows the success state only
     * when this list is empty.
     */
    ArrayList<Integer> vctGetPidx = new ArrayList<Integer>();

    @BindView(R.id.poeTitle)
    TextView tvPoeTitle;
    @BindView(R.id.poeAuthor)
    TextView tvPoeAuthor;

    /**
     * Views for each line slot number: single centred TextView, then left and right halves of a
     * paired line; the EditText maps below follow the same layout. Each map must hold a view for
     * every slot number showPoem reaches, starting at 2.
     */
    HashMap<Integer, TextView> hsPoeTv = new HashMap<Integer, TextView>();
    HashMap<Integer, TextView> hsPoeTvL = new HashMap<Integer, TextView>();
    HashMap<Integer, TextView> hsPoeTvR = new HashMap<Integer, TextView>();
    HashMap<Integer, EditText> hsPoeEt = new HashMap<Integer, EditText>();
    HashMap<Integer, EditText> hsPoeEtL = new HashMap<Integer, EditText>();
    HashMap<Integer, EditText> hsPoeEtR = new HashMap<Integer, EditText>();
    /**
     * Views that showPoem made visible on its previous call, used to change visibility only where
     * the set differs.
     */
    Vector<View> vctViewInPoe = new Vector<View>();

    /**
     * Answer boxes of the current poem, keyed 0, 1, 2… in the order they were filled; the expected
     * text of each is in its tag.
     */
    HashMap<Integer, EditText> hsWaitAnswer = new HashMap<Integer, EditText>();

    @BindView(R.id.ck_Getit)
    CheckBox ckGetit;

    @BindView(R.id.ivRedCross)
    ImageView ivRedCross;
    @BindView(R.id.ivGreenTick)
    ImageView ivGreTick;

    /**
     * Elapsed milliseconds since the start of showPoem at checkpoints 0 to 7, logged as one map at
     * the end.
     */
    private HashMap<Integer, Long> hsClock = new HashMap<Integer, Long>();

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

}
