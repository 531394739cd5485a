package com.selvovo.lmd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.picture.bean.RowInfo;
import com.selvovo.lmd.picture.bean.WordInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * @Description: bitmap工具类
 */

public class BitmapUtils {

    /**
     * 保存Bitmap到文件
     *
     * @param bitmap 要保存的图片
     * @param path   保存目录
     * @return 保存后的文件路径，失败返回空串
     */
    public static String saveBitmapForPdf(Bitmap bitmap, String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A timestamped name keeps repeated saves from overwriting each other. Two calls in the
        // same millisecond would share a name.
        file = new File(file, "IMG_AIJONPDF_" + System.currentTimeMillis() + ".jpeg");

        Log.i("BitmapUtils", "saveBitmapByPath: file.path=" + file.getAbsolutePath());
        FileOutputStream out = null;
        boolean b = false;
        try {
            out = new FileOutputStream(file);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty string means the compress or write failed. A failed close alone does not change
        // the result.
        return b ? file.getAbsolutePath() : "";
    }

    /**
     * 已知每行基本信息，获取当前字的点的高度
     *
     * @param rowInfo    每行基本信息 {@link RowInfo}
     * @param totalWidth 图像每行像素数
     * @param bitmapData 像素数据数组
     * @param current    当前字在每行字数组索引
     * @return 当前字点的高度
     */
    public static int getDotHeight(RowInfo rowInfo, int totalWidth, byte[] bitmapData, int current) {
        int upIndex = rowInfo.getUpIndex();
        int downIndex = rowInfo.getDownIndex();

        boolean isFirst = true;
        int height = 0;
        int black;

        ArrayList<WordInfo> wordInfoList = rowInfo.getWordList();
        int left = wordInfoList.get(current).getLeftIndex();
        int right = wordInfoList.get(current).getRightIndex();
        int width = wordInfoList.get(current).getWordWidth();
        // The scan covers one row above upIndex through downIndex. It skips white rows until the
        // first non-white row, then counts consecutive non-white rows and stops at the first white
        // row after them. Only the first dark run, the dot, is measured.
        for (int y = upIndex - 1; y < downIndex + 1; y++) {
            //计算当前行像素总和
            black = 0;
            for (int x = left; x < right; x++) {
                // Rows outside the image are skipped rather than read, so upIndex 0 does not fail
                // here.
                if ((y * totalWidth + x) >= 0 && (y * totalWidth + x) < bitmapData.length) {
                    black += bitmapData[y * totalWidth + x] & 0xff;
                }
            }
            //非全白行计入高度，遇到点之后的第一条全白行结束
            if (black < 255 * width) {
                height++;
                if (isFirst) {
                    isFirst = false;
                }
            } else {
                if (isFirst) {
                    continue;
                } else {
                    break;
                }
            }
        }

        return height;
    }

    public static int getWordHeight(RowInfo rowInfo, int totalWidth, byte[] bitmapData, int current) {
        int upIndex = rowInfo.getUpIndex();
        int startIndex = upIndex - 1;

        int downIndex = rowInfo.getDownIndex();
        int middleIndex = downIndex + 1;

        ArrayList<WordInfo> wordInfoList = rowInfo.getWordList();
        int left = wordInfoList.get(current).getLeftIndex();
        int right = wordInfoList.get(current).getRightIndex();
        int width = wordInfoList.get(current).getWordWidth();

        //向上寻找顶点，找不到时为0
        int black = 0;
        int upindex = 0;
        // The search goes downward from the top for the first non-white row. If none is found,
        // upindex stays 0.
        for (int y = startIndex; y < middleIndex; y++) {
            //计算当前行像素总和
            black = 0;
            for (int x = left; x < right; x++) {
                // This check uses > 0 where getDotHeight uses >= 0, so pixel index 0 is never
                // summed.
                if ((y * totalWidth + x) > 0 && (y * totalWidth + x) < bitmapData.length) {
                    black += bitmapData[y * totalWidth + x] & 0xff;
                }
            }
            if (black < 255 * width) {
                Log.i("BitmapUtils", "getWordHeight: upindex=" + y);
                upindex = y;
                break;
            }
        }

        //向下寻找底点，找不到时为0
        int downindex = 0;
        // The search goes upward from downIndex+1 for the last non-white row. If the whole band is
        // white, both indexes stay 0 and the result is 1, not 0.
        for (int y = middleIndex; y > startIndex; y--) {
            //计算当前行像素总和
            black = 0;
            for (int x = left; x < right; x++) {
                if ((y * totalWidth + x) > 0 && (y * totalWidth + x) < bitmapData.length) {
                    black += bitmapData[y * totalWidth + x] & 0xff;
                }
            }
            if (black < 255 * width) {
                Log.i("BitmapUtils", "getWordHeight: downindex=" + y);
                downindex = y;
                break;
            }
        }
        // Example: with upindex=100 and downindex=130, the height is 31, because both end rows are
        // counted.
        return downindex - upindex + 1;
    }

    public static byte doubleToByte(double data){
        Double dobj=new Double(data);
        // The value is narrowed as if it were cast to long and then to byte, so only the low 8
        // bits are kept. For example, 300.0 becomes 44.
        return dobj.byteValue();
    }

    public static int doubleToInt(double data){
        Double dobj=new Double(data);
        return dobj.intValue();
    }

    /**
     * This expects a single-channel 8-bit binary image, one byte per pixel, with 0 as black. It
     * changes img in place and returns the same object.
     */
    public static Mat NaiveRemoveNoise(Mat img, double threshold) {
        int cols = img.cols();
        int rows = img.rows();
        int size = (int)img.total();
        byte[] data = new byte[size];
        img.get(0,0,data);

        // The border is set to white first, so the 3x3 scan below never reads outside the array. A
        // Mat with 0 rows or columns would fail here.
        for (int row = 0; row < rows; row++) {
            data[row * cols ] = (byte) 255;
            data[(row + 1) * cols - 1] = (byte) 255;
        }

        for (int col = 0; col < cols; col++) {
            data[col] = (byte) 255;
            data[size - col - 1] = (byte) 255;
        }

        for(int r=1;r<rows-1;r++) {
            for (int c = 1; c < cols-1; c++) {
                if(data[r*cols+c]==0) {
                    int black=0;
                    for(int i=r-1;i<=r+1;i++){
                        for(int j=c-1;j<=c+1;j++){
                            // The count includes the 8 neighbours that are exactly 255. A black
                            // pixel with at least threshold white neighbours is erased. Changes
                            // apply in scan order, so a pixel erased earlier counts as white for
                            // the pixels after it.
                            if(data[i*cols+j]==(byte) 255)black++;
                        }
                    }if(black>=threshold) data[r*cols+c]=(byte) 255;
                }
            }
        }

        img.put(0,0,data);

        return img;
    }

    public static int getAskLineHeight(Mat src) {
        Mat dst = new Mat();
        // 39 is what is returned if thresholding or the scan throws. 61 is what is returned when
        // no text row is found.
        int height = 39;
        try {
            // Threshold type 0 is binary: pixels above 100 become 255 and all others 0. This makes
            // "all white" equal to exactly 255 times the pixel count.
            Imgproc.threshold(src, dst, 100, 255, 0);
            int cols = dst.cols();
            int rows = dst.rows();
            int total = (int) dst.total();
            byte[] data = new byte[total];
            int black = 0;
            dst.get(0, 0, data);
            boolean isColEmpty = true;
            int col0 = 0;
            for (int col = 0; col < cols; col++) {
                black = 0;
                for (int row = 0; row < rows; row++) {
                    black += data[row * cols + col] & 0xff;
                }
                if (black < rows * 255) {
                    col0 = col;
                    break;
                }
            }
            List<RowInfo> rowInfoList = new ArrayList<>();
            // The scan band starts at the first column with any dark pixel and spans a quarter of
            // the width. For example, with cols=400 and col0=350 the band reaches column 449. The
            // index then runs into the next row, or past the end of the array on the last row,
            // which throws and yields 39.
            int offset = (int) (0.25 * cols);
            for (int row = 0; row < rows; row++) {
                black = 0;
                for (int col = col0; col < col0 + offset; col++) {
                    black += data[row * cols + col] & 0xff;
                }
                //全白
                if (black == offset * 255) {
                    if (!isColEmpty) {
                        isColEmpty = true;
                        RowInfo rowInfo = rowInfoList.get(rowInfoList.size() - 1);
                        rowInfo.setDownIndex(row);
                        // A run of fewer than 20 rows is dropped as noise. A run still open at the
                        // bottom edge never gets a down index or a height.
                        int h = row - rowInfo.getUpIndex();
                        if (h < 20) {
                            rowInfoList.remove(rowInfoList.size() - 1);
                        } else {
                            rowInfo.setRowHeight(h);
                            rowInfoList.set(rowInfoList.size() - 1, rowInfo);
                        }
                    }
                } else {
                    if (isColEmpty) {
                        isColEmpty = false;
                        RowInfo rowInfo = new RowInfo();
                        rowInfo.setUpIndex(row);
                        rowInfo.setLeftParentMargin(col0);
                        rowInfo.setWordList(new ArrayList<WordInfo>());
                        rowInfoList.add(rowInfo);
                    }
                }
            }

            //未识别出行时的默认行高
            height = 61;
            if (rowInfoList.size() > 0) {
                //取平均行高
                if (rowInfoList.size() > 20) {
                    int count = 0;
                    int k = 0;
                    for (int i = 0; i < rowInfoList.size(); i++) {
                        int h = rowInfoList.get(i).getRowHeight();
                        if (h > 20 && h < 100) {
                            k++;
                            count += h;
                        }
                    }
                    // Reached only when more than 20 rows were found, and only rows with a height
                    // between 21 and 99 are averaged. If none fall in that range, k is 0 and the
                    // integer division throws. The catch then returns 39, not 61.
                    height = (int) (count / k);
                } else {
                    int count = 0;
                    int k = 0;
                    for (int i = 0; i < rowInfoList.size(); i++) {
                        int h = rowInfoList.get(i).getRowHeight();
                        if (h > 20) {
                            k++;
                            count += h;
                        }
                    }
                    // With 20 or fewer rows, only heights above 20 count. An unclosed last row
                    // keeps a height of 0 and is left out. If no row counts, the division by zero
                    // also falls back to 39.
                    height = (int) (count / k);
                }
            }
            dst.release();
        } catch (Exception e) {
            height = 39;
        }
        return height;
    }

    public static Bitmap compressByInSampleSize(Bitmap bitmap, int inSampleSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG so the decoder can subsample it. For example,
        // inSampleSize 2 halves each dimension.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(data, 0, baos.size(), options);
    }


    public static String savePdfCode(Bitmap bitmap) {
        File file = new File(GlobalConstants.saveImgPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is fixed, so each call replaces the previous file.
        file = new File(file, "pdfcode.png");

        FileOutputStream out = null;
        boolean b = false;
        try {
            out = new FileOutputStream(file);
            b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b ? file.getAbsolutePath() : "";
    }

    public static String[] saveNewBitmap(Bitmap bmp) {
        String[] results = new String[2];
        // Both the width and the saved file refer to the cropped bitmap. results[0] is the width
        // as a string, and results[1] is the path or "".
        bmp = SmearUtils1.cutOutPicture1(bmp);
        results[0] = bmp.getWidth() + "";

        File file = new File(GlobalConstants.saveImgPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "IMG_" + System.currentTimeMillis() + ".jpeg");

        FileOutputStream out = null;
        boolean b = false;
        try {
            out = new FileOutputStream(file);
            b = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        results[1] = b ? file.getAbsolutePath() : "";
        return results;
    }

    public static String saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().toString());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "IMG__" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // A write failure here is only printed. The gallery insert still runs, and the path can be
        // returned anyway.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String r = "";
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(new File(file.getPath()));
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            r = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String saveImageToGallery(Context context, Bitmap bmp, String pdfPath, String pdfCode) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "aijon");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "IMG_" + pdfCode + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //通知系统相册刷新
        if (file.exists()) {
            try {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
