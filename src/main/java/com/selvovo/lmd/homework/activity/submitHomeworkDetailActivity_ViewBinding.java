/*
 * Wires the activity's annotated fields and click handler to views found in the given root view,
 * and undoes that wiring in unbind. The constructor looks up four required views by id and routes
 * clicks on the back and publish buttons to onViewClicked. The two button views are kept in fields
 * so that unbind can detach their listeners.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class submitHomeworkDetailActivity_ViewBinding<T extends submitHomeworkDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296767;

  private View view2131296426;

  @UiThread
  public submitHomeworkDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etHomeworkAnswer = Utils.findRequiredViewAsType(source, R.id.et_homework_answer, "field 'etHomeworkAnswer'", EditText.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
    // Both buttons use DebouncingOnClickListener and pass the clicked view through, so
    // onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish, "method 'onViewClicked'");
    view2131296426 = view;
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
    // unbind can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etHomeworkAnswer = null;
    target.rcList = null;
    target.pgBar = null;

    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;

    this.target = null;
  }
}
