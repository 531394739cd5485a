/*
 * Connects a CheckPngActivity to its inflated layout. The constructor looks up seven views by id,
 * stores them in the activity's fields, and gives the handle text and the back icon debounced
 * click listeners that both call the activity's onViewClicked. unbind undoes this and may run only
 * once per instance, because a second call throws.
 */
package com.selvovo.lmd.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.selvovo.lmd.custom.androidrecyclerviewcard.library.SpeedRecyclerView;

public class CheckPngActivity_ViewBinding<T extends CheckPngActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener; it is the same view that is stored in
   * target.tvHandle.
   */
  private View view2131297485;

  /**
   * The back icon has no field on the activity, so it is held here only so that unbind can reach
   * it.
   */
  private View view2131296767;

  @UiThread
  public CheckPngActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or if the view has another type. A layout that
    // drops one of these ids therefore fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'mBlurView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SpeedRecyclerView.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
    target.checkRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'checkRcList'", RecyclerView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    // tv_handle is looked up once and used twice: it is cast into tvHandle and then given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    view2131297485 = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one has been
    // handled, and passes the clicked view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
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
    // A second unbind fails here, before it can dereference the view fields that the first call
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mBlurView = null;
    target.mRecyclerView = null;
    target.pgBar = null;
    target.checkRcList = null;
    target.llCheck = null;
    target.tvHandle = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the target activity.
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;

    this.target = null;
  }
}
