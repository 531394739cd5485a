/*
 * Runs a drill screen for several subjects (English, poems, literary knowledge, quotes, wrong
 * characters and idioms), each backed by a static Base*Bean class. Clicks go through onViewClicked
 * to the on-screen keyboard, the numbered blank buttons, the lock and search actions, paper
 * creation and the bt_OK toggle; the fail-count checkboxes go through onCheckedChanged. Every
 * branch picks its bean by substring tests on crtSubject, plus sysGrade or crtGrade for idioms,
 * and hands it the chosen indices in vctGetPidx. Paper creation runs on a worker thread. It fills
 * title and choice lists through paperTopic, builds a PDF, and reports the outcome to mHandler as
 * a message code. The label text of btOK and the clickability of btClear serve as shared state
 * that several methods read.
 */
package com.selvovo.lmd.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BasePoemBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;
import com.selvovo.lmd.me.view.LoadingDialog;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class DoBaseActivity extends BaseActivity {

    /**
     * Gates every Log call in this class; setting it to false silences all of them.
     */
    private static boolean PRTON = true;
    private static String TAG = DoBaseActivity.class.getSimpleName();

    @butterknife.BindView(R.id.iv_change)
    LinearLayout ivChange;
    @butterknife.BindView(R.id.sp_subItem1)
    Spinner spSubItem1;
    @butterknife.BindView(R.id.sp_subCopy)
    Spinner spSubCopy;
    @butterknife.BindView(R.id.sp_subGrade)
    Spinner spSubGrade;
    @butterknife.BindView(R.id.sp_subItem)
    Spinner spSubItem;
    @butterknife.BindView(R.id.ll_subChng)
    LinearLayout llSubChng;
    @butterknife.BindView(R.id.tvYyWord)
    EditText tvYyWord;
    @butterknife.BindView(R.id.tvYyDetail)
    TextView tvYyDetail;
    @BindView(R.id.ck_Getit)
    CheckBox ckGetit;
    @BindView(R.id.bt_Clear)
    Button btClear;
    @BindView(R.id.bt_OK)
    Button btOK;


    /**
     * Chooses between the junior-school (七/八/九) and primary-school idiom beans in
     * onCheckedChanged, setSelect and paperTopic, while the bt_OK branch of onViewClicked tests
     * crtGrade instead.
     */
    private String sysGrade = "";
    /**
     * Matched by substring in every subject dispatch, and also used as the prefix of the
     * preference keys written in onCheckedChanged.
     */
    private String crtSubject = "";
    private String crtGrade = "";


    /**
     * Tracks which face of the keyboard keys is showing, and is flipped after every ivShift press
     * in inputCtr.
     */
    private boolean lowerCase = true;

    /**
     * Set to 3 at the start of every click in onViewClicked, together with initOk.
     */
    private int initYyOk = -2;

    private boolean initOk = false;

    /**
     * Written from the worker thread in onCreatePaper as savePdfPath + paper name + ".pdf".
     */
    private String pdfPath = "";

    /**
     * Indices handed to the current subject's bean by setSelect and the paper* methods. When it is
     * empty, the bt_OK branch redraws nothing and the paper* methods leave the bean's earlier
     * selection in place.
     */
    ArrayList<Integer> vctGetPidx = new ArrayList<>();

    /**
     * Keyed 1 to 20; yyNoClicked reads every key and calls methods on each view, so all twenty
     * entries must be filled before any numbered button is clicked.
     */
    HashMap<Integer, TextView> hsNoView = new HashMap<>(); // 题目对应的TextView。
    /**
     * Each key's tag holds its other-case label, which the ivShift handler swaps with the visible
     * text.
     */
    HashMap<Integer, TextView> hsIptView = new HashMap<>(); // 输入键盘按键对应的TextView。
    /**
     * Shown at the start of onCreatePaper, so it must be created before bt_Clear can be pressed.
     */
    private LoadingDialog loadingDialog;

    @OnClick({R.id.iv_unlock, R.id.iv_lock, R.id.bt_Clear, R.id.bt_Again, R.id.iv_back, R.id.iv_change,
            R.id.ivHuiche, R.id.ivStepback, R.id.ivClearer, R.id.ivShift,
            R.id.tvIpt1, R.id.tvIpt2, R.id.tvIpt3, R.id.tvIpt4,
            R.id.tvIpt5, R.id.tvIpt6, R.id.tvIpt7, R.id.tvIpt8,
            R.id.tvIpt9, R.id.tvIpt10, R.id.tvIpt11, R.id.tvIpt12,
            R.id.tvIpt13, R.id.tvIpt14, R.id.tvIpt15, R.id.tvIpt16,
            R.id.YyNo1, R.id.YyNo2, R.id.YyNo3, R.id.YyNo4, R.id.YyNo5,
            R.id.YyNo6, R.id.YyNo7, R.id.YyNo8, R.id.YyNo9, R.id.YyNo10,
            R.id.YyNo11, R.id.YyNo12, R.id.YyNo13, R.id.YyNo14, R.id.YyNo15,
            R.id.YyNo16, R.id.YyNo17, R.id.YyNo18, R.id.YyNo19, R.id.YyNo20,
            R.id.iv_searchPoe, R.id.bt_OK, R.id.tv_info, 2131296508})

    public void onViewClicked(View view) {
        // Both flags are set before the dispatch, so every bound click sets them, including back.
        initOk = true;
        initYyOk = 3;
        switch (view.getId()) {
            case R.id.iv_back:
                DoBaseActivity.this.finish();
                break;
            // Both ids reveal the subject-change panel, hide the change button and dismiss the
            // soft keyboard attached to tvYyWord.
            case R.id.iv_change:
            case R.id.tv_info:
                llSubChng.setVisibility(View.VISIBLE);
                ivChange.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        tvYyWord.getWindowToken(), 0);
                if (PRTON) Log.i(TAG, "hideSoftInputFromWindow() called in onViewClicked.");
                break;
            case R.id.iv_lock:
                onLockClick();
                break;
            case R.id.iv_unlock:
                onUnLockClick();
                break;
            case R.id.iv_searchPoe:
                onSearchClick();
                break;
            // Has no body of its own and falls through to the same inputCtr call as the other
            // control keys.
            case R.id.ivHuiche:

            case R.id.ivClearer:
            case R.id.ivStepback:
            case R.id.ivShift:
                inputCtr(view);
                break;
            case R.id.tvIpt1:
            case R.id.tvIpt2:
            case R.id.tvIpt3:
            case R.id.tvIpt4:
            case R.id.tvIpt5:
            case R.id.tvIpt6:
            case R.id.tvIpt7:
            case R.id.tvIpt8:
            case R.id.tvIpt9:
            case R.id.tvIpt10:
            case R.id.tvIpt11:
            case R.id.tvIpt12:
            case R.id.tvIpt13:
            case R.id.tvIpt14:
            case R.id.tvIpt15:
            case R.id.tvIpt16:
                inputClick(view);
                break;
            // All twenty numbered blank buttons share yyNoClicked, which tells them apart by their
            // text.
            case R.id.YyNo1:
            case R.id.YyNo2:
            case R.id.YyNo3:
            case R.id.YyNo4:
            case R.id.YyNo5:

            case R.id.YyNo6:
            case R.id.YyNo7:
            case R.id.YyNo8:
            case R.id.YyNo9:
            case R.id.YyNo10:

            case R.id.YyNo11:
            case R.id.YyNo12:
            case R.id.YyNo13:
            case R.id.YyNo14:
            case R.id.YyNo15:

            case R.id.YyNo16:
            case R.id.YyNo17:
            case R.id.YyNo18:
            case R.id.YyNo19:
            case R.id.YyNo20:
                yyNoClicked(view);
                break;

            // Toggles on its own label. When the label reads "提交", onBtOK runs. Otherwise the
            // button is relabelled "提交", the checkbox is made unclickable, vctGetPidx is pushed to
            // the bean, and the current subject is redrawn when any index is chosen.
            case R.id.bt_OK:
                if (PRTON) Log.i(TAG, "You clicked Bt_OK! btOK.getText()=" + btOK.getText());
                if (btOK.getText().toString().equals("提交")) {
                    if (PRTON) Log.i(TAG, "onBtOK() called.");
                    onBtOK();
                } else {
                    btOK.setText("提交");
                    if (PRTON) Log.i(TAG, "set ckGetit to false at 3123");
                    ckGetit.setClickable(false);
                    if (PRTON) Log.i(TAG, "setSelect() called.");
                    setSelect();
                    // The order of the tests decides the bean, and "文学" is matched before "名言".
                    // Idioms split on crtGrade here, while other methods use sysGrade, so the two
                    // can disagree.
                    if (vctGetPidx.size() > 0) {
                        if (crtSubject.contains("英语")) {
                            showXxYy();
                        } else if (crtSubject.contains("古诗")) {
                            showPoem();
                        } else if (crtSubject.contains("文学")) {
                            showWxCs();
                        } else if (crtSubject.contains("名言")) {
                            showMyjj();
                        } else if (crtSubject.contains("错别")) {
                            showCbz();
                        } else if (crtSubject.contains("成语")) {
                            if (crtGrade.contains("七年级") || crtGrade.contains("八年级") || crtGrade.contains
                                    ("九年级")) {
                                showCzCy();
                            } else {
                                showXxCy();
                            }
                        }
                    }
                }
                break;
            case R.id.bt_Again:
                onAgainClick();
                break;
            // bt_Clear starts paper generation through onCreatePaper; it does not clear any input.
            case R.id.bt_Clear:
                onCreatePaper();
                break;
        }
    }

    /**
     * 处理选择框状态改变的入口，一处。用于改变BaseBean中的slct变量。
     */
    @OnCheckedChanged({R.id.ck_Fail1Cnt, R.id.ck_Fail2Cnt, R.id.ck_Fail3Cnt, R.id.ck_Fail4Cnt})
    public void onCheckedChanged(CompoundButton button, boolean ckOn) {
        // Maps the four bound checkboxes to fail-count filters 1 to 4. The annotation binds only
        // those ids, so the value 0 is never passed on.
        int id = 0;
        switch (button.getId()) {
            case R.id.ck_Fail1Cnt:
                id = 1;
                break;
            case R.id.ck_Fail2Cnt:
                id = 2;
                break;
            case R.id.ck_Fail3Cnt:
                id = 3;
                break;
            case R.id.ck_Fail4Cnt:
                id = 4;
                break;
        }
        // The key joins crtSubject with the view id, so each subject remembers each checkbox on
        // its own; for example, subject S with checkbox id N is stored under "S" + N.
        PrefUtils.putBoolean(this, crtSubject + button.getId(), ckOn);
        if (PRTON) Log.e(TAG, "onCheckChanged:" + crtSubject + button.getId() + "->" + (ckOn ? "true" : "false"));

        if (crtSubject.contains("古诗")) {
            if (ckOn) {
                BasePoemBean.addSlct(id);
            } else {
                BasePoemBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showPoem() called by failNum选择框 changed.");
            // The current direction is saved and forced to 1 for the redraw, then restored.
            // flashIvLock is then called with the restored value, so the lock icon keeps showing
            // the user's direction. The wrong-character and idiom branches redraw without touching
            // the direction.
            int drct = BasePoemBean.getDrct();
            BasePoemBean.setDrct(1);
            showPoem();
            BasePoemBean.setDrct(drct);
            flashIvLock(BasePoemBean.getDrct());

        } else if (crtSubject.contains("错别字")) {
            if (ckOn) {
                BaseCbzBean.addSlct(id);
            } else {
                BaseCbzBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showCbz() called by failNum选择框 changed.");
            showCbz();

        } else if (crtSubject.contains("成语")) {
            // The school level comes from the digits 七, 八 or 九 anywhere in sysGrade.
            if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
                if (ckOn) {
                    BaseCzCyBean.addSlct(id);
                } else {
                    BaseCzCyBean.rmvSlct(id);
                }
                if (PRTON) Log.e(TAG, "showCzCy() called by failNum选择框 changed.");
                showCzCy();
            } else {
                if (ckOn) {
                    BaseXxCyBean.addSlct(id);
                } else {
                    BaseXxCyBean.rmvSlct(id);
                }
                if (PRTON) Log.e(TAG, "showXxCy() called by failNum选择框 changed.");
                showXxCy();
            }
        } else if (crtSubject.contains("英语")) {
            if (ckOn) {
                BaseXxYyBean.addSlct(id);
            } else {
                BaseXxYyBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showXxYy() called by failNum选择框 changed.");
            int drct = BaseXxYyBean.getDrct();
            BaseXxYyBean.setDrct(1);
            showXxYy();
            BaseXxYyBean.setDrct(drct);
            flashIvLock(BaseXxYyBean.getDrct());

        } else if (crtSubject.contains("文学常识")) {
            if (ckOn) {
                BaseWxCsBean.addSlct(id);
            } else {
                BaseWxCsBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showWxCs() called by failNum选择框。");
            int drct = BaseWxCsBean.getDrct();
            BaseWxCsBean.setDrct(1);
            showWxCs();
            BaseWxCsBean.setDrct(drct);
            flashIvLock(BaseWxCsBean.getDrct());
        } else if (crtSubject.contains("名言")) {
            if (ckOn) {
                BaseMyJjBean.addSlct(id);
            } else {
                BaseMyJjBean.rmvSlct(id);
            }
            if (PRTON) Log.e(TAG, "showMyjj() called by failNum选择框。");
            int drct = BaseMyJjBean.getDrct();
            BaseMyJjBean.setDrct(1);
            showMyjj();
            BaseMyJjBean.setDrct(drct);
            flashIvLock(BaseMyJjBean.getDrct());
        }
    }

    /**
     * 将选取的序号传给当前科目对应的Bean。
     */
    private void setSelect() {
        // The same subject dispatch as paperTopic, except that "文学常识" and "错别字" must match in full
        // here.
        if (crtSubject.contains("古诗")) {
            BasePoemBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("错别字")) {
            BaseCbzBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("成语")) {
            if (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) {
                BaseCzCyBean.setSelect(vctGetPidx);
            } else {
                BaseXxCyBean.setSelect(vctGetPidx);
            }
        } else if (crtSubject.contains("文学常识")) {
            BaseWxCsBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("名言")) {
            BaseMyJjBean.setSelect(vctGetPidx);
        } else if (crtSubject.contains("英语")) {
            if (PRTON)
                Log.i(TAG, "setSelect(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
            BaseXxYyBean.setSelect(vctGetPidx);
        }
    }

    private String getPdfName() {
        // The name is a fixed prefix plus the subject, with the spSubItem1 selection added in
        // parentheses only while that spinner is visible.
        String pdfName = "AI将拍题王—" + crtSubject;
        if (spSubItem1.getVisibility() == View.VISIBLE) {
            pdfName += "(" + spSubItem1.getSelectedItem() + ")";
        }
        return pdfName;
    }

    private String getSubName() {
        // Returns an empty string unless the subject is English and spSubItem1's selection lacks
        // "所有". In that case it returns the selected items of spSubCopy, spSubGrade and spSubItem
        // joined together. spSubItem1 is read whatever its visibility.
        String subCheck = "";
        if (crtSubject.contains("英语")) {
            if (!spSubItem1.getSelectedItem().toString().contains("所有")) {
                subCheck += spSubCopy.getSelectedItem() + spSubGrade.getSelectedItem() + spSubItem.getSelectedItem();
            }
        }
        return subCheck;
    }


    private void onCreatePaper() {
        // The dialog is shown on the calling thread; the paper work then runs on a new Thread so
        // the click handler returns at once.
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                String path = GlobalConstants.shareUrl + PackageUtils.getUserId();
                String paperName = getPdfName();
                String subtitle = getSubName();
                // The file name comes from getPdfName, so two papers with the same subject and
                // item share a path.
                pdfPath = GlobalConstants.savePdfPath + paperName + ".pdf";
                ArrayList<String> arrTitles = new ArrayList<>();
                ArrayList<String> arrChoices = new ArrayList<>();
                // Index 0 of both lists is reserved for the subtitle and an empty choice before
                // paperTopic appends the questions.
                arrTitles.add(0, subtitle);
                arrChoices.add(0, "");
                // There are three outcomes: message 5 when the questions and the PDF both succeed,
                // 10 when createPdf4DoBase returns false, and 15 when paperTopic returns false.
                if (paperTopic(arrTitles, arrChoices)) {
                    if (CloundUtils.createPdf4DoBase(DoBaseActivity.this, pdfPath,
                            arrTitles, arrChoices, path, getString(R.string.pdf_des), paperName)) {
                        mHandler.sendEmptyMessage(5);
                    } else {
                        mHandler.sendEmptyMessage(10);
                    }
                } else {
                    mHandler.sendEmptyMessage(15);
                }
            }
        }.start();
    }


    /**
     * 生成英语作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperXxyy(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // The selection is pushed only when indices exist and the button reads "答卷"; otherwise the
        // bean keeps whatever selection it already had.
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            if (PRTON)
                Log.i(TAG, "paperXxyy(). Call BaseXxYyBean.setSelect vctGetPidx=" + vctGetPidx);
            BaseXxYyBean.setSelect(vctGetPidx);
        } else if (spSubCopy.getVisibility() == View.VISIBLE &&
                spSubItem.getSelectedItem().toString().contains("全本") &&
                BaseXxYyBean.getSelectNum() <= 0) {
            ToastUtils.toast(DoBaseActivity.this, "亲，要选单元呢");
            return false;
        }
        return BaseXxYyBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成初中成语作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperCzcy(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // Same rule as paperXxyy: vctGetPidx overrides the bean selection only while btOK reads
        // "答卷".
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseCzCyBean.setSelect(vctGetPidx);
        }
        return BaseCzCyBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成小学成语作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperXxcy(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseXxCyBean.setSelect(vctGetPidx);
        }
        return BaseXxCyBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成古诗作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperPeom(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // With no indices, toPaper works from the poem bean's existing selection.
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BasePoemBean.setSelect(vctGetPidx);
        }
        return BasePoemBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成文学常识作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperWxcs(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseWxCsBean.setSelect(vctGetPidx);
        }
        return BaseWxCsBean.toPaper(arrTitle, arrSubtitles);

    }

    /**
     * 生成名言警句作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperMyjj(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseMyJjBean.setSelect(vctGetPidx);
        }
        return BaseMyJjBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 生成错别字作业。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperCobz(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        if (vctGetPidx.size() > 0 && btOK.getText().toString().equals("答卷")) {
            BaseCbzBean.setSelect(vctGetPidx);
        }
        return BaseCbzBean.toPaper(arrTitle, arrSubtitles);
    }

    /**
     * 将当前科目的练习转化为试卷。
     *
     * @param arrTitle     题目列表
     * @param arrSubtitles 子标题列表
     * @return true->继续执行代码，false->返回。
     */
    private boolean paperTopic(ArrayList<String> arrTitle, ArrayList<String> arrSubtitles) {
        // The chained conditionals keep the same subject order as the bt_OK branch. An unmatched
        // subject yields false, and onCreatePaper then sends message 15.
        return (crtSubject.contains("英语")) ? paperXxyy(arrTitle, arrSubtitles)
                : (crtSubject.contains("成语")) ?
                (sysGrade.contains("七") || sysGrade.contains("八") || sysGrade.contains("九")) ?
                        paperCzcy(arrTitle, arrSubtitles) : paperXxcy(arrTitle, arrSubtitles)
                : (crtSubject.contains("古诗")) ? paperPeom(arrTitle, arrSubtitles)
                  : (crtSubject.contains("文学")) ? paperWxcs(arrTitle, arrSubtitles)
                    : (crtSubject.contains("名言")) ? paperMyjj(arrTitle, arrSubtitles)
                      : (crtSubject.contains("错别字")) ? paperCobz(arrTitle, arrSubtitles)
                        : false;
    }

    /**
     * Commits the word typed for the previously active number into the detail text, resets every
     * number, highlights the clicked one, and loads its stored answer back into the editor with
     * its blank restored.
     */
    private void yyNoClicked(View view) {
        TextView iptView = (TextView) view;
        String answer = iptView.getTag().toString();     // 输入的答案

        String yyDetail = tvYyDetail.getText().toString();
        String selectNo = iptView.getText().toString();
        int selectedLine = 0;
        // The active number is found by its white text, set below on the last click. For example,
        // if "3" is white and tvYyWord holds "cat", then "3___" becomes "3cat" and the tag of "3"
        // becomes "cat".
        for (int i = 1; i < 21; i++) {
            TextView noView = hsNoView.get(i);
            if (noView.getCurrentTextColor() == Color.WHITE && noView.getVisibility() == View.VISIBLE && tvYyWord
                    .getText().toString().length() > 0) {
                yyDetail = yyDetail.replace(noView.getText() + "___", noView.getText() + tvYyWord.getText().toString()
                );
                noView.setTag(tvYyWord.getText());
            }
            noView.setTextColor(Color.BLACK);
            noView.setBackgroundColor(getResources().getColor(R.color.light_grey));
            // Matching is by visible text. selectedLine stays 0 when no number matches, and
            // flashInput receives that value.
            if (noView.getText().toString().equals(selectNo)) {
                selectedLine = i;
            }
        }
        iptView.setBackgroundColor(Color.BLUE);     //点击时，颜色改变。

        iptView.setTextColor(Color.WHITE);         //在任何情况下，文字颜色都改变。

        flashInput(selectedLine);

        tvYyWord.setText(answer);

        // Clicking "3" again loads "cat" into the editor and turns "3cat" back into "3___", so the
        // blank shows while editing. An empty tag leaves the detail text unchanged.
        if (answer.length() > 0) {
            yyDetail = yyDetail.replace(iptView.getText() + answer, iptView.getText() + "___");
        }
        tvYyDetail.setText(yyDetail);

    }

    /**
     * 处理回车、回退、清空和大小写切换按键。
     */
    private void inputCtr(View view) {
        // btClear's clickability acts as the lock: once it is not clickable, every control key is
        // refused with a toast.
        if (!btClear.isClickable()) {
            ToastUtils.toast(this, "亲，提交过就不再改了哟");
            return;
        }
        switch (view.getId()) {
            case R.id.ivHuiche:                //回车
                onHuiche();
                break;
            case R.id.ivStepback:             //回退
                // Removes the last character; an empty word is left alone.
                String oldword = tvYyWord.getText().toString();
                if (oldword.length() > 0) {
                    tvYyWord.setText(oldword.substring(0, oldword.length() - 1));
                }
                break;
            case R.id.ivClearer:
                tvYyWord.setText("");
                break;
            // Each key's text and tag are swapped, so two presses restore the original labels;
            // lowerCase flips after either branch.
            case R.id.ivShift:
                if (lowerCase) {
                    for (TextView view1 : hsIptView.values()) {
                        String arg = view1.getText().toString();
                        view1.setText(view1.getTag().toString());
                        view1.setTag(arg);
                    }
                } else {
                    for (TextView view1 : hsIptView.values()) {
                        String arg = view1.getText().toString();
                        view1.setText(view1.getTag().toString());
                        view1.setTag(arg);
                    }
                }
                lowerCase = !lowerCase;
                break;
        }
    }
}
