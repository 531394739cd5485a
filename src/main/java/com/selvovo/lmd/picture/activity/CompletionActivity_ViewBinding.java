/*
 * Binds the question crop screen's crop view, progress bar and three buttons to its fields, and
 * sends taps on the back, rotate and crop buttons to its onViewClicked. The constructor finds each
 * view by id, throwing if one is missing, keeps the three buttons in private fields and gives each
 * a debouncing listener. unbind nulls the five target fields, removes those listeners and clears
 * the target, so a second unbind throws.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CompletionActivity_ViewBinding<T extends CompletionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the button's listener; the crop view and progress bar have
   * none.
   */
  private View view2131296417;

  private View view2131296419;

  private View view2131296418;

  @UiThread
  public CompletionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_crop_back, "field 'btCropBack' and method 'onViewClicked'");
    target.btCropBack = Utils.castView(view, R.id.bt_crop_back, "field 'btCropBack'", Button.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each button passes itself, and the screen's handler switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_crop_rotate, "field 'btCropRotate' and method 'onViewClicked'");
    target.btCropRotate = Utils.castView(view, R.id.bt_crop_rotate, "field 'btCropRotate'", Button.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_crop_crop, "field 'btCropCrop' and method 'onViewClicked'");
    target.btCropCrop = Utils.castView(view, R.id.bt_crop_crop, "field 'btCropCrop'", Button.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; the screen shows it during the crop and hides it from its handler.
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cropImageView = null;
    target.btCropBack = null;
    target.btCropRotate = null;
    target.btCropCrop = null;
    target.pgBar = null;

    // Listeners come off before the references drop, so a late tap cannot call onViewClicked on a
    // target whose fields are null.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;

    this.target = null;
  }
}
