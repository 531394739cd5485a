/*
 * A FrameLayout that combines a read-only TextView with an image button, inflated from
 * custome_droptext_pink. Tapping the button opens or closes a popup ListView anchored under the
 * whole widget, and choosing a row copies that row's item text into the label and closes the
 * popup. The two-argument constructor, used for XML inflation, creates the children and the popup,
 * and onFinishInflate then attaches the listeners. Rows come from setAdapter, and setEditChange
 * lets callers react to label changes.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.utils.RealPathFromUriUtils;

public class CDropTextPink extends FrameLayout implements View.OnClickListener , AdapterView.OnItemClickListener {
    private Context context;
    public TextView mEt;
    private ImageButton mIb;
    private ListView mLv;
    private PopupWindow popWindow;
    private int width;

    /**
     * Assigns none of the children or the popup; every other method depends on fields that only
     * the two-argument constructor sets.
     */
    public CDropTextPink(Context context) {
        super(context);
        this.context = context;
    }

    public CDropTextPink(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custome_droptext_pink, this);
        mEt = (TextView) findViewById(R.id.CD_account);
        mIb = (ImageButton) findViewById(R.id.CD_drop_image);
        // Read before initPopWindow, because the popup width is computed from this value.
        width = RealPathFromUriUtils.getAndroiodScreenProperty(context);
        initPopWindow(mIb);
    }

    public CDropTextPink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        // Runs once inflation completes, when the constructor has already created mIb and mLv, so
        // both listeners can be attached safely in order.
        super.onFinishInflate();
        mIb.setOnClickListener(this);
        mLv.setOnItemClickListener(this);
    }

    public void setEditChange(TextWatcher textWatcher){
        if(null != textWatcher){
            mEt.addTextChangedListener(textWatcher);
        }
    }
    public void setAdapter(BaseAdapter baseAdapter){
        mLv.setAdapter(baseAdapter);
    }
    private void initPopWindow(View view){
        //初始化布局
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.drop_listview,null,false);
        //初始化控件
        mLv = (ListView)popView.findViewById(R.id.CD_pop);

        // 下拉框宽度为屏幕宽度的一半
        Double popWidth = width * 0.5;
        // Half the value from getAndroiodScreenProperty, truncated by intValue: 1081 gives 540.5,
        // so 540 pixels. The final true makes the popup focusable.
        popWindow = new PopupWindow(popView , popWidth.intValue(),ViewGroup.LayoutParams.WRAP_CONTENT,true);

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
    public void showPop(){
        popWindow.showAsDropDown(this,0,5);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.CD_drop_image:
                // One button toggles the list, closing it if shown and otherwise showing it.
                if(popWindow.isShowing()){
                    popWindow.dismiss();
                }else {
                    popWindow.showAsDropDown(this,0,5);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Prints the chosen item to standard output before showing it; the label text is the
        // item's toString.
        System.out.println("hayou:"+mLv.getAdapter().getItem(position).toString());
        mEt.setText(mLv.getAdapter().getItem(position).toString());
        popWindow.dismiss();
    }


}
