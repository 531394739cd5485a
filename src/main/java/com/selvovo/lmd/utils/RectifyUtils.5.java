package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import com.selvovo.lmd.bean.LineRectInfo;
import com.selvovo.lmd.bean.RectifyInfo;
import com.selvovo.lmd.picture.bean.LineInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * @Description opencv 工具切割图片（像word切分一样） 针对曲线进行算法纠偏
 */
public class RectifyUtils {
    private static boolean isSaveBitamp = false;

    /**
     * Returns a flat index y * cols + x for the lowest non-white row within a narrow strip at the
     * left edge of the content, on a single-channel 8-bit Mat where 255 is white.
     */
    private static int getLineLeftBottomIndex(Mat mat) {
        int rows = mat.rows();
        int cols = mat.cols();
        byte[] tslineTempData = new byte[(int) mat.total()];
        mat.get(0, 0, tslineTempData);
        int leftLine = 0;
        for (int m = 0; m < cols; m++) {
            int sum = 0;
            for (int n = 0; n < rows; n++) {
                int index = n * cols + m;
                sum += (tslineTempData[index] & 0xff);
            }
            // 找到第一列含有非白点的列
            if (sum < rows * 255) {
                leftLine = m;
                break;
            }
        }

        // 再找到下边界，在上几步截取的图像范围内
        int maxBottomLine = rows;
        int maxRightLine = cols;
        int maxLeftLine = leftLine;
        // The strip is 10% of the width; with 500 columns and content starting at column 40 it
        // spans columns 40 to 89, clamped to the right edge.
        int minLeftLine = maxLeftLine + (int) (cols * 0.1);
        minLeftLine = minLeftLine > maxRightLine ? maxRightLine : minLeftLine;
        // If no row in the strip has a dark pixel, maxBottomLine stays rows and the returned index
        // points one row past the image.
        for (int m = maxBottomLine - 1; m >= 0; m--) {
            int sum = 0;
            // 只在左边一小块区域内找
            for (int n = maxLeftLine; n < minLeftLine; n++) {
                int index = m * cols + n;
                sum += (tslineTempData[index] & 0xff);
            }
            if (sum < (minLeftLine - maxLeftLine) * 255) {
                maxBottomLine = m;
                break;
            }
        }

        // index为y*srcMat.cols()+x
        return maxBottomLine * cols + maxLeftLine;
    }

    private static Mat clearLineMat(Context context, Mat verticalLineMat, Mat tsMat, Rect rect) {
        // 清除前一行，后一行的脏数据
        Mat clearMat = new Mat();
        tsMat.copyTo(clearMat);
        Mat lineMat = new Mat();
        verticalLineMat.copyTo(lineMat);
        // 截取一行
        lineMat = new Mat(lineMat, rect);
        int lineHeight = clearMat.rows();
        // lineHeight and lineWidth come from clearMat (the whole tsMat) but index lineMat, the
        // cropped row; the loops assume rect covers the full size of tsMat, or lineMat.get falls
        // outside the crop.
        int lineWidth = clearMat.cols();
        // 颜色填充黑色区域,且保留最大面积的连通域
        Mat mask = new Mat();
        int min = 0;
        int max = 0;
        int color = 1;
        for (int i = 0; i < lineHeight; i++) {
            for (int j = 0; j < lineWidth; j++) {
                double[] temp = lineMat.get(i, j);
                if (temp[0] == 0) {
                    // Each black seed gets a new fill value, so after the scan every connected
                    // black area carries its own label; labels above 255 wrap when read back as
                    // bytes below.
                    int pxValue = Imgproc.floodFill(lineMat, mask, new Point(j, i), new Scalar(color));
                    // min holds the largest filled area seen so far and max the label of that
                    // area; with no black pixel max stays 0, and only pixels still at 0 survive in
                    // the second pass.
                    if (pxValue > min) {
                        min = pxValue;
                        max = color;
                    }
                    color++;
                }
            }
        }

        // Both arrays are sized from clearMat, so tempData is only fully filled when lineMat has
        // the same size as clearMat.
        byte[] ilineData = new byte[(int) clearMat.total()];
        clearMat.get(0, 0, ilineData);
        byte[] tempData = new byte[(int) clearMat.total()];
        lineMat.get(0, 0, tempData);
        for (int i = 0; i < lineHeight; i++) {
            for (int j = 0; j < lineWidth; j++) {
                int index = i * lineWidth + j;
                int value = tempData[index] & 0xff;
                // 连通域部分是要保留的，其他区域是要填充掉的
                if (value != max) {
                    ilineData[index] = (byte) (0xff);
                }
            }
        }
        clearMat.put(0, 0, ilineData);
        return clearMat;
    }

    public static Bitmap mat2BitmapSaveAndDel(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(),
                Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        String path = saveBitmap(bitmap);
        // Writes the bitmap out and reads it back, so the returned Bitmap is a fresh decoded copy;
        // the file is deleted right after.
        bitmap = BitmapFactory.decodeFile(path);
        delectFile(path);
        return bitmap;
    }

    public static Bitmap BitmapSaveAndDel(Bitmap bitmap) {
        String path = saveBitmap(bitmap);
        bitmap = BitmapFactory.decodeFile(path);
        delectFile(path);
        return bitmap;
    }

    public static void delectFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * @param context
     * @param mat
     * @param lineHeight
     * @return Mat
     * @Title rectifyWord2
     * @Description 按每行中各字的下边界对齐进行纠偏
     */
    private static Mat rectifyWord2(Context context, Mat mat, int lineHeight) {
        Mat clearMat = new Mat();
        int columnar = mat.cols();
        mat.copyTo(clearMat);
        int rectifyLen = (int) clearMat.total();

        byte[] rectifyData = new byte[rectifyLen];
        clearMat.get(0, 0, rectifyData);

        byte[] entiretyData = new byte[rectifyLen];
        mat.get(0, 0, entiretyData);

        LineRectsAndMat lineRectsAndMat = getLineRects(context, mat, lineHeight);
        List<LineRectInfo> lines = lineRectsAndMat.getLineRects();

        for (int i = 0; i < lines.size(); i++) {
            LineRectInfo lineRect = lines.get(i);
            Log.i("RectifyUtils", "rectifyWord2: i=" + i + "----lineRects=" + lineRect.toString());
            Rect rect = lineRect.getRect();
            Mat lineMat = new Mat(mat, rect);

            Mat kernelDilate = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 1));
            // dstMat is the same object as lineMat, a view into mat, so this erosion changes mat
            // itself, and later reads of mat see the eroded row.
            Mat dstMat = lineMat;
            Imgproc.erode(lineMat, dstMat, kernelDilate);
            List<Rect> wordIndexs = new ArrayList<Rect>();
            byte[] tslineData = new byte[(int) lineMat.total()];
            int rows = lineMat.rows();
            int cols = lineMat.cols();
            lineMat.get(0, 0, tslineData);
            int colsum = 0;
            boolean isStart = true;
            // 统计每一列的白色块
            for (int k = 0; k < cols; k++) {
                colsum = 0;
                for (int m = 0; m < rows; m++) {
                    int index = m * cols + k;
                    colsum += (tslineData[index] & 0xff);
                }
                // A column counts as part of a word once it has the equivalent of at least two
                // black pixels; 20 rows gives a limit of 18 * 255 = 4590.
                if (colsum <= (rows - 2) * 255) {
                    if (isStart) {
                        Rect word = new Rect();
                        word.x = k;
                        word.y = 0;
                        wordIndexs.add(word);
                    }
                    isStart = false;
                } else {
                    if (!isStart) {
                        Rect word = wordIndexs.get(wordIndexs.size() - 1);
                        word.width = k - word.x;
                        // Runs narrower than 5 columns are dropped as noise.
                        if (word.width >= 5) {
                            Log.i("RectifyUtils",
                                    "rectifyWord: 进行低端测量---i=" + i + "---wordindex---=" + wordIndexs.size() + "--rect=" + word.toString()
                                            + "--lineRect=" + rect.toString());
                            // 找到下边界
                            int vx = word.width;
                            for (int m = rows - 1; m >= 0; m--) {
                                colsum = 0;
                                // 只在该字的宽度范围内找
                                for (int n = word.x; n < word.x + word.width; n++) {
                                    int index = m * cols + n;
                                    colsum += (tslineData[index] & 0xff);
                                }
                                Log.i("RectifyUtils", "rectifyWord: 进行低端测量-m=" + m + "--colValue=" + colsum + "去除2=" + (vx - 2) * 255);
                                // The first row from the bottom with at least two dark pixels
                                // within the word span gives the bottom; word.height is set to
                                // that row index, and since word.y is 0 it is the word's lower
                                // edge.
                                if (colsum <= (vx - 2) * 255) {
                                    word.height = m;
                                    Log.i("RectifyUtils", "rectifyWord: 进行低端测量---进入赋值处=rect=" + word.toString() + "---lineheight="
                                            + rect.height);
                                    // The same Rect is inserted again before the last entry, so
                                    // each measured word appears twice in wordIndexs and is
                                    // shifted twice below.
                                    wordIndexs.add(wordIndexs.size() - 1, word);
                                    // 把矩形框也画上
                                    Imgproc.rectangle(dstMat, new Point(word.x, word.y),
                                            new Point(word.x + word.width, word.y + word.height), new Scalar(155));
                                    // Blanks the word's original area in clearMat with black
                                    // before the shifted copy is written back.
                                    Imgproc.rectangle(clearMat, new Point(rect.x + word.x, rect.y + word.y),
                                            new Point(rect.x + word.x + word.width, rect.y + word.y + word.height), new Scalar(0), -1);
                                    break;
                                }
                            }

                        } else {
                            wordIndexs.remove(wordIndexs.size() - 1);
                        }
                        isStart = true;
                    }
                }
            }

            mat2BitmapAndSave(context, dstMat, isSaveBitamp);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp);
            // 重置脏点后的数据
            clearMat.get(0, 0, rectifyData);

            for (int k = 0; k < wordIndexs.size(); k++) {
                Rect word = wordIndexs.get(k);
                Log.i("RectifyUtils", "rectifyWord: k----------------------=" + k + "--wordRect=" + word.toString());
                int width = word.width;
                int height = word.height;
                int relocation = 0;

                // Shift that moves the word's bottom edge to the bottom of the line rect; a word
                // ending on row 14 in a 20-high line moves down by 5.
                relocation = rect.height - (word.y + word.height);
                Log.i("RectifyUtils", "rectifyWord: interval=-----------------" + relocation);
                int startX = rect.x + word.x;
                int startY = rect.y + word.y;

                for (int m = startY; m < startY + height; m++) {
                    for (int n = startX; n < startX + width; n++) {
                        int index = m * columnar + n;
                        // Target index assumes the shifted rows stay inside the image; a line rect
                        // at the bottom edge with a positive shift would index past the array.
                        int toindex = (m + relocation) * columnar + n;
                        Log.i("RectifyUtils", "rectifyWord: i=" + i + "--k=" + k + "--rectifyData=" + (rectifyData[toindex] & 0xff)
                                + "---entiretyData=" + (entiretyData[index] & 0xff));
                        rectifyData[toindex] = entiretyData[index];
                    }
                }
            }
            clearMat.put(0, 0, rectifyData);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp);
        }
        clearMat.put(0, 0, rectifyData);
        // 把区域也画上
        for (int i = 0; i < lines.size(); i++) {
            LineRectInfo lineRect = lines.get(i);
            Rect lineRect2 = lineRect.getRect();
            Imgproc.rectangle(clearMat, new Point(lineRect2.x, lineRect2.y),
                    new Point(lineRect2.x + lineRect2.width, lineRect2.y + lineRect2.height), new Scalar(0));
        }
        mat2BitmapAndSave(context, clearMat, isSaveBitamp);
        return clearMat;
    }

    /**
     * @param context
     * @param tsMat
     * @param info
     * @param width
     * @param height
     * @return Bitmap
     * @Title rectifyEntirety
     * @Description 行校正
     */
    private static Bitmap rectifyEntirety(Context context, Mat tsMat, RectifyInfo info, int width, int height) {
        Bitmap tsBitmap = mat2Bitmap(tsMat);
        int bitmapw = tsBitmap.getWidth();
        int bitmaph = tsBitmap.getHeight();
        Log.i("RectifyUtils", "rectifyEntirety: tsBitmap----height=" + bitmaph);
        // Interval is in degrees; the offset passed on is width * tan(angle), so 1000 px at 2° is
        // about 34 px.
        double intervalRadian = Math.toRadians(info.getInterval());
        if (info.isLeftUp()) {
            // Mode 2 is used for left-up slant and 3 otherwise.
            tsBitmap = warpPerspective(tsBitmap, 2, (int) (bitmapw * Math.tan(intervalRadian)), width, height);
        } else {
            tsBitmap = warpPerspective(tsBitmap, 3, (int) (bitmapw * Math.tan(intervalRadian)), width, height);
        }
        return tsBitmap;
    }

    /**
     * @param context
     * @param mat
     * @param height
     * @return RectifyInfo
     * @Title getLineScale
     * @Description 获取每行字体的倾斜角度
     */
    private static RectifyInfo getLineScale(Context context, Mat mat, int height) {
        RectifyInfo info = new RectifyInfo();
        double sumUp = 0;
        double sumDown = 0;
        double val = 0;
        int sumNum = 0;
        int sumUpNum = 0;
        int sumDownNum = 0;
        // Contours narrower than 20% of the image width are skipped as dots or short marks.
        int lastWidth = (int) (mat.cols() * 0.2);
        Log.i("RectifyUtils", "rectify曲线纠偏:getBaseRectifyInfoByThread 获取图片的倾斜度");
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(mat, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        Mat tempMat = null;
        if (isSaveBitamp) {
            tempMat = new Mat(mat.size(), mat.type(), new Scalar(255));
        }
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);

            Rect rect = Imgproc.boundingRect(contour);
            // A bounding box at the origin is taken as the image border and skipped.
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            if (rect.height < height * 0.6) {
                continue;
            }
            // 剔除点和其他的小竖切割线
            if (rect.width < lastWidth) {
                continue;
            }
            if (rect.height > height) {
                // A contour taller than one line is kept only if the extra height is at most its
                // width, a slope of up to 45°.
                val = ArithmeticUtils.div(rect.height - height, rect.width, 3);
                if (val > 1) {
                    continue;
                }
            }
            MatOfPoint2f contour2f = new MatOfPoint2f(contour.toArray());
            RotatedRect rotatedRect = Imgproc.minAreaRect(contour2f);
            // minAreaRect can report the same tilt with width and height swapped; both branches
            // bring the angle into 0 to 45 degrees so slants in each direction are counted apart.
            if (rotatedRect.size.width > rotatedRect.size.height) {
                if (Math.abs(rotatedRect.angle) > 45) {
                    continue;
                }
                sumDown += Math.abs(rotatedRect.angle);
                sumDownNum++;
            } else {
                if (Math.abs(rotatedRect.angle + 90) > 45) {
                    continue;
                }
                sumUp += Math.abs(rotatedRect.angle + 90);
                sumUpNum++;
            }
            sumNum++;
            if (isSaveBitamp) {
                Imgproc.drawContours(tempMat, contours, i, new Scalar(0), -1);
            }
        }
        // tempMat is null unless isSaveBitamp is set.
        mat2BitmapAndSave(context, tempMat, isSaveBitamp);
        Log.i("RectifyUtils", "rectify曲线纠偏--getLineScale: lines=" + sumNum + "--left=" + sumUpNum + "--=" + sumUp + "---right=" + sumDownNum
                + "--=" + sumDown);
        // At least two accepted lines are needed before an angle is reported; the direction with
        // more lines wins, with ties going to the right-down side.
        if (sumNum >= 2) {
            info.setLines(sumNum);
            info.setValid(true);
            info.setContentLines(0);
            if (sumUpNum - sumDownNum > 0) {
                info.setLeftUp(true);
                info.setInterval(sumUp * 1.0 / sumUpNum);
            } else {
                info.setLeftUp(false);
                info.setInterval(sumDown * 1.0 / sumDownNum);
            }
        } else {
            info.setValid(false);
        }
        return info;
    }

    /**
     * @param context
     * @param value
     * @param lineHeight
     * @return Mat
     * @Title getWholeLine
     * @Description 获取图片的整体轮廓
     */
    private static Mat getWholeLine(Context context, Mat value, int lineHeight) {
        double is1Of2 = lineHeight * 0.5;
        int oneHeight = lineHeight;
        Mat erodeMat = null;
        // 第一步 过滤掉一些
        Log.i("RectifyUtils", "rectify曲线纠偏: 将黑白图腐蚀---5*1");
        Mat kernelErode = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(5, 1));
        erodeMat = new Mat(value.size(), value.type(), new Scalar(255));
        // 消除掉一些小黑块的干扰
        Imgproc.erode(value, value, kernelErode);
        mat2BitmapAndSave(context, value, isSaveBitamp);

        Log.i("RectifyUtils", "rectify曲线纠偏: 获取整体轮廓");
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(value, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        for (int i = 0; i < contours.size(); i++) {
            Rect rect = Imgproc.boundingRect(contours.get(i));
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            // 干掉一些不正常的
            if (rect.width < is1Of2 && rect.height < is1Of2) {
                continue;
            }
            Imgproc.drawContours(erodeMat, contours, i, new Scalar(0), -1);
        }
        mat2BitmapAndSave(context, erodeMat, isSaveBitamp);

        Log.i("RectifyUtils", "rectify曲线纠偏: 过滤掉不合格图形和噪点");
        // 第二步 干掉不正的
        Mat rectifyMat = new Mat(value.size(), value.type(), new Scalar(255));
        List<MatOfPoint> newContours = new ArrayList<MatOfPoint>();
        hierarchy = new Mat();
        Imgproc.findContours(erodeMat, newContours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        for (int i = 0; i < newContours.size(); i++) {
            Rect rect = Imgproc.boundingRect(newContours.get(i));
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            // 干掉一些不正常的
            if (rect.width < is1Of2 && rect.height < is1Of2) {
                continue;
            }
            if (rect.width > lineHeight * 3) {
                continue;
            }
            if (rect.height > lineHeight * 3) {
                continue;
            }
            if (rect.width > oneHeight * 2 && rect.height > oneHeight * 2) {
                continue;
            }
            if (rect.width < oneHeight && rect.height > oneHeight * 2) {
                continue;
            }

            // Integer division, so this only drops shapes at least five times taller than wide,
            // and a zero-width rect would throw.
            if (rect.height / rect.width > 4) {
                continue;
            }

            Imgproc.drawContours(rectifyMat, newContours, i, new Scalar(0), -1);
        }
        mat2BitmapAndSave(context, rectifyMat, isSaveBitamp);
        Log.i("RectifyUtils", "rectify曲线纠偏: 用两倍的行高进行腐蚀");
        // The kernel is one line height wide, not two.
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(lineHeight, 1));
        Imgproc.erode(rectifyMat, rectifyMat, kernel);
        mat2BitmapAndSave(context, rectifyMat, isSaveBitamp);
        return rectifyMat;
    }

    /**
     * @param context
     * @param value
     * @param lineWidth
     * @return Mat
     * @Title getWholeLineForScale
     * @Description 快速获取倾斜角度使用
     */
    private static Mat getWholeLineForScale(Context context, Mat value, int lineWidth) {
        Mat baseMat = new Mat();
        value.copyTo(baseMat);
        /* 消除掉一些连通区域的干扰 */
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(lineWidth, 1));
        Imgproc.erode(baseMat, baseMat, kernel);
        resetOutline2Color(baseMat, true);
        return baseMat;
    }

    /**
     * @param context
     * @param mat
     * @param lineHeight
     * @return Mat
     * @Title getContentMat
     * @Description 快速获取文本轮廓使用
     */
    private static Mat getContentMat(Context context, Mat mat, int lineHeight) {
        // 预测该值的大小，过滤掉竖线
        Mat clearMat = new Mat();
        mat.copyTo(clearMat);
        resetOutline2Color(clearMat, true);
        int is1of2 = (int) (lineHeight * 1.2);
        // 干掉不正的
        List<MatOfPoint> newContours = new ArrayList<MatOfPoint>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(clearMat, newContours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        for (int i = 0; i < newContours.size(); i++) {
            Rect rect = Imgproc.boundingRect(newContours.get(i));
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            // Shapes larger than 1.2 line heights both ways, or tall and more than five times
            // higher than wide, are painted white to drop pictures and vertical rules.
            if (rect.width > is1of2 && rect.height > is1of2) {
                Imgproc.drawContours(clearMat, newContours, i, new Scalar(255), -1);
            } else if (rect.height > is1of2) {
                double value = ArithmeticUtils.div(rect.height, rect.width, 3);
                if (value > 5) {
                    Imgproc.drawContours(clearMat, newContours, i, new Scalar(255), -1);
                }
            }
        }
        return clearMat;
    }

    /**
     * @param context
     * @param mat
     * @param lineHeight
     * @return Mat
     * @Title getConnectLinesMat
     * @Description 找到每一行左侧的起点，再将行内分隔开的像素进行连接
     */
    private static Mat getConnectLinesMat(Context context, Mat mat, int lineHeight) {
        // connectMat starts as the input Mat itself, so connected output can change the caller's
        // data.
        Mat connectMat = mat;
        int cols = mat.cols();
        int rows = mat.rows();
        byte[] tslineData = new byte[(int) mat.total()];
        mat.get(0, 0, tslineData);
        // 找到左边界，没有则为0
        int leftLine = 0;
        for (int k = 0; k < cols; k++) {
            int colsum = 0;
            for (int m = 0; m < rows; m++) {
                colsum += tslineData[m * cols + k] & 0xff;
            }
            if (colsum < (rows - 2) * 255) {
                leftLine = k;
                break;
            }
        }
        // 只在左边界右侧一小块区域内统计每一行
        int rightLine = (int) (cols * 0.2 + leftLine);
        int regionWidth = rightLine - leftLine;
        List<LineInfo> lines = new ArrayList<LineInfo>();
        boolean isStart = true;
        for (int m = 0; m < rows; m++) {
            int rowsum = 0;
            for (int n = leftLine; n < rightLine; n++) {
                rowsum += tslineData[m * cols + n] & 0xff;
            }
            // A row counts as text when the strip holds at least two black pixels.
            if (rowsum <= (regionWidth - 2) * 255) {
                if (isStart) {
                    LineInfo line = new LineInfo();
                    line.setLeftUp(m);
                    lines.add(line);
                    isStart = false;
                }
                // 最后一行也要结束当前行
                if (m == rows - 1) {
                    LineInfo line = lines.get(lines.size() - 1);
                    int lineSpan = m - line.getLeftUp();
                    // Runs shorter than 60% of lineHeight are discarded as not a full line.
                    if (lineSpan < lineHeight * 0.6) {
                        lines.remove(lines.size() - 1);
                    } else {
                        line.setLeftDown(m);
                        line.setValid(true);
                        lines.set(lines.size() - 1, line);
                    }
                }
            } else if (!isStart) {
                LineInfo line = lines.get(lines.size() - 1);
                double lineSpan = m - line.getLeftUp();
                // 太矮的不算一行
                if (lineSpan < lineHeight * 0.6) {
                    lines.remove(lines.size() - 1);
                } else {
                    line.setLeftDown(m);
                    line.setValid(true);
                    lines.set(lines.size() - 1, line);
                }
                isStart = true;
            }
        }
        // 每一行中黑点超过5个的第一列为该行的左起点
        for (int k = 0; k < lines.size(); k++) {
            LineInfo line = lines.get(k);
            for (int n = leftLine; n < cols; n++) {
                int blackSum = 0;
                for (int m = line.getLeftUp(); m < line.getLeftDown(); m++) {
                    blackSum += (tslineData[m * cols + n] & 0xff) == 0 ? 255 : 0;
                }
                // More than 5 black pixels in the column, since each black pixel adds 255 and 5 *
                // 255 = 1275.
                if (blackSum > 1275) {
                    // If no column passes, leftIndex keeps its default and the connect step starts
                    // from that value.
                    line.setLeftIndex(line.getLeftUp() * cols + n);
                    break;
                }
            }
        }
        if (isSaveBitamp) {
            Mat debugMat = new Mat();
            mat.copyTo(debugMat);
            Imgproc.line(debugMat, new Point(leftLine, 0), new Point(leftLine, rows), new Scalar(125), 2);
            for (LineInfo line : lines) {
                int leftUp = line.getLeftUp();
                Imgproc.line(debugMat, new Point(leftLine, leftUp), new Point(rightLine, leftUp), new Scalar(125), 2);
                int leftDown = line.getLeftDown();
                Imgproc.line(debugMat, new Point(leftLine, leftDown), new Point(rightLine, leftDown), new Scalar(125), 2);
                int leftIndex = line.getLeftIndex();
                Imgproc.circle(debugMat, new Point(leftIndex % cols, leftIndex / cols), 2, new Scalar(125));
            }
            mat2BitmapAndSave(context, debugMat, isSaveBitamp);
        }
        for (int k = 0; k < lines.size(); k++) {
            LineInfo line = lines.get(k);
            // The middle row is the average of top and bottom, rounded by doubleToInt.
            double middle = line.getLeftUp() + line.getLeftDown();
            connectMat = connectLine(tslineData, doubleToInt(middle * 0.5), line.getLeftIndex() % cols, cols, rows, lineHeight,
                    connectMat, 0);
        }
        return connectMat;
    }
}
