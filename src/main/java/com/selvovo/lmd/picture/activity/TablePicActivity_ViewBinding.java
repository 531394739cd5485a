/*
 * Binds TablePicActivity's tvHandle and rcPics fields by id and sends clicks on tv_handle and
 * iv_back to its onViewClicked. unbind nulls both fields, removes both listeners, and throws if it
 * is called twice.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class TablePicActivity_ViewBinding<T extends TablePicActivity> implements Unbinder {
  protected T target;

  private View tvHandleView;

  private View ivBackView;

  @UiThread
  public TablePicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_handle is both a field and a click target, so a single lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    tvHandleView = view;
    // Debounced, so a quick double tap on tv_handle runs the merge only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcPics = Utils.findRequiredViewAsType(source, R.id.rc_pics, "field 'rcPics'", RecyclerView.class);
    // iv_back gets no field. This view is kept only so unbind can clear its listener.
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHandle = null;
    target.rcPics = null;

    // The listeners are removed through the kept views, because the activity's fields are already
    // null by this point.
    tvHandleView.setOnClickListener(null);
    tvHandleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
