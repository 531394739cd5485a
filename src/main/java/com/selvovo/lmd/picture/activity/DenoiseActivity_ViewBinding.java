/*
 * Connects DenoiseActivity's annotated fields and its single click handler to the views of the
 * inflated layout, and undoes that link on unbind. The constructor fills each field by id. For the
 * five buttons it installs a listener that forwards the clicked view to onViewClicked, which
 * switches on its id. The click views are kept in fields so that unbind can detach their listeners
 * after clearing the activity's view fields, and unbind may run only once per instance.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class DenoiseActivity_ViewBinding<T extends DenoiseActivity> implements Unbinder {
  protected T target;

  /**
   * Each click view is held here only so unbind can remove its listener; for bt_4 and bt_5, which
   * have no activity field, these are the only references.
   */
  private View bt1ClickView;

  private View bt2ClickView;

  private View bt3ClickView;

  private View bt4ClickView;

  private View bt5ClickView;

  @UiThread
  public DenoiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type, so a layout change shows up here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.blacksize = Utils.findRequiredViewAsType(source, R.id.blacksize, "field 'blacksize'", EditText.class);
    target.etC = Utils.findRequiredViewAsType(source, R.id.et_c, "field 'etC'", EditText.class);
    target.et8 = Utils.findRequiredViewAsType(source, R.id.et_8, "field 'et8'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.bt_1, "field 'bt1' and method 'onViewClicked'");
    target.bt1 = Utils.castView(view, R.id.bt_1, "field 'bt1'", Button.class);
    bt1ClickView = view;
    // ButterKnife's debouncing listener filters out clicks that come in quick succession, then
    // hands the view to onViewClicked, which picks the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "field 'bt2' and method 'onViewClicked'");
    target.bt2 = Utils.castView(view, R.id.bt_2, "field 'bt2'", Button.class);
    bt2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_3, "field 'bt3' and method 'onViewClicked'");
    target.bt3 = Utils.castView(view, R.id.bt_3, "field 'bt3'", Button.class);
    bt3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // bt_4 and bt_5 are bound for their clicks only.
    view = Utils.findRequiredView(source, R.id.bt_4, "method 'onViewClicked'");
    bt4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_5, "method 'onViewClicked'");
    bt5ClickView = view;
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
    // A second unbind finds target already null and throws, because the first call cleared it at
    // its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.ivPhoto = null;
    target.blacksize = null;
    target.etC = null;
    target.et8 = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.tvContent = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    bt1ClickView.setOnClickListener(null);
    bt1ClickView = null;
    bt2ClickView.setOnClickListener(null);
    bt2ClickView = null;
    bt3ClickView.setOnClickListener(null);
    bt3ClickView = null;
    bt4ClickView.setOnClickListener(null);
    bt4ClickView = null;
    bt5ClickView.setOnClickListener(null);
    bt5ClickView = null;
    this.target = null;
  }
}
