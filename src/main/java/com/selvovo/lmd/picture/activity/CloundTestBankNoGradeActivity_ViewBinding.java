/*
 * Binds the views of a test bank list screen to the fields of a CloundTestBankNoGradeActivity and
 * sends clicks on five of them to its onViewClicked. The constructor looks up every view in source
 * by id and stores it on the target. Each clicked view gets a debounced listener and is also kept
 * in a private field. This layout has a source indicator, a radio group with four buttons and a
 * BGARefreshLayout. unbind nulls all 27 bound fields, detaches the five listeners and then drops
 * the target, so a binding can be cleared only once.
 */
package com.selvovo.lmd.picture.activity;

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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvovo.lmd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The type parameter lets a subclass of the activity be used as the target with this same binding
 * class.
 */
public class CloundTestBankNoGradeActivity_ViewBinding<T extends CloundTestBankNoGradeActivity> implements Unbinder {
  /**
   * Stays non-null until unbind; a null here means the bindings are cleared.
   */
  protected T target;

  /**
   * These five fields each hold one clicked view, namely tv_select_knowpoint, tv_handle,
   * iv_cancle_knowpoint, tv_refresh_move and iv_back, so that unbind can detach its listener.
   */
  private View view2131297573;

  private View view2131297485;

  private View view2131296773;

  private View view2131297566;

  private View view2131296767;

  /**
   * Must run on the main thread. Each required lookup fails with an exception naming the field
   * when source lacks the id or the view has a different type, so every id used below must exist
   * in the layout.
   */
  @UiThread
  public CloundTestBankNoGradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.customTestRcview = Utils.findRequiredViewAsType(source, R.id.custom_test_rcview, "field 'customTestRcview'", RecyclerView.class);
    target.llLoadingText = Utils.findRequiredViewAsType(source, R.id.ll_loading_text, "field 'llLoadingText'", LinearLayout.class);
    target.magicIndicatorSubject = Utils.findRequiredViewAsType(source, R.id.magic_indicator_subject, "field 'magicIndicatorSubject'", MagicIndicator.class);
    target.magicIndicatorSource = Utils.findRequiredViewAsType(source, R.id.magic_indicator_source, "field 'magicIndicatorSource'", MagicIndicator.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    target.llKnowpoint = Utils.findRequiredViewAsType(source, R.id.ll_knowpoint, "field 'llKnowpoint'", LinearLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.ratBarEasyOrhard = Utils.findRequiredViewAsType(source, R.id.rat_bar_easyOrhard, "field 'ratBarEasyOrhard'", RatingBar.class);
    target.llEasyOrhard = Utils.findRequiredViewAsType(source, R.id.ll_easyOrhard, "field 'llEasyOrhard'", LinearLayout.class);
    // Four of the five clicked views are also fields on the target, so each is found once as a
    // View, cast for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint' and method 'onViewClicked'");
    target.tvSelectKnowpoint = Utils.castView(view, R.id.tv_select_knowpoint, "field 'tvSelectKnowpoint'", TextView.class);
    view2131297573 = view;
    // All five listeners call the same onViewClicked after the debounce has filtered rapid repeat
    // clicks, so the activity must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelectCondition = Utils.findRequiredViewAsType(source, R.id.ll_select_condition, "field 'llSelectCondition'", LinearLayout.class);
    target.shareLayoutParent = Utils.findRequiredViewAsType(source, R.id.share_layout_parent, "field 'shareLayoutParent'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.tvTotNum = Utils.findRequiredViewAsType(source, R.id.tv_totNum, "field 'tvTotNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the cancel icon is also stored on the target, typed as an ImageView, so the activity
    // can show or hide it as well as react to it.
    view = Utils.findRequiredView(source, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint' and method 'onViewClicked'");
    target.ivCancleKnowpoint = Utils.castView(view, R.id.iv_cancle_knowpoint, "field 'ivCancleKnowpoint'", ImageView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    // Each radio button is bound on its own and so is their group, letting the activity either
    // check a single button or listen on the group.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbDown = Utils.findRequiredViewAsType(source, R.id.rb_down, "field 'rbDown'", RadioButton.class);
    target.rbDef = Utils.findRequiredViewAsType(source, R.id.rb_def, "field 'rbDef'", RadioButton.class);
    target.rbUp = Utils.findRequiredViewAsType(source, R.id.rb_up, "field 'rbUp'", RadioButton.class);
    target.radioMoveType = Utils.findRequiredViewAsType(source, R.id.radio_move_type, "field 'radioMoveType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh_move, "field 'tvRefreshMove' and method 'onViewClicked'");
    target.tvRefreshMove = Utils.castView(view, R.id.tv_refresh_move, "field 'tvRefreshMove'", TextView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMoveStateLayout = Utils.findRequiredViewAsType(source, R.id.ll_move_state_layout, "field 'llMoveStateLayout'", LinearLayout.class);
    target.llTestSource = Utils.findRequiredViewAsType(source, R.id.ll_test_source, "field 'llTestSource'", LinearLayout.class);
    // In this layout swipeLayout is a BGARefreshLayout; if the layout's view type changes, this
    // class must be changed to match or the typed lookup fails.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", BGARefreshLayout.class);
    // iv_back is looked up only to attach the click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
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
    // Guards against a second unbind, which would otherwise release an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.customTestRcview = null;
    target.llLoadingText = null;
    target.magicIndicatorSubject = null;
    target.magicIndicatorSource = null;
    target.llSubject = null;
    target.llKnowpoint = null;
    target.llNoContent = null;
    target.ratBarEasyOrhard = null;
    target.llEasyOrhard = null;
    target.tvSelectKnowpoint = null;
    target.llSelectCondition = null;
    target.shareLayoutParent = null;
    target.llNoNet = null;
    target.tvTotNum = null;
    target.tvHandle = null;
    target.ivCancleKnowpoint = null;
    target.tvLoad = null;
    target.rbAll = null;
    target.rbDown = null;
    target.rbDef = null;
    target.rbUp = null;
    target.radioMoveType = null;
    target.tvRefreshMove = null;
    target.llMoveStateLayout = null;
    target.llTestSource = null;
    target.swipeLayout = null;

    // Each listener is removed before its field is dropped, so the views stop holding the
    // anonymous listeners that capture the target.
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;

    // Nulled last, which makes the check at the top fail on any later call.
    this.target = null;
  }
}
