/*
 * Binds MakeActivity's controls by id: four radio buttons and their group, four select-all
 * checkboxes, four spinners, counters, time and knowledge-point views, share and tab views.
 * Thirteen views send clicks to one onViewClicked(View), which must tell them apart by the view
 * passed. Five of those clickable views (the 30, 7 and 3 day texts, the hide-time text and back)
 * have no field on the target. unbind nulls all 34 target fields and detaches all thirteen
 * listeners, and may run only once.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class MakeActivity_ViewBinding<T extends MakeActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener; there are thirteen,
   * matching the thirteen setOnClickListener(null) calls in unbind.
   */
  private View lookView;

  private View tvSelectTimeView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View ivCancleKnowpointView;

  private View tvSelectKnowpointView;

  private View ivCancleTimeView;

  private View ivShareView;

  private View tv30DayView;

  private View tv7DayView;

  private View tv3DayView;

  private View tvHideTimeView;

  private View ivBackView;

  @UiThread
  public MakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so every id
    // bound here must exist in the activity's layout with the type named.
    target.RbTestId = Utils.findRequiredViewAsType(source, R.id.testid, "field 'RbTestId'", RadioButton.class);
    target.RbErrorId = Utils.findRequiredViewAsType(source, R.id.errorid, "field 'RbErrorId'", RadioButton.class);
    target.RbSystemId = Utils.findRequiredViewAsType(source, R.id.systemid, "field 'RbSystemId'", RadioButton.class);
    target.schoolid = Utils.findRequiredViewAsType(source, R.id.schoolid, "field 'schoolid'", RadioButton.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pgBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // look is both a target field (a FloatingActionButton) and a click source, so it is found
    // untyped, cast, and then given the listener.
    view = Utils.findRequiredView(source, R.id.look, "field 'look' and method 'onViewClicked'");
    target.look = Utils.castView(view, R.id.look, "field 'look'", FloatingActionButton.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", RelativeLayout.class);
    // The four select-all checkboxes are bound only as references; no checked-change handling is
    // set here.
    target.select_all1 = Utils.findRequiredViewAsType(source, R.id.select_all1, "field 'select_all1'", CheckBox.class);
    target.select_all2 = Utils.findRequiredViewAsType(source, R.id.select_all2, "field 'select_all2'", CheckBox.class);
    target.select_all3 = Utils.findRequiredViewAsType(source, R.id.select_all3, "field 'select_all3'", CheckBox.class);
    target.select_all4 = Utils.findRequiredViewAsType(source, R.id.select_all4, "field 'select_all4'", CheckBox.class);
    // The four spinners are only located; adapters and selection listeners are not set by this
    // binding.
    target.spinnerTestType = Utils.findRequiredViewAsType(source, R.id.spinner_test_type, "field 'spinnerTestType'", Spinner.class);
    target.spinnerTestUnit = Utils.findRequiredViewAsType(source, R.id.spinner_test_unit, "field 'spinnerTestUnit'", Spinner.class);
    target.spinnerErr = Utils.findRequiredViewAsType(source, R.id.spinner_err, "field 'spinnerErr'", Spinner.class);
    target.spinnerStar = Utils.findRequiredViewAsType(source, R.id.spinner_star, "field 'spinnerStar'", Spinner.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    target.llSelectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    target.rlSelectTime = Utils.findRequiredViewAsType(source, R.id.rl_select_time, "field 'rlSelectTime'", RelativeLayout.class);
    // The select-time, start-time and end-time texts each get their own listener instance, but all
    // three call the same onViewClicked, so the activity tells them apart by p0's id.
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three containers are bound without any click handling.
    target.unitView = Utils.findRequiredViewAsType(source, R.id.unit_view, "field 'unitView'", LinearLayout.class);
    target.llUserBankSelect = Utils.findRequiredViewAsType(source, R.id.ll_user_bank_select, "field 'llUserBankSelect'", LinearLayout.class);
    target.llSysBankSelect = Utils.findRequiredViewAsType(source, R.id.ll_sys_bank_select, "field 'llSysBankSelect'", LinearLayout.class);
    // The two cancel icons and the knowledge-point text follow the same field-plus-click pattern
    // as look.
    view = Utils.findRequiredView(source, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint' and method 'onViewClicked'");
    target.ivCancleKnowpoint = Utils.castView(view, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint'", ImageView.class);
    ivCancleKnowpointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint' and method 'onViewClicked'");
    target.tvSelectKnowpoint = Utils.castView(view, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint'", TextView.class);
    tvSelectKnowpointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancle_time, "field 'ivCancleTime' and method 'onViewClicked'");
    target.ivCancleTime = Utils.castView(view, R.id.iv_cancle_time, "field 'ivCancleTime'", ImageView.class);
    ivCancleTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // radioGroupType is found by its own id, separately from the four RadioButtons bound above.
    target.radioGroupType = Utils.findRequiredViewAsType(source, R.id.radio_group_type, "field 'radioGroupType'", RadioGroup.class);
    target.shareLayoutParent = Utils.findRequiredViewAsType(source, R.id.share_layout_parent, "field 'shareLayoutParent'", RelativeLayout.class);
    // ivShare is both a field and a click source, while its parent container shareLayoutParent is
    // bound only as a field.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabLayout is the design-library TabLayout, bound as a field with no click handling.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The 30, 7 and 3 day texts and the hide-time text have no field on the target; only a click
    // listener is attached, and each view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_30_day, "method 'onViewClicked'");
    tv30DayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7_day, "method 'onViewClicked'");
    tv7DayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3_day, "method 'onViewClicked'");
    tv3DayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hide_time, "method 'onViewClicked'");
    tvHideTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is bound last, and it reaches onViewClicked with p0 set to the iv_back view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // Calling unbind twice throws IllegalStateException, because target is null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the activity from holding views of a layout it no longer
    // uses.
    target.RbTestId = null;
    target.RbErrorId = null;
    target.RbSystemId = null;
    target.schoolid = null;
    target.pgBar = null;
    target.tvTitle = null;
    target.recycle = null;
    target.look = null;
    target.nodata = null;
    target.select_all1 = null;
    target.select_all2 = null;
    target.select_all3 = null;
    target.select_all4 = null;
    target.spinnerTestType = null;
    target.spinnerTestUnit = null;
    target.spinnerErr = null;
    target.spinnerStar = null;
    target.tvSelectNum = null;
    target.tvLookNum = null;
    target.llSelectTime = null;
    target.rlSelectTime = null;
    target.tvSelectTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.unitView = null;
    target.llUserBankSelect = null;
    target.llSysBankSelect = null;
    target.ivCancleKnowpoint = null;
    target.tvSelectKnowpoint = null;
    target.ivCancleTime = null;
    target.radioGroupType = null;
    target.shareLayoutParent = null;
    target.ivShare = null;
    target.tabLayout = null;

    // Each listener is cleared before the view reference is dropped, since every anonymous
    // listener holds target.
    lookView.setOnClickListener(null);
    lookView = null;
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    ivCancleKnowpointView.setOnClickListener(null);
    ivCancleKnowpointView = null;
    tvSelectKnowpointView.setOnClickListener(null);
    tvSelectKnowpointView = null;
    ivCancleTimeView.setOnClickListener(null);
    ivCancleTimeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tv30DayView.setOnClickListener(null);
    tv30DayView = null;
    tv7DayView.setOnClickListener(null);
    tv7DayView = null;
    tv3DayView.setOnClickListener(null);
    tv3DayView = null;
    tvHideTimeView.setOnClickListener(null);
    tvHideTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Nulling target last marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
