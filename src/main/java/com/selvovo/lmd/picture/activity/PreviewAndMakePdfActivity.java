/*
 * Loads question details for the ids passed in the intent, builds a PDF from them on a background
 * thread, shows it and lets the user submit, share or print it. The flow runs as a chain. onCreate
 * calls initData, which reads the intent extras and calls getTestData. The server response fills
 * testDetailList and posts MAKE_PDF. makePdf picks pdfPath and starts a worker thread, which posts
 * SHOW_PDF or HIDE_LOADING back to mHandler. handleType (1 edit, 2 preview PDF, 3 preview paper)
 * decides the title, which button appears, whether a history record is saved and whether the file
 * is deleted in onDestroy.
 */
package com.selvovo.lmd.picture.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.bean.CustomTestPaper;
import com.selvovo.lmd.bean.MakePdfInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.me.activity.DoOnlineActivity;
import com.selvovo.lmd.me.bean.GroupTestBean;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.TimeUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PreviewAndMakePdfActivity extends BaseActivity {

    private static final String TAG = "PreviewAndMakePdfActivi";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView tvRight;
    @BindView(R.id.pdf)
    PDFView pdf;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;

    /**
     * Paper name for submitTestPaper; it must be non-empty and must not already appear in
     * pdfNameList.
     */
    @BindView(R.id.pdf_name)
    EditText etPdfName;  // pdf名称
    @BindView(R.id.ll_pdf_view)
    LinearLayout llPdfView;
    @BindView(R.id.ll_pdf_edit)
    LinearLayout llPdfEdit;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.bt_gonline)
    Button btGonline;
    @BindView(R.id.bt_edit)
    Button btEdit;
    /**
     * Keyword 1 is required on submit; keywords 2 to 5 are optional and added to the joined detail
     * only when non-empty.
     */
    @BindView(R.id.pdf_keyword1)
    EditText pdfKeyword1;
    @BindView(R.id.pdf_keyword2)
    EditText pdfKeyword2;
    @BindView(R.id.pdf_keyword3)
    EditText pdfKeyword3;
    @BindView(R.id.pdf_keyword4)
    EditText pdfKeyword4;
    @BindView(R.id.pdf_keyword5)
    EditText pdfKeyword5;
    /**
     * Null until makePdf runs; showPdf, sharing, printing and onDestroy all read this one path.
     */
    private String pdfPath;
    /**
     * Filled only by a successful getTestData response, one entry per element of the response's
     * data array.
     */
    private List<CustomTestDetail> testDetailList;
    /**
     * Read from the intent with 2 as default; per the code's own comments, 1 edits a question set,
     * 2 previews a PDF and 3 previews a paper.
     */
    private int handleType;
    private final int MAKE_PDF = 1;
    private final int SHOW_PDF = 2;
    private final int HIDE_LOADING = 3;
    /**
     * Result code set just before finish when the server accepts the submitted paper, so the
     * caller can tell a saved paper from a plain back press.
     */
    private final int SAVE_PDF_SUC = 200;
    /**
     * Set from the "pdfname" extra for types 2 and 3 only; makePdf uses it as the file name and
     * the online-practice screen gets it as the paper name.
     */
    private String cloundPdfName;
    private Gson gson;
    private int userid;
    /**
     * The raw id string is reused for the detail query, the submitted paper, the online-practice
     * intent and the share URL in makePdf.
     */
    public String ids;
    /**
     * Only set for handleType 1; holds existing names that a new paper may not reuse.
     */
    private ArrayList<String> pdfNameList;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that creates the
     * activity; the worker thread in makePdf posts here so the view calls run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MAKE_PDF only starts makePdf, which then hands the heavy work to its own thread.
                case MAKE_PDF:
                    makePdf(testDetailList);
                    break;
                // Type 1 also reveals the edit button and type 3 the online-practice button; any
                // other handleType shows nothing and leaves the progress bar visible.
                case SHOW_PDF:
                    if (handleType == 1) { // 编辑试题
                        btEdit.setVisibility(View.VISIBLE);
                        showPdf(pdfPath);
                    } else if (handleType == 2) { // 预览pdf
                        showPdf(pdfPath);
                    } else if (handleType == 3) {
                        btGonline.setVisibility(View.VISIBLE);
                        showPdf(pdfPath);  // 预览试卷
                    }
                    break;
                case HIDE_LOADING:
                    pgBar.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_and_make_pdf);
        // Views must be bound before initData, because getTestData shows pgBar at once.
        ButterKnife.bind(this);
        initData();
        // Runs after initData, since the title depends on handleType read there.
        initView();

    }

    private void initView() {
        if (handleType == 1) {
            tvTitle.setText("编辑试卷");
        } else if (handleType == 2) {
            tvTitle.setText("预览PDF");
        } else if (handleType == 3) {
            tvTitle.setText("预览试卷");
        }

    }

    private void initData() {
        gson = new Gson();
        userid = PackageUtils.getUserId();
        ids = getIntent().getStringExtra("ids");
        // A missing extra falls back to 2, the preview case.
        handleType = getIntent().getIntExtra("handleType", 2);
        if (handleType == 1) {
            pdfNameList = getIntent().getStringArrayListExtra("pdfNameList");
        } else if (handleType == 2) {
            cloundPdfName = getIntent().getStringExtra("pdfname"); // 创建pdf文件名
        } else if (handleType == 3) {
            cloundPdfName = getIntent().getStringExtra("pdfname");
        }
        // Every mode starts by fetching the question details; nothing is drawn until that request
        // answers.
        getTestData(ids);
    }

    /**
     * Posts the ids to the detail query and treats a "rel" value of "01" as success. Any other
     * value, or a network error, only toasts and hides the loading bar, so no PDF is made and
     * pdfPath stays null.
     */
    private void getTestData(String ids) {
        pgBar.setVisibility(View.VISIBLE);
        OkHttpUtils
                .post()
                .url(GlobalConstants.queryCustomTestDetailListByIds)
                .addParams("ids", ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(PreviewAndMakePdfActivity.this, getString(R.string.network_err));
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject asJsonObject = new JsonParser().parse(response).getAsJsonObject();
                        String rel = asJsonObject.getAsJsonPrimitive("rel").getAsString();
                        if (rel.equals("01")) {
                            JsonArray data = asJsonObject.getAsJsonArray("data");
                            Log.i(TAG, "onResponse: 试题详情列表=" + gson.toJson(data));
                            testDetailList = new ArrayList<>();
                            for (JsonElement jsonElement : data) {
                                // Each array element is deserialized separately into one
                                // CustomTestDetail, keeping the server's order.
                                CustomTestDetail testDetail = gson.fromJson(jsonElement, new TypeToken<CustomTestDetail>() {
                                }.getType());
                                testDetailList.add(testDetail);
                            }
                            // Hands off through mHandler instead of calling makePdf directly.
                            mHandler.sendEmptyMessage(MAKE_PDF);
                        } else {
                            ToastUtils.toast(PreviewAndMakePdfActivity.this, "获取试题失败");
                            mHandler.sendEmptyMessage(HIDE_LOADING);
                        }
                    }
                });
    }

    /**
     * Loads the file into the viewer as one vertical, swipeable list starting at page 0, with
     * double-tap zoom and antialiasing on and annotations off.
     */
    public void showPdf(String pdfPath) {
        File file = new File(pdfPath);
        pdf.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .onDraw(new OnDrawListener(){
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                        if (pageHeight == pdf.getOptimalPageHeight()) {
                            // 页面底部画分割线
                            Paint paint = new Paint();
                            paint.setStrokeWidth(10);
                            paint.setColor(getResources().getColor(R.color.textHint));
                            canvas.drawLine(0, pdf.getOptimalPageHeight() - 10, pdf.getOptimalPageWidth(), pdf.getOptimalPageHeight() - 10, paint);
                        }
                    }
                })
                .load();
        // Hidden right after load() is called, not when rendering finishes.
        pgBar.setVisibility(View.GONE);
    }

    @OnClick({R.id.bt_edit, R.id.bt_gonline, R.id.bt_submit, R.id.iv_back, R.id.iv_share, R.id.tv_look_pdf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Swaps the PDF view for the name and keyword form; tv_look_pdf swaps them back.
            case R.id.bt_edit:  // 编辑试题
                llPdfView.setVisibility(View.GONE);
                llPdfEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_gonline: // 在线做题
                Intent intent = new Intent(this, DoOnlineActivity.class);
                // Caller id 3 tells the online-practice screen which flow opened it, along with
                // the paper name and the same ids.
                intent.putExtra("caller", 3); // 调用者身份
                intent.putExtra("testName", cloundPdfName);  // 试卷名称
                intent.putExtra("ids", ids);
                startActivity(intent);
                break;
            case R.id.bt_submit: // 提交试题
                submitTestPaper();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                sharePopupWindow();
                break;
            case R.id.tv_look_pdf:
                llPdfView.setVisibility(View.VISIBLE);
                llPdfEdit.setVisibility(View.GONE);
                break;
        }
    }

    // 提交试题
    private void submitTestPaper() {
        List<String> list = new ArrayList<>();
        String testName = etPdfName.getText().toString().trim();  // 试卷名称
        list.add(testName);
        String keyword1 = pdfKeyword1.getText().toString().trim();
        list.add(keyword1);
        if (StringUtils.isNullorEmpty(testName) || StringUtils.isNullorEmpty(keyword1)) {
            ToastUtils.toast(this, "试卷名称和关键字1为必填项.");
            return;
        } else {
            if (pdfNameList != null && pdfNameList.size() > 0) {
                if (pdfNameList.contains(testName)) {
                    ToastUtils.toast(this, "PDF名称[" + testName + "]已存在,请修改后操作");
                    return;
                }
            }
        }
        String keyword2 = pdfKeyword2.getText().toString().trim();
        if (!StringUtils.isNullorEmpty(keyword2)) {
            list.add(keyword2);
        }
        String keyword3 = pdfKeyword3.getText().toString().trim();
        if (!StringUtils.isNullorEmpty(keyword3)) {
            list.add(keyword3);
        }
        String keyword4 = pdfKeyword4.getText().toString().trim();
        if (!StringUtils.isNullorEmpty(keyword4)) {
            list.add(keyword4);
        }
        String keyword5 = pdfKeyword5.getText().toString().trim();
        if (!StringUtils.isNullorEmpty(keyword5)) {
            list.add(keyword5);
        }
        CustomTestPaper customTestPaper = new CustomTestPaper();
        customTestPaper.setId(0);
        customTestPaper.setName(testName);
        customTestPaper.setIds(ids);
        customTestPaper.setKeyword1(keyword1);
        // Keywords 2 to 5 are stored even when empty, while the joined detail skips empty ones.
        customTestPaper.setKeyword2(keyword2);
        customTestPaper.setKeyword3(keyword3);
        customTestPaper.setKeyword4(keyword4);
        customTestPaper.setKeyword5(keyword5);
        customTestPaper.setDetail(StringUtils.joint(list, "&"));
        // The question count comes from the loaded detail list, so this assumes getTestData has
        // already succeeded.
        customTestPaper.setTestNum(testDetailList.size());
        customTestPaper.setState(1);
        customTestPaper.setCreatTime(System.currentTimeMillis());
        customTestPaper.setReserved1("");
        customTestPaper.setReserved2("");
        customTestPaper.setReserved3("");
        Log.i(TAG, "submitTestPaper: customTestPaper=" + gson.toJson(customTestPaper));
        // The server receives a JSON array holding the single paper under the "jsonstr" parameter.
        List<CustomTestPaper> testPaperList = new ArrayList<>();
        testPaperList.add(customTestPaper);
        OkHttpUtils
                .post()
                .url(GlobalConstants.insertCustomTestPaper)
                .addParams("jsonstr", gson.toJson(testPaperList))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(PreviewAndMakePdfActivity.this, getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject asJsonObject = new JsonParser().parse(response).getAsJsonObject();
                        String rel = asJsonObject.getAsJsonPrimitive("rel").getAsString();
                        if (rel.equals("01")) {
                            ToastUtils.toast(PreviewAndMakePdfActivity.this, "试卷创建成功");
                            // Result is set before finish so it reaches the calling activity; a
                            // failure keeps the screen open for another try.
                            setResult(SAVE_PDF_SUC);
                            finish();
                        } else {
                            ToastUtils.toast(PreviewAndMakePdfActivity.this, "试卷创建失败");
                        }
                    }
                });

    }


    // 分享
    public void share(String pkgName) {
        File file = new File(pdfPath);  // 分享的文件
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = Uri.fromFile(file);  //  需要发送文件的路径。
            intent.putExtra(Intent.EXTRA_STREAM, uri); //  把文件以流的形式添加在Intent里
            intent.setType("*/*");             //  发送的文件类型
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(pkgName);
            startActivity(Intent.createChooser(intent, "分享文件"));
        } else {
            ToastUtils.toast(this, "分享文件不存在");
        }
    }

    /**
     * Shows a full-width sheet anchored to the bottom of the PDF view. It slides up from one
     * parent height below to its place over 200 ms, and the focusable, outside-touchable setup
     * lets a tap outside close it. A new popup is inflated on every share tap.
     */
    private void sharePopupWindow() {
        View popupView = View.inflate(this, R.layout.share_pdf, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        final RadioGroup rg = (RadioGroup) popupView.findViewById(R.id.rg_type);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After a WeChat or QQ share, clearCheck lets the same button fire again next
                // time; the listener then runs once more with -1, which matches no case.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.weixin:
                        PackageUtils.shareFileToWX(PreviewAndMakePdfActivity.this, pdfPath, "pdf");
                        rg.clearCheck();
                        break;
                    case R.id.qq:
                        PackageUtils.shareFileToQQ(PreviewAndMakePdfActivity.this, pdfPath, "pdf");
                        rg.clearCheck();
                        break;
                    // Printing closes the popup instead of clearing the check, since the next
                    // share tap builds a fresh popup anyway.
                    case R.id.print:
                        showDialog();
                        popupWindow.dismiss();
                        break;
                }

            }
        });
        popupWindow.showAtLocation(pdf, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * Starts a system print job with default attributes; MyPrintPdfAdapter supplies the PDF bytes
     * from the given path.
     */
    private void doPdfPrint(String pdfPath) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Set job name, which will be displayed in the print queue
        String jobName = "test pdf print";

        // Start a print job, passing in a PrintDocumentAdapter implementation
        // to handle the generation of a print document
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        printManager.print(jobName, new MyPrintPdfAdapter(pdfPath),
                builder.build());
    }

    /**
     * Asks for confirmation before printing; the negative button only cancels the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.good_notify);
        builder.setMessage(R.string.good_notify_mesg);
        builder.setNegativeButton("稍后再试", new DialogInterface.OnClickListener() { //设置取消按钮
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("立即打印", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doPdfPrint(pdfPath);
            }
        });

        builder.show();
    }

    /**
     * Chooses the output path, then builds the PDF off the main thread. Type 1 always uses a
     * timestamp plus "-小卷.pdf". Other types use cloundPdfName and add ".pdf" unless it already
     * ends in ".pdf" or ".PDF"; e.g. "Math" becomes "Math.pdf", "Math.PDF" stays as is and
     * "Math.Pdf" becomes "Math.Pdf.pdf". An empty name falls back to the timestamp form.
     */
    private void makePdf(List<CustomTestDetail> testDetailList) {
        if (handleType == 1) { // 编辑试题，转小卷
            pdfPath = GlobalConstants.savePdfPath + TimeUtils.getLongDate1(System.currentTimeMillis()) + "-小卷.pdf";
        } else {
            if (!StringUtils.isNullorEmpty(cloundPdfName)) { // 制作云试卷
                if (!cloundPdfName.endsWith(".pdf") && !cloundPdfName.endsWith(".PDF")) {
                    pdfPath = GlobalConstants.savePdfPath + cloundPdfName + ".pdf";
                } else {
                    pdfPath = GlobalConstants.savePdfPath + cloundPdfName;
                }
            } else {
                pdfPath = GlobalConstants.savePdfPath + TimeUtils.getLongDate1(System.currentTimeMillis()) + "-小卷.pdf";
            }
        }
        new Thread() { // 耗时操作,不能放在主线程
            @Override
            public void run() {
                super.run();
                // Only the first question's subject is read and used as the subject of the saved
                // history record, so an empty detail list only hides the loading bar and no PDF
                // is made.
                if (testDetailList.isEmpty()) {
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    return;
                }
                String subject = testDetailList.get(0).getSubject();
                // Converts the details into the bean list the PDF builder takes, for the current
                // user.
                List<GroupTestBean.DataBean> dataBeanList = PackageUtils.coverData(PreviewAndMakePdfActivity.this, userid, testDetailList);
                // Every "&" in ids becomes a comma after the cloundTestId parameter; e.g. ids
                // "12&15" ends the URL with "&cloundTestId=12,15", which keeps the id list from
                // being read as separate query parameters.
                String shareUrl = GlobalConstants.shareUrlForPdfAnswer + userid + "&cloundTestId=" + ids.replace("&", ",");
                // Writes the PDF to pdfPath and returns a success flag together with the question
                // list used to save the test locally.
                MakePdfInfo makePdfInfo = CloundUtils.createPdfTest(PreviewAndMakePdfActivity.this, pdfPath, dataBeanList, true, shareUrl, "扫描看视频讲解", cloundPdfName);
                boolean toPdfSuc = makePdfInfo.isSuccess;
                List<GroupTestBean.DataBean> addAnswerList = makePdfInfo.imagePathList;
                if (toPdfSuc) { // 成功
                    // Only preview mode (2) saves the questions locally and records a history
                    // entry. The entry holds the first question's subject, the stored grade (empty
                    // if none) and this pdfPath.
                    if (handleType == 2) {
                        String idsStrSav = PackageUtils.saveTest2Loc(addAnswerList);
                        String sd_grade = PrefUtils.getString(MyApplication.getContext(), "curGrade", "");
                        History history = new History(null, userid, subject, sd_grade, System.currentTimeMillis(), idsStrSav, 1, pdfPath);
                        GreenDaoUtils.insertHistory(history);
                    }
                    // Only a successful build reaches SHOW_PDF; failure hides the loading bar and
                    // leaves the viewer empty.
                    mHandler.sendEmptyMessage(SHOW_PDF);
                } else {
                    ToastUtils.toast(PreviewAndMakePdfActivity.this, "生成pdf失败");
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                }
            }
        }.start();
    }


    /**
     * Print adapter that passes an existing PDF file to the print system byte for byte instead of
     * drawing pages.
     */
    public class MyPrintPdfAdapter extends PrintDocumentAdapter {

        private String filePath;

        public MyPrintPdfAdapter(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, final PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback,
                             Bundle metadata) {
            // A cancelled layout must report onLayoutCancelled and stop, or the print dialog would
            // wait for a result.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            // The page count is not set, so the print framework gets the count from the written
            // file.
            PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("name")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();

            // Content layout reflow is complete
            callback.onLayoutFinished(pdi, true);
        }

        /**
         * Copies the whole file to the destination in 1 KB chunks. It ignores the requested page
         * ranges and cancellation, and reports ALL_PAGES as written; any exception is reported
         * through onWriteFailed with its message.
         */
        @Override
        public void onWrite(final PageRange[] pages,
                            final ParcelFileDescriptor destination,
                            final CancellationSignal cancellationSignal,
                            final WriteResultCallback callback) {

            InputStream input = null;
            OutputStream output = null;

            try {

                input = new FileInputStream(filePath);
                output = new FileOutputStream(destination.getFileDescriptor());
                byte[] buf = new byte[1024];
                int bytesRead;

                // A blocking file read returns at least one byte or -1, so the loop ends at end of
                // file.
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }

                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

            } catch (FileNotFoundException ee) {
                ee.printStackTrace();
                callback.onWriteFailed(ee.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onWriteFailed(e.getMessage());
            } finally {
                // Each stream is closed in its own try, so a failure closing the output still lets
                // the input close.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Activity销毁的时候删除编辑生成的pdf
     */
    @Override
    protected void onDestroy() {
        // Only edit-mode PDFs are deleted, since their timestamped names make them throwaway
        // files. Preview files stay, and a type 2 history record points at its file. pdfPath is
        // null if loading failed before makePdf ran.
        super.onDestroy();
        if (handleType == 1 && pdfPath != null) { // 删除编辑生成的试题
            FileUtil.deleteFile(new File(pdfPath));
        }
    }
}
