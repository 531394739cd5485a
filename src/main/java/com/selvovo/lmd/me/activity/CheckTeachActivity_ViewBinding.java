/*
 * Connects a CheckTeachActivity to the views of its inflated layout and routes their clicks back
 * to it. The constructor fills the activity's view fields by id and gives five clickable views one
 * shared callback, onViewClicked, which then has to tell them apart by view id. Each clickable
 * view is also kept in a private field here, so that unbind can later detach its listener. After
 * unbind, the activity's view fields are null again and this binding cannot be used a second time.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class CheckTeachActivity_ViewBinding<T extends CheckTeachActivity> implements Unbinder {
  /**
   * The activity being bound, or null once unbind has run; unbind also uses the null value as its
   * "already cleared" check.
   */
  protected T target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; the activity gets its
   * own typed reference where it has a field.
   */
  private View ivBackView;

  private View btnCheckKnowView;

  private View rlCheck1View;

  private View btnCheckStatusView;

  private View tvCheck1View;

  @UiThread
  public CheckTeachActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails fast with an IllegalStateException naming the field if the id is missing from the
    // layout or the view is not a TextView, instead of leaving a null for later code to hit.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up once as a plain View, then cast for the field, so the same instance gets both the
    // typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    ivBackView = view;
    // The debouncing listener drops a second click that comes before the first click's posted
    // reset, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCheck1 = Utils.findRequiredViewAsType(source, R.id.ll_check_1, "field 'llCheck1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check_know, "field 'btnCheckKnow' and method 'onViewClicked'");
    target.btnCheckKnow = Utils.castView(view, R.id.btn_check_know, "field 'btnCheckKnow'", Button.class);
    btnCheckKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCheck2 = Utils.findRequiredViewAsType(source, R.id.ll_check_2, "field 'llCheck2'", LinearLayout.class);
    target.tvEditResult = Utils.findRequiredViewAsType(source, R.id.tv_edit_result, "field 'tvEditResult'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
    target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.iv_check_1, "field 'ivCheck1'", ImageView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check_2, "field 'ivCheck2'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_check_1, "field 'rlCheck1' and method 'onViewClicked'");
    target.rlCheck1 = Utils.castView(view, R.id.rl_check_1, "field 'rlCheck1'", RelativeLayout.class);
    rlCheck1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCheckAdd = Utils.findRequiredViewAsType(source, R.id.iv_check_add, "field 'ivCheckAdd'", ImageView.class);
    // No activity field exists for this button or for tv_check_1 below; they are bound only for
    // clicks, and the handler tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_check_status, "method 'onViewClicked'");
    btnCheckStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_1, "method 'onViewClicked'");
    tvCheck1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer refers to views from a
    // layout that may be discarded.
    target.tvTitle = null;
    target.ivBack = null;
    target.llCheck1 = null;
    target.btnCheckKnow = null;
    target.llCheck2 = null;
    target.tvEditResult = null;
    target.tvRight = null;
    target.tvCheckTitle = null;
    target.tvCheckDetail = null;
    target.ivCheck1 = null;
    target.ivCheck2 = null;
    target.progressBar = null;
    target.rlCheck1 = null;
    target.ivCheckAdd = null;

    // Removing each listener breaks the view-to-activity link the anonymous listeners hold, and
    // the view fields are then nulled too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCheckKnowView.setOnClickListener(null);
    btnCheckKnowView = null;
    rlCheck1View.setOnClickListener(null);
    rlCheck1View = null;
    btnCheckStatusView.setOnClickListener(null);
    btnCheckStatusView = null;
    tvCheck1View.setOnClickListener(null);
    tvCheck1View = null;
  }
}
