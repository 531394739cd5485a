/*
 * Shows a preview of the chosen questions and turns them into a PDF file. Local question ids come
 * from the "locIds" preference list and network questions come from the "netJson" extra;
 * GreenDaoUtils merges them into groups that a grouped RecyclerView displays. Pressing the right
 * button either starts online practice (handleType 3) or runs makePdf on a worker thread. That
 * thread copies every network question (negative id) into local image files and database rows,
 * builds the PDF, and then posts a message to mHandler. mHandler records a History row and opens
 * PreviewPdfActivity. When the caller asked for a result, onActivityResult passes the preview
 * page's result back to it.
 */
package com.selvovo.lmd.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.githang.groundrecycleradapter.GroupItemDecoration;
import com.githang.groundrecycleradapter.GroupRecyclerAdapter;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.MakePdfInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.homework.activity.PreviewPdfActivity;
import com.selvovo.lmd.me.bean.GroupTestBean;
import com.selvovo.lmd.me.bean.MemberViewHolder;
import com.selvovo.lmd.me.bean.TeamViewHolder;
import com.selvovo.lmd.me.view.LoadingDialog;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.MakePrefUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RectifyUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 预览生成的pdf页,在此进行云端试题的本地数据修改,默认没有添加在线答题按钮
 */
public class LookActivity extends BaseActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.is_check)
    CheckBox isCheck;
    @BindView(R.id.tv_doonline)
    TextView tvDonline;
    @BindView(R.id.ll_nameEdit)
    LinearLayout llNameEdit;
    @BindView(R.id.et_pdf_name)
    EditText etPdfName;

    private static final String TAG = "LookActivity";
    /**
     * Group rows are DataBean objects and child rows are the TestBank entries in each group's
     * list; the adapter is created only after checkList has been filled.
     */
    private GroupRecyclerAdapter<GroupTestBean.DataBean, TeamViewHolder, MemberViewHolder> recyclerAdapter;
    private LayoutInflater layoutInflater;
    private String subject;
    private String unitname;
    /**
     * Local question ids read from the "locIds" preference list; getData joins them into a string.
     */
    private List<Integer> checkids;
    /**
     * Comma-separated question ids; it starts as the local selection, and after a successful build
     * it is replaced by saveNet2Loc's result, which is what the History row stores.
     */
    private String ids = "";
    private Gson gson;
    /**
     * Set by makePdf before the name check; while it is still empty the preview branch of the
     * right button does nothing.
     */
    private String pdfPath = "";
    /**
     * Grouped questions; makePdf replaces the list first with the converted list and then with the
     * imagePathList returned by the PDF builder.
     */
    private List<GroupTestBean.DataBean> checkList;

    /**
     * Network questions parsed from the "netJson" extra; it stays an empty list when that extra is
     * null or empty.
     */
    private List<TestBank> netTestBankList = new ArrayList<>();
    private int userid;
    private String curGrade;
    private LoadingDialog loadingDialog, loadingDialog1;
    private final int MAKE_PDF_OK = 1;
    private final int MAKE_PDF_ERR = 2, HIDE_PROG = 3;
    /**
     * Together with ischeckValue and pdfName this decides whether a click reopens the last PDF or
     * builds a new one.
     */
    private boolean isSuess = false;
    private boolean ischeckValue = false;
    private String pdfDefName;//试卷默认名称
    /**
     * Nothing in this class sets it to false, so row heights stay at the fixed 39 (or 28 for text
     * answers) and RectifyUtils.getLineHeight is not reached.
     */
    private boolean isDefLineH = true;//控制裁剪是否为统一大小,默认为true
    /**
     * A value of 2 makes the preview page open for a result with request code 2, and
     * onActivityResult then relays that result back to the caller.
     */
    public int get_pdf_by_create;//从所属页面出发,制作完成后为返回该页面
    private int handleType = 0;//从哪一个页面进入该页面的操作类型
    /**
     * Filled by coverNet2Loc with each question's id before conversion, so network questions keep
     * their negative ids in this list.
     */
    private List<Long> publishTestIdList = new ArrayList<>();//保存试题ID,用于发布
    /**
     * The real screen width in pixels, passed to every MemberViewHolder.
     */
    private int widthPixel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        tvTitle.setText(R.string.preview);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.make_pdf));
        tvRight.setVisibility(View.VISIBLE);
        userid = PackageUtils.getUserId();
        curGrade = PrefUtils.getString(this, "curGrade", "");
        Intent intent = getIntent();
        subject = intent.getStringExtra("subject");
        pdfDefName = StringUtils.getPdfDefName(subject);
        // Presetting the default name lets the first click compare against it without rebuilding
        // the subject-plus-time name.
        pdfName = pdfDefName;//默认赋值,若默认值,没必要再次拼接学科+时间
        etPdfName.setHint("请输入PDF名称\n默认为:" + pdfDefName);
        unitname = intent.getStringExtra("unitname");
        checkids = MakePrefUtils.getList(this, "locIds");
        get_pdf_by_create = intent.getIntExtra("GET_PDF_BY_CREATE", 0);
        handleType = intent.getIntExtra("handleType", 0);//处理的业务类型,默认为生成PDF,3为在线练习
        if (3 == handleType) {
            tvRight.setText("去在线练习");
            tvDonline.setVisibility(View.GONE);
            isCheck.setVisibility(View.GONE);
            llNameEdit.setVisibility(View.GONE);
        } else {
            tvDonline.setVisibility(View.GONE);
            isCheck.setVisibility(View.VISIBLE);
            llNameEdit.setVisibility(View.VISIBLE);
        }
        gson = new Gson();
        String netJson = intent.getStringExtra("netJson");
        if (!StringUtils.isNullorEmpty(netJson)) {
            // Arrays.asList returns a fixed-size list backed by the parsed array.
            netTestBankList = Arrays.asList(gson.fromJson(netJson, TestBank[].class));
        }
        loadingDialog = new LoadingDialog(this, getString(R.string.loading), R.drawable.main_color_loading);
        loadingDialog1 = new LoadingDialog(this, getString(R.string.making_item), R.drawable.main_color_loading);
        // The ids string must be built before the query, because getDataFromNet uses it to load
        // checkList and build the list view synchronously.
        ids = getData();
        getDataFromNet(ids, netTestBankList);

        // Resets the stored success flag so that a stale value from an earlier build is not seen.
        PrefUtils.putBoolean(this, "isSuess", false);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the full display, including the system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        widthPixel = metrics.widthPixels;
    }


    /**
     * 初始化recycler
     */
    public void initRecyclerView() {
        // Called only from getDataFromNet, and only when at least one group was returned.
        layoutInflater = LayoutInflater.from(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new GroupRecyclerAdapter<GroupTestBean.DataBean, TeamViewHolder, MemberViewHolder>(checkList) {
            @Override
            protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new TeamViewHolder(layoutInflater.inflate(R.layout.item_team_title, parent, false));
            }

            @Override
            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new MemberViewHolder(layoutInflater.inflate(R.layout.item_team_member, parent, false), LookActivity.this, widthPixel);
            }

            @Override
            protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                holder.update(getGroup(groupPosition));
            }

            @Override
            protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                // Each child row binds the TestBank at childPosition inside its group's list.
                holder.update(getGroup(groupPosition).list.get(childPosition));
            }

            @Override
            protected int getChildCount(GroupTestBean.DataBean groupData) {
                return groupData.list.size();
            }
        };
        recycle.setAdapter(recyclerAdapter);
        //为每个item分配装饰
        GroupItemDecoration decoration = new GroupItemDecoration(recyclerAdapter);
        decoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_16_dp, null));
        decoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_px, null));
        decoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recycle.addItemDecoration(decoration);
    }

    /**
     * 将选中的本地id拼接为逗号分隔的字符串
     */
    public String getData() {
        // Example: checkids [3, 7, 12] gives "3,7,12"; a null or empty list gives "".
        String locIds = "";
        if (null != checkids && checkids.size() > 0) {
            for (int i = 0; i < checkids.size(); i++) {
                if (0 == i) {
                    locIds = "" + checkids.get(i);
                } else {
                    locIds = locIds + "," + checkids.get(i);
                }
            }
        }
        return locIds;
    }

    /**
     * 从网络或数据库获取相应的数据实体
     */
    public void getDataFromNet(String ids, List<TestBank> netBank) {
        // The query runs synchronously on the calling thread, so the dialog is shown and dismissed
        // within this same call.
        loadingDialog.show();
        GroupTestBean groupTestBean = GreenDaoUtils.queryGroupTestBean(ids, netBank);
        String rel = groupTestBean.rel;
        // The query reports "01" for success and "00" for failure.
        if ("01".equals(rel)) {
            checkList = groupTestBean.data;
            // For an empty result no adapter is attached, so the list stays blank.
            if (checkList.size() > 0) {
                initRecyclerView();
            }
            loadingDialog.dismiss();
        } else if ("00".equals(rel)) {
            loadingDialog.dismiss();
            ToastUtils.toast(LookActivity.this, getString(R.string.get_data_err));
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_doonline})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_doonline:
                //跳转答题页面
                intent = getIntent();
                Intent intent1 = new Intent(LookActivity.this, DoOnlineActivity.class);
                intent1.putExtra("caller", 2);
                intent1.putExtra("subject", intent.getStringExtra("subject"));
                intent1.putExtra("locIds", ids);
                intent1.putExtra("netJson", intent.getStringExtra("netJson"));
                intent1.putExtra("testName", pdfDefName);
                LookActivity.this.startActivity(intent1);
                break;
            case R.id.tv_right:
                // In practice mode (handleType 3) this button does the same as tv_doonline.
                if (3 == handleType) {
                    intent = getIntent();
                    Intent intent2 = new Intent(LookActivity.this, DoOnlineActivity.class);
                    intent2.putExtra("caller", 2);
                    intent2.putExtra("subject", intent.getStringExtra("subject"));
                    intent2.putExtra("locIds", ids);
                    intent2.putExtra("netJson", intent.getStringExtra("netJson"));
                    intent2.putExtra("testName", pdfDefName);
                    LookActivity.this.startActivity(intent2);
                } else {
                    //提交or预览
                    if (isSuess && ischeckValue == isCheck.isChecked() && pdfName.equals(StringUtils.getPdfName(pdfDefName, etPdfName.getText().toString().replace(" ", "")))) {
                        //此时进入预览pdf界面
                        if (!"".equals(pdfPath)) {
                            // Clears the stored selection before leaving for the preview.
                            MakePrefUtils.clear(LookActivity.this);
                            intent = new Intent(LookActivity.this, PreviewPdfActivity.class);
                            intent.putExtra("pdfPath", pdfPath);
                            LookActivity.this.startActivity(intent);
                        }
                    } else {
                        // The name is recorded before building so that the next click can compare
                        // against it.
                        pdfName = StringUtils.getPdfName(pdfDefName, etPdfName.getText().toString().replace(" ", ""));//点击按钮更新pdfName,使其能在pdf生成完毕后进行对比
                        makePdf();
                    }
                }
                break;
        }
    }

    /**
     * 生成PDF文件
     */
    public void makePdf() {
        // The work runs on a new thread; only mHandler messages bring control back to the UI
        // thread to dismiss the dialog or open the preview.
        loadingDialog1.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (checkList != null && checkList.size() > 0) {
                    // A share link made from the user id, passed to the PDF builder.
                    String play_url = GlobalConstants.shareUrl + userid;
                    pdfPath = GlobalConstants.savePdfPath + pdfName;//PDF文件地址
                    File file = new File(pdfPath);
                    // If a file with this name already exists the build stops and HIDE_PROG only
                    // hides the dialog; pdfPath still holds the new path.
                    if (file.exists()) {
                        ToastUtils.toast(LookActivity.this, "PDF名称[" + pdfName + "]已存在,请修改后操作");
                        mHandler.sendEmptyMessage(HIDE_PROG);
                        return;
                    }
                    // Conversion comes first so that the PDF is built from local image paths
                    // instead of network URLs.
                    checkList = coverNet2Loc(checkList);//转换试题资源
                    Log.i(TAG, "run: 生成pdf的最终数据=" + gson.toJson(checkList));

                    MakePdfInfo makePdfInfo = CloundUtils.createPdfTest(LookActivity.this, pdfPath,
                            checkList, isCheck.isChecked(), play_url, getString(R.string.pdf_des), pdfName);
                    // The returned image-path list replaces checkList, so a later saveNet2Loc
                    // works on those entries.
                    isSuess = makePdfInfo.isSuccess;
                    checkList = makePdfInfo.imagePathList;
                    PrefUtils.putBoolean(LookActivity.this, "isSuess", isSuess);
                    // Storing the checkbox state lets a repeated click with the same settings
                    // reuse the PDF instead of generating it again.
                    ischeckValue = isCheck.isChecked();//使得多次点击提交不生成重复的pdf数据
                    if (isSuess) {
                        //更新试题本id
                        ids = saveNet2Loc(checkList);
                        mHandler.sendEmptyMessage(MAKE_PDF_OK);
                    } else {
                        mHandler.sendEmptyMessage(MAKE_PDF_ERR);
                    }
                } else {
                    ToastUtils.toast(LookActivity.this, "无可供生成PDF的试题");
                    mHandler.sendEmptyMessage(HIDE_PROG);
                }
            }
        }.start();
    }

    /**
     * 遍历所有题目信息,若id为负数,则设置为空保存为本地数据,最终插入数据库,返回新的ids
     */
    private String saveNet2Loc(List<GroupTestBean.DataBean> checkList) {
        // Example: one group with ids [5, -2, 9], where inserting the -2 question returns row 41,
        // gives "5,41,9".
        long rowId;
        String ids = "";
        for (GroupTestBean.DataBean dataBean : checkList) {
            List<TestBank> bankList = dataBean.getList();
            for (TestBank testBank : bankList) {
                Long id = testBank.getId();
                if (id < 0) {
                    // Clearing the id means the insert gets no key of its own, and its returned
                    // row id stands in for the negative one.
                    testBank.setId(null);
                    rowId = GreenDaoUtils.insertTestBank(testBank);
                    if (StringUtils.isNullorEmpty(ids)) {
                        ids = String.valueOf(rowId);
                    } else {
                        ids = ids + "," + String.valueOf(rowId);
                    }
                } else {
                    if (StringUtils.isNullorEmpty(ids)) {
                        ids = String.valueOf(id);
                    } else {
                        ids = ids + "," + id;
                    }
                }
            }
        }
        return ids;
    }

    /**
     * 网络试题转换为本地数据
     */
    private List<GroupTestBean.DataBean> coverNet2Loc(List<GroupTestBean.DataBean> checkList) {
        // Only questions with a negative id are changed: their question and answer sources are
        // downloaded or drawn into local image files, and the TestBank objects are updated in
        // place.
        String imgUrl, askimage, saveImgUrl, saveAskimageUrl, askText;
        int height, length, askImgHeight;
        Bitmap bitmap, askbitmap;
        // The list is cleared first so that each build records only its own ids.
        publishTestIdList.clear();
        for (GroupTestBean.DataBean dataBean : checkList) {
            List<TestBank> testBankList = dataBean.getList();
            for (TestBank testBank : testBankList) {
                publishTestIdList.add(testBank.getId());
                if (testBank.getId() < 0) {
                    Log.i(TAG, "coverNet2Loc: 未修改前---id=" + testBank.getId() + "--=" + gson.toJson(testBank));
                    imgUrl = testBank.getImageUri();//题目url
                    // Splits on "&&" and keeps the last segment; for "a&&路径&&b" the parts are [a,
                    // 路径, b] and b is used.
                    String[] test = imgUrl.split("&&");
                    saveImgUrl = imgUrl;//下载失败时保留原值
                    // The "&&路径&&" marker means the last segment is an image URL; without it the
                    // segment is text.
                    boolean isImage = imgUrl.contains("&&路径&&");
                    imgUrl = test[test.length - 1];
                    if (isImage) {
                        //是图片
                        try {
                            // get() blocks until Glide has downloaded the file, which is
                            // acceptable here only because this runs on the worker thread.
                            File imgFile = Glide.with(this).load(imgUrl).downloadOnly(10, 10).get();
                            // The current time in milliseconds makes the file name unique.
                            saveImgUrl = GlobalConstants.saveImgPath + GlobalConstants.clound_bank_img_firstName + System.currentTimeMillis() + ".png";//图片地址
                            boolean isFinish = BitmapUtils.copy(imgFile, new File(saveImgUrl));
                            Log.i(TAG, "coverNet2Loc: isFinish=" + isFinish + "---imgUrl=" + saveImgUrl);
                            if (isFinish) {
                                //获取下载文件高度
                                bitmap = BitmapFactory.decodeFile(saveImgUrl);
                                // The width and row height are stored so that the PDF layout can
                                // size the question image.
                                height = isDefLineH ? 39 : RectifyUtils.getLineHeight(bitmap, 39);
                                testBank.setWidth(bitmap.getWidth());//保存宽度
                                testBank.setRowheight(height);//保存行高度
                            } else {
                                saveImgUrl = testBank.getImageUri();//下载失败时保留原值
                                Log.i(TAG, "coverNet2Loc: id=" + testBank.getId() + "--试题图片下载失败--");
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //是文本,转换为图片保存
                        bitmap = BitmapUtils.makeText2Bitmap(this, imgUrl);
                        saveImgUrl = BitmapUtils.saveBitmapByPath(bitmap, GlobalConstants.saveImgPath, GlobalConstants.clound_bank_img_firstName);
                        length = bitmap.getWidth();
                        height = isDefLineH ? 39 : RectifyUtils.getLineHeight(bitmap, 39);
                        testBank.setWidth(length);//保存宽度
                        testBank.setRowheight(height);//保存行高度
                    }
                    testBank.setImageUri(saveImgUrl);//原图路径替换为保存路径

                    //答案字段,保持着原有的拼接顺序
                    askimage = testBank.getAskimage();
                    if (!StringUtils.isNullorEmpty(askimage)) {
                        String[] temp = askimage.split("&&");
                        Log.i(TAG, "coverNet2Loc: askImage=" + askimage + "---size=" + temp.length);
                        // Answers use the second-last segment as the image marker, path or text,
                        // and the last segment as the annotation text.
                        String aimgUrl = temp[temp.length - 2];//图片标志或保存路径
                        askText = temp[temp.length - 1];//标注内容或空格
                        if (askimage.contains("&&路径&&")) {
                            //是图片,保存图像
                            try {
                                File imgFile = Glide.with(this).load(aimgUrl).downloadOnly(10, 10).get();
                                saveAskimageUrl = GlobalConstants.saveImgPath + GlobalConstants.clound_bank_img_firstName + System.currentTimeMillis() + ".jpeg";//图片地址
                                boolean isFinish = BitmapUtils.copy(imgFile, new File(saveAskimageUrl));
                                Log.i(TAG, "coverNet2Loc: isFinish=" + isFinish + "----askimageUrl=" + saveAskimageUrl);
                                if (isFinish) {
                                    //获取下载文件高度
                                    askbitmap = BitmapFactory.decodeFile(saveAskimageUrl);
                                    askImgHeight = isDefLineH ? 39 : RectifyUtils.getLineHeight(askbitmap, 39);
                                    // A saved answer image becomes "~path~height", for example
                                    // "~/dir/x.jpeg~39".
                                    aimgUrl = "~" + saveAskimageUrl + "~" + askImgHeight;
                                } else {
                                    // "无" replaces the answer when the copy fails.
                                    askimage = "无";
                                    aimgUrl = "无";
                                    Log.i(TAG, "coverNet2Loc: id=" + testBank.getId() + "--试题答案下载失败--");
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                askimage = "无";
                                aimgUrl = askimage;
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                askimage = "无";
                                aimgUrl = askimage;
                            } finally {
                                if (aimgUrl.contains("&&路径&&")) {
                                    askimage = "无";
                                    aimgUrl = askimage;
                                }
                            }
                        } else {
                            // Only text that contains contentSplit is drawn into an image; any
                            // other segment is kept as it is.
                            if (aimgUrl.contains(GlobalConstants.contentSplit)) {
                                //此处是导入文本框的内容
                                bitmap = BitmapUtils.makeText2Bitmap(this, aimgUrl);
                                saveAskimageUrl = BitmapUtils.saveBitmapByPath(bitmap, GlobalConstants.saveImgPath, GlobalConstants.clound_bank_img_firstName);
                                // Text answers use 28 as their fixed row height instead of 39.
                                askImgHeight = isDefLineH ? 28 : RectifyUtils.getLineHeight(bitmap, 28);
                                aimgUrl = "~" + saveAskimageUrl + "~" + askImgHeight;
                            }
                        }
                        //拼接字符串
                        askimage = "" + aimgUrl + "~" + (StringUtils.isNullorEmpty(askText) ? " " : askText);
                    }
                    // When askimage is null or empty, the same value is written back unchanged.
                    testBank.setAskimage(askimage);//保存本地库
                    Log.i(TAG, "coverNet2Loc: 修改后---id=" + testBank.getId() + "--=" + gson.toJson(testBank));
                }
            }
        }
        return checkList;
    }


    /**
     * Created on the UI thread, so these branches run there and can touch dialogs and start
     * activities.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MAKE_PDF_OK:
                    loadingDialog1.dismiss();
                    // The History row stores the converted local ids, a type value of 1 and the
                    // PDF path.
                    GreenDaoUtils.insertHistory(new History(null, userid, subject, curGrade,
                            System.currentTimeMillis(), ids, 1, pdfPath));
                    MakePrefUtils.clear(LookActivity.this);
                    // When get_pdf_by_create is 2 the preview is opened for a result and also
                    // receives the pre-conversion question ids for publishing.
                    if (get_pdf_by_create == 2) {
                        Intent intent1 = new Intent(LookActivity.this, PreviewPdfActivity.class);
                        intent1.putExtra("pdfPath", pdfPath);
                        intent1.putExtra("publishTestIds", StringUtils.jointLong(publishTestIdList, ","));
                        intent1.putExtra("pdfSource", get_pdf_by_create);
                        LookActivity.this.startActivityForResult(intent1, get_pdf_by_create);
                    } else {
                        Intent intent = new Intent(LookActivity.this, PreviewPdfActivity.class);
                        intent.putExtra("pdfPath", pdfPath);
                        LookActivity.this.startActivity(intent);
                    }
                    break;
                case MAKE_PDF_ERR:
                    loadingDialog1.dismiss();
                    ToastUtils.toast(LookActivity.this, getString(R.string.make_pdf_err));
                    break;
                case HIDE_PROG:
                    loadingDialog1.dismiss();
                    break;
            }
        }
    };

    /**
     * Only the file name; makePdf joins it to savePdfPath to get pdfPath.
     */
    private String pdfName = "";//相对于pdfPath的pdf名称

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接受预览抽题页面的signPath,直接传递,不做过多处理
        if (resultCode == get_pdf_by_create && requestCode == get_pdf_by_create) {
            String signPath = data.getStringExtra("pdfPath");
            Intent intent = new Intent();
            intent.putExtra("pdfPath", signPath);
            intent.putExtra("publishTestIds", StringUtils.jointLong(publishTestIdList, ","));
            setResult(get_pdf_by_create, intent);
            LookActivity.this.finish();
        }
    }
}
