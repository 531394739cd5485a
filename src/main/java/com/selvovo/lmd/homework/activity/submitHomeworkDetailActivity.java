/*
 * Lets a user write an answer text and pick images for a published homework, then sends the answer
 * to the server. When publishing with images, each selected file that exists on disk is uploaded
 * to the CDN first. The upload callbacks post messages to mHandler, which then either creates a
 * new answer (first submission) or updates the existing one, using the collected URL string.
 * Text-only submissions skip the upload and call the same create or update requests directly. The
 * intent extras choose the mode, and imagePaths, homeworkUrl and mHomeworkText are shared between
 * the click path, the handler and the picker result.
 */
package com.selvovo.lmd.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liji.imagezoom.util.ImageZoom;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.bean.CdnUploadObject;
import com.selvovo.lmd.homework.bean.HomeworkText;
import com.selvovo.lmd.homework.interf.OnUploadFile2CdnListener;
import com.selvovo.lmd.homework.view.GridImageAdapter;
import com.selvovo.lmd.utils.CdnUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class submitHomeworkDetailActivity extends BaseActivity {

    private static final String TAG = "submitHomeworkDetailAct";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_homework_answer)
    EditText etHomeworkAnswer;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;

    /**
     * Passed to the adapter as its selection cap.
     */
    int maxSelectNum = 9;
    /**
     * Local file paths from the last gallery pick, replaced wholesale on each pick; a non-empty
     * list is what sends publishing down the CDN upload path.
     */
    private List<String> imagePaths = new ArrayList<>();
    private int userid;
    /**
     * Read from the intent with a default of true; true creates a new answer record, false edits
     * the record passed in as mHomeworkText.
     */
    private boolean isFirstSubmit;
    /**
     * Message codes for mHandler; the upload and network callbacks send these instead of touching
     * the views themselves.
     */
    private final int HIDE_PROGRESSBAR = 2;
    private final int UPLOAD_SUC = 1;
    private final int UPLOAD_ERR = 0;

    private GridImageAdapter mAdapter;

    /**
     * "&"-joined CDN URLs built during the last publish, read by the UPLOAD_SUC branch once the
     * uploads finish.
     */
    String homeworkUrl = "";
    /**
     * The published homework being answered; getHomeworkText copies its group, source, deadline
     * and title and stores its id in reserved1.
     */
    private HomeworkText publishHomeworkText;
    /**
     * The user's earlier answer, set only when isFirstSubmit is false; it is updated in place and
     * re-sent on resubmit.
     */
    private HomeworkText mHomeworkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_homework_detail);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        // getExtras() must be non-null and carry "publishHomeworkText", because getHomeworkText
        // dereferences it later.
        publishHomeworkText = (HomeworkText) getIntent().getExtras().get("publishHomeworkText");

        isFirstSubmit = getIntent().getBooleanExtra("isFirstSubmit",true);
        // On resubmission the stored answer text is pre-filled, so the user edits it rather than
        // starting from empty.
        if (!isFirstSubmit) {
            mHomeworkText = (HomeworkText) getIntent().getExtras().get("mHomeworkText");

            Log.i(TAG, "initView: 用户已提交的作业答案"+new Gson().toJson(mHomeworkText));
            etHomeworkAnswer.setText(mHomeworkText.getHomeworkContent());
        }


        userid = PackageUtils.getUserId();
        tvTitle.setText("发布成果");
        // Passing null here only builds the grid and adapter, since mAdapter is still null;
        // mAdapter must exist before the click listener is set below.
        initgridListData(null);

        mAdapter.setOnItemClickListener((position,v)->{

                List<LocalMedia> selectList = mAdapter.getData();
                //预览图片
                if (selectList.size() > 0) {
                    // Previews the tapped image; the size check keeps an empty list from reaching
                    // get(position).
                    ImageZoom.show(this, selectList.get(position).getPath(), 0);
                }
        });

    }


    @OnClick({R.id.iv_back, R.id.bt_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_publish:
                publishHomework();
                break;
            default:
                break;
        }

    }

    /**
     * 发布作业
     */
    private void publishHomework() {
        String answer = etHomeworkAnswer.getText().toString().trim();
        // Blocks publishing only when both the image list and the trimmed text are empty, so
        // whitespace-only text counts as empty.
        if (imagePaths.size() == 0 && StringUtils.isNullorEmpty(answer)) {// 未编辑文字和附件
            ToastUtils.toast(submitHomeworkDetailActivity.this, "文字和附件至少提交一个");
        } else {// 准备提交

            // 显示进度条
            pgBar.setVisibility(View.VISIBLE);

            // With images, the server request waits for the upload outcome via mHandler; the
            // text-only branch below calls the server directly.
            if (imagePaths.size() > 0) {// 有附件 上传文件到cdn

                // Reset so that URLs from an earlier publish attempt are not carried over.
                homeworkUrl = "";
                List<CdnUploadObject> uploadObjects = new ArrayList<>();
                for (String imgPath : imagePaths) {
                    File file = new File(imgPath);
                    // Paths whose file no longer exists are skipped and add neither a URL nor an
                    // upload object.
                    if (file.exists()) {// 文件存在
                        String cdnPath = "homework/userID_" + userid + "/" + file.getName();
                        // Every existing file appends its full CDN URL plus a trailing "&", e.g.
                        // two files give
                        // "<base>homework/userID_7/a.jpg&<base>homework/userID_7/b.jpg&".
                        homeworkUrl = homeworkUrl + GlobalConstants.cdnBasePath + cdnPath + "&";
                        CdnUploadObject uploadObject = new CdnUploadObject(
                                imgPath, cdnPath);
                        uploadObjects.add(uploadObject);
                    }
                }

                // The 0 is passed through as given; success and error come back through the
                // listener, which forwards them as messages to mHandler.
                CdnUtils.uploadFiles2Cdn(submitHomeworkDetailActivity.this, uploadObjects, 0,
                        new OnUploadFile2CdnListener() {
                            @Override
                            public void uploadProgress(long current, long total, CdnUploadObject cdnUploadObject) {

                            }

                            @Override
                            public void uploadErr(CdnUploadObject cdnUploadObject) {
                                Log.i(TAG, "uploadErr: " + new Gson().toJson(cdnUploadObject));
                                mHandler.sendEmptyMessage(UPLOAD_ERR);
                            }

                            @Override
                            public void uploadSuc() {
                                mHandler.sendEmptyMessage(UPLOAD_SUC);
                            }
                        });
            } else {// 无附件 提交文字

                // A text-only first submission sends an empty attachment URL.
                if (isFirstSubmit) {// 初次提交
                    submitHomeworkText(getHomeworkText(""));
                } else {// 修改后重新提交
                    // An unchanged trimmed answer is refused and the progress bar is hidden,
                    // because there would be nothing to update.
                    if (etHomeworkAnswer.getText().toString().trim().equals(mHomeworkText.getHomeworkContent())) {
                        ToastUtils.toast(submitHomeworkDetailActivity.this,"请修改后发布");
                        pgBar.setVisibility(View.GONE);
                    } else {
                        mHomeworkText.setHomeworkContent(etHomeworkAnswer.getText().toString().trim());
                        // State 1 is the same value getHomeworkText writes for a new answer.
                        mHomeworkText.setState(1);
                        updataHomeworkText(new Gson().toJson(mHomeworkText));
                    }
                }


            }

        }
    }



    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages are handled on the main thread's looper; view updates triggered by callbacks go
     * through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_SUC:
                    // On first submission, builds a new record that carries every uploaded URL.
                    if (isFirstSubmit) {
                        String requestInfo = getHomeworkText(homeworkUrl);
                        submitHomeworkText(requestInfo);
                    } else {

                        String answer = etHomeworkAnswer.getText().toString().trim();
                        mHomeworkText.setHomeworkContent(answer);
                        // On resubmission, new URLs are appended to the stored string, e.g. "x&"
                        // plus "y&" gives "x&y&", so earlier attachments are kept.
                        mHomeworkText.setHomeworkUrl(mHomeworkText.getHomeworkUrl()+homeworkUrl);
                        mHomeworkText.setState(1);
                        updataHomeworkText(new Gson().toJson(mHomeworkText));
                    }

                    break;
                case UPLOAD_ERR:
                    ToastUtils.toast(submitHomeworkDetailActivity.this, "上传图片失败");
                    pgBar.setVisibility(View.GONE);
                    break;
                case HIDE_PROGRESSBAR:
                    pgBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public void updataHomeworkText(String homeworkTextInfo) {

        // Sends the whole serialized HomeworkText as one form field, "homeworkTextInfo"; the
        // publish request uses the same field name.
        OkHttpUtils.post().url(GlobalConstants.updataHomeworkText)
                .addParams("homeworkTextInfo", homeworkTextInfo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(submitHomeworkDetailActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
            }

            @Override
            public void onResponse(String response, int id) {

                // The response must be a JSON object with a "rel" primitive, and only "01" counts
                // as success.
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                String rel = object.getAsJsonPrimitive("rel").getAsString();

                if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {// 提交成功
                    ToastUtils.toast(submitHomeworkDetailActivity.this, "作业提交成功");
                    mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                    // RESULT_OK tells the launching activity that the answer was saved before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                } else {// 提交失败
                    ToastUtils.toast(submitHomeworkDetailActivity.this, "作业提交失败");
                    mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                }

            }
        });

    }

    /**
     * 发布作业
     */
    public void submitHomeworkText(String homeworkTextJson) {
        // Creates a new answer record; its success and failure handling match updataHomeworkText.
        OkHttpUtils.post().url(GlobalConstants.publishHomeworkText)
                .addParams("homeworkTextInfo", homeworkTextJson)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.toast(submitHomeworkDetailActivity.this, getString(R.string.network_err));
                mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
            }

            @Override
            public void onResponse(String response, int id) {

                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                String rel = object.getAsJsonPrimitive("rel").getAsString();

                if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")) {
                    ToastUtils.toast(submitHomeworkDetailActivity.this, "作业提交成功");
                    mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.toast(submitHomeworkDetailActivity.this, "作业提交失败");
                    mHandler.sendEmptyMessage(HIDE_PROGRESSBAR);
                }

            }
        });
    }

    /**
     * 获得HomeworkText实例
     *
     * @param url 作业附件url
     * @return 返回的json字符串结果
     */
    public String getHomeworkText(String url) {
        HomeworkText homeworkText = new HomeworkText();

        // Id 0 is sent for a new record, type 2 and state 1 are fixed for every answer built here,
        // and the creation time is the device's current epoch milliseconds.
        homeworkText.setId(0);
        homeworkText.setGroupNumber(publishHomeworkText.getGroupNumber());
        homeworkText.setHomeworkSource(publishHomeworkText.getHomeworkSource());
        homeworkText.setPublishId(userid);
        homeworkText.setFinishTime(publishHomeworkText.getFinishTime());
        homeworkText.setHomeworkTitle(publishHomeworkText.getHomeworkTitle());
        homeworkText.setHomeworkContent(etHomeworkAnswer.getText().toString().trim());
        homeworkText.setHomeworkType(2);
        homeworkText.setState(1);
        homeworkText.setCreatTime(System.currentTimeMillis());
        // Links the answer to the homework it responds to, using that homework's id as a string.
        homeworkText.setReserved1(String.valueOf(publishHomeworkText.getId()));
        homeworkText.setReserved2("");
        homeworkText.setReserved3("");
        homeworkText.setHomeworkUrl(url);

        return new Gson().toJson(homeworkText);
    }

    /**
     * Opens the gallery for images with the current grid contents preselected, so the result
     * replaces the whole selection; it returns in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void photoAndCamera() {
        // 进入相册
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .selectionMedia(mAdapter.getData())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves imagePaths and the grid untouched.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // Cleared first because the picker returns the full selection, not just the
                    // additions.
                    imagePaths.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        imagePaths.add(selectList.get(i).getPath());
                    }
                    Log.i(TAG, "onActivityResult: imgePaths=" + new Gson().toJson(imagePaths));

                    // mAdapter already exists at this point, so this call takes the refresh
                    // branch.
                    initgridListData(selectList);
                    break;
            }
        }
    }

    public void initgridListData(List<LocalMedia> list) {
        // The first call sets up a 4-column vertical grid and the adapter; later calls only swap
        // in the list and redraw.
        if(mAdapter==null){
            int num = 4;
            GridLayoutManager manager = new GridLayoutManager(this, num,
                    GridLayoutManager.VERTICAL, false);
            rcList.setLayoutManager(manager);

            mAdapter = new GridImageAdapter(this, onAddPicClickListener);
            mAdapter.setSelectMax(maxSelectNum);
            rcList.setAdapter(mAdapter);
        }else{
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * The adapter's add-image tile opens the gallery through this listener.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            photoAndCamera();
        }
    };



}
