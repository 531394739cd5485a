package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import com.selvovo.lmd.picture.bean.BitmapInfo;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import com.selvovo.lmd.picture.bean.LineInfo;
import com.selvovo.lmd.picture.bean.RowInfo;
import com.selvovo.lmd.picture.bean.WordInfo;
import com.solidfire.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class BitmapUtils {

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

}
