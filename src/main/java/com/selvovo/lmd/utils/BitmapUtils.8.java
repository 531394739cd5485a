package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.Log;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import com.selvovo.lmd.picture.bean.RowInfo;
import com.selvovo.lmd.picture.bean.WordInfo;
import com.solidfire.gson.Gson;
import java.util.ArrayList;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

/**
 * Row segmentation for photographed question sheets, working on one grayscale byte buffer indexed
 * as pixels[y * width + x], where 0 is black and 255 is white.
 */
public class BitmapUtils {

    /**
     * 传入灰度图，统计某一行中黑色像素点的个数
     *
     * @param pixels 灰度图的像素数据
     * @param width  图片的宽度
     * @param height 当前行的y坐标
     * @return 黑色像素点的个数
     */
    public static int findBlackPixels(byte[] pixels, int width, int height) {
        // Only exact zeros count, so dark gray pixels that are not pure black are ignored; the
        // image must already be binarized for this to measure ink.
        int count = 0;
        for (int i = 0; i < width; i++) {
            // The third parameter is used as a row index, so it must lie in [0, height) or the
            // read runs past the buffer.
            if (pixels[height * width + i] == 0) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 根据每行的标点特征计算图片的切割点
     *
     * @param context 上下文
     * @param bitmap  原图
     * @return 切割点集合，最后一个元素为行高
     */
    public static ArrayList<Integer> dividePhotoForList(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.i("BitmapUtils", "dividePhotoForList: 切割图片的宽高=" + width + "-----高=" + height);
        //将图片转化为OpenCV处理的数据
        Mat srcImg = new Mat(height, width, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcImg);
        // The buffer must hold exactly one byte per pixel, which only holds after this conversion
        // to one channel; without it the copy below would fill width*height bytes from a
        // four-channel matrix.
        Imgproc.cvtColor(srcImg, srcImg, Imgproc.COLOR_BGR2GRAY);

        //将图片中的每个像素点转化为byte字段
        byte[] pixels = new byte[width * height];
        // This copy has to happen before release, because every later scan reads only this array
        // and never the Mat again.
        srcImg.get(0, 0, pixels);
        //获得切割页版面得到行高
        int lineHeight = SmearUtils1.getLineHeight(srcImg);
        // Released here, so the later steps must not touch srcImg.
        srcImg.release();

        //计算切图时题号的左侧位置(x坐标:最左题目的最左的一个像素点)
        int leftIndex = 0;
        for (int i = 0; i < width; i++) {
            int mColor = 0;
            for (int h = 0; h < height; h++) {
                // Masking with 0xFF turns Java's signed byte into 0..255; without it white (255)
                // would read as -1 and the sums would be meaningless.
                mColor += pixels[h * width + i] & 0xFF;
            }
            // A column counts as having content once its darkness adds up to more than ten fully
            // white pixels; for height 1000 the limit is 255*990 = 252450. If no column qualifies,
            // leftIndex stays 0.
            if (mColor < 255 * (height - 10)) {
                leftIndex = i;
                Log.i("BitmapUtils", "dividePhoto:leftParentMargin=" + leftIndex);
                break;
            }
        }

        //记录切割题目的上下index，保存到集合
        ArrayList<RowInfo> cutRowInfos = new ArrayList<>();
        //只检测左侧1/4宽度的范围
        int normalLine = (int) (width * 0.25);

        //遍历高度
        boolean flag = true;
        // The flag is a two-state machine: true means we are in white space, and the first dark
        // row opens a band, while the first light row after it closes the band.
        for (int i = 0; i < height; i++) {
            int lineColor = 0;
            //遍历出现的一行像素点
            for (int part = leftIndex; part < leftIndex + normalLine; part++) {

                lineColor += pixels[i * width + part] & 0xFF;
            }
            // A row is dark when it is more than five white pixels short of all white across the
            // strip, for example below 255*195 = 49725 for a strip of 200.
            if (lineColor < 255 * (normalLine - 5)) {
                if (flag) {
                    RowInfo info = new RowInfo();
                    info.setUpIndex(i);
                    info.setLeftParentMargin(leftIndex);
                    info.setWordList(new ArrayList<WordInfo>());
                    cutRowInfos.add(info);
                    flag = false;
                }
            } else {
                if (!flag) {
                    RowInfo info = cutRowInfos.get(cutRowInfos.size() - 1);
                    info.setDownIndex(i);
                    int h = info.getDownIndex() - info.getUpIndex();
                    //过滤高度过小的区域
                    if (h < 20) {
                        cutRowInfos.remove(cutRowInfos.size() - 1);
                    } else {
                        info.setRowHeight(h);
                        cutRowInfos.set(cutRowInfos.size() - 1, info);
                    }
                    flag = true;
                }
            }
        }

        // With no bands, an empty list is returned, and it carries no trailing line height either.
        if (cutRowInfos.isEmpty()) {
            return new ArrayList<Integer>();
        }

        //计算全部的平均题高
        int aveHeight = 45;
        int sumHeight = 0;
        int N = 0;
        for (int i = 0; i < cutRowInfos.size(); i++) {
            // Only bands under 100 rows count toward the mean, so tall figures do not inflate it;
            // if none qualify the default of 45 is kept.
            if (cutRowInfos.get(i).rowHeight < 100) {
                sumHeight += cutRowInfos.get(i).rowHeight;
                N++;
            }
        }
        if (N > 0) {
            aveHeight = sumHeight / N;
            int aveHheight1 = 0;
            int ave = 0;
            //进行二次过滤
            for (int i = 0; i < cutRowInfos.size(); i++) {
                // The second pass keeps heights within (0.5x, 2x) of the first mean, for example
                // (22.5, 90) for a mean of 45, and averages those again.
                if (cutRowInfos.get(i).rowHeight > aveHeight * 0.5 && cutRowInfos.get(i).rowHeight < aveHeight * 2 && cutRowInfos.get(i).rowHeight < 100) {
                    aveHheight1 += cutRowInfos.get(i).rowHeight;
                    ave++;
                }
            }
            if (ave > 0) {
                aveHeight = aveHheight1 / ave;
            }
        }
        //记录每行内容开始的X坐标
        for (int i = 0; i < cutRowInfos.size(); i++) {
            // The scan starts one column past the left margin and skips the band's top and bottom
            // rows, so it reads rowHeight - 2 rows; the threshold on the next check is compared
            // against 255*rowHeight - 510.
            for (int x = cutRowInfos.get(i).getLeftParentMargin() + 1; x < width; x++) {
                int y_lineColor = 0;
                //遍历当行像素点的明暗程度
                for (int y = cutRowInfos.get(i).getUpIndex() + 1; y < cutRowInfos.get(i).getDownIndex() - 1; y++) {
                    y_lineColor += pixels[y * width + x] & 0xFF;
                }
                // Because the sum only covers rowHeight - 2 rows, its maximum is 255*(rowHeight -
                // 2). That makes this test true for any column with even one pixel short of white,
                // so the first such column marks where the content starts.
                if (y_lineColor < (255 * cutRowInfos.get(i).getRowHeight() - 255 * 2)) {
                    //表示相对的左侧距离
                    cutRowInfos.get(i).setMarginLeft(x - cutRowInfos.get(i).getLeftParentMargin());
                    break;
                }
            }
        }

        //找每个单位的左右边界index
        for (int i = 0; i < cutRowInfos.size(); i++) {

            int startX = cutRowInfos.get(i).getMarginLeft() + cutRowInfos.get(i).getLeftParentMargin();
            int w_sum = 0;
            boolean flag_show = true;
            // marginLeft stays 0 if no content column was found, so the scan then begins at
            // leftIndex.
            for (int x = startX; x < width; x++) {
                int y_sum = 0;
                //遍历当行像素点的明暗程度
                for (int y = cutRowInfos.get(i).getUpIndex(); y < cutRowInfos.get(i).getDownIndex(); y++) {
                    y_sum += pixels[y * width + x] & 0xFF;
                }
                //整列都是255的时候为纯白
                if (y_sum != 255 * cutRowInfos.get(i).getRowHeight()) {
                    w_sum += y_sum;
                    if (flag_show) {

                        //获得的每行wordList集合
                        ArrayList<WordInfo> wordInfos = cutRowInfos.get(i).getWordList();

                        //每行最多记录6个字符
                        if (wordInfos != null && wordInfos.size() > 5) {
                            // Once six words are recorded, the scan skips opening new words, but
                            // w_sum keeps growing and the last word still gets closed at the next
                            // white column.
                            continue;
                        }
                        WordInfo wordInfo = new WordInfo();
                        wordInfo.setLeftIndex(x);
                        cutRowInfos.get(i).getWordList().add(wordInfo);
                        flag_show = false;
                    }
                } else {
                    //遇到白色列：用之前的左边坐标和现在的坐标算wordWidth

                    if (!flag_show) {
                        ArrayList<WordInfo> wordInfos = cutRowInfos.get(i).getWordList();
                        // A word that runs to the right edge is never closed, so it keeps a right
                        // index and width of 0.
                        WordInfo wordInfo = wordInfos.get(wordInfos.size() - 1);
                        wordInfo.setRightIndex(x);
                        int wordWidth = wordInfo.getRightIndex() - wordInfo.getLeftIndex();
                        wordInfo.setWordWidth(wordWidth);
                        wordInfo.setWordSumValue(w_sum);
                        cutRowInfos.get(i).getWordList().set(wordInfos.size() - 1, wordInfo);
                        flag_show = true;
                    }
                    w_sum = 0;
                }
            }
        }


        ArrayList<Integer> resultInfo = new ArrayList<>();

        int index_temp;
        int offset = 0;
        ArrayList<RowInfo> recognizeRowInfos = new ArrayList<>();
        //每个题上和题下的空白区域
        ArrayList<Integer> blankList = new ArrayList<>();

        //找到每个区域边界
        for (int i = 0; i < cutRowInfos.size(); i++) {

            //检测每个区域是否有字符特征
            index_temp = ExistDot(pixels, cutRowInfos.get(i), width, i);
            // Whatever index ExistDot returns is used below as the position in the word list and
            // at index - 1, so a non-zero value must be at least 1 and less than the list size.
            cutRowInfos.get(i).setWordIndex(index_temp);
            //如果带有字符
            if (index_temp != 0) {
                recognizeRowInfos.add(cutRowInfos.get(i));
            }
            if (i > 0) {
                //每行距离上一行下边界的距离
                offset = (cutRowInfos.get(i).upIndex - cutRowInfos.get(i - 1).getDownIndex()) / 2;
            } else {

                offset = cutRowInfos.get(i).upIndex / 2;
            }
            // blankList is indexed like cutRowInfos, but it is read below with an index into
            // recognizeRowInfos, so the two only line up when every band has a mark.
            blankList.add(offset);

        }
        //如果没有标点，也就是没有选择题，直接不进行切割
        if (recognizeRowInfos.size() == 0) {
            return resultInfo;
        }


        //对有标点符号区域的处理
        //lastCutIndex记录上一个切割点所在区域的index
        int more_result = -1;
        int lastCutIndex = 0;
        for (int i = 0; i < recognizeRowInfos.size(); i++) {
            //关键点
            int index = recognizeRowInfos.get(i).getWordIndex();
            ArrayList<WordInfo> wordInfos = recognizeRowInfos.get(i).getWordList();
            //获得每个区域的高度
            int h = recognizeRowInfos.get(i).getRowHeight();
            //获得每个区域点的宽度
            int w = wordInfos.get(index).getWordWidth();
            //关键点的真实高度
            int kh = getDotHeight(recognizeRowInfos.get(i), width, pixels, index);
            wordInfos.get(index).setWordHeight(kh);

            // This is the key glyph's brightness once the rows above and below the glyph, taken as
            // white, are removed; dividing by kh*w*255 gives the fraction of the glyph box that is
            // light.
            float whiteO = (wordInfos.get(index).getWordSumValue() - (h - kh) * w * 255);
            // For example h=40, kh=10, w=10 and a sum of 95000 gives (95000-76500)/25500 ≈ 0.73.
            // kh of 0 divides by zero and yields Infinity or NaN in float.
            float roate = whiteO / (kh * w * 255);
            float roatew = (float) w / kh;
            // This is the width-to-height ratio of the glyph just before the key glyph.
            float roatew1 = (float) wordInfos.get(index - 1).getWordWidth() / getWordHeight(recognizeRowInfos.get(i), width, pixels, index - 1);


            // Wide, light glyphs after a reasonably wide neighbour always cut. The two weaker
            // patterns below cut only when they do not open a gap of more than 1.5 row heights
            // after the previous cut; once more_result is 0, those patterns stop cutting until a
            // strong match resets it.
            if (roate > 0.4 && roatew > 0.65 && roatew1 > 0.40) {
                resultInfo.add(recognizeRowInfos.get(i).getUpIndex() - blankList.get(i));
                lastCutIndex = i;
                more_result = -1;
            } else if (roate > 0.4 && roatew1 < 0.75 && roatew1 > 0 && roatew > 0.8) {
                if (i > 0 && more_result == -1 && i - 1 == lastCutIndex) {
                    if ((recognizeRowInfos.get(i).getUpIndex() - recognizeRowInfos.get(lastCutIndex).getDownIndex()) > (recognizeRowInfos.get(i).getRowHeight() * 1.5)) {
                        more_result = 0;
                    }
                }
                if (more_result == -1) {
                    resultInfo.add(recognizeRowInfos.get(i).getUpIndex() - blankList.get(i));
                }
            } else if (roate <= 0.4 && roatew1 < 0.75 && roatew1 > 0 && roate > 0) {
                if (i > 0 && more_result == -1 && i - 1 == lastCutIndex) {
                    if ((recognizeRowInfos.get(i).getUpIndex() - recognizeRowInfos.get(lastCutIndex).getDownIndex()) > (recognizeRowInfos.get(i).getRowHeight() * 1.5)) {
                        more_result = 0;
                    }
                }
                if (more_result == -1) {
                    resultInfo.add(recognizeRowInfos.get(i).getUpIndex() - blankList.get(i));
                }
            }
        }


        //对上下边界判定

        if (resultInfo.size() > 0) {

            //首尾离边界太远时，补充切割点
            if (resultInfo.get(0) > 200) {
                // A first cut more than 200 px from the top gets an extra cut at the first band's
                // top, so the opening rows are not lost.
                resultInfo.add(0,cutRowInfos.get(0).getUpIndex());
            }
            if (height - resultInfo.get(resultInfo.size() - 1) > 200) {
                // Uses the last band's down index, which stays 0 if that band was still open at
                // the bottom edge.
                resultInfo.add(cutRowInfos.get(cutRowInfos.size() - 1).getDownIndex());
            }
        }

        //添加行高
        resultInfo.add(lineHeight);
        System.out.println("测试平均行高：" + aveHeight);

        return resultInfo;
    }

    /**
     * 对辅助切割在图片上绘制，并将其选择图片，切图绘制图，保存到本地
     *
     * @param context 上下文
     * @param bitmap  原图
     * @return 绘制了切割辅助线的图片
     */
    public static Bitmap dividePhotoForListForCanvas(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //将图片转化为OpenCV处理的数据
        Mat srcImg = new Mat(height, width, CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, srcImg);
        Imgproc.cvtColor(srcImg, srcImg, Imgproc.COLOR_BGR2GRAY);

        //将图片中的每个像素点转化为byte字段
        byte[] pixels = new byte[width * height];
        srcImg.get(0, 0, pixels);


        //计算切图时题号的左侧位置(x坐标:最左题目的最左的一个像素点)
        int leftIndex = 0;
        for (int i = 0; i < width; i++) {
            int mColor = 0;
            for (int h = 0; h < height; h++) {
                mColor += pixels[h * width + i] & 0xFF;
            }
            // This variant is more sensitive than the one above: a column counts once it is five
            // white pixels short, not ten.
            if (mColor <= 255 * (height - 5)) {
                leftIndex = i;
                break;
            }
        }

        //记录切割题目的上下index，保存到集合
        ArrayList<CutRowInfo> cutRowInfos = new ArrayList<>();
        //只检测左侧1/4宽度的范围
        int normalLine = (int) (width * 0.25);

        //遍历高度
        boolean flag = true;
        for (int i = 0; i < height; i++) {
            int lineColor = 0;
            //遍历出现的一行像素点
            for (int part = leftIndex; part < leftIndex + normalLine; part++) {
                lineColor += pixels[i * width + part] & 0xFF;
            }

            if (lineColor <= 255 * (normalLine - 2)) {
                if (flag) {
                    CutRowInfo info = new CutRowInfo();
                    info.setUpIndex(i);
                    info.setLeftParentMargin(leftIndex);
                    info.setWordList(new ArrayList<WordInfo>());
                    cutRowInfos.add(info);
                    flag = false;
                }
            } else {
                if (!flag) {
                    CutRowInfo info = cutRowInfos.get(cutRowInfos.size() - 1);
                    int h = i - info.getUpIndex();
                    //过滤高度过小的区域，过高的区域标记为无效
                    if (h < 10) {
                        cutRowInfos.remove(cutRowInfos.size() - 1);
                    } else if (h > 100) {
                        info.setDownIndex(i);
                        info.setValid(false);
                        info.setRowHeight(h);
                        cutRowInfos.set(cutRowInfos.size() - 1, info);
                    } else {
                        info.setDownIndex(i);
                        info.setValid(true);
                        info.setRowHeight(h);
                        cutRowInfos.set(cutRowInfos.size() - 1, info);
                    }

                    flag = true;
                }
            }
        }

        if (cutRowInfos.isEmpty()) {
            return bitmap;
        }

        //计算全部的平均题高
        int aveHeight = 0;
        int N = 0;
        for (CutRowInfo info : cutRowInfos) {
            aveHeight += info.rowHeight;
            N++;
        }
        // N > 0 is certain here because the list is non-empty. This mean includes the invalid tall
        // bands, unlike the one above.
        aveHeight = aveHeight / N;
        int aveHheight1 = 0;
        int ave = 0;
        //进行二次过滤
        for (CutRowInfo info : cutRowInfos) {
            if (info.rowHeight > aveHeight * 0.5 && info.rowHeight < aveHeight * 2) {
                aveHheight1 += info.rowHeight;
                ave++;
            } else {
                //行高异常的区域标记为无效
                info.setValid(false);
            }
        }
        if (ave > 0) {
            aveHeight = aveHheight1 / ave;
        }


        //确定每个区域的左边坐标
        for (CutRowInfo info : cutRowInfos) {
            if (info.isValid()) {
                for (int x = info.getLeftParentMargin(); x < width; x++) {
                    int y_lineColor = 0;
                    //遍历当行像素点的明暗程度
                    for (int y = info.getUpIndex(); y < info.getDownIndex(); y++) {
                        y_lineColor += pixels[y * width + x] & 0xFF;
                    }
                    // Uses the full band height, so the first column at least two white pixels
                    // short of all white marks the start.
                    if (y_lineColor <= (info.getRowHeight() - 2) * 255) {
                        //表示相对的左侧距离
                        info.setMarginLeft(x - info.getLeftParentMargin());
                        break;
                    }
                }
            }
        }


        //找每个单位的左右边界index
        for (CutRowInfo info : cutRowInfos) {
            if (info.isValid()) {
                //遍历的左起点 = 左边距 + 偏移数
                int startX = info.getMarginLeft() + info.getLeftParentMargin();

                int w_sum = 0;
                boolean flag_show = true;
                for (int x = startX; x < width; x++) {
                    int y_sum = 0;
                    //遍历当行像素点的明暗程度
                    for (int y = info.getUpIndex(); y < info.getDownIndex(); y++) {
                        y_sum += pixels[y * width + x] & 0xFF;
                    }

                    //该列存在非白色像素
                    if (y_sum <= 255 * (info.getRowHeight() - 1)) {
                        w_sum += y_sum;
                        if (flag_show) {
                            //获得的每行wordList集合

                            ArrayList<WordInfo> wordInfos = info.getWordList();
                            // With three words recorded, the row scan stops completely.
                            if (wordInfos != null && wordInfos.size() >= 3) {
                                break;
                            }
                            WordInfo wordInfo = new WordInfo();
                            wordInfo.setLeftIndex(x);
                            info.getWordList().add(wordInfo);
                            flag_show = false;
                        }
                    } else {
                        //遇到白色列：用之前的左边坐标和现在的坐标算wordWidth
                        if (!flag_show) {


                            ArrayList<WordInfo> wordInfos = info.getWordList();
                            WordInfo wordInfo = wordInfos.get(wordInfos.size() - 1);
                            //记录白色的x
                            int rightx_lest = x;

                            int wordWidth = rightx_lest - wordInfo.getLeftIndex();
                            double wRation = wordWidth;
                            wRation = wRation / info.getRowHeight();

                            Log.i("BitmapUtils", "dividePhotoForListForCanvas: 文字宽度所占比例=" + wRation);
                            // These width limits are relative to the mean row height; with
                            // aveHeight 45, under 9 px is narrow, 3.6 px and 2.25 px are the drop
                            // limits, and over 45 px is a wide block that ends the scan.
                            if (wordWidth < aveHeight * 0.2) {
                                if (wordInfos.size() == 1) {
                                    //首个字符较窄时，判断是否为题号数字
                                    if (wordWidth > aveHeight * 0.08) {
                                        // srcImg was never released in this method, so this read
                                        // and the ones below are valid. The rectangle is x, y,
                                        // width, height within the grayscale Mat.
                                        boolean flagIsNumber = isNumber1(context, srcImg, new Rect(wordInfo.getLeftIndex(), info.getUpIndex(), wordWidth, info.getRowHeight()));
                                        if (flagIsNumber) {
                                            wordInfo.setRightIndex(rightx_lest);
                                            wordInfo.setWordWidth(wordWidth);
                                            wordInfo.setWordHeight(info.getRowHeight());
                                            wordInfo.setWordSumValue(w_sum);
                                            info.getWordList().set(wordInfos.size() - 1, wordInfo);
                                        } else {
                                            wordInfos.remove(wordInfos.size() - 1);
                                        }
                                    } else {
                                        wordInfos.remove(wordInfos.size() - 1);
                                    }
                                } else if (wordWidth > aveHeight * 0.05) {
                                    wordInfo.setRightIndex(rightx_lest);
                                    wordInfo.setWordWidth(wordWidth);
                                    wordInfo.setWordHeight(info.getRowHeight());
                                    wordInfo.setWordSumValue(w_sum);
                                    info.getWordList().set(wordInfos.size() - 1, wordInfo);
                                } else {
                                    wordInfos.remove(wordInfos.size() - 1);
                                }
                            } else if (wordWidth > aveHeight * 1) {
                                wordInfo.setRightIndex(rightx_lest);
                                wordInfo.setWordWidth(wordWidth);
                                wordInfo.setWordHeight(info.getRowHeight());
                                wordInfo.setWordSumValue(w_sum);
                                info.getWordList().set(wordInfos.size() - 1, wordInfo);
                                break;
                            } else {
                                wordInfo.setRightIndex(rightx_lest);
                                wordInfo.setWordWidth(wordWidth);
                                wordInfo.setWordHeight(info.getRowHeight());
                                wordInfo.setWordSumValue(w_sum);
                                info.getWordList().set(wordInfos.size() - 1, wordInfo);

                            }
                            flag_show = true;
                        } else {
                            //超出检测范围后不再查找
                            if (x > normalLine) {
                                break;
                            }
                        }
                        w_sum = 0;
                    }
                }
            }
        }

        Gson gson = new Gson();
        Log.i("BitmapUtils", "dividePhotoForListForCanvas: s=" + gson.toJson(cutRowInfos));

        for (int i = 0; i < cutRowInfos.size(); i++) {
            // Each band is replaced by whatever is returned, so the list keeps the same length and
            // order.
            cutRowInfos.set(i, getBitmapForLineHeight(context, srcImg, cutRowInfos.get(i)));

        }

        String s1 = gson.toJson(cutRowInfos);
        Log.i("BitmapUtils", "dividePhotoForListForCanvas: s1=" + s1);

        //识别每个有效区域是否为题首
        for (int i = 0; i < cutRowInfos.size(); i++) {
            CutRowInfo info = cutRowInfos.get(i);
            if (info.isValid()) {
                cutRowInfos.set(i, recognitionTitle(context, info, srcImg));
            }
        }

        ArrayList<Integer> resultInfo = new ArrayList<>();
        // The cut list always starts at 0 and ends at the bitmap height, so consecutive pairs
        // enclose every strip.
        resultInfo.add(0);
        int cutLeft = 0;

        for (int i = 0; i < cutRowInfos.size(); i++) {
            if (cutRowInfos.get(i).isTitle()) {
                cutLeft = cutRowInfos.get(i).getUpIndex();

                //通过比对每个区域前后位置的上下距离
                if (i >= 1) {

                    int title_in = cutRowInfos.get(i - 1).getDownIndex();
                    if (cutLeft - title_in > aveHeight) {
                        // For a wide gap, the cut moves up one third of the row height; for a
                        // narrow one it takes the midpoint between the two bands.
                        cutLeft -= aveHeight / 3;
                    } else {
                        cutLeft = (cutLeft + title_in) / 2;
                    }

                }

                int cc = findBlackPixels(pixels, width, cutLeft);
                // A cut is skipped if its row has 10 or more pure-black pixels, so it does not
                // slice through text.
                if (cc < 10) {
                    resultInfo.add(cutLeft);
                }
            }
        }
        resultInfo.add(bitmap.getHeight());

        //在题首上方查找空白行作为切割点

        ArrayList<Integer> first_cache = new ArrayList<>();
        // The white-line search looks at most 1.2 row heights above a title, for example 54 px
        // when aveHeight is 45, and stays clear of the previous band and of the top edge.
        int cacheTop = (int) (1.2 * aveHeight);
        int findBlackLine;
        for (int i = 0; i < cutRowInfos.size(); i++) {
            if (cutRowInfos.get(i).isTitle()) {
                cutLeft = cutRowInfos.get(i).getUpIndex();
                if (i == 0) {
                    //第一题
                    int cutTemp;
                    if (cutLeft > cacheTop) {
                        cutTemp = cutLeft - cacheTop;
                    } else {
                        cutTemp = 0;
                    }
                    findBlackLine = findWhiteLine(pixels, width, cutTemp, cutLeft, true, i);
                    if (findBlackLine != -1) {
                        first_cache.add(findBlackLine);
                    }
                } else {
                    int title_in = cutRowInfos.get(i - 1).getDownIndex();
                    if ((cutLeft - title_in) > cacheTop) {
                        findBlackLine = findWhiteLine(pixels, width, cutLeft - cacheTop, cutLeft, true, i);
                        if (findBlackLine != -1) {

                            first_cache.add(findBlackLine);
                        }
                    } else {
                        findBlackLine = findWhiteLine(pixels, width, title_in, cutLeft, true, i);
                        if (findBlackLine != -1) {

                            first_cache.add(findBlackLine);
                        }
                    }
                }
            }
        }

        // Drawing goes onto a mutable copy, so the caller's bitmap stays unchanged.
        Bitmap newbit = bitmap.copy(bitmap.getConfig(), true);

        // 创建画布
        Canvas canvas_k = new Canvas(newbit);

        Paint paint = new Paint();
        paint.setColor(Color.RED);

        Paint paint_test = new Paint();
        paint_test.setColor(Color.RED);

        Paint paint_cut = new Paint();
        paint_cut.setColor(Color.YELLOW);
        paint_cut.setStrokeWidth(3);

        Paint paint_newCut = new Paint();
        paint_newCut.setColor(Color.BLUE);
        paint_newCut.setStrokeWidth(3);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);//使空心
        paint1.setStrokeWidth(1);//设置线宽1
        paint1.setAntiAlias(true);//设置抗锯齿

        paint1.setColor(Color.RED);
        //设置为虚线，第一个参数为每段虚线的长度，第二个为虚线之间的间隔长度
        PathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
        paint1.setPathEffect(effects);//设置线的路径效果为虚线

        // The drawing layers are red for the margin, band edges and titles, dashed red for word
        // boxes, yellow for cuts, and blue for white-line cuts.
        canvas_k.drawLine(leftIndex, 0, leftIndex, height, paint);

        for (CutRowInfo info : cutRowInfos) {

            //该区域是否有效
            if (info.isValid()) {
                int upIndex = info.getUpIndex();
                int downIndex = info.getDownIndex();
                canvas_k.drawLine(leftIndex, upIndex, normalLine, upIndex, paint_test);
                canvas_k.drawLine(leftIndex, downIndex, normalLine, downIndex, paint_test);
                canvas_k.drawCircle(info.getLeftParentMargin() + info.getMarginLeft(), (info.getUpIndex() + info.getDownIndex()) / 2, 5, paint_test);

                ArrayList<WordInfo> wordInfos = info.getWordList();
                if (wordInfos != null && wordInfos.size() > 0) {
                    for (WordInfo wordInfo : wordInfos) {
                        canvas_k.drawRect(wordInfo.getLeftIndex(), upIndex, wordInfo.getRightIndex(), downIndex, paint1);
                    }
                }

                //画首字的横线，测试
                if (info.isTitle) {
                    canvas_k.drawLine(0, info.getUpIndex(), width, info.getUpIndex(), paint);
                }

            }
        }

        for (int i : resultInfo) {
            canvas_k.drawLine(0, i, width, i, paint_cut);
        }
        for (int i : first_cache) {
            canvas_k.drawLine(0, i, width, i, paint_newCut);
        }

        //保存图片到本地
        saveImageToGallery(context, newbit);
        Log.i("BitmapUtils", "dividePhotoForListForCanvas: 图片保存路径=" + s1);

        return newbit;
    }

}
