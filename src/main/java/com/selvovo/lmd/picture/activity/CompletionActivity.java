/*
 * Lets the user crop a question area from a new capture and merges it into the original picture.
 * onCreate copies the shared bitmap as the original and opens the camera screen with flag 3. When
 * onActivityResult gets result 2, it shows the capture in the crop view, and the crop button then
 * starts an async crop. The crop listener's thread turns the crop black and white, merges it into
 * the original at the question index, stores the merge as the shared bitmap and posts 1 to the
 * handler, which sets RESULT_OK and closes; a failed conversion posts 2 and closes without a
 * result.
 */
package com.selvovo.lmd.picture.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.utils.BitmapUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

//截取题目并合并到原图中
public class CompletionActivity extends BaseActivity {

    private static final String TAG = "CompletionActivity";
    private Bitmap oldBitmap;
    private int index;//用来记录题干的下标
    /**
     * Passed to mergeBitmap along with index; onCreate uses 61 when the intent does not carry it.
     */
    private int itemAverH;
    /**
     * The three crop buttons in one array, so setTextColor can highlight the tapped one and reset
     * the rest.
     */
    private Button[] viewArr;
    // True from starting the camera screen until its result arrives; kept across recreation.
    private boolean cameraOpen;

    @BindView(R.id.pgBar)
    ProgressBar pgBar;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.bt_crop_back)
    Button btCropBack;
    @BindView(R.id.bt_crop_rotate)
    Button btCropRotate;
    @BindView(R.id.bt_crop_crop)
    Button btCropCrop;

    /**
     * Created on the main thread, so handleMessage runs there; the progress bar is hidden for both
     * outcomes before the screen closes, since the crop thread cannot touch views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pgBar.setVisibility(View.GONE);
            switch (msg.what){
                //选取题目成功
                case 1:
                    // -1 is RESULT_OK, which tells the caller that the shared bitmap now holds the
                    // merged picture.
                    setResult(-1);
                    finish();
                    break;
                //选取题目失败
                case 2:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion);
        ButterKnife.bind(this);
        // The original is copied as a mutable ARGB_8888 bitmap before the camera screen replaces
        // the shared bitmap, so the merge still has the untouched source. A recreated screen takes
        // back the copy it kept, since the shared bitmap may already hold the capture.
        oldBitmap = savedInstanceState == null ? MyApplication.getmBitmap().copy(Bitmap.Config.ARGB_8888,true)
                : (Bitmap) getLastCustomNonConfigurationInstance();
        index = getIntent().getIntExtra("index",0);
        itemAverH = getIntent().getIntExtra("itemAverH",61);
        // Built after ButterKnife.bind, because before that call the button fields are still null.
        viewArr = new Button[]{btCropBack,btCropRotate,btCropCrop};
        Intent cropper = new Intent(this, CustomActivity.class);
        cropper.putExtra("flag",3);
        // A screen recreated while the camera screen is open above it waits for that result. After
        // a process restore the original is gone with the memory that held it, so the screen closes.
        cameraOpen = savedInstanceState != null && savedInstanceState.getBoolean("cameraOpen");
        if (savedInstanceState != null && oldBitmap == null) {
            finish();
        } else if (!cameraOpen) {
            cameraOpen = true;
            startActivityForResult(cropper,1);
        }

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return oldBitmap;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated screen does not start a second camera screen over the first.
        outState.putBoolean("cameraOpen", cameraOpen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result code, so any return from the camera screen counts as closed.
        cameraOpen = false;
        // Result 2 means a capture is in the shared bitmap, and result 3 closes this screen; any
        // other code leaves it open with nothing loaded and no crop listener set.
        if(resultCode == 2){
            // This mutable ARGB_8888 copy is both the image shown for cropping and the selected
            // image passed to mergeBitmap.
            final Bitmap selectBitmap = MyApplication.getmBitmap().copy(Bitmap.Config.ARGB_8888,true);
            if(selectBitmap != null){
                cropImageView.setImageBitmap(selectBitmap);
                cropImageView.setAutoZoomEnabled(false);
                cropImageView.setShowCropOverlay(true);
                // Fires after the crop button calls getCroppedImageAsync.
                cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
                    @Override
                    public void onCropImageComplete(CropImageView view, final CropImageView.CropResult result) {
                        pgBar.setVisibility(View.VISIBLE);
                        // Conversion and merging run off the main thread, and their outcome goes
                        // back through mHandler so the view work happens on the main thread.
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                Bitmap croppedImage = result.getBitmap();
                                //将图片变成黑白
                                Bitmap bOrWBitmap = BitmapUtils.getbOrWBitmap(CompletionActivity.this,croppedImage);
                                if(bOrWBitmap != null){
                                    // oldBitmap is the picture from before the camera screen, not
                                    // the capture, so the crop goes into the picture the user
                                    // started from.
                                    Bitmap newBitmap = BitmapUtils.mergeBitmap(CompletionActivity.this, oldBitmap, itemAverH,selectBitmap, bOrWBitmap, index);
                                    MyApplication.setmBitmap(newBitmap);
                                    mHandler.sendEmptyMessage(1);
                                }else{
                                    mHandler.sendEmptyMessage(2);
                                }

                            }
                        }.start();
                    }
                });
            }else{
                finish();
            }

        }else if(resultCode == 3){
            finish();
        }
    }

    @OnClick({R.id.bt_crop_back,R.id.bt_crop_crop,R.id.bt_crop_rotate})
    public void onViewClicked(View view) {
        // Runs before the switch, so even the back button is recolored before finish.
        setTextColor(view.getId());
        switch (view.getId()) {
            case R.id.bt_crop_back:
                finish();
                break;
            case R.id.bt_crop_rotate:
                // -90 turns the image a quarter turn, and each tap adds another.
                cropImageView.rotateImage(-90);
                break;
            case R.id.bt_crop_crop:
                // The overlay is hidden as soon as the crop is requested; the result arrives in
                // the listener set in onActivityResult.
                cropImageView.getCroppedImageAsync();
                cropImageView.setShowCropOverlay(false);
                break;
        }
    }

    //设置按钮点击状态下文字的颜色
    public void setTextColor(int id){
        // Matches by view id: the tapped button turns colorPrimary and the others turn white.
        for(int i = 0; i < viewArr.length; i++){
            Button button = viewArr[i];
            if(button.getId() == id){
                button.setTextColor(getResources().getColor(R.color.colorPrimary));
            }else{
                button.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
