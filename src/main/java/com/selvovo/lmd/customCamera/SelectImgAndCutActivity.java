/*
 * Lets the user take a photo or pick one from the gallery, then crop it and return the result to
 * the caller. onCreate checks storage and camera permissions, and only once they are held inflates
 * the layout and binds the views. Sizing of the preview and of the framing box waits for the first
 * layout pass; after that the camera listener is attached and the guide shown. A captured picture
 * is first cut down to the framing box, then both the capture and gallery paths meet in
 * initImgCropView, which swaps the camera preview for the crop view. The crop button finishes
 * asynchronously, storing the cropped bitmap in MyApplication and finishing with result code 1.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.RectifyUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class SelectImgAndCutActivity extends BaseActivity {

    /**
     * Request code passed to the first permission check; onRequestPermissionsResult does not
     * compare it.
     */
    private final int PERMISSION_CODE_FIRST = 19;
    @BindView(R.id.cameraview)
    CameraView cameraview;
    @BindView(R.id.rl_camera_layout)
    RelativeLayout rlCameraLayout;
    @BindView(R.id.ll_main_layout)
    RelativeLayout llMainLayout;
    @BindView(R.id.rl_iv_layout)
    RelativeLayout rlIvLayout;
    @BindView(R.id.cropview_top)
    View cropviewTop;
    @BindView(R.id.iv_camera_flash)
    ImageView ivCameraFlash;
    @BindView(R.id.ll_select_img)
    LinearLayout llSelectImg;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.layout_crop)
    LinearLayout layoutCrop;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Limits the denied-permission toast to one per callback; it is reset to true once the loop
     * ends.
     */
    private boolean isToast = true;
    /**
     * Starts true; read and then flipped on each flash tap.
     */
    private boolean isFlash = true;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private final int GET_IMAGE_AND_CROP_RES = 1;
    private static final String TAG = "SelectImgAndCutActivity";
    /**
     * Copied from the "getLineH" intent extra, and false when the extra is absent; when true,
     * every bitmap passed to initImgCropView also has its line height measured in the background.
     */
    private boolean getLineH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs here only if checkPermissionFirst reports the permissions already held;
        // otherwise the layout is set later, from onRequestPermissionsResult, once all of them are
        // granted.
        if (CustomCameraUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA})) {
            initView();
        }
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllPermissionsGranted = grantResults.length > 0;
        // A permission denied with no rationale to show, such as after the user chose not to be
        // asked again, gets one toast; any denial at all finishes the activity.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAllPermissionsGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]) && isToast) {
                    ToastUtils.toast(this, getString(R.string.request_permiss));
                    isToast = false;
                }
            }
        }
        isToast = true;
        if (isAllPermissionsGranted) {
            initView();
        } else {
            finish();
        }
    }


    private void initView() {
        setContentView(R.layout.activity_select_img_and_cut);
        ButterKnife.bind(this);
        initCameraView();
    }


    /**
     * 初始化相机相关功能
     */
    private void initCameraView() {
        Intent intent = getIntent();
        getLineH = intent.getBooleanExtra("getLineH", false);
        // The sizes below need the measured size of llMainLayout, so the work waits for the first
        // layout pass; the listener removes itself so it runs only once.
        llMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float density = getResources().getDisplayMetrics().density;
                int width = llMainLayout.getWidth();
                // 100dp of height is kept for the controls; e.g. a 1080x1920 layout at density 3
                // leaves 1620, giving scaleF 1.5.
                int height = (int) (llMainLayout.getHeight() - density * 100);
                float scaleF = (float) height / width;
                int rlCameraLayoutWidth;
                int rlCameraLayoutHeight;
                int standardW, standardH;
                final float standardProFloat = 1.3333334f;
                // Fits a 3:4 preview into the space: a taller space keeps the full width, so 1080
                // wide gives 1080x1440; a wider space keeps the full height and centres a narrower
                // box.
                if (scaleF > standardProFloat) {                         //scaleF > standardProFloat  取宽
                    int standardPic3W = width;
                    int standardPic3H = (int) (standardPic3W * standardProFloat);
                    rlCameraLayoutWidth = standardPic3W;
                    rlCameraLayoutHeight = standardPic3H;
                    LinearLayout.LayoutParams rlCameraLayoutParams = new LinearLayout.LayoutParams(rlCameraLayoutWidth, rlCameraLayoutHeight);
                    rlCameraLayout.setLayoutParams(rlCameraLayoutParams);
                    // The framing box has a 1:1.414 side ratio and is sized at 90% of the preview;
                    // with ratio 1.3333 the height branch runs, so 1440 gives standardH 1296 and
                    // standardW 916.
                    if (standardProFloat > 1.414) {
                        standardW = (int) (standardPic3W * 0.9);
                        standardH = (int) (standardW * 1.414);
                    } else {
                        standardH = (int) (standardPic3H * 0.9);
                        standardW = (int) (standardH / 1.414);
                    }
                } else {                                             //scaleF < standardProFloat  取高
                    int standardPic3H = height;
                    int standardPic3W = (int) (standardPic3H / standardProFloat);
                    rlCameraLayoutWidth = standardPic3W;
                    rlCameraLayoutHeight = standardPic3H;
                    LinearLayout.LayoutParams rlCameraLayoutParams = new LinearLayout.LayoutParams(rlCameraLayoutWidth, rlCameraLayoutHeight);
                    rlCameraLayoutParams.gravity = Gravity.CENTER;
                    rlCameraLayout.setLayoutParams(rlCameraLayoutParams);
                    if (standardProFloat > 1.414) {
                        standardW = (int) (standardPic3W * 0.9);
                        standardH = (int) (standardW * 1.414);
                    } else {
                        standardH = (int) (standardPic3H * 0.9);
                        standardW = (int) (standardH / 1.414);
                    }
                }
                LinearLayout.LayoutParams rlIvLayoutParams = new LinearLayout.LayoutParams(standardW, standardH);
                rlIvLayout.setLayoutParams(rlIvLayoutParams);
                // Tying the camera to the activity lifecycle lets CameraView open and close the
                // camera along with the activity.
                cameraview.setLifecycleOwner(SelectImgAndCutActivity.this);
                cameraview.addCameraListener(new CameraListener() {
                    @Override
                    public void onPictureTaken(byte[] data) {
                        super.onPictureTaken(data);
                        // The JPEG bytes are decoded at full size before being cut down to the
                        // framing box.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        cropImage(bitmap);
                    }
                });
                showGuide();
            }
        });
    }

    /**
     * 图片裁剪功能
     *
     * @param bitmap bitmap
     */
    private void cropImage(Bitmap bitmap) {
        Bitmap bm;
        try {
            Log.i(TAG, "cropImage: bitmap--width=" + bitmap.getWidth() + "-----bitmap.height=" + bitmap.getHeight());
            // Maps the framing box from view pixels to fractions of the camera view and then to
            // bitmap pixels, so the cut follows the box whatever the picture resolution; e.g. a
            // left of 82 on a 1080-wide view is 0.0759, which on a 3000-wide bitmap gives picLeft
            // 227.
            float ivleft = rlIvLayout.getLeft();
            // The top edge comes from the bottom of cropviewTop, not from rlIvLayout, and the same
            // offset is added to the bottom edge.
            float ivTop = cropviewTop.getBottom();
            float ivRight = rlIvLayout.getRight();
            float ivBottom = rlIvLayout.getBottom() + ivTop;
            float scaleLeft = ivleft / cameraview.getWidth();
            float scaleTop = ivTop / cameraview.getHeight();
            float scaleRight = ivRight / cameraview.getWidth();
            float scaleBottom = ivBottom / cameraview.getHeight();
            // 切割的长宽
            int picLeft = (int) (scaleLeft * bitmap.getWidth());
            // picRight holds the vertical start of the cut and is passed as the y argument to
            // createBitmap.
            int picRight = (int) (scaleTop * bitmap.getHeight());
            int picWidth = (int) ((scaleRight - scaleLeft) * bitmap.getWidth());
            int picHeight = (int) ((scaleBottom - scaleTop) * bitmap.getHeight());

            Log.i(TAG, "cropImage: index=" + picLeft + "---indexY=" + picRight + "--newWidth=" + picWidth + "---newHeight=" + picHeight);
            bm = Bitmap.createBitmap(bitmap, picLeft, picRight, picWidth, picHeight);
            Log.i(TAG, "cropImage: width=" + bm.getWidth() + "----height=" + bm.getHeight());
        } catch (Exception e) {
            bm = bitmap;
            Log.i(TAG, "cropImage: 图片裁剪相关出错");
        }
        try {
            // Landscape results are turned 90 degrees, so the crop view always receives a portrait
            // or square bitmap.
            if (bm.getWidth() > bm.getHeight()) {
                bm = BitmapUtils.rotateBitmap(bm, 90);
            }
            initImgCropView(bm);

        } catch (Exception e) {
            Log.i(TAG, "cropImage: 图片保存相关出错");
            // The bitmap is freed only when rotation or showing the crop view throws.
            bm.recycle();
        }
    }

    @OnClick({R.id.iv_camera_take, R.id.iv_camera_pic, R.id.iv_camera_flash, R.id.bt_crop_back, R.id.bt_crop_rotate, R.id.bt_crop_crop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_take:       //拍照
                // The picture arrives in onPictureTaken on the listener added in initCameraView.
                cameraview.capturePicture();
                break;
            case R.id.iv_camera_pic:        //从相册选择
                Log.i(TAG, "onViewClicked: iv_camera_pic=" + isFlash);
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, GET_IMAGE_AND_CROP_RES);  //打开系统相册
                break;
            case R.id.iv_camera_flash:      //开启关闭闪光灯
                Log.i(TAG, "onViewClicked: iv_camera_flash=" + isFlash);
                // The icon's selected state comes from the value before the flip and the flash
                // mode from the value after it, so the first tap selects the icon and sets the
                // flash off, and the second deselects it and turns the torch on.
                ivCameraFlash.setSelected(isFlash);
                isFlash = !isFlash;
                cameraview.setFlash(isFlash ? Flash.TORCH : Flash.OFF);
                break;

            case R.id.bt_crop_back:
                finish();
                break;

            case R.id.bt_crop_rotate:
                // Turns the image in the crop view by -90 degrees on each tap.
                cropImageView.rotateImage(-90);
                break;

            case R.id.bt_crop_crop:
                // The cropped bitmap is delivered later to the listener set in initImgCropView;
                // the overlay is hidden in the meantime.
                cropImageView.getCroppedImageAsync();
                cropImageView.setShowCropOverlay(false);
                break;
        }
    }


    //新手引导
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
        // The label keys NewbieGuide's record of whether this guide has already been shown, unless
        // GlobalConstants.alwaysShow forces it; the album button carries the guide_take_view
        // layout placed above it, while the shutter and flash buttons are only highlighted.
        NewbieGuide.with(this)
                .setLabel("SelectImgAndCutActivity")
                .alwaysShow(GlobalConstants.alwaysShow)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(picView, HighLight.Shape.OVAL, options)
                        .addHighLight(takeView, HighLight.Shape.OVAL)
                        .addHighLight(flashView, HighLight.Shape.OVAL)
                )
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_IMAGE_AND_CROP_RES) {
            if (resultCode == Activity.RESULT_OK) {
                // The URI is turned into a file path; a file of size 0 is rejected with a toast
                // rather than decoded.
                String path = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                File file = new File(path);
                if (FileUtil.getFileSize(file) > 0) {
                    // The flash is switched off before the camera is torn down in initImgCropView.
                    cameraview.setFlash(Flash.OFF);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    initImgCropView(bitmap);
                } else {
                    ToastUtils.toast(this, "选取文件大小为0,请重新选择");
                }
            } else {
                ToastUtils.toast(this, "未选择图片");
            }
        }

    }

    //隐藏相机预览  显示裁剪View
    public void initImgCropView(Bitmap bitmap) {
        // Line-height measurement starts first, on its own thread, so it runs alongside the crop
        // view setup.
        getBitmapLineH(bitmap);
        // The camera is stopped and destroyed, so the preview cannot come back; leaving the crop
        // view means finishing the activity.
        cameraview.stop();
        cameraview.destroy();
        llSelectImg.setVisibility(View.GONE);
        layoutCrop.setVisibility(View.VISIBLE);
        cropImageView.setImageBitmap(bitmap);
        // A zero minimum lets any crop size through, and turning off auto zoom keeps the image
        // scale fixed while the window is dragged.
        cropImageView.setMinCropResultSize(0, 0);
        cropImageView.setAutoZoomEnabled(false);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                Bitmap cropBitmap = result.getBitmap();
                // A failed crop gives a null bitmap, so the user is told to get the picture again
                // and the activity closes without setting a result.
                if (cropBitmap == null) {
                    ToastUtils.toast(SelectImgAndCutActivity.this, "请重新获取图片");
                    finish();
                } else {
                    // The bitmap goes back through MyApplication rather than the intent, and
                    // result code 1 tells the caller it is there.
                    MyApplication.setmBitmap(cropBitmap);
                    setResult(1);
                    finish();
                }
            }
        });

    }

    /**
     * 获取替格扫描线高度
     *
     * @param bitmap 进行获取的 bitmap
     */
    private void getBitmapLineH(final Bitmap bitmap) {
        // Runs only when the caller set the getLineH extra, and skips a null bitmap; the value is
        // stored under "searchBitmapLineH" in preferences from a separate thread, so it may be
        // written after the activity has finished.
        if (getLineH) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (bitmap != null) {
                        int line = RectifyUtils.getLineHeight(bitmap, 39);
                        PrefUtils.putInt(SelectImgAndCutActivity.this, "searchBitmapLineH", line);
                    }
                }
            }.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes at once, from both the camera stage and the crop stage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
