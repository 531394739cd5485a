/*
 * Builds a list of question slices from a shared page bitmap, lets the user tag, crop, edit and
 * annotate each slice, and saves the checked ones into the question bank database. initData reads
 * the intent and picks a mode from `flag`: 1 edits one stored record, 2 takes a single image from
 * the previous screen, and any other value makes new entries, with `isDecide` switching to
 * correction results. A worker thread then fills mList and posts INIT_LISTVIEW_DATA to mHandle,
 * which attaches SwipAdapter on the UI thread. Bitmaps pass to and from child screens through
 * MyApplication's shared bitmap, and editIndex records which row a result in onActivityResult
 * belongs to. Saving validates on the UI thread, writes TestBank, DetailHistory and UnitName rows
 * on another thread, and reports back through SAVE_ITEM_DATA.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.greendao.bean.DetailHistory;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.greendao.bean.UnitName;
import com.selvovo.lmd.me.activity.AskActivity;
import com.selvovo.lmd.me.activity.BaiduActivity;
import com.selvovo.lmd.me.activity.TestActivity;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.picture.bean.QuestionItem;
import com.selvovo.lmd.picture.view.MakeItemDecoration;
import com.selvovo.lmd.picture.view.SoftKeyBoardListener;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.tencent.taisdk.TAIMathCorrectionItem;
import com.tencent.taisdk.TAIMathCorrectionRet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.opencv.core.Mat;

public class MakeItemActivity extends BaseActivity {

    /**
     * Codes 1 to 4 are `what` values for mHandle; codes 5 to 10 are request codes for
     * startActivityForResult, matched again in onActivityResult.
     */
    private final int INIT_LISTVIEW_DATA = 1;
    private final int INIT_LISTVIEW_NOTIFY_DATA = 2;
    private final int SAVE_ITEM_DATA = 3;
    private final int SCROLL_LIST = 4;
    private final int EDIT_BITMAP = 5;
    private final int COMPLETION_BITMAP = 6;
    private final int CREATE_BITMAP = 7;
    private final int INSERT_TABLEPIC = 8;
    private final int ADD_ASKURL = 9;
    private final int BAIDUSARCHTEST = 10;

    private String curGrade;
    /**
     * Set from the "isDecide" extra; when true, rows come from stored correction results, the
     * subject defaults to a fixed label and the type tab defaults to index 2.
     */
    private boolean isDecide;
    private boolean keyBoardShow;    //键盘的显示状态
    String[] subjectArr;
    /**
     * Row height given to new items: 39 by default, replaced in getItemData by the last entry of
     * mRowList, and used for rows appended after a crop.
     */
    private int newLineH = 39;
    /**
     * Question type of the record being edited when flag is 1.
     */
    private String testType = "";
    String[] typeArr;
    /**
     * Built-in question type labels; questionList starts as a copy of these and gains the types
     * already stored for the chosen subject.
     */
    String[] questionArr;
    private SwipAdapter swipAdapter;
    private RecyclerView swipList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows shown by SwipAdapter. The list-building thread replaces it for flag 1, decide and
     * new-entry modes, and appends to the initial list for flag 2.
     */
    ArrayList<QuestionItem> mList = new ArrayList<>();
    List<String> questionList;
    private int userid;
    private TestBank addtb;  //修改时使用，单个修改暂时就这一个
    private String imagepath; //修改界面，单个修改图片
    /**
     * Non-zero only when flag is 1; saveItems uses it to choose between updating the stored record
     * and inserting new ones.
     */
    private long id; //修改时，单个修改id
    /**
     * True when the page came from PDF conversion: the image is thresholded instead of cleaned,
     * keeps its original pixels, and a save returns to PhotosActivity.
     */
    private boolean pdf2png;
    private String wordName;//获取全部相关文件
    /**
     * Delay before SCROLL_LIST is handled, so the scroll runs after the refresh has laid out the
     * list.
     */
    private int delayMillis = 500;
    private String finalImage;//处理后保存的图片路径
    /**
     * Row whose type field changed last, set in onTextChanged and read when the keyboard hides;
     * mItemtype holds that row's type from just before the change.
     */
    private int mQuestionPosition;
    private String mItemtype;
    /**
     * 0 means no type tab chosen; otherwise the chosen tab index plus one, so 1 and 2 follow the
     * order of typeArr.
     */
    private int typeIndex = 0;
    private int flag = 0; //0代表录入-默认；1代表当前界面修改；2代表上页界面修改
    /**
     * Temporary JPEG written for the zoom preview; onStart deletes it when the activity comes back
     * to the front.
     */
    private String priorPhotoPath;
    private String subject = "";
    private String curSbtype;
    /**
     * Processed full-page bitmap produced by handleBorWThread; getItemData cuts the row slices
     * from it.
     */
    private Bitmap borWBitmap = null;
    /**
     * Result of dividePhotoForList2: every entry but the last is a row boundary in pixels, and the
     * last is the line height. For [0, 120, 260, 40] the rows are 0–120 and 120–260 with height
     * 40.
     */
    private List<Integer> mRowList;
    /**
     * Row that the last started child activity will return its result to.
     */
    private int editIndex;
    private String curUnitname = "";
    private Gson gson;
    /**
     * Bitmap of each row as it was before its first table-picture insert, keyed by adapter
     * position, so later inserts start from that bitmap.
     */
    private Map<Integer, Bitmap> tempMap = new HashMap<>();

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_handle_list)
    LinearLayout llHandleList;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.bt_creat)
    Button btcreact;
    /**
     * Editable drop-down for the unit name; saveItems reads its text directly, whatever
     * curUnitname holds.
     */
    @BindView(R.id.unit_drop)
    CDropEditText unitDrop;
    @BindView(R.id.unit_view)
    LinearLayout unitView;

    private static final String TAG = "MakeItemActivity";

    /**
     * Notifies the adapter, then notifies again at once, or after the current layout pass when the
     * list is scrolling and computing layout, so the second refresh is not dropped during a scroll
     * pass.
     */
    private void notifyRcData() {
        swipAdapter.notifyDataSetChanged();
        // This loop exits at once when the scroll state is idle; during a layout pass in a scroll
        // the second refresh is posted to run after it.
        while (true) {
            if (swipList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                if (!swipList.isComputingLayout()) {
                    break;
                }
                swipList.post(new Runnable() {
                    @Override
                    public void run() {
                        swipAdapter.notifyDataSetChanged();
                    }
                });
                return;
            } else {
                break;
            }
        }
        swipAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_item);
        // Binding must come first because initData already sets btcreact's visibility.
        ButterKnife.bind(this);
        // initData must run before initView: the tab builders read subjectArr, typeArr, flag,
        // typeIndex and subject, which it sets.
        initData();
        initView();
        initSoftBoardListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removes the preview file written when a row image was last opened in the zoom viewer.
        if (!StringUtils.isNullorEmpty(priorPhotoPath)) {
            FileUtil.deleteFile(new File(priorPhotoPath));
        }
    }

    /**
     * 加入键盘监听。键盘收起时将自定义题型同步到后续题目。
     */
    private void initSoftBoardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                MakeItemActivity.this.keyBoardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                MakeItemActivity.this.keyBoardShow = false;

                // mQuestionPosition starts at 0 and is otherwise the row last edited in
                // onTextChanged.
                String curtype = mList.get(mQuestionPosition).itemtype;
                // Only free-text types are handled here: non-empty, changed by the edit, and not
                // in questionList. Known types already spread to later rows while typing. Example:
                // typing a new type into row 2 of 5 sets rows 3 and 4 to it when the keyboard
                // closes.
                if (!curtype.equals("") && !curtype.equals(mItemtype) && !questionList.contains(curtype)) {
                    if (mList.size() > mQuestionPosition + 1) {
                        int index = 0;
                        for (int i = mQuestionPosition + 1; i < mList.size(); i++) {
                            index++;
                            mList.get(i).setItemtype(curtype);
                        }
                        if (index > 0) {
                            // Scrolls back to the edited row after the delay, because the refresh
                            // can move the list.
                            Message message = new Message();
                            message.what = SCROLL_LIST;
                            message.obj = mQuestionPosition;
                            mHandle.sendMessageDelayed(message, delayMillis);
                        }
                    }
                    notifyRcData();
                }
            }
        });
    }


    private void initData() {
        gson = new Gson();
        // The order matters: the first label maps to typeIndex 1 and the second to typeIndex 2.
        typeArr = new String[]{getString(R.string.test_question), getString(R.string.err_question)};
        questionArr = new String[]{getString(R.string.choice_question), getString(R.string.fill_question), getString(R.string.true_or_false_question), getString(R.string.count_question), getString(R.string.use_puestion)};
        userid = PackageUtils.getUserId();
        curGrade = PrefUtils.getString(this, "curGrade", "");
        isDecide = getIntent().getBooleanExtra("isDecide", false);
        // When no grade is stored, a resource placeholder string is passed as the grade to the
        // subject query.
        List<String> getsub = GreenDaoUtils.querySubjectArr(userid, curGrade.equals("") ? getString(R.string.null_value) : curGrade);
        subjectArr = getsub.toArray(new String[getsub.size()]);
        questionList = new ArrayList<>(Arrays.asList(questionArr));
        Intent intent = getIntent();
        pdf2png = intent.getBooleanExtra("pdf2png", false);
        wordName = intent.getStringExtra("wordName");
        flag = intent.getIntExtra("flag", 0);
        if (flag == 1) { //当前修改flag=1；flag=2，从上一页快速修改；
            btcreact.setVisibility(View.GONE);
            Bundle extra = intent.getBundleExtra("testBank");
            // Rebuilds the stored record from the bundle; the order of the arguments follows the
            // TestBank constructor.
            addtb = new TestBank(extra.getLong("id"), extra.getInt("userid"), extra.getString("grade"),
                    extra.getString("subject"), extra.getString("sbtype"), extra.getString("imageUri")
                    , extra.getString("askimage"), extra.getInt("rowheight"), extra.getInt("state"),
                    extra.getInt("bankid"), extra.getInt("width"), extra.getLong("updatetime"), extra.getInt("correctnums"),
                    extra.getInt("errornums"), extra.getLong("savetime"), extra.getString("unitname"));
            imagepath = extra.getString("imageUri");
            id = extra.getLong("id");
            curGrade = extra.getString("grade");
            subject = extra.getString("subject");
            curUnitname = extra.getString("unitname");
            // The stored bank id becomes typeIndex, so initTypeView can preselect the matching
            // tab.
            typeIndex = extra.getInt("bankid");
            testType = extra.getString("sbtype");
        } else if (flag == 2) {
            btcreact.setVisibility(View.GONE);
            String sub = getIntent().getStringExtra("subject");
            if (!StringUtils.isNullorEmpty(sub)) {
                subject = sub;
                // A passed subject missing from the user's list is put first in the tabs and saved
                // as a ContentForm row.
                if (!getsub.contains(sub)) {
                    getsub.add(0, sub);
                    subjectArr = getsub.toArray(new String[getsub.size()]);
                    ContentForm cf = new ContentForm();
                    cf.setUserid(userid);
                    cf.setGrade(curGrade);
                    cf.setSubject(sub);
                    GreenDaoUtils.insertContentForm(cf);
                }
            }
        } else {
            btcreact.setVisibility(View.VISIBLE);
        }
        // Appends the types already stored for this subject, dropping those that equal a built-in
        // label. Example: stored [X, first built-in] leaves X, giving six entries in all.
        if (!"".equals(subject)) {
            List<String> newqtype = GreenDaoUtils.queryTestBankBycondition(userid, curGrade, subject);
            for (int i = 0; i < questionList.size(); i++) {
                if (newqtype.contains(questionList.get(i))) {
                    newqtype.remove(questionList.get(i));
                }
            }
            questionList.addAll(newqtype);
        }
    }

    private void initView() {
        initSubjectView();
        initTypeView();
        initListView();
    }

    /**
     * 单元替换View
     */
    public void initUnitView() {
        unitDrop.mEt.setHint("请选择或输入单元");
        // The unit list is filled only once both a subject and a type are chosen; with no subject
        // a toast asks for one, and with no type nothing beyond the hint happens.
        if (!"".equals(subject) && typeIndex != 0) {
            List<String> unitList = initUnitList();
            // Only edit mode pre-fills the field, with the stored record's unit.
            if (flag == 1) {
                unitDrop.mEt.setText(curUnitname);
            }
            MyAdapter myAdapter = new MyAdapter(this, unitList);
            unitDrop.setAdapter(myAdapter);
            unitDrop.setEditChange(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    curUnitname = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else if ("".equals(subject)) {
            ToastUtils.toast(this, "请先选择科目");
        }
    }


    public List<String> initUnitList() {
        // Maps each matching UnitName row to its name and keeps the query order.
        List<UnitName> unitNames = GreenDaoUtils.queryUnitNameByCondition(userid, curGrade, subject, typeIndex, null);
        List<String> mUnitName = new ArrayList<>();
        for (int i = 0; i < unitNames.size(); i++) {
            mUnitName.add(unitNames.get(i).getUnitname());
        }
        return mUnitName;
    }

    @OnClick({R.id.bt_creat, R.id.bt_save, R.id.cb_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_creat:
                // Cropping starts from finalImage, the saved processed page; the CREATE_BITMAP
                // result appends a new row.
                Intent intent = new Intent(this, CropActivity.class);
                intent.putExtra("path", finalImage); //保存的未处理图片；
                startActivityForResult(intent, CREATE_BITMAP);
                break;
            case R.id.bt_save:
                // Passes the whole list; saveItems stores only the checked rows.
                saveItems(mList);
                break;
            case R.id.cb_all:
                // Copies the select-all state onto every row, then redraws.
                boolean isChecked = cbAll.isChecked();
                for (QuestionItem item : mList) {
                    item.setIscheck(isChecked);
                }
                notifyRcData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取切片数据
     */
    private void initListView() {
        // First of a pair of progress-bar toggles; handling INIT_LISTVIEW_DATA makes the second.
        setProgressBarState();
        swipList = findViewById(R.id.swip_list);
        linearLayoutManager = new LinearLayoutManager(this);
        swipList.setLayoutManager(linearLayoutManager);
        swipList.addItemDecoration(new MakeItemDecoration());
        // The adapter is created now but attached only in mHandle, after mList is filled.
        swipAdapter = new SwipAdapter();
        // Decoding and slicing run off the UI thread; mList is assigned here and read by the
        // adapter only after the posted message.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (flag == 1) {
                    mList = new ArrayList<>();
                    // Edit mode: one checked row from the stored image file, carrying the stored
                    // type and answer image, with the stored row height or 39 when that is 0.
                    Bitmap bitmapItem = BitmapFactory.decodeFile(imagepath);
                    int lineH = 39;
                    if (addtb != null) {
                        if (addtb.getRowheight() != 0) {
                            lineH = addtb.getRowheight();
                        }
                    }
                    QuestionItem questionItem = new QuestionItem(true, bitmapItem, testType, true, "", addtb.getAskimage(), "", lineH);
                    mList.add(questionItem);
                } else if (flag == 2) {
                    // Flag 2: one unchecked row from the shared bitmap, with the answer URL and
                    // the average height (default 39) taken from the extras.
                    String askUrl = getIntent().getStringExtra("baidu_askurl");
                    int averH = getIntent().getIntExtra("averH", 39);
                    Bitmap myBitmap = MyApplication.getmBitmap();
                    mList.add(new QuestionItem(false, myBitmap, "", true, "", askUrl, "", averH));
                } else if (isDecide) {
                    mList = getDecideItemData();
                } else {
                    mList = getItemData();
                }
                mHandle.sendEmptyMessage(INIT_LISTVIEW_DATA);
            }
        }.start();
    }

    /**
     * 获取到批改结果后的取图
     */
    private ArrayList<QuestionItem> getDecideItemData() {
        // If the shared bitmap is not set yet, waits once for 2 s and reads it again.
        Bitmap mNewbBitmap = MyApplication.getmBitmap();
        if (mNewbBitmap == null) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mNewbBitmap = MyApplication.getmBitmap();
        }
        // Converts to a base black-and-white Mat, measures the line height on it and saves the
        // converted page as finalImage for later crops.
        Mat gray_mat = BitmapUtils.getBaseROrWBitmap(mNewbBitmap);
        int lineHeight = BitmapUtils.getLineHeight(gray_mat);
        Bitmap bitmap = BitmapUtils.mat2Bitmap(this, gray_mat);
        finalImage = BitmapUtils.saveBitmap(bitmap);
        // The stored correction result JSON is parsed with Gson into TAIMathCorrectionRet.
        String result = PrefUtils.getString(this, "decide_Result");
        TAIMathCorrectionRet bean = gson.fromJson(result, TAIMathCorrectionRet.class);
        List<TAIMathCorrectionItem> items = bean.items;
        ArrayList<QuestionItem> tempList = new ArrayList<>();
        for (TAIMathCorrectionItem item : items) {
            // Only items whose result is false become rows, cut by their rect with a fixed type
            // label and the item's answer text. Example: rect (10, 50, 210, 90) gives a 200×40
            // slice at x 10, y 50.
            if (!item.result) {
                Rect rect = item.rect;
                Bitmap itemBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
                tempList.add(new QuestionItem(false, itemBitmap, "计算题", true, item.answer, "", "", lineHeight));
            }
        }
        return tempList;
    }

    /**
     * 获取切片数据
     */
    private ArrayList<QuestionItem> getItemData() {
        Bitmap bitmap = MyApplication.getmBitmap();
        Mat baseOrWbit;
        // PDF pages are thresholded; camera pages go through getBaseROrWBitmap.
        if (pdf2png) {
            baseOrWbit = BitmapUtils.thresholdBitmap2BorwMat(bitmap);
        } else {
            baseOrWbit = BitmapUtils.getBaseROrWBitmap(bitmap);
        }
        // One count for each worker thread. await returns once both have counted down, and each
        // does so only inside its non-null check; after it, borWBitmap, finalImage and mRowList
        // are set and visible to this thread.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        handleBorWThread(this, bitmap, baseOrWbit, countDownLatch);
        handleDivideThread(this, baseOrWbit, countDownLatch);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int mbheight = bitmap.getHeight();
        int mbWidth = bitmap.getWidth();
        ArrayList<QuestionItem> tempList = new ArrayList<>();
        // More than three entries: cuts a slice between each pair of consecutive boundaries, as in
        // the mRowList example, and skips a pair that lies outside the bitmap height or has no
        // positive height.
        if (mRowList.size() > 3) {
            newLineH = mRowList.get(mRowList.size() - 1);
            for (int i = 0; i < mRowList.size() - 2; i++) {
                Log.i(TAG, "getItemData: 分行标记位" + "=" + i + "----" + mRowList.get(i));
                Integer starth = mRowList.get(i);
                Integer endh = mRowList.get(i + 1);
                if (starth >= 0 && starth <= mbheight && endh >= 0 && endh <= mbheight && (endh - starth) > 0) {
                    // Slices are cut from borWBitmap using the width and height of the source
                    // bitmap.
                    Bitmap createBit = Bitmap.createBitmap(borWBitmap, 0, mRowList.get(i), mbWidth, mRowList.get(i + 1) - mRowList.get(i));
                    tempList.add(new QuestionItem(false, createBit, "", true, "", "", "", newLineH));
                }
            }
        } else if (mRowList.size() <= 3) {    //未获取到分行标记位
            newLineH = 39;
            if (mRowList.size() > 0) {
                newLineH = mRowList.get(mRowList.size() - 1);
            }
            tempList.add(new QuestionItem(false, borWBitmap, "", true, "", "", "", newLineH));
        }
        return tempList;
    }

    /**
     * 接收消息用
     */
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_LISTVIEW_DATA:    //初始化数据；
                    // The adapter is attached only now, so its first bind sees the complete mList.
                    swipList.setAdapter(swipAdapter);
                    llHandleList.setVisibility(View.VISIBLE);
                    setProgressBarState();
                    break;
                case INIT_LISTVIEW_NOTIFY_DATA:
                    notifyRcData();
                    break;
                case SCROLL_LIST:
                    int position = (int) msg.obj;
                    // Puts the row at `position` at the top of the list, with no offset.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    break;
                // arg1 carries the number of saved rows.
                case SAVE_ITEM_DATA:
                    setProgressBarState();
                    // The PDF flow returns to PhotosActivity, clearing the screens above it;
                    // otherwise flag 1 opens TestActivity for this bank and subject, flag 2 only
                    // shows a toast, and new entry shows a toast and opens MainActivity.
                    if (pdf2png) {
                        Intent intentTotal = new Intent(MakeItemActivity.this, PhotosActivity.class);
                        intentTotal.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentTotal);
                    } else {
                        if (flag == 1) {
                            Intent intent = new Intent(MakeItemActivity.this, TestActivity.class);
                            intent.putExtra("bankid", typeIndex);
                            intent.putExtra("subject", subject);
                            startActivity(intent);
                        } else if (flag == 2) {
                            String tep = (typeIndex == 1) ? "试题" : "错题";      //1=试题；2=错题；
                            String string = subject + "中成功保存" + tep + msg.arg1 + "道";
                            ToastUtils.toast(MakeItemActivity.this, string);
                        } else {
                            String tep = (typeIndex == 1) ? "试题" : "错题";      //1=试题；2=错题；
                            String string = subject + "中成功保存" + tep + msg.arg1 + "道";
                            ToastUtils.toast(MakeItemActivity.this, string);
                            startActivity(new Intent(MakeItemActivity.this, MainActivity.class));
                        }
                    }
                    // Every branch closes this screen.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 保存item
     */
    private void saveItems(final ArrayList<QuestionItem> list) {
        // Turns the progress bar on; every early return below toggles it back off, and the
        // SAVE_ITEM_DATA handler does so after a save.
        setProgressBarState();
        if (list.size() == 0) {
            ToastUtils.toast(this, getString(R.string.select_item_save));
            setProgressBarState();
            return;
        }
        if (StringUtils.isNullorEmpty(subject)) {
            ToastUtils.toast(this, getString(R.string.select_subject_save));
            setProgressBarState();
            return;   //课程归属不可以为空
        }
        if (typeIndex == 0) {
            ToastUtils.toast(this, getString(R.string.select_type_save));
            setProgressBarState();
            return;
        }
        // The unit name is read from the field and required only for type 1.
        curUnitname = unitDrop.mEt.getText().toString().trim();
        if (StringUtils.isNullorEmpty(curUnitname) && typeIndex == 1) {
            ToastUtils.toast(this, getString(R.string.select_unitname_save));
            setProgressBarState();
            return;
        }
        int tempcount = 0;
        // Only checked rows are validated: each must have a bitmap and a non-empty type, and at
        // least one row must be checked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIscheck()) {
                tempcount++;
                if (list.get(i).getBitmap() == null) {
                    ToastUtils.toast(this, getString(R.string.improve_item_photo));
                    setProgressBarState();
                    return;
                }
                if (list.get(i).getItemtype().equals("")) {
                    ToastUtils.toast(this, getString(R.string.improve_item_type));
                    setProgressBarState();
                    return;
                }
            }
        }
        if (tempcount == 0) {
            ToastUtils.toast(this, getString(R.string.select_item_content));
            setProgressBarState();
            return;
        }
        // Copied into a final local so the worker can send it back as arg1.
        final int savedCount = tempcount;
        new Thread() {
            @Override
            public void run() {
                super.run();
                long currentTime = System.currentTimeMillis();
                // Edit mode with a single row updates the stored record in place and deletes its
                // history rows. That row is checked, since validation required at least one
                // checked row.
                if (id != 0 && list.size() == 1) {  //id!=0代表着修改，否则是新增
                    QuestionItem qi = list.get(0);
                    // Index 0 of the returned array is used as the width and index 1 as the saved
                    // image path.
                    String[] bitMaps = BitmapUtils.saveNewBitmap(qi.getBitmap());
                    TestBank testBank = GreenDaoUtils.getTestBankById(id);
                    testBank.setUnitname(curUnitname);
                    testBank.setBankid(typeIndex);
                    testBank.setGrade(curGrade);
                    testBank.setSubject(subject);
                    testBank.setImageUri(bitMaps[1]);
                    testBank.setSbtype(qi.getItemtype());
                    testBank.setAskimage(qi.getAnswerUrl());
                    testBank.setUpdatetime(currentTime);
                    if (!list.get(0).changeBitmap) {  //只有在非处理过的基础上修改才可以改变，这样拖动切图后行高的变化才可以记录住。
                        testBank.setRowheight(qi.getLineH());
                    }
                    // For type 2 the error count is set to 1 and the unit is replaced by the fixed
                    // mastered-errors name.
                    if (typeIndex == 2) {
                        testBank.setErrornums(1);
                        testBank.setUnitname("已掌握错题");
                    }
                    GreenDaoUtils.updateTestBank(testBank);
                    GreenDaoUtils.deleteDetailHistorys(userid, id);     //删除对应id,userid的历史记录
                } else {
                    // With an id and several rows, the old record and its history are deleted and
                    // every checked row is inserted as new.
                    if (id != 0 && list.size() > 1) {
                        GreenDaoUtils.deleteByKeyTestBank(id);
                        GreenDaoUtils.deleteDetailHistorys(userid, id);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        QuestionItem item = list.get(i);
                        if (item.getIscheck()) {
                            String[] bitmaps = BitmapUtils.saveNewBitmap(item.getBitmap());
                            int testBankw = Integer.valueOf(bitmaps[0]);   //当前item宽度
                            int rowheight = item.getLineH();
                            String answerRemark = item.answer;
                            // A non-empty answer text is stored with a "~~" suffix in place of the
                            // answer URL. Example: "12" becomes "12~~"; an empty answer keeps the
                            // row's answer URL.
                            String answerUrl = answerRemark.equals("") ? "" : (answerRemark + "~~");  //作题应该用双波纹做个标记；
                            if (answerUrl == null || answerUrl.equals("")) {
                                answerUrl = list.get(i).getAnswerUrl();
                            }
                            // New records start with state 1, zero correct and error counts, and a
                            // save time of 0.
                            TestBank testBank = new TestBank(null, userid, curGrade, subject, list.get(i).getItemtype(), bitmaps[1], answerUrl, rowheight, 1, typeIndex, testBankw, currentTime, 0, 0, 0l, curUnitname);
                            if (typeIndex == 2) {      //错题模块错误次数设为1
                                testBank.setErrornums(1);
                                testBank.setUnitname("已掌握错题");
                            }
                            long testId = GreenDaoUtils.insertTestBank(testBank);    //存储数据，同时获取值，便于更新存储；
                            // History rows per record: decide mode adds type 2 plus 3 for bank 1
                            // or 4 for other banks; otherwise only the 3 or the 4.
                            if (isDecide) {
                                if (testBank.getBankid() == 1) {
                                    GreenDaoUtils.insertDetailHistory(new DetailHistory(null, userid, testId, currentTime, 2));
                                    GreenDaoUtils.insertDetailHistory(new DetailHistory(null, userid, testId, currentTime, 3));
                                } else {
                                    GreenDaoUtils.insertDetailHistory(new DetailHistory(null, userid, testId, currentTime, 2));
                                    GreenDaoUtils.insertDetailHistory(new DetailHistory(null, userid, testId, currentTime, 4));
                                }
                            } else {
                                if (testBank.getBankid() == 1) {
                                    GreenDaoUtils.insertDetailHistory(new DetailHistory(null, userid, testId, currentTime, 3));
                                } else {
                                    GreenDaoUtils.insertDetailHistory(new DetailHistory(null, userid, testId, currentTime, 4));
                                }
                            }
                        }
                    }
                }
                //每次保存更新存储表中的单元值；不重复；
                if (typeIndex == 1) {
                    // The unit name is inserted only if no row with the same user, grade, subject,
                    // bank and name exists.
                    List<UnitName> unitNames = GreenDaoUtils.queryUnitNameByCondition(userid, curGrade, subject, typeIndex, curUnitname);
                    if (unitNames.size() == 0 || unitNames == null) {
                        GreenDaoUtils.insertUnitName(new UnitName(null, userid, curGrade, subject, typeIndex, curUnitname));
                    }
                }

                //处理已掌握错题情况
                List<UnitName> unitNames = GreenDaoUtils.queryUnitNameByCondition(userid, curGrade, subject, 1, "已掌握错题");
                if (unitNames.size() == 0 || unitNames == null) {
                    GreenDaoUtils.insertUnitName(new UnitName(null, userid, curGrade, subject, 1, "已掌握错题"));
                }

                // Hands the count to mHandle, so the navigation runs on the UI thread.
                mHandle.obtainMessage(SAVE_ITEM_DATA, savedCount, 0).sendToTarget();
            }
        }.start();
    }

    /**
     * 获取黑白图-多线程
     */
    public void handleBorWThread(final Context context, final Bitmap bitmap, final Mat baseOrWbit, final CountDownLatch countDownLatch) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Counts down only when the bitmap is non-null.
                if (bitmap != null) {
                    if (pdf2png) {  //pdf转换的图片不再处理
                        // PDF pages keep their pixels; other pages are rebuilt from a gray Mat
                        // combined with the base black-and-white Mat.
                        borWBitmap = bitmap;
                    } else {
                        Mat gray_mat = BitmapUtils.getGrayMat(bitmap);
                        borWBitmap = BitmapUtils.getbOrWBitmap(context, baseOrWbit, gray_mat);
                    }
                    // The saved path becomes finalImage, the source for later crops.
                    finalImage = BitmapUtils.saveBitmap(borWBitmap);
                    countDownLatch.countDown();
                }
            }
        }.start();
    }

    /**
     * 异步图像分割线获取
     */
    public void handleDivideThread(final Context context, final Mat baseOrWbit, final CountDownLatch countDownLatch) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (baseOrWbit != null) {
                    // Fills mRowList with the row boundaries and line height described at that
                    // field.
                    mRowList = BitmapUtils.dividePhotoForList2(context, baseOrWbit);
                    countDownLatch.countDown();
                }
            }
        }.start();
    }

    private void showPopupMenu(final String askUrl, String sbtype) {
        // Opens AskActivity for result ADD_ASKURL with the row's answer URL and type;
        // onActivityResult takes the answer back only when the result code is 200.
        Intent intent = new Intent(this, AskActivity.class);
        intent.putExtra("askUrl", askUrl);
        intent.putExtra("sbtype", sbtype);
        intent.putExtra("flag", 1);
        startActivityForResult(intent, ADD_ASKURL);
    }

    /**
     * Adapter for the unit drop-down, reusing convertView and its holder instead of inflating a
     * new row each time.
     */
    private class MyAdapter extends BaseAdapter {
        private List<String> mDatas;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<String> list) {
            mInflater = LayoutInflater.from(context);
            this.mDatas = list;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.drop_listview_item, parent, false);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String data = mDatas.get(position);
            holder.tv.setText(data);
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }


    private void initTypeView() {
        MagicIndicator mi = findViewById(R.id.magic_indicator_type);
        mi.setBackgroundColor(Color.WHITE);

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeArr == null ? 0 : typeArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(typeArr[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#11cd6e"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab 0 gives typeIndex 1 and shows a refilled unit field; tab 1 gives 2
                        // and hides it.
                        typeIndex = index + 1;
                        // With no pager, the indicator is selected and scrolled by hand to follow
                        // the tap.
                        commonNavigator.onPageSelected(index);
                        commonNavigator.onPageScrolled(index, 0, 0);
                        if (typeIndex == 2) {
                            unitView.setVisibility(View.GONE);
                        } else if (typeIndex == 1) {
                            unitView.setVisibility(View.VISIBLE);
                            initUnitView();          //重新定义对应的index,重新展现数据；
                        } else {
                            unitView.setVisibility(View.GONE);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#ebe4e3"));
                return indicator;
            }

        });
        // Edit mode preselects the stored bank's tab, decide mode selects the second tab and sets
        // typeIndex to 2, and otherwise -1 selects no tab, so typeIndex stays 0 until the user
        // taps one.
        if (flag == 1) {
            commonNavigator.onPageSelected(typeIndex - 1);
            if (typeIndex == 1) {
                unitView.setVisibility(View.VISIBLE);
                initUnitView();          //重新定义对应的index,重新展现数据；
            }
        } else if (isDecide) {    //批改中对应错题，默认选择
            commonNavigator.onPageSelected(1);
            typeIndex = 2;
        } else {
            commonNavigator.onPageSelected(-1);
        }
        // Attached after preselection, so the first draw shows the chosen tab.
        mi.setNavigator(commonNavigator);
    }

    private void initSubjectView() {
        MagicIndicator mi = findViewById(R.id.magic_indicator_subject);
        mi.setBackgroundColor(Color.WHITE);

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return subjectArr == null ? 0 : subjectArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(subjectArr[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#11cd6e"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new subject refreshes the unit list for type 1 and rebuilds
                        // questionList from the built-ins plus this subject's stored types.
                        subject = subjectArr[index];
                        commonNavigator.onPageSelected(index);
                        commonNavigator.onPageScrolled(index, 0, 0);
                        if (typeIndex == 1) {
                            initUnitView();
                        }
                        questionList = new ArrayList<>(Arrays.asList(questionArr));
                        if (!"".equals(subject)) {
                            List<String> newqtype = GreenDaoUtils.queryTestBankBycondition(userid, curGrade, subject);
                            for (int i = 0; i < questionList.size(); i++) {
                                if (newqtype.contains(questionList.get(i))) {
                                    newqtype.remove(questionList.get(i));
                                }
                            }
                            questionList.addAll(newqtype);
                            // The redraw gives each row's drop-down the new questionList, since
                            // the old list object is no longer updated.
                            swipAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#ebe4e3"));
                return indicator;
            }

        });
        // Edit mode selects the tab of the stored subject, or -1 when it is not in subjectArr.
        if (flag == 1) {
            int position = -1;
            for (int i = 0; i < subjectArr.length; i++) {
                if (subject.equals(subjectArr[i])) {
                    position = i;
                    break;
                }
            }
            commonNavigator.onPageSelected(position);
        } else if (isDecide) {//批改中默认选取数学
            int position = -1;
            for (int i = 0; i < subjectArr.length; i++) {
                if ("数学".equals(subjectArr[i])) {
                    position = i;
                    break;
                }
            }
            subject = "数学";
            commonNavigator.onPageSelected(position);
        } else {
            commonNavigator.onPageSelected(-1);
        }
        mi.setNavigator(commonNavigator);
    }

    /**
     * 设置progressBar
     */
    public void setProgressBarState() {
        // Toggles visibility instead of setting it, so calls must come in pairs; posting to the UI
        // thread lets worker threads call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: req=" + requestCode + "----resultcode=" + resultCode);
        // Edit and completion results replace the bitmap of the row at editIndex with the shared
        // bitmap.
        if (requestCode == EDIT_BITMAP && resultCode == RESULT_OK) {
            mList.get(editIndex).setBitmap(MyApplication.getmBitmap());
            notifyRcData();
        } else if (requestCode == COMPLETION_BITMAP && resultCode == RESULT_OK) {
            mList.get(editIndex).setBitmap(MyApplication.getmBitmap());
            notifyRcData();
        } else if (requestCode == CREATE_BITMAP && resultCode == RESULT_OK) {//录入裁切之后
            Bitmap myBitmap = MyApplication.getmBitmap();
            mList.add(new QuestionItem(false, myBitmap, "", true, "", "", "", newLineH == 0 ? 39 : newLineH));//等于0，没得裁切或非切图制作-就应该用缺省值
            notifyRcData();
            Message message = new Message();
            message.what = SCROLL_LIST;
            message.obj = mList.size() - 1;
            mHandle.sendMessageDelayed(message, delayMillis);
        } else if (requestCode == INSERT_TABLEPIC) {//插图之后
            mList.get(editIndex).setBitmap(MyApplication.getmBitmap());
            notifyRcData();
        } else if (requestCode == ADD_ASKURL && resultCode == 200) { //解析之后
            String ask = data.getStringExtra("makeItem_askUrl");
            if (!StringUtils.isNullorEmpty(ask)) {
                mList.get(editIndex).setAnswerUrl(ask);
            }
            notifyRcData();
        } else if (requestCode == BAIDUSARCHTEST && resultCode == 200) {   //重新获取百度解答----外加将答案更新到这里
            Log.i(TAG, "baidu行高" + MyApplication.baiduTestRowH + "," + MyApplication.baiduAskRowH);
            String baidu_askurl = data.getStringExtra("baidu_askurl");
            if (!StringUtils.isNullorEmpty(baidu_askurl)) {
                mList.get(editIndex).setAnswerUrl(baidu_askurl);
                mList.get(editIndex).setBitmap(MyApplication.getmBitmap());
                mList.get(editIndex).setChangeBitmap(false);
                mList.get(editIndex).setLineH(MyApplication.baiduTestRowH == 0 ? 39 : MyApplication.baiduTestRowH);
                notifyRcData();
            }
        }
    }

    class SwipAdapter extends RecyclerView.Adapter<SwipAdapter.ViewHolder> {

        private String itemtype;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(MakeItemActivity.this).inflate(R.layout.item_make_question, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            Log.i(TAG, "onBindViewHolder: index=" + position);
            // Holders are never reused, so listeners set in one bind do not fire for another row,
            // at the cost of inflating a view for every bind.
            holder.setIsRecyclable(false);
            final QuestionItem questionItem = mList.get(position);
            // The stored type is shown as text; an empty type shows the hint.
            if (!questionItem.getItemtype().equals("")) {
                holder.etdrop.mEt.setText(questionItem.itemtype);
            } else {
                holder.etdrop.mEt.setHint(R.string.input_or_select_subject);
            }
            if (flag == 1) {
                holder.tvcrop.setVisibility(View.GONE);
            }
            // The drop-down offers questionList as it is at this bind.
            holder.etdrop.setAdapter(new ArrayAdapter<String>(MakeItemActivity.this, R.layout.item_question_type, questionList));
            holder.etdrop.setEditChange(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    Log.i(TAG, "beforeTextChanged: ");
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    Log.i(TAG, "onTextChanged: index=" + position + "--i=" + i + "--i1=" + i1 + "---i2=" + i2);
                    // Saves the position and the type from before the edit for the keyboard-hide
                    // handler.
                    mQuestionPosition = position;
                    mItemtype = questionItem.itemtype;
                    String curtype = s.toString().trim();
                    // Editing a type also checks the row.
                    questionItem.ischeck = true;//只要修改编辑了，ischeck一定为true
                    questionItem.itemtype = curtype;
                    Log.i(TAG, "onTextChanged: 滑动-----focused=" + holder.etdrop.mEt.isFocused());
                    // A known non-empty type spreads to every later row at once. Example: choosing
                    // a built-in type on row 0 of 3 sets rows 1 and 2 and scrolls back to row 0.
                    if (questionList.contains(curtype) && !curtype.equals("")) {
                        Log.i(TAG, "onTextChanged: 滑动-----进入当前");
                        if (mList.size() >= position + 1) {
                            int index = 0;
                            for (int i4 = position + 1; i4 < mList.size(); i4++) {
                                index++;
                                mList.get(i4).itemtype = curtype;
                            }
                            if (index > 0) {
                                notifyRcData();
                                Message message = new Message();
                                message.what = SCROLL_LIST;
                                message.obj = position;
                                mHandle.sendMessageDelayed(message, delayMillis);
                            } else {
                                notifyRcData();
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.i(TAG, "afterTextChanged: ");
                }
            });
            Glide.with(MakeItemActivity.this).load(mList.get(position).getBitmap()).into(holder.ivurl);
            holder.ivurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the row bitmap to a timestamped JPEG for the zoom viewer; onStart
                    // deletes it later through priorPhotoPath.
                    File bitmapFile = BitmapUtils.saveBitmapFile(questionItem.getBitmap(), "IMG_LMD_SHOW" + System.currentTimeMillis() + ".jpeg");
                    priorPhotoPath = bitmapFile.getAbsoluteFile().toString();
                    Log.i(TAG, "onClick: priorPhotoPath=" + priorPhotoPath);
                    ImageZoom.show(MakeItemActivity.this, priorPhotoPath, 0);
                }
            });
            // The listener is removed first so that restoring the saved state does not write back
            // through an old listener.
            holder.ischeck.setOnCheckedChangeListener(null);
            holder.ischeck.setChecked(questionItem.getIscheck());
            holder.ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    questionItem.ischeck = isChecked;
                }
            });

            holder.tvedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row bitmap goes to EditImageActivity through MyApplication; the
                    // EDIT_BITMAP result replaces this row.
                    editIndex = position;
                    MyApplication.setmBitmap(questionItem.getBitmap());
                    Intent intent = new Intent(MakeItemActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, EDIT_BITMAP);
                }
            });

            // Re-cropping is offered only for new entry outside decide mode.
            if (flag == 1 || flag == 2 || isDecide) { //如果flag是1，添加名字是其他的title，就不用重新绘制了
                holder.tvcrop.setVisibility(View.GONE);
            } else {
                holder.tvcrop.setVisibility(View.VISIBLE);
                holder.tvcrop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editIndex = position;
                        // Cropping starts from the whole processed page saved as finalImage, not
                        // from the row slice, and the EDIT_BITMAP result replaces this row.
                        if ("".equals(finalImage)) {
                            ToastUtils.toast(MakeItemActivity.this, "数据初始化,请稍后重试");
                            return;
                        }
                        MyApplication.setmBitmap(BitmapFactory.decodeFile(finalImage));
                        Intent intent = new Intent(MakeItemActivity.this, CropActivity.class);
                        startActivityForResult(intent, EDIT_BITMAP);
                    }
                });
            }
            //条件恒不成立，完善按钮始终隐藏
            if (flag == 1 && flag == 2 && isDecide) {
                if (position == 0 || position == mList.size() - 1) {
                    holder.tvcompletion.setVisibility(View.VISIBLE);
                    holder.tvcompletion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editIndex = position;
                            QuestionItem item = mList.get(position);
                            MyApplication.setmBitmap(item.getBitmap());
                            Intent intent = new Intent(MakeItemActivity.this, CompletionActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("itemAverH", item.getLineH());
                            startActivityForResult(intent, COMPLETION_BITMAP);
                        }
                    });
                }
            } else {
                holder.tvcompletion.setVisibility(View.GONE);
            }
            // The insert button shows only in the PDF flow when the Word file's picture folder has
            // files; the folder is saveDocPath plus the name before ".doc", so "unit1.docx" gives
            // "unit1".
            if (pdf2png && wordName != null && !wordName.equals("")) {
                String[] split = wordName.split("\\.doc");
                String wordPhotosPath = GlobalConstants.saveDocPath + split[0];     //word图片文件夹路径
                File wordPhotoFile = new File(wordPhotosPath);
                if (wordPhotoFile.isDirectory() && wordPhotoFile.listFiles().length > 0) {
                    holder.tvInsert.setVisibility(View.VISIBLE);
                } else {
                    holder.tvInsert.setVisibility(View.GONE);
                }
            } else {
                holder.tvInsert.setVisibility(View.GONE);
            }
            holder.tvInsert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果前面试过了，就调用当加过的值
                    if (tempMap.containsKey(position)) {
                        editIndex = position;
                        MyApplication.setmBitmap(tempMap.get(position));
                        Intent intent = new Intent(MakeItemActivity.this, TablePicActivity.class);
                        intent.putExtra("wordName", wordName);
                        intent.putExtra("index", position);
                        intent.putExtra("itemAverH", questionItem.getLineH());
                        startActivityForResult(intent, INSERT_TABLEPIC);
                    } else {
                        // The first insert stores the row's bitmap as it is now; later inserts on
                        // the same position start from that stored bitmap.
                        tempMap.put(position, questionItem.getBitmap());
                        editIndex = position;
                        MyApplication.setmBitmap(questionItem.getBitmap());
                        Intent intent = new Intent(MakeItemActivity.this, TablePicActivity.class);
                        intent.putExtra("wordName", wordName);
                        intent.putExtra("index", position);
                        intent.putExtra("itemAverH", questionItem.getLineH());
                        startActivityForResult(intent, INSERT_TABLEPIC);
                    }
                }
            });
            holder.addAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editIndex = position;
                    // Editing the answer needs a type first, because AskActivity is passed it.
                    String sbtype = questionItem.itemtype;
                    if (sbtype == null || sbtype.equals("")) {
                        ToastUtils.toast(MakeItemActivity.this, "请先选择题型");
                    } else {
                        showPopupMenu(questionItem.answerUrl, sbtype);
                    }
                }
            });
            holder.test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search screen is opened only on API 21 and above; its BAIDUSARCHTEST
                    // result with code 200 replaces this row.
                    if (Build.VERSION.SDK_INT >= 21) {
                        editIndex = position;
                        Intent intent = new Intent(MakeItemActivity.this, BaiduActivity.class);
                        MyApplication.setmBitmap(questionItem.getBitmap());
                        intent.putExtra("isFromMakeTest", true);
                        startActivityForResult(intent, BAIDUSARCHTEST);
                    } else {
                        ToastUtils.toast(MakeItemActivity.this, "该功能只支持Android5.0以上系统.");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        /**
         * Looks up every child view once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public CheckBox ischeck;
            public ImageView ivurl;
            public CDropEditText etdrop;
            public TextView tvedit;
            public TextView tvcrop;
            public TextView tvcompletion;
            public TextView tvInsert;
            public TextView addAsk;
            public TextView test;

            public ViewHolder(View itemView) {
                super(itemView);
                ischeck = itemView.findViewById(R.id.is_checkbox);
                ivurl = itemView.findViewById(R.id.iv_item_picture);
                etdrop = itemView.findViewById(R.id.et_drop);
                tvedit = itemView.findViewById(R.id.tv_edit);
                tvcrop = itemView.findViewById(R.id.tv_crop);
                tvcompletion = itemView.findViewById(R.id.tv_completion);
                tvInsert = itemView.findViewById(R.id.tv_insert);
                addAsk = itemView.findViewById(R.id.add_ask);
                test = itemView.findViewById(R.id.test);
            }
        }
    }
}
