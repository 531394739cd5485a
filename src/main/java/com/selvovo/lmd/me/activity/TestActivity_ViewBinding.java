/*
 * Connects a TestActivity to its layout. The constructor looks up thirteen views by id, casts each
 * to its field's type and assigns it on target. Only the iv_back view gets a click listener, and
 * it forwards to target.onClick rather than to an onViewClicked method. unbind nulls all thirteen
 * fields, detaches that one listener and clears target, so calling it again throws
 * IllegalStateException.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.me.view.CDropText;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.rlBack so the listener can still be detached after that field has been
   * nulled.
   */
  private View ivBackView;

  @UiThread
  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // dropUnit and etDrop are cast to the app's own CDropText and CDropEditText, so the layout
    // must declare exactly those classes at these ids.
    target.dropUnit = Utils.findRequiredViewAsType(source, R.id.drop_unit, "field 'dropUnit'", CDropText.class);
    target.radioGroupType = Utils.findRequiredViewAsType(source, R.id.radio_group_type, "field 'radioGroupType'", RadioGroup.class);
    target.etDrop = Utils.findRequiredViewAsType(source, R.id.et_drop, "field 'etDrop'", CDropEditText.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The view with id iv_back goes into a field named rlBack, typed RelativeLayout; the cast
    // fails if the layout uses another class for that id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.iv_back, "field 'rlBack'", RelativeLayout.class);
    ivBackView = view;
    // This is the binding's only listener, and debouncing drops a click that arrives before the
    // previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.testid = Utils.findRequiredViewAsType(source, R.id.testid, "field 'testid'", RadioButton.class);
    target.errorid = Utils.findRequiredViewAsType(source, R.id.errorid, "field 'errorid'", RadioButton.class);
    target.unitView = Utils.findRequiredViewAsType(source, R.id.unit_view, "field 'unitView'", LinearLayout.class);
    target.shareLayoutParent = Utils.findRequiredViewAsType(source, R.id.share_layout_parent, "field 'shareLayoutParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dropUnit = null;
    target.radioGroupType = null;
    target.etDrop = null;
    target.total = null;
    target.recycle = null;
    target.nodata = null;
    target.refreshLayout = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.testid = null;
    target.errorid = null;
    target.unitView = null;
    target.shareLayoutParent = null;

    // Removing the one listener set above releases the target it captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
