package com.selvovo.lmd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.picture.bean.BitmapBean;
import com.selvovo.lmd.picture.bean.LineInfo;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class BitmapUtils {
    // Boundary correction: deskew the page line by line
    public static Bitmap modifyData(Bitmap bitmap, Context mContext) {
        Bitmap modifyBit = bitmap;
        try {
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----");
            //1、将bitmap转化为data byte数组
            BitmapBean bitmapBean = parseBitmapData(bitmap);
            byte[] data = bitmapBean.getData();
            int width = bitmapBean.getWidth();
            int height = bitmapBean.getHeight();
            int meansValue = (int) bitmapBean.getMeansValue();
            Log.i("BitmapUtils", "modifyData: 纠偏算法獲取data數據");
            //2、获取纠偏数据
            List<LineInfo> lineInfos = getBitLinInfo(width, height, data, mContext);
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----获取分行数据");
            // A null or empty line list returns the input bitmap unchanged.
            if (lineInfos == null || lineInfos.size() == 0) {
                return modifyBit;
            }

            //3、将bitmap按行偏移相应距离
            //3-1、将bitmap转化为byte数组
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int pixSize = 4;
            int dataSize = width * height * pixSize;
            byte[] rgbK = getRgbBitByteArr(bitmap);
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----将bitmap转化为byte数组");
            //3-2、创建中间数组，颜色通道默认为白色，透明度取原图
            byte[] tempRgbKs = new byte[dataSize];
            // Stores the mean value from the parsed data under the preference key "mbgValue".
            PrefUtils.putInt(MyApplication.getContext(), "mbgValue", meansValue);
            byte bvalue = doubleToByte(255);
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int startIdx = (i * width + j) * pixSize;
                    tempRgbKs[startIdx] = bvalue;
                    tempRgbKs[startIdx + 1] = bvalue;
                    tempRgbKs[startIdx + 2] = bvalue;
                    // The colour channels start white while alpha is taken from the source pixel.
                    tempRgbKs[startIdx + 3] = rgbK[startIdx + 3];
                }
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----创建新的中间数组,并赋予默认值");
            //3-3:开始对图片进行纠偏
            int invalidCount = 0;
            boolean fHaveFirstValid = true;
            for (int idx = 0; idx < lineInfos.size(); idx++) {
                LineInfo lineInfo = lineInfos.get(idx);
                if (lineInfo.isValid() == false) {
                    invalidCount++;
                    continue;
                }
                Log.i("BitmapUtils", "modifyData: 纠偏算法开始----idx==" + idx);

                int leftTop;
                int rightTop;
                boolean isLeftBig;
                // 像素按列偏移 differ * j / width 行
                int differ = lineInfo.getLeftTop() - lineInfo.getRightTop();
                if (differ > 0) {
                    leftTop = lineInfo.getLeftTop();
                    rightTop = lineInfo.getRightTop();
                    isLeftBig = true;
                } else {
                    leftTop = lineInfo.getRightTop();
                    rightTop = lineInfo.getLeftTop();
                    isLeftBig = false;
                }
                // Only the first valid line also copies everything above itself, plus its sloped
                // band. Later lines start from where the previous step ended.
                if (fHaveFirstValid == true) {
                    //进入首行偏移，先填充首行以上的部分
                    for (int i = 0; i < rightTop; i++) {
                        for (int j = 0; j < width; j++) {
                            // The target row moves by differ * j / width, so column 0 does not
                            // move and the last column moves by nearly differ. For example, differ
                            // = 20 and width = 1000 give a shift of 10 rows at j = 500. Integer
                            // division truncates toward zero, so a negative differ shifts upward.
                            int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                            int srcIdx = (i * width + j) * pixSize;
                            // Rows can go past either edge after the shift, and after the 10-pixel
                            // lift below, so every copy checks both indices. The limit dataSize -
                            // 3 keeps dstIdx + 2 inside the array. Only the three colour bytes are
                            // copied, so the alpha set earlier stays as it is.
                            if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                tempRgbKs[dstIdx] = rgbK[srcIdx];
                                tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                            }
                        }
                    }
                    if (isLeftBig == true) {
                        //填充首行倾斜部分
                        for (int i = rightTop; i < leftTop; i++) {
                            // The copied span tapers from the full width at i = rightTop to zero
                            // at leftTop. For example, leftTop = 120, rightTop = 100, width = 1000
                            // and i = 110 give 500 columns.
                            int rightWidth = (leftTop - i) * width / (leftTop - rightTop);
                            for (int j = 0; j < rightWidth; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    } else {
                        //填充首行倾斜部分
                        for (int i = rightTop; i < leftTop; i++) {
                            int leftWidth = (leftTop - i) * width / (leftTop - rightTop);
                            for (int j = width - leftWidth; j < width; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    }
                    fHaveFirstValid = false;
                }

                // Skips invalid entries so nextIdx points at the next valid line, or at size()
                // when there is none.
                int nextIdx = idx + 1;
                while (nextIdx < lineInfos.size()) {
                    if (lineInfos.get(nextIdx).isValid() == false) {
                        nextIdx += 1;
                    } else {
                        break;
                    }
                }
                // 当前行的上下边界上移10像素
                rightTop -= 10;
                leftTop -= 10;

                if (nextIdx != 0 && nextIdx < lineInfos.size()) {
                    //更新新的行参数
                    LineInfo nextInfo = lineInfos.get(nextIdx);
                    int nextOffLfetHeight;
                    int nextOffRightHeight;
                    boolean nextIsLeftBig;
                    if (nextInfo.getLeftTop() > nextInfo.getRightTop()) {
                        nextOffLfetHeight = nextInfo.getLeftTop();
                        nextOffRightHeight = nextInfo.getRightTop();
                        nextIsLeftBig = true;
                    } else {
                        nextOffLfetHeight = nextInfo.getRightTop();
                        nextOffRightHeight = nextInfo.getLeftTop();
                        nextIsLeftBig = false;
                    }

                    //当前行与下一行不重叠
                    if (leftTop <= nextOffRightHeight) {
                        //先填充当前行的倾斜部分
                        if (isLeftBig == true) {
                            for (int i = rightTop; i < leftTop; i++) {
                                for (int j = (leftTop - i) * width / (leftTop - rightTop); j < width; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                        } else {
                            for (int i = rightTop; i < leftTop; i++) {
                                int leftWidth = (i - rightTop) * width / (leftTop - rightTop);
                                for (int j = 0; j < leftWidth; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                        }
                        //填充两行之间的空隙
                        for (; leftTop < nextOffRightHeight; leftTop++) {
                            for (int j = 0; j < width; j++) {
                                int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (leftTop * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx > 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        //填充下一行的倾斜部分
                        if (nextIsLeftBig == true) {
                            for (int i = nextOffRightHeight; i < nextOffLfetHeight; i++) {
                                int nextRightWidth = (nextOffLfetHeight - i) * width / (nextOffLfetHeight - nextOffRightHeight);
                                for (int j = 0; j < nextRightWidth; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            // Ends work for this line. The next valid line is handled again on its
                            // own turn in the loop.
                            continue;
                        }
                        for (int i = nextOffRightHeight; i < nextOffLfetHeight; i++) {
                            for (int j = (i - nextOffRightHeight) * width / (nextOffLfetHeight - nextOffRightHeight); j < width; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        continue;
                    }

                    //当前行与下一行重叠，且倾斜方向一致
                    if (isLeftBig == nextIsLeftBig) {
                        if (isLeftBig == true) {
                            for (int i = rightTop; i < nextOffRightHeight; i++) {
                                for (int j = (nextOffRightHeight - i) * width / (nextOffRightHeight - rightTop); j < width; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            for (int i = nextOffRightHeight; i < leftTop; i++) {
                                int startCol = (leftTop - i) * width / (leftTop - rightTop);
                                int endCol = (nextOffLfetHeight - i) * width / (nextOffLfetHeight - nextOffRightHeight);
                                for (int j = startCol; j < endCol; j++) {
                                    int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (i * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            for (; leftTop < nextOffLfetHeight; leftTop++) {
                                int nextRightWidth = (nextOffLfetHeight - leftTop) * width / (nextOffLfetHeight - nextOffRightHeight);
                                for (int j = 0; j < nextRightWidth; j++) {
                                    int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                                    int srcIdx = (leftTop * width + j) * pixSize;
                                    if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                        tempRgbKs[dstIdx] = rgbK[srcIdx];
                                        tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                        tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                    }
                                }
                            }
                            continue;
                        }
                        for (int i = rightTop; i < nextOffRightHeight; i++) {
                            int leftWidth = (i - rightTop) * width / (leftTop - rightTop);
                            for (int j = 0; j < leftWidth; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        for (int i = nextOffRightHeight; i < leftTop; i++) {
                            int nextSpan = nextOffLfetHeight - nextOffRightHeight;
                            // Both spans are divisors here, so a zero span skips the row instead
                            // of dividing by zero.
                            if (nextSpan != 0) {
                                int curSpan = leftTop - rightTop;
                                if (curSpan != 0) {
                                    int startCol = (i - nextOffRightHeight) * width / nextSpan;
                                    int endCol = (i - rightTop) * width / curSpan;
                                    for (int j = startCol; j < endCol; j++) {
                                        int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                        int srcIdx = (i * width + j) * pixSize;
                                        if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                            tempRgbKs[dstIdx] = rgbK[srcIdx];
                                            tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                            tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                        }
                                    }
                                }
                            }
                        }
                        for (; leftTop < nextOffLfetHeight; leftTop++) {
                            for (int j = (leftTop - nextOffRightHeight) * width / (nextOffLfetHeight - nextOffRightHeight); j < width; j++) {
                                int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (leftTop * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                        continue;
                    }

                    //倾斜方向相反：重叠部分按原位置复制，不做偏移
                    for (int i = rightTop; i < nextOffLfetHeight; i++) {
                        int curWidth = (i - rightTop) * width / (leftTop - rightTop);
                        int nextWidth = (nextOffLfetHeight - i) * width / (nextOffLfetHeight - nextOffRightHeight);
                        if (curWidth > nextWidth) {
                            curWidth = nextWidth;
                        }
                        for (int j = 0; j < curWidth; j++) {
                            int k = (i * width + j) * pixSize;
                            // Here the bound is dataSize - 4 rather than - 3, and the source and
                            // destination use the same index.
                            if (k >= 0 && k < dataSize - 4) {
                                tempRgbKs[k] = rgbK[k];
                                tempRgbKs[k + 1] = rgbK[k + 1];
                                tempRgbKs[k + 2] = rgbK[k + 2];
                            }
                        }
                    }
                } else {
                    //没有下一行，直接对本行执行纠偏操作，并填充到底部
                    if (isLeftBig == true) {
                        for (int i = rightTop; i < leftTop; i++) {
                            for (int j = (leftTop - i) * width / (leftTop - rightTop); j < width; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    } else {
                        for (int i = rightTop; i < leftTop; i++) {
                            int leftWidth = (i - rightTop) * width / (leftTop - rightTop);
                            for (int j = 0; j < leftWidth; j++) {
                                int dstIdx = ((i + differ * j / width) * width + j) * pixSize;
                                int srcIdx = (i * width + j) * pixSize;
                                if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                    tempRgbKs[dstIdx] = rgbK[srcIdx];
                                    tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                    tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                                }
                            }
                        }
                    }
                    // With no following valid line, every row from the current bound down to the
                    // bottom gets this line's shift.
                    for (; leftTop < height; leftTop++) {
                        for (int j = 0; j < width; j++) {
                            int dstIdx = ((leftTop + differ * j / width) * width + j) * pixSize;
                            int srcIdx = (leftTop * width + j) * pixSize;
                            if (dstIdx >= 0 && dstIdx < dataSize - 3 && srcIdx >= 0) {
                                tempRgbKs[dstIdx] = rgbK[srcIdx];
                                tempRgbKs[dstIdx + 1] = rgbK[srcIdx + 1];
                                tempRgbKs[dstIdx + 2] = rgbK[srcIdx + 2];
                            }
                        }
                    }
                }
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----位置偏移量完成");

            //全部行无效时不重建图片
            if (invalidCount != lineInfos.size()) {
                // The Mat is height rows by width columns with four channels, which matches the
                // buffer layout.
                Mat mat = new Mat(height, width, CvType.CV_8UC4);
                mat.put(0, 0, tempRgbKs);
                modifyBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat, modifyBit);
                mat.release();
                lineInfos.clear();
            }
            Log.i("BitmapUtils", "modifyData: 纠偏算法开始----纠偏完成");
            modifyBit = SmearUtils1.removeRed(modifyBit);
            return modifyBit;
        } catch (Exception ex) {
            Log.i("BitmapUtils", "modifyData: 运行图像就纠偏算法时出错=" + ex.toString());
            return modifyBit;
        }
    }


    /**
     * 通过文本内容转化为bitmap图片
     *
     * @param textContent 要显示的文本内容
     * @param textSize    字体大小
     * @param math        画笔宽度
     */
    public static Bitmap getTextBitmap(String textContent, int textSize, float math) {


        int textLength = textContent.length();  // 获取文本内容的长度
        // The width is a rough estimate of one textSize per character. An empty string gives a
        // width of 0, and createBitmap throws on that.
        int width = textLength * textSize;  // bitmap的宽度根据字符长度设置
        int height = textSize;  // bitmap的高度根据字体大小设置


        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  // 指定宽高、图片质量

        Paint p = new Paint();  // 画笔
        p.setColor(Color.BLACK);  // 设置画笔颜色
        p.setTextSize(textSize);  // 设置文本的字体大小，px
        p.setStrokeWidth(math);  // 设置画笔的宽度，影响字体的粗体显示


        Canvas canvas = new Canvas(textBitmap);  // 画布
        canvas.drawColor(Color.WHITE); //设置bitmap的背景颜色
        // The y value is the text baseline, 5 pixels above the bottom, so glyph descenders may be
        // cut off.
        canvas.drawText(textContent, 0, textSize - 5, p);  // 向畫布添加要繪製的text参数是：要绘制的文本，x坐标，y坐标、画笔. y坐标减5表示和底部空出5像素的自适应


        return textBitmap;
    }

    /**
     * 保存截取图片到手机相册
     */
    public static String saveImageToGallery(Context context, Bitmap bmp, String path, String prefix, String subfix) {
        //生成路径
        subfix = subfix.split(".doc")[0];
        String dirName = subfix;
        //在这里加入创建文件夹；
        File appDir = new File(path, dirName);
        if (!appDir.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            appDir.mkdir();
        }
        //文件名为时间
        long timeStamp = System.currentTimeMillis();
        // The millisecond timestamp keeps file names apart unless two saves with the same prefix
        // happen in the same millisecond.
        String sd = "table_" + prefix + "_"+timeStamp + ".jpg";
        File file = new File(appDir, sd);

        //保存图片
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100 still loses detail and drops alpha.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //通知相册更新
        try {
            // Adds a second copy of the image to MediaStore. A failure is only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), sd, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新
        Intent scannIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())));
        context.sendBroadcast(scannIntent);
        // The path is returned even when the write failed, so callers cannot rely on the file
        // existing.
        return file.getAbsolutePath();
    }


}
