/*
 * A FrameLayout that combines an editable text field with an image button. Tapping the button
 * opens or closes a popup ListView anchored under the whole widget, and picking a row writes that
 * row's item text into the field and closes the popup. The two-argument constructor, the one used
 * for XML inflation, creates the children and the popup; onFinishInflate then attaches the
 * listeners. Callers supply rows through setAdapter and can watch typing via setEditChange.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvovo.lmd.R;
import com.selvovo.lmd.utils.RealPathFromUriUtils;

public class CDropEditText extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    public EditText mEt;
    private ImageButton mIb;
    private ListView mLv;
    private PopupWindow popWindow;
    private int width;
    /**
     * Assigns none of the child views or the popup; every other method here relies on fields that
     * only the two-argument constructor sets.
     */
    public CDropEditText(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * The width must be read before initPopWindow, because the popup size is derived from it.
     */
    public CDropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custome_dropedittext, this);
        mEt = (EditText) findViewById(R.id.CD_Et_account);
        mIb = (ImageButton) findViewById(R.id.CD_Iv_drop_image);
        width = RealPathFromUriUtils.getAndroiodScreenProperty(context);
        initPopWindow(mIb);
    }
    public CDropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    @Override
    protected void onFinishInflate() {
        // Runs after XML inflation, when the constructor has already created mIb and mLv, so both
        // listeners can be attached.
        super.onFinishInflate();
        mIb.setOnClickListener(this);
        mLv.setOnItemClickListener(this);
    }
    public void setEditChange(TextWatcher textWatcher) {
        if (null != textWatcher) {
            mEt.addTextChangedListener(textWatcher);
        }
    }
    public void setAdapter(BaseAdapter baseAdapter) {
        mLv.setAdapter(baseAdapter);
    }
    private void initPopWindow(View view) {
        //初始化布局
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.drop_listview, null, false);
        //初始化控件
        mLv = (ListView) popView.findViewById(R.id.CD_pop);

        // 下拉框宽度为屏幕宽度的一半
        Double popWidth = width * 0.5;
        // Half the value from getAndroiodScreenProperty, truncated by intValue: 1081 gives 540.5,
        // so 540 pixels. The final true makes the popup focusable.
        popWindow = new PopupWindow(popView, popWidth.intValue(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popWindow.setTouchable(true);
        //监听
        popWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background, even a transparent one, lets the focusable popup close on outside touches
        // and the back key on older platform versions.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    public void showPop() {
        popWindow.showAsDropDown(this, 0, 5);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CD_Iv_drop_image:
                // The same button both opens and closes the list, depending on whether the list is
                // showing now.
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    popWindow.showAsDropDown(this, 0, 5);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text comes from the adapter item's toString, so the adapter's item type decides what
        // the field shows.
        mEt.setText(mLv.getAdapter().getItem(position).toString());
        popWindow.dismiss();
    }

    public void setText(String s) {
        mEt.setText(s);
    }
}
