/*
 * Connects a TestPaperEditActivity to its layout. The constructor finds 21 views by id and stores
 * them in the activity's fields, among them a RecyclerView, a BGARefreshLayout, a MagicIndicator,
 * a Spinner and a RatingBar, and it routes clicks on five views to the activity's onViewClicked.
 * The clickable views are also held here, so unbind can take their listeners off after it has
 * nulled the activity's fields. unbind works once and throws after that.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.selvovo.lmd.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class TestPaperEditActivity_ViewBinding<T extends TestPaperEditActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * References to the five clickable views. They are the only way unbind can reach iv_back, which
   * has no field in the activity.
   */
  private View lookView;

  private View cboxView;

  private View tvSelectKnowpointView;

  private View ivCancleKnowpointView;

  private View ivBackView;

  @UiThread
  public TestPaperEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast for its field, and then given a listener. The
    // quoted text appears only in the error raised for a missing id.
    view = Utils.findRequiredView(source, R.id.look, "field 'look' and method 'onViewClicked'");
    target.look = Utils.castView(view, R.id.look, "field 'look'", FloatingActionButton.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    // cbox gets a click listener, so taps reach onViewClicked but setChecked calls made in code do
    // not.
    view = Utils.findRequiredView(source, R.id.cbox, "field 'cbox' and method 'onViewClicked'");
    target.cbox = Utils.castView(view, R.id.cbox, "field 'cbox'", CheckBox.class);
    cboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    // tv_select_knowpoint is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint' and method 'onViewClicked'");
    target.tvSelectKnowpoint = Utils.castView(view, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint'", TextView.class);
    tvSelectKnowpointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to llLoadingText the views are fields only and receive no listener from this
    // class.
    target.tvTotNum = Utils.findRequiredViewAsType(source, R.id.tv_totNum, "field 'tvTotNum'", TextView.class);
    target.llKnowpoint = Utils.findRequiredViewAsType(source, R.id.ll_knowpoint, "field 'llKnowpoint'", LinearLayout.class);
    target.ratBarEasyOrhard = Utils.findRequiredViewAsType(source, R.id.rat_bar_easyOrhard, "field 'ratBarEasyOrhard'", RatingBar.class);
    target.llEasyOrhard = Utils.findRequiredViewAsType(source, R.id.ll_easyOrhard, "field 'llEasyOrhard'", LinearLayout.class);
    target.customTestRcview = Utils.findRequiredViewAsType(source, R.id.custom_test_rcview, "field 'customTestRcview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", BGARefreshLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.magicIndicatorSubject = Utils.findRequiredViewAsType(source, R.id.magic_indicator_subject, "field 'magicIndicatorSubject'", MagicIndicator.class);
    target.llLoadingText = Utils.findRequiredViewAsType(source, R.id.ll_loading_text, "field 'llLoadingText'", LinearLayout.class);
    // The id spelled cancle fills ivCancleKnowpoint as an ImageView that takes clicks.
    view = Utils.findRequiredView(source, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint' and method 'onViewClicked'");
    target.ivCancleKnowpoint = Utils.castView(view, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint'", ImageView.class);
    ivCancleKnowpointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_handle is bound here as a plain field without a listener, unlike in TablePicActivity's
    // binding, where it is clickable.
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    target.llSelectCondition = Utils.findRequiredViewAsType(source, R.id.ll_select_condition, "field 'llSelectCondition'", LinearLayout.class);
    target.spinnerTestType = Utils.findRequiredViewAsType(source, R.id.spinner_test_type, "field 'spinnerTestType'", Spinner.class);
    target.llTestTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_testType_layout, "field 'llTestTypeLayout'", LinearLayout.class);
    // iv_back has a listener but no field, so ivBackView is the only reference to it.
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
    // Reached on a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 21 fields are nulled before the listeners are removed. The kept views below still reach
    // those views.
    target.look = null;
    target.total = null;
    target.llNoContent = null;
    target.cbox = null;
    target.llSubject = null;
    target.tvSelectKnowpoint = null;
    target.tvTotNum = null;
    target.llKnowpoint = null;
    target.ratBarEasyOrhard = null;
    target.llEasyOrhard = null;
    target.customTestRcview = null;
    target.swipeLayout = null;
    target.llNoNet = null;
    target.magicIndicatorSubject = null;
    target.llLoadingText = null;
    target.ivCancleKnowpoint = null;
    target.tvTitle = null;
    target.tvHandle = null;
    target.llSelectCondition = null;
    target.spinnerTestType = null;
    target.llTestTypeLayout = null;

    // Removing each listener also drops the anonymous listener that holds target.
    lookView.setOnClickListener(null);
    lookView = null;
    cboxView.setOnClickListener(null);
    cboxView = null;
    tvSelectKnowpointView.setOnClickListener(null);
    tvSelectKnowpointView = null;
    ivCancleKnowpointView.setOnClickListener(null);
    ivCancleKnowpointView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Cleared last. From here on, unbind throws.
    this.target = null;
  }
}
