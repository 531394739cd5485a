/*
 * Wires the views of a HandActivity to its fields and sends clicks on seven of them to the
 * activity's onViewClicked. The constructor finds each view under source by id, casts it to the
 * field's type and assigns it into the target. The seven clickable views are also kept in this
 * object's own fields so their listeners can be removed later. unbind may be called only once,
 * after the constructor, and leaves every bound field of the target null.
 */
package com.selvovo.lmd.me.activity;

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

/**
 * The type parameter lets the binding accept HandActivity or any subclass while keeping target
 * typed as the caller's exact class.
 */
public class HandActivity_ViewBinding<T extends HandActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; it becomes null afterwards, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields keeps one clickable view so unbind can detach its listener; the
   * activity's own field for the same view is cleared separately.
   */
  private View view2131296767;

  private View view2131296939;

  private View view2131296937;

  private View view2131296916;

  private View view2131296915;

  private View view2131297485;

  private View view2131297545;

  /**
   * Runs on the UI thread because it reads views and sets listeners. Every id is searched under
   * source, and a missing required view throws with the quoted field description in its message,
   * so the layout must contain all of them.
   */
  @UiThread
  public HandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvdes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvdes'", TextView.class);
    // The lookup and the cast are split into two steps because the untyped view is also stored for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296767 = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks and then passes the view
    // to onViewClicked, which tells the seven views apart by id; the anonymous class captures
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and assigned, so they need no entry in this
    // object.
    target.reList = Utils.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", RecyclerView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPay'", TextView.class);
    target.tvNopay = Utils.findRequiredViewAsType(source, R.id.tv_nopay_value, "field 'tvNopay'", TextView.class);
    target.tvPayKey = Utils.findRequiredViewAsType(source, R.id.tv_pay_key, "field 'tvPayKey'", TextView.class);
    target.tvNopayKey = Utils.findRequiredViewAsType(source, R.id.tv_nopay_key, "field 'tvNopayKey'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nopay, "field 'llNopay' and method 'onViewClicked'");
    target.llNopay = Utils.castView(view, R.id.ll_nopay, "field 'llNopay'", LinearLayout.class);
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHandleRegKey = Utils.findRequiredViewAsType(source, R.id.tv_handle_reg_key, "field 'tvHandleRegKey'", TextView.class);
    target.tvHandleRegValue = Utils.findRequiredViewAsType(source, R.id.tv_handle_reg_value, "field 'tvHandleRegValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_handle_reg, "field 'llHandleReg' and method 'onViewClicked'");
    target.llHandleReg = Utils.castView(view, R.id.ll_handle_reg, "field 'llHandleReg'", LinearLayout.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHandlePayKey = Utils.findRequiredViewAsType(source, R.id.tv_handle_pay_key, "field 'tvHandlePayKey'", TextView.class);
    target.tvHandlePayValue = Utils.findRequiredViewAsType(source, R.id.tv_handle_pay_value, "field 'tvHandlePayValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_handle_pay, "field 'llHandlePay' and method 'onViewClicked'");
    target.llHandlePay = Utils.castView(view, R.id.ll_handle_pay, "field 'llHandlePay'", LinearLayout.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountValue = Utils.findRequiredViewAsType(source, R.id.tv_account_value, "field 'tvAccountValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nopay_account, "field 'tvNopayAccount' and method 'onViewClicked'");
    target.tvNopayAccount = Utils.castView(view, R.id.tv_nopay_account, "field 'tvNopayAccount'", TextView.class);
    view2131297545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this method; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy is checked once and used for every field assignment that follows.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvdes = null;
    target.ivBack = null;
    target.reList = null;
    target.tvPay = null;
    target.tvNopay = null;
    target.tvPayKey = null;
    target.tvNopayKey = null;
    target.llPay = null;
    target.llNopay = null;
    target.tvHandleRegKey = null;
    target.tvHandleRegValue = null;
    target.llHandleReg = null;
    target.tvHandlePayKey = null;
    target.tvHandlePayValue = null;
    target.llHandlePay = null;
    target.llNoContent = null;
    target.tvHandle = null;
    target.tvAccountValue = null;
    target.tvNopayAccount = null;
    target.llAccount = null;
    target.pgBar = null;

    // Removing the listeners drops the anonymous callbacks, each of which holds the target, so
    // these views no longer keep the activity reachable.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297545.setOnClickListener(null);
    view2131297545 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
