package com.selvovo.lmd.utils;

import android.content.Context;
import android.util.Log;
import com.selvovo.lmd.bean.WordInfo;
import java.util.ArrayList;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class RectifyUtils {

    private static boolean isSaveBitamp;
    private static ArrayList<Rect> smallRectList;

    private static WordInfo getBaseLineInterval(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        // 所有字块平均值
        WordInfo wordInfo = handleAllWordInfo(i, wordRectList, lineH);
        int avgWordW = wordInfo.getTotAvgWordH();
        int avgWordH = wordInfo.getAvgWordH();
        Log.i("RectifyUtils", "getBaseLineInterval:index=" + i + " lineH=" + lineH + "--totavg=" + avgWordW + "--avgWordH=" + avgWordH);
        // Example: totavg 34 on lineH 40 gives 0.85, so the first branch is taken.
        double totwrodScaleLineH = ArithmeticUtils.div(avgWordW, lineH, 3);
        double wordScaleLineH = ArithmeticUtils.div(avgWordH, lineH, 3);
        Log.i("RectifyUtils", "getBaseLineInterval: totwrodScaleLineH=" + totwrodScaleLineH + "--wordScaleLineH=" + wordScaleLineH);
        // Two ratios against line height, average over all words and word average, pick one of
        // four paths; the fill value is 50 when the overall ratio is above 0.8 and 200 otherwise.
        if (totwrodScaleLineH > 0.80) {
            if (wordScaleLineH > 0.80) {
                Log.i("RectifyUtils", "getBaseLineInterval: 中文---中文");
                wordInfo = handleCAndCWordInfo(i, wordRectList, lineH);
                wordInfo.setScalar(new Scalar(50));
            } else {
                Log.i("RectifyUtils", "getBaseLineInterval: 中文---英文");
                wordInfo = handleCAndEWordInfo(i, wordRectList, lineH);
                wordInfo.setScalar(new Scalar(50));
            }
        } else {
            if (wordScaleLineH > 0.80) {
                Log.i("RectifyUtils", "getBaseLineInterval: 英文---中文");
                wordInfo = handleEAndCWordInfo(i, wordRectList, lineH);
                wordInfo.setScalar(new Scalar(200));
            } else {
                Log.i("RectifyUtils", "getBaseLineInterval: 英文---英文");
                wordInfo = handleEAndEWordInfo(i, wordRectList, lineH);
                wordInfo.setScalar(new Scalar(200));
            }
        }
        return wordInfo;
    }

    private static WordInfo handleEAndEWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(i);
    }

    private static WordInfo handleEAndCWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(i);
    }

    private static WordInfo handleCAndEWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(i);
    }

    private static WordInfo handleCAndCWordInfo(int index, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(index);
    }

    private static WordInfo handleBaseWordInfo(int index, ArrayList<WordInfo> wordRectList, int lineH) {
        WordInfo wordInfo = wordRectList.get(index);
        return  wordInfo;
    }

    private static WordInfo handleAllWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        WordInfo baseWordInfo = wordRectList.get(i);
        Rect wordRect = baseWordInfo.getWordRect();
        int wordH = wordRect.height;
        int wordW = wordRect.width;
        // 根据量化后的字块的宽度和高度，排除符号和英文单词之间的空格造成的数据偏差
        boolean isStandardWord = false;
        // A standard word is wider than 0.3*lineH and between 0.45 and 1.6 line heights tall.
        // Example: lineH 40 needs width over 12 and height between 18 and 64.
        if (wordW > 0.3 * lineH && (wordH > 0.45 * lineH && wordH < 1.6 * lineH)) {
            isStandardWord = true;
        }
        Log.i("RectifyUtils", "handleAllWordInfo: index=" + i
                + "--isStandardWord=" + isStandardWord + "--字块=" + baseWordInfo.toString() + "--lineH=" + lineH);

        int curItemBaseLine = 0;
        if (i == 0) {
            // 第一个单词的baseline
            if (isStandardWord) {
                // Move is the distance from this word's baseline to the overall baseline, so
                // adding it to the word lines it up with the rest.
                curItemBaseLine = baseWordInfo.getBaseTotLine() - baseWordInfo.getBaseLine();
            }
        } else {
            int preIndex = i - 1;
            WordInfo preWordInfo = wordRectList.get(preIndex);
            int preBaseLine = preWordInfo.getMove();
            if (isStandardWord) {
                int totavg = baseWordInfo.getTotAvgWordH();
                int avgword = baseWordInfo.getAvgWordH();
                double avgScaleTotavg = ArithmeticUtils.div(avgword, totavg, 3);
                Log.i("RectifyUtils", "handleAllWordInfo:index=" + i + " avgScaleTotavg=" + avgScaleTotavg + "--lineH=" + lineH + "--totavg=" + totavg + "--avgword=" + avgword);
                // 移动位置的偏差系数
                double moveOffset = lineH * 0.15;
                // 标准字块字块
                if (avgScaleTotavg > 1.10) {
                    // 如果平均高度大于整体平均高度，直接调整move为总平均baseline
                    curItemBaseLine = baseWordInfo.getBaseTotLine() - baseWordInfo.getBaseLine();
                } else {
                    // 如果平均高度小于整体平均高度
                    curItemBaseLine = baseWordInfo.getBaseTotLine() - baseWordInfo.getBaseLine();
                    // 与上一个字块的基线长短变化数值
                    int absMove = Math.abs(curItemBaseLine - preBaseLine);
                    // A move of 0 on the previous word is treated as no valid data, so it is never
                    // copied forward.
                    if (preBaseLine != 0 && absMove > moveOffset) {
                        // 字块高度超过整体平均高度，且基线波动超过误差范围
                        if (wordH > (int) (totavg * 1.1)) {
                            Log.i("RectifyUtils", "handleAllWordInfo: 上一个字块-preIndex=" + preIndex + "--=" + preWordInfo.toString());
                            // 上一个字块在x轴上的间隔
                            int absXinterval = preWordInfo.getInterval();
                            Log.i("RectifyUtils", "handleAllWordInfo: 字块move变化过大absMove=" + absMove + "---absXinterval=" + absXinterval + "--lineH=" + lineH);
                            // 间隔在误差范围之内，沿用上一个字块的move
                            if (absXinterval < moveOffset) {
                                curItemBaseLine = preBaseLine;
                            }
                        }
                    }
                }
            } else {
                Log.i("RectifyUtils", "handleAllWordInfo: 上一个字块-preIndex=" + preIndex + "--=" + preWordInfo.toString());
                // Non-standard blobs such as punctuation take the previous move, or stay at 0 when
                // the previous move is 0.
                if (preBaseLine == 0) {
                    Log.i("RectifyUtils", "handleAllWordInfo: index=" + i + "----无效参数跳过纠偏--");
                } else {
                    curItemBaseLine = preBaseLine;
                }
            }


        }
        baseWordInfo.setMove(curItemBaseLine);
        return baseWordInfo;
    }

    /**
     * 图像顶点位置自适应矫正
     *
     *
     * @param wInfos
     * @param wordRectList
     * @param lineH
     * @return
     */
    private static WordInfo optimizeWordInfo(int i, WordInfo wInfos, ArrayList<WordInfo> wordRectList, int lineH) {
        Rect rect = wInfos.getWordRect();
        if (i >= 1) {
            // 默认x,y调整偏移量
            double offSetW = 0.30 * lineH;
            WordInfo preWordInfo = wordRectList.get(i - 1);
            Rect preRect = preWordInfo.getWordRect();
            // 与上一个字块小于系数的距离将与上一个字块合并交叉绘制
            int preW = preRect.x + preRect.width;
            int xInterval = rect.x - preW;
            // A word closer than 0.3*lineH to the previous one is stretched left to touch it. A
            // negative gap from overlap narrows the width instead.
            if (xInterval < offSetW) {
                rect.width = rect.width + xInterval;
                rect.x = preW;
            }
        }
        wInfos.setWordRect(rect);
        return wInfos;
    }

    private static WordInfo setWordInfoMove(int i, int langType, WordInfo wInfos, int lineH, int baseLine) {
        double offset = 0.3 * lineH;
        double offset2 = 0.6 * lineH;
        // Only indices 1 and 2 are shifted: langType 1 moves up 0.6*lineH, and langType 2 moves
        // up, then down, by 0.3*lineH.
        if (i == 1) {
            if (langType == 1) {
                baseLine = (int) (baseLine - offset2);
            } else if (langType == 2) {
                baseLine = (int) (baseLine - offset);
            }
        } else if (i == 2) {
            if (langType == 1) {
                baseLine = (int) (baseLine - offset2);
            } else if (langType == 2) {
                baseLine = (int) (baseLine + offset);
            }
        }
        wInfos.setMove(baseLine);
        return wInfos;
    }

	private static ArrayList<WordInfo> getLineWordBlacks(Context context, Mat lineMat, Rect lineRect, RotatedRect rotatedRect, Mat imageMat, int lineH, Scalar scalar) {
		ArrayList<WordInfo> wordBlacks = new ArrayList<>();
        double limit = lineH * 0.068;
        double lineWordMaxHeight = lineH * 2.5;
        double letterMinheight = lineH * 0.3;
        int lineH068 = (int) limit;
        // Clamps the merge gap to at most 1 column, so lineH068 is 0 or 1: a 20px line gives
        // (int)1.36 = 1, a 14px line gives (int)0.95 = 0.
        lineH068 = lineH068 > 1 ? 1 : lineH068;
        Size kerSize = new Size(3, 3);
        Mat convexHullMat = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, kerSize);
        // Erosion runs in place on lineMat, so the caller's mat is changed before column sums are
        // read. Reading data before this line would use the uneroded image.
        Imgproc.erode(lineMat, lineMat, convexHullMat);
        int lineMatLen = (int)lineMat.total();
        int rows = lineMat.rows();
        int cols = lineMat.cols();
        byte[] data = new byte[lineMatLen];
        lineMat.get(0,0,data);

        boolean isStartCalcualteWord = true;
        for (int x = 0; x < cols; x++) {
            int sum = 0;
            for (int y = 0; y < rows; y++) {
                // Pixels are read as unsigned bytes from a single-channel mat in row-major order;
                // lineMat must be 8-bit single channel or this index walks the wrong bytes.
                int b = data[y * cols + x] & 0xff;
                sum+=b;
            }
            // A column counts as ink when it is at least two full-white pixels short of all white.
            // With 30 rows the threshold is 28*255 = 7140, so one or two dark pixels alone do not
            // start a word.
            if (sum <= (rows-2)*255) {
                // 非全白空白区域
                if (isStartCalcualteWord) {
                    if (wordBlacks.size()==0) {
                        WordInfo wordInfo = new WordInfo();
                        Rect wordRect = new Rect();
                        wordRect.x = x;
                        wordInfo.setWordRect(wordRect);
                        wordInfo.setLineRect(lineRect);
                        wordInfo.setMinRect(rotatedRect);
                        wordBlacks.add(wordInfo);
                        smallRectList = new ArrayList<>();
                        isStartCalcualteWord = false;
                    } else {
                        boolean isMergerLetter = false;
                        WordInfo curWordInfo1 = wordBlacks.get(wordBlacks.size()-1);
                        Rect curRect = curWordInfo1.getWordRect();
                        if ((curRect.width < 5 || curRect.height < 5) || curRect.height >= lineWordMaxHeight) {
                            // 字块宽，高小区域不做合并
                            curWordInfo1.getWordRect().x = x;
                            curWordInfo1.setInterval(0);
                            isStartCalcualteWord = false;
                        } else {
                            // 当前已经采集的单词
                            Log.i("RectifyUtils", "rectifyWord2: curWordInfo=" + curWordInfo1.toString());
                            if (isSaveBitamp) {
                                Imgproc.rectangle(lineMat,
                                        new Point(curRect.x, curRect.y),
                                        new Point(curRect.x + curRect.width, curRect.y + curRect.height),
                                        new Scalar(100));
                            }
                            // 字块的顶点可能会被挖空只有1个点,两个字母合并成相同顶点
                            smallRectList.add(new Rect(curRect.x, curRect.y, curRect.width, curRect.height));
                            int interval = curWordInfo1.getInterval();
                            // 小矩形集合总宽度
                            int smallRectTotW = getSmallRectsTotWidth(smallRectList);
                            // Two blobs merge only when the white gap before the current column is
                            // at most lineH068 (0 or 1 columns) and the collected small rects
                            // together are still narrower than one line height.
                            isMergerLetter = (interval <=lineH068 && smallRectTotW<lineH);
                            Log.i("RectifyUtils", "rectifyWord2: lineH068=" + lineH068 +  "----interval=" + interval + "---totWidth=" + smallRectTotW + "--lineH=" + lineH);
                            // On merge the same WordInfo is reused and its x moves to the current
                            // column, so the earlier blob survives only as an entry in
                            // smallRectList.
                            if (isMergerLetter) {
                                // 初始化下一个字块，即将计算字块的X轴坐标
                                curWordInfo1.getWordRect().x = x;
                                curWordInfo1.setInterval(0);
                                isStartCalcualteWord = false;
                            }
                            if (!isMergerLetter) {
                                if (smallRectList != null && smallRectList.size() == 1) {
                                    // 设置字块当前基线位置
                                    curWordInfo1.setBaseLine(curRect.y + curRect.height);
                                    // 细高字块，顶点自适应上移
                                    double heightScaleWidth = ArithmeticUtils.div((double) curRect.height, (double) curRect.width, 3);
                                    // A narrow, tall blob (width and height around 0.3*lineH,
                                    // height at least 1.68 times width) is grown upward by up to
                                    // 0.3*lineH, clamped so y never goes below 0.
                                    if (curRect.width < letterMinheight && curRect.height>letterMinheight && heightScaleWidth>1.68) {
                                        int strY = curRect.y;
                                        // Example: lineH 40 gives letterMinheight 12; a blob at y
                                        // 5 rises by 5 to y 0, a blob at y 20 rises by 12 to y 8.
                                        int upValue = strY>letterMinheight?(int)letterMinheight:strY;
                                        curRect.height = curRect.height + upValue;
                                        curRect.y = strY-upValue;
                                    }
                                    smallRectList.clear();
                                } else if (smallRectList != null && smallRectList.size() >= 2) {
                                    // 如果小矩形集合大于2，首先计算真实的字块，该字块由多个小矩形组成多次识别计算并存储
                                    curWordInfo1 = makeWordRectByList(smallRectList, lineH, lineRect);
                                    curRect = curWordInfo1.getWordRect();
                                    smallRectList.clear();
                                }
                                curWordInfo1.setWordRect(curRect);
                                wordBlacks.set(wordBlacks.size() - 1, curWordInfo1);
                                isStartCalcualteWord = false;
                                // 已经找出的字块
                                if (isSaveBitamp) {
                                    Imgproc.rectangle(lineMat,
                                            new Point(curRect.x, curRect.y),
                                            new Point(curRect.x + curRect.width, curRect.y + curRect.height),
                                            new Scalar(155));
                                }
                                // The found word is filled solid (thickness -1) on imageMat,
                                // shifted by lineRect's origin because curRect is in line
                                // coordinates.
                                Imgproc.rectangle(imageMat, new Point(lineRect.x + curRect.x, lineRect.y + curRect.y),
                                        new Point(lineRect.x + curRect.x + curRect.width, lineRect.y + curRect.y + curRect.height),
                                        scalar, -1);
                                // 初始化下一个字块，即将计算字块的X轴坐标
                                WordInfo newWordInfo = new WordInfo();
                                Rect nRect = new Rect();
                                nRect.x = x;
                                newWordInfo.setWordRect(nRect);
                                newWordInfo.setLineRect(lineRect);
                                newWordInfo.setMinRect(rotatedRect);
                                wordBlacks.add(newWordInfo);
                            }
                        }
                    }
                }
                // 最后一列，计算最后一个字块
                if (x == cols - 1 && wordBlacks.size() >= 1) {
                    WordInfo wordInfo = wordBlacks.get(wordBlacks.size() - 1);
                    Rect wordRect = wordInfo.getWordRect();
                    // The width excludes the last column itself, so a word ending at the image
                    // edge is one pixel narrower than its ink.
                    wordRect.width = x - wordRect.x;
                    // value,从上到下循环，找出y轴顶点
                    for (int i1 = 0; i1 < rows; i1++) {
                        int strX = wordRect.x;
                        int reliceLen = wordRect.width;//遍历重叠区域
                        int sum2 = 0;
                        for (int j = strX; j < strX + reliceLen; j++) {
                            sum2 += data[i1 * cols + j] & 0xff;
                        }
                        // 如果不是全白空白区域
                        if (sum2 <= (wordRect.width - 2) * 255) {
                            wordRect.y = i1;
                            break;
                        }
                    }
                    // 从下往上循环，找出y轴高度
                    for (int i1 = rows - 1; i1 >= 0; i1--) {
                        int strX = wordRect.x;
                        int reliceLen = wordRect.width;//遍历重叠区域
                        int sum2 = 0;
                        for (int j = strX; j < strX + reliceLen; j++) {
                            sum2 += data[i1 * cols + j] & 0xff;
                        }
                        // 如果不是全白空白区域
                        if (sum2 <= (reliceLen - 2) * 255) {
                            wordRect.height = i1 - wordRect.y;
                            // A closed edge word is kept if either side exceeds 5 pixels;
                            // otherwise it is removed from the list.
                            if (wordRect.height > 5 || wordRect.width > 5) {
                                WordInfo curWordInfo1 = wordBlacks.get(wordBlacks.size() - 1);
                                Rect curRect = curWordInfo1.getWordRect();
                                // smallRectList is a static field set only when the first word is
                                // created, so this path assumes at least one ink column reset it
                                // earlier in this run.
                                smallRectList.add(curRect);

                                if (smallRectList != null && smallRectList.size() == 1) {
                                    // 设置字块当前基线位置
                                    curWordInfo1.setBaseLine(curRect.y + curRect.height);
                                    wordBlacks.set(wordBlacks.size() - 1, curWordInfo1);
                                    smallRectList.clear();
                                } else if (smallRectList != null && smallRectList.size() >= 2) {
                                    // 如果小矩形集合大于2，首先计算真实的字块，该字块由多个小矩形组成多次识别计算并存储
                                    curWordInfo1 = makeWordRectByList(smallRectList, lineH, lineRect);
                                    curRect = curWordInfo1.getWordRect();
                                    wordBlacks.set(wordBlacks.size() - 1, curWordInfo1);
                                    smallRectList.clear();
                                }
                                curWordInfo1.setWordRect(curRect);
                                wordBlacks.set(wordBlacks.size() - 1, curWordInfo1);
                                // 已经找出的字块
                                if (isSaveBitamp) {
                                    Imgproc.rectangle(lineMat,
                                            new Point(curRect.x, curRect.y),
                                            new Point(curRect.x + curRect.width, curRect.y + curRect.height),
                                            new Scalar(155));
                                }
                                Imgproc.rectangle(imageMat, new Point(lineRect.x + curRect.x, lineRect.y + curRect.y),
                                        new Point(lineRect.x + curRect.x + curRect.width, lineRect.y + curRect.y + curRect.height),
                                        scalar, -1);
                                break;
                            } else {
                                if (wordBlacks.size() > 0) {
                                    wordBlacks.remove(wordBlacks.size() - 1);
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                // 全白空白区域
                if (wordBlacks.size() > 0) {
                    WordInfo curWordInfo1 = wordBlacks.get(wordBlacks.size() - 1);
                    // x轴移动距离叠加
                    int curDistance = curWordInfo1.getInterval();
                    curWordInfo1.setInterval(curDistance + 1);
                    // 最后一个数组空白区域，计算前一个字块
                    if (x == cols - 1) {
                        curWordInfo1 = wordBlacks.get(wordBlacks.size() - 1);
                        Rect curRect2 = curWordInfo1.getWordRect();
                        smallRectList.add(curRect2);
                        if (smallRectList != null && smallRectList.size() == 1) {
                            // 设置字块当前基线位置
                            curWordInfo1.setBaseLine(curRect2.y + curRect2.height);
                            wordBlacks.set(wordBlacks.size() - 1, curWordInfo1);
                            smallRectList.clear();
                        } else if (smallRectList != null && smallRectList.size() >= 2) {
                            // 如果小矩形集合大于2，首先计算真实的字块，该字块由多个小矩形组成多次识别计算并存储
                            curWordInfo1 = makeWordRectByList(smallRectList, lineH, lineRect);
                            curRect2 = curWordInfo1.getWordRect();
                            wordBlacks.set(wordBlacks.size() - 1, curWordInfo1);
                            smallRectList.clear();
                        }
                        curWordInfo1.setWordRect(curRect2);
                        wordBlacks.set(wordBlacks.size() - 1, curWordInfo1);
                        // 已经找出的字块
                        if (isSaveBitamp) {
                            Imgproc.rectangle(lineMat,
                                    new Point(curRect2.x, curRect2.y),
                                    new Point(curRect2.x + curRect2.width, curRect2.y + curRect2.height),
                                    new Scalar(155));
                        }
                        Imgproc.rectangle(imageMat, new Point(lineRect.x + curRect2.x, lineRect.y + curRect2.y),
                                new Point(lineRect.x + curRect2.x + curRect2.width, lineRect.y + curRect2.y + curRect2.height),
                                scalar, -1);

                    }
                }
                // 如果不是第一个空白区域,计算该字块的w、h
                if (!isStartCalcualteWord) {
                    WordInfo wordInfo = wordBlacks.get(wordBlacks.size() - 1);
                    Rect wordRect = wordInfo.getWordRect();
                    wordRect.width = x - wordRect.x;
                    int sum3 = 0;/*初始化像素点个数*/
                    // 从上到下循环，找出y轴顶点
                    for (int i1 = 0; i1 < rows; i1++) {
                        int strX = wordRect.x;
                        int reliceLen = wordRect.width;//遍历重叠区域
                        sum3 = 0;
                        for (int j = strX; j < strX + reliceLen; j++) {
                            sum3 += data[i1 * cols + j] & 0xff;
                        }
                        // 如果不是全白空白区域
                        if (sum3 <= (wordRect.width - 2) * 255) {
                            wordRect.y = i1;
                            break;
                        }
                    }
                    // 从下往上循环，找出y轴高度
                    for (int i1 = rows - 1; i1 >= 0; i1--) {
                        int strX = wordRect.x;
                        int reliceLen = wordRect.width;//遍历重叠区域
                        sum3 = 0;
                        for (int j = strX; j < strX + reliceLen; j++) {
                            sum3 += data[i1 * cols + j] & 0xff;
                        }
                        // 如果不是全白空白区域
                        if (sum3 <= (reliceLen - 2) * 255) {
                            wordRect.height = i1 - wordRect.y;
                            break;
                        }
                    }
                    // The flag is set to true again, so the next ink column is treated as the
                    // start of a new word.
                    isStartCalcualteWord = true;
                }

            }
        }
        return wordBlacks;
	}
    

    /**
     * 小矩形集合总宽度
     *
     * @param smallRectList
     * @return
     */
    private static int getSmallRectsTotWidth(ArrayList<Rect> smallRectList) {
        int totW = 0;
        if (smallRectList != null && smallRectList.size() == 1) {
            totW = smallRectList.get(0).width;
        } else if (smallRectList != null && smallRectList.size() >= 2) {
            Rect minRect = smallRectList.get(0);
            Rect maxRect = smallRectList.get(smallRectList.size() - 1);
            // Total width runs from the left edge of the first rect to the right edge of the last
            // one, so the list is assumed to be ordered left to right.
            totW = maxRect.x + maxRect.width - minRect.x;
        }
        return totW;
    }

    private static WordInfo makeWordRectByList(ArrayList<Rect> smallRectList, int lineH, Rect lineRect) {
        WordInfo wordInfo = new WordInfo();
        Log.i("RectifyUtils", "makeWordRectByList: -----------------------------------");
        Rect minRect = smallRectList.get(0);
        Rect maxRect = smallRectList.get(smallRectList.size() - 1);
        Rect mRect = new Rect();
        mRect.x = smallRectList.get(0).x;
        // The merged rect covers every piece horizontally; y and height are filled in after the
        // loop from the extreme tops and bottoms.
        mRect.width = maxRect.x + maxRect.width - minRect.x;
        // 字块的长度和宽度符合
        int minSize = (int)(lineH*0.40);
        Log.i("RectifyUtils", "makeWordRectByList: minSize=" + minSize);
        // 1000 is the starting minimum for the top, so rows at y 1000 or below are never picked up
        // as the top.
        int minStrY = 1000;
        int maxStrY = 0;
        int tot = 0;
        int num = 0;
        ArrayList<Rect> mErectList = new ArrayList<>();
        for (int i = 0;i<smallRectList.size();i++) {
            Rect rect = smallRectList.get(i);
            if (minStrY > rect.y) {
                minStrY = rect.y;
            }
            if (maxStrY < rect.y + rect.height) {
                maxStrY = rect.y + rect.height;
            }
            // Only pieces larger than 0.4*lineH in both directions vote for the baseline; tot and
            // num are only logged.
            if (rect.width>minSize && rect.height>minSize) {
                tot += rect.y + rect.height;
                num ++;
                mErectList.add(rect);
                Log.i("RectifyUtils", "makeWordRectByList:符合条件 i=" + i + "----rect=" + rect.toString());
            }else{
                Log.i("RectifyUtils", "makeWordRectByList:不符合条件 i=" + i + "----rect=" + rect.toString());
            }
        }

        mRect.y = minStrY;
        mRect.height = maxStrY-minStrY;
        wordInfo.setWordRect(mRect);
        Log.i("RectifyUtils", "makeWordRectByList: mRect=" + mRect.toString() + "---tot=" + tot + "---num=" + num);
        // The baseline is the highest bottom edge among qualifying pieces, or the lowest bottom of
        // all pieces when none qualifies.
        int basline = maxStrY;
        for (Rect rect: mErectList) {
            int y = rect.y + rect.height;
            // 取符合条件字块中最小的底边
            if (y < basline) {
                basline = y;
            }
        }
        wordInfo.setBaseLine(basline);
        wordInfo.setLineRect(lineRect);
        return wordInfo;
    }

    /**
     * 获取每一行文本中，背景的颜色值
     */
    private static Scalar getLineBgColor(Rect wrectList, Mat lineMat, Mat imageMat) {
        Mat mat2 = new Mat(imageMat, wrectList);
        int rows = lineMat.rows();
        int cols = lineMat.cols();
        int len = (int)lineMat.total();
        byte[] recdata = new byte[len];
        lineMat.get(0,0,recdata);
        // imageMat must hold 4 bytes per pixel and wrectList must match the size of lineMat, or
        // the index runs out of range.
        byte[] imagedata = new byte[len*4];
        mat2.get(0,0,imagedata);
        // Sums and count start with one white sample, so an empty sample gives 255 and the divide
        // is never by zero.
        long r = 255L, g = 255L, b = 255L, a = 255L;
        int fpCount = 1;
        // 取文本行的背景颜色
        for (int i = 0; i < rows*0.20; i++) {
            for (int j = 0; j < cols; j++) {
                int curPosition = i * cols + j;
                int rgb = recdata[curPosition];
                if (rgb == -1) {
                    fpCount++;
                    int index = curPosition*4;
                    r += (imagedata[index + 0] & 0xff);
                    g += (imagedata[index + 1] & 0xff);
                    b += (imagedata[index + 2] & 0xff);
                    a += (imagedata[index + 3] & 0xff);
                }
            }
        }
        int avgR = (int) (r / (long) fpCount);
        int avgG = (int) (g / (long) fpCount);
        int avgB = (int) (b / (long) fpCount);
        int avgA = (int) (a / (long) fpCount);

        Log.i("RectifyUtils", "getLineBgColor: r=" + avgR + "--G=" + avgG + "--B=" + avgB + "----A="+ avgA);
        int mColor = (avgA << 24) | (avgR << 16) | (avgG << 8) | avgB;
        // The result holds only R, G and B; alpha is packed and then dropped.
        return new Scalar((mColor & 0x00ff0000) >> 16, (mColor & 0x0000ff00) >> 8, (mColor & 0x000000ff));
    }

}
