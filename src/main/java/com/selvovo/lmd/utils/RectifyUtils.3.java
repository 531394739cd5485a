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
import org.opencv.imgproc.Imgproc;

public class RectifyUtils {
    private static boolean isSaveBitamp = false;

    /**
     * 逐步确定每一行是否被覆盖（剔除）
     */
    private static ArrayList<ArrayList<WordInfo>> gettotLinesWordsByLimit(Context context, ArrayList<ArrayList<WordInfo>> linesWordsList, Mat srcMat, byte[] srcMatData, Mat
            oneChannelSrcMat, int lineH) {
        // Each line is a list of word blocks, and element 0 carries the line-level data (line
        // rect, baseline, make-sure flag). So no line may be empty: every pass below reads get(0)
        // without a check.
        int lineNum = linesWordsList.size();
        // With a single line there is nothing to compare it against, so it is always kept and
        // marked as decided and not covered.
        if (lineNum == 1) {
            ArrayList<WordInfo> wordList = linesWordsList.get(0);
            for (int j = 0; j < wordList.size(); j++) {
                wordList.get(j).setMakeSure(true);
                wordList.get(j).setSureCover(false);
            }
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
        } else {
            //Mark="50",删除过高过低的行
            Scalar fillBaseScalar = new Scalar(50);
            // Pass one: lines whose height or average block height is out of range are flooded
            // with 50 and marked as decided and covered. Later passes skip them.
            for (int i = 0; i < linesWordsList.size(); i++) {
                ArrayList<WordInfo> wordList = linesWordsList.get(i);
                boolean isCover = isCoverWordRectFirst(wordList, oneChannelSrcMat, lineH, fillBaseScalar);
                if (isCover) {
                    for (int j = 0; j < wordList.size(); j++) {
                        wordList.get(j).setSureCover(true);
                        wordList.get(j).setMakeSure(true);
                    }
                }
            }
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
            //Mark="200"删除 覆盖过多的行 --因为此类中可能包含误检点
            Scalar fillScalar = new Scalar(200);
            //Mark=100预留下确定为可能符合的行
            for (int i = 0; i < linesWordsList.size(); i++) {
                // Pass two only sees undecided lines. Lines that fail the black-pixel test are
                // flooded with 200 and stay undecided; lines that pass are kept and marked
                // decided.
                ArrayList<WordInfo> wordList = linesWordsList.get(i);
                //在确定中已经覆盖就无需再进去检测
                if (wordList.get(0).isMakeSure()) {
                    continue;
                }
                boolean isCover = isCoverWordRectSeconde(context, wordList, srcMat, srcMatData, oneChannelSrcMat, i, lineH, fillScalar);
                if (!isCover) {
                    for (int j = 0; j < wordList.size(); j++) {
                        wordList.get(j).setSureCover(false);
                        wordList.get(j).setMakeSure(true);
                    }
                }
            }
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
            // 最上面和最下面两行，若有非文字（单独的一条线）则不参与机选。（不标记，在内容确定中自动排除）
            for (int i = 0; i < linesWordsList.size(); i++) {
                ArrayList<WordInfo> wordList = linesWordsList.get(i);
                if (wordList.get(0).isMakeSure()) {
                    continue;
                }
                // Only the first block's minimum rotated rect is checked. A wide shape is released
                // only if this is the first line, and a tall one only if it is the last. Any other
                // line stays undecided for the recursive pass.
                WordInfo wordInfo = wordList.get(0);
                RotatedRect rotatedRect = wordInfo.getMinRect();
                if (rotatedRect.size.width > rotatedRect.size.height) {
                    // 第一行
                    if (i == 0) {
                        for (int j = 0; j < wordList.size(); j++) {
                            wordList.get(j).setSureCover(false);
                            wordList.get(j).setMakeSure(true);
                            // Flooding the kept edge line with 200 means the third test, which
                            // ignores 200 pixels, will not count this line's ink in its
                            // neighbours' windows.
                            setScaleForContent(wordList, oneChannelSrcMat, fillScalar);
                        }
                    }
                } else {
                    // 最后一行
                    if (i == (lineNum - 1)) {
                        for (int j = 0; j < wordList.size(); j++) {
                            wordList.get(j).setSureCover(false);
                            wordList.get(j).setMakeSure(true);
                            setScaleForContent(wordList, oneChannelSrcMat, fillScalar);
                        }
                    }
                }
            }
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
            // Whatever is still undecided here is settled by repeated passes that also ignore
            // pixels already marked 200.
            makeSureCoverByRecursion(context, oneChannelSrcMat, linesWordsList, srcMat, srcMatData, lineH, fillScalar);
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
        }
        return linesWordsList;
    }


    /**
     * Runs a forward pass and then a backward pass over the undecided lines. It recurses only when
     * that round decided at least one new line. Each recursion needs a new decision and the count
     * cannot exceed the number of lines, so the recursion depth is bounded by the line count.
     */
    private static void makeSureCoverByRecursion(Context context, Mat oneChannelSrcMat, ArrayList<ArrayList<WordInfo>> linesWordsList, Mat srcMat, byte[] srcMatData, int lineH, Scalar
            fillScalar) {
        int isMakeSureLineCountBefore = 0;
        int isMakeSureLineCount = 0;
        for (ArrayList<WordInfo> wordList : linesWordsList) {
            if (wordList.get(0).isMakeSure()) {
                isMakeSureLineCountBefore++;
            }
        }
        for (int i = 0; i < linesWordsList.size(); i++) {
            ArrayList<WordInfo> wordList = linesWordsList.get(i);
            //在确定中已经覆盖就无需再进去检测
            if (wordList.get(0).isMakeSure()) {
                continue;
            }
            boolean isCover = isCoverWordRectThrid(context, wordList, srcMat, srcMatData, oneChannelSrcMat, i, lineH, fillScalar);
            if (!isCover) {
                for (int j = 0; j < wordList.size(); j++) {
                    wordList.get(j).setSureCover(false);
                    wordList.get(j).setMakeSure(true);
                }
            }
        }
        // The backward pass lets lines near the bottom benefit from decisions just made for lines
        // below them in the same round, not only in the next round.
        for (int i = linesWordsList.size() - 1; i >= 0; i--) {
            ArrayList<WordInfo> wordList = linesWordsList.get(i);
            //在确定中已经覆盖就无需再进去检测
            if (wordList.get(0).isMakeSure()) {
                continue;
            }
            boolean isCover = isCoverWordRectThrid(context, wordList, srcMat, srcMatData, oneChannelSrcMat, i, lineH, fillScalar);
            if (!isCover) {
                for (int j = 0; j < wordList.size(); j++) {
                    wordList.get(j).setSureCover(false);
                    wordList.get(j).setMakeSure(true);
                }
            }
        }
        for (ArrayList<WordInfo> wordList : linesWordsList) {
            if (wordList.get(0).isMakeSure()) {
                isMakeSureLineCount++;
            }
        }
        // 本轮有新确定的行，则继续递归
        if (isMakeSureLineCount > isMakeSureLineCountBefore) {
            makeSureCoverByRecursion(context, oneChannelSrcMat, linesWordsList, srcMat, srcMatData, lineH, fillScalar);
        } else {
            return;
        }
    }

    private static void setScaleForContent(ArrayList<WordInfo> wordList, Mat oneChannelSrcMat, Scalar fillScalar) {
        // This can return null when the first block holds no pixel of value 0. floodFill then
        // receives a null seed.
        Point blackDot = getBlackDotByWordList(wordList, oneChannelSrcMat);
        Imgproc.floodFill(oneChannelSrcMat, new Mat(), blackDot, fillScalar);
    }

    /**
     * 判断本行之中是否存在不符合的条件
     */
    private static boolean isCoverWordRectFirst(ArrayList<WordInfo> wordList, Mat srcMat, int limitH, Scalar floodBasicScalar) {
        boolean isCover = true;
        WordInfo wordInfo = wordList.get(0);
        Rect lineRect = wordInfo.getLineRect();
        // Mark=1--删除边缘行，行高低于0.8倍限制行高
        if (lineRect.height < (0.8 * limitH)) {
            Point blackDot = getBlackDotByWordList(wordList, srcMat);
            if (blackDot != null) {
                int floodSize = Imgproc.floodFill(srcMat, new Mat(), blackDot, floodBasicScalar);
                if (isSaveBitamp) {
                    Imgproc.putText(srcMat, String.valueOf(1), new Point(lineRect.x, lineRect.y), 1, 1, floodBasicScalar, 1);
                }
                Log.i("RectifyUtils", "isCoverWordRect: 剔除高行:floodSize=" + floodSize);
            }
            return isCover;
        }
        // Mark=2--删除边缘行，该行字块平均高度超过限制行高*1.5或低于限制行高*0.5
        double avgWordH = wordInfo.getAvgWordH();
        if ((avgWordH > limitH * 1.5) || (avgWordH < (limitH * 0.5))) {
            Point blackDot = getBlackDotByWordList(wordList, srcMat);
            if (blackDot != null) {
                int floodSize = Imgproc.floodFill(srcMat, new Mat(), blackDot, floodBasicScalar);
                if (isSaveBitamp) {
                    Imgproc.putText(srcMat, String.valueOf(2), new Point(lineRect.x, lineRect.y), 1, 1, floodBasicScalar, 1);
                }
                Log.i("RectifyUtils", "isCoverWordRect: 剔除平均行高过高或过低:floodSize=" + floodSize);
            }
            return isCover;
        }
        return false;
    }


    /**
     * 由前景字块所占空间判断该行是否符合条件
     */
    private static boolean isCoverWordRectSeconde(Context context, ArrayList<WordInfo> wordList, Mat srcMat, byte[] srcMatData, Mat oneChannelSrcMat, int index, int lineH, Scalar
            floodFinalScalar) {
        boolean isCover = false;
        WordInfo wordInfo = wordList.get(0);
        Rect lineRect = wordInfo.getLineRect();
        int totLinePixel = wordInfo.getBaseTotLine();
        //取行高-lineH为起点，检测最终剩下去做字块合并的行
        Rect minContentRect = new Rect(lineRect.x, lineRect.y + totLinePixel - lineH, lineRect.width, lineH);
        Log.i("RectifyUtils", "isCoverWordRect: 纠偏后的内容区域=" + minContentRect.toString());
        //1. 将本行前景填充为Mark=100
        Scalar floodScalar = new Scalar(100);
        Point blackDot = getBlackDotByWordList(wordList, oneChannelSrcMat);
        Mat floodMat = new Mat();
        // Temporarily flooding this line with 100 excludes its own pixels from the count, so only
        // pixels of other lines inside the window are measured. floodMat is reused by the later
        // floods on the same seed.
        Imgproc.floodFill(oneChannelSrcMat, floodMat, blackDot, floodScalar);
        //获取每个在内容区域中点的状态
        byte[] oneChannelSrcMatData = new byte[(int) srcMat.total()];
        // The buffer is sized from srcMat but filled from oneChannelSrcMat, so both mats must have
        // the same size. Indexing h*cols+w also assumes one byte per pixel.
        oneChannelSrcMat.get(0, 0, oneChannelSrcMatData);

        int totwordContentNum = 0;
        int blackNum = 0;
        int cols = srcMat.cols();
        for (int w = minContentRect.x; w < minContentRect.x + minContentRect.width; w++) {
            for (int h = minContentRect.y; h < minContentRect.y + minContentRect.height; h++) {
                // A Java byte holds 100 unchanged because 100 is below 128, so this direct compare
                // against the double 100.0 works.
                if (oneChannelSrcMatData[(h * cols) + w] != floodScalar.val[0]) {
                    totwordContentNum++;
                    // srcMatData is the untouched source image. A value of 0 there counts as black
                    // ink in the window, belonging to another line or to noise.
                    if (srcMatData[(h * cols) + w] == 0) {
                        blackNum++;
                    }
                }
            }
        }
        //内容区域内黑点过少，将本行前景填充为floodFinalScalar；否则恢复为0
        if (blackNum < (lineH * lineH * 2)) {
            Imgproc.floodFill(oneChannelSrcMat, floodMat, blackDot, floodFinalScalar);
            if (isSaveBitamp) {
                Imgproc.putText(oneChannelSrcMat, String.valueOf(3), new Point(lineRect.x, lineRect.y), 1, 1, floodFinalScalar, 1);
            }
        } else {
            isCover = true;
            // Resetting to 0 restores the line as unmarked foreground, so a later pass can seed
            // and test it again.
            Imgproc.floodFill(oneChannelSrcMat, floodMat, blackDot, new Scalar(0));
        }
        Log.i("RectifyUtils", "isCoverWordRect:未过滤掉-- index=" + index + "--tot=" + totwordContentNum + "---black=" + blackNum + "--isCover=" + isCover);
        return isCover;
    }

    /**
     * 由前景字块所占空间判断该行是否符合条件，忽略已填充为100和200的点
     */
    private static boolean isCoverWordRectThrid(Context context, ArrayList<WordInfo> wordList, Mat srcMat, byte[] srcMatData, Mat oneChannelSrcMat, int index, int lineH, Scalar
            floodFinalScalar) {
        boolean isCover = false;
        WordInfo wordInfo = wordList.get(0);
        Rect lineRect = wordInfo.getLineRect();
        int totLinePixel = wordInfo.getBaseTotLine();
        //取行高-lineH为起点，检测最终剩下去做字块合并的行
        Rect minContentRect = new Rect(lineRect.x, lineRect.y + totLinePixel - lineH, lineRect.width, lineH);
        Log.i("RectifyUtils", "isCoverWordRect: 纠偏后的内容区域=" + minContentRect.toString());
        //1. 将本行前景填充为Mark=100
        Scalar floodScalar = new Scalar(100);
        Point blackDot = getBlackDotByWordList(wordList, oneChannelSrcMat);
        Mat floodMat = new Mat();
        Imgproc.floodFill(oneChannelSrcMat, floodMat, blackDot, floodScalar);
        //获取每个在内容区域中点的状态
        byte[] oneChannelSrcMatData = new byte[(int) srcMat.total()];
        oneChannelSrcMat.get(0, 0, oneChannelSrcMatData);

        int totwordContentNum = 0;
        int blackNum = 0;
        int cols = srcMat.cols();
        for (int w = minContentRect.x; w < minContentRect.x + minContentRect.width; w++) {
            for (int h = minContentRect.y; h < minContentRect.y + minContentRect.height; h++) {
                // Mark 200 is stored as the signed byte -56, so the & 0xFF is needed to compare it
                // as 200. Lines already flooded with 200 in earlier passes are thereby excluded
                // from the count as well.
                if (oneChannelSrcMatData[(h * cols) + w] != floodScalar.val[0] && (oneChannelSrcMatData[(h * cols) + w] & 0xFF) != 200) {
                    totwordContentNum++;
                    if (srcMatData[(h * cols) + w] == 0) {//黑色前景在内容区域内的个数
                        blackNum++;
                    }
                }
            }
        }
        //内容区域内黑点过少，将本行前景填充为floodFinalScalar；否则恢复为0
        if (blackNum < (lineH * lineH * 2)) {
            Imgproc.floodFill(oneChannelSrcMat, floodMat, blackDot, floodFinalScalar);
            if (isSaveBitamp) {
                Imgproc.putText(oneChannelSrcMat, String.valueOf(4), new Point(lineRect.x, lineRect.y), 1, 1, floodFinalScalar, 1);
            }
        } else {
            isCover = true;
            Imgproc.floodFill(oneChannelSrcMat, floodMat, blackDot, new Scalar(0));
        }
        Log.i("RectifyUtils", "isCoverWordRect:未过滤掉-- index=" + index + "--tot=" + totwordContentNum + "---black=" + blackNum + "--isCover=" + isCover);
        return isCover;
    }

    /**
     * 判断本行之中是否存在不符合的条件
     */
    private static boolean isCoverWordRect(Context context, ArrayList<WordInfo> wordList, Mat srcMat, byte[] srcMatData, Mat oneChannelSrcMat, int index, int limitH) {
        WordInfo wordInfo = wordList.get(0);
        Rect lineRect = wordInfo.getLineRect();
        Scalar floodBasicScalar = new Scalar(125);
        // 过滤将下边缘行
        if (lineRect.height < limitH) {
            Point blackDot = getBlackDotByWordList(wordList, oneChannelSrcMat);
            if (blackDot != null) {
                int floodSize = Imgproc.floodFill(oneChannelSrcMat, new Mat(), blackDot, floodBasicScalar);
                if (isSaveBitamp) {
                    Imgproc.putText(oneChannelSrcMat, String.valueOf(1), new Point(lineRect.x, lineRect.y), 1, 5, floodBasicScalar, 5);
                }
                Log.i("RectifyUtils", "isCoverWordRect: 剔除过下行高行:floodSize=" + floodSize);
            }
            return true;
        }

        double avgWordH = wordInfo.getAvgWordH();
        if ((avgWordH > limitH * 1.5) || (avgWordH < (limitH * 0.5))) {
            Point blackDot = getBlackDotByWordList(wordList, oneChannelSrcMat);
            if (blackDot != null) {
                int floodSize = Imgproc.floodFill(oneChannelSrcMat, new Mat(), blackDot, floodBasicScalar);
                if (isSaveBitamp) {
                    Imgproc.putText(oneChannelSrcMat, String.valueOf(2), new Point(lineRect.x, lineRect.y), 1, 5, floodBasicScalar, 5);
                }
                Log.i("RectifyUtils", "isCoverWordRect: 剔除平均行高过高或过低:floodSize=" + floodSize);
            }
            return true;
        }
        /******************************************************************************************************************************************************************************
         去除覆盖内容多的行
         ******************************************************************************************************************************************************************************/
        int totBaseline = wordInfo.getBaseTotLine();
        Rect minContentRect = new Rect(lineRect.x, lineRect.y + totBaseline - limitH, lineRect.width, limitH);
        Log.i("RectifyUtils", "isCoverWordRect: 纠偏后的内容区域=" + minContentRect.toString());
        byte[] oneChannelSrcMatData = new byte[(int) srcMat.total()];
        oneChannelSrcMat.get(0, 0, oneChannelSrcMatData);
        int totwordContentNum = 0;
        int blackNum = 0;
        int cols = srcMat.cols();
        for (int w = minContentRect.x; w < minContentRect.x + minContentRect.width; w++) {
            for (int h = minContentRect.y; h < minContentRect.y + minContentRect.height; h++) {
                // Here only pixels that are not 0 in the one-channel mat are counted, so unmarked
                // foreground does not enter the total.
                if (oneChannelSrcMatData[(h * cols) + w] != 0) {
                    totwordContentNum++;
                    if (srcMatData[(h * cols) + w] == 0) {
                        blackNum++;
                    }
                }
            }
        }

        // This is the black share of the counted pixels, rounded to 4 decimals. The line is
        // rejected above 1% or above 0.5*limitH² pixels (200 when limitH=20).
        double scale = ArithmeticUtils.div(blackNum, totwordContentNum, 4);
        Log.i("RectifyUtils", "isCoverWordRect: blackNum=" + blackNum + "---totValue=" + totwordContentNum + "---scale=" + scale);
        if (scale > 0.01 || blackNum > (limitH * limitH * 0.5)) {
            Point blackDot = getBlackDotByWordList(wordList, oneChannelSrcMat);
            if (blackDot != null) {
                int floodSize = Imgproc.floodFill(oneChannelSrcMat, new Mat(), blackDot, floodBasicScalar);
                if (isSaveBitamp) {
                    Imgproc.putText(oneChannelSrcMat, String.valueOf(3), new Point(lineRect.x, lineRect.y), 1, 5, floodBasicScalar, 5);
                    Imgproc.rectangle(srcMat, new Point(minContentRect.x, minContentRect.y), new Point(minContentRect.x + minContentRect
                            .width, minContentRect.y + minContentRect.height), floodBasicScalar, 1);
                }

                Log.i("RectifyUtils", "isCoverWordRect: 剔除覆盖内容过多的行:floodSize=" + floodSize);
            }
            return true;
        }
        Log.i("RectifyUtils", "isCoverWordRect:未过滤掉-- index=" + index + "--tot=" + totwordContentNum + "---black=" + blackNum + "---scale=" + scale + "--isCover=" + false);
        return false;
    }

    /**
     * 在本行第一个字块区域内查找最后一列中第一个值为0的点
     */
    private static Point getBlackDotByWordList(ArrayList<WordInfo> wordList, Mat oneChannelSrcMat) {
        // Returns null for a null or empty list, and also when no 0 pixel is found.
        if (wordList == null || wordList.size() < 1) {
            return null;
        }
        WordInfo wordInfo = wordList.get(0);
        Rect lineRect = wordInfo.getLineRect();
        byte[] oneChannelSrcMatData = new byte[(int) oneChannelSrcMat.total()];
        oneChannelSrcMat.get(0, 0, oneChannelSrcMatData);
        Point blackDot = null;
        Rect wordRect = wordInfo.getWordRect();
        int cols = oneChannelSrcMat.cols();
        // The word rect is relative to the line rect, so both offsets are added to get image
        // coordinates.
        int startX = lineRect.x + wordRect.x;
        int startY = lineRect.y + wordRect.y;
        for (int w = startX; w < startX + wordRect.width; w++) {
            for (int h = startY; h < startY + wordRect.height; h++) {
                if (oneChannelSrcMatData[h * cols + w] == 0) {
                    blackDot = new Point(w, h);
                    // The break leaves only the row loop, so scanning goes on to later columns.
                    // The result is the topmost 0 pixel of the rightmost column that has one.
                    break;
                }
            }
        }
        return blackDot;
    }

    /**
     * 计算每行字块的平均高度与基准线，以及全图字块的平均高度
     */
    private static ArrayList<ArrayList<WordInfo>> getTotalBlackAvgH
    (ArrayList<ArrayList<WordInfo>> linesWordsList, int limitH) {
        ArrayList<ArrayList<WordInfo>> newList = new ArrayList<ArrayList<WordInfo>>();
        // Block size limits as fractions of limitH. Example with limitH=20: width must be in (6,
        // 24) and height in (6, 30). The defaults are an average height of 16 and width of 14.
        double limitWordMinW = limitH * 0.3;
        double limitWordMaxH = limitH * 1.5;
        double limitWordMaxW = limitH * 1.2;
        int limitWordAvgH = (int) (limitH * 0.8);
        int limitWordAvgW = (int) (limitH * 0.7);
        int totBlackW = 0;
        int totBlackH = 0;
        int totBlackWNum = 0;
        int totBlackHNum = 0;
        for (int i = 0; i < linesWordsList.size(); i++) {
            ArrayList<WordInfo> wordList = linesWordsList.get(i);
            ArrayList<WordInfo> filterList = new ArrayList<WordInfo>();
            WordInfo wordInfo = null;
            int lineBlackH = 0;
            int lineBlackW = 0;
            int blackWNum = 0;
            int blackHNum = 0;
            int totMaxY = 0;
            int totMinY = 0;
            // 过滤掉过宽过高或过小的字块，字块取平均高度和宽度
            for (int j = 0; j < wordList.size(); j++) {
                wordInfo = wordList.get(j);
                Rect wordRect = wordInfo.getWordRect();
                int blackW = wordRect.width;
                int blockH = wordRect.height;
                int tmpBaseline = wordRect.y + wordRect.height;
                if (tmpBaseline > totMaxY) {
                    totMaxY = tmpBaseline;
                }
                if (tmpBaseline < totMinY) {
                    totMinY = tmpBaseline;
                }
                // Only blocks inside both limits add to the averages and the baseline. Blocks
                // outside them still get the line values written below.
                if ((blackW > limitWordMinW) && (blackW < limitWordMaxW) && (blockH > limitWordMinW) && (blockH < limitWordMaxH)) {
                    lineBlackH += blockH;
                    blackHNum++;
                    lineBlackW += blackW;
                    blackWNum++;
                    filterList.add(wordInfo);
                }
            }
            // 防止被除数为0，引起整形除以0异常
            if (blackHNum >= 1) {
                limitWordAvgH = lineBlackH / blackHNum;
            }
            if (blackWNum >= 1) {
                limitWordAvgW = lineBlackW / blackWNum;
            }
            int totBaseline = 0;
            int lineNum = 0;
            Log.i("RectifyUtils", "getTotalBlackAvgH: 过滤后filterList.size=" + filterList.size());
            // The baseline is the mean bottom edge of at most the first three kept blocks, in list
            // order. Example: bottoms 40, 42 and 44 give 42.
            if (filterList.size() >= 3) {
                for (int j = 0; j < 3; j++) {
                    Log.i("RectifyUtils", "getTotalBlackAvgH: info=" + filterList.get(j).toString());
                    Rect wordRect = filterList.get(j).getWordRect();
                    totBaseline += (wordRect.y + wordRect.height);
                    lineNum++;
                }
            } else {
                for (WordInfo filterInfo : filterList) {
                    Log.i("RectifyUtils", "getTotalBlackAvgH: wordInfo=" + filterInfo.toString());
                    Rect wordRect = filterInfo.getWordRect();
                    totBaseline += (wordRect.y + wordRect.height);
                    lineNum++;
                }
            }
            // Fallback baseline used when no block passed the size filter.
            int baseLine = (totMinY + totMaxY) / 2;
            if (lineNum >= 1) {
                baseLine = totBaseline / lineNum;
            }
            Log.i("RectifyUtils", "getTotalBlackAvgH: 累加后totBaseline=" + totBaseline + "--lineNum=" + lineNum + "--baseLine=" + baseLine);
            filterList.clear();
            Log.i("RectifyUtils", "rectify曲线纠偏:getTotalBlackAvgH:i =" + i + "--总共=" + wordList.size()
                    + "--剩余=" + blackHNum + "--字块高度=" + limitWordAvgH + "--基准线=" + baseLine + "--字块宽度=" + limitWordAvgW);
            // Every block in the line, filtered or not, gets the same average height and baseline.
            // This is why other methods read them from get(0).
            for (WordInfo tmpWordInfo : wordList) {
                tmpWordInfo.setAvgWordH(limitWordAvgH);
                tmpWordInfo.setBaseTotLine(baseLine);
            }
            newList.add(wordList);
            totBlackH += lineBlackH;
            totBlackHNum += blackHNum;
            totBlackWNum += blackWNum;
            totBlackW += lineBlackW;
            // The defaults are restored so that a line with no usable blocks does not inherit the
            // previous line's averages.
            limitWordAvgH = (int) (limitH * 0.8);
            limitWordAvgW = (int) (limitH * 0.7);
        }
        // The image-wide average is taken over all kept blocks of all lines, not as an average of
        // the line averages. It falls back to the defaults if no block passed anywhere.
        if (totBlackHNum >= 1) {
            limitWordAvgH = totBlackH / totBlackHNum;
        }
        if (totBlackWNum >= 1) {
            limitWordAvgW = totBlackW / totBlackWNum;
        }
        Log.i("RectifyUtils", "rectify曲线纠偏:getTotalBlackAvgH: 图片字块的平均高度=" + limitWordAvgH + "--平均宽度=" + limitWordAvgW + "--lineH=" + limitH);
        for (ArrayList<WordInfo> wordList : newList) {
            for (WordInfo wordInfo : wordList) {
                wordInfo.setTotAvgWordH(limitWordAvgH);
            }
        }
        return newList;
    }

}
