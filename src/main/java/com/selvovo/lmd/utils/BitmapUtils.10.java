package com.selvovo.lmd.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.picture.bean.CutRowInfo;
import com.selvovo.lmd.picture.bean.WordInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class BitmapUtils {
    //===================判断行中各个字符是否含有点和符号======================
    private static boolean isDot(CutRowInfo cutRowInfo, Mat img,Context context,int index){
        boolean isDot=false;
        Mat wordMat= BitmapUtils.getMatByPositionForOCR(context, img, cutRowInfo, index);
        Mat hierarchy = new Mat();
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(wordMat, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Rect boundRect=Imgproc.boundingRect(contours.get(0));
        Log.i("BitmapUtils", "标题识别----isDot: wordMat=cols="+wordMat.cols()+"---row="+wordMat.rows());
        Log.i("BitmapUtils", "标题识别----isDot: boundRect="+boundRect.toString() );
        // Only the first outer contour is measured. The cell counts as a dot when that contour
        // starts below half the cell height and is shorter than 30% of it. With no contour, get(0)
        // throws.
        if(boundRect.y>0.5*wordMat.rows()&&boundRect.height<0.3*wordMat.rows()){
            isDot=true;
        }
        Log.i("BitmapUtils", "标题识别----isDot:="+isDot);
        return isDot;
    }

    private static boolean isComma(CutRowInfo cutRowInfo, Mat img,Context context,int index){
        boolean isComma=false;
        Mat wordMat= BitmapUtils.getMatByPositionForOCR(context, img, cutRowInfo, index);
        Mat hierarchy = new Mat();
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(wordMat, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Rect boundRect=Imgproc.boundingRect(contours.get(0));
        Log.i("BitmapUtils", "标题识别----isComma: wordMat=cols="+wordMat.cols()+"---row="+wordMat.rows());
        Log.i("BitmapUtils", "标题识别----isComma: boundRect="+boundRect.toString() );
        // This is the same test as for a dot but allows a taller mark, up to 40% of the cell
        // height. A shape that passes the dot test also passes this one.
        if(boundRect.y>0.5*wordMat.rows()&&boundRect.height<0.4*wordMat.rows()){
            isComma=true;
        }
        Log.i("BitmapUtils", "标题识别----isComma="+isComma);
        return isComma;
    }
    private static boolean isDot(CutRowInfo cutRowInfo, Mat img, Context context) {
        boolean isDot=false;
        // This checks the word at index 1 of the row, so the row must hold at least two words.
        WordInfo wordInfo=(WordInfo) cutRowInfo.getWordList().get(1);
        int wordWidth=wordInfo.getWordWidth();
        int wordHeight=wordInfo.getWordHeight();
        // Only a very narrow word can count as a dot. The width must be under a fifth of the
        // height, for example 3 px wide against 20 px high.
        if(wordWidth * 1.0 / wordHeight<0.2){
            Rect rect=new Rect(wordInfo.getLeftIndex(),cutRowInfo.getUpIndex(),wordWidth,wordHeight);
            Mat wordMat = new Mat(img,rect);
            //==========连通区域算法
            int wordMatCols=wordMat.cols();
            int wordMatRows=wordMat.rows();
            Mat mark=new Mat();
            int bestLabel=0;
            int maxArea=0;
            int label=1;
            // Every pixel still at 0 starts a new flood fill with the next label. Already filled
            // pixels no longer read 0, so each region is counted once. The label of the largest
            // region is kept.
            for (int i=0;i<wordMatRows;i++){
                for (int j=0;j<wordMatCols;j++){
                    if(wordMat.get(i,j)[0]==0){
                        int area=Imgproc.floodFill(wordMat,mark,new Point(j,i),new Scalar(label));
                        if(area>maxArea){
                            maxArea=area;
                            bestLabel=label;
                        }
                        label++;
                    }
                }
            }
            byte[] data=new byte[(int)wordMat.total()];
            wordMat.get(0,0,data);
            // Only the largest region is kept, in white, and everything else becomes black. Small
            // specks then cannot decide the bounding box.
            for (int i=0;i<wordMatRows;i++){
                for (int j=0;j<wordMatCols;j++){
                    int index=i*wordMatCols+j;
                    if(data[index]==bestLabel){
                        data[index]=(byte)0xff;//白色
                    }else {
                        data[index]=0;
                    }
                }
            }
            wordMat.put(0,0,data);
            //===找轮廓
            List<MatOfPoint> contours = new ArrayList<>();
            Imgproc.findContours(wordMat,contours,new Mat(),Imgproc.RETR_EXTERNAL,Imgproc.CHAIN_APPROX_SIMPLE);
            Rect boundRect=Imgproc.boundingRect(contours.get(0));
            Log.i("BitmapUtils", "isDot: wordMat=cols="+wordMat.cols()+"---row="+wordMat.rows());
            Log.i("BitmapUtils", "isDot: boundRect="+boundRect.toString() );
            // A dot sits in the lower half of the word cell and is under a fifth of its height. If
            // no contour is found, contours.get(0) throws.
            if(boundRect.y>0.5*wordMat.rows()&&boundRect.height<0.2*wordMat.rows()){
                isDot=true;
            }
            Log.i("BitmapUtils", "isDot: ="+isDot);
        }

        return isDot;
    }

//===========================识别数字===================================
    public static String recognitionNum(Context context, Bitmap binaryImg) {
        String text="";
        String[] items = { "1", "2","3","4","5","6","7","8","9"};
        String[] items2 = { "一","二", "三", "四", "五", "六", "七", "八", "九","十"};
        List<String>  items_list = Arrays.asList(items);
        List<String> items_list2 = Arrays.asList(items2);
        TessBaseAPI tessBaseAPI=MyApplication.getTessBaseAPI(context);
        tessBaseAPI.setImage(binaryImg);
        // 获取 到的Tesseract 文字识别结果
        text = tessBaseAPI.getUTF8Text();
        Log.i("BitmapUtils", "recognitionNum:OCR数字识别结果 text="+text);

        // 返回Tesseract 文字识别结果
        if(!StringUtils.isNullorEmpty(text)&&(items_list.contains(text)||items_list2.contains(text))){
            Log.i("BitmapUtils", "recognitionNum:判断该结果为数字="+text);
        }else {
            text="";
        }

        // The recognizer is shared through MyApplication, so its image is cleared before
        // returning.
        tessBaseAPI.clear();
        return text;
    }
//=========================判断当前Mat是否是人排名的数字===============================
//======================识别人排名前的数字=====================
    //供比较的数字=============
   public static List<Mat> getNumberMatList(Context context){
       // The list index equals the digit, so entry 0 is the template for 0 and entry 9 the
       // template for 9.
       int []id={R.drawable.wrjfs_0,R.drawable.wrjfs_1,R.drawable.wrjfs_2,R.drawable.wrjfs_3,R.drawable.wrjfs_4,
               R.drawable.wrjfs_5,R.drawable.wrjfs_6,R.drawable.wrjfs_7,R.drawable.wrjfs_8,R.drawable.wrjfs_9
       };
       List<Mat> list=new ArrayList<>();
       for (int i = 0; i < id.length; i++) {
           Resources res=context.getResources();
           Bitmap bitmap= BitmapFactory.decodeResource(res,id[i]);
           // Each template bitmap is also written to the gallery every time this list is built.
           BitmapUtils.saveImageToGallery(context,bitmap);
           Log.i("BitmapUtils", "getNumberMatList: bitmap="+bitmap.getWidth()+"-----height="+bitmap.getHeight());
           Mat mat=new Mat(bitmap.getHeight(),bitmap.getWidth(),CvType.CV_8UC4);
           Utils.bitmapToMat(bitmap,mat);
           Imgproc.cvtColor(mat,mat,Imgproc.COLOR_BGR2GRAY);//转灰度图
           Log.i("BitmapUtils", "getNumberMatList: mat="+mat.cols()+"---height="+mat.rows());
           list.add(mat);

       }
       return list;
   }
    //===判断是否是数字
    public static boolean isNumber(List<Mat> numberMatList,Mat src){
        boolean isNumber=false;
        // minMatch starts at 100 so that the first real matchShapes score replaces it. Lower
        // scores mean closer shapes.
        double minMatch=100.0,maxMatch=0.0;
        int index=0,maxindex=0;
        for (int i=0;i<numberMatList.size();i++) {
            Mat temp=numberMatList.get(i);
            //===1.相似度读取
            Log.i("BitmapUtils", "isNumber: src="+src.cols()+"----height="+src.rows());
            Log.i("BitmapUtils", "isNumber: temp="+temp.cols()+"----height="+temp.rows());
           // All three matchShapes methods are tried against every template. The single lowest
           // score over all of them decides, and index records which digit gave it.
           double matchShapes1=Imgproc.matchShapes(src,temp,Imgproc.CONTOURS_MATCH_I1,0);
            Log.i("BitmapUtils", "isNumber: matchShapes1="+matchShapes1+"----i="+i);
            if(minMatch>matchShapes1){
                minMatch=matchShapes1;
                index=i;
            }
            double matchShapes2=Imgproc.matchShapes(src,temp,Imgproc.CONTOURS_MATCH_I2,0);
            Log.i("BitmapUtils", "isNumber: matchShapes2="+matchShapes2+"----i="+i);
            if(minMatch>matchShapes2){
                minMatch=matchShapes2;
                index=i;
            }
            double matchShapes3=Imgproc.matchShapes(src,temp,Imgproc.CONTOURS_MATCH_I3,0);
            Log.i("BitmapUtils", "isNumber: matchShapes3="+matchShapes3+"----i="+i);
            if(minMatch>matchShapes3){
                minMatch=matchShapes3;
                index=i;
            }

            //=======2.模板匹配
            Mat result = new Mat(src.rows() - temp.rows() + 1, src.cols() - temp.cols() + 1, CvType.CV_32FC1);
            Imgproc.matchTemplate(src,temp,result,Imgproc.TM_SQDIFF);
            Core.normalize(result, result, 0, 1, Core.NORM_MINMAX, -1, new Mat());
            Core.MinMaxLocResult resultMMC = Core.minMaxLoc(result);
            Point matchLocation_TM_CCORR_NORMED = resultMMC.maxLoc;
            double maxVal_TM_CCORR_NORMED = resultMMC.maxVal;
            Log.i("BitmapUtils", "isNumber: matchLocation_TM_CCORR_NORMED="+matchLocation_TM_CCORR_NORMED+"---maxVal_TM_CCORR_NORMED="+maxVal_TM_CCORR_NORMED+"---index="+i);
            Point minloc_TM_CCORR_NORMED = resultMMC.minLoc;
            double minVal_TM_CCORR_NORMED = resultMMC.minVal;
            Log.i("BitmapUtils", "isNumber: minloc="+minloc_TM_CCORR_NORMED+"----minVal="+minVal_TM_CCORR_NORMED);
            // The template-matching maximum is only logged. The decision below uses the shape
            // score alone.
            if(maxMatch<maxVal_TM_CCORR_NORMED){
                maxMatch=maxVal_TM_CCORR_NORMED;
                maxindex=i;
            }
        }

        double tempMinMatch=minMatch;
        Log.i("BitmapUtils", "最终的isNumber: minMatch="+minMatch+"----index="+index);
        Log.i("BitmapUtils", "最终的isNumber: maxMatch="+maxMatch+"---maxindex="+maxindex);
        // A lowest shape distance under 0.05 marks the source as a digit. Index is then the
        // likeliest digit, and it is only logged.
        if(tempMinMatch<0.05){
            Log.i("BitmapUtils", "isNumber: 该字符为数组,可能为="+index);
            isNumber=true;
        }
        return  isNumber;
    }
    //===============================比较两个图的相似度===========================
    private static int compareHist(Mat src1, Mat src2) {
        int status=0;
        long startTime = System.currentTimeMillis();
        //灰度图转BGR
        Mat gray_src = new Mat();
        // The inputs must be single-channel grey images. They are expanded to three channels
        // because the HSV conversion needs BGR input.
        Imgproc.cvtColor(src1, gray_src, Imgproc.COLOR_GRAY2BGR);
        Mat gray_src2 = new Mat();
        Imgproc.cvtColor(src2, gray_src2, Imgproc.COLOR_GRAY2BGR);
        //BRG 2 HSV
        Mat hsv = new Mat();
        Mat hsv2 = new Mat();


        Imgproc.cvtColor(gray_src, hsv, Imgproc.COLOR_BGR2HSV);
        Imgproc.cvtColor(gray_src2, hsv2, Imgproc.COLOR_BGR2HSV);
        List<Mat> listImg = new ArrayList<>();
        List<Mat> listImg2 = new ArrayList<>();
        listImg.add(hsv);
        listImg2.add(hsv2);

        //步骤二：直方图初始化
        MatOfFloat ranges = new MatOfFloat(0, 255);
        // This builds a 50-bin histogram of channel 0 over the range 0 to 255, and both histograms
        // are normalized to 0..1 before comparing.
        MatOfInt histSize = new MatOfInt(50);
        MatOfInt channels = new MatOfInt(0);
        Mat hist1 = new Mat();
        Mat hist2 = new Mat();

        //步骤三：计算直方图
        Imgproc.calcHist(listImg, channels, new Mat(), hist1, histSize, ranges);
        Imgproc.calcHist(listImg2, channels, new Mat(), hist2, histSize, ranges);

        //步骤归一化
        Core.normalize(hist1, hist1, 0, 1, Core.NORM_MINMAX, -1, new Mat());
        Core.normalize(hist2, hist2, 0, 1, Core.NORM_MINMAX, -1, new Mat());

        //比较得分
        double res1 = Imgproc.compareHist(hist1, hist2, 0);
        double res2 = Imgproc.compareHist(hist1, hist2, 1);
        double res3 = Imgproc.compareHist(hist1, hist2, 2);
        double res4 = Imgproc.compareHist(hist1, hist2, 3);

        System.out.println("相关性（度量越高，匹配越准确 [基准：0.9]）,当前值:" + res1);
        System.out.println("卡方（度量越低，匹配越准确 [基准：0.1]）,当前值:" + res2);
        System.out.println("交叉核（度量越高，匹配越准确 [基准：1.5]）,当前值:" + res3);
        System.out.println("巴氏距离（度量越低，匹配越准确 [基准：0.3]）,当前值:" + res4);
        //多种算法判断
        int temp1 = 0;
        if (res1 > 0.9){
            temp1=1;
        }
        if (res2 < 0.1){
            temp1=temp1+1;
        }
        if (res3 > 1.5){
            temp1=temp1+1;
        }
        if (res4 < 0.3){
            temp1=temp1+1;
        }
        // At least three of the four tests must agree. The method then returns 1 for similar and 0
        // otherwise.
        if (temp1 >= 3) {
            status = 1;
        } else {
            status = 0;
        }
        long endTime = System.currentTimeMillis();	//获取结束时间 
        System.out.println("花费时间= "+(endTime-startTime)+"ms");
        return  status;
    }
    //=========================旋转整个图片===============================
    public static Mat getRotateMat( Mat sourceImgMat,RotatedRect rotatedRect){
        //===矫正
        Mat resultMat=new Mat();
        double angle=rotatedRect.angle;
        Log.i("BitmapUtils", "getRotateMat: rotatedRect="+rotatedRect.toString());
        // The rotated rect's angle describes the box's own edges. When the box lies wide, 90 is
        // added so the rotation refers to the other side of the box.
        if(rotatedRect.size.width>rotatedRect.size.height){
            angle=90.0+angle;
        }
        double degree=angle*Math.PI/180;
        Log.i("BitmapUtils", "getRotateMat: angle="+angle+"------degree="+degree);
        double sin = Math.sin(degree);
        double cos = Math.cos(degree);
        int src_width = sourceImgMat.width();
        int src_height = sourceImgMat.height();
        // The canvas is enlarged to the bounding box of the rotated image, so no corner is cut
        // off.
        int new_width= (int) (src_height*Math.abs(sin)+src_width*Math.abs(cos));
        int new_height= (int) (src_width*Math.abs(sin)+src_height*Math.abs(cos));
        Mat M=Imgproc.getRotationMatrix2D(new Point(src_width/2,src_height/2),angle,1.0);
        //修改变化矩阵M
        M.put(0,2,M.get(0,2)[0]+(new_width-src_width)/2);
        M.put(1,2,M.get(1,2)[0]+(new_height-src_height)/2);
        // A 100x50 image turned by 90 degrees gives sin 1 and cos 0, so the canvas becomes 50x100.
        // The shift added to the matrix is (50-100)/2 = -25 in x and (100-50)/2 = 25 in y. Integer
        // division can leave a one-pixel offset for odd differences. Pixels outside the source are
        // filled with 0.
        Imgproc.warpAffine(sourceImgMat, resultMat, M, new Size(new_width, new_height),Imgproc.INTER_LINEAR | Imgproc.WARP_FILL_OUTLIERS,0,new Scalar(0));
        return  resultMat;
    }
    public static File getFile(){
        String file_path = Environment.getExternalStorageDirectory().toString();
        String file_name="IMG"+System.currentTimeMillis();
        // This only builds a timestamped name under external storage. Nothing is created on disk
        // here.
        File file  = new File(file_path,file_name+".jpeg");
        return file;
    }

    public static String saveBitmap(Bitmap bitmap) {
        String path = GlobalConstants.saveImgPath;
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        // The name uses the current millisecond, so two saves within the same millisecond reuse
        // the same file.
        File file2  = new File(path,"IMG_"+System.currentTimeMillis()+".jpeg");

        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);//压缩
        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -"+e.toString());
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The absolute path is returned only when compression reported success. Any failure,
        // including an open error, returns "".
        return  b ?  file2.getAbsolutePath() :"";

    }
    public static String saveBitmapByPath(Bitmap bitmap,String path) {
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        // The file is placed inside the given directory, which is created first if it does not
        // exist.
        File file2  = new File(file,"IMG_"+System.currentTimeMillis()+".jpeg");
        Log.i("BitmapUtils", "saveBitmapByPath: file.path="+file2.getAbsolutePath());
        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);//压缩
        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -"+e.toString());
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  b ?  file2.getAbsolutePath() :"";

    }
    public static String saveBitmapByPath(Bitmap bitmap,String path,String name) {
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        // The name is the given prefix followed by the millisecond time.
        File file2  = new File(file,name+System.currentTimeMillis()+".jpeg");
        Log.i("BitmapUtils", "saveBitmapByPath: file.path="+file2.getAbsolutePath());
        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);//压缩
        } catch (Exception e) {
            Log.i("BitmapUtils", "saveBitmap: -"+e.toString());
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This returns "" unless the JPEG was written successfully.
        return  b ?  file2.getAbsolutePath() :"";
    }



}
