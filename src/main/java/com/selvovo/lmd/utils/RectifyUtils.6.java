package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import com.selvovo.lmd.bean.LineRectInfo;
import com.selvovo.lmd.bean.LineRectsAndMat;
import com.selvovo.lmd.bean.RectifyInfo;
import com.selvovo.lmd.bean.RectifyInfoForRects;
import com.selvovo.lmd.picture.bean.TextLayoutInfo;
import com.solidfire.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class RectifyUtils {
    private static boolean isSaveBitamp;

    /**
     * 把mat最外面一圈像素设置为白色（white为true）或黑色
     */
    private static Mat resetOutline2Color(Mat mat, boolean white) {
        int rows = mat.rows();
        int cols = mat.cols();
        // Sizes the buffer by total(), which holds one byte per pixel only for a single-channel
        // 8-bit Mat; a multi-channel Mat would leave the border loops covering part of the data.
        byte[] data = new byte[(int) mat.total()];
        mat.get(0, 0, data);
        // A byte of -1 is 0xFF, which reads back as 255 (white) in an 8-bit Mat.
        byte color = (byte) (white ? -1 : 0);
        // 第一行
        for (int i = 0; i < cols; i++) {
            data[i] = color;
        }
        // 最后一行
        for (int i = 0; i < cols; i++) {
            data[(rows - 1) * cols + i] = color;
        }
        // 第一列
        for (int i = 0; i < rows; i++) {
            data[i * cols] = color;
        }
        // 最后一列
        int row = 0;
        // Writes the last column by pre-incrementing row, so row*cols-1 covers indices cols-1
        // through rows*cols-1, the last pixel of every row. Moving the increment after the write
        // would index -1 on the first pass.
        while (row < rows) {
            row++;
            data[row * cols - 1] = color;
        }
        mat.put(0, 0, data);
        return mat;
    }

    private static LineRectsAndMat getLineRects(Context context, Mat src, int referenceLine) {
        LineRectsAndMat lineRectsAndMat = new LineRectsAndMat();

        RectifyInfo rectifyInfo = new RectifyInfo();
        ArrayList<LineRectInfo> lineRects = new ArrayList<>();


        Mat resultContours = new Mat();
        src.copyTo(resultContours);

        Mat mat = getWholeLine(context, resultContours, referenceLine);

        // Whitens the one-pixel border before findContours, so lines touching the edge stay
        // separate shapes instead of merging with the frame.
        mat = resetOutline2Color(mat, true);

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(mat, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        // 定义一个空的Mat对象用于展示
        hierarchy = new Mat(mat.size(), mat.type(), new Scalar(255));
        //基本参数：总行数、左侧行数及角度累计、右侧行数及角度累计
        int allLines = 0;
        int allLeftHeight = 0;
        int allLeftInterval = 0;
        int allRightULow = 0;
        int allRightInterval = 0;
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // 获取轮廓矩形
            Rect rect = Imgproc.boundingRect(contour);

            // A bounding box starting at (0,0) is treated as the outer frame contour and skipped;
            // a real line starting in the top-left corner is dropped as well.
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            RotatedRect rotatedRect = Imgproc.minAreaRect(new MatOfPoint2f(contour.toArray()));
            double rectMin = Math.min(rotatedRect.size.width, rotatedRect.size.height);
            double rectMax = Math.max(rotatedRect.size.width, rotatedRect.size.height);
            // A line is kept only if its thin side exceeds half the reference height and its long
            // side is more than five times that height. For referenceLine 20, it needs min above
            // 10 and max above 100.
            if (rectMin > referenceLine * 0.5 && rectMax > referenceLine * 5) {
                Imgproc.drawContours(hierarchy, contours, i, new Scalar(0), -1);
                allLines++;
                // Width larger than height in the rotated rect is counted as right-low, and the
                // opposite as left-high, so the two counters split the lines by which way
                // minAreaRect reports them.
                if (rotatedRect.size.width > rotatedRect.size.height) {
                    allRightInterval += (int) Math.abs(rotatedRect.angle);//当前行的角度增加
                    allRightULow++;
                } else {
                    allLeftInterval += (int) Math.abs(rotatedRect.angle);//当前行的角度增加
                    allLeftHeight++;
                }
                LineRectInfo lineRectInfo = new LineRectInfo();
                lineRectInfo.setMinRect(rotatedRect);
                lineRectInfo.setRect(rect);
                lineRects.add(lineRectInfo);
            }
        }
        mat2BitmapAndSave(context, hierarchy, isSaveBitamp);
        Log.i("RectifyUtils", "getLineRects: lines=" + allLines + "--left=" + allLeftHeight + "--" + allLeftInterval + "---right=" + allRightULow + "--" + allRightInterval);
        //结果解析offset
        int resultCount = allLeftHeight - allRightULow;//>0 左高右低，反之
        if (allLines < 2) {
            rectifyInfo.setValid(false);
        } else if ((double) Math.abs(resultCount) / allLines > 0.8) {
            rectifyInfo.setLines(allLines);
            rectifyInfo.setValid(true);

            if (resultCount > 0) {//左侧高
                rectifyInfo.setLeftUp(true);
                // allLeftHeight is at least 1 here because resultCount > 0. In the else branch
                // allRightULow can be 0 when the counts are equal and the ratio is 0, but that
                // case never reaches here.
                rectifyInfo.setInterval(allLeftInterval * 1.0 / allLeftHeight);//平均角度
            } else {//左侧不高
                rectifyInfo.setLeftUp(false);
                rectifyInfo.setInterval(allRightInterval * 1.0 / allRightULow);//平均角度
            }
        } else {
            rectifyInfo.setValid(false);
        }
        Log.i("RectifyUtils", "getLineRects: rectifyInfo=" + rectifyInfo.toString());

        lineRectsAndMat.setLineRects(lineRects);
        lineRectsAndMat.setMat(hierarchy);

        return lineRectsAndMat;
    }

    /**
     * 从一个mat中获取所有可用行
     */
    private static RectifyInfoForRects getLineRects2(Context context, Mat src, int referenceLine) {
        Mat mat = new Mat();
        src.copyTo(mat);
        // The X2 and X4 names do not match the factors: referenceLineX2 is 4x referenceLine and
        // referenceLineX4 is 8x. halfWidth is a quarter of the image width.
        int referenceLineX2 = referenceLine * 4;
        int referenceLineX4 = referenceLineX2 + referenceLineX2;
        int halfWidth = (int) (mat.cols() * 0.25);
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(mat, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        // 定义一个空的Mat对象用于展示
        Mat mat1 = new Mat(mat.size(), mat.type(), new Scalar(255));
        Mat debugMat = null;
        Scalar scalar = null;
        if (isSaveBitamp) {
            debugMat = new Mat(mat.size(), mat.type(), new Scalar(255));
            scalar = new Scalar(100);
        }
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // 获取轮廓矩形
            Rect rect = Imgproc.boundingRect(contour);

            if (rect.x == 0 && rect.y == 0) {
                continue;
            }

            //步骤1：去除过窄或过矮的轮廓
            if (rect.width - referenceLineX2 < referenceLine * 1.5 || rect.height < referenceLine * 0.68) {
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                    Imgproc.putText(debugMat, String.valueOf(1), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }

            //步骤2：去除矩形比较整齐的去掉
            if (rect.width > referenceLineX4 && ArithmeticUtils.div(rect.width - referenceLineX2, rect.height, 3) < 1.5) {
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                    Imgproc.putText(debugMat, String.valueOf(2), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }

            //步骤3：去除矩形还较工整的
            RotatedRect rotatedRect = Imgproc.minAreaRect(new MatOfPoint2f(contour.toArray()));
            double rectMin = Math.min(rotatedRect.size.width, rotatedRect.size.height);
            double rectMax = Math.max(rotatedRect.size.width, rotatedRect.size.height);
            // Same aspect test on the rotated rect after reducing its long side by 4x
            // referenceLine. A ratio under 2 drops it. The divisor can reach zero or go negative
            // when rectMax - referenceLineX2 is small.
            if (rectMax > referenceLineX4 && ArithmeticUtils.div(Math.max(rectMax - referenceLineX2, rectMin), Math.min(rectMax - referenceLineX2, rectMin), 3) < 2) {
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                    Imgproc.putText(debugMat, String.valueOf(3), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }
            /*
             * 步骤4：高度大于行高且宽度大于1/4宽度的轮廓，
             * 面积与估算的行面积之比不在0.7~1.5之间则舍弃
             */
            if ((rect.height > referenceLine && rect.width > halfWidth)) {
                // Estimated line area: twice the hypotenuse of (height minus line height, half
                // width), times the line height. It models a tilted strip one line high. Integer
                // division halves rect.width first.
                double min = Math.sqrt(((rect.height - referenceLine) * (rect.height - referenceLine)) + (rect.width / 2) * (rect.width / 2)) * 2;
                min *= referenceLine;
                double area = Imgproc.contourArea(contour, false);
                Log.i("RectifyUtils", "getLineRects2: area/lineArea=" + ArithmeticUtils.div(area, min, 3));
                // The contour area must be between 0.7 and 1.5 times the strip estimate, which
                // rejects filled blocks and sparse outlines.
                if (area < min * 0.7 || area > min * 1.5) {
                    if (isSaveBitamp) {
                        Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                        Imgproc.putText(debugMat, String.valueOf(4), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                    }
                    continue;
                }
            }
            /*
              步骤5：去掉minAreaRect比较小的
             */
            if (rectMin > referenceLine * 0.6 && Math.max(rectMax - referenceLineX2, rectMin) > referenceLine * 2) {//minAreaRect较大的添加到mat1
                Imgproc.drawContours(mat1, contours, i, new Scalar(0), -1);
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(0), -1);
                    Imgproc.putText(debugMat, String.valueOf(6), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }
            if (isSaveBitamp) {
                Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                Imgproc.putText(debugMat, String.valueOf(5), new Point(rect.x, rect.y), 1, 2, scalar, 2);
            }
        }
        mat2BitmapAndSave(context, mat1, isSaveBitamp);
        mat2BitmapAndSave(context, debugMat, isSaveBitamp);
        // Lines are joined before the second contour pass, so the later width check applies to
        // connected lines rather than fragments.
        mat1 = getConnectLinesMat(context, mat1, referenceLine);
        mat2BitmapAndSave(context, mat1, isSaveBitamp);

        // Whitens the border again because getConnectLinesMat may have painted edge pixels.
        mat1 = resetOutline2Color(mat1, true);
        contours = new ArrayList<>();
        Imgproc.findContours(mat1, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        Mat infoMat = new Mat(mat1.size(), mat1.type(), new Scalar(255));
        ArrayList<LineRectInfo> lineRectInfos = new ArrayList<>();
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // 获取轮廓矩形
            Rect rect = Imgproc.boundingRect(contour);

            if (rect.x == 0 && rect.y == 0) {
                continue;
            }

            // After joining, a line must be at least 6x referenceLine wide and 0.68x tall.
            if (rect.width < referenceLine * 6 || rect.height < referenceLine * 0.68) {//高度宽度不对劲，先去掉
                continue;
            }

            RotatedRect rotatedRect = Imgproc.minAreaRect(new MatOfPoint2f(contour.toArray()));

            LineRectInfo rectInfo = new LineRectInfo();
            rectInfo.setRect(rect);
            rectInfo.setMinRect(rotatedRect);
            lineRectInfos.add(rectInfo);
            Imgproc.drawContours(infoMat, contours, i, new Scalar(0), -1);
        }
        mat2BitmapAndSave(context, infoMat, isSaveBitamp);
        return new RectifyInfoForRects(lineRectInfos, infoMat);
    }

    public static int get(Point point1, Point point2) {
        int xDistance = (int) Math.abs(point1.x - point2.x);
        int yDistance = (int) Math.abs(point1.y - point2.y);
        // Each axis distance is truncated to int before the sum, and the result is truncated too,
        // so (3.9, 4.9) gives sqrt(9+16)=5.
        return (int) Math.sqrt(xDistance * xDistance + yDistance * yDistance);
    }

    private static void drawLineInfos(Context context, Mat mat, List<TextLayoutInfo> lineInfos) {
        Bitmap bitmap = mat2Bitmap(mat);
        int width = mat.cols();
        int height = mat.rows();
        Paint redPaint = getPaint(Color.RED);
        Paint yellowPaint = getPaint(Color.YELLOW);
        Paint greenPaint = getPaint(Color.GREEN);
        Paint bluePaint = getPaint(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        Log.i("RectifyUtils", "drawLineInfos: json=" + new Gson().toJson(lineInfos));
        for (int i = 0; i < lineInfos.size(); i++) {
            TextLayoutInfo lineInfo = lineInfos.get(i);
            int leftParentMargin = lineInfo.getLeftParentMargin();
            //区域竖线，0-height
            canvas.drawLine(leftParentMargin, 0, leftParentMargin, height, greenPaint);
            //区域上横下横
            double m1 = width * 0.2;
            //左上角到右上角的截止点
            int endX = (int) (leftParentMargin + m1);
            int leftUp = lineInfo.getLeftUp();
            int leftDown = lineInfo.getLeftDown();
            //左上角到右上角的横线
            canvas.drawLine(leftParentMargin, leftUp, endX, leftUp, greenPaint);
            //左下角到右下角的横线
            canvas.drawLine(leftParentMargin, leftDown, endX, leftDown, yellowPaint);
            //左边第一个点
            int leftIndex = lineInfo.getLeftIndex();
            // leftIndex is a flat pixel index into a row-major image of this width. For width 100,
            // index 250 is x=50, y=2.
            int leftIndexX = leftIndex % width;
            int leftIndexY = leftIndex / width;
            canvas.drawCircle(leftIndexX, leftIndexY, 5, redPaint);
            //右边第一个点
            int rightIndex = lineInfo.getRightIndex();
            int rightIndexX = rightIndex % width;
            int rightIndexY = rightIndex / width;
            canvas.drawCircle(rightIndexX, rightIndexY, 5, redPaint);
            //左本右本的一个点
            int leftTop = lineInfo.getLeftTop();
            int rightTop = lineInfo.getRightTop();
            //左本的点
            Log.i("RectifyUtils", "drawLineInfos: leftIndex=" + leftIndex + "---leftTop=" + leftTop);
            // A zero is treated as "not set", so points on column 0 or row 0 are never drawn.
            if (leftIndexX != 0 && leftTop != 0)
                canvas.drawCircle(leftIndexX, leftTop, 5, bluePaint);
            //右本的点
            Log.i("RectifyUtils", "drawLineInfos: rightIndex=" + rightIndex + "---rightTop=" + rightTop);
            if (rightIndexX != 0 && rightTop != 0)
                canvas.drawCircle(rightIndexX, rightTop, 5, bluePaint);
            //区域上下两条线-上
            int leftEndTop = lineInfo.getLeftEndTop();
            int rightEndTop = lineInfo.getRightEndTop();
            if (leftEndTop != 0 && rightEndTop != 0)
                canvas.drawLine(0, leftEndTop, width, rightEndTop, redPaint);
        }
        saveImageToGallery(context, bitmap, isSaveBitamp);
    }

    public static Paint getPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        return paint;
    }


    public static Bitmap mat2Bitmap(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    public static Mat bitmap2Mat(Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }

    /**
     * After bitmapToMat the data is RGBA, yet it is converted with BGR2GRAY, so the red and blue
     * weights are swapped. Pixels above 125 become 255 and the rest become 0.
     */
    public static Mat thresholdBitmap2BorwMat(Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        // 将图像转换为灰度图像
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2GRAY);
        // 进行二值化操作
        Imgproc.threshold(mat, mat, 125, 255, Imgproc.THRESH_BINARY);
        return mat;
    }
}
