/*
 * Connects HomeworkMainActivity to its layout. The constructor looks up each bound view in source,
 * assigns it to the activity's field, and attaches click listeners that forward to onViewClicked.
 * Each clickable view is also kept in a private field so that unbind can later remove its
 * listener. unbind clears everything the constructor set and may run only once per instance.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class HomeworkMainActivity_ViewBinding<T extends HomeworkMainActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so that unbind can detach its listener; they are
   * assigned only in the constructor.
   */
  private View view2131297482;

  private View view2131296767;

  private View view2131296816;

  private View view2131296794;

  private View view2131296407;

  private View view2131296416;

  @UiThread
  public HomeworkMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llNoGroupLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_group_layout, "field 'llNoGroupLayout'", LinearLayout.class);
    target.llGroupLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_layout, "field 'llGroupLayout'", LinearLayout.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rcList, "field 'rcList'", RecyclerView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // tv_group is both a field and a click target, so it is found once, then cast, and the same
    // View receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onViewClicked'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    view2131297482 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_handle_group, "field 'ivHandleGroup' and method 'onViewClicked'");
    target.ivHandleGroup = Utils.castView(view, R.id.iv_handle_group, "field 'ivHandleGroup'", ImageView.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Views bound only for the click method have no activity field; they are kept just in the
    // private view fields.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_group, "method 'onViewClicked'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_creat_group, "method 'onViewClicked'");
    view2131296416 = view;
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
    // A second call throws because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llNoGroupLayout = null;
    target.llGroupLayout = null;
    target.rcList = null;
    target.llNoContent = null;
    target.tvNoData = null;
    target.tvGroup = null;
    target.ivHandleGroup = null;
    target.tabLayout = null;

    // Removing the listeners drops their references to target, so the views no longer hold on to
    // the activity.
    view2131297482.setOnClickListener(null);
    view2131297482 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;

    this.target = null;
  }
}
