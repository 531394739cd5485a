/*
 * Connects a ContactActivity to its layout: the constructor sets the activity's title field and
 * gives five views the activity's onViewClicked as a click callback. Each of those views is kept
 * in a private field so unbind can detach its listener. Only tvTitle is written into the activity;
 * the clickable views exist only here. Calling unbind a second time throws.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View ivBackView;

  private View llQqContactView;

  private View llQqServiceView;

  private View ivShareView;

  private View llWxServiceView;

  @UiThread
  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if tv_title is missing or is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Missing ids throw in the same way; the message names the method rather than a field, because
    // the activity stores no reference to this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores a second click that arrives before the first click's reset
    // runs, so a double tap on a row triggers AddUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_contact, "method 'onViewClicked'");
    llQqContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_service, "method 'onViewClicked'");
    llQqServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_service, "method 'onViewClicked'");
    llWxServiceView = view;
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
    // Reading target, checking it, then clearing it first means a repeated call fails before
    // touching any of the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching each listener drops its reference to the activity, and the view field is then
    // cleared too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llQqContactView.setOnClickListener(null);
    llQqContactView = null;
    llQqServiceView.setOnClickListener(null);
    llQqServiceView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llWxServiceView.setOnClickListener(null);
    llWxServiceView = null;
  }
}
