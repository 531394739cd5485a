/*
 * Connects RegisterActivity's view fields and click handling to the views of its inflated layout.
 * The constructor looks up each view by id, assigns the nine view fields and routes clicks from
 * five views to the activity's onClick. It also keeps those five clickable views so unbind can
 * detach their listeners later. unbind undoes all of this once and rejects a second call.
 */
package com.selvovo.lmd.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds a clickable view so unbind can clear its listener; read_1 and
   * read_2 have no matching field in the activity.
   */
  private View view2131296767;

  private View view2131296445;

  private View view2131296455;

  private View view2131297166;

  private View view2131297167;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not in the layout. A layout
    // missing any of these views therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296767 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etConfirmNumber = Utils.findRequiredViewAsType(source, R.id.et_confirm_number, "field 'etConfirmNumber'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_confirm_code, "field 'btnGetConfirmCode' and method 'onClick'");
    target.btnGetConfirmCode = Utils.castView(view, R.id.btn_get_confirm_code, "field 'btnGetConfirmCode'", Button.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbRead = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cbRead'", CheckBox.class);
    // The agreement links are bound for clicks only; the activity keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.read_1, "method 'onClick'");
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_2, "method 'onClick'");
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etConfirmNumber = null;
    target.etNewPassword = null;
    target.etPasswordConfirm = null;
    target.btnGetConfirmCode = null;
    target.btnOk = null;
    target.cbRead = null;

    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
