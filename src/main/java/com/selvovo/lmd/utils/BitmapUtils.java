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
            if (colorMean <= (rows-10) * 255) {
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
            if (colorMean <= (rows - 10) * 255) {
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
                    int totalP = (blue + green + blue);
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
                    int totalP = (blue + green + blue);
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
                    int totalP = (blue + green + blue);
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

}
