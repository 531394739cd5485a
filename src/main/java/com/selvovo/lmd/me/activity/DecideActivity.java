/*
 * Runs a photo check of math work. On creation it opens the camera screen, and a returned picture
 * is sent on to the crop screen. A successful crop leaves a bitmap in MyApplication, which is
 * shown and submitted as JPEG bytes to TAIMathCorrection. The success callback stores the result
 * as JSON, raises per-user counters in preferences, and on the UI thread draws a right or wrong
 * icon beside each returned item, shading wrong ones and writing their answer, into a widened copy
 * kept in mbitmap. The buttons then use that state to zoom, share, retake, or pass the unmarked
 * copy and the JSON to MakeItemActivity when errNum is above zero.
 */
package com.selvovo.lmd.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liji.imagezoom.util.ImageZoom;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.greendao.bean.ContentForm;
import com.selvovo.lmd.picture.activity.CropActivity;
import com.selvovo.lmd.picture.activity.MakeItemActivity;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RectifyUtils;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.solidfire.gson.Gson;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIMathCorrection;
import com.tencent.taisdk.TAIMathCorrectionCallback;
import com.tencent.taisdk.TAIMathCorrectionItem;
import com.tencent.taisdk.TAIMathCorrectionParam;
import com.tencent.taisdk.TAIMathCorrectionRet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

public class DecideActivity extends BaseActivity {
    private static final String TAG = "DecideActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_clear_err)
    TextView tvClearErr;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;

    @BindView(R.id.iv_math)
    ImageView ivMath;

    @BindView(R.id.pgBar)
    ProgressBar pgBar;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Counts wrong items in the latest recognition only; both callbacks reset it, and the
     * error-management button refuses to act while it is zero.
     */
    private int errNum = 0;

    @BindView(R.id.share_layout_parent)
    RelativeLayout shareLayoutParent;

    private static final int REQ_GET_BITMAP = 1;
    private static final int REQ_CROP_BITMAP = 2;

    /**
     * One correction client is made in onCreate and reused for every request.
     */
    private TAIMathCorrection correction;
    /**
     * Cropped image as handed over through MyApplication; it is both the source of the request
     * bytes and the backdrop of the drawn result.
     */
    private Bitmap bitmap;
    /**
     * Copy taken at crop time and passed back through MyApplication to MakeItemActivity, so that
     * screen gets the crop without the marks drawn on the result.
     */
    private Bitmap mBitmap;
    /**
     * Annotated result; null until a success and cleared again on error, so its nullness decides
     * whether zoom, share and the close-on-cancel path act.
     */
    private Bitmap mbitmap;
    /**
     * Path of the last temporary JPEG written for zooming, deleted again in onStart.
     */
    private String priorPhotoPath;

    private int userid;
    private String curGrade;

    /**
     * Correction result as JSON, written to preferences before MakeItemActivity is opened; null
     * after an error.
     */
    private String mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decide);
        ButterKnife.bind(this);

        tvTitle.setText("检查结果");
        correction = new TAIMathCorrection();

        this.userid = PackageUtils.getUserId();
        // Empty when no grade is stored; used with userid to look up and insert the subject list.
        this.curGrade = PrefUtils.getString(this, "curGrade", "");

        //直接跳转到相机页面
        jumpToCustomActivity();

        ivMath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new timestamped file is written on each tap so the zoom viewer has a path to
                // load.
                if (mbitmap != null) {
                    File priorPhotoFile = BitmapUtils.saveBitmapFile(mbitmap, "IMG_LMD_SHOW" + System.currentTimeMillis() + ".jpeg");
                    priorPhotoPath = priorPhotoFile.getAbsoluteFile().toString();
                    ImageZoom.show(DecideActivity.this, priorPhotoPath, 0);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!StringUtils.isNullorEmpty(priorPhotoPath)) {
            FileUtil.deleteFile(new File(priorPhotoPath));//每一次都要删除文件，不然越来越多
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the camera screen means a picture is ready; the crop screen is
        // started with an empty path and reports back under REQ_CROP_BITMAP.
        if (requestCode == REQ_GET_BITMAP && resultCode == 2) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("path", "");
            startActivityForResult(intent, REQ_CROP_BITMAP);
        } else if (requestCode == REQ_CROP_BITMAP && resultCode == RESULT_OK) {
            // The crop comes back through MyApplication rather than the Intent, and the copy is
            // made here so the later hand-off gets the crop as it came, separate from the marked
            // result.
            bitmap = MyApplication.getmBitmap();
            mBitmap = bitmap.copy(bitmap.getConfig(), true);

            ivMath.setImageBitmap(bitmap);
            relativeLayout.removeAllViews();

            recognizeBitmap();
        } else if (mbitmap == null) {
            // Any other outcome, including cancelling the camera or the crop, closes this screen
            // when no result is shown, since nothing is left to show.
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_clear_err, R.id.tv_take_photo, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear_err:
                // Since errNum reflects only the last result, an error or a result with no wrong
                // item shows the toast instead.
                if (errNum > 0) {
                    // The 数学 subject row is inserted only when the query does not already list it
                    // for this user and grade, so repeated taps add no duplicates.
                    if (!GreenDaoUtils.querySubjectArr(userid, curGrade).contains("数学")) {
                        ContentForm contentForm = new ContentForm(null, userid, curGrade, "数学");
                        GreenDaoUtils.insertContentForm(contentForm);
                    }

                    // MakeItemActivity reads the image from MyApplication and the JSON from the
                    // decide_Result preference, so both must be set before it starts.
                    MyApplication.setmBitmap(mBitmap);
                    PrefUtils.putString(this, "decide_Result", mResult);

                    Intent intent = new Intent(this, MakeItemActivity.class);
                    intent.putExtra("isDecide", true);
                    startActivity(intent);
                } else {
                    ToastUtils.toast(this, "未识别到错题,无法进行错题管理.");
                }
                break;
            case R.id.tv_take_photo:
                jumpToCustomActivity();
                break;

            case R.id.iv_share:
                if (mbitmap != null) {
                    // Builds a share image from the annotated result and opens the share popup
                    // over shareLayoutParent; nothing happens before a successful check.
                    String shareFile = BitmapUtils.getCustomShareBitmap(DecideActivity.this, mbitmap, 0,
                            getString(R.string.share_content_for_decide));
                    PackageUtils.shareCustomPopupWindow(DecideActivity.this, shareLayoutParent, shareFile, "image");
                }
                break;
        }
    }

    /**
     * Opens the camera screen with flag 3; its reply arrives in onActivityResult under
     * REQ_GET_BITMAP. Called on creation and by the retake button.
     */
    public void jumpToCustomActivity() {
        Intent intent = new Intent(this, CustomActivity.class);
        intent.putExtra("flag", 3);
        startActivityForResult(intent, REQ_GET_BITMAP);
    }

    /**
     * Builds a request from bitmap and submits it, returning early when no crop has arrived; the
     * progress bar shown here stays until one of the callbacks hides it.
     */
    public void recognizeBitmap() {
        // 请求参数
        TAIMathCorrectionParam param = new TAIMathCorrectionParam();

        // 请使用您的上下文.
        param.context = this;

        // 本次会话的id，由libiary使用，须保证每个请求都不同.
        param.sessionId = UUID.randomUUID().toString();

        // 请使用您在请求申请界面得到的appid和secretid
        param.appId = "YOUR_APP_ID";
        param.secretId = "YOUR_SECRET_ID";

        // 请使用您在请求申请界面得到的secretkey
        // 计算requestid或signature时须用同一个key，详见api文档
        param.secretKey = "YOUR_SECRET_KEY";

        // !!!! 请不要在客户端保存你的key，而是保存在你的server上，
        // 然后通过网络请求向后台申请signature，再把signature作为参数
        // 传入sdk。防止出现伪装访问。

        // 获取图片的字节流.
        if (bitmap == null) {
            return;
        }
        // Encodes the whole bitmap as JPEG at quality 100 into a buffer presized to the bitmap's
        // raw byte count, and sends those bytes as the image.
        ByteArrayOutputStream bas = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bas);
        param.imageData = bas.toByteArray();

        // 提交请求.
        pgBar.setVisibility(View.VISIBLE);
        correction.mathCorrection(param, new TAIMathCorrectionCallback() {
            // 听过下列回调返回解析结果.

            @Override
            public void onError(TAIError taiError) {
                // View changes are posted with runOnUiThread; an error clears errNum, mResult and
                // mbitmap so the error button, zoom and share all do nothing afterwards.
                DecideActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pgBar.setVisibility(View.GONE);
                        errNum = 0;
                        mResult = null;
                        mbitmap = null;

                        // A failed check still counts: decideNum and totDecideNum, both keyed by
                        // user id, go up by one exactly as on success.
                        int decideNum = PrefUtils.getInt(DecideActivity.this, "decideNum" + userid, 0);
                        decideNum++;
                        PrefUtils.putInt(DecideActivity.this, "decideNum" + userid, decideNum);

                        int totDecideNum = PrefUtils.getInt(DecideActivity.this, "totDecideNum" + userid, 0);
                        totDecideNum++;
                        PrefUtils.putInt(DecideActivity.this, "totDecideNum" + userid, totDecideNum);
                    }
                });
            }

            @Override
            public void onSuccess(TAIMathCorrectionRet taiMathCorrectionRet) {
                final TAIMathCorrectionRet ret = taiMathCorrectionRet;
                //解析结果保存
                Gson gson = new Gson();
                // The whole return object is serialized with Gson so it can be handed to
                // MakeItemActivity later.
                mResult = gson.toJson(ret);

                int decideNum = PrefUtils.getInt(DecideActivity.this, "decideNum" + userid, 0);
                decideNum++;
                PrefUtils.putInt(DecideActivity.this, "decideNum" + userid, decideNum);

                int totDecideNum = PrefUtils.getInt(DecideActivity.this, "totDecideNum" + userid, 0);
                totDecideNum++;
                PrefUtils.putInt(DecideActivity.this, "totDecideNum" + userid, totDecideNum);

                DecideActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // offsetY serves as a horizontal margin added on both sides of the kept
                        // width below.
                        int offsetY = 10;
                        Bitmap trBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_result_right);
                        Bitmap faBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_result_wrong);
                        int iconHeight = trBitmap.getHeight();
                        float density = getResources().getDisplayMetrics().density;
                        // The canvas is 1.4 times the photo width so answers written past the
                        // right edge have room; a 1000 by 800 photo gives a 1400 by 800 canvas,
                        // grey where the photo does not reach.
                        int pictureWidth = (int) (bitmap.getWidth() * 1.4);
                        int pictureHeight = bitmap.getHeight();

                        Bitmap result = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        canvas.drawColor(Color.parseColor("#dddddd"));
                        canvas.drawBitmap(bitmap, 0, 0, null);

                        Paint paint = new Paint();
                        // Translucent red fill for the rectangle of a wrong item.
                        paint.setColor(Color.parseColor("#33ff0000"));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);

                        // Answer text size is 30 scaled by screen density, so 90 pixels at density
                        // 3.
                        float stextsize = 30 * density;
                        Paint paint2 = new Paint();
                        paint2.setColor(Color.RED);
                        paint2.setTextSize(stextsize);

                        // 错题数只统计本次识别结果
                        errNum = 0;
                        int maxPadding = 0;
                        for (TAIMathCorrectionItem i : ret.items) {
                            TAIMathCorrectionItem item = i;
                            Rect itemrect = item.rect;
                            // Icons sit at the item's right edge, vertically centred on its
                            // midline; for a rect from 100 to 160 and a 40-pixel icon, itemH is
                            // 130 and the icon top is 110.
                            int itemH = (itemrect.top + itemrect.bottom) / 2;

                            if (item.result) {
                                canvas.drawBitmap(trBitmap, itemrect.right, itemH - iconHeight / 2, null);
                            } else {
                                errNum++;
                                canvas.drawBitmap(faBitmap, itemrect.right, itemH - iconHeight / 2, null);
                                canvas.drawRect(itemrect, paint);

                                String rightStr = item.answer;
                                // The expected answer starts at the right edge with its baseline
                                // one and a half icon heights below the midline, at 190 in the
                                // example above.
                                canvas.drawText(rightStr, itemrect.right, itemH + iconHeight * 3 / 2, paint2);

                                // A negative padding is how far the text runs past the photo's
                                // right edge, and maxPadding keeps the most negative; right 900
                                // and a 150-pixel text on a 1000-wide photo give -50.
                                int padding = (int) (bitmap.getWidth() - itemrect.right - paint2.measureText(rightStr));
                                if (padding < 0 && padding < maxPadding) {
                                    maxPadding = padding;
                                }
                            }
                        }

                        // Continuing the example, the kept width is 1000 + 50 + 20 = 1070, capped
                        // at the 1400 canvas width so createBitmap stays within the canvas.
                        int shwWidth = bitmap.getWidth() + Math.abs(maxPadding) + offsetY * 2;

                        if (shwWidth > pictureWidth) {
                            shwWidth = pictureWidth;
                        }

                        // Keeps the left part of the canvas at the photo's height, dropping the
                        // unused grey on the right.
                        mbitmap = Bitmap.createBitmap(result, 0, 0, shwWidth, bitmap.getHeight());
                        mbitmap = RectifyUtils.BitmapSaveAndDel(mbitmap);

                        //隐藏进度条
                        pgBar.setVisibility(View.GONE);

                        ivMath.setImageBitmap(mbitmap);
                    }
                });
            }
        });
    }
}
