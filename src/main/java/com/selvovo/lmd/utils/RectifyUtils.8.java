package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import com.selvovo.lmd.bean.LineRectInfo;
import com.selvovo.lmd.bean.LineRectsAndMat;
import com.selvovo.lmd.bean.WordInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

public class RectifyUtils {

    private static boolean isSaveBitamp;  //为true时保存图片

    //沿lineMid行从startX向右扫描，用color把黑色之间的空白连起来，空白超过jianrong*5时停止
    static private Mat connectLine(byte[] firstByte, int lineMid, int startX, int rows, int length, int jianrong, Mat dstMat, int color) {
        boolean isWhite = true;
        int space = 0;
        int startIndex = 0;
        for (int i = startX; i < rows; i++) {
            // rows is used as the row stride, i.e. the image width, and length as the number of
            // image rows.
            int mindex = lineMid * rows + i;
            Log.i("RectifyUtils", "connectLine: 当前中心点的高度是----lineMid=" + lineMid);
            if (firstByte[mindex] == 0) {
                if (isWhite) {
                    // Index 0 doubles as "no white start yet", so the first black run after startX
                    // draws no link.
                    if (mindex != 0 && startIndex != 0) {
                        Point point0 = new Point(mindex % rows, mindex / rows);
                        Point point1 = new Point(startIndex % rows, startIndex / rows);
                        Imgproc.line(dstMat, point0, point1, new Scalar(color), 2);
                        Imgproc.circle(dstMat, point0, 5, new Scalar(color), -1, 8, 0);
                        Imgproc.circle(dstMat, point1, 5, new Scalar(color), -1, 8, 0);
                    }
                    isWhite = false;
                    space = 0;
                }
            } else {
                if (!isWhite) {
                    // On leaving a black run the scan row is re-centred by getNewLineMid, so the
                    // walk can follow a line that drifts up or down.
                    lineMid = getNewLineMid(firstByte, mindex, rows, length, 2 * jianrong);
                    // The white state is read from the new row, so if that row is black at column
                    // i the next black pixel does not draw a connection.
                    isWhite = firstByte[lineMid * rows + i] != 0;
                    startIndex = mindex;
                    space = 0;
                }
                space++;
            }

            // Space counts consecutive white pixels; once it exceeds five times jianrong, the gap
            // is seen as the end of the line.
            if (space > jianrong * 5) {
                break;
            }
        }
        return dstMat;
    }

    //从mindex所在行分别向上、向下找到左侧range范围内黑点不超过2个的行，返回两者的中间行
    static private int getNewLineMid(byte[] firstByte, int mindex, int rows, int length, int range) {
        int i = mindex % rows;
        int j = mindex / rows;
        int limit = rows * length;
        int startX = i - range;
        int top = 0;
        // Walks up from row j; if no row has 2 or fewer black pixels in the range, top stays 0.
        for (int k = j; k >= 0; k--) {
            int blackNum = 0;
            for (int m = startX; m < i; m++) {
                int index = k * rows + m;
                // Bounds are checked on the flat index only, so a negative startX reads pixels
                // wrapped from the end of the previous row.
                if (index >= 0 && index < limit) {
                    blackNum += (firstByte[index] & 0xff) == 0 ? 1 : 0;
                }
            }
            if (blackNum <= 2) {
                top = k;
                break;
            }
        }
        int bottom = 0;
        // Walks down from row j; if no row qualifies, bottom stays 0, which pulls the midpoint
        // toward the top.
        for (int k = j; k < length; k++) {
            int blackNum = 0;
            for (int m = startX; m < i; m++) {
                int index = k * rows + m;
                if (index >= 0 && index < limit) {
                    blackNum += (firstByte[index] & 0xff) == 0 ? 1 : 0;
                }
            }
            if (blackNum <= 2) {
                bottom = k;
                break;
            }
        }
        int mid = (top + bottom) / 2;
        Log.i("RectifyUtils", "getNewLineMid: index=" + mindex + "---mindex=" + mid);
        return mid;
    }

    //从minindex所在行向上，找到左侧xlen范围内黑点少于两个的第一行
    static private int getLineRightTop(byte[] firstByte, int rows, int length, int minindex, int xlen, int ylen) {
        int da = 510;
        int i = minindex % rows;
        int j = minindex / rows;
        int startY = 0;
        int limit_Y = length;
        int limit_X = rows;
        if (j > ylen) {
            startY = j - ylen;
        }
        int startX = 0;
        if (i > xlen) {
            startX = i - xlen;
        }
        // The loop stops before startY, so row startY itself is never tested.
        for (int k = j; k > startY; k--) {
            int wg = 0;
            for (int m = i; m > startX; m--) {
                int index = k * rows + m;
                if (index > 0 && index < limit_Y * limit_X) {
                    int b = firstByte[index];
                    wg = wg + ((b & 0xff) == 0 ? 255 : 0);
                }
            }
            // Each black pixel adds 255, so wg below 510 means fewer than two black pixels in the
            // scanned span.
            if (wg < da) {
                return k;
            }
        }
        // 0 is returned both when nothing qualifies and when row 0 is the answer.
        return 0;
    }

    //按baseLine对图片做透视变换，使其一侧上移或下移
    public static Bitmap warpPerspective(Bitmap initBimap, int changeType, int baseLine, int changeColor1, int changeColor0) {
        int newBase = baseLine;
        // The canvas is baseLine pixels taller so the shifted side has room; the extra band is
        // filled with the background colour.
        Bitmap bitmap = Bitmap.createBitmap(initBimap.getWidth(), initBimap.getHeight() + baseLine, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Scalar scalar;
        if (changeType == 2) {
            canvas.drawColor(changeColor1);
            // Only the RGB channels of the packed colour are used; alpha is dropped and the scalar
            // fills warped border areas.
            int red = (changeColor0 & 0xff0000) >> 16;
            int green = (changeColor0 & 0x00ff00) >> 8;
            int blue = (changeColor0 & 0x0000ff);
            scalar = new Scalar(red, green, blue);
            canvas.drawBitmap(initBimap, 0, baseLine, null);
        } else {
            canvas.drawColor(changeColor0);
            int red = (changeColor1 & 0xff0000) >> 16;
            int green = (changeColor1 & 0x00ff00) >> 8;
            int blue = (changeColor1 & 0x0000ff);
            scalar = new Scalar(red, green, blue);
            canvas.drawBitmap(initBimap, 0, 0, null);
        }


        Mat src = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, src);
        Mat srcPoint = new Mat();
        Point[] origin;
        Point[] target;
        // Type 2 maps a right side raised by baseLine back level with the left; any other type
        // lowers the right side. Both keep the left edge fixed.
        if (changeType == 2) {  //向下偏移
            origin = new Point[]{
                    new Point(0, 0 + newBase),//lt
                    new Point(bitmap.getWidth(), 0),//rt
                    new Point(0, bitmap.getHeight()),//lb
                    new Point(bitmap.getWidth(), bitmap.getHeight() - baseLine)//rb
            };
            target = new Point[]{
                    new Point(0, 0 + newBase),//lt
                    new Point(bitmap.getWidth(), 0 + newBase),//rt
                    new Point(0, bitmap.getHeight()),//lb
                    new Point(bitmap.getWidth(), bitmap.getHeight())//rb
            };
        } else {

            origin = new Point[]{
                    new Point(0, 0),//lt
                    new Point(bitmap.getWidth(), 0 + baseLine),//rt
                    new Point(0, bitmap.getHeight() - baseLine),//lb
                    new Point(bitmap.getWidth(), bitmap.getHeight())//rb
            };
            target = new Point[]{
                    new Point(0, 0),//lt
                    new Point(bitmap.getWidth(), 0),//rt
                    new Point(0, bitmap.getHeight() - baseLine),//lb
                    new Point(bitmap.getWidth(), bitmap.getHeight() - baseLine)//rb
            };
        }
        Mat perspectiveTransform = Imgproc.getPerspectiveTransform(
                Converters.vector_Point_to_Mat(Arrays.asList(origin[0], origin[1], origin[2], origin[3]), CvType.CV_32F),
                Converters.vector_Point_to_Mat(Arrays.asList(target[0], target[1], target[2], target[3]), CvType.CV_32F));

        // WARP_INVERSE_MAP makes the matrix map output to source coordinates, which is why origin
        // and target are passed in this order.
        Imgproc.warpPerspective(src, srcPoint, perspectiveTransform, src.size(), Imgproc.INTER_LINEAR + Imgproc.WARP_INVERSE_MAP
                , Core.BORDER_CONSTANT, scalar);
        Bitmap bitmap1 = Bitmap.createBitmap(srcPoint.cols(), srcPoint.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(srcPoint, bitmap1);
        return bitmap1;
    }

    //统计minindex右侧xlen宽、上方(type为-1)或下方ylen高范围内的黑点，每个黑点计255
    private static int getSidePixel(byte[] firstByte, int minindex, int rows, int length, int type, int xlen, int ylen) {
        int rh = 0;
        int i = minindex % rows;
        int j = minindex / rows;
        int da = 255;
        int limit_Y = length;
        int limit_X = rows;
        int startX = i + 1;
        int endX = i + xlen;
        if (type == -1) {
            // Rows run from j - ylen up to j - 2, and columns from i + 1 to i + xlen - 1; the
            // pixel's own row, the one beside it and its column are left out.
            for (int k = j - ylen; k < j - 1; k++) {
                for (int m = startX; m < endX; m++) {
                    int index = k * rows + m;
                    // Each black pixel counts 255, so the result divided by 255 is the number of
                    // black pixels.
                    if (index >= 0 && index < limit_Y * limit_X) {
                        int b = firstByte[index];
                        rh = rh + ((b & 0xff) == 0 ? da : 0);
                    }
                }
            }
        } else {
            // Below, rows j + 1 up to j + ylen - 1 are counted, so the two sides are not the same
            // height.
            for (int k = j + 1; k < j + ylen; k++) {
                for (int m = startX; m < endX; m++) {
                    int index = k * rows + m;
                    if (index >= 0 && index < limit_Y * limit_X) {
                        int b = firstByte[index];
                        rh = rh + ((b & 0xff) == 0 ? da : 0);
                    }

                }
            }
        }
        return rh;
    }


    private static Bitmap rectifyWord(Context context, int jianrong, Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        Mat dstMat = new Mat();
        mat.copyTo(dstMat);
        // The line and word search works on the binary mat, while pixels are copied from the
        // colour mat and the result is drawn on dstMat.
        Mat baseMat = getBaseROrWMat(mat);
        mat2BitmapAndSave(context, baseMat, isSaveBitamp);

        LineRectsAndMat lineRectsAndMat = getLineRects(context, baseMat, jianrong);
        List<LineRectInfo> lineRectInfos = lineRectsAndMat.getLineRects();
        Mat secondMat = lineRectsAndMat.getMat();
        // The line mask is always saved, whatever isSaveBitamp is.
        mat2BitmapAndSave(context, secondMat, true);

        ArrayList<ArrayList<WordInfo>> alllineWords = new ArrayList<>();
        for (int k = 0; k < lineRectInfos.size(); k++) {
            LineRectInfo lineInfo = lineRectInfos.get(k);
            Rect lineRect = lineInfo.getRect();
            Mat lineMat = new Mat(baseMat, lineRect);
            mat2BitmapAndSave(context, lineMat, isSaveBitamp);

            Scalar lineScalar = getLineBgColor(lineRect, lineMat, mat);

            Mat clearMat = clearLineMat(context, secondMat, lineMat, lineRect);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp);

            ArrayList<WordInfo> wordsList = getLineWordBlacks(context, clearMat, lineRect, lineInfo.getMinRect(), dstMat, jianrong, lineScalar);
            Log.i("RectifyUtils", "rectifyWord: wordsList=" + wordsList.size());
            mat2BitmapAndSave(context, clearMat, isSaveBitamp);

            alllineWords.add(wordsList);
        }

        //将word的方框调整到同一行
        ArrayList<ArrayList<WordInfo>> rectifyAllLineWords = new ArrayList<>();
        // len is the image width in pixels; mat and dstMat share size and type because dstMat was
        // copied from mat.
        int len = (int) (mat.cols());
        int dstArrayLen = (int) (dstMat.total() * 4);
        byte[] byteOld = new byte[dstArrayLen];
        mat.get(0, 0, byteOld);
        byte[] byteNew = new byte[dstArrayLen];
        dstMat.get(0, 0, byteNew);
        if (alllineWords.size() > 0) {
            for (ArrayList<WordInfo> wordsList : alllineWords) {
                if (wordsList != null && wordsList.size() > 0) {
                    Rect lineRect = wordsList.get(0).getLineRect();
                    int[] infos = getPrefectLineBottom(lineRect, wordsList);
                    int linebottom = infos[0];
                    int avgHeight = infos[1];
                    ArrayList<WordInfo> reWordList = new ArrayList<>();
                    Rect wordRect;
                    for (int i = 0; i < wordsList.size(); i++) {
                        wordRect = wordsList.get(i).getWordRect();
                        Log.i("RectifyUtils", "rectifyWord:tot=" + wordsList.size() + "--k=" + i + " wordRect=" + wordRect.toString());
                        int wordRectWidth = wordRect.width;
                        int wordRectHeight = wordRect.height;
                        // A zero-sized word would make the width/height ratio divide by zero, so
                        // it is skipped and gets no output rect.
                        if (wordRectHeight == 0 || wordRectWidth == 0) {
                            continue;
                        }
                        double scale = ArithmeticUtils.div(wordRectWidth, wordRectHeight, 3);
                        int height;
                        Log.i("RectifyUtils", "rectifyWord:调整行高 k=" + i + "---scale=" + scale + "--wordRect=" + wordRect.toString() + "--avgH=" + avgHeight);

                        // A word more than 1.2 times as wide as tall but shorter than half the
                        // average height is treated as sitting on the baseline with only half the
                        // average height, so its bottom is taken as y + avgHeight/2 instead of its
                        // own bottom.
                        if (scale > 1.2) {
                            if (wordRectHeight < avgHeight / 2) {
                                height = wordRect.y + avgHeight / 2;
                            } else {
                                height = wordRect.y + wordRectHeight;
                            }
                        } else {
                            height = wordRect.y + wordRectHeight;
                        }

                        int wordBottom = height;
                        // Positive up moves the word down, negative moves it up; with linebottom
                        // 40 and a word bottom of 35, up is 5.
                        int up = linebottom - wordBottom;
                        int wordx = lineRect.x + wordRect.x;
                        int wordMinY = lineRect.y + wordRect.y;
                        int wordMaxY = lineRect.y + wordRect.y + wordRectHeight;
                        WordInfo wordInfoNew = new WordInfo();
                        // The rect from the word list is changed in place and reused in the new
                        // WordInfo, so the original list now holds absolute, shifted coordinates.
                        wordRect.y = wordMinY + up;
                        wordRect.x = wordx;
                        wordInfoNew.setWordRect(wordRect);
                        reWordList.add(wordInfoNew);
                        // Pixels are copied from the unmodified source bytes into the output bytes
                        // shifted by up rows, so moved words never read already-moved pixels; a
                        // word whose shifted rows fall outside the image throws an index
                        // exception.
                        for (int l = wordMinY; l < wordMaxY; l++) {
                            for (int m = wordx; m < wordx + wordRectWidth; m++) {
                                // Offsets assume 4 bytes per pixel in row-major order with len
                                // pixels per row, matching the CV_8UC4 mat; at len 100, pixel (x
                                // 5, y 2) starts at (2*100+5)*4 = 820.
                                byte r = byteOld[(l * len + m) * 4];
                                byte g = byteOld[(l * len + m) * 4 + 1];
                                byte b = byteOld[(l * len + m) * 4 + 2];
                                byte a = byteOld[(l * len + m) * 4 + 3];

                                byteNew[((l + up) * len + m) * 4] = r;
                                byteNew[((l + up) * len + m) * 4 + 1] = g;
                                byteNew[((l + up) * len + m) * 4 + 2] = b;
                                byteNew[((l + up) * len + m) * 4 + 3] = a;
                            }
                        }

                    }
                    rectifyAllLineWords.add(reWordList);
                }
            }
        }

        // The shifted pixels only reach the mat here, after all lines are processed; boxes drawn
        // below are drawn over the moved words.
        dstMat.put(0, 0, byteNew);
        //画出行框和调整后的单词框
        if (isSaveBitamp) {
            for (int i = 0; i < lineRectInfos.size(); i++) {
                LineRectInfo lineRectInfo = lineRectInfos.get(i);
                Rect lineRect = lineRectInfo.getRect();
                Imgproc.rectangle(dstMat, new Point(lineRect.x, lineRect.y), new Point(lineRect.x + lineRect.width, lineRect.y + lineRect.height),
                        new Scalar(0, 0, 0));
            }

            for (ArrayList<WordInfo> wordsList : rectifyAllLineWords) {
                if (wordsList != null && wordsList.size() > 0) {
                    for (WordInfo wordInfo : wordsList) {
                        Rect wordRect = wordInfo.getWordRect();
                        Imgproc.rectangle(dstMat, new Point(wordRect.x, wordRect.y), new Point(wordRect.x + wordRect.width, wordRect.y + wordRect.height),
                                new Scalar(0, 0, 0));
                    }
                }
            }
            mat2BitmapAndSave(context, dstMat, true);
        }
        Bitmap bitmapResult = mat2BitmapSaveAndDel(dstMat);
        return bitmapResult;
    }

    //取前四个单词底边的平均值作为行底线，并返回有效单词的平均高度
    private static int[] getPrefectLineBottom(Rect lineRect, ArrayList<WordInfo> wordsList) {
        int linebottom = 0;
        int bottom0 = 0;
        int bottom1 = 0;
        int bottom2 = 0;
        int num = 0;
        int count = 0;
        if (wordsList.size() >= 1) {
            Rect wordRect = wordsList.get(0).getWordRect();
            bottom0 = wordRect.y + wordRect.height;
            linebottom = bottom0;
        }
        if (wordsList.size() >= 2) {
            Rect wordRect = wordsList.get(1).getWordRect();
            bottom1 = wordRect.y + wordRect.height;
            linebottom = (bottom0 + bottom1) / 2;
        }
        if (wordsList.size() >= 3) {
            Rect wordRect = wordsList.get(2).getWordRect();
            bottom2 = wordRect.y + wordRect.height;
            linebottom = (bottom0 + bottom1 + bottom2) / 3;
        }
        if (wordsList.size() >= 4) {
            Rect wordRect = wordsList.get(3).getWordRect();
            // Only the first four words set the baseline; with bottoms 30, 32, 31, 35 it is 128/4
            // = 32. An empty list gives 0.
            linebottom = (bottom0 + bottom1 + bottom2 + (wordRect.y + wordRect.height)) / 4;
        }
        int avgHeight;
        // max is tracked but never returned.
        for (int i = 0, max = 0; i < wordsList.size(); i++) {
            int wordRectHeight = wordsList.get(i).getWordRect().height;
            int wordRectWidth = wordsList.get(i).getWordRect().width;
            if (wordRectHeight <= 0 || wordRectWidth <= 0) {
                continue;
            }
            num = num + wordRectHeight;
            count++;
            if (max < wordRectHeight) {
                max = wordRectHeight;
            }
        }
        // Words with non-positive height or width are left out of the average; if none remain the
        // divisor is 1 so the result is 0 instead of a division error.
        avgHeight = num / (count <= 0 ? 1 : count);
        return new int[]{linebottom, avgHeight};
    }
}
