/*
 * Connects ApproveUserActivity's annotated fields and its click handler to the inflated layout.
 * The constructor looks up each required view in source and stores it, cast, in the target's
 * field. It routes clicks from the code button, the OK button and the back icon to onViewClicked.
 * The three private view fields keep the clickable views so unbind can detach their listeners.
 * unbind then clears the target's fields and throws if it is called a second time.
 */
package com.selvovo.lmd.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class ApproveUserActivity_ViewBinding<T extends ApproveUserActivity> implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as already cleared.
   */
  protected T target;

  private View view2131231161;

  private View view2131230825;

  private View view2131230772;

  @UiThread
  public ApproveUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etConfirmNumber = Utils.findRequiredViewAsType(source, R.id.et_confirm_number, "field 'etConfirmNumber'", EditText.class);
    // The description string names the field and the method, so a missing id produces an error
    // message that says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_get_confirm_code, "field 'btnGetConfirmCode' and method 'onViewClicked'");
    target.btnGetConfirmCode = Utils.castView(view, R.id.btn_get_confirm_code, "field 'btnGetConfirmCode'", Button.class);
    view2131231161 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field in the activity. Its view is kept only here so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230772 = view;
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
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etUsername = null;
    target.etConfirmNumber = null;
    target.btnGetConfirmCode = null;
    target.btnOk = null;

    // Removing each listener stops the views from holding the target after unbind.
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;

    this.target = null;
  }
}
