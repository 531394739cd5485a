/*
 * Connects PhotosActivity's layout to its fields. The constructor looks up each required view in
 * source, stores it on target, and sends back-button clicks to target.onViewClicked. unbind then
 * undoes all of this. A missing id or a wrong widget type fails at once with an exception naming
 * the field. unbind may run only once per binding, because a second call finds target already null
 * and throws.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class PhotosActivity_ViewBinding<T extends PhotosActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.ivBack so unbind can still detach the click listener after the field on
   * target has been nulled.
   */
  private View ivBackView;

  @UiThread
  public PhotosActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when R.id.iv_back is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rclPhoto = Utils.findRequiredViewAsType(source, R.id.rcl_photo, "field 'rclPhoto'", RecyclerView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rclPhoto = null;
    target.llNoContent = null;
    target.pgBar = null;

    // Removing the listener drops the anonymous listener's captured target, so the view no longer
    // keeps the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
