/*
 * Connects a CreateGroupActivity to its layout. The constructor stores five looked-up views in the
 * activity's fields and routes clicks on the back icon and the apply button to onViewClicked
 * through debounced listeners. unbind clears those fields and listeners and may run only once.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class CreateGroupActivity_ViewBinding<T extends CreateGroupActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon and the apply button have no fields on the activity; they are held here only so
   * unbind can remove their listeners.
   */
  private View view2131296767;

  private View view2131296408;

  @UiThread
  public CreateGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws during construction, so every id used here must
    // exist in the layout the activity inflated.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.etGroupMassageName = Utils.findRequiredViewAsType(source, R.id.et_group_massage_name, "field 'etGroupMassageName'", EditText.class);
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    // Both listeners pass the clicked view to the same onViewClicked, which tells back and apply
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply, "method 'onViewClicked'");
    view2131296408 = view;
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
    // Guards against a second unbind, after which the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvHandle = null;
    target.etGroupName = null;
    target.etGroupMassageName = null;
    target.etSchoolName = null;

    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    // Removing the listeners releases the anonymous listener objects that hold the target
    // activity.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;

    this.target = null;
  }
}
