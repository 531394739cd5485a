/*
 * Connects a ShareAndSaveActivity to its layout. The constructor assigns the iv_code image to
 * target.ivCode and gives the back, share and save views a click listener that forwards to
 * target.onViewClicked. Those three views have no fields on target, so they are kept here for
 * unbind. unbind nulls ivCode, detaches the listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class ShareAndSaveActivity_ViewBinding<T extends ShareAndSaveActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View btShareView;

  private View btSaveView;

  @UiThread
  public ShareAndSaveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    // The description names only the method because no field receives this view; if the id is
    // missing, the lookup throws IllegalStateException here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share, "method 'onViewClicked'");
    btShareView = view;
    // Debouncing drops a click that arrives before the previous one is handled, so a fast double
    // tap shares or saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    btSaveView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCode = null;

    // Detaching each listener drops its captured reference to target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;

    this.target = null;
  }
}
