package com.selvovo.lmd.picture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.forward.androids.ScaleGestureDetectorApi27;
import cn.forward.androids.TouchGestureDetector;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.utils.ArithmeticUtils;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * des: 手绘编辑
 */

public class DoodleEditView extends View {

    private static final String TAG = "DoodleEditView";

    /**
     * Draws into mBitmap; it is created only by setBitmap(Bitmap, Bitmap), and the eraser mode
     * paints its path through it, so that setter must run before MODE_RESTORE is used.
     */
    private Canvas mCanvas;
    // 用户当前的模式
    /**
     * 无任何操作模式
     */
    private final int MODE_DEF = 0;
    /**
     * 涂抹模式
     */
    private final int MODE_SMEAR = 1;
    /**
     * 橡皮擦模式
     */
    private final int MODE_RESTORE = 2;
    /**
     * 马赛克模式
     */
    private final int MODE_RECT = 3;

    /**
     * Cut-and-drag mode: a dragged rectangle selects a region, and a later drag that starts inside
     * it moves a copy of those pixels.
     */
    private final int MODE_MOVE = 4;
    /**
     * 当前模式
     */
    private int DoodleMode = MODE_DEF;
    /**
     * 画笔以图片的大小为基准
     */
    private List<PathItem> mSmearPathList = new ArrayList<>(), mOldSmearPathList = new ArrayList<>();

    /**
     * Filled rectangles from rectangle mode, in bitmap coordinates; all strips made from one drag
     * share a label so undo removes them together.
     */
    private List<RectPathItem> rectList = new ArrayList<>();
    /**
     * Committed moves from move mode, each holding the source rectangle, the destination rectangle
     * and the copied pixels; they are drawn in list order, so a later move paints over an earlier
     * one.
     */
    private List<ArithmeticUtils.moveObj> moveList = new ArrayList<>();
    /**
     * Stroke being built by the current scroll in smear mode; it is already in mSmearPathList
     * while being drawn, and is set to null when the scroll ends.
     */
    private PathItem mCurrentPathItem;
    /**
     * Latest touch point in bitmap coordinates; the magnifier centres on it and move mode tests it
     * against moveRect.
     */
    private int mCurrentX = 0, mCurrentY = 0;
    /**
     * Screen offset of the bitmap's top-left corner: a bitmap point p appears on screen at p *
     * mBitmapScale + trans, which toX and toY invert.
     */
    private float mBitmapTransX, mBitmapTransY;
    private float mBitmapScale = 1f;

    /**
     * Size of the current bitmap, used as the bounds for cropping and isInBitmap; it stays zero
     * until the first setBitmap, which is how setBitmap tells a first call from a size change.
     */
    private int mBitmapWidth, mBitmapHeight;

    /**
     * Multiplier on the 300-pixel strip height used by makeRect.
     */
    private static final int FACTOR = 1;
    /**
     * Corners of the current drag in bitmap coordinates: left/top come from the scroll start and
     * right/bottom from the latest scroll point; onDown and setDoodleMode reset all four to 0.
     */
    private int leftIndex, topIndex, rightIndex, bottomIndex;
    /**
     * 橡皮擦画笔
     */
    private Paint mRestorePaint;
    /**
     * 涂抹画笔
     */
    private Paint mSmearPaint;
    /**
     * Clip circle for the magnifier in its own coordinates, with the circle's bounding box at the
     * origin; dispatchDraw rebuilds it each time it shows the magnifier.
     */
    private final Path mZoomerPath = new Path();
    /**
     * Eraser stroke of the current scroll, in bitmap coordinates; reset at each scroll start and
     * redrawn into mBitmap on every eraser-mode frame.
     */
    private Path mRestorePath;
    /**
     * mBitmap is the edited image, downBitmap the image shown beneath it where the eraser clears
     * pixels, and selectBitmap the pixels cut out in move mode.
     */
    private Bitmap mBitmap, downBitmap, selectBitmap;//底图
    private Paint rectPaint, dotPaint;//矩形画笔
    /**
     * Source area of the current move-mode selection, in bitmap coordinates; it is filled with
     * rectPaint when the selection is drawn elsewhere.
     */
    private Rect selectRect;
    private TouchGestureDetector mTouchGestureDetector;
    /**
     * Two-finger focus in screen coordinates from the latest scale event.
     */
    private float mTouchCentreX = 0f;
    private float mTouchCentreY = 0f;
    /**
     * Previous smear point, used as the control point of the next quadratic segment.
     */
    private float mLastX, mLastY;
    // 放大镜半径
    private float mZoomerRadius;
    // 放大镜内图片的缩放比例
    private float mSclae;
    private Paint zoomPaint;
    /**
     * isZoom shows the magnifier, isScaleing marks a two-finger gesture, isScroll a one-finger
     * scroll, and isRectDown keeps a rectangle still being drawn in move mode from being taken as
     * a drag of itself.
     */
    private boolean isZoom = false, isScaleing = false, isScroll = false, isRectDown = false;
    /**
     * Scale applied to the flattened bitmap drawn inside the magnifier.
     */
    private Matrix matrix = new Matrix();
    //缩放后放大镜的位置
    private float mLastZoomerY = 0;
    //放大镜的x坐标
    private int mZoomerHorizonX = 0;
    //首次进入缩放编辑，判断是第一次滑动的标致
    private boolean isFristZoom = false;
    /**
     * 图片默认状态下的缩放比例因子,按比例铺满屏幕
     */
    private float firstBitmapScale;
    /**
     * 初始化图片的x,y坐标
     */
    private float initBitmapTransX, initBitmapTransY;
    /**
     * 放大镜第一次进入时的半径
     */
    private float firstZoomRadius;
    private Paint locaPaint;
    private float smeatStrokeWidth = 10F;     //涂抹笔尺寸
    private int curCount;
    /**
     * curTime is the time of the last touch down; gestures and frames within intervalTime of it
     * (50 ms) are treated as accidental touches in the smear, rectangle, eraser and move code
     * paths.
     */
    private long curTime, intervalTime = 50;//微小移动时间阈值
    /**
     * Set on touch down so that the next getBitmap call marks the touch point with locaPaint once.
     */
    private boolean isFirstDown;
    private int intervalBorder = 20;
    /**
     * Previous drag point in move mode, in bitmap coordinates; 0 in both means there is no
     * previous point yet, so the first frame of a drag only records the position.
     */
    private int lastX = 0;
    private int lastY = 0;
    private ArithmeticUtils.moveObj moveObj;
    /**
     * True once a drag of the selection has started; the first frame after the drag stops commits
     * it to moveList.
     */
    private boolean ismoving;
    /**
     * Current place of the selection in move mode, in bitmap coordinates; null when nothing is
     * selected.
     */
    private ArithmeticUtils.RectObj moveRect;
    /**
     * Set by saveEditBitmap; while true, move mode neither draws the dashed outline nor builds or
     * commits a selection.
     */
    private boolean isEditSave;
    /**
     * When this holds 255, getBgColor skips sampling and returns opaque white.
     */
    private int paint_color = 0;
    /**
     * Colour sampled by getBgColor at the scroll start; smear strokes take it when the scroll
     * ends, and a single unsplit rectangle is filled with it.
     */
    private int color;
    private int bgValue;

    public DoodleEditView(Context context) {
        this(context, null);
    }

    public DoodleEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodleEditView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All paints and the gesture detector are built here; setBitmap calls init again on a size
        // change, which replaces them and resets the stroke widths to their defaults.
        init();
    }

    private void init() {
        initRestorePaint();
        initSmearPaint();
        initRectPaint();
        initZoomPaint();
        initLocationDotPaint();
        initTouchGestureDetector();
    }

    private void initLocationDotPaint() {
        locaPaint = new Paint();
        locaPaint.setAlpha(0);
        locaPaint.setStyle(Paint.Style.FILL);
        locaPaint.setAntiAlias(true);
        // setColor sets all four channels, so Color.RED here replaces the zero alpha set above and
        // the locator dot is drawn opaque red.
        locaPaint.setColor(Color.RED);
    }

    private void initRectPaint() {
        rectPaint = new Paint();
        rectPaint.setAlpha(0);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);
        // As with locaPaint, setColor replaces the zero alpha; rectangle mode later sets the
        // colour per rectangle, and move mode fills vacated areas with whatever colour this paint
        // holds last.
        rectPaint.setColor(Color.WHITE);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(5F);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.RED);
        // Dashed red outline, 10 pixels on and 10 off, for the rectangle being dragged and the
        // move selection.
        dotPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

    }

    private void initZoomPaint() {
        zoomPaint = new Paint();
        zoomPaint.setColor(Color.parseColor("#11cd6e"));//圆圈颜色
        zoomPaint.setAntiAlias(true);
        zoomPaint.setStyle(Paint.Style.STROKE);
        zoomPaint.setStrokeWidth(10);//画笔宽度
    }

    private void initZoom() {
        // Radius in bitmap pixels that covers one sixth of the view's shorter side on screen; for
        // a 1080 x 1920 view at scale 0.5 it is 1080 / 0.5 / 6 = 360.
        mZoomerRadius = Math.min(getWidth(), getHeight()) / mBitmapScale / 6f;
        firstZoomRadius = mZoomerRadius;
        mZoomerHorizonX = (int) (mBitmapWidth / 2 - mZoomerRadius);

        // The circle's bounding box starts at the origin, so a single translate places the
        // magnifier.
        mZoomerPath.addCircle(mZoomerRadius, mZoomerRadius, mZoomerRadius, Path.Direction.CCW);
        matrix.setScale(1f, 1f);
    }

    private void initRestorePaint() {
        mRestorePaint = new Paint();
        mRestorePaint.setAlpha(0);
        mRestorePaint.setAntiAlias(true);
        // With SRC_IN the result alpha is source alpha times destination alpha; this paint keeps
        // alpha 0 since no setColor follows, so each stroke clears mBitmap's pixels to transparent
        // and onDraw shows downBitmap through them.
        mRestorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mRestorePaint.setStyle(Paint.Style.STROKE);
        mRestorePaint.setStrokeJoin(Paint.Join.ROUND);
        mRestorePaint.setStrokeWidth(18);
        mRestorePaint.setStrokeCap(Paint.Cap.ROUND);
        mRestorePath = new Path();
    }

    private void initTouchGestureDetector() {
        // State in this listener lives across events of one detector: pendingX/pendingY and
        // pendingScale carry moves and zooms too small to apply, and mLastFocusX/Y hold the
        // previous pinch focus, or null at the start of a pinch.
        mTouchGestureDetector = new TouchGestureDetector(getContext(), new TouchGestureDetector.OnTouchGestureListener() {
            private float pendingX, pendingY;
            private float pendingScale = 1f;
            Float mLastFocusX, mLastFocusY;

            @Override
            public void onScrollBegin(MotionEvent event) {
                // The touch is converted to bitmap coordinates; this point becomes the fixed
                // corner of a rectangle drag.
                float x = toX(event.getX());
                float y = toY(event.getY());
                Log.i(TAG, "onScrollBegin: 单指滑动开始=x" + x + "---y=" + y);
                leftIndex = mCurrentX = (int) x;
                topIndex = mCurrentY = (int) y;
                if (DoodleMode == MODE_SMEAR) {

                    // The colour is sampled before the new stroke is added, so the sample sees
                    // only earlier strokes.
                    color = getBgColor(mCurrentX, mCurrentY);
                    mCurrentPathItem = new PathItem();
                    mSmearPathList.add(mCurrentPathItem);
                    // While the finger moves, the stroke shows in a translucent green; onScrollEnd
                    // replaces that with the sampled colour.
                    mCurrentPathItem.paintColor = Color.argb(60, 17, 205, 110);
                    // The width stays constant relative to the fitted view: with width 10 at twice
                    // the fitted scale, the stroke is 10 / 2 = 5 bitmap pixels.
                    mCurrentPathItem.paintSize = smeatStrokeWidth / (mBitmapScale / firstBitmapScale);//根据缩放比例求取实际等比的笔尺寸
                    mCurrentPathItem.mPath.moveTo(x, y);
                    mLastX = x;
                    mLastY = y;
                } else if (DoodleMode == MODE_RESTORE) {
                    mRestorePath.reset();
                    mRestorePath.moveTo(x, y);
                } else if (DoodleMode == MODE_RECT) {
                    color = getBgColor(mCurrentX, mCurrentY);
                }
                // Each scroll start shows the magnifier and marks the gesture as a one-finger
                // scroll, which move mode uses to flag a new selection.
                isZoom = true;
                isScaleing = false;
                isScroll = true;
                refresh();
            }

            @Override
            public boolean onScroll(MotionEvent beginEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
                Log.d(TAG, "onScroll: " + (currentEvent.getX()) + " " + currentEvent.getY());
                float x = toX(currentEvent.getX());
                float y = toY(currentEvent.getY());
                // The latest point becomes the moving corner of a rectangle drag.
                rightIndex = mCurrentX = (int) x;
                bottomIndex = mCurrentY = (int) y;
                if (DoodleMode == MODE_SMEAR) {

                    mCurrentPathItem.paintSize = smeatStrokeWidth / (mBitmapScale / firstBitmapScale);//根据缩放比例求取实际等比的笔尺寸
                    // Each segment uses the previous point as its control point and ends halfway
                    // to the new point, which smooths the line; moving from (10,10) to (20,30)
                    // ends the segment at (15,20).
                    mCurrentPathItem.mPath.quadTo(mLastX, mLastY, (mLastX + x) / 2, (mLastY + y) / 2);
                    mLastX = x;
                    mLastY = y;
                } else if (DoodleMode == MODE_RESTORE) {
                    mRestorePath.lineTo(x, y);
                }
                refresh();
                isScaleing = false;
                isScroll = true;
                return true;
            }

            @Override
            public void onScrollEnd(MotionEvent event) {
                Log.d(TAG, "onScrollEnd: 单指滑动结束");
                float x = toX(event.getX());
                float y = toY(event.getY());
                mCurrentX = (int) x;
                mCurrentY = (int) y;
                if (DoodleMode == MODE_SMEAR) {
                    // The final segment ends halfway to the lift point, as in onScroll.
                    mCurrentPathItem.mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    // The stroke switches from the green preview to the colour sampled at the
                    // scroll start.
                    mCurrentPathItem.paintColor = color;
                    mCurrentPathItem = null;
                    //滑动时间过短，视为误触，恢复按下前的涂抹
                    if (System.currentTimeMillis() - curTime < intervalTime) {
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }
                } else if (DoodleMode == MODE_RECT) {
                    // Only drags longer than intervalTime produce rectangles; the strips are added
                    // together so undo removes them as one.
                    if (System.currentTimeMillis() - curTime > intervalTime) {
                        List<RectPathItem> items = makeRect(leftIndex, topIndex, rightIndex, bottomIndex, color);
                        rectList.addAll(items);
                    }
                    // Collapsing the moving corner onto the fixed one shrinks the dashed preview
                    // to zero size until the next drag.
                    rightIndex = leftIndex;
                    bottomIndex = topIndex;
                }
                // Ending the scroll hides the magnifier and ends a selection draw in move mode, so
                // the next touch inside moveRect drags the selection.
                isZoom = false;
                isScaleing = false;
                isScroll = false;
                isRectDown = false;
                refresh();
            }

            @Override
            public boolean onScale(ScaleGestureDetectorApi27 detector) {
                Log.i(TAG, "onScale: 双指滑动中-----------");
                // A pinch hides the magnifier; isScaleing also makes onDraw reset the smear list
                // to its touch-down snapshot.
                isZoom = false;
                isScaleing = true;
                mTouchCentreX = detector.getFocusX();
                mTouchCentreY = detector.getFocusY();
                Log.i(TAG, "setDoodleScale: mTouchCentreX =" + mTouchCentreX + "---mTouchCentreY=" + mTouchCentreY);
                //手指焦点的X轴坐标，双指操作时，双指中心点的坐标，即双指连线的中点
                if (mLastFocusX == null || mLastFocusY == null) {
                } else {
                    Log.i(TAG, "onScale: mbitmapscale=" + mBitmapScale + "---first=" + firstBitmapScale * 3);

                    // Panning follows the change in focus between two scale events; the first
                    // event of a pinch has no previous focus and only records it.
                    float dx = mTouchCentreX - mLastFocusX;//两次手指点中点的坐标差
                    float dy = mTouchCentreY - mLastFocusY;
                    if (mBitmapScale > 0.25 * firstBitmapScale && mBitmapScale < 3 * firstBitmapScale) {  //缩放比例超出范围时，不允许移动图片
                        // Focus moves of one pixel or less are accumulated in pendingX and
                        // pendingY instead of panning, and applied with the next move once the
                        // total passes one pixel.
                        if (Math.abs(dx + pendingX) > 1 || Math.abs(dy + pendingY) > 1) {
                            mBitmapTransX += dx + pendingX;
                            mBitmapTransY += dy + pendingY;
                            pendingX = 0;
                            pendingY = 0;
                        } else {
                            pendingX += dx;
                            pendingY += dy;
                        }
                    }
                }

                if (Math.abs(1 - detector.getScaleFactor()) > 0.005f) {//手指双击中的变化大于0.005f时，设置图片缩放
                    // Small factors are multiplied into pendingScale until one event passes 0.005:
                    // factors 1.003 then 1.004 leave pendingScale at about 1.007, and a following
                    // 1.01 sets the scale to mBitmapScale * 1.01 * 1.007. The focus goes in bitmap
                    // coordinates so setDoodleScale can keep it still.
                    setDoodleScale(mBitmapScale * detector.getScaleFactor() * pendingScale, toX(mTouchCentreX), toY(mTouchCentreY));   //最关键的，双指中心点需要按比例移动图片
                    pendingScale = 1f;
                } else {
                    pendingScale *= detector.getScaleFactor();
                }
                // Stored after this event so the next event's pan is the focus movement in screen
                // pixels.
                mLastFocusX = mTouchCentreX;
                mLastFocusY = mTouchCentreY;
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
                Log.d(TAG, "onScaleBegin: 双指滑动开始");
                // Cleared so the first onScale of this pinch does not pan by the distance from
                // where the previous pinch ended.
                mLastFocusX = null;
                mLastFocusY = null;
                isZoom = false;
                isScaleing = true;

                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
                Log.d(TAG, "onScaleEnd: 双指滑动结束");
                isZoom = false;
                // Zoomed out below the fitted size: snap back to the fitted scale and its centred
                // offsets.
                if (mBitmapScale < firstBitmapScale) {
                    mBitmapScale = firstBitmapScale;
                    mBitmapTransX = initBitmapTransX;
                    mBitmapTransY = initBitmapTransY;
                    isScaleing = false;
                    refresh();
                } else {
                    // A gap on the left or top beyond the fitted offset is removed by clamping the
                    // offset to its initial value.
                    if (mBitmapTransX > initBitmapTransX || mBitmapTransY > initBitmapTransY) {
                        if (mBitmapTransX > initBitmapTransX) {
                            mBitmapTransX = initBitmapTransX;
                        }
                        if (mBitmapTransY > initBitmapTransY) {
                            mBitmapTransY = initBitmapTransY;
                        }
                    } else {
                        // Otherwise check for a gap on the right: distanceWidth is the right
                        // edge's screen x minus the view width; a 1000-wide bitmap at scale 0.8
                        // with offset -400 in a 480-wide view gives 800 - 400 - 480 = -80, so the
                        // offset becomes -320 and the right edge meets the view edge.
                        float distanceWidth = mBitmap.getWidth() * mBitmapScale + mBitmapTransX - getWidth();
                        if (distanceWidth < 0) {
                            mBitmapTransX = mBitmapTransX - distanceWidth;
                        }
                        // For the bottom, the fitted top offset is added, so the bottom edge is
                        // only pulled down when it sits above getHeight() - initBitmapTransY, the
                        // fitted bottom margin.
                        float distanceHeight = mBitmap.getHeight() * mBitmapScale + mBitmapTransY - getHeight() + initBitmapTransY;
                        if (distanceHeight < 0) {
                            mBitmapTransY = mBitmapTransY - distanceHeight;
                        }
                    }
                    // A pinch ending within intervalTime of touch down restores the smear list to
                    // its snapshot, dropping changes made since the touch.
                    if (System.currentTimeMillis() - curTime < intervalTime) {
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }

                    refresh();
                    isScaleing = false;
                    // Marks the magnifier to pick its vertical place afresh, since the offsets
                    // changed.
                    isFristZoom = true;
                }
            }

            @Override
            public boolean onDown(MotionEvent event) {
                // A new touch clears the previous drag point and corners, so move mode and
                // rectangle previews start fresh.
                lastX = lastY = 0;
                leftIndex = topIndex = rightIndex = bottomIndex = 0;

                Log.i(TAG, "onDown: 手指触摸屏幕---");

                float x = toX(event.getX());
                float y = toY(event.getY());
                mCurrentX = (int) x;
                mCurrentY = (int) y;
                isZoom = true;
                isFirstDown = true;
                // curTime and the snapshot let short touches be dropped: code that sees less than
                // intervalTime since this moment draws or restores mOldSmearPathList instead of
                // the live list.
                curTime = System.currentTimeMillis();
                curCount = mSmearPathList.size();
                mOldSmearPathList.clear();
                mOldSmearPathList.addAll(mSmearPathList);
                refresh();
                return super.onDown(event);
            }

            @Override
            public void onUpOrCancel(MotionEvent event) {
                Log.i(TAG, "onUpOrCancel: 手指离开屏幕----");
                isZoom = false;
                isFirstDown = false;
                refresh();
                super.onUpOrCancel(event);
            }
        });
        mTouchGestureDetector.setScaleSpanSlop(1);
        mTouchGestureDetector.setScaleMinSpan(1);
        mTouchGestureDetector.setIsLongpressEnabled(false);
        mTouchGestureDetector.setIsScrollAfterScaled(false);
    }

    /**
     * 分割马赛克的矩形，一个矩形高度最大为300*FACTOR
     *
     * @param leftIndex   矩形的left
     * @param topIndex    矩形的top
     * @param rightIndex  矩形的right
     * @param bottomIndex 矩形的bottom
     * @return 返回一个分割的矩形组
     */
    public List<RectPathItem> makeRect(int leftIndex, int topIndex, int rightIndex, int bottomIndex, int rectColor) {

        // Every strip shares one label built from the current time, so undo can find all the
        // strips of this drag.
        List<RectPathItem> rectPathItemList = new ArrayList<>();
        ArithmeticUtils.RectObj rectObj = ArithmeticUtils.getRectObj(leftIndex, topIndex, rightIndex, bottomIndex);
        String label = String.valueOf(System.currentTimeMillis());
        Rect rect;
        // Tall areas are cut into 300-pixel strips, each coloured by sampling the centre column at
        // the strip's middle, so the fill can follow a background that changes down the image;
        // height 700 gives number 2 and surplus 100: strips top..top+300 and top+300..top+600,
        // then bottom-100..bottom.
        int height = rectObj.bottom - rectObj.top;
        int average = 300 * FACTOR;//分割的高度的矩形高度
        int avgLeft = (rectObj.left + rectObj.right) / 2;
        if (height > average) {
            int number = height / average;
            int surplus = height % average;
            for (int i = 0; i < number; i++) {
                int nextRectTop = rectObj.top + i * average;
                int nextRectBottom = nextRectTop + average;
                int avgY = (nextRectTop + nextRectBottom) / 2;
                rect = new Rect(rectObj.left, nextRectTop, rectObj.right, nextRectBottom);
                // Each getBgColor call builds a full flattened copy of the bitmap, so the cost
                // grows with the number of strips.
                int color = getBgColor(avgLeft, avgY);
                rectPathItemList.add(new RectPathItem(rect, color, label));
            }
            if (surplus != 0) {
                int nextRectTop = rectObj.bottom - surplus;
                int nextRectBottom = rectObj.bottom;
                int avgY = (rectObj.bottom + nextRectTop) / 2;
                rect = new Rect(rectObj.left, nextRectTop, rectObj.right, nextRectBottom);
                int color = getBgColor(avgLeft, avgY);
                rectPathItemList.add(new RectPathItem(rect, color, label));
            }
        } else {
            // A rectangle no taller than one strip keeps the colour sampled at the drag start.
            rect = new Rect(rectObj.left, rectObj.top, rectObj.right, rectObj.bottom);
            rectPathItemList.add(new RectPathItem(rect, rectColor, label));
        }
        return rectPathItemList;
    }

    private static class RectPathItem {
        /**
         * Strips from the same drag carry the same label; undo removes all items matching the last
         * one's label.
         */
        String label; //唯一标识
        Rect mRect = new Rect();
        int rectColor;

        public RectPathItem() {
        }

        public RectPathItem(Rect mRect, int rectColor, String label) {
            this.mRect = mRect;
            this.rectColor = rectColor;
            this.label = label;
        }
    }

    /**
     * 设置放大或缩小到指定倍数,以双手指滑动处为中点缩放
     * 缩小最多到初始比例的1/4,放大最多到初始比例的3倍
     *
     * @param scale 倍数
     * @param focusX 中心点X
     * @param focusY 中心点Y
     */
    public void setDoodleScale(float scale, float focusX, float focusY) {
        // When a limit is hit the scale is set without moving the offset, so a clamped zoom is not
        // centred on the focus.
        if (scale < 0.25 * firstBitmapScale) {//当缩放比例小于初始比例的0.25时
            mBitmapScale = (float) (0.25 * firstBitmapScale);//缩放比例
        } else if (scale > firstBitmapScale * 3f) {//当缩放比例大于初始比例的3倍时
            mBitmapScale = firstBitmapScale * 3f;//缩放比例
        } else {
            // The focus stays put on screen: its screen x is focusX * scale + transX, so changing
            // the scale from s to s' shifts transX by focusX * (s - s'); focus 100 going from
            // scale 1 to 1.5 moves transX by -50.
            mBitmapTransX += focusX * (mBitmapScale - scale);//保持焦点位置不变，调整图片x、y轴的偏移
            mBitmapTransY += focusY * (mBitmapScale - scale);
            mBitmapScale = scale;
        }
        refresh();
    }

    private void initSmearPaint() {
        mSmearPaint = new Paint();
        mSmearPaint.setStyle(Paint.Style.STROKE);
        mSmearPaint.setStrokeWidth(smeatStrokeWidth);
        mSmearPaint.setAntiAlias(true);
        mSmearPaint.setStrokeCap(Paint.Cap.ROUND);
        mSmearPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap _bitmap) {
        if (_bitmap != null) {
            // A non-zero stored width marks a replacement; when the size differs, paints, detector
            // and fit are rebuilt and the mode returns to MODE_DEF. A same-size bitmap keeps
            // strokes, rectangles and fit, and on a first call the fit comes from onSizeChanged.
            if (mBitmapWidth != 0
                    && (mBitmapWidth != _bitmap.getWidth() || mBitmapHeight != _bitmap.getHeight())) {
                // 尺寸不一样，重新初始化并计算缩放
                mBitmap = _bitmap;
                // mBitmap must be assigned before changeImgDate, which reads its size.
                init();
                changeImgDate();
                mBitmapWidth = mBitmap.getWidth();
                mBitmapHeight = mBitmap.getHeight();
                // Makes the magnifier pick its vertical place afresh on its next showing.
                isFristZoom = true;

                DoodleMode = 0;
                refresh();
            } else {
                // 尺寸相同的情况,画的内容不清除
                mBitmapWidth = _bitmap.getWidth();
                mBitmapHeight = _bitmap.getHeight();
                this.mBitmap = _bitmap;
                isFristZoom = true;
                refresh();
            }
        }
    }

    public void setBitmap(Bitmap downBitmap, Bitmap backBitmap) {
        // The background is painted through mCanvas into a new mutable ARGB_8888 bitmap, so eraser
        // strokes can clear its pixels; downBitmap holds the image shown beneath them.
        Bitmap copyBitmap = Bitmap.createBitmap(backBitmap, 0, 0, backBitmap.getWidth(), backBitmap.getHeight(), null, true);
        this.mBitmap = Bitmap.createBitmap(copyBitmap.getWidth(), copyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.downBitmap = Bitmap.createBitmap(downBitmap, 0, 0, downBitmap.getWidth(), downBitmap.getHeight(), null, true);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(copyBitmap, 0, 0, null);
        // Drops any earlier eraser path, which onDraw would otherwise replay onto the new bitmap.
        mRestorePath.reset();
        refresh();
    }

    /**
     * 切换图片
     */
    protected void changeImgDate() {

        int bitmapW = mBitmap.getWidth();//底图宽度
        int bitmapH = mBitmap.getHeight();//底图高度
        int viewW = getWidth();//页面宽度
        int viewH = getHeight();//页面高度
        float widthRatio = (float) bitmapW / (float) viewW;
        float heightRatio = (float) bitmapH / (float) viewH;
        float newBitmapWidth, newBitmapHeight;
        // The whole bitmap is fitted in the view: the side with the larger bitmap-to-view ratio
        // sets the scale and the other side is centred. A 2000 x 1000 bitmap in a 1000 x 1500 view
        // has ratios 2 and 0.67, so the scale is 0.5, the fitted size 1000 x 500, transX 0 and
        // transY 500.
        if (widthRatio > heightRatio) {
            mBitmapScale = 1 / ((float) bitmapW / (float) getWidth());//底图按比例铺满屏幕
            newBitmapWidth = getWidth();
            newBitmapHeight = (int) (bitmapH * mBitmapScale);
        } else {
            mBitmapScale = 1 / ((float) bitmapH / (float) getHeight());//底图按比例铺满屏幕
            newBitmapWidth = (int) (bitmapW * mBitmapScale);
            newBitmapHeight = getHeight();
        }
        // The fitted scale and offsets are kept as the base for zoom limits, stroke width,
        // magnifier size and the snap-back in onScaleEnd.
        firstBitmapScale = mBitmapScale;
        mBitmapTransX = (getWidth() - newBitmapWidth) / 2;//按比例铺满屏幕时，X位移量
        initBitmapTransX = mBitmapTransX;
        mBitmapTransY = (getHeight() - newBitmapHeight) /2;//按比例铺满屏幕时，Y位移量
        initBitmapTransY = mBitmapTransY;
        bgValue = PrefUtils.getInt(MyApplication.getContext(), "bgValue", 210);
        // initZoom depends on the scale computed just above.
        initZoom();
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same fit as changeImgDate, redone whenever the view size changes, which also discards
        // any zoom and pan; mBitmap must already be set, since it is read here.
        int bitmapW = mBitmap.getWidth();//底图宽度
        int bitmapH = mBitmap.getHeight();//底图高度
        int viewW = getWidth();//页面宽度
        int viewH = getHeight();//页面高度
        float widthRatio = (float) bitmapW / (float) viewW;//底图与页面的宽度比
        float heightRatio = (float) bitmapH / (float) viewH;//底图与页面的高度比
        float newBitmapWidth, newBitmapHeight;
        if (widthRatio > heightRatio) {
            mBitmapScale = 1 / ((float) bitmapW / (float) getWidth());//底图按比例铺满屏幕
            newBitmapWidth = getWidth();
            newBitmapHeight = (int) (bitmapH * mBitmapScale);
        } else {
            mBitmapScale = 1 / ((float) bitmapH / (float) getHeight());//底图按比例铺满屏幕
            newBitmapWidth = (int) (bitmapW * mBitmapScale);
            newBitmapHeight = getHeight();
        }

        firstBitmapScale = mBitmapScale;
        mBitmapTransX = (getWidth() - newBitmapWidth) / 2;//按比例铺满屏幕时，X位移量
        initBitmapTransX = mBitmapTransX;
        mBitmapTransY = (getHeight() - newBitmapHeight) /2;//按比例铺满屏幕时，Y位移量
        initBitmapTransY = mBitmapTransY;
        bgValue = PrefUtils.getInt(MyApplication.getContext(), "bgValue", 210);

        initZoom();

        refresh();
    }

    /**
     * Screen x to bitmap x, the inverse of the translate-then-scale used in onDraw; with transX 40
     * and scale 0.5, touch 140 maps to 200.
     */
    public final float toX(float touchX) {
        return (touchX - mBitmapTransX) / mBitmapScale;
    }

    public final float toY(float touchY) {
        return (touchY - mBitmapTransY) / mBitmapScale;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches go to the gesture detector first; the default dispatch runs only when the
        // detector does not consume the event.
        boolean consume = mTouchGestureDetector.onTouchEvent(event);
        return consume ? true : super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw: doodleMode=" + DoodleMode);
        // Eraser mode draws downBitmap first and mBitmap over it, so pixels cleared in mBitmap
        // show downBitmap.
        if (DoodleMode == MODE_RESTORE) {
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);

            Rect downRect = new Rect(0, 0, downBitmap.getWidth(), downBitmap.getHeight());
            Rect srcRect = new Rect(0, 0, downBitmap.getWidth(), downBitmap.getHeight());
            canvas.drawBitmap(downBitmap, downRect, srcRect, null);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            // The path is drawn into mBitmap after mBitmap was put on screen, so cleared pixels
            // appear on the next frame; within intervalTime of touch down it is not applied.
            // Redrawing the whole path each frame leaves already cleared pixels unchanged.
            if (System.currentTimeMillis() - curTime > intervalTime) {
                mCanvas.drawPath(mRestorePath, mRestorePaint);
            }
        } else if (DoodleMode == MODE_RECT) {
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);

            // Clipped to the bitmap so rectangles dragged past an edge do not paint over the
            // surrounding view.
            canvas.save();
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            for (RectPathItem rectPathItem : rectList) {
                canvas.save();
                rectPaint.setColor(rectPathItem.rectColor);
                canvas.drawRect(rectPathItem.mRect, rectPaint);
                canvas.restore();
            }
            // Dashed preview of the drag, hidden for frames within intervalTime of touch down.
            if (System.currentTimeMillis() - curTime > intervalTime) {
                ArithmeticUtils.RectObj rectObj = ArithmeticUtils.getRectObj(leftIndex, topIndex, rightIndex, bottomIndex);
                canvas.drawRect(rectObj.left, rectObj.top, rectObj.right, rectObj.bottom, dotPaint);
            }
            canvas.restore();

        } else if (DoodleMode == MODE_MOVE) {
            // Move mode never shows the magnifier: isZoom is cleared on each frame before
            // dispatchDraw checks it. This branch also advances the move steps, so a frame can
            // change moveRect, moveList and selectBitmap.
            isZoom = false;
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.save();
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            // Committed moves are replayed each frame: the source area is filled with rectPaint
            // and the copied pixels are drawn at the destination unless it lies almost wholly
            // outside the bitmap.
            if (moveList.size() > 0) {
                Log.i(TAG, "getBitmap: 1111111111");
                for (ArithmeticUtils.moveObj moveObj : moveList) {
                    canvas.drawRect(moveObj.getSelectRect(), rectPaint);
                    if (isInBitmap(moveObj.moveRect, 5)) {
                        canvas.drawBitmap(moveObj.getBitmap(), moveObj.moveRect.left, moveObj.moveRect.top, null);
                    }
                }
            }
            if (isInRect(moveRect, mCurrentX, mCurrentY) && !isRectDown && selectBitmap != null) {//按下在可移动的矩形里面且不是新的起点时
                Log.i(TAG, "getBitmap: 22222222222");
                ismoving = true;
                // The selection moves by the touch's change since the previous frame; going from
                // (50,60) to (55,58) shifts moveRect by (5,-2).
                if (lastX != 0 && lastY != 0) {
                    moveRect = move2NewRect(lastX, lastY, mCurrentX, mCurrentY, moveRect);//移动后的矩形位置和大小
                }
                //因为transform之后moverect已经算上 放大和过度的相关参数，所以不需要在平移逻辑
                canvas.drawRect(selectRect, rectPaint);
                canvas.drawBitmap(selectBitmap, moveRect.left, moveRect.top, null);//每次都更新矩形位置和内容
                // The dashed outline is hidden while isEditSave is set.
                if (!isEditSave) {
                    canvas.drawRect(moveRect.left - 1, moveRect.top - 1, moveRect.right + 1, moveRect.bottom + 1, dotPaint);
                }

                lastX = mCurrentX;
                lastY = mCurrentY;
            } else if (System.currentTimeMillis() - curTime > intervalTime &&
                    !isEditSave) {
                Log.i(TAG, "getBitmap: 333333333");

                // A drag that has stopped is committed to moveList, and moveRect is cleared so the
                // next scroll draws a new selection.
                if (ismoving && moveRect != null) {
                    canvas.drawRect(selectRect, rectPaint);
                    canvas.drawBitmap(selectBitmap, moveRect.left, moveRect.top, null);
                    moveObj = new ArithmeticUtils.moveObj(selectRect, moveRect, selectBitmap);
                    moveList.add(moveObj);
                    ismoving = false;
                    moveRect = null;
                } else {
                    Log.i(TAG, "getBitmap: 444444444444444");
                    // During a scroll the new rectangle is flagged so the touch, which lies inside
                    // it, is not taken as a drag of it; onScrollEnd clears the flag.
                    if (isScroll) {
                        isRectDown = true;
                    }
                    // The selection follows the drag corners, and its pixels are cut from
                    // getMoveBitmap so earlier moves are included.
                    moveRect = ArithmeticUtils.getRectObj(leftIndex, topIndex, rightIndex, bottomIndex);
                    canvas.drawRect(moveRect.left, moveRect.top, moveRect.right, moveRect.bottom, dotPaint);
                    selectRect = new Rect(moveRect.left, moveRect.top, moveRect.right, moveRect.bottom);

                    int width = selectRect.right - selectRect.left;
                    int height = selectRect.bottom - selectRect.top;
                    // The crop runs only when the rectangle has positive size and lies fully
                    // inside the bitmap, since Bitmap.createBitmap rejects areas outside its
                    // source; otherwise there is no selection to drag.
                    if (width > 0 && selectRect.left + width <= mBitmapWidth && height > 0 && selectRect.top + height <= mBitmapHeight && selectRect.left >= 0 && selectRect.top >= 0) {
                        selectBitmap = Bitmap.createBitmap(getMoveBitmap(), selectRect.left, selectRect.top, width, height);
                    } else {
                        selectBitmap = null;
                    }
                }

            }
            canvas.restore();
        }
        if (DoodleMode == MODE_DEF) {
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else if (DoodleMode == MODE_SMEAR) {

            Log.i(TAG, "onDraw: -------------DoodleMode == MODE_DEF");
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.save();

            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            // Within intervalTime of touch down the snapshot taken in onDown is drawn instead of
            // the live list, so a very short touch leaves no visible stroke.
            if (System.currentTimeMillis() - curTime < intervalTime) {
                Log.i(TAG, "onDraw: 滑动控制----保存原始数据" + "+mOldSmearPathList.size()=" + mOldSmearPathList.size());
                for (PathItem point : mOldSmearPathList) {
                    canvas.save();
                    canvas.translate(point.mX, point.mY);
                    mSmearPaint.setStrokeWidth(point.paintSize);
                    mSmearPaint.setColor(point.paintColor);
                    canvas.drawPath(point.mPath, mSmearPaint);
                    canvas.restore();
                }

            } else {
                Log.i(TAG, "onDraw: 滑动控制" + "---isScaleing=" + isScaleing + "---curCount=" + curCount);
                // During a pinch the live list is reset to the snapshot, dropping any stroke the
                // first finger began.
                if (isScaleing) {
                    mSmearPathList.clear();
                    mSmearPathList.addAll(mOldSmearPathList);
                }
                Log.i(TAG, "onDraw: 滑动控制=" + "mSmearPathList.size()=" + mSmearPathList.size());
                for (PathItem point : mSmearPathList) {
                    canvas.save();
                    canvas.translate(point.mX, point.mY);
                    mSmearPaint.setStrokeWidth(point.paintSize);
                    mSmearPaint.setColor(point.paintColor);
                    canvas.drawPath(point.mPath, mSmearPaint);
                    canvas.restore();
                }

            }

            canvas.restore();
        }
    }

    /**
     * @param rect       移动后动态矩形
     * @param marginPiex 当前图片，距离边缘的边界值，即刚好在图片内
     * @return true 移动后的图形位置合理
     */

    public boolean isInBitmap(ArithmeticUtils.RectObj rect, int marginPiex) {
        // The rectangle counts as inside unless it lies beyond marginPiex of an edge: with width
        // 500 and margin 5, a left of 496 fails, as does a right of 4.
        boolean isleft = (rect.left > mBitmapWidth - marginPiex);
        boolean isright = (rect.right < marginPiex);
        boolean istop = (rect.top > mBitmapHeight - marginPiex);
        boolean isbutton = (rect.bottom < marginPiex);
        boolean iswidth = isleft || isright;
        boolean isheight = istop || isbutton;
        boolean isinbitmap = iswidth || isheight;//只要一个条件不满足，即不在矩形内，反之，则在矩形内
        Log.i(TAG, "isInBitmap: moverect=" + rect.toString() + "-----width=" + mBitmapWidth + "---height="
                + mBitmapHeight + "----isinbitmap=" + !isinbitmap);

        return !isinbitmap;
    }

    /**
     * @param x0         上一次的x
     * @param y0         上一次的y
     * @param x1         当前的x
     * @param y1         当前的y
     * @param originRect 移动前的矩形
     * @return 移动后的矩形
     */
    private ArithmeticUtils.RectObj move2NewRect(int x0, int y0, int x1, int y1, ArithmeticUtils.RectObj originRect) {
        int moveX = x1 - x0;
        int moveY = y1 - y0;
        return new ArithmeticUtils.RectObj(originRect.left + moveX, originRect.top + moveY, originRect.right + moveX, originRect.bottom + moveY);
    }

    /**
     * @param rect 移动矩形
     * @param x    按下矩形起点x
     * @param y    按下矩形起点y
     * @return 判定是否是在可移动矩形里面
     */
    public boolean isInRect(ArithmeticUtils.RectObj rect, int x, int y) {
        if (rect == null) {
            return false;
        } else {
            // Strict comparisons, so a point on the border is outside.
            return (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom);
        }
    }

    public Bitmap getBitmap() {
        Log.i(TAG, "getBitmap: 获取图片的类型=" + this.DoodleMode);
        // Flattens the current mode's edits into a copy of mBitmap for saving and for the
        // magnifier; some branches also change state, as noted below.
        Bitmap bitmap = null;
        switch (DoodleMode) {
            default:
                break;
            case MODE_DEF:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                break;
            case MODE_SMEAR :
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas canvas = new Canvas(bitmap);
                // Same snapshot rule as onDraw, so the magnifier and the saved result match the
                // screen.
                if (System.currentTimeMillis() - curTime < intervalTime) {
                    for (PathItem point : mOldSmearPathList) {
                        canvas.save();
                        canvas.translate(point.mX, point.mY);
                        mSmearPaint.setStrokeWidth(point.paintSize);
                        mSmearPaint.setColor(point.paintColor);
                        canvas.drawPath(point.mPath, mSmearPaint);
                        canvas.restore();
                    }

                } else {
                    if (isScaleing) {
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }
                    for (PathItem point : mSmearPathList) {
                        canvas.save();
                        canvas.translate(point.mX, point.mY);
                        mSmearPaint.setStrokeWidth(point.paintSize);
                        mSmearPaint.setColor(point.paintColor);
                        canvas.drawPath(point.mPath, mSmearPaint);
                        canvas.restore();
                    }
                }

                // Outside a touch the strokes are now baked into the returned bitmap and the list
                // is emptied, so once saveEditBitmap makes the result the new mBitmap they are not
                // drawn twice.
                if (!isZoom) {
                    mSmearPathList.clear();
                }

                break;
            case MODE_RESTORE:
                bitmap = BitmapUtils.toConformBitmap(downBitmap, mBitmap);
                break;
            case MODE_RECT:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas rectCanvas = new Canvas(bitmap);
                for (RectPathItem rectPathItem : rectList) {
                    rectCanvas.save();
                    rectPaint.setColor(rectPathItem.rectColor);
                    rectCanvas.drawRect(rectPathItem.mRect, rectPaint);
                    rectCanvas.restore();
                }
                // Rectangles are likewise dropped once baked outside a touch; during a touch the
                // dashed drag outline is added for the magnifier.
                if (!isZoom) {
                    rectList.clear();
                } else {
                    if (System.currentTimeMillis() - curTime > intervalTime) {
                        rectCanvas.drawRect(leftIndex, topIndex, rightIndex, bottomIndex, dotPaint);
                    }
                }
                break;
            case MODE_MOVE:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas moveCanvas = new Canvas(bitmap);
                moveCanvas.save();
                moveCanvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                if (moveList.size() > 0) {
                    for (ArithmeticUtils.moveObj moveObj : moveList) {
                        moveCanvas.drawRect(moveObj.getSelectRect(), rectPaint);
                        if (isInBitmap(moveObj.moveRect, 5)) {
                            moveCanvas.drawBitmap(moveObj.getBitmap(), moveObj.moveRect.left, moveObj.moveRect.top, null);
                        }
                    }
                }
                if (isInRect(moveRect, mCurrentX, mCurrentY) && !isRectDown && selectBitmap != null) {//按下在可移动的矩形里面,
                    //因为transform之后moverect已经算上 放大和过度的相关参数，所以不需要在平移逻辑
                    moveCanvas.drawRect(selectRect, rectPaint);
                    moveCanvas.drawBitmap(selectBitmap, moveRect.left, moveRect.top, null);
                } else if (System.currentTimeMillis() - curTime > intervalTime &&
                        !isEditSave) {
                    // saveEditBitmap sets isEditSave before calling here, which skips this branch,
                    // so a saved image carries neither the dashed outline nor a half-finished
                    // selection.
                    if (ismoving && moveRect != null) {
                        moveCanvas.drawRect(selectRect, rectPaint);
                        moveCanvas.drawBitmap(selectBitmap, moveRect.left, moveRect.top, null);
                    } else {
                        moveCanvas.drawRect(moveRect.left, moveRect.top, moveRect.right, moveRect.bottom, dotPaint);
                    }
                }
                moveCanvas.restore();
                // Move mode gets no locator dot.
                isFirstDown = false;
                break;
        }
        // Only the first call after a touch down marks the touch point, so the magnifier shows the
        // dot on its first frame.
        if (isFirstDown) {
            isFirstDown = false;
            Canvas locationCanvas = new Canvas(bitmap);
            locationCanvas.drawCircle(mCurrentX, mCurrentY, 10, locaPaint);
        }

        return bitmap;
    }

    public Bitmap getMoveBitmap() {
        // mBitmap plus committed moves, without the live selection or outline; move mode crops new
        // selections from it.
        Bitmap bitmap = mBitmap.copy(mBitmap.getConfig(), true);
        Canvas moveCanvas = new Canvas(bitmap);
        moveCanvas.save();
        moveCanvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        if (moveList.size() > 0) {
            for (ArithmeticUtils.moveObj moveObj : moveList) {
                moveCanvas.drawRect(moveObj.getSelectRect(), rectPaint);
                if (isInBitmap(moveObj.moveRect, 5)) {
                    moveCanvas.drawBitmap(moveObj.getBitmap(), moveObj.moveRect.left, moveObj.moveRect.top, null);
                }
            }
        }
        moveCanvas.restore();
        return bitmap;
    }

    /**
     * Source for colour sampling: like getBitmap but without the drag outline or locator dot, and
     * it never empties mSmearPathList or rectList after drawing. MODE_MOVE falls to the default
     * case and gives null.
     */
    public Bitmap getBitmapForColor() {
        Log.i(TAG, "getBitmap: 获取图片的类型=" + this.DoodleMode);
        Bitmap bitmap = null;
        switch (DoodleMode) {
            default:
                break;
            case MODE_DEF:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                break;
            case MODE_SMEAR:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas canvas = new Canvas(bitmap);
                if (System.currentTimeMillis() - curTime < intervalTime) {
                    Log.i(TAG, "onDraw: 滑动控制----保存原始数据" + "+mOldSmearPathList.size()=" + mOldSmearPathList.size());
                    for (PathItem point : mOldSmearPathList) {
                        canvas.save();
                        canvas.translate(point.mX, point.mY);
                        mSmearPaint.setStrokeWidth(point.paintSize);
                        mSmearPaint.setColor(point.paintColor);
                        canvas.drawPath(point.mPath, mSmearPaint);
                        canvas.restore();
                    }

                } else {
                    Log.i(TAG, "onDraw: 滑动控制" + "---isScaleing=" + isScaleing + "---curCount=" + curCount);
                    if (isScaleing) {
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }
                    Log.i(TAG, "onDraw: 滑动控制=" + "mSmearPathList.size()=" + mSmearPathList.size());
                    for (PathItem point : mSmearPathList) {
                        canvas.save();
                        canvas.translate(point.mX, point.mY);
                        mSmearPaint.setStrokeWidth(point.paintSize);
                        mSmearPaint.setColor(point.paintColor);
                        canvas.drawPath(point.mPath, mSmearPaint);
                        canvas.restore();
                    }

                }

                break;
            case MODE_RESTORE:
                bitmap = BitmapUtils.toConformBitmap(downBitmap, mBitmap);
                break;
            case MODE_RECT:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas rectCanvas = new Canvas(bitmap);
                for (RectPathItem rectPathItem : rectList) {
                    rectCanvas.save();
                    rectPaint.setColor(rectPathItem.rectColor);
                    rectCanvas.drawRect(rectPathItem.mRect, rectPaint);
                    rectCanvas.restore();
                }
                break;
        }
        return bitmap;
    }

    /**
     * @param mode 初始化画布模式
     */
    public void setDoodleMode(int mode) {
        // Switching mode clears the drag corners but keeps the stored edits of every mode.
        this.DoodleMode = mode;
        rightIndex = topIndex = leftIndex = bottomIndex = 0;
    }

    public int getDoodleMode() {
        return this.DoodleMode;
    }

    public void setStrokeWidth(float width) {
        if (DoodleMode == MODE_SMEAR) {
            // New smear strokes take this width, scaled by zoom; existing strokes keep their own
            // paintSize. The eraser width applies to the whole path the next time it is drawn.
            smeatStrokeWidth = width;
            mSmearPaint.setStrokeWidth(width);
        } else if (DoodleMode == MODE_RESTORE) {
            mRestorePaint.setStrokeWidth(width);
        }
    }

    /**
     * 撤销操作,撤销涂抹、马赛克或移动的一次动作（不支持撤销橡皮擦擦除的动作）
     */
    public void undo() {

        if (DoodleMode == MODE_SMEAR) {
            if (mSmearPathList.size() > 0) {
                mSmearPathList.remove(mSmearPathList.size() - 1);
                refresh();
            }
        } else if (DoodleMode == MODE_RECT) {
            if (rectList.size() > 0) {
                // Every strip carrying the last rectangle's label is removed, undoing one drag at
                // a time even when makeRect split it.
                String label = rectList.get(rectList.size() - 1).label;
                Iterator<RectPathItem> iterator = rectList.iterator();
                while (iterator.hasNext()) {
                    RectPathItem rectPathItem = iterator.next();
                    if (rectPathItem.label.equals(label)) {
                        iterator.remove();
                    }
                }
                refresh();
            }
        } else if (DoodleMode == MODE_MOVE ){
            if (moveList.size() > 0) {
                moveList.remove(moveList.size() - 1);
                refresh();
            }
        }
    }

    public void saveEditBitmap(boolean isEditSave) {
        this.isEditSave = isEditSave;
        // isEditSave is set before getBitmap so the move outline is left out; the flattened image
        // then replaces mBitmap, and for the same size setBitmap keeps the view's fit.
        if (isEditSave) {
            setBitmap(getBitmap());
            moveRect = null;
            DoodleMode = MODE_DEF;
        } else {
            // With ismoving cleared, the next frame outside the selection builds a new selection
            // instead of committing the drag to moveList.
            ismoving = false;
        }

    }

    /**
     * 取坐标周围亮色像素的平均颜色，没有亮色像素时使用设置的默认背景灰度
     *
     * @param x 坐标x
     * @param y 坐标y
     * @return 颜色值
     */
    private int getBgColor(int x, int y) {
        if (paint_color == 255) {
            return Color.argb(255, 255, 255, 255);
        }
        Log.i(TAG, "getBgColor: 开始-----");
        // Each call flattens the whole image, so the sample includes strokes and rectangles made
        // so far.
        Bitmap bitmap = getBitmapForColor();
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int xStart, xEnd, yStart, yEnd;
        // The window reaches 150 pixels each way, clipped to the bitmap: x 100 in a 500-wide
        // bitmap gives columns 0 to 249, and x 400 gives 250 to 499.
        if (x > 150) {
            xStart = x - 150;
            xEnd = x + 150;
            if (xEnd >= width) {
                xEnd = width;
            }
        } else {
            xStart = 0;
            xEnd = x + 150;
            if (xEnd >= width) {
                xEnd = width;
            }
        }
        if (y > 150) {
            yStart = y - 150;
            yEnd = y + 150;
            if (yEnd >= height) {
                yEnd = height;
            }
        } else {
            yStart = 0;
            yEnd = y + 150;
            if (yEnd >= height) {
                yEnd = height;
            }
        }
        Log.i(TAG, "getBgColor: " + xStart + "--" + xEnd + "---" + yStart + "---" + yEnd);
        int colorR = 0, colorG = 0, colorB = 0;
        int count = 0;
        for (int i = yStart; i < yEnd; i++) {
            for (int j = xStart; j < xEnd; j++) {
                int pixel = bitmap.getPixel(j, i);

                int redValue = Color.red(pixel);
                int blueValue = Color.blue(pixel);
                int greenValue = Color.green(pixel);
                // Only light pixels count: the channel sum must exceed 450, so (200,160,100) at
                // 460 is used and (150,150,150) at 450 is not.
                if (redValue + greenValue + blueValue > 450) {
                    count++;
                    colorR += redValue;
                    colorG += greenValue;
                    colorB += blueValue;
                }
            }
        }
        // With no light pixel, a grey from the stored preference plus 20 is used; the default 180
        // gives (200,200,200).
        int bgColorValue = PrefUtils.getInt(MyApplication.getContext(), "mbgValue", 180) + 20;
        int color = Color.argb(255, bgColorValue, bgColorValue, bgColorValue);
        if (count != 0) {
            colorR = colorR / count;
            colorG = colorG / count;
            colorB = colorB / count;
            color = Color.argb(255, colorR, colorG, colorB);
        }
        Log.i(TAG, "getBgColor--结束: color " + colorR + "--" + colorG + "---" + colorB + "--" + color);
        return color;
    }

    /**
     * 刷新视图,非主线程时使用postInvalidate
     */
    public void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Drops smear strokes only; rectangles and moves stay.
     */
    public void clear() {
        if (mSmearPathList != null) {
            mSmearPathList.clear();
        }
    }

    /**
     * One smear stroke: its path in bitmap coordinates, its width in bitmap pixels and its colour;
     * the drawing code translates by mX and mY first.
     */
    private static class PathItem {
        float mX, mY;
        Path mPath = new Path();
        float paintSize;
        int paintColor;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        Log.i(TAG, "onScroll---dispatchDraw: -------isZoom=" + isZoom + "----mode=" + DoodleMode);
        //放大镜半径与屏幕短边的六分之一有关系,随底图缩放比例变化
        if (isZoom) {
            // The radius shrinks in bitmap pixels as the view zooms in, so its on-screen size
            // stays that of the fitted view: at twice the fitted scale, 360 becomes 180.
            mZoomerRadius = firstZoomRadius / (mBitmapScale / firstBitmapScale);
            float baseScale = firstBitmapScale;
            // mSclae is the fitted scale over the current one, never below 1: zoomed in 2x it is
            // 1, zoomed out to half it is 2, so the magnifier enlarges content when the view is
            // zoomed out.
            mSclae = !(1 / (mBitmapScale / baseScale) < 1) ? 1 / (mBitmapScale / baseScale) : 1;//放大镜缩放比例不小于1

            mZoomerPath.reset();
            mZoomerPath.addCircle(mZoomerRadius, mZoomerRadius, mZoomerRadius, Path.Direction.CCW);

            // Horizontal place in bitmap units: the screen middle is divided by mBitmapScale with
            // the offset removed, the same mapping as toX, and the radius is subtracted to get the
            // circle's left edge.
            mZoomerHorizonX = (int) (getWidth() / mBitmapScale / 2 - mZoomerRadius - mBitmapTransX / mBitmapScale);

            if (isFristZoom) {

                Log.i(TAG, "dispatchDraw: 进入第一次缩放初始化isFristZoom=" + isFristZoom);
                isFristZoom = false;
                // On first showing, the magnifier goes near the top of the view when the touch is
                // in the lower half and near the bottom otherwise, 5 bitmap pixels from the edge.
                if (mCurrentY > getHeight() / mBitmapScale / 2 - mBitmapTransY / mBitmapScale) {
                    mLastZoomerY = -mBitmapTransY / mBitmapScale + 5;
                } else {
                    mLastZoomerY = (getHeight() - mBitmapTransY) / mBitmapScale - mZoomerRadius * 2 - 5;
                }

            }

            // Later it moves to the opposite edge only when the touch comes within one diameter of
            // the top or bottom; elsewhere it stays where it was, so it does not flip back and
            // forth.
            if (mCurrentY < mZoomerRadius * 2 - mBitmapTransY / mBitmapScale) {
                mLastZoomerY = (getHeight() - mBitmapTransY) / mBitmapScale - mZoomerRadius * 2 - 5;
            }
            if (mCurrentY > getHeight() / mBitmapScale - mZoomerRadius * 2 - mBitmapTransY / mBitmapScale) {
                mLastZoomerY = -mBitmapTransY / mBitmapScale + 5;
            }
            // The ring is drawn before clipping so the clip does not cut away the outer half of
            // its stroke.
            canvas.translate(mZoomerHorizonX, mLastZoomerY);
            canvas.drawCircle(mZoomerRadius, mZoomerRadius, mZoomerRadius, zoomPaint);
            canvas.clipPath(mZoomerPath);
            // This translate puts bitmap point (mCurrentX, mCurrentY), scaled by mSclae, at the
            // circle centre.
            canvas.translate(mZoomerRadius - mCurrentX * mSclae, mZoomerRadius - mCurrentY * mSclae);
            matrix.setScale(mSclae, mSclae);
            // getBitmap builds a fresh flattened copy on every frame the magnifier shows, and its
            // first call after touch down adds the locator dot.
            canvas.drawBitmap(getBitmap(), matrix, null);

        }
    }

    /**
     * Only the value 255 has an effect, and only in getBgColor.
     */
    public void setPaintColor(int paint_color) {
        this.paint_color = paint_color;
    }
}
