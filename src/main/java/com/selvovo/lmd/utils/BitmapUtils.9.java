package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.bean.WordValue;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import com.selvovo.lmd.picture.bean.WordInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

public class BitmapUtils {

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
            RotatedRect rotatedRect = Imgproc.minAreaRect(matOfPoint2f);
            Mat targetMat = null;
            Mat scillMat = null;
            if (targetrect != null && rotatedRect != null) {
                targetMat = new Mat(mat, targetrect);
                scillMat = getRotateMat(targetMat, rotatedRect);
                List<MatOfPoint> contours1 = new ArrayList<>();
                Imgproc.findContours(scillMat, contours1, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
                Rect scillRect = Imgproc.boundingRect(contours1.get(0));
                // This sub-matrix is created but never assigned, so scillMat keeps its un-trimmed
                // size.
                new Mat(scillMat, scillRect);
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
                    if (mdata.get(pixes) < circle) {
                        data1[i * cols + j] = (byte) 255;
                    } else {
                        data1[i * cols + j] = (byte) 0;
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

}
