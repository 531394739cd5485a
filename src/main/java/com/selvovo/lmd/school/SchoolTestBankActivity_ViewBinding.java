/*
 * Binds the views of a question-bank screen's layout to fields of the target activity. Clicks from
 * five views are routed to the target's onViewClicked, with the clicked view as the argument. The
 * constructor does every lookup and listener setup in one pass. unbind undoes this by nulling the
 * target's fields, then detaching the listeners held in this object's fields, and finally dropping
 * the target. Build the binding only after the layout is set, and unbind it at most once.
 */
package com.selvovo.lmd.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class SchoolTestBankActivity_ViewBinding<T extends SchoolTestBankActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold only the clickable views, so unbind can remove their listeners after it has
   * cleared the target's fields.
   */
  private View tvSelectKnowpointView;

  private View ivCancleKnowpointView;

  private View tvHandleView;

  private View tvRefreshMoveView;

  private View ivBackView;

  /**
   * Each lookup throws, using the quoted description, if the id is missing from source. castView
   * and findRequiredViewAsType also throw if the view is not of the named class, so a layout
   * change breaks the binding at once rather than at first use.
   */
  @UiThread
  public SchoolTestBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.magicIndicatorSubject = Utils.findRequiredViewAsType(source, R.id.magic_indicator_subject, "field 'magicIndicatorSubject'", MagicIndicator.class);
    // A view that is both stored in a field and clickable is looked up once as a plain View and
    // then cast, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint' and method 'onViewClicked'");
    target.tvSelectKnowpoint = Utils.castView(view, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint'", TextView.class);
    tvSelectKnowpointView = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until a posted task
    // re-enables them, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ratBarEasyOrhard = Utils.findRequiredViewAsType(source, R.id.rat_bar_easyOrhard, "field 'ratBarEasyOrhard'", RatingBar.class);
    target.llSelectCondition = Utils.findRequiredViewAsType(source, R.id.ll_select_condition, "field 'llSelectCondition'", LinearLayout.class);
    target.customTestRcview = Utils.findRequiredViewAsType(source, R.id.custom_test_rcview, "field 'customTestRcview'", RecyclerView.class);
    target.llEasyOrhard = Utils.findRequiredViewAsType(source, R.id.ll_easyOrhard, "field 'llEasyOrhard'", LinearLayout.class);
    target.tvTotNum = Utils.findRequiredViewAsType(source, R.id.tv_totNum, "field 'tvTotNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint' and method 'onViewClicked'");
    target.ivCancleKnowpoint = Utils.castView(view, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint'", ImageView.class);
    ivCancleKnowpointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKnowpoint = Utils.findRequiredViewAsType(source, R.id.ll_knowpoint, "field 'llKnowpoint'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    tvHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbDef = Utils.findRequiredViewAsType(source, R.id.rb_def, "field 'rbDef'", RadioButton.class);
    target.rbDown = Utils.findRequiredViewAsType(source, R.id.rb_down, "field 'rbDown'", RadioButton.class);
    target.rbUp = Utils.findRequiredViewAsType(source, R.id.rb_up, "field 'rbUp'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.radioMoveType = Utils.findRequiredViewAsType(source, R.id.radio_move_type, "field 'radioMoveType'", RadioGroup.class);
    target.llMoveStateLayout = Utils.findRequiredViewAsType(source, R.id.ll_move_state_layout, "field 'llMoveStateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh_move, "field 'tvRefreshMove' and method 'onViewClicked'");
    target.tvRefreshMove = Utils.castView(view, R.id.tv_refresh_move, "field 'tvRefreshMove'", TextView.class);
    tvRefreshMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.llLoadingText = Utils.findRequiredViewAsType(source, R.id.ll_loading_text, "field 'llLoadingText'", LinearLayout.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    // The back button has no field in the target; it is kept here only so its listener can be
    // detached.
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
    // A second call finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicatorSubject = null;
    target.tvSelectKnowpoint = null;
    target.ratBarEasyOrhard = null;
    target.llSelectCondition = null;
    target.customTestRcview = null;
    target.llEasyOrhard = null;
    target.tvTotNum = null;
    target.ivCancleKnowpoint = null;
    target.llKnowpoint = null;
    target.tvTitle = null;
    target.tvHandle = null;
    target.rbDef = null;
    target.rbDown = null;
    target.rbUp = null;
    target.rbAll = null;
    target.radioMoveType = null;
    target.llMoveStateLayout = null;
    target.tvRefreshMove = null;
    target.llNoContent = null;
    target.llNoNet = null;
    target.llLoadingText = null;
    target.tvLoad = null;
    target.llSubject = null;

    // The listeners are removed because each one captures the target and would keep it reachable
    // from the views.
    tvSelectKnowpointView.setOnClickListener(null);
    tvSelectKnowpointView = null;
    ivCancleKnowpointView.setOnClickListener(null);
    ivCancleKnowpointView = null;
    tvHandleView.setOnClickListener(null);
    tvHandleView = null;
    tvRefreshMoveView.setOnClickListener(null);
    tvRefreshMoveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Clearing target last is what marks the binding as finished for the check above.
    this.target = null;
  }
}
