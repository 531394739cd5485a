/*
 * Binds MakeItemActivity's views: it sets six of the activity's fields from the layout by id, and
 * puts click listeners on cb_all, bt_creat and bt_save, all forwarding to the activity's onClick.
 * unbind nulls the fields, removes the three listeners, and can be called only once.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.selvovo.lmd.me.view.CDropEditText;

public class MakeItemActivity_ViewBinding<T extends MakeItemActivity> implements Unbinder {
  /**
   * Set to null by unbind. A later unbind uses that null to detect that the bindings are already
   * cleared.
   */
  protected T target;

  private View cbAllView;

  private View btCreatView;

  private View btSaveView;

  @UiThread
  public MakeItemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llHandleList = Utils.findRequiredViewAsType(source, R.id.ll_handle_list, "field 'llHandleList'", LinearLayout.class);
    // cb_all gets a click listener rather than a checked-change listener, so only taps reach
    // onClick, not setChecked calls made in code.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onClick'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    cbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id bt_creat fills the field btcreact.
    view = Utils.findRequiredView(source, R.id.bt_creat, "field 'btcreact' and method 'onClick'");
    target.btcreact = Utils.castView(view, R.id.bt_creat, "field 'btcreact'", Button.class);
    btCreatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // unitDrop and unitView are bound as fields only, with no listener.
    target.unitDrop = Utils.findRequiredViewAsType(source, R.id.unit_drop, "field 'unitDrop'", CDropEditText.class);
    target.unitView = Utils.findRequiredViewAsType(source, R.id.unit_view, "field 'unitView'", LinearLayout.class);
    // bt_save has a listener but no field. This view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.llHandleList = null;
    target.cbAll = null;
    target.btcreact = null;
    target.unitDrop = null;
    target.unitView = null;

    // The activity's fields are already null, so the kept views are the only way to reach these
    // three listeners.
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    btCreatView.setOnClickListener(null);
    btCreatView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;

    this.target = null;
  }
}
