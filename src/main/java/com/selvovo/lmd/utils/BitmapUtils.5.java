package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.picture.bean.BitmapBean;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import com.selvovo.lmd.picture.bean.LineInfo;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Helpers that turn a Bitmap into grayscale or binarized OpenCV data and find text lines in it.
 * Binarized data holds 0 for black and 255 for white, and most scans flip that so each black pixel
 * counts 255 and each white one counts 0.
 */
public class BitmapUtils {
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
                    if (k > calHeight) {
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

}
