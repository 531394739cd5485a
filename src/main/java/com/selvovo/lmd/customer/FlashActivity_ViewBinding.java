/*
 * Connects FlashActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required view in source and stores it, cast, in the matching field.
 * Five views (the seconds label, the two read links, and the decline and agree texts) send clicks
 * to onViewClicked through a debouncing listener. The five private view fields keep those views so
 * unbind can remove their listeners after it clears the target's fields. A second unbind throws
 * IllegalStateException.
 */
package com.selvovo.lmd.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class FlashActivity_ViewBinding<T extends FlashActivity> implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker that the bindings are gone.
   */
  protected T target;

  private View view2131231155;

  private View view2131231175;

  private View view2131231176;

  private View view2131231139;

  private View view2131230746;

  @UiThread
  public FlashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The seconds label is bound both as a field and as a click source, since onViewClicked
    // handles it and other code changes its visibility and background.
    view = Utils.findRequiredView(source, R.id.tv_seconds, "field 'tvSeconds' and method 'onViewClicked'");
    target.tvSeconds = Utils.castView(view, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
    view2131231155 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so one tap on the label leads to at most one call to jumpTargetActivity or one permission
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four banner layouts and the agreement panel are bound as fields only, with no click
    // handling, because FlashActivity only changes their visibility.
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
    target.llFlash1 = Utils.findRequiredViewAsType(source, R.id.ll_flash_1, "field 'llFlash1'", LinearLayout.class);
    target.llFlash2 = Utils.findRequiredViewAsType(source, R.id.ll_flash_2, "field 'llFlash2'", LinearLayout.class);
    target.llFlash3 = Utils.findRequiredViewAsType(source, R.id.ll_flash_3, "field 'llFlash3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_read, "field 'tvUserRead' and method 'onViewClicked'");
    target.tvUserRead = Utils.castView(view, R.id.tv_user_read, "field 'tvUserRead'", TextView.class);
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_read, "field 'tvYsRead' and method 'onViewClicked'");
    target.tvYsRead = Utils.castView(view, R.id.tv_ys_read, "field 'tvYsRead'", TextView.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlUserYsLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_ys_layout, "field 'rlUserYsLayout'", RelativeLayout.class);
    // The decline and agree texts have no fields in the activity. Their views are kept only here
    // so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_no_user, "method 'onViewClicked'");
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_use, "method 'onViewClicked'");
    view2131230746 = view;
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
    // Calling unbind twice fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSeconds = null;
    target.llFlash = null;
    target.llFlash1 = null;
    target.llFlash2 = null;
    target.llFlash3 = null;
    target.tvUserRead = null;
    target.tvYsRead = null;
    target.rlUserYsLayout = null;

    // Each listener is removed so the views no longer reach the activity after unbind. The private
    // references are then dropped.
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131230746.setOnClickListener(null);
    view2131230746 = null;

    this.target = null;
  }
}
