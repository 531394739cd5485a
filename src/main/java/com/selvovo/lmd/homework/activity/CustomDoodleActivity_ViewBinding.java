/*
 * Connects a CustomDoodleActivity to its layout. The constructor fills ten view fields, from the
 * title and the CheckTextView to the tab, setting and panel radio groups. It also gives the back
 * icon a debounced listener that calls onViewClicked. unbind sets those fields to null, detaches
 * the listener, and refuses a second call.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.selvovo.lmd.homework.view.CheckTextView;

public class CustomDoodleActivity_ViewBinding<T extends CustomDoodleActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon is held only so unbind can remove its listener, since the activity has no field
   * for it.
   */
  private View view2131296767;

  @UiThread
  public CustomDoodleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws on a missing id or a mismatched type. As a result, the listeners the
    // activity sets up in initView, after binding, can rely on every field being non-null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.checkTextView = Utils.findRequiredViewAsType(source, R.id.check_text_view, "field 'checkTextView'", CheckTextView.class);
    target.tabsRg = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'tabsRg'", RadioGroup.class);
    target.rgColorAndSizeMark = Utils.findRequiredViewAsType(source, R.id.rg_color_and_size_mark, "field 'rgColorAndSizeMark'", RadioGroup.class);
    target.rbColor = Utils.findRequiredViewAsType(source, R.id.rb_color, "field 'rbColor'", RadioButton.class);
    target.rbSize = Utils.findRequiredViewAsType(source, R.id.rb_size, "field 'rbSize'", RadioButton.class);
    target.rbMark = Utils.findRequiredViewAsType(source, R.id.rb_mark, "field 'rbMark'", RadioButton.class);
    target.rgColor = Utils.findRequiredViewAsType(source, R.id.rg_color, "field 'rgColor'", RadioGroup.class);
    target.rgSize = Utils.findRequiredViewAsType(source, R.id.rg_size, "field 'rgSize'", RadioGroup.class);
    target.rgMark = Utils.findRequiredViewAsType(source, R.id.rg_mark, "field 'rgMark'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    // No radio group listeners are set here; the activity installs them itself in initView. Only
    // the back icon is routed through this binding.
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
    // A repeated unbind throws here rather than dereferencing the view field that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.checkTextView = null;
    target.tabsRg = null;
    target.rgColorAndSizeMark = null;
    target.rbColor = null;
    target.rbSize = null;
    target.rbMark = null;
    target.rgColor = null;
    target.rgSize = null;
    target.rgMark = null;

    view2131296767.setOnClickListener(null);
    view2131296767 = null;

    // The target is cleared last, so the guard above can detect any later call.
    this.target = null;
  }
}
