/*
 * Binds a shareDetailActivity's views to the target's fields and sends clicks on the back control
 * and the share button to target.onViewClicked. The constructor looks up each view by id and casts
 * it to the field's type. It also keeps the two clickable views so unbind can later remove their
 * listeners. unbind nulls the target's fields, detaches both listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class shareDetailActivity_ViewBinding<T extends shareDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_back view so unbind can clear its click listener after the target's own field has
   * been set to null.
   */
  private View view2131296767;

  private View view2131296431;

  @UiThread
  public shareDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched as a plain View first, so the same instance can be cast into the field and also kept
    // for listener removal. The message string names the field and method in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    view2131296767 = view;
    // Both listeners call the same onViewClicked, so the target tells the back control and the
    // share button apart by the view passed as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEarnVip = Utils.findRequiredViewAsType(source, R.id.tv_earn_vip, "field 'tvEarnVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_share_earn, "field 'btShareEarn' and method 'onViewClicked'");
    target.btShareEarn = Utils.castView(view, R.id.bt_share_earn, "field 'btShareEarn'", Button.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reList = Utils.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.tvEarnVip = null;
    target.btShareEarn = null;
    target.reList = null;

    // Listeners are cleared through the kept views, because the target fields were set to null
    // above.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;

    this.target = null;
  }
}
