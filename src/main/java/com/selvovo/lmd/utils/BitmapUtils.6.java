package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.picture.bean.BitmapBean;
import com.selvovo.lmd.picture.bean.LineInfo;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class BitmapUtils {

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

}
