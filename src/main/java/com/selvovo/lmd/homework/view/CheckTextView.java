/*
 * Lets a user mark up a bitmap in three modes: freehand strokes (TY), tap-placed circle, tick or
 * cross marks (TX), and an eraser (XP) that clears a top layer so the base image shows through.
 * loadView must run before layout or touch, because onSizeChanged, dispatchTouchEvent and onDraw
 * all use the bitmaps and gesture detector it creates. Touches go to TouchGestureDetector
 * callbacks, which turn view coordinates into bitmap coordinates with toX/toY and record them as
 * PathItems. onDraw fits and centres the bitmap, draws the base layer, then the top layer, then
 * replays the items. getBitmap flattens everything at native size, and entering XP mode bakes the
 * items into the top layer and clears the list.
 */
package com.selvovo.lmd.homework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.forward.androids.TouchGestureDetector;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class CheckTextView extends View {
    private static final String TAG = "AdvancedDoodleView";
    /**
     * Top layer: the XP eraser clears pixels in it, and after initTopBitmap it holds the flattened
     * marks.
     */
    private Bitmap mBitmap;
    /**
     * Base layer: an untouched copy of the loaded image, drawn first so pixels erased from mBitmap
     * reveal it.
     */
    private Bitmap orgBitmap;
    private Path handlePath;
    /**
     * Exists only after initTopBitmap and draws into mBitmap. XP drawing relies on setCurCheckMode
     * having created it.
     */
    private Canvas handleCanvas;
    private Paint mPaint = new Paint();
    private Paint mEraserPaint = new Paint();

    /**
     * Marks in the order they were made, in bitmap pixel coordinates; onDraw and getBitmap replay
     * them in this order.
     */
    private List<PathItem> mPathList = new ArrayList<>();
    private TouchGestureDetector mTouchGestureDetector;
    private PathItem mCurrentPathItem;
    /**
     * Previous touch point in bitmap coordinates, shared by the TY and XP stroke code to build
     * smoothed curves.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Stays 1 with no offset until onSizeChanged computes the fit, so toX/toY are identity until
     * then.
     */
    private float mBitmapScale = 1;
    private float mBitmapTransX;
    private float mBitmapTransY;

    public static final int CHECK_MODE_TY = 1;
    public static final int CHECK_MODE_TX = 2;
    public static final int CHECK_MODE_XP = 3;
    /**
     * Mark shapes, used as values of curMark and PathItem.mark in TX mode, not as values of
     * curMode.
     */
    public static final int CHECK_MODE_TX_CIRCLE = 21;
    public static final int CHECK_MODE_TX_OK = 22;
    public static final int CHECK_MODE_TX_ERR = 23;
    public static final int DEF_PAINT_WIDTH = 1;

    private int curMode = CHECK_MODE_TY;//默认模式
    private int curColor = Color.RED;
    private int curSize = 10;
    private int curMark = CHECK_MODE_TX_CIRCLE;
    /**
     * Read when a circle is drawn rather than stored per item, so changing it restyles every
     * existing circle.
     */
    private int curPaintWidth=1;
    public static final int DEF_PAINT_SIZE=10;

    public CheckTextView(Context context) {
        super(context);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurPaintWidth() {
        return curPaintWidth;
    }

    public void setCurPaintWidth(int curPaintWidth) {
        this.curPaintWidth = curPaintWidth;
    }

    public int getCurColor() {
        return curColor;
    }

    public void setCurColor(int curColor) {
        this.curColor = curColor;
    }

    public int getCurSize() {
        return curSize;
    }

    public void setCurSize(int curSize) {
        this.curSize = curSize;
    }

    public int getCurMark() {
        return curMark;
    }

    public void setCurMark(int curMark) {
        this.curMark = curMark;
    }

    public void loadView(Context context, Bitmap bitmap) {
        // Both layers are mutable copies, so drawing and erasing never touch the caller's bitmap.
        // At first they hold the same pixels.
        mBitmap = bitmap.copy(bitmap.getConfig(), true);
        orgBitmap = mBitmap.copy(mBitmap.getConfig(),true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        //提前设置好顶层画布颜色透明度，最后下层的画布可以显示出来
        mEraserPaint = new Paint();
        // With zero alpha and SRC_IN, each stroke makes the destination transparent along the
        // path. That is what lets orgBitmap show through mBitmap.
        mEraserPaint.setAlpha(0);
        mEraserPaint.setAntiAlias(true);
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mEraserPaint.setStrokeWidth(DEF_PAINT_SIZE);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeCap(Paint.Cap.ROUND);

        mTouchGestureDetector = new TouchGestureDetector(getContext(), new TouchGestureDetector.OnTouchGestureListener() {
            @Override
            public void onScrollBegin(MotionEvent event) {
                // A stroke starts a new PathItem in TY mode or a fresh handlePath in XP mode.
                // Points are converted to bitmap coordinates so the marks stay put at any view
                // size.
                if (curMode == CHECK_MODE_TY){
                    float x = toX(event.getX());
                    float y = toY(event.getY());
                    mCurrentPathItem = new PathItem();
                    mCurrentPathItem.type = 1;
                    mPathList.add(mCurrentPathItem);
                    mCurrentPathItem.mPath.moveTo(x, y);
                    mCurrentPathItem.color = getCurColor();
                    mCurrentPathItem.size = getCurSize();
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }else if (curMode == CHECK_MODE_XP) {
                    float x = toX(event.getX());
                    float y = toY(event.getY());
                    handlePath = new Path();
                    handlePath.moveTo(x, y);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (curMode == CHECK_MODE_TY){
                    float x = toX(e2.getX());
                    float y = toY(e2.getY());
                    // Uses the last point as the control point and the midpoint to the new point
                    // as the end, which smooths the line. For example, last (0,0) and new (10,4)
                    // gives a curve ending at (5,2).
                    mCurrentPathItem.mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }else if (curMode == CHECK_MODE_XP) {
                    float x = toX(e2.getX());
                    float y = toY(e2.getY());
                    handlePath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            }

            @Override
            public void onScrollEnd(MotionEvent event) {
                if (curMode == CHECK_MODE_TY){
                    float x = toX(event.getX());
                    float y = toY(event.getY());
                    mCurrentPathItem.mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    // Clearing the current item ends the stroke. The item stays in mPathList for
                    // drawing.
                    mCurrentPathItem = null;
                    invalidate();
                }else if (curMode == CHECK_MODE_XP) {
                    float x = toX(event.getX());
                    float y = toY(event.getY());
                    handlePath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    invalidate();
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (curMode == CHECK_MODE_TX){
                    float x = toX(event.getX());
                    float y = toY(event.getY());
                    // In TX mode a tap records one mark at the tapped point. Colour, size and mark
                    // kind are copied now, so later setter calls do not change it.
                    mCurrentPathItem = new PathItem();
                    mPathList.add(mCurrentPathItem);
                    mCurrentPathItem.type = 2;//使用type区分
                    mCurrentPathItem.mX = x;
                    mCurrentPathItem.mY = y;
                    mCurrentPathItem.color = getCurColor();
                    mCurrentPathItem.size = getCurSize();
                    mCurrentPathItem.mark = getCurMark();
                    invalidate();
                }
                return true;
            }
        });
        mTouchGestureDetector.setScaleSpanSlop(1);
        mTouchGestureDetector.setScaleMinSpan(1);
        mTouchGestureDetector.setIsLongpressEnabled(false);
        mTouchGestureDetector.setIsScrollAfterScaled(false);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // Scales the bitmap to fit inside the view, keeping its aspect ratio, and centres it. For
        // example, a 2000x1000 bitmap in a 1000x1000 view gives sx=2 and sy=1, so the scale is
        // 0.5, the drawn height is 500 and mBitmapTransY is 250.
        float sx = bw * 1.f / getWidth();
        float sy = bh * 1.f / getHeight();
        float width;
        float height;
        if (sx > sy) {
            mBitmapScale = 1 / sx;
            width = getWidth();
            height = (int) (bh * mBitmapScale);
        } else {
            mBitmapScale = 1 / sy;
            width = (int) (bw * mBitmapScale);
            height = getHeight();
        }
        mBitmapTransX = (getWidth() - width) / 2;
        mBitmapTransY = (getHeight() - height) / 2;
        invalidate();
    }

    /**
     * Undoes onDraw's translate and scale. With the fit above, a touch at view (500,500) maps to
     * bitmap (1000,500).
     */
    public final float toX(float x) {
        return (x - mBitmapTransX) / mBitmapScale;
    }

    public final float toY(float y) {
        return (y - mBitmapTransY) / mBitmapScale;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches the detector consumes are not passed on to the default View dispatch.
        if (!mTouchGestureDetector.onTouchEvent(event)) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translate then scale must match toX/toY, so stored bitmap coordinates land under the
        // finger. The clip keeps marks outside the bitmap from being drawn.
        canvas.translate(mBitmapTransX, mBitmapTransY);
        canvas.scale(mBitmapScale, mBitmapScale);
        canvas.clipRect(0,0,mBitmap.getWidth(),mBitmap.getHeight());
        if (curMode == CHECK_MODE_XP){
            canvas.drawBitmap(orgBitmap, 0, 0, null);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            // In XP mode the whole current handlePath is erased into mBitmap again each frame,
            // using the current size as stroke width. Redrawing it is harmless because a cleared
            // pixel stays cleared.
            mEraserPaint.setStrokeWidth(getCurSize());
            handleCanvas.drawPath(handlePath,mEraserPaint);
        }else {
            canvas.drawBitmap(orgBitmap, 0, 0, null);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            // mPaint is shared, so colour, style and width are set again for each item before it
            // is drawn.
            for (PathItem item : mPathList) {
                canvas.save();
                if (item.type == 1) {
                    Log.i(TAG, "onDraw: 涂压");
                    mPaint.setColor(item.color);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(item.size);
                    canvas.drawPath(item.mPath, mPaint);
                } else if (item.type == 2) {
                    Log.i(TAG, "onDraw: 图形");
                    mPaint.setColor(item.color);
                    if (item.mark == CHECK_MODE_TX_CIRCLE) {//绘制圆圈
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeWidth(getCurPaintWidth());
                        // item.size is the circle radius here. For tick and cross it is doubled
                        // into the text size, with the text baseline starting at the tap point.
                        canvas.drawCircle(item.mX, item.mY, item.size, mPaint);
                    } else if (item.mark == CHECK_MODE_TX_OK) {//绘制对号
                        mPaint.setTextSize(item.size*2);
                        mPaint.setStyle(Paint.Style.FILL);
                        canvas.drawText("√", item.mX, item.mY, mPaint);
                    } else if (item.mark == CHECK_MODE_TX_ERR) {//绘制叉号
                        mPaint.setTextSize(item.size*2);
                        mPaint.setStyle(Paint.Style.FILL);
                        canvas.drawText("X", item.mX, item.mY, mPaint);
                    }
                }
                canvas.restore();
            }
        }
    }


    //获取涂改图像
    public Bitmap getBitmap(){
        // Builds a new image at the bitmap's own size, with no view scaling: the base layer first,
        // then the top layer, then every recorded mark.
        Bitmap bitmap = orgBitmap.copy(orgBitmap.getConfig(),true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        for (PathItem item : mPathList) {
            canvas.save();
            if (item.type == 1) {
                Log.i(TAG, "onDraw: 涂压");
                mPaint.setColor(item.color);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(item.size);
                canvas.drawPath(item.mPath, mPaint);
            } else if (item.type == 2) {
                Log.i(TAG, "onDraw: 图形");
                mPaint.setColor(item.color);
                if (item.mark == CHECK_MODE_TX_CIRCLE) {//绘制圆圈
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(getCurPaintWidth());
                    canvas.drawCircle(item.mX, item.mY, item.size, mPaint);
                } else if (item.mark == CHECK_MODE_TX_OK) {//绘制对号
                    mPaint.setTextSize(item.size*2);
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawText("√", item.mX, item.mY, mPaint);
                } else if (item.mark == CHECK_MODE_TX_ERR) {//绘制叉号
                    mPaint.setTextSize(item.size*2);
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawText("X", item.mX, item.mY, mPaint);
                }
            }
            canvas.restore();
        }
        return bitmap;
    }


    //设置当前批改的方式
    public void setCurCheckMode(int mode) {
        this.curMode = mode;
        // Entering XP mode flattens the current marks into a new top layer. Other modes only
        // change how touches are handled.
        if(curMode==CHECK_MODE_XP){
            initTopBitmap();
        }
    }

    private void initTopBitmap() {
        // Must be computed before mBitmap is replaced, because getBitmap reads the old top layer
        // and the list.
        Bitmap bitmap = getBitmap();
        // ARGB_8888 gives the top layer an alpha channel, so erased pixels can become transparent.
        mBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        handleCanvas = new Canvas(mBitmap);
        handleCanvas.drawBitmap(bitmap,0,0,null);
        handlePath = new Path();
        // These marks are now part of mBitmap, so keeping them in the list would draw them twice.
        mPathList.clear();
        invalidate();
    }

    /**
     * type 1 is a freehand stroke that uses mPath. type 2 is a tap mark that uses mX, mY and mark.
     * size is the stroke width or the mark size.
     */
    private static class PathItem {
        int type;
        Path mPath = new Path();
        int color;
        int size;
        int mark;
        float mX;
        float mY;
    }
}
