/*
 * Straightens photographed or screenshot text that is skewed or curved, then realigns individual
 * words on their lines. A colour image is turned into a black-on-white mat; a typical text line
 * height is measured from horizontal ink profiles; eroding horizontally merges each line into one
 * bar, and the rotated boxes of those bars give a mean tilt angle and side. rectifyEntirety then
 * warps the image by that angle. Next, each line is cut into word blocks, and the blocks are
 * shifted up or down so that their bottoms meet a common baseline. The volatile field rectifyInfo
 * carries the whole-page result from getBaseRectifyInfoByThread to getRectifyBitmap, which polls
 * until it is set. rectifyProgress, smallRectList and the debug flags are static state shared by
 * every caller.
 */
package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.bean.RectifyInfo;
import com.selvovo.lmd.bean.RectifyInfoForRects;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import com.selvovo.lmd.bean.LineRectInfo;
import com.selvovo.lmd.bean.LineRectsAndMat;
import com.selvovo.lmd.bean.WordInfo;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import com.selvovo.lmd.picture.bean.LineInfo;
import com.selvovo.lmd.picture.bean.TextLayoutInfo;
import com.solidfire.gson.Gson;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.opencv.core.Core;
import org.opencv.core.MatOfDouble;
import org.opencv.utils.Converters;

public class RectifyUtils {

    /**
     * Imgproc.minAreaRect in the convention of the OpenCV this code was written for (before 4.5.1: angle in
     * [-90, 0)); the served OpenCV 4.9 gives (0, 90], which is the same box with width and height swapped.
     */
    public static RotatedRect minAreaRect(MatOfPoint2f points) {
        RotatedRect r = Imgproc.minAreaRect(points);
        // Example: a box reported as size (100, 20) at angle 30 comes back as size (20, 100) at
        // angle -60. Later code relies on this range: in getLineScale, getDrawMatForLine2 and
        // getLineRects, a box with width greater than height is taken to have an angle in [-45,
        // 0], and any other box an angle near -90.
        return r.angle > 0 ? new RotatedRect(r.center, new Size(r.size.height, r.size.width), r.angle - 90) : r;
    }
    private static final String TAG = "RectifyUtils";
    //存放待校正截图
    public static volatile RectifyInfo rectifyInfo;
    //设置校正进度值
    private static int rectifyProgress=0;
    /**
     * These values match the changeType codes that rectifyEntirety passes to warpPerspective as
     * literals: 2 when the left side is higher, 3 otherwise.
     */
    public static final int RECTIFY_DOWN=3;
    public static final int RECTIFY_UP=2;
    //存放图片小连通域系列的矩形集合
    private static ArrayList<Rect> smallRectList;

    //bitmap测试系列标志位
    /**
     * 为true时保存图片
     */
    private static boolean  isSaveBitamp=false;
    /**
     * When true, rectifyWord2 collects each moved word box and draws it, with the line boxes, onto
     * the result. It has the same effect as isSaveBitamp.
     */
    private static boolean isDrawBlack;
    /**
     * Per-line intermediate mats in rectifyWord2 are saved only when this flag and isSaveBitamp
     * are both true.
     */
    private static boolean isDrawRect;

    static {
        // This runs once, when the class is first used, so the first call into RectifyUtils also
        // loads OpenCV. It reads MyApplication.getContext(), so the application context must
        // already exist. The callback only logs success; any other status goes to the default
        // handling in BaseLoaderCallback.
        BaseLoaderCallback loaderCallback = new BaseLoaderCallback(MyApplication.getContext()) {
            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:{
                        Log.i(TAG, "OpenCV loaded successfully");
                        break;
                    }
                    default:{
                        super.onManagerConnected(status);
                        break;
                    }
                }
            }
        };
        // initDebug loads the native library bundled with the app. If that fails, loading is
        // handed to the asynchronous manager path, and OpenCV calls made before the callback fires
        // may not work. If it succeeds, the success callback is called directly so that both paths
        // log the same way.
        if (!OpenCVLoader.initDebug()) {
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.4.1", MyApplication.getContext(), loaderCallback);
        } else {
            Log.d(TAG, "OpenCV library found inside package. Using it!");
            loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * Returns the last value stored by setProgressAndStop. In the threaded path it rises 5, 50,
     * 55, 80, 90, 98, 100, and it stays at the last step reached when the worker is interrupted.
     */
    public static int getRectifyProgress() {
        return rectifyProgress;
    }

    /**
     * 获取整体纠偏信息
     * @param context
     * @param origBitmap 原界面截图
     */
    public static RectifyInfo getBaseRectifyInfo(Context context, Bitmap origBitmap){
        // Whole-page pipeline: RGBA mat, then binarized mat, then line height, then content mat
        // with large and vertical blobs cleared, then a horizontally eroded line mat, then the
        // tilt from getLineScale. Exceptions are not caught here. getRectifyBitmap wraps this call
        // and turns a failure into an invalid RectifyInfo.
        Log.i(TAG, "rectify曲线纠偏: 将bitmap转mat");
        //将bitmap截图转mat
        Mat origMat=new Mat(origBitmap.getHeight(),origBitmap.getWidth(), CvType.CV_8UC4);
        // bitmapToMat fills an RGBA mat with 4 bytes per pixel. getTopBitmapColor,
        // getBottomBitmapColor and rectifyWord2 all index colour data as pixel*4 and depend on
        // that layout.
        Utils.bitmapToMat(origBitmap,origMat);
        Log.i(TAG, "rectify曲线纠偏: 将mat黑白化");
        Mat base_R_W_Mat=getBaseROrWMat(origMat);

        // This only writes a file when isSaveBitamp is true; otherwise it is a no-op returning an
        // empty string.
        mat2BitmapAndSave(context,base_R_W_Mat,isSaveBitamp);
        Log.i(TAG, "rectify曲线纠偏: 求取平均行高");
        // Line height feeds every later step: the erosion kernel widths, the contour size filters
        // and the tilt measurement all scale with it.
        int lineH= getLineHeight(base_R_W_Mat);
        Log.i(TAG, "rectify曲线纠偏:求取文本轮廓");
        //获取整体的文字轮廓mat
        Mat contentMat = getContentMat(context, base_R_W_Mat, lineH);
        mat2BitmapAndSave(context,contentMat,isSaveBitamp);
        Log.i(TAG, "rectify曲线纠偏:求取行轮廓");
        //形成纠偏用的行轮廓信息
        Mat wholeLineMat=getWholeLineForScale(context,contentMat,lineH);
        mat2BitmapAndSave(context,wholeLineMat,isSaveBitamp);
        Log.i(TAG, "rectify曲线纠偏:求取行斜率");
        // getLineScale builds a fresh RectifyInfo that is valid only if at least two line bars
        // pass its filters. The fields set below are written whether or not it is valid.
        RectifyInfo lineScale = getLineScale(context,wholeLineMat,lineH);
        lineScale.setLineH(lineH);
        // The cleaned content mat, not the raw binarized one, is stored as BorWMat.
        // convertRectifyMat uses it both to sample background colours and as the black-and-white
        // source for cutting words.
        lineScale.setBorWMat(contentMat);
        //保存原位图
        lineScale.setSrc(origMat);
        return lineScale;
    }

    //记录进度并返回当前线程是否已被中断
    public static boolean setProgressAndStop(int progress){
        // isInterrupted reads the flag without clearing it, so the interrupt stays visible to
        // anything the worker thread runs afterwards.
        rectifyProgress = progress;
        boolean interrupted = Thread.currentThread().isInterrupted();
        Log.i(TAG, "rectify曲线纠偏: interrupted=" + interrupted);
        return interrupted;
    }

    //同getBaseRectifyInfo,在线程中分步执行并记录进度,完成后对整体信息赋值
    public static void getBaseRectifyInfoByThread(Context context, Bitmap origBitmap){
        // Same steps as getBaseRectifyInfo, but progress is recorded after each step and the
        // method returns as soon as the thread is interrupted. On an early return rectifyInfo is
        // left as it was. If it was null, a getRectifyBitmap caller in threaded mode keeps polling
        // until its own thread is interrupted.
        Log.i(TAG, "rectify曲线纠偏: getBaseRectifyInfoByThread--将bitmap转mat");
        //将bitmap截图转mat
        Mat origMat=new Mat(origBitmap.getHeight(),origBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(origBitmap,origMat);
        if(setProgressAndStop(5)) {
            return;
        }
        Log.i(TAG, "rectify曲线纠偏: getBaseRectifyInfoByThread--将mat黑白化");
        Mat base_R_W_Mat=getBaseROrWMat(origMat);

        mat2BitmapAndSave(context,base_R_W_Mat,isSaveBitamp);
        if(setProgressAndStop(50)) {
            return;
        }
        Log.i(TAG, "rectify曲线纠偏: getBaseRectifyInfoByThread--求取平均行高");
        int lineH= getLineHeight(base_R_W_Mat);
        if(setProgressAndStop(55)) {
            return;
        }
        Log.i(TAG, "rectify曲线纠偏:getBaseRectifyInfoByThread--求取文本区域");
        //获取整体的文字轮廓mat
        Mat contentMat = getContentMat(context, base_R_W_Mat, lineH);
        mat2BitmapAndSave(context,contentMat,isSaveBitamp);
        if(setProgressAndStop(80)) {
            return;
        }
        Log.i(TAG, "rectify曲线纠偏:getBaseRectifyInfoByThread--求取行轮廓");
        //形成纠偏用的行轮廓信息
        Mat wholeLineMat=getWholeLineForScale(context,contentMat,lineH);
        mat2BitmapAndSave(context,wholeLineMat,isSaveBitamp);
        if(setProgressAndStop(90)) {
            return;
        }
        Log.i(TAG, "rectify曲线纠偏:getBaseRectifyInfoByThread--求取行斜率");
        RectifyInfo lineScale = getLineScale(context,wholeLineMat,lineH);
        if(setProgressAndStop(98)) {
            return;
        }
        lineScale.setLineH(lineH);
        lineScale.setBorWMat(contentMat);
        //保存原位图
        lineScale.setSrc(origMat);
        if(setProgressAndStop(100)) {
            return;
        }
        // The result is published only after the last progress check. Because the field is
        // volatile, the polling loop in getRectifyBitmap on another thread sees the complete
        // object.
        rectifyInfo=lineScale;
        Log.i(TAG, "rectify曲线纠偏:getBaseRectifyInfoByThread--初始化整体纠偏数据完成");
    }

    /**
     * 根据整体纠偏信息 对当前界面图片进行纠偏并切字
     * @param context
     * @param curr 当前截图
     * @param curr_rect 截取区域
     * @param curr_rotation 旋转角度
     * @param rectifyMode
     * @param isHandleAll 整体纠偏数据是否由线程加载
     * @return
     */
    public static Bitmap getRectifyBitmap(Context context, Bitmap curr, android.graphics.Rect curr_rect, int curr_rotation, int rectifyMode, boolean isHandleAll){
        // Two modes. In threaded mode, whole-page data comes from the earlier screenshot processed
        // by getBaseRectifyInfoByThread, and curr is a crop of it. Otherwise the data is computed
        // here from curr itself on the calling thread.
        if(isHandleAll){
            //等待线程加载整体纠偏数据
            while (rectifyInfo==null){
                try {
                    // Polls every 500 ms. An interrupt while sleeping restores the thread's
                    // interrupt flag and returns the input bitmap unchanged.
                    Thread.sleep(500);
                    Log.i(TAG, "rectify曲线纠偏:等待休眠500ms ");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return curr;
                }
            }
            Log.i(TAG, "rectify曲线纠偏:rectifyInfo加载完成");
        }else {
            //在主线程加载
            try {
                // Any exception during analysis yields an invalid RectifyInfo, so the check below
                // returns curr untouched instead of propagating the error.
                rectifyInfo = getBaseRectifyInfo(context, curr);
            } catch (Exception e) {
                rectifyInfo = new RectifyInfo();
                rectifyInfo.setValid(false);
                Log.i(TAG, "rectify曲线纠偏: 对图片进行曲线纠偏异常=主线程----e="+e.toString());
            }
        }
        // This writes into the shared static object, so the last processed bitmap is visible to
        // any other reader of rectifyInfo.
        rectifyInfo.setSrcCropBitmap(curr);

        if (!rectifyInfo.isValid()){
            return curr;
        }
        Log.i(TAG, "rectify曲线纠偏: 纠偏信息有效进行纠偏--isHandleAll="+isHandleAll);
        //对原图进行校正
        Mat origMat=null;
        // In threaded mode the stored source is the full earlier screenshot, so it is rotated by
        // curr_rotation and cropped to curr_rect before warping. In the other mode the source
        // already is curr.
        if(isHandleAll){
            origMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getSrc(), curr_rotation,curr_rect,false);
            mat2BitmapAndSave(context,origMat,isSaveBitamp);
        }else {
            origMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getSrc(),false);
            mat2BitmapAndSave(context,origMat,isSaveBitamp);
        }
    
        // resMat is an independent copy for cutting words, while origMat is kept on rectifyInfo as
        // the deskewed source.
        Mat resMat=new Mat();
        origMat.copyTo(resMat);
        //保存纠偏后的原图
        rectifyInfo.setRectifyAllSrc(origMat);

        //图片不够清晰时不切字,直接返回纠偏后的原图
        double[] meanAndStdd = getstddeAndmeansForMat(resMat);
        // Gray-level standard deviation below 20 is treated as too low in contrast for word
        // cutting. For example, stddev 12.5 returns the deskewed image without moving any words.
        // The negated form also takes this branch when the value is NaN.
        if (!(meanAndStdd[1] >= 20)) {
            Log.i(TAG, "rectify曲线纠偏: 图片质量不清晰,不可以进行切字,返回原图");
            // The result makes a round trip through a temporary JPEG file, see
            // mat2BitmapSaveAndDel.
            return mat2BitmapSaveAndDel(resMat);
        }
        Log.i(TAG, "rectify曲线纠偏: 图片质量清晰,可以进行切字纠偏 meanAndStdd[1]="+meanAndStdd[1]+"---lineH="+rectifyInfo.getLineH());

        //对黑白图进行纠偏
        Mat copyBWMat=null;
        if(isHandleAll){
            // With isGray true, no background colour is sampled, so -1 is passed as both fill
            // colours. As a packed ARGB int, -1 is 0xFFFFFFFF, opaque white, which matches the
            // white background of the black-and-white mat.
            copyBWMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getBorWMat(), curr_rotation,curr_rect, true);
            mat2BitmapAndSave(context,copyBWMat,isSaveBitamp);

        }else {
            copyBWMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getBorWMat(), true);
            mat2BitmapAndSave(context,copyBWMat,isSaveBitamp);
        }

        // Line height is measured again because the crop and warp change the text geometry
        // compared with the whole page.
        int b_w_lineH = getLineHeight(copyBWMat);
        Log.i(TAG, "rectify曲线纠偏 getRectifyBitmap: 获取新的行高为="+b_w_lineH+"---旧的行高为="+rectifyInfo.getLineH());
        //形成有效的行轮廓
        Mat drawMatForLine=getDrawMatForLine(context,copyBWMat,b_w_lineH);
        Log.i(TAG, "rectify曲线纠偏:形成有效的行轮廓");
        if (drawMatForLine==null) {
            return curr;
        }
        //求得当前有效的范围的小矩形块信息
        Log.i(TAG, "rectify曲线纠偏: 获取行矩形信息");
        RectifyInfoForRects rectifyInfoForRects = getLineRects2(context, drawMatForLine, b_w_lineH);
        Log.i(TAG, "rectify曲线纠偏: 获得有效的行轮廓信息,进行切字");
        // The colour copy receives the moved words; copyBWMat is used to cut the word blocks;
        // drawMatForLine supplies the black-pixel data for the overlap tests.
        return rectifyWord2(context, b_w_lineH, resMat,copyBWMat, rectifyInfoForRects, drawMatForLine);
    }

    /**
     * 构造有效的轮廓矩阵
     * @param
     * @return
     */
    private static Mat getDrawMatForLine2(Context context, Mat granularMat, int lineH) {

        //腐蚀去噪
        Mat gm2=new Mat();
        // The input is copied so the caller's mat is not eroded. On black text over a white
        // background, erosion takes the local minimum, so black strokes spread sideways and join
        // letters. A kernel half a line wide joins neighbouring characters without joining words
        // far apart.
        granularMat.copyTo(gm2);
        Imgproc.erode(gm2,gm2,Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(lineH*0.5,1)));
        resetOutline2Color(gm2,true);
        mat2BitmapAndSave(context,gm2,isSaveBitamp);

        //找轮廓
        List<MatOfPoint> lineOutlineContours = new ArrayList<>();
        // Contours are taken of the non-zero, that is white, regions. Painting the border white
        // first makes the background one region whose box starts at the origin, and that region is
        // skipped below.
        Imgproc.findContours(gm2, lineOutlineContours, new Mat(), Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0,0));
        //建立临时位图存放过滤后的有效轮廓
        Mat tempMat = new Mat(gm2.size(),gm2.type(),new Scalar(255));
        for (int i=0;i< lineOutlineContours.size(); i++) {
            MatOfPoint matOfPoint = lineOutlineContours.get(i);
            Rect rect = Imgproc.boundingRect(matOfPoint);
            Log.i(TAG, "getDrawMatForLine:轮廓测量-----i=" + i + "--lineH=" + lineH + "---rect=" + rect.toString());
            //常规过滤矫正规则
            if (rect.x==0 && rect.y==0){
                continue;
            }
            // Since erosion widened each blob, lineH is subtracted from the width before testing.
            // Example with lineH 40: a blob narrower than 48 px is skipped.
            if (rect.width-lineH<lineH*0.2){
                continue;
            }
            Log.i(TAG, "getDrawMatForLine: w/h=" + ArithmeticUtils.div(rect.height,rect.width-lineH,3));
            //宽度较小且高宽比大于2的轮廓不处理
            if(rect.width-lineH<lineH*0.4&&ArithmeticUtils.div(rect.height,rect.width-lineH,3)>2){
                continue;
            }
            //宽度超过5倍行高且高宽比大于1的轮廓不处理
            if (rect.width-lineH>lineH*5&&ArithmeticUtils.div(rect.height,rect.width-lineH,3)>1){
                continue;
            }
            Point[] vetRecArr = matOfPoint.toArray();
            MatOfPoint2f matOfPoint2f = new MatOfPoint2f(vetRecArr);
            //获取最小矩形
            RotatedRect minRect = minAreaRect(matOfPoint2f);
            Log.i(TAG, "getDrawMatForLine: minRect=" + minRect.toString());
            int tanH;
            double angle;
            // With normalized angles, a wide box carries an angle in [-45, 0] and an upright box
            // an angle near -90. Boxes tilted more than 45 degrees either way are skipped. tanH
            // only feeds the log line.
            if (minRect.size.width > minRect.size.height) {
                if (Math.abs(minRect.angle) > 45) {
                    continue;
                }
                angle = Math.toRadians((double) rectifyInfo.getInterval());
                //tan值等于 对边/临边
                tanH = (int) (rect.width * Math.tan(angle));
                Log.i(TAG, "getDrawMatForLine: 右边高---angle=" + angle + "---tanH=" + tanH+"---h/th="+rect.height/tanH);
            } else {
                if (Math.abs(minRect.angle + 90) > 45) {
                    continue;
                }
                angle = Math.toRadians((double) rectifyInfo.getInterval());
                tanH = (int) (rect.width * Math.tan(angle));
                Log.i(TAG, "getDrawMatForLine: 左边高---angle=" + angle + "---tanH=" + tanH+"---h/th="+rect.height/tanH);
            }
            //填充有效轮廓
            Imgproc.drawContours(tempMat,lineOutlineContours,i,new Scalar(0),-1);
        }
        mat2BitmapAndSave(context,tempMat,isSaveBitamp);
        // A second erosion, two line heights wide, merges the kept blobs of one line into a single
        // bar. The white border is painted again afterwards so that later contour searches treat
        // the background as one region.
        Imgproc.erode(tempMat,tempMat,Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(lineH*2,1)));
        resetOutline2Color(tempMat,true);
        mat2BitmapAndSave(context,tempMat,isSaveBitamp);
        return tempMat;
    }

    /**
     * Only a copy is eroded. The 3-pixel kernel height also bridges small vertical gaps, such as
     * between a letter and its dot or accent, while the 2×lineH width joins all words of a line.
     */
    private static Mat getDrawMatForLine(Context context, Mat curr, int b_w_lineH) {
        //横向腐蚀,将同一行的文字连成行轮廓
        Mat dst=new Mat();
        curr.copyTo(dst);
        Imgproc.erode(dst,dst,Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(b_w_lineH*2,3)));
        resetOutline2Color(dst,true);
        mat2BitmapAndSave(context,dst,isSaveBitamp);
        return dst;
    }

    /**
     * Lets callers inject or clear the shared whole-page data. Setting null makes a threaded-mode
     * getRectifyBitmap wait until the next value arrives.
     */
    public static void setRectifyInfo(RectifyInfo info) {
        rectifyInfo=info;
    }

    public static RectifyInfo getRectifyInfo() {
        return rectifyInfo;
    }

    /**
     * 用当前rectifyInfo位置信息 纠偏src位图 并返回有效位置
     * @param context
     * @param info
     * @param src
     * @param angle
     * @param rect
     * @param isGray
     * @return
     */
    private static Mat convertRectifyMat(Context context, RectifyInfo info, Mat src , int angle, android.graphics.Rect rect,boolean isGray) {
        //图像曲线纠偏
        Mat srcRectifyMat=null;
        // A null source yields null. The caller in getRectifyBitmap then copies from a null mat,
        // so src must be set on the RectifyInfo before the threaded path runs.
        if (src!=null) {
            Bitmap origBitmap=BitmapUtils.mat2Bitmap(context, src);
            if (angle!=0){
                origBitmap=BitmapUtils.rotateBitmap(origBitmap,angle);
            }
            // Width and height are clipped so the crop never runs past the rotated bitmap.
            // Example: left 100, right 1200 on a 1080-wide bitmap gives width 1100, clipped to
            // 980.
            int right=rect.right-rect.left;//宽
            int bottom=rect.bottom-rect.top;
            if (rect.left+right>origBitmap.getWidth()){
                right=origBitmap.getWidth()-rect.left;
            }
            if (rect.top+bottom>origBitmap.getHeight()){
                bottom=origBitmap.getHeight()-rect.top;
            }
            //截取相应区域
            if (right != origBitmap.getWidth()|| bottom != origBitmap.getHeight()){
                origBitmap=Bitmap.createBitmap(origBitmap,rect.left,rect.top,right,bottom);
            }
            Mat origBitmapMat=null;
            if (isGray){
                origBitmapMat = BitmapUtils.bitmap2GrayMat(origBitmap);
            }else {
                origBitmapMat = new Mat(origBitmap.getHeight(),origBitmap.getWidth(), CvType.CV_8UC4);
                Utils.bitmapToMat(origBitmap,origBitmapMat);
            }
            int top=-1;
            int bottom2=-1;
            // For colour output, the black-and-white mat goes through the same rotation and crop
            // so its pixels line up one-to-one with origBitmapMat. The two samplers read both mats
            // with the same pixel index.
            if(!isGray) {
                Bitmap copyBWBitmap=BitmapUtils.mat2Bitmap(context,info.getBorWMat());
                if(angle!=0){
                    copyBWBitmap=BitmapUtils.rotateBitmap(copyBWBitmap,angle);
                }
                Mat copyBWBitmapMat=null;
                copyBWBitmapMat = BitmapUtils.bitmap2GrayMat(Bitmap.createBitmap(copyBWBitmap,rect.left,rect.top,right,bottom));
                top = getTopBitmapColor(copyBWBitmapMat, origBitmapMat,0);
                bottom2 = getBottomBitmapColor(copyBWBitmapMat, origBitmapMat,0);
            }
            // The sampled top and bottom background colours fill the strip that the warp adds and
            // the border areas it exposes. -1 (opaque white) is used for grayscale.
            Bitmap bitmap= rectifyEntirety(context, origBitmapMat, info,top,bottom2);
            //位图转mat
            if (isGray){
                srcRectifyMat= BitmapUtils.bitmap2GrayMat(bitmap);
            }else {
                srcRectifyMat=new Mat(bitmap.getHeight(),bitmap.getWidth(), CvType.CV_8UC4);
                Utils.bitmapToMat(bitmap,srcRectifyMat);
            }
        }
        return srcRectifyMat;
    }
    /**
     * 获取截图对应区域的mat
     * @param context
     * @param info
     * @param src
     * @param angle
     * @param rect
     * @param isGray
     * @return
     */
    private static Mat getCropSrcMat(Context context, RectifyInfo info, Mat src , int angle, android.graphics.Rect rect,boolean isGray) {
        // The same rotate-and-crop as convertRectifyMat, without warping, so a caller can get the
        // unstraightened region with the same coordinates.
        Mat srcRectifyMat=null;
        if (src!=null) {
            Bitmap origBitmap=BitmapUtils.mat2Bitmap(context, src);
            if (angle!=0){
                origBitmap=BitmapUtils.rotateBitmap(origBitmap,angle);
            }
            int right=rect.right-rect.left;//宽
            int bottom=rect.bottom-rect.top;
            if (rect.left+right>origBitmap.getWidth()){
                right=origBitmap.getWidth()-rect.left;
            }
            if (rect.top+bottom>origBitmap.getHeight()){
                bottom=origBitmap.getHeight()-rect.top;
            }
            //截取相应区域
            if (right != origBitmap.getWidth()|| bottom != origBitmap.getHeight()){
                origBitmap=Bitmap.createBitmap(origBitmap,rect.left,rect.top,right,bottom);
            }
            //位图转mat
            if (isGray){
                srcRectifyMat= BitmapUtils.bitmap2GrayMat(origBitmap);
            }else {
                srcRectifyMat=new Mat(origBitmap.getHeight(),origBitmap.getWidth(), CvType.CV_8UC4);
                Utils.bitmapToMat(origBitmap,srcRectifyMat);
            }
        }
        return srcRectifyMat;
    }
    /**
     * 获取纠偏之后的矩阵
     * @param context
     * @param info
     * @param src
     * @param isGray 是否是灰度图像
     * @return
     */
    private static Mat convertRectifyMat(Context context, RectifyInfo info, Mat src ,boolean isGray) {
        //图像曲线纠偏
        Log.i(TAG, "rectify曲线纠偏: 对图片进行纠偏");
        // Used when the source is curr itself, so no crop is needed. BorWMat must have the same
        // size as src, because the colour samplers index both with one pixel index.
        Mat srcRectifyMat=null;
        if (src!=null) {
            int top=-1;
            int bottom2=-1;
            if(!isGray) {
                Mat copyBWBitmapMat=info.getBorWMat();
                top = getTopBitmapColor(copyBWBitmapMat, src,0);
                bottom2 = getBottomBitmapColor(copyBWBitmapMat, src,0);
            }
            Bitmap bitmap= rectifyEntirety(context, src, info,top,bottom2);
            //位图转mat
            if (isGray){
                srcRectifyMat= BitmapUtils.bitmap2GrayMat(bitmap);
            }else {
                srcRectifyMat=new Mat(bitmap.getHeight(),bitmap.getWidth(), CvType.CV_8UC4);
                Utils.bitmapToMat(bitmap,srcRectifyMat);
            }
        }
        return srcRectifyMat;
    }

    /*
     * ===== Part 2 (formerly RectifyUtils.2.java) =====
     *
     * Bitmap rectification routines: estimating text line height and background colour,
     * and shifting words back onto their baselines.
     */

    /**
     * 修正水平的文本图片：求平均行高、行斜率和背景色，整体纠偏后移动字体
     *
     * @param context    .
     * @param bitmap     原始bitmap
     * @param isTraditon 为true时用黑白mat整体纠偏且不求背景色
     * @return 修正后的bitmap，无法修正时返回原始bitmap
     */
    public static Bitmap rectifyTransverseBitmap(Context context, Bitmap bitmap, boolean isTraditon) {
        // A standalone variant that does not touch the shared rectifyInfo field. The local
        // variable below shadows it. Unlike getBaseRectifyInfo, the tilt is measured on the
        // binarized mat directly, without a content cleanup or a line erosion step.
        int lines;
        Bitmap copyBitmap;
        Bitmap bmp;
        Log.i("RectifyUtils", "rectifyTransverseBitmap: 将bitmap转mat");
        //1转换成二值化mat
        Mat mat_src = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat_src);
        Log.i("RectifyUtils", "rectifyTransverseBitmap: 将mat黑白化");
        Mat BorWMat = getBaseROrWMat(mat_src);

        mat2BitmapAndSave(context, BorWMat, isSaveBitamp);
        //2求取平均行高
        Log.i("RectifyUtils", "rectifyTransverseBitmap: 求取平均行高");
        lines = getLineHeight(BorWMat);
        Log.i("RectifyUtils", "rectifyTransverseBitmap:求取行斜率");
        //3求取斜率
        RectifyInfo rectifyInfo = getLineScale(context, BorWMat, lines);
        rectifyInfo.setLines(lines);
        rectifyInfo.setBorWMat(BorWMat);
        if (rectifyInfo.isValid()) {
            Log.i("RectifyUtils", "rectifyTransverseBitmap:求取背景色");
            //4求取背景色
            int topBgColor = -1, bottomBgColor = -1;
            // In traditional mode the black-and-white mat is warped, so the default -1 (opaque
            // white) is the right fill. Otherwise the fill colours are sampled from the colour
            // image.
            if (!isTraditon) {
                topBgColor = getTopBitmapColor(BorWMat, mat_src, 0);
                bottomBgColor = getBottomBitmapColor(BorWMat, mat_src, 0);
            }
            //5对图片进行整体纠偏
            Log.i("RectifyUtils", "rectifyTransverseBitmap:对图片进行整体纠偏");
            if (isTraditon) {
                copyBitmap = rectifyEntirety(context, BorWMat, rectifyInfo, topBgColor, bottomBgColor);
            } else {
                copyBitmap = rectifyEntirety(context, mat_src, rectifyInfo, topBgColor, bottomBgColor);
            }
            //6对图片进行字体上下移动
            Log.i("RectifyUtils", "rectifyTransverseBitmap:将图片进行字体移动");
            // rectifyWord measures lines again on the warped bitmap and moves the words; the
            // original bitmap is returned when the tilt is invalid.
            bmp = rectifyWord(context, lines, copyBitmap);
        } else {
            bmp = null;
        }
        Log.i("RectifyUtils", "rectifyTransverseBitmap:操作完成");
        return bmp == null ? bitmap : bmp;
    }

    /**
     * 取图片顶部20%区域背景像素的平均色，返回ARGB颜色值
     */
    private static int getTopBitmapColor(Mat BorWMat, Mat colorMat, int add) {
        // BorWMat must be single-channel 8-bit, and colorMat 4-channel 8-bit with the same size,
        // because one pixel index addresses both arrays.
        int rows = BorWMat.rows();
        int cols = BorWMat.cols();
        long total = BorWMat.total();
        byte[] BorWData = new byte[(int) total];
        BorWMat.get(0, 0, BorWData);
        long total4 = total * 4;
        byte[] colorData = new byte[(int) total4];
        colorMat.get(0, 0, colorData);
        // The sums are seeded with one white pixel and a count of 1. A region with no background
        // pixels therefore returns opaque white, and the division never hits zero. Example:
        // background reds 100 and 110 give (255+100+110)/3 = 155.
        long BgR = 255, BgG = 255, BgB = 255, BgA = 255;
        int bgCount = 1;
        //只取前20%的背景
        for (int row = 0; row < rows * 0.2; row++) {
            for (int col = 0; col < cols; col++) {
                int i = row * cols + col;
                byte BorW = BorWData[i];
                // A byte of -1 is 255, a white background pixel in the binarized mat. Only those
                // pixels feed the average, so text colour does not tint it.
                if (BorW == -1) {
                    bgCount++;
                    // Channel bytes are read as unsigned. bitmapToMat stores RGBA order, so byte 0
                    // is red.
                    BgR += colorData[i * 4 + 0] & 0xff;
                    BgG += colorData[i * 4 + 1] & 0xff;
                    BgB += colorData[i * 4 + 2] & 0xff;
                    BgA += colorData[i * 4 + 3] & 0xff;
                }
            }
        }
        int r = (int) (BgR / bgCount) + add;
        int g = (int) (BgG / bgCount) + add;
        int b = (int) (BgB / bgCount) + add;
        int a = (int) (BgA / bgCount);
        Log.i("RectifyUtils", "getTopBitmapColor: r=" + r + "--G=" + g + "--B=" + b + "----A=" + a);
        // Packed as ARGB for Canvas.drawColor. add shifts the three colour channels but leaves
        // alpha unchanged.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * 取图片底部20%区域背景像素的平均色，返回ARGB颜色值
     */
    private static int getBottomBitmapColor(Mat BorWMat, Mat colorMat, int add) {
        // Same background average as getTopBitmapColor, but over the bottom of the image, so the
        // warp can fill the upper and lower strips with their own colours.
        int rows = BorWMat.rows();
        int cols = BorWMat.cols();
        long total = BorWMat.total();
        byte[] BorWData = new byte[(int) total];
        BorWMat.get(0, 0, BorWData);
        long total4 = total * 4;
        byte[] colorData = new byte[(int) total4];
        colorMat.get(0, 0, colorData);
        long BgR = 255, BgG = 255, BgB = 255, BgA = 255;
        int bgCount = 1;
        //只取下面的20%的背景
        for (int row = rows - 1; row > rows * 0.8; row--) {
            for (int col = 0; col < cols; col++) {
                int i = row * cols + col;
                byte BorW = BorWData[i];
                if (BorW == -1) {
                    bgCount++;
                    BgR += colorData[i * 4 + 0] & 0xff;
                    BgG += colorData[i * 4 + 1] & 0xff;
                    BgB += colorData[i * 4 + 2] & 0xff;
                    BgA += colorData[i * 4 + 3] & 0xff;
                }
            }
        }
        int r = (int) (BgR / bgCount) + add;
        int g = (int) (BgG / bgCount) + add;
        int b = (int) (BgB / bgCount) + add;
        int a = (int) (BgA / bgCount);
        Log.i("RectifyUtils", "getBottomBitmapColor: r=" + r + "--G=" + g + "--B=" + b + "----A=" + a);
        return (a << 24) | (r << 16) | (g << 8) | b;

    }

    /**
     * 修正水平的文本图片：求平均行高和行斜率，用黑白mat整体纠偏后移动字体
     *
     * @param context    .
     * @param bitmap     原始bitmap
     * @param isTraditon 未使用
     * @param blackValue 整体纠偏时使用的背景色
     * @return 修正后的bitmap，无法修正时返回原始bitmap
     */
    public static Bitmap rectifyTransverseBitmap2(Context context, Bitmap bitmap, boolean isTraditon, int blackValue) {
        // The flag argument is not read. The same packed colour is used for both fill strips
        // during the warp.
        int lines;
        Bitmap copyBitmap;
        Bitmap bmp;
        //1转换成二值化mat
        bitmap.getWidth();
        Mat mat_src = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat_src);
        Mat BorWMat = getBaseROrWMat(mat_src);
        mat2BitmapAndSave(context, BorWMat, isSaveBitamp);
        //2求取平均行高
        lines = getLineHeight(BorWMat);
        Log.i("RectifyUtils", "rectifyTransverseBitmap: lineHeight=" + lines);
        //3求取斜率
        RectifyInfo rectifyInfo = getLineScale(context, BorWMat, lines);
        Log.i("RectifyUtils", "rectifyTransverseBitmap: rectifyInfo=" + rectifyInfo.toString());
        if (rectifyInfo.isValid()) {
            //4对图片进行整体纠偏
            Log.i("RectifyUtils", "rectifyTransverseBitmap: 进行整体纠偏");
            // The black-and-white mat is warped, and the warped bitmap, not the thresholded copy
            // below, goes on to rectifyWord.
            copyBitmap = rectifyEntirety(context, BorWMat, rectifyInfo, blackValue, blackValue);
            //5将纠偏后的图片二值化并保存
            Mat copyMat = bitmap2Mat(copyBitmap);
            // The gray threshold at 125 produces only the debug image saved on the next line.
            Imgproc.cvtColor(copyMat, copyMat, Imgproc.COLOR_BGRA2GRAY);
            Imgproc.threshold(copyMat, copyMat, 125, 255, Imgproc.THRESH_BINARY);
            mat2BitmapAndSave(context, copyMat, isSaveBitamp);
            //6对图片进行字体上下移动
            bmp = rectifyWord(context, lines, copyBitmap);
        } else {
            Log.i("RectifyUtils", "rectifyTransverseBitmap: 未进行整体纠偏");
            bmp = null;
        }
        return bmp == null ? bitmap : bmp;
    }

    /**
     * 取三段竖向区域分别求行高，返回平均行高
     *
     * @param BorWMat .
     * @return .
     */
    public static int getLineHeight(Mat BorWMat) {
        // Three bands, at 20–30%, 30–40% and 40–50% of the width, are each measured, and the
        // results are averaged with integer division. Example: 42, 45 and 48 give 45. Each band
        // falls back to 60 when it finds fewer than three lines, so the result is at least
        // meaningful on sparse pages.
        int cols = BorWMat.cols();
        byte[] BorWData = new byte[(int) BorWMat.total()];
        BorWMat.get(0, 0, BorWData);
        int sectionInt0 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.2), (int) (cols * 0.3));
        int sectionInt1 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.3), (int) (cols * 0.4));
        int sectionInt2 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.4), (int) (cols * 0.5));
        int avgH = (sectionInt0 + sectionInt1 + sectionInt2) / 3;
        Log.i("RectifyUtils", "rectify曲线纠偏:求平均行高: Section0=" + sectionInt0 + "----section1=" + sectionInt1 + "----section2=" + sectionInt2 + "--avgH=" + avgH);
        return avgH;
    }

    /**
     * 取三段竖向区域分别求行高，返回平均行高
     *
     * @param bitmap   .
     * @param defValue 求不出行高时的默认值
     * @return .
     */
    public static int getLineHeight(Bitmap bitmap, int defValue) {
        // Bands here cover 10–90% of the width in thirds. The image is binarized with a fixed
        // threshold of 125, not adaptively. defValue is passed to each band as its fallback, and
        // is returned if the average comes out 0.
        Mat BorWMat = thresholdBitmap2BorwMat(bitmap);
        int cols = BorWMat.cols();
        byte[] BorWData = new byte[(int) BorWMat.total()];
        BorWMat.get(0, 0, BorWData);
        int sectionInt0 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.1), (int) (cols * 0.3), defValue);
        int sectionInt1 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.3), (int) (cols * 0.6), defValue);
        int sectionInt2 = getLineHeightBySection(BorWMat, BorWData, (int) (cols * 0.6), (int) (cols * 0.9), defValue);
        int avgH = (sectionInt0 + sectionInt1 + sectionInt2) / 3;
        Log.i("RectifyUtils", "rectify曲线纠偏:求平均行高: Section0=" + sectionInt0 + "----section1=" + sectionInt1 + "----section2=" + sectionInt2 + "--avgH=" + avgH);
        return avgH != 0 ? avgH : defValue;
    }

    /**
     * 对图片按照竖向进行分割,取部分宽度进行分析
     *
     * @param BorWMat      .
     * @param BorWData     bw数据
     * @param sectionLeft  分割左边
     * @param sectionRight 分割右边
     * @return 部分区域的平均行高
     */
    public static int getLineHeightBySection(Mat BorWMat, byte[] BorWData, int sectionLeft, int sectionRight) {
        // Horizontal profile inside one vertical band. A row counts as ink when its sum is at most
        // 255×(width-2). In a binary mat that means at least two black pixels; for a 100-column
        // band the limit is 25,245. Consecutive ink rows form one text row, which opens at its
        // first ink row and closes at the next blank row.
        int cols = BorWMat.cols();
        int rows = BorWMat.rows();
        int sectionCol = sectionRight - sectionLeft;
        List<CutRowInfo> sectionList = new ArrayList<>();
        boolean isRowEmpty = true;
        for (int row = 0; row < rows; row++) {
            int allCount = 0;
            for (int col = sectionLeft; col < sectionRight; col++) {
                int i = row * cols + col;
                byte b = BorWData[i];
                int i1 = b & 0xff;
                allCount += i1;
            }
            if (allCount <= 255 * (sectionCol - 2)) {
                if (isRowEmpty) {
                    CutRowInfo cutInfo = new CutRowInfo();
                    cutInfo.setUpIndex(row);
                    sectionList.add(cutInfo);
                    isRowEmpty = false;
                }
            } else {
                if (!isRowEmpty) {
                    CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
                    int upIndex = cutRowInfo.getUpIndex();
                    int height = row - upIndex;
                    // Closed rows shorter than 20 or taller than 150 pixels are dropped as noise
                    // or merged blocks, so they never reach the average.
                    if (height < 20 || height > 150) {
                        sectionList.remove(sectionList.size() - 1);
                    } else {
                        cutRowInfo.setDownIndex(row);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(height);
                        sectionList.set(sectionList.size() - 1, cutRowInfo);
                    }
                    isRowEmpty = true;
                }
            }
        }
        //删除未闭合的最后一行,不足3行时使用默认行高60
        int rowcount = 0;
        int rowHeight = 0;
        // The band returns 60 unless at least three rows survive.
        int avgH = 60;
        if (sectionList.size() >= 1) {
            CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
            int downIndex = cutRowInfo.getDownIndex();
            // A row still open at the bottom of the image has never had its down index set, so it
            // is dropped as incomplete.
            if (downIndex == 0) {
                sectionList.remove(sectionList.size() - 1);
            }
        }
        if (!sectionList.isEmpty()) {
            if (sectionList.size() >= 3) {
                for (CutRowInfo cutRowInfo : sectionList) {
                    int height = cutRowInfo.getRowHeight();
                    rowHeight += height;
                    rowcount++;
                }
                // Two-pass mean. Example: heights 40, 42, 44 and 100 give a mean of 56. The window
                // (28, 84) then keeps 40, 42 and 44, so the result is 42. If nothing lies in the
                // window, the first mean is kept.
                avgH = rowHeight / rowcount;
                rowcount = 0;
                rowHeight = 0;
                for (CutRowInfo cutInfo : sectionList) {
                    int height = cutInfo.getRowHeight();
                    if (height > avgH * 0.5 && height < avgH * 1.5) {
                        rowHeight += height;
                        rowcount++;
                    }
                }
                if (rowcount > 0) {
                    avgH = rowHeight / rowcount;
                }
            }
        }
        return avgH;
    }

    /**
     * 对图片按照竖向进行分割,取部分宽度进行分析
     *
     * @param BorWMat      .
     * @param BorWData     bw数据
     * @param sectionLeft  分割左边
     * @param sectionRight 分割右边
     * @param avgH         求不出行高时的默认值
     * @return 部分区域的平均行高
     */
    public static int getLineHeightBySection(Mat BorWMat, byte[] BorWData, int sectionLeft, int sectionRight, int avgH) {
        // Same row segmentation as the four-argument version, with tighter limits: rows 10–60 px
        // tall are kept. Any number of rows is averaged, and the outlier pass runs only with more
        // than three rows. An empty band returns the avgH argument unchanged.
        int cols = BorWMat.cols();
        int rows = BorWMat.rows();
        int sectionCol = sectionRight - sectionLeft;
        List<CutRowInfo> sectionList = new ArrayList<>();
        boolean isRowEmpty = true;
        for (int row = 0; row < rows; row++) {
            int allCount = 0;
            for (int col = sectionLeft; col < sectionRight; col++) {
                int i = row * cols + col;
                byte b = BorWData[i];
                int i1 = b & 0xff;
                allCount += i1;
            }
            if (allCount <= 255 * (sectionCol - 2)) {
                if (isRowEmpty) {
                    CutRowInfo cutInfo = new CutRowInfo();
                    cutInfo.setUpIndex(row);
                    sectionList.add(cutInfo);
                    isRowEmpty = false;
                }
            } else {
                if (!isRowEmpty) {
                    CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
                    int upIndex = cutRowInfo.getUpIndex();
                    int height = row - upIndex;
                    if (height < 10 || height > 60) {
                        sectionList.remove(sectionList.size() - 1);
                    } else {
                        cutRowInfo.setDownIndex(row);
                        cutRowInfo.setValid(true);
                        cutRowInfo.setRowHeight(height);
                        sectionList.set(sectionList.size() - 1, cutRowInfo);
                    }
                    isRowEmpty = true;
                }
            }
        }
        //删除未闭合的最后一行,超过3行时去掉偏差过大的行再求平均
        int rowcount = 0;
        int rowHeight = 0;
        if (sectionList.size() >= 1) {
            CutRowInfo cutRowInfo = sectionList.get(sectionList.size() - 1);
            int downIndex = cutRowInfo.getDownIndex();
            if (downIndex == 0) {
                sectionList.remove(sectionList.size() - 1);
            }
        }
        if (!sectionList.isEmpty()) {
            for (CutRowInfo cutRowInfo : sectionList) {
                int height = cutRowInfo.getRowHeight();
                rowHeight += height;
                rowcount++;
            }
            avgH = rowHeight / rowcount;
            rowcount = 0;
            rowHeight = 0;
            if (sectionList.size() > 3) {
                for (CutRowInfo cutInfo : sectionList) {
                    int height = cutInfo.getRowHeight();
                    if (height > avgH * 0.5 && height < avgH * 1.5) {
                        rowHeight += height;
                        rowcount++;
                    }
                }
                if (rowcount > 0) {
                    avgH = rowHeight / rowcount;
                }
            }
        }
        return avgH;
    }

    /**
     * 字体移动
     *
     * @param context   .
     * @param lines     行高
     * @param copyMat   整体纠偏后的彩色mat
     * @param limitedP  用于截取每行区域的mat
     * @param transInfo 行矩形信息
     * @param spaceMat  二值化mat
     * @return 字体移动后的bitmap
     */
    private static Bitmap rectifyWord2(Context context, int lines, Mat copyMat, Mat limitedP, RectifyInfoForRects transInfo, Mat spaceMat) {
        // Phase one: each line's black-and-white crop is cut into word blocks, and
        // getLineWordBlacks fills every block's box on srcMat with that line's background colour.
        // Phase two: the word pixels are copied from the untouched copyMat into the blanked
        // srcMat, shifted by each word's move. The text is thus erased and redrawn in its new
        // place.
        Mat srcMat = new Mat();
        copyMat.copyTo(srcMat);
        //获取行矩形信息
        Log.i("RectifyUtils", "rectify曲线纠偏: 获取行矩形信息");
        List<LineRectInfo> lineRectInfoList = transInfo.getLineRectInfoList();
        Mat lineMat = transInfo.getDrawLineRect();
        ArrayList<ArrayList<WordInfo>> totLinesWords = new ArrayList<>();
        Log.i("RectifyUtils", "rectify曲线纠偏: 收集字块信息");
        for (int i = 0; i < lineRectInfoList.size(); i++) {
            LineRectInfo lineRectInfo = lineRectInfoList.get(i);
            Rect rect = lineRectInfo.getRect();
            // The Mat(Mat, Rect) constructor makes a view that shares pixel data with limitedP,
            // not a copy.
            Mat lineWorBMat = new Mat(limitedP, rect);
            mat2BitmapAndSave(context, lineWorBMat, isSaveBitamp && isDrawRect);
            Scalar lineBgColor = getLineBgColor(rect, lineWorBMat, copyMat);
            // Only the largest connected part of the line mask inside this box is kept, which
            // removes fragments of the lines above and below that reach into the box.
            Mat clearMat = clearLineMat(context, lineMat, lineWorBMat, rect);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp && isDrawRect);
            ArrayList<WordInfo> wordInfoList = getLineWordBlacks(context, clearMat, rect, lineRectInfo.getMinRect(), srcMat, lines, lineBgColor);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp && isDrawRect);
            totLinesWords.add(wordInfoList);
        }
        mat2BitmapAndSave(context, srcMat, isSaveBitamp);
        mat2BitmapAndSave(context, spaceMat, isSaveBitamp);

        Log.i("RectifyUtils", "rectify曲线纠偏: 对字块进行移位");
        //对字块进行移位----》把原位置的像素复制到移动之后的位置
        List<List<WordInfo>> lineRectMoveList = new ArrayList<>();
        int matCol = copyMat.cols();
        // Four bytes per pixel are assumed, so copyMat and srcMat must be RGBA and the same size.
        int srcBytes = (int) srcMat.total() * 4;
        byte[] srcData = new byte[srcBytes];
        // srcData holds the original pixels to copy from, and spaceBData the blanked image to copy
        // into. Reading both before any move keeps later moves from copying pixels that were
        // already moved.
        copyMat.get(0, 0, srcData);
        byte[] spaceBData = new byte[srcBytes];
        srcMat.get(0, 0, spaceBData);
        byte[] spaceTreshData = new byte[(int) spaceMat.total()];
        spaceMat.get(0, 0, spaceTreshData);
        ArrayList<ArrayList<WordInfo>> totalBlackAvgH;
        if (totLinesWords.size() > 0) {
            // This fills each word's average height and the line baseline, relative to the line
            // box, and the page-wide average word height. The tests and moves below rely on those
            // fields.
            totalBlackAvgH = getTotalBlackAvgH(totLinesWords, lines);
            // lineMat is the line mask returned in transInfo. The coverage tests flood-fill marker
            // values into it, so it is changed in place.
            ArrayList<ArrayList<WordInfo>> allLinesWords = gettotLinesWordsByLimit(context, totalBlackAvgH, spaceMat, spaceTreshData, lineMat, lines);
            for (int linesIndex = 0; linesIndex < allLinesWords.size(); linesIndex++) {
                ArrayList<WordInfo> wordInfos = allLinesWords.get(linesIndex);
                if (wordInfos == null || wordInfos.size() <= 0) {
                    continue;
                }
                Rect lineRect = wordInfos.get(0).getLineRect();
                List<WordInfo> wordInfoList = null;
                if (isSaveBitamp || isDrawBlack) {
                    wordInfoList = new ArrayList<>();
                }
                for (int i = 0; i < wordInfos.size(); i++) {
                    WordInfo wordInfo = wordInfos.get(i);
                    if (i == 0) {
                        Log.i("RectifyUtils", "rectifyWord2: ---sure=" + wordInfo.isMakeSure() + "---cover=" + wordInfo.isSureCover());
                    }
                    WordInfo newWordInfo;
                    int moveH = 0;
                    // Only words on lines marked sure and not covered get a computed move. Every
                    // other word keeps moveH 0, so it is redrawn in place, and gets the debug
                    // colour 150.
                    if (wordInfo.isMakeSure()) {
                        if (!wordInfo.isSureCover()) {
                            // Moves are computed in word order, because handleAllWordInfo reads
                            // the move already stored on the previous word.
                            newWordInfo = getBaseLineInterval(i, wordInfos, lines);
                            wordInfos.set(i, newWordInfo);
                            moveH = newWordInfo.getMove();
                        } else {
                            newWordInfo = wordInfos.get(i);
                            newWordInfo.setScalar(new Scalar(150));
                        }
                    } else {
                        newWordInfo = wordInfos.get(i);
                        newWordInfo.setScalar(new Scalar(150));
                    }
                    Rect wordRect = newWordInfo.getWordRect();
                    int wordW = wordRect.width;
                    int wordH = wordRect.height;
                    int startCol = lineRect.x + wordRect.x;
                    int rowStart = lineRect.y + wordRect.y;
                    //改变后的最新的wordInfo
                    if (isSaveBitamp || isDrawBlack) {
                        WordInfo wordInfo1 = new WordInfo();
                        Rect rect = new Rect();
                        rect.y = rowStart+moveH;
                        rect.x = startCol;
                        rect.width = wordRect.width;
                        rect.height = wordRect.height;
                        wordInfo1.setWordRect(rect);
                        wordInfo1.setScalar(newWordInfo.getScalar());
                        wordInfoList.add(wordInfo1);
                    }
                    for (int row = rowStart; row < rowStart + wordH; row++) {
                        for (int col = startCol; col < startCol + wordW; col++) {
                            // Row-major byte offset with 4 bytes per pixel. Example: 1000 columns,
                            // row 10, column 5 gives (10×1000+5)×4 = 40,020.
                            int oldIndex = (row * matCol + col) * 4;
                            int newIndex = ((row + moveH) * matCol + col) * 4;
                            // Offsets are multiples of 4, so newIndex ≤ srcBytes-3 means newIndex
                            // ≤ srcBytes-4, and the write at newIndex+3 stays inside the array.
                            // Moves that would land above the first row are skipped.
                            if (newIndex <= srcBytes - 3 && oldIndex >= 0 && newIndex >= 0) {
                                spaceBData[newIndex + 0] = srcData[oldIndex + 0];
                                spaceBData[newIndex + 1] = srcData[oldIndex + 1];
                                spaceBData[newIndex + 2] = srcData[oldIndex + 2];

                                spaceBData[newIndex + 3] = srcData[oldIndex + 3];
                            }
                        }
                    }
                }
                if (isSaveBitamp || isDrawBlack) {
                    lineRectMoveList.add(wordInfoList);
                }
            }
        }
        srcMat.put(0, 0, spaceBData);
        Log.i("RectifyUtils", "rectify曲线纠偏: 绘画字块信息");
        if (isSaveBitamp || isDrawBlack) {
            //显示行矩形
            for (int i = 0; i < lineRectInfoList.size(); i++) {
                LineRectInfo lineRectInfo = lineRectInfoList.get(i);
                Rect rect = lineRectInfo.getRect();
                Imgproc.rectangle(srcMat, new Point(rect.x, rect.y), new Point(rect.x + rect.width, rect.y + rect.height), new Scalar(0));
            }
            //显示黑色范围
            for (List<WordInfo> wordInfos : lineRectMoveList) {
                if (wordInfos != null && wordInfos.size() > 0) {
                    for (WordInfo wordInfo : wordInfos) {
                        //显示实际显示范围
                        Rect wordRect = wordInfo.getWordRect();
                        Imgproc.rectangle(srcMat, new Point(wordRect.x, wordRect.y), new Point(wordRect.x + wordRect.width, wordRect.y + wordRect.height), wordInfo.getScalar(), 1);
                    }
                }
            }
            Mat rectMat = srcMat;
            mat2BitmapAndSave(context, rectMat, isSaveBitamp || isDrawBlack);
        }
        Log.i("RectifyUtils", "rectify曲线纠偏: 字体纠偏完成,返回图片");
        // The result makes a round trip through a temporary JPEG file.
        return mat2BitmapSaveAndDel(srcMat);
    }

    /*
     * ===== Part 3 (formerly RectifyUtils.3.java) =====
     */

    /**
     * 逐步确定每一行是否被覆盖（剔除）
     */
    private static ArrayList<ArrayList<WordInfo>> gettotLinesWordsByLimit(Context context, ArrayList<ArrayList<WordInfo>> linesWordsList, Mat srcMat, byte[] srcMatData, Mat
            oneChannelSrcMat, int lineH) {
        // Decides per line whether its words may be moved. makeSure marks a decision as final;
        // sureCover true means the line is excluded. The mask is flood-filled with marker grays:
        // 50 for removed lines, 100 as a temporary mark, 200 for accepted lines.
        int lineNum = linesWordsList.size();
        if (lineNum == 1) {
            // With one line there is nothing to overlap, so every word is accepted for moving.
            ArrayList<WordInfo> wordList = linesWordsList.get(0);
            for (int j = 0; j < wordList.size(); j++) {
                wordList.get(j).setMakeSure(true);
                wordList.get(j).setSureCover(false);
            }
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
        } else {
            //Mark="50",删除过高过低的行
            Scalar fillBaseScalar = new Scalar(50);
            for (int i = 0; i < linesWordsList.size(); i++) {
                ArrayList<WordInfo> wordList = linesWordsList.get(i);
                // First pass: lines that are too short, or whose average word height is out of
                // range, are excluded at once and flooded with 50.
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
                ArrayList<WordInfo> wordList = linesWordsList.get(i);
                //在确定中已经覆盖就无需再进去检测
                if (wordList.get(0).isMakeSure()) {
                    continue;
                }
                // Second pass: a line is accepted when few black pixels of other lines fall inside
                // its content band. Lines that fail stay undecided rather than excluded.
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
                WordInfo wordInfo = wordList.get(0);
                RotatedRect rotatedRect = wordInfo.getMinRect();
                // Third pass, only for lines still undecided: if the line's rotated box reports
                // width greater than height, it is accepted when it is the first line; otherwise
                // it is accepted when it is the last line.
                if (rotatedRect.size.width > rotatedRect.size.height) {
                    // 第一行
                    if (i == 0) {
                        for (int j = 0; j < wordList.size(); j++) {
                            wordList.get(j).setSureCover(false);
                            wordList.get(j).setMakeSure(true);
                        }
                        setScaleForContent(wordList, oneChannelSrcMat, fillScalar);
                    }
                } else {
                    // 最后一行
                    if (i == (lineNum - 1)) {
                        for (int j = 0; j < wordList.size(); j++) {
                            wordList.get(j).setSureCover(false);
                            wordList.get(j).setMakeSure(true);
                        }
                        setScaleForContent(wordList, oneChannelSrcMat, fillScalar);
                    }
                }
            }
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
            // The remaining lines are retested while accepted lines no longer count as overlap, so
            // accepting one line can let its neighbours pass too.
            makeSureCoverByRecursion(context, oneChannelSrcMat, linesWordsList, srcMat, srcMatData, lineH, fillScalar);
            mat2BitmapAndSave(context, oneChannelSrcMat, isSaveBitamp);
        }
        return linesWordsList;
    }

    /**
     * Forward and backward sweeps let acceptance spread in both directions. Recursion continues
     * only while the count of decided lines grows. That count cannot exceed the number of lines,
     * so the depth is bounded by it.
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

    /**
     * Floods the line's connected region in the mask with fillScalar, which marks it as accepted
     * for the later overlap counts.
     */
    private static void setScaleForContent(ArrayList<WordInfo> wordList, Mat oneChannelSrcMat, Scalar fillScalar) {
        Point blackDot = getBlackDotByWordList(wordList, oneChannelSrcMat);
        Imgproc.floodFill(oneChannelSrcMat, new Mat(), blackDot, fillScalar);
    }

    /**
     * 判断本行之中是否存在不符合的条件
     */
    private static boolean isCoverWordRectFirst(ArrayList<WordInfo> wordList, Mat srcMat, int limitH, Scalar floodBasicScalar) {
        // Returns true when the line must be excluded. Example with limitH 40: a line box 30 px
        // tall is below 32 and fails. An average word height of 65, above 60, fails too. The
        // region is flooded with the given gray, and a digit is drawn when debugging.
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
        // Returns true when too much ink from other lines lies in this line's content band; the
        // line then stays undecided.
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
        // The line's own region is first marked 100, so the count below skips this line's pixels
        // and measures only foreign ink.
        Imgproc.floodFill(oneChannelSrcMat, floodMat, blackDot, floodScalar);
        //获取每个在内容区域中点的状态
        byte[] oneChannelSrcMatData = new byte[(int) srcMat.total()];
        oneChannelSrcMat.get(0, 0, oneChannelSrcMatData);

        int totwordContentNum = 0;
        int blackNum = 0;
        int cols = srcMat.cols();
        for (int w = minContentRect.x; w < minContentRect.x + minContentRect.width; w++) {
            for (int h = minContentRect.y; h < minContentRect.y + minContentRect.height; h++) {
                if (oneChannelSrcMatData[(h * cols) + w] != floodScalar.val[0]) {
                    totwordContentNum++;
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
        // Same test as isCoverWordRectSeconde, except that pixels already marked 200, from
        // accepted lines, are not counted. Acceptances therefore ease the test for later lines.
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
                // Java bytes are signed, so 200 is stored as -56. Masking with 0xFF turns it back
                // to 200 for the comparison. The value 100 needs no mask because it fits in a
                // signed byte.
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
        // Earlier single-step form of the line tests, with gray 125 as the mark. Lines are
        // excluded when shorter than limitH, when their average word height is outside
        // 0.5–1.5×limitH, or when their content band holds too much black.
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
                if (oneChannelSrcMatData[(h * cols) + w] != 0) {
                    totwordContentNum++;
                    if (srcMatData[(h * cols) + w] == 0) {
                        blackNum++;
                    }
                }
            }
        }

        double scale = ArithmeticUtils.div(blackNum, totwordContentNum, 4);
        Log.i("RectifyUtils", "isCoverWordRect: blackNum=" + blackNum + "---totValue=" + totwordContentNum + "---scale=" + scale);
        // Example with limitH 40: more than 800 black pixels, or more than 1% of the counted
        // pixels being black, excludes the line.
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
        // The search is column by column inside the first word box, shifted by the line box
        // offset. Only the inner loop breaks, so the search goes on to later columns. The result
        // is the topmost 0 pixel of the rightmost column that has one. The method returns null for
        // an empty list or a box with no 0 pixel.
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
        int startX = lineRect.x + wordRect.x;
        int startY = lineRect.y + wordRect.y;
        for (int w = startX; w < startX + wordRect.width; w++) {
            for (int h = startY; h < startY + wordRect.height; h++) {
                if (oneChannelSrcMatData[h * cols + w] == 0) {
                    blackDot = new Point(w, h);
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
        // Word boxes are relative to their line box, so the baselines set here are line-relative
        // as well. Example with limitH 40: a word counts toward the averages only if its width is
        // between 12 and 48 and its height between 12 and 60, both exclusive.
        ArrayList<ArrayList<WordInfo>> newList = new ArrayList<ArrayList<WordInfo>>();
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
            int totMinY = Integer.MAX_VALUE;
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
                // Only plausibly sized blocks feed the averages. Dots, rules and merged blocks
                // would skew the heights used by the overlap tests and the moves.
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
            // The baseline is the mean bottom of the first three accepted words, or of all of them
            // when fewer than three pass. With none, it is the midpoint between the lowest and
            // highest word bottoms.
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
            int baseLine = (totMinY + totMaxY) / 2;
            if (lineNum >= 1) {
                baseLine = totBaseline / lineNum;
            }
            Log.i("RectifyUtils", "getTotalBlackAvgH: 累加后totBaseline=" + totBaseline + "--lineNum=" + lineNum + "--baseLine=" + baseLine);
            filterList.clear();
            Log.i("RectifyUtils", "rectify曲线纠偏:getTotalBlackAvgH:i =" + i + "--总共=" + wordList.size()
                    + "--剩余=" + blackHNum + "--字块高度=" + limitWordAvgH + "--基准线=" + baseLine + "--字块宽度=" + limitWordAvgW);
            for (WordInfo tmpWordInfo : wordList) {
                // Every word in the line receives its line's values, including words that failed
                // the size filter.
                tmpWordInfo.setAvgWordH(limitWordAvgH);
                tmpWordInfo.setBaseTotLine(baseLine);
            }
            newList.add(wordList);
            totBlackH += lineBlackH;
            totBlackHNum += blackHNum;
            totBlackWNum += blackWNum;
            totBlackW += lineBlackW;
            // Defaults are restored after each line, so a line with no accepted words gets
            // 0.8×limitH, not the previous line's average.
            limitWordAvgH = (int) (limitH * 0.8);
            limitWordAvgW = (int) (limitH * 0.7);
        }
        if (totBlackHNum >= 1) {
            limitWordAvgH = totBlackH / totBlackHNum;
        }
        if (totBlackWNum >= 1) {
            limitWordAvgW = totBlackW / totBlackWNum;
        }
        Log.i("RectifyUtils", "rectify曲线纠偏:getTotalBlackAvgH: 图片字块的平均高度=" + limitWordAvgH + "--平均宽度=" + limitWordAvgW + "--lineH=" + limitH);
        for (ArrayList<WordInfo> wordList : newList) {
            for (WordInfo wordInfo : wordList) {
                // The page-wide average is stored on every word. getBaseLineInterval and
                // handleAllWordInfo compare it with the line's own average.
                wordInfo.setTotAvgWordH(limitWordAvgH);
            }
        }
        return newList;
    }

    /*
     * ===== Part 4 (formerly RectifyUtils.4.java) =====
     */

    private static WordInfo getBaseLineInterval(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        // 所有字块平均值
        WordInfo wordInfo = handleAllWordInfo(i, wordRectList, lineH);
        // avgWordW holds the page-wide average height read from getTotAvgWordH.
        int avgWordW = wordInfo.getTotAvgWordH();
        int avgWordH = wordInfo.getAvgWordH();
        Log.i("RectifyUtils", "getBaseLineInterval:index=" + i + " lineH=" + lineH + "--totavg=" + avgWordW + "--avgWordH=" + avgWordH);
        double totwrodScaleLineH = ArithmeticUtils.div(avgWordW, lineH, 3);
        double wordScaleLineH = ArithmeticUtils.div(avgWordH, lineH, 3);
        Log.i("RectifyUtils", "getBaseLineInterval: totwrodScaleLineH=" + totwrodScaleLineH + "--wordScaleLineH=" + wordScaleLineH);
        // Example: lineH 40, page average 34 and line average 30 give ratios 0.85 and 0.75, which
        // take the second branch. The four handlers return the word unchanged, so the branch only
        // chooses the debug colour, 50 or 200. The move was already set by handleAllWordInfo.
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

    /**
     * Returns the word at the index as it stands.
     */
    private static WordInfo handleEAndEWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(i);
    }

    /**
     * Returns the word at the index as it stands.
     */
    private static WordInfo handleEAndCWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(i);
    }

    /**
     * Returns the word at the index as it stands.
     */
    private static WordInfo handleCAndEWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(i);
    }

    /**
     * Returns the word at the index as it stands.
     */
    private static WordInfo handleCAndCWordInfo(int index, ArrayList<WordInfo> wordRectList, int lineH) {
        return wordRectList.get(index);
    }

    /**
     * Returns the word at the index as it stands.
     */
    private static WordInfo handleBaseWordInfo(int index, ArrayList<WordInfo> wordRectList, int lineH) {
        WordInfo wordInfo = wordRectList.get(index);
        return  wordInfo;
    }

    /**
     * Sets the vertical move of word i, in pixels, positive meaning downward. For a normal word
     * the move is the line baseline minus the word's own baseline. Example: line baseline 45 and
     * word baseline 41 move the word down 4 rows.
     */
    private static WordInfo handleAllWordInfo(int i, ArrayList<WordInfo> wordRectList, int lineH) {
        WordInfo baseWordInfo = wordRectList.get(i);
        Rect wordRect = baseWordInfo.getWordRect();
        int wordH = wordRect.height;
        int wordW = wordRect.width;
        // 根据量化后的字块的宽度和高度，排除符号和英文单词之间的空格造成的数据偏差
        boolean isStandardWord = false;
        // Example with lineH 40: a word counts as standard when it is wider than 12 px and between
        // 18 and 64 px tall. Punctuation and the gaps between English words usually fail this
        // test.
        if (wordW > 0.3 * lineH && (wordH > 0.45 * lineH && wordH < 1.6 * lineH)) {
            isStandardWord = true;
        }
        Log.i("RectifyUtils", "handleAllWordInfo: index=" + i
                + "--isStandardWord=" + isStandardWord + "--字块=" + baseWordInfo.toString() + "--lineH=" + lineH);

        int curItemBaseLine = 0;
        if (i == 0) {
            // 第一个单词的baseline
            if (isStandardWord) {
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
                    // A tall word whose move jumps more than the tolerance from the previous move,
                    // while the gap after the previous word is within the tolerance, keeps the
                    // previous move, so touching words stay level.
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
                // A non-standard word reuses the previous word's move. When that move is 0, the
                // word stays in place with move 0.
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
        // Merges a small gap by extending the box left to the previous word's right edge. Example
        // with lineH 40: previous right edge 120, box at x 125 width 30, gap 5 < 12, gives x 120
        // width 35. An overlap gives a negative gap, which moves x right and shrinks the width.
        // The Rect is changed in place.
        Rect rect = wInfos.getWordRect();
        if (i >= 1) {
            // 默认x,y调整偏移量
            double offSetW = 0.30 * lineH;
            WordInfo preWordInfo = wordRectList.get(i - 1);
            Rect preRect = preWordInfo.getWordRect();
            // 与上一个字块小于系数的距离将与上一个字块合并交叉绘制
            int preW = preRect.x + preRect.width;
            int xInterval = rect.x - preW;
            if (xInterval < offSetW) {
                rect.width = rect.width + xInterval;
                rect.x = preW;
            }
        }
        wInfos.setWordRect(rect);
        return wInfos;
    }

    /**
     * Offsets the baseline for positions 1 and 2 by language type. Example with lineH 40: position
     * 1, type 1, baseline 50 gives 50-24 = 26. Other positions or types keep the baseline as
     * given.
     */
    private static WordInfo setWordInfoMove(int i, int langType, WordInfo wInfos, int lineH, int baseLine) {
        double offset = 0.3 * lineH;
        double offset2 = 0.6 * lineH;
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

	/**
	 * Splits one line into word blocks by vertical profile, with coordinates relative to the line
	 * box. Each finished block's box is filled with the line's background colour on imageMat, in
	 * page coordinates. A blank column closes the open block and measures its top and bottom; the
	 * next inked column decides whether to merge it into the block collected so far or to finish
	 * it.
	 */
	private static ArrayList<WordInfo> getLineWordBlacks(Context context, Mat lineMat, Rect lineRect, RotatedRect rotatedRect, Mat imageMat, int lineH, Scalar scalar) {
		ArrayList<WordInfo> wordBlacks = new ArrayList<>();
        double limit = lineH * 0.068;
        double lineWordMaxHeight = lineH * 2.5;
        double letterMinheight = lineH * 0.3;
        int lineH068 = (int) limit;
        // The merge gap is capped at 1 column. Example: lineH 40 gives 2.72, truncated to 2, then
        // capped to 1. Below about 15 px line height it truncates to 0.
        lineH068 = lineH068 > 1 ? 1 : lineH068;
        Size kerSize = new Size(3, 3);
        Mat convexHullMat = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, kerSize);
        // Erosion is applied to the caller's mat in place. It thickens the black strokes so thin
        // parts of one letter do not split it into separate blocks.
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
                int b = data[y * cols + x] & 0xff;
                sum+=b;
            }
            // A column counts as ink when it has at least two black pixels, the same rule as the
            // row test in getLineHeightBySection.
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
                        // smallRectList is static and is reset at each line's first block, so
                        // concurrent calls would share it.
                        smallRectList = new ArrayList<>();
                        isStartCalcualteWord = false;
                    } else {
                        boolean isMergerLetter = false;
                        WordInfo curWordInfo1 = wordBlacks.get(wordBlacks.size()-1);
                        Rect curRect = curWordInfo1.getWordRect();
                        // Boxes under 5 px on a side, or at least 2.5 line heights tall, are not
                        // kept as words. The same WordInfo restarts at this column and its gap
                        // counter is reset.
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
                            // Pieces merge only when the gap is at most the capped limit and the
                            // collected span is narrower than one line height. Otherwise the word
                            // is finished.
                            isMergerLetter = (interval <=lineH068 && smallRectTotW<lineH);
                            Log.i("RectifyUtils", "rectifyWord2: lineH068=" + lineH068 +  "----interval=" + interval + "---totWidth=" + smallRectTotW + "--lineH=" + lineH);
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
                                    // Tall narrow single pieces have their top raised by up to
                                    // 0.3×lineH. Example with lineH 40: a piece 8 wide and 20
                                    // tall, ratio 2.5, at y 5 is raised by 5 to y 0 and becomes 25
                                    // tall.
                                    if (curRect.width < letterMinheight && curRect.height>letterMinheight && heightScaleWidth>1.68) {
                                        int strY = curRect.y;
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
                                // Filling the old box with background here is what makes the old
                                // copy disappear when rectifyWord2 or rectifyWord redraw the words
                                // moved.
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
                            // A final block no larger than 5 px on both sides is removed, not
                            // kept.
                            if (wordRect.height > 5 || wordRect.width > 5) {
                                WordInfo curWordInfo1 = wordBlacks.get(wordBlacks.size() - 1);
                                Rect curRect = curWordInfo1.getWordRect();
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
        // The span runs from the first piece's left edge to the last piece's right edge. Example:
        // pieces at x 10 width 8 and x 20 width 6 give 26-10 = 16.
        int totW = 0;
        if (smallRectList != null && smallRectList.size() == 1) {
            totW = smallRectList.get(0).width;
        } else if (smallRectList != null && smallRectList.size() >= 2) {
            Rect minRect = smallRectList.get(0);
            Rect maxRect = smallRectList.get(smallRectList.size() - 1);
            totW = maxRect.x + maxRect.width - minRect.x;
        }
        return totW;
    }

    /**
     * Builds a new WordInfo from the pieces. The box spans all pieces, and the baseline is the
     * highest bottom among pieces larger than 0.4×lineH on both sides. Example with lineH 40: only
     * pieces over 16 px on both sides count. With none, the baseline is the lowest bottom. Only
     * the box, the baseline and the line box are set on the result.
     */
    private static WordInfo makeWordRectByList(ArrayList<Rect> smallRectList, int lineH, Rect lineRect) {
        WordInfo wordInfo = new WordInfo();
        Log.i("RectifyUtils", "makeWordRectByList: -----------------------------------");
        Rect minRect = smallRectList.get(0);
        Rect maxRect = smallRectList.get(smallRectList.size() - 1);
        Rect mRect = new Rect();
        mRect.x = smallRectList.get(0).x;
        mRect.width = maxRect.x + maxRect.width - minRect.x;
        // 字块的长度和宽度符合
        int minSize = (int)(lineH*0.40);
        Log.i("RectifyUtils", "makeWordRectByList: minSize=" + minSize);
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
        // Same white-pixel average as getTopBitmapColor, but over the top fifth of one line box.
        // lineMat must be the single-channel crop of that box, and imageMat the 4-channel page.
        // The Scalar comes back in R, G, B, A order to match an RGBA mat used with
        // Imgproc.rectangle.
        Mat mat2 = new Mat(imageMat, wrectList);
        int rows = lineMat.rows();
        int cols = lineMat.cols();
        int len = (int)lineMat.total();
        byte[] recdata = new byte[len];
        lineMat.get(0,0,recdata);
        byte[] imagedata = new byte[len*4];
        mat2.get(0,0,imagedata);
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
        return new Scalar((mColor & 0x00ff0000) >> 16, (mColor & 0x0000ff00) >> 8, (mColor & 0x000000ff), mColor >>> 24);
    }

    /*
     * ===== Part 5 (formerly RectifyUtils.5.java) =====
     *
     * @Description opencv 工具切割图片（像word切分一样） 针对曲线进行算法纠偏
     */

    private static int getLineLeftBottomIndex(Mat mat) {
        // Returns a pixel index, row×cols+column. The column is the first one with any non-white
        // pixel. The row is the lowest row with a non-white pixel inside a strip from that column
        // to 10% of the width further right. If no row qualifies, the row part equals rows.
        int rows = mat.rows();
        int cols = mat.cols();
        byte[] tslineTempData = new byte[(int) mat.total()];
        mat.get(0, 0, tslineTempData);
        int leftLine = 0;
        for (int m = 0; m < cols; m++) {
            int sum = 0;
            for (int n = 0; n < rows; n++) {
                int index = n * cols + m;
                sum += (tslineTempData[index] & 0xff);
            }
            // 找到第一列含有非白点的列
            if (sum < rows * 255) {
                leftLine = m;
                break;
            }
        }

        // 再找到下边界，在上几步截取的图像范围内
        int maxBottomLine = rows;
        int maxRightLine = cols;
        int maxLeftLine = leftLine;
        int minLeftLine = maxLeftLine + (int) (cols * 0.1);
        minLeftLine = minLeftLine > maxRightLine ? maxRightLine : minLeftLine;
        for (int m = maxBottomLine - 1; m >= 0; m--) {
            int sum = 0;
            // 只在左边一小块区域内找
            for (int n = maxLeftLine; n < minLeftLine; n++) {
                int index = m * cols + n;
                sum += (tslineTempData[index] & 0xff);
            }
            if (sum < (minLeftLine - maxLeftLine) * 255) {
                maxBottomLine = m;
                break;
            }
        }

        // index为y*srcMat.cols()+x
        return maxBottomLine * cols + maxLeftLine;
    }

    /**
     * The full-page line mask is copied and cropped to the line box. Each black component is
     * flood-filled with its own label 1, 2, 3 and so on, and the largest is remembered. Pixels of
     * the text crop outside that component are then whitened. If the mask has no black pixel, max
     * stays 0 and the whole crop turns white.
     */
    private static Mat clearLineMat(Context context, Mat verticalLineMat, Mat tsMat, Rect rect) {
        // 清除前一行，后一行的脏数据
        Mat clearMat = new Mat();
        tsMat.copyTo(clearMat);
        Mat lineMat = new Mat();
        verticalLineMat.copyTo(lineMat);
        // 截取一行
        lineMat = new Mat(lineMat, rect);
        int lineHeight = clearMat.rows();
        int lineWidth = clearMat.cols();
        // 颜色填充黑色区域,且保留最大面积的连通域
        Mat mask = new Mat();
        int min = 0;
        int max = 0;
        int color = 1;
        for (int i = 0; i < lineHeight; i++) {
            for (int j = 0; j < lineWidth; j++) {
                double[] temp = lineMat.get(i, j);
                if (temp[0] == 0) {
                    int pxValue = Imgproc.floodFill(lineMat, mask, new Point(j, i), new Scalar(color));
                    if (pxValue > min) {
                        min = pxValue;
                        max = color;
                    }
                    color++;
                }
            }
        }

        byte[] ilineData = new byte[(int) clearMat.total()];
        clearMat.get(0, 0, ilineData);
        byte[] tempData = new byte[(int) clearMat.total()];
        lineMat.get(0, 0, tempData);
        for (int i = 0; i < lineHeight; i++) {
            for (int j = 0; j < lineWidth; j++) {
                int index = i * lineWidth + j;
                int value = tempData[index] & 0xff;
                // 连通域部分是要保留的，其他区域是要填充掉的
                if (value != max) {
                    ilineData[index] = (byte) (0xff);
                }
            }
        }
        clearMat.put(0, 0, ilineData);
        return clearMat;
    }

    /**
     * Converts to ARGB_8888, writes a JPEG at quality 100, decodes it back and deletes the file.
     * If the write fails, the path is empty and decodeFile returns null, so callers receive null.
     */
    public static Bitmap mat2BitmapSaveAndDel(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(),
                Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        String path = saveBitmap(bitmap);
        bitmap = BitmapFactory.decodeFile(path);
        delectFile(path);
        return bitmap;
    }

    /**
     * Same JPEG round trip as mat2BitmapSaveAndDel, for a bitmap that is already built.
     */
    public static Bitmap BitmapSaveAndDel(Bitmap bitmap) {
        String path = saveBitmap(bitmap);
        bitmap = BitmapFactory.decodeFile(path);
        delectFile(path);
        return bitmap;
    }

    /**
     * The result of File.delete is ignored.
     */
    public static void delectFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * @param context
     * @param mat
     * @param lineHeight
     * @return Mat
     * @Title rectifyWord2
     * @Description 按每行中各字的下边界对齐进行纠偏
     */
    private static Mat rectifyWord2(Context context, Mat mat, int lineHeight) {
        // Moves each word down so its bottom meets the bottom of its line box. Example: line box
        // 50 tall and a word bottom at row 42 give a move of 8. clearMat receives the moves, while
        // entiretyData keeps the original pixels to copy from.
        Mat clearMat = new Mat();
        int columnar = mat.cols();
        mat.copyTo(clearMat);
        int rectifyLen = (int) clearMat.total();

        byte[] rectifyData = new byte[rectifyLen];
        clearMat.get(0, 0, rectifyData);

        byte[] entiretyData = new byte[rectifyLen];
        mat.get(0, 0, entiretyData);

        LineRectsAndMat lineRectsAndMat = getLineRects(context, mat, lineHeight);
        List<LineRectInfo> lines = lineRectsAndMat.getLineRects();

        for (int i = 0; i < lines.size(); i++) {
            LineRectInfo lineRect = lines.get(i);
            Log.i("RectifyUtils", "rectifyWord2: i=" + i + "----lineRects=" + lineRect.toString());
            Rect rect = lineRect.getRect();
            Mat lineMat = new Mat(mat, rect);

            Mat kernelDilate = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 1));
            // dstMat is the same view as lineMat, which shares data with mat. The erosion
            // therefore writes into the caller's mat. entiretyData was read before this loop, so
            // the copies use the pixels before erosion.
            Mat dstMat = lineMat;
            Imgproc.erode(lineMat, dstMat, kernelDilate);
            List<Rect> wordIndexs = new ArrayList<Rect>();
            byte[] tslineData = new byte[(int) lineMat.total()];
            int rows = lineMat.rows();
            int cols = lineMat.cols();
            lineMat.get(0, 0, tslineData);
            int colsum = 0;
            boolean isStart = true;
            // 统计每一列的白色块
            for (int k = 0; k < cols; k++) {
                colsum = 0;
                for (int m = 0; m < rows; m++) {
                    int index = m * cols + k;
                    colsum += (tslineData[index] & 0xff);
                }
                if (colsum <= (rows - 2) * 255) {
                    if (isStart) {
                        Rect word = new Rect();
                        word.x = k;
                        word.y = 0;
                        wordIndexs.add(word);
                    }
                    isStart = false;
                } else {
                    if (!isStart) {
                        Rect word = wordIndexs.get(wordIndexs.size() - 1);
                        word.width = k - word.x;
                        // Blocks narrower than 5 columns are dropped. For the others, word.y stays
                        // 0 and the height is set to the last row with at least two black pixels
                        // across the block.
                        if (word.width >= 5) {
                            Log.i("RectifyUtils",
                                    "rectifyWord: 进行低端测量---i=" + i + "---wordindex---=" + wordIndexs.size() + "--rect=" + word.toString()
                                            + "--lineRect=" + rect.toString());
                            // 找到下边界
                            int vx = word.width;
                            for (int m = rows - 1; m >= 0; m--) {
                                colsum = 0;
                                // 只在该字的宽度范围内找
                                for (int n = word.x; n < word.x + word.width; n++) {
                                    int index = m * cols + n;
                                    colsum += (tslineData[index] & 0xff);
                                }
                                Log.i("RectifyUtils", "rectifyWord: 进行低端测量-m=" + m + "--colValue=" + colsum + "去除2=" + (vx - 2) * 255);
                                if (colsum <= (vx - 2) * 255) {
                                    word.height = m;
                                    Log.i("RectifyUtils", "rectifyWord: 进行低端测量---进入赋值处=rect=" + word.toString() + "---lineheight="
                                            + rect.height);
                                    wordIndexs.add(wordIndexs.size() - 1, word);
                                    // 把矩形框也画上
                                    Imgproc.rectangle(dstMat, new Point(word.x, word.y),
                                            new Point(word.x + word.width, word.y + word.height), new Scalar(155));
                                    Imgproc.rectangle(clearMat, new Point(rect.x + word.x, rect.y + word.y),
                                            new Point(rect.x + word.x + word.width, rect.y + word.y + word.height), new Scalar(0), -1);
                                    break;
                                }
                            }

                        } else {
                            wordIndexs.remove(wordIndexs.size() - 1);
                        }
                        isStart = true;
                    }
                }
            }

            mat2BitmapAndSave(context, dstMat, isSaveBitamp);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp);
            // 重置脏点后的数据
            clearMat.get(0, 0, rectifyData);

            for (int k = 0; k < wordIndexs.size(); k++) {
                Rect word = wordIndexs.get(k);
                Log.i("RectifyUtils", "rectifyWord: k----------------------=" + k + "--wordRect=" + word.toString());
                int width = word.width;
                int height = word.height;
                int relocation = 0;

                relocation = rect.height - (word.y + word.height);
                Log.i("RectifyUtils", "rectifyWord: interval=-----------------" + relocation);
                int startX = rect.x + word.x;
                int startY = rect.y + word.y;

                for (int m = startY; m < startY + height; m++) {
                    for (int n = startX; n < startX + width; n++) {
                        int index = m * columnar + n;
                        int toindex = (m + relocation) * columnar + n;
                        Log.i("RectifyUtils", "rectifyWord: i=" + i + "--k=" + k + "--rectifyData=" + (rectifyData[toindex] & 0xff)
                                + "---entiretyData=" + (entiretyData[index] & 0xff));
                        rectifyData[toindex] = entiretyData[index];
                    }
                }
            }
            clearMat.put(0, 0, rectifyData);
            mat2BitmapAndSave(context, clearMat, isSaveBitamp);
        }
        clearMat.put(0, 0, rectifyData);
        // 把区域也画上
        for (int i = 0; i < lines.size(); i++) {
            LineRectInfo lineRect = lines.get(i);
            Rect lineRect2 = lineRect.getRect();
            Imgproc.rectangle(clearMat, new Point(lineRect2.x, lineRect2.y),
                    new Point(lineRect2.x + lineRect2.width, lineRect2.y + lineRect2.height), new Scalar(0));
        }
        mat2BitmapAndSave(context, clearMat, isSaveBitamp);
        return clearMat;
    }

    /**
     * @param context
     * @param tsMat
     * @param info
     * @param width
     * @param height
     * @return Bitmap
     * @Title rectifyEntirety
     * @Description 行校正
     */
    private static Bitmap rectifyEntirety(Context context, Mat tsMat, RectifyInfo info, int width, int height) {
        // The two int arguments are packed ARGB fill colours, top then bottom, passed on to
        // warpPerspective. Example: width 1000 and a tilt of 2° give 1000×tan 2° ≈ 34 px of shift
        // at the far edge.
        Bitmap tsBitmap = mat2Bitmap(tsMat);
        int bitmapw = tsBitmap.getWidth();
        int bitmaph = tsBitmap.getHeight();
        Log.i("RectifyUtils", "rectifyEntirety: tsBitmap----height=" + bitmaph);
        double intervalRadian = Math.toRadians(info.getInterval());
        if (info.isLeftUp()) {
            tsBitmap = warpPerspective(tsBitmap, 2, (int) (bitmapw * Math.tan(intervalRadian)), width, height);
        } else {
            tsBitmap = warpPerspective(tsBitmap, 3, (int) (bitmapw * Math.tan(intervalRadian)), width, height);
        }
        return tsBitmap;
    }

    /**
     * @param context
     * @param mat
     * @param height
     * @return RectifyInfo
     * @Title getLineScale
     * @Description 获取每行字体的倾斜角度
     */
    private static RectifyInfo getLineScale(Context context, Mat mat, int height) {
        // Contours of the white regions are filtered: the background box at the origin, blobs
        // under 0.6 line height, blobs narrower than 20% of the width, and tall blobs with
        // (height-lineH)/width above 1 are skipped. The tilt of each remaining bar is averaged per
        // side.
        RectifyInfo info = new RectifyInfo();
        double sumUp = 0;
        double sumDown = 0;
        double val = 0;
        int sumNum = 0;
        int sumUpNum = 0;
        int sumDownNum = 0;
        int lastWidth = (int) (mat.cols() * 0.2);
        Log.i("RectifyUtils", "rectify曲线纠偏:getBaseRectifyInfoByThread 获取图片的倾斜度");
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(mat, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        Mat tempMat = null;
        if (isSaveBitamp) {
            tempMat = new Mat(mat.size(), mat.type(), new Scalar(255));
        }
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);

            Rect rect = Imgproc.boundingRect(contour);
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            if (rect.height < height * 0.6) {
                continue;
            }
            // 剔除点和其他的小竖切割线
            if (rect.width < lastWidth) {
                continue;
            }
            if (rect.height > height) {
                val = ArithmeticUtils.div(rect.height - height, rect.width, 3);
                if (val > 1) {
                    continue;
                }
            }
            MatOfPoint2f contour2f = new MatOfPoint2f(contour.toArray());
            RotatedRect rotatedRect = minAreaRect(contour2f);
            // A wide box's normalized angle in [-45, 0] counts as one side; an upright box's
            // angle+90 in [0, 45] counts as the other. Boxes tilted more than 45° are skipped as
            // not being text lines.
            if (rotatedRect.size.width > rotatedRect.size.height) {
                if (Math.abs(rotatedRect.angle) > 45) {
                    continue;
                }
                sumDown += Math.abs(rotatedRect.angle);
                sumDownNum++;
            } else {
                if (Math.abs(rotatedRect.angle + 90) > 45) {
                    continue;
                }
                sumUp += Math.abs(rotatedRect.angle + 90);
                sumUpNum++;
            }
            sumNum++;
            if (isSaveBitamp) {
                Imgproc.drawContours(tempMat, contours, i, new Scalar(0), -1);
            }
        }
        mat2BitmapAndSave(context, tempMat, isSaveBitamp);
        Log.i("RectifyUtils", "rectify曲线纠偏--getLineScale: lines=" + sumNum + "--left=" + sumUpNum + "--=" + sumUp + "---right=" + sumDownNum
                + "--=" + sumDown);
        // At least two bars are needed. The side with strictly more bars wins, and ties go to the
        // second branch, so the divisor there is never 0. Example: up-angles 2, 3, 4 and one
        // down-angle 1 give leftUp true and an interval of 3.
        if (sumNum >= 2) {
            info.setLines(sumNum);
            info.setValid(true);
            info.setContentLines(0);
            if (sumUpNum - sumDownNum > 0) {
                info.setLeftUp(true);
                info.setInterval(sumUp * 1.0 / sumUpNum);
            } else {
                info.setLeftUp(false);
                info.setInterval(sumDown * 1.0 / sumDownNum);
            }
        } else {
            info.setValid(false);
        }
        return info;
    }

    /**
     * @param context
     * @param value
     * @param lineHeight
     * @return Mat
     * @Title getWholeLine
     * @Description 获取图片的整体轮廓
     */
    private static Mat getWholeLine(Context context, Mat value, int lineHeight) {
        // value is eroded in place, so callers pass a copy. Contours are filtered twice: first
        // dropping specks smaller than half a line height on both sides, then blobs too large, too
        // square or too tall and narrow. The result is eroded one line height wide so each line
        // becomes a bar.
        double is1Of2 = lineHeight * 0.5;
        int oneHeight = lineHeight;
        Mat erodeMat = null;
        // 第一步 过滤掉一些
        Log.i("RectifyUtils", "rectify曲线纠偏: 将黑白图腐蚀---5*1");
        Mat kernelErode = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(5, 1));
        erodeMat = new Mat(value.size(), value.type(), new Scalar(255));
        // 消除掉一些小黑块的干扰
        Imgproc.erode(value, value, kernelErode);
        mat2BitmapAndSave(context, value, isSaveBitamp);

        Log.i("RectifyUtils", "rectify曲线纠偏: 获取整体轮廓");
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(value, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        for (int i = 0; i < contours.size(); i++) {
            Rect rect = Imgproc.boundingRect(contours.get(i));
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            // 干掉一些不正常的
            if (rect.width < is1Of2 && rect.height < is1Of2) {
                continue;
            }
            Imgproc.drawContours(erodeMat, contours, i, new Scalar(0), -1);
        }
        mat2BitmapAndSave(context, erodeMat, isSaveBitamp);

        Log.i("RectifyUtils", "rectify曲线纠偏: 过滤掉不合格图形和噪点");
        // 第二步 干掉不正的
        Mat rectifyMat = new Mat(value.size(), value.type(), new Scalar(255));
        List<MatOfPoint> newContours = new ArrayList<MatOfPoint>();
        hierarchy = new Mat();
        Imgproc.findContours(erodeMat, newContours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        for (int i = 0; i < newContours.size(); i++) {
            Rect rect = Imgproc.boundingRect(newContours.get(i));
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            // 干掉一些不正常的
            if (rect.width < is1Of2 && rect.height < is1Of2) {
                continue;
            }
            if (rect.width > lineHeight * 3) {
                continue;
            }
            if (rect.height > lineHeight * 3) {
                continue;
            }
            if (rect.width > oneHeight * 2 && rect.height > oneHeight * 2) {
                continue;
            }
            if (rect.width < oneHeight && rect.height > oneHeight * 2) {
                continue;
            }

            // This is integer division. Example: height 45 and width 10 give 4, which is kept; 50
            // and 10 give 5, which is skipped.
            if (rect.height / rect.width > 4) {
                continue;
            }

            Imgproc.drawContours(rectifyMat, newContours, i, new Scalar(0), -1);
        }
        mat2BitmapAndSave(context, rectifyMat, isSaveBitamp);
        Log.i("RectifyUtils", "rectify曲线纠偏: 用两倍的行高进行腐蚀");
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(lineHeight, 1));
        Imgproc.erode(rectifyMat, rectifyMat, kernel);
        mat2BitmapAndSave(context, rectifyMat, isSaveBitamp);
        return rectifyMat;
    }

    /**
     * @param context
     * @param value
     * @param lineWidth
     * @return Mat
     * @Title getWholeLineForScale
     * @Description 快速获取倾斜角度使用
     */
    private static Mat getWholeLineForScale(Context context, Mat value, int lineWidth) {
        // A copy is eroded by a kernel one line height wide and 1 px tall, joining each line's
        // characters into one dark bar. The white border keeps the background one region for
        // getLineScale.
        Mat baseMat = new Mat();
        value.copyTo(baseMat);
        /* 消除掉一些连通区域的干扰 */
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(lineWidth, 1));
        Imgproc.erode(baseMat, baseMat, kernel);
        resetOutline2Color(baseMat, true);
        return baseMat;
    }

    /**
     * @param context
     * @param mat
     * @param lineHeight
     * @return Mat
     * @Title getContentMat
     * @Description 快速获取文本轮廓使用
     */
    private static Mat getContentMat(Context context, Mat mat, int lineHeight) {
        // 预测该值的大小，过滤掉竖线
        Mat clearMat = new Mat();
        // Works on a white-bordered copy. Blobs larger than 1.2 line heights on both sides, and
        // tall blobs more than five times as high as wide, are painted white. Example with lineH
        // 40: a block over 48×48, or a rule 4×200 with ratio 50, is removed, leaving only
        // text-sized marks.
        mat.copyTo(clearMat);
        resetOutline2Color(clearMat, true);
        int is1of2 = (int) (lineHeight * 1.2);
        // 干掉不正的
        List<MatOfPoint> newContours = new ArrayList<MatOfPoint>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(clearMat, newContours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        for (int i = 0; i < newContours.size(); i++) {
            Rect rect = Imgproc.boundingRect(newContours.get(i));
            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            if (rect.width > is1of2 && rect.height > is1of2) {
                Imgproc.drawContours(clearMat, newContours, i, new Scalar(255), -1);
            } else if (rect.height > is1of2) {
                double value = ArithmeticUtils.div(rect.height, rect.width, 3);
                if (value > 5) {
                    Imgproc.drawContours(clearMat, newContours, i, new Scalar(255), -1);
                }
            }
        }
        return clearMat;
    }

    /**
     * @param context
     * @param mat
     * @param lineHeight
     * @return Mat
     * @Title getConnectLinesMat
     * @Description 找到每一行左侧的起点，再将行内分隔开的像素进行连接
     */
    private static Mat getConnectLinesMat(Context context, Mat mat, int lineHeight) {
        // connectMat is the input mat itself, so the connecting strokes are drawn into the
        // caller's mat. tslineData is read once beforehand, so the scan does not see those
        // strokes.
        Mat connectMat = mat;
        int cols = mat.cols();
        int rows = mat.rows();
        byte[] tslineData = new byte[(int) mat.total()];
        mat.get(0, 0, tslineData);
        // 找到左边界，没有则为0
        int leftLine = 0;
        for (int k = 0; k < cols; k++) {
            int colsum = 0;
            for (int m = 0; m < rows; m++) {
                colsum += tslineData[m * cols + k] & 0xff;
            }
            // The first column with at least three black pixels is taken as the left edge of the
            // text.
            if (colsum < (rows - 2) * 255) {
                leftLine = k;
                break;
            }
        }
        // 只在左边界右侧一小块区域内统计每一行
        int rightLine = (int) (cols * 0.2 + leftLine);
        int regionWidth = rightLine - leftLine;
        List<LineInfo> lines = new ArrayList<LineInfo>();
        boolean isStart = true;
        for (int m = 0; m < rows; m++) {
            int rowsum = 0;
            for (int n = leftLine; n < rightLine; n++) {
                rowsum += tslineData[m * cols + n] & 0xff;
            }
            // Rows with at least two black pixels in a strip 20% of the width wide, starting at
            // the left edge, form line runs. Runs shorter than 0.6×lineHeight are dropped, and a
            // run reaching the last row is closed there.
            if (rowsum <= (regionWidth - 2) * 255) {
                if (isStart) {
                    LineInfo line = new LineInfo();
                    line.setLeftUp(m);
                    lines.add(line);
                    isStart = false;
                }
                // 最后一行也要结束当前行
                if (m == rows - 1) {
                    LineInfo line = lines.get(lines.size() - 1);
                    int lineSpan = m - line.getLeftUp();
                    if (lineSpan < lineHeight * 0.6) {
                        lines.remove(lines.size() - 1);
                    } else {
                        line.setLeftDown(m);
                        line.setValid(true);
                        lines.set(lines.size() - 1, line);
                    }
                }
            } else if (!isStart) {
                LineInfo line = lines.get(lines.size() - 1);
                double lineSpan = m - line.getLeftUp();
                // 太矮的不算一行
                if (lineSpan < lineHeight * 0.6) {
                    lines.remove(lines.size() - 1);
                } else {
                    line.setLeftDown(m);
                    line.setValid(true);
                    lines.set(lines.size() - 1, line);
                }
                isStart = true;
            }
        }
        // 每一行中黑点超过5个的第一列为该行的左起点
        for (int k = 0; k < lines.size(); k++) {
            LineInfo line = lines.get(k);
            for (int n = leftLine; n < cols; n++) {
                int blackSum = 0;
                for (int m = line.getLeftUp(); m < line.getLeftDown(); m++) {
                    blackSum += (tslineData[m * cols + n] & 0xff) == 0 ? 255 : 0;
                }
                // 1275 is 5×255, so a column needs more than five black pixels within the line's
                // rows to become its left start point.
                if (blackSum > 1275) {
                    line.setLeftIndex(line.getLeftUp() * cols + n);
                    break;
                }
            }
        }
        if (isSaveBitamp) {
            Mat debugMat = new Mat();
            mat.copyTo(debugMat);
            Imgproc.line(debugMat, new Point(leftLine, 0), new Point(leftLine, rows), new Scalar(125), 2);
            for (LineInfo line : lines) {
                int leftUp = line.getLeftUp();
                Imgproc.line(debugMat, new Point(leftLine, leftUp), new Point(rightLine, leftUp), new Scalar(125), 2);
                int leftDown = line.getLeftDown();
                Imgproc.line(debugMat, new Point(leftLine, leftDown), new Point(rightLine, leftDown), new Scalar(125), 2);
                int leftIndex = line.getLeftIndex();
                Imgproc.circle(debugMat, new Point(leftIndex % cols, leftIndex / cols), 2, new Scalar(125));
            }
            mat2BitmapAndSave(context, debugMat, isSaveBitamp);
        }
        for (int k = 0; k < lines.size(); k++) {
            LineInfo line = lines.get(k);
            double middle = line.getLeftUp() + line.getLeftDown();
            // Each line is joined along its middle row, starting at its left start point, using
            // black (0) strokes.
            connectMat = connectLine(tslineData, doubleToInt(middle * 0.5), line.getLeftIndex() % cols, cols, rows, lineHeight,
                    connectMat, 0);
        }
        return connectMat;
    }

    /*
     * ===== Part 6 (formerly RectifyUtils.6.java) =====
     */

    /**
     * 把mat最外面一圈像素设置为白色（white为true）或黑色
     */
    private static Mat resetOutline2Color(Mat mat, boolean white) {
        // Expects a single-channel 8-bit mat, since one byte per pixel is written. A white border
        // makes the background one region touching the origin, which is why contour loops skip
        // boxes at (0,0).
        int rows = mat.rows();
        int cols = mat.cols();
        byte[] data = new byte[(int) mat.total()];
        mat.get(0, 0, data);
        byte color = (byte) (white ? -1 : 0);
        // 第一行
        for (int i = 0; i < cols; i++) {
            data[i] = color;
        }
        // 最后一行
        for (int i = 0; i < cols; i++) {
            data[(rows - 1) * cols + i] = color;
        }
        // 第一列
        for (int i = 0; i < rows; i++) {
            data[i * cols] = color;
        }
        // 最后一列
        int row = 0;
        // The row counter is incremented before the write, so row×cols-1 reaches the last column
        // of rows 0 through rows-1.
        while (row < rows) {
            row++;
            data[row * cols - 1] = color;
        }
        mat.put(0, 0, data);
        return mat;
    }

    /**
     * Works on a copy, eroded into line bars by getWholeLine. Bars whose rotated box has a short
     * side above 0.5×referenceLine and a long side above 5×referenceLine are kept. Example with
     * reference 40: short side over 20, long side over 200. The returned mat is a white canvas
     * with the kept bars filled black.
     */
    private static LineRectsAndMat getLineRects(Context context, Mat src, int referenceLine) {
        LineRectsAndMat lineRectsAndMat = new LineRectsAndMat();

        RectifyInfo rectifyInfo = new RectifyInfo();
        ArrayList<LineRectInfo> lineRects = new ArrayList<>();


        Mat resultContours = new Mat();
        src.copyTo(resultContours);

        Mat mat = getWholeLine(context, resultContours, referenceLine);

        mat = resetOutline2Color(mat, true);

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(mat, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        // 定义一个空的Mat对象用于展示
        hierarchy = new Mat(mat.size(), mat.type(), new Scalar(255));
        //基本参数：总行数、左侧行数及角度累计、右侧行数及角度累计
        int allLines = 0;
        int allLeftHeight = 0;
        int allLeftInterval = 0;
        int allRightULow = 0;
        int allRightInterval = 0;
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // 获取轮廓矩形
            Rect rect = Imgproc.boundingRect(contour);

            if (rect.x == 0 && rect.y == 0) {
                continue;
            }
            RotatedRect rotatedRect = minAreaRect(new MatOfPoint2f(contour.toArray()));
            double rectMin = Math.min(rotatedRect.size.width, rotatedRect.size.height);
            double rectMax = Math.max(rotatedRect.size.width, rotatedRect.size.height);
            if (rectMin > referenceLine * 0.5 && rectMax > referenceLine * 5) {
                Imgproc.drawContours(hierarchy, contours, i, new Scalar(0), -1);
                allLines++;
                if (rotatedRect.size.width > rotatedRect.size.height) {
                    allRightInterval += (int) Math.abs(rotatedRect.angle);//当前行的角度增加
                    allRightULow++;
                } else {
                    allLeftInterval += (int) Math.abs(rotatedRect.angle);//当前行的角度增加
                    allLeftHeight++;
                }
                LineRectInfo lineRectInfo = new LineRectInfo();
                lineRectInfo.setMinRect(rotatedRect);
                lineRectInfo.setRect(rect);
                lineRects.add(lineRectInfo);
            }
        }
        mat2BitmapAndSave(context, hierarchy, isSaveBitamp);
        Log.i("RectifyUtils", "getLineRects: lines=" + allLines + "--left=" + allLeftHeight + "--" + allLeftInterval + "---right=" + allRightULow + "--" + allRightInterval);
        //结果解析offset
        int resultCount = allLeftHeight - allRightULow;//>0 左高右低，反之
        if (allLines < 2) {
            rectifyInfo.setValid(false);
        } else if ((double) Math.abs(resultCount) / allLines > 0.8) {
            rectifyInfo.setLines(allLines);
            rectifyInfo.setValid(true);

            if (resultCount > 0) {//左侧高
                rectifyInfo.setLeftUp(true);
                rectifyInfo.setInterval(allLeftInterval * 1.0 / allLeftHeight);//平均角度
            } else {//左侧不高
                rectifyInfo.setLeftUp(false);
                rectifyInfo.setInterval(allRightInterval * 1.0 / allRightULow);//平均角度
            }
        } else {
            rectifyInfo.setValid(false);
        }
        Log.i("RectifyUtils", "getLineRects: rectifyInfo=" + rectifyInfo.toString());

        lineRectsAndMat.setLineRects(lineRects);
        lineRectsAndMat.setMat(hierarchy);

        return lineRectsAndMat;
    }

    /**
     * 从一个mat中获取所有可用行
     */
    private static RectifyInfoForRects getLineRects2(Context context, Mat src, int referenceLine) {
        // Filters the eroded line bars to real text lines, joins broken lines with
        // getConnectLinesMat, and reads the final bars again. Example with reference 40:
        // referenceLineX2 is 160 and referenceLineX4 is 320.
        Mat mat = new Mat();
        src.copyTo(mat);
        int referenceLineX2 = referenceLine * 4;
        int referenceLineX4 = referenceLineX2 + referenceLineX2;
        int halfWidth = (int) (mat.cols() * 0.25);
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(mat, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        // 定义一个空的Mat对象用于展示
        Mat mat1 = new Mat(mat.size(), mat.type(), new Scalar(255));
        Mat debugMat = null;
        Scalar scalar = null;
        if (isSaveBitamp) {
            debugMat = new Mat(mat.size(), mat.type(), new Scalar(255));
            scalar = new Scalar(100);
        }
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // 获取轮廓矩形
            Rect rect = Imgproc.boundingRect(contour);

            if (rect.x == 0 && rect.y == 0) {
                continue;
            }

            //步骤1：去除过窄或过矮的轮廓
            if (rect.width - referenceLineX2 < referenceLine * 1.5 || rect.height < referenceLine * 0.68) {
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                    Imgproc.putText(debugMat, String.valueOf(1), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }

            //步骤2：去除矩形比较整齐的去掉
            if (rect.width > referenceLineX4 && ArithmeticUtils.div(rect.width - referenceLineX2, rect.height, 3) < 1.5) {
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                    Imgproc.putText(debugMat, String.valueOf(2), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }

            //步骤3：去除矩形还较工整的
            RotatedRect rotatedRect = minAreaRect(new MatOfPoint2f(contour.toArray()));
            double rectMin = Math.min(rotatedRect.size.width, rotatedRect.size.height);
            double rectMax = Math.max(rotatedRect.size.width, rotatedRect.size.height);
            if (rectMax > referenceLineX4 && ArithmeticUtils.div(Math.max(rectMax - referenceLineX2, rectMin), Math.min(rectMax - referenceLineX2, rectMin), 3) < 2) {
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                    Imgproc.putText(debugMat, String.valueOf(3), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }
            /*
             * 步骤4：高度大于行高且宽度大于1/4宽度的轮廓，
             * 面积与估算的行面积之比不在0.7~1.5之间则舍弃
             */
            if ((rect.height > referenceLine && rect.width > halfWidth)) {
                // The expected area is a band one reference tall along the box's diagonal-like
                // length. Example: width 800, height 60 and reference 40 give √(400+160000) ≈
                // 400.5, times 2 ≈ 801, times 40 ≈ 32,040. The contour area must lie between about
                // 22,428 and 48,060.
                double min = Math.sqrt(((rect.height - referenceLine) * (rect.height - referenceLine)) + (rect.width / 2) * (rect.width / 2)) * 2;
                min *= referenceLine;
                double area = Imgproc.contourArea(contour, false);
                Log.i("RectifyUtils", "getLineRects2: area/lineArea=" + ArithmeticUtils.div(area, min, 3));
                if (area < min * 0.7 || area > min * 1.5) {
                    if (isSaveBitamp) {
                        Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                        Imgproc.putText(debugMat, String.valueOf(4), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                    }
                    continue;
                }
            }
            /*
              步骤5：去掉minAreaRect比较小的
             */
            if (rectMin > referenceLine * 0.6 && Math.max(rectMax - referenceLineX2, rectMin) > referenceLine * 2) {//minAreaRect较大的添加到mat1
                Imgproc.drawContours(mat1, contours, i, new Scalar(0), -1);
                if (isSaveBitamp) {
                    Imgproc.drawContours(debugMat, contours, i, new Scalar(0), -1);
                    Imgproc.putText(debugMat, String.valueOf(6), new Point(rect.x, rect.y), 1, 2, scalar, 2);
                }
                continue;
            }
            if (isSaveBitamp) {
                Imgproc.drawContours(debugMat, contours, i, new Scalar(50), -1);
                Imgproc.putText(debugMat, String.valueOf(5), new Point(rect.x, rect.y), 1, 2, scalar, 2);
            }
        }
        mat2BitmapAndSave(context, mat1, isSaveBitamp);
        mat2BitmapAndSave(context, debugMat, isSaveBitamp);
        mat1 = getConnectLinesMat(context, mat1, referenceLine);
        mat2BitmapAndSave(context, mat1, isSaveBitamp);

        mat1 = resetOutline2Color(mat1, true);
        contours = new ArrayList<>();
        Imgproc.findContours(mat1, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));
        Mat infoMat = new Mat(mat1.size(), mat1.type(), new Scalar(255));
        ArrayList<LineRectInfo> lineRectInfos = new ArrayList<>();
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // 获取轮廓矩形
            Rect rect = Imgproc.boundingRect(contour);

            if (rect.x == 0 && rect.y == 0) {
                continue;
            }

            // After joining, only bars at least six references wide and 0.68 of a reference tall
            // are returned as lines.
            if (rect.width < referenceLine * 6 || rect.height < referenceLine * 0.68) {//高度宽度不对劲，先去掉
                continue;
            }

            RotatedRect rotatedRect = minAreaRect(new MatOfPoint2f(contour.toArray()));

            LineRectInfo rectInfo = new LineRectInfo();
            rectInfo.setRect(rect);
            rectInfo.setMinRect(rotatedRect);
            lineRectInfos.add(rectInfo);
            Imgproc.drawContours(infoMat, contours, i, new Scalar(0), -1);
        }
        mat2BitmapAndSave(context, infoMat, isSaveBitamp);
        return new RectifyInfoForRects(lineRectInfos, infoMat);
    }

    /**
     * Each axis distance is cut to an int before squaring. Example: (0, 0) to (3.9, 4.9) gives 3
     * and 4, so the result is 5.
     */
    public static int get(Point point1, Point point2) {
        int xDistance = (int) Math.abs(point1.x - point2.x);
        int yDistance = (int) Math.abs(point1.y - point2.y);
        return (int) Math.sqrt(xDistance * xDistance + yDistance * yDistance);
    }

    /**
     * Debug overlay. Indices are decoded as x = index % width and y = index / width. The image is
     * saved only when isSaveBitamp is true.
     */
    private static void drawLineInfos(Context context, Mat mat, List<TextLayoutInfo> lineInfos) {
        Bitmap bitmap = mat2Bitmap(mat);
        int width = mat.cols();
        int height = mat.rows();
        Paint redPaint = getPaint(Color.RED);
        Paint yellowPaint = getPaint(Color.YELLOW);
        Paint greenPaint = getPaint(Color.GREEN);
        Paint bluePaint = getPaint(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        Log.i("RectifyUtils", "drawLineInfos: json=" + new Gson().toJson(lineInfos));
        for (int i = 0; i < lineInfos.size(); i++) {
            TextLayoutInfo lineInfo = lineInfos.get(i);
            int leftParentMargin = lineInfo.getLeftParentMargin();
            //区域竖线，0-height
            canvas.drawLine(leftParentMargin, 0, leftParentMargin, height, greenPaint);
            //区域上横下横
            double m1 = width * 0.2;
            //左上角到右上角的截止点
            int endX = (int) (leftParentMargin + m1);
            int leftUp = lineInfo.getLeftUp();
            int leftDown = lineInfo.getLeftDown();
            //左上角到右上角的横线
            canvas.drawLine(leftParentMargin, leftUp, endX, leftUp, greenPaint);
            //左下角到右下角的横线
            canvas.drawLine(leftParentMargin, leftDown, endX, leftDown, yellowPaint);
            //左边第一个点
            int leftIndex = lineInfo.getLeftIndex();
            int leftIndexX = leftIndex % width;
            int leftIndexY = leftIndex / width;
            canvas.drawCircle(leftIndexX, leftIndexY, 5, redPaint);
            //右边第一个点
            int rightIndex = lineInfo.getRightIndex();
            int rightIndexX = rightIndex % width;
            int rightIndexY = rightIndex / width;
            canvas.drawCircle(rightIndexX, rightIndexY, 5, redPaint);
            //左本右本的一个点
            int leftTop = lineInfo.getLeftTop();
            int rightTop = lineInfo.getRightTop();
            //左本的点
            Log.i("RectifyUtils", "drawLineInfos: leftIndex=" + leftIndex + "---leftTop=" + leftTop);
            if (leftIndexX != 0 && leftTop != 0)
                canvas.drawCircle(leftIndexX, leftTop, 5, bluePaint);
            //右本的点
            Log.i("RectifyUtils", "drawLineInfos: rightIndex=" + rightIndex + "---rightTop=" + rightTop);
            if (rightIndexX != 0 && rightTop != 0)
                canvas.drawCircle(rightIndexX, rightTop, 5, bluePaint);
            //区域上下两条线-上
            int leftEndTop = lineInfo.getLeftEndTop();
            int rightEndTop = lineInfo.getRightEndTop();
            if (leftEndTop != 0 && rightEndTop != 0)
                canvas.drawLine(0, leftEndTop, width, rightEndTop, redPaint);
        }
        saveImageToGallery(context, bitmap, isSaveBitamp);
    }

    /**
     * Stroke width is 2 px with anti-aliasing.
     */
    public static Paint getPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        return paint;
    }

    /**
     * The bitmap has the mat's size in ARGB_8888, the format matToBitmap expects.
     */
    public static Bitmap mat2Bitmap(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    /**
     * Produces an RGBA mat with 4 bytes per pixel.
     */
    public static Mat bitmap2Mat(Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }

    /**
     * Converts to gray and applies a fixed threshold: values above 125 become 255, the rest 0.
     * This gives the 0/255 mat that the line-height profile expects.
     */
    public static Mat thresholdBitmap2BorwMat(Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        // 将图像转换为灰度图像
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2GRAY);
        // 进行二值化操作
        Imgproc.threshold(mat, mat, 125, 255, Imgproc.THRESH_BINARY);
        return mat;
    }

    /*
     * ===== Part 7 (formerly RectifyUtils.7.java) =====
     *
     * 类描述：曲线纠偏
     */

    public static List<TextLayoutInfo> getBitLinInfo(Context mContext, Mat temp) {
        // 行高需超过20
        int reserveNum = 20;
        // Finds text lines along the left edge and traces each line's top slope to the right. The
        // results are kept as left and right points, with tops extended to the image edges. Lines
        // that fail a size, length, slope or consistency test are marked invalid rather than
        // removed.
        int cols = temp.cols();
        int rows = temp.rows();
        byte[] data = new byte[(int) (temp.total())];
        temp.get(0, 0, data);
        // 参考线在图片的40%处
        int rightReference = doubleToInt(cols * 0.4);
        // 窗口大小
        int winSize = doubleToInt(cols * 0.2);
        boolean flag;
        // 文本行列表
        List<TextLayoutInfo> lineList = new ArrayList<>();
        // 第一个非空白列就是左边界
        int leftBaseLine = 0;
        for (int i = 0; i < cols; i++) {
            int sum = 0;
            for (int j = 0; j < rows; j++) {
                sum += data[j * cols + i] & 0xff;
            }
            // 如果这一列不是全白的，那么他就是左边界
            if (sum < (rows - 10) * 255) {
                leftBaseLine = i;
                break;
            }
        }

        // 存储左边界的上下两点
        flag = false;
        int left_y = 0;
        for (int j = 0; j < rows; j++) {
            int enable = 0;
            for (int i = leftBaseLine; i < leftBaseLine + winSize; i++) {
                enable += (data[j * cols + i] & 0xff) == 0 ? 255 : 0;
            }
            // 窗口内全白，为间隔行
            if (enable == 0) {
                // 如果不连续则存储
                if (flag) {
                    flag = false;
                    if (j - left_y > reserveNum) {
                        TextLayoutInfo t = new TextLayoutInfo();
                        //写入点
                        t.setLeftParentMargin(leftBaseLine);
                        t.setLeftUp(left_y);
                        t.setLeftDown(j);
                        t.setValid(true);
                        lineList.add(t);
                    }
                }
            }
            // 如果不是间隔行，标记flag=true
            else if (!flag) {
                // 开始存储左点
                left_y = j;
                flag = true;
            }
        }
        if (lineList.isEmpty()) {
            return lineList;
        }
        // 文本行平均行高
        int sum_height = 0;
        int valid_line_num = 0;
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            if (line.isValid()) {
                valid_line_num++;
                sum_height += (line.getLeftDown() - line.getLeftUp());
            }
        }
        // The list is not empty here and every entry starts out valid, so the divisor is at least
        // 1.
        int avr_height = sum_height / valid_line_num;

        // 计算左点及左上点
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            if (!line.isValid()) {
                continue;
            }
            // Lines taller than 1.5 or shorter than 0.5 times the average are invalidated.
            if ((line.getLeftDown() - line.getLeftUp()) > 1.5 * avr_height || (line.getLeftDown() - line.getLeftUp()) < 0.5 * avr_height) {
                line.setValid(false);
                continue;
            }
            for (int i1 = leftBaseLine; i1 < cols; i1++) {
                int support = 0;
                // 统计该列在行高范围内的黑像素
                for (int j = line.getLeftUp(); j < line.getLeftDown(); j++) {
                    support += (data[j * cols + i1] & 0xff) == 0 ? 255 : 0;
                }
                // 黑像素超过5个时，记录左点并求左上点
                if (support > 255 * 5) {
                    line.setLeftIndex(cols * ((line.getLeftUp() + line.getLeftDown()) / 2) + i1);
                    line.setLeftTop(getLineLeftTop(data, cols, rows, line.getLeftIndex(), avr_height * 3, avr_height));
                    break;
                }
            }
        }

        // 记录右点坐标
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            if (!line.isValid()) {
                continue;
            }
            // 从行中间高度向右扫描
            int middlePosition = doubleToInt(0.5 * (line.getLeftUp() + line.getLeftDown()));
            // 注意这里要记录右位置，和矩阵中位置，所以这里要取余
            int startPosition = (middlePosition * cols) + (line.getLeftIndex() % cols);
            //传入左边的索引,图像列数,起始位置
            line.setRightIndex(getLineRightIndex(data, middlePosition, line.getLeftIndex() % cols, cols, rows, avr_height, startPosition));
            // 如果下列任何一种情况，删除
            // 1.文本很少，在图片左边
            if (line.getRightIndex() % cols < rightReference) {
                line.setValid(false);
                continue;
            }
            // 2.太短
            if ((line.getRightIndex() % cols - line.getLeftIndex() % cols) < winSize) {
                line.setValid(false);
                continue;
            }
            line.setRightTop(getLineRightTop(data, cols, rows, line.getRightIndex(), avr_height * 3, avr_height));
        }

        // 高度差太大或者太小
        // rightTop和leftTop的差值小于3 或者大于100，就删除
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            int tmp_height = line.getLeftTop() - line.getRightTop();
            // The left-to-right rise must be between 3 and 100 pixels; outside that range the line
            // is invalid.
            if (tmp_height < 3 || tmp_height > 100) {
                line.setValid(false);
                continue;
            }
        }

        // 剔除掉离群的
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            // 计算左上点与右上点的高度差
            int delta_height = line.getLeftTop() - line.getRightTop();
            if (!line.isValid()) {
                continue;
            }

            // 位移参考位置(初始值为0或者上一行的左下)
            int refBase;
            if (i == 0) {
                refBase = 0;
            } else {
                TextLayoutInfo tmp_line = lineList.get(i - 1);
                refBase = tmp_line.getLeftDown();
            }
            int refTop = line.getLeftTop() - refBase;

            // 沿斜线向上逐行平移，寻找空白的斜线
            int step;
            int row_margin;
            int col_start = line.getLeftIndex() % cols;
            int col_end = line.getRightIndex() % cols;
            int pos_top = line.getLeftTop();
            int col_num = col_end - col_start;
            // Searches upward, up to 80% of the distance to the previous line's bottom, for a
            // slanted row parallel to the line top. If that distance is 0 or less, the loop never
            // runs and the line stays valid unchanged.
            int max_step = (int) (refTop * 0.8);
            for (step = 0; step < max_step; step++) {
                int sum_enable = 0;
                int block_num = 0;
                boolean start_black_point = true;
                for (int j = col_start; j < col_end; j++) {
                    // The sample row descends linearly by delta_height across the span. Example:
                    // delta 10 over 800 columns drops 1 row every 80 columns.
                    int gap = ((j - col_start) * delta_height) / (col_end - col_start);
                    int point = ((pos_top - gap - step) * cols) + j;
                    if (point <= 0 || point >= data.length) {
                        continue;
                    }
                    int enable = ((data[point] & 0xff) == 0) ? 255 : 0;
                    sum_enable += enable;
                    // 出现黑像素点，黑块数量加一
                    if (enable == 255 && start_black_point) {
                        block_num++;
                        // 如果连续不求块
                        start_black_point = false;
                    }
                    // 出现白色像素点，重开始位置置为1
                    if (enable != 255 && !start_black_point) {
                        start_black_point = true;
                    }
                }
                // Fewer than six black pixels and fewer than three black runs count as a clear
                // slanted gap, and both tops are raised by the step found.
                if (sum_enable < (6 * 255) && block_num < 3) {
                    line.setRightTop(line.getRightTop() - step);
                    line.setLeftTop(line.getLeftTop() - step);
                    break;
                } else if (step >= max_step - 1) {
                    line.setValid(false);
                    break;
                }
            }
            if (!line.isValid()) {
                continue;
            }

            // 注意row和col是不一样的
            row_margin = cols - col_end;
            pos_top = line.getLeftTop();
            // 左上移动像素数
            int margin_start = (pos_top - line.getRightTop()) * col_start / col_num;
            // 右下移动像素数
            int margin_end = (pos_top - line.getRightTop()) * row_margin / col_num;
            line.setLeftEndTop(pos_top + margin_start);
            line.setRightEndTop(line.getRightTop() - margin_end);
            // 左右延长线上的黑像素不能超过4个
            int sum_enable = 0;
            //左侧点
            for (int j = 0; j < col_start; j++) {
                int point = line.getLeftTop() - ((margin_start * j) / col_start);
                point = point * cols + j;
                if (point <= 0 || point >= data.length) {
                    continue;
                }
                int enable = ((data[point] & 0xff) == 0) ? 255 : 0;
                sum_enable += enable;
            }
            //右侧点
            for (int j = col_end; j < cols; j++) {
                int point = line.getLeftTop() + ((margin_end * (cols - j)) / row_margin);
                point = point * cols + j;
                if (point <= 0 || point >= data.length) {
                    continue;
                }
                int enable = ((data[point] & 0xff) == 0) ? 255 : 0;
                sum_enable += enable;
            }
            /*验证是否正确*/
            if (sum_enable > 255 * 4) {
                line.setValid(false);
                continue;
            }
        }

        int avg_step = getAvrStep(lineList);

        //对i的左右角角度进行判断
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            if (!line.isValid()) {
                continue;
            }
            // 上下行斜度不一样
            if (Math.abs((line.getLeftTop() - line.getRightTop())) > 1.5 * avg_step ||
                    Math.abs((line.getLeftTop() - line.getRightTop())) < 0.5 * avg_step) {
                line.setValid(false);
            }
        }
        //对i的左右角偏移进行判断
        // 初始化三个指针
        int p1 = -1;
        int p2 = -1;
        int p3 = -1;

        // Slides over runs of three valid lines. The middle one is invalidated when its slope sign
        // differs from both neighbours, or when all three signs agree and 1.5×|middle| exceeds
        // |first+third|. Example: 10, 25, 12 give 37.5 > 22, so the middle line goes. Once p3 is
        // set, no later line enters this check.
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            if (!line.isValid()) {
                continue;
            }
            //如果是第一个有一个有效值
            if (-1 == p1) {
                p1 = i;
            } else if (-1 == p2) {
                p2 = i;
            } else if (-1 == p3) {
                //如果有点的话
                if (p1 != -1 && p2 != -1 && i != -1) {
                    int delta1 = lineList.get(p1).getLeftTop() - lineList.get(p1).getRightTop();
                    int delta2 = lineList.get(p2).getLeftTop() - lineList.get(p2).getRightTop();
                    int delta3 = lineList.get(i).getLeftTop() - lineList.get(i).getRightTop();
                    if (delta1 * delta3 > 0 && delta2 * delta3 < 0) {
                        lineList.get(p2).setValid(false);
                        p3 = i;
                    } else if (delta1 * delta2 * delta3 > 0 && Math.abs(1.5 * delta2) > Math.abs(delta1 + delta3)) {
                        lineList.get(p2).setValid(false);
                        p3 = i;
                    } else {
                        p1 = i;
                        p2 = p3 = -1;
                    }
                }
            }
        }
        return lineList;
    }

    /**
     * Truncates toward zero. Example: 399.9 gives 399, and -1.5 gives -1.
     */
    public static int doubleToInt(double val) {
        return new Double(val).intValue();
    }

    /**
     * Mean absolute slope of the valid lines, or 0 when none is valid.
     */
    private static int getAvrStep(List<TextLayoutInfo> lineList) {
        int sum_step = 0;
        int valid_line_num = 0;
        //获取平均上平均step
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            if (!line.isValid()) {
                continue;
            }
            sum_step += (Math.abs(line.getLeftTop() - line.getRightTop()));
            valid_line_num++;
        }
        return valid_line_num > 0 ? sum_step / valid_line_num : 0;
    }

    /**
     * col_end bounds the rows and row_end the columns. Scans from the base row downward for up to
     * window_rows rows, within window_cols columns to the right. It returns the first row with
     * more than two black pixels, or 0 if there is none.
     */
    private static int getLineLeftTop(byte[] data, int cols, int rows, int base_index, int window_cols, int window_rows) {
        int col = base_index % cols;
        int row = base_index / cols;
        int rightTop = 0;
        int col_end = window_rows + row;
        if (col_end > rows) {
            col_end = rows;
        }
        int row_end = window_cols + col;
        if (row_end > cols) {
            row_end = cols;
        }
        for (int i = row; i < col_end; i++) {
            int sum = 0;
            for (int j = col; j < row_end; j++) {
                int position = i * cols + j;
                if (position > 0 && position < (rows * cols)) {
                    int temp = data[position] & 0xff;
                    // 黑像素记为255
                    int enable = (temp == 0) ? 255 : 0;
                    sum += enable;
                }
            }
            if (sum > 2 * 255) {
                rightTop = i;
                return rightTop;
            }
        }
        return rightTop;
    }

    /**
     * Walks right along one row. lastIndex tracks the most recent black-to-white transition, and
     * num counts white pixels since the last black run. A white run longer than three line heights
     * ends the line.
     */
    private static int getLineRightIndex(byte[] data, int base_row, int base_col, int cols, int rows, int avr_height, int yIndex) {
        // 最近一次由黑转白的位置
        int lastIndex = 0;
        boolean point_switch = true;
        //黑白点交替的白点计数
        int num = 0;
        for (int i = base_col; i < cols; i++) {
            int index = base_row * cols + i;
            if (0 > index || index >= data.length) {
                continue;
            }
            //是一个黑像素返回255，是一个白色像素返回0
            int enable = ((data[index] & 0xff) == 0) ? 255 : 0;
            if (enable == 255) {
                // 遇到黑像素，白点计数清零
                if (point_switch) {
                    num = 0;
                    point_switch = false;
                }
                index = lastIndex;
            } else {
                // 由黑转白时记录当前位置，否则保留上一次的位置
                if (!point_switch) {
                    point_switch = true;
                } else {
                    index = lastIndex;
                }
                num++;
            }
            //如果连续白点数大于平均行高的3倍
            if (num > 3 * avr_height) {
                // If no transition has been seen, the caller's fallback index is returned.
                if (index == 0) {
                    return yIndex;
                }
                // 判断是顶区还是底区
                int judge_size = avr_height / 2;
                int hang_sum = getSidePixel(data, index, cols, rows, -1, avr_height, judge_size);
                int shun_sum = getSidePixel(data, index, cols, rows, 1, avr_height, judge_size);
                // The ink above and below the end point is compared. If it is balanced within 50
                // pixels and one side has fewer than 5, the point is accepted. Otherwise the walk
                // restarts a third of a line height up or down, toward the heavier side, and the
                // current point becomes the fallback.
                if ((Math.abs(hang_sum - shun_sum) < 255 * 50) && (hang_sum < 255 * 5 || shun_sum < 255 * 5)) {
                    return index;
                }
                if (hang_sum > shun_sum) {
                    return getLineRightIndex(data, index / cols - avr_height / 3, index % cols, cols, rows, avr_height, index);
                }
                return getLineRightIndex(data, index / cols + avr_height / 3, index % cols, cols, rows, avr_height, index);
            }
            lastIndex = index;
        }
        return lastIndex;
    }

    /**
     * 灰度化后按标准差自适应阈值二值化
     *
     * @return 返回矩阵
     */
    public static Mat getAdaptiveThresholdROrWMat(Mat src) {
        // Offset rule: stddev below 5 gives 0, 5–20 gives stddev/2, above 20 gives stddev-10.
        // Example: stddev 30 gives C = 20. With a Gaussian block of 45 px, a pixel turns white
        // when it exceeds the local weighted mean minus C, so a larger C whitens faint texture on
        // busy images.
        Mat temp = new Mat();
        src.copyTo(temp);
        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble doubleMat = new MatOfDouble();
        MatOfDouble doubleMat2 = new MatOfDouble();
        Core.meanStdDev(temp, doubleMat, doubleMat2);

        //标准差
        double stddev = doubleMat2.toArray()[0];
        double offSet = 0;
        if (stddev < 5) {
            offSet = 0;
        } else if (stddev >= 5 && stddev <= 20) {
            offSet = stddev / 2;
        } else {
            offSet = stddev - 10;
        }
        //灰度图像二值化
        Imgproc.adaptiveThreshold(temp, temp,
                255,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                Imgproc.THRESH_BINARY,
                45, offSet);
        return temp;

    }

    /**
     * The same thresholding as getAdaptiveThresholdROrWMat.
     */
    public static Mat getBaseROrWMatForRecitify(Mat src) {
        Mat temp = new Mat();
        src.copyTo(temp);
        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble doubleMat = new MatOfDouble();
        MatOfDouble doubleMat2 = new MatOfDouble();
        Core.meanStdDev(temp, doubleMat, doubleMat2);
        //标准差
        double stddev = doubleMat2.toArray()[0];
        double offSet = 0;
        if (stddev < 5) {
            offSet = 0;
        } else if (stddev >= 5 && stddev <= 20) {
            offSet = stddev / 2;
        } else {
            offSet = stddev - 10;
        }
        //灰度图像二值化
        Imgproc.adaptiveThreshold(temp, temp,
                255,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                Imgproc.THRESH_BINARY,
                45, offSet);
        return temp;
    }

    /**
     * 灰度化后按标准差自适应阈值二值化，并去除噪点
     *
     * @return 返回矩阵
     */
    public static Mat getBaseROrWMat(Mat src) {
        // The same adaptive thresholding, followed by BitmapUtils.NaiveRemoveNoise with 5 on the
        // result. All whole-page and word-cutting paths use this mat.
        Mat temp = new Mat();
        src.copyTo(temp);
        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble doubleMat = new MatOfDouble();
        MatOfDouble doubleMat2 = new MatOfDouble();
        Core.meanStdDev(temp, doubleMat, doubleMat2);
        //标准差
        double stddev = doubleMat2.toArray()[0];
        double offSet = 0;
        if (stddev < 5) {
            offSet = 0;
        } else if (stddev >= 5 && stddev <= 20) {
            offSet = stddev / 2;
        } else {
            offSet = stddev - 10;
        }
        Log.i("RectifyUtils", "getBaseROrWMat:rectify曲线纠偏 自适应阈值化---");
        //灰度图像二值化
        Imgproc.adaptiveThreshold(temp, temp,
                255,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                Imgproc.THRESH_BINARY,
                45, offSet);
        Log.i("RectifyUtils", "getBaseROrWMat:rectify曲线纠偏 八连通去噪点---");
        BitmapUtils.NaiveRemoveNoise(temp, 5);
        Log.i("RectifyUtils", "getBaseROrWMat:rectify曲线纠偏 黑白图处理完成");
        return temp;
    }

    /**
     * 灰度化后按给定标准差自适应阈值二值化，并去除噪点
     *
     * @param temp2 均值和标准差
     * @return 返回矩阵
     */
    public static Mat getBaseROrWMat(Mat src, double[] temp2) {
        // temp2 must follow the [mean, stddev] layout of getstddeAndmeansForMat, since index 1 is
        // read as the standard deviation and no statistics are computed again.
        Mat temp = new Mat();
        src.copyTo(temp);
        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_BGR2GRAY);

        //标准差
        double stddev = temp2[1];
        double offSet = 0;
        if (stddev < 5) {
            offSet = 0;
        } else if (stddev >= 5 && stddev <= 20) {
            offSet = stddev / 2;
        } else {
            offSet = stddev - 10;
        }
        //灰度图像二值化
        Imgproc.adaptiveThreshold(temp, temp,
                255,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                Imgproc.THRESH_BINARY,
                45, offSet);
        BitmapUtils.NaiveRemoveNoise(temp, 5);
        return temp;
    }

    /**
     * Returns the gray mean at index 0 and the standard deviation at index 1. getRectifyBitmap
     * uses the deviation as a sharpness gate.
     */
    public static double[] getstddeAndmeansForMat(Mat src) {
        Mat temp = new Mat();
        src.copyTo(temp);
        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble doubleMat = new MatOfDouble();
        MatOfDouble doubleMat2 = new MatOfDouble();
        Core.meanStdDev(temp, doubleMat, doubleMat2);
        //标准差
        double stddev = doubleMat2.toArray()[0];
        //均值
        double mean = doubleMat.toArray()[0];
        Log.i("RectifyUtils", "rectify曲线纠偏--getstddeAndmeansForMat: mean=" + mean + "----stdd=" + stddev);
        double[] temp3 = new double[2];
        temp3[0] = mean;
        temp3[1] = stddev;
        return temp3;
    }

    /**
     * 查找图中较大色块的外接矩形
     */
    private static List<Rect> getImageRects(Context context,Mat srcImg) {
        // The side limit is the larger of cols/20 and 100. Example: 1080 columns give 54, raised
        // to 100, so the area limit is 10,000. Regions touching the top or left edge, or no larger
        // than the limit on each side, are ignored.
        List<Rect> list = new ArrayList<>();

        // 边长阈值，面积阈值为其平方
        int side_threshold = srcImg.cols() / 20;
        if (side_threshold < 100) {
            side_threshold = 100;
        }
        int total_area_threshold = side_threshold * side_threshold;

        // 复制一份进行处理
        Mat threshold_mat = new Mat();
        srcImg.copyTo(threshold_mat);
        // 腐蚀
        Imgproc.erode(threshold_mat, threshold_mat, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(5, 5)));
        Mat processMat = new Mat(threshold_mat.size(), threshold_mat.type(), new Scalar(0));
        // 求取轮廓
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Imgproc.findContours(
                threshold_mat,
                contours,
                new Mat(),
                Imgproc.RETR_TREE,
                Imgproc.CHAIN_APPROX_SIMPLE,
                new Point(0, 0));

        // 填充大色块
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint cont = contours.get(i);
            // 获取单个轮廓的面积和外接矩阵
            Rect rect = Imgproc.boundingRect(cont);
            int area = (int) Imgproc.contourArea(cont, false);
            // 仅填充面积不小于阈值、不贴边且宽高都超过边长阈值的色块
            if (area < total_area_threshold || rect.x == 0 || rect.y == 0 || rect.width <= side_threshold || rect.height <= side_threshold) {
                continue;
            }
            // 在二值化图上填充，填充色彩为白色
            Imgproc.drawContours(processMat, contours, i, new Scalar(255), -1);
        }

        // 重新读取轮廓
        List<MatOfPoint> contours_ = new ArrayList<MatOfPoint>();
        Imgproc.findContours(
                processMat,
                contours_,
                new Mat(),
                Imgproc.RETR_LIST,
                0,
                new Point(0, 0));

        for (int i = 0; i < contours_.size(); i++) {
            MatOfPoint cont = contours_.get(i);
            Rect rect = Imgproc.boundingRect(cont);
            int area = (int) Imgproc.contourArea(cont, false);
            // 保留大色块的外接矩形
            if (area < total_area_threshold || rect.x == 0 || rect.y == 0 || rect.width <= side_threshold || rect.height <= side_threshold) {
                continue;
            }
            Imgproc.rectangle(processMat, new Point(rect.x, rect.y), new Point(rect.x + rect.width, rect.y + rect.height), new Scalar(125), 2);
            list.add(rect);
        }

        //保存处理后的矩形图形
        mat2BitmapAndSave(context,processMat, isSaveBitamp);
        return list;
    }

    /**
     * Writes nothing and returns an empty string when the flag is false; otherwise it returns the
     * saved path.
     */
    public static String mat2BitmapAndSave(Context context, Mat temp, boolean fromUserSetting) {
        String src = "";
        if (fromUserSetting) {
            //转为Bitmap
            Bitmap bmp = Bitmap.createBitmap(temp.cols(), temp.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(temp, bmp);
            src = saveImageToGallery(context, bmp, fromUserSetting);
        }
        return src;
    }

    /**
     * Writes a quality-100 JPEG named by timestamp to the root of external storage, adds it to
     * MediaStore and broadcasts a media scan. Write errors are only printed; the path is returned
     * when the MediaStore insert does not throw.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp, boolean fromUserSetting) {
        if (!fromUserSetting) {
            return "";
        }

        File appDir = new File(Environment.getExternalStorageDirectory().toString());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "IMG__" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String returnPath = "";

        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            returnPath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return returnPath;
    }

    /**
     * Writes to GlobalConstants.saveImgPath, creating the directory if needed. The path is
     * returned only if compress reported success, and is empty otherwise.
     */
    public static String saveBitmap(Bitmap bitmap) {
        FileOutputStream fos = null;
        boolean b = false;
        File dir = new File(GlobalConstants.saveImgPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final File local_file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpeg");
        try {
            fos = new FileOutputStream(local_file);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            Log.i("RectifyUtils", "saveBitmap: -" + e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String temp_path;
        if (b) {
            temp_path = local_file.getAbsolutePath();
        } else {
            temp_path = "";
        }
        return temp_path;
    }

    /*
     * ===== Part 8 (formerly RectifyUtils.8.java) =====
     */

    //沿lineMid行从startX向右扫描，用color把黑色之间的空白连起来，空白超过jianrong*5时停止
    static private Mat connectLine(byte[] firstByte, int lineMid, int startX, int rows, int length, int jianrong, Mat dstMat, int color) {
        // rows is the image width and length its height. Walks along row lineMid from startX. Each
        // time black follows a white gap, a 2 px line and two 5 px dots in color join the gap's
        // start to the new black pixel, so broken lines become one contour.
        boolean isWhite = true;
        int space = 0;
        int startIndex = 0;
        for (int i = startX; i < rows; i++) {
            int mindex = lineMid * rows + i;
            Log.i("RectifyUtils", "connectLine: 当前中心点的高度是----lineMid=" + lineMid);
            if (firstByte[mindex] == 0) {
                if (isWhite) {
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
                    // On leaving a black run, the row is recentred between the nearest clear rows,
                    // so the walk follows a curved line. startIndex keeps the gap's start.
                    lineMid = getNewLineMid(firstByte, mindex, rows, length, 2 * jianrong);
                    isWhite = firstByte[lineMid * rows + i] != 0;
                    startIndex = mindex;
                    space = 0;
                }
                space++;
            }

            // The walk stops after a white run longer than five times jianrong. Example: jianrong
            // 40 gives 200 pixels.
            if (space > jianrong * 5) {
                break;
            }
        }
        return dstMat;
    }

    //从mindex所在行分别向上、向下找到左侧range范围内黑点不超过2个的行，返回两者的中间行
    static private int getNewLineMid(byte[] firstByte, int mindex, int rows, int length, int range) {
        // Moving up and then down from the row of mindex, finds the first row with at most two
        // black pixels in the range columns to the left, and returns the midpoint. Example: rows
        // 100 and 140 give 120. If the start row itself qualifies, both ends equal it and it is
        // returned.
        int i = mindex % rows;
        int j = mindex / rows;
        int limit = rows * length;
        int startX = i - range;
        int top = 0;
        for (int k = j; k >= 0; k--) {
            int blackNum = 0;
            for (int m = startX; m < i; m++) {
                int index = k * rows + m;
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
        // Scans up from the row of minindex, at most ylen rows, and returns the first row with
        // fewer than two black pixels in the xlen columns to the left. It returns 0 if none is
        // found.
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
        for (int k = j; k > startY; k--) {
            int wg = 0;
            for (int m = i; m > startX; m--) {
                int index = k * rows + m;
                if (index > 0 && index < limit_Y * limit_X) {
                    int b = firstByte[index];
                    wg = wg + ((b & 0xff) == 0 ? 255 : 0);
                }
            }
            if (wg < da) {
                return k;
            }
        }
        return 0;
    }

    //按baseLine对图片做透视变换，使其一侧上移或下移
    public static Bitmap warpPerspective(Bitmap initBimap, int changeType, int baseLine, int changeColor1, int changeColor0) {
        // Makes the bitmap taller by baseLine and applies a perspective warp that keeps the left
        // edge fixed and shifts the right edge vertically by baseLine. Example: width 1000 and
        // baseLine 34 give an output 34 rows taller.
        int newBase = baseLine;
        Bitmap bitmap = Bitmap.createBitmap(initBimap.getWidth(), initBimap.getHeight() + baseLine, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Scalar scalar;
        if (changeType == 2) {
            canvas.drawColor(changeColor1);
            // The packed colour, alpha included, fills the warped border areas.
            int red = (changeColor0 & 0xff0000) >> 16;
            int green = (changeColor0 & 0x00ff00) >> 8;
            int blue = (changeColor0 & 0x0000ff);
            scalar = new Scalar(red, green, blue, changeColor0 >>> 24);
            canvas.drawBitmap(initBimap, 0, baseLine, null);
        } else {
            canvas.drawColor(changeColor0);
            int red = (changeColor1 & 0xff0000) >> 16;
            int green = (changeColor1 & 0x00ff00) >> 8;
            int blue = (changeColor1 & 0x0000ff);
            scalar = new Scalar(red, green, blue, changeColor1 >>> 24);
            canvas.drawBitmap(initBimap, 0, 0, null);
        }


        Mat src = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, src);
        Mat srcPoint = new Mat();
        Point[] origin;
        Point[] target;
        // With WARP_INVERSE_MAP, each output point at an origin position samples the source at the
        // matching target position. For type 2 the right edge of the output reads 34 rows lower in
        // the source, so content on the right moves up. For type 3 it reads higher, so content
        // moves down.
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

        // The border value fills pixels that sample outside the source. Its channels are in R, G,
        // B, A order to match the RGBA mat.
        Imgproc.warpPerspective(src, srcPoint, perspectiveTransform, src.size(), Imgproc.INTER_LINEAR + Imgproc.WARP_INVERSE_MAP
                , Core.BORDER_CONSTANT, scalar);
        Bitmap bitmap1 = Bitmap.createBitmap(srcPoint.cols(), srcPoint.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(srcPoint, bitmap1);
        return bitmap1;
    }

    //统计minindex右侧xlen宽、上方(type为-1)或下方ylen高范围内的黑点，每个黑点计255
    private static int getSidePixel(byte[] firstByte, int minindex, int rows, int length, int type, int xlen, int ylen) {
        // Sums 255 per black pixel in columns i+1 to i+xlen-1, over about ylen rows above the
        // point (type -1) or below it. Example: 12 black pixels give 3,060.
        int rh = 0;
        int i = minindex % rows;
        int j = minindex / rows;
        int da = 255;
        int limit_Y = length;
        int limit_X = rows;
        int startX = i + 1;
        int endX = i + xlen;
        if (type == -1) {
            for (int k = j - ylen; k < j - 1; k++) {
                for (int m = startX; m < endX; m++) {
                    int index = k * rows + m;
                    if (index >= 0 && index < limit_Y * limit_X) {
                        int b = firstByte[index];
                        rh = rh + ((b & 0xff) == 0 ? da : 0);
                    }
                }
            }
        } else {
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

    /**
     * Earlier word-alignment path. It binarizes, finds line bars and cuts words, blanking each
     * word on dstMat. Each word is then copied from mat shifted so its bottom meets the line's
     * reference bottom. jianrong is used as the line height.
     */
    private static Bitmap rectifyWord(Context context, int jianrong, Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, mat);
        Mat dstMat = new Mat();
        mat.copyTo(dstMat);
        Mat baseMat = getBaseROrWMat(mat);
        mat2BitmapAndSave(context, baseMat, isSaveBitamp);

        LineRectsAndMat lineRectsAndMat = getLineRects(context, baseMat, jianrong);
        List<LineRectInfo> lineRectInfos = lineRectsAndMat.getLineRects();
        Mat secondMat = lineRectsAndMat.getMat();
        // The line mask is saved only when isSaveBitamp is set.
        mat2BitmapAndSave(context, secondMat, isSaveBitamp);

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
                        if (wordRectHeight == 0 || wordRectWidth == 0) {
                            continue;
                        }
                        double scale = ArithmeticUtils.div(wordRectWidth, wordRectHeight, 3);
                        int height;
                        Log.i("RectifyUtils", "rectifyWord:调整行高 k=" + i + "---scale=" + scale + "--wordRect=" + wordRect.toString() + "--avgH=" + avgHeight);

                        // Wide, flat blocks less than half the average height, such as dashes, are
                        // given a bottom at top plus half the average height, so they are not
                        // pulled down to the baseline.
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
                        // Example: line bottom 45, word at y 10 and height 30 give up 5, a shift
                        // of 5 rows downward. The word box is turned into page coordinates in
                        // place.
                        int up = linebottom - wordBottom;
                        int wordx = lineRect.x + wordRect.x;
                        int wordMinY = lineRect.y + wordRect.y;
                        int wordMaxY = lineRect.y + wordRect.y + wordRectHeight;
                        WordInfo wordInfoNew = new WordInfo();
                        wordRect.y = wordMinY + up;
                        wordRect.x = wordx;
                        wordInfoNew.setWordRect(wordRect);
                        reWordList.add(wordInfoNew);
                        for (int l = wordMinY; l < wordMaxY; l++) {
                            for (int m = wordx; m < wordx + wordRectWidth; m++) {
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
        // The line bottom is the integer mean of the bottoms of the first one to four words.
        // Example: 40, 42, 44 and 38 give 41. The second value is the mean height of words with
        // positive size, and is 0 when there are none.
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
            linebottom = (bottom0 + bottom1 + bottom2 + (wordRect.y + wordRect.height)) / 4;
        }
        int avgHeight;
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
        avgHeight = num / (count <= 0 ? 1 : count);
        return new int[]{linebottom, avgHeight};
    }
}
