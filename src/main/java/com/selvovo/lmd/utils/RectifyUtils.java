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

/**
 * Static helpers for curved-text rectification with OpenCV. The base rectification data is held in
 * the static rectifyInfo and shared between the loading thread and getRectifyBitmap.
 */
public class RectifyUtils {
    private static final String TAG = "RectifyUtils";
    //存放待校正截图
    public static RectifyInfo rectifyInfo;
    //设置校正进度值
    private static int rectifyProgress=0;
    public static final int RECTIFY_DOWN=3;
    public static final int RECTIFY_UP=2;
    //存放图片小连通域系列的矩形集合
    private static ArrayList<Rect> smallRectList;

    //bitmap测试系列标志位
    private static boolean  isSaveBitamp=false;
    private static boolean isDrawBlack;
    private static boolean isDrawRect;

    static {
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
        // initDebug tries the library bundled with the app. When it is missing, initAsync loads it
        // through OpenCV Manager, so OpenCV may not be ready the first time this class runs.
        if (!OpenCVLoader.initDebug()) {
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.4.1", MyApplication.getContext(), loaderCallback);
        } else {
            Log.d(TAG, "OpenCV library found inside package. Using it!");
            // The bundled library is already loaded, so the success callback is invoked directly
            // only to log.
            loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    public static int getRectifyProgress() {
        return rectifyProgress;
    }

    /**
     * 获取整体纠偏信息
     * @param context
     * @param origBitmap 原界面截图
     */
    public static RectifyInfo getBaseRectifyInfo(Context context, Bitmap origBitmap){
        Log.i(TAG, "rectify曲线纠偏: 将bitmap转mat");
        //将bitmap截图转mat
        Mat origMat=new Mat(origBitmap.getHeight(),origBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(origBitmap,origMat);
        Log.i(TAG, "rectify曲线纠偏: 将mat黑白化");
        Mat base_R_W_Mat=getBaseROrWMat(origMat);

        mat2BitmapAndSave(context,base_R_W_Mat,isSaveBitamp);
        Log.i(TAG, "rectify曲线纠偏: 求取平均行高");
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
        RectifyInfo lineScale = getLineScale(context,wholeLineMat,lineH);
        // The line height and the black-and-white content mat are kept so later crops can be
        // rectified without recomputing them.
        lineScale.setLineH(lineH);
        lineScale.setBorWMat(contentMat);
        //保存原位图
        lineScale.setSrc(origMat);
        return lineScale;
    }

    //记录进度并返回当前线程是否已被中断
    public static boolean setProgressAndStop(int progress){
        rectifyProgress = progress;
        boolean interrupted = Thread.currentThread().isInterrupted();
        Log.i(TAG, "rectify曲线纠偏: interrupted=" + interrupted);
        return interrupted;
    }

    //同getBaseRectifyInfo,在线程中分步执行并记录进度,完成后对整体信息赋值
    public static void getBaseRectifyInfoByThread(Context context, Bitmap origBitmap){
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
        // rectifyInfo is assigned only when every step ran without interruption. A run stopped at
        // any checkpoint leaves the previous value, possibly null, in place.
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
        if(isHandleAll){
            //等待线程加载整体纠偏数据
            while (rectifyInfo==null){
                try {
                    Thread.sleep(500);
                    Log.i(TAG, "rectify曲线纠偏:等待休眠500ms ");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.i(TAG, "rectify曲线纠偏:rectifyInfo加载完成");
        }else {
            //在主线程加载
            try {
                rectifyInfo = getBaseRectifyInfo(context, curr);
            } catch (Exception e) {
                rectifyInfo = new RectifyInfo();
                rectifyInfo.setValid(false);
                Log.i(TAG, "rectify曲线纠偏: 对图片进行曲线纠偏异常=主线程----e="+e.toString());
            }
        }
        // The current bitmap is stored even when the info is invalid, so callers can always read
        // the crop.
        rectifyInfo.setSrcCropBitmap(curr);

        if (!rectifyInfo.isValid()){
            return curr;
        }
        Log.i(TAG, "rectify曲线纠偏: 纠偏信息有效进行纠偏--isHandleAll="+isHandleAll);
        //对原图进行校正
        Mat origMat=null;
        if(isHandleAll){
            // The base info was computed from a full screenshot, so the source is rotated and
            // cropped to curr_rect before rectifying. The other branch computed the info from curr
            // itself and needs no crop.
            origMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getSrc(), curr_rotation,curr_rect,false);
            mat2BitmapAndSave(context,origMat,isSaveBitamp);
        }else {
            origMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getSrc(),false);
            mat2BitmapAndSave(context,origMat,isSaveBitamp);
        }
    
        Mat resMat=new Mat();
        // resMat is a separate copy, so cutting words from it does not alter the rectified image
        // stored in rectifyInfo.
        origMat.copyTo(resMat);
        //保存纠偏后的原图
        rectifyInfo.setRectifyAllSrc(origMat);

        //图片不够清晰时不切字,直接返回纠偏后的原图
        double[] meanAndStdd = getstddeAndmeansForMat(resMat);
        // Written as a negated ">=" so that a NaN standard deviation also counts as unclear. With
        // a deviation below 20 the image is returned rectified but not cut into words.
        if (!(meanAndStdd[1] >= 20)) {
            Log.i(TAG, "rectify曲线纠偏: 图片质量不清晰,不可以进行切字,返回原图");
            return mat2BitmapSaveAndDel(resMat);
        }
        Log.i(TAG, "rectify曲线纠偏: 图片质量清晰,可以进行切字纠偏 meanAndStdd[1]="+meanAndStdd[1]+"---lineH="+rectifyInfo.getLineH());

        //对黑白图进行纠偏
        Mat copyBWMat=null;
        if(isHandleAll){
            copyBWMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getBorWMat(), curr_rotation,curr_rect, true);
            mat2BitmapAndSave(context,copyBWMat,isSaveBitamp);

        }else {
            copyBWMat= convertRectifyMat(context, rectifyInfo,rectifyInfo.getBorWMat(), true);
            mat2BitmapAndSave(context,copyBWMat,isSaveBitamp);
        }

        // The line height is measured again, because rectification and cropping can change the
        // spacing of the rows.
        int b_w_lineH = getLineHeight(copyBWMat);
        Log.i(TAG, "rectify曲线纠偏 getRectifyBitmap: 获取新的行高为="+b_w_lineH+"---旧的行高为="+rectifyInfo.getLineH());
        //形成有效的行轮廓
        Mat drawMatForLine=getDrawMatForLine(context,copyBWMat,b_w_lineH);
        Log.i(TAG, "rectify曲线纠偏:形成有效的行轮廓");
        // Without a line mask no words are cut, and the unrectified input is returned.
        if (drawMatForLine==null) {
            return curr;
        }
        //求得当前有效的范围的小矩形块信息
        Log.i(TAG, "rectify曲线纠偏: 获取行矩形信息");
        RectifyInfoForRects rectifyInfoForRects = getLineRects2(context, drawMatForLine, b_w_lineH);
        Log.i(TAG, "rectify曲线纠偏: 获得有效的行轮廓信息,进行切字");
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
        granularMat.copyTo(gm2);
        // Erosion with a kernel of 0.5*lineH by 1 thickens the text horizontally only, leaving row
        // gaps intact.
        Imgproc.erode(gm2,gm2,Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(lineH*0.5,1)));
        resetOutline2Color(gm2,true);
        mat2BitmapAndSave(context,gm2,isSaveBitamp);

        //找轮廓
        List<MatOfPoint> lineOutlineContours = new ArrayList<>();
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
            // Widths are compared after subtracting lineH. With lineH=40, any box narrower than 48
            // px is skipped.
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
            RotatedRect minRect = Imgproc.minAreaRect(matOfPoint2f);
            Log.i(TAG, "getDrawMatForLine: minRect=" + minRect.toString());
            int tanH;
            double angle;
            if (minRect.size.width > minRect.size.height) {
                // Skips a contour when its minimum-area rectangle is tilted by more than 45
                // degrees from horizontal. The second branch handles the rectangle reported with
                // width and height swapped, where the angle is offset by 90.
                if (Math.abs(minRect.angle) > 45) {
                    continue;
                }
                // The interval from rectifyInfo is treated as degrees. tanH is the rise over the
                // box width; for example, a 200 px width at 5 degrees gives about 17.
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
        // Erosion takes the local minimum, so the black regions grow sideways by about 2*lineH and
        // join the words of one row into a single line shape.
        Imgproc.erode(tempMat,tempMat,Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(lineH*2,1)));
        resetOutline2Color(tempMat,true);
        mat2BitmapAndSave(context,tempMat,isSaveBitamp);
        return tempMat;
    }

    private static Mat getDrawMatForLine(Context context, Mat curr, int b_w_lineH) {
        //横向腐蚀,将同一行的文字连成行轮廓
        Mat dst=new Mat();
        curr.copyTo(dst);
        // The 2*lineH by 3 kernel joins the characters of a row horizontally and thickens them
        // slightly vertically.
        Imgproc.erode(dst,dst,Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(b_w_lineH*2,3)));
        resetOutline2Color(dst,true);
        mat2BitmapAndSave(context,dst,isSaveBitamp);
        return dst;
    }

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
        if (src!=null) {
            Bitmap origBitmap=BitmapUtils.mat2Bitmap(context, src);
            if (angle!=0){
                origBitmap=BitmapUtils.rotateBitmap(origBitmap,angle);
            }
            int right=rect.right-rect.left;//宽
            int bottom=rect.bottom-rect.top;
            // The crop width is clamped so the crop stays inside the rotated bitmap. For example,
            // with left=100, a width of 1000 and a bitmap 1080 wide, right becomes 980.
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
            // -1 marks top and bottom as not computed. They are only measured for colour images,
            // from the black-and-white mat.
            int top=-1;
            int bottom2=-1;
            if(!isGray) {
                Bitmap copyBWBitmap=BitmapUtils.mat2Bitmap(context,info.getBorWMat());
                if(angle!=0){
                    copyBWBitmap=BitmapUtils.rotateBitmap(copyBWBitmap,angle);
                }
                Mat copyBWBitmapMat=null;
                // The black-and-white mat is rotated and cropped with the same rect and clamped
                // size as the source, which assumes both have the same dimensions.
                copyBWBitmapMat = BitmapUtils.bitmap2GrayMat(Bitmap.createBitmap(copyBWBitmap,rect.left,rect.top,right,bottom));
                top = getTopBitmapColor(copyBWBitmapMat, origBitmapMat,0);
                bottom2 = getBottomBitmapColor(copyBWBitmapMat, origBitmapMat,0);
            }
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
}
