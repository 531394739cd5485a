/*
 * Binds LikeInfoActivity's views by id and routes four clickable views to one onViewClicked(View),
 * which tells them apart by the view passed: the right title text, back, and the two pay texts.
 * The required lookups throw if an id is missing or the view has another type, so a mismatched
 * layout fails at construction. unbind clears every field and listener, and may run only once.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class LikeInfoActivity_ViewBinding<T extends LikeInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields keeps a clickable view so unbind can detach its listener; tvRight is
   * both one of these and a field on the target.
   */
  private View tvRightView;

  private View ivBackView;

  private View tvWxPayView;

  private View tvZfbPayView;

  @UiThread
  public LikeInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.likeActiveDes = Utils.findRequiredViewAsType(source, R.id.like_active_des, "field 'likeActiveDes'", TextView.class);
    target.tvCutprice = Utils.findRequiredViewAsType(source, R.id.tv_cutprice, "field 'tvCutprice'", TextView.class);
    target.tvOrgprice = Utils.findRequiredViewAsType(source, R.id.tv_orgprice, "field 'tvOrgprice'", TextView.class);
    // Found untyped, then cast, because the same view serves both a target field and a click
    // method.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets the activity switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.llVipPay = Utils.findRequiredViewAsType(source, R.id.ll_vip_pay, "field 'llVipPay'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvHavaTime = Utils.findRequiredViewAsType(source, R.id.tv_hava_time, "field 'tvHavaTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_wx_pay and tv_zfb_pay have no field on the target; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.tv_wx_pay, "method 'onViewClicked'");
    tvWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfb_pay, "method 'onViewClicked'");
    tvZfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rcView = null;
    target.likeActiveDes = null;
    target.tvCutprice = null;
    target.tvOrgprice = null;
    target.tvRight = null;
    target.llNoContent = null;
    target.llVipPay = null;
    target.llContent = null;
    target.tvHavaTime = null;

    // Detaching listeners stops the views from holding the target through the anonymous listeners
    // after unbinding.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvWxPayView.setOnClickListener(null);
    tvWxPayView = null;
    tvZfbPayView.setOnClickListener(null);
    tvZfbPayView = null;

    this.target = null;
  }
}
