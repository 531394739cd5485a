/*
 * Connects LoginActivity's layout to its fields and click handler for ButterKnife. The constructor
 * finds the two text fields and the checkbox by id and stores them on the target. It then wires
 * the login, register and approve views to onViewClicked. unbind reverses all of this and may run
 * only once.
 */
package com.selvovo.lmd.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind relies on this.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener it set on this view.
   */
  private View btnLoginView;

  private View tvRegisterView;

  private View tvApproveView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups fail if the id is absent from the layout or, in the typed form, if the
    // view is not of the given class; the quoted text names the member for that error.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbSavePwd = Utils.findRequiredViewAsType(source, R.id.cb_save_pwd, "field 'cbSavePwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approve, "method 'onViewClicked'");
    tvApproveView = view;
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
    // A second unbind throws here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.etPassword = null;
    target.cbSavePwd = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvApproveView.setOnClickListener(null);
    tvApproveView = null;

    this.target = null;
  }
}
