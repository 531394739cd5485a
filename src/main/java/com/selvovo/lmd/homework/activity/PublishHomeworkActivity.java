/*
 * Lets a user compose a homework item for one of their classes and send it to the server. initData
 * turns the class list from the intent extras into spinner labels and maps each label to its
 * HomeworkGroup, and the spinner keeps curGroup set to the chosen label. An optional PDF comes
 * back from one of two child activities, which set pdfPath and curPdfSource. On submit,
 * publishHomework checks the form and uploads any PDF to the CDN, then makeHomeworkText builds the
 * JSON and publishHomeworkText posts it. btApply is unclickable from submission until the upload
 * fails or the post returns.
 */
package com.selvovo.lmd.homework.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.CdnUploadObject;
import com.selvovo.lmd.homework.bean.HomeworkGroup;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.interf.OnUploadFile2CdnListener;
import com.selvovo.lmd.me.activity.MakeActivity;
import com.selvovo.lmd.utils.CdnUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.JsonPrimitive;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PublishHomeworkActivity extends BaseActivity {

    private static final String TAG = "PublishHomeworkActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.spinner_group_number)
    Spinner spinnerGroupNumber;
    @BindView(R.id.et_homework_title)
    EditText etHomeworkTitle;
    @BindView(R.id.et_homework_content)
    EditText etHomeworkContent;
    @BindView(R.id.tv_pdf_name)
    TextView tvPdfName;
    @BindView(R.id.ll_select_files)
    LinearLayout llSelectFiles;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    @BindView(R.id.bt_apply)
    Button btApply;
    /**
     * Local path of the attached PDF, taken from a child activity's result; "" or null means no
     * attachment, and the cancel button resets it to "".
     */
    private String pdfPath;
    /**
     * Label of the selected class and key into groupMap; publishHomework rejects submission while
     * it is still empty.
     */
    private String curGroup = "";
    /**
     * Used as the request code when starting each child activity, and as the result code that
     * onActivityResult switches on.
     */
    private final int GET_PDF_BY_LIST = 1;
    private final int GET_PDF_BY_CREATE = 2;
    /**
     * Message what-values handled by mHandler.
     */
    private final int HIDE_PROGRESSBAR = 3;
    private final int UPLOAD_SUC = 4;
    private final int UPLOAD_ERR = 5;
    /**
     * Keyed by the spinner label built in initData, so a label read back from the spinner always
     * finds its HomeworkGroup.
     */
    private HashMap<String, HomeworkGroup> groupMap;
    /**
     * Its number is written as the fourth segment of homeworkSource, so it must stay one of the
     * PDF_SOURCE_* values.
     */
    private int curPdfSource = 0;//0为不带生成PDF，1为PDF列表,2为生成PDF
    /**
     * Only set on the generated-PDF path, and only sent when curPdfSource is PDF_SOURCE_CLOUND.
     */
    private String publishTestIds;
    private final int PDF_SOURCE_NO = 0;
    private final int PDF_SOURCE_LOCAL = 1;
    private final int PDF_SOURCE_CLOUND = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_homework);
        // Binding must run before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        tvTitle.setText("新建作业");
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // The caller must supply the class list under "mCreateGroupList".
        ArrayList<HomeworkGroup> mCreateGroupList = extras.getParcelableArrayList("mCreateGroupList");
        Log.i(TAG, "initData: mCreateGroupList=" + new Gson().toJson(mCreateGroupList));
        final ArrayList<String> groupList = new ArrayList<>();
        groupMap = new HashMap<>();
        for (HomeworkGroup bean : mCreateGroupList) {
            // The spinner label doubles as the map key. The school and group name are concatenated
            // without a separator. A label that is already taken gets the group number appended.
            String key = bean.getSchool() + bean.getGroupName();
            // Example: two classes with school "S", group name "G" and group numbers 7 and 8 give
            // the labels "SG" and "SG(8)"; the loop repeats in case the extended label is also
            // taken.
            while (groupMap.containsKey(key)) {
                key = key + "(" + bean.getGroupNumber() + ")";
            }
            // The label list keeps the order of mCreateGroupList, so a spinner position maps
            // straight to its label.
            groupList.add(key);
            groupMap.put(key, bean);
        }

        initSpinner(groupList);


    }

    private void initSpinner(final ArrayList<String> mGroupList) {
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mGroupList);
        spinnerGroupNumber.setAdapter(spinnerAdapter);
        spinnerGroupNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemSelected: 当前班级为:" + mGroupList.get(position));
                // Updated on every selection; onNothingSelected leaves the previous label in
                // place.
                curGroup = mGroupList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_pdf, R.id.bt_apply, R.id.iv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pdf:
                getPdfFile();
                break;
            case R.id.bt_apply:
                publishHomework();
                break;
            case R.id.iv_cancle:
                llSelectFiles.setVisibility(View.GONE);
                // Clearing pdfPath makes publishHomework treat the homework as having no
                // attachment, and resetting the source makes homeworkSource report 0.
                pdfPath = "";
                curPdfSource = PDF_SOURCE_NO;
                break;
        }
    }

    private void getPdfFile() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("添加PDF附件");
        alertDialogBuilder.setMessage("请选择获取PDF文件的方式");
        alertDialogBuilder.setCancelable(true);
        // Each button starts a child activity for a result with its own code, also passed as an
        // extra.
        alertDialogBuilder.setPositiveButton("PDF列表", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PublishHomeworkActivity.this, NativePdfActivity.class);
                intent.putExtra("GET_PDF_BY_LIST", GET_PDF_BY_LIST);
                startActivityForResult(intent, GET_PDF_BY_LIST);
            }
        });

        alertDialogBuilder.setNegativeButton("生成PDF", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PublishHomeworkActivity.this, MakeActivity.class);
                intent.putExtra("GET_PDF_BY_CREATE", GET_PDF_BY_CREATE);
                startActivityForResult(intent, GET_PDF_BY_CREATE);
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on the child's result code, so a child must finish with 1 or 2;
        // RESULT_OK (-1) or RESULT_CANCELED (0) leaves the attachment unchanged.
        switch (resultCode) {
            case GET_PDF_BY_LIST:
                pdfPath = data.getStringExtra("pdfPath");
                showSelectFiles(pdfPath);
                curPdfSource = PDF_SOURCE_LOCAL;
                break;
            case GET_PDF_BY_CREATE:
                pdfPath = data.getStringExtra("pdfPath");
                // Only the generated-PDF path also returns the ids of the tests used.
                publishTestIds = data.getStringExtra("publishTestIds");
                showSelectFiles(pdfPath);
                curPdfSource = PDF_SOURCE_CLOUND;
                break;
        }
    }

    private void showSelectFiles(String pdfPath) {
        if (llSelectFiles.getVisibility() == View.GONE) {
            llSelectFiles.setVisibility(View.VISIBLE);
        }
        // The row shows only the last path segment, for example "a.pdf" for ".../docs/a.pdf".
        tvPdfName.setText(new File(pdfPath).getName());
    }

    private void publishHomework() {
        // Checks run in order (class, then title, then content or PDF), and each failure shows a
        // toast and stops before the button is disabled.
        if (StringUtils.isNullorEmpty(curGroup)) {
            ToastUtils.toast(this, "请选择接收班级后提交");
            return;
        }
        String homeworkTitle = etHomeworkTitle.getText().toString().trim();
        if (StringUtils.isNullorEmpty(homeworkTitle)) {
            ToastUtils.toast(this, "请填写标题后提交");
            return;
        }
        String homeContent = etHomeworkContent.getText().toString().trim();
        String cdnPdfUrl = pdfPath;
        // A homework needs text content, an attachment, or both.
        if (StringUtils.isNullorEmpty(homeContent) && StringUtils.isNullorEmpty(cdnPdfUrl)) {
            ToastUtils.toast(this, "作业内容和pdf附件,至少存在一个");
            return;
        }
        // Stops repeat submissions while an upload or post is in progress; each failure path and
        // the end of the post make it clickable again.
        btApply.setClickable(false);

        if (StringUtils.isNullorEmpty(cdnPdfUrl)) {
            //说明PDF附件为空,则直接设置为""
            String json = makeHomeworkText("");
            publishHomeworkText(json);
        } else {
            //pdf上传cdn的路径
            final String cdnPath = "homework/userID_" + PackageUtils.getUserId() + "/" + new File(cdnPdfUrl).getName();
            CdnUploadObject cdnObj = new CdnUploadObject(cdnPdfUrl, cdnPath);
            List<CdnUploadObject> list = new ArrayList<>();
            list.add(cdnObj);
            // The upload callbacks only post messages, so the follow-up work runs on mHandler's
            // thread.
            CdnUtils.uploadFiles2Cdn(this, list, 0, new OnUploadFile2CdnListener() {
                @Override
                public void uploadProgress(long bytesWritten, long contentLength, CdnUploadObject uploadFilePath) {

                }

                @Override
                public void uploadSuc() {
                    Message obtain = mHandler.obtainMessage();
                    obtain.what = UPLOAD_SUC;
                    obtain.obj = GlobalConstants.cdnBasePath + cdnPath;
                    mHandler.sendMessage(obtain);
                }

                @Override
                public void uploadErr(CdnUploadObject errFile) {
                    mHandler.sendEmptyMessage(UPLOAD_ERR);
                }
            });
        }
    }

    /**
     * Created with no looper argument while the activity is being built, so it handles messages on
     * the main thread and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_PROGRESSBAR:
                    pgBar.setVisibility(View.GONE);
                    break;
                // msg.obj holds the full CDN URL, which then goes through the same build-and-post
                // path as a homework with no attachment.
                case UPLOAD_SUC:
                    //上传pdf文件成功
                    String pdfUrl = (String) msg.obj;
                    String json = makeHomeworkText(pdfUrl);
                    publishHomeworkText(json);
                    break;
                case UPLOAD_ERR:
                    ToastUtils.toast(PublishHomeworkActivity.this, "上传PDF失败");
                    pgBar.setVisibility(View.GONE);
                    btApply.setClickable(true);
                    break;
            }
        }
    };

    /**
     * Sends the JSON as the form field "homeworkTextInfo"; the reply is a JSON object whose "rel"
     * value "01" means success.
     */
    public void publishHomeworkText(String json) {
        OkHttpUtils
                .post()
                .url(GlobalConstants.publishHomeworkText)
                .addParams("homeworkTextInfo", json)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.toast(PublishHomeworkActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                btApply.setClickable(true);
            }

            @Override
            public void onResponse(String s, int i) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(s).getAsJsonObject();
                JsonPrimitive rel = jsonObject.getAsJsonPrimitive("rel");
                String relStr = rel.getAsString();
                // Any other rel value shows a failure toast and leaves the form open for another
                // try.
                if (!StringUtils.isNullorEmpty(relStr) && relStr.equals("01")) {
                    ToastUtils.toast(PublishHomeworkActivity.this, "新建作业成功");
                    mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                    // The activity closes only after a successful publish; the button is still
                    // re-enabled below.
                    finish();
                } else {
                    mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                    ToastUtils.toast(PublishHomeworkActivity.this, "新建作业失败");
                }
                btApply.setClickable(true);
            }
        });
    }

    /**
     * Reads title and content again at build time, and takes school, group name, manager and
     * member ids from the selected group.
     */
    private String makeHomeworkText(String pdfUrl) {
        HomeworkText homeworkText = new HomeworkText();
        // curGroup must be a key produced in initData (school + group name), otherwise bean is
        // null. Two classes whose concatenated name is identical get distinct keys via the group number.
        HomeworkGroup bean = groupMap.get(curGroup);
        String homeworkTitle = etHomeworkTitle.getText().toString().trim();
        String homeContent = etHomeworkContent.getText().toString().trim();
        homeworkText.setId(0);
        homeworkText.setGroupNumber(bean.getGroupNumber());
        // Example: school "S", group "G", manager "M" and source 2 give "S&@#&G&@#&M&@#&2", and
        // the generated-PDF branch below then appends "&@#&" plus the test ids.
        homeworkText.setHomeworkSource(bean.getSchool() + "&@#&" + bean.getGroupName() + "&@#&" + bean.getManagerName() + "&@#&" + curPdfSource);//格式：学校&@#&班级&@#&老师名称&@#&pdf来源
        if (curPdfSource == PDF_SOURCE_CLOUND) {
            Log.i(TAG, "makeHomeworkText: 生成pdf的试题id=" + publishTestIds);
            homeworkText.setHomeworkSource(homeworkText.getHomeworkSource() + "&@#&" + publishTestIds);//来自系统生成的pdf,带上试题id
        }
        homeworkText.setPublishId(PackageUtils.getUserId());
        homeworkText.setFinishTime(0L);
        homeworkText.setHomeworkTitle(homeworkTitle);
        homeworkText.setHomeworkContent(homeContent);
        // Empty when there is no attachment, otherwise the CDN URL from UPLOAD_SUC.
        homeworkText.setHomeworkUrl(pdfUrl);
        homeworkText.setHomeworkType(1);
        homeworkText.setState(1);

        homeworkText.setCreatTime(System.currentTimeMillis());//发布作业时间
        // The selected group's member ids travel in the first reserved field.
        homeworkText.setReserved1(bean.getMemberIds());
        homeworkText.setReserved2("");
        homeworkText.setReserved3("");

        return new Gson().toJson(homeworkText);
    }


}
