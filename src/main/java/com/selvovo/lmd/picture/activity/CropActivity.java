/*
 * Crops either the shared bitmap or an image file and puts the crop back into the shared bitmap.
 * onCreate picks the source from the "path" extra, shows it in the crop view with the overlay on
 * and registers a listener. The confirm button starts an async crop; the listener stores a
 * non-null crop and returns RESULT_OK, and otherwise shows a toast and closes without a result.
 */
package com.selvovo.lmd.picture.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.utils.StringUtils;
import com.selvovo.lmd.utils.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

//裁剪功能
public class CropActivity extends BaseActivity {

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.bt_comfirm)
    TextView btComfirm;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.pg_bar)
    ProgressBar pgBar;
    @BindView(R.id.bt_rotate)
    TextView btRotate;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        String path = getIntent().getStringExtra("path");

        // A null or empty path means the shared bitmap is cropped and rotating is allowed; a real
        // path hides rotate and decodes that file.
        if(StringUtils.isNullorEmpty(path)){
            btRotate.setVisibility(View.VISIBLE);
            bitmap = MyApplication.getmBitmap();
        }else{
            btRotate.setVisibility(View.GONE);
            bitmap = BitmapFactory.decodeFile(path);
        }

        cropImageView.setImageBitmap(bitmap);
        // A zero minimum lets a crop of any size through.
        cropImageView.setMinCropResultSize(0,0);
        cropImageView.setAutoZoomEnabled(false);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                final Bitmap croppedImage = result.getBitmap();
                if(croppedImage != null){
                    // Replacing the shared bitmap is how the crop reaches the caller, which sees
                    // only the -1 result code.
                    MyApplication.setmBitmap(croppedImage);
                    setResult(-1);
                    finish();
                }else{
                    ToastUtils.toast(CropActivity.this,"图片截取失败");
                    finish();
                }

            }
        });

    }

    @OnClick({R.id.bt_comfirm, R.id.bt_cancel,R.id.bt_rotate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_comfirm:
                // The progress bar is never hidden again, because both outcomes of the listener
                // close the screen.
                pgBar.setVisibility(View.VISIBLE);
                cropImageView.getCroppedImageAsync();
                cropImageView.setShowCropOverlay(false);
                break;
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_rotate:
                cropImageView.rotateImage(-90);
                break;
        }
    }
}
