/*
 * Connects GroupActivity's view fields to the views with matching ids inside a source view and
 * sends clicks on the group button and the back icon to onViewClicked. unbind clears those fields
 * and listeners, and may run only once.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class GroupActivity_ViewBinding<T extends GroupActivity> implements Unbinder {
  /**
   * Kept until unbind; it is set to null there, and that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View btHandleGroupView;

  private View ivBackView;

  @UiThread
  public GroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_handle_group, "field 'btHandleGroup' and method 'onViewClicked'");
    target.btHandleGroup = Utils.castView(view, R.id.bt_handle_group, "field 'btHandleGroup'", Button.class);
    btHandleGroupView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvHandle = null;
    target.rcList = null;
    target.llNoNet = null;
    target.btHandleGroup = null;

    btHandleGroupView.setOnClickListener(null);
    btHandleGroupView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
