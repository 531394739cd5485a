/*
 * Fills MainActivity's signIv and pgBar fields for ButterKnife by looking up sign_iv and pg_bar in
 * the source view, and sets them back to null in unbind.
 */
package com.selvovo.lmd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or has another
    // view type.
    target.signIv = Utils.findRequiredViewAsType(source, R.id.sign_iv, "field 'signIv'", ImageView.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pgBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signIv = null;
    target.pgBar = null;

    this.target = null;
  }
}
