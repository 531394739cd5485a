/*
 * Binds the seven view fields of a TestPaperActivity from a root view and routes clicks on the
 * back view and the tv_handle view to the target's onViewClicked, which picks the action by view
 * id. The constructor runs every lookup at once and throws with the field's name if an id is
 * missing or the view has another type. unbind nulls those fields, detaches both listeners, and
 * may run only once.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class TestPaperActivity_ViewBinding<T extends TestPaperActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the two View fields keeps a clicked view so that unbind can remove its listener.
   */
  private View view2131296767;

  private View view2131297485;

  @UiThread
  public TestPaperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    view2131297485 = view;
    // Debounced like the back view, so a quick repeat tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFileName = Utils.findRequiredViewAsType(source, R.id.et_file_name, "field 'etFileName'", EditText.class);
    target.rvFilePick = Utils.findRequiredViewAsType(source, R.id.rv_file_pick, "field 'rvFilePick'", RecyclerView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTitle = null;
    target.tvHandle = null;
    target.etFileName = null;
    target.rvFilePick = null;
    target.llNoContent = null;
    target.pgBar = null;

    // Clearing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;

    this.target = null;
  }
}
