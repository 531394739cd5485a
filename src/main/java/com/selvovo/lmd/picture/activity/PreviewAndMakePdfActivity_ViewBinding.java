/*
 * Wires PreviewAndMakePdfActivity's layout into its fields and click handlers. The constructor
 * resolves sixteen views into target fields. Six clickable views get debouncing listeners that all
 * forward to the single target.onViewClicked: back, share, submit, edit, go-online and the
 * look-pdf text. That method must tell them apart by the clicked view's id. Each clickable view is
 * also kept in a private field, so unbind can remove its listener after target's fields are
 * cleared. Calling unbind a second time throws.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.selvovo.lmd.R;

public class PreviewAndMakePdfActivity_ViewBinding<T extends PreviewAndMakePdfActivity>
    implements Unbinder {
  protected T target;

  /**
   * One private reference per clickable view. unbind uses these instead of target's fields, which
   * are nulled first; the look-pdf view has no field on target at all.
   */
  private View ivBackView;

  private View ivShareView;

  private View btSubmitView;

  private View btEditView;

  private View btGonlineView;

  private View tvLookPdfView;

  @UiThread
  public PreviewAndMakePdfActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView and castView are separate steps so the same untyped view can be stored on
    // target and also receive a listener. A wrong widget type fails with an error naming field
    // 'ivBack'.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pdf = Utils.findRequiredViewAsType(source, R.id.pdf, "field 'pdf'", PDFView.class);
    // The share icon with id iv_share is stored in target.tvRight, typed as ImageView, and shares
    // onViewClicked with every other clickable view here.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.iv_share, "field 'tvRight'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pgBar'", ProgressBar.class);
    // The name field and the five keyword fields are plain EditText lookups with no listeners, so
    // unbind needs no private reference for them.
    target.etPdfName = Utils.findRequiredViewAsType(source, R.id.pdf_name, "field 'etPdfName'", EditText.class);
    target.pdfKeyword1 = Utils.findRequiredViewAsType(source, R.id.pdf_keyword1, "field 'pdfKeyword1'", EditText.class);
    target.pdfKeyword2 = Utils.findRequiredViewAsType(source, R.id.pdf_keyword2, "field 'pdfKeyword2'", EditText.class);
    target.pdfKeyword3 = Utils.findRequiredViewAsType(source, R.id.pdf_keyword3, "field 'pdfKeyword3'", EditText.class);
    target.pdfKeyword4 = Utils.findRequiredViewAsType(source, R.id.pdf_keyword4, "field 'pdfKeyword4'", EditText.class);
    target.pdfKeyword5 = Utils.findRequiredViewAsType(source, R.id.pdf_keyword5, "field 'pdfKeyword5'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPdfEdit = Utils.findRequiredViewAsType(source, R.id.ll_pdf_edit, "field 'llPdfEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_edit, "field 'btEdit' and method 'onViewClicked'");
    target.btEdit = Utils.castView(view, R.id.bt_edit, "field 'btEdit'", Button.class);
    btEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gonline, "field 'btGonline' and method 'onViewClicked'");
    target.btGonline = Utils.castView(view, R.id.bt_gonline, "field 'btGonline'", Button.class);
    btGonlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPdfView = Utils.findRequiredViewAsType(source, R.id.ll_pdf_view, "field 'llPdfView'", LinearLayout.class);
    // tv_look_pdf gets a click handler but no field on target, so its description names only the
    // method and tvLookPdfView is its sole reference.
    view = Utils.findRequiredView(source, R.id.tv_look_pdf, "method 'onViewClicked'");
    tvLookPdfView = view;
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
    // A null target means unbind already ran; throwing stops a second release of the same views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.pdf = null;
    target.tvRight = null;
    target.pgBar = null;
    target.etPdfName = null;
    target.pdfKeyword1 = null;
    target.pdfKeyword2 = null;
    target.pdfKeyword3 = null;
    target.pdfKeyword4 = null;
    target.pdfKeyword5 = null;
    target.btSubmit = null;
    target.llPdfEdit = null;
    target.btEdit = null;
    target.btGonline = null;
    target.llPdfView = null;

    // Removing the listeners drops their captured target, so the views no longer keep the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    btEditView.setOnClickListener(null);
    btEditView = null;
    btGonlineView.setOnClickListener(null);
    btGonlineView = null;
    tvLookPdfView.setOnClickListener(null);
    tvLookPdfView = null;

    this.target = null;
  }
}
