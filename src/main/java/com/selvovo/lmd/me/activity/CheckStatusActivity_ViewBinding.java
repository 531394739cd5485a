/*
 * Connects CheckStatusActivity to its inflated layout. The constructor looks up each annotated id
 * in the source view, casts it to the field's type and stores it on the target. It also routes
 * taps on the back area and both buttons to target.onViewClicked. unbind reverses this: it clears
 * every field, detaches the three listeners and drops the target, so a second call fails.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

/**
 * target is kept so unbind can clear its fields. The three clickable views are kept so their
 * listeners can be removed later.
 */
public class CheckStatusActivity_ViewBinding<T extends CheckStatusActivity> implements Unbinder {
    protected T target;
    private View ivBackView, btnCheckStatusView, btnCheckKnowView;

    @UiThread
    public CheckStatusActivity_ViewBinding(final T target, View source) {
        // The target is stored first so that unbind can reach it even though the lookups below may
        // throw part-way.
        this.target = target;

        // Required view fields
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        // For a view with both a field and a click method, the view is found once, cast for the
        // field, and reused to attach the listener. The quoted description names both members if
        // the lookup fails.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackView, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a quick double tap reaches onViewClicked once.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on unchanged; onViewClicked tells the three apart by
                // its id.
                target.onViewClicked(p0);
            }
        });

        // Required view fields
        target.etChekName = Utils.findRequiredViewAsType(source, R.id.et_chek_name, "field 'etChekName'", EditText.class);
        // The text fields get no listener; the activity reads their contents only when the submit
        // button is tapped.
        target.etCheckIdCard = Utils.findRequiredViewAsType(source, R.id.et_check_idCard, "field 'etCheckIdCard'", EditText.class);
        target.etChackTearchid = Utils.findRequiredViewAsType(source, R.id.et_chack_tearchid, "field 'etChackTearchid'", EditText.class);

        // The submit button is wired the same way as the back area, through the shared
        // onViewClicked.
        btnCheckStatusView = Utils.findRequiredView(source, R.id.btn_check_status, "field 'btnCheckStatus' and method 'onViewClicked'");
        target.btnCheckStatus = Utils.castView(btnCheckStatusView, R.id.btn_check_status, "field 'btnCheckStatus'", Button.class);
        btnCheckStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Required view fields
        target.llCheck1 = Utils.findRequiredViewAsType(source, R.id.ll_check_1, "field 'llCheck1'", LinearLayout.class);
        target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", TextView.class);
        target.tvEditIdCard = Utils.findRequiredViewAsType(source, R.id.tv_edit_idCard, "field 'tvEditIdCard'", TextView.class);
        target.tvEditTearchid = Utils.findRequiredViewAsType(source, R.id.tv_edit_tearchid, "field 'tvEditTearchid'", TextView.class);

        // This button is wired the same way; the activity decides what it does from checkstate.
        btnCheckKnowView = Utils.findRequiredView(source, R.id.btn_check_know, "field 'btnCheckKnow' and method 'onViewClicked'");
        target.btnCheckKnow = Utils.castView(btnCheckKnowView, R.id.btn_check_know, "field 'btnCheckKnow'", Button.class);
        btnCheckKnowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Required view fields
        target.llCheck2 = Utils.findRequiredViewAsType(source, R.id.ll_check_2, "field 'llCheck2'", LinearLayout.class);
        // Lookups run in this order. If an id is missing or has the wrong type, the library
        // throws, and fields after it stay unset on the target.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEditResult = Utils.findRequiredViewAsType(source, R.id.tv_edit_result, "field 'tvEditResult'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", TextView.class);
        target.tvTearchid = Utils.findRequiredViewAsType(source, R.id.tv_tearchid, "field 'tvTearchid'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
        target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version, because it holds the only references
     * to the stored listener views.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is cleared at the end, so a second unbind call stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding views after unbinding.
        target.tvTitle = null;
        target.ivBack = null;
        target.etChekName = null;
        target.etCheckIdCard = null;
        target.etChackTearchid = null;
        target.btnCheckStatus = null;
        target.llCheck1 = null;
        target.tvEditName = null;
        target.tvEditIdCard = null;
        target.tvEditTearchid = null;
        target.btnCheckKnow = null;
        target.llCheck2 = null;
        target.tvName = null;
        target.tvEditResult = null;
        target.tvRight = null;
        target.tvIdCard = null;
        target.tvTearchid = null;
        target.tvResult = null;
        target.tvCheckTitle = null;
        target.tvCheckDetail = null;

        // Each stored view is needed once more to remove its listener, which still refers to the
        // target, before that view reference itself is dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnCheckStatusView.setOnClickListener(null);
        btnCheckStatusView = null;
        btnCheckKnowView.setOnClickListener(null);
        btnCheckKnowView = null;

        // Marks the binding as cleared for the check at the top of this method.
        this.target = null;
    }
}
