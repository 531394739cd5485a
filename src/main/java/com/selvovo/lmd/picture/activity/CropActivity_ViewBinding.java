/*
 * Binds the crop screen's crop view, progress bar and confirm, cancel and rotate controls to its
 * fields, and sends taps on the three controls to its onViewClicked. The constructor finds each
 * view by id, throwing if one is missing, and keeps each tappable view in a private field with a
 * debouncing listener. unbind nulls the five target fields, detaches the three listeners and
 * clears the target, so calling it twice throws.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity_ViewBinding<T extends CropActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener later.
   */
  private View view2131296414;

  private View view2131296412;

  private View view2131296427;

  @UiThread
  public CropActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_comfirm, "field 'btComfirm' and method 'onViewClicked'");
    target.btComfirm = Utils.castView(view, R.id.bt_comfirm, "field 'btComfirm'", TextView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pgBar'", ProgressBar.class);
    // The rotate control is bound and given a listener even when onCreate hides it, because a
    // missing id would throw here.
    view = Utils.findRequiredView(source, R.id.bt_rotate, "field 'btRotate' and method 'onViewClicked'");
    target.btRotate = Utils.castView(view, R.id.bt_rotate, "field 'btRotate'", TextView.class);
    view2131296427 = view;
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
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cropImageView = null;
    target.btComfirm = null;
    target.btCancel = null;
    target.pgBar = null;
    target.btRotate = null;

    // Detaching before dropping the reference keeps a late tap from reaching a target whose fields
    // are already null.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;

    this.target = null;
  }
}
