/*
 * Lets the user crop a picture, then smear over it with a brush and pass the result to
 * MakeItemActivity. onCreate calls initData, which calls initCropImageView. That loads the image
 * and, through excusePic, starts a background rectification thread. The crop button calls
 * getCroppedImageAsync, and its listener hands the result to cutImage. cutImage runs makeRectify
 * on a worker thread and then switches the UI to the handle stage, where the DoodleView shows a
 * copy of orgBitmap. Rectification state lives in RectifyUtils' static info, and images move
 * between screens through MyApplication's bitmap. With flag 2 the crop is saved to a file instead,
 * and the activity finishes.
 */
package com.selvovo.lmd.picture.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.RectifyInfo;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.me.bean.AskImageBean;
import com.selvovo.lmd.picture.view.DoodleView;
import com.selvovo.lmd.utils.ArithmeticUtils;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PackageUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.RectifyUtils;
import com.selvovo.lmd.utils.SmearUtils1;
import com.selvovo.lmd.utils.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Works in two stages shown in the same layout: a crop stage (layoutCrop visible) and a handle
 * stage (layoutCut visible). onKeyDown and iv_back switch from the handle stage back to the crop
 * stage.
 */
public class ImageActivity extends BaseActivity {

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    @BindView(R.id.bt_crop_back)
    Button btCropBack;
    @BindView(R.id.bt_crop_rotate)
    Button btCropRotate;
    @BindView(R.id.bt_crop_crop)
    Button btCropCrop;

    @BindView(R.id.brush)
    Button btBrush;
    @BindView(R.id.undo)
    Button btUndo;
    @BindView(R.id.oragial)
    Button btOragial;
    @BindView(R.id.recognize)
    Button btRecognize;

    @BindView(R.id.layout_crop)
    LinearLayout layoutCrop;
    @BindView(R.id.layout_cut)
    LinearLayout layoutCut;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.img_screenshot)
    DoodleView mDoodleView; // 显示截屏的界面
    @BindView(R.id.ll_handle_list)
    LinearLayout llHandleList;
    @BindView(R.id.cc)
    RelativeLayout cc;
    private PopupWindow popupWindow;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private static final String TAG = "ImageActivity";


    /**
     * Cropped image after rectification and red removal. The DoodleView only ever gets copies of
     * it, so the "original" button can restore it and smear4 can use it as a reference.
     */
    private Bitmap orgBitmap;
    /**
     * Crop rectangle captured when the crop button is pressed; cutImage's worker thread reads it
     * later through makeRectify.
     */
    private Rect r;
    private View popupView;
    private TranslateAnimation animation;
    /**
     * Message codes handled by mHandler: WISDOM_PINT is sent by wisdomPen, JUMP_ACTIVITY_OK by
     * jumpActivity.
     */
    public final int WISDOM_PINT = 1;
    public final int JUMP_ACTIVITY_OK = 2;
    private String imagePath;
    /**
     * 0 or 1. changeIcon shows child 1 of rg when it is 0 and child 2 when it is 1; the
     * WISDOM_PINT message sets it to 1, and smear5 and oragial reset it to 0.
     */
    private int wisdom = 0;
    private Bitmap handleBitmap;
    private Bitmap srcBitmap;
    private TestBank addtb;
    private String type;
    private int userid;
    /**
     * Pixel count of the whole image given to the crop view, used by makeRectify as the
     * denominator of the crop area ratio.
     */
    private int bitmapArea;
    /**
     * The six buttons recoloured by setTextColor; undo, tv_right and iv_back are not in it.
     */
    private Button[] viewArr;
    private boolean iswisdom = false;
    private int degree;
    /**
     * -1 means no mode or pen chosen yet; changeIcon then picks smear1 and mid as defaults.
     */
    private int checkId = -1 ;
    private RadioGroup rg = null;
    private RadioGroup rgPen = null;
    private int penId = -1 ;
    private Thread baseRectifyThread;
    /**
     * Preference key holding the pen size multiplier (3, 6, 10, or 0 for k_pick); stroke width is
     * always 10 times this value.
     */
    private String modeStr = "handSmear" ;
    /**
     * 2 selects the ask-image flow: crop results are saved to a file instead of going to the
     * handle stage.
     */
    private int flag = 0 ;
    private String wordName = "";

    /**
     * Whether the last makeRectify call asked RectifyUtils for full processing. It stays true
     * across repeated crops while RectifyUtils still holds info.
     */
    boolean isHandleAll = false;

    /**
     * True when the image came from a PDF conversion; this skips both rectification threads and
     * the undo-rectify label.
     */
    private boolean pdf2png;

    public ImageActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * viewArr must be filled before any setTextColor call, and the rectify info must be cleared
     * before initCropImageView runs excusePic.
     */
    private void initData() {
        Intent intent = getIntent();
        //获取传入的信息判断是哪个方法跳转过来，
        // 如果是path就是path传过来，如果是mBitmap,
        // 取得是mBitmapzhi传过来的值，pdf2png：true就是pdf传过来；false就是相册
        type = intent.getStringExtra("type");
        // Defaults to 0, the normal crop-then-handle flow.
        flag = intent.getIntExtra("flag", 0);
        pdf2png = getIntent().getBooleanExtra("pdf2png", false); // 是否是pdf文件转图片
        wordName = getIntent().getStringExtra("wordName");
        userid = PackageUtils.getUserId();
        viewArr = new Button[6];
        viewArr[0] = btBrush;
        viewArr[1] = btOragial;
        viewArr[2] = btRecognize;
        viewArr[3] = btCropBack;
        viewArr[4] = btCropRotate;
        viewArr[5] = btCropCrop;

        // This matters because excusePic starts a base-rectify thread only when RectifyUtils holds
        // no info, so stale info from an earlier screen would block it.
        RectifyUtils.setRectifyInfo(null);     // 刚进来清空纠偏信息

        initCropImageView();
    }

    /**
     * Returns from the handle stage to the crop stage. It reloads the source (the path file
     * decoded again, or a mutable copy of srcBitmap or the application bitmap) and starts
     * rectification again through excusePic.
     */
    private void backCrop() {
        orgBitmap = null;
        tvTitle.setText(R.string.photo_crop);
        layoutCrop.setVisibility(View.VISIBLE);
        layoutCut.setVisibility(View.GONE);
        ivBack.setVisibility(View.INVISIBLE);
        Bitmap bitmap;
        if ("path".equals(type)){
            String path = getIntent().getStringExtra("path");
            bitmap = BitmapFactory.decodeFile(path);
        }else{
            // srcBitmap is set only by initCropImageView's non-path branch; when it is null, the
            // application-wide bitmap is copied instead.
            bitmap = (srcBitmap != null ? srcBitmap : MyApplication.getmBitmap()).copy(Bitmap.Config.ARGB_8888,true);
        }
        if (bitmap != null) {
            excusePic(bitmap);
            cropImageView.setImageBitmap(bitmap);
        }
        cropImageView.setAutoZoomEnabled(false);
        cropImageView.setShowCropOverlay(true);
        // Replaces the listener set by initCropImageView. This one has no flag 2 branch, so every
        // crop from here goes to cutImage.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                Bitmap croppedImage = result.getBitmap();
                if (croppedImage == null) {
                    ToastUtils.toast(ImageActivity.this,"请重新获取图片");
                    finish();
                } else {
                    cutImage(croppedImage);
                }
            }
        });
    }

    /**
     * The askUrl preference is cleared on every key press, not only back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PrefUtils.putString(this, "askUrl", "");
        // Returning true consumes back: in the handle stage it goes back to cropping, and in the
        // crop stage it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutCut.getVisibility() == View.VISIBLE) {
                iswisdom = false ;
                if (rg != null){
                    rg.clearCheck();
                }
                backCrop();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setTextColor runs first with the clicked id. Ids outside viewArr (undo, tv_right, iv_back)
     * turn all six buttons white, which is why some cases re-highlight brush.
     */
    @OnClick({R.id.recognize, R.id.oragial, R.id.brush, R.id.bt_crop_back, R.id.bt_crop_crop, R.id.bt_crop_rotate, R.id.undo, R.id.tv_right, R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        setTextColor(id);
        switch (id) {
            case R.id.brush:
                changeIcon();
                break;
            case R.id.undo:
                mDoodleView.undo();
                setTextColor(R.id.brush);
                break;
            // Resets to the un-smeared crop. Both radio selections and their ids are cleared, so
            // the next changeIcon applies the defaults again. The DoodleView gets a fresh copy of
            // orgBitmap, and wisdom returns to 0.
            case R.id.oragial:
                if (rg != null){
                    rg.clearCheck();
                }
                if (rgPen != null){
                    rgPen.clearCheck();
                }
                penId = -1 ;
                checkId = -1 ;
                mDoodleView.clear();
                mDoodleView.setDoodleMode(0);
                mDoodleView.setBitmap(orgBitmap.copy(orgBitmap.getConfig(), true));
                if (iswisdom){
                    iswisdom = false ;
                    wisdom = 0 ;
                }
                break;
            case R.id.recognize:
                // Continues to jumpActivity only when GreenDaoUtils.checkUserInfo returns true for
                // the current user id.
                if (GreenDaoUtils.checkUserInfo(userid, this)){
                    jumpActivity();
                }
                break;
            case R.id.bt_crop_back:
                PrefUtils.putString(this, "askUrl", ""); // 清空解答题
                finish();
                break;
            // The progress bar turns on here and off inside cutImage's UI runnable. r and degree
            // are read now because the crop result arrives later in the listener, and makeRectify
            // needs both.
            case R.id.bt_crop_crop:
                setProgressBarState();
                cropImageView.getCroppedImageAsync();
                cropImageView.setShowCropOverlay(false);
                r = cropImageView.getCropRect();
                degree = cropImageView.getRotatedDegrees();
                setTextColor(R.id.brush);
                break;
            case R.id.bt_crop_rotate:
                // Any rotation leaves a non-zero degree, which makes makeRectify skip the
                // full-processing decision and interrupt the base-rectify thread.
                cropImageView.rotateImage(-90);
                break;
            case R.id.iv_back:
                backCrop();
                break;
            case R.id.tv_right:
                // tv_right has two roles, chosen by its label. After cutImage it carries the
                // undo-rectify label and restores the unrectified crop stored in RectifyInfo.
                // Otherwise it carries initCropImageView's retake label and opens CustomActivity
                // with flag 2.
                if (tvRight.getText().equals("撤销纠偏")) {
                    tvRight.setVisibility(View.GONE);
                    RectifyInfo rectifyInfo = RectifyUtils.rectifyInfo;
                    if (rectifyInfo != null) {
                        orgBitmap = rectifyInfo.getSrcCropBitmap();
                        orgBitmap = SmearUtils1.removeRed(orgBitmap);
                        // Stroke width 10 * 6 matches the default mid pen size.
                        mDoodleView.setSameBitmap(orgBitmap.copy(orgBitmap.getConfig(), true));
                        mDoodleView.setDoodleMode(1);
                        mDoodleView.setStrokeWidth(10 * 6);
                    }
                } else {
                    Intent ii = new Intent(this, CustomActivity.class);
                    ii.putExtra("flag", 2);
                    startActivityForResult(ii,1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. A result code of 2 re-reads the intent extras and rebuilds
        // the crop stage; any other code, including a cancelled result, finishes the activity.
        if (resultCode == 2){
            Intent intent = getIntent();
            type = intent.getStringExtra("type");
            flag = intent.getIntExtra("flag", 0);
            imagePath = getIntent().getStringExtra("path");
            initCropImageView();
        } else {
            finish();
        }
    }

    /**
     * Runs makeRectify off the main thread, since rectification and red removal can be slow, then
     * posts the stage switch to the UI thread. The line info is computed on the worker thread
     * after the post, so it may run while the UI runnable is executing.
     */
    public void cutImage(final Bitmap bitmap) {
        //图片裁剪
        Thread cutThread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (pdf2png){
                    orgBitmap = bitmap;
                }else{
                    orgBitmap = makeRectify(ImageActivity.this,bitmap, r, degree, bitmapArea);
                }

                // A null result from makeRectify ends the activity instead of entering the handle
                // stage.
                if (orgBitmap == null){
                    ToastUtils.toast(ImageActivity.this, "请重新选择图片");
                    finish();
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pdf2png){
                                tvRight.setVisibility(View.GONE);
                            } else {
                                RectifyInfo rectifyInfo = RectifyUtils.getRectifyInfo();
                                // The undo-rectify label appears only when RectifyUtils reports
                                // valid info. When makeRectify fell back after an exception it
                                // recorded invalid info, so the label stays hidden.
                                if (rectifyInfo != null && rectifyInfo.isValid()) {
                                    tvRight.setVisibility(View.VISIBLE);
                                    tvRight.setText("撤销纠偏");
                                }
                            }
                            tvTitle.setText(R.string.photo_handle);
                            cropImageView.clearImage();
                            ivBack.setVisibility(View.VISIBLE);
                            layoutCrop.setVisibility(View.GONE);
                            layoutCut.setVisibility(View.VISIBLE);
                            iswisdom = false;
                            if (rg != null) {
                                rg.clearCheck();
                            }
                            penId = -1;
                            checkId = -1;
                            // The copy keeps orgBitmap untouched by smearing, so oragial and
                            // smear4 can still use it.
                            mDoodleView.setBitmap(orgBitmap.copy(orgBitmap.getConfig(), true));

                            mDoodleView.setDoodleMode(1);
                            mDoodleView.setStrokeWidth(10 * 6);
                            setTextColor(R.id.brush);
                            // Turns off the progress bar that the crop button turned on.
                            setProgressBarState();
                            showGuide();
                        }
                    });
                    MyApplication.setLinesInfo(SmearUtils1.getBitmapLineInfo(orgBitmap));
                }
            }
        };
        cutThread.start();
    }


    /**
     * 返回最终处理的图片
     */
    private Bitmap makeRectify(Context context, Bitmap bitmap, Rect rect, int rotatedDegree, int areak) {
        // Decides isHandleAll, then asks RectifyUtils for the final image. A rotated image never
        // gets full processing, and the background base-rectify thread is interrupted.
        if (rotatedDegree != 0){
            // 说明图片被旋转过,直接处理基础纠偏后的图，不在另开线程执行曲线纠偏操作
            Log.i(TAG, "rectify曲线纠偏: 因图片被旋转----直接处理截取后的图片");
            baseRectifyThread.interrupt();
            isHandleAll = false ;
        } else {
            int rectifyProgress = RectifyUtils.getRectifyProgress();
            int areaJ = bitmap.getWidth() * bitmap.getHeight();
            RectifyInfo rectifyInfo = RectifyUtils.getRectifyInfo();
            // Example: a whole image of 4000 by 3000 gives bitmapArea 12,000,000, and a 3000 by
            // 2500 crop gives 7,500,000, for a ratio of 0.625.
            double areaScale = ArithmeticUtils.div(areaJ,areak,3);
            Log.i(TAG, "rectify曲线纠偏: rectifyProgress=" + rectifyProgress + "---areaScale=" + areaScale);
            // Full processing is chosen when any of these holds: progress at least 50 with a ratio
            // above 0.5, progress above 80, a ratio above 0.8, or an earlier full-processing
            // choice while info still exists. In the 0.625 example, progress 50 qualifies;
            // progress 30 falls to the else branch unless isHandleAll was already true.
            if ((rectifyProgress >= 50 && areaScale > 0.5) || (rectifyInfo != null && isHandleAll) || areaScale > 0.8 || rectifyProgress > 80) {
                isHandleAll = true ;
            } else {
                // 根据进度和截取面积判断----直接处理截取后的图片
                Log.i(TAG, "rectify曲线纠偏: 根据进度和截取面积判断----直接处理截取后的图片" );
                // Stops the background thread because only the cropped image will be processed.
                baseRectifyThread.interrupt();
                isHandleAll = false;
            }
        }
        try {
            // Uses the fields r and degree, which the crop button set.
            orgBitmap = RectifyUtils.getRectifyBitmap(this,bitmap, r, degree, areak,isHandleAll);
        } catch (Exception e) {
            // On any exception it falls back to the plain crop. It records invalid RectifyInfo
            // that holds this crop, so cutImage hides the undo-rectify label and later screens
            // still get the crop.
            orgBitmap = bitmap.copy(bitmap.getConfig(),true);
            RectifyInfo rectifyInfo = new RectifyInfo();
            rectifyInfo.setValid(false); // 纠偏失败
            rectifyInfo.setSrcCropBitmap(orgBitmap); // 纠偏失败，直接将截取后的图片传输到下页

            RectifyUtils.setRectifyInfo(rectifyInfo);
            Log.i(TAG, "rectify曲线纠偏: 对图片进行曲线纠偏异常----e=" + e.toString());
        }

        Log.i(TAG, "rectify曲线纠偏: 对图片进行去红");

        // Red removal runs on both the rectified and the fallback image.
        orgBitmap = SmearUtils1.removeRed(orgBitmap);
        Log.i(TAG, "rectify曲线纠偏: 操作完成");
        return orgBitmap;
    }


    /**
     * 初始化图片裁剪界面
     */
    private void initCropImageView() {
        // There are two sources. With flag 2 and an existing last-capture file under saveImgPath,
        // that file is shown with the retake label. Otherwise the image comes from the intent path
        // or MyApplication's bitmap.
        tvTitle.setText(R.string.photo_crop);
        ivBack.setVisibility(View.INVISIBLE);
        if (flag == 2 && RealPathFromUriUtils.fileIsExists(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg")){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("重拍");
            tvRight.setTextSize(16);
            Bitmap current_image = BitmapFactory.decodeFile(GlobalConstants.saveImgPath + "LMD_last_IMG2019.jpeg");
            if (current_image != null) {
                cropImageView.setImageBitmap(current_image);
            }
        }else {
            tvRight.setVisibility(View.GONE);
            //获取传入的信息判断是哪个方法跳转过来，
            // 如果是path就是path传过来，如果是mBitmap,
            // 取得是mBitmapzhi传过来的值，pdf2png：true就是pdf传过来；false就是相册
            Bitmap bitmap = null;
            boolean isPdf = false;
            if ("path".equals(type)){
                String path = getIntent().getStringExtra("path");
                // A path containing this marker substring counts as a PDF image. In flag 2 the
                // original is then saved unchanged instead of the bOrW result.
                isPdf = path.contains("AIJONPDF");
                bitmap = BitmapFactory.decodeFile(path);
            }else{
                bitmap = MyApplication.getmBitmap();
                srcBitmap = bitmap;
            }
            if (bitmap != null) {
                Log.i(TAG, "initCropImageView: 纠偏算法---" + bitmap.getWidth() + "---height=" + bitmap.getHeight());
                if (flag == 2){
                    // bOrW returns a processed bitmap and an average height. The height is stored
                    // under askAvrH in both PDF and non-PDF cases.
                    AskImageBean askImageBean = SmearUtils1.bOrW(bitmap);
                    if (isPdf) {
                        SmearUtils1.saveBitmap(bitmap);
                    }else{
                        bitmap = askImageBean.bitmap;
                        SmearUtils1.saveBitmap(bitmap);
                    }
                    PrefUtils.putInt(this, "askAvrH", askImageBean.avrHeight);
                }else{
                    // Background rectification starts only outside the flag 2 flow.
                    excusePic(bitmap);
                }
                // Measured after any flag 2 replacement, so it always matches the bitmap placed in
                // the crop view.
                bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                cropImageView.setImageBitmap(bitmap);
            } else {
                ToastUtils.toast(this,"获取图片信息失败");
            }
        }
        // Minimum crop result size 0 by 0 lets a crop of any size through to the listener.
        cropImageView.setMinCropResultSize(0, 0);
        cropImageView.setAutoZoomEnabled(false);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                Bitmap croppedImage = result.getBitmap();
                if (croppedImage == null){
                    ToastUtils.toast(ImageActivity.this,"请重新获取图片");
                    finish();
                }else{
                    // In flag 2 the crop is saved, its path is stored under askUrl, and the
                    // activity finishes without a handle stage.
                    if (flag == 2){
                        String url = BitmapUtils.saveBitmap(croppedImage);
                        PrefUtils.putString(ImageActivity.this, "askUrl", url);
                        finish();
                    }else{
                        cutImage(croppedImage);
                    }
                }
            }
        });
    }

    /**
     * 启动曲线纠偏子线程
     * @param bitmap 待纠偏的图片
     */
    public void excusePic(final Bitmap bitmap) {
        // pdf裁剪不处理曲线纠偏
        if (!pdf2png) {
            // 启动基础纠偏和曲线纠偏线程
            RectifyInfo rectifyInfo = RectifyUtils.getRectifyInfo();
            // Starts a thread only when RectifyUtils holds no info. The thread is kept in
            // baseRectifyThread so makeRectify and onDestroy can interrupt it. If it fails, it
            // stores invalid info, so later getRectifyInfo calls return non-null.
            if (rectifyInfo == null){
                baseRectifyThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            RectifyUtils.getBaseRectifyInfoByThread(ImageActivity.this, bitmap);

                        } catch (Exception e) {
                            RectifyInfo rectifyInfo = new RectifyInfo();
                            rectifyInfo.setValid(false); // 纠偏失败
                            RectifyUtils.setRectifyInfo(rectifyInfo);
                            Log.i(TAG, "rectify曲线纠偏: 对图片进行曲线纠偏异常=子线程----e=" + e.toString());
                        }
                    }
                };
                baseRectifyThread.start();
            }
        }
    }


    /**
     * Builds a new popup each time it is called, so rg and rgPen always point at the latest
     * popup's groups. Defaults are checked before the listeners are attached, so those initial
     * check calls do not run the listener code.
     */
    private void changeIcon() {
        popupView = View.inflate(this, R.layout.cover_paint_layout, null);
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Slides the popup up from one parent height below its place to its resting position in
        // 200 ms.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        rg = popupView.findViewById(R.id.rg_mode);
        rgPen = popupView.findViewById(R.id.rg_pen);

        // On first use the brush mode is selected and applied to the current doodle bitmap, with
        // the stored pen size.
        if (checkId == -1){
            checkId = R.id.smear1 ;
            rg.check(R.id.smear1);
            rgPen.getChildAt(3).setVisibility(View.VISIBLE);
            int smearMode = PrefUtils.getInt(this,modeStr,6);
            handleBitmap= mDoodleView.getBitmap();
            mDoodleView.setDoodleMode(1);
            mDoodleView.setStrokeWidth(10 * smearMode);
            mDoodleView.setBitmap(handleBitmap);
        }else{
            rg.check(checkId);
        }
        // Without a chosen pen, mid is selected and size 6 is stored; this overwrites whatever
        // size the block above just read.
        if (penId == -1){
            penId = R.id.mid ;
            rgPen.check(R.id.mid);
            PrefUtils.putInt(this,modeStr, 6); // 默认中等笔迹
            mDoodleView.setStrokeWidth(10 * 6);
        } else {
            rgPen.check(penId);
        }

        // Child 3 of the pen group is hidden while smear4 is the mode, and shown for the other
        // modes.
        if (checkId == R.id.smear4){
            rgPen.getChildAt(3).setVisibility(View.GONE);
        }else {
            rgPen.getChildAt(3).setVisibility(View.VISIBLE);
        }


        // Which of rg's children 1 and 2 is visible depends on wisdom: before the split pen has
        // run, and after it.
        if (wisdom == 0) {
            rg.getChildAt(1).setVisibility(View.VISIBLE);
            rg.getChildAt(2).setVisibility(View.GONE);
        } else {
            rg.getChildAt(2).setVisibility(View.VISIBLE);
            rg.getChildAt(1).setVisibility(View.GONE);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group; clearCheck calls also arrive here, with no
                // id, and fall to default.
                checkId = group.getCheckedRadioButtonId();
                switch (checkId) {
                    case R.id.smear1: // 笔刷
                        rgPen.getChildAt(3).setVisibility(View.VISIBLE); // padding 4 ,  mid + 1
                        // When k_pick is the current pen, brush mode switches to the same doodle
                        // mode that k_pick applies.
                        if (penId == R.id.k_pick) { // 如果是橡皮
                            handleBitmap = mDoodleView.getBitmap();
                            mDoodleView.setDoodleMode(3);
                            mDoodleView.setBitmap(handleBitmap);
                        } else {
                            int smearMode = PrefUtils.getInt(ImageActivity.this, modeStr, 6);
                            handleBitmap = mDoodleView.getBitmap();
                            mDoodleView.setDoodleMode(1);
                            mDoodleView.setStrokeWidth(10 * smearMode);
                            mDoodleView.setBitmap(handleBitmap);
                        }
                        // The popup closes only if a pen size is already chosen.
                        if (penId != -1) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.smear3: // 智能笔
                        // Runs the split pen only once until smear5 or oragial resets iswisdom.
                        if (!iswisdom) {
                            wisdomPen();
                        }
                        popupWindow.dismiss();
                        break;
                    case R.id.smear4:
                        rgPen.getChildAt(3).setVisibility(View.GONE); // padding 4 ,  mid + 1
                        rgPen.clearCheck();
                        // Maps the stored size back to its pen button. A stored 0, the value
                        // k_pick saves, selects mid and uses size 6.
                        int smearMode = PrefUtils.getInt(ImageActivity.this, modeStr, 6);
                        if (smearMode == 3) {
                            rgPen.check(R.id.xi);
                        } else if (smearMode == 6) {
                            rgPen.check(R.id.mid);
                        } else if (smearMode == 10) {
                            rgPen.check(R.id.cu);
                        } else if (smearMode == 0) {
                            rgPen.check(R.id.mid);
                            smearMode = 6;
                        }
                        handleBitmap = mDoodleView.getBitmap();
                        mDoodleView.setDoodleMode(2);
                        // This mode gets both the unsmeared orgBitmap and the current doodle
                        // bitmap.
                        mDoodleView.setBitmap(orgBitmap,handleBitmap);
                        mDoodleView.setStrokeWidth(10 * smearMode);
                        // The popup stays open when k_pick is the current pen.
                        if (penId != R.id.k_pick) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.smear5: // 撤销
                        // Restores the bitmap that wisdomPen saved before splitting. Resetting
                        // wisdom makes the next popup show child 1 again.
                        String path = PrefUtils.getString(ImageActivity.this, "smear3path", "");
                        handleBitmap = BitmapFactory.decodeFile(path);
                        mDoodleView.setBitmap(handleBitmap);
                        rg.clearCheck();
                        wisdom = 0;
                        iswisdom = false;
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // Each pen stores its size multiplier (3, 6 or 10, or 0 for k_pick) and sets the stroke to
        // 10 times that size. Brush mode is re-applied only when smear1 is the current mode.
        rgPen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find the radiobutton by returned id
                penId = group.getCheckedRadioButtonId();
                switch (penId) {
                    case R.id.mid:
                        PrefUtils.putInt(ImageActivity.this, modeStr, 6);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleView.getBitmap();
                            mDoodleView.setDoodleMode(1);
                            mDoodleView.setBitmap(handleBitmap);
                        }
                        mDoodleView.setStrokeWidth(10 * 6);
                        // The popup closes only when a mode is chosen and it is not smear3.
                        if (checkId != -1 && checkId != R.id.smear3) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.xi:
                        PrefUtils.putInt(ImageActivity.this, modeStr, 3);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleView.getBitmap();
                            mDoodleView.setDoodleMode(1);
                            mDoodleView.setBitmap(handleBitmap);
                        }
                        mDoodleView.setStrokeWidth(10 * 3);
                        if (checkId != -1 && checkId != R.id.smear3){
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.cu:
                        PrefUtils.putInt(ImageActivity.this, modeStr, 10);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleView.getBitmap();
                            mDoodleView.setDoodleMode(1);
                            mDoodleView.setBitmap(handleBitmap);
                        }
                        mDoodleView.setStrokeWidth(10 * 10);

                        if (checkId != -1 && checkId != R.id.smear3) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.k_pick: // 橡皮
                        PrefUtils.putInt(ImageActivity.this, modeStr, 0);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleView.getBitmap();
                            mDoodleView.setDoodleMode(3);
                            mDoodleView.setBitmap(handleBitmap);
                        }
                        if (checkId != -1 && checkId != R.id.smear3){
                            popupWindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Places the popup's top at the top of llHandleList, minus the status bar height, relative
        // to the root layout cc.
        int statusbarheight2 = RealPathFromUriUtils.getStateBar3(this);
        popupWindow.showAtLocation((View) this.findViewById(R.id.cc), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, llHandleList.getTop() - statusbarheight2);
        popupView.startAnimation(animation);
    }

    /**
     * 智能拆分笔
     */
    public void wisdomPen() {
        // First saves the current doodle bitmap to a file and stores its path under smear3path, so
        // smear5 can undo. Then it splits the image with SmearUtils1.splitRow on a worker thread,
        // and mHandler shows the result.
        setProgressBarState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handleBitmap = mDoodleView.getBitmap();
                String path = BitmapUtils.saveBitmap(handleBitmap);
                PrefUtils.putString(ImageActivity.this, "smear3path", path);
                handleBitmap  = SmearUtils1.splitRow(handleBitmap);
                mHandler.sendEmptyMessage(WISDOM_PINT);
                iswisdom = true;
            }
        }).start();
    }


    /**
     *  切换进度条的显示状态
     */
    public void setProgressBarState() {
        // Toggles visibility instead of setting it, so callers must pair calls: on before
        // background work, off when its result is handled.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the split image and clears both radio groups. wisdom becomes 1, so the
                // next popup offers child 2.
                case WISDOM_PINT:
                    mDoodleView.setDoodleMode(0);
                    mDoodleView.setBitmap(handleBitmap);
                    setProgressBarState();
                    rg.clearCheck();
                    rgPen.clearCheck();
                    wisdom = 1;
                    break;
                // Restores the default button colours and opens MakeItemActivity. The image itself
                // travels through MyApplication, set in jumpActivity before this message is sent.
                case JUMP_ACTIVITY_OK:
                    btRecognize.setTextColor(getResources().getColor(R.color.white));
                    btBrush.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Intent intent = new Intent(ImageActivity.this,MakeItemActivity.class);
                    intent.putExtra("pdf2png",pdf2png);
                    intent.putExtra("wordName",wordName);
                    startActivity(intent);
                    setProgressBarState();
                    break;
            }
        }
    };

    /**
     * 保存图片
     */
    public void jumpActivity() {
        // On a worker thread, takes the current doodle bitmap, sets it back on the view, and
        // publishes it through MyApplication.setmBitmap. It then posts JUMP_ACTIVITY_OK, and
        // mHandler starts the next screen.
        setProgressBarState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                handleBitmap = mDoodleView.getBitmap();
                mDoodleView.setBitmap(handleBitmap);

                MyApplication.setmBitmap(handleBitmap);
                msg.what = JUMP_ACTIVITY_OK;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows a one-page NewbieGuide under the label ImageActivity, highlighting brush, undo,
     * original and recognize. Only brush gets an attached layout placed above it.
     * GlobalConstants.alwaysShow controls whether the guide repeats.
     */
    public void showGuide() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        Button brush = findViewById(R.id.brush);
        Button reg = findViewById(R.id.undo);
        Button oragial = findViewById(R.id.oragial);
        Button recognize = findViewById(R.id.recognize);

        HighlightOptions option1 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.guide_handle_1_view, Gravity.TOP, 0) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                    }
                }).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();

        NewbieGuide.with(this)
                .setLabel("ImageActivity")
                .alwaysShow(GlobalConstants.alwaysShow)
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLightWithOptions(brush, HighLight.Shape.ROUND_RECTANGLE, option1)
                                .addHighLight(reg, HighLight.Shape.ROUND_RECTANGLE)
                                .addHighLight(oragial, HighLight.Shape.ROUND_RECTANGLE)
                                .addHighLight(recognize, HighLight.Shape.ROUND_RECTANGLE)
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation)
                )
                .show();
    }

    /**
     * The parameter shadows the checkId field. Only a button whose id matches gets the primary
     * colour, so an id outside viewArr leaves all six white.
     */
    public void setTextColor(int checkId) {
        for (int i = 0; i < viewArr.length; i++) {
            Button view = viewArr[i];
            if (view.getId() == checkId) {
                view.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                view.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For non-PDF images it stops any running base-rectify thread and clears RectifyUtils'
        // shared info, so none of it outlives this screen.
        if (!pdf2png) {
            if (baseRectifyThread != null && !baseRectifyThread.isInterrupted()) {
                baseRectifyThread.interrupt();
            }
            RectifyUtils.setRectifyInfo(null);
        }
    }
}
