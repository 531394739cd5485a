/*
 * Drives an image-editing screen: the bitmap held in MyApplication is loaded into a
 * DoodleEditView, edited with brush, smear, move, perspective-rectify and an automatic stroke
 * pass, and written back to MyApplication with RESULT_OK when the recognize button is pressed.
 * Button clicks and popup radio groups switch the view's doodle mode and stroke width, while the
 * shared fields handleBitmap, checkId and penId carry the current bitmap and selection between
 * handlers. Holding the up or down arrow starts a background loop that grows persisted counters
 * and re-warps a snapshot; results reach the UI through mHandler.
 */
package com.selvovo.lmd.picture.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.picture.view.DoodleEditView;
import com.selvovo.lmd.picture.view.GridLineView;
import com.selvovo.lmd.utils.ArithmeticUtils;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.selvovo.lmd.utils.RealPathFromUriUtils;
import com.selvovo.lmd.utils.SmearUtils1;
import com.selvovo.lmd.utils.ToastUtils;

public class EditImageActivity extends BaseActivity {
    private static final String TAG = "EditImageActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.brush)
    Button brush;
    @BindView(R.id.oragial)
    Button oragial;
    @BindView(R.id.move)
    Button move;
    @BindView(R.id.undo)
    Button undo;
    @BindView(R.id.recognize)
    Button recognize;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_image_edit)
    LinearLayout llImageEdit;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.ll_crop_view)
    LinearLayout llCropView;
    @BindView(R.id.ll_handle_list)
    LinearLayout llHandleList;
    @BindView(R.id.doodle_edit_view)
    DoodleEditView mDoodleEditView;
    @BindView(R.id.grid_lines)
    GridLineView gridLines;
    /**
     * Message codes for mHandler; RECTIFY_UP and RECTIFY_DOWN also serve as the direction argument
     * of BitmapUtils.warpPerspective.
     */
    public final int WISDOM_PINT = 1;
    public final int RECTIFY_UP = 2;
    public final int RECTIFY_DOWN = 3;
    public final int RECTIFY_IMAGE = 4;
    public final int OUT_SIZE = 5;
    /**
     * Preference key under which the pen size level is kept: 10, 6 or 3 for the three sizes and 0
     * for k_pick; stroke width is this level times 10.
     */
    private String modeStr = "handSmear";
    /**
     * True while the automatic-stroke result is on screen, which stops smear3 from running
     * wisdomPen again.
     */
    private boolean iswisdom = false;
    private Bitmap orgBitmap;
    /**
     * Makes the smear4 branch save orgBitmap to the gallery only on its first use in this
     * activity.
     */
    private boolean orgSaved;
    private PopupWindow popupWindow;
    private View popupView;
    private TranslateAnimation animation;
    private RadioGroup rgPen;
    /**
     * Checked id of the mode group in the popup; -1 means nothing chosen yet, so the next popup
     * sets up the defaults.
     */
    private int checkId = -1;
    private RadioGroup rg = null;

    /**
     * Checked id of the pen-size group; -1 likewise triggers the default of mid.
     */
    private int penId = -1;


    /**
     * Written by the touch listeners on the UI thread and polled by the move thread, whose loop
     * runs until this turns false.
     */
    private boolean isDown;
    /**
     * Guards against a second move thread while one is still looping.
     */
    private boolean moveBitmaping;

    private Button[] viewArr;
    /**
     * Pixels of warp per counter unit; initView raises it for large bitmaps.
     */
    private double interval = 2;
    /**
     * 0 shows popup mode child 1, 1 shows child 2; set to 1 once the automatic-stroke result
     * arrives.
     */
    private int wisdom = 0;
    /**
     * In-memory running totals of arrow-hold units, kept beside the persisted rectify_up and
     * rectify_down values; getRectifyBitmap replays them and exiting rectify mode does not reset
     * them.
     */
    private int totalUP = 0;
    private int totalDown = 0;

    private Bitmap handleBitmap;

    /**
     * Snapshot taken on entering rectify mode; every warp starts from it, so the warps do not
     * compound.
     */
    private Bitmap rectifyBitmap;

    private boolean isRectify;
    /**
     * Press time of the current arrow hold, which moveBitmap uses to speed up the step.
     */
    private long downTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets the view up in brush mode, scales the warp step to the image size and hooks the two
     * arrow buttons.
     */
    private void initView() {
        mDoodleEditView.setPaintColor(255);
        viewArr = new Button[]{brush, oragial, move, recognize};
        tvTitle.setText("图片处理");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.rectify);
        orgBitmap = MyApplication.getmBitmap();
        if (orgBitmap != null) {
            // Product of width and height in thousands of pixels, e.g. 3000x4000 gives 3.0 * 4.0 =
            // 12.
            double hw = ArithmeticUtils.div(orgBitmap.getWidth(), 1000.0, 3) * ArithmeticUtils.div(orgBitmap.getHeight(), 1000.0, 3);
            // Only images above the default grow the step: 12 > 2 gives 2 + 12 / 5 = 4.4, while a
            // 1000x1000 image (product 1) keeps 2.
            interval = hw > interval ? (interval + ArithmeticUtils.div(hw, 5.0, 3)) : interval;
        }

        cutImage(MyApplication.getmBitmap());
        // Clears counters that may be left in preferences from an earlier visit, so the first warp
        // starts from zero.
        PrefUtils.putInt(this, "rectify_up", 0);
        PrefUtils.putInt(this, "rectify_down", 0);

        // Pressing starts the repeat thread and releasing or cancelling ends it; returning true
        // keeps the ACTION_UP that ends the loop coming to this listener.
        ivUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        isDown = true;
                        if (!moveBitmaping) {
                            setMoveBitmap(RECTIFY_UP, interval);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isDown = false;
                        break;
                }
                return true;
            }
        });

        ivDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        isDown = true;
                        if (!moveBitmaping) {
                            setMoveBitmap(RECTIFY_DOWN, interval);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isDown = false;
                        break;
                }
                return true;
            }
        });


        setTextColor(R.id.brush);
    }

    /**
     * Order matters: the highlight is set first, then any active move or rectify mode is closed
     * before the chosen action runs. tv_right is excluded from the early exit because it toggles
     * rectify mode itself and would otherwise switch twice.
     */
    @OnClick({R.id.oragial, R.id.undo, R.id.brush, R.id.move, R.id.recognize, R.id.iv_back, R.id.tv_right})
    public void onClick(View v) {
        int id = v.getId();
        setTextColor(id);
        //当点击的不是移动按钮的时候，且状态为移动中的时候，点击任意按钮取消移动状态
        if (mDoodleEditView.getDoodleMode() == 4) {
            if (id != R.id.move) {
                setMoveState();
            }
        }
        //点击退出纠偏状态
        if (isRectify) {
            if (id != R.id.tv_right) {
                setRectifyState();
            }
        }

        switch (id) {
            case R.id.tv_right:
                setRectifyState();
                break;
            case R.id.brush:
                changeIcon();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.move:
                setMoveState();
                break;
            case R.id.oragial:
                if (rg != null) {
                    rg.clearCheck();
                }
                if (rgPen != null) {
                    rgPen.clearCheck();
                }

                // Clears both selections so the next popup starts again from its defaults.
                penId = -1;
                checkId = -1;
                mDoodleEditView.clear();
                mDoodleEditView.setDoodleMode(0);
                // A mutable copy is handed over so later edits leave orgBitmap unchanged for
                // further resets and for getRectifyBitmap.
                mDoodleEditView.setBitmap(orgBitmap.copy(orgBitmap.getConfig(), true));
                if (iswisdom) {
                    iswisdom = false;
                    wisdom = 0;
                }
                break;
            case R.id.undo:
                mDoodleEditView.undo();
                setTextColor(R.id.brush);
                break;
            case R.id.recognize:
                // The edited bitmap is handed back through the same MyApplication slot the screen
                // was loaded from.
                MyApplication.setmBitmap(mDoodleEditView.getBitmap());
                setResult(RESULT_OK);
                finish();
                break;
        }

    }


    /**
     * Runs moveBitmap back to back on a worker thread for as long as the arrow is held.
     */
    private void setMoveBitmap(final int movetype, final double interval) {
        moveBitmaping = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (isDown) {
                    moveBitmap(movetype, interval);
                }
                // Cleared only after the loop ends, which lets the next press start a new
                // thread.
                moveBitmaping = false;
                interrupt();
            }
        }.start();
    }

    /**
     * Adds one step to the counter for the held direction and warps the snapshot by the net
     * difference, or undoes the step and shows a toast if the warp would be too large. Runs on the
     * move thread, so the view is only updated through mHandler.
     */
    private void moveBitmap(int moveType, double interval) {
        moveBitmaping = true;
        // Step grows with hold time: within the first second each pass adds 1, after 2.5 seconds
        // each pass adds 3.
        int totalTime = (int) ((System.currentTimeMillis() - downTime) / 1000) + 1;
        if (moveType == RECTIFY_UP) {
            PrefUtils.putInt(EditImageActivity.this, "rectify_up", PrefUtils.getInt(EditImageActivity.this, "rectify_up", 0) + totalTime);
            totalUP = totalUP + totalTime;
        } else if (moveType == RECTIFY_DOWN) {
            PrefUtils.putInt(EditImageActivity.this, "rectify_down", PrefUtils.getInt(EditImageActivity.this, "rectify_down", 0) + totalTime);
            totalDown = totalDown + totalTime;
        }

        int rectify_up = PrefUtils.getInt(EditImageActivity.this, "rectify_up", 0);
        int rectify_down = PrefUtils.getInt(EditImageActivity.this, "rectify_down", 0);

        // Only the net difference matters, so 5 up and 2 down warps upward by 3 * interval.
        int differenceValue = Math.abs(rectify_up - rectify_down);
        boolean b = false;
        // Small images accept a shift up to their height or anything under 500: at height 800 and
        // interval 2 a difference of 300 (600) passes and 450 (900) fails.
        if (rectifyBitmap.getHeight() <= 1000) {
            b = ((differenceValue * interval) <= (double) rectifyBitmap.getHeight() || (differenceValue * interval) < 500);


        } else {
            // Large images need twice the shift below the height and the shift under 1000: at
            // height 3000 and interval 4.4 a difference of 200 (880) passes and 300 (1320) fails.
            b = ((differenceValue * interval * 2) < (double) rectifyBitmap.getHeight() && (differenceValue * interval) < 1000);
        }
        if (b) {
            if (rectify_up > rectify_down) {
                handleBitmap = BitmapUtils.warpPerspective(rectifyBitmap, RECTIFY_UP, differenceValue * interval);
            } else if (rectify_up < rectify_down) {
                handleBitmap = BitmapUtils.warpPerspective(rectifyBitmap, RECTIFY_DOWN, differenceValue * interval);
            } else {
                handleBitmap = rectifyBitmap.copy(handleBitmap.getConfig(), true);
            }
            // Bitmap updates happen on the handler's thread, not on this worker.
            mHandler.sendEmptyMessage(RECTIFY_IMAGE);
        } else {
            // Takes back the step just added, so both counters stay at the last accepted warp.
            if (moveType == RECTIFY_UP) {
                PrefUtils.putInt(EditImageActivity.this, "rectify_up", PrefUtils.getInt(EditImageActivity.this, "rectify_up", 0) - totalTime);
                totalUP = totalUP - totalTime;
            } else if (moveType == RECTIFY_DOWN) {
                PrefUtils.putInt(EditImageActivity.this, "rectify_down", PrefUtils.getInt(EditImageActivity.this, "rectify_down", 0) - totalTime);
                totalDown = totalDown - totalTime;
            }
            mHandler.sendEmptyMessage(OUT_SIZE);

        }
    }


    /**
     * Created on the UI thread while the activity is built, so these cases run there and may touch
     * views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Second toggle hides the progress bar that wisdomPen showed; wisdom = 1 makes the
                // next popup show mode child 2 in place of child 1.
                case WISDOM_PINT:
                    //智能绘图显示图片
                    mDoodleEditView.setDoodleMode(0);
                    mDoodleEditView.setBitmap(handleBitmap);
                    setProgressBarState();
                    rg.clearCheck();
                    rgPen.clearCheck();
                    wisdom = 1;
                    break;
                case RECTIFY_IMAGE:
                    //纠偏模式显示图片
                    mDoodleEditView.setBitmap(handleBitmap);
                    break;
                case OUT_SIZE:
                    ToastUtils.toast(EditImageActivity.this, "超出最大纠偏尺寸");
                    break;
            }
        }
    };


    /**
     * Replays the in-memory totals on another bitmap, e.g. totalUP 5, totalDown 2 and interval 2
     * give an upward warp of 6; equal totals return a mutable copy.
     */
    private Bitmap getRectifyBitmap(Bitmap rectifyBitmap) {
        Log.i(TAG, "getRectifyBitmap: up=" + totalUP + "---down=" + totalDown);
        int differenceValue = Math.abs(totalUP - totalDown);
        Bitmap bitmap;
        if (totalUP > totalDown) {
            bitmap = BitmapUtils.warpPerspective(rectifyBitmap, RECTIFY_UP, differenceValue * interval);
        } else if (totalUP < totalDown) {
            bitmap = BitmapUtils.warpPerspective(rectifyBitmap, RECTIFY_DOWN, differenceValue * interval);
        } else {
            bitmap = rectifyBitmap.copy(rectifyBitmap.getConfig(), true);
        }

        return bitmap;
    }


    /**
     * Toggles on the button's current label: entering sets the label to confirm and switches to
     * mode 4 with saveEditBitmap(false), confirming restores the label and calls
     * saveEditBitmap(true).
     */
    private void setMoveState() {
        String moveText = move.getText().toString().trim();
        if (moveText.equals(getString(R.string.moveimg))) {
            move.setText(getString(R.string.confirmlocation));
            //拖动模式
            mDoodleEditView.setDoodleMode(4);
            move.setTextColor(getResources().getColor(R.color.colorPrimary));
            mDoodleEditView.saveEditBitmap(false);
        } else if (moveText.equals(getString(R.string.confirmlocation))) {
            move.setText(getString(R.string.moveimg));
            move.setTextColor(getResources().getColor(R.color.white));
            mDoodleEditView.saveEditBitmap(true);

        }
    }

    /**
     * Toggles on tvRight's label. Entering snapshots the view's bitmap as rectifyBitmap for
     * moveBitmap to warp; exiting keeps the warped result as handleBitmap, resets the persisted
     * counters and returns to brush mode at width 60.
     */
    private void setRectifyState() {

        String rectifyStr = tvRight.getText().toString().trim();
        if (rectifyStr.equals(getString(R.string.rectify))) {
            rectifyBitmap = mDoodleEditView.getBitmap();
            mDoodleEditView.setBitmap(rectifyBitmap);
            mDoodleEditView.setDoodleMode(0);
            isRectify = true;
            gridLines.setVisibility(View.VISIBLE);
            tvRight.setText(getString(R.string.exit_rectify));
            llCropView.setVisibility(View.VISIBLE);
        } else if (rectifyStr.equals(getString(R.string.exit_rectify))) {
            //移动操作完成
            isRectify = false;
            gridLines.setVisibility(View.GONE);
            PrefUtils.putInt(EditImageActivity.this, "rectify_down", 0);
            PrefUtils.putInt(EditImageActivity.this, "rectify_up", 0);
            tvRight.setText(getString(R.string.rectify));
            llCropView.setVisibility(View.GONE);
            // Forces the next popup to rebuild its default selections.
            penId = -1;
            checkId = -1;
            handleBitmap = mDoodleEditView.getBitmap();
            mDoodleEditView.setDoodleMode(1);
            mDoodleEditView.setStrokeWidth(60.0F);
            mDoodleEditView.setBitmap(handleBitmap);
            setTextColor(R.id.brush);
        }
    }

    /**
     * Builds a fresh popup on every brush click, with new listeners; earlier selections survive
     * only through checkId and penId, which are rechecked here.
     */
    private void changeIcon() {
        popupView = View.inflate(this, R.layout.cover_paint_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //动画效果
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        rg = popupView.findViewById(R.id.rg_mode);
        rgPen = popupView.findViewById(R.id.rg_pen);
        // First opening: picks smear1 and brush mode with width from the stored level, e.g. 6
        // gives 60.
        if (checkId == -1) {
            checkId = R.id.smear1;
            rg.check(R.id.smear1);
            rgPen.getChildAt(3).setVisibility(View.VISIBLE);

            int paint = PrefUtils.getInt(this, modeStr, 6);
            handleBitmap = mDoodleEditView.getBitmap();
            mDoodleEditView.setDoodleMode(1);
            mDoodleEditView.setStrokeWidth(paint * 10);
            mDoodleEditView.setBitmap(handleBitmap);

        } else {
            rg.check(checkId);
        }

        // First opening: picks mid, stores level 6 and width 60.
        if (penId == -1) {
            penId = R.id.mid;
            rgPen.check(R.id.mid);
            PrefUtils.putInt(this, modeStr, 6);
            mDoodleEditView.setStrokeWidth(60.0F);
        } else {
            rgPen.check(penId);
        }

        // Pen child 3 is hidden while smear4 is picked and shown for the other modes.
        if (checkId == R.id.smear4) {
            rgPen.getChildAt(3).setVisibility(View.GONE);
        } else {
            rgPen.getChildAt(3).setVisibility(View.VISIBLE);
        }

        //如果选择智能绘图
        if (wisdom == 0) {
            rg.getChildAt(1).setVisibility(View.VISIBLE);
            rg.getChildAt(2).setVisibility(View.GONE);
        } else {
            rg.getChildAt(2).setVisibility(View.VISIBLE);
            rg.getChildAt(1).setVisibility(View.GONE);
        }

        // Each mode pick updates checkId and sets the view's mode and bitmap; most picks close the
        // popup.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkId = group.getCheckedRadioButtonId();
                switch (checkId) {
                    case R.id.smear1:
                        rgPen.getChildAt(3).setVisibility(View.VISIBLE);
                        // With k_pick chosen, smear1 uses mode 3 in place of brush mode 1.
                        if (penId == R.id.k_pick) {
                            handleBitmap = mDoodleEditView.getBitmap();
                            mDoodleEditView.setDoodleMode(3);
                            mDoodleEditView.setBitmap(handleBitmap);
                        } else {
                            int paint = PrefUtils.getInt(EditImageActivity.this, modeStr, 6);
                            handleBitmap = mDoodleEditView.getBitmap();
                            mDoodleEditView.setDoodleMode(1);
                            mDoodleEditView.setStrokeWidth(paint * 10);
                            mDoodleEditView.setBitmap(handleBitmap);
                        }
                        // Keeps the popup open on the first pick when no pen size has been chosen
                        // yet.
                        if (penId != -1) {
                            popupWindow.dismiss();
                        }
                        break;

                    case R.id.smear3:
                        if (!iswisdom) {
                            wisdomPen();
                        }
                        popupWindow.dismiss();
                        break;
                    //纠偏
                    case R.id.smear4:
                        // Maps the stored level back to a pen button: 3 to xi, 6 to mid, 10 to cu;
                        // 0, from k_pick, maps to mid at level 6 because child 3 is hidden in this
                        // mode.
                        rgPen.getChildAt(3).setVisibility(View.GONE);
                        rgPen.clearCheck();
                        int smearPaint = PrefUtils.getInt(EditImageActivity.this, modeStr, 6);
                        if (smearPaint == 3) {
                            rgPen.check(R.id.xi);
                        } else if (smearPaint == 6) {
                            rgPen.check(R.id.mid);
                        } else if (smearPaint == 10) {
                            rgPen.check(R.id.cu);
                        } else if (smearPaint == 0) {
                            rgPen.check(R.id.mid);
                            smearPaint = 6;
                        }

                        handleBitmap = mDoodleEditView.getBitmap();
                        mDoodleEditView.setDoodleMode(2);
                        // The original goes to the gallery once per screen, not on every pick.
                        if (!orgSaved) {
                            orgSaved = true;
                            BitmapUtils.saveImageToGallery(EditImageActivity.this, orgBitmap);
                        }
                        // orgBitmap warped by the same totals as the rectified image, given to the
                        // view together with the current edit.
                        Bitmap bitmap = getRectifyBitmap(orgBitmap);
                        mDoodleEditView.setBitmap(bitmap, handleBitmap);
                        mDoodleEditView.setStrokeWidth(smearPaint * 10);
                        // With k_pick chosen the popup stays open so another pen size can be
                        // picked.
                        if (penId != R.id.k_pick) {
                            popupWindow.dismiss();
                        }
                        break;
                    //获取智能划笔后保存到路径的图片数据
                    case R.id.smear5:
                        // Reloads the copy that wisdomPen saved before processing, undoing the
                        // automatic-stroke result and clearing its flags.
                        String path = PrefUtils.getString(EditImageActivity.this, "smear3path", "");
                        handleBitmap = BitmapFactory.decodeFile(path);

                        mDoodleEditView.setBitmap(handleBitmap);
                        rg.clearCheck();
                        wisdom = 0;
                        iswisdom = false;
                        popupWindow.dismiss();
                        break;

                }
            }
        });

        // Each size stores its level and sets the width to level times 10 (100, 60, 30); k_pick
        // stores 0 and, in smear1, switches to mode 3 without changing the width. The popup closes
        // unless no mode is picked or smear3 is picked.
        rgPen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                penId = group.getCheckedRadioButtonId();
                switch (penId) {
                    case R.id.cu:
                        PrefUtils.putInt(EditImageActivity.this, modeStr, 10);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleEditView.getBitmap();
                            mDoodleEditView.setDoodleMode(1);
                            mDoodleEditView.setBitmap(handleBitmap);
                        }
                        mDoodleEditView.setStrokeWidth(100.0F);
                        if (checkId != -1 && checkId != R.id.smear3) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.mid:
                        PrefUtils.putInt(EditImageActivity.this, modeStr, 6);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleEditView.getBitmap();
                            mDoodleEditView.setDoodleMode(1);
                            mDoodleEditView.setBitmap(handleBitmap);
                        }
                        mDoodleEditView.setStrokeWidth(60.0F);
                        if (checkId != -1 && checkId != R.id.smear3) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.xi:
                        PrefUtils.putInt(EditImageActivity.this, modeStr, 3);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleEditView.getBitmap();
                            mDoodleEditView.setDoodleMode(1);
                            mDoodleEditView.setBitmap(handleBitmap);
                        }
                        mDoodleEditView.setStrokeWidth(30.0F);
                        if (checkId != -1 && checkId != R.id.smear3) {
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.k_pick:
                        PrefUtils.putInt(EditImageActivity.this, modeStr, 0);
                        if (checkId == R.id.smear1) {
                            handleBitmap = mDoodleEditView.getBitmap();
                            mDoodleEditView.setDoodleMode(3);
                            mDoodleEditView.setBitmap(handleBitmap);
                        }
                        if (checkId != -1 && checkId != R.id.smear3) {
                            popupWindow.dismiss();
                        }
                        break;

                }
            }
        });
        // Places the popup's top at the top of llHandleList less the value from getStateBar3.
        int status = RealPathFromUriUtils.getStateBar3(this);
        popupWindow.showAtLocation((View) findViewById(R.id.cc), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, llHandleList.getTop() - status);
        popupView.startAnimation(animation);


    }

    /**
     * Starts in brush mode at width 60 on the given bitmap.
     */
    public void cutImage(Bitmap bitmap) {
        //在使用前需要先设置被编辑的Bitmap，否则无法进行其他操作。
        this.handleBitmap = bitmap;
        mDoodleEditView.setDoodleMode(1);
        mDoodleEditView.setStrokeWidth(60.0F);
        mDoodleEditView.setBitmap(handleBitmap);
    }

    /**
     * Shows the progress bar, then on a worker saves the current bitmap and keeps its path under
     * smear3path for smear5, runs SmearUtils1.splitRow on it and posts WISDOM_PINT to display the
     * result.
     */
    public void wisdomPen() {
        setProgressBarState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handleBitmap = mDoodleEditView.getBitmap();
                String path = BitmapUtils.saveBitmap(handleBitmap);
                //路径存取
                PrefUtils.putString(EditImageActivity.this, "smear3path", path);
                handleBitmap = SmearUtils1.splitRow(handleBitmap);
                mHandler.sendEmptyMessage(WISDOM_PINT);
                iswisdom = true;
            }
        }).start();
    }

    /**
     * A plain toggle, so calls must come in pairs, as wisdomPen's show and WISDOM_PINT's hide do.
     */
    public void setProgressBarState() {
        //切换进度条显示状态
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.GONE);

        }
    }


    /**
     * Highlights the one button among brush, oragial, move and recognize whose id matches; any
     * other id, such as undo or tv_right, leaves all four white.
     */
    public void setTextColor(int viewID) {
        for (int i = 0; i < viewArr.length; i++) {
            Button button = viewArr[i];
            if (button.getId() == viewID) {
                button.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                button.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

}
