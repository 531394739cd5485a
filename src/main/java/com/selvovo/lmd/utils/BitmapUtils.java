package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.picture.bean.CutRowInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.selvovo.lmd.R;
import com.selvovo.lmd.bean.WordValue;
import com.selvovo.lmd.me.bean.NewImageBean;
import com.selvovo.lmd.picture.bean.BitmapBean;
import com.selvovo.lmd.picture.bean.BitmapInfo;
import com.selvovo.lmd.picture.bean.LineInfo;
import com.selvovo.lmd.picture.bean.RowInfo;
import com.selvovo.lmd.picture.bean.WordInfo;
import com.solidfire.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;
import org.opencv.photo.Photo;

/**
 * 图片处理工具类
 */

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Only a successful load is logged here. Every other status goes to the base callback's
     * default handling.
     */
    private static BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(MyApplication.getContext()) {
        @Override
        public void onManagerConnected(int status) {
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

    static {
        // This runs once, when the class is first touched, so OpenCV is in place before any Mat is
        // built. If no bundled library is found, loading goes through the OpenCV Manager
        // asynchronously, and a Mat call made before it connects has no native code behind it.
        if (!OpenCVLoader.initDebug()) {
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for " +
                    "initialization");
            OpenCVLoader.initAsync("3.4.1", MyApplication.getContext(), mLoaderCallback);
        } else {
            Log.d(TAG, "OpenCV library found inside package. Using it!");
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }


    /**
     * 获取左边白色无字的部分index
     */
    public static int getBitmapleftIndex(Mat mat, int pixelHeight) {
        int cols = mat.cols();
        int rows = mat.rows();
        int indexLeft = 0;

       //计算灰度
        byte[] tmp = new byte[(int) mat.total()];
        mat.get(0, 0, tmp);

        for (int i = 0; i < cols; i++) {
            int colorMean = 0;
            for (int j = 0; j < rows; j++) {
                int value = i + j * cols;
                colorMean += tmp[value] & 0xFF;
            }
            // Example: with rows = 100, a column counts as having ink when its sum is at most 90 *
            // 255 = 22950.
            if (colorMean <= (rows - 10) * 255) {
                indexLeft = i;
                break;
            }
        }
        return indexLeft;
    }

    /**
     * 获取上边白色无字的部分index
     */
    public static int getBitmapTopIndex(Mat mat, int pixelWidth) {
        int top = 0;
        int cols = mat.cols();
        int rows = mat.rows();
        //计算灰度
        byte[] tmp = new byte[(int) mat.total()];
        mat.get(0, 0, tmp);

        for (int j = 0; j < rows; j++) {
            int colorMean = 0;
            for (int i = 0; i < cols; i++) {
                int value = i + j * cols;
                colorMean += (tmp[value] & 0xFF);
            }
            if (colorMean <= (cols-10) * 255) {
                top = j;
                break;
            }
        }
        return top;
    }

    /**
     * 获取底部白色无字部分的index
     */

    public static int getBitmapBottomIndex(Mat mat, int pixelWidth) {
        int cols = mat.cols();
        int rows = mat.rows();
        int bottom = rows;
        //计算灰度
        byte[] tmp = new byte[(int) mat.total()];
        mat.get(0, 0, tmp);
        for (int j=rows - 1; j >= 0; j--) {
            int colorMean = 0;
            for (int i = 0; i < cols; i++) {
                int value = i + j * cols;
                int val= (tmp[value] & 0xFF);
                colorMean +=val;
            }
            if (colorMean <= (cols - 10) * 255) {
                bottom = j;
                break;
            }
        }
        return bottom;
    }

    /**
     * 合并图片
     * @param bitmapBig 大图
     * @param bigLineHight 大图行高
     * @param bitmapSmall 用于计算行高的图片
     * @param compareBitmap 缩放后拼接的图片
     * @param position 0：拼接图在上方，1：拼接图在下方
     */
    public static Bitmap mergeBitmap (Context context,Bitmap bitmapBig, int bigLineHight,Bitmap bitmapSmall, Bitmap compareBitmap, int position) {

        // The left, top and bottom indices all come from this Mat of the uncropped big image. The
        // top crop does not shift the column positions, so bigLeftIndex stays valid.
        Mat matBig = bitmap2GrayMat(bitmapBig);

        int bigLeftIndex = getBitmapleftIndex(matBig, bigLineHight);
        if (position == 0) {
            int topindex = getBitmapTopIndex(matBig,bigLineHight);

            if (bitmapBig.getHeight() > getBitmapTopIndex(matBig, bigLineHight)) {
                bitmapBig = Bitmap.createBitmap(bitmapBig, 0, topindex, bitmapBig.getWidth(), bitmapBig.getHeight() - topindex);
            }
        } else {

            int bottomIndex = getBitmapBottomIndex(matBig, bigLineHight);
            // An index of 0 would ask createBitmap for a zero-height bitmap, which throws, so that
            // case leaves the image uncropped.
            if (bottomIndex != 0) {
                bitmapBig = Bitmap.createBitmap(bitmapBig, 0, 0, bitmapBig.getWidth(), bottomIndex);
            }
        }

        //根据标准行高调整小图片的大小
        int smallLineHeight = getLineHeight(getBaseROrWBitmap(bitmapSmall));
        int compareLeftIndex = getBitmapleftIndex(getBaseROrWBitmap(compareBitmap),smallLineHeight);
        // Example: bigLineHight 45 and smallLineHeight 30 give a scale of 1.5. The divisor is
        // never 0, because getLineHeight returns at least its 45 default or an average of runs of
        // 20 px or more.
        float scale = (float) ArithmeticUtils.div(bigLineHight,smallLineHeight,5);
        Bitmap smallBmp = getScaleBitmap(compareBitmap,scale);

        //按两图左边白色无字index的差来确定要切的宽度
        int targetCutLeftIndex = bigLeftIndex - ((int) (scale  * compareLeftIndex));
        if (targetCutLeftIndex > 0) {
            //切图片
            bitmapBig = Bitmap.createBitmap(bitmapBig, targetCutLeftIndex, 0, bitmapBig.getWidth() - targetCutLeftIndex, bitmapBig.getHeight());
        } else {
            //切图片
            smallBmp = Bitmap.createBitmap(smallBmp, Math.abs(targetCutLeftIndex), 0, smallBmp.getWidth() - Math.abs(targetCutLeftIndex), smallBmp.getHeight());
        }

        //开始拼接图片
        int pWidth = Math.max(bitmapBig.getWidth(),smallBmp.getWidth());
        // The extra 20 is the white gap between the two images. The drawing offsets below add the
        // same 20.
        int pHeight = bitmapBig.getHeight() + smallBmp.getHeight() + 20;
        Bitmap syntheticBmp = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(syntheticBmp);
        //相当于填充画布背景
        canvas.drawColor(Color.WHITE);
        if (position == 0) {
            canvas.drawBitmap(smallBmp,0,0,null);
            canvas.drawBitmap(bitmapBig,0,smallBmp.getHeight() + 20,null);

        } else {
            canvas.drawBitmap(bitmapBig,0,0,null);
            canvas.drawBitmap(smallBmp,0,bitmapBig.getHeight() + 20,null);
        }
        return syntheticBmp;
    }

    /**
     * 获取行高
     */
    public static int getLineHeight(Mat mat) {

        int cols = mat.cols();
        int rows = mat.rows();
        //取图片中间的像素计算行高
        int xStart = (int) (cols * 0.25);
        int xEnd = (int) (cols * 0.5);
        int xCount = xEnd - xStart;

        byte[] tmp = new byte[(int) mat.total()];
        mat.get(0, 0, tmp);
        List<CutRowInfo> rowInfoList = new ArrayList<>();

        boolean needFirst = true;
        for (int j = 0; j<rows; j++) {
            int xAvg = 0;
            for (int i = xStart; i < xEnd; i++) {
                int value = i + j * cols;
                xAvg += (tmp[value] & 0xFF);
            }

            if (xAvg <= (xCount - 2) * 255) {
                // A run of ink rows is opened at its first dark row and closed at the next blank
                // row. Runs shorter than 20 or taller than 200 rows are dropped as noise or merged
                // blocks.
                if (needFirst) {
                    CutRowInfo cutRowInfo = new CutRowInfo();
                    cutRowInfo.setUpIndex(j);
                    rowInfoList.add(cutRowInfo);
                    needFirst = false;
                }
            } else {
                if (!needFirst) {
                    CutRowInfo cutRowInfo = rowInfoList.get(rowInfoList.size() - 1);
                    int rowHeight = j - cutRowInfo.getUpIndex();

                    if (rowHeight >= 20 && rowHeight <= 200) {
                        cutRowInfo.setDownIndex(j);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(rowHeight);
                        rowInfoList.set(rowInfoList.size() - 1, cutRowInfo);
                    } else {
                        //数据异常，移除
                        rowInfoList.remove(rowInfoList.size() - 1);
                    }
                    needFirst = true;
                }
            }
        }

        //处理最后的一个rowinfo
        if (rowInfoList.size() >= 1) {
            CutRowInfo cutRowInfo = rowInfoList.get(rowInfoList.size() - 1);
            // A run still open at the last row never got a downIndex, which stays 0, so it is
            // discarded.
            if (cutRowInfo.getDownIndex() == 0) {
                rowInfoList.remove(rowInfoList.size() - 1);
            }
        }

        int lineHeight = 45;
        if (!rowInfoList.isEmpty()) {
            //计算平均行高
            int count = 0;
            int totalHeight = 0;
            for (CutRowInfo rowInfo : rowInfoList) {
                totalHeight += rowInfo.getRowHeight();
                count++;
            }
            int avgRowHeight = totalHeight / count;
            //略去异常点，再次计算平均行高
            int rightCounrt = 0;
            int rightHeight = 0;
            for (CutRowInfo rowInfo : rowInfoList) {
                // Outlier pass. Example: heights 30, 32, 34 and 130 average 56, and the keep range
                // of 28 to 112 excludes 130, so the result is 96 / 3 = 32.
                if (rowInfo.getRowHeight() > avgRowHeight * 0.5 && rowInfo.getRowHeight() < avgRowHeight * 2) {
                    rightHeight += rowInfo.getRowHeight();
                    rightCounrt++;
                }
            }

            if (rightCounrt > 0) {
                lineHeight= rightHeight / rightCounrt;
            } else {
                lineHeight= avgRowHeight;
            }
        }

        return lineHeight;
    }


    /**
     * 将第二张图片叠加到第一张图片上
     */
    public static Bitmap toConformBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 == null) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        //再把原来的bitmap画到现在的newBitmap画布上
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2,0,0,null);
        //保存全部图层
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return newBitmap;
    }

    /**
     * The name comes from the current millisecond, so two saves in the same millisecond target the
     * same file. On IOException the error is only printed, and the File is still returned even if
     * it was not written.
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        File file = new File(GlobalConstants.saveImgPath, "IMG_" + System.currentTimeMillis() + ".jpeg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG has no alpha, so transparent areas do not survive the save. A quality of 100
            // gives the least compression loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Same as above, but the caller chooses the name. An existing file of that name is
     * overwritten.
     */
    public static File saveBitmapFile(Bitmap bitmap,String fileName) {
        File file = new File(GlobalConstants.saveImgPath, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }



    /**
     * A rotation that is not a multiple of 90 degrees enlarges the bounding box, so the result can
     * be larger than the input.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap,float rotate){
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        if (resultBitmap.equals(bitmap)) {
            return resultBitmap;
        }
        return resultBitmap;
    }


    public static void delectFile(String path){
        if(StringUtils.isNullorEmpty(path)){
            return;
        }
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Returns one int per raw pixel byte, in the bitmap's memory order. For ARGB_8888 that is four
     * entries per pixel, which is the layout replaceWhite and RGBA2Bitmap index by.
     */
    public static int[] bitmap2RGB(Bitmap bitmap) {
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buf);
        byte[] byteArray = buf.array();
        int[] intArray = new int[byteArray.length];

        for (int i = 0; i < byteArray.length; i++) {
            intArray[i] = byteArray[i] & 0xff;
        }

        return intArray;
    }

    /**
     * Reads four entries per pixel and uses offsets 0, 1 and 2 as red, green and blue. The fourth
     * entry is ignored and alpha is forced opaque. The RGB_565 result keeps only 5/6/5 bits per
     * channel.
     */
    public static Bitmap RGBA2Bitmap(int w, int h, int[] rgb) {
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        int pix[] = new int[w * h];

        for (int i = 0; i < h; i++)
            for (int j = 0; j < w; j++) {
                int offset = (w * i + j) * 4;

                int alpha = 0xFF000000;
                int red = rgb[offset] << 16;
                int green = rgb[offset + 1] << 8;
                int blue = rgb[offset + 2];
                pix[w * i + j] = alpha | red | green | blue;
            }
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }


    /**
     * 透视图片
     * @param bitmap
     * @param type 2.顶部留白，其他.下部留白
     * @param ratio 留白高度
     * @return
     */
    public static Bitmap warpPerspective(Bitmap bitmap,int type,double ratio) {
        int width = bitmap.getWidth();
        double height = bitmap.getHeight();
        Bitmap bg = Bitmap.createBitmap(width,(int) (height + ratio), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        //相当于填充画布背景
        canvas.drawColor(Color.WHITE);

        if (type == 2) {
            canvas.drawBitmap(bitmap,0,(float) ratio,null);
        } else {
            canvas.drawBitmap(bitmap,0,0,null);
        }

        Mat srcts = new Mat(bg.getHeight(),bg.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bg, srcts);
        Mat destts = new Mat();

        Point A ;
        Point B ;
        Point C ;
        Point D ;

        Point dA ;
        Point dB ;
        Point dC ;
        Point dD ;

        if (type == 2) {
            A = new Point(0, ratio);
            B = new Point(bg.getWidth(), 0);
            C = new Point(0, bg.getHeight());
            D = new Point(bg.getWidth(), bg.getHeight() - ratio);

            dA = new Point(0,ratio);
            dB = new Point(bg.getWidth(),ratio);
            dC = new Point(0, bg.getHeight());
            dD = new Point(bg.getWidth(), bg.getHeight());

        } else {
            A = new Point(0, 0);
            B = new Point(bg.getWidth(), ratio);
            C = new Point(0, bg.getHeight() - ratio);
            D = new Point(bg.getWidth(), bg.getHeight());

            dA = new Point(0,0);
            dB = new Point(bg.getWidth(),0);
            dC = new Point(0, bg.getHeight() - ratio);
            dD = new Point(bg.getWidth(), bg.getHeight() - ratio);

        }
        List<Point> clap = Arrays.asList(A,B,C,D);
        Mat source = Converters.vector_Point_to_Mat(clap,CvType.CV_32F);

        List<Point> dlap = Arrays.asList(dA,dB,dC,dD);
        Mat dst = Converters.vector_Point_to_Mat(dlap,CvType.CV_32F);
        Mat tmp = Imgproc.getPerspectiveTransform(source, dst);
        // WARP_INVERSE_MAP makes each output point sample the input at the matching point of the
        // second list. For type 2 this means the output's right edge at y = 0 shows input row
        // ratio, which stretches the right side over the strip. Uncovered areas are filled white.
        Imgproc.warpPerspective(srcts, destts, tmp, srcts.size(), Imgproc.INTER_LINEAR | Imgproc.WARP_INVERSE_MAP, Core.BORDER_CONSTANT, new Scalar(255, 255, 255, 255));

        Bitmap rtnBg = Bitmap.createBitmap(destts.cols(),destts.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(destts,rtnBg);

        return rtnBg;
    }

    /**
     * Produces the single-channel 8-bit Mat that the index scanners and getLineHeight read byte by
     * byte.
     */
    public static Mat bitmap2GrayMat(Bitmap bitmap) {
        Mat srcts = new Mat(bitmap.getHeight(),bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcts);
        Imgproc.cvtColor(srcts,srcts,Imgproc.COLOR_BGR2GRAY);
        return srcts;
    }

    public static Mat bitmap2BwMat(Bitmap bitmap) {
        Mat srcts = new Mat(bitmap.getHeight(),bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcts);
        // Threshold type 0 is binary: each channel, alpha included, becomes 255 above 100 and 0
        // otherwise. The Mat keeps four channels.
        Imgproc.threshold(srcts,srcts,100,255,0);
        return srcts;
    }

    /**
     * 替换白点为背景色获取
     * @param bitmap 源bitmap
     * @return
     */
    public static Bitmap replaceWhite(Bitmap bitmap) {

        Mat srcts = new Mat(bitmap.getHeight(),bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcts);
        //计算灰度
        Imgproc.cvtColor(srcts,srcts,Imgproc.COLOR_BGR2GRAY);
        //计算均值和标准差
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble std = new MatOfDouble();
        Core.meanStdDev(srcts, mean, std);
        double meanValue = std.toArray()[0];
        int avgValue = (int) mean.toArray()[0];
        srcts.release();
        //替换白色为背景色
        int[] intArray = bitmap2RGB(bitmap);
        for (int j = 0; j < bitmap.getHeight(); j++) {
            for (int i = 0; i < bitmap.getWidth(); i++) {
                int index = (j * bitmap.getWidth() + i) * 4;
                int blue = intArray[index];
                int green = intArray[index + 1];
                if (blue == green && intArray[index] == 255) {
                    //将所有背景白点全部替换成 背景平均色
                    intArray[index] = avgValue;
                    intArray[index + 1] = avgValue;
                    intArray[index + 2] = avgValue;
                }
            }
        }
        return RGBA2Bitmap(bitmap.getWidth(),bitmap.getHeight(),intArray);
    }


    /**
     * 替换白点为背景色获取版本2
     * @param bitmap 源bitmap
     * @return
     */
    public static Bitmap replaceWhite2(Bitmap bitmap) {

        Mat srcts = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcts);
        //计算灰度
        Imgproc.cvtColor(srcts, srcts, Imgproc.COLOR_BGR2GRAY);
        //计算均值和标准差
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble std = new MatOfDouble();
        Core.meanStdDev(srcts, mean, std);
        double meanValue = std.toArray()[0];
        int avgValue = (int) mean.toArray()[0];
        // Mean minus standard deviation is the floor for a pixel to count as background. Example:
        // a mean of 200 and a deviation of 30 give a floor of 170, so a pixel's byte sum must
        // exceed 510.
        int aplbw = (int) (avgValue - meanValue);
        srcts.release();

        //替换白色为背景色
        int[] intArray = bitmap2RGB(bitmap);

        if (bitmap.getWidth() >300 && bitmap.getHeight() > 300) {
            int topRedCount = 0;
            int topBlueCount = 0;
            int topGreenCount = 0;

            int topRedTotal = 0;
            int topBlueTotal = 0;
            int topGreenTotal = 0;

            int midRedCount = 0;
            int midBlueCount = 0;
            int midGreenCount = 0;

            int midRedTotal = 0;
            int midBlueTotal = 0;
            int midGreenTotal = 0;

            int bottomRedCount = 0;
            int bottomBlueCount = 0;
            int bottomGreenCount = 0;

            int bottomRedTotal = 0;
            int bottomBlueTotal = 0;
            int bottomGreenTotal = 0;

            // The stored value lets pixels of one extra gray level, besides 255, be treated as
            // background. It defaults to 255, which adds nothing.
            int mbgValue = PrefUtils.getInt(MyApplication.getContext(), "mbgValue", 255);

            //分上、中、下三段分别统计背景平均色
            int coutn = (bitmap.getHeight() - 200)/3;
            for (int j = 100; j < 100 + coutn; j++) {
                for (int i = 100; i < bitmap.getWidth() - 100; i++) {
                    int index = (j * bitmap.getWidth() + i) * 4;
                    // Pure-white pixels are left out of the samples, so the averages describe the
                    // tinted paper rather than the white that will be replaced.
                    if (intArray[index] == 255 || intArray[index+1] == 255) {
                        continue;
                    }
                    int blue = intArray[index] ;
                    int green = intArray[index + 1] ;
                    int red = intArray[index + 2] ;
                    int totalP = (blue + green + red);
                    if (totalP > aplbw * 3) {
                        topRedCount++;
                        topBlueCount++;
                        topGreenCount++;

                        topRedTotal += red;
                        topBlueTotal += blue;
                        topGreenTotal += green;
                    }
                }
            }
            int topredAvgValue= avgValue;
            int topblueAvgValue= avgValue;
            int topgreenAvgValue= avgValue;
            // With 10 or fewer samples the band falls back to the global gray mean.
            if (topRedCount > 10) {
                topredAvgValue = topRedTotal/topRedCount;
                topblueAvgValue = topBlueTotal/topBlueCount;
                topgreenAvgValue = topGreenTotal/topBlueCount;
            }

            for (int j = 100 + coutn; j < 100 + coutn * 2; j++) {
                for (int i = 100; i < bitmap.getWidth() - 100; i++) {
                    int index = (j * bitmap.getWidth() + i) * 4;
                    if (intArray[index] == 255 || intArray[index+1] == 255) {
                        continue;
                    }
                    int blue = intArray[index] ;
                    int green = intArray[index + 1] ;
                    int red = intArray[index + 2] ;
                    int totalP = (blue + green + red);
                    if (totalP > aplbw * 3) {
                        midRedCount++;
                        midBlueCount++;
                        midGreenCount++;

                        midRedTotal += red;
                        midBlueTotal += blue;
                        midGreenTotal += green;
                    }
                }
            }
            int midredAvgValue= avgValue;
            int midblueAvgValue= avgValue;
            int midgreenAvgValue= avgValue;
            if (midRedCount > 10) {
                midredAvgValue = midRedTotal/midRedCount;
                midblueAvgValue = midBlueTotal/midBlueCount;
                midgreenAvgValue = midGreenTotal/midGreenCount;
            }

            for (int j = 100 + coutn * 2; j < 100 + coutn * 3; j++) {
                for (int i = 100; i < bitmap.getWidth() - 100; i++) {
                    int index = (j * bitmap.getWidth() + i) * 4;
                    if (intArray[index] == 255 || intArray[index+1] == 255) {
                        continue;
                    }
                    int blue = intArray[index] ;
                    int green = intArray[index + 1] ;
                    int red = intArray[index + 2] ;
                    int totalP = (blue + green + red);
                    if (totalP > aplbw * 3) {
                        bottomRedCount++;
                        bottomBlueCount++;
                        bottomGreenCount++;

                        bottomRedTotal += red;
                        bottomBlueTotal += blue;
                        bottomGreenTotal += green;
                    }
                }
            }
            int bottomredAvgValue= avgValue;
            int bottomblueAvgValue= avgValue;
            int bottomgreenAvgValue= avgValue;
            if (bottomRedCount > 10) {
                bottomredAvgValue = bottomRedTotal/bottomRedCount;
                bottomblueAvgValue = bottomBlueTotal/bottomBlueCount;
                bottomgreenAvgValue = bottomGreenTotal/bottomGreenCount ;
            }

            for (int j = 0; j < bitmap.getHeight(); j++) {
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    int index = (j * bitmap.getWidth() + i) * 4;
                    int blue = intArray[index];
                    int green = intArray[index + 1];
                    if ((blue == green && (intArray[index] == 255 || intArray[index] == mbgValue))) {
                        // Replacement covers every row, margins included. Rows up to 100 + coutn
                        // take the top color, rows from 100 + 2 * coutn take the bottom color, and
                        // the rest take the middle color.
                        if (j <= (100 + coutn)) {
                            //将所有背景白点全部替换成 背景平均色
                            intArray[index] = topblueAvgValue;
                            intArray[index + 1] = topgreenAvgValue;
                            intArray[index + 2] = topredAvgValue;
                        } else if (j >= (100 + coutn * 2)) {
                            //将所有背景白点全部替换成 背景平均色
                            intArray[index] = bottomblueAvgValue;
                            intArray[index + 1] = bottomgreenAvgValue;
                            intArray[index + 2] = bottomredAvgValue;
                        } else {
                            //将所有背景白点全部替换成 背景平均色
                            intArray[index] = midblueAvgValue;
                            intArray[index + 1] = midgreenAvgValue;
                            intArray[index + 2] = midredAvgValue;
                        }
                    }
                }
            }
        } else {
            int mbgValue = PrefUtils.getInt(MyApplication.getContext(), "mbgValue", 255);

            for (int j = 0; j < bitmap.getHeight(); j++) {
                for (int i = 0; i < bitmap.getWidth(); i++) {
                    int index = (j * bitmap.getWidth() + i) * 4;
                    int blue = intArray[index];
                    int green = intArray[index + 1];

                    if ((blue == green && (intArray[index] == 255 || intArray[index] == mbgValue))) {
                    //将所有背景白点全部替换成 背景平均色
                    intArray[index] = avgValue;
                    intArray[index + 1] = avgValue;
                    intArray[index + 2] = avgValue;
                    }
                }
            }
        }


        return RGBA2Bitmap(bitmap.getWidth(),bitmap.getHeight(),intArray);
    }


    /*
     * ===== Part 2 (formerly BitmapUtils.2.java) =====
     */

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
        Imgproc.cvtColor(source, source, Imgproc.COLOR_RGBA2RGB);
        Mat filtered = new Mat();
        Imgproc.bilateralFilter(source, filtered, 0, 150, 15);
        Bitmap bitmap = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(filtered, bitmap);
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

    /*
     * ===== Part 3 (formerly BitmapUtils.3.java) =====
     */

    /**
     * 自适应二值化之后再做处理
     */
    public static Bitmap getbOrWBitmap(Context context, Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Mat graymat;
        Utils.bitmapToMat(bitmap, rgbMat);

        // Java evaluates arguments left to right, so cvtColor receives the original rgbMat as its
        // source before graymat is bound to the new output Mat.
        Imgproc.cvtColor(rgbMat, graymat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        Mat mat=new Mat();
        // Keep this copy before thresholding. exchangeByteForOri2 reads grey values from it and
        // also brightens it in place by 20.
        graymat.copyTo(mat);
        double c = 0;
        MatOfDouble stdDevMat = new MatOfDouble();
        MatOfDouble meanMat = new MatOfDouble();
        Core.meanStdDev(graymat, meanMat, stdDevMat);
        double standardD = stdDevMat.toArray()[0];
        // The offset c subtracted from the local Gaussian mean grows with the global contrast. For
        // example, a standard deviation of 3 gives c=0, 12 gives c=6 and 40 gives c=30. Flat pages
        // keep faint strokes, and high-contrast pages drop more background to white.
        if (standardD < 5) {
            c = 0;
        } else if (standardD >= 5 && standardD <= 20) {
            c = standardD / 2;
        } else {
            c = standardD - 10;
        }
        // The block size passed to adaptiveThreshold must be odd and greater than 1, which 45
        // satisfies. graymat is overwritten in place, so mat (copied above) is the only remaining
        // grayscale copy.
        Imgproc.adaptiveThreshold(graymat, graymat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 45, c);
        NaiveRemoveNoise(graymat, 5.0d);

        Bitmap tempBitmap = Bitmap.createBitmap(graymat.cols(), graymat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(graymat, tempBitmap);
        BitmapUtils.saveImageToGallery(context, tempBitmap);

        // The side length is one fifteenth of the width with a floor of 100 px. For example, a
        // width of 3000 gives 200 and a minimum area of 40000, while any width below 1500 gives
        // 10000.
        int areaSize=bitmap.getWidth()/15<100?100:bitmap.getWidth()/15;
        Mat drawContoursMat=drawContours(context,graymat,3,2,areaSize*areaSize);

        Bitmap tempBitmap2 = Bitmap.createBitmap(drawContoursMat.cols(), drawContoursMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(drawContoursMat, tempBitmap2);
        BitmapUtils.saveImageToGallery(context, tempBitmap2);

        // bitOri and mat are both modified in place. The returned Mat is graymat itself, not a new
        // image.
        Mat mat2=exchangeByteForOri2(context,graymat,drawContoursMat,mat);//mat 原图叠加20亮度后

        Bitmap tempBitmap3 = Bitmap.createBitmap(mat2.cols(), mat2.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat2, tempBitmap3);
        BitmapUtils.saveImageToGallery(context,tempBitmap3);

        return tempBitmap3;
    }

    public static Mat getGrayMat(Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, rgbMat);
        // The source is the RGBA Mat filled above, because the argument is read before rgbMat is
        // reassigned. The caller receives only the new single-channel Mat.
        Imgproc.cvtColor(rgbMat, rgbMat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        return rgbMat;
    }

    /**
     * 对二值图按轮廓区域再做处理
     */
    public static Bitmap getbOrWBitmap(Context context, Mat graymat,Mat mat){

        // This uses a finer scale than the Bitmap overload: one twentieth of the width, a floor of
        // 100, then 80% of the square. For example, 2400 columns gives 120, and 120*120*0.8 gives
        // 11520.
        int areaSize=graymat.cols()/20<100?100:graymat.cols()/20;
        Mat drawContoursMat=drawContours(context,graymat,3,2,(int)(areaSize*areaSize*0.8));
        Mat mat2=exchangeByteForOri2(context,graymat,drawContoursMat,mat);//mat 原图叠加20亮度后
        // Noise removal runs on the merged result, after the original grey values have been copied
        // back into the contour regions.
        mat2=SmearUtils1.removeNoise(mat2);
        Bitmap tempBitmap3 = Bitmap.createBitmap(mat2.cols(), mat2.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat2, tempBitmap3);

        return tempBitmap3;
    }

    /**
     * 自适应二值化之后再做处理
     */
    public static Mat getBaseROrWBitmap(Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Mat graymat;
        Utils.bitmapToMat(bitmap, rgbMat);

        Imgproc.cvtColor(rgbMat, graymat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        double c = 0;
        MatOfDouble stdDevMat = new MatOfDouble();
        MatOfDouble meanMat = new MatOfDouble();
        Core.meanStdDev(graymat, meanMat, stdDevMat);
        double standardD = stdDevMat.toArray()[0];
        if (standardD < 5) {
            c = 0;
        } else if (standardD >= 5 && standardD <= 20) {
            c = standardD / 2;
        } else {
            c = standardD - 10;
        }
        // This uses the same contrast-dependent offset and odd block size of 45 as getbOrWBitmap,
        // so both entry points produce the same binary image.
        Imgproc.adaptiveThreshold(graymat, graymat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 45, c);
        NaiveRemoveNoise(graymat, 5.0d);
        return graymat;
    }

    /**
     * 按轮廓区域用原图灰度替换二值像素
     * ori：原图
     */
    private static Mat exchangeByte(Mat bitOri, Mat bitmat, Mat ori){

        List<MatOfPoint> contours = new ArrayList<>();
        Mat heriachy = new Mat();
        Imgproc.findContours(bitOri, contours, heriachy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        int cols=bitOri.cols();
        // Results are written into this copy and stored back into bitOri once, after all contours
        // are processed. findContours and the per-contour statistics therefore read the image
        // before any replacement.
        byte[] dat=new byte[(int)bitOri.total()];
        bitOri.get(0,0,dat);

        if(contours.size()>0) {
            byte[] dat2=new byte[(int)bitOri.total()];
            byte[] dat3=new byte[(int)bitOri.total()];
            bitmat.get(0,0,dat2);
            ori.get(0,0,dat3);
            for (int i = 0; i < contours.size(); i++) {

                Rect rect = Imgproc.boundingRect(contours.get(i));
                Mat maty=new Mat(bitOri,rect);
                Mat houghMat=houghLineP(maty);

                Mat orityuan=new Mat(ori,rect);

                MatOfDouble stdDevMat1 = new MatOfDouble();
                MatOfDouble meanMat1 = new MatOfDouble();
                Core.meanStdDev(bitOri, meanMat1, stdDevMat1);
                int standardD1 = (int) stdDevMat1.toArray()[0];
                int meanMat=(int)meanMat1.toArray()[0];

                if(houghMat.rows()<=3 && standardD1<=20){
                    // The spread is clamped to at least 10, so the cut-off mean-standardD1 always
                    // sits at least 10 grey levels below the mean.
                    if(standardD1<10){
                        standardD1=10;
                    }
                    int top=rect.y;
                    for (int m = rect.y; m < top+rect.height; m++) {
                        for (int n = rect.x; n < rect.x + rect.width; n++) {
                            int position=m*cols+n;
                            byte b1=dat2[position];
                            byte b2=dat3[position];
                            int unsigned_by = 0;
                            unsigned_by = b2 & 0xff;
                            // Only pixels that are white in bitmat are rewritten. Everywhere else
                            // the binary value from bitOri is kept.
                            if (b1 == (byte)255) {
                                if (unsigned_by > meanMat-standardD1) {
                                    dat[position]=(byte)255;
                                } else {
                                    dat[position]=(byte)0;
                                }
                            }
                        }
                    }
                }else{
                    for (int m = rect.y; m < rect.y+rect.height; m++) {
                        for (int n = rect.x; n < rect.x + rect.width; n++) {
                            int position=m*cols+n;
                            if (dat2[position] == (byte)255) {
                                dat[position]=dat3[position];
                            }
                        }
                    }
                }
            }
        }
        bitOri.put(0,0,dat);
        return bitOri;
    }

    private static Mat exchangeByteForOri(Context context,Mat bitOri, Mat bitmat, Mat ori){

        // Core.add saturates 8-bit values, so the brightening by 20 stops at 255 instead of
        // wrapping around. This also changes the caller's ori.
        Core.add(ori,new Scalar(20),ori);
        int cols=bitOri.cols();
        int rows=bitOri.rows();
        byte[] dat=new byte[(int)bitOri.total()];
        byte[] dat2=new byte[(int)bitOri.total()];
        byte[] dat3=new byte[(int)bitOri.total()];

        bitOri.get(0,0,dat);
        bitmat.get(0,0,dat2);
        ori.get(0,0,dat3);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    int position=i*cols+j;
                    byte b1=dat2[position];
                    byte b2=dat3[position];
                    if (b1 == (byte)255) {
                        dat[position]=b2;
                    }
                }
            }
        bitOri.put(0,0,dat);
        return bitOri;
    }

    private static Mat exchangeByteForOri2(Context context,Mat bitOri, Mat bitmat, Mat ori){
        // ori is brightened before its bytes are read, so every replaced pixel comes out 20 levels
        // lighter than the source, capped at 255.
        Core.add(ori,new Scalar(20),ori);
        int cols=bitOri.cols();
        byte[] dat=new byte[(int)bitOri.total()];
        byte[] dat2=new byte[(int)bitOri.total()];
        byte[] dat3=new byte[(int)bitOri.total()];
        bitOri.get(0,0,dat);
        bitmat.get(0,0,dat2);
        ori.get(0,0,dat3);

        List<MatOfPoint> contours = new ArrayList<>();
        Mat heriachy = new Mat();
        Imgproc.findContours(bitmat, contours, heriachy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        for (int k = 0; k < contours.size(); k++) {
            Log.i("BitmapUtils", "exchangeByteForOri2: i="+k);
            Rect rect = Imgproc.boundingRect(contours.get(k));
            int x=rect.x;
            int y=rect.y;
            int width=rect.width;
            int height=rect.height;

            double area=Imgproc.contourArea(contours.get(k),false);

            RotatedRect rotatedRect=RectifyUtils.minAreaRect(new MatOfPoint2f(contours.get(k).toArray()));
            double minarea=rotatedRect.size.height*rotatedRect.size.width;
            Log.i("BitmapUtils", "exchangeByteForOri2: are="+area+"----minarea="+minarea);

            // Skip small regions: the rotated rectangle must be at least 50 px on both sides and
            // the contour must enclose at least 1000 px².
            if(rotatedRect.size.height<50 || rotatedRect.size.width<50) continue;

            if(area<1000) continue;

            // A contour wider than 60% of the image that fills more than 80% of its bounding box
            // is skipped. For example, a 1000x100 box with area 85000 gives a ratio of 0.85.
            if(width>cols*0.6) {
                double scale=(area/(height*width));
                Log.i("BitmapUtils", "exchangeByteForOri2: scale="+scale);
                if(scale>0.8) continue;
            }

            Mat orityuan=new Mat(ori,rect);

            MatOfDouble stdDevMat1 = new MatOfDouble();
            MatOfDouble meanMat1 = new MatOfDouble();
            Core.meanStdDev(orityuan, meanMat1, stdDevMat1);
            int standardD1 = (int) stdDevMat1.toArray()[0];
            int meanMat = (int) meanMat1.toArray()[0];

            // Line detection runs on an eroded copy of the binary region. That same eroded Mat is
            // later relabelled by floodFill.
            Mat drawingmat = getErodeMat(new Mat(bitOri, rect),4, Imgproc.MORPH_RECT);
            Mat houghMat = houghLineP(drawingmat,150); //检测直线数量
            Log.i("BitmapUtils", "exchangeByteForOri2: stddev="+standardD1+"---mean="+meanMat+"---lines="+houghMat.rows());
            // With at most 6 detected lines, the region is rebinarised against its own mean, but
            // only when its grey spread exceeds 30. Otherwise it is left untouched.
            if (houghMat.rows() <= 6) {
                if(standardD1>30){
                    for (int m = y; m < y+height; m++) {
                        for (int n = x; n < x + width; n++) {
                            int position = m * cols + n;
                            byte b1 = dat2[position];
                            byte b2 = dat3[position];
                            int unsigned_by = 0;
                            unsigned_by = b2 & 0xff;
                            if (b1 == (byte) 255) {
                                if (unsigned_by > meanMat) {
                                    dat[position] = (byte) 255;
                                } else {
                                    dat[position] = (byte) 0;
                                }
                            }
                        }
                    }
                }
            } else {
                int cols2=orityuan.cols();
                int rows2=orityuan.rows();

                // Low-contrast regions copy the brightened original grey for every pixel that is
                // white in bitmat.
                if (standardD1 < 15) {    //直接使用原图片
                    for (int m = 0; m < rows2; m++) {
                        for (int n = 0; n < cols2; n++) {
                            int position2 = (y + m) * cols + (x + n);
                            byte b1 = dat2[position2];
                            if (b1 == (byte) 255) {
                                dat[position2] = dat3[position2];
                            }
                        }
                    }
                } else {
                    //1.判断连通域的多少
                    //2.连通域平均灰度低于阈值时使用原图灰度
                    HashMap<Integer,Integer> connectedSizeMap=new HashMap<>();
                    HashMap<Integer,Double> connectedGrayMap=new HashMap<>();
                    HashMap<Integer,Double> connectedGrayAvgMap=new HashMap<>();

                    Mat mask=new Mat();
                    int num=1;
                    for (int m = 0; m < rows2; m++) {
                        for (int n = 0; n < cols2; n++) {
                            double[] value22=drawingmat.get(m,n);

                           if(value22[0]==255){
                               // Each white component is filled with a label starting at 1.
                               // Labelled pixels are no longer 255, so each component is counted
                               // once, and the pixel count returned by floodFill is stored per
                               // label.
                               int size=Imgproc.floodFill(drawingmat,mask,new Point(n,m),new Scalar(num));
                               connectedSizeMap.put(num,size);
                               num++;
                           }
                        }
                    }
                    int count=0;
                    for(int temp:connectedSizeMap.values()){
                        // Only components larger than 100 px count toward the "more than 3" test.
                        // Smaller ones are still labelled and averaged.
                        if(temp>100){
                            count++;
                        }
                    }
                    Log.i("BitmapUtils", "exchangeByteForOri2: sizelength="+count);
                    if(count>3){
                        byte[] orityuandata1=new byte[(int)orityuan.total()];
                        orityuan.get(0,0,orityuandata1);
                        byte[] drawingMatData1=new byte[(int)orityuan.total()];
                        drawingmat.get(0,0,drawingMatData1);

                        for (int m = 0; m < rows2; m++) {
                            for (int n = 0; n < cols2; n++) {
                                int a1 = drawingMatData1[m*cols2+n]&0xff;
                                // Value 0 is background and 255 is an unlabelled pixel. Only
                                // labelled pixels contribute grey sums.
                                if(a1==0 || a1==255) continue;
                                int a2=orityuandata1[m*cols2+n]&0xff;

                                Double data=connectedGrayMap.get(a1);
                                if(data!=null){
                                    connectedGrayMap.put(a1,data+a2);
                                }else{
                                    connectedGrayMap.put(a1,(double)a2);
                                }
                            }
                        }

                        int meanArray=0;
                        int meanTemp=0;
                        for(Integer integer: connectedGrayMap.keySet()) {
                            double value=connectedGrayMap.get(integer);
                            int temp=connectedSizeMap.get(integer);
                            connectedGrayAvgMap.put(integer,value/temp);
                            meanTemp+=temp;
                            meanArray+=value;
                        }
                        // xz is the pixel-weighted mean grey of all labelled components, raised to
                        // the region mean if it is lower.
                        int xz=(int)meanArray/meanTemp;
                        xz=xz<meanMat?meanMat:xz;
                        // The comparison reference is component 1, the first component found in
                        // row-major order. When its average is within 5 of xz, nothing in this
                        // region changes.
                        if(!(Math.abs(xz-connectedGrayAvgMap.get(1))<5)){
                            // Components whose average grey is more than 15 below the larger of xz
                            // and component 1's average get their original grey back.
                            int xz1=(int)Math.max(xz,connectedGrayAvgMap.get(1))-15;
                            for (int m = 0; m < rows2; m++) {
                                for (int n = 0; n < cols2; n++) {
                                    int a32=drawingMatData1[m*cols2+n]&0xff;
                                    int position2 = (y + m) * cols + (x + n);
                                    // Pixels that are background in the eroded mask are forced to
                                    // black. Erosion can therefore thin strokes in the output.
                                    if (a32==0) {
                                        dat[position2] = (byte) 0;
                                    }else if (a32 != 255) {
                                        byte b1 = dat2[position2];
                                        if (b1 == (byte) 255) {
                                            if(connectedGrayAvgMap.get(a32)!=null)
                                            {
                                                double temp=connectedGrayAvgMap.get(a32);
                                                if(temp<xz1){
                                                    byte b4=dat3[position2];
                                                    dat[position2] = b4;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        bitOri.put(0,0,dat);
        return bitOri;
    }

    public static Bitmap bOrWTest4(Context context, Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Mat graymat;
        Utils.bitmapToMat(bitmap, rgbMat);

        Imgproc.GaussianBlur(rgbMat,rgbMat,new Size(3,3),0);

        Imgproc.cvtColor(rgbMat, graymat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        // rgbMat is reused as the single-channel working image. graymat keeps the unthresholded
        // grey values for dynamicSetMat.
        graymat.copyTo(rgbMat);
        double c = 0;

        MatOfDouble meanMat = new MatOfDouble();
        MatOfDouble stdDevMat = new MatOfDouble();
        Core.meanStdDev(graymat, meanMat, stdDevMat);
        // The block size is derived from the line height and bumped to the next odd number, as
        // adaptiveThreshold requires. For example, 24 becomes 25.
        int blockSize=getLineHeight(rgbMat);
        if(blockSize%2!=1){
            blockSize+=1;
        }
        double standardD = stdDevMat.toArray()[0];
        // Above a standard deviation of 20 the offset is half of it, otherwise a quarter. For
        // example, 40 gives 20 and 12 gives 3.
        if (standardD>20) {
            c = standardD/2;
        } else{
            c = standardD /4;
        }

        Imgproc.adaptiveThreshold(rgbMat, rgbMat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, blockSize, c);

        rgbMat= NaiveRemoveNoise(rgbMat, 5.0d);
        List<Rect> rectList=divisionMat(context,rgbMat);
        Mat mat=dynamicSetMat(context,graymat,rgbMat,rectList);

        Bitmap tempBitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, tempBitmap);

        // The pixels are already copied into tempBitmap, so the native Mat can be released before
        // returning.
        mat.release();
        return tempBitmap;
    }

    private static Mat dynamicSetMat3(Context context,Mat oriGrayMat, Mat bitGrayMat, List<Rect> rectsList, int canny){
        for (Rect rect : rectsList) {
            Log.i("BitmapUtils", "dynamicSetMat: rect="+rect.toString());


            // colMat is a view into bitGrayMat, so the erosion of houghMatmr below changes
            // bitGrayMat itself.
            Mat colMat=new Mat(bitGrayMat,rect);
            Mat resultmat=new Mat(colMat.size(),colMat.type());
            resultmat.setTo(new Scalar(0,0,0));
            Bitmap tempBitmap5=Bitmap.createBitmap(colMat.cols(),colMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(colMat,tempBitmap5);
            BitmapUtils.saveImageToGallery(context,tempBitmap5);


            Mat colMatOri=new Mat(oriGrayMat,rect);
            // mats is a snapshot of the block taken before erosion. borWForBlock returns the
            // updated bytes, which are written back at the end.
            byte[] mats = new byte[(int)colMat.total()];
            colMat.get(0, 0, mats);

            List<Rect> mRectList= divisionMatByVer(colMat);

            for (Rect rect1 : mRectList) {

                Log.i("BitmapUtils", "dynamicSetMat: mRect="+rect1);

                Mat mRectMat=new Mat(colMatOri, rect1);
                MatOfDouble meanMat2 = new MatOfDouble();
                MatOfDouble stdDevMat2 = new MatOfDouble();
                Core.meanStdDev(mRectMat, meanMat2, stdDevMat2);
                double stddev2 = stdDevMat2.toArray()[0];
                double meanmat2 = meanMat2.toArray()[0];

                Log.i("BitmapUtils", "dynamicSetMat: mean="+meanmat2+"--stddev="+stddev2);

                Mat houghMatmr=new Mat(colMat,rect1);
                //腐蚀
                Mat structureGrayAfter= Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(canny, canny));
                Imgproc.erode(houghMatmr, houghMatmr, structureGrayAfter);

                Bitmap tempBitmap6=Bitmap.createBitmap(houghMatmr.cols(),houghMatmr.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(houghMatmr,tempBitmap6);
                BitmapUtils.saveImageToGallery(context,tempBitmap6);
                Mat houghMatmr2=houghLineP(houghMatmr);

                // A sub-block is reprocessed only when its original grey spread exceeds 20 or at
                // least 3 line segments are found.
                if(stddev2>20 || houghMatmr2.rows()>=3) {
                    Log.i("BitmapUtils", "dynamicSetMat: lines=" + houghMatmr2.toString());
                    for (int i = 0; i < houghMatmr2.rows(); i++) {
                        int[] col = new int[4];
                        houghMatmr2.get(i, 0, col);
                        Point startPoint = new Point(col[0] + rect1.x, col[1]);
                        Point endPoint = new Point(col[2] + rect1.x, col[3]);

                        int absx = Math.abs(col[0] - col[2]);
                        int absy = Math.abs(col[1] - col[3]);
                        double length = Math.sqrt(absx * absx + absy * absy);
                        Log.i("BitmapUtils", "dynamicSetMat: length=" + houghMatmr2.rows() + "--i=" + i + "--length=" + length);

                        Imgproc.line(resultmat, startPoint, endPoint, new Scalar(255, 0, 0), 2, 8, 0);
                    }
                    Mat listMat=new Mat(mRectMat.size(),mRectMat.type());
                    listMat.setTo(new Scalar(0,0,0));
                    List<MatOfPoint> contours2 = new ArrayList<>();
                    Mat hierarchy2 = new Mat();
                    Imgproc.findContours(houghMatmr, contours2, hierarchy2, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE, new Point(0, 0));

                    Log.i("BitmapUtils", "dynamicSetMat: contours="+contours2.size());
                    for (int i = 0; i < contours2.size(); i++) {
                        Rect rect3 = Imgproc.boundingRect(contours2.get(i));
                        Log.i("BitmapUtils", "dynamicSetMat: rect1="+rect3.toString());
                        double area=Imgproc.contourArea(contours2.get(i),false);
                        double length3=Imgproc.arcLength(new MatOfPoint2f(contours2.get(i).toArray()),true);

                        Log.i("BitmapUtils", "dynamicSetMat: area="+area+"---length="+length3+"---size="+contours2.get(i).toList().size()+"---total="+contours2.get(i).total());
                        // Filling with thickness -1 paints each outer contour solid, so listMat
                        // marks whole stroke regions rather than outlines.
                        Imgproc.drawContours(listMat,contours2,i,new Scalar(255),-1);
                    }

                    Bitmap tempBitmap2 = Bitmap.createBitmap(listMat.cols(), listMat.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(listMat, tempBitmap2);
                    BitmapUtils.saveImageToGallery(context,tempBitmap2);

                    mats = borWForBlock(colMatOri, rect1, mats, mRectMat, listMat, meanmat2, stddev2, houghMatmr2);
                    listMat.release();
                }
            }

            Bitmap tempBitmap7 = Bitmap.createBitmap(resultmat.cols(), resultmat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(resultmat, tempBitmap7);
            BitmapUtils.saveImageToGallery(context,tempBitmap7);
            resultmat.release();
            // The block's bytes are written starting at the rect's top-left corner in bitGrayMat.
            bitGrayMat.put(rect.y, rect.x, mats);
        }
        return bitGrayMat;
    }

    /*
     * ===== Part 4 (formerly BitmapUtils.4.java) =====
     *
     * Helpers that cut a thresholded page image into text rows and column blocks, then repaint each
     * block from the grey original. Pixel arrays are read with Mat.get into row-major byte arrays, so
     * white is -1 as a signed byte and 255 after masking with 0xff.
     */

    /**
     * 专门进行边框框提取
     *
     * @param mat1     原图
     * @param mat2     二值化MAT图片
     */
    private static Mat dynamicSetMat2(Context context,Mat mat1, Mat mat2, List<Rect> rectList) {
        for (Rect rect : rectList) {
            Log.i("BitmapUtils", "dynamicSetMat: rect=" + rect.toString());
            // This is a view, not a copy, so the Canny call inside houghLineP writes edge pixels
            // into mat2 itself.
            Mat mat2withinRect = new Mat(mat2, rect);
            Mat mForDraw=new Mat(mat2withinRect.size(),mat2withinRect.type());
            mForDraw.setTo(new Scalar(0));


            Bitmap mBitmap=Bitmap.createBitmap(mat2withinRect.cols(),mat2withinRect.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat2withinRect, mBitmap);
            saveImageToGallery(context,mBitmap);

            Mat mat1withinRect = new Mat(mat1, rect);
            // The bytes are read before houghLineP runs, so they still hold the binary pixels. The
            // put at the end writes them back over the edge image that Canny left in mat2.
            byte[] data = new byte[(int) mat2withinRect.total()];
            mat2withinRect.get(0, 0, data);
            List<Rect> mRectList = divisionMatByVer(mat2withinRect);
            for (Rect mRect : mRectList) {
                Log.i("BitmapUtils", "dynamicSetMat: mRect=" + mRect);
                Mat mat1withinMatRect = new Mat(mat1withinRect, mRect);
                MatOfDouble mean1 = new MatOfDouble();
                MatOfDouble stddev1 = new MatOfDouble();
                Core.meanStdDev(mat1withinMatRect, mean1, stddev1);
                double meanValue = mean1.toArray()[0];
                double stddevValue = stddev1.toArray()[0];
                Log.i("BitmapUtils", "dynamicSetMat: mean="+meanValue+"--stddev="+stddevValue);

                Mat cropeImage = new Mat(mat2withinRect, mRect);

                Mat lines = houghLineP(cropeImage);
                if (stddevValue > 20 || lines.rows()>=3) {
                    Log.i("BitmapUtils", "dynamicSetMat: lines=" + lines.toString());

                    for (int i = 0; i < lines.rows(); i++) {
                        int[] val = new int[4];
                        lines.get(i, 0, val);
                        // Only x needs shifting, because divisionMatByVer always returns rects
                        // with y = 0 and full height.
                        Point point_first = new Point(val[0]+mRect.x, val[1]);
                        Point point_second = new Point(val[2]+mRect.x, val[3]);

                        int absvalue0=Math.abs(val[0]-val[2]);
                        int absvalue1=Math.abs(val[1]-val[3]);
                        double length=Math.sqrt(absvalue0*absvalue0+absvalue1*absvalue1);
                        Log.i("BitmapUtils", "dynamicSetMat: length="+lines.rows()+"--i="+i+"--length="+length);
                        Imgproc.line(mForDraw, point_first, point_second,
                                new Scalar(255,0,0),
                                2, Imgproc.LINE_8, 0);
                    }
                    Mat mForCon=new Mat(mat1withinMatRect.size(),mat1withinMatRect.type());
                    mForCon.setTo(new Scalar(0));
                    List<MatOfPoint> contours=new ArrayList<>();
                    Imgproc.findContours(cropeImage,contours,new Mat(),Imgproc.RETR_EXTERNAL,Imgproc.CHAIN_APPROX_NONE,new Point(0,0));
                    Log.i("BitmapUtils", "dynamicSetMat: contours="+contours.size());
                    for(int mm=0;mm<contours.size();mm++){
                        MatOfPoint mPoint=contours.get(mm);
                        Rect rr=Imgproc.boundingRect(mPoint);
                        Log.i("BitmapUtils", "dynamicSetMat: rect1="+rr.toString());
                        double area=Imgproc.contourArea(mPoint,false);
                        double arclen=Imgproc.arcLength(new MatOfPoint2f(mPoint.toArray()),true);
                        Log.i("BitmapUtils", "dynamicSetMat: area="+area+"---length="+arclen+"---size="+mPoint.toList().size()+"---total="+mPoint.total());

                        // The contours are filled, so the mask covers the whole inside of each
                        // outer outline, not just its border.
                        Imgproc.drawContours(mForCon,contours,mm,new Scalar(255),Imgproc.FILLED);

                    }
                    Bitmap mBitmapR1=Bitmap.createBitmap(mForCon.cols(),mForCon.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(mForCon, mBitmapR1);
                    saveImageToGallery(context,mBitmapR1);

                    data = borWForBlock(mat1withinRect, mRect, data, mat1withinMatRect, mForCon,meanValue,stddevValue,lines);
                    mForCon.release();
                }


            }
            Bitmap mBitmapR=Bitmap.createBitmap(mForDraw.cols(),mForDraw.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mForDraw, mBitmapR);
            saveImageToGallery(context,mBitmapR);

            mForDraw.release();
            mat2.put(rect.y, rect.x, data);
        }
        return mat2;
    }

    /**
     * 根据原图对二值化图像中各区域的轮廓部分进行补正
     *
     * @param mat1     原图
     * @param mat2     二值化MAT图片
     */
    private static Mat dynamicSetMat(Context context, Mat mat1, Mat mat2, List<Rect> rectList) {
        for (Rect rect : rectList) {
            Log.i("BitmapUtils", "dynamicSetMat: rect=" + rect.toString());
            Mat mat2withinRect = new Mat(mat2, rect);
            Mat mat1withinRect = new Mat(mat1, rect);
            // This snapshot must be taken before houghLineP. Line 150 writes it back, which
            // restores the binary pixels that Canny overwrote, together with the corrections made
            // by borWForBlock.
            byte[] data = new byte[(int) mat2withinRect.total()];
            mat2withinRect.get(0, 0, data);
            List<Rect> mRectList = divisionMatByVer(mat2withinRect);
            for (Rect mRect : mRectList) {
                Log.i("BitmapUtils", "dynamicSetMat: mRect=" + mRect);
                Mat mat1withinMatRect = new Mat(mat1withinRect, mRect);
                MatOfDouble mean1 = new MatOfDouble();
                MatOfDouble stddev1 = new MatOfDouble();
                // Only the first channel's mean and stddev are used, which assumes a
                // single-channel grey image.
                Core.meanStdDev(mat1withinMatRect, mean1, stddev1);
                double meanValue = mean1.toArray()[0];
                double stddevValue = stddev1.toArray()[0];

                Mat cropeImage = new Mat(mat2withinRect, mRect);

                // After this call, cropeImage (and so mat2) holds Canny edges. findContours below
                // therefore traces edge outlines rather than the original strokes.
                Mat lines = houghLineP(cropeImage);
                if (stddevValue > 20 || lines.rows()>=3) {
                    Mat mForCon=new Mat(mat1withinMatRect.size(),mat1withinMatRect.type());
                    mForCon.setTo(new Scalar(0));
                    List<MatOfPoint> contours=new ArrayList<>();
                    Imgproc.findContours(cropeImage,contours,new Mat(),Imgproc.RETR_EXTERNAL,Imgproc.CHAIN_APPROX_NONE,new Point(0,0));
                    for(int mm=0;mm<contours.size();mm++){
                        Imgproc.drawContours(mForCon,contours,mm,new Scalar(255),Imgproc.FILLED);
                    }
                    // mat1withinRect is passed so its column count matches the row stride of data,
                    // which is the width of the whole rect.
                    data = borWForBlock(mat1withinRect, mRect, data, mat1withinMatRect, mForCon,meanValue,stddevValue,lines);
                    mForCon.release();
                }
            }
            mat2.put(rect.y, rect.x, data);
        }
        return mat2;
    }

    /**
     * 利用霍夫直线对图片产生影响
     */
    private static Mat houghLineP(Mat mat) {
        Imgproc.Canny(mat, mat, 50.0, 150, 3, true);
        Mat linesP = new Mat();
        Imgproc.HoughLinesP(mat, linesP, 1, Math.PI / 180, 100, 100, 10);
        Log.i("BitmapUtils", "houghLineP: lines=" + linesP.rows());
        return linesP;
    }

    /**
     * Same as above, but it works on a copy so the input stays intact, and the caller chooses the
     * minimum segment length.
     */
    private static Mat houghLineP(Mat mat, int i) {
        Mat mat1=new Mat();
        mat.copyTo(mat1);
        Imgproc.Canny(mat1, mat1, 50.0, 150, 3, true);
        Mat linesP = new Mat();
        Imgproc.HoughLinesP(mat1, linesP, 1, Math.PI / 180, 100, i, 10);
        return linesP;
    }

    /**
     * 将二值图MAT进行垂直裁剪，用以防止粘连
     */
    private static List<Rect> divisionMatByVer(Mat mat) {
        int height = mat.rows();
        int width = mat.cols();
        byte[] data = new byte[(int) mat.total()];
        mat.get(0, 0, data);
        List<Rect> list = new ArrayList<>();
        int rectLeftMargin = 0;
        int rectRightMargin;
        int rectwidth = 0;
        // Blocks no wider than a fifteenth of the width are dropped. For example, a width of 300
        // gives 20, so a block must be at least 21 columns wide.
        int interval = width / 15;
        //防止字符之间的断裂空白
        Boolean isLeft = true;
        for (int i = 0; i < width; i++) {
            int heightVal = 0;
            for (int j = 0; j < height; j++) {
                heightVal += data[j * width + i] & 0xff;
            }
            Log.i("BitmapUtils", "divisionMatByVer: totalValue=" + heightVal + "-----height=" + 255 * height);

            // A column counts as blank when at most about two of its pixels are dark. For example,
            // a height of 40 needs a sum above 38 × 255 = 9690.
            if (heightVal > (height - 2) * 255) {
                if (!isLeft) {
                    rectRightMargin = i;
                    rectwidth = (rectRightMargin - rectLeftMargin);
                    Log.i("BitmapUtils", "divisionMatByVer: rectwidth=" + rectwidth+"--interval="+interval);
                    if (rectwidth > interval) {
                        // Pads the right side by 5 only while the block stays inside the width.
                        // Together with the 5 px left pad, this keeps stroke edges inside the
                        // block.
                        if(i+5<width) {
                            rectwidth += 5;
                        }
                        Rect rect = new Rect(rectLeftMargin, 0, rectwidth, height);
                        list.add(rect);
                    }

                }
                isLeft = true;
            } else {
                if (isLeft) {
                    rectLeftMargin = i;
                    // Moves the left edge back 5 px, but only when that cannot go below zero.
                    if (rectLeftMargin > 5) {
                        rectLeftMargin -= 5;
                    }
                    isLeft = false;
                }
            }
        }
        return list;
    }

    /**
     * 补框处理
     *
     * @param mat1        原图
     * @param rect        原选框
     * @param data        原选框中的数据
     * @param rectWithCon 真实选框中字符轮廓区域比拟
     * @param mForCon     矩阵化的轮廓区域
     * @return
     */
    private static byte[] borWForBlock(Mat mat1, Rect rect, byte[] data, Mat rectWithCon, Mat mForCon, double meanValue, double stddevValue, Mat linesHough) {

        int m1Width = mat1.cols();
        int rectLeftMargin = rect.x;

        int conHeight = rectWithCon.rows();
        int conWidth = rectWithCon.cols();
        byte[] conData = new byte[(int) rectWithCon.total()];
        byte[] maskData = new byte[(int) mForCon.total()];
        rectWithCon.get(0, 0, conData);
        mForCon.get(0, 0, maskData);
        double mStddevValue=stddevValue;
        if (stddevValue>10.0){
            mStddevValue=10.0;
        }

        for (int i1 = 0; i1 < conHeight; i1++) {
            for (int j = 0; j < conWidth; j++) {
                // A mask byte of -1 means 255, which is inside a filled contour.
                if (maskData[i1 * conWidth + j] == -1) {
                    byte a = conData[i1 * conWidth + j];
                }

            }
        }
        // The mean is truncated to an integer before the offset is applied.
        double m=(int) meanValue;
        int meanValue1= (int) (m- mStddevValue*2);
        for (int i = 0; i < conHeight; i++) {


            for (int j = 0; j < conWidth; j++) {
                if (maskData[i * conWidth + j] == -1) {
                    int a = conData[i * conWidth + j] & 0xff;
                    // Block rects start at row 0, so the row index needs no y offset.
                    int pos = i * m1Width + rectLeftMargin + j;
                    if(linesHough.rows()>=3){
                        data[pos] = conData[i * conWidth + j];
                    }else {
                        if (a > meanValue1) {
                            data[pos] = -1;
                        } else {
                            data[pos] = conData[i * conWidth + j];
                        }
                    }

                }
            }
        }
        return data;
    }

    //轮廓区域内高于均值上限的置白，低于下限的置黑
    private static byte[] borWForBlock(Mat mat1, Rect rect, byte[] data, Mat rectWithCon, Mat mForCon, double meanValue, double stddevValue) {

        int m1Width = mat1.cols();
        int rectLeftMargin = rect.x;

        int conHeight = rectWithCon.rows();
        int conWidth = rectWithCon.cols();
        byte[] conData = new byte[(int) rectWithCon.total()];
        byte[] maskData = new byte[(int) mForCon.total()];
        rectWithCon.get(0, 0, conData);
        mForCon.get(0, 0, maskData);
        double mStddevValue=stddevValue;
        if (stddevValue>5.0){
            mStddevValue=5.0;
        }

        int meanValuep= (int)(meanValue+ mStddevValue);
        int meanValuen=(int) (meanValue- mStddevValue);
        for (int i = 0; i < conHeight; i++) {

            for (int j = 0; j < conWidth; j++) {
                if (maskData[i * conWidth + j] == -1) {
                    int a = conData[i * conWidth + j] & 0xff;
                    int pos = i * m1Width + rectLeftMargin + j;
                    if (a > meanValuep) {
                        data[pos] = -1;
                    } else if(a<meanValuen){
                        data[pos] = 0;
                    } else {
                        data[pos] = conData[i * conWidth + j];
                    }
                }
            }
        }
        return data;
    }

    /**
     *
     * @param mat 裁剪后的图像
     * @return 数字Rect
     */
    private static List<Rect> divisionMat(Context context, Mat mat) {
        List<Rect> rectList = new ArrayList<>();
        int width = mat.cols();
        int height = mat.rows();
        byte[] matData = new byte[(int) mat.total()];
        mat.get(0, 0, matData);
        //找到字符的起始列
        int leftMarginIndex = 0;
        for (int integer = 0; integer < width; integer++) {

            int heightTotalVal = 0;
            for (int px = 0; px < height; px++) {

                heightTotalVal += matData[px * width + integer] & 0xff;
            }
            // The first column with at least about five dark pixels is taken as the left edge of
            // the text.
            if (heightTotalVal <= (height - 5) * 255) {
                leftMarginIndex = integer;
                break;
            }
        }
        List<CutRowInfo> wordHeightList = new ArrayList<>();
        //对图片40%的区域进行查找
        int totalWidthHeight = (int) (0.4 * width);
        Boolean isWordBegin = true;

        for (int integer = 0; integer < height; integer++) {
            int linetotalval = 0;
            for (int z = leftMarginIndex; z < totalWidthHeight + leftMarginIndex; z++) {
                linetotalval += matData[integer * width + z] & 0xff;
            }
            // A row is dark when more than about two of the sampled pixels are not white.
            if (linetotalval <= (totalWidthHeight - 2) * 255) {
                if (isWordBegin) {
                    CutRowInfo cutRowInfo = new CutRowInfo();
                    cutRowInfo.setUpIndex(integer);
                    cutRowInfo.setLeftParentMargin(leftMarginIndex);
                    cutRowInfo.setWordList(new ArrayList<>());
                    wordHeightList.add(cutRowInfo);
                    isWordBegin = false;
                }
            } else {
                if (!isWordBegin) {
                    CutRowInfo cutRowInfo = wordHeightList.get(wordHeightList.size() - 1);
                    int rowHeight = integer - cutRowInfo.getUpIndex();
                    // Dark runs shorter than 20 px are discarded as noise. A run still open at the
                    // bottom keeps no down index and is never marked valid.
                    if (rowHeight < 20) {
                        wordHeightList.remove(wordHeightList.size() - 1);
                    } else {
                        cutRowInfo.setDownIndex(integer);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(rowHeight);
                        wordHeightList.set(wordHeightList.size() - 1, cutRowInfo);
                    }
                    isWordBegin = true;
                }
            }

        }

        if (!wordHeightList.isEmpty()) {
            //取得平较高度用以补正
            int baseHeight = 0;
            int baseHeightCounts = 0;
            for (CutRowInfo cutRowInfo : wordHeightList) {
                // Only rows under 100 px count toward the average, so that merged blocks do not
                // inflate it. If every row is that tall, nothing is returned.
                if (cutRowInfo.getRowHeight() < 100) {
                    baseHeight += cutRowInfo.rowHeight;
                    baseHeightCounts += 1;
                }

            }
            if (baseHeightCounts == 0) {
                return rectList;
            }
            baseHeight = baseHeight / baseHeightCounts;
            // The top and bottom searches reach 1.2 × the average. For example, an average of 30
            // gives 36 px.
            int maxRowheight = (int) (baseHeight * 1.2);
            //对每个区域根据前后区域进行补正各自Height
            for (int i = 0; i < wordHeightList.size(); i++) {
                CutRowInfo cutRowInfo = wordHeightList.get(i);
                int upIndex = cutRowInfo.getUpIndex();
                int downIndex = cutRowInfo.getDownIndex();

                //分开对前后区域进行补正
                int upStartFind = 0, downEndFind = 0;
                if (i == 0) {
                    //对第一行进行处理
                    if (upIndex > maxRowheight) {
                        upStartFind = upIndex - maxRowheight;
                    } else {
                        upStartFind = 0;
                    }
                    if (wordHeightList.size() >= 2) {
                        downEndFind = wordHeightList.get(1).getUpIndex();
                    } else {
                        if (height - downIndex > baseHeight) {
                            downEndFind = downIndex + baseHeight;
                        } else {
                            downEndFind = height;
                        }
                    }
                } else if (i == wordHeightList.size() - 1 && wordHeightList.size()!=1) {
                    //对最后一行进行处理
                    upStartFind = wordHeightList.get(i - 1).getDownIndex();
                    if (height - downIndex > maxRowheight) {
                        downEndFind = downIndex + maxRowheight;
                    } else {
                        downEndFind = height;
                    }
                } else {
                    upStartFind = wordHeightList.get(i - 1).getDownIndex();
                    downEndFind = wordHeightList.get(i + 1).getUpIndex();
                }

                // If no bright enough line is found, the row keeps its original bounds.
                int newUpIndex = findWhiteLine(matData, width, upStartFind, upIndex, true, i);
                if (newUpIndex == -1) {
                    continue;
                }
                int newDownIndex = findWhiteLine(matData, width, downIndex, downEndFind, false, i);
                if (newDownIndex == -1) {
                    continue;
                }
                cutRowInfo.setUpIndex(newUpIndex);
                cutRowInfo.setDownIndex(newDownIndex);
                cutRowInfo.setRowHeight(newDownIndex - newUpIndex);
                wordHeightList.set(i, cutRowInfo);
            }

            CutRowInfo cutRowInfo;
            //使得矩形区域均完整的覆盖原图像,分段处理
            int baseHeightfinal;
            // Only rows or gaps taller than three average rows become rects. For example, an
            // average of 30 needs more than 90 px.
            baseHeightfinal = baseHeight * 3;
            for (int i = 0; i < wordHeightList.size(); i++) {
                cutRowInfo = wordHeightList.get(i);
                if (cutRowInfo.isValid()) {
                    if (cutRowInfo.rowHeight > baseHeightfinal) {
                        Rect rect = new Rect(0, cutRowInfo.getUpIndex(), width, cutRowInfo.rowHeight);
                        rectList.add(rect);
                    }
                    //补正每行的前后处理
                    //对第一行进行处理
                    if (i == 0) {
                        //取得0到此行的距离
                        int spval1 = cutRowInfo.getUpIndex();
                        if (spval1 > baseHeightfinal) {
                            Rect rect1 = new Rect(0, 0, width, spval1);
                            rectList.add(rect1);
                        }
                        //对最后一行进行处理
                    } else if (i == wordHeightList.size() - 1) {
                        //取得此行到结束的距离
                        int spval2 = height - cutRowInfo.getDownIndex();
                        if (spval2 > baseHeightfinal) {
                            Rect rect2 = new Rect(0, cutRowInfo.getDownIndex(), width, spval2);
                            rectList.add(rect2);
                        }
                    } else {
                        //再查看原来的和此前一行的距离，通过i-1来取得前一行的数据
                        CutRowInfo pcutRowInfo = wordHeightList.get(i - 1);
                        // The gap between this row and the previous one gets its own rect when it
                        // is tall.
                        int spval3 = cutRowInfo.getUpIndex() - pcutRowInfo.getDownIndex();
                        if (spval3 > baseHeightfinal) {
                            Rect rect3 = new Rect(0, pcutRowInfo.getDownIndex(), width, spval3);
                            rectList.add(rect3);
                        }
                    }
                }
            }
        }
        return rectList;
    }

    /**
     * 在给定的行范围内查找最亮的一行，亮度未达到阈值时返回-1
     */
    private static int findWhiteLine(byte[] matData, int width, int upStartFind, int upIndex, boolean isup, int i) {
        int fixWidth = width - 10;
        int finalwhite = -1;
        int lineTotalval = 0;
        if (isup) {
            for (int integer = upIndex; integer > upStartFind; integer--) {
                int linetotalval = 0;
                for (int j = 0; j < width; j++) {
                    linetotalval += matData[integer * width + j] & 0xff;
                }
                Log.i("BitmapUtils", "findWhiteLine: LineValue=" + linetotalval);
                if (linetotalval > lineTotalval) {
                    finalwhite = integer;
                    lineTotalval = linetotalval;
                }
            }

        } else {
            for (int integer = upStartFind; integer < upIndex; integer++) {
                int linetotalval = 0;
                for (int j = 0; j < width; j++) {
                    linetotalval += matData[integer * width + j] & 0xff;
                }
                Log.i("BitmapUtils", "findWhiteLine: LineValue=" + linetotalval);
                if (linetotalval > lineTotalval) {
                    finalwhite = integer;
                    lineTotalval = linetotalval;
                }
            }
        }
        if (lineTotalval > fixWidth * 255) {
        } else {
            finalwhite = -1;
        }
        Log.i("BitmapUtils", "findWhiteLine: i=" + i + "--min=" + upStartFind + "---max=" + upIndex + "----isup=" + isup + "---whiteLine=" + finalwhite);
        return finalwhite;
    }

    /**
     * @param mat     裁剪后的图像
     * @return 各行的行信息
     */
    private static List<CutRowInfo> divisionMat2(Context context, Mat mat) {
        int width = mat.cols();
        int height = mat.rows();
        byte[] matData = new byte[(int) mat.total()];
        mat.get(0, 0, matData);
        //找到字符的起始列
        int leftMarginIndex = 0;
        for (int integer = 0; integer < width; integer++) {

            int heightTotalVal = 0;
            for (int px = 0; px < height; px++) {

                heightTotalVal += matData[px * width + integer] & 0xff;
            }
            if (heightTotalVal <= (height - 5) * 255) {
                leftMarginIndex = integer;
                break;
            }
        }
        List<CutRowInfo> wordHeightList = new ArrayList<>();
        //对图片40%的区域进行查找
        int totalWidthHeight = (int) (0.4 * width);
        Boolean isWordBegin = true;

        for (int integer = 0; integer < height; integer++) {
            int linetotalval = 0;
            for (int z = leftMarginIndex; z < totalWidthHeight + leftMarginIndex; z++) {
                linetotalval += matData[integer * width + z] & 0xff;
            }
            if (linetotalval <= (totalWidthHeight - 2) * 255) {
                if (isWordBegin) {
                    CutRowInfo cutRowInfo = new CutRowInfo();
                    cutRowInfo.setUpIndex(integer);
                    cutRowInfo.setLeftParentMargin(leftMarginIndex);
                    cutRowInfo.setWordList(new ArrayList<>());
                    wordHeightList.add(cutRowInfo);
                    isWordBegin = false;
                }
            } else {
                if (!isWordBegin) {
                    CutRowInfo cutRowInfo = wordHeightList.get(wordHeightList.size() - 1);
                    int rowHeight = integer - cutRowInfo.getUpIndex();
                    if (rowHeight < 20) {
                        wordHeightList.remove(wordHeightList.size() - 1);
                    } else {
                        cutRowInfo.setDownIndex(integer);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(rowHeight);
                        wordHeightList.set(wordHeightList.size() - 1, cutRowInfo);
                    }
                    isWordBegin = true;
                }
            }

        }

        Gson gson1= new Gson();
        String s=gson1.toJson(wordHeightList);
        Log.i("BitmapUtils", "divisionMat2: s= "+s);

        return wordHeightList;
    }

    /**
     * @param mat     裁剪后的图像
     * @return 各行的行信息
     */
    private static List<CutRowInfo> divisionMat3(Context context, Mat mat) {
        int width = mat.cols();
        int height = mat.rows();
        byte[] matData = new byte[(int) mat.total()];
        mat.get(0, 0, matData);
        //找到字符的起始列
        int leftMarginIndex = 0;
        for (int integer = 0; integer < width; integer++) {

            int heightTotalVal = 0;
            for (int px = 0; px < height; px++) {

                heightTotalVal += matData[px * width + integer] & 0xff;
            }
            if (heightTotalVal <= (height - 5) * 255) {
                leftMarginIndex = integer;
                break;
            }
        }
        List<CutRowInfo> wordHeightList = new ArrayList<>();
        //对图片40%的区域进行查找
        int totalWidthHeight = (int) (0.4 * width);
        Boolean isWordBegin = true;

        for (int integer = 0; integer < height; integer++) {
            int linetotalval = 0;
            for (int z = leftMarginIndex; z < totalWidthHeight + leftMarginIndex; z++) {
                linetotalval += matData[integer * width + z] & 0xff;
            }
            if (linetotalval <= (totalWidthHeight - 2) * 255) {
                if (isWordBegin) {
                    CutRowInfo cutRowInfo = new CutRowInfo();
                    cutRowInfo.setUpIndex(integer);
                    cutRowInfo.setLeftParentMargin(leftMarginIndex);
                    cutRowInfo.setWordList(new ArrayList<>());
                    wordHeightList.add(cutRowInfo);
                    isWordBegin = false;
                }
            } else {
                if (!isWordBegin) {
                    CutRowInfo cutRowInfo = wordHeightList.get(wordHeightList.size() - 1);
                    int rowHeight = integer - cutRowInfo.getUpIndex();
                    if (rowHeight < 20) {
                        wordHeightList.remove(wordHeightList.size() - 1);
                    } else {
                        cutRowInfo.setDownIndex(integer);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(rowHeight);
                        wordHeightList.set(wordHeightList.size() - 1, cutRowInfo);
                    }
                    isWordBegin = true;
                }
            }

        }

        if (!wordHeightList.isEmpty()) {
            //取得平较高度用以补正
            int baseHeight = 0;
            int baseHeightCounts = 0;
            for (CutRowInfo cutRowInfo : wordHeightList) {
                if (cutRowInfo.getRowHeight() < 100) {
                    baseHeight += cutRowInfo.rowHeight;
                    baseHeightCounts += 1;
                }

            }
            if (baseHeightCounts == 0) {
                return wordHeightList;
            }
            baseHeight = baseHeight / baseHeightCounts;
            //对每个区域根据前后区域进行补正各自Height
            for (int i = 0; i < wordHeightList.size(); i++) {
                CutRowInfo cutRowInfo = wordHeightList.get(i);
                int upIndex = cutRowInfo.getUpIndex();
                int downIndex = cutRowInfo.getDownIndex();

                //分开对前后区域进行补正
                int upStartFind = 0, downEndFind = 0;
                if (i == 0) {
                    //对第一行进行处理
                    if (upIndex > baseHeight) {
                        upStartFind = upIndex - baseHeight;
                    } else {
                        upStartFind = 0;
                    }
                    if (wordHeightList.size() >= 2) {
                        downEndFind = wordHeightList.get(1).getUpIndex();
                    } else {
                        if (height - downIndex > baseHeight) {
                            downEndFind = downIndex + baseHeight;
                        } else {
                            downEndFind = height;
                        }
                    }
                } else if (i == wordHeightList.size() - 1 && wordHeightList.size()!=1) {
                    //对最后一行进行处理
                    upStartFind = wordHeightList.get(i - 1).getDownIndex();
                    if (height - downIndex > baseHeight) {
                        downEndFind = downIndex + baseHeight;
                    } else {
                        downEndFind = height;
                    }
                } else {
                    upStartFind = wordHeightList.get(i - 1).getDownIndex();
                    downEndFind = wordHeightList.get(i + 1).getUpIndex();
                }

                int newUpIndex = findWhiteLine(matData, width, upStartFind, upIndex, true, i);
                if (newUpIndex == -1) {
                    cutRowInfo.setValid(false);
                    continue;
                }
                int newDownIndex = findWhiteLine(matData, width, downIndex, downEndFind, false, i);
                if (newDownIndex == -1) {
                    cutRowInfo.setValid(false);
                    continue;
                }
                cutRowInfo.setUpIndex(newUpIndex);
                cutRowInfo.setDownIndex(newDownIndex);
                wordHeightList.set(i, cutRowInfo);
            }

        }


        Gson gson1= new Gson();
        String s=gson1.toJson(wordHeightList);
        Log.i("BitmapUtils", "divisionMat2: s= "+s);

        return wordHeightList;
    }

    /*
     * ===== Part 5 (formerly BitmapUtils.5.java) =====
     *
     * Helpers that turn a Bitmap into grayscale or binarized OpenCV data and find text lines in it.
     * Binarized data holds 0 for black and 255 for white, and most scans flip that so each black pixel
     * counts 255 and each white one counts 0.
     */

    /**
     * 检测以距离中心的线位置
     * @param rowInfos
     * @param data
     * @param height
     * @param width
     * @param maxIndex
     * @return
     */
    private static List<CutRowInfo> reSizeRowInfos(List<CutRowInfo> rowInfos, byte[] data, int height, int width, int maxIndex){
        // Widens each row to the nearest white line found by findWhiteLine. The search is bounded
        // by the neighbouring rows, or by height and maxIndex at the outer rows. A row with no
        // white line on either side is marked invalid. The list is updated in place and returned.
        for (int i = 0; i < rowInfos.size(); i++) {
            CutRowInfo cutRowInfo = rowInfos.get(i);
            int currentUp = cutRowInfo.getUpIndex();
            int currentDown = cutRowInfo.getUpIndex();
            int cutUp;
            int cutDown;
            if (i == 0){
                // The first row searches at most height above itself, clamped at 0.
                if (currentUp > height){
                    cutUp = currentUp - height;
                } else {
                    cutUp = 0;
                }
                if (rowInfos.size() >= 2){
                    cutDown = rowInfos.get(1).getUpIndex();
                } else {
                    if ((maxIndex - currentDown) > height){
                        cutDown = currentDown + height;
                    } else {
                        cutDown = maxIndex;
                    }
                }

            } else {
                if (i == rowInfos.size() - 1 && rowInfos.size()!=1) {
                    cutUp = rowInfos.get(i - 1).getDownIndex();
                    if ((maxIndex - currentDown) > height){
                        cutDown = currentDown + height;
                    } else {
                        cutDown = maxIndex;
                    }
                } else {
                    cutUp = rowInfos.get(i - 1).getDownIndex();
                    cutDown = rowInfos.get(i + 1).getUpIndex();
                }

            }
            int foundUp = findWhiteLine(data, width, cutUp, currentUp, true, i);
            if (foundUp != -1){
                int foundDown = findWhiteLine(data, width, currentDown, cutDown, false, i);
                if (foundDown != -1){
                    cutRowInfo.setUpIndex(foundUp);
                    cutRowInfo.setDownIndex(foundDown);
                } else {
                    cutRowInfo.setValid(false);
                }
            } else {
                cutRowInfo.setValid(false);
            }
            rowInfos.set(i, cutRowInfo);
        }
        return rowInfos;
    }

    /**
     * srcBitmap 转换成二值化的Mat
     *
     * @param srcBitmap
     * @return
     */
    public static Mat thresholdBitmap2BorwMat(Bitmap srcBitmap) {
        //  构造一个mat存放bitmap
        Mat srcMat = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        //  bitmap to mat
        Utils.bitmapToMat(srcBitmap, srcMat);
        //  转换成单通道图像
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_BGR2GRAY);
        // Threshold type 0 is THRESH_BINARY: gray above 125 becomes 255 and everything else
        // becomes 0.
        Imgproc.threshold(srcMat, srcMat, 125, 255, 0);
        return srcMat;
    }

/**
 *  srcBitmap 二值化
 *
 *   */

    public static Bitmap threshold(Bitmap srcBitmap) {
        //  构造一个mat存放bitmap
        Mat srcMat = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        //  bitmap to mat
        Utils.bitmapToMat(srcBitmap, srcMat);
        //  转换成单通道图像
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_BGR2GRAY);
        Imgproc.threshold(srcMat, srcMat, 125, 255, 0);
        Bitmap bitmap = Bitmap.createBitmap(srcMat.cols(), srcMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(srcMat, bitmap);
        srcMat.release();
        return bitmap;
    }

    /**
     *  srcBitmap  8邻近去噪
     * */
    public static Bitmap eightBitmap(Bitmap srcBitmap) {
        Mat srcMat = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, srcMat);
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_BGR2GRAY);
        Mat resultMat = NaiveRemoveNoise(srcMat, 5);
        Bitmap bitmap = Bitmap.createBitmap(resultMat.cols(), resultMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(resultMat, bitmap);
        resultMat.release();
        return bitmap;
    }

    /**
     *  srcBitmap  自适应阈值二值化，再8邻近去噪
     * */
    public static Bitmap bOrW2(Bitmap srcBitmap) {
        Mat srcMat = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, srcMat);
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble meanValue_Matrix = new MatOfDouble();
        MatOfDouble standardDeviation_Matrix = new MatOfDouble();
        Core.meanStdDev(srcMat, meanValue_Matrix, standardDeviation_Matrix);
        double standardDeviationValue = standardDeviation_Matrix.toArray()[0];
        double deltaValue;

        // Blocks the adaptive offset to the contrast: std 3 gives 0, std 12 gives 6, std 30 gives
        // 20.
        if (standardDeviationValue < 5) {
            deltaValue = 0;
        } else if (standardDeviationValue >= 5 && standardDeviationValue <= 20) {
            deltaValue = standardDeviationValue / 2;
        } else {
            deltaValue = standardDeviationValue - 10;
        }
        int coreLen;
        int len = Math.min(srcBitmap.getWidth(), srcBitmap.getHeight());
        // adaptiveThreshold needs an odd block size. For example, a 30 px short side gives 10,
        // which becomes 11. Sides of 45 or more use 45.
        if (len < 45) {
            coreLen = len / 3;
            if (coreLen % 2 != 1) {
                coreLen = coreLen + 1;
            }

        } else {
            coreLen = 45;
        }

        Imgproc.adaptiveThreshold(srcMat, srcMat, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, coreLen, deltaValue);
        Mat resultMat = NaiveRemoveNoise(srcMat, 5);
        Bitmap bitmap = Bitmap.createBitmap(resultMat.cols(), resultMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(resultMat, bitmap);
        resultMat.release();
        return bitmap;
    }

    /**
     *  srcBitmap  连通域去噪
     * */

    public static Bitmap ContoursRemoveNoise(Bitmap srcBitmap) {
        Mat srcMat = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, srcMat);
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble meanValue_Matrix = new MatOfDouble();
        MatOfDouble standardDeviation_Matrix = new MatOfDouble();
        Core.meanStdDev(srcMat, meanValue_Matrix, standardDeviation_Matrix);
        int coreLen = getLineHeight(srcMat);
        // Forced odd because adaptiveThreshold rejects even block sizes.
        if (coreLen % 2 != 1) {
            coreLen = coreLen + 1;
        }
        double standardDeviationValue = standardDeviation_Matrix.toArray()[0];
        double deltaValue;

        double meanValue = meanValue_Matrix.toArray()[0];

        deltaValue = standardDeviationValue / 2;
        Imgproc.adaptiveThreshold(srcMat, srcMat, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, coreLen, deltaValue);
        Mat resultMat = NaiveRemoveNoise(srcMat, 5);
        int cols = resultMat.cols();
        int rows = resultMat.rows();
        byte[] data = new byte[((int) resultMat.total())];
        resultMat.get(0, 0, data);
        Mat mask = new Mat();
        Scalar scalar1 = new Scalar(125); // 灰色
        Scalar scalar2 = new Scalar(0); // 黑色
        Scalar scalar3 = new Scalar(255); // 白色

        // 面积小于30的黑色连通域填成白色
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                double[] c = resultMat.get(i, j);
                if (c[0] == 0) {
                    Point point = new Point(j, i);
                    // floodFill returns the number of pixels it filled. The region is first filled
                    // black only to measure it. Regions under 30 pixels are then refilled white,
                    // and because white pixels fail the c[0] == 0 test they are never visited
                    // again.
                    int floodFill = Imgproc.floodFill(resultMat, mask, point, scalar2);
                    if (floodFill < 30) {
                        Imgproc.floodFill(resultMat, mask, point, scalar3);
                    }
                }

            }
        }
        Bitmap bitmap = Bitmap.createBitmap(resultMat.cols(), resultMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(resultMat, bitmap);
        resultMat.release();
        return bitmap;
    }

    /**
     *  srcBitmap  自适应阈值二值化，8邻近去噪后直方图均衡化
     * */

    public static Bitmap equalizeHistogram(Bitmap srcBitmap) {
        Mat srcMat = new Mat(srcBitmap.getHeight(), srcBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, srcMat);
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_BGR2GRAY);

        MatOfDouble meanValue_Matrix = new MatOfDouble();
        MatOfDouble standardDeviation_Matrix = new MatOfDouble();
        Core.meanStdDev(srcMat, meanValue_Matrix, standardDeviation_Matrix);
        int coreLen = getLineHeight(srcMat);
        if (coreLen % 2 != 1) {
            coreLen = coreLen + 1;
        }
        double standardDeviationValue = standardDeviation_Matrix.toArray()[0];
        double deltaValue;

        double meanValue = meanValue_Matrix.toArray()[0];

        deltaValue = standardDeviationValue / 2;
        Imgproc.adaptiveThreshold(srcMat, srcMat, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, coreLen, deltaValue);
        Mat resultMat = NaiveRemoveNoise(srcMat, 5);
        // Runs on already binarized data, so only the two existing levels are remapped.
        Imgproc.equalizeHist(resultMat, resultMat);
        Bitmap bitmap = Bitmap.createBitmap(resultMat.cols(), resultMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(resultMat, bitmap);
        resultMat.release();
        return bitmap;
    }

    /**
     * 找到每行数据的左边和右边
     *
     * @return
     */
    public static List<LineInfo> getBitLinInfo(int rows, int cols, byte[] data, Context context) {
        int dataLen = data.length;
        int leftOffset = doubleToInt(rows * 0.4);
        int maxTitleWidth = doubleToInt(rows * 0.2);
        List<LineInfo> lineInfos = new ArrayList<>();
        int leftParentMargin = 0;
        for (int x = 0; x < rows; x++) {
            int sumValueX = 0;
            for (int y = 0; y < cols; y++) {
                // Index is y * rows + x because rows is the row stride (the width), not the number
                // of rows.
                int currentIndex = y * rows + x;
                int valArr = data[currentIndex] & 0x00ff;
                int value = valArr;
                sumValueX = sumValueX + value;
            }
            // 允许10px的非白色像素
            if (sumValueX < (cols - 10) * 255) {
                leftParentMargin = x;
                break;
            }
        }
        int pointStart = 0;
        int recordTempY = 0;
        for (int y = 0; y < cols; y++) {
            int sumValueY = 0;
            // Only a strip maxTitleWidth wide (20% of the width) to the right of the margin is
            // scanned. A row is blank when no pixel in that strip is black.
            for (int x = leftParentMargin; x < leftParentMargin + maxTitleWidth; x++) {
                int currentIndex = y * rows + x;
                int valArr = data[currentIndex] & 0x00ff;
                int value = (valArr == 0 ? 255 : 0);
                sumValueY = sumValueY + value;
            }

            if (sumValueY == 0) {
                if (pointStart == 1) {
                    // A band opens at its first non-blank row and closes at the next blank row.
                    // Only bands taller than 20 px are kept. A band still open at the bottom edge
                    // is dropped.
                    if ((y - recordTempY) > 20) {
                        LineInfo lineInfo = new LineInfo();
                        lineInfo.setLeftParentMargin(leftParentMargin);
                        lineInfo.setLeftUp(recordTempY);
                        lineInfo.setLeftDown(y);
                        lineInfo.setValid(true);
                        lineInfos.add(lineInfo);
                    }
                    pointStart = 0;
                }
            } else {
                if (pointStart == 0) {
                    recordTempY = y;
                    pointStart = 1;
                }
            }
        }
        if (lineInfos.isEmpty()) {
            return lineInfos;
        }


        // 计算平均高度 和 左边top点
        int sumHeight = 0;
        int countHeight = 0;
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (lineInfo.isValid()) {
                countHeight += 1;
                sumHeight += (lineInfo.getLeftDown() - lineInfo.getLeftUp());
            }
        }
        // countHeight is at least 1 here, because every entry added above starts out valid and the
        // list is not empty.
        int aveHeight = sumHeight / countHeight;
        // 判断lineInfo 有效性
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (lineInfo.isValid()) {
                double lineInfoHeight = lineInfo.getLeftDown() - lineInfo.getLeftUp();
                // Bands outside 0.5x to 1.5x the average height are rejected. For example, with
                // aveHeight 40, only heights from 20 to 60 pass.
                if ((lineInfoHeight > 1.5 * aveHeight) || (lineInfoHeight < 0.5 * aveHeight)) {
                    lineInfo.setValid(false);
                    continue;
                }
                // 寻找左边index 并且计算出 左Top点
                for (int x = leftParentMargin; x < rows; x++) {
                    int sumValue = 0;
                    for (int y = lineInfo.getLeftUp(); y < lineInfo.getLeftDown(); y++) {
                        int currentIndex = x + y * rows;
                        int valArr = data[currentIndex] & 0x00ff;
                        int value = (valArr == 0 ? 255 : 0);
                        sumValue = sumValue + value;
                    }
                    // 1275 = 5 * 255, so the left edge is the first column with more than five
                    // black pixels inside the band.
                    if (sumValue > 1275) {
                        // leftIndex is stored as a flat index (x + leftUp * rows). Later code
                        // recovers the column with % rows.
                        lineInfo.setLeftIndex(x + lineInfo.getLeftUp() * rows);
                        lineInfo.setLeftTop(getLineLeftTop(data, rows, cols, lineInfo.getLeftIndex(), 3 * aveHeight, aveHeight));
                        break;
                    }
                }


            }
        }
        // 计算右下角
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (lineInfo.isValid()) {
                int halfY = doubleToInt((lineInfo.getLeftUp() + lineInfo.getLeftDown()) * 0.5);
                // Starts at the band's vertical middle, in the left-edge column.
                int currentIndex = halfY * rows + lineInfo.getLeftIndex() % rows; // 计算开始index
                int foundRightIndex = getLineRightIndex(data, halfY, (lineInfo.getLeftIndex() % rows), rows, cols, aveHeight, currentIndex);
                lineInfo.setRightIndex(foundRightIndex);
                // The right end must reach at least 40% of the width (leftOffset), and the line
                // must span at least 20% of it (maxTitleWidth). Otherwise the band is rejected.
                if (((lineInfo.getRightIndex() % rows) >= leftOffset) &&
                        (((lineInfo.getRightIndex() % rows) - (lineInfo.getLeftIndex() % rows)) >= maxTitleWidth)) {
                    // 计算右边top
                    lineInfo.setRightTop(getLineRightTop(data, rows, cols, lineInfo.getRightIndex(), 3 * aveHeight, aveHeight));
                } else {
                    lineInfo.setValid(false);
                }
            }

        }
        // 过滤行 检测根据 左边斜率 和 右边斜率 验证有效性
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            int heightDis = lineInfo.getLeftTop() - lineInfo.getRightTop();
            // The left top must lie 3 to 100 px below the right top. This requires a tilt rising
            // to the right, so level or opposite-tilted lines are rejected.
            if (heightDis < 3 || heightDis > 100) {
                lineInfo.setValid(false);
            }
        }
        // 验证斜率两侧开始损失像素
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            int heightDis = lineInfo.getLeftTop() - lineInfo.getRightTop();
            if (lineInfo.isValid()) {
                int topWinDownIndex = 0;
                if (i != 0) {
                    topWinDownIndex = lineInfos.get(i - 1).getLeftDown();
                }
                int topWinHeight = lineInfo.getLeftTop() - topWinDownIndex;
                int startX = (lineInfo.getLeftIndex() % rows);
                int endX = (lineInfo.getRightIndex() % rows);
                int startY = lineInfo.getLeftTop();
                // The search climbs at most 80% of the gap between this line's top and the
                // previous line's bottom. The first line measures from y = 0.
                int calHeight = (int) (topWinHeight * 0.8);

                for (int k = 0; k < calHeight; k++) {
                    int sumValue = 0;
                    int countSearch = 0;
                    int startSearch = 1;
                    for (int x = startX; x < endX; x++) {
                        // Samples the tilted line from (startX, startY) toward the right top,
                        // shifted up by k rows. For example, heightDis 20 over a 500 px span drops
                        // 1 px every 25 columns.
                        int currentIndex = (startY - (x - startX) * heightDis / (endX - startX) - k) * rows + x;
                        Log.i("BitmapUtils", "getBitLinInfo: width=" + x + "---height=" + currentIndex / rows);
                        // Samples that fall outside the data are skipped instead of counted.
                        if (currentIndex > 0 && currentIndex < dataLen) {
                            int valArr = data[currentIndex] & 0x00ff;
                            int value = (valArr == 0 ? 255 : 0);
                            sumValue = sumValue + value;
                            // count search
                            if (value == 255) { // 黑色
                                if (startSearch != 0) {
                                    countSearch = countSearch + 1;
                                    startSearch = 0;
                                }
                            } else { // 白色
                                if (startSearch == 0) {
                                    startSearch = 1;
                                }
                            }
                        }
                    }
                    Log.i("BitmapUtils", "getBitLinInfo: lines-----------" + i + "----k=" + k + "-----count=" + countSearch + "----sumValue=" + sumValue);
                    // 1530 = 6 * 255. The shifted line is taken as clear when it crosses fewer
                    // than six black pixels and fewer than three separate black runs. Both tops
                    // then move up by k.
                    if (sumValue < 1530 && countSearch < 3) {
                        // 先计算此列数据并且验证数据两侧有效性
                        lineInfo.setRightTop(lineInfo.getRightTop() - k);
                        lineInfo.setLeftTop(lineInfo.getLeftTop() - k);
                        break;
                    }
                    if (k >= calHeight - 1) {
                        lineInfo.setValid(false);
                        break;
                    }
                }
                if (lineInfo.isValid()) {
                    // 验证left expand
                    int leftTop = lineInfo.getLeftTop();
                    int rightTop = lineInfo.getRightTop();

                    // Projects the measured slope out to both image edges. For example, startX 50,
                    // endX 550, rows 600 and guiyi 20 give leftQuHeight = 50 * 20 / 500 = 2 and
                    // rightQuHeight = 20 * 50 / 500 = 2.
                    int guiyi = leftTop - rightTop;
                    // 左
                    int leftWith = endX - startX;
                    // leftWith is greater than 0 here, because the span check at the right-edge
                    // step required at least maxTitleWidth.
                    int leftQuHeight = startX * guiyi / leftWith;
                    // 右
                    int rightWith = rows - endX;
                    int rightQuHeight = guiyi * rightWith / leftWith;

                    int sumExpandValue = 0;
                    // 正式计算
                    lineInfo.setLeftTop(leftTop + leftQuHeight);
                    lineInfo.setRightTop(rightTop - rightQuHeight);

                    for (int rx = 0; rx < startX; rx++) {
                        // 计算y
                        int ry = lineInfo.getLeftTop() - leftQuHeight * rx / startX;
                        int startSearch = ry * rows + rx;
                        Log.i("BitmapUtils", "getBitLinInfo: width=" + rx + "---height=" + ry);
                        if (startSearch > 0 && startSearch < dataLen) {
                            int valArr = data[startSearch] & 0x00ff;
                            int value = (valArr == 0 ? 255 : 0);
                            sumExpandValue = sumExpandValue + value;
                        }
                    }

                    for (int rx = endX; rx < rows; rx++) {
                        // y
                        int ry = lineInfo.getLeftTop() + (rows - rx) * rightQuHeight / rightWith;
                        int startSearch = ry * rows + rx;
                        Log.i("BitmapUtils", "getBitLinInfo: width=" + rx + "---height=" + ry);
                        if (startSearch > 0 && startSearch < dataLen) {
                            int valArr = data[startSearch] & 0x00ff;
                            int value = (valArr == 0 ? 255 : 0);
                            sumExpandValue = sumExpandValue + value;
                        }
                    }

                    // 1020 = 4 * 255. More than four black pixels on the extended line beyond
                    // either edge rejects the line.
                    if (sumExpandValue > 1020) {
                        lineInfo.setValid(false);
                    }
                }

            }
        }
        // 计算平均步长
        int aveStep = getAvrStep(lineInfos);
        // 过滤不规则步长
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (lineInfo.isValid()) {
                // The tilt of each valid line must stay within 0.5x to 1.5x the average step from
                // getAvrStep.
                if (Math.abs(lineInfo.getLeftTop() - lineInfo.getRightTop()) > (1.5 * aveStep) ||
                        Math.abs(lineInfo.getLeftTop() - lineInfo.getRightTop()) < (aveStep * 0.5)) {
                    lineInfo.setValid(false);
                }


            }
        }

        // 按相邻三个有效行的斜率关系过滤
        int dim1 = -1;
        int dim2 = -1;
        int dim3 = -1;
        for (int i = 0; i < lineInfos.size(); i++) {
            if (lineInfos.get(i).isValid()) {
                if (-1 == dim1) {
                    dim1 = i;
                } else {
                    if (-1 == dim2) {
                        dim2 = i;
                    } else {
                        if (-1 == dim3) {
                            if (dim1 == -1 || dim2 == -1 || i == -1) {
                                dim1 = i;
                                dim2 = -1;
                                dim3 = -1;
                                continue;
                            }
                            int line1Dis = lineInfos.get(dim1).getLeftTop() - lineInfos.get(dim1).getRightTop();
                            int line2Dis = lineInfos.get(dim2).getLeftTop() - lineInfos.get(dim2).getRightTop();
                            int line3Dis = lineInfos.get(i).getLeftTop() - lineInfos.get(i).getRightTop();
                            // The middle of three lines is rejected when its tilt sign differs
                            // from two neighbours that agree.
                            if (line1Dis * line3Dis > 0 && line2Dis * line3Dis < 0) {
                                lineInfos.get(dim2).setValid(false);
                                dim3 = i;
                                continue;
                            } else if (line1Dis * line2Dis * line3Dis > 0) {
                                // When all three tilts have the same sign, the middle line is
                                // rejected if 1.5 times its tilt exceeds the sum of its
                                // neighbours' tilts. For example, 10, 15, 10 gives 22.5 > 20, so
                                // it is rejected.
                                if (Math.abs(line2Dis * 1.5) > Math.abs((line1Dis + line3Dis))) {
                                    lineInfos.get(dim2).setValid(false);
                                    // 记录dim3 和之前的dim结点
                                    dim3 = i;
                                    continue;
                                }

                            }
                            // The window restarts from the current line, so each line starts at
                            // most one triple.
                            dim1 = i;
                            dim2 = -1;
                            dim3 = -1;
                        }
                    }
                }
            }
        }

        return lineInfos;
    }

    /**
     * 获取bitmap的RGBA字节数组
     * @param bitmap
     * @return
     */

    public static byte[] getRgbBitByteArr(Bitmap bitmap) {
        int rows = bitmap.getHeight();
        int cols = bitmap.getWidth();
        // bitmap to mat
        Mat rgbaMat = new Mat(rows, cols, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, rgbaMat);
        // The buffer takes 4 bytes per pixel, because the Mat is CV_8UC4 RGBA.
        byte[] data = new byte[(cols * rows * 4)];
        rgbaMat.get(0, 0, data);
        rgbaMat.release();
        return data;
    }

    /**
     * 二值化去噪后取出灰度数据，并保存背景灰度
     */

    public static BitmapBean parseBitmapData(Bitmap srcBitmap) {
        int cols = srcBitmap.getWidth();
        int rows = srcBitmap.getHeight();
        Mat srcMat = new Mat(rows, cols, CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, srcMat);
        // Code 6 is COLOR_BGR2GRAY, so the Mat becomes single-channel.
        Imgproc.cvtColor(srcMat, srcMat, 6);
        MatOfDouble meanValue_Matrix = new MatOfDouble();
        MatOfDouble standardDeviation_Matrix = new MatOfDouble();
        Core.meanStdDev(srcMat, meanValue_Matrix, standardDeviation_Matrix);
        double averygray = meanValue_Matrix.toArray()[0];
        double standardDeviationValue = standardDeviation_Matrix.toArray()[0];
        double deltaValue;

        int coreLen = getLineHeight(srcMat);
        if (coreLen % 2 != 1){
            coreLen = coreLen + 1;
        }

        // The mean gray is saved as "bgValue". coverData reads it back, so this must run before
        // coverData for the saved background to apply.
        PrefUtils.putInt(MyApplication.getContext(), "bgValue", (int)averygray);

        // High-contrast images use the full std as the offset, and others use half. For example,
        // std 30 gives 30 and std 12 gives 6.
        if (standardDeviationValue > 20) {
            deltaValue = standardDeviationValue;
        } else {
            deltaValue = standardDeviationValue / 2;
        }
        Imgproc.adaptiveThreshold(srcMat, srcMat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, coreLen, deltaValue);
        Mat resultMat = NaiveRemoveNoise(srcMat, 5);
        // One byte per pixel, because the Mat is single-channel after thresholding.
        byte[] data = new byte[(int) (resultMat.total())];
        resultMat.get(0, 0, data);
        resultMat.release();
        return new BitmapBean(data, averygray, cols, rows);
    }

    /**
     * 获取修改的Bitmap
     * @param srcBitmap
     * @return
     */

    public static Bitmap getModifyData(Bitmap srcBitmap){
        int cols = srcBitmap.getWidth();
        int rows = srcBitmap.getHeight();
        Mat srcMat = new Mat(rows, cols, CvType.CV_8UC4);
        Utils.bitmapToMat(srcBitmap, srcMat);
        MatOfDouble meanValue_Matrix = new MatOfDouble();
        MatOfDouble standardDeviation_Matrix = new MatOfDouble();
        // The statistics are taken on the 4-channel Mat before the gray conversion, so index 0 is
        // the first color channel.
        Core.meanStdDev(srcMat, meanValue_Matrix, standardDeviation_Matrix);
        double averygray = meanValue_Matrix.toArray()[0];
        double standardDeviationValue = standardDeviation_Matrix.toArray()[0];
        double deltaValue;
        PrefUtils.putInt(MyApplication.getContext(), "bgValue", (int)averygray);
        Imgproc.cvtColor(srcMat, srcMat, 6);
        if (standardDeviationValue > 20) {
            deltaValue = standardDeviationValue;
        } else {
            deltaValue = standardDeviationValue / 2;
        }

        // A fixed 61 px block is used here, in place of the line-height-based size.
        Imgproc.adaptiveThreshold(srcMat, srcMat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 61, deltaValue);
        Mat resultMat = NaiveRemoveNoise(srcMat, 5);
        Bitmap bitmap = Bitmap.createBitmap(resultMat.cols(), resultMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(resultMat, bitmap);
        return bitmap;
    }

    /***
     *  获取矩形的区域的数据
     */


    public static BitmapBean coverData(Bitmap srcBitmap, android.graphics.Rect rect, int angle) {
        Bitmap rotateBmp = rotateBitmap(srcBitmap, angle);
        Bitmap coverBitmap;
        // The crop size is clamped to the source size, but rect.left and rect.top are not. The
        // crop is taken from the rotated bitmap.
        int width = (int) (rect.right - rect.left);
        int high = (int) (rect.bottom - rect.top);
        if (width > srcBitmap.getWidth()){
            width = srcBitmap.getWidth();
        }
        if (high > srcBitmap.getHeight()){
            high = srcBitmap.getHeight();
        }
        coverBitmap = Bitmap.createBitmap(rotateBmp, rect.left, rect.top, width, high);
        Mat srcMat = new Mat(coverBitmap.getHeight(), coverBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(coverBitmap, srcMat);
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_BGR2GRAY);
//      灰度值是 0-255 值越大 颜色越浅（接近白色）
        byte[] data = new byte[(int) (srcMat.total())];
        srcMat.get(0, 0, data);
        srcMat.release();
        // Falls back to 210 when no background gray has been saved yet.
        int bgGray = PrefUtils.getInt(MyApplication.getContext(), "bgValue", 210);
        return new BitmapBean(data, bgGray, width, high);
    }

    /***
     * 解析bitmap得到行信息
     *
     * @param srcBitmap
     * @return
     */

    public static List<LineInfo> modifyInfo(Bitmap srcBitmap, Context context) {
        BitmapBean bitmapBean = parseBitmapData(srcBitmap);
        byte[] data = bitmapBean.getData();
        // Width and height are swapped on purpose to match the rows/cols convention of
        // getBitLinInfo.
        int rows = bitmapBean.getWidth();
        int cols = bitmapBean.getHeight();
        return getBitLinInfo(rows, cols, data, context);
    }

    /*
     * ===== Part 6 (formerly BitmapUtils.6.java) =====
     */

    /**
     * Draws a diagnostic overlay instead of correcting: red strokes mark each line's upper and
     * lower bounds over the left fifth of the width, and green marks the tilt of valid lines from
     * the left edge to the right edge.
     */
    public static Bitmap modifyDataForCanvas(Bitmap bitmap, Context ctx) {
        int w = bitmap.getWidth();
        bitmap.getHeight();

        Log.i("BitmapUtils", "modifyDataForCanvas: 纠偏算法开始----");
        BitmapBean vo = parseBitmapData(bitmap);
        byte[] data = vo.getData();
        Log.i("BitmapUtils", "modifyDataForCanvas: 纠偏算法獲取data數據");
        List<LineInfo> getBitLinInfos = getBitLinInfo(vo.getWidth(), vo.getHeight(), data, ctx);
        Log.i("BitmapUtils", "modifyDataForCanvas: 纠偏算法开始----获取分行数据");

        Bitmap newBit = bOrW(bitmap);
        Bitmap alteredBitmap = newBit.copy(newBit.getConfig(), true);
        Canvas canvas = new Canvas(alteredBitmap);
        Paint paint = new Paint();
        Paint paintG = new Paint();

        /* Set color of brush */
        paint.setColor(Color.RED);
        paintG.setColor(Color.GREEN);

        /* Draw shapes on canvas */
        for (LineInfo info : getBitLinInfos) {
            // The stroke ends at 20% of the width, so with w = 1000 the red marks span from the
            // line's left margin to x = 200.
            canvas.drawLine(info.getLeftParentMargin(), info.getLeftUp(), (float) (w * 0.2), info.getLeftUp(), paint);
            canvas.drawLine(info.getLeftParentMargin(), info.getLeftDown(), (float) (w * 0.2), info.getLeftDown(), paint);
            if (info.isValid()) {
                info.getLeftIndex();
                int lT = info.getLeftTop();
                info.getRightIndex();
                int rT = info.getRightTop();
                canvas.drawCircle(0, lT, 5, paintG);
                canvas.drawCircle(w, rT, 5, paintG);
                // The green segment joins the left-edge row lT to the right-edge row rT, which are
                // the same two values modifyData uses as a line's slope.
                canvas.drawLine(0, lT, w, rT, paintG);
            }
        }
        return alteredBitmap;
    }

    /**
     * <p>根据换行点的数据遍历像素点,将图片进行校正</p>
     *
     * @param bitmap 图片
     */
    public static Bitmap modifyData(Bitmap bitmap, Context ctx, Bitmap
            mBitmap, android.graphics.Rect rec, int num) {
        List<LineInfo> getBitLinInfos;
        int w, h;
        Bitmap newBit = bitmap;
        try {
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----");
            // 这里是传过来称为小图进行纠偏
            BitmapBean vo;
            // Only when both a source bitmap and a rectangle are given is the analysis data taken
            // from that region through coverData. Otherwise the whole bitmap is parsed.
            if (mBitmap != null && rec != null) {
                vo = coverData(mBitmap, rec, num);
                Log.i("BitmapUtils", "modifyData: 纠偏算法---子线程");
            } else {
                // 这里是大图时候
                vo = parseBitmapData(bitmap);
                Log.i("BitmapUtils", "modifyData: 纠偏算法---主线程");
            }
            byte[] data = vo.getData();
            int mean = (int) vo.getMeansValue();
            Log.i("BitmapUtils", "modifyData: 纠偏算法獲取data數據");
            getBitLinInfos = getBitLinInfo(vo.getWidth(), vo.getHeight(), data, ctx);
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----获取分行数据");
            // With no line data the input bitmap is returned as it is, and SmearUtils1.removeRed
            // is not applied.
            if (getBitLinInfos == null || getBitLinInfos.size() == 0) {
                return bitmap;
            }
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            int size = w * h;
            int outSize = size * 4;
            // The pixel data is read as 4 bytes per pixel, with the alpha byte at offset 3. The
            // same layout is assumed for newBitmaps.
            byte[] bitmaps = getRgbBitByteArr(bitmap);
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----将bitmap转化为byte数组");
            byte[] newBitmaps = new byte[outSize];
            int i;
            int j;

            // The mean background value is saved before it is used, so it is stored even when the
            // later correction throws.
            PrefUtils.putInt(MyApplication.getContext(), "mbgValue", mean);
            // 底板填充背景平均值, 保留原透明度
            byte a = doubleToByte(mean);
            for (i = 0; i < h; i++) {
                for (j = 0; j < w; j++) {
                    int pos = i * w + j;
                    byte b1 = a;
                    newBitmaps[pos * 4] = b1;
                    newBitmaps[pos * 4 + 1] = b1;
                    newBitmaps[pos * 4 + 2] = b1;
                    newBitmaps[pos * 4 + 3] = bitmaps[pos * 4 + 3];
                }
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----创建新的中间数组,并赋予默认值");
            int errorLines = 0;
            int isFirst = 1;

            for (i = 0; i < getBitLinInfos.size(); i++) {
                LineInfo info = getBitLinInfos.get(i);
                if (info.isValid()) {
                    Log.i("BitmapUtils", "modifyData: 纠偏算法开始----idx==" + i);
                    // curLen is positive when the left end of the line sits lower than the right
                    // end. Its sign picks the copy pattern below, and its value drives every row
                    // shift for this line.
                    int curLen = info.getLeftTop() - info.getRightTop();
                    int lT;
                    int rT;
                    boolean isAdd;
                    // After this swap lT is always the larger (lower) row and rT the smaller one,
                    // whatever the tilt. isAdd remembers which side was lower.
                    if (curLen > 0) {
                        isAdd = true;
                        lT = info.getLeftTop();
                        rT = info.getRightTop();
                    } else {
                        isAdd = false;
                        // 逆序
                        lT = info.getRightTop();
                        rT = info.getLeftTop();
                    }
                    // Only the first valid line also copies the rows above it. Otherwise the band
                    // between the top of the image and that line would stay filled with the
                    // background value.
                    if (isFirst == 1)// 如果是第一条标准线  需要对其头部考虑
                    {
                        isFirst = 0;
                        int p = rT;
                        for (int x = 0; x < p; x++) {
                            for (j = 0; j < w; j++) {
                                // 位置偏移  原来位置//纠偏后的位置二维位置信息
                                int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                int pos2 = (x * w + j) * 4;
                                // Only the three colour bytes are copied, so pos1 must leave room
                                // for pos1 + 2. The alpha byte keeps the value set by the base
                                // fill, and destinations that fall outside the image are dropped.
                                if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                    newBitmaps[pos1] = bitmaps[pos2];
                                    newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                    newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                }
                            }
                        }
                        if (isAdd == true) {
                            for (int x = p; x < lT; x++) {
                                // This covers a triangle of the slanted band. With lT = 110, p =
                                // 100 and w = 1000, row 100 copies all 1000 columns, row 105
                                // copies 500 and row 109 copies 100. If lT equals p the loop does
                                // not run, so the divisor is never zero here.
                                int pp = (lT - x) * w / (lT - p);
                                for (j = 0; j < pp; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        } else {
                            for (int x = p; x < lT; x++) {
                                int pp = w - (lT - x) * w / (lT - p);
                                for (j = pp; j < w; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        }

                    }
                    // Invalid lines are skipped when looking for the next line, so the gap between
                    // two valid lines is treated as one band.
                    int nextIdx = i + 1;
                    while (nextIdx < getBitLinInfos.size()) {
                        if (getBitLinInfos.get(nextIdx).isValid() == true) {
                            break;
                        }
                        nextIdx++;
                    }
                    // Both ends are raised by 10 rows before the bands between lines are copied.
                    // This shifts where the current line's band starts relative to its detected
                    // position.
                    lT = lT - 10;
                    rT = rT - 10;
                    // There is no later valid line, so the triangle under this line and every row
                    // down to the image bottom are copied with this line's shift.
                    if (nextIdx == 0 || nextIdx >= getBitLinInfos.size()) // 尾巴上
                    {
                        if (isAdd == true) {
                            for (int x = rT; x < lT; x++) {
                                int pp = (lT - x) * w / (lT - rT);
                                for (j = pp; j < w; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        } else {
                            for (int x = rT; x < lT; x++) {
                                int pp = (x - rT) * w / (lT - rT);
                                for (j = 0; j < pp; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        }
                        // Rows from lT to h use the last line's shift, which carries its tilt down
                        // to the bottom of the image.
                        for (int x = lT; x < h; x++) // 尾巴上
                        {
                            for (j = 0; j < w; j++) {
                                int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                int pos2 = (x * w + j) * 4;
                                if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                    newBitmaps[pos1] = bitmaps[pos2];
                                    newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                    newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                }
                            }
                        }
                        continue;
                    }
                    // 下一条线段的起点位置
                    int nlT, nrT;
                    boolean nCurLen;
                    if (getBitLinInfos.get(nextIdx).getLeftTop() > getBitLinInfos.get(nextIdx).getRightTop()) {
                        nlT = getBitLinInfos.get(nextIdx).getLeftTop();
                        nCurLen = true;
                        nrT = getBitLinInfos.get(nextIdx).getRightTop();
                    } else {
                        nCurLen = false;
                        // 逆序
                        nlT = getBitLinInfos.get(nextIdx).getRightTop();
                        nrT = getBitLinInfos.get(nextIdx).getLeftTop();
                    }
                    // The current line ends above the next one starts, so the rows between them
                    // can be copied whole without the two bands overlapping.
                    if (lT <= nrT) // 当前行与下一行不重叠
                    {
                        if (isAdd == true) {
                            for (int x = rT; x < lT; x++) {
                                int pp = (lT - x) * w / (lT - rT);
                                for (j = pp; j < w; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        } else {
                            for (int x = rT; x < lT; x++) {
                                int pp = (x - rT) * w / (lT - rT);
                                for (j = 0; j < pp; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        }
                        for (int x = lT; x < nrT; x++) {
                            for (j = 0; j < w; j++) {
                                int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                int pos2 = (x * w + j) * 4;
                                // This check uses pos2 > 0 while the other copies use pos2 >= 0,
                                // so the pixel at index 0 is not copied in this loop.
                                if (pos1 >= 0 && pos1 < outSize - 3 && pos2 > 0) {
                                    newBitmaps[pos1] = bitmaps[pos2];
                                    newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                    newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                }
                            }
                        }
                        if (nCurLen == true) {
                            for (int x = nrT; x < nlT; x++) {
                                int pp = (nlT - x) * w / (nlT - nrT);
                                for (j = 0; j < pp; j++) {
                                    // The next line's slanted band is also written with the
                                    // current line's curLen. The next line's own shift is applied
                                    // when the loop reaches it.
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        } else {
                            for (int x = nrT; x < nlT; x++) {
                                int pp = (x - nrT) * w / (nlT - nrT);
                                for (j = pp; j < w; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        }
                        continue;
                    }
                    // The lines overlap and tilt the same way. The overlap splits into a top part
                    // under the current slant, a middle strip bounded by both slants, and a bottom
                    // part under the next slant.
                    if (isAdd == nCurLen) {
                        if (isAdd == true) {
                            for (int x = rT; x < nrT; x++) {
                                int pp = (nrT - x) * w / (nrT - rT);
                                for (j = pp; j < w; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                            for (int x = nrT; x < lT; x++) {
                                // from and to are the columns where the current and the next slant
                                // cross row x. Only the columns between them are copied in the
                                // middle strip.
                                int from = (lT - x) * w / (lT - rT);
                                int to = (nlT - x) * w / (nlT - nrT);
                                for (j = from; j < to; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                            for (int x = lT; x < nlT; x++) {
                                int pp = (nlT - x) * w / (nlT - nrT);
                                for (j = 0; j < pp; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        } else {
                            for (int x = rT; x < nrT; x++) {
                                int pp = (x - rT) * w / (lT - rT);
                                for (j = 0; j < pp; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                            for (int x = nrT; x < lT; x++) {
                                int nextDiff = nlT - nrT;
                                // Both differences are checked before dividing, so lines with
                                // equal ends skip this strip instead of dividing by zero.
                                if (nextDiff != 0) {
                                    int curDiff = lT - rT;
                                    if (curDiff != 0) {
                                        int from = (x - nrT) * w / nextDiff;
                                        int to = (x - rT) * w / curDiff;
                                        for (j = from; j < to; j++) {
                                            int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                            int pos2 = (x * w + j) * 4;
                                            if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                                newBitmaps[pos1] = bitmaps[pos2];
                                                newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                                newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                            }
                                        }
                                    }
                                }
                            }
                            for (int x = lT; x < nlT; x++) {
                                int pp = (x - nrT) * w / (nlT - nrT);
                                for (j = pp; j < w; j++) {
                                    int pos1 = ((x + curLen * j / w) * w + j) * 4;
                                    int pos2 = (x * w + j) * 4;
                                    if (pos1 >= 0 && pos1 < outSize - 3 && pos2 >= 0) {
                                        newBitmaps[pos1] = bitmaps[pos2];
                                        newBitmaps[pos1 + 1] = bitmaps[pos2 + 1];
                                        newBitmaps[pos1 + 2] = bitmaps[pos2 + 2];
                                    }
                                }
                            }
                        }
                        continue;
                    }
                    // 两行倾斜方向相反时, 重叠区保留原位置像素
                    for (int x = rT; x < nlT; x++) {
                        int pp = (x - rT) * w / (lT - rT);
                        int limit = (nlT - x) * w / (nlT - nrT);
                        if (pp > limit) {
                            pp = limit;
                        }
                        for (j = 0; j < pp; j++) {
                            int pos = (x * w + j) * 4;
                            // This bound is one byte tighter than pos + 2 needs, so the last pixel
                            // of the buffer is never copied here.
                            if (pos >= 0 && pos < outSize - 4) {
                                newBitmaps[pos] = bitmaps[pos];
                                newBitmaps[pos + 1] = bitmaps[pos + 1];
                                newBitmaps[pos + 2] = bitmaps[pos + 2];
                            }
                        }
                    }
                } else {
                    errorLines++;
                }
            }

            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----位置偏移量完成");
            // If every line is invalid, newBit stays the input bitmap and only removeRed is
            // applied to it.
            if (errorLines != getBitLinInfos.size()) {
                // The buffer is wrapped in a 4-channel 8-bit Mat of h rows and w columns so that
                // OpenCV can convert it into an ARGB_8888 bitmap. The mat is released right after
                // the conversion.
                Mat mat = new Mat(h, w, CvType.CV_8UC4);
                mat.put(0, 0, newBitmaps);
                newBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat, newBit);
                mat.release();
                // Clearing the list empties the one returned by getBitLinInfo.
                getBitLinInfos.clear();
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----纠偏完成");

            return SmearUtils1.removeRed(newBit);
        } catch (Exception e) {
            Log.i("BitmapUtils", "modifyData: 运行图像就纠偏算法时出错=" + e.toString());
            // On any exception the result is the input bitmap, or the corrected one if the
            // conversion had already finished, still passed through removeRed.
            return SmearUtils1.removeRed(newBit);
        }
    }

    /*
     * ===== Part 7 (formerly BitmapUtils.7.java) =====
     */

    //绘制二值化图像的目标线,红色为上线，绿色为下线
    //目标线的端点使用圆来标记
    private static Bitmap drawBitamp(Bitmap srcBitmap, List<LineInfo> lineInfos) {
        Bitmap bitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        Paint paint2 = new Paint();
        paint2.setColor(Color.GREEN);
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            int leftTop = lineInfo.getLeftUp();
            canvas.drawLine(0, leftTop, (float) (srcBitmap.getWidth() * 0.2), leftTop, paint);
            if (lineInfo.isValid()) {
                int leftDown = lineInfo.getLeftDown();
                canvas.drawLine(0, leftDown, (float) (srcBitmap.getWidth() * 0.3), leftDown, paint2);
            }
            leftTop = lineInfo.getLeftTop();
            int rightTop = lineInfo.getRightTop();
            if (leftTop != 0 && rightTop != 0) {
                canvas.drawLine(0, leftTop, srcBitmap.getWidth(), rightTop, paint);
            }
            int leftIndex = lineInfo.getLeftIndex();
            int rightIndex = lineInfo.getRightIndex();
            if (leftIndex != 0 && rightIndex != 0) {
                canvas.drawCircle(leftIndex % srcBitmap.getWidth(), leftIndex / srcBitmap.getWidth(), 5, paint);
                canvas.drawCircle(rightIndex % srcBitmap.getWidth(), rightIndex / srcBitmap.getWidth(), 5, paint);
            }
        }
        return bitmap;
    }

    //有效目标线左右端点高度差的平均值
    private static int getAvrStep(List<LineInfo> lineInfos) {
        int sum = 0;
        int count = 0;
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (!lineInfo.isValid()) continue;
            sum += Math.abs(lineInfo.getLeftTop() - lineInfo.getRightTop());
            count++;
        }
        return count > 0 ? sum / count : 0;
    }

    //获取目标线右侧较高点的Y轴坐标
    //向左上方逐行扫描，黑色点少于两个的行作为线的右端
    private static int getLineRightTop(byte[] binarImag, int width, int height, int leftIndex, int step, int row) {
        int bottom = leftIndex / width;
        int left = leftIndex % width;
        int up = bottom > row ? bottom - row : 0;
        int right = left > step ? left - step : 0;
        while (bottom > up) {
            int sum = 0;
            for (int x = left; x > right; x--) {
                int index = x + width * bottom;
                if (index > 0 && index < width * height) {
                    sum += (binarImag[index] & 0xff) == 0 ? 255 : 0;
                }
            }
            if (sum < 255 * 2) {
                return bottom;
            }
            bottom--;
        }
        return 0;
    }

    //获取目标线左侧较低点的Y轴坐标
    //向右下方逐行扫描，黑色点多于两个的行作为线的左端
    private static int getLineLeftTop(byte[] binarImag, int width, int height, int rightIndex, int step, int row) {
        int bottom = rightIndex / width;
        int left = rightIndex % width;
        int up = bottom + row > height ? height : bottom + row;
        int right = left + step > width ? width : left + step;
        while (bottom < up) {
            int sum = 0;
            for (int x = left; x < right; x++) {
                int index = x + width * bottom;
                if (index > 0 && index < width * height) {
                    sum += (binarImag[index] & 0xff) == 0 ? 255 : 0;
                }
            }
            if (sum > 255 * 2) {
                return bottom;
            }
            bottom++;
        }
        return 0;
    }

    //字节数组转四通道灰度数组
    private static int[] byteToIntArr(byte[] src) {
        int[] dst = new int[src.length * 4];
        for (int i = 0; i < src.length; i++) {
            dst[i * 4 + 0] = (src[i] & 0xff);
            dst[i * 4 + 1] = (src[i] & 0xff);
            dst[i * 4 + 2] = (src[i] & 0xff);
            dst[i * 4 + 3] = 255;
        }
        return dst;
    }

    //获取线右侧最高Y值的索引
    private static int getLineRightIndex(byte[] binarImag, int bottom, int left, int width, int height, int step, int defaultIndex) {
        boolean flag = true;
        int count = 0;
        int last_index = 0;
        while (left < width) {
            int index = left + bottom * width;
            if (index < 0 || index >= binarImag.length) {
                left++;
                continue;
            }
            int res = (binarImag[index] & 0xff) == 0 ? 255 : 0;
            if (res == 255) {
                if (flag) {
                    count = 0;
                    flag = false;
                }
            } else {
                //由黑色转为白色时记录该点
                if (!flag) {
                    last_index = index;
                    flag = true;
                }
                count++;
            }
            if (count > step * 3) {
                if (last_index == 0) {
                    return defaultIndex;
                }
                int part = step / 2;
                int top = getSidePixel(binarImag, last_index, width, height, -1, step, part);
                int bottom1 = getSidePixel(binarImag, last_index, width, height, 1, step, part);
                // The line end is accepted when the two sides differ by fewer than 50 black pixels
                // and one side has fewer than 5.
                if (Math.abs(top - bottom1) < 255 * 50 && (top < 255 * 5 || bottom1 < 255 * 5)) {
                    return last_index;
                } else {
                    if (top > bottom1) {
                        bottom = last_index / width - step / 3;
                        left = last_index % width;
                        return getLineRightIndex(binarImag, bottom, left, width, height, step, last_index);
                    } else {
                        bottom = last_index / width + step / 3;
                        left = last_index % width;
                        return getLineRightIndex(binarImag, bottom, left, width, height, step, last_index);
                    }
                }

            }
            left++;
        }
        return last_index;
    }

    //获取一个点上下像素值的和
    private static int getSidePixel(byte[] binarImag, int leftIndex, int width, int height, int top, int step, int part) {
        int bottom = leftIndex / width;
        int left = leftIndex % width;
        int right = left + step;
        int res = 0;

        bottom = top == -1 ? bottom - part : bottom + part;
        left = left + 1;
        int start = top == -1 ? bottom : leftIndex / width + 1;
        int end = top == -1 ? leftIndex / width - 1 : bottom;

        for (int i = start; i < end; i++) {
            for (int j = left; j < right; j++) {
                int index = j + width * i;
                if (index > 0 && index < width * height) {
                    int value = (binarImag[index] & 0xff) == 0 ? 255 : 0;
                    res += value;
                }
            }
        }

        return res;
    }

    //获取dp值
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round positive values. For example, 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static BitmapInfo zoomImg(Bitmap bm, Context context) {
        // 获得图片的宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The target height is the screen height minus 50dp.
        int newHeight = (int) (displayMetrics.heightPixels - (displayMetrics.density * 50.0f + 0.5f));
        int newWidth = displayMetrics.widthPixels;
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scale = (float) (1.0 / Math.max(Math.max(width, newWidth) / (Math.min(width, newWidth) * 1.0), Math.max(height, newHeight) / (Math.min(height, newHeight) * 1.0)));
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // 得到新的图片
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        // The scale is returned with the bitmap so positions found on the scaled image can be
        // mapped back to the source.
        return new BitmapInfo(bitmap, scale);
    }

    public static Bitmap getScaleBitmap(Bitmap bm, Context context) {
        // 获得图片的宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int newHeight = (int) (displayMetrics.heightPixels - (displayMetrics.density * 50.0f + 0.5f));
        int newWidth = displayMetrics.widthPixels;
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scale = (float) (1.0 / Math.max(Math.max(width, newWidth) / (Math.min(width, newWidth) * 1.0), Math.max(height, newHeight) / (Math.min(height, newHeight) * 1.0)));
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // 得到新的图片
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return bitmap;
    }

    public static Bitmap getScaleBitmap(Bitmap bm, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        int width = bm.getWidth();
        int height = bm.getHeight();
        Log.i("BitmapUtils", "getScaleBitmap: scale=" + scale);
        Log.i("BitmapUtils", "getScaleBitmap: bm=" + width +
                "----height=" + height);
        // 得到新的图片
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return bitmap;
    }

    /**
     * Returns the index of the first word after word 0 that looks like a trailing dot, or 0 when
     * none is found. part is the white ratio in the top 60% of the word box, and all is the white
     * ratio over the whole box. Only words narrower than 70 px are tested.
     */
    public static int ExistDot(byte[] binar_image, LineInfo lineInfo, int width, int lineNo) {
        int lineHeight = lineInfo.getLeftDown() - lineInfo.getLeftUp();
        ArrayList<WordInfo> wordInfos = lineInfo.getWordList();
        int size = wordInfos.size();
        if (size == 0) return 0;
        int downIndex = (int) (lineInfo.getLeftUp() + lineHeight * 0.6f);
        for (int i = 1; i < size; i++) {
            int count = 0;
            float all = 0;
            float part = 0;
            for (int y = lineInfo.getLeftUp(); y < downIndex; y++) {
                for (int x = lineInfo.getWordList().get(i).leftIndex; x < lineInfo.getWordList().get(i).rightIndex; x++) {
                    count += binar_image[x + y * width] & 0xff;
                }
            }
            float lineWith = lineInfo.getWordList().get(i).getWordWidth();
            int totalAll = 255 * (lineInfo.getWordList().get(i).rightIndex - lineInfo.getWordList().get(i).leftIndex) * lineHeight;
            all = (float) lineInfo.getWordList().get(i).getWordSumValue() / totalAll;
            part = count / (lineInfo.getWordList().get(i).getWordWidth() * lineHeight * 0.6f * 255.0f);
            String s = new Gson().toJson(lineInfo);
            float intervalScale = 0;
            int leftTo_preLeft = 0;
            int leftTo_nextLeft = 0;
            // intervalScale compares the gap after word i with the gap before it. It stays 0 for
            // the last word, so the last word can never match.
            if (i + 1 < size) {
                leftTo_nextLeft = wordInfos.get(i).getLeftIndex() - wordInfos.get(i - 1).getRightIndex();
                leftTo_preLeft = wordInfos.get(i + 1).getLeftIndex() - wordInfos.get(i).getRightIndex();
                intervalScale = (float) (leftTo_preLeft) / leftTo_nextLeft;
            }
            Log.i("BitmapUtils", "ExistDot: "
                    + "line=" + lineNo
                    + "--index=" + i
                    + "--scaleAll=" + all
                    + "--part=" + part
                    + "--intervalScale=" + intervalScale);
            if (lineWith < 70) {
                if ((part > 0.9 && all > 0.85 && part > all && intervalScale > 2)
                        || all > 0.9 && intervalScale > 2 && intervalScale < 8) {
                    Log.i("BitmapUtils", "ExistDot: "
                            + "---------------------line" + lineNo
                            + "---------------index=" + i
                            + "----json=" + s);
                    return i;
                }
            }
            Log.i("BitmapUtils", "ExistDot: json=" + s);
        }
        return 0;
    }

    /**
     * Same test as the LineInfo overload, using the row's up index and row height as the box.
     */
    public static int ExistDot(byte[] binar_image, RowInfo lineInfo, int width, int lineNo) {
        ArrayList<WordInfo> wordInfos = lineInfo.getWordList();
        int size = lineInfo.getWordList().size();
        if (size == 0) return 0;
        int downIndex = (int) (lineInfo.getUpIndex() + lineInfo.getRowHeight() * 0.6f);
        for (int i = 1; i < size; i++) {
            int count = 0;
            float all = 0;
            float part = 0;
            for (int y = lineInfo.getUpIndex(); y < downIndex; y++) {
                for (int x = lineInfo.getWordList().get(i).leftIndex; x < lineInfo.getWordList().get(i).rightIndex; x++) {
                    count += binar_image[x + y * width] & 0xff;
                }
            }
            float lineWith = lineInfo.getWordList().get(i).getWordWidth();
            int totalAll = 255 * (lineInfo.getWordList().get(i).rightIndex - lineInfo.getWordList().get(i).leftIndex) * lineInfo.getRowHeight();
            all = (float) lineInfo.getWordList().get(i).getWordSumValue() / totalAll;
            part = count / (lineInfo.getWordList().get(i).getWordWidth() * lineInfo.getRowHeight() * 0.6f * 255.0f);
            String s = new Gson().toJson(lineInfo);
            float intervalScale = 0;
            int leftTo_preLeft = 0;
            int leftTo_nextLeft = 0;
            if (i + 1 < size) {
                leftTo_nextLeft = wordInfos.get(i).getLeftIndex() - wordInfos.get(i - 1).getRightIndex();
                leftTo_preLeft = wordInfos.get(i + 1).getLeftIndex() - wordInfos.get(i).getRightIndex();
                intervalScale = (float) (leftTo_preLeft) / leftTo_nextLeft;
            }
            Log.i("BitmapUtils", "ExistDot: "
                    + "line=" + lineNo
                    + "--index=" + i
                    + "--all=" + all
                    + "--part=" + part
                    + "--intervalScale=" + intervalScale);
            if (lineWith < 70) {
                if ((part > 0.9 && all > 0.85 && part > all && intervalScale > 2)
                        || all > 0.9 && intervalScale > 2 && intervalScale < 8) {
                    Log.i("BitmapUtils", "ExistDot: "
                            + "---------------------line" + lineNo
                            + "---------------index=" + i
                            + "----json=" + s);
                    return i;
                }
            }
            Log.i("BitmapUtils", "ExistDot: json=" + s);

        }
        return 0;
    }

    /**
     * Splits a binarized page Mat into horizontal pieces. Returns 0, then the y of a blank line
     * above each title row after the first, then the image height, then the line height. Returns
     * an empty list when no row band is found.
     */
    public static List<Integer> dividePhotoForList2(Context context, Mat srcBitmap) {
        List<Integer> bitmapInfos = new ArrayList<>();
        //获取图片的宽高
        int width = srcBitmap.cols();
        int height = srcBitmap.rows();
        //二值化图像的数组
        byte[] binar_image = new byte[width * height];
        srcBitmap.get(0, 0, binar_image);
        int lineHeight = SmearUtils1.getLineHeight(srcBitmap);
        //寻找图像最左边的非空白点
        int blank = 0;
        for (int x = 0; x < width; x++) {
            int sum = 0;
            for (int y = 0; y < height; y++) {
                sum += binar_image[x + y * width] & 0xff;
            }
            if (sum > 255 * (height - 5)) {
                blank++;
            } else {
                break;
            }
        }
        //整幅图都是空白时从最左边开始
        if (blank >= width) {
            blank = 0;
        }
        ArrayList<CutRowInfo> rowInfoList = new ArrayList<>();
        boolean isTop = true;
        // Rows are detected only in a strip a quarter of the width wide, starting at the left
        // blank. A row opens at the first y where the strip has more than two black pixels.
        int blackAreaStart =  (int) (width * 0.25);
        for (int y = 0; y < height; y++) {
            int count = 0;
            for (int x = blank; x < blank + blackAreaStart; x++) {
                count += binar_image[x + y * width] & 0xff;
            }
            if (count <= 255 * (blackAreaStart - 2)) {
                if (isTop) {
                    CutRowInfo cutRowInfo = new CutRowInfo();
                    cutRowInfo.setUpIndex(y);
                    cutRowInfo.setLeftParentMargin(blank);
                    cutRowInfo.setWordList(new ArrayList<>());
                    rowInfoList.add(cutRowInfo);
                    isTop = false;
                }
            } else {
                // Bands under 10 px are dropped. Bands over 100 px are kept but marked invalid, so
                // later steps skip them while their up and down indexes stay in the list.
                if (!isTop) {
                    CutRowInfo cutRowInfo = rowInfoList.get(rowInfoList.size() - 1);
                    int rowHeight = y - cutRowInfo.getUpIndex();
                    if (rowHeight < 10) {
                        rowInfoList.remove(rowInfoList.size() - 1);
                    } else {
                        if (rowHeight > 100) {
                            cutRowInfo.setDownIndex(y);
                            cutRowInfo.setValid(false);
                            cutRowInfo.setRowHeight(rowHeight);
                            rowInfoList.set(rowInfoList.size() - 1, cutRowInfo);
                        } else {
                            cutRowInfo.setDownIndex(y);
                            cutRowInfo.setValid(true);
                            cutRowInfo.setRowHeight(rowHeight);
                            rowInfoList.set(rowInfoList.size() - 1, cutRowInfo);
                        }
                    }

                    isTop = true;
                }
            }
        }
        if (!rowInfoList.isEmpty()) {
            for (CutRowInfo cutRowInfo : rowInfoList) {
                if (cutRowInfo.isValid()) {
                    int rowHeight = cutRowInfo.getRowHeight();
                    // A valid band must be between half and twice the line height from
                    // SmearUtils1. With lineHeight 40, heights 20 to 80 stay valid.
                    if (rowHeight < lineHeight * 0.5 || rowHeight > lineHeight * 2) {
                        cutRowInfo.setValid(false);
                    }
                }
            }
            //寻找属于文字的左端点
            for (CutRowInfo cutRowInfo : rowInfoList) {
                if (cutRowInfo.isValid()) {
                    int rowBlank = cutRowInfo.getLeftParentMargin();
                    for (int x = rowBlank; x < width; x++) {
                        int count = 0;
                        for (int y = cutRowInfo.getUpIndex(); y < cutRowInfo.getDownIndex(); y++) {
                            count += binar_image[x + y * width] & 0xff;
                        }
                        // The text left edge is the first column with at least two black pixels
                        // inside the band. A band with no such column keeps its default
                        // marginLeft.
                        if (count <= (cutRowInfo.getRowHeight() - 2) * 255) {
                            cutRowInfo.setMarginLeft(x - rowBlank);
                            break;
                        }
                    }
                }
            }
            // Splits each valid band into words by columns that have at least one black pixel. sum
            // collects the pixel sums of the columns in the current word and is reset at each
            // white column.
            for (CutRowInfo cutRowInfo : rowInfoList) {
                if (cutRowInfo.isValid()) {
                    isTop = true;
                    int sum = 0;
                    for (int x = cutRowInfo.getLeftParentMargin() + cutRowInfo.getMarginLeft(); x < width; x++) {
                        int count = 0;
                        for (int y = cutRowInfo.getUpIndex(); y < cutRowInfo.getDownIndex(); y++) {
                            count += binar_image[x + y * width] & 0xff;
                        }
                        if (count <= (cutRowInfo.getRowHeight() - 1) * 255) {
                            sum += count;
                            if (isTop) {
                                ArrayList<WordInfo> wordInfos = cutRowInfo.getWordList();
                                // At most three words per row. The fourth start ends the scan.
                                if (wordInfos != null && wordInfos.size() >= 3) {
                                    //每行最多取三个字
                                    break;
                                } else {
                                    WordInfo wordInfo = new WordInfo();
                                    wordInfo.setLeftIndex(x);
                                    cutRowInfo.getWordList().add(wordInfo);
                                    isTop = false;
                                }
                            }
                        } else {
                            if (!isTop) {
                                ArrayList<WordInfo> words = cutRowInfo.getWordList();
                                WordInfo wordInfo = words.get(words.size() - 1);
                                int wordLeftIndex = wordInfo.getLeftIndex();
                                int wordWidth = x - wordLeftIndex;
                                Log.i("BitmapUtils", "dividePhotoForListForCanvas: 文字宽度所占比例=" + 1.0 * wordWidth / cutRowInfo.getRowHeight());
                                // A narrow first word (under 0.2 of the line height) is kept only
                                // when wider than 0.08 of the line height and isNumber1 accepts
                                // its rectangle. A later narrow word needs only to be wider than
                                // 0.05 of the line height. Rejected words are removed, so the list
                                // can end up empty.
                                if (wordWidth < lineHeight * 0.2) {
                                    if (words.size() == 1) {
                                        if (wordWidth > lineHeight * 0.08) {
                                            boolean isNum = isNumber1(context, srcBitmap, new Rect(wordInfo.getLeftIndex(), cutRowInfo.getUpIndex(), wordWidth, cutRowInfo.getRowHeight()));
                                            if (isNum) {
                                                wordInfo.setRightIndex(x);
                                                wordInfo.setWordWidth(wordWidth);
                                                wordInfo.setWordHeight(cutRowInfo.getRowHeight());
                                                wordInfo.setWordSumValue(sum);
                                                cutRowInfo.getWordList().set(words.size() - 1, wordInfo);
                                            } else {
                                                words.remove(words.size() - 1);
                                            }
                                        } else {
                                            words.remove(words.size() - 1);
                                        }

                                    } else {
                                        if (wordWidth > lineHeight * 0.05) {
                                            wordInfo.setRightIndex(x);
                                            wordInfo.setWordWidth(wordWidth);
                                            wordInfo.setWordHeight(cutRowInfo.getRowHeight());
                                            wordInfo.setWordSumValue(sum);
                                            cutRowInfo.getWordList().set(words.size() - 1, wordInfo);
                                        } else {
                                            words.remove(words.size() - 1);
                                        }

                                    }
                                } else {
                                    // A word wider than one line height is kept and ends the row.
                                    if (wordWidth > lineHeight * 1) {
                                        //字宽超过行高时结束本行
                                        wordInfo.setRightIndex(x);
                                        wordInfo.setWordWidth(wordWidth);
                                        wordInfo.setWordHeight(cutRowInfo.getRowHeight());
                                        wordInfo.setWordSumValue(sum);
                                        cutRowInfo.getWordList().set(words.size() - 1, wordInfo);
                                        break;
                                    } else {
                                        wordInfo.setRightIndex(x);
                                        wordInfo.setWordWidth(wordWidth);
                                        wordInfo.setWordHeight(cutRowInfo.getRowHeight());
                                        wordInfo.setWordSumValue(sum);
                                        cutRowInfo.getWordList().set(words.size() - 1, wordInfo);
                                    }
                                }
                                isTop = true;
                            } else if (x > blackAreaStart) {
                                break;
                            }
                            sum = 0;
                        }
                    }
                }
            }
            // getBitmapForLineHeight runs on every band, valid or not. recognitionTitle then runs
            // only on the valid ones.
            for (int i = 0; i < rowInfoList.size(); i++) {
                CutRowInfo cutRowInfo = getBitmapForLineHeight(context, srcBitmap, rowInfoList.get(i));
                rowInfoList.set(i, cutRowInfo);
            }
            for (int i = 0; i < rowInfoList.size(); i++) {
                CutRowInfo cutRowInfo = rowInfoList.get(i);
                if (cutRowInfo.isValid()) {
                    cutRowInfo = recognitionTitle(context, cutRowInfo, srcBitmap);
                    rowInfoList.set(i, cutRowInfo);
                }
            }
            bitmapInfos.add(0);
            // Looks for the cut line at most 1.2 line heights above a title, and never above the
            // previous band's bottom. With lineHeight 40, step is 48 and a title at y=300 is
            // searched from 252.
            int step = (int) (lineHeight * 1.2);
            for (int i = 0; i < rowInfoList.size(); i++) {
                CutRowInfo cutRowInfo = rowInfoList.get(i);
                if (cutRowInfo.isTitle()) {
                    int end = cutRowInfo.getUpIndex();
                    int start = 0;
                    if (i == 0) {
                        if (end > step) {
                            start = end - step;
                        }
                    } else {
                        start = rowInfoList.get(i - 1).getDownIndex();
                        if (end - start > step) {
                            start = end - step;
                        }
                    }
                    int index = findWhiteLine(binar_image, width, start, end, true, i);
                    // A title in the first band gives no cut, because 0 is already the first
                    // entry. A result of -1 from findWhiteLine is skipped too.
                    if (index != -1 && i != 0) {
                        bitmapInfos.add(index);
                    }
                }

            }
            bitmapInfos.add(height);
            bitmapInfos.add(lineHeight);
        }
        return bitmapInfos;
    }

    /*
     * ===== Part 8 (formerly BitmapUtils.8.java) =====
     *
     * Row segmentation for photographed question sheets, working on one grayscale byte buffer indexed
     * as pixels[y * width + x], where 0 is black and 255 is white.
     */

    /**
     * 传入灰度图，统计某一行中黑色像素点的个数
     *
     * @param pixels 灰度图的像素数据
     * @param width  图片的宽度
     * @param height 当前行的y坐标
     * @return 黑色像素点的个数
     */
    public static int findBlackPixels(byte[] pixels, int width, int height) {
        // Only exact zeros count, so dark gray pixels that are not pure black are ignored; the
        // image must already be binarized for this to measure ink.
        int count = 0;
        for (int i = 0; i < width; i++) {
            // The third parameter is used as a row index, so it must lie in [0, height) or the
            // read runs past the buffer.
            if (pixels[height * width + i] == 0) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 根据每行的标点特征计算图片的切割点
     *
     * @param context 上下文
     * @param bitmap  原图
     * @return 切割点集合，最后一个元素为行高
     */
    public static ArrayList<Integer> dividePhotoForList(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.i("BitmapUtils", "dividePhotoForList: 切割图片的宽高=" + width + "-----高=" + height);
        //将图片转化为OpenCV处理的数据
        Mat srcImg = new Mat(height, width, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcImg);
        // The buffer must hold exactly one byte per pixel, which only holds after this conversion
        // to one channel; without it the copy below would fill width*height bytes from a
        // four-channel matrix.
        Imgproc.cvtColor(srcImg, srcImg, Imgproc.COLOR_BGR2GRAY);

        //将图片中的每个像素点转化为byte字段
        byte[] pixels = new byte[width * height];
        // This copy has to happen before release, because every later scan reads only this array
        // and never the Mat again.
        srcImg.get(0, 0, pixels);
        //获得切割页版面得到行高
        int lineHeight = SmearUtils1.getLineHeight(srcImg);
        // Released here, so the later steps must not touch srcImg.
        srcImg.release();

        //计算切图时题号的左侧位置(x坐标:最左题目的最左的一个像素点)
        int leftIndex = 0;
        for (int i = 0; i < width; i++) {
            int mColor = 0;
            for (int h = 0; h < height; h++) {
                // Masking with 0xFF turns Java's signed byte into 0..255; without it white (255)
                // would read as -1 and the sums would be meaningless.
                mColor += pixels[h * width + i] & 0xFF;
            }
            // A column counts as having content once its darkness adds up to more than ten fully
            // white pixels; for height 1000 the limit is 255*990 = 252450. If no column qualifies,
            // leftIndex stays 0.
            if (mColor < 255 * (height - 10)) {
                leftIndex = i;
                Log.i("BitmapUtils", "dividePhoto:leftParentMargin=" + leftIndex);
                break;
            }
        }

        //记录切割题目的上下index，保存到集合
        ArrayList<RowInfo> cutRowInfos = new ArrayList<>();
        //只检测左侧1/4宽度的范围
        int normalLine = (int) (width * 0.25);

        //遍历高度
        boolean flag = true;
        // The flag is a two-state machine: true means we are in white space, and the first dark
        // row opens a band, while the first light row after it closes the band.
        for (int i = 0; i < height; i++) {
            int lineColor = 0;
            //遍历出现的一行像素点
            for (int part = leftIndex; part < leftIndex + normalLine; part++) {

                lineColor += pixels[i * width + part] & 0xFF;
            }
            // A row is dark when it is more than five white pixels short of all white across the
            // strip, for example below 255*195 = 49725 for a strip of 200.
            if (lineColor < 255 * (normalLine - 5)) {
                if (flag) {
                    RowInfo info = new RowInfo();
                    info.setUpIndex(i);
                    info.setLeftParentMargin(leftIndex);
                    info.setWordList(new ArrayList<WordInfo>());
                    cutRowInfos.add(info);
                    flag = false;
                }
            } else {
                if (!flag) {
                    RowInfo info = cutRowInfos.get(cutRowInfos.size() - 1);
                    info.setDownIndex(i);
                    int h = info.getDownIndex() - info.getUpIndex();
                    //过滤高度过小的区域
                    if (h < 20) {
                        cutRowInfos.remove(cutRowInfos.size() - 1);
                    } else {
                        info.setRowHeight(h);
                        cutRowInfos.set(cutRowInfos.size() - 1, info);
                    }
                    flag = true;
                }
            }
        }

        // With no bands, an empty list is returned, and it carries no trailing line height either.
        if (cutRowInfos.isEmpty()) {
            return new ArrayList<Integer>();
        }

        //计算全部的平均题高
        int aveHeight = 45;
        int sumHeight = 0;
        int N = 0;
        for (int i = 0; i < cutRowInfos.size(); i++) {
            // Only bands under 100 rows count toward the mean, so tall figures do not inflate it;
            // if none qualify the default of 45 is kept.
            if (cutRowInfos.get(i).rowHeight < 100) {
                sumHeight += cutRowInfos.get(i).rowHeight;
                N++;
            }
        }
        if (N > 0) {
            aveHeight = sumHeight / N;
            int aveHheight1 = 0;
            int ave = 0;
            //进行二次过滤
            for (int i = 0; i < cutRowInfos.size(); i++) {
                // The second pass keeps heights within (0.5x, 2x) of the first mean, for example
                // (22.5, 90) for a mean of 45, and averages those again.
                if (cutRowInfos.get(i).rowHeight > aveHeight * 0.5 && cutRowInfos.get(i).rowHeight < aveHeight * 2 && cutRowInfos.get(i).rowHeight < 100) {
                    aveHheight1 += cutRowInfos.get(i).rowHeight;
                    ave++;
                }
            }
            if (ave > 0) {
                aveHeight = aveHheight1 / ave;
            }
        }
        //记录每行内容开始的X坐标
        for (int i = 0; i < cutRowInfos.size(); i++) {
            // The scan starts one column past the left margin and skips the band's top and bottom
            // rows, so it reads rowHeight - 2 rows; the threshold on the next check is compared
            // against 255*rowHeight - 510.
            for (int x = cutRowInfos.get(i).getLeftParentMargin() + 1; x < width; x++) {
                int y_lineColor = 0;
                //遍历当行像素点的明暗程度
                for (int y = cutRowInfos.get(i).getUpIndex() + 1; y < cutRowInfos.get(i).getDownIndex() - 1; y++) {
                    y_lineColor += pixels[y * width + x] & 0xFF;
                }
                // Because the sum only covers rowHeight - 2 rows, its maximum is 255*(rowHeight -
                // 2). That makes this test true for any column with even one pixel short of white,
                // so the first such column marks where the content starts.
                if (y_lineColor < (255 * cutRowInfos.get(i).getRowHeight() - 255 * 2)) {
                    //表示相对的左侧距离
                    cutRowInfos.get(i).setMarginLeft(x - cutRowInfos.get(i).getLeftParentMargin());
                    break;
                }
            }
        }

        //找每个单位的左右边界index
        for (int i = 0; i < cutRowInfos.size(); i++) {

            int startX = cutRowInfos.get(i).getMarginLeft() + cutRowInfos.get(i).getLeftParentMargin();
            int w_sum = 0;
            boolean flag_show = true;
            // marginLeft stays 0 if no content column was found, so the scan then begins at
            // leftIndex.
            for (int x = startX; x < width; x++) {
                int y_sum = 0;
                //遍历当行像素点的明暗程度
                for (int y = cutRowInfos.get(i).getUpIndex(); y < cutRowInfos.get(i).getDownIndex(); y++) {
                    y_sum += pixels[y * width + x] & 0xFF;
                }
                //整列都是255的时候为纯白
                if (y_sum != 255 * cutRowInfos.get(i).getRowHeight()) {
                    w_sum += y_sum;
                    if (flag_show) {

                        //获得的每行wordList集合
                        ArrayList<WordInfo> wordInfos = cutRowInfos.get(i).getWordList();

                        //每行最多记录6个字符
                        if (wordInfos != null && wordInfos.size() > 5) {
                            // Once six words are recorded, the scan skips opening new words, but
                            // w_sum keeps growing and the last word still gets closed at the next
                            // white column.
                            continue;
                        }
                        WordInfo wordInfo = new WordInfo();
                        wordInfo.setLeftIndex(x);
                        cutRowInfos.get(i).getWordList().add(wordInfo);
                        flag_show = false;
                    }
                } else {
                    //遇到白色列：用之前的左边坐标和现在的坐标算wordWidth

                    if (!flag_show) {
                        ArrayList<WordInfo> wordInfos = cutRowInfos.get(i).getWordList();
                        // A word that runs to the right edge is never closed, so it keeps a right
                        // index and width of 0.
                        WordInfo wordInfo = wordInfos.get(wordInfos.size() - 1);
                        wordInfo.setRightIndex(x);
                        int wordWidth = wordInfo.getRightIndex() - wordInfo.getLeftIndex();
                        wordInfo.setWordWidth(wordWidth);
                        wordInfo.setWordSumValue(w_sum);
                        cutRowInfos.get(i).getWordList().set(wordInfos.size() - 1, wordInfo);
                        flag_show = true;
                    }
                    w_sum = 0;
                }
            }
        }


        ArrayList<Integer> resultInfo = new ArrayList<>();

        int index_temp;
        int offset = 0;
        ArrayList<RowInfo> recognizeRowInfos = new ArrayList<>();
        //每个题上和题下的空白区域
        ArrayList<Integer> blankList = new ArrayList<>();

        //找到每个区域边界
        for (int i = 0; i < cutRowInfos.size(); i++) {

            //检测每个区域是否有字符特征
            index_temp = ExistDot(pixels, cutRowInfos.get(i), width, i);
            // Whatever index ExistDot returns is used below as the position in the word list and
            // at index - 1, so a non-zero value must be at least 1 and less than the list size.
            cutRowInfos.get(i).setWordIndex(index_temp);
            //如果带有字符
            if (index_temp != 0) {
                recognizeRowInfos.add(cutRowInfos.get(i));
            }
            if (i > 0) {
                //每行距离上一行下边界的距离
                offset = (cutRowInfos.get(i).upIndex - cutRowInfos.get(i - 1).getDownIndex()) / 2;
            } else {

                offset = cutRowInfos.get(i).upIndex / 2;
            }
            // blankList holds one entry per marked band, in the same order as recognizeRowInfos,
            // so it is read below with the same index.
            if (index_temp != 0) {
                blankList.add(offset);
            }

        }
        //如果没有标点，也就是没有选择题，直接不进行切割
        if (recognizeRowInfos.size() == 0) {
            return resultInfo;
        }


        //对有标点符号区域的处理
        //lastCutIndex记录上一个切割点所在区域的index
        int more_result = -1;
        int lastCutIndex = 0;
        for (int i = 0; i < recognizeRowInfos.size(); i++) {
            //关键点
            int index = recognizeRowInfos.get(i).getWordIndex();
            ArrayList<WordInfo> wordInfos = recognizeRowInfos.get(i).getWordList();
            //获得每个区域的高度
            int h = recognizeRowInfos.get(i).getRowHeight();
            //获得每个区域点的宽度
            int w = wordInfos.get(index).getWordWidth();
            //关键点的真实高度
            int kh = getDotHeight(recognizeRowInfos.get(i), width, pixels, index);
            wordInfos.get(index).setWordHeight(kh);

            // This is the key glyph's brightness once the rows above and below the glyph, taken as
            // white, are removed; dividing by kh*w*255 gives the fraction of the glyph box that is
            // light.
            float whiteO = (wordInfos.get(index).getWordSumValue() - (h - kh) * w * 255);
            // For example h=40, kh=10, w=10 and a sum of 95000 gives (95000-76500)/25500 ≈ 0.73.
            // kh of 0 divides by zero and yields Infinity or NaN in float.
            float roate = whiteO / (kh * w * 255);
            float roatew = (float) w / kh;
            // This is the width-to-height ratio of the glyph just before the key glyph.
            float roatew1 = (float) wordInfos.get(index - 1).getWordWidth() / getWordHeight(recognizeRowInfos.get(i), width, pixels, index - 1);


            // Wide, light glyphs after a reasonably wide neighbour always cut. The two weaker
            // patterns below cut only when they do not open a gap of more than 1.5 row heights
            // after the previous cut; once more_result is 0, those patterns stop cutting until a
            // strong match resets it.
            if (roate > 0.4 && roatew > 0.65 && roatew1 > 0.40) {
                resultInfo.add(recognizeRowInfos.get(i).getUpIndex() - blankList.get(i));
                lastCutIndex = i;
                more_result = -1;
            } else if (roate > 0.4 && roatew1 < 0.75 && roatew1 > 0 && roatew > 0.8) {
                if (i > 0 && more_result == -1 && i - 1 == lastCutIndex) {
                    if ((recognizeRowInfos.get(i).getUpIndex() - recognizeRowInfos.get(lastCutIndex).getDownIndex()) > (recognizeRowInfos.get(i).getRowHeight() * 1.5)) {
                        more_result = 0;
                    }
                }
                if (more_result == -1) {
                    resultInfo.add(recognizeRowInfos.get(i).getUpIndex() - blankList.get(i));
                }
            } else if (roate <= 0.4 && roatew1 < 0.75 && roatew1 > 0 && roate > 0) {
                if (i > 0 && more_result == -1 && i - 1 == lastCutIndex) {
                    if ((recognizeRowInfos.get(i).getUpIndex() - recognizeRowInfos.get(lastCutIndex).getDownIndex()) > (recognizeRowInfos.get(i).getRowHeight() * 1.5)) {
                        more_result = 0;
                    }
                }
                if (more_result == -1) {
                    resultInfo.add(recognizeRowInfos.get(i).getUpIndex() - blankList.get(i));
                }
            }
        }


        //对上下边界判定

        if (resultInfo.size() > 0) {

            //首尾离边界太远时，补充切割点
            if (resultInfo.get(0) > 200) {
                // A first cut more than 200 px from the top gets an extra cut at the first band's
                // top, so the opening rows are not lost.
                resultInfo.add(0,cutRowInfos.get(0).getUpIndex());
            }
            if (height - resultInfo.get(resultInfo.size() - 1) > 200) {
                // Uses the last band's down index, which stays 0 if that band was still open at
                // the bottom edge.
                resultInfo.add(cutRowInfos.get(cutRowInfos.size() - 1).getDownIndex());
            }
        }

        //添加行高
        resultInfo.add(lineHeight);
        System.out.println("测试平均行高：" + aveHeight);

        return resultInfo;
    }

    /**
     * 对辅助切割在图片上绘制，并将其选择图片，切图绘制图，保存到本地
     *
     * @param context 上下文
     * @param bitmap  原图
     * @return 绘制了切割辅助线的图片
     */
    public static Bitmap dividePhotoForListForCanvas(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //将图片转化为OpenCV处理的数据
        Mat srcImg = new Mat(height, width, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcImg);
        Imgproc.cvtColor(srcImg, srcImg, Imgproc.COLOR_BGR2GRAY);

        //将图片中的每个像素点转化为byte字段
        byte[] pixels = new byte[width * height];
        srcImg.get(0, 0, pixels);


        //计算切图时题号的左侧位置(x坐标:最左题目的最左的一个像素点)
        int leftIndex = 0;
        for (int i = 0; i < width; i++) {
            int mColor = 0;
            for (int h = 0; h < height; h++) {
                mColor += pixels[h * width + i] & 0xFF;
            }
            // This variant is more sensitive than the one above: a column counts once it is five
            // white pixels short, not ten.
            if (mColor <= 255 * (height - 5)) {
                leftIndex = i;
                break;
            }
        }

        //记录切割题目的上下index，保存到集合
        ArrayList<CutRowInfo> cutRowInfos = new ArrayList<>();
        //只检测左侧1/4宽度的范围
        int normalLine = (int) (width * 0.25);

        //遍历高度
        boolean flag = true;
        for (int i = 0; i < height; i++) {
            int lineColor = 0;
            //遍历出现的一行像素点
            for (int part = leftIndex; part < leftIndex + normalLine; part++) {
                lineColor += pixels[i * width + part] & 0xFF;
            }

            if (lineColor <= 255 * (normalLine - 2)) {
                if (flag) {
                    CutRowInfo info = new CutRowInfo();
                    info.setUpIndex(i);
                    info.setLeftParentMargin(leftIndex);
                    info.setWordList(new ArrayList<WordInfo>());
                    cutRowInfos.add(info);
                    flag = false;
                }
            } else {
                if (!flag) {
                    CutRowInfo info = cutRowInfos.get(cutRowInfos.size() - 1);
                    int h = i - info.getUpIndex();
                    //过滤高度过小的区域，过高的区域标记为无效
                    if (h < 10) {
                        cutRowInfos.remove(cutRowInfos.size() - 1);
                    } else if (h > 100) {
                        info.setDownIndex(i);
                        info.setValid(false);
                        info.setRowHeight(h);
                        cutRowInfos.set(cutRowInfos.size() - 1, info);
                    } else {
                        info.setDownIndex(i);
                        info.setValid(true);
                        info.setRowHeight(h);
                        cutRowInfos.set(cutRowInfos.size() - 1, info);
                    }

                    flag = true;
                }
            }
        }

        if (cutRowInfos.isEmpty()) {
            return bitmap;
        }

        //计算全部的平均题高
        int aveHeight = 0;
        int N = 0;
        for (CutRowInfo info : cutRowInfos) {
            aveHeight += info.rowHeight;
            N++;
        }
        // N > 0 is certain here because the list is non-empty. This mean includes the invalid tall
        // bands, unlike the one above.
        aveHeight = aveHeight / N;
        int aveHheight1 = 0;
        int ave = 0;
        //进行二次过滤
        for (CutRowInfo info : cutRowInfos) {
            if (info.rowHeight > aveHeight * 0.5 && info.rowHeight < aveHeight * 2) {
                aveHheight1 += info.rowHeight;
                ave++;
            } else {
                //行高异常的区域标记为无效
                info.setValid(false);
            }
        }
        if (ave > 0) {
            aveHeight = aveHheight1 / ave;
        }


        //确定每个区域的左边坐标
        for (CutRowInfo info : cutRowInfos) {
            if (info.isValid()) {
                for (int x = info.getLeftParentMargin(); x < width; x++) {
                    int y_lineColor = 0;
                    //遍历当行像素点的明暗程度
                    for (int y = info.getUpIndex(); y < info.getDownIndex(); y++) {
                        y_lineColor += pixels[y * width + x] & 0xFF;
                    }
                    // Uses the full band height, so the first column at least two white pixels
                    // short of all white marks the start.
                    if (y_lineColor <= (info.getRowHeight() - 2) * 255) {
                        //表示相对的左侧距离
                        info.setMarginLeft(x - info.getLeftParentMargin());
                        break;
                    }
                }
            }
        }


        //找每个单位的左右边界index
        for (CutRowInfo info : cutRowInfos) {
            if (info.isValid()) {
                //遍历的左起点 = 左边距 + 偏移数
                int startX = info.getMarginLeft() + info.getLeftParentMargin();

                int w_sum = 0;
                boolean flag_show = true;
                for (int x = startX; x < width; x++) {
                    int y_sum = 0;
                    //遍历当行像素点的明暗程度
                    for (int y = info.getUpIndex(); y < info.getDownIndex(); y++) {
                        y_sum += pixels[y * width + x] & 0xFF;
                    }

                    //该列存在非白色像素
                    if (y_sum <= 255 * (info.getRowHeight() - 1)) {
                        w_sum += y_sum;
                        if (flag_show) {
                            //获得的每行wordList集合

                            ArrayList<WordInfo> wordInfos = info.getWordList();
                            // With three words recorded, the row scan stops completely.
                            if (wordInfos != null && wordInfos.size() >= 3) {
                                break;
                            }
                            WordInfo wordInfo = new WordInfo();
                            wordInfo.setLeftIndex(x);
                            info.getWordList().add(wordInfo);
                            flag_show = false;
                        }
                    } else {
                        //遇到白色列：用之前的左边坐标和现在的坐标算wordWidth
                        if (!flag_show) {


                            ArrayList<WordInfo> wordInfos = info.getWordList();
                            WordInfo wordInfo = wordInfos.get(wordInfos.size() - 1);
                            //记录白色的x
                            int rightx_lest = x;

                            int wordWidth = rightx_lest - wordInfo.getLeftIndex();
                            double wRation = wordWidth;
                            wRation = wRation / info.getRowHeight();

                            Log.i("BitmapUtils", "dividePhotoForListForCanvas: 文字宽度所占比例=" + wRation);
                            // These width limits are relative to the mean row height; with
                            // aveHeight 45, under 9 px is narrow, 3.6 px and 2.25 px are the drop
                            // limits, and over 45 px is a wide block that ends the scan.
                            if (wordWidth < aveHeight * 0.2) {
                                if (wordInfos.size() == 1) {
                                    //首个字符较窄时，判断是否为题号数字
                                    if (wordWidth > aveHeight * 0.08) {
                                        // srcImg was never released in this method, so this read
                                        // and the ones below are valid. The rectangle is x, y,
                                        // width, height within the grayscale Mat.
                                        boolean flagIsNumber = isNumber1(context, srcImg, new Rect(wordInfo.getLeftIndex(), info.getUpIndex(), wordWidth, info.getRowHeight()));
                                        if (flagIsNumber) {
                                            wordInfo.setRightIndex(rightx_lest);
                                            wordInfo.setWordWidth(wordWidth);
                                            wordInfo.setWordHeight(info.getRowHeight());
                                            wordInfo.setWordSumValue(w_sum);
                                            info.getWordList().set(wordInfos.size() - 1, wordInfo);
                                        } else {
                                            wordInfos.remove(wordInfos.size() - 1);
                                        }
                                    } else {
                                        wordInfos.remove(wordInfos.size() - 1);
                                    }
                                } else if (wordWidth > aveHeight * 0.05) {
                                    wordInfo.setRightIndex(rightx_lest);
                                    wordInfo.setWordWidth(wordWidth);
                                    wordInfo.setWordHeight(info.getRowHeight());
                                    wordInfo.setWordSumValue(w_sum);
                                    info.getWordList().set(wordInfos.size() - 1, wordInfo);
                                } else {
                                    wordInfos.remove(wordInfos.size() - 1);
                                }
                            } else if (wordWidth > aveHeight * 1) {
                                wordInfo.setRightIndex(rightx_lest);
                                wordInfo.setWordWidth(wordWidth);
                                wordInfo.setWordHeight(info.getRowHeight());
                                wordInfo.setWordSumValue(w_sum);
                                info.getWordList().set(wordInfos.size() - 1, wordInfo);
                                break;
                            } else {
                                wordInfo.setRightIndex(rightx_lest);
                                wordInfo.setWordWidth(wordWidth);
                                wordInfo.setWordHeight(info.getRowHeight());
                                wordInfo.setWordSumValue(w_sum);
                                info.getWordList().set(wordInfos.size() - 1, wordInfo);

                            }
                            flag_show = true;
                        } else {
                            //超出检测范围后不再查找
                            if (x > normalLine) {
                                break;
                            }
                        }
                        w_sum = 0;
                    }
                }
            }
        }

        Gson gson = new Gson();
        Log.i("BitmapUtils", "dividePhotoForListForCanvas: s=" + gson.toJson(cutRowInfos));

        for (int i = 0; i < cutRowInfos.size(); i++) {
            // Each band is replaced by whatever is returned, so the list keeps the same length and
            // order.
            cutRowInfos.set(i, getBitmapForLineHeight(context, srcImg, cutRowInfos.get(i)));

        }

        String s1 = gson.toJson(cutRowInfos);
        Log.i("BitmapUtils", "dividePhotoForListForCanvas: s1=" + s1);

        //识别每个有效区域是否为题首
        for (int i = 0; i < cutRowInfos.size(); i++) {
            CutRowInfo info = cutRowInfos.get(i);
            if (info.isValid()) {
                cutRowInfos.set(i, recognitionTitle(context, info, srcImg));
            }
        }

        ArrayList<Integer> resultInfo = new ArrayList<>();
        // The cut list always starts at 0 and ends at the bitmap height, so consecutive pairs
        // enclose every strip.
        resultInfo.add(0);
        int cutLeft = 0;

        for (int i = 0; i < cutRowInfos.size(); i++) {
            if (cutRowInfos.get(i).isTitle()) {
                cutLeft = cutRowInfos.get(i).getUpIndex();

                //通过比对每个区域前后位置的上下距离
                if (i >= 1) {

                    int title_in = cutRowInfos.get(i - 1).getDownIndex();
                    if (cutLeft - title_in > aveHeight) {
                        // For a wide gap, the cut moves up one third of the row height; for a
                        // narrow one it takes the midpoint between the two bands.
                        cutLeft -= aveHeight / 3;
                    } else {
                        cutLeft = (cutLeft + title_in) / 2;
                    }

                }

                int cc = findBlackPixels(pixels, width, cutLeft);
                // A cut is skipped if its row has 10 or more pure-black pixels, so it does not
                // slice through text.
                if (cc < 10) {
                    resultInfo.add(cutLeft);
                }
            }
        }
        resultInfo.add(bitmap.getHeight());

        //在题首上方查找空白行作为切割点

        ArrayList<Integer> first_cache = new ArrayList<>();
        // The white-line search looks at most 1.2 row heights above a title, for example 54 px
        // when aveHeight is 45, and stays clear of the previous band and of the top edge.
        int cacheTop = (int) (1.2 * aveHeight);
        int findBlackLine;
        for (int i = 0; i < cutRowInfos.size(); i++) {
            if (cutRowInfos.get(i).isTitle()) {
                cutLeft = cutRowInfos.get(i).getUpIndex();
                if (i == 0) {
                    //第一题
                    int cutTemp;
                    if (cutLeft > cacheTop) {
                        cutTemp = cutLeft - cacheTop;
                    } else {
                        cutTemp = 0;
                    }
                    findBlackLine = findWhiteLine(pixels, width, cutTemp, cutLeft, true, i);
                    if (findBlackLine != -1) {
                        first_cache.add(findBlackLine);
                    }
                } else {
                    int title_in = cutRowInfos.get(i - 1).getDownIndex();
                    if ((cutLeft - title_in) > cacheTop) {
                        findBlackLine = findWhiteLine(pixels, width, cutLeft - cacheTop, cutLeft, true, i);
                        if (findBlackLine != -1) {

                            first_cache.add(findBlackLine);
                        }
                    } else {
                        findBlackLine = findWhiteLine(pixels, width, title_in, cutLeft, true, i);
                        if (findBlackLine != -1) {

                            first_cache.add(findBlackLine);
                        }
                    }
                }
            }
        }

        // Drawing goes onto a mutable copy, so the caller's bitmap stays unchanged.
        Bitmap newbit = bitmap.copy(bitmap.getConfig(), true);

        // 创建画布
        Canvas canvas_k = new Canvas(newbit);

        Paint paint = new Paint();
        paint.setColor(Color.RED);

        Paint paint_test = new Paint();
        paint_test.setColor(Color.RED);

        Paint paint_cut = new Paint();
        paint_cut.setColor(Color.YELLOW);
        paint_cut.setStrokeWidth(3);

        Paint paint_newCut = new Paint();
        paint_newCut.setColor(Color.BLUE);
        paint_newCut.setStrokeWidth(3);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);//使空心
        paint1.setStrokeWidth(1);//设置线宽1
        paint1.setAntiAlias(true);//设置抗锯齿

        paint1.setColor(Color.RED);
        //设置为虚线，第一个参数为每段虚线的长度，第二个为虚线之间的间隔长度
        PathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
        paint1.setPathEffect(effects);//设置线的路径效果为虚线

        // The drawing layers are red for the margin, band edges and titles, dashed red for word
        // boxes, yellow for cuts, and blue for white-line cuts.
        canvas_k.drawLine(leftIndex, 0, leftIndex, height, paint);

        for (CutRowInfo info : cutRowInfos) {

            //该区域是否有效
            if (info.isValid()) {
                int upIndex = info.getUpIndex();
                int downIndex = info.getDownIndex();
                canvas_k.drawLine(leftIndex, upIndex, normalLine, upIndex, paint_test);
                canvas_k.drawLine(leftIndex, downIndex, normalLine, downIndex, paint_test);
                canvas_k.drawCircle(info.getLeftParentMargin() + info.getMarginLeft(), (info.getUpIndex() + info.getDownIndex()) / 2, 5, paint_test);

                ArrayList<WordInfo> wordInfos = info.getWordList();
                if (wordInfos != null && wordInfos.size() > 0) {
                    for (WordInfo wordInfo : wordInfos) {
                        canvas_k.drawRect(wordInfo.getLeftIndex(), upIndex, wordInfo.getRightIndex(), downIndex, paint1);
                    }
                }

                //画首字的横线，测试
                if (info.isTitle) {
                    canvas_k.drawLine(0, info.getUpIndex(), width, info.getUpIndex(), paint);
                }

            }
        }

        for (int i : resultInfo) {
            canvas_k.drawLine(0, i, width, i, paint_cut);
        }
        for (int i : first_cache) {
            canvas_k.drawLine(0, i, width, i, paint_newCut);
        }

        //保存图片到本地
        saveImageToGallery(context, newbit);
        Log.i("BitmapUtils", "dividePhotoForListForCanvas: 图片保存路径=" + s1);

        return newbit;
    }

    /*
     * ===== Part 9 (formerly BitmapUtils.9.java) =====
     */

    /**
     * 判断区域内面积最大的连通域是否被识别为数字1
     */
    private static boolean isNumber1(Context context, Mat src, Rect rect) {
        // new Mat(src, rect) is a view that shares pixels with src, so the flood fills below also
        // relabel those pixels in src itself.
        Mat src1 = new Mat(src, rect);
        int cols = src1.cols();
        int rows = src1.rows();
        // A width-to-height ratio under 0.3 (for example 6 by 30 gives 0.2) marks a narrow, tall
        // region. Only such a region is treated as a candidate for the digit 1.
        double scale = cols * 1.0 / rows;
        if (scale < 0.3) {
            Mat matFill = new Mat();
            int max = 0;//连通域的最大面积
            int maxColor = 0;//连通域的颜色值
            int color = 1;//初始颜色值
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    double[] pixes = src1.get(i, j);
                    // Only pixels still at 0 start a fill. A fill recolours its whole component to
                    // a non-zero label, so each dark component is counted once.
                    if (pixes[0] == 0.0) {
                        Point point = new Point(j, i);
                        // An empty mask lets floodFill allocate its own. The return value is the
                        // number of pixels repainted, which is the area of the component.
                        int area = Imgproc.floodFill(src1, matFill, point, new Scalar(color));
                        if (area > max) {
                            max = area;
                            maxColor = color;
                        }
                        // Each component gets the next label, so a label identifies one component.
                        // maxColor remembers the label of the largest one.
                        color++;
                    }
                }
            }
            int size = (int) src1.total();
            // 只保留面积最大的连通域
            byte[] data1 = new byte[size];
            // data1 is laid out row by row, so pixel (i, j) sits at index i * cols + j.
            src1.get(0, 0, data1);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    int pixes = data1[i * cols + j];
                    // The largest component becomes white (255) and everything else, including the
                    // old background, becomes 0. The result is inverted to white on black.
                    if (pixes == maxColor) {
                        data1[i * cols + j] = (byte) 255;
                    } else {
                        data1[i * cols + j] = 0;
                    }
                }
            }
            src1.put(0, 0, data1);
            List<MatOfPoint> contours1 = new ArrayList<>();
            Imgproc.findContours(src1, contours1, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
            // This fails when no contour is found. After the step above, the only non-zero pixels
            // belong to the largest component.
            Rect testrect = Imgproc.boundingRect(contours1.get(0));
            if (testrect != null) {

                Mat testmat = new Mat(src1, testrect);
                Bitmap bitmap = Bitmap.createBitmap(testmat.cols(), testmat.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(testmat, bitmap);
                String result = recognitionNum(context, bitmap);
                return result.equals("1");
            }
        }
        return false;
    }

    /**
     * 截取行首单字，保存调试图片，并与数字模板比对
     */
    private static boolean handleFirstBitmap(Context context, Mat src, CutRowInfo info, int boundary) {
        // This is returned only when the row does not hold exactly two words.
        boolean isdot = false;
        ArrayList<WordInfo> data = info.getWordList();
        if (data != null && data.size() == 2) {
            int rowup = info.getUpIndex();
            int rowdown = info.getDownIndex();
            WordInfo firstScill = data.get(0);
            int firstLeftIndex = firstScill.getLeftIndex();
            int firstRightIndex = firstScill.getRightIndex();
            // The crop is the first word plus boundary pixels on each side, clamped to the image.
            // For example, left 3 with boundary 5 is clamped to x = 0. Width 20 + 10 = 30 is then
            // cut back if x + 30 passes src.cols().
            int scillLeft = firstLeftIndex - boundary;//对象左边向左扩展boundary个像素
            if (scillLeft < 0)
                scillLeft = 0;
            int scillwidth = firstRightIndex - firstLeftIndex + 2 * boundary;//对象宽度=右侧对齐-左侧对齐位置+两侧扩展
            if ((scillLeft + scillwidth) > src.cols()) {
                scillwidth = src.cols() - scillLeft;//预防超出X边界
            }
            int scillTop = rowup - boundary;
            if (scillTop < 0)
                scillTop = 0;
            int scillheight = rowdown - rowup + 2 * boundary;
            if ((scillTop + scillheight) > src.rows()) {
                scillheight = src.rows() - scillTop;
            }
            Log.i("BitmapUtils", "handleFirstBitmap: cols=" + src.cols() + "---rows=" + src.rows());
            Rect rect = new Rect(scillLeft, scillTop, scillwidth, scillheight);
            // This is a view into src, so the relabelling and the 0/255 rewrite below change src
            // inside this rectangle.
            Mat mat = new Mat(src, rect);
            int cols = mat.cols();
            int rows = mat.rows();
            Mat matFill = new Mat();
            int max = 0;//连通域的最大面积
            int maxColor = 0;//连通域的颜色值
            int color = 1;//初始颜色值
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    double[] pixes = mat.get(i, j);
                    if (pixes[0] == 0.0) {
                        Point point = new Point(j, i);
                        int area = Imgproc.floodFill(mat, matFill, point, new Scalar(color));
                        if (area > max) {
                            max = area;
                            maxColor = color;
                        }
                        color++;
                    }
                }
            }
            Log.i("BitmapUtils", "handleFirstBitmap:遇到的连通域值max=" + max + "--color=" + maxColor);
            // 只保留面积最大的连通域
            byte[] data1 = new byte[(int) mat.total()];
            mat.get(0, 0, data1);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    int pixes = data1[i * cols + j];
                    if (pixes == maxColor) {
                        data1[i * cols + j] = (byte) 255;
                    } else {
                        data1[i * cols + j] = 0;
                    }
                }
            }
            mat.put(0, 0, data1);
            List<MatOfPoint> contours = new ArrayList<>();
            Imgproc.findContours(mat, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
            // Only the first external contour is used. The mask holds a single component, so there
            // is normally exactly one. An empty list throws.
            MatOfPoint contour = contours.get(0);
            Rect targetrect = Imgproc.boundingRect(contour);
            MatOfPoint2f matOfPoint2f = new MatOfPoint2f(contour.toArray());
            // The minimum-area rectangle gives the tilt of the character. getRotateMat uses it to
            // straighten the cropped glyph.
            RotatedRect rotatedRect = RectifyUtils.minAreaRect(matOfPoint2f);
            Mat targetMat = null;
            Mat scillMat = null;
            if (targetrect != null && rotatedRect != null) {
                targetMat = new Mat(mat, targetrect);
                scillMat = getRotateMat(targetMat, rotatedRect);
                List<MatOfPoint> contours1 = new ArrayList<>();
                Imgproc.findContours(scillMat, contours1, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
                Rect scillRect = Imgproc.boundingRect(contours1.get(0));
                scillMat = new Mat(scillMat, scillRect);
            }
            Mat scillResizeMat = null;
            if (scillMat != null) {
                scillResizeMat = new Mat();
                // The glyph is normalised to 40 by 64 so it has the same size as the number
                // templates it is compared with in isNumber.
                Imgproc.resize(scillMat, scillResizeMat, new Size(40, 64));
            }
            // This debug image draws the axis-aligned box as a white dashed line and the rotated
            // box corners and edges in red. Both images are then written to the gallery.
            Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, bitmap);
            Paint pt = new Paint();
            pt.setColor(Color.RED);
            Paint pLine = new Paint();
            pLine.setStyle(Paint.Style.STROKE);
            pLine.setStrokeWidth(1);
            pLine.setAntiAlias(true);//抗锯齿
            pLine.setColor(Color.WHITE);
            PathEffect effects = new DashPathEffect(new float[]{3, 3}, 0);
            pLine.setPathEffect(effects);
            Canvas canvas = new Canvas(bitmap);
            if (targetrect != null) {
                canvas.drawRect(targetrect.x,
                        targetrect.y,
                        targetrect.x + targetrect.width,
                        targetrect.y + targetrect.height, pLine);
            }
            if (rotatedRect != null) {
                Point points[] = new Point[4];
                rotatedRect.points(points);
                for (Point wpoint : points) {
                    Log.i("BitmapUtils", "handleFirstBitmap: wpoint---rect==" + wpoint.toString());
                    canvas.drawPoint((float) wpoint.x, (float) wpoint.y, pt);
                }
                canvas.drawLine((float) points[0].x, (float) points[0].y, (float) points[1].x, (float) points[1].y, pt);
                canvas.drawLine((float) points[1].x, (float) points[1].y, (float) points[2].x, (float) points[2].y, pt);
                canvas.drawLine((float) points[2].x, (float) points[2].y, (float) points[3].x, (float) points[3].y, pt);
                canvas.drawLine((float) points[3].x, (float) points[3].y, (float) points[0].x, (float) points[0].y, pt);
            }
            saveImageToGallery(context, bitmap);
            if (scillResizeMat != null) {
                Bitmap bitmap1 = Bitmap.createBitmap(scillResizeMat.cols(), scillResizeMat.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(scillResizeMat, bitmap1);
                saveImageToGallery(context, bitmap1);
            }
            List<Mat> mCompareValueMatList = getNumberMatList(context);
            // When no contour was found, scillResizeMat is null here, and isNumber receives null.
            boolean isEqual = isNumber(mCompareValueMatList, scillResizeMat);
            return isEqual;
        }
        return isdot;
    }

    /**
     * 截取行首单字并用OCR识别题号
     */
    private static CutRowInfo handleFirstBitmapByOCR(Context context, Mat src, CutRowInfo info, int boundary) {
        ArrayList<WordInfo> data = info.getWordList();
        if (data != null && data.size() == 2) {
            int rowup = info.getUpIndex();
            int rowdown = info.getDownIndex();
            WordInfo firstScill = data.get(0);
            int firstLeftIndex = firstScill.getLeftIndex();
            int firstRightIndex = firstScill.getRightIndex();
            int scillLeft = firstLeftIndex - boundary;//对象左边向左扩展boundary个像素
            if (scillLeft < 0)
                scillLeft = 0;
            int scillwidth = firstRightIndex - firstLeftIndex + 2 * boundary;//对象宽度=右侧对齐-左侧对齐位置+两侧扩展
            if ((scillLeft + scillwidth) > src.cols()) {
                scillwidth = src.cols() - scillLeft;//预防超出X边界
            }
            int scillTop = rowup - boundary;
            if (scillTop < 0)
                scillTop = 0;
            int scillheight = rowdown - rowup + 2 * boundary;
            if ((scillTop + scillheight) > src.rows()) {
                scillheight = src.rows() - scillTop;
            }
            Rect rect = new Rect(scillLeft, scillTop, scillwidth, scillheight);
            // This is a view into src, so later steps that read src, such as isDot, see the
            // relabelled and rewritten pixels.
            Mat mat = new Mat(src, rect);
            int cols = mat.cols();
            int rows = mat.rows();
            int pixes1 = cols * rows;
            // Components smaller than 0.5% of the crop area count as noise. For example, a 40 by
            // 60 crop has 2400 pixels, so the threshold is 12 pixels.
            double circle = pixes1 * 0.005;
            Mat matFill = new Mat();
            int color = 1;//初始颜色值
            Map<Integer, Integer> mdata = new HashMap<>();
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    double[] pixes = mat.get(i, j);
                    if (pixes[0] == 0.0) {
                        Point point = new Point(j, i);
                        int area = Imgproc.floodFill(mat, matFill, point, new Scalar(color));
                        mdata.put(color, area);
                        color++;
                    }
                }
            }
            // 面积过小的连通域视为噪点
            byte[] data1 = new byte[(int) mat.total()];
            mat.get(0, 0, data1);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    // The mask with 0xff reads labels as 0..255, which matches the keys stored in
                    // mdata.
                    int pixes = data1[i * cols + j] & 0xff;
                    // A value of 255 is the untouched background and becomes 0. Large components
                    // become 255, so the OCR input is white strokes on black.
                    if (pixes != 255) {
                        // mdata.get returns null for a value that was never used as a label, and
                        // unboxing that null would throw here. The later methods check for null
                        // first.
                        if (mdata.get(pixes) < circle) {
                            data1[i * cols + j] = (byte) 0;
                        } else {
                            data1[i * cols + j] = (byte) 255;
                        }
                    } else {
                        data1[i * cols + j] = 0;
                    }
                }
            }
            mat.put(0, 0, data1);
            Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, bitmap);
            String result = recognitionNum(context, bitmap);
            boolean isdot = isDot(info, src, context);
            // The row is marked as a title only when OCR returned text and isDot confirms the mark
            // after the number.
            if (!StringUtils.isNullorEmpty(result) && isdot) {
                info.setTextContent(result);
                info.setTitle(true);
            }
        }
        return info;
    }

    /**
     * 获取单字的位图
     */
    private static Bitmap getBitmapByPositionForOCR(Context context, Mat src, CutRowInfo info, int position) {
        ArrayList<WordInfo> data = info.getWordList();
        WordInfo wordInfo = data.get(position);
        int leftIndex = wordInfo.getLeftIndex();
        int topIndex = info.getMinupIndex();
        int width = wordInfo.getRightIndex() - wordInfo.getLeftIndex();
        int height = info.getMindownIndex() - info.getMinupIndex();
        Rect rect = new Rect(leftIndex, topIndex, width, height);
        Mat mat = new Mat(src, rect);
        int cols = mat.cols();
        int rows = mat.rows();
        int pixes1 = cols * rows;
        double circle = pixes1 * 0.005;
        Mat matFill = new Mat();
        int color = 1;//初始颜色值
        Map<Integer, Integer> mdata = new HashMap<>();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                double[] pixes = mat.get(i, j);
                if (pixes[0] == 0.0) {
                    Point point = new Point(j, i);
                    int area = Imgproc.floodFill(mat, matFill, point, new Scalar(color));
                    mdata.put(color, area);
                    color++;
                }
            }
        }
        // 面积过小的连通域视为噪点
        byte[] data1 = new byte[(int) mat.total()];
        mat.get(0, 0, data1);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int pixes = data1[i * cols + j] & 0xff;
                if (pixes != 255) {
                    // Unlike the method above, this keeps the polarity. Small components are wiped
                    // to white and large ones are set to black, giving black text on a white
                    // background for OCR.
                    Integer colorValue = mdata.get(pixes);
                    if (colorValue != null) {
                        if (colorValue < circle) {
                            data1[i * cols + j] = (byte) 255;
                        } else {
                            data1[i * cols + j] = (byte) 0;
                        }
                    }
                }
            }
        }
        mat.put(0, 0, data1);
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    /**
     * 根据行数据获取行高
     */
    private static CutRowInfo getBitmapForLineHeight(Context context, Mat src, CutRowInfo info) {
        // This only runs for a valid row with exactly three words. The crop spans from the left
        // edge of the first word to the right edge of the third.
        ArrayList<WordInfo> data = info.getWordList();
        CutRowInfo cutRowInfo = info;
        if (data.size() == 3 && info.isValid()) {
            WordInfo firstScill = data.get(0);
            WordInfo thridScill = data.get(2);
            int leftIndex = firstScill.getLeftIndex();
            int topIndex = info.getUpIndex();
            int width = thridScill.getRightIndex() - firstScill.getLeftIndex();
            int height = info.getDownIndex() - info.getUpIndex();
            Rect rect = new Rect(leftIndex, topIndex, width, height);
            Mat mat = new Mat(src, rect);
            Mat copyMat = new Mat();
            // The flood fill works on a copy so that the shared src pixels are not relabelled.
            // This keeps the later per-word crops reading the original image.
            mat.copyTo(copyMat);
            int cols = copyMat.cols();
            int rows = copyMat.rows();
            int pixes1 = cols * rows;
            double circle = pixes1 * 0.005;
            Mat matFill = new Mat();
            int color = 1;//初始颜色值
            Map<Integer, Integer> mdata = new HashMap<>();
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    double[] pixes = copyMat.get(i, j);
                    if (pixes[0] == 0.0) {
                        Point point = new Point(j, i);
                        int area = Imgproc.floodFill(copyMat, matFill, point, new Scalar(color));
                        mdata.put(color, area);
                        color++;
                    }
                }
            }
            // 面积过小的连通域视为噪点
            byte[] data1 = new byte[(int) copyMat.total()];
            copyMat.get(0, 0, data1);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    int pixes = data1[i * cols + j] & 0xff;
                    if (pixes != 255) {
                        Integer rtInt = mdata.get(pixes);
                        // Pixels whose value is not a stored label are left unchanged instead of
                        // throwing.
                        if(rtInt!=null) {
                            if (rtInt < circle) {
                                data1[i * cols + j] = (byte) 255;
                            } else {
                                data1[i * cols + j] = (byte) 0;
                            }
                        }
                    }
                }
            }
            copyMat.put(0, 0, data1);

            //从上向下扫描如果出现黑色像素，则记录行号，循环完成退出
            //从下向上扫描如果出现黑色像素，则记录行号，循环完成退出
            int linesum = 255 * cols;
            for (int i = 0; i < rows; i++) {
                int tpixevalue = 0;
                for (int j = 0; j < cols; j++) {
                    tpixevalue += data1[i * cols + j] & 0xff;
                }
                if (tpixevalue < linesum) {
                    // The top scan stops at the first dark row, so minupIndex is set to upIndex
                    // plus that row's offset.
                    cutRowInfo.setMinupIndex(cutRowInfo.getUpIndex() + i);
                    break;
                }
            }
            for (int i = rows - 1; i >= 0; i--) {
                int tpixevalue = 0;
                for (int j = 0; j < cols; j++) {
                    tpixevalue += data1[i * cols + j] & 0xff;
                }
                if (tpixevalue < linesum) {
                    // The bottom scan stops at the last dark row. For example, with rows = 50 and
                    // i = 45, mindownIndex becomes downIndex - 5. If no row is dark, neither index
                    // is set.
                    cutRowInfo.setMindownIndex(cutRowInfo.getDownIndex() - (rows - i));
                    break;
                }
            }
        }
        // The same CutRowInfo object is returned, and it has been changed in place.
        return cutRowInfo;
    }

    /**
     * 获取单字的mat
     */
    private static Mat getMatByPositionForOCR(Context context, Mat src, CutRowInfo info, int position) {
        ArrayList<WordInfo> data = info.getWordList();
        WordInfo wordInfo = data.get(position);
        int leftIndex = wordInfo.getLeftIndex();
        int topIndex = info.getMinupIndex();
        int width = wordInfo.getRightIndex() - wordInfo.getLeftIndex();
        int height = info.getMindownIndex() - info.getMinupIndex();
        Rect rect = new Rect(leftIndex, topIndex, width, height);
        Mat mat = new Mat(src, rect);
        int cols = mat.cols();
        int rows = mat.rows();
        int pixes1 = cols * rows;
        double circle = pixes1 * 0.005;
        Mat matFill = new Mat();
        int color = 1;//初始颜色值
        Map<Integer, Integer> mdata = new HashMap<>();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                double[] pixes = mat.get(i, j);
                if (pixes[0] == 0.0) {
                    Point point = new Point(j, i);
                    int area = Imgproc.floodFill(mat, matFill, point, new Scalar(color));
                    mdata.put(color, area);
                    color++;
                }
            }
        }
        // 面积过小的连通域视为噪点
        byte[] data1 = new byte[(int) mat.total()];
        mat.get(0, 0, data1);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int pixes = data1[i * cols + j] & 0xff;
                if (pixes != 255) {
                    Integer colorValue = mdata.get(pixes);
                    if (colorValue != null) {
                        if (colorValue < circle) {
                            data1[i * cols + j] = (byte) 255;
                        } else {
                            data1[i * cols + j] = (byte) 0;
                        }
                    }
                }
            }
        }
        mat.put(0, 0, data1);
        return mat;
    }

    /**
     * ocr对字符的识别
     */
    private static WordValue getWordByOcr(Context context, Bitmap bitmap) {
        // The Arabic list has no "0". The Chinese list includes 十, which recognitionTitle handles
        // as a special case.
        String[] numerals = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        String[] chineseNumerals = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        List<String> topicvalue = Arrays.asList("选择", "填空", "判断");
        List<String> numeralList = Arrays.asList(numerals);
        List<String> chineseNumeralList = Arrays.asList(chineseNumerals);
        // This is a shared recogniser, so its image is cleared after reading. The next call then
        // starts clean.
        TessBaseAPI expectBaseApi = MyApplication.getTessBaseAPI(context);
        expectBaseApi.setImage(bitmap);
        String text = expectBaseApi.getUTF8Text();
        Log.i("BitmapUtils", "getWordByOcr:OCR数字识别结果 text=" + text);
        WordValue wordValue = new WordValue();
        wordValue.setContent(text);
        // Type codes: 0 means empty, 1 means a single Arabic digit, 2 means a single Chinese
        // numeral, 3 means a question-type word, and 4 means anything else. Matching needs the
        // whole text to equal a list entry.
        if (StringUtils.isNullorEmpty(text)) {
            wordValue.setType(0);
        } else if (numeralList.contains(text)) {
            wordValue.setType(1);
        } else if (chineseNumeralList.contains(text)) {
            wordValue.setType(2);
        } else if (topicvalue.contains(text)) {
            wordValue.setType(3);
        } else {
            wordValue.setType(4);
        }
        expectBaseApi.clear();
        return wordValue;
    }

    /**
     * 识别题号、判断有效题号
     */
    private static CutRowInfo recognitionTitle(Context context, CutRowInfo info, Mat src) {
        Log.i("BitmapUtils", "标题识别----recognitionTitle: 进入识别方法=istitle=" + info.isTitle());
        ArrayList<WordInfo> data = info.getWordList();
        if (data.size() == 3) {
            // Word widths are measured against the trimmed row height, so getBitmapForLineHeight
            // must have run first.
            int rowHeight = info.getMindownIndex() - info.getMinupIndex();
            double scale1 = data.get(1).getWordWidth() * 1.0 / rowHeight;
            double scale2 = data.get(2).getWordWidth() * 1.0 / rowHeight;
            Log.i("BitmapUtils", "标题识别----recognitionTitle: 进入识别方法=scale1=" + scale1 + "--scale2=" + scale2);
            // When both the second and third words are wider than 0.4 of the row height, neither
            // can be a narrow punctuation mark, and the row is rejected as a title.
            if (scale1 > 0.4 && scale2 > 0.4) {
                info.setTitle(false);
                Log.i("BitmapUtils", "标题识别----recognitionTitle: 通过宽高比排除无效数据");
            } else {
                Bitmap bitmap0 = getBitmapByPositionForOCR(context, src, info, 0);
                WordValue wordValue0 = getWordByOcr(context, bitmap0);
                Log.i("BitmapUtils", "标题识别----recognitionTitle:wordValue0=" + wordValue0.getContent());
                int type0 = wordValue0.getType();
                String result0 = wordValue0.getContent();
                // A row can only become a title when its first word reads as a digit or a Chinese
                // numeral. Otherwise the title flag is left unchanged.
                if (type0 == 1 || type0 == 2) {//首个字为数字或者中文数字时才继续判断
                    if (type0 == 1) {
                        // A very narrow second word could be a dot or the digit 1. The dot check
                        // comes first. If the second word is read as "1", the third word is
                        // checked for a dot, which covers two-digit numbers such as 11.
                        if (scale1 < 0.3) {//需要对比确认是否为1或者.文字
                            boolean isnum1=isDot(info,src,context,1);
                            if (isnum1){
                                info.setTitle(isnum1);
                            }else{
                                Bitmap bitmap = getBitmapByPositionForOCR(context, src, info, 1);
                                WordValue wordValue = getWordByOcr(context, bitmap);
                                Log.i("BitmapUtils", "标题识别----recognitionTitle:wordValue1=" + wordValue.getContent());
                                if (wordValue.getType() == 1) {
                                    String result = wordValue.getContent();
                                    if (result.equals("1")) {
                                        info.setTitle(isDot(info, src, context,2));
                                    }
                                }
                            }
                        } else {
                            // For a wider second word, a second digit followed by a dot in the
                            // third position also marks a title.
                            Bitmap bitmap = getBitmapByPositionForOCR(context, src, info, 1);
                            WordValue wordValue = getWordByOcr(context, bitmap);
                            Log.i("BitmapUtils", "标题识别----recognitionTitle:wordValue1=" + wordValue.getContent());
                            if (wordValue.getType() == 1) {
                                info.setTitle(isDot(info, src, context,2));
                            }
                        }
                    } else if (type0 == 2) {
                        // 十 may start a two-character numeral such as 十一, so a second Chinese
                        // numeral is accepted before the comma check on the third word.
                        if (result0.equals("十")) {
                            if (scale1 < 0.4) {//需要对比确认是否为，字
                                info.setTitle(isComma(info, src, context,1));
                            } else {
                                Bitmap bitmap = getBitmapByPositionForOCR(context, src, info, 1);
                                WordValue wordValue = getWordByOcr(context, bitmap);
                                Log.i("BitmapUtils", "标题识别----recognitionTitle:wordValue1=" + wordValue.getContent());
                                if (wordValue.getType() == 2) {
                                    info.setTitle(isComma(info, src, context,2));
                                }
                            }
                        } else {
                            if (scale1 < 0.4) {//第二个字较窄时判断是否为，字
                                info.setTitle(isComma(info, src, context,1));
                            }
                        }
                    }
                }
            }
        }
        Log.i("BitmapUtils", "标题识别----recognitionTitle: 离开识别方法=istitle=" + info.isTitle());
        return info;
    }

    /*
     * ===== Part 10 (formerly BitmapUtils.10.java) =====
     */

    //===================判断行中各个字符是否含有点和符号======================
    private static boolean isDot(CutRowInfo cutRowInfo, Mat img,Context context,int index){
        boolean isDot=false;
        Mat wordMat= BitmapUtils.getMatByPositionForOCR(context, img, cutRowInfo, index);
        Mat hierarchy = new Mat();
        List<MatOfPoint> contours = new ArrayList<>();
        // findContours traces white, so the black mark is traced on an inverted copy.
        Mat markMat = new Mat();
        Core.bitwise_not(wordMat, markMat);
        Imgproc.findContours(markMat, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Rect boundRect=Imgproc.boundingRect(contours.get(0));
        Log.i("BitmapUtils", "标题识别----isDot: wordMat=cols="+wordMat.cols()+"---row="+wordMat.rows());
        Log.i("BitmapUtils", "标题识别----isDot: boundRect="+boundRect.toString() );
        // Only the first outer contour is measured. The cell counts as a dot when that contour
        // starts below half the cell height and is shorter than 30% of it. With no contour, get(0)
        // throws.
        if(boundRect.y>0.5*wordMat.rows()&&boundRect.height<0.3*wordMat.rows()){
            isDot=true;
        }
        Log.i("BitmapUtils", "标题识别----isDot:="+isDot);
        return isDot;
    }

    private static boolean isComma(CutRowInfo cutRowInfo, Mat img,Context context,int index){
        boolean isComma=false;
        Mat wordMat= BitmapUtils.getMatByPositionForOCR(context, img, cutRowInfo, index);
        Mat hierarchy = new Mat();
        List<MatOfPoint> contours = new ArrayList<>();
        // findContours traces white, so the black mark is traced on an inverted copy.
        Mat markMat = new Mat();
        Core.bitwise_not(wordMat, markMat);
        Imgproc.findContours(markMat, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Rect boundRect=Imgproc.boundingRect(contours.get(0));
        Log.i("BitmapUtils", "标题识别----isComma: wordMat=cols="+wordMat.cols()+"---row="+wordMat.rows());
        Log.i("BitmapUtils", "标题识别----isComma: boundRect="+boundRect.toString() );
        // This is the same test as for a dot but allows a taller mark, up to 40% of the cell
        // height. A shape that passes the dot test also passes this one.
        if(boundRect.y>0.5*wordMat.rows()&&boundRect.height<0.4*wordMat.rows()){
            isComma=true;
        }
        Log.i("BitmapUtils", "标题识别----isComma="+isComma);
        return isComma;
    }

    private static boolean isDot(CutRowInfo cutRowInfo, Mat img, Context context) {
        boolean isDot=false;
        // This checks the word at index 1 of the row, so the row must hold at least two words.
        WordInfo wordInfo=(WordInfo) cutRowInfo.getWordList().get(1);
        int wordWidth=wordInfo.getWordWidth();
        int wordHeight=wordInfo.getWordHeight();
        // Only a very narrow word can count as a dot. The width must be under a fifth of the
        // height, for example 3 px wide against 20 px high.
        if(wordWidth * 1.0 / wordHeight<0.2){
            Rect rect=new Rect(wordInfo.getLeftIndex(),cutRowInfo.getUpIndex(),wordWidth,wordHeight);
            Mat wordMat = new Mat(img,rect);
            //==========连通区域算法
            int wordMatCols=wordMat.cols();
            int wordMatRows=wordMat.rows();
            Mat mark=new Mat();
            int bestLabel=0;
            int maxArea=0;
            int label=1;
            // Every pixel still at 0 starts a new flood fill with the next label. Already filled
            // pixels no longer read 0, so each region is counted once. The label of the largest
            // region is kept.
            for (int i=0;i<wordMatRows;i++){
                for (int j=0;j<wordMatCols;j++){
                    if(wordMat.get(i,j)[0]==0){
                        int area=Imgproc.floodFill(wordMat,mark,new Point(j,i),new Scalar(label));
                        if(area>maxArea){
                            maxArea=area;
                            bestLabel=label;
                        }
                        label++;
                    }
                }
            }
            byte[] data=new byte[(int)wordMat.total()];
            wordMat.get(0,0,data);
            // Only the largest region is kept, in white, and everything else becomes black. Small
            // specks then cannot decide the bounding box.
            for (int i=0;i<wordMatRows;i++){
                for (int j=0;j<wordMatCols;j++){
                    int index=i*wordMatCols+j;
                    if(data[index]==bestLabel){
                        data[index]=(byte)0xff;//白色
                    }else {
                        data[index]=0;
                    }
                }
            }
            wordMat.put(0,0,data);
            //===找轮廓
            List<MatOfPoint> contours = new ArrayList<>();
            Imgproc.findContours(wordMat,contours,new Mat(),Imgproc.RETR_EXTERNAL,Imgproc.CHAIN_APPROX_SIMPLE);
            Rect boundRect=Imgproc.boundingRect(contours.get(0));
            Log.i("BitmapUtils", "isDot: wordMat=cols="+wordMat.cols()+"---row="+wordMat.rows());
            Log.i("BitmapUtils", "isDot: boundRect="+boundRect.toString() );
            // A dot sits in the lower half of the word cell and is under a fifth of its height. If
            // no contour is found, contours.get(0) throws.
            if(boundRect.y>0.5*wordMat.rows()&&boundRect.height<0.2*wordMat.rows()){
                isDot=true;
            }
            Log.i("BitmapUtils", "isDot: ="+isDot);
        }

        return isDot;
    }

//===========================识别数字===================================
    public static String recognitionNum(Context context, Bitmap binaryImg) {
        String text="";
        String[] items = { "1", "2","3","4","5","6","7","8","9"};
        String[] items2 = { "一","二", "三", "四", "五", "六", "七", "八", "九","十"};
        List<String>  items_list = Arrays.asList(items);
        List<String> items_list2 = Arrays.asList(items2);
        TessBaseAPI tessBaseAPI=MyApplication.getTessBaseAPI(context);
        tessBaseAPI.setImage(binaryImg);
        // 获取 到的Tesseract 文字识别结果
        text = tessBaseAPI.getUTF8Text();
        Log.i("BitmapUtils", "recognitionNum:OCR数字识别结果 text="+text);

        // 返回Tesseract 文字识别结果
        if(!StringUtils.isNullorEmpty(text)&&(items_list.contains(text)||items_list2.contains(text))){
            Log.i("BitmapUtils", "recognitionNum:判断该结果为数字="+text);
        }else {
            text="";
        }

        // The recognizer is shared through MyApplication, so its image is cleared before
        // returning.
        tessBaseAPI.clear();
        return text;
    }

//=========================判断当前Mat是否是人排名的数字===============================
//======================识别人排名前的数字=====================
    //供比较的数字=============
   public static List<Mat> getNumberMatList(Context context){
       // The list index equals the digit, so entry 0 is the template for 0 and entry 9 the
       // template for 9.
       int []id={R.drawable.wrjfs_0,R.drawable.wrjfs_1,R.drawable.wrjfs_2,R.drawable.wrjfs_3,R.drawable.wrjfs_4,
               R.drawable.wrjfs_5,R.drawable.wrjfs_6,R.drawable.wrjfs_7,R.drawable.wrjfs_8,R.drawable.wrjfs_9
       };
       List<Mat> list=new ArrayList<>();
       for (int i = 0; i < id.length; i++) {
           Resources res=context.getResources();
           Bitmap bitmap= BitmapFactory.decodeResource(res,id[i]);
           // Each template bitmap is also written to the gallery every time this list is built.
           BitmapUtils.saveImageToGallery(context,bitmap);
           Log.i("BitmapUtils", "getNumberMatList: bitmap="+bitmap.getWidth()+"-----height="+bitmap.getHeight());
           Mat mat=new Mat(bitmap.getHeight(),bitmap.getWidth(),CvType.CV_8UC4);
           Utils.bitmapToMat(bitmap,mat);
           Imgproc.cvtColor(mat,mat,Imgproc.COLOR_BGR2GRAY);//转灰度图
           Log.i("BitmapUtils", "getNumberMatList: mat="+mat.cols()+"---height="+mat.rows());
           list.add(mat);

       }
       return list;
   }

    //===判断是否是数字
    public static boolean isNumber(List<Mat> numberMatList,Mat src){
        boolean isNumber=false;
        // minMatch starts at 100 so that the first real matchShapes score replaces it. Lower
        // scores mean closer shapes.
        double minMatch=100.0,maxMatch=0.0;
        int index=0,maxindex=0;
        for (int i=0;i<numberMatList.size();i++) {
            Mat temp=numberMatList.get(i);
            //===1.相似度读取
            Log.i("BitmapUtils", "isNumber: src="+src.cols()+"----height="+src.rows());
            Log.i("BitmapUtils", "isNumber: temp="+temp.cols()+"----height="+temp.rows());
           // All three matchShapes methods are tried against every template. The single lowest
           // score over all of them decides, and index records which digit gave it.
           double matchShapes1=Imgproc.matchShapes(src,temp,Imgproc.CONTOURS_MATCH_I1,0);
            Log.i("BitmapUtils", "isNumber: matchShapes1="+matchShapes1+"----i="+i);
            if(minMatch>matchShapes1){
                minMatch=matchShapes1;
                index=i;
            }
            double matchShapes2=Imgproc.matchShapes(src,temp,Imgproc.CONTOURS_MATCH_I2,0);
            Log.i("BitmapUtils", "isNumber: matchShapes2="+matchShapes2+"----i="+i);
            if(minMatch>matchShapes2){
                minMatch=matchShapes2;
                index=i;
            }
            double matchShapes3=Imgproc.matchShapes(src,temp,Imgproc.CONTOURS_MATCH_I3,0);
            Log.i("BitmapUtils", "isNumber: matchShapes3="+matchShapes3+"----i="+i);
            if(minMatch>matchShapes3){
                minMatch=matchShapes3;
                index=i;
            }

            //=======2.模板匹配
            Mat result = new Mat(src.rows() - temp.rows() + 1, src.cols() - temp.cols() + 1, CvType.CV_32FC1);
            Imgproc.matchTemplate(src,temp,result,Imgproc.TM_SQDIFF);
            Core.normalize(result, result, 0, 1, Core.NORM_MINMAX, -1, new Mat());
            Core.MinMaxLocResult resultMMC = Core.minMaxLoc(result);
            Point matchLocation_TM_CCORR_NORMED = resultMMC.maxLoc;
            double maxVal_TM_CCORR_NORMED = resultMMC.maxVal;
            Log.i("BitmapUtils", "isNumber: matchLocation_TM_CCORR_NORMED="+matchLocation_TM_CCORR_NORMED+"---maxVal_TM_CCORR_NORMED="+maxVal_TM_CCORR_NORMED+"---index="+i);
            Point minloc_TM_CCORR_NORMED = resultMMC.minLoc;
            double minVal_TM_CCORR_NORMED = resultMMC.minVal;
            Log.i("BitmapUtils", "isNumber: minloc="+minloc_TM_CCORR_NORMED+"----minVal="+minVal_TM_CCORR_NORMED);
            // The template-matching maximum is only logged. The decision below uses the shape
            // score alone.
            if(maxMatch<maxVal_TM_CCORR_NORMED){
                maxMatch=maxVal_TM_CCORR_NORMED;
                maxindex=i;
            }
        }

        double tempMinMatch=minMatch;
        Log.i("BitmapUtils", "最终的isNumber: minMatch="+minMatch+"----index="+index);
        Log.i("BitmapUtils", "最终的isNumber: maxMatch="+maxMatch+"---maxindex="+maxindex);
        // A lowest shape distance under 0.05 marks the source as a digit. Index is then the
        // likeliest digit, and it is only logged.
        if(tempMinMatch<0.05){
            Log.i("BitmapUtils", "isNumber: 该字符为数组,可能为="+index);
            isNumber=true;
        }
        return  isNumber;
    }

    //===============================比较两个图的相似度===========================
    private static int compareHist(Mat src1, Mat src2) {
        int status=0;
        long startTime = System.currentTimeMillis();
        //灰度图转BGR
        Mat gray_src = new Mat();
        // The inputs must be single-channel grey images. They are expanded to three channels
        // because the HSV conversion needs BGR input.
        Imgproc.cvtColor(src1, gray_src, Imgproc.COLOR_GRAY2BGR);
        Mat gray_src2 = new Mat();
        Imgproc.cvtColor(src2, gray_src2, Imgproc.COLOR_GRAY2BGR);
        //BRG 2 HSV
        Mat hsv = new Mat();
        Mat hsv2 = new Mat();


        Imgproc.cvtColor(gray_src, hsv, Imgproc.COLOR_BGR2HSV);
        Imgproc.cvtColor(gray_src2, hsv2, Imgproc.COLOR_BGR2HSV);
        List<Mat> listImg = new ArrayList<>();
        List<Mat> listImg2 = new ArrayList<>();
        listImg.add(hsv);
        listImg2.add(hsv2);

        //步骤二：直方图初始化
        MatOfFloat ranges = new MatOfFloat(0, 255);
        // This builds a 50-bin histogram of channel 0 over the range 0 to 255, and both histograms
        // are normalized to 0..1 before comparing.
        MatOfInt histSize = new MatOfInt(50);
        MatOfInt channels = new MatOfInt(0);
        Mat hist1 = new Mat();
        Mat hist2 = new Mat();

        //步骤三：计算直方图
        Imgproc.calcHist(listImg, channels, new Mat(), hist1, histSize, ranges);
        Imgproc.calcHist(listImg2, channels, new Mat(), hist2, histSize, ranges);

        //步骤归一化
        Core.normalize(hist1, hist1, 0, 1, Core.NORM_MINMAX, -1, new Mat());
        Core.normalize(hist2, hist2, 0, 1, Core.NORM_MINMAX, -1, new Mat());

        //比较得分
        double res1 = Imgproc.compareHist(hist1, hist2, 0);
        double res2 = Imgproc.compareHist(hist1, hist2, 1);
        double res3 = Imgproc.compareHist(hist1, hist2, 2);
        double res4 = Imgproc.compareHist(hist1, hist2, 3);

        System.out.println("相关性（度量越高，匹配越准确 [基准：0.9]）,当前值:" + res1);
        System.out.println("卡方（度量越低，匹配越准确 [基准：0.1]）,当前值:" + res2);
        System.out.println("交叉核（度量越高，匹配越准确 [基准：1.5]）,当前值:" + res3);
        System.out.println("巴氏距离（度量越低，匹配越准确 [基准：0.3]）,当前值:" + res4);
        //多种算法判断
        int temp1 = 0;
        if (res1 > 0.9){
            temp1=1;
        }
        if (res2 < 0.1){
            temp1=temp1+1;
        }
        if (res3 > 1.5){
            temp1=temp1+1;
        }
        if (res4 < 0.3){
            temp1=temp1+1;
        }
        // At least three of the four tests must agree. The method then returns 1 for similar and 0
        // otherwise.
        if (temp1 >= 3) {
            status = 1;
        } else {
            status = 0;
        }
        long endTime = System.currentTimeMillis();	//获取结束时间 
        System.out.println("花费时间= "+(endTime-startTime)+"ms");
        return  status;
    }

    //=========================旋转整个图片===============================
    public static Mat getRotateMat( Mat sourceImgMat,RotatedRect rotatedRect){
        //===矫正
        Mat resultMat=new Mat();
        double angle=rotatedRect.angle;
        Log.i("BitmapUtils", "getRotateMat: rotatedRect="+rotatedRect.toString());
        // The rotated rect's angle describes the box's own edges. When the box lies wide, 90 is
        // added so the rotation refers to the other side of the box.
        if(rotatedRect.size.width>rotatedRect.size.height){
            angle=90.0+angle;
        }
        double degree=angle*Math.PI/180;
        Log.i("BitmapUtils", "getRotateMat: angle="+angle+"------degree="+degree);
        double sin = Math.sin(degree);
        double cos = Math.cos(degree);
        int src_width = sourceImgMat.width();
        int src_height = sourceImgMat.height();
        // The canvas is enlarged to the bounding box of the rotated image, so no corner is cut
        // off.
        int new_width= (int) (src_height*Math.abs(sin)+src_width*Math.abs(cos));
        int new_height= (int) (src_width*Math.abs(sin)+src_height*Math.abs(cos));
        Mat M=Imgproc.getRotationMatrix2D(new Point(src_width/2,src_height/2),angle,1.0);
        //修改变化矩阵M
        M.put(0,2,M.get(0,2)[0]+(new_width-src_width)/2);
        M.put(1,2,M.get(1,2)[0]+(new_height-src_height)/2);
        // A 100x50 image turned by 90 degrees gives sin 1 and cos 0, so the canvas becomes 50x100.
        // The shift added to the matrix is (50-100)/2 = -25 in x and (100-50)/2 = 25 in y. Integer
        // division can leave a one-pixel offset for odd differences. Pixels outside the source are
        // filled with 0.
        Imgproc.warpAffine(sourceImgMat, resultMat, M, new Size(new_width, new_height),Imgproc.INTER_LINEAR | Imgproc.WARP_FILL_OUTLIERS,0,new Scalar(0));
        return  resultMat;
    }

    public static File getFile(){
        String file_path = Environment.getExternalStorageDirectory().toString();
        String file_name="IMG"+System.currentTimeMillis();
        // This only builds a timestamped name under external storage. Nothing is created on disk
        // here.
        File file  = new File(file_path,file_name+".jpeg");
        return file;
    }

    public static String saveBitmap(Bitmap bitmap) {
        String path = GlobalConstants.saveImgPath;
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        // The name uses the current millisecond, so two saves within the same millisecond reuse
        // the same file.
        File file2  = new File(path,"IMG_"+System.currentTimeMillis()+".jpeg");

        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);//压缩
        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -"+e.toString());
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The absolute path is returned only when compression reported success. Any failure,
        // including an open error, returns "".
        return  b ?  file2.getAbsolutePath() :"";

    }

    public static String saveBitmapByPath(Bitmap bitmap,String path) {
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        // The file is placed inside the given directory, which is created first if it does not
        // exist.
        File file2  = new File(file,"IMG_"+System.currentTimeMillis()+".jpeg");
        Log.i("BitmapUtils", "saveBitmapByPath: file.path="+file2.getAbsolutePath());
        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);//压缩
        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -"+e.toString());
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  b ?  file2.getAbsolutePath() :"";

    }

    public static String saveBitmapByPath(Bitmap bitmap,String path,String name) {
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        // The name is the given prefix followed by the millisecond time.
        File file2  = new File(file,name+System.currentTimeMillis()+".jpeg");
        Log.i("BitmapUtils", "saveBitmapByPath: file.path="+file2.getAbsolutePath());
        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);//压缩
        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -"+e.toString());
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This returns "" unless the JPEG was written successfully.
        return  b ?  file2.getAbsolutePath() :"";
    }

    /*
     * ===== Part 11 (formerly BitmapUtils.11.java) =====
     *
     * @Description: bitmap工具类
     */

    /**
     * 保存Bitmap到文件
     *
     * @param bitmap 要保存的图片
     * @param path   保存目录
     * @return 保存后的文件路径，失败返回空串
     */
    public static String saveBitmapForPdf(Bitmap bitmap, String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A timestamped name keeps repeated saves from overwriting each other. Two calls in the
        // same millisecond would share a name.
        file = new File(file, "IMG_AIJONPDF_" + System.currentTimeMillis() + ".jpeg");

        Log.i("BitmapUtils", "saveBitmapByPath: file.path=" + file.getAbsolutePath());
        FileOutputStream out = null;
        boolean b = false;
        try {
            out = new FileOutputStream(file);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty string means the compress or write failed. A failed close alone does not change
        // the result.
        return b ? file.getAbsolutePath() : "";
    }

    /**
     * 已知每行基本信息，获取当前字的点的高度
     *
     * @param rowInfo    每行基本信息 {@link RowInfo}
     * @param totalWidth 图像每行像素数
     * @param bitmapData 像素数据数组
     * @param current    当前字在每行字数组索引
     * @return 当前字点的高度
     */
    public static int getDotHeight(RowInfo rowInfo, int totalWidth, byte[] bitmapData, int current) {
        int upIndex = rowInfo.getUpIndex();
        int downIndex = rowInfo.getDownIndex();

        boolean isFirst = true;
        int height = 0;
        int black;

        ArrayList<WordInfo> wordInfoList = rowInfo.getWordList();
        int left = wordInfoList.get(current).getLeftIndex();
        int right = wordInfoList.get(current).getRightIndex();
        int width = wordInfoList.get(current).getWordWidth();
        // The scan covers one row above upIndex through downIndex. It skips white rows until the
        // first non-white row, then counts consecutive non-white rows and stops at the first white
        // row after them. Only the first dark run, the dot, is measured.
        for (int y = upIndex - 1; y < downIndex + 1; y++) {
            //计算当前行像素总和
            black = 0;
            for (int x = left; x < right; x++) {
                // Rows outside the image are skipped rather than read, so upIndex 0 does not fail
                // here.
                if ((y * totalWidth + x) >= 0 && (y * totalWidth + x) < bitmapData.length) {
                    black += bitmapData[y * totalWidth + x] & 0xff;
                }
            }
            //非全白行计入高度，遇到点之后的第一条全白行结束
            if (black < 255 * width) {
                height++;
                if (isFirst) {
                    isFirst = false;
                }
            } else {
                if (isFirst) {
                    continue;
                } else {
                    break;
                }
            }
        }

        return height;
    }

    public static int getWordHeight(RowInfo rowInfo, int totalWidth, byte[] bitmapData, int current) {
        int upIndex = rowInfo.getUpIndex();
        int startIndex = upIndex - 1;

        int downIndex = rowInfo.getDownIndex();
        int middleIndex = downIndex + 1;

        ArrayList<WordInfo> wordInfoList = rowInfo.getWordList();
        int left = wordInfoList.get(current).getLeftIndex();
        int right = wordInfoList.get(current).getRightIndex();
        int width = wordInfoList.get(current).getWordWidth();

        //向上寻找顶点，找不到时为0
        int black = 0;
        int upindex = 0;
        // The search goes downward from the top for the first non-white row. If none is found,
        // upindex stays 0.
        for (int y = startIndex; y < middleIndex; y++) {
            //计算当前行像素总和
            black = 0;
            for (int x = left; x < right; x++) {
                // This check uses > 0 where getDotHeight uses >= 0, so pixel index 0 is never
                // summed.
                if ((y * totalWidth + x) > 0 && (y * totalWidth + x) < bitmapData.length) {
                    black += bitmapData[y * totalWidth + x] & 0xff;
                }
            }
            if (black < 255 * width) {
                Log.i("BitmapUtils", "getWordHeight: upindex=" + y);
                upindex = y;
                break;
            }
        }

        //向下寻找底点，找不到时为0
        int downindex = 0;
        // The search goes upward from downIndex+1 for the last non-white row. If the whole band is
        // white, both indexes stay 0 and the result is 1, not 0.
        for (int y = middleIndex; y > startIndex; y--) {
            //计算当前行像素总和
            black = 0;
            for (int x = left; x < right; x++) {
                if ((y * totalWidth + x) > 0 && (y * totalWidth + x) < bitmapData.length) {
                    black += bitmapData[y * totalWidth + x] & 0xff;
                }
            }
            if (black < 255 * width) {
                Log.i("BitmapUtils", "getWordHeight: downindex=" + y);
                downindex = y;
                break;
            }
        }
        // Example: with upindex=100 and downindex=130, the height is 31, because both end rows are
        // counted.
        return downindex - upindex + 1;
    }

    public static byte doubleToByte(double data){
        Double dobj=new Double(data);
        // The value is narrowed as if it were cast to long and then to byte, so only the low 8
        // bits are kept. For example, 300.0 becomes 44.
        return dobj.byteValue();
    }

    public static int doubleToInt(double data){
        Double dobj=new Double(data);
        return dobj.intValue();
    }

    /**
     * This expects a single-channel 8-bit binary image, one byte per pixel, with 0 as black. It
     * changes img in place and returns the same object.
     */
    public static Mat NaiveRemoveNoise(Mat img, double threshold) {
        int cols = img.cols();
        int rows = img.rows();
        int size = (int)img.total();
        byte[] data = new byte[size];
        img.get(0,0,data);

        // The border is set to white first, so the 3x3 scan below never reads outside the array. A
        // Mat with 0 rows or columns would fail here.
        for (int row = 0; row < rows; row++) {
            data[row * cols ] = (byte) 255;
            data[(row + 1) * cols - 1] = (byte) 255;
        }

        for (int col = 0; col < cols; col++) {
            data[col] = (byte) 255;
            data[size - col - 1] = (byte) 255;
        }

        for(int r=1;r<rows-1;r++) {
            for (int c = 1; c < cols-1; c++) {
                if(data[r*cols+c]==0) {
                    int black=0;
                    for(int i=r-1;i<=r+1;i++){
                        for(int j=c-1;j<=c+1;j++){
                            // The count includes the 8 neighbours that are exactly 255. A black
                            // pixel with at least threshold white neighbours is erased. Changes
                            // apply in scan order, so a pixel erased earlier counts as white for
                            // the pixels after it.
                            if(data[i*cols+j]==(byte) 255)black++;
                        }
                    }if(black>=threshold) data[r*cols+c]=(byte) 255;
                }
            }
        }

        img.put(0,0,data);

        return img;
    }

    public static int getAskLineHeight(Mat src) {
        Mat dst = new Mat();
        // 39 is what is returned if thresholding or the scan throws. 61 is what is returned when
        // no text row is found.
        int height = 39;
        try {
            // Threshold type 0 is binary: pixels above 100 become 255 and all others 0. This makes
            // "all white" equal to exactly 255 times the pixel count.
            Imgproc.threshold(src, dst, 100, 255, 0);
            int cols = dst.cols();
            int rows = dst.rows();
            int total = (int) dst.total();
            byte[] data = new byte[total];
            int black = 0;
            dst.get(0, 0, data);
            boolean isColEmpty = true;
            int col0 = 0;
            for (int col = 0; col < cols; col++) {
                black = 0;
                for (int row = 0; row < rows; row++) {
                    black += data[row * cols + col] & 0xff;
                }
                if (black < rows * 255) {
                    col0 = col;
                    break;
                }
            }
            List<RowInfo> rowInfoList = new ArrayList<>();
            // The scan band starts at the first column with any dark pixel and spans a quarter of
            // the width. For example, with cols=400 and col0=350 the band reaches column 449. The
            // index then runs into the next row, or past the end of the array on the last row,
            // which throws and yields 39.
            int offset = (int) (0.25 * cols);
            for (int row = 0; row < rows; row++) {
                black = 0;
                for (int col = col0; col < col0 + offset; col++) {
                    black += data[row * cols + col] & 0xff;
                }
                //全白
                if (black == offset * 255) {
                    if (!isColEmpty) {
                        isColEmpty = true;
                        RowInfo rowInfo = rowInfoList.get(rowInfoList.size() - 1);
                        rowInfo.setDownIndex(row);
                        // A run of fewer than 20 rows is dropped as noise. A run still open at the
                        // bottom edge never gets a down index or a height.
                        int h = row - rowInfo.getUpIndex();
                        if (h < 20) {
                            rowInfoList.remove(rowInfoList.size() - 1);
                        } else {
                            rowInfo.setRowHeight(h);
                            rowInfoList.set(rowInfoList.size() - 1, rowInfo);
                        }
                    }
                } else {
                    if (isColEmpty) {
                        isColEmpty = false;
                        RowInfo rowInfo = new RowInfo();
                        rowInfo.setUpIndex(row);
                        rowInfo.setLeftParentMargin(col0);
                        rowInfo.setWordList(new ArrayList<WordInfo>());
                        rowInfoList.add(rowInfo);
                    }
                }
            }

            //未识别出行时的默认行高
            height = 61;
            if (rowInfoList.size() > 0) {
                //取平均行高
                if (rowInfoList.size() > 20) {
                    int count = 0;
                    int k = 0;
                    for (int i = 0; i < rowInfoList.size(); i++) {
                        int h = rowInfoList.get(i).getRowHeight();
                        if (h > 20 && h < 100) {
                            k++;
                            count += h;
                        }
                    }
                    // Reached only when more than 20 rows were found, and only rows with a height
                    // between 21 and 99 are averaged. If none fall in that range, k is 0 and the
                    // integer division throws. The catch then returns 39, not 61.
                    height = (int) (count / k);
                } else {
                    int count = 0;
                    int k = 0;
                    for (int i = 0; i < rowInfoList.size(); i++) {
                        int h = rowInfoList.get(i).getRowHeight();
                        if (h > 20) {
                            k++;
                            count += h;
                        }
                    }
                    // With 20 or fewer rows, only heights above 20 count. An unclosed last row
                    // keeps a height of 0 and is left out. If no row counts, the division by zero
                    // also falls back to 39.
                    height = (int) (count / k);
                }
            }
            dst.release();
        } catch (Exception e) {
            height = 39;
        }
        return height;
    }

    public static Bitmap compressByInSampleSize(Bitmap bitmap, int inSampleSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG so the decoder can subsample it. For example,
        // inSampleSize 2 halves each dimension.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(data, 0, baos.size(), options);
    }

    public static String savePdfCode(Bitmap bitmap) {
        File file = new File(GlobalConstants.saveImgPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is fixed, so each call replaces the previous file.
        file = new File(file, "pdfcode.png");

        FileOutputStream out = null;
        boolean b = false;
        try {
            out = new FileOutputStream(file);
            b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b ? file.getAbsolutePath() : "";
    }

    public static String[] saveNewBitmap(Bitmap bmp) {
        String[] results = new String[2];
        // Both the width and the saved file refer to the cropped bitmap. results[0] is the width
        // as a string, and results[1] is the path or "".
        bmp = SmearUtils1.cutOutPicture1(bmp);
        results[0] = bmp.getWidth() + "";

        File file = new File(GlobalConstants.saveImgPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "IMG_" + System.currentTimeMillis() + ".jpeg");

        FileOutputStream out = null;
        boolean b = false;
        try {
            out = new FileOutputStream(file);
            b = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        results[1] = b ? file.getAbsolutePath() : "";
        return results;
    }

    public static String saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().toString());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "IMG__" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // A write failure here is only printed. The gallery insert still runs, and the path can be
        // returned anyway.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String r = "";
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(new File(file.getPath()));
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            r = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String saveImageToGallery(Context context, Bitmap bmp, String pdfPath, String pdfCode) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "aijon");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "IMG_" + pdfCode + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //通知系统相册刷新
        if (file.exists()) {
            try {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /*
     * ===== Part 12 (formerly BitmapUtils.12.java) =====
     */

    // Boundary correction: deskew the page line by line
    public static Bitmap modifyData(Bitmap bitmap, Context mContext) {
        Bitmap modifyBit = bitmap;
        try {
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----");
            //1、将bitmap转化为data byte数组
            BitmapBean bitmapBean = parseBitmapData(bitmap);
            byte[] data = bitmapBean.getData();
            int width = bitmapBean.getWidth();
            int height = bitmapBean.getHeight();
            int meansValue = (int) bitmapBean.getMeansValue();
            Log.i("BitmapUtils", "modifyData: 纠偏算法獲取data數據");
            //2、获取纠偏数据
            List<LineInfo> lineInfos = getBitLinInfo(width, height, data, mContext);
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----获取分行数据");
            // A null or empty line list returns the input bitmap unchanged.
            if (lineInfos == null || lineInfos.size() == 0) {
                return modifyBit;
            }

            //3、将bitmap按行偏移相应距离
            //3-1、将bitmap转化为byte数组
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int pixSize = 4;
            int dataSize = width * height * pixSize;
            byte[] rgbK = getRgbBitByteArr(bitmap);
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----将bitmap转化为byte数组");
            //3-2、创建中间数组，颜色通道默认为白色，透明度取原图
            byte[] tempRgbKs = new byte[dataSize];
            // Stores the mean value from the parsed data under the preference key "mbgValue".
            PrefUtils.putInt(MyApplication.getContext(), "mbgValue", meansValue);
            byte bvalue = doubleToByte(255);
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int startIdx = (i * width + j) * pixSize;
                    tempRgbKs[startIdx] = bvalue;
                    tempRgbKs[startIdx + 1] = bvalue;
                    tempRgbKs[startIdx + 2] = bvalue;
                    // The colour channels start white while alpha is taken from the source pixel.
                    tempRgbKs[startIdx + 3] = rgbK[startIdx + 3];
                }
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----创建新的中间数组,并赋予默认值");
            //3-3:开始对图片进行纠偏
            int invalidCount = 0;
            boolean fHaveFirstValid = true;
            for (int idx = 0; idx < lineInfos.size(); idx++) {
                LineInfo lineInfo = lineInfos.get(idx);
                if (lineInfo.isValid() == false) {
                    invalidCount++;
                    continue;
                }
                Log.i("BitmapUtils", "modifyData: 纠偏算法开始----idx==" + idx);

                int leftTop;
                int rightTop;
                boolean isLeftBig;
                // 像素按列偏移 differ * j / width 行
                int differ = lineInfo.getLeftTop() - lineInfo.getRightTop();
                if (differ > 0) {
                    leftTop = lineInfo.getLeftTop();
                    rightTop = lineInfo.getRightTop();
                    isLeftBig = true;
                } else {
                    leftTop = lineInfo.getRightTop();
                    rightTop = lineInfo.getLeftTop();
                    isLeftBig = false;
                }
                // Only the first valid line also copies everything above itself, plus its sloped
                // band. Later lines start from where the previous step ended.
                if (fHaveFirstValid == true) {
                    //进入首行偏移，先填充首行以上的部分
                    for (int i = 0; i < rightTop; i++) {
                        for (int j = 0; j < width; j++) {
                            // The target row moves by differ * j / width, so column 0 does not
                            // move and the last column moves by nearly differ. For example, differ
                            // = 20 and width = 1000 give a shift of 10 rows at j = 500. Integer
                            // division truncates toward zero, so a negative differ shifts upward.
                            int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                            int srcIdx = (i * width + j) * pixSize;
                            // Rows can go past either edge after the shift, and after the 10-pixel
                            // lift below, so every copy checks both indices. The limit dataSize -
                            // 3 keeps dstIdx + 2 inside the array. Only the three colour bytes are
                            // copied, so the alpha set earlier stays as it is.
                            if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                tempRgbKs[dstIdx] = rgbK[srcIdx];
                                tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                            }
                        }
                    }
                    if (isLeftBig == true) {
                        //填充首行倾斜部分
                        for (int i = rightTop; i < leftTop; i++) {
                            // The copied span tapers from the full width at i = rightTop to zero
                            // at leftTop. For example, leftTop = 120, rightTop = 100, width = 1000
                            // and i = 110 give 500 columns.
                            int rightWidth = (leftTop - i) * width / (leftTop - rightTop);
                            for (int j = 0; j < rightWidth; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    } else {
                        //填充首行倾斜部分
                        for (int i = rightTop; i < leftTop; i++) {
                            int leftWidth = (leftTop - i) * width / (leftTop - rightTop);
                            for (int j = width - leftWidth; j < width; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    }
                    fHaveFirstValid = false;
                }

                // Skips invalid entries so nextIdx points at the next valid line, or at size()
                // when there is none.
                int nextIdx = idx + 1;
                while (nextIdx < lineInfos.size()) {
                    if (lineInfos.get(nextIdx).isValid() == false) {
                        nextIdx += 1;
                    } else {
                        break;
                    }
                }
                // 当前行的上下边界上移10像素
                rightTop -= 10;
                leftTop -= 10;

                if (nextIdx != 0 && nextIdx < lineInfos.size()) {
                    //更新新的行参数
                    LineInfo nextInfo = lineInfos.get(nextIdx);
                    int nextOffLfetHeight;
                    int nextOffRightHeight;
                    boolean nextIsLeftBig;
                    if (nextInfo.getLeftTop() > nextInfo.getRightTop()) {
                        nextOffLfetHeight = nextInfo.getLeftTop();
                        nextOffRightHeight = nextInfo.getRightTop();
                        nextIsLeftBig = true;
                    } else {
                        nextOffLfetHeight = nextInfo.getRightTop();
                        nextOffRightHeight = nextInfo.getLeftTop();
                        nextIsLeftBig = false;
                    }

                    //当前行与下一行不重叠
                    if (leftTop <= nextOffRightHeight) {
                        //先填充当前行的倾斜部分
                        if (isLeftBig == true) {
                            for (int i = rightTop; i < leftTop; i++) {
                                for (int j = (leftTop - i) * width / (leftTop - rightTop); j < width; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                        } else {
                            for (int i = rightTop; i < leftTop; i++) {
                                int leftWidth = (i - rightTop) * width / (leftTop - rightTop);
                                for (int j = 0; j < leftWidth; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                        }
                        //填充两行之间的空隙
                        for (; leftTop < nextOffRightHeight; leftTop++) {
                            for (int j = 0; j < width; j++) {
                                int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (leftTop * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx > 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        //填充下一行的倾斜部分
                        if (nextIsLeftBig == true) {
                            for (int i = nextOffRightHeight; i < nextOffLfetHeight; i++) {
                                int nextRightWidth = (nextOffLfetHeight - i) * width / (nextOffLfetHeight - nextOffRightHeight);
                                for (int j = 0; j < nextRightWidth; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            // Ends work for this line. The next valid line is handled again on its
                            // own turn in the loop.
                            continue;
                        }
                        for (int i = nextOffRightHeight; i < nextOffLfetHeight; i++) {
                            for (int j = (i - nextOffRightHeight) * width / (nextOffLfetHeight - nextOffRightHeight); j < width; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        continue;
                    }

                    //当前行与下一行重叠，且倾斜方向一致
                    if (isLeftBig == nextIsLeftBig) {
                        if (isLeftBig == true) {
                            for (int i = rightTop; i < nextOffRightHeight; i++) {
                                for (int j = (nextOffRightHeight - i) * width / (nextOffRightHeight - rightTop); j < width; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            for (int i = nextOffRightHeight; i < leftTop; i++) {
                                int startCol = (leftTop - i) * width / (leftTop - rightTop);
                                int endCol = (nextOffLfetHeight - i) * width / (nextOffLfetHeight - nextOffRightHeight);
                                for (int j = startCol; j < endCol; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            for (; leftTop < nextOffLfetHeight; leftTop++) {
                                int nextRightWidth = (nextOffLfetHeight - leftTop) * width / (nextOffLfetHeight - nextOffRightHeight);
                                for (int j = 0; j < nextRightWidth; j++) {
                                    int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (leftTop * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            continue;
                        }
                        for (int i = rightTop; i < nextOffRightHeight; i++) {
                            int leftWidth = (i - rightTop) * width / (leftTop - rightTop);
                            for (int j = 0; j < leftWidth; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        for (int i = nextOffRightHeight; i < leftTop; i++) {
                            int nextSpan = nextOffLfetHeight - nextOffRightHeight;
                            // Both spans are divisors here, so a zero span skips the row instead
                            // of dividing by zero.
                            if (nextSpan != 0) {
                                int curSpan = leftTop - rightTop;
                                if (curSpan != 0) {
                                    int startCol = (i - nextOffRightHeight) * width / nextSpan;
                                    int endCol = (i - rightTop) * width / curSpan;
                                    for (int j = startCol; j < endCol; j++) {
                                        int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                        int srcIdx = (i * width + j) * pixSize;
                                        if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                            tempRgbKs[dstIdx] = rgbK[srcIdx];
                                            tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                            tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                        }
                                    }
                                }
                            }
                        }
                        for (; leftTop < nextOffLfetHeight; leftTop++) {
                            for (int j = (leftTop - nextOffRightHeight) * width / (nextOffLfetHeight - nextOffRightHeight); j < width; j++) {
                                int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (leftTop * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        continue;
                    }

                    //倾斜方向相反：重叠部分按原位置复制，不做偏移
                    for (int i = rightTop; i < nextOffLfetHeight; i++) {
                        int curWidth = (i - rightTop) * width / (leftTop - rightTop);
                        int nextWidth = (nextOffLfetHeight - i) * width / (nextOffLfetHeight - nextOffRightHeight);
                        if (curWidth > nextWidth) {
                            curWidth = nextWidth;
                        }
                        for (int j = 0; j < curWidth; j++) {
                            int k = (i * width + j) * pixSize;
                            // Here the bound is dataSize - 4 rather than - 3, and the source and
                            // destination use the same index.
                            if (k >= 0 && k < dataSize - 4) {
                                tempRgbKs[k] = rgbK[k];
                                tempRgbKs[k + 1] = rgbK[k + 1];
                                tempRgbKs[k + 2] = rgbK[k + 2];
                            }
                        }
                    }
                } else {
                    //没有下一行，直接对本行执行纠偏操作，并填充到底部
                    if (isLeftBig == true) {
                        for (int i = rightTop; i < leftTop; i++) {
                            for (int j = (leftTop - i) * width / (leftTop - rightTop); j < width; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    } else {
                        for (int i = rightTop; i < leftTop; i++) {
                            int leftWidth = (i - rightTop) * width / (leftTop - rightTop);
                            for (int j = 0; j < leftWidth; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    }
                    // With no following valid line, every row from the current bound down to the
                    // bottom gets this line's shift.
                    for (; leftTop < height; leftTop++) {
                        for (int j = 0; j < width; j++) {
                            int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                            int srcIdx = (leftTop * width + j) * pixSize;
                            if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                tempRgbKs[dstIdx] = rgbK[srcIdx];
                                tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                            }
                        }
                    }
                }
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----位置偏移量完成");

            //全部行无效时不重建图片
            if (invalidCount != lineInfos.size()) {
                // The Mat is height rows by width columns with four channels, which matches the
                // buffer layout.
                Mat mat = new Mat(height, width, CvType.CV_8UC4);
                mat.put(0, 0, tempRgbKs);
                modifyBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat, modifyBit);
                mat.release();
                lineInfos.clear();
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----纠偏完成");
            modifyBit = SmearUtils1.removeRed(modifyBit);
            return modifyBit;
        } catch (Exception ex) {
            Log.i("BitmapUtils", "modifyData: 运行图像就纠偏算法时出错=" + ex.toString());
            return modifyBit;
        }
    }

    /**
     * 通过文本内容转化为bitmap图片
     *
     * @param textContent 要显示的文本内容
     * @param textSize    字体大小
     * @param math        画笔宽度
     */
    public static Bitmap getTextBitmap(String textContent, int textSize, float math) {


        int textLength = textContent.length();  // 获取文本内容的长度
        // The width is a rough estimate of one textSize per character. An empty string gives a
        // width of 0, and createBitmap throws on that.
        int width = textLength * textSize;  // bitmap的宽度根据字符长度设置
        int height = textSize;  // bitmap的高度根据字体大小设置


        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  // 指定宽高、图片质量

        Paint p = new Paint();  // 画笔
        p.setColor(Color.BLACK);  // 设置画笔颜色
        p.setTextSize(textSize);  // 设置文本的字体大小，px
        p.setStrokeWidth(math);  // 设置画笔的宽度，影响字体的粗体显示


        Canvas canvas = new Canvas(textBitmap);  // 画布
        canvas.drawColor(Color.WHITE); //设置bitmap的背景颜色
        // The y value is the text baseline, 5 pixels above the bottom, so glyph descenders may be
        // cut off.
        canvas.drawText(textContent, 0, textSize - 5, p);  // 向畫布添加要繪製的text参数是：要绘制的文本，x坐标，y坐标、画笔. y坐标减5表示和底部空出5像素的自适应


        return textBitmap;
    }

    /**
     * 保存截取图片到手机相册
     */
    public static String saveImageToGallery(Context context, Bitmap bmp, String path, String prefix, String subfix) {
        //生成路径
        subfix = subfix.split("\\.doc")[0];
        String dirName = subfix;
        //在这里加入创建文件夹；
        File appDir = new File(path, dirName);
        if (!appDir.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            appDir.mkdir();
        }
        //文件名为时间
        long timeStamp = System.currentTimeMillis();
        // The millisecond timestamp keeps file names apart unless two saves with the same prefix
        // happen in the same millisecond.
        String sd = "table_" + prefix + "_"+timeStamp + ".jpg";
        File file = new File(appDir, sd);

        //保存图片
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100 still loses detail and drops alpha.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //通知相册更新
        try {
            // Adds a second copy of the image to MediaStore. A failure is only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), sd, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新
        Intent scannIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
        context.sendBroadcast(scannIntent);
        // The path is returned even when the write failed, so callers cannot rely on the file
        // existing.
        return file.getAbsolutePath();
    }

    /*
     * ===== Part 13 (formerly BitmapUtils.13.java) =====
     */

    /**
     * Stacks the trimmed bitmap1 on top of the merged images from paths, with a 20px white gap
     * between them. Returns null when none of the paths decode.
     */
    public static Bitmap mergeBitmapTable(Context context, Bitmap bitmap1, List<String> paths) {
            bitmap1 = SmearUtils1.cutOutPicture1(bitmap1);
            Bitmap bitmap2 = mergeBitmapMupti(context, bitmap1.getWidth(), paths);
            if (bitmap2 == null)
                return null;
            int width = bitmap1.getWidth() > bitmap2.getWidth() ? bitmap1.getWidth() : bitmap2.getWidth();
            int height = bitmap1.getHeight() + bitmap2.getHeight() + 20;
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBitmap);
            cv.drawColor(Color.WHITE);
            // When bitmap2 is narrower it is right-aligned under bitmap1; x is the width
            // difference. For example, widths 900 and 600 give x = 300.
            float x = Math.abs((float) (bitmap1.getWidth() - bitmap2.getWidth()));
            if (bitmap1.getWidth() > bitmap2.getWidth()) {
                cv.drawBitmap(bitmap1, 0.0F, 0.0F, null);
                cv.drawBitmap(bitmap2, x, (float) (bitmap1.getHeight() + 20), null);
            } else {
                cv.drawBitmap(bitmap1, 0.0F, 0.0F, null);
                cv.drawBitmap(bitmap2, 0.0F, (float) (bitmap1.getHeight() + 20), null);
            }

            return newBitmap;
    }

    /**
     * Lays out up to four decoded images side by side in equal columns across bitmap1Width. Files
     * that fail to decode are skipped. A single survivor is returned on its own, without a canvas.
     */
    public static Bitmap mergeBitmapMupti(Context context, int bitmap1Width, List<String> paths) {
        List<Bitmap> bitmaps = new ArrayList<>();
        // The stored pdfWidth is parsed with Float.valueOf for every decoded file, so the empty
        // default throws NumberFormatException as soon as one file decodes.
        String pdfWidth = PrefUtils.getString(context, "pdfWidth", "");
        int height = 0;
        for (int i = 0; i < paths.size(); ++i) {
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i));
            if (bitmap != null) {
                int realPdfWidth = Float.valueOf(pdfWidth).intValue();
                if (bitmap.getWidth() >= realPdfWidth - 100) {
                    bitmap = zoomImage(bitmap, (float)bitmap1Width);
                } else {
                    bitmap = zoomImage(bitmap, (float) bitmap1Width / realPdfWidth * bitmap.getWidth());
                }
                if (bitmap.getWidth() > bitmap1Width / paths.size() * 0) {
                    // Each image ends up two thirds of its column width, which leaves one sixth of
                    // the column blank on each side.
                    bitmap = zoomImage(bitmap, bitmap1Width / paths.size() * 1.0F * 0.6666667F);
                }
                // The tallest scaled image sets the row height.
                if (bitmap.getHeight() > height) {
                    height = bitmap.getHeight();
                }

                bitmaps.add(bitmap);
            }
        }
        Bitmap bm;
        if (paths.size() == 1 || bitmaps.size() <= 1) {
            if (bitmaps.size() == 0)
                return null;

            bm = (Bitmap)bitmaps.get(0);
            return bm;
        }
        else {
            // Adds 10px above and 10px below the row; images are drawn at y = 10.
            height += 20;
            bm = Bitmap.createBitmap(bitmap1Width, height, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bm);
            cv.drawColor(Color.WHITE);
            // Centres each image in its column. With bitmap1Width 900 and 3 images, w = 300, each
            // image is 200 wide and x = 50.
            float x = bitmap1Width / bitmaps.size() * 1.0F * 0.33333334F / 2.0F;
            float w = (float)(bitmap1Width / bitmaps.size());
            int size = bitmaps.size();
            // Only 2 to 4 images are drawn. With 5 or more the row is left blank but still
            // returned.
            if (size == 4) {
                cv.drawBitmap((Bitmap)bitmaps.get(0), x, 10.0F, null);
                cv.drawBitmap((Bitmap)bitmaps.get(1), w + x, 10.0F, null);
                cv.drawBitmap((Bitmap)bitmaps.get(2), 2.0F * w + x, 10.0F, null);
                cv.drawBitmap((Bitmap)bitmaps.get(3), 3.0F * w + x, 10.0F, null);
            } else if (size == 3) {
                cv.drawBitmap((Bitmap)bitmaps.get(0), x, 10.0F, null);
                cv.drawBitmap((Bitmap)bitmaps.get(1), w + x, 10.0F, null);
                cv.drawBitmap((Bitmap)bitmaps.get(2), 2.0F * w + x, 10.0F, null);
            } else if (size == 2) {
                cv.drawBitmap((Bitmap)bitmaps.get(0), x, 10.0F, null);
                cv.drawBitmap((Bitmap)bitmaps.get(1), w + x, 10.0F, null);
            }

            return bm;
        }
    }

    /**
     * Scales to newWidth while keeping the aspect ratio. scaleHeight reduces to newWidth / width,
     * so both axes get the same factor; 400x200 scaled to 200 gives 200x100.
     */
    public static Bitmap zoomImage(Bitmap bgimage, float newWidth) {
        float width = (float)bgimage.getWidth();
        float height = (float)bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = newWidth / width;
        float scaleHeight = height / width * newWidth / height;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int)width, (int)height, matrix, true);
        return bitmap;
    }

    /**
     * Renders text as 30px black lines on white. Each piece split on GlobalConstants.contentSplit
     * is wrapped at the longest piece's length, capped at 30 characters.
     */
    public static Bitmap makeText2Bitmap(Context context, String content) {
        Paint tpaint = new Paint(1);
        tpaint.setTextSize(30.0F);
        tpaint.setColor(-16777216);
        List<String> lContents = new ArrayList<>();
        if (content.contains(GlobalConstants.contentSplit)) {
            String[] contentStrings = content.split(GlobalConstants.contentSplit);
            int perLineContentLength = 0;
            for (String s : contentStrings) {
                if (s.length() > perLineContentLength) perLineContentLength = s.length();
            }
            if (perLineContentLength > 30) perLineContentLength = 30;
            for (String contentString : contentStrings) {
                List<String> splitOneContent = makeLineContent(contentString, perLineContentLength);
                lContents.addAll(splitOneContent);
            }
        } else {
            // Empty content gives a line length of 0, and makeLineContent then divides by zero.
            lContents = makeLineContent(content, content.length() > 30 ? 30 : content.length());
        }

        int widthAll = 0;
        for (String s : lContents) {
            android.graphics.Rect bottombounds = new android.graphics.Rect();
            tpaint.getTextBounds(s, 0, s.length(), bottombounds);
            int width = bottombounds.right - bottombounds.left;
            if (width > widthAll) widthAll = width;
        }
        // Width is the widest measured line. Height gives 30px per line plus 30px of margin.
        Bitmap bp = Bitmap.createBitmap(widthAll, 30 * lContents.size() + 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lContents.size(); i++)
            canvas.drawText(lContents.get(i), 15, (i + 1) * 30 + 15, tpaint);
        return bp;
    }

    // Splits the trimmed content into lines of perLineLength characters
    public static List<String> makeLineContent(String content, int perLineLength) {
        content = content.trim();
        int length = content.length();
        // Always adds one line, so a length that is an exact multiple gives a trailing empty
        // string. Length 65 at 30 gives "0-30", "30-60", "60-65"; length 60 gives a last line of
        // "". perLineLength must be above zero.
        int line = length / perLineLength + 1;
        List<String> lContents = new ArrayList<>();
        for (int i = 0; i < line; i++) {
            String s = length > perLineLength * (i + 1) ? content.substring(i * perLineLength, perLineLength * (i + 1)) : content.substring(i * perLineLength, length);
            lContents.add(s);
        }
        return lContents;
    }

    /**
     * Wraps at a fixed 30 characters onto a 1000px-wide canvas, saves it, and returns what
     * saveBitmap returns.
     */
    public static String makeText2BitmapUrl(Context context, String content) {
        content = content.trim();
        //图片的高度
        int line = content.length() / 30 + 1;
        // 30px per line plus 100px of margin. The first baseline sits at 50.
        int height = 30 * line + 100;
        List<String> lContents = new ArrayList<>();
        for (int i = 0; i < line; i++) {
            String s = content.length() > 30 * (i + 1) ? content.substring(i * 30, 30 * (i + 1)) : content.substring(i * 30, content.length());
            lContents.add(s);
        }
        Bitmap bp = Bitmap.createBitmap(1000, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        canvas.drawColor(Color.WHITE);
        Paint tpaint = new Paint();
        tpaint.setTextSize(30.0F);// 字号
        tpaint.setColor(Color.BLACK);
        for (int i = 0; i < lContents.size(); i++)
            canvas.drawText(lContents.get(i), 50, 50 + i * 30, tpaint);
        return saveBitmap(bp);
    }

    /**
     * Returns true only when the whole read/write loop finished. A failure while closing is logged
     * but does not reset the result.
     */
    public static boolean copy(File source, File target) {
        boolean result = false;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buff = new byte[1024];

            int len;
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);// 写到输绸里面去
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {

                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Walks rows upward from index1 to index0 and returns the first row with at most one pixel
     * darker than 235, treating it as a blank gap. If no such row is found, index0 comes back
     * unchanged.
     */
    public static int moveHeightIndex2Up(Bitmap bitmap, int index0, int index1) {
        Log.i("BitmapUtils", "moveHeightIndex2Up: index0" + index0 + "---index1=" + index1);
        Mat tmpGray = bitmap2GrayMat(bitmap);
        int cols = tmpGray.cols();
        // Assumes one byte per pixel in the gray Mat, so the row stride is cols. Both indices must
        // be valid rows.
        byte[] bgrData = new byte[(int) tmpGray.total()];
        tmpGray.get(0, 0, bgrData);
        int blackNum;
        for (int i = index1; i >= index0; --i) {
            blackNum = 0;
            for (int j = 0; j < cols; ++j) {
                int pValue = bgrData[i * cols + j] & 255;
                if (pValue < 235) {
                    Log.i("BitmapUtils", "moveHeightIndex2Up: i=" + i + "--j=" + j + "--value=" + (bgrData[i * cols + j] & 255));
                    blackNum += 1;
                }
            }
            Log.i("BitmapUtils", "moveHeightIndex2Up: i=" + i + "----blackNum=" + blackNum);
            if (blackNum <= 1) {
                index0 = i;
                break;
            }
        }
        return index0;
    }

    /**
     * Returns the first row with at least blackLimit non-pure-white pixels: 5 for images wider
     * than 100px, otherwise 2. A fully blank image also returns 0, the same as a hit on row 0.
     */
    public static int getBitmapTopLine(Context context, Bitmap bitmap) {
        int blackLimit = 0;
        if (bitmap.getWidth() > 100) blackLimit = 5;
        else blackLimit = 2;
        Mat tmpGray = bitmap2GrayMat(bitmap);
        int cols = tmpGray.cols();
        int rows = tmpGray.rows();
        byte[] bgrData = new byte[(int) tmpGray.total()];
        tmpGray.get(0, 0, bgrData);
        int i;
        for (i = 0; i < rows; i++) {
            int blackNum = 0;
            for (int j = 0; j < cols; j++) {
                int pValue = bgrData[i * cols + j] & 255;
                if (pValue != 255)
                    blackNum++;
            }
            System.out.println("i=" + i + "---blackNum=" + blackNum);
            if (blackNum >= blackLimit) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Uses the share code bitmap from PackageUtils.
     */
    public static String getCustomShareBitmap(Context context, Bitmap bitmap, float lineH, String info) {
        Bitmap shareCode = PackageUtils.getShareCodeBitmap();
        return getCustomShareBitmap(context, bitmap, lineH, info, shareCode);
    }

    public static String getCustomShareBitmap(Context context, Bitmap bitmap, float lineH, String info, Bitmap shareCode) {
        //获取验活码的宽度和高度
        int shareCodeWidth = shareCode.getWidth();
        int shareCodeHeight = shareCode.getHeight();
        // The bottom band is the share code height plus 50px.
        int textHeight = shareCodeHeight + 50;

        Paint tpaint = new Paint();
        tpaint.setTextSize((float) (39 * 1.3));
        tpaint.setColor(Color.BLACK);
        // Width needed for the bottom band: the info text, 100px of padding and the code.
        float codeWidth = tpaint.measureText(info) + 100 + shareCodeWidth;

        // Copies first, so the caller's bitmap is not scaled in place.
        bitmap = bitmap.copy(bitmap.getConfig(), true);
        // A lineH of 0 means "measure it". The scale 39 / lineH then normalises text lines to
        // 39px; a measured 26 gives a 1.5x enlargement.
        if (lineH == 0) {
            lineH = RectifyUtils.getLineHeight(bitmap, 39);
            Log.i("BitmapUtils", "getCustomShareBitmap: lineH=" + lineH);
        }
        bitmap = getScaleBitmap(bitmap, (float) ArithmeticUtils.div(39, lineH, 3));

        //获取最后的图片的宽度
        int neww = (bitmap.getWidth() + 100 > codeWidth) ? (bitmap.getWidth() + 100) : (int) codeWidth;
        //获取最后的图片的高度
        int newH = bitmap.getHeight() + textHeight;
        //新合成的图片
        Bitmap nbp = Bitmap.createBitmap(neww, newH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(nbp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 50, 50, null);
        // The code is pinned to the bottom-right corner.
        canvas.drawBitmap(shareCode, neww - shareCodeWidth, newH - shareCodeHeight, null);
        canvas.drawText(
                info, neww - codeWidth + 100, newH - shareCodeWidth / 2 + tpaint.getTextSize() / 2, tpaint
        );

        File file = saveBitmapFile(nbp, "share_" + System.currentTimeMillis() + ".jpeg");
        return file.getAbsoluteFile().toString();
    }

    /**
     * Stacks each pair as a "题目" label, the image, a "最优解答" label, then the answer image. Beans
     * missing either image are skipped in both passes, so the size and drawing passes must use the
     * same test.
     */
    public static Bitmap getBitmapBySearch(List<NewImageBean> newImageBeans, int lineH) {
        Paint paint = new Paint();
        paint.setTextSize((float) lineH);
        paint.setColor(Color.BLACK);
        int width = 1;
        int height = 1;
        // 用来获得图片的宽度
        for (NewImageBean newImageBean : newImageBeans) {
            Bitmap image = newImageBean.image;
            Bitmap askImage = newImageBean.askImage;
            if (image != null && askImage != null) {
                if (image.getWidth() > width) width = image.getWidth();
                // Each pair reserves 2 * lineH per image for the label and gap. Height starts at 1
                // so an empty list still yields a valid bitmap.
                height += image.getHeight()
                        + 2 * lineH
                ;

                // 用来获得答案的宽度和高度
                if (askImage.getWidth() > width) width = askImage.getWidth();
                height += askImage.getHeight()
                        + 2 * lineH
                ;
            }
        }

        int textWidth = (int) paint.measureText("最优解答");
        //获得最长图片宽度
        width = textWidth > width ? textWidth : width;
        // Adds a lineH margin on the left and right; drawing starts at x = lineH.
        width += lineH * 2;

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int length = lineH;
        for (NewImageBean newImageBean : newImageBeans) {
            Bitmap image = newImageBean.image;
            Bitmap askImage = newImageBean.askImage;
            if (image != null && askImage != null) {
                canvas.drawText("题目", lineH, length, paint);
                length += lineH;
                canvas.drawBitmap(image, lineH, length, null);
                length += image.getHeight();
                length += lineH;

                canvas.drawText("最优解答", lineH, length, paint);
                length += lineH;
                canvas.drawBitmap(askImage, lineH, length, null);
                length += askImage.getHeight();
                length += lineH;
            }
        }
        return result;
    }

    /**
     * Returns null when newOldBitmap is null. With no old image it builds the search layout;
     * otherwise it builds the old/new comparison.
     */
    public static Bitmap getNewAndOldBitmap(NewImageBean newOldBitmap, int lineHeight, Bitmap old, int searchLine) {
        Log.i("BitmapUtils", "getNewAndOldBitmap: lineH=" + lineHeight + "---searchBitmapLineH=" + searchLine);
        Bitmap result = null;
        if (old == null) {
            if (newOldBitmap != null) {//搜索新图
                List<NewImageBean> newImageBeans = new ArrayList<>();
                newImageBeans.add(newOldBitmap);
                result = getBitmapBySearch(newImageBeans, lineHeight);
                Log.i("BitmapUtils", "getNewAndOldBitmap: ----------------------1");
                return result;
            }
        } else { //旧图搜索
            if (newOldBitmap != null) {
                result = drawOldAndNewBitmap(newOldBitmap, lineHeight, old, searchLine);
                Log.i("BitmapUtils", "getNewAndOldBitmap: ----------------------2");
                return result;
            }
        }
        return result;
    }

    public static Bitmap drawOldAndNewBitmap(NewImageBean newImageBean, int lineHeight, Bitmap old, int searchLine) {
        Paint paint = new Paint();
        paint.setTextSize((float) lineHeight);
        paint.setColor(Color.BLACK);

        //查找到的图片
        Log.i("BitmapUtils", "drawOldAndNewBitmap: old=" + old.getWidth() + "---nenwH=" + old.getHeight());
        Bitmap newBitmap = newImageBean.image;
        Log.i("BitmapUtils", "drawOldAndNewBitmap: new=" + newBitmap.getWidth() + "---nenwH=" + newBitmap.getHeight());
        //比例
        float scale = (float) ArithmeticUtils.div(lineHeight, searchLine, 3);
        //拉伸图片
        Bitmap oldBitmap = getScaleBitmap(old, scale);
        Log.i("BitmapUtils", "drawOldAndNewBitmap: scale=" + oldBitmap.getWidth() + "---nenwH=" + oldBitmap.getHeight());

        int width = oldBitmap.getWidth() > newBitmap.getWidth() ? oldBitmap.getWidth() : newBitmap.getWidth();
        // newImageBean.image and askImage are both dereferenced, so neither may be null here.
        width = width > newImageBean.askImage.getWidth() ? width : newImageBean.askImage.getWidth();
        // Reserves 10 * lineHeight for labels and gaps. The layout uses 7 * lineHeight before the
        // answer image, leaving 3 * lineHeight below it.
        int height = oldBitmap.getHeight()
                + newBitmap.getHeight()
                + newImageBean.askImage.getHeight()
                + lineHeight * 10;

        int textWidth = (int) paint.measureText("最优解答");
        //获得最长图片宽度
        width = textWidth > width ? textWidth : width;
        width += lineHeight * 2;

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Log.i("BitmapUtils", "drawOldAndNewBitmap: neww=" + result.getWidth() + "---nenwH=" + result.getHeight());
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int length = lineHeight;

        canvas.drawText("搜索原题", lineHeight, length, paint);
        length += lineHeight;
        canvas.drawBitmap(oldBitmap, lineHeight, length, null);
        length += oldBitmap.getHeight();
        length += lineHeight;

        canvas.drawText("搜索结果", lineHeight, length, paint);
        length += lineHeight;
        canvas.drawBitmap(newBitmap, lineHeight, length, null);
        length += newBitmap.getHeight();
        length += lineHeight * 2;

        canvas.drawText("最优解答", lineHeight, length, paint);
        length += lineHeight;
        canvas.drawBitmap(newImageBean.askImage, lineHeight, length, null);


        return result;
    }
}
