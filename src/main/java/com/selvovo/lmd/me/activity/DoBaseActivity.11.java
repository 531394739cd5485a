/*
 * Drives a quiz screen that handles several subjects, each backed by its own static bean class.
 * The subject is picked by substring checks on crtSubject, and for junior-high idioms also on
 * sysGrade. A round starts with onAgainClick. The lock icons set a direction on the bean, PoemOk
 * and XxYyOk grade an answer and push the result to the bean, and onBtClear wipes the inputs so
 * the same item can be redone. Across these calls they share the selection list vctGetPidx, the
 * answer-widget maps and the counter views, and every score update reads its counts back from the
 * bean.
 */
package com.selvovo.lmd.me.activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BasePoemBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class DoBaseActivity extends BaseActivity {

    /**
     * Master switch for logging: every Log call in this class is guarded by it, so setting it
     * false silences them all.
     */
    private static boolean PRTON = true;
    private static String TAG = "DoBaseActivity";
    private String sysGrade = "";//现今年级，七八九为初中
    private String crtSubject = "";
    /**
     * Item indices the user has picked through ckGetit. The first submit passes them to the bean,
     * and an index is removed once the bean's uptSubRst reports success for it.
     */
    ArrayList<Integer> vctGetPidx = new ArrayList<Integer>();
    Vector<View> vctViewInPoe = new Vector<>();
    /**
     * Poem input boxes keyed by blank index. Each EditText's tag holds the expected answer, which
     * PoemOk compares against the typed text and writes back on a miss.
     */
    HashMap<Integer, EditText> hsWaitAnswer = new HashMap<Integer, EditText>();
    /**
     * Number labels shown in the English text, keyed 1..size. XxYyOk strips each one from the
     * displayed text before comparing, so the keys must run without gaps.
     */
    HashMap<Integer, String> hsDispNum = new HashMap<Integer, String>();
    /**
     * Special strings keyed 1..size that XxYyOk removes from both the expected and the entered
     * text. A missing key would pass null to replace and throw.
     */
    HashMap<Integer, String> hsSpecCha = new HashMap<Integer, String>();
    /**
     * Blank-label views for the English exercise, keyed by blank number with 1 as the first blank.
     * A non-empty tag marks a blank that already holds a filled-in word.
     */
    HashMap<Integer, TextView> hsNoView = new HashMap<Integer, TextView>();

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

    //region 用到的控件。
    @BindView(R.id.ivRedCross) ImageView ivRedCross;
    /**
     * These fields are filled by ButterKnife when the activity's views are bound; until then they
     * are null.
     */
    @BindView(R.id.ivGreenTick) ImageView ivGreTick;

    @BindView(R.id.ck_Fail1Cnt) CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt) CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt) CheckBox ckFail3Cnt;
    @BindView(R.id.ck_Fail4Cnt) CheckBox ckFail4Cnt;
    @BindView(R.id.iv_unlock) ImageView ivUnLock;
    @BindView(R.id.tv_TtlCnt) TextView tvTtlCnt;
    @BindView(R.id.tvYyWord) EditText tvYyWord;
    @BindView(R.id.tvYyDetail) TextView tvYyDetail;
    @BindView(R.id.tv_OKCnt) TextView tvOKCnt;
    @BindView(R.id.bt_OK) Button btOK;
    @BindView(R.id.iv_lock) ImageView ivLock;

    /**
     * Besides being clickable, this checkbox carries the current item's index as its tag, which
     * the grading methods parse to update vctGetPidx.
     */
    @BindView(R.id.ck_Getit) CheckBox ckGetit;
    @BindView(R.id.tv_Getnum) TextView tvGetnum;
    @BindView(R.id.bt_Clear) Button btClear;
    @BindView(R.id.ll_Suc) LinearLayout llSuc;
    //endregion

}
