/*
 * Binds MeFragment to its inflated view; ButterKnife.bind(fragment, view) constructs it with both.
 * The constructor looks up every required id in the root view. It writes five TextViews into the
 * fragment's fields and attaches eleven click listeners, each of which forwards the clicked view
 * to MeFragment.onViewClicked. It keeps its own reference to each clicked view so that unbind can
 * detach the listeners and then null the fragment's fields. unbind may run once per binding, which
 * is what MeFragment.onDestroyView does.
 */
package com.selvovo.lmd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * target is non-null from construction until unbind. unbind treats null as the marker that the
   * bindings are already cleared.
   */
  protected T target;

  /**
   * These eleven view references exist only so that unbind can remove the listeners. tvPhone has
   * no listener, so it has no such field.
   */
  private View tvMessageView;

  private View tvCheckHandlerView;

  private View tvHandView;

  private View tvSchoolBankView;

  private View tvVipView;

  private View tvSettingView;

  private View tvBackupView;

  private View tvErrBankView;

  private View tvCheckStatusView;

  private View tvExplainView;

  private View tvContactView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view is not a TextView. The
    // exception message names the field given in the description.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Views that are both a field and clickable are found once and cast separately. That way the
    // error text can name the field as well as the method.
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    // The DebouncingOnClickListener ignores a second tap that arrives before the first click's
    // handling re-enables clicks on the main thread, so a quick double tap opens only one screen.
    // p0 is the clicked view, and its id drives the switch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_handler, "field 'tvCheckHandler' and method 'onViewClicked'");
    target.tvCheckHandler = Utils.castView(view, R.id.tv_check_handler, "field 'tvCheckHandler'", TextView.class);
    tvCheckHandlerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hand, "field 'tvHand' and method 'onViewClicked'");
    target.tvHand = Utils.castView(view, R.id.tv_hand, "field 'tvHand'", TextView.class);
    tvHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school_bank, "field 'tvSchoolBank' and method 'onViewClicked'");
    target.tvSchoolBank = Utils.castView(view, R.id.tv_school_bank, "field 'tvSchoolBank'", TextView.class);
    tvSchoolBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Entries that are only clicked are looked up without a cast, because no field receives them.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backup, "method 'onViewClicked'");
    tvBackupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_err_bank, "method 'onViewClicked'");
    tvErrBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_status, "method 'onViewClicked'");
    tvCheckStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    tvContactView = view;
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
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected after the fragment's view is destroyed, even
    // while the fragment instance itself lives on.
    target.tvPhone = null;
    target.tvMessage = null;
    target.tvCheckHandler = null;
    target.tvHand = null;
    target.tvSchoolBank = null;

    // Each listener holds the fragment as target. Removing the listeners breaks the link from the
    // views back to the fragment.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvCheckHandlerView.setOnClickListener(null);
    tvCheckHandlerView = null;
    tvHandView.setOnClickListener(null);
    tvHandView = null;
    tvSchoolBankView.setOnClickListener(null);
    tvSchoolBankView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvBackupView.setOnClickListener(null);
    tvBackupView = null;
    tvErrBankView.setOnClickListener(null);
    tvErrBankView = null;
    tvCheckStatusView.setOnClickListener(null);
    tvCheckStatusView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;

    // The marker is set only after every field and listener has been cleared.
    this.target = null;
  }
}
