package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.bean.NewImageBean;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.opencv.core.Mat;

public class BitmapUtils {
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
                    bitmap = zoomImage(bitmap, (float)(bitmap1Width / realPdfWidth) * bitmap.getWidth());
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
