/*
 * Lets the user turn a shared bitmap into a black-and-white image with OpenCV adaptive
 * thresholding and a noise-removal pass, tuning three numeric fields and viewing each result. The
 * static block loads OpenCV when the class loads, falling back to the asynchronous manager if the
 * bundled library fails. onCreate reads the bitmap held by MyApplication, derives a default block
 * size and constant from its grayscale statistics, and fills the fields. Each button then shows
 * the bitmap, one of two white-replacement variants, or runs bOrW or bOrW2. Those two read the
 * fields at click time, so edits apply on the next press, and results go only to ivPhoto.
 */
package com.selvovo.lmd.picture.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.ToastUtils;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.imgproc.Imgproc;

public class DenoiseActivity extends BaseActivity {

    private static  final String TAG="DenoiseActivity";


    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.blacksize)
    EditText blacksize;
    @BindView(R.id.et_c)
    EditText etC;
    @BindView(R.id.et_8)
    EditText et8;
    @BindView(R.id.bt_1)
    Button bt1;
    @BindView(R.id.bt_2)
    Button bt2;
    @BindView(R.id.bt_3)
    Button bt3;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Source image for every button, assigned only in onCreate from MyApplication; the threshold
     * methods receive it as their argument.
     */
    private Bitmap bitmap;


    static {
        //OpenCV manager使用异步加载，初始化完成的时候会发送一个消息，我们就在回调中处理消息
        BaseLoaderCallback loaderCallback = new BaseLoaderCallback(MyApplication.getContext()) {
            @Override
            public void onManagerConnected(int status) {
                // Only SUCCESS is handled here, by logging; any other status goes to
                // BaseLoaderCallback's own handling.
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                        Log.i(TAG, "OpenCV loaded successfully");
                        break;
                    default:
                        super.onManagerConnected(status);
                        break;
                }
            }
        };
        if (!OpenCVLoader.initDebug()) {
            //如果内置的OpenCV库加载失败，就执行OpenCVLoader的异步初始化方法
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.4.1", MyApplication.getContext(), loaderCallback);
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denoise);
        ButterKnife.bind(this);

        // The bitmap must already be stored in MyApplication before this screen opens; its size
        // sets the Mat dimensions below.
        bitmap = MyApplication.getmBitmap();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Four channels because bitmapToMat writes RGBA for an ARGB_8888 bitmap; cvtColor then
        // reduces the Mat in place to one gray channel.
        Mat gray_mat = new Mat(height, width, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, gray_mat);
        Imgproc.cvtColor(gray_mat,gray_mat,Imgproc.COLOR_BGR2GRAY);

        //求灰度值的平均值、平均方差

        MatOfDouble mean = new MatOfDouble();
        MatOfDouble stddev = new MatOfDouble();
        Core.meanStdDev(gray_mat,mean,stddev);
        // These statistics only seed the defaults: the line height gives the block size and the
        // gray standard deviation gives C.
        int lineHeight = BitmapUtils.getLineHeight(gray_mat);

        double stdde = stddev.toArray()[0];
        double mea = mean.toArray()[0];

        // adaptiveThreshold needs an odd block size, so an even line height is raised by one: 20
        // becomes 21, while 21 stays 21.
        int black = lineHeight % 2 == 1 ? lineHeight : lineHeight + 1;
        // C is half the standard deviation, truncated toward zero: a deviation of 37.8 gives 18.
        int c = (int) (stdde / 2.0);


        blacksize.setText(black + "");
        // Default value for the parameter that bOrW and bOrW2 pass to NaiveRemoveNoise.
        et8.setText("5");
        etC.setText(c + "");

        // Shows the raw statistics so the user can judge the defaults before editing them.
        tvContent.setText("lineHeight="+lineHeight+"--stddeValue="+stdde+"---meanValue--="+mea);
    }


    /**
     * 将bitmap灰度化后按输入框中的参数做自适应阈值二值化并去噪
     * @param bitmap
     */
    public void bOrW(Bitmap bitmap) {
        // The fields are parsed on every call; empty or non-numeric text throws
        // NumberFormatException, which onViewClicked turns into a toast.
        int black = Integer.valueOf(blacksize.getText().toString().trim());
        double c = Double.valueOf(etC.getText().toString().trim());
        int eightsize = Integer.valueOf(et8.getText().toString().trim());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Mat src = new Mat(height, width, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, src);
        Imgproc.cvtColor(src, src, Imgproc.COLOR_BGR2GRAY);

        //求灰度值的平均值、平均方差

        MatOfDouble mean = new MatOfDouble();
        MatOfDouble stdDev = new MatOfDouble();
        Core.meanStdDev(src,mean,stdDev);
        int lineHeight = BitmapUtils.getLineHeight(src);
        double stddeValue = stdDev.toArray()[0];
        double meanValue = mean.toArray()[0];

        lineHeight = lineHeight % 2 == 1 ? lineHeight : lineHeight + 1;

        //自适应阈值
        Imgproc.adaptiveThreshold(src, src, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, black,c);

        // The threshold above sets a pixel to 255 when it is greater than the mean of its
        // black-by-black neighbourhood minus c, and to 0 otherwise. For example, with a mean of
        // 140 and c of 18, a pixel of 130 turns white and 100 turns black. An even or too small
        // block size makes OpenCV throw CvException. The binary Mat then goes to NaiveRemoveNoise,
        // and the Mat it returns replaces src.
        src=BitmapUtils.NaiveRemoveNoise(src, eightsize);



        // The result is copied into an ARGB_8888 bitmap, a config matToBitmap accepts; the Mat is
        // released afterwards to free its native memory.
        Bitmap bitmap1 = Bitmap.createBitmap(src.cols(), src.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(src, bitmap1);
        src.release();
        ivPhoto.setImageBitmap(bitmap1);
    }


    /**
     * 先替换bitmap中的白色，再做自适应阈值二值化并去噪
     * @param bitmap
     */
    public void bOrW2(Bitmap bitmap){

        // Same pipeline as bOrW, but it runs on the bitmap returned by replaceWhite2 instead of on
        // the input.
        Bitmap bitmap1 = BitmapUtils.replaceWhite2(bitmap);
        int black = Integer.valueOf(blacksize.getText().toString().trim());
        double c = Double.valueOf(etC.getText().toString().trim());
        int eightsize = Integer.valueOf(et8.getText().toString().trim());
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();
        Mat src = new Mat(height, width, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap1, src);
        Imgproc.cvtColor(src, src, Imgproc.COLOR_BGR2GRAY);

        //求灰度值的平均值、平均方差

        MatOfDouble mean = new MatOfDouble();
        MatOfDouble stdDev = new MatOfDouble();
        Core.meanStdDev(src,mean,stdDev);
        int lineHeight = BitmapUtils.getLineHeight(src);
        double stddeValue = stdDev.toArray()[0];
        double meanValue = mean.toArray()[0];

        lineHeight = lineHeight % 2 == 1 ? lineHeight : lineHeight + 1;

        //自适应阈值
        Imgproc.adaptiveThreshold(src, src, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, black,c);

        // The same odd block size rule and CvException as in bOrW apply to the threshold above.
        src=BitmapUtils.NaiveRemoveNoise(src, eightsize);


        Bitmap bitmap2 = Bitmap.createBitmap(src.cols(), src.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(src, bitmap2);
        src.release();
        ivPhoto.setImageBitmap(bitmap2);
    }


    /**
     * bt_4 and bt_5 have no fields in this class, but the binding class still wires them to this
     * handler.
     */
    @OnClick({R.id.bt_1, R.id.bt_2, R.id.bt_3,R.id.bt_4, R.id.bt_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_1:
                // Each threshold run builds a new bitmap from the current field values; the stored
                // bitmap is left as it is. A field that fails parsing or the threshold is reported.
                try {
                    bOrW(bitmap);
                } catch (NumberFormatException | CvException e) {
                    ToastUtils.toast(this, "参数错误");
                }
                break;
            case R.id.bt_2:
                // Shows the unprocessed source again, replacing any displayed result.
                ivPhoto.setImageBitmap(bitmap);
                break;
            case R.id.bt_3:
                // bt_3 and bt_4 display the two white-replacement variants without any
                // thresholding.
                ivPhoto.setImageBitmap(BitmapUtils.replaceWhite(bitmap));
                break;
            case R.id.bt_4:
                ivPhoto.setImageBitmap(BitmapUtils.replaceWhite2(bitmap));
                break;
            case R.id.bt_5:
                // Has the same parse and threshold error handling as bt_1, applied to the
                // white-replaced pipeline.
                try {
                    bOrW2(bitmap);
                } catch (NumberFormatException | CvException e) {
                    ToastUtils.toast(this, "参数错误");
                }
                break;
        }
    }
}
