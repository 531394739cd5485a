/*
 * An image editing view that shows one bitmap fitted and centred in the view, supports pinch zoom
 * and two-finger pan, and edits the bitmap in the mode held in mode: plain view, smear strokes,
 * restore (erasing the top bitmap so a second one shows beneath), or filled rectangles. Gesture
 * callbacks convert screen points to bitmap pixels through toX and toY, record strokes or
 * rectangles in lists, and call refresh, and onDraw replays those lists under the shared scale and
 * translation. Each touch-down snapshots the smear list and stamps curTime, and edits finished
 * within intervalTime of that stamp are dropped. While a finger is down, dispatchDraw paints a
 * circular magnifier from getBitmap near the top or bottom of the view. Fill colours come from
 * getBgColor, which averages bright pixels near a point of the edited image.
 */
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
import java.util.List;

/**
 * A bitmap point b appears on screen at mBitmapTrans + b * mBitmapScale on each axis, and toX and
 * toY invert this. Every stored path, rectangle and touch point is kept in bitmap pixels, so edits
 * stay attached to the image while it is zoomed or panned.
 */
public class DoodleView extends View {
    /**
     * Used as both the pinch span slop and the minimum pinch span of the gesture detector.
     */
    private static final int FACTOR = 1;
    private static final String TAG = "DoodleView";
    private int bgValue;

    /**
     * Smear strokes in the order they were drawn. undo removes the last one.
     */
    private List<PathItem> mSmearPathList = new ArrayList<>();

    /**
     * Copy of mSmearPathList taken at every onDown. It is drawn instead of the live list, or
     * copied back over it, when the current gesture's stroke must be dropped.
     */
    private List<PathItem> mOldSmearPathList = new ArrayList<>();


    /**
     * Filled rectangles for MODE_RECT. All bands produced by one drag share a label.
     */
    private List<RectPathItem> rectList = new ArrayList<>();



    /**
     * Current bitmap-to-screen scale, kept by setDoodleScale between a quarter of firstBitmapScale
     * and three times it.
     */
    private float mBitmapScale = 1f;

    private Bitmap mBitmap;
    /**
     * Magnification inside the magnifier, never below 1. It is set in dispatchDraw.
     */
    private float mSclae;
    /**
     * Centring offsets of the fitted image. onScaleEnd uses them to reset the view and to bound
     * panning.
     */
    private float initBitmapTransY;
    private float initBitmapTransX;

    /**
     * Fit-to-view scale. Zoom limits, smear width and magnifier size are all taken relative to it.
     */
    private float firstBitmapScale;
    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs once per construction.
     */
    public DoodleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds every paint and the gesture detector. The setBitmap paths that reset the view call it
     * again to replace all of them.
     */
    private void init() {

        initRestorePaint();

        initSmearPaint();

        initRectPaint();

        initZoomPaint();

        initLocationDotPaint();

        initTouchGestureDetector();

    }

    /**
     * Paint for the touch-location dot that getBitmap draws once after each onDown.
     */
    private void initLocationDotPaint() {
        locaPaint = new Paint();
        locaPaint.setAlpha(0);
        locaPaint.setStyle(Paint.Style.FILL);
        locaPaint.setAntiAlias(true);
        locaPaint.setColor(Color.RED);
    }

    /**
     * rectPaint fills stored rectangles and gets each item's colour just before it is drawn.
     * dotPaint draws the dashed outline of a rectangle that is still being dragged, with dashes
     * and gaps 10 long.
     */
    private void initRectPaint() {
        rectPaint = new Paint();
        rectPaint.setAlpha(0);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.WHITE);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(5);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.RED);
        dotPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    /**
     * Paint for the ring drawn around the magnifier.
     */
    private void initZoomPaint() {
        zoomPaint = new Paint();
        zoomPaint.setColor(Color.parseColor("#11cd6e"));
        zoomPaint.setAntiAlias(true);
        zoomPaint.setStyle(Paint.Style.STROKE);
        zoomPaint.setStrokeWidth(10);
    }

    /**
     * Sizes the magnifier in bitmap pixels so that its on-screen radius is a sixth of the view's
     * shorter side. For a 1080-wide, 1920-high view at scale 0.54 the radius is 1080 / 0.54 / 6 ≈
     * 333 bitmap pixels, which is 180 on screen. firstZoomRadius keeps this value so dispatchDraw
     * can rescale it.
     */
    private void initZoom() {
        mZoomerRadius = (float) Math.min(getWidth(), getHeight()) /
                mBitmapScale / 6f;
        firstZoomRadius = mZoomerRadius;
        mZoomerHorizonX = (int) (mBitmapWidth / 2 - mZoomerRadius);
        mZoomerPath.addCircle(mZoomerRadius, mZoomerRadius, mZoomerRadius, Path.Direction.CCW);
        matrix.setScale(1, 1);
    }

    /**
     * Erases mBitmap through mCanvas. The paint colour keeps alpha 0, and under SRC_IN the result
     * alpha is source alpha times destination alpha. Stroked pixels therefore become fully
     * transparent, and mdownBitmap, drawn beneath in onDraw, shows through them.
     */
    private void initRestorePaint() {
        mRestorePaint = new Paint();
        mRestorePaint.setAlpha(0);
        mRestorePaint.setAntiAlias(true);
        //SRC_IN 只在源图像和目标图像相交的地方绘制源图像,用的是源图像的最上层像素
        mRestorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mRestorePaint.setStyle(Paint.Style.STROKE);
        mRestorePaint.setStrokeJoin(Paint.Join.ROUND);
        mRestorePaint.setStrokeWidth(18);
        mRestorePaint.setStrokeCap(Paint.Cap.ROUND);
        mRestorePath = new Path();
    }

    /**
     * Routes each gesture phase into shared fields. onDown snapshots the strokes and starts the
     * timer, the scroll callbacks build the current stroke or rectangle, and the scale callbacks
     * zoom and pan, then bound the image when the pinch ends.
     */
    private void initTouchGestureDetector() {
        mTouchGestureDetector = new TouchGestureDetector(getContext(), new TouchGestureDetector.OnTouchGestureListener() {
            // Focus point of the previous onScale call. It is null at the start of each pinch, so
            // the first onScale call zooms without panning.
            Float mLastFocusX;
            Float mLastFocusY;
            // Sub-pixel pan and near-1 scale factors, held back until they add up to enough to
            // apply.
            private float pendingX;
            private float pendingY;
            private float pendingScale = 1;

            @Override
            public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
                Log.d(TAG, "onScaleBegin: 双指滑动开始");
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
                if (mBitmapScale < firstBitmapScale) {
                    mBitmapScale = firstBitmapScale;
                    mBitmapTransX = initBitmapTransX;
                    mBitmapTransY = initBitmapTransY;
                    refresh();
                    isScaleing = false;
                } else {
                    //四周边界判定
                    if (mBitmapTransX > initBitmapTransX || mBitmapTransY > initBitmapTransY) {
                        if (mBitmapTransX > initBitmapTransX)
                            mBitmapTransX = initBitmapTransX;
                        if (mBitmapTransY > initBitmapTransY)
                            mBitmapTransY = initBitmapTransY;
                    } else {
                        // Distance from the view's right edge to the image's right edge. A
                        // negative value means the image stops short of the view edge, so the
                        // image is shifted right by that amount.
                        float right = mBitmapTransX + mBitmap.getWidth() * mBitmapScale - getWidth();
                        if (right < 0) {
                            mBitmapTransX -= right;
                        }
                        // The added initBitmapTransY keeps a bottom margin equal to the fitted top
                        // margin. Example: margin 250, view height 1000, scaled height 600, transY
                        // 100 gives 100 + 600 − 1000 + 250 = −50, so transY becomes 150 and the
                        // image ends at 750.
                        float bottom = mBitmapTransY + mBitmap.getHeight() * mBitmapScale - getHeight() + initBitmapTransY;
                        if (bottom < 0) {
                            mBitmapTransY -= bottom;
                        }
                    }
                    // If the pinch ends within intervalTime of touch-down, any stroke added since
                    // then is discarded by restoring the snapshot.
                    if(System.currentTimeMillis() - curTime <intervalTime){
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }
                    refresh();
                    isScaleing = false;
                    // Makes the next magnifier draw pick its top or bottom position from scratch.
                    isFristZoom = true;
                }
            }

            @Override
            public boolean onScale(ScaleGestureDetectorApi27 detector) {
                Log.i(TAG, "onScale: 双指滑动中-----------");
                isZoom = false;
                isScaleing = true;
                // The focus is in screen pixels. It is converted to bitmap pixels only when passed
                // to setDoodleScale.
                mTouchCentreX = detector.getFocusX();
                mTouchCentreY = detector.getFocusY();
                Log.i(TAG, "setDoodleScale: mTouchCentreX =" + mTouchCentreX + "---mTouchCentreY=" + mTouchCentreY);
                //前提：只允许双指移动之前做过scale变换
                if (mLastFocusX != null && mLastFocusY != null) {
                    Log.i(TAG, "onScale: mbitmapscale=" + mBitmapScale + "---first=" + firstBitmapScale * 3);
                    float dx = mTouchCentreX - mLastFocusX;
                    float dy = mTouchCentreY - mLastFocusY;
                    // Two-finger panning only applies while the scale is strictly inside the zoom
                    // limits. Moves of one pixel or less go to pendingX and pendingY instead, and
                    // are applied once they add up to more than one pixel or with the next larger move.
                    if (mBitmapScale > firstBitmapScale * 0.25 && mBitmapScale < firstBitmapScale * 3) {
                        if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                            mBitmapTransX += dx + pendingX;
                            mBitmapTransY += dy + pendingY;
                            pendingX = 0;
                            pendingY = 0;
                        } else {
                            pendingX += dx;
                            pendingY += dy;
                            if (Math.abs(pendingX) > 1 || Math.abs(pendingY) > 1) {
                                mBitmapTransX += pendingX;
                                mBitmapTransY += pendingY;
                                pendingX = 0;
                                pendingY = 0;
                            }
                        }
                    }
                }

                // Factors within 0.005 of 1 are multiplied into pendingScale instead of being
                // applied. For example, 1.003 then 1.004 leave pendingScale at about 1.007, and a
                // following 1.02 sets the scale to mBitmapScale × 1.02 × 1.007 and resets
                // pendingScale to 1.
                if (Math.abs(1 - detector.getScaleFactor()) > 0.005f) {
                    // The focus is passed in bitmap pixels, which lets setDoodleScale keep that
                    // image point under the fingers.
                    setDoodleScale(mBitmapScale * detector.getScaleFactor() * pendingScale, toX(mTouchCentreX), toY(mTouchCentreY));
                    pendingScale = 1f;
                } else {
                    pendingScale *= detector.getScaleFactor();
                }
                mLastFocusX = mTouchCentreX;
                mLastFocusY = mTouchCentreY;
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                Log.i(TAG, "onDown: 手指触摸屏幕---");
                float x = toX(e.getX());
                float y = toY(e.getY());
                mCurrentX = (int) x;
                mCurrentY = (int) y;
                isZoom = true;
                isFirstDown = true;
                curTime = System.currentTimeMillis();
                curCount = mSmearPathList.size();
                Log.i(TAG, "onDown:滑动控制---moldsize1=" + mOldSmearPathList.size());
                // The snapshot is taken before any new stroke exists, so restoring it later brings
                // back exactly the strokes present at touch-down.
                mOldSmearPathList.clear();
                Log.i(TAG, "onDown:滑动控制---moldsize2=" + mOldSmearPathList.size());
                mOldSmearPathList.addAll(mSmearPathList);
                Log.i(TAG, "onDown:滑动控制---moldsize3=" + mOldSmearPathList.size());
                Log.i(TAG, "onDown: 滑动控制-curTime=" + curTime + "---curcount=" + curCount);
                refresh();
                return super.onDown(e);
            }

            @Override
            public void onUpOrCancel(MotionEvent e) {
                Log.i(TAG, "onUpOrCancel: 手指离开屏幕----");
                isZoom = false;
                isFirstDown = false;
                refresh();
                super.onUpOrCancel(e);
            }

            @Override
            public void onScrollBegin(MotionEvent e) {
                Log.d(TAG, "onScrollBegin:单指滑动开始 ");
                float x = e.getX();
                float y = e.getY();
                x = toX(x);
                y = toY(y);
                Log.i(TAG, "onScrollBegin: 单指滑动开始=x" + x + "---y=" + y);
                // leftIndex and topIndex fix the start corner of a rectangle drag. rightIndex and
                // bottomIndex follow the finger in onScroll.
                leftIndex = mCurrentX = (int) x;
                topIndex = mCurrentY = (int) y;

                if (mode == MODE_SMEAR) {
                    // Fill colour sampled at the start point. The stroke is previewed in
                    // translucent green and only takes this colour in onScrollEnd.
                    color = getBgColor(mCurrentX, mCurrentY);
                    mCurrentPathItem = new PathItem();
                    mSmearPathList.add(mCurrentPathItem);
                    mCurrentPathItem.paintColor = Color.argb(60, 17, 205, 110);
                    // Dividing by the zoom ratio keeps the on-screen width equal to its width at
                    // the fitted scale. With width 10 at twice the fitted scale, the path is
                    // stored 5 bitmap pixels wide.
                    mCurrentPathItem.paintSize = smeatStrokeWidth / (mBitmapScale / firstBitmapScale);
                    mCurrentPathItem.mPath.moveTo(x, y);
                    mLastX = x;
                    mLastY = y;
                } else if (mode == MODE_RESTORE) {
                    // Each drag starts a fresh erase path. onDraw applies the path to mBitmap, so
                    // earlier erasing stays in place.
                    mRestorePath.reset();
                    mRestorePath.moveTo(x, y);
                }else if (mode == MODE_RECT){
                    color = getBgColor(mCurrentX, mCurrentY);
                }
                isZoom = true;
                isScaleing = false;
                refresh();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                Log.d(TAG, "onScrollBegin:单指滑动中---");
                Log.d(TAG, "onScroll: " + e2.getX() + " " + e2.getY());
                float x = e2.getX();
                float y = e2.getY();
                x = toX(x);
                y = toY(y);
                rightIndex = mCurrentX = (int) x;
                bottomIndex = mCurrentY = (int) y;
                if (mode == MODE_SMEAR) {
                    // Width is recomputed on every move, so a stroke gets the width matching the
                    // zoom at its latest point.
                    mCurrentPathItem.paintSize = smeatStrokeWidth / (mBitmapScale / firstBitmapScale);
                    // Adds a quadratic segment with the previous point as control and the midpoint
                    // as end, which smooths the stroke. onScrollEnd adds the final half segment.
                    mCurrentPathItem.mPath.quadTo(mLastX, mLastY, (mLastX + x) / 2, (mLastY + y) / 2);
                    mLastX = x;
                    mLastY = y;

                } else if (mode == MODE_RESTORE) {
                    mRestorePath.lineTo(x, y);
                }
                refresh();
                isScaleing = false;
                return true;
            }

            @Override
            public void onScrollEnd(MotionEvent e) {
                Log.d(TAG, "onScrollEnd: 单指滑动结束");
                float x = e.getX();
                float y = e.getY();
                x = toX(x);
                y = toY(y);
                mCurrentX = (int) x;
                mCurrentY = (int) y;
                if (mode == MODE_SMEAR) {
                    mCurrentPathItem.mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mCurrentPathItem.paintColor = color;
                    mCurrentPathItem = null;
                    // A stroke finished within intervalTime of touch-down is dropped by restoring
                    // the snapshot.
                    if(System.currentTimeMillis() - curTime <intervalTime){
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }
                } else if (mode == MODE_RECT){
                    // A rectangle is added only when more than intervalTime has passed since
                    // touch-down.
                    if(System.currentTimeMillis() - curTime >intervalTime){
                        Log.i(TAG, "onScrollEnd: rectlist未添加前的size="+rectList.size());
                        List<RectPathItem> rectPathItems = makeRect(leftIndex, topIndex, rightIndex, bottomIndex, color);
                        Log.i(TAG, "onScrollEnd: rectlist未添加前的size="+rectList.size()+"---rectPathItems="+rectPathItems.size());
                        rectList.addAll(rectPathItems);

                    }
                }
                // Collapsing the end corner onto the start corner leaves a zero-size dashed
                // preview.
                rightIndex = leftIndex;
                bottomIndex = topIndex;
                isZoom = false;
                isScaleing = false;
                refresh();
            }
        });
        // Both pinch thresholds are set to FACTOR, and long press is turned off.
        mTouchGestureDetector.setScaleSpanSlop(FACTOR);
        mTouchGestureDetector.setScaleMinSpan(FACTOR);
        mTouchGestureDetector.setIsLongpressEnabled(false);
        mTouchGestureDetector.setIsScrollAfterScaled(false);
    }

    /**
     * Turns a dragged rectangle into bands of at most 300 pixels in height, each filled with the
     * background colour sampled at its centre. A 700-high drag gives 2 full bands from the top
     * plus a 100-high band ending at the bottom.
     */
    public List<RectPathItem> makeRect(int x1,int y1,int x2,int y2,int color){
        //高度超过300时按300分段，每段各自取背景色
        List<RectPathItem> items = new ArrayList<>();
        ArithmeticUtils.RectObj temp = ArithmeticUtils.getRectObj(x1, y1, x2, y2);
       // One timestamp label is shared by every band of this drag, and undo uses it to remove them
       // together.
       String label = String.valueOf(System.currentTimeMillis());
       int temp_height = temp.bottom - temp.top;
       // Horizontal centre of the rectangle, the column where every band samples its colour.
       int center = (temp.left + temp.right) /2;
        if(temp_height > 300){
            // i is the number of full 300-pixel bands and i1 is the leftover height.
            int i = temp_height / 300;
            int i1 = temp_height % 300;
            for (int j = 0; j < i; j++) {
                int top = temp.top + j * 300 ;
                int bottom = top + 300 ;
                int centertop = (top + bottom) / 2;
                Rect rect = new Rect(temp.left,top,temp.right,bottom);
                int bgColor = getBgColor(center, centertop);
                items.add(new RectPathItem(rect,bgColor,label));
            }
            if(i1 != 0){
                int top =temp.bottom - i1;
                int centertop = (top + temp.bottom) / 2;
                Rect rect = new Rect(temp.left,top,temp.right,temp.bottom);
                int bgColor = getBgColor(center, centertop);
                items.add(new RectPathItem(rect, bgColor, label));
            }
        }else {
            // A short rectangle keeps the colour passed in, which onScrollBegin sampled at the
            // drag start.
            Rect rect = new Rect(temp.left,temp.top,temp.right,temp.bottom);
            items.add(new RectPathItem(rect,color,label));
        }
        return items;
    }


    /**
     * Inside the limits, translation moves by centre × (old − new) so the centre point stays fixed
     * on screen. From 0.5 to 0.6 at x 100, transX drops by 10, and that point's screen x stays at
     * (transX − 10) + 60 = transX + 50. A scale past a limit is clamped and the translation is
     * left unchanged.
     */
    public void setDoodleScale(float scale, float centreX, float centreY) {
        if (scale < firstBitmapScale * 0.25) {
            mBitmapScale = (float) (firstBitmapScale * 0.25);
        } else if (scale > firstBitmapScale * 3) {
            mBitmapScale = firstBitmapScale * 3;
        } else {
            mBitmapTransX += centreX * (mBitmapScale - scale);
            mBitmapTransY += centreY * (mBitmapScale - scale);
            mBitmapScale = scale;
        }
        refresh();
    }

    /**
     * Width and colour are overwritten from each PathItem before it is drawn.
     */
    private void initSmearPaint() {
        mSmearPaint = new Paint();
        mSmearPaint.setStyle(Paint.Style.STROKE);
        mSmearPaint.setStrokeWidth(smeatStrokeWidth);
        mSmearPaint.setAntiAlias(true);
        mSmearPaint.setStrokeCap(Paint.Cap.ROUND);
        mSmearPaint.setColor(Color.WHITE);
    }
    /**
     * Size of the current image. setBitmap compares it with a new image to decide whether to
     * reset.
     */
    private int mBitmapWidth;
    private int mBitmapHeight;
    /**
     * Replaces the displayed image. Null is ignored.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Log.i(TAG, "setBitmap:setBitmap=" + bitmap.getWidth() + "--高度=" + bitmap.getHeight());
            // mBitmapWidth is 0 only before the first image. In that case, and for a same-size
            // replacement, strokes, rectangles, zoom and mode are all kept.
            if(mBitmapWidth == 0 || (mBitmapWidth == bitmap.getWidth() && mBitmapHeight == bitmap.getHeight())){
                Log.i(TAG, "setBitmap: 初始加载或相同尺寸的图片");
                mBitmapWidth = bitmap.getWidth();
                mBitmapHeight = bitmap.getHeight();
                this.mBitmap = bitmap;
                isFristZoom = true;
                refresh();
            } else {
                // A different size makes every stored coordinate meaningless, so edits are
                // cleared, paints and detector rebuilt, and the fit recomputed. mBitmap is
                // assigned before changeImgDate because that method reads its size.
                mode = MODE_DEF;
                Log.i(TAG, "setBitmap: 图片尺寸变化,重新初始化");
                Log.i(TAG, "setBitmap:上一次图片尺寸=" + mBitmap.getWidth() + "--高度=" + mBitmap.getHeight());
                clearData();
                this.mBitmap = bitmap;
                init();
                changeImgDate();
                mBitmapWidth = bitmap.getWidth();
                mBitmapHeight = bitmap.getHeight();
                isFristZoom = true;
                refresh();
            }

        }
    }
    /**
     * Performs the full reset unconditionally, whatever the new size, and returns to MODE_DEF. An
     * earlier image must be present, because its size is logged first.
     */
    public void setSameBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Log.i(TAG, "setBitmap: 图片尺寸变化,重新初始化");
            Log.i(TAG, "setBitmap:上一次图片尺寸=" + mBitmap.getWidth() + "--高度=" + mBitmap.getHeight());
            clearData();
            this.mBitmap = bitmap;
            init();
            changeImgDate();
            mBitmapWidth = bitmap.getWidth();
            mBitmapHeight = bitmap.getHeight();
            isFristZoom = true;
            mode = MODE_DEF;
            refresh();
        }
    }

    /**
     * Clears smears, the snapshot and rectangles. The restore bitmaps are not touched.
     */
    public void clearData() {
        mSmearPathList.clear();
        mOldSmearPathList.clear();
        rectList.clear();
    }

    /**
     * Prepares restore editing. mBitmap becomes a new mutable ARGB_8888 bitmap holding bitmap1's
     * pixels, with mCanvas drawing into it, and mdownBitmap is a copy of bitmap shown beneath.
     * onDraw in MODE_RESTORE needs this call first. The view is not refitted and mBitmapWidth and
     * mBitmapHeight are not updated.
     */
    public void setBitmap(Bitmap bitmap, Bitmap bitmap1) {
        bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(),
                null, true);
        mBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(),
                Bitmap.Config.ARGB_8888);
        mdownBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), null, true);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(bitmap1, 0, 0, null);
        // Resetting the path stops the previous erase stroke from being applied to the new
        // mBitmap.
        mRestorePath.reset();
        refresh();
    }


    /**
     * Fits the image inside the view along its tighter axis and centres it. A 2000×1000 image in a
     * 1000×1000 view gives xscale 2 and yscale 1, so the scale is 0.5, the drawn size is 1000×500,
     * transX is 0 and transY is 250.
     */
    protected void changeImgDate() {
        float bit_width = mBitmap.getWidth() * 1.0f;
        float bit_height = mBitmap.getHeight() * 1.0f;
        float xscale = bit_width / getWidth();
        float yscale = bit_height / getHeight();
        float drawWidth;
        float drawHeight;
        if (xscale > yscale) {
            mBitmapScale = 1.0f / xscale;
            drawWidth = getWidth();
            drawHeight = (int) (bit_height * mBitmapScale);
        } else {
            mBitmapScale = 1.0f / yscale;
            drawWidth = (int) (bit_width * mBitmapScale);
            drawHeight = getHeight();
        }
        // Sets the fitted baseline used by the zoom limits and by onScaleEnd.
        firstBitmapScale = mBitmapScale;
        mBitmapTransX = (getWidth() - drawWidth) / 2.0f;
        mBitmapTransY = (getHeight() - drawHeight) / 2.0f;
        initBitmapTransX = mBitmapTransX;
        initBitmapTransY = mBitmapTransY;
        bgValue = PrefUtils.getInt(MyApplication.getContext(), "bgValue", 210);
        // Called after the scale is set, because the magnifier radius depends on it.
        initZoom();
        Log.i(TAG, "initZoom:---changeImgDate---大镜=-------------bitmap.width=" +
                mBitmap.getWidth() + "--bit_height=" + mBitmap.getHeight() + "-----mbit_tran_x=" + mBitmapTransX + "----transY=" + mBitmapTransY);
        refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float bit_width = mBitmap.getWidth() * 1.0f;
        float bit_height = mBitmap.getHeight() * 1.0f;
        float xscale = bit_width / getWidth();
        float yscale = bit_height / getHeight();
        float drawWidth;
        float drawHeight;
        if (xscale > yscale) {
            mBitmapScale = 1.0f / xscale;
            drawWidth = getWidth();
            drawHeight = (int) (bit_height * mBitmapScale);
        } else {
            mBitmapScale = 1.0f / yscale;
            drawWidth = (int) (bit_width * mBitmapScale);
            drawHeight = getHeight();
        }
        firstBitmapScale = mBitmapScale;
        mBitmapTransX = (getWidth() - drawWidth) / 2.0f;
        mBitmapTransY = (getHeight() - drawHeight) / 2.0f;
        initBitmapTransX = mBitmapTransX;
        initBitmapTransY = mBitmapTransY;
        bgValue = PrefUtils.getInt(MyApplication.getContext(), "bgValue", 210);
        initZoom();
        Log.i(TAG, "initZoom: 放大镜=-------------bitmap.width=" +
                mBitmap.getWidth() + "--bit_height=" + mBitmap.getHeight() + "-----mbit_tran_x=" + mBitmapTransX + "----transY=" + mBitmapTransY);
        refresh();
    }

    /**
     * Screen to bitmap x. With transX 40 and scale 0.5, screen x 340 maps to 600.
     */
    public final float toX(float x) {
        return (x - mBitmapTransX) / mBitmapScale;
    }

    public final float toY(float y) {
        return (y - mBitmapTransY) / mBitmapScale;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = mTouchGestureDetector.onTouchEvent(ev);
        if (!ret) {
            return super.dispatchTouchEvent(ev);
        } else {
            return true;
        }
    }


    /**
     * Latest touch point in whole bitmap pixels. It is where the magnifier centres and where the
     * location dot is drawn.
     */
    private int mCurrentX;
    private int mCurrentY;

    private Paint mSmearPaint;

    /**
     * Stroke being dragged in smear mode. It is null between drags.
     */
    private PathItem mCurrentPathItem;
    private float mLastX;
    private float mLastY;

    private Paint mRestorePaint;
    private Path mRestorePath;
    /**
     * Top of the magnifier in bitmap pixels. It is kept between frames so the magnifier moves only
     * when the finger comes near it.
     */
    private float mLastZoomerY;


    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw: 获取当前的模式-" + mode);
        if (mode == MODE_RESTORE) {
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);
            Rect src = new Rect(0, 0, mdownBitmap.getWidth(), mdownBitmap.getHeight());
            Rect dst = new Rect(0, 0, mdownBitmap.getWidth(), mdownBitmap.getHeight());
            canvas.drawBitmap(mdownBitmap, src, dst, null);
            // mBitmap, with erased pixels transparent, is drawn over mdownBitmap.
            canvas.drawBitmap(mBitmap, 0, 0, null);
            // The erase lands in mBitmap and so shows in the next frame. Repeating it every frame
            // changes nothing more, because erased pixels stay at alpha 0.
            if(System.currentTimeMillis()-curTime>intervalTime){
                mCanvas.drawPath(mRestorePath, mRestorePaint);
            }
        } else if(mode == MODE_RECT){
            Log.i(TAG, "onScrollEnd:--ondraw rectlist未添加前的size="+rectList.size());
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.save();
            // The clip keeps rectangles from showing outside the image.
            canvas.clipRect(0,0,mBitmap.getWidth(),mBitmap.getHeight());
            for (RectPathItem item : rectList) {
                canvas.save();
                rectPaint.setColor(item.rectColor);
                canvas.drawRect(item.mRect, rectPaint);
                canvas.restore();
            }
            // The dashed preview appears only once more than intervalTime has passed since
            // touch-down.
            if(System.currentTimeMillis()-curTime>intervalTime) {
                ArithmeticUtils.RectObj rectObj = ArithmeticUtils.getRectObj(leftIndex, topIndex, rightIndex, bottomIndex);
                canvas.drawRect(rectObj.left, rectObj.top, rectObj.right, rectObj.bottom, dotPaint);
            }
            canvas.restore();
        }else {
            Log.i(TAG, "onDraw: -------------DoodleMode == MODE_SMEAR");
            canvas.translate(mBitmapTransX, mBitmapTransY);
            canvas.scale(mBitmapScale, mBitmapScale);
            Log.i(TAG, "onDraw: " + mTouchCentreX + "---touchCentreY=" + mTouchCentreY);
            Log.i(TAG, "onDraw:====mBitmapTransX="+mBitmapTransX+"--mBitmapTransY="+mBitmapTransY+"--mBitmapScale="+mBitmapScale+"--bitmap.width="+mBitmap.getWidth());
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.save();
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            Log.i(TAG, "onDown: 滑动控制-curTime差值=" + (System.currentTimeMillis() - curTime)+"---curcount="+mSmearPathList.size());
            // Within intervalTime of touch-down only the snapshot is drawn, so a stroke started in
            // that window is not shown.
            if(System.currentTimeMillis() - curTime <intervalTime){
                Log.i(TAG, "onDraw: 滑动控制----保存原始数据+mOldSmearPathList.size()="+mOldSmearPathList.size());
                for (PathItem item : mOldSmearPathList) {
                    canvas.save();
                    canvas.translate(item.mX, item.mY);
                    mSmearPaint.setStrokeWidth(item.paintSize);
                    mSmearPaint.setColor(item.paintColor);
                    canvas.drawPath(item.mPath, mSmearPaint);
                    canvas.restore();
                }
            } else {
                Log.i(TAG, "onDraw: 滑动控制---isScaleing="+isScaleing+"---curCount="+curCount);
                // While a pinch is in progress, the live list is reset to the snapshot, which
                // drops the stroke the first finger began.
                if(isScaleing){
                    mSmearPathList.clear();
                    mSmearPathList.addAll(mOldSmearPathList);
                }
                Log.i(TAG, "onDraw: 滑动控制=mSmearPathList.size()="+mSmearPathList.size());
                for (PathItem item : mSmearPathList) {
                    canvas.save();
                    canvas.translate(item.mX, item.mY);
                    mSmearPaint.setStrokeWidth(item.paintSize);
                    mSmearPaint.setColor(item.paintColor);
                    canvas.drawPath(item.mPath, mSmearPaint);
                    canvas.restore();
                }
            }
            canvas.restore();
        }
    }

    /**
     * Returns a new bitmap with the current edits burned in. dispatchDraw uses it as the magnifier
     * source.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        Log.i(TAG, "getBitmap: 获取图片的类型="+mode);
        switch (mode) {
            case MODE_DEF:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                break;
            case MODE_SMEAR:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas canvas = new Canvas(bitmap);
                if (System.currentTimeMillis() - curTime < intervalTime) {
                    Log.i(TAG, "onDraw: 滑动控制----保存原始数据+mOldSmearPathList.size()=" + mOldSmearPathList.size());
                    for (PathItem item : mOldSmearPathList) {
                        canvas.save();
                        canvas.translate(item.mX, item.mY);
                        mSmearPaint.setStrokeWidth(item.paintSize);
                        mSmearPaint.setColor(item.paintColor);
                        canvas.drawPath(item.mPath, mSmearPaint);
                        canvas.restore();
                    }
                } else {
                    Log.i(TAG, "onDraw: 滑动控制---isScaleing=" + isScaleing + "---curCount=" + curCount);
                    if (isScaleing) {
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }
                    Log.i(TAG, "onDraw: 滑动控制=mSmearPathList.size()=" + mSmearPathList.size());
                    for (PathItem item : mSmearPathList) {
                        canvas.save();
                        canvas.translate(item.mX, item.mY);
                        mSmearPaint.setStrokeWidth(item.paintSize);
                        mSmearPaint.setColor(item.paintColor);
                        canvas.drawPath(item.mPath, mSmearPaint);
                        canvas.restore();
                    }
                }
                // With no finger down, the live smear list is emptied once it has been drawn into
                // the returned copy.
                if (!isZoom) {
                    Log.i(TAG, "getBitmap: 将画笔涂抹路径清空-----------");
                    mSmearPathList.clear();

                }
                break;
            case MODE_RESTORE:
                // Composite of mdownBitmap and the partly erased mBitmap, built by BitmapUtils.
                bitmap = BitmapUtils.toConformBitmap(mdownBitmap, mBitmap);

                break;
            case MODE_RECT:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas canvas2 = new Canvas(bitmap);
                for (RectPathItem item : rectList) {
                    canvas2.save();
                    rectPaint.setColor(item.rectColor);
                    canvas2.drawRect(item.mRect, rectPaint);
                    canvas2.restore();

                }
                if (!isZoom) {
                    Log.i(TAG, "getBitmap: 将画笔涂抹路径清空-----------");
                    rectList.clear();
                }else {
                    // During a rectangle drag, the dashed outline is included once intervalTime
                    // has passed.
                    if (System.currentTimeMillis() - curTime > intervalTime) {
                        canvas2.drawRect(leftIndex, topIndex, rightIndex, bottomIndex, dotPaint);
                    }
                }
                break;
        }
        // The dot is drawn only on the first call after each onDown.
        if (isFirstDown) {
            isFirstDown = false;
            Canvas canvas1 = new Canvas(bitmap);
            canvas1.drawCircle(mCurrentX, mCurrentY, 10, locaPaint);
        }
        return bitmap;
    }
    /**
     * Same composite as getBitmap, but without the location dot, the dashed preview or the list
     * clearing. getBgColor samples it, so colours reflect earlier edits.
     */
    public Bitmap getBitmapForColor() {
        Bitmap bitmap = null;
        Log.i(TAG, "getBitmap: 获取图片的类型="+mode);
        switch (mode) {
            case MODE_DEF:
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                break;
            case MODE_SMEAR:
                Canvas canvas = null;
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                 canvas = new Canvas(bitmap);
                if (System.currentTimeMillis() - curTime < intervalTime) {
                    Log.i(TAG, "onDraw: 滑动控制----保存原始数据+mOldSmearPathList.size()=" + mOldSmearPathList.size());
                    for (PathItem item : mOldSmearPathList) {
                        canvas.save();
                        canvas.translate(item.mX, item.mY);
                        mSmearPaint.setStrokeWidth(item.paintSize);
                        mSmearPaint.setColor(item.paintColor);
                        canvas.drawPath(item.mPath, mSmearPaint);
                        canvas.restore();
                    }
                } else {
                    Log.i(TAG, "onDraw: 滑动控制---isScaleing=" + isScaleing + "---curCount=" + curCount);
                    if (isScaleing) {
                        mSmearPathList.clear();
                        mSmearPathList.addAll(mOldSmearPathList);
                    }
                    Log.i(TAG, "onDraw: 滑动控制=mSmearPathList.size()=" + mSmearPathList.size());
                    for (PathItem item : mSmearPathList) {
                        canvas.save();
                        canvas.translate(item.mX, item.mY);
                        mSmearPaint.setStrokeWidth(item.paintSize);
                        mSmearPaint.setColor(item.paintColor);
                        canvas.drawPath(item.mPath, mSmearPaint);
                        canvas.restore();
                    }
                }
                break;
            case MODE_RESTORE:
                bitmap = BitmapUtils.toConformBitmap(mdownBitmap, mBitmap);

                break;
            case MODE_RECT:
                canvas = null;
                bitmap = mBitmap.copy(mBitmap.getConfig(), true);
                canvas = new Canvas(bitmap);
                for (RectPathItem item : rectList) {
                    canvas.save();
                    rectPaint.setColor(item.rectColor);
                    canvas.drawRect(item.mRect, rectPaint);
                    canvas.restore();

                }
                break;
        }

        return bitmap;
    }
    /**
     * Values held by mode and passed to setDoodleMode.
     */
    private final int MODE_DEF = 0;
    private final int MODE_SMEAR = 1;
    private final int MODE_RESTORE = 2;
    private final int MODE_RECT = 3;
    private int mode = 0;
    /**
     * Lower image in restore mode, shown wherever mBitmap has been erased.
     */
    private Bitmap mdownBitmap;
    /**
     * Time of the last onDown. It is compared with intervalTime to drop edits that end too soon.
     */
    private long curTime;
    private int curCount;
    /**
     * True during a pinch. It makes onDraw and getBitmap restore the smear snapshot.
     */
    private boolean isScaleing;
    /**
     * Corners of the rectangle being dragged, in bitmap pixels.
     */
    private int topIndex;
    private int leftIndex;
    private int bottomIndex;
    private int rightIndex;
    /**
     * Background colour sampled at the start of the latest drag.
     */
    private int color;
    private Paint dotPaint;
    private Paint rectPaint;
    /**
     * Draws into mBitmap. Restore mode erases through it.
     */
    private Canvas mCanvas;
    private Paint locaPaint;

    /**
     * Resetting the corners keeps a stale dashed rectangle from appearing in the new mode.
     */
    public void setDoodleMode(int mode) {
        this.mode = mode;
        leftIndex = rightIndex = 0;
        topIndex = bottomIndex = 0;
    }

    public int getDoodleMode() {
        return mode;
    }



    /**
     * Applies to the restore paint or to the smear width, depending on the current mode. Other
     * modes ignore it.
     */
    public void setStrokeWidth(float mStrokeWidth) {
        if (mode == MODE_RESTORE) {
            mRestorePaint.setStrokeWidth(mStrokeWidth);
        } else if (mode == MODE_SMEAR) {
            smeatStrokeWidth = mStrokeWidth;
            mSmearPaint.setStrokeWidth(mStrokeWidth);
        }
    }



    /**
     * In smear mode it removes the last stroke. In rectangle mode it removes every band carrying
     * the label of the last one, which means the whole last drag.
     */
    public void undo() {


        if (mode == MODE_SMEAR) {
            if (mSmearPathList.size() > 0) {
                mSmearPathList.remove(mSmearPathList.size() - 1);
                refresh();
            }
        } else if (mode == MODE_RECT){
               if(rectList.size() > 0){
                   String label = rectList.get(rectList.size() - 1).label;
                   // Iterating from the end means each removal does not shift the indices still to
                   // be checked.
                   for (int i=rectList.size() - 1; i>=0; i--){
                       if(rectList.get(i).label.equals(label)){
                           rectList.remove(i);
                       }
                   }
                   refresh();
               }
        }
    }

    //取该点周围亮色像素的平均色作为背景色
    private int getBgColor(int x, int y) {
        Log.i(TAG, "getBgColor: 开始-----");
        // Samples the edited composite, not the bare bitmap.
        Bitmap bitmapForColor = getBitmapForColor();
        int bitHeight = bitmapForColor.getHeight();
        int bitWidth = bitmapForColor.getWidth();
        // The window spans up to 150 pixels on each side of the point, clipped to the image, with
        // end bounds exclusive. In a 1000-wide image, x 100 gives 0 to 250 and x 900 gives 750 to
        // 1000.
        int startX = 0;
        int endX = 0;
        if (x - 150 > 0) {
            startX = (x - 150);
            if (x + 150 >= bitWidth) {
                endX = bitWidth;
            } else {
                endX = x + 150;
            }
        } else {
            startX = 0;
            if (x + 150 >= bitWidth) {
                endX = bitWidth;
            } else {
                endX = x + 150;
            }
        }
        int startY = 0;
        int endY = 0;
        if (y - 150 > 0) {
            startY = (y - 150);
            if (y + 150 >= bitHeight) {
                endY = bitHeight;
            } else {
                endY = y + 150;
            }
        } else {
            startY = 0;
            if (y + 150 >= bitHeight) {
                endY = bitHeight;
            } else {
                endY = y + 150;
            }
        }
        Log.i(TAG, "getBgColor: " + startX + "--" + endX + "---" + startY + "---" + endY);
        int count = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        for (int i = startY; i < endY; i++) {
            for (int j = startX; j < endX; j++) {
                int pixel = bitmapForColor.getPixel(j, i);
                int startr = Color.red(pixel);
                int startg = Color.green(pixel);
                int startb = Color.blue(pixel);
                // Only pixels whose channels sum to more than 450 are counted, that is, pixels
                // with an average channel value above 150.
                if (startr + startg + startb >  450) {
                    count++;
                    red += startr;
                    green += startg;
                    blue += startb;
                }
            }
        }
        // If no bright pixel is found, the result is an opaque grey taken from the stored
        // preference plus 20. The default gives 200.
        int refColor = PrefUtils.getInt(MyApplication.getContext(), "mbgValue", 180) + 20;
        int color = Color.argb(255, refColor, refColor, refColor);
        if(count != 0){
            // Integer averages of the counted pixels.
            red = red / count;
            green = green / count;
            blue = blue / count;
            color = Color.argb(255, red, green, blue);
        }
        Log.i(TAG, "getBgColor--结束: color " + red + "--" + green + "---" + blue + "--" + color);
        return color;
    }

    /**
     * Redraws directly on the main thread and posts the redraw from any other thread.
     */
    public void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Clears only the smear strokes. Rectangles and the snapshot stay.
     */
    public void clear() {
        if (mSmearPathList != null) {
            mSmearPathList.clear();
        }
    }

    /**
     * One smear stroke in bitmap pixels, drawn after translating by mX and mY with its own width
     * and colour.
     */
    private static class PathItem {
        Path mPath;
        float mX;
        float mY;
        float paintSize;
        int paintColor;

        public PathItem() {
            mPath = new Path();
        }
    }

    /**
     * One filled band. Bands from the same drag share their label.
     */
    private static class RectPathItem {
        Rect mRect;
        int rectColor;
        String label;

        public RectPathItem() {
            mRect = new Rect();

        }

        public RectPathItem(Rect rect, int color,String label){
            this.mRect = rect;
            this.rectColor = color;
            this.label = label;
        }
    }


    /**
     * True while a finger is down and no pinch is active. dispatchDraw draws the magnifier only
     * then.
     */
    private boolean isZoom;
    private Paint zoomPaint;
    private float mZoomerRadius;
    private final Path mZoomerPath = new Path();
    private int mZoomerHorizonX;


    private Matrix matrix = new Matrix();
    private boolean isFirstDown;
    /**
     * Set when a new image or a pinch ends. It makes the next magnifier draw choose its side from
     * the touch position.
     */
    private boolean isFristZoom;
    /**
     * Smear width at the fitted scale, before division by the zoom ratio.
     */
    private float smeatStrokeWidth = 10f;
    private long intervalTime = 50;  //时间阈值，重置 PathItem

    @Override
    protected void dispatchDraw(Canvas canvas) {

        Log.i(TAG, "onScroll---dispatchDraw: -------isZoom=" + isZoom + "----mode=" + mode);
        if (!isZoom) {
            return;
        }
        // The radius shrinks in bitmap pixels as zoom grows, so its screen size stays fixed. At
        // twice the fitted scale it is half of firstZoomRadius.
        mZoomerRadius = firstZoomRadius / (mBitmapScale / firstBitmapScale);
        // Magnification is the inverse zoom ratio with a floor of 1. At half the fitted scale it
        // is 2, and at or above the fitted scale it is 1.
        mSclae = 1 / (mBitmapScale / firstBitmapScale) < 1 ? 1f :  (1 / (mBitmapScale / firstBitmapScale));
        mZoomerPath.reset();
        mZoomerPath.addCircle(mZoomerRadius, mZoomerRadius, mZoomerRadius, Path.Direction.CCW);
        // Converts the view's horizontal centre to bitmap x and subtracts the radius, which
        // centres the circle horizontally.
        mZoomerHorizonX = (int) ((float) getWidth() / mBitmapScale / 2 - mZoomerRadius - mBitmapTransX / mBitmapScale);
        if (isFristZoom) {
            Log.i(TAG, "dispatchDraw: 进入第一次缩放初始化isFristZoom=" + isFristZoom);
            isFristZoom = false;
            // First placement: a touch below the view's vertical middle puts the magnifier 5 units
            // from the top. Any other touch puts it at the bottom.
            if(mCurrentY > ((float)getHeight() / mBitmapScale / 2 - mBitmapTransY / mBitmapScale) ){
                mLastZoomerY = - mBitmapTransY / mBitmapScale + 5;
            } else {
                mLastZoomerY = ((float) getHeight() - mBitmapTransY) / mBitmapScale - mZoomerRadius * 2 - 5;
            }
        }
        // A touch within one diameter of the view top moves the magnifier to the bottom. The next
        // check moves it to the top when the touch is near the bottom.
        if (mCurrentY < (mZoomerRadius * 2 - mBitmapTransY / mBitmapScale)) {
            mLastZoomerY = ((float) getHeight() - mBitmapTransY) / mBitmapScale - mZoomerRadius * 2 - 5;
        }
        if (mCurrentY > ((float) getHeight() / mBitmapScale - mZoomerRadius * 2 - mBitmapTransY / mBitmapScale)) {
            mLastZoomerY = - mBitmapTransY / mBitmapScale + 5;
        }
        canvas.translate(mZoomerHorizonX, mLastZoomerY);

        canvas.drawCircle(mZoomerRadius, mZoomerRadius, mZoomerRadius, zoomPaint);

        // Clipping to the circle keeps the enlarged image inside the ring.
        canvas.clipPath(mZoomerPath);

        // Shifts the origin so that the touch point of the image scaled by mSclae lands at the
        // circle centre.
        canvas.translate(mZoomerRadius - mCurrentX * mSclae, mZoomerRadius - mCurrentY * mSclae);
        matrix.setScale(mSclae, mSclae);
        canvas.drawBitmap(getBitmap(), matrix, null);
    }
    /**
     * Magnifier radius at the fitted scale, set by initZoom.
     */
    private float firstZoomRadius;

    private TouchGestureDetector mTouchGestureDetector;
    /**
     * Latest pinch focus in screen pixels.
     */
    private float mTouchCentreX;
    private float mTouchCentreY;
    private float mBitmapTransX;
    private float mBitmapTransY;
}
