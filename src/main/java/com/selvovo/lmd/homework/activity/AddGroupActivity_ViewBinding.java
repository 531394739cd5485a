/*
 * Connects AddGroupActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, assigns it into the activity, and wires the back icon and
 * apply button to onViewClicked. The two clickable views are kept in fields so that unbind can
 * detach their listeners. Unbind then nulls every reference and may run only once.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class AddGroupActivity_ViewBinding<T extends AddGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back icon so unbind can remove its click listener.
   */
  private View view2131296767;

  /**
   * Holds the apply button so unbind can remove its click listener.
   */
  private View view2131296408;

  @UiThread
  public AddGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks the id or the view has the wrong type,
    // rather than leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    target.spinnerRole = Utils.findRequiredViewAsType(source, R.id.spinner_role, "field 'spinnerRole'", Spinner.class);
    target.etGroupNumber = Utils.findRequiredViewAsType(source, R.id.et_group_number, "field 'etGroupNumber'", EditText.class);
    target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    // The debouncing listener ignores a click that follows immediately after another, so a quick
    // double tap on apply does not send two join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply, "method 'onViewClicked'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvHandle = null;
    target.spinnerRole = null;
    target.etGroupNumber = null;
    target.etMemberName = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the activity reachable.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;

    this.target = null;
  }
}
