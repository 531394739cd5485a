/*
 * Lets a user submit a teacher-certificate photo and see the review state. The int extra
 * "checkstate" picks the panel: 0 shows the picker form. 1 and 3 show the result panel and load
 * the stored image named by "webname" into ivCheck2. Tapping the picker area starts an image pick
 * with request code 1. onActivityResult turns the returned Uri into a file path, keeps it in
 * originalPath and previews it. Submitting uploads that file together with the user id, showing
 * the progress bar while the request runs, and a "rel" of "01" closes the screen.
 */
package com.selvovo.lmd.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师认证界面
 */
public class CheckTeachActivity extends BaseActivity {

    /**
     * Log tag for the upload callbacks below.
     */
    private static final String TAG = "CheckTeachActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.iv_check_1)
    ImageView ivCheck1;
    @BindView(R.id.iv_check_add)
    ImageView ivCheckAdd;
    @BindView(R.id.rl_check_1)
    RelativeLayout rlCheck1;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_check_know)
    Button btnCheckKnow;
    @BindView(R.id.ll_check_1)
    LinearLayout llCheck1;
    @BindView(R.id.ll_check_2)
    LinearLayout llCheck2;
    @BindView(R.id.tv_edit_result)
    TextView tvEditResult;
    @BindView(R.id.tv_check_title)
    TextView tvCheckTitle;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.iv_check_2)
    ImageView ivCheck2;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    //本地图片路径
    private String originalPath;
    /**
     * Filled in initData; used both as the "userid" upload parameter and inside the uploaded file
     * name.
     */
    private int userid;
    //认证状态
    private int checkstate;
    /**
     * Name of the stored certificate image, read from the extras; it is only used when checkstate
     * is not 0.
     */
    private String webname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_teach);
        ButterKnife.bind(this);
        // Must run before any upload, since the file name and the parameters both use userid.
        initData();
        initView();
    }

    private void initData() {
        userid = PackageUtils.getUserId();
    }

    private void initView() {
        tvTitle.setText(R.string.check_credential);
        Intent intent = getIntent();
        // A missing extra defaults to 0, which shows the picker form.
        checkstate = intent.getIntExtra("checkstate", 0);
        webname = intent.getStringExtra("webname"); //教师证图片名称
        /*
            判断显示的认证状态
         */
        if (checkstate == 0) {
            //还未认证
            llCheck1.setVisibility(View.VISIBLE);
            llCheck2.setVisibility(View.GONE);

        } else {
            //认证过或正在审核
            if (checkstate == 1) {
                //认证信息正在审核
                progressBar.setVisibility(View.VISIBLE);
                // Only state 1 shows the progress bar, just above. The Glide listener below hides
                // it when loading ends, whether it succeeds or fails.
                llCheck1.setVisibility(View.GONE);
                llCheck2.setVisibility(View.VISIBLE);
                tvEditResult.setText(R.string.checking);
                btnCheckKnow.setText(R.string.have_know);
                tvCheckTitle.setText(R.string.submit_suc_and_checking);
                tvCheckDetail.setText(R.string.check_age_wait);

            } else if (checkstate == 3) {
                //认证信息审核失败
                llCheck1.setVisibility(View.GONE);
                llCheck2.setVisibility(View.VISIBLE);
                // On rejection, the button turns into a re-submit action. The earlier image is
                // still loaded below so the user can see what was rejected.
                tvEditResult.setText(R.string.check_err);   //审核失败
                btnCheckKnow.setText(R.string.check_age);  //重新认证
                tvCheckTitle.setText(R.string.check_err);
                tvCheckDetail.setText(R.string.check_age_submit);  //重新提交认证
            }
            //加载教师证图片
            String teachPhotoPath = PackageUtils.getDownloadPath(webname);
            // Both listener methods return false, so Glide still does its usual work: it shows the
            // image or handles the failure. They only hide the progress bar first.
            Glide.with(this).load(teachPhotoPath).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(ivCheck2);
        }
    }

    /**
     * tv_check_1 has no bound field; it is reached only through this click binding.
     */
    @OnClick({R.id.iv_back, R.id.rl_check_1, R.id.btn_check_status, R.id.btn_check_know, R.id.tv_check_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.rl_check_1:
                //选择教师证照片
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_check_status:
                //认证状态 提交教师证到后台
                uploadImageFile(originalPath);
                break;
            case R.id.btn_check_know:
                // Same handling as the status screen: state 1 acknowledges and closes, state 3
                // brings back the picker form. Other states do nothing.
                if (checkstate == 1) {
                    finish();
                } else if (checkstate == 3) {
                    //重新认证,显示认证页面
                    llCheck1.setVisibility(View.VISIBLE);
                    llCheck2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_check_1:
                // Decodes a bundled sample image and writes it to a file named
                // "IMG_LMD_SHOW.jpeg", because ImageZoom.show is passed a path here. Each tap
                // decodes and saves it again.
                Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.teact_info_simple);
                File photoFile = BitmapUtils.saveBitmapFile(tempBitmap, "IMG_LMD_SHOW.jpeg");  //保存图片
                String absoluteFile = photoFile.getAbsoluteFile().toString();
                ImageZoom.show(this, absoluteFile, 0);
                break;
        }
    }

    /**
     * 选中图片返回此回调操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a pick with request code 1 that returns RESULT_OK changes anything. A cancelled
        // pick keeps the previous originalPath and preview.
        super.onActivityResult(requestCode, resultCode, data);
        //判断请求码和返回码
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // The fixed background colour marks the picker area once a picture is chosen.
            rlCheck1.setBackgroundColor(Color.parseColor("#cccccc"));

            //获取图片地址
            Uri path = data.getData();
            //获取本地路径
            originalPath = RealPathFromUriUtils.getRealPathFromUri(this, path);

            //显示图片
            ivCheckAdd.setVisibility(View.GONE);
            // The add icon is hidden just above, and the picture is previewed from the resolved
            // path. A later pick replaces both the path and the preview.
            Glide.with(this).load(originalPath).into(ivCheck1);

        }
    }

    /**
     * 上传选中的图片到后台的方法
     */
    private void uploadImageFile(String imagePath) {

        // Covers both a null path (nothing picked yet) and an empty one.
        if (StringUtils.isNullorEmpty(imagePath)) {
            ToastUtils.toast(this, getString(R.string.plase_select_teacher_pic));
            return;
        }

        // Every callback path below hides the bar again: onError does it directly, and onResponse
        // does it in its finally block.
        progressBar.setVisibility(View.VISIBLE);

        // For example, user 42 gives "teacher_42_" followed by the current time in milliseconds,
        // so repeated uploads get different names.
        String fileName = "teacher_" + String.valueOf(userid) + "_" + System.currentTimeMillis();

        // Sends a multipart post: the picked file goes under the part name "file" with the name
        // built above, and the user id is sent as a plain parameter.
        OkHttpUtils.post()
                .url(GlobalConstants.uploadTeacherInfo)
                .addFile("file", fileName, new File(imagePath))
                .addParams("userid", String.valueOf(userid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is logged, the bar is hidden, and a toast is shown.
                        // originalPath is kept, so the user can tap submit again.
                        e.printStackTrace();
                        Log.i(TAG, "onError: 上传失败=" + e.toString());
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.toast(CheckTeachActivity.this, getString(R.string.network_err));
                    }

                    @Override
                    public void onResponse(String photo, int id) {
                        Log.i(TAG, "onResponse: photo=" + photo);
                        try {
                            // A body that is not JSON, or lacks "rel", ends in the catch below.
                            JSONObject jsonObject = new JSONObject(photo);
                            String rel = jsonObject.getString("rel");
                            // Only "01" counts as success and closes the screen; any other value
                            // shows the failure toast.
                            if (rel.equals("01")) {
                                //上传成功，提交审核信息
                                ToastUtils.toast(CheckTeachActivity.this, getString(R.string.teach_check_wait));
                                finish();

                            } else {
                                ToastUtils.toast(CheckTeachActivity.this, getString(R.string.teach_check_err));
                            }

                        } catch (JSONException e) {
                            // Parse errors show the same failure toast as a non-"01" result.
                            e.printStackTrace();
                            ToastUtils.toast(CheckTeachActivity.this, getString(R.string.teach_check_err));
                        } finally {
                            // Runs on every response path, including parse failures, so the bar
                            // never stays visible after a reply.
                            progressBar.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Upload progress is only logged; the progress bar is not updated from it.
                        super.inProgress(progress, total, id);
                        Log.i(TAG, "inProgress: total=" + total + "---progress=" + progress);
                    }
                });


    }
}
