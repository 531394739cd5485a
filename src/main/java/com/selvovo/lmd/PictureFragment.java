/*
 * Builds the home tab where a user picks a grade, sees that grade's subjects as an icon grid with
 * a count from the local database, and opens a set of other screens from shortcut entries. The
 * shared state is the user id, the current grade (kept in preferences under "curGrade") and two
 * parallel lists, subject names and icon ids. onResume runs initView and then initData, and
 * initData rebuilds the lists and the grid adapter on every call. The grade dropdown and the
 * add-subject sheet write to or delete from the database and then call initData again to redraw.
 * Views are bound by ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.selvovo.lmd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.selvovo.lmd.common.BaseFragment;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customCamera.SelectImgAndCutActivity;
import com.selvovo.lmd.customCamera.SelectWordsActivity;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.homework.activity.HomeworkMainActivity;
import com.selvovo.lmd.homework.activity.HomeworkMessageActivity;
import com.selvovo.lmd.me.activity.CutInfoActivity;
import com.selvovo.lmd.me.activity.DecideActivity;
import com.selvovo.lmd.me.activity.DoBaseActivity;
import com.selvovo.lmd.me.activity.DoOnlineActivity;
import com.selvovo.lmd.me.activity.FeedbackActivity;
import com.selvovo.lmd.me.activity.LikeInfoActivity;
import com.selvovo.lmd.me.activity.MakeActivity;
import com.selvovo.lmd.me.activity.TestActivity;
import com.selvovo.lmd.me.view.CheckBoxGridViewAdapter;
import com.selvovo.lmd.me.view.GridViewAdapter;
import com.selvovo.lmd.picture.activity.CloundTestBankNoGradeActivity;
import com.selvovo.lmd.picture.activity.SelectFilesActivity;
import com.selvovo.lmd.picture.activity.TestPaperActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureFragment extends BaseFragment {
    // 设置一个标识

    private static final String TAG = "PictureFragment";

    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Grade names in the order given by getOrderGrade, plus an add row at the end when there are
     * fewer than 12. Both initData and initPopWindow replace this list, and the dropdown adapter
     * keeps whichever list object it was given.
     */
    private List<String> gradeList;
    /**
     * Subject names for the current grade. "添加" is appended as the last element, so the last index
     * is always the add cell and every index below it is a real subject.
     */
    private List<String> subjectList = new ArrayList<>();
    /**
     * Drawable ids kept parallel to subjectList: index i is the icon for subjectList.get(i), so
     * any removal must happen in both lists.
     */
    private List<Integer> icons;
    /**
     * Set from PackageUtils in initData and used as the key for every database call here. Until
     * initData runs, it holds the int default 0.
     */
    private int userid;
    /**
     * An empty string means no grade is selected. The value shown in tvGrade and the value stored
     * in preferences are kept in step with this field.
     */
    private String curGrade;
    /**
     * One builder is shared by every delete confirmation. Each long-press or delete tap sets a new
     * positive button just before show(), so the dialog acts on the item tapped last.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Preset subject names still missing from the current grade. changeIcon rebuilds it before
     * each opening of the sheet.
     */
    private List<String> subList;
    private View popupView;
    /**
     * The bottom sheet for adding subjects. It is recreated on each changeIcon call.
     */
    private PopupWindow popupWindow;
    private TranslateAnimation animation;
    private GridViewAdapterIcon subjectAdapter;
    /**
     * The grade dropdown. The row handlers in MyBaseAdapter null-check it before dismissing.
     */
    private PopupWindow popWindow;
    /**
     * Captured in onCreateView and used as the Context for intents, dialogs, preferences and
     * window changes.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private View mView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment manager adds the view to the container.
        mView = inflater.inflate(R.layout.fragment_pictrue, container, false);
        mActivity = getActivity();
        // Binding must happen before pgPreBar is touched on the next line, because the field is
        // filled in by ButterKnife. The Unbinder is kept for onDestroyView.
        bind = ButterKnife.bind(this, mView);
        pgPreBar.setVisibility(View.GONE);
        return mView;
    }

    /**
     * 显示引导图
     */
    public void showGuide() {
        // These views are looked up through the activity window, so they are found only once this
        // fragment's view is attached to it.
        LinearLayout make = (LinearLayout) mActivity.findViewById(R.id.make);
        LinearLayout feedback = (LinearLayout) mActivity.findViewById(R.id.feedback);
        // Places the guide_make_view layout below the highlighted "make" entry. The layout and
        // click callbacks are left empty, so the guide only draws.
        HighlightOptions optiones = new HighlightOptions.Builder().setRelativeGuide(
                new RelativeGuide(R.layout.guide_make_view, Gravity.BOTTOM, 0) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                    }
                }).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }
        ).build();
        // The label identifies this guide to the library. GlobalConstants.alwaysShow is passed
        // through to control whether it appears again after the first showing.
        NewbieGuide.with(mActivity)//传入activity
                .setLabel("PictureFragment")//设置引导层标示
                .alwaysShow(GlobalConstants.alwaysShow)//是否总是显示
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        ((MainActivity) getActivity()).hindGuide();
                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(make, HighLight.Shape.ROUND_RECTANGLE, optiones)
                        .addHighLight(feedback, HighLight.Shape.ROUND_RECTANGLE))
                .show();

    }

    /**
     * Opens the grade dropdown under the tapped view. It reloads the grades from the database on
     * every opening, so rows added on other screens appear without a full refresh.
     */
    private void initPopWindow(View v) {


        View popviews = LayoutInflater.from(getContext()).inflate(R.layout.grade_list, null, false);
        ListView gradeListView = (ListView) popviews.findViewById(R.id.grade_list);


        // Width is one and a half times the anchor's width. For example, a 200 px anchor gives
        // 300.0, floored to 300 px.
        double width = v.getWidth() * 1.5;

        // The last constructor argument makes the window focusable, so it takes key and touch
        // focus while shown.
        popWindow = new PopupWindow(popviews, (int) Math.floor(width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // Returning false lets every touch go on to the popup's own handling, so outside taps
        // still dismiss it.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });

        List<String> contentForms = GreenDaoUtils.queryGrades(userid);
        gradeList = RealPathFromUriUtils.getOrderGrade(contentForms);
        // A "添加年级" entry is appended only while fewer than 12 grades exist; with 12 grades the
        // list has no add row, so the row handlers tell the add row by its text.
        if (gradeList.size() < 12) {
            gradeList.add("添加年级");
        }
        // The adapter holds this exact list object, so its delete handler changes gradeList in
        // place.
        gradeListView.setAdapter(new MyBaseAdapter(mActivity, gradeList));

        // A transparent background is set together with outside-touchable so that taps outside the
        // window close it on older platform versions.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAsDropDown(v, 0, 0);


    }

    /**
     * Rebuilds the screen from preferences and the database: the delete dialog, user id, grade
     * label, grade list, subject list, icons and grid listeners. It is called from onResume and
     * again after every add, delete or grade switch, so it must stay safe to repeat.
     */
    public void initData() {

        // A new builder on each call drops any positive button left over from an earlier
        // confirmation.
        alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.hint);
        alertDialog.setMessage(R.string.request_delet_item);

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //查询内容
        userid = PackageUtils.getUserId();
        // The grade persisted by the last selection. With none stored, the label shows a
        // placeholder instead of an empty "...".
        curGrade = PrefUtils.getString(mActivity, "curGrade", "");
        if ("".equals(curGrade)) {
            tvGrade.setText(" 年  级 ...");
        } else {
            tvGrade.setText(curGrade + "...");
        }
        // Also refreshes gradeList here, so the delete handler in the subject grid works on the
        // current grades.
        List<String> contentForms = GreenDaoUtils.queryGrades(userid);
        gradeList = RealPathFromUriUtils.getOrderGrade(contentForms);
        if (gradeList.size() < 12) {
            gradeList.add("添加年级");
        }

        // Returns the subject names stored for this user and grade. With curGrade empty, this is
        // whatever the database returns for an empty grade.
        subjectList = GreenDaoUtils.querySubjectArr(userid, curGrade);
        icons = new ArrayList<>();


        // Maps each name to an icon by comparing it with the localized string resources. For
        // example, a name equal to getString(R.string.math) gets shuxue, and any other name, such
        // as a custom subject, gets zidingyi.
        for (int i = 0; i < subjectList.size(); i++) {
            if (getString(R.string.language).equals(subjectList.get(i))) {
                icons.add(R.drawable.yuwen);
            } else if (getString(R.string.englist).equals(subjectList.get(i))) {
                icons.add(R.drawable.yingyu);
            } else if (getString(R.string.math).equals(subjectList.get(i))) {
                icons.add(R.drawable.shuxue);
            } else if (getString(R.string.physics).equals(subjectList.get(i))) {
                icons.add(R.drawable.wuli);
            } else if (getString(R.string.chemistry).equals(subjectList.get(i))) {
                icons.add(R.drawable.huaxue);
            } else if (getString(R.string.biology).equals(subjectList.get(i))) {
                icons.add(R.drawable.shengwu);
            } else if (getString(R.string.politics).equals(subjectList.get(i))) {
                icons.add(R.drawable.zhengzhi);
            } else if (getString(R.string.history).equals(subjectList.get(i))) {
                icons.add(R.drawable.lishi);
            } else if (getString(R.string.geography).equals(subjectList.get(i))) {
                icons.add(R.drawable.dili);
            } else {
                icons.add(R.drawable.zidingyi);
            }
        }

        // Appended after the mapping loop so the add icon lands at the same index. For example,
        // three subjects give a size of 4 in both lists, and index 3 is the add cell.
        subjectList.add("添加");
        icons.add(R.drawable.addsub);
        // A fresh adapter on each call binds to the newly returned subjectList object.
        subjectAdapter = new GridViewAdapterIcon(mActivity, subjectList);
        gridView.setAdapter(subjectAdapter);

        // A real subject opens TestActivity with the grade and subject as extras. The add cell
        // opens the picker only when at least one real subject is present. With the add cell
        // alone, a toast is shown instead.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != subjectList.size() - 1) {
                    Intent intent = new Intent(mActivity, TestActivity.class);
                    intent.putExtra("grade", curGrade);
                    intent.putExtra("subject", subjectList.get(position));
                    startActivity(intent);
                } else if (subjectList.size() > 1) {
                    // Builds and shows the sheet, then dims the window. The sheet's dismiss
                    // listener restores full brightness.
                    changeIcon();
                    lightoff();
                } else {
                    ToastUtils.toast(mActivity, "请先添加年级");
                }
            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                // The add cell ignores long-presses. A real subject asks for confirmation, then
                // deletes its content row, test banks and unit names for this grade.
                if (pos != subjectList.size() - 1) {
                    alertDialog.setPositiveButton(R.string.delet, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GreenDaoUtils.deletContentForm(userid, curGrade, subjectList.get(pos));
                            GreenDaoUtils.deleteTestBanks(userid, curGrade, subjectList.get(pos), null, 0, null);
                            GreenDaoUtils.deletunitName(userid, curGrade, subjectList.get(pos), 0, null);
                            subjectList.remove(subjectList.get(pos));
                            // Removed by index to keep icons parallel with subjectList, which just
                            // lost the same position.
                            icons.remove(pos);
                            subjectAdapter.notifyDataSetChanged();
                            // A size of 1 means only the add cell is left, so the grade has no
                            // subjects. The grade is dropped from the list and another grade is
                            // chosen, persisted and reloaded. For example, with grades [G1, G2,
                            // add] and current grade G1, the result is [G2, add] and G2 is
                            // selected.
                            if (subjectList.size() == 1) {
                                gradeList.remove(curGrade);
                                // The add row stays last, so with no grade left the current grade is cleared.
                                curGrade = gradeList.size() > 1 ? gradeList.get(0) : "";
                                tvGrade.setText(curGrade + "...");
                                PrefUtils.putString(mActivity, "curGrade", curGrade);
                                initData();
                            }
                        }
                    });
                    alertDialog.show();
                }
                // Consumes the long-press so the item click listener does not also fire.
                return true;
            }
        });
    }

    /**
     * Refreshes the promo entries and message banner, then the data. It hides the progress bar
     * shown when a quiz screen was launched, and starts analytics page tracking, which onPause
     * ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        initData();
        pgPreBar.setVisibility(View.GONE);
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Each promo entry appears only when its stored timestamp falls within the last 24 hours (24 *
     * 3600 * 1000 = 86,400,000 ms) and a price is stored. The like entry also needs quesbanks to
     * be 2 or fewer.
     */
    private void initView() {
        long liketime = PrefUtils.getLong(mActivity, "liketime", 0);
        long cuttime = PrefUtils.getLong(mActivity, "cuttime", 0);
        long now = System.currentTimeMillis();
        // 24小时
        long timeagohours = now - 24 * 3600 * 1000;
        // The timestamp must be non-zero, newer than 24 hours ago and earlier than now. A stored
        // time in the future hides the entry.
        if (liketime != 0 && liketime > timeagohours && liketime < now) {
            String likeprice = PrefUtils.getString(mActivity, "likeprice");
            // A default of 3 means a missing quesbanks value fails the "<= 2" test and hides the
            // entry.
            int quesbanks = PrefUtils.getInt(mActivity, "quesbanks", 3);
            if (!StringUtils.isNullorEmpty(likeprice) && quesbanks <= 2) {
                llLike.setVisibility(View.VISIBLE);
            } else {
                llLike.setVisibility(View.GONE);
            }
        } else {
            llLike.setVisibility(View.GONE);
        }
        // Same 24-hour window as the like entry, but only a non-empty price is needed.
        if (cuttime != 0 && cuttime > timeagohours && cuttime < now) {
            String cutprice = PrefUtils.getString(mActivity, "cutprice");
            if (!StringUtils.isNullorEmpty(cutprice)) {
                llCut.setVisibility(View.VISIBLE);
            } else {
                llCut.setVisibility(View.GONE);
            }
        } else {
            llCut.setVisibility(View.GONE);
        }

        // The banner is shown or hidden from whatever message PackageUtils returns.
        String messageContent = PackageUtils.getMessageContent(mActivity);
        showMessageInPic(messageContent);
    }

    @OnClick({R.id.tv_grade, R.id.make, R.id.feedback, R.id.ll_seach_test, R.id.ll_search_photo,
            R.id.ll_test_bank, R.id.ll_do_quiz, R.id.ll_do_base, R.id.ll_decide,
            R.id.ll_homework, R.id.tv_word, R.id.ll_lookword, R.id.ll_like, R.id.ll_cut, R.id.tv_message_scroll})
    public void onViewClicked(View view) {
        // One handler serves every bound entry, dispatching on the view id. Several entries check
        // PackageUtils for permission first and do nothing when the check fails.
        switch (view.getId()) {
            case R.id.tv_message_scroll:
                // Made non-clickable so repeated taps don't start the screen again.
                // showMessageInPic turns clicking back on when the banner is refreshed in
                // onResume.
                tvMessageScroll.setClickable(false);
                Intent intent10 = new Intent(mActivity, HomeworkMessageActivity.class);
                mActivity.startActivity(intent10);
                break;
            case R.id.tv_grade:
                initPopWindow(view);
                break;
            case R.id.make:
                // Needs both the role check and GreenDaoUtils.checkUserInfo to pass before
                // MakeActivity opens.
                if (PackageUtils.isVipOrTeacher(mActivity) && GreenDaoUtils.checkUserInfo(userid, mActivity)) {
                    Intent intent1 = new Intent(mActivity, MakeActivity.class);
                    mActivity.startActivity(intent1);
                }

                break;
            case R.id.feedback:
                Intent intent4 = new Intent(mActivity, FeedbackActivity.class);
                mActivity.startActivity(intent4);
                break;
            case R.id.ll_seach_test:
                // API 21 is the lowest level allowed. Older systems get a toast instead.
                if (Build.VERSION.SDK_INT >= 21) {

                    if (PackageUtils.isVipOrTeacher(mActivity)) {
                        Intent intent5 = new Intent(mActivity, SelectImgAndCutActivity.class);
                        intent5.putExtra("getLineH", true);
                        // Started from the activity, not the fragment, so the result is delivered
                        // to the activity's onActivityResult under request code
                        // GET_IMAGE_AND_CROP_REQ (1).
                        mActivity.startActivityForResult(intent5, GET_IMAGE_AND_CROP_REQ);
                    }
                } else {
                    ToastUtils.toast(mActivity, "该功能只支持Android5.0以上操作系统.");
                }
                break;
            case R.id.ll_search_photo:

                if (PackageUtils.isVipOrTeacher(mActivity)) {
                    Intent intent6 = new Intent(mActivity, TestPaperActivity.class);
                    mActivity.startActivity(intent6);
                }

                break;
            case R.id.ll_test_bank:
                if (PackageUtils.isVipOrTeacher(mActivity)) {
                    Intent intent7 = new Intent(mActivity, CloundTestBankNoGradeActivity.class);
                    mActivity.startActivity(intent7);
                }
                break;
            case R.id.ll_decide:
                if (PackageUtils.isUserCanForDecide(mActivity)) {
                    Intent intentDecide = new Intent(mActivity, DecideActivity.class);
                    mActivity.startActivity(intentDecide);
                }
                break;
            case R.id.ll_do_quiz:
                // Shown right away to cover the launch. onResume hides it when the user comes
                // back.
                pgPreBar.setVisibility(View.VISIBLE);
                Log.e(TAG, "DoOnline Clicked at time:" + System.currentTimeMillis());
                Intent intent = new Intent(mActivity, DoOnlineActivity.class);
                intent.putExtra("caller", 1);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_do_base:
                pgPreBar.setVisibility(View.VISIBLE);
                Log.e(TAG, "DoBase Clicked." + System.currentTimeMillis());
                // Reuses the intent variable declared in the ll_do_quiz case, since all cases
                // share one switch scope.
                intent = new Intent(mActivity, DoBaseActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_homework:
                intent = new Intent(mActivity, HomeworkMainActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.tv_word:
                if (Build.VERSION.SDK_INT >= 21) {
                    if (PackageUtils.isVipOrTeacher(mActivity)) {
                        Intent intentWord = new Intent(mActivity, SelectFilesActivity.class);
                        mActivity.startActivity(intentWord);
                    }
                } else {
                    ToastUtils.toast(mActivity, "该功能只支持Android5.0以上操作系统.");
                }
                break;
            case R.id.ll_lookword:
                Intent intentlook = new Intent(mActivity, SelectWordsActivity.class);
                mActivity.startActivity(intentlook);
                break;

            case R.id.ll_like:
                intent = new Intent(mActivity, LikeInfoActivity.class);
                String likeprice = PrefUtils.getString(mActivity, "likeprice");
                // Defaults to 0 here, unlike the 3 used in initView. The value is only read to
                // pass on as an extra.
                int quesbanks = PrefUtils.getInt(mActivity, "quesbanks", 0);
                intent.putExtra("totmoney", likeprice);
                // The day count is a fixed 30, sent as a String extra, while quesbanks is sent as
                // an int.
                int timeim = 30;

                intent.putExtra("daysnumber", String.valueOf(timeim));
                intent.putExtra("quesbanks", quesbanks);
                // Started from the fragment, unlike most cases, which start through mActivity.
                startActivity(intent);
                break;
            case R.id.ll_cut:
                intent = new Intent(mActivity, CutInfoActivity.class);
                String cutprice = PrefUtils.getString(mActivity, "cutprice");
                intent.putExtra("totmoney", cutprice);
                // The cut entry passes a fixed 365 days, also as a String.
                int cutdays = 365;

                intent.putExtra("daysnumber", String.valueOf(cutdays));

                startActivity(intent);


                break;
        }
    }

    /**
     * Adapter for the subject grid. It reads the fragment's icons, userid and curGrade directly,
     * so those must match channelList when the grid draws.
     */
    public class GridViewAdapterIcon extends BaseAdapter {
        /**
         * Holder shared across getView calls and overwritten each time, serving only as a local
         * within a single call.
         */
        ViewHolder holder = null;
        private Context mContext;
        private List<String> channelList;

        public GridViewAdapterIcon(Context mContext, List<String> list) {
            super();
            this.mContext = mContext;
            this.channelList = list;
        }

        @Override
        public int getCount() {
            if (channelList != null) {
                return channelList.size();
            }
            return (Integer) null;
        }

        @Override
        public Object getItem(int position) {
            if (channelList != null) {
                return channelList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (channelList != null) {
                return position;
            }
            return 0;
        }

        /**
         * Uses the view-holder pattern so recycled cells skip findViewById. Each real subject cell
         * shows its name, a count from the database and its icon by index.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.grid_list_item, null);
                holder.subject = (TextView) convertView.findViewById(R.id.subject);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.subject.setText(channelList.get(position));
            // Queried for every cell, including the add cell, whose result is not shown.
            List testBankBycondition = GreenDaoUtils.queryTestBankBycondition(userid, curGrade, channelList.get(position), "", 0, "");
            // The last cell is the add cell and gets a fixed label instead of a count.
            if (position == channelList.size() - 1) {
                holder.count.setText("科目");

            } else {
                holder.count.setText(testBankBycondition.size() + getString(R.string.subject));
            }
            // Relies on icons having at least as many entries as channelList, which initData
            // ensures.
            holder.icon.setImageResource(icons.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView subject;
            TextView count;
            ImageView icon;
        }
    }

    /**
     * Builds the nine preset subjects from the same string resources that initData maps to icons.
     */
    public void initSubject() {

        subList = new ArrayList<>();
        subList.add(getString(R.string.language));
        subList.add(getString(R.string.englist));
        subList.add(getString(R.string.math));
        subList.add(getString(R.string.physics));
        subList.add(getString(R.string.chemistry));
        subList.add(getString(R.string.biology));
        subList.add(getString(R.string.politics));
        subList.add(getString(R.string.history));
        subList.add(getString(R.string.geography));

    }


    /**
     * Builds and shows the add-subject sheet. It combines a grid of preset subjects the grade
     * lacks with a text box for custom names, and saves the choices as content rows for curGrade.
     */
    private void changeIcon() {


        initSubject();
        // Removes presets the grade already has. For example, with subjectList [math, add],
        // subList keeps the other eight presets, and "添加" matches nothing.
        for (int i = 0; i < subjectList.size(); i++) {
            if (subList.contains(subjectList.get(i))) {
                subList.remove(subjectList.get(i));
            }
        }


        // Custom names typed in this opening of the sheet. They exist only in memory until Save
        // writes them.
        final List<String> defidlist = new ArrayList<String>();

        popupView = View.inflate(mActivity, R.layout.popupwindow, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // A background drawable is set so that outside touches dismiss the sheet together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Slides the content up from one parent height below to its final place over 200 ms,
        // speeding up as it goes.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);


        final GridView defaultGrid = (GridView) popupView.findViewById(R.id.default_list);
        final CheckBoxGridViewAdapter checkBoxGridViewAdapter = new CheckBoxGridViewAdapter(mActivity, subList);
        defaultGrid.setAdapter(checkBoxGridViewAdapter);
        // Tapping a preset toggles its checked state in the adapter, which Save reads through
        // getCheckSb.
        defaultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkBoxGridViewAdapter.choiceState(position);
            }
        });


        final GridView defindList = (GridView) popupView.findViewById(R.id.defind_list);
        final EditText et_subject = (EditText) popupView.findViewById(R.id.et_subject);
        View btn_ok = popupView.findViewById(R.id.btn_ok);
        // Checks the typed name in order: empty, already a subject of this grade, then already
        // typed in this session. Only a name that passes all three is added.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = et_subject.getText().toString().trim();
                if ("".equals(subject)) {
                    ToastUtils.toast(mActivity, getString(R.string.not_allow_null));
                } else if (subjectList.contains(subject)) {
                    ToastUtils.toast(mActivity, getString(R.string.regular_item));
                } else if (defidlist.contains(subject) || subjectList.contains(subject)) {
                    ToastUtils.toast(mActivity, getString(R.string.hava_existed));
                } else {
                    defidlist.add(subject);
                    // Each accepted name builds a new adapter over defidlist and registers the
                    // long-press handler again.
                    final GridViewAdapter defindeAdapter = new GridViewAdapter(mActivity, defidlist);
                    defindList.setAdapter(defindeAdapter);
                    defindList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Reuses the shared builder, replacing its positive button with one
                            // that removes this custom name.
                            alertDialog.setPositiveButton(R.string.delet, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    defidlist.remove(defidlist.get(position));
                                    defindeAdapter.notifyDataSetChanged();

                                }
                            });
                            alertDialog.show();
                            return true;
                        }
                    });
                }
            }
        });


        View btnSave = popupView.findViewById(R.id.save);
        // Turns every checked preset and every custom name into a ContentForm for this user and
        // grade. A non-empty batch is inserted, initData redraws the grid, and dismissing restores
        // brightness. An empty batch shows a toast and leaves the sheet open.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<ContentForm> contentforms = new ArrayList<>();

                for (int j = 0; j < checkBoxGridViewAdapter.getCheckSb().size(); j++) {
                    ContentForm contentForm = new ContentForm();
                    contentForm.setUserid(userid);
                    contentForm.setGrade(curGrade);
                    contentForm.setSubject(checkBoxGridViewAdapter.getCheckSb().get(j));
                    contentforms.add(contentForm);
                }
                for (int j = 0; j < defidlist.size(); j++) {
                    ContentForm contentForm = new ContentForm();
                    contentForm.setUserid(userid);
                    contentForm.setGrade(curGrade);
                    contentForm.setSubject(defidlist.get(j));
                    contentforms.add(contentForm);
                }
                if (contentforms.size() > 0) {
                    GreenDaoUtils.insertContentFormList(contentforms);
                    initData();
                    popupWindow.dismiss();
                } else {
                    ToastUtils.toast(mActivity, getString(R.string.select_custom_subject));
                }

            }
        });


        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Anchored to R.id.fp in the activity window, at the bottom and centered, so that view
        // must exist in the host layout.
        popupWindow.showAtLocation((View) mActivity.findViewById(R.id.fp), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);


    }

    /**
     * Dims the whole activity window to 30% opacity while the sheet is open.
     */
    private void lightoff() {
        android.view.WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity. It runs from the sheet's dismiss listener.
     */
    private void lighton() {
        android.view.WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Adapter for the grade dropdown. Each row either selects a grade or, when it is the add row,
     * opens the profile screen.
     */
    public class MyBaseAdapter extends BaseAdapter {
        ViewHolder holder = null;
        private Context mContext;
        private List<String> channelList;

        public MyBaseAdapter(Context mContext, List<String> list) {
            super();
            this.mContext = mContext;
            this.channelList = list;
        }

        @Override
        public int getCount() {
            if (channelList != null) {
                return channelList.size();
            }
            return (Integer) null;
        }

        @Override
        public Object getItem(int position) {
            if (channelList != null) {
                return channelList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (channelList != null) {
                return position;
            }
            return 0;
        }

        /**
         * Binds each row's text and delete icon. The add row's delete icon is hidden, and its tap
         * handler also checks the text again.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.grade_listitem, null);
                holder.item_grade = (TextView) convertView.findViewById(R.id.item_grade);
                holder.delete = (ImageView) convertView.findViewById(R.id.img);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_grade.setText(channelList.get(position));
            holder.item_grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add row opens the profile screen with flag 1.
                    if ("添加年级".equals(channelList.get(position))) {
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                        Intent intent = new Intent(mActivity, MyInfoActivity.class);
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                    } else {
                        // Switching grade updates the label, the field and preferences, then runs
                        // initData before the dropdown closes, so the grid shows the new grade's
                        // subjects.
                        tvGrade.setText(channelList.get(position) + "...");
                        curGrade = channelList.get(position);
                        PrefUtils.putString(mActivity, "curGrade", channelList.get(position));
                        initData();
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                    }

                }
            });
            if (channelList.get(position).equals("添加年级")) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a grade removes its content rows, test banks and unit names for all
                    // its subjects, after confirmation.
                    if (!"添加年级".equals(channelList.get(position))) {
                        alertDialog.setPositiveButton(R.string.delet, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GreenDaoUtils.deletContentFormByGrade(userid, channelList.get(position));
                                GreenDaoUtils.deleteTestBanks(userid, channelList.get(position), null, null, 0, null);
                                GreenDaoUtils.deletunitName(userid, channelList.get(position), null, 0, null);
                                // channelList is the list the dropdown was built with, and it is
                                // changed in place.
                                channelList.remove(channelList.get(position));
                                notifyDataSetChanged();
                                // The add row stays last, so a size above 1 means a real grade is
                                // left first. For example, [G1, G2, add] minus G1 gives [G2, add],
                                // and G2 is selected. Otherwise the grade is cleared to empty.
                                if (channelList.size() > 1) {
                                    curGrade = channelList.get(0);
                                    tvGrade.setText(curGrade + "...");
                                    PrefUtils.putString(mActivity, "curGrade", curGrade);
                                    initData();

                                } else {
                                    tvGrade.setText(" 年 级 ...");
                                    PrefUtils.putString(mActivity, "curGrade", "");
                                    initData();
                                }
                                popWindow.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView item_grade;
            ImageView delete;

        }
    }


    /**
     * Request code for the image-crop screen started from ll_seach_test.
     */
    private final int GET_IMAGE_AND_CROP_REQ = 0x1;

    /**
     * Stores the given string in the arguments under the key "test".
     */
    public static PictureFragment newInstance(String test) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putString("test", test);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder bind;
    @BindView(R.id.tv_message_scroll)
    TextView tvMessageScroll;
    /**
     * Shown when a quiz screen is launched and hidden in onCreateView and onResume.
     */
    @BindView(R.id.fgPreBar)
    ProgressBar pgPreBar;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;

    @BindView(R.id.ll_cut)
    LinearLayout llCut;

    @BindView(R.id.ll_like)
    LinearLayout llLike;

    /**
     * Unbinding clears the injected view fields once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    /**
     * Ends the analytics page that onResume started under the same TAG.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * A non-empty message shows the banner and makes it clickable again. setSelected(true) lets
     * the TextView's marquee scroll. A null or empty message hides the banner.
     */
    public void showMessageInPic(String message) {
        if (!StringUtils.isNullorEmpty(message)) {
            tvMessageScroll.setClickable(true);
            llMessage.setVisibility(View.VISIBLE);
            tvMessageScroll.setSelected(true);
            tvMessageScroll.setText(message);
        } else {
            llMessage.setVisibility(View.GONE);
        }

    }
}
