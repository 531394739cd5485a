package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

public class BitmapUtils {

    public static Bitmap bOrW(Bitmap srcBitmap) {
        // Bitmap pixels arrive as 4-channel 8-bit data. The gray conversion below accepts
        // 4-channel input and leaves one channel, which adaptiveThreshold requires.
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble val = new MatOfDouble();
        // Only the standard deviation is used. It measures how much contrast the page has and
        // decides the offset C below.
        Core.meanStdDev(source, mean, val);
        double stddeValue = val.toArray()[0];
        double maxValue = 255.0;
        int adaptiveMethod = Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C;
        int threshType = Imgproc.THRESH_BINARY;
        double blocksize = 45;
        double C = 0;
        // C is subtracted from the Gaussian-weighted local mean before comparing. A larger C turns
        // more pixels white, which suppresses faint background texture on high-contrast pages. For
        // example, a stddev of 3 gives C = 0, 12 gives 6, and 30 gives 20.
        if (stddeValue < 5) {
            C = 0;
        } else if (stddeValue >= 5 && stddeValue <= 20) {
            C = stddeValue / 2;
        } else {
            C = stddeValue - 10;
        }
        // The block size of 45 is odd and greater than 1, as adaptiveThreshold requires.
        Imgproc.adaptiveThreshold(source, source, maxValue, adaptiveMethod, threshType, (int) blocksize, C);
        // Isolated specks are removed with a size of 5. The returned Mat is the one converted and
        // released here.
        Mat mat = NaiveRemoveNoise(source, 5);
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        mat.release();
        return bitmap;
    }


    public static Bitmap bOrWTest(Context context, Bitmap srcBitmap, int blockSize, int bOrWTest) {
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble val = new MatOfDouble();
        Core.meanStdDev(source, mean, val);
        double stddeValue = val.toArray()[0];
        Log.i("BitmapUtils", "bOrWTest: stddevalue=" + stddeValue);
        double maxValue = 255.0;
        int adaptiveMethod = Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C;
        int threshType = Imgproc.THRESH_BINARY;
        double blocksize = 45;
        double C = 0;
        if (stddeValue < 5) {
            C = 0;
        } else if (stddeValue >= 5 && stddeValue <= 20) {
            C = stddeValue / 2;
        } else {
            C = stddeValue - 10;
        }
        // A nonzero blockSize replaces C only. The block size passed to adaptiveThreshold stays
        // 45.
        if (blockSize != 0) {
            C = blockSize;
        }
        // The toast labels C as stddeValue. It shows the C actually used, after any override.
        ToastUtils.toast(context, "blocksize=" + 45 + "---stddeValue=" + C);
        Imgproc.adaptiveThreshold(source, source, maxValue, adaptiveMethod, threshType, (int) blocksize, C);
        Mat mat = NaiveRemoveNoise(source, 5);
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        saveImageToGallery(context, bitmap);
        return bitmap;
    }

    public static Bitmap inRange(Context context, Bitmap srcBitmap) {
        saveImageToGallery(context, srcBitmap);
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        Log.i("BitmapUtils", "inRange: src=" + source.toString());
        Bitmap bitmap = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, bitmap);
        saveImageToGallery(context, bitmap);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGRA2BGR);

        Log.i("BitmapUtils", "inRange: src=" + source.toString());
        bitmap = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, bitmap);
        saveImageToGallery(context, bitmap);
        Mat rangeMat1 = new Mat();
        source.copyTo(rangeMat1);
        Log.i("BitmapUtils", "inRange: rangeMat1=" + rangeMat1.toString());
        Imgproc.cvtColor(rangeMat1, rangeMat1, Imgproc.COLOR_RGB2HSV);
        bitmap = Bitmap.createBitmap(rangeMat1.cols(), rangeMat1.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rangeMat1, bitmap);
        saveImageToGallery(context, bitmap);
        Log.i("BitmapUtils", "inRange: rangeMat1=" + rangeMat1.toString());

        Mat src2 = new Mat();
        source.copyTo(src2);

        Imgproc.cvtColor(src2, src2, Imgproc.COLOR_RGB2GRAY);
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble val = new MatOfDouble();
        // This runs on the 3-channel copy, so the first element of val is the stddev of the first
        // channel only.
        Core.meanStdDev(source, mean, val);
        double stddev = val.toArray()[0];
        Log.i("BitmapUtils", "inRange: stddev=" + stddev);
        int a = 0;
        // Lower contrast widens the mask by lowering the minimum saturation and value. For
        // example, a stddev of 25 gives a = 10, so the lower bounds become S 33 and V 36. A stddev
        // of 40 or more keeps 43 and 46.
        if (stddev < 20) {
            a = 0 + 15;
        } else if (stddev < 30) {
            a = 0 + 10;
        } else if (stddev < 40) {
            a = 0 + 5;
        }
        // OpenCV 8-bit hue runs from 0 to 180. Together with the second range, this selects
        // reddish-to-yellow hues and purple-to-red hues.
        Scalar lower = new Scalar(0, 43 - a, 46 - a);
        Scalar upper = new Scalar(34, 255, 255);

        Scalar lower2 = new Scalar(125, 43 - a, 46 - a);
        Scalar upper2 = new Scalar(180, 255, 255);

        Mat worbMat1 = new Mat();
        Mat worbMat2 = new Mat();
        //hsv空间 提取色调 0-34 与 125-180 的彩色区域
        Core.inRange(rangeMat1, lower, upper, worbMat1);
        Core.inRange(rangeMat1, lower2, upper2, worbMat2);

        Log.i("BitmapUtils", "inRange: worbMat1=" + worbMat1.toString());
        Log.i("BitmapUtils", "inRange: worbMat2=" + worbMat2.toString());
        bitmap = Bitmap.createBitmap(worbMat1.cols(), worbMat1.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(worbMat1, bitmap);
        saveImageToGallery(context, bitmap);
        bitmap = Bitmap.createBitmap(worbMat2.cols(), worbMat2.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(worbMat2, bitmap);
        saveImageToGallery(context, bitmap);
        Mat rangeMat = new Mat();
        Log.i("BitmapUtils", "inRange: rangeMat=" + rangeMat.toString());
        // Both masks hold only 0 or 255, and the 8-bit add saturates at 255. The sum is therefore
        // the union of the two ranges.
        Core.add(worbMat1, worbMat2, rangeMat);
        Log.i("BitmapUtils", "inRange: rangeMat=" + rangeMat.toString());
        bitmap = Bitmap.createBitmap(rangeMat.cols(), rangeMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rangeMat, bitmap);
        saveImageToGallery(context, bitmap);
        // The mask is dilated by a 5x5 rectangle so that inpainting also covers the soft edges
        // around colored strokes.
        Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(5, 5));
        Imgproc.dilate(rangeMat, rangeMat, element);
        bitmap = Bitmap.createBitmap(rangeMat.cols(), rangeMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rangeMat, bitmap);
        saveImageToGallery(context, bitmap);

        // Inpaint needs an 8-bit 3-channel source and a single-channel mask of the same size. Here
        // the source is the 3-channel copy and the mask comes from inRange.
        Mat result = new Mat(source.size(), source.type());
        Photo.inpaint(source, rangeMat, result, 5, Photo.INPAINT_TELEA);
        bitmap = Bitmap.createBitmap(result.cols(), result.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(result, bitmap);
        saveImageToGallery(context, bitmap);

        return bitmap;
    }

    public static Bitmap inRange2(Context context, Bitmap srcBitmap) {
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        Log.i("BitmapUtils", "inRange: src=" + source.toString());
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGRA2BGR);
        Log.i("BitmapUtils", "inRange: src=" + source.toString());
        Imgproc.cvtColor(source, source, Imgproc.COLOR_RGB2HSV);
        Mat rangeMat1 = new Mat();
        source.copyTo(rangeMat1);
        Bitmap bitmap = Bitmap.createBitmap(rangeMat1.cols(), rangeMat1.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rangeMat1, bitmap);
        saveImageToGallery(context, bitmap);


        // These three bands split low-saturation pixels by value: dark (V ≤ 46), gray (S ≤ 43, V
        // 46 to 220) and white (S ≤ 30, V ≥ 221).
        Scalar lower = new Scalar(0, 0, 0);
        Scalar upper = new Scalar(180, 255, 46);

        Scalar lower2 = new Scalar(0, 0, 46);
        Scalar upper2 = new Scalar(180, 43, 220);

        Scalar lower3 = new Scalar(0, 0, 221);
        Scalar upper3 = new Scalar(180, 30, 255);


        Mat worbMat1 = new Mat();
        Mat worbMat2 = new Mat();
        Mat worbMat3 = new Mat();
        //hsv空间 提取黑色、灰色、白色
        Core.inRange(rangeMat1, lower, upper, worbMat1);
        Core.inRange(rangeMat1, lower2, upper2, worbMat2);
        Core.inRange(rangeMat1, lower3, upper3, worbMat3);

        Log.i("BitmapUtils", "inRange: worbMat1=" + worbMat1.toString());
        bitmap = Bitmap.createBitmap(worbMat1.cols(), worbMat1.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(worbMat1, bitmap);
        saveImageToGallery(context, bitmap);
        bitmap = Bitmap.createBitmap(worbMat2.cols(), worbMat2.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(worbMat2, bitmap);
        saveImageToGallery(context, bitmap);
        bitmap = Bitmap.createBitmap(worbMat3.cols(), worbMat3.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(worbMat3, bitmap);
        saveImageToGallery(context, bitmap);


        Mat rangeMat = new Mat();
        Log.i("BitmapUtils", "inRange: rangeMat=" + rangeMat.toString());
        // Only the dark and gray masks are merged. The white mask is saved but not added.
        Core.add(worbMat1, worbMat2, rangeMat);
        Log.i("BitmapUtils", "inRange: rangeMat=" + rangeMat.toString());
        bitmap = Bitmap.createBitmap(rangeMat.cols(), rangeMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rangeMat, bitmap);
        saveImageToGallery(context, bitmap);


        return bitmap;
    }

    public static Bitmap resetBright(Context context, Bitmap srcBitmap, int bright, int b) {
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);
        // The 8-bit add saturates, so results are clamped to 0 to 255. A negative bright darkens
        // the image and stops at 0.
        Core.add(source, new Scalar(bright), source);
        Bitmap bitmap = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, bitmap);
        saveImageToGallery(context, bitmap);
        return bitmap;
    }


    public static Bitmap bilateralFilterBitmap(Thread fatherThread, Bitmap srcBitmap) {
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        // A diameter of 0 makes OpenCV derive the neighbourhood from sigmaSpace (15). A color
        // sigma of 150 lets strongly different colors blend, giving heavy smoothing.
        Imgproc.bilateralFilter(source, source, 0, 150, 15);
        Bitmap bitmap = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, bitmap);
        return bitmap;
    }


    public static Bitmap bOrWTest3(Context context, Bitmap srcBitmap, int threshold, int e) {
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        // A 3x3 blur is applied before thresholding so that single-pixel noise does not become
        // black dots.
        Imgproc.GaussianBlur(source, source, new Size(3, 3), 0);
        //转灰度
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);

        Mat mat3 = new Mat();
        // The threshold runs on mat3, while source keeps the blurred gray image for
        // dynamicSetMat2.
        source.copyTo(mat3);
        //平均值和标准差
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble val = new MatOfDouble();
        Core.meanStdDev(source, mean, val);
        //算出行高    行高为奇数个


        int blocksize = getLineHeight(mat3);
        // adaptiveThreshold needs an odd block size. An even line height is bumped up by one, so
        // 24 becomes 25 and 25 stays 25.
        blocksize = (blocksize % 2 == 1) ? blocksize : blocksize + 1;
        double stddeValue = val.toArray()[0];
        double maxValue = 255.0;
        int adaptiveMethod = Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C;
        int threshType = Imgproc.THRESH_BINARY;
        double C = 0;
        // The offset grows with contrast: a stddev of 40 gives C = 20, and 16 gives C = 4.
        if (stddeValue > 20) {
            C = stddeValue / 2.0;
        } else {
            C = stddeValue / 4.0;
        }

        ToastUtils.toast(context, "blocksize=" + blocksize + "---stddeValue=" + C);


        //对灰度图的副本做动态阈值
        Imgproc.adaptiveThreshold(mat3, mat3, maxValue, adaptiveMethod, threshType, blocksize, C);
        Mat mat = NaiveRemoveNoise(mat3, 5);


        //获得 分割好的模块
        List<Rect> list = divisionMat(context, mat);
        List<CutRowInfo> list2 = divisionMat2(context, mat);
        List<CutRowInfo> list3 = divisionMat3(context, mat);


        Mat cutMat = dynamicSetMat2(context, source, mat, list);

        Bitmap bitmap = Bitmap.createBitmap(cutMat.cols(), cutMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(cutMat, bitmap);
        cutMat.release();

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);

        //基于行分割的画笔
        Paint paint2 = new Paint();
        paint2.setColor(Color.GREEN);


        //用来画 40%宽度之后的分割线的画笔
        Paint paint3 = new Paint();
        paint3.setColor(Color.YELLOW);

        //基于bitmap创建画布
        Canvas canvas = new Canvas(bitmap);
        for (Rect r : list) {
            // The rectangle is inset 5 px on the left and right so its outline stays inside the
            // block.
            canvas.drawRect(new android.graphics.Rect(r.x + 5, r.y, r.x + r.width - 5, (r.y + r.height)), paint);
        }
        for (CutRowInfo info : list2) {
            // Row cuts from divisionMat2 are drawn across the left 40% of the width. Those from
            // divisionMat3 are drawn from 40% to the right edge.
            canvas.drawLine(0, info.getUpIndex(), (float) (srcBitmap.getWidth() * 0.4), info.getUpIndex(), paint2);
            canvas.drawLine(0, info.getDownIndex(), (float) (srcBitmap.getWidth() * 0.4), info.getDownIndex(), paint2);

        }

        for (CutRowInfo info : list3) {
            canvas.drawLine((float) (srcBitmap.getWidth() * 0.4), info.getUpIndex(), srcBitmap.getWidth(), info.getUpIndex(), paint3);
            canvas.drawLine((float) (srcBitmap.getWidth() * 0.4), info.getDownIndex(), srcBitmap.getWidth(), info.getDownIndex(), paint3);

        }


        saveImageToGallery(context, bitmap);

        return bitmap;
    }


    public static Bitmap bOrWTest15(Context context, Bitmap srcBitmap, int threshold, int bOrW) {
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        //转灰度
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);

        //平均值和标准差
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble val = new MatOfDouble();
        Core.meanStdDev(source, mean, val);
        double stddeValue = val.toArray()[0];
        double maxValue = 255.0;
        int adaptiveMethod = Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C;
        int threshType = Imgproc.THRESH_BINARY;
        double blocksize = 45;
        double C = 0;
        if (stddeValue > 20) {
            C = stddeValue / 2.0;
        } else {
            C = stddeValue / 4.0;
        }
        ToastUtils.toast(context, "blocksize=" + (int) blocksize + "---stddeValue=" + C);
        //传入非0的块大小时 同时使用传入的C值
        if (threshold != 0) {
            blocksize = threshold;
            C = bOrW;
        }
        Imgproc.adaptiveThreshold(source, source, maxValue, adaptiveMethod, threshType, (int) blocksize, C);
        // Its return value is ignored, so the contour steps work on source as thresholded.
        NaiveRemoveNoise(source, 5);

        Bitmap bitmap = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, bitmap);
        saveImageToGallery(context, bitmap);
        int width = srcBitmap.getWidth();

        // The minimum contour area is the square of one fifteenth of the width. For example, a
        // width of 900 gives 60, so the area is 3600.
        int area = width / 15;

        area *= area;

        // Modes 3 and 2 are RETR_TREE and CHAIN_APPROX_SIMPLE. The first call draws outlines 1 px
        // thick, and the second fills them (-1). Each call erodes source in place, so the second
        // call sees an image eroded twice.
        drawContours(context, source, 3, 2, area, 1);
        drawContours(context, source, 3, 2, area, -1);

        return bitmap;

    }


    /**
     * Canny 边缘检测并保存结果
     *
     * @param context
     * @param mat
     * @param red_threshold
     * @param green_threshold
     */
    private static void drawCanay(Context context, Mat mat, int red_threshold, int green_threshold) {

        //边缘检测
        Mat gray2 = new Mat();
        // The hysteresis thresholds are 50 and 150 (a 1:3 ratio), with a 3x3 aperture and the L2
        // gradient norm.
        Imgproc.Canny(mat, gray2, 50, 50 * 3, 3, true);
        ///存bitmap
        Bitmap bitmap = Bitmap.createBitmap(gray2.cols(), gray2.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(gray2, bitmap);
        saveImageToGallery(context, bitmap);

        gray2.release();
    }


    private static void drawContours(Context context, Mat mat,
                                     int retrType,//轮廓的检索模式
                                     int approxMode,//轮廓的近似办法
                                     int area,
                                     int thickness) {
        // The erosion changes the caller's Mat in place.
        Imgproc.erode(mat, mat, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(5, 5)));
        //过滤噪点
        int definitionH = mat.cols() / 20;
        //与原图同尺寸的黑色底图
        Mat mask = new Mat(mat.size(), mat.type(), new Scalar(0));
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(mat, contours, new Mat(), retrType, approxMode, new Point(0, 0));
        for (int k = 0; k < contours.size(); k++) {
            MatOfPoint matOfPoint = contours.get(k);
            Rect rect = Imgproc.boundingRect(matOfPoint);
            if ((Imgproc.contourArea(matOfPoint, false) >= area)//过滤掉小面积
                    && (rect.x != 0 && rect.y != 0) &&//过滤掉边缘
                    (rect.width > definitionH && rect.height > definitionH)) {//过滤掉宽高过小的
                Imgproc.drawContours(mask, contours, k, new Scalar(255), thickness);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(mask.cols(), mask.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mask, bitmap);
        saveImageToGallery(context, bitmap);
        mask.release();
    }


    public static void saveMat(Context context, Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        saveImageToGallery(context, bitmap);
    }

    public static Bitmap mat2Bitmap(Context context, Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    /**
     * 图片腐蚀操作
     *
     * @param mat
     * @param threshold 结构元素的边长
     * @param powerRoi  结构元素的形状
     * @return
     */
    public static Mat getErodeMat(Mat mat, int threshold, int powerRoi) {
        // The structuring element is threshold x threshold pixels. powerRoi is an Imgproc MORPH_*
        // shape constant.
        Mat element = Imgproc.getStructuringElement(powerRoi, new Size(threshold, threshold));
        // The input is modified in place, and the same Mat is returned.
        Imgproc.erode(mat, mat, element);
        return mat;
    }


    /**
     * 图片膨胀操作
     *
     * @param mat
     * @param threshold 结构元素的边长
     * @param powerRoi  结构元素的形状
     * @return
     */
    public static Mat getDilateMat(Mat mat, int threshold, int powerRoi) {
        Mat element = Imgproc.getStructuringElement(powerRoi, new Size(threshold, threshold));
        Imgproc.dilate(mat, mat, element);
        return mat;
    }

    private static Mat drawContours(Context context, final Mat mat1,
                                    int retrType,//轮廓的检索模式
                                    int approxMode,//轮廓的近似办法
                                    int area) {
        // Erosion runs on a copy, so the caller's mat1 is not eroded. Only the tiny-contour fill
        // below writes to mat1.
        final Mat mat = new Mat();
        mat1.copyTo(mat);

        Mat element2 = getErodeMat(mat, 5, Imgproc.MORPH_RECT);

        //与原图同尺寸的黑色底图
        Mat mask = new Mat(element2.size(), element2.type(), new Scalar(0));

        int w = element2.cols();
        //过滤噪点
        int definitionH = w / 20;
        List<MatOfPoint> contours = new ArrayList<>();
        //1.创建一个 容器  用来存放   轮廓
        //2.轮廓的检索模式
        //3  轮廓的近似办法
        //4.Point 轮廓检出后  用来计算位置偏移
        Imgproc.findContours(element2, contours, new Mat(), retrType, approxMode, new Point(0, 0));
        for (int k = 0; k < contours.size(); k++) {
            MatOfPoint matOfPoint = contours.get(k);
            Rect rect = Imgproc.boundingRect(matOfPoint);
            double cArea = Imgproc.contourArea(matOfPoint, false);
            if ((cArea >= area)//过滤掉小面积
                    && (rect.x != 0 && rect.y != 0) &&//过滤掉边缘
                    (rect.width > definitionH && rect.height > definitionH)) {//过滤掉宽高过小的
                //填充轮廓
                Imgproc.drawContours(mask, contours, k, new Scalar(255), -1);
            }
            //面积很小的轮廓直接在原图上填白
            if (cArea < 10) {
                // Contours under 10 px² are painted white directly on mat1. This removes specks
                // from the caller's image, separately from the mask that is returned.
                Imgproc.drawContours(mat1, contours, k, new Scalar(255), -1);
            }
        }
        return mask;
    }


    public static Bitmap bOrWTest3_1(Context context, Bitmap srcBitmap, int threshold, int e) {
        Mat source = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, source);
        Imgproc.GaussianBlur(source, source, new Size(3, 3), 0);
        //转灰度
        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2GRAY);

        Mat mat3 = new Mat();
        source.copyTo(mat3);
        //平均值和标准差
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble val = new MatOfDouble();
        Core.meanStdDev(source, mean, val);
        //算出行高    行高为奇数个


        int blocksize = getLineHeight(mat3);
        blocksize = (blocksize % 2 == 1) ? blocksize : blocksize + 1;
        double stddeValue = val.toArray()[0];
        double maxValue = 255.0;
        int adaptiveMethod = Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C;
        int threshType = Imgproc.THRESH_BINARY;
        double C = 0;
        if (stddeValue > 20) {
            C = stddeValue / 2.0;
        } else {
            C = stddeValue / 4.0;
        }


        //对灰度图的副本做动态阈值
        Imgproc.adaptiveThreshold(mat3, mat3, maxValue, adaptiveMethod, threshType, blocksize, C);
        Mat mat = NaiveRemoveNoise(mat3, 5);


        //获得 分割好的模块
        List<Rect> list = divisionMat(context, mat);
        List<CutRowInfo> list2 = divisionMat2(context, mat);
        List<CutRowInfo> list3 = divisionMat3(context, mat);


        // This matches bOrWTest3, except that threshold is passed on to dynamicSetMat3 and no
        // toast is shown.
        Mat cutMat = dynamicSetMat3(context, source, mat, list, threshold);

        Bitmap bitmap = Bitmap.createBitmap(cutMat.cols(), cutMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(cutMat, bitmap);
        cutMat.release();

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);

        //基于行分割的画笔
        Paint paint2 = new Paint();
        paint2.setColor(Color.GREEN);


        //用来画 40%宽度之后的分割线的画笔
        Paint paint3 = new Paint();
        paint3.setColor(Color.YELLOW);

        //基于bitmap创建画布
        Canvas canvas = new Canvas(bitmap);
        for (Rect r : list) {
            canvas.drawRect(new android.graphics.Rect(r.x + 5, r.y, r.x + r.width - 5, (r.y + r.height)), paint);
        }
        for (CutRowInfo info : list2) {
            canvas.drawLine(0, info.getUpIndex(), (float) (srcBitmap.getWidth() * 0.4), info.getUpIndex(), paint2);
            canvas.drawLine(0, info.getDownIndex(), (float) (srcBitmap.getWidth() * 0.4), info.getDownIndex(), paint2);

        }

        for (CutRowInfo info : list3) {
            canvas.drawLine((float) (srcBitmap.getWidth() * 0.4), info.getUpIndex(), srcBitmap.getWidth(), info.getUpIndex(), paint3);
            canvas.drawLine((float) (srcBitmap.getWidth() * 0.4), info.getDownIndex(), srcBitmap.getWidth(), info.getDownIndex(), paint3);

        }


        saveImageToGallery(context, bitmap);

        return bitmap;
    }

}
