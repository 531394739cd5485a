/*
 * Binds the views of a test bank screen's layout to the fields of a CloundTestBankActivity and
 * sends their clicks to its onViewClicked. The constructor looks up each view in source by id and
 * stores it on the target. It also attaches debounced click listeners to three views and keeps
 * those views in private fields. unbind reverses this: it nulls every bound field on the target,
 * detaches the three listeners and drops the target, so it may be called only once per binding.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The type parameter lets a subclass of the activity be used as the target with this same binding
 * class.
 */
public class CloundTestBankActivity_ViewBinding<T extends CloundTestBankActivity> implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from tv_select_knowpoint; the next two
   * fields do the same for iv_back and iv_cancle_knowpoint.
   */
  private View view2131297573;

  private View view2131296767;

  private View view2131296773;

  /**
   * Must run on the main thread because it touches views. Each required lookup fails with an
   * exception naming the field if source lacks the id or holds a view of another type, so the
   * layout must contain every id below.
   */
  @UiThread
  public CloundTestBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.customTestRcview = Utils.findRequiredViewAsType(source, R.id.custom_test_rcview, "field 'customTestRcview'", RecyclerView.class);
    target.llLoadingText = Utils.findRequiredViewAsType(source, R.id.ll_loading_text, "field 'llLoadingText'", LinearLayout.class);
    target.magicIndicatorGrade = Utils.findRequiredViewAsType(source, R.id.magic_indicator_grade, "field 'magicIndicatorGrade'", MagicIndicator.class);
    target.magicIndicatorSubject = Utils.findRequiredViewAsType(source, R.id.magic_indicator_subject, "field 'magicIndicatorSubject'", MagicIndicator.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    target.llKnowpoint = Utils.findRequiredViewAsType(source, R.id.ll_knowpoint, "field 'llKnowpoint'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.magicIndicatorTestType = Utils.findRequiredViewAsType(source, R.id.magic_indicator_test_type, "field 'magicIndicatorTestType'", MagicIndicator.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.ratBarEasyOrhard = Utils.findRequiredViewAsType(source, R.id.rat_bar_easyOrhard, "field 'ratBarEasyOrhard'", RatingBar.class);
    target.llEasyOrhard = Utils.findRequiredViewAsType(source, R.id.ll_easyOrhard, "field 'llEasyOrhard'", LinearLayout.class);
    // tv_select_knowpoint is both stored on the target and given a listener, so it is found once
    // as a plain View and then cast, which serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint' and method 'onViewClicked'");
    target.tvSelectKnowpoint = Utils.castView(view, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint'", TextView.class);
    view2131297573 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, which passes the
    // clicked view to onViewClicked; the activity tells the three buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelectCondition = Utils.findRequiredViewAsType(source, R.id.ll_select_condition, "field 'llSelectCondition'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.tvTotNum = Utils.findRequiredViewAsType(source, R.id.tv_totNum, "field 'tvTotNum'", TextView.class);
    // The back and cancel icons have no field on the activity; they are looked up only so a click
    // handler can be attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancle_knowpoint, "method 'onViewClicked'");
    view2131296773 = view;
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
    // A second call fails here instead of writing to a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.customTestRcview = null;
    target.llLoadingText = null;
    target.magicIndicatorGrade = null;
    target.magicIndicatorSubject = null;
    target.llSubject = null;
    target.llGrade = null;
    target.llKnowpoint = null;
    target.swipeLayout = null;
    target.llNoContent = null;
    target.magicIndicatorTestType = null;
    target.llType = null;
    target.ratBarEasyOrhard = null;
    target.llEasyOrhard = null;
    target.tvSelectKnowpoint = null;
    target.llSelectCondition = null;
    target.llNoNet = null;
    target.tvTotNum = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the target.
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;

    // Cleared last, so the check at the top makes any later call fail.
    this.target = null;
  }
}
