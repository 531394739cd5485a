/*
 * Connects PublishHomeworkActivity to its layout with ButterKnife. The constructor finds each
 * annotated view in source, assigns it to the matching activity field, and routes four clickable
 * views to onViewClicked through DebouncingOnClickListener. unbind undoes all of this and can run
 * only once.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class PublishHomeworkActivity_ViewBinding<T extends PublishHomeworkActivity> implements Unbinder {
  /**
   * Kept so unbind can null the activity's view fields.
   */
  protected T target;

  /**
   * Each clickable view is held so unbind can detach its listener.
   */
  private View btApplyView;

  private View ivBackView;

  private View tvPdfView;

  private View ivCancleView;

  @UiThread
  public PublishHomeworkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    target.spinnerGroupNumber = Utils.findRequiredViewAsType(source, R.id.spinner_group_number, "field 'spinnerGroupNumber'", Spinner.class);
    target.etHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.et_homework_title, "field 'etHomeworkTitle'", EditText.class);
    target.etHomeworkContent = Utils.findRequiredViewAsType(source, R.id.et_homework_content, "field 'etHomeworkContent'", EditText.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.llSelectFiles = Utils.findRequiredViewAsType(source, R.id.ll_select_files, "field 'llSelectFiles'", LinearLayout.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
    // bt_apply is both a field and a click target, so it is found once, then cast to Button for
    // the field.
    view = Utils.findRequiredView(source, R.id.bt_apply, "field 'btApply' and method 'onViewClicked'");
    target.btApply = Utils.castView(view, R.id.bt_apply, "field 'btApply'", Button.class);
    btApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back, tv_pdf and iv_cancle are click targets only and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pdf, "method 'onViewClicked'");
    tvPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancle, "method 'onViewClicked'");
    ivCancleView = view;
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvHandle = null;
    target.spinnerGroupNumber = null;
    target.etHomeworkTitle = null;
    target.etHomeworkContent = null;
    target.tvPdfName = null;
    target.llSelectFiles = null;
    target.pgBar = null;
    target.btApply = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    btApplyView.setOnClickListener(null);
    btApplyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPdfView.setOnClickListener(null);
    tvPdfView = null;
    ivCancleView.setOnClickListener(null);
    ivCancleView = null;

    this.target = null;
  }
}
