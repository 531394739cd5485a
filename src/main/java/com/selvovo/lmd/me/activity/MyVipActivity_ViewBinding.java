/*
 * Connects a MyVipActivity to the views of its layout and later disconnects it. The constructor
 * looks up each view by id in source, casts it to the type of the matching field on target and
 * assigns it. Ten views also get a click listener that forwards to target.onViewClicked, and those
 * ten are kept in this class's own fields. unbind reverses both steps: it nulls every view field
 * on target, detaches the ten listeners and drops target, and it may run only once per binding.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

/**
 * Every access to the activity goes through T, so the binding also accepts any subclass of
 * MyVipActivity.
 */
public class MyVipActivity_ViewBinding<T extends MyVipActivity> implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to refuse a second call.
   */
  protected T target;

  /**
   * The clickable views are held here, apart from target's fields, so unbind can still detach
   * their listeners after it has nulled those fields; ll_share has no field on target at all and
   * is reachable only through llShareView.
   */
  private View ivBackView;

  private View tvRightView;

  private View vipYearView;

  private View vipHalfYearView;

  private View vipQuarterView;

  private View vipMonthView;

  private View tvCheckView;

  private View zfbPayView;

  private View wxPayView;

  private View llShareView;

  @UiThread
  public MyVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once as a plain View and then cast,
    // so the field, the local copy and the listener all refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once. Every listener in this
    // constructor calls that same method, and the View passed in carries the id that tells them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are looked up and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPt = Utils.findRequiredViewAsType(source, R.id.ll_pt, "field 'llPt'", LinearLayout.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vipTime, "field 'vipTime'", TextView.class);
    target.llTeach = Utils.findRequiredViewAsType(source, R.id.ll_teach, "field 'llTeach'", LinearLayout.class);
    target.llCommonVip = Utils.findRequiredViewAsType(source, R.id.ll_common_vip, "field 'llCommonVip'", LinearLayout.class);
    target.tvusername = Utils.findRequiredViewAsType(source, R.id.username, "field 'tvusername'", TextView.class);
    target.isvip = Utils.findRequiredViewAsType(source, R.id.isvip, "field 'isvip'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.ivCut = Utils.findRequiredViewAsType(source, R.id.iv_cut, "field 'ivCut'", ImageView.class);
    // The four plan rows vip_year, vip_half_year, vip_quarter and vip_month all route to the same
    // onViewClicked handler; the text views inside each row are bound separately further down.
    view = Utils.findRequiredView(source, R.id.vip_year, "field 'vipYear' and method 'onViewClicked'");
    target.vipYear = Utils.castView(view, R.id.vip_year, "field 'vipYear'", LinearLayout.class);
    vipYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_half_year, "field 'vipHalfYear' and method 'onViewClicked'");
    target.vipHalfYear = Utils.castView(view, R.id.vip_half_year, "field 'vipHalfYear'", LinearLayout.class);
    vipHalfYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_quarter, "field 'vipQuarter' and method 'onViewClicked'");
    target.vipQuarter = Utils.castView(view, R.id.vip_quarter, "field 'vipQuarter'", LinearLayout.class);
    vipQuarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_month, "field 'vipMonth' and method 'onViewClicked'");
    target.vipMonth = Utils.castView(view, R.id.vip_month, "field 'vipMonth'", LinearLayout.class);
    vipMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each plan has an OrgNumber, a Number and a Des text view, all bound as plain fields without
    // listeners.
    target.vipMonthOrgNumber = Utils.findRequiredViewAsType(source, R.id.vip_month_org_number, "field 'vipMonthOrgNumber'", TextView.class);
    target.vipMonthNumber = Utils.findRequiredViewAsType(source, R.id.vip_month_number, "field 'vipMonthNumber'", TextView.class);
    target.vipQuarterOrgNumber = Utils.findRequiredViewAsType(source, R.id.vip_quarter_org_number, "field 'vipQuarterOrgNumber'", TextView.class);
    target.vipQuarterNumber = Utils.findRequiredViewAsType(source, R.id.vip_quarter_number, "field 'vipQuarterNumber'", TextView.class);
    target.vipHalfYearOrgNumber = Utils.findRequiredViewAsType(source, R.id.vip_half_year_org_number, "field 'vipHalfYearOrgNumber'", TextView.class);
    target.vipHalfYearNumber = Utils.findRequiredViewAsType(source, R.id.vip_half_year_number, "field 'vipHalfYearNumber'", TextView.class);
    target.vipYearOrgNumber = Utils.findRequiredViewAsType(source, R.id.vip_year_org_number, "field 'vipYearOrgNumber'", TextView.class);
    target.vipYearNumber = Utils.findRequiredViewAsType(source, R.id.vip_year_number, "field 'vipYearNumber'", TextView.class);
    target.firstMonth = Utils.findRequiredViewAsType(source, R.id.first_month, "field 'firstMonth'", TextView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tvVipType'", TextView.class);
    target.btshare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btshare'", Button.class);
    target.vipMonthDes = Utils.findRequiredViewAsType(source, R.id.vip_month_des, "field 'vipMonthDes'", TextView.class);
    target.vipQuarterDes = Utils.findRequiredViewAsType(source, R.id.vip_quarter_des, "field 'vipQuarterDes'", TextView.class);
    target.vipHalfYearDes = Utils.findRequiredViewAsType(source, R.id.vip_half_year_des, "field 'vipHalfYearDes'", TextView.class);
    target.vipYearDes = Utils.findRequiredViewAsType(source, R.id.vip_year_des, "field 'vipYearDes'", TextView.class);
    target.llcheckstate = Utils.findRequiredViewAsType(source, R.id.ll_check_state, "field 'llcheckstate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", TextView.class);
    target.tvEditIdCard = Utils.findRequiredViewAsType(source, R.id.tv_edit_idCard, "field 'tvEditIdCard'", TextView.class);
    target.tvEditTearchid = Utils.findRequiredViewAsType(source, R.id.tv_edit_tearchid, "field 'tvEditTearchid'", TextView.class);
    // zfb_pay and wx_pay are both fields and click targets, so each is kept in its own View field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.zfb_pay, "field 'zfbPay' and method 'onViewClicked'");
    target.zfbPay = Utils.castView(view, R.id.zfb_pay, "field 'zfbPay'", LinearLayout.class);
    zfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onViewClicked'");
    target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", LinearLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTeacherPic = Utils.findRequiredViewAsType(source, R.id.iv_teacher_pic, "field 'ivTeacherPic'", ImageView.class);
    // ll_share is bound only for its click and has no field on target, which is why its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared at the end. Nulling
   * target's view fields stops the activity from holding the view tree after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llPt = null;
    target.vipTime = null;
    target.llTeach = null;
    target.llCommonVip = null;
    target.tvusername = null;
    target.isvip = null;
    target.ivLike = null;
    target.ivCut = null;
    target.vipYear = null;
    target.vipHalfYear = null;
    target.vipQuarter = null;
    target.vipMonth = null;
    target.vipMonthOrgNumber = null;
    target.vipMonthNumber = null;
    target.vipQuarterOrgNumber = null;
    target.vipQuarterNumber = null;
    target.vipHalfYearOrgNumber = null;
    target.vipHalfYearNumber = null;
    target.vipYearOrgNumber = null;
    target.vipYearNumber = null;
    target.firstMonth = null;
    target.tvVipType = null;
    target.btshare = null;
    target.vipMonthDes = null;
    target.vipQuarterDes = null;
    target.vipHalfYearDes = null;
    target.vipYearDes = null;
    target.llcheckstate = null;
    target.tvCheck = null;
    target.tvEditName = null;
    target.tvEditIdCard = null;
    target.tvEditTearchid = null;
    target.zfbPay = null;
    target.wxPay = null;
    target.ivTeacherPic = null;

    // Each anonymous listener captures target, so detaching it stops a view that outlives this
    // binding from keeping the activity reachable; the reference held here is dropped right after.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    vipYearView.setOnClickListener(null);
    vipYearView = null;
    vipHalfYearView.setOnClickListener(null);
    vipHalfYearView = null;
    vipQuarterView.setOnClickListener(null);
    vipQuarterView = null;
    vipMonthView.setOnClickListener(null);
    vipMonthView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    zfbPayView.setOnClickListener(null);
    zfbPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;

    // Cleared last so that a repeat call fails at the null check above.
    this.target = null;
  }
}
