/*
 * Runs a marking screen over one bitmap: a CheckTextView is loaded with a drawable, and radio
 * groups choose the tool mode and its settings. The tab group selects fill, text annotation or
 * eraser mode, shows the setting buttons that mode allows, and re-checks one of them. Checking a
 * setting button opens its panel of colors, sizes or marks, and each panel's choice is stored in a
 * field and passed to checkTextView. A save tab copies the view's bitmap into a preview image.
 */
package com.selvovo.lmd.homework.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.homework.view.CheckTextView;
import com.selvovo.lmd.utils.ToastUtils;

public class CustomDoodleActivity extends BaseActivity {
    private static final String TAG = "CustomDoodleActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.check_text_view)
    CheckTextView checkTextView;
    @BindView(R.id.rg_color_and_size_mark)
    RadioGroup rgColorAndSizeMark;
    @BindView(R.id.tabs_rg)
    RadioGroup tabsRg;
    @BindView(R.id.rb_color)
    RadioButton rbColor;
    @BindView(R.id.rb_size)
    RadioButton rbSize;
    @BindView(R.id.rb_mark)
    RadioButton rbMark;
    @BindView(R.id.rg_color)
    RadioGroup rgColor;
    @BindView(R.id.rg_size)
    RadioGroup rgSize;
    @BindView(R.id.rg_mark)
    RadioGroup rgMark;

    /**
     * These are the current tool settings. They reach checkTextView only through the panel
     * listeners below, so initView never sends these starting values to it.
     */
    private double curSize = 1.0;
    private int curColor = Color.RED;
    /**
     * Starts at 11, a value that none of the mark buttons sets; the buttons set 21, 22 or 23.
     */
    private int curMark = 11;//批改符号的标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_doodle);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        tvTitle.setText("作业批改");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
        checkTextView.loadView(this, bitmap);
        tabsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This fires only when the checked tab changes. Tapping the tab that is already
                // selected, including next or save, does nothing until another tab has been
                // chosen.
                switch (checkedId) {
                    case R.id.tx_tab://填涂模式
                        rbColor.setVisibility(View.VISIBLE);
                        rbSize.setVisibility(View.VISIBLE);
                        rbMark.setVisibility(View.VISIBLE);
                        // Re-checks the setting button whose panel is still open. If no panel is
                        // visible, no button is checked.
                        if (rgColor.getVisibility() == View.VISIBLE) {
                            rbColor.setChecked(true);
                        } else if (rgSize.getVisibility() == View.VISIBLE) {
                            rbSize.setChecked(true);
                        } else if (rgMark.getVisibility() == View.VISIBLE) {
                            rbMark.setChecked(true);
                        }
                        // checkTextView receives mode 2 for fill, 1 for text annotation and 3 for
                        // eraser.
                        checkTextView.setCurCheckMode(2);
                        break;
                    case R.id.ty_tab://文本批注
                        rbColor.setVisibility(View.VISIBLE);
                        rbSize.setVisibility(View.VISIBLE);
                        rbMark.setVisibility(View.GONE);
                        // Both panels being hidden means the mark panel was open. The panels are
                        // switched by hand because rbColor may already be checked, and setChecked
                        // would then not fire the listener that opens the color panel. Example: in
                        // fill mode with the mark panel open, choosing this tab shows colors,
                        // hides marks and checks rbColor.
                        if (rgColor.getVisibility() == View.GONE && rgSize.getVisibility() == View.GONE) {//如果颜色和大小都被隐藏
                            rgColor.setVisibility(View.VISIBLE);
                            rgSize.setVisibility(View.GONE);
                            rgMark.setVisibility(View.GONE);
                            rbColor.setChecked(true);
                        } else if (rgColor.getVisibility() == View.VISIBLE) {//如果颜色显示就直接勾选颜色
                            rbColor.setChecked(true);
                        } else if (rgSize.getVisibility() == View.VISIBLE) {//如果大小显示就直接勾选大小
                            rbSize.setChecked(true);
                        }
                        checkTextView.setCurCheckMode(1);
                        Log.i(TAG, "onCheckedChanged: ---------------------响应checked事件");
                        break;
                    case R.id.xp_tab://橡皮擦
                        rbColor.setVisibility(View.GONE);
                        rbSize.setVisibility(View.VISIBLE);
                        rbMark.setVisibility(View.GONE);
                        // Eraser allows only the size setting. The size panel is shown directly
                        // for the same reason as above, and rbSize is then checked in every case.
                        if (rgSize.getVisibility() == View.GONE) {//如果大小都被隐藏,就设置成选中大小
                            rgSize.setVisibility(View.VISIBLE);
                            rgMark.setVisibility(View.GONE);
                            rgColor.setVisibility(View.GONE);
                        }
                        rbSize.setChecked(true);
                        checkTextView.setCurCheckMode(3);
                        break;
                    case R.id.next_tab:
                        ToastUtils.toast(CustomDoodleActivity.this,"下一个");
                        break;
                    case R.id.save_tab:
                        // iv_change is looked up on each save rather than bound, and the preview
                        // shows whatever getBitmap returns at that moment.
                        Bitmap bitmap1 = checkTextView.getBitmap();
                        ImageView ivChange = findViewById(R.id.iv_change);
                        ivChange.setImageBitmap(bitmap1);
                        break;
                }
            }
        });

        rgColorAndSizeMark.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case leaves exactly one of the three panels visible. The tab listener above
                // reads this visibility to decide which setting button to re-check.
                switch (checkedId) {
                    case R.id.rb_color://颜色
                        rgColor.setVisibility(View.VISIBLE);
                        rgSize.setVisibility(View.GONE);
                        rgMark.setVisibility(View.GONE);
                        break;
                    case R.id.rb_size://画笔粗细
                        rgColor.setVisibility(View.GONE);
                        rgSize.setVisibility(View.VISIBLE);
                        rgMark.setVisibility(View.GONE);
                        break;
                    case R.id.rb_mark://批改符号
                        rgColor.setVisibility(View.GONE);
                        rgSize.setVisibility(View.GONE);
                        rgMark.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        rgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_red_dot:
                        curColor = Color.RED;
                        break;
                    case R.id.rb_blue_dot:
                        curColor = Color.BLUE;
                        break;
                    case R.id.rb_green_dot:
                        curColor = Color.GREEN;
                        break;
                    case R.id.rb_white_dot:
                        curColor = Color.WHITE;
                        break;
                }
                // This runs after the switch even for an unmatched id, such as -1 when the group
                // is cleared, and then re-sends the previous color.
                checkTextView.setCurColor(curColor);
            }
        });

        rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_size5:
                        curSize = 5.0;
                        break;
                    case R.id.rb_size10:
                        curSize = 10.0;
                        break;
                    case R.id.rb_size15:
                        curSize = 15.0;
                        break;
                    case R.id.rb_size20:
                        curSize = 20.0;
                        break;
                    case R.id.rb_size50:
                        curSize = 50.0;
                        break;
                }
                // Every size is a whole number, so the cast loses nothing; for example, 15.0
                // becomes 15.
                checkTextView.setCurSize((int) curSize);
            }
        });

        rgMark.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_mark_err://错误
                        curMark = 23;
                        break;
                    case R.id.rb_mark_ok://正确
                        curMark = 22;
                        break;
                    case R.id.rb_mark_circle://圈
                        curMark = 21;
                        break;
                }
                // An unmatched id leaves curMark unchanged (11 before any choice), and that value
                // is still sent.
                checkTextView.setCurMark(curMark);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
