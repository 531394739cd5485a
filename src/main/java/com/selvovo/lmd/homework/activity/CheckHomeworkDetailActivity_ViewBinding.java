/*
 * Wires CheckHomeworkDetailActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view in the given root and assigns it to the activity's field. It
 * sends clicks on the back, submit and marking-entry views to onViewClicked. unbind undoes all of
 * this and may run only once per binding.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class CheckHomeworkDetailActivity_ViewBinding<T extends CheckHomeworkDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131296767;

  private View view2131296413;

  private View view2131297448;

  @UiThread
  public CheckHomeworkDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the id, so a
    // missing view shows up at bind time rather than later as a null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMemberNameAndCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_member_name_and_createTime, "field 'tvMemberNameAndCreateTime'", TextView.class);
    target.tvHomeworkAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_homework_answer_content, "field 'tvHomeworkAnswerContent'", TextView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.etTeacherCheck = Utils.findRequiredViewAsType(source, R.id.et_teacher_check, "field 'etTeacherCheck'", EditText.class);
    target.llPngLayout = Utils.findRequiredViewAsType(source, R.id.ll_png_layout, "field 'llPngLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_png, "field 'tvCheckPng' and method 'onViewClicked'");
    target.tvCheckPng = Utils.castView(view, R.id.tv_check_png, "field 'tvCheckPng'", TextView.class);
    view2131297448 = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and submit views are click targets only; no field receives them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check, "method 'onViewClicked'");
    view2131296413 = view;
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
    target.tvMemberNameAndCreateTime = null;
    target.tvHomeworkAnswerContent = null;
    target.rcList = null;
    target.etTeacherCheck = null;
    target.llPngLayout = null;
    target.tvCheckPng = null;

    // Listeners are removed so these views no longer hold a reference back to the activity.
    view2131297448.setOnClickListener(null);
    view2131297448 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;

    this.target = null;
  }
}
