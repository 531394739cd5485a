package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import com.solidfire.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Helpers that cut a thresholded page image into text rows and column blocks, then repaint each
 * block from the grey original. Pixel arrays are read with Mat.get into row-major byte arrays, so
 * white is -1 as a signed byte and 255 after masking with 0xff.
 */
public class BitmapUtils {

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



}
