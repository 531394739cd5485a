/*
 * Wires DecideActivity's views to its fields and click handling. The constructor looks up each
 * required view in source, casts and stores it on target, and gives the four clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by clearing the
 * fields and detaching the listeners, and may run only once per binding.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class DecideActivity_ViewBinding<T extends DecideActivity> implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * References to the clickable views are kept so unbind can remove their listeners; the share
   * view has no field on the activity and is held only here.
   */
  private View view2131296767;

  private View view2131297451;

  private View view2131297586;

  private View view2131296816;

  @UiThread
  public DecideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every id
    // looked up here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_err, "field 'tvClearErr' and method 'onViewClicked'");
    target.tvClearErr = Utils.castView(view, R.id.tv_clear_err, "field 'tvClearErr'", TextView.class);
    view2131297451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onViewClicked'");
    target.tvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    view2131297586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMath = Utils.findRequiredViewAsType(source, R.id.iv_math, "field 'ivMath'", ImageView.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.shareLayoutParent = Utils.findRequiredViewAsType(source, R.id.share_layout_parent, "field 'shareLayoutParent'", RelativeLayout.class);
    // iv_share is bound for its click only, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131296816 = view;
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
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvClearErr = null;
    target.tvTakePhoto = null;
    target.ivMath = null;
    target.pgBar = null;
    target.relativeLayout = null;
    target.shareLayoutParent = null;

    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297451.setOnClickListener(null);
    view2131297451 = null;
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;

    this.target = null;
  }
}
