/*
 * Binds SelectFilesActivity's views and clicks. The constructor fills nine target fields from
 * source. Four views get listeners that forward to target.onViewClicked, which switches on the
 * view id: back, the select-file text, the select-all box and the delete text. unbind nulls those
 * fields, removes the four listeners and clears target, and it throws if called again.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class SelectFilesActivity_ViewBinding<T extends SelectFilesActivity> implements Unbinder {
  protected T target;

  /**
   * These private references let unbind detach listeners after target's fields are nulled.
   * tv_delect has only its reference here.
   */
  private View ivBackView;

  private View tvRightView;

  private View cbAllView;

  private View tvDelectView;

  @UiThread
  public SelectFilesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rclWord = Utils.findRequiredViewAsType(source, R.id.rcl_word, "field 'rclWord'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // The type check here is RelativeLayout, so this layout's iv_back must be one, unlike the
    // ImageView that PhotosActivity's binding expects.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
    target.etFileName = Utils.findRequiredViewAsType(source, R.id.et_file_name, "field 'etFileName'", EditText.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.llRclWord = Utils.findRequiredViewAsType(source, R.id.ll_rcl_word, "field 'llRclWord'", LinearLayout.class);
    // A click listener, not a checked-change listener, drives select-all. onViewClicked reads
    // isChecked after the click has toggled the box. Calls to setChecked(false) from the activity
    // fire no click, so they do not re-run the select-all branch.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_delect has no field on target; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_delect, "method 'onViewClicked'");
    tvDelectView = view;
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
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rclWord = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.pgBar = null;
    target.etFileName = null;
    target.llNoContent = null;
    target.llRclWord = null;
    target.cbAll = null;

    // Removing the listeners drops their captured target, so the views no longer keep the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    tvDelectView.setOnClickListener(null);
    tvDelectView = null;

    this.target = null;
  }
}
