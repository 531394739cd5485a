/*
 * Lets a user manage the grades and subjects stored for their account. One grid lists the grades,
 * a second lists the subjects of the selected grade, and long-pressing an item in either grid asks
 * for confirmation before deleting the matching database rows. initData loads the grade list and
 * the chosen grade, which is kept in preferences under "curGrade", and inintView binds both grids
 * and their handlers. Both run again in onRestart, so changes made elsewhere appear on return.
 * Adding subjects opens a bottom popup that offers the missing preset subjects plus typed custom
 * ones, saved as ContentForm rows. The handlers share curGrade, selectorPosition and
 * exitSunjectList and update them after each change.
 */
package com.selvovo.lmd.me.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.me.view.CheckBoxGridViewAdapter;
import com.selvovo.lmd.me.view.GridViewAdapter;
import com.selvovo.lmd.me.view.RadioGridViewAdapter;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
    private static final java.lang.String TAG="SettingActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gg_list)
    GridView ggList;
    @BindView(R.id.gs_list)
    GridView gsList;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;//左上角返回键
    /**
     * Grades that have stored content for userid, in the order returned by
     * RealPathFromUriUtils.getOrderGrade; the grade grid is built from this list and notified
     * after removals.
     */
    private List<String> exitGradeList;
    /**
     * Subjects of curGrade; replaced by a new query whenever the grade changes or subjects are
     * saved.
     */
    private List<String> exitSunjectList;
    private int userid;
    /**
     * Selected grade, written to the "curGrade" preference each time it changes; an empty string
     * stored there means no grade is left.
     */
    private String curGrade;

    private RadioGridViewAdapter radioGridViewAdapter;
    private GridViewAdapter subjectAdapter;
    /**
     * Index of the highlighted grade in exitGradeList; the grade click handler compares against it
     * to ignore taps on the grade already selected.
     */
    int selectorPosition=0;
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private View popupView;
    /**
     * One builder shared by every long-press handler; each press sets a new positive button before
     * show(), so the confirmation acts on the item just pressed.
     */
    private AlertDialog.Builder alertDialog;

    /**
     * Preset subject names; initSubject rebuilds the full set, and changeIcon trims it to the
     * presets the grade lacks.
     */
    List<String> subjectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.info_change);
        ivBack.setVisibility(View.VISIBLE);

       // Order matters: presets are filled first, initData must set curGrade and both lists before
       // inintView reads them, and the guide runs once the grids are bound.
       initSubject();
        initData();
        inintView();
        showGuide();


    }

    /**
     * Refills subjectList with the nine preset subject strings, discarding earlier content, so
     * changeIcon can trim a fresh copy each time the popup opens.
     */
    public void initSubject(){
        subjectList=new ArrayList<>();
        subjectList.add(getString(R.string.language));
        subjectList.add(getString(R.string.englist));
        subjectList.add(getString(R.string.math));
        subjectList.add(getString(R.string.physics));
        subjectList.add(getString(R.string.chemistry));
        subjectList.add(getString(R.string.biology));
        subjectList.add(getString(R.string.politics));
        subjectList.add(getString(R.string.history));
        subjectList.add(getString(R.string.geography));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads grades and subjects on return, for example from MyInfoActivity opened by
        // add_grade, and rebinds both grids.
        initData();
        inintView();
    }

    /**
     * Reads the user id and saved grade, then loads the grade list and that grade's subjects. A
     * saved grade that is empty or no longer in the list is replaced by the first grade, which is
     * saved back. For example, with grades [G1, G2] and a saved value G3, curGrade becomes G1.
     * With no grades, exitSunjectList is not reassigned.
     */
    public void initData() {
        userid = PackageUtils.getUserId();
        Log.i(TAG, "initData: userid="+userid);
        curGrade = PrefUtils.getString(this, "curGrade");
        exitGradeList = RealPathFromUriUtils.getOrderGrade(GreenDaoUtils.queryGrades(userid));

        // An empty grade is never queried as is: every querySubjectArr call in this class
        // substitutes the null_value string for it.
        if (curGrade != null && !"".equals(curGrade) && exitGradeList != null && exitGradeList.contains(curGrade)) {
            //获取年级对应的科目
            exitSunjectList = GreenDaoUtils
                    .querySubjectArr(userid, curGrade.equals("") ? getString(R.string.null_value) : curGrade);

        } else if (exitGradeList != null && exitGradeList.size() > 0) {
            // Falls back to the first ordered grade when the saved one is missing.
            curGrade = exitGradeList.get(0);
            //保存默认年级
            PrefUtils.putString(this, "curGrade", curGrade);
            //获取年级对应的科目
            exitSunjectList = GreenDaoUtils
                    .querySubjectArr(userid, curGrade.equals("") ? getString(R.string.null_value) : curGrade);

        }

    }

    /**
     * Binds both grids. It first finds the index of curGrade so the grade adapter highlights it;
     * for example, grades [G1, G2, G3] with curGrade G2 give selectorPosition 1. If curGrade is
     * not found, selectorPosition keeps its earlier value.
     */
    private void inintView() {
        //获取当前年级下标
        if (curGrade != null && !"".equals(curGrade)) {
            if (exitGradeList != null && exitGradeList.size() > 0) {
                for (int i = 0; i < exitGradeList.size(); i++) {
                    if (exitGradeList.get(i).equals(curGrade)) {
                        selectorPosition = i;
                    }
                }
            }
        }

        // Grade handlers are attached only when at least one grade exists; with none, the grade
        // grid gets no new adapter.
        if (exitGradeList != null && exitGradeList.size() > 0) {
            radioGridViewAdapter = new RadioGridViewAdapter(this, exitGradeList, selectorPosition);

            //设置布局中的数据适配器
            ggList.setAdapter(radioGridViewAdapter);
            ggList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the grade already selected does nothing, so no query or preference
                    // write happens.
                    if (selectorPosition == position) {
                        return;
                    }
                    // Moves the highlight and stores the new grade, then re-queries its subjects
                    // and gives the subject grid a fresh adapter.
                    radioGridViewAdapter.changeState(position);
                    selectorPosition = position;
                    curGrade = exitGradeList.get(selectorPosition);
                    PrefUtils.putString(SettingActivity.this, "curGrade", curGrade);
                    //更新对应的科目
                    exitSunjectList.clear();
                    exitSunjectList = GreenDaoUtils
                            .querySubjectArr(userid, curGrade.equals("")?getString(R.string.null_value):curGrade);
                    if (exitSunjectList != null) {
                        subjectAdapter = new GridViewAdapter(SettingActivity.this,
                                exitSunjectList);
                        gsList.setAdapter(subjectAdapter);
                        subjectAdapter.notifyDataSetChanged();
                    }

                }
            });
            //长按年级删除对应的年级
            ggList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                    // A long press first selects the pressed grade if it is not already selected,
                    // so curGrade names the grade the dialog will delete.
                    if (selectorPosition != pos) {
                        radioGridViewAdapter.changeState(pos);
                        selectorPosition = pos;
                        curGrade = exitGradeList.get(selectorPosition);
                        PrefUtils.putString(SettingActivity.this, "curGrade", curGrade);
                        //更新对应的科目
                        exitSunjectList.clear();
                        exitSunjectList = GreenDaoUtils
                                .querySubjectArr(userid, curGrade.equals("")?getString(R.string.null_value):curGrade);
                        if (exitSunjectList != null&&exitSunjectList.size()>0) {
                            subjectAdapter = new GridViewAdapter(SettingActivity.this,
                                    exitSunjectList);
                            gsList.setAdapter(subjectAdapter);
                            subjectAdapter.notifyDataSetChanged();
                        }
                    }

                    // On confirm, removes the grade's content-form rows, test banks and unit
                    // names, then drops the grade from the list.
                    alertDialog.setPositiveButton(R.string.delet, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //删除内容表科目表
                            GreenDaoUtils.deletContentFormByGrade(userid, exitGradeList.get(pos));
                            //删除试题库
                            GreenDaoUtils.deleteTestBanks(userid, curGrade, null, null, 0, null);
                            //删除分级目录
                            GreenDaoUtils.deletunitName(userid, curGrade, null, 0, null);
                            exitGradeList.remove(exitGradeList.get(pos));
                            radioGridViewAdapter.notifyDataSetChanged();

                            //删除年级后,默认选择下标为0的年级
                            if (exitGradeList.size() > 0) {
                                curGrade = exitGradeList.get(0);
                                //保存
                                PrefUtils.putString(SettingActivity.this, "curGrade", curGrade);
                                radioGridViewAdapter.changeState(0);
                                selectorPosition = 0;
                                //查询选择的年级的科目
                                exitSunjectList = GreenDaoUtils.querySubjectArr(userid ,curGrade.equals("")?getString(R.string.null_value):curGrade);
                                if (exitSunjectList != null && exitSunjectList.size() > 0 ) {
                                    subjectAdapter = new GridViewAdapter(SettingActivity.this,
                                            exitSunjectList);
                                    gsList.setAdapter(subjectAdapter);
                                }

                            } else { //没有年级,清空科目
                                exitSunjectList.clear();
                                if (subjectAdapter!=null)
                                subjectAdapter.notifyDataSetChanged();
                                PrefUtils.putString(SettingActivity.this, "curGrade", "");
                            }
                        }
                    });
                    alertDialog.show();
                    return true;
                }
            });
        }

        //初始化科目
        if (exitSunjectList != null && exitSunjectList.size() > 0) {
            subjectAdapter = new GridViewAdapter(SettingActivity.this, exitSunjectList);
            gsList.setAdapter(subjectAdapter);
        }

        // The builder is created after the grade handlers that use it are attached; those handlers
        // only read it on a long press, by which time this line has run.
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.hint);
        alertDialog.setMessage(R.string.request_delet_item);
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Long-pressing a subject asks to delete that subject's content-form rows, test banks and
        // unit names under curGrade.
        gsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                alertDialog.setPositiveButton(R.string.delet, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除内容表科目表
                        GreenDaoUtils.deletContentForm(userid, curGrade, exitSunjectList.get(pos));
                        //删除试题库
                        GreenDaoUtils.deleteTestBanks(userid, curGrade, exitSunjectList.get(pos), null, 0, null);
                        //删除分级目录
                        GreenDaoUtils.deletunitName(userid, curGrade, exitSunjectList.get(pos), 0, null);
                        // Removes the entry by value, then refreshes the subject grid.
                        exitSunjectList.remove(exitSunjectList.get(pos));

                        subjectAdapter.notifyDataSetChanged();
                        //科目删除完
                        if (exitSunjectList.size() == 0) {
                            exitGradeList.remove(curGrade);
                            radioGridViewAdapter.notifyDataSetChanged();
                            if (exitGradeList.size() > 0) {
                                curGrade = exitGradeList.get(0);
                                //保存默认年级
                                PrefUtils.putString(SettingActivity.this, "curGrade", curGrade);
                                //选中第一个年级
                                radioGridViewAdapter.changeState(0);
                                selectorPosition = 0;
                                //查询第一个年级的科目数组
                                exitSunjectList = GreenDaoUtils.querySubjectArr(userid ,curGrade.equals("")?getString(R.string.null_value):curGrade);
                                if (exitSunjectList != null && exitSunjectList.size() > 0) {
                                    subjectAdapter = new GridViewAdapter(SettingActivity.this,
                                            exitSunjectList);
                                    gsList.setAdapter(subjectAdapter);

                                }
                            } else {
                                PrefUtils.putString(SettingActivity.this, "curGrade", "");
                                exitSunjectList.clear();
                                if (subjectAdapter!=null)
                                subjectAdapter.notifyDataSetChanged();

                            }
                        }


                    }
                });
                alertDialog.show();
                return true;
            }
        });
    }


    /**
     * Handles the back, add-grade and add-subject buttons, whose clicks the binding class routes
     * here.
     */
    @OnClick({R.id.iv_back,R.id.add_grade, R.id.add_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.add_grade:
                Intent intent = new Intent(this, MyInfoActivity.class);
                // Opens MyInfoActivity with the extra "flag" set to 1; on return, onRestart
                // reloads any grades added there.
                intent.putExtra("flag",1);
                startActivity(intent);
                break;

            case R.id.add_subject: //添加科目

                //有年级,才可以增加科目
                if (exitGradeList.size() > 0) {
                    // Builds and shows the popup, then dims the window; the popup's dismiss
                    // listener restores the brightness.
                    changeIcon();
                    lightoff();

                }else {
                    ToastUtils.toast(this,getString(R.string.select_grade));
                }

                break;

        }
    }


    /**
     * Builds the add-subject popup. The preset grid shows only presets the current grade lacks;
     * for example, if the grade has math and physics, 7 of the 9 presets remain. Typed names
     * collect in defidlist, and Save turns the checked presets plus defidlist into ContentForm
     * rows for userid and curGrade.
     */
    private void changeIcon() {
        initSubject();

        for (int i=0;i<exitSunjectList.size();i++){
            if (subjectList.contains(exitSunjectList.get(i)))
                subjectList.remove(exitSunjectList.get(i));
        }
        // Custom subjects typed during this popup; the list is rebuilt empty each time the popup
        // is created.
        final List<String> defidlist=new ArrayList<>();
        popupView = View.inflate(this, R.layout.popupwindow, null);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();

            }
        });
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key close it, which triggers lighton.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //设置动画
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);

        // Slides the popup up from one parent height below its place to its final position over
        // 200 ms, speeding up as it goes.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);


        GridView dl=popupView.findViewById(R.id.default_list);
        final CheckBoxGridViewAdapter checkBoxGridViewAdapter=new CheckBoxGridViewAdapter(this,subjectList);
        dl.setAdapter(checkBoxGridViewAdapter);

        dl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped preset's check state in the adapter; Save reads the checked
                // names through getCheckSb.
                checkBoxGridViewAdapter.choiceState(position);

            }
        });
        final GridView defindList=popupView.findViewById(R.id.defind_list);

        final EditText etSubject=popupView.findViewById(R.id.et_subject);

        popupView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an empty name, and any name equal to a preset still offered, since that
                // preset can be ticked in the grid. A name already in defidlist or among the
                // grade's subjects gets the hava_existed toast.
                String subject=etSubject.getText().toString().trim();
                if ("".equals(subject)){
                    ToastUtils.toast(SettingActivity.this,getString(R.string.not_allow_null));
                }else {
                    if (subjectList.contains(subject)){
                        ToastUtils.toast(SettingActivity.this,getString(R.string.regular_item));
                    }else {
                        if (!defidlist.contains(subject)&&!exitSunjectList.contains(subject)) {
                            defidlist.add(subject);

                            // A new adapter is set after each addition so the custom grid shows
                            // the whole defidlist, and the long-press handler is attached again
                            // with it.
                            final GridViewAdapter defindeAdapter = new GridViewAdapter(SettingActivity.this, defidlist);
                            defindList.setAdapter(defindeAdapter);


                            defindList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {

                                    // Reuses the shared dialog builder; confirming removes the
                                    // pressed custom name from defidlist only and writes nothing
                                    // to the database.
                                    alertDialog.setPositiveButton(R.string.delet, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            defidlist.remove(defidlist.get(pos));
                                            defindeAdapter.notifyDataSetChanged();

                                        }
                                    });

                                    alertDialog.show();
                                    return true;
                                }
                            });
                        }else {
                            ToastUtils.toast(SettingActivity.this,getString(R.string.hava_existed));
                        }

                    }


                }
            }
        });

        popupView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects one row per checked preset, then one per custom name, each tagged with
                // userid and curGrade.
                List<ContentForm>contentFormList=new ArrayList<>();
                for (int i=0;i<checkBoxGridViewAdapter.getCheckSb().size();i++){
                    ContentForm contentForm=new ContentForm();
                    contentForm.setUserid(userid);
                    contentForm.setGrade(curGrade);
                    contentForm.setSubject(checkBoxGridViewAdapter.getCheckSb().get(i));
                    contentFormList.add(contentForm);

                }
                for (int j=0;j<defidlist.size();j++){
                    ContentForm contentForm=new ContentForm();
                    contentForm.setUserid(userid);
                    contentForm.setGrade(curGrade);
                    contentForm.setSubject(defidlist.get(j));
                    contentFormList.add(contentForm);
                }
                // With nothing to save, a toast is shown and the popup stays open. Otherwise the
                // rows are inserted, the subject grid is refreshed from a new query, and the popup
                // closes.
                if (contentFormList.size()>0){
                    GreenDaoUtils.insertContentFormList(contentFormList);
                    exitSunjectList= GreenDaoUtils.querySubjectArr(userid,curGrade.equals("")?getString(R.string.null_value):curGrade);

                    if (exitSunjectList != null && exitSunjectList.size() > 0) {
                        subjectAdapter = new GridViewAdapter(SettingActivity.this, exitSunjectList);
                        gsList.setAdapter(subjectAdapter);
                        subjectAdapter.notifyDataSetChanged();
                    }
                    popupWindow.dismiss();
                }else {
                    ToastUtils.toast(SettingActivity.this,getString(R.string.select_custom_subject));
                }

            }
        });

        // 显示popupWindow窗口
        if (popupWindow.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外消失即不需要此方式隐藏
            popupWindow.dismiss();
        }
        // Places the popup at the bottom centre of the window holding the setting2 view, then
        // starts the slide-in.
        popupWindow.showAtLocation((View) findViewById(R.id.setting2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //开始动画
        popupView.startAnimation(animation);


    }






    //让背景变暗
    private void lightoff() {
        // Sets the window alpha to 0.3 so the activity appears dimmed behind the popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha=0.3f;
        getWindow().setAttributes(params);
    }

   //恢复背景亮度
    private void lighton() {
        // Restores full window opacity; it runs when the popup is dismissed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha=1f;
        getWindow().setAttributes(params);
    }

    /**
     * Shows a one-page NewbieGuide that highlights the grade grid and the subject grid with
     * rounded rectangles, each with an explanatory layout placed below it. The label names this
     * guide, and GlobalConstants.alwaysShow decides whether it appears on every visit.
     */
    public void showGuide(){

        GridView grade=findViewById(R.id.gg_list);
        GridView subject=findViewById(R.id.gs_list);

        /**
         * 配置高亮区域的引导布局
         */
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.guide_setting_grade_view,Gravity.BOTTOM,0) {
                    // No extra setup is done on the inflated guide layouts, and clicks on the
                    // highlights do nothing.
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();

        HighlightOptions options1 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.guide_setting_subject_view,Gravity.BOTTOM,0) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {



                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();

        NewbieGuide.with(this)
                .setLabel("SettingActivity")
                .alwaysShow(GlobalConstants.alwaysShow)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(grade, HighLight.Shape.ROUND_RECTANGLE,options)
                        .addHighLightWithOptions(subject, HighLight.Shape.ROUND_RECTANGLE,options1)

                )
                .show();
    }

}
