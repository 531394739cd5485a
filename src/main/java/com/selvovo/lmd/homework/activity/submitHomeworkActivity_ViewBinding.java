/*
 * Connects submitHomeworkActivity's view fields and click handler to a layout, and later
 * disconnects them. The constructor looks up each bound id in source with a required lookup,
 * assigns the cast view to the matching field, and gives the back, PDF-preview and submit views a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps those three clickable views
 * in its own fields so unbind can detach their listeners after nulling every target field. unbind
 * can succeed once; a second call finds target null and throws.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

/**
 * Generic in T so the same binder serves the activity or any subclass of it.
 */
public class submitHomeworkActivity_ViewBinding<T extends submitHomeworkActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's listener; ivBackView and tvLookPdfView serve the
   * same purpose.
   */
  private View tvSubmitView;

  private View ivBackView;

  private View tvLookPdfView;

  @UiThread
  public submitHomeworkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    target.tvHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_homework_title, "field 'tvHomeworkTitle'", TextView.class);
    target.tvHomeworkPublishName = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_name, "field 'tvHomeworkPublishName'", TextView.class);
    target.tvHomeworkPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_time, "field 'tvHomeworkPublishTime'", TextView.class);
    target.tvHomeworkPublishGroup = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_group, "field 'tvHomeworkPublishGroup'", TextView.class);
    target.tvHomeworkContent = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tvHomeworkContent'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.tvSubmitHint = Utils.findRequiredViewAsType(source, R.id.tv_submit_hint, "field 'tvSubmitHint'", TextView.class);
    // tv_submit is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Clicks reach onViewClicked, which branches on the view id; the debouncing listener ignores
    // taps that arrive before it re-enables after an accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMemberNameAndCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_member_name_and_createTime, "field 'tvMemberNameAndCreateTime'", TextView.class);
    target.tvHomeworkAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_homework_answer_content, "field 'tvHomeworkAnswerContent'", TextView.class);
    target.llHomeworkLayout = Utils.findRequiredViewAsType(source, R.id.ll_homework_layout, "field 'llHomeworkLayout'", LinearLayout.class);
    target.tvTeacherCheckContent = Utils.findRequiredViewAsType(source, R.id.tv_teacher_check_content, "field 'tvTeacherCheckContent'", TextView.class);
    target.llTeacherCheck = Utils.findRequiredViewAsType(source, R.id.ll_teacher_check, "field 'llTeacherCheck'", LinearLayout.class);
    target.llHomeworkContent = Utils.findRequiredViewAsType(source, R.id.ll_homework_content, "field 'llHomeworkContent'", LinearLayout.class);
    target.llHomeworkPdf = Utils.findRequiredViewAsType(source, R.id.ll_homework_pdf, "field 'llHomeworkPdf'", LinearLayout.class);
    // iv_back has no field in the activity, so the view is looked up only to attach and later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the unbound views.
    target.tvTitle = null;
    target.tvHandle = null;
    target.tvHomeworkTitle = null;
    target.tvHomeworkPublishName = null;
    target.tvHomeworkPublishTime = null;
    target.tvHomeworkPublishGroup = null;
    target.tvHomeworkContent = null;
    target.tvPdfName = null;
    target.rcList = null;
    target.tvSubmitHint = null;
    target.tvSubmit = null;
    target.tvMemberNameAndCreateTime = null;
    target.tvHomeworkAnswerContent = null;
    target.llHomeworkLayout = null;
    target.tvTeacherCheckContent = null;
    target.llTeacherCheck = null;
    target.llHomeworkContent = null;
    target.llHomeworkPdf = null;

    // Listeners are detached so the views stop holding the anonymous listeners, each of which
    // captures target.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLookPdfView.setOnClickListener(null);
    tvLookPdfView = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
