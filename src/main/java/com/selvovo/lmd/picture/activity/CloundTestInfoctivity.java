/*
 * Shows one cloud test question. It reads a test id from the launching intent, posts it to a
 * detail endpoint and fills the screen from the JSON reply. The response callback copies the
 * reply's data object into customTestDetail and signals mHandler, which fills the text views and
 * starts Glide loads for the question and answer images; each image is sized through CloundUtils
 * against the container's width. Clicks zoom either image, open the answer video with an outside
 * app, move on to the list screen with the same id, or close the screen. A missing id, a network
 * error or a non-success reply shows a toast and finishes the activity.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.CustomTestDetail;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.utils.CloundUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CloundTestInfoctivity extends BaseActivity {

    private static final String TAG = "CloundTestInfoctivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_konwlPoint)
    TextView tvKonwlPoint;
    @BindView(R.id.tv_testType)
    TextView tvTestType;
    @BindView(R.id.tv_easyOrhard)
    TextView tvEasyOrhard;
    @BindView(R.id.iv_test)
    ImageView ivTest;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    @BindView(R.id.ll_play_video)
    LinearLayout llPlayVideo;
    @BindView(R.id.ll_test_layout)
    LinearLayout llTestLayout;
    private Gson gson;
    /**
     * Null until a successful reply is parsed; the click handlers check it, so taps made before
     * loading finishes do nothing.
     */
    private CustomTestDetail customTestDetail;
    /**
     * The handler is created with the activity, on the main thread, so initCustomView runs there.
     * The message carries nothing; the view reads the customTestDetail field, which must be set
     * before a message is sent. A reply that arrives after the screen is destroyed is not shown.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                initCustomView(customTestDetail);
            }
        }
    };

    /**
     * ButterKnife.bind must come after setContentView so the views exist, and before initView,
     * which writes to tvHandle and tvTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clound_test_infoctivity);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * If the intent has no "cloundTestId" or an empty one, the screen toasts and finishes without
     * sending any request.
     */
    private void initView() {
        tvHandle.setText("查看更多");
        tvTitle.setText("试题详情");
        gson = new Gson();
        String cloundTestId = getIntent().getStringExtra("cloundTestId");
        if (!StringUtils.isNullorEmpty(cloundTestId)){
            getCustomTestDetailById(cloundTestId);
        }else {
            ToastUtils.toast(this,"无法获取试题信息.");
            finish();
        }
    }

    /**
     * Sends the id as the form parameter "id"; initView has already rejected empty ids, so the
     * empty-string fallback does not arise from that path.
     */
    private void getCustomTestDetailById(String testId){
        OkHttpUtils.post()
                .url(GlobalConstants.getCustomTestDetailById)
                .addParams("id",StringUtils.isNullorEmpty(testId)?"":testId)
                .build()
                .execute(new StringCallback(){
                    // Finishing on failure keeps an empty detail screen from staying open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.toast(CloundTestInfoctivity.this,getString(R.string.network_err));
                        finish();
                    }

                    // A reply counts as success only when "rel" equals "01"; any other value
                    // finishes the screen. Each data key is read with getString or getInt, which
                    // throw JSONException when the key is absent, so a partial reply skips the
                    // message and leaves the views unfilled.
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "onResponse: response="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String rel = jsonObject.getString("rel");
                            if (!StringUtils.isNullorEmpty(rel) && rel.equals("01")){
                                JSONObject data = jsonObject.getJSONObject("data");
                                customTestDetail = new CustomTestDetail();
                                customTestDetail.setGrade(data.getString("grade"));
                                customTestDetail.setSubject(data.getString("subject"));
                                customTestDetail.setTestType(data.getString("testType"));
                                customTestDetail.setKnowPoint(data.getString("knowPoint"));
                                customTestDetail.setEasyOrHardNum(data.getInt("easyOrHardNum"));
                                customTestDetail.setTestUrl(data.getString("testUrl"));
                                customTestDetail.setAnswerUrl(data.getString("answerUrl"));
                                customTestDetail.setReserved1(data.getString("reserved1"));
                                customTestDetail.setAnswerVideoUrl(data.getString("answerVideoUrl"));
                                // The view is built through mHandler only after every field of
                                // customTestDetail has been set.
                                mHandler.sendEmptyMessage(0);
                            }else {
                                ToastUtils.toast(CloundTestInfoctivity.this,"获取试题信息失败");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @OnClick({R.id.iv_back,R.id.iv_test,R.id.iv_answer,R.id.tv_handle,R.id.ll_play_video})
    public void onViewClicked(View view){
        switch ( view.getId() ){
            case R.id.iv_back:
                finish();
                break;
            // Passes the same test id on to the list screen and finishes this one, so going back
            // from the list does not return here.
            case R.id.tv_handle:
                //查看更多
                startActivity(new Intent(CloundTestInfoctivity.this,CloundTestBankNoGradeActivity.class)
                        .putExtra("cloundTestId", getIntent().getStringExtra("cloundTestId")));
                finish();
                break;
            // Zooms the question image by its URL, which Glide has also loaded into ivTest.
            case R.id.iv_test:
                //放大试题
                if (customTestDetail != null) {
                    ImageZoom.show(this, customTestDetail.getTestUrl(),3);
                }
                break;
            case R.id.iv_answer:
                //放大答题
                if (customTestDetail != null) {
                    ImageZoom.show(this, customTestDetail.getAnswerUrl(), 3);
                }
                break;
            // The video URL has every space removed before parsing, so "a b.mp4" becomes "ab.mp4";
            // ACTION_VIEW leaves it to the system to pick an app that can open it.
            case R.id.ll_play_video:
                //播放视频
                if (customTestDetail == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                //空格必须去掉
                Uri content_url = Uri.parse(customTestDetail.getAnswerVideoUrl().replace(" ",""));
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }
    /**
     * 初始化试题界面
     */
    private void initCustomView(CustomTestDetail customTestDetail){
        tvGrade.setText(customTestDetail.getGrade());
        tvSubject.setText(customTestDetail.getSubject());
        tvKonwlPoint.setText(customTestDetail.getKnowPoint());
        tvTestType.setText(customTestDetail.getTestType());
        tvEasyOrhard.setText(customTestDetail.getEasyOrHardNum()+"   [难易程度等级:1~5]");
        // SIZE_ORIGINAL for both sides makes Glide decode each image at its own pixel size rather
        // than scaling it to the ImageView, so CloundUtils gets the true bitmap dimensions.
        RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
        // Reads the testUrl field directly rather than through its getter.
        Glide.with(this)
                .asBitmap()
                .load(customTestDetail.testUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // When there is no bitmap, a bundled fallback drawable is shown in place
                        // of the question.
                        if (resource != null){
                            // The work is posted to llTestLayout's queue, so the width is read on
                            // the main thread after the pending work already queued there. The
                            // width, a line height from CloundUtils.getLineH and the fixed lineW
                            // value go to getImageLayoutParams, and those params are set on ivTest
                            // before the bitmap.
                            llTestLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    int layoutW = llTestLayout.getWidth();
                                    int lineH = CloundUtils.getLineH(customTestDetail);
                                    int lineW =1753;
                                    ViewGroup.LayoutParams imageLayoutParams = CloundUtils.getImageLayoutParams(lineH, lineW, resource, layoutW, ivTest);
                                    ivTest.setLayoutParams(imageLayoutParams);
                                    ivTest.setImageBitmap(resource);
                                }
                            });
                        }else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.load_pic_fail_100);
                            ivTest.setImageBitmap(bitmap);
                        }
                    }
                });
        // The answer image follows the same steps, into ivAnswer, and is also measured against the
        // width of llTestLayout.
        Glide.with(this)
                .asBitmap()
                .load(customTestDetail.answerUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null){
                            llTestLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    int layoutW = llTestLayout.getWidth();
                                    int lineH = CloundUtils.getLineH(customTestDetail);
                                    int lineW =1753;
                                    ViewGroup.LayoutParams imageLayoutParams = CloundUtils.getImageLayoutParams(lineH, lineW, resource, layoutW, ivAnswer);
                                    ivAnswer.setLayoutParams(imageLayoutParams);
                                    ivAnswer.setImageBitmap(resource);
                                }
                            });

                        }else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.load_pic_fail_100);
                            ivAnswer.setImageBitmap(bitmap);
                        }
                    }
                });
    }
}
