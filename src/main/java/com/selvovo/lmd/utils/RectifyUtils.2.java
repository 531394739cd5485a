package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.selvovo.lmd.bean.LineRectInfo;
import com.selvovo.lmd.bean.RectifyInfo;
import com.selvovo.lmd.bean.RectifyInfoForRects;
import com.selvovo.lmd.bean.WordInfo;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

// Bitmap rectification routines: estimating text line height and background colour,
// and shifting words back onto their baselines.
public class RectifyUtils {

    private static boolean isDrawBlack;
    private static boolean isDrawRect;
    private static boolean isSaveBitamp;

    /**
     * 修正水平的文本图片：求平均行高、行斜率和背景色，整体纠偏后移动字体
     *
     * @param context    .
     * @param bitmap     原始bitmap
     * @param isTraditon 为true时用黑白mat整体纠偏且不求背景色
     * @return 修正后的bitmap，无法修正时返回原始bitmap
     */
    public static Bitmap rectifyTransverseBitmap(Context context, Bitmap bitmap, boolean isTraditon) {
        // Returns the original bitmap whenever the rows can't be measured. The caller always gets
        // a non-null bitmap back.
        int lines;
        Bitmap copyBitmap;
        Bitmap bmp;
        Log.i("RectifyUtils", "rectifyTransverseBitmap: 将bitmap转mat");
        //1转换成二值化mat
        Mat mat_src = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat_src);
        Log.i("RectifyUtils", "rectifyTransverseBitmap: 将mat黑白化");
        Mat BorWMat = getBaseROrWMat(mat_src);

        // Saves the binary mat only when isSaveBitamp is set.
        mat2BitmapAndSave(context, BorWMat, isSaveBitamp);
        //2求取平均行高
        Log.i("RectifyUtils", "rectifyTransverseBitmap: 求取平均行高");
        lines = getLineHeight(BorWMat);
        Log.i("RectifyUtils", "rectifyTransverseBitmap:求取行斜率");
        //3求取斜率
        RectifyInfo rectifyInfo = getLineScale(context, BorWMat, lines);
        // Line height and the binary mat are stored on rectifyInfo before its validity is checked.
        rectifyInfo.setLines(lines);
        rectifyInfo.setBorWMat(BorWMat);
        if (rectifyInfo.isValid()) {
            Log.i("RectifyUtils", "rectifyTransverseBitmap:求取背景色");
            //4求取背景色
            int topBgColor = -1, bottomBgColor = -1;
            if (!isTraditon) {
                topBgColor = getTopBitmapColor(BorWMat, mat_src, 0);
                bottomBgColor = getBottomBitmapColor(BorWMat, mat_src, 0);
            }
            //5对图片进行整体纠偏
            Log.i("RectifyUtils", "rectifyTransverseBitmap:对图片进行整体纠偏");
            // Traditional mode corrects the binary mat. Otherwise the colour mat is corrected and
            // the gaps are filled with the sampled background colours.
            if (isTraditon) {
                copyBitmap = rectifyEntirety(context, BorWMat, rectifyInfo, topBgColor, bottomBgColor);
            } else {
                copyBitmap = rectifyEntirety(context, mat_src, rectifyInfo, topBgColor, bottomBgColor);
            }
            //6对图片进行字体上下移动
            Log.i("RectifyUtils", "rectifyTransverseBitmap:将图片进行字体移动");
            // Words are moved on the bitmap that was already corrected as a whole, so the
            // whole-image correction must run first.
            bmp = rectifyWord(context, lines, copyBitmap);
        } else {
            bmp = null;
        }
        Log.i("RectifyUtils", "rectifyTransverseBitmap:操作完成");
        return bmp == null ? bitmap : bmp;
    }

    /**
     * 取图片顶部20%区域背景像素的平均色，返回ARGB颜色值
     */
    private static int getTopBitmapColor(Mat BorWMat, Mat colorMat, int add) {
        // Averages the colour of background pixels in the top fifth of the image. BorWMat must be
        // single-channel and colorMat four-channel, both the same size. Pixel i of BorWMat matches
        // bytes i*4 to i*4+3 of colorMat.
        int rows = BorWMat.rows();
        int cols = BorWMat.cols();
        long total = BorWMat.total();
        byte[] BorWData = new byte[(int) total];
        BorWMat.get(0, 0, BorWData);
        long total4 = total * 4;
        byte[] colorData = new byte[(int) total4];
        colorMat.get(0, 0, colorData);
        // The sums start at 255 and the count at 1, as if one white pixel were already counted. If
        // no background pixel is found, the result is opaque white instead of a division by zero.
        long BgR = 255, BgG = 255, BgB = 255, BgA = 255;
        int bgCount = 1;
        //只取前20%的背景
        for (int row = 0; row < rows * 0.2; row++) {
            for (int col = 0; col < cols; col++) {
                int i = row * cols + col;
                byte BorW = BorWData[i];
                // A byte of -1 is 0xff, a white pixel in the binary mat. Only those pixels count
                // as background.
                if (BorW == -1) {
                    bgCount++;
                    BgR += colorData[i * 4 + 0] & 0xff;
                    BgG += colorData[i * 4 + 1] & 0xff;
                    BgB += colorData[i * 4 + 2] & 0xff;
                    BgA += colorData[i * 4 + 3] & 0xff;
                }
            }
        }
        // add is put on R, G and B with no clamping. Any add above 0 can push a channel past 255
        // and spill into the next byte of the packed colour.
        int r = (int) (BgR / bgCount) + add;
        int g = (int) (BgG / bgCount) + add;
        int b = (int) (BgB / bgCount) + add;
        int a = (int) (BgA / bgCount);
        Log.i("RectifyUtils", "getTopBitmapColor: r=" + r + "--G=" + g + "--B=" + b + "----A=" + a);
        // Packs the averages as ARGB. Bytes 0 to 3 are taken as R, G, B, A.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * 取图片底部20%区域背景像素的平均色，返回ARGB颜色值
     */
    private static int getBottomBitmapColor(Mat BorWMat, Mat colorMat, int add) {
        // Works like getTopBitmapColor, but on the bottom fifth of the image.
        int rows = BorWMat.rows();
        int cols = BorWMat.cols();
        long total = BorWMat.total();
        byte[] BorWData = new byte[(int) total];
        BorWMat.get(0, 0, BorWData);
        long total4 = total * 4;
        byte[] colorData = new byte[(int) total4];
        colorMat.get(0, 0, colorData);
        long BgR = 255, BgG = 255, BgB = 255, BgA = 255;
        int bgCount = 1;
        //只取下面的20%的背景
        for (int row = rows - 1; row > rows * 0.8; row--) {
            for (int col = 0; col < cols; col++) {
                int i = row * cols + col;
                byte BorW = BorWData[i];
                if (BorW == -1) {
                    bgCount++;
                    BgR += colorData[i * 4 + 0] & 0xff;
                    BgG += colorData[i * 4 + 1] & 0xff;
                    BgB += colorData[i * 4 + 2] & 0xff;
                    BgA += colorData[i * 4 + 3] & 0xff;
                }
            }
        }
        int r = (int) (BgR / bgCount) + add;
        int g = (int) (BgG / bgCount) + add;
        int b = (int) (BgB / bgCount) + add;
        int a = (int) (BgA / bgCount);
        Log.i("RectifyUtils", "getBottomBitmapColor: r=" + r + "--G=" + g + "--B=" + b + "----A=" + a);
        return (a << 24) | (r << 16) | (g << 8) | b;

    }



    /**
     * 修正水平的文本图片：求平均行高和行斜率，用黑白mat整体纠偏后移动字体
     *
     * @param context    .
     * @param bitmap     原始bitmap
     * @param isTraditon 未使用
     * @param blackValue 整体纠偏时使用的背景色
     * @return 修正后的bitmap，无法修正时返回原始bitmap
     */
    public static Bitmap rectifyTransverseBitmap2(Context context, Bitmap bitmap, boolean isTraditon, int blackValue) {
        int lines;
        Bitmap copyBitmap;
        Bitmap bmp;
        //1转换成二值化mat
        bitmap.getWidth();
        Mat mat_src = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat_src);
        Mat BorWMat = getBaseROrWMat(mat_src);
        mat2BitmapAndSave(context, BorWMat, isSaveBitamp);
        //2求取平均行高
        lines = getLineHeight(BorWMat);
        Log.i("RectifyUtils", "rectifyTransverseBitmap: lineHeight=" + lines);
        //3求取斜率
        RectifyInfo rectifyInfo = getLineScale(context, BorWMat, lines);
        Log.i("RectifyUtils", "rectifyTransverseBitmap: rectifyInfo=" + rectifyInfo.toString());
        if (rectifyInfo.isValid()) {
            //4对图片进行整体纠偏
            Log.i("RectifyUtils", "rectifyTransverseBitmap: 进行整体纠偏");
            // The whole-image correction here always uses the binary mat. blackValue fills both
            // the top and the bottom.
            copyBitmap = rectifyEntirety(context, BorWMat, rectifyInfo, blackValue, blackValue);
            //5将纠偏后的图片二值化并保存
            Mat copyMat = bitmap2Mat(copyBitmap);
            Imgproc.cvtColor(copyMat, copyMat, Imgproc.COLOR_BGRA2GRAY);
            Imgproc.threshold(copyMat, copyMat, 125, 255, Imgproc.THRESH_BINARY);
            mat2BitmapAndSave(context, copyMat, isSaveBitamp);
            //6对图片进行字体上下移动
            bmp = rectifyWord(context, lines, copyBitmap);
        } else {
            Log.i("RectifyUtils", "rectifyTransverseBitmap: 未进行整体纠偏");
            bmp = null;
        }
        return bmp == null ? bitmap : bmp;
    }



    /**
     * 取三段竖向区域分别求行高，返回平均行高
     *
     * @param BorWMat .
     * @return .
     */
    public static int getLineHeight(Mat BorWMat) {
        int cols = BorWMat.cols();
        byte[] BorWData = new byte[(int) BorWMat.total()];
        BorWMat.get(0, 0, BorWData);
        // Each section is a tenth of the width, between 20% and 50% of it. The result is the
        // integer mean of the three sections. A section that finds no rows counts as 60 and pulls
        // the mean toward 60.
        int sectionInt0 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.2), (int) (cols * 0.3));
        int sectionInt1 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.3), (int) (cols * 0.4));
        int sectionInt2 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.4), (int) (cols * 0.5));
        int avgH = (sectionInt0 + sectionInt1 + sectionInt2) / 3;
        Log.i("RectifyUtils", "rectify曲线纠偏:求平均行高: Section0=" + sectionInt0 + "----section1=" + sectionInt1 + "----section2=" + sectionInt2 + "--avgH=" + avgH);
        return avgH;
    }

    /**
     * 取三段竖向区域分别求行高，返回平均行高
     *
     * @param bitmap   .
     * @param defValue 求不出行高时的默认值
     * @return .
     */
    public static int getLineHeight(Bitmap bitmap, int defValue) {
        Mat BorWMat = thresholdBitmap2BorwMat(bitmap);
        int cols = BorWMat.cols();
        byte[] BorWData = new byte[(int) BorWMat.total()];
        BorWMat.get(0, 0, BorWData);
        // These sections cover 10% to 90% of the width. Sections with no usable rows give
        // defValue.
        int sectionInt0 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.1), (int) (cols * 0.3), defValue);
        int sectionInt1 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.3), (int) (cols * 0.6), defValue);
        int sectionInt2 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.6), (int) (cols * 0.9), defValue);
        int avgH = (sectionInt0 + sectionInt1 + sectionInt2) / 3;
        Log.i("RectifyUtils", "rectify曲线纠偏:求平均行高: Section0=" + sectionInt0 + "----section1=" + sectionInt1 + "----section2=" + sectionInt2 + "--avgH=" + avgH);
        // A mean of 0 is replaced by defValue, so the result is never 0 unless defValue is 0.
        return avgH != 0 ? avgH : defValue;
    }

    /**
     * 对图片按照竖向进行分割,取部分宽度进行分析
     *
     * @param BorWMat      .
     * @param BorWData     bw数据
     * @param sectionLeft  分割左边
     * @param sectionRight 分割右边
     * @return 部分区域的平均行高
     */
    public static int getLineHeightBySection(Mat BorWMat, byte[] BorWData, int sectionLeft, int sectionRight) {
        // Splits the rows of one vertical strip into text bands. Bands shorter than 20 or taller
        // than 150 pixels are dropped. With fewer than 3 bands the result is 60.
        int cols = BorWMat.cols();
        int rows = BorWMat.rows();
        int sectionCol = sectionRight - sectionLeft;
        List<CutRowInfo> sectionList = new ArrayList<>();
        boolean isRowEmpty = true;
        for (int row = 0; row < rows; row++) {
            int allCount = 0;
            for (int col = sectionLeft; col < sectionRight; col++) {
                int i = row * cols + col;
                byte b = BorWData[i];
                int i1 = b & 0xff;
                allCount += i1;
            }
            // A row is text when its byte sum is at most 255 * (sectionCol - 2). With a binary
            // mat, that means at least two pixels are not white. For sectionCol = 50 the limit is
            // 12240.
            if (allCount <= 255 * (sectionCol - 2)) {
                if (isRowEmpty) {
                    CutRowInfo cutInfo = new CutRowInfo();
                    cutInfo.setUpIndex(row);
                    sectionList.add(cutInfo);
                    isRowEmpty = false;
                }
            } else {
                if (!isRowEmpty) {
                    // A band is closed by the first white row after it, so the band height
                    // excludes that row.
                    CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
                    int upIndex = cutRowInfo.getUpIndex();
                    int height = row - upIndex;
                    if (height < 20 || height > 150) {
                        sectionList.remove(sectionList.size() - 1);
                    } else {
                        cutRowInfo.setDownIndex(row);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(height);
                        sectionList.set(sectionList.size() - 1, cutRowInfo);
                    }
                    isRowEmpty = true;
                }
            }
        }
        //删除未闭合的最后一行,不足3行时使用默认行高60
        int rowcount = 0;
        int rowHeight = 0;
        int avgH = 60;
        if (sectionList.size() >= 1) {
            CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
            int downIndex = cutRowInfo.getDownIndex();
            // A band never closed keeps downIndex 0. A closed band always has downIndex > upIndex
            // ≥ 0, so 0 marks a band still open at the bottom edge.
            if (downIndex == 0) {
                sectionList.remove(sectionList.size() - 1);
            }
        }
        if (!sectionList.isEmpty()) {
            if (sectionList.size() >= 3) {
                for (CutRowInfo cutRowInfo : sectionList) {
                    int height = cutRowInfo.getRowHeight();
                    rowHeight += height;
                    rowcount++;
                }
                // This first mean is only a reference for the outlier trim. Only heights strictly
                // inside 0.5 to 1.5 times it are kept. For heights 40, 42, 44 and 120, the mean is
                // 61 and the window is 30.5 to 91.5, so the result is 42.
                avgH = rowHeight / rowcount;
                rowcount = 0;
                rowHeight = 0;
                for (CutRowInfo cutInfo : sectionList) {
                    int height = cutInfo.getRowHeight();
                    if (height > avgH * 0.5 && height < avgH * 1.5) {
                        rowHeight += height;
                        rowcount++;
                    }
                }
                // If every band falls outside the window, the untrimmed mean is kept.
                if (rowcount > 0) {
                    avgH = rowHeight / rowcount;
                }
            }
        }
        return avgH;
    }

    /**
     * 对图片按照竖向进行分割,取部分宽度进行分析
     *
     * @param BorWMat      .
     * @param BorWData     bw数据
     * @param sectionLeft  分割左边
     * @param sectionRight 分割右边
     * @param avgH         求不出行高时的默认值
     * @return 部分区域的平均行高
     */
    public static int getLineHeightBySection(Mat BorWMat, byte[] BorWData, int sectionLeft, int sectionRight, int avgH) {
        // Works like the four-argument version, with three differences. It accepts bands 10 to 60
        // pixels tall. It averages even one or two bands. It returns the passed avgH when no band
        // is found.
        int cols = BorWMat.cols();
        int rows = BorWMat.rows();
        int sectionCol = sectionRight - sectionLeft;
        List<CutRowInfo> sectionList = new ArrayList<>();
        boolean isRowEmpty = true;
        for (int row = 0; row < rows; row++) {
            int allCount = 0;
            for (int col = sectionLeft; col < sectionRight; col++) {
                int i = row * cols + col;
                byte b = BorWData[i];
                int i1 = b & 0xff;
                allCount += i1;
            }
            if (allCount <= 255 * (sectionCol - 2)) {
                if (isRowEmpty) {
                    CutRowInfo cutInfo = new CutRowInfo();
                    cutInfo.setUpIndex(row);
                    sectionList.add(cutInfo);
                    isRowEmpty = false;
                }
            } else {
                if (!isRowEmpty) {
                    CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
                    int upIndex = cutRowInfo.getUpIndex();
                    int height = row - upIndex;
                    if (height < 10 || height > 60) {
                        sectionList.remove(sectionList.size() - 1);
                    } else {
                        cutRowInfo.setDownIndex(row);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(height);
                        sectionList.set(sectionList.size() - 1, cutRowInfo);
                    }
                    isRowEmpty = true;
                }
            }
        }
        //删除未闭合的最后一行,超过3行时去掉偏差过大的行再求平均
        int rowcount = 0;
        int rowHeight = 0;
        if (sectionList.size() >= 1) {
            CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
            int downIndex = cutRowInfo.getDownIndex();
            if (downIndex == 0) {
                sectionList.remove(sectionList.size() - 1);
            }
        }
        if (!sectionList.isEmpty()) {
            for (CutRowInfo cutRowInfo : sectionList) {
                int height = cutRowInfo.getRowHeight();
                rowHeight += height;
                rowcount++;
            }
            avgH = rowHeight / rowcount;
            rowcount = 0;
            rowHeight = 0;
            // Outliers are trimmed only when there are more than 3 bands. With 3 or fewer, a
            // single odd band is kept in the mean.
            if (sectionList.size() > 3) {
                for (CutRowInfo cutInfo : sectionList) {
                    int height = cutInfo.getRowHeight();
                    if (height > avgH * 0.5 && height < avgH * 1.5) {
                        rowHeight += height;
                        rowcount++;
                    }
                }
                if (rowcount > 0) {
                    avgH = rowHeight / rowcount;
                }
            }
        }
        return avgH;
    }


    /**
     * 字体移动
     *
     * @param context   .
     * @param lines     行高
     * @param copyMat   整体纠偏后的彩色mat
     * @param limitedP  用于截取每行区域的mat
     * @param transInfo 行矩形信息
     * @param spaceMat  二值化mat
     * @return 字体移动后的bitmap
     */
    private static Bitmap rectifyWord2(Context context, int lines, Mat copyMat, Mat limitedP, RectifyInfoForRects transInfo, Mat spaceMat) {
        // srcMat is the output. Pixels are read from copyMat's data and written into srcMat's
        // data. A moved word therefore never reads pixels that an earlier move has already
        // overwritten.
        Mat srcMat = new Mat();
        copyMat.copyTo(srcMat);
        //获取行矩形信息
        Log.i("RectifyUtils", "rectify曲线纠偏: 获取行矩形信息");
        List<LineRectInfo> lineRectInfoList = transInfo.getLineRectInfoList();
        Mat lineMat = transInfo.getDrawLineRect();
        ArrayList<ArrayList<WordInfo>> totLinesWords = new ArrayList<>();
        Log.i("RectifyUtils", "rectify曲线纠偏: 收集字块信息");
        for (int i = 0; i < lineRectInfoList.size(); i++) {
            LineRectInfo lineRectInfo = lineRectInfoList.get(i);
            Rect rect = lineRectInfo.getRect();
            Mat lineWorBMat = new Mat(limitedP, rect);
            mat2BitmapAndSave(context, lineWorBMat, isSaveBitamp && isDrawRect);
            Scalar lineBgColor = getLineBgColor(rect, lineWorBMat, copyMat);
            Mat clearMat = clearLineMat(context, lineMat, lineWorBMat, rect);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp && isDrawRect);
            // The word blocks are found on the line mat with its lines cleared. Their rects are
            // relative to the line rect, which is why line x and y are added back later.
            ArrayList<WordInfo> wordInfoList = getLineWordBlacks(context, clearMat, rect, lineRectInfo.getMinRect(), srcMat, lines, lineBgColor);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp && isDrawRect);
            totLinesWords.add(wordInfoList);
        }
        mat2BitmapAndSave(context, srcMat, isSaveBitamp);
        mat2BitmapAndSave(context, spaceMat, isSaveBitamp);

        Log.i("RectifyUtils", "rectify曲线纠偏: 对字块进行移位");
        //对字块进行移位----》把原位置的像素复制到移动之后的位置
        List<List<WordInfo>> lineRectMoveList = new ArrayList<>();
        int matCol = copyMat.cols();
        // The buffer size assumes four bytes per pixel in both copyMat and srcMat.
        int srcBytes = (int) srcMat.total() * 4;
        byte[] srcData = new byte[srcBytes];
        copyMat.get(0, 0, srcData);
        byte[] spaceBData = new byte[srcBytes];
        srcMat.get(0, 0, spaceBData);
        byte[] spaceTreshData = new byte[(int) spaceMat.total()];
        spaceMat.get(0, 0, spaceTreshData);
        ArrayList<ArrayList<WordInfo>> totalBlackAvgH;
        // With no lines there is nothing to move, and srcMat is returned as an unchanged copy.
        if (totLinesWords.size() > 0) {
            totalBlackAvgH = getTotalBlackAvgH(totLinesWords, lines);
            ArrayList<ArrayList<WordInfo>> allLinesWords = gettotLinesWordsByLimit(context, totalBlackAvgH, spaceMat, spaceTreshData, lineMat, lines);
            for (int linesIndex = 0; linesIndex < allLinesWords.size(); linesIndex++) {
                ArrayList<WordInfo> wordInfos = allLinesWords.get(linesIndex);
                if (wordInfos == null || wordInfos.size() <= 0) {
                    continue;
                }
                Rect lineRect = wordInfos.get(0).getLineRect();
                List<WordInfo> wordInfoList = null;
                // The list of moved rects is only built for the debug drawing.
                if (isSaveBitamp || isDrawBlack) {
                    wordInfoList = new ArrayList<>();
                }
                for (int i = 0; i < wordInfos.size(); i++) {
                    WordInfo wordInfo = wordInfos.get(i);
                    if (i == 0) {
                        Log.i("RectifyUtils", "rectifyWord2: ---sure=" + wordInfo.isMakeSure() + "---cover=" + wordInfo.isSureCover());
                    }
                    WordInfo newWordInfo;
                    int moveH = 0;
                    // Only confirmed words that aren't marked as covered get a baseline shift. All
                    // other words keep moveH = 0, so they are copied in place and outlined in grey
                    // 150.
                    if (wordInfo.isMakeSure()) {
                        if (!wordInfo.isSureCover()) {
                            newWordInfo = getBaseLineInterval(i, wordInfos, lines);
                            // The adjusted word is written back into wordInfos before the next
                            // index is handled.
                            wordInfos.set(i, newWordInfo);
                            moveH = newWordInfo.getMove();
                        } else {
                            newWordInfo = wordInfos.get(i);
                            newWordInfo.setScalar(new Scalar(150));
                        }
                    } else {
                        newWordInfo = wordInfos.get(i);
                        newWordInfo.setScalar(new Scalar(150));
                    }
                    Rect wordRect = newWordInfo.getWordRect();
                    int wordW = wordRect.width;
                    int wordH = wordRect.height;
                    int startCol = lineRect.x + wordRect.x;
                    int rowStart = lineRect.y + wordRect.y;
                    //改变后的最新的wordInfo
                    if (isSaveBitamp || isDrawBlack) {
                        WordInfo wordInfo1 = new WordInfo();
                        Rect rect = new Rect();
                        // The debug rect is drawn at the moved position, not the original one.
                        rect.y = rowStart+moveH;
                        rect.x = startCol;
                        rect.width = wordRect.width;
                        rect.height = wordRect.height;
                        wordInfo1.setWordRect(rect);
                        wordInfo1.setScalar(newWordInfo.getScalar());
                        wordInfoList.add(wordInfo1);
                    }
                    for (int row = rowStart; row < rowStart + wordH; row++) {
                        for (int col = startCol; col < startCol + wordW; col++) {
                            int oldIndex = (row * matCol + col) * 4;
                            int newIndex = ((row + moveH) * matCol + col) * 4;
                            if (newIndex <= srcBytes - 3 && oldIndex >= 0 && newIndex >= 0) {
                                spaceBData[newIndex + 0] = srcData[oldIndex + 0];
                                spaceBData[newIndex + 1] = srcData[oldIndex + 1];
                                spaceBData[newIndex + 2] = srcData[oldIndex + 2];

                                spaceBData[newIndex + 3] = srcData[oldIndex + 3];
                            }
                        }
                    }
                }
                if (isSaveBitamp || isDrawBlack) {
                    lineRectMoveList.add(wordInfoList);
                }
            }
        }
        // All moves are applied to srcMat at once after every line is done.
        srcMat.put(0, 0, spaceBData);
        Log.i("RectifyUtils", "rectify曲线纠偏: 绘画字块信息");
        if (isSaveBitamp || isDrawBlack) {
            //显示行矩形
            for (int i = 0; i < lineRectInfoList.size(); i++) {
                LineRectInfo lineRectInfo = lineRectInfoList.get(i);
                Rect rect = lineRectInfo.getRect();
                Imgproc.rectangle(srcMat, new Point(rect.x, rect.y), new Point(rect.x + rect.width, rect.y + rect.height), new Scalar(0));
            }
            //显示黑色范围
            for (List<WordInfo> wordInfos : lineRectMoveList) {
                if (wordInfos != null && wordInfos.size() > 0) {
                    for (WordInfo wordInfo : wordInfos) {
                        //显示实际显示范围
                        Rect wordRect = wordInfo.getWordRect();
                        Imgproc.rectangle(srcMat, new Point(wordRect.x, wordRect.y), new Point(wordRect.x + wordRect.width, wordRect.y + wordRect.height), wordInfo.getScalar(), 1);
                    }
                }
            }
            Mat rectMat = srcMat;
            mat2BitmapAndSave(context, rectMat, isSaveBitamp || isDrawBlack);
        }
        Log.i("RectifyUtils", "rectify曲线纠偏: 字体纠偏完成,返回图片");
        return mat2BitmapSaveAndDel(srcMat);
    }

}
