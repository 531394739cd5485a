package com.selvovo.lmd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class BitmapUtils {

    /**
     * 自适应二值化之后再做处理
     */
    public static Bitmap getbOrWBitmap(Context context, Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Mat graymat;
        Utils.bitmapToMat(bitmap, rgbMat);

        // Java evaluates arguments left to right, so cvtColor receives the original rgbMat as its
        // source before graymat is bound to the new output Mat.
        Imgproc.cvtColor(rgbMat, graymat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        Mat mat=new Mat();
        // Keep this copy before thresholding. exchangeByteForOri2 reads grey values from it and
        // also brightens it in place by 20.
        graymat.copyTo(mat);
        double c = 0;
        MatOfDouble stdDevMat = new MatOfDouble();
        MatOfDouble meanMat = new MatOfDouble();
        Core.meanStdDev(graymat, meanMat, stdDevMat);
        double standardD = stdDevMat.toArray()[0];
        // The offset c subtracted from the local Gaussian mean grows with the global contrast. For
        // example, a standard deviation of 3 gives c=0, 12 gives c=6 and 40 gives c=30. Flat pages
        // keep faint strokes, and high-contrast pages drop more background to white.
        if (standardD < 5) {
            c = 0;
        } else if (standardD >= 5 && standardD <= 20) {
            c = standardD / 2;
        } else {
            c = standardD - 10;
        }
        // The block size passed to adaptiveThreshold must be odd and greater than 1, which 45
        // satisfies. graymat is overwritten in place, so mat (copied above) is the only remaining
        // grayscale copy.
        Imgproc.adaptiveThreshold(graymat, graymat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 45, c);
        NaiveRemoveNoise(graymat, 5.0d);

        Bitmap tempBitmap = Bitmap.createBitmap(graymat.cols(), graymat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(graymat, tempBitmap);
        BitmapUtils.saveImageToGallery(context, tempBitmap);

        // The side length is one fifteenth of the width with a floor of 100 px. For example, a
        // width of 3000 gives 200 and a minimum area of 40000, while any width below 1500 gives
        // 10000.
        int areaSize=bitmap.getWidth()/15<100?100:bitmap.getWidth()/15;
        Mat drawContoursMat=drawContours(context,graymat,3,2,areaSize*areaSize);

        Bitmap tempBitmap2 = Bitmap.createBitmap(drawContoursMat.cols(), drawContoursMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(drawContoursMat, tempBitmap2);
        BitmapUtils.saveImageToGallery(context, tempBitmap2);

        // bitOri and mat are both modified in place. The returned Mat is graymat itself, not a new
        // image.
        Mat mat2=exchangeByteForOri2(context,graymat,drawContoursMat,mat);//mat 原图叠加20亮度后

        Bitmap tempBitmap3 = Bitmap.createBitmap(mat2.cols(), mat2.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat2, tempBitmap3);
        BitmapUtils.saveImageToGallery(context,tempBitmap3);

        return tempBitmap3;
    }

    public static Mat getGrayMat(Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(bitmap, rgbMat);
        // The source is the RGBA Mat filled above, because the argument is read before rgbMat is
        // reassigned. The caller receives only the new single-channel Mat.
        Imgproc.cvtColor(rgbMat, rgbMat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        return rgbMat;
    }


    /**
     * 对二值图按轮廓区域再做处理
     */
    public static Bitmap getbOrWBitmap(Context context, Mat graymat,Mat mat){

        // This uses a finer scale than the Bitmap overload: one twentieth of the width, a floor of
        // 100, then 80% of the square. For example, 2400 columns gives 120, and 120*120*0.8 gives
        // 11520.
        int areaSize=graymat.cols()/20<100?100:graymat.cols()/20;
        Mat drawContoursMat=drawContours(context,graymat,3,2,(int)(areaSize*areaSize*0.8));
        Mat mat2=exchangeByteForOri2(context,graymat,drawContoursMat,mat);//mat 原图叠加20亮度后
        // Noise removal runs on the merged result, after the original grey values have been copied
        // back into the contour regions.
        mat2=SmearUtils1.removeNoise(mat2);
        Bitmap tempBitmap3 = Bitmap.createBitmap(mat2.cols(), mat2.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat2, tempBitmap3);

        return tempBitmap3;
    }

    /**
     * 自适应二值化之后再做处理
     */
    public static Mat getBaseROrWBitmap(Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Mat graymat;
        Utils.bitmapToMat(bitmap, rgbMat);

        Imgproc.cvtColor(rgbMat, graymat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        double c = 0;
        MatOfDouble stdDevMat = new MatOfDouble();
        MatOfDouble meanMat = new MatOfDouble();
        Core.meanStdDev(graymat, meanMat, stdDevMat);
        double standardD = stdDevMat.toArray()[0];
        if (standardD < 5) {
            c = 0;
        } else if (standardD >= 5 && standardD <= 20) {
            c = standardD / 2;
        } else {
            c = standardD - 10;
        }
        // This uses the same contrast-dependent offset and odd block size of 45 as getbOrWBitmap,
        // so both entry points produce the same binary image.
        Imgproc.adaptiveThreshold(graymat, graymat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 45, c);
        NaiveRemoveNoise(graymat, 5.0d);
        return graymat;
    }

    /**
     * 按轮廓区域用原图灰度替换二值像素
     * ori：原图
     */
    private static Mat exchangeByte(Mat bitOri, Mat bitmat, Mat ori){

        List<MatOfPoint> contours = new ArrayList<>();
        Mat heriachy = new Mat();
        Imgproc.findContours(bitOri, contours, heriachy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        int cols=bitOri.cols();
        // Results are written into this copy and stored back into bitOri once, after all contours
        // are processed. findContours and the per-contour statistics therefore read the image
        // before any replacement.
        byte[] dat=new byte[(int)bitOri.total()];
        bitOri.get(0,0,dat);

        if(contours.size()>0) {
            byte[] dat2=new byte[(int)bitOri.total()];
            byte[] dat3=new byte[(int)bitOri.total()];
            bitmat.get(0,0,dat2);
            ori.get(0,0,dat3);
            for (int i = 0; i < contours.size(); i++) {

                Rect rect = Imgproc.boundingRect(contours.get(i));
                Mat maty=new Mat(bitOri,rect);
                Mat houghMat=houghLineP(maty);

                Mat orityuan=new Mat(ori,rect);

                MatOfDouble stdDevMat1 = new MatOfDouble();
                MatOfDouble meanMat1 = new MatOfDouble();
                Core.meanStdDev(bitOri, meanMat1, stdDevMat1);
                int standardD1 = (int) stdDevMat1.toArray()[0];
                int meanMat=(int)meanMat1.toArray()[0];

                if(houghMat.rows()<=3 && standardD1<=20){
                    // The spread is clamped to at least 10, so the cut-off mean-standardD1 always
                    // sits at least 10 grey levels below the mean.
                    if(standardD1<10){
                        standardD1=10;
                    }
                    int top=rect.y;
                    for (int m = rect.y; m < top+rect.height; m++) {
                        for (int n = rect.x; n < rect.x + rect.width; n++) {
                            int position=m*cols+n;
                            byte b1=dat2[position];
                            byte b2=dat3[position];
                            int unsigned_by = 0;
                            unsigned_by = b2 & 0xff;
                            // Only pixels that are white in bitmat are rewritten. Everywhere else
                            // the binary value from bitOri is kept.
                            if (b1 == (byte)255) {
                                if (unsigned_by > meanMat-standardD1) {
                                    dat[position]=(byte)255;
                                } else {
                                    dat[position]=(byte)0;
                                }
                            }
                        }
                    }
                }else{
                    for (int m = rect.y; m < rect.y+rect.height; m++) {
                        for (int n = rect.x; n < rect.x + rect.width; n++) {
                            int position=m*cols+n;
                            if (dat2[position] == (byte)255) {
                                dat[position]=dat3[position];
                            }
                        }
                    }
                }
            }
        }
        bitOri.put(0,0,dat);
        return bitOri;
    }
    private static Mat exchangeByteForOri(Context context,Mat bitOri, Mat bitmat, Mat ori){

        // Core.add saturates 8-bit values, so the brightening by 20 stops at 255 instead of
        // wrapping around. This also changes the caller's ori.
        Core.add(ori,new Scalar(20),ori);
        int cols=bitOri.cols();
        int rows=bitOri.rows();
        byte[] dat=new byte[(int)bitOri.total()];
        byte[] dat2=new byte[(int)bitOri.total()];
        byte[] dat3=new byte[(int)bitOri.total()];

        bitOri.get(0,0,dat);
        bitmat.get(0,0,dat2);
        ori.get(0,0,dat3);
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    int position=i*cols+j;
                    byte b1=dat2[position];
                    byte b2=dat3[position];
                    if (b1 == (byte)255) {
                        dat[position]=b2;
                    }
                }
            }
        bitOri.put(0,0,dat);
        return bitOri;
    }
    private static Mat exchangeByteForOri2(Context context,Mat bitOri, Mat bitmat, Mat ori){
        // ori is brightened before its bytes are read, so every replaced pixel comes out 20 levels
        // lighter than the source, capped at 255.
        Core.add(ori,new Scalar(20),ori);
        int cols=bitOri.cols();
        byte[] dat=new byte[(int)bitOri.total()];
        byte[] dat2=new byte[(int)bitOri.total()];
        byte[] dat3=new byte[(int)bitOri.total()];
        bitOri.get(0,0,dat);
        bitmat.get(0,0,dat2);
        ori.get(0,0,dat3);

        List<MatOfPoint> contours = new ArrayList<>();
        Mat heriachy = new Mat();
        Imgproc.findContours(bitmat, contours, heriachy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE, new Point(0, 0));

        for (int k = 0; k < contours.size(); k++) {
            Log.i("BitmapUtils", "exchangeByteForOri2: i="+k);
            Rect rect = Imgproc.boundingRect(contours.get(k));
            int x=rect.x;
            int y=rect.y;
            int width=rect.width;
            int height=rect.height;

            double area=Imgproc.contourArea(contours.get(k),false);

            RotatedRect rotatedRect=Imgproc.minAreaRect(new MatOfPoint2f(contours.get(k).toArray()));
            double minarea=rotatedRect.size.height*rotatedRect.size.width;
            Log.i("BitmapUtils", "exchangeByteForOri2: are="+area+"----minarea="+minarea);

            // Skip small regions: the rotated rectangle must be at least 50 px on both sides and
            // the contour must enclose at least 1000 px².
            if(rotatedRect.size.height<50 || rotatedRect.size.width<50) continue;

            if(area<1000) continue;

            // A contour wider than 60% of the image that fills more than 80% of its bounding box
            // is skipped. For example, a 1000x100 box with area 85000 gives a ratio of 0.85.
            if(width>cols*0.6) {
                double scale=(area/(height*width));
                Log.i("BitmapUtils", "exchangeByteForOri2: scale="+scale);
                if(scale>0.8) continue;
            }

            Mat orityuan=new Mat(ori,rect);

            MatOfDouble stdDevMat1 = new MatOfDouble();
            MatOfDouble meanMat1 = new MatOfDouble();
            Core.meanStdDev(orityuan, meanMat1, stdDevMat1);
            int standardD1 = (int) stdDevMat1.toArray()[0];
            int meanMat = (int) meanMat1.toArray()[0];

            // Line detection runs on an eroded copy of the binary region. That same eroded Mat is
            // later relabelled by floodFill.
            Mat drawingmat = getErodeMat(new Mat(bitOri, rect),4, Imgproc.MORPH_RECT);
            Mat houghMat = houghLineP(drawingmat,150); //检测直线数量
            Log.i("BitmapUtils", "exchangeByteForOri2: stddev="+standardD1+"---mean="+meanMat+"---lines="+houghMat.rows());
            // With at most 6 detected lines, the region is rebinarised against its own mean, but
            // only when its grey spread exceeds 30. Otherwise it is left untouched.
            if (houghMat.rows() <= 6) {
                if(standardD1>30){
                    for (int m = y; m < y+height; m++) {
                        for (int n = x; n < x + width; n++) {
                            int position = m * cols + n;
                            byte b1 = dat2[position];
                            byte b2 = dat3[position];
                            int unsigned_by = 0;
                            unsigned_by = b2 & 0xff;
                            if (b1 == (byte) 255) {
                                if (unsigned_by > meanMat) {
                                    dat[position] = (byte) 255;
                                } else {
                                    dat[position] = (byte) 0;
                                }
                            }
                        }
                    }
                }
            } else {
                int cols2=orityuan.cols();
                int rows2=orityuan.rows();

                // Low-contrast regions copy the brightened original grey for every pixel that is
                // white in bitmat.
                if (standardD1 < 15) {    //直接使用原图片
                    for (int m = 0; m < rows2; m++) {
                        for (int n = 0; n < cols2; n++) {
                            int position2 = (y + m) * cols + (x + n);
                            byte b1 = dat2[position2];
                            if (b1 == (byte) 255) {
                                dat[position2] = dat3[position2];
                            }
                        }
                    }
                } else {
                    //1.判断连通域的多少
                    //2.连通域平均灰度低于阈值时使用原图灰度
                    HashMap<Integer,Integer> connectedSizeMap=new HashMap<>();
                    HashMap<Integer,Double> connectedGrayMap=new HashMap<>();
                    HashMap<Integer,Double> connectedGrayAvgMap=new HashMap<>();

                    Mat mask=new Mat();
                    int num=1;
                    for (int m = 0; m < rows2; m++) {
                        for (int n = 0; n < cols2; n++) {
                            double[] value22=drawingmat.get(m,n);

                           if(value22[0]==255){
                               // Each white component is filled with a label starting at 1.
                               // Labelled pixels are no longer 255, so each component is counted
                               // once, and the pixel count returned by floodFill is stored per
                               // label.
                               int size=Imgproc.floodFill(drawingmat,mask,new Point(n,m),new Scalar(num));
                               connectedSizeMap.put(num,size);
                               num++;
                           }
                        }
                    }
                    int count=0;
                    for(int temp:connectedSizeMap.values()){
                        // Only components larger than 100 px count toward the "more than 3" test.
                        // Smaller ones are still labelled and averaged.
                        if(temp>100){
                            count++;
                        }
                    }
                    Log.i("BitmapUtils", "exchangeByteForOri2: sizelength="+count);
                    if(count>3){
                        byte[] orityuandata1=new byte[(int)orityuan.total()];
                        orityuan.get(0,0,orityuandata1);
                        byte[] drawingMatData1=new byte[(int)orityuan.total()];
                        drawingmat.get(0,0,drawingMatData1);

                        for (int m = 0; m < rows2; m++) {
                            for (int n = 0; n < cols2; n++) {
                                int a1 = drawingMatData1[m*cols2+n]&0xff;
                                // Value 0 is background and 255 is an unlabelled pixel. Only
                                // labelled pixels contribute grey sums.
                                if(a1==0 || a1==255) continue;
                                int a2=orityuandata1[m*cols2+n]&0xff;

                                Double data=connectedGrayMap.get(a1);
                                if(data!=null){
                                    connectedGrayMap.put(a1,data+a2);
                                }else{
                                    connectedGrayMap.put(a1,(double)a2);
                                }
                            }
                        }

                        int meanArray=0;
                        int meanTemp=0;
                        for(Integer integer: connectedGrayMap.keySet()) {
                            double value=connectedGrayMap.get(integer);
                            int temp=connectedSizeMap.get(integer);
                            connectedGrayAvgMap.put(integer,value/temp);
                            meanTemp+=temp;
                            meanArray+=value;
                        }
                        // xz is the pixel-weighted mean grey of all labelled components, raised to
                        // the region mean if it is lower.
                        int xz=(int)meanArray/meanTemp;
                        xz=xz<meanMat?meanMat:xz;
                        // The comparison reference is component 1, the first component found in
                        // row-major order. When its average is within 5 of xz, nothing in this
                        // region changes.
                        if(!(Math.abs(xz-connectedGrayAvgMap.get(1))<5)){
                            // Components whose average grey is more than 15 below the larger of xz
                            // and component 1's average get their original grey back.
                            int xz1=(int)Math.max(xz,connectedGrayAvgMap.get(1))-15;
                            for (int m = 0; m < rows2; m++) {
                                for (int n = 0; n < cols2; n++) {
                                    int a32=drawingMatData1[m*cols2+n]&0xff;
                                    int position2 = (y + m) * cols + (x + n);
                                    // Pixels that are background in the eroded mask are forced to
                                    // black. Erosion can therefore thin strokes in the output.
                                    if (a32==0) {
                                        dat[position2] = (byte) 0;
                                    }else if (a32 != 255) {
                                        byte b1 = dat2[position2];
                                        if (b1 == (byte) 255) {
                                            if(connectedGrayAvgMap.get(a32)!=null)
                                            {
                                                double temp=connectedGrayAvgMap.get(a32);
                                                if(temp<xz1){
                                                    byte b4=dat3[position2];
                                                    dat[position2] = b4;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        bitOri.put(0,0,dat);
        return bitOri;
    }
    public static Bitmap bOrWTest4(Context context, Bitmap bitmap){
        Mat rgbMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
        Mat graymat;
        Utils.bitmapToMat(bitmap, rgbMat);

        Imgproc.GaussianBlur(rgbMat,rgbMat,new Size(3,3),0);

        Imgproc.cvtColor(rgbMat, graymat = new Mat(), Imgproc.COLOR_BGR2GRAY);
        // rgbMat is reused as the single-channel working image. graymat keeps the unthresholded
        // grey values for dynamicSetMat.
        graymat.copyTo(rgbMat);
        double c = 0;

        MatOfDouble meanMat = new MatOfDouble();
        MatOfDouble stdDevMat = new MatOfDouble();
        Core.meanStdDev(graymat, meanMat, stdDevMat);
        // The block size is derived from the line height and bumped to the next odd number, as
        // adaptiveThreshold requires. For example, 24 becomes 25.
        int blockSize=getLineHeight(rgbMat);
        if(blockSize%2!=1){
            blockSize+=1;
        }
        double standardD = stdDevMat.toArray()[0];
        // Above a standard deviation of 20 the offset is half of it, otherwise a quarter. For
        // example, 40 gives 20 and 12 gives 3.
        if (standardD>20) {
            c = standardD/2;
        } else{
            c = standardD /4;
        }

        Imgproc.adaptiveThreshold(rgbMat, rgbMat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, blockSize, c);

        rgbMat= NaiveRemoveNoise(rgbMat, 5.0d);
        List<Rect> rectList=divisionMat(context,rgbMat);
        Mat mat=dynamicSetMat(context,graymat,rgbMat,rectList);

        Bitmap tempBitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, tempBitmap);

        // The pixels are already copied into tempBitmap, so the native Mat can be released before
        // returning.
        mat.release();
        return tempBitmap;
    }

    private static Mat dynamicSetMat3(Context context,Mat oriGrayMat, Mat bitGrayMat, List<Rect> rectsList, int canny){
        for (Rect rect : rectsList) {
            Log.i("BitmapUtils", "dynamicSetMat: rect="+rect.toString());


            // colMat is a view into bitGrayMat, so the erosion of houghMatmr below changes
            // bitGrayMat itself.
            Mat colMat=new Mat(bitGrayMat,rect);
            Mat resultmat=new Mat(colMat.size(),colMat.type());
            resultmat.setTo(new Scalar(0,0,0));
            Bitmap tempBitmap5=Bitmap.createBitmap(colMat.cols(),colMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(colMat,tempBitmap5);
            BitmapUtils.saveImageToGallery(context,tempBitmap5);


            Mat colMatOri=new Mat(oriGrayMat,rect);
            // mats is a snapshot of the block taken before erosion. borWForBlock returns the
            // updated bytes, which are written back at the end.
            byte[] mats = new byte[(int)colMat.total()];
            colMat.get(0, 0, mats);

            List<Rect> mRectList= divisionMatByVer(colMat);

            for (Rect rect1 : mRectList) {

                Log.i("BitmapUtils", "dynamicSetMat: mRect="+rect1);

                Mat mRectMat=new Mat(colMatOri, rect1);
                MatOfDouble meanMat2 = new MatOfDouble();
                MatOfDouble stdDevMat2 = new MatOfDouble();
                Core.meanStdDev(mRectMat, meanMat2, stdDevMat2);
                double stddev2 = stdDevMat2.toArray()[0];
                double meanmat2 = meanMat2.toArray()[0];

                Log.i("BitmapUtils", "dynamicSetMat: mean="+meanmat2+"--stddev="+stddev2);

                Mat houghMatmr=new Mat(colMat,rect1);
                //腐蚀
                Mat structureGrayAfter= Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(canny, canny));
                Imgproc.erode(houghMatmr, houghMatmr, structureGrayAfter);

                Bitmap tempBitmap6=Bitmap.createBitmap(houghMatmr.cols(),houghMatmr.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(houghMatmr,tempBitmap6);
                BitmapUtils.saveImageToGallery(context,tempBitmap6);
                Mat houghMatmr2=houghLineP(houghMatmr);

                // A sub-block is reprocessed only when its original grey spread exceeds 20 or at
                // least 3 line segments are found.
                if(stddev2>20 || houghMatmr2.rows()>=3) {
                    Log.i("BitmapUtils", "dynamicSetMat: lines=" + houghMatmr2.toString());
                    for (int i = 0; i < houghMatmr2.rows(); i++) {
                        int[] col = new int[4];
                        houghMatmr2.get(i, 0, col);
                        Point startPoint = new Point(col[0] + rect1.x, col[1]);
                        Point endPoint = new Point(col[2] + rect1.x, col[3]);

                        int absx = Math.abs(col[0] - col[2]);
                        int absy = Math.abs(col[1] - col[3]);
                        double length = Math.sqrt(absx * absx + absy * absy);
                        Log.i("BitmapUtils", "dynamicSetMat: length=" + houghMatmr2.rows() + "--i=" + i + "--length=" + length);

                        Imgproc.line(resultmat, startPoint, endPoint, new Scalar(255, 0, 0), 2, 8, 0);
                    }
                    Mat listMat=new Mat(mRectMat.size(),mRectMat.type());
                    listMat.setTo(new Scalar(0,0,0));
                    List<MatOfPoint> contours2 = new ArrayList<>();
                    Mat hierarchy2 = new Mat();
                    Imgproc.findContours(houghMatmr, contours2, hierarchy2, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE, new Point(0, 0));

                    Log.i("BitmapUtils", "dynamicSetMat: contours="+contours2.size());
                    for (int i = 0; i < contours2.size(); i++) {
                        Rect rect3 = Imgproc.boundingRect(contours2.get(i));
                        Log.i("BitmapUtils", "dynamicSetMat: rect1="+rect3.toString());
                        double area=Imgproc.contourArea(contours2.get(i),false);
                        double length3=Imgproc.arcLength(new MatOfPoint2f(contours2.get(i).toArray()),true);

                        Log.i("BitmapUtils", "dynamicSetMat: area="+area+"---length="+length3+"---size="+contours2.get(i).toList().size()+"---total="+contours2.get(i).total());
                        // Filling with thickness -1 paints each outer contour solid, so listMat
                        // marks whole stroke regions rather than outlines.
                        Imgproc.drawContours(listMat,contours2,i,new Scalar(255),-1);
                    }

                    Bitmap tempBitmap2 = Bitmap.createBitmap(listMat.cols(), listMat.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(listMat, tempBitmap2);
                    BitmapUtils.saveImageToGallery(context,tempBitmap2);

                    mats = borWForBlock(colMatOri, rect1, mats, mRectMat, listMat, meanmat2, stddev2, houghMatmr2);
                    listMat.release();
                }
            }

            Bitmap tempBitmap7 = Bitmap.createBitmap(resultmat.cols(), resultmat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(resultmat, tempBitmap7);
            BitmapUtils.saveImageToGallery(context,tempBitmap7);
            resultmat.release();
            // The block's bytes are written starting at the rect's top-left corner in bitGrayMat.
            bitGrayMat.put(rect.y, rect.x, mats);
        }
        return bitGrayMat;
    }
}
