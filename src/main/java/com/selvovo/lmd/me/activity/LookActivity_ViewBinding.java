/*
 * Binds LookActivity's list, title, checkbox and name field by id, and sends clicks on the right
 * title text, the back area and the doonline text to one onViewClicked(View). unbind nulls the
 * eight target fields and detaches the three listeners, and may run only once.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class LookActivity_ViewBinding<T extends LookActivity> implements Unbinder {
  protected T target;

  private View tvRightView;

  private View ivBackView;

  private View tvDoonlineView;

  @UiThread
  public LookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // tvRight is looked up untyped, then cast, because it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // ivBack is checked as a RelativeLayout, so the iv_back view in this layout must be one or
    // binding throws.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isCheck = Utils.findRequiredViewAsType(source, R.id.is_check, "field 'isCheck'", CheckBox.class);
    // The view with id tv_doonline is stored in the target field tvDonline.
    view = Utils.findRequiredView(source, R.id.tv_doonline, "field 'tvDonline' and method 'onViewClicked'");
    target.tvDonline = Utils.castView(view, R.id.tv_doonline, "field 'tvDonline'", TextView.class);
    tvDoonlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNameEdit = Utils.findRequiredViewAsType(source, R.id.ll_nameEdit, "field 'llNameEdit'", LinearLayout.class);
    target.etPdfName = Utils.findRequiredViewAsType(source, R.id.et_pdf_name, "field 'etPdfName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.isCheck = null;
    target.tvDonline = null;
    target.llNameEdit = null;
    target.etPdfName = null;

    // Listeners are removed before the view references are dropped, since each anonymous listener
    // holds target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDoonlineView.setOnClickListener(null);
    tvDoonlineView = null;

    this.target = null;
  }
}
