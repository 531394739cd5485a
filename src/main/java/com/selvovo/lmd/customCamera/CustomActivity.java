/*
 * Shows a camera preview with a paper-shaped window, takes or picks a photo, and routes it by the
 * int extra "flag". The screen is built only by initView, which runs at once when every permission
 * is held or later from onRequestPermissionsResult. After the first layout pass, initCameraView
 * sizes the preview and window, binds the camera and shows the guide. A captured JPEG is cropped
 * in cropImage and stored through MyApplication.setmBitmap; a picked file is passed on in
 * onActivityResult.
 */
package com.selvovo.lmd.customCamera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.activity.BaiduActivity;
import com.selvovo.lmd.picture.activity.ImageActivity;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.ToastUtils;

import java.io.File;

/**
 * 自定义相机拍照
 */
public class CustomActivity extends BaseActivity {
    private static final String TAG = "CustomActivity";
    @BindView(R.id.cameraview)
    CameraView cameraview;
    @BindView(R.id.iv_camera_crop)
    ImageView mIvCameraCrop;
    @BindView(R.id.rl_camera_layout)
    RelativeLayout rlCameraLayout;
    @BindView(R.id.iv_camera_take)
    ImageView ivCameraTake;
    @BindView(R.id.iv_camera_pic)
    ImageView ivCameraPic;
    @BindView(R.id.ll_main_layout)
    LinearLayout llMainLayout;

    @BindView(R.id.ll_bg)
    LinearLayout llbg;
    @BindView(R.id.rl_iv_layout)
    RelativeLayout rlIvLayout;
    /**
     * Mode read from the intent extra "flag", default 0: 2 deletes the last saved image before a
     * new one, 3 returns a picked bitmap to the caller, 4 forwards to BaiduActivity, and other
     * values send a picked file to ImageActivity.
     */
    private int flag;
    /**
     * Request code for the permission request in onCreate; onRequestPermissionsResult does not
     * compare it.
     */
    private final int PERMISSION_CODE_FIRST = 19;
    @BindView(R.id.cropview_top)
    View cropviewTop;
    @BindView(R.id.iv_camera_flash)
    ImageView ivCameraFlash;
    /**
     * Keeps the permanently-denied toast to one per permission callback; set back to true after
     * each callback.
     */
    private boolean isToast = true;
    private boolean isFlash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When any permission is missing, checkPermissionFirst issues the request and returns
        // false, so no layout is set here and initView waits for onRequestPermissionsResult.
        if (!CustomCameraUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"}))
            return;
        initView();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array starts as not granted, so an interrupted request finishes the
        // activity.
        boolean isAllGranted = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // No rationale for a denied permission means the user chose not to be asked again,
                // so a hint toast is shown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(CustomActivity.this, permissions[i])) {
                    if (isToast) {
                        ToastUtils.toast(this, getString(R.string.request_permiss));
                        isToast = false;
                    }
                }
                isAllGranted = false;
            }
        }
        isToast = true;
        if (isAllGranted)
            initView();
        else
            finish();

    }

    private void initView() {
        setContentView(R.layout.activity_custom);
        ButterKnife.bind(this);
        // Read after binding; cropImage, onViewClicked, onActivityResult and onKeyDown all branch
        // on it.
        flag = getIntent().getIntExtra("flag", 0);
        initCameraView();
    }

    /**
     * 初始化相机预览
     */
    private void initCameraView() {
        // View sizes are zero until the first layout pass, so all sizing waits for this callback.
        llMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so sizing, listener registration and the guide run once, although
                // the setLayoutParams calls below request new layout passes.
                llMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewWidth;
                int viewHeight;
                int cameraW;
                int cameraH;
                //把一个dp单位 相当于 几个dpi
                float density = getResources().getDisplayMetrics().density;
                int mainWidth = llMainLayout.getWidth();
                // 100 dp are taken off the height, e.g. 300 px at density 3, so a 2000 px tall
                // layout leaves 1700 px.
                int mainHeight = (int) (llMainLayout.getHeight() - 100 * density);
                //照相机背景布局Rl参数配置
                if ((float) mainHeight / (float) mainWidth > 4.0f / 3.0f) {
                    // Free space taller than 3:4, so the preview takes the full width and height
                    // width*4/3, e.g. 1080 wide with 1700 free gives a 1080 x 1440 preview.
                    cameraW = mainWidth;
                    cameraH = (int) (cameraW * (4.0f / 3.0f));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cameraW, cameraH);
                    rlCameraLayout.setLayoutParams(layoutParams);
                    if (4.0f / 3.0f > 1.414) {
                        //当前裁剪的高宽比大于纸张的高宽比
                        viewWidth = (int) (cameraW * 0.9);
                        viewHeight = (int) (viewWidth * 1.414);
                    } else {
                        //当前裁剪的高宽比小于纸张的高宽比,以高计算
                        viewHeight = (int) (cameraH * 0.9);
                        // Height-based: 90% of the preview height, width height/1.414, e.g. a 1440
                        // px preview gives a 1296 x 916 window.
                        viewWidth = (int) (viewHeight / 1.414);
                    }
                } else {
                    // Free space wider than 3:4, so the preview takes all free height and width
                    // height*3/4, centred, e.g. 1200 px tall gives 900 px wide.
                    cameraH = mainHeight;
                    cameraW = (int) (mainHeight / (4.0f / 3.0f));
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(cameraW, cameraH);
                    layoutParams1.gravity = Gravity.CENTER;
                    rlCameraLayout.setLayoutParams(layoutParams1);
                    if (4.0f / 3.0f > 1.414) {
                        //当前裁剪的高宽比大于纸张的高宽比
                        viewWidth = (int) (cameraW * 0.9);
                        viewHeight = (int) (viewWidth * 1.414);
                    } else {
                        //当前裁剪的高宽比小于纸张的高宽比,以高计算
                        viewHeight = (int) (cameraH * 0.9);
                        viewWidth = (int) (viewHeight / 1.414);
                    }
                }
                //透明区域
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                // The window keeps a 1.414 height-to-width paper ratio; cropImage reads its edges
                // back to cut the photo.
                rlIvLayout.setLayoutParams(ivParams);
                //绑定到当前界面的生命周期
                cameraview.setLifecycleOwner(CustomActivity.this);
                //添加拍照回调
                cameraview.addCameraListener(new CameraListener() {
                    @Override
                    public void onPictureTaken(byte[] jpeg) {
                        super.onPictureTaken(jpeg);
                        // decodeByteArray returns null for undecodable data; cropImage then falls
                        // into both catch blocks and just finishes.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                        cropImage(bitmap);
                    }

                });
                showGuide();
            }
        });
    }

    /**
     * 裁剪图片
     *
     * @param bitmap
     */
    private void cropImage(Bitmap bitmap) {
        //裁剪图片
        Bitmap cropBitmap = null;
        try {
            Log.i(TAG, "cropImage: bitmap--" + "width=" + bitmap.getWidth() + "-----bitmap.height=" + bitmap.getHeight());
            // The window rectangle becomes fractions of the preview size, and those fractions are
            // applied to the photo, e.g. left 108 on a 1080 px preview is 0.1, column 300 of a
            // 3000 px photo; the window's bottom is shifted by top before conversion.
            float left = rlIvLayout.getLeft();
            float top = cropviewTop.getBottom();
            float right = rlIvLayout.getRight();
            float bottom = rlIvLayout.getBottom() + top;
            float leftbili = left / cameraview.getWidth();
            float topbili = top / cameraview.getHeight();
            float rightbili = right / cameraview.getWidth();
            float bottombili = bottom / cameraview.getHeight();
            // createBitmap throws IllegalArgumentException when the rectangle leaves the bitmap or
            // has zero size; the catch then keeps the uncropped photo.
            int index = (int) (bitmap.getWidth() * leftbili);
            int indexy = (int) (bitmap.getHeight() * topbili);
            int newWidth = (int) ((rightbili - leftbili) * bitmap.getWidth());
            int newHeight = (int) ((bottombili - topbili) * bitmap.getHeight());
            Log.i(TAG, "cropImage: index=" + index +
                    "---indexY=" + indexy + "--newWidth=" + newWidth +
                    "---newHeight=" + newHeight);
            //创建新的位图
            cropBitmap = Bitmap.createBitmap(bitmap, index,
                    indexy, newWidth, newHeight);
            Log.i(TAG, "cropImage: width=" + cropBitmap.getWidth() + "----height=" + cropBitmap.getHeight());
        } catch (Exception e) {
            //裁剪失败时使用原图
            if (cropBitmap == null)
                cropBitmap = bitmap;
            Log.i(TAG, "cropImage: 图片裁剪相关出错");
        }

        //保存图片
        try {
            // Wider-than-tall results are rotated by 90 degrees before being stored.
            if (cropBitmap.getWidth() > cropBitmap.getHeight())
                cropBitmap = BitmapUtils.rotateBitmap(cropBitmap, 90);

            MyApplication.setmBitmap(cropBitmap);
            // Mode 4 opens BaiduActivity with type "image" and no path; any other mode returns
            // result code 2.
            if (flag == 4) {
                Intent intent = new Intent(this, BaiduActivity.class);
                intent.putExtra("type", "image");
                startActivity(intent);
            } else
                setResult(2, new Intent());
        } catch (Exception e) {
            Log.i(TAG, "cropImage: 图片保存相关出错");
            if (cropBitmap != null)
                cropBitmap.recycle();
        }
        // Runs after success and failure alike, so every capture closes this screen.
        finish();
    }

    @OnClick({R.id.iv_camera_take, R.id.iv_camera_pic, R.id.iv_camera_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_take:
                // In mode 2 the previously saved LMD_last_IMG2019.jpeg is deleted first;
                // onActivityResult does the same before using a picked file.
                if (flag == 2 && RealPathFromUriUtils.fileIsExists(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg")) {
                    BitmapUtils.delectFile(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg");
                }
                // Asynchronous; the JPEG arrives in the onPictureTaken listener registered in
                // initCameraView.
                cameraview.capturePicture();
                break;
            case R.id.iv_camera_pic:
                //跳转到选择照片界面
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_camera_flash:
                isFlash = !isFlash;
                ivCameraFlash.setSelected(isFlash);
                // The icon's selected state follows isFlash; true sets the flash OFF, false sets
                // TORCH.
                cameraview.setFlash(isFlash ? Flash.OFF : Flash.TORCH);
                break;
        }

    }

    /**
     * Builds one NewbieGuide page labelled "CustomActivity" outlining the gallery, shutter and
     * flash buttons in ovals, with guide_take_view placed above the gallery button;
     * GlobalConstants.alwaysShow decides whether it repeats.
     */
    public void showGuide() {
        ImageView takeView = findViewById(R.id.iv_camera_take);
        ImageView picView = findViewById(R.id.iv_camera_pic);
        ImageView flashView = findViewById(R.id.iv_camera_flash);

        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.guide_take_view, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                    }
                })
                .build();
        NewbieGuide.with(this)
                .setLabel("CustomActivity")
                .alwaysShow(GlobalConstants.alwaysShow)
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLightWithOptions(picView, HighLight.Shape.OVAL, options)
                                .addHighLight(takeView, HighLight.Shape.OVAL)
                                .addHighLight(flashView, HighLight.Shape.OVAL)
                ).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK; a cancelled pick returns result code 3 and closes the
            // screen.
            if (resultCode == -1) {
                if (flag == 2 && RealPathFromUriUtils.fileIsExists(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg")) {
                    BitmapUtils.delectFile(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg");
                }
                // The picker's content URI is turned into a file path; a zero-size file keeps the
                // screen open with a toast to choose again.
                String path = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                //判断文件大小
                if (FileUtil.getFileSize(new File(path)) > 0) {
                    // Mode 3 decodes the whole file into the stored bitmap and returns result code
                    // 2; other modes hand the path to BaiduActivity or ImageActivity, the latter
                    // also getting flag.
                    if (flag == 3) {
                        MyApplication.setmBitmap(BitmapFactory.decodeFile(path));
                        setResult(2, new Intent());
                        finish();
                    } else if (flag == 4) {
                        Intent intent = new Intent(this, BaiduActivity.class);
                        intent.putExtra("type", "path");
                        intent.putExtra("path", path);
                        startActivity(intent);
                        finish();
                    } else {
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
            } else {
                setResult(3);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the "askUrl" preference, and only mode 3 reports result code 3;
            // returning true consumes the key so default back handling does not also run.
            PrefUtils.putString(this, "askUrl", "");
            if (flag == 3)
                setResult(3);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
