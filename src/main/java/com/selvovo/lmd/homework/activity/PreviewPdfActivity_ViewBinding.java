/*
 * Wires PreviewPdfActivity's views. The title, the PDFView and the confirm text are found by id
 * and stored in the target's fields. The confirm and back buttons forward debounced clicks to
 * onViewClicked. unbind nulls the fields, removes both listeners and clears the target.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.selvovo.lmd.R;

public class PreviewPdfActivity_ViewBinding<T extends PreviewPdfActivity> implements Unbinder {
  protected T target;

  private View tvHandleView;

  private View ivBackView;

  @UiThread
  public PreviewPdfActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pdf = Utils.findRequiredViewAsType(source, R.id.pdf, "field 'pdf'", PDFView.class);
    // The confirm view is both a field and a click source, so the same view is cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    tvHandleView = view;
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
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.pdf = null;
    target.tvHandle = null;

    tvHandleView.setOnClickListener(null);
    tvHandleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
