/*
 * Refreshes a study screen for the chosen subject. It picks the matching static bean by keywords
 * in the subject name, shows or hides the grade, unit and category spinners, reloads that bean's
 * data and writes its counters into the count views. The bean's state is cleared first only when
 * the grade in sysGrade differs from crtGrade. The success panel is shown when every item is
 * mastered; otherwise the subject's show method runs. Spinner choices are restored from PrefUtils
 * keys built from the subject name, so uptSpinner must run again after the subject or grade
 * changes.
 */
package com.selvovo.lmd.me.activity;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.selvovo.lmd.utils.PrefUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * The count views, grade and unit spinners and lock icon are bound fields, so they are only usable
 * once view binding has run.
 */
public class DoBaseActivity extends BaseActivity {
    private static String TAG = "DoBaseActivity";
    /**
     * Gates every Log.e call in this class; set it to false to silence them.
     */
    private static boolean PRTON = true;
    private boolean initOk = false;
    /**
     * Maps a subject name to the category entries for spSubItem1; a subject with no key leaves
     * that spinner's previous adapter in place.
     */
    HashMap<String, List<String>> hsSname2Items = new HashMap<>();
    /**
     * Holds the selected grade; crtGrade is compared with it to decide whether a bean's loaded
     * state must be reset.
     */
    private String sysGrade = "";
    /**
     * Reset to 0 on every uptSpinner call.
     */
    private int showCalledTimes = 0;
    /**
     * Counts uptSpinner calls; here it is only logged.
     */
    private int uSpCtimes = 0;

    @BindView(R.id.tv_TtlCnt)
    TextView tvTtlCnt;
    @BindView(R.id.tv_OKCnt)
    TextView tvOKCnt;
    @BindView(R.id.ck_Fail1Cnt)
    CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt)
    CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt)
    CheckBox ckFail3Cnt;
    @BindView(R.id.ck_Fail4Cnt)
    CheckBox ckFail4Cnt;

    @BindView(R.id.ll_Suc)
    LinearLayout llSuc;

    @BindView(R.id.ll_GradeItem)
    LinearLayout llGradeItem;
    @BindView(R.id.ll_subGrade)
    LinearLayout llSubGrade;
    @BindView(R.id.ll_subItem)
    LinearLayout llSubItem;


    @BindView(R.id.sp_subCopy)
    Spinner spSubCopy;
    @BindView(R.id.sp_subGrade)
    Spinner spSubGrade;
    @BindView(R.id.sp_subItem)
    Spinner spSubItem;

    @BindView(R.id.sp_subItem1)
    Spinner spSubItem1;


    @BindView(R.id.iv_lock)
    ImageView ivLock;

    private String crtSubject = "";
    private String crtGrade = "";
    /**
     * Reset to -2 at the start of every uptSpinner call.
     */
    private int initYyOk = -2;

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

}
