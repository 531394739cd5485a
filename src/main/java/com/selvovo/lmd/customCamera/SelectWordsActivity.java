/*
 * Screen that photographs text, crops a fixed band out of the photo, sends that band to an OCR
 * endpoint, and puts the first recognised line into an edit box. From the edit box the user can
 * open a word-detail screen. The layout is built only after the storage and camera permissions are
 * granted, either straight away or later from the permission callback. Camera-frame sizing waits
 * for the first layout pass, because only then is the main layout's size known. The capture
 * listener rotates landscape photos, then calls cropImage, which calls reQuestOcr; gallery results
 * are routed by the flag field.
 */
package com.selvovo.lmd.customCamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.activity.WordDetailActivity;
import com.selvovo.lmd.picture.activity.ImageActivity;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.OCRUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectWordsActivity extends BaseActivity {

    private static final String TAG = "SelectWordsActivity";
    @BindView(R.id.cameraview)
    CameraView cameraview;
    @BindView(R.id.iv_camera_crop)
    ImageView mIvCameraCrop;
    @BindView(R.id.rl_camera_layout)
    RelativeLayout rlCameraLayout;
    @BindView(R.id.ll_main_layout)
    LinearLayout llMainLayout;
    @BindView(R.id.ll_bg)
    LinearLayout llbg;
    @BindView(R.id.rl_iv_layout)
    RelativeLayout rlIvLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.cropview_top)
    View cropviewTop;
    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.way)
    LinearLayout way;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.to)
    TextView to;
    /**
     * Torch state, flipped by the flash button and mirrored into that button's selected state.
     */
    private boolean isFlash;
    /**
     * Chooses branches in onActivityResult and on capture: 2 deletes the last saved image first, 3
     * hands a gallery pick back through MyApplication instead of opening ImageActivity.
     */
    private int flag;
    private final int PERMISSION_CODE_FIRST = 0x13;//权限请求码
    /**
     * Keeps the "request permission" toast to at most one per callback, even when several
     * permissions were permanently denied.
     */
    private boolean isToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check fails, nothing is laid out here; initView then runs only from
        // onRequestPermissionsResult, and only if every permission is granted.
        if (CustomCameraUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {//权限
            initView();
        }

    }

    /**
     * 获取权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if there is at least one result, so an empty grantResults counts as
        // failure and finishes the activity.
        boolean isAllSuccess = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            } else {//权限没有通过
                // After a denial, a false rationale flag means the user ticked "don't ask again",
                // the only case that gets the toast.
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (!shouldShowRequestPermissionRationale) {
                    //权限点击了不再提醒才进来
                    if (isToast) {
                        ToastUtils.toast(this, getString(R.string.request_permiss));
                        isToast = false;
                    }
                }
                isAllSuccess = false;
            }
        }
        //回调中要还原这个变量，否则后面无法进行权限时的提示
        isToast = true;
        // Any single denial closes the screen, since the camera cannot run without all three
        // permissions.
        if (isAllSuccess) {//权限通过
            initView();
        } else {
            finish();
        }

    }

    private void initView() {
        // setContentView must come before ButterKnife.bind, or the bound fields cannot find their
        // views.
        setContentView(R.layout.activity_select_words);
        ButterKnife.bind(this);
        // 拍照翻译：中 ——》 英    英——》中
        from.setText("中");
        to.setText("英");
        initCameraView();

    }

    private void initCameraView() {
        // getWidth/getHeight return 0 before layout, so sizing is done in the first global-layout
        // callback.
        llMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //此回调监听中去掉自己，否则控件宽高发生变化会一直进行此回调
                llMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float density = getResources().getDisplayMetrics().density;

                //下端操作栏高度为100dp，可用高度为主布局高度减去操作栏高度
                int w = llMainLayout.getWidth();
                int h = (int) (llMainLayout.getHeight() - 100 * density);
                // Example: w=1080, h=1500 gives rh≈1.39 > 1.333, so the frame becomes 1080 wide by
                // 1440 tall; with h=1200, rh≈1.11 and the frame becomes 900×1200, centred.
                float rh = h / (float) w;

                //拍照框的宽高比为4:3
                float hetbi = 4.0f / 3.0f;
                if (rh > hetbi) {// 可用区域的h:w大于拍摄框的宽高比例，以宽为基准，调整高度
                    int neww = (int) (w * hetbi);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, neww);//宽高
                    rlCameraLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                } else {//否则以高为基准，调整宽度并居中
                    int neww = (int) (h / hetbi);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(neww, h);//宽高
                    linearParams.gravity = Gravity.CENTER;
                    rlCameraLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                }
                //设置截图的宽高
                int qu_w = (int) (w * 0.3); // 宽度占主布局宽度的0.3
                // Example: w=1080 gives a crop box of 324×97 pixels.
                int qu_h = (int) (qu_w * 0.3); //高度为截图宽度的0.3
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(qu_w, qu_h);//宽高
                rlIvLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


                //设置拍照回调--即拍出的照片
                cameraview.setLifecycleOwner(SelectWordsActivity.this);
                cameraview.addCameraListener(new CameraListener() {
                    @Override
                    public void onPictureTaken(byte[] jpeg) {
                        super.onPictureTaken(jpeg);
                        //将获取的照片数据转化为bitmap
                        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                        Bitmap suitBitmap = bitmap;
                        // Landscape photos (width > height) are turned 90° so they match the
                        // portrait frame before the crop fractions are applied.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            //旋转图片
                            suitBitmap = BitmapUtils.rotateBitmap(bitmap, 90);
                        }
                        cropImage(suitBitmap);

                    }
                });

            }
        });
    }


    /**
     * 文字截图
     *
     * @param bitmap
     */
    private void cropImage(Bitmap bitmap) {

        //处理图片裁剪大小--这里是本view内的大小 须转换成bitmap的坐标
        Bitmap cameraBitmap = null;
        try {
            // View positions are turned into fractions of the camera view's size, then scaled to
            // bitmap pixels, so the crop holds at any photo resolution. Example: left=378 in a
            // 1080-wide view gives 0.35, which is x=1058 on a 3024-wide bitmap.
            float left = rlIvLayout.getLeft();
            float top = cropviewTop.getBottom();
            float right = rlIvLayout.getRight();
            float bottom = top + rlIvLayout.getBottom();
            //左 & 上 & 右 & 下 , 均为相对拍照框的比例：
            float ratio_width_left = left / cameraview.getWidth();
            float ratio_height_top = top / cameraview.getHeight();
            float ratio_width_right = right / cameraview.getWidth();
            float ratio_height_bottom = bottom / cameraview.getHeight();
            // createBitmap throws if the rectangle leaves the bitmap; the catch then recycles the
            // source and drops this capture without OCR.
            cameraBitmap = Bitmap.createBitmap((Bitmap) bitmap, (int) (ratio_width_left * bitmap.getWidth()), (int) (ratio_height_top * bitmap.getHeight()),
                    (int) ((ratio_width_right - ratio_width_left) * bitmap.getWidth()), (int) ((ratio_height_bottom - ratio_height_top) * bitmap.getHeight()));

        } catch (Exception e) {
            bitmap.recycle();
            return;
        }
        try {
            // Any exception while starting the request recycles the cropped bitmap.
            reQuestOcr(cameraBitmap);
        } catch (Exception e) {
            if (cameraBitmap != null) {
                cameraBitmap.recycle(); //回收
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the gallery pick, is handled.
        switch (requestCode) {
            case 1://相册
                if (resultCode == Activity.RESULT_OK) {
                    if (flag == 2) {
                        //删除最近放入的bitmap
                        if (RealPathFromUriUtils.fileIsExists(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg")) {
                            BitmapUtils.delectFile(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg");
                        }
                    }
                    // The picked image's Uri is resolved to a file path, which both branches below
                    // use.
                    String path = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                    File file = new File(path);
                    // Zero-length files are rejected with a toast, and the screen stays open for
                    // another pick.
                    if (FileUtil.getFileSize(file) > 0) {
                        if (flag == 3) {
                            // 直接保存到 me 模块的 bitmap
                            MyApplication.setmBitmap(BitmapFactory.decodeFile(path));
                            setResult(2, new Intent());
                            finish();
                        } else {
                            // In every other case, ImageActivity receives the path (type "path")
                            // and the current flag.
                            Intent intent = new Intent(this, ImageActivity.class);
                            intent.putExtra("type", "path");
                            intent.putExtra("path", path);
                            intent.putExtra("flag", flag);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        ToastUtils.toast(this, "选取文件大小为0,请重新选择");
                    }

                } else {//取消打开系统相册，finish界面
                    // A cancelled pick returns result code 3 and closes the screen.
                    setResult(3);
                    finish();
                }

                break;
            default:
                break;
        }
    }


    @OnClick({R.id.back, R.id.flash, R.id.way, R.id.et_text, R.id.iv_search,R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish(); //关闭此界面，回到上一个界面
                break;
            case R.id.flash: // 使用闪光灯
                isFlash = !isFlash;
                flash.setSelected(isFlash);
                // TORCH keeps the light on continuously while selected, not just at capture.
                cameraview.setFlash(isFlash ? Flash.TORCH : Flash.OFF);
                break;
            case R.id.way: // 翻译方式---固定为 中到英 或者 英到中
                // The toggle depends only on the "from" label: 英 flips to 中→英, anything else to
                // 英→中.
                if(from.getText().toString().trim().equals("英")){
                    from.setText("中");
                    to.setText("英");
                }else{
                    from.setText("英");
                    to.setText("中");
                }
                break;
            case R.id.et_text: // 监听文字框
                break;
            case R.id.iv_search: // 查询
                String s = etText.getText().toString().trim();
                // A blank or whitespace-only entry is refused before any lookup.
                if ("".equals(s)) {
                    ToastUtils.toast(this, "请输入或锁定字词");
                    return;
                }
                int i = isZhOrEn(s);
                if (i == 0) {
                    ToastUtils.toast(this, "请输入或锁定字词");
                    return;
                }
                //跳转到具体的词界面
                Intent intent = new Intent(this, WordDetailActivity.class);
                intent.putExtra("words", s);
                // isZhOrEn's 1 maps to "en" and 2 to "zh", passed as "des" with the trimmed text.
                intent.putExtra("des",i==1?"en":"zh");
                startActivity(intent);

                break;
            case R.id.ok://点击拍照并文字识别
                // Same cleanup as the gallery path: with flag 2, the last saved image is deleted
                // before a new capture.
                if (flag == 2) {
                    //删除最近放入的bitmap
                    if (RealPathFromUriUtils.fileIsExists(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg")) {
                        BitmapUtils.delectFile(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg");
                    }
                }
                //拍下照片，在回调中截图
                cameraview.capturePicture();
                break;
            default:
                break;
        }
    }




    private String AppKey = "YOUR_APP_KEY";
    private String AppSecret = "YOUR_APP_SECRET";
    private String access_token = null;
    public void reQuestOcr(Bitmap bitmap) {

        // The cropped image travels as a base64 string in a form field.
        final String json = OCRUtils.bitmapToBase64(bitmap);

        //请求通用文字识别
        access_token = MyApplication.asscess_token_conkT;
        // Form-encoded POST to the server's general_basic OCR path, asking for Chinese+English
        // with direction and language detection and without probabilities.
        OkHttpUtils.post().
                addHeader("Content-Type", "application/x-www-form-urlencoded").
                url(GlobalConstants.server + "aip/rest/2.0/ocr/v1/general_basic")
                .addParams("access_token", access_token)
                .addParams("image", json)
                .addParams("language_type", "CHN_ENG")
                .addParams("detect_direction", "true")
                .addParams("detect_language", "true")
                .addParams("probability", "false")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the text box keeps its previous content.
                        Log.i(TAG, "reQuestOcr----onError: e=" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(TAG, "reQuestOcr----onResponse: response=" + response);
                        // 取第一条识别结果填入文字框
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the first entry of words_result is used; a missing key or an
                            // empty array throws JSONException, which is caught, so the box is
                            // left unchanged.
                            String words = jsonObject.getJSONArray("words_result").getJSONObject(0).get("words").toString();
                            etText.setText(words);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }




 // 全为单字节字符返回1（英文），否则返回2（中文）
 public int isZhOrEn(String words) {
     // Example: "apple" is 5 bytes for 5 chars, giving 1; "苹果" under Android's default UTF-8 is 6
     // bytes for 2 chars, giving 2; a mixed "a果" also gives 2.
     return words.getBytes().length == words.length() ? 1 : 2;
 }


    }
