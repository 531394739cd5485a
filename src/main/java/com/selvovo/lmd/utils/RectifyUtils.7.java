package com.selvovo.lmd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.picture.bean.TextLayoutInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 类描述：曲线纠偏
 */
public class RectifyUtils {
    /**
     * temp must be a continuous single-channel 8-bit image where 0 is black. Pixel (row j, col i)
     * is read from data[j * cols + i].
     */
    public static List<TextLayoutInfo> getBitLinInfo(Context mContext, Mat temp) {
        // 行高需超过20
        int reserveNum = 20;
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
                // Black pixels are counted as 255 so that sums compare against multiples of 255.
                enable += (data[j * cols + i] & 0xff) == 0 ? 255 : 0;
            }
            // 窗口内全白，为间隔行
            if (enable == 0) {
                // 如果不连续则存储
                if (flag) {
                    flag = false;
                    // A line is stored only when a blank row closes a run taller than reserveNum.
                    // A run still open at the last row is never stored.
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
        // Every entry is still valid here and the list is non-empty, so valid_line_num is at least
        // 1.
        int avr_height = sum_height / valid_line_num;

        // 计算左点及左上点
        for (int i = 0; i < lineList.size(); i++) {
            TextLayoutInfo line = lineList.get(i);
            if (!line.isValid()) {
                continue;
            }
            // Keeps only lines between half and 1.5 times the average height. With an average of
            // 40, that is 20 to 60 rows.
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
                    // The left point is stored as a flat index on the line's middle row. For
                    // example, cols 1000, up 100, down 140 and column 37 give 120 * 1000 + 37 =
                    // 120037. Later code takes % cols to recover the column.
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
            // leftTop is expected to lie 3 to 100 rows below rightTop, so the line rises to the
            // right.
            int tmp_height = line.getLeftTop() - line.getRightTop();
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
            // Upward room between this line's top and the previous line's bottom. The search below
            // may climb at most 80% of it.
            int refTop = line.getLeftTop() - refBase;

            // 沿斜线向上逐行平移，寻找空白的斜线
            int step;
            int row_margin;
            int col_start = line.getLeftIndex() % cols;
            int col_end = line.getRightIndex() % cols;
            int pos_top = line.getLeftTop();
            int col_num = col_end - col_start;
            int max_step = (int) (refTop * 0.8);
            for (step = 0; step < max_step; step++) {
                int sum_enable = 0;
                int block_num = 0;
                boolean start_black_point = true;
                for (int j = col_start; j < col_end; j++) {
                    // Linear drop from the left top to the right top. With delta_height 10 over
                    // 500 columns, the point 250 columns in sits 5 rows higher.
                    int gap = ((j - col_start) * delta_height) / (col_end - col_start);
                    int point = ((pos_top - gap - step) * cols) + j;
                    // Points outside the image, and index 0, are skipped rather than counted.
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
                // The first shift whose slanted line crosses fewer than 6 black pixels in fewer
                // than 3 separate runs moves both tops up by that step.
                if (sum_enable < (6 * 255) && block_num < 3) {
                    line.setRightTop(line.getRightTop() - step);
                    line.setLeftTop(line.getLeftTop() - step);
                    break;
                } else if (step > max_step) {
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

        // Returns 0 when no line is valid. Then only lines with zero slope pass the check below.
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

        // Looks at valid lines three at a time. If the middle one's slope sign differs from two
        // neighbours of the same sign, the middle line is dropped. It is also dropped when all
        // three signs agree and 1.5 times its slope exceeds the sum of the other two. Otherwise
        // the window restarts at the current line. Once p3 is set, no further lines are compared.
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
     * Truncates toward zero, so 399.6 becomes 399 and -1.5 becomes -1.
     */
    public static int doubleToInt(double val) {
        return new Double(val).intValue();
    }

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
     * Scans a window window_cols wide and window_rows tall, starting at base_index's row and
     * column and clipped to the image. It returns the first row holding more than 2 black pixels,
     * or 0 if none does.
     */
    private static int getLineLeftTop(byte[] data, int cols, int rows, int base_index, int window_cols, int window_rows) {
        int col = base_index % cols;
        int row = base_index / cols;
        int rightTop = 0;
        // col_end bounds rows and row_end bounds columns, despite their names.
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
     * Walks right along row base_row from base_col and returns a flat index (row * cols + col). A
     * run of more than 3 * avr_height white pixels ends the line. With avr_height 30, that is 91
     * white pixels in a row.
     */
    private static int getLineRightIndex(byte[] data, int base_row, int base_col, int cols, int rows, int avr_height, int yIndex) {
        // 最近一次由黑转白的位置
        int lastIndex = 0;
        // point_switch is true while in white and false while in black. num counts white pixels
        // since the last black pixel.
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
                // Inside black, index is replaced by lastIndex, so the stored position does not
                // advance over black pixels.
                index = lastIndex;
            } else {
                // 由黑转白时记录当前位置，否则保留上一次的位置
                if (!point_switch) {
                    point_switch = true;
                } else {
                    // Only the first white pixel after black keeps its own index. Later white
                    // pixels carry the earlier position forward, so lastIndex stays at the last
                    // black-to-white edge.
                    index = lastIndex;
                }
                num++;
            }
            //如果连续白点数大于平均行高的3倍
            if (num > 3 * avr_height) {
                // No black-to-white edge was seen on this row, so the caller's start index yIndex
                // is returned unchanged.
                if (index == 0) {
                    return yIndex;
                }
                // 判断是顶区还是底区
                int judge_size = avr_height / 2;
                // Compares the pixel sums above (-1) and below (1) the edge. The edge is accepted
                // when both sums are close, within 50 black pixels, and one side has fewer than 5
                // black pixels.
                int hang_sum = getSidePixel(data, index, cols, rows, -1, avr_height, judge_size);
                int shun_sum = getSidePixel(data, index, cols, rows, 1, avr_height, judge_size);
                if ((Math.abs(hang_sum - shun_sum) < 255 * 50) && (hang_sum < 255 * 5 || shun_sum < 255 * 5)) {
                    return index;
                }
                // Otherwise the scan restarts from the edge column, a third of a line height up or
                // down toward the busier side. The edge index is passed as the fallback.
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
        // src must be a 3-channel BGR image for the gray conversion. The result is a new
        // single-channel binary Mat, and src is left as it was.
        Mat temp = new Mat();
        src.copyTo(temp);
        Imgproc.cvtColor(temp, temp, Imgproc.COLOR_BGR2GRAY);
        MatOfDouble doubleMat = new MatOfDouble();
        MatOfDouble doubleMat2 = new MatOfDouble();
        Core.meanStdDev(temp, doubleMat, doubleMat2);

        //标准差
        double stddev = doubleMat2.toArray()[0];
        // The offset grows with contrast. A stddev below 5 gives 0, from 5 to 20 gives half of it,
        // and above 20 gives stddev - 10, so 30 gives 20.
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
        // Noise removal runs on the binary image, after thresholding.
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
        // Returns {mean, stddev} of the gray image.
        double[] temp3 = new double[2];
        temp3[0] = mean;
        temp3[1] = stddev;
        return temp3;
    }

    private static boolean isSaveBitamp = false;

    /**
     * 查找图中较大色块的外接矩形
     */
    private static List<Rect> getImageRects(Context context,Mat srcImg) {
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
        // Large blocks are filled into this empty mask, so the second contour pass sees only their
        // outlines.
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
            // The gray 125 frames only mark the mask for the saved image. The returned rectangles
            // do not depend on them.
            Imgproc.rectangle(processMat, new Point(rect.x, rect.y), new Point(rect.x + rect.width, rect.y + rect.height), new Scalar(125), 2);
            list.add(rect);
        }

        //保存处理后的矩形图形
        mat2BitmapAndSave(context,processMat, isSaveBitamp);
        return list;
    }

    /**
     * Returns "" without converting when fromUserSetting is false. temp must be 8-bit with 1, 3 or
     * 4 channels for matToBitmap.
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


    public static String saveImageToGallery(Context context, Bitmap bmp, boolean fromUserSetting) {
        if (!fromUserSetting) {
            return "";
        }

        File appDir = new File(Environment.getExternalStorageDirectory().toString());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name uses milliseconds, so two saves within the same millisecond target the same
        // file.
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
            // The path is returned only when the gallery insert did not throw. Otherwise the
            // result is "".
            returnPath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return returnPath;
    }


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
            // b stays false if the stream cannot be opened or compress fails, so "" is returned.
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
}
