/*
 * Connects SelectImgAndCutActivity's annotated fields and click handler to the inflated layout.
 * The constructor looks up each required view, casts it to the field's type, and gives each
 * clickable view a debouncing listener that forwards to onViewClicked. Those views are kept in
 * fields so unbind can detach the listeners later. unbind reverses all of this and may be called
 * only once.
 */
package com.selvovo.lmd.customCamera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.selvovo.lmd.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class SelectImgAndCutActivity_ViewBinding<T extends SelectImgAndCutActivity> implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  protected T target;

  /**
   * Holds one of the clickable views whose listeners unbind must remove; each is assigned right
   * after its lookup in the constructor.
   */
  private View view2131296769;

  private View view2131296771;

  private View view2131296770;

  private View view2131296417;

  private View view2131296419;

  private View view2131296418;

  @UiThread
  public SelectImgAndCutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an error naming the field when the id is missing, so the
    // layout must contain every listed view.
    target.cameraview = Utils.findRequiredViewAsType(source, R.id.cameraview, "field 'cameraview'", CameraView.class);
    target.rlCameraLayout = Utils.findRequiredViewAsType(source, R.id.rl_camera_layout, "field 'rlCameraLayout'", RelativeLayout.class);
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'llMainLayout'", RelativeLayout.class);
    target.rlIvLayout = Utils.findRequiredViewAsType(source, R.id.rl_iv_layout, "field 'rlIvLayout'", RelativeLayout.class);
    target.cropviewTop = Utils.findRequiredView(source, R.id.cropview_top, "field 'cropviewTop'");
    // The flash button is both a field and a click target, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'ivCameraFlash' and method 'onViewClicked'");
    target.ivCameraFlash = Utils.castView(view, R.id.iv_camera_flash, "field 'ivCameraFlash'", ImageView.class);
    view2131296769 = view;
    // Debouncing drops extra clicks that arrive in quick succession, so a double tap does not, for
    // example, capture twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelectImg = Utils.findRequiredViewAsType(source, R.id.ll_select_img, "field 'llSelectImg'", LinearLayout.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.layoutCrop = Utils.findRequiredViewAsType(source, R.id.layout_crop, "field 'layoutCrop'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Views that only have a click binding are not stored on the activity, just in this object so
    // they can be unbound.
    view = Utils.findRequiredView(source, R.id.iv_camera_take, "method 'onViewClicked'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_pic, "method 'onViewClicked'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_crop_back, "method 'onViewClicked'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_crop_rotate, "method 'onViewClicked'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_crop_crop, "method 'onViewClicked'");
    view2131296418 = view;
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
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields releases its references to the views; the activity must not
    // use them afterwards.
    target.cameraview = null;
    target.rlCameraLayout = null;
    target.llMainLayout = null;
    target.rlIvLayout = null;
    target.cropviewTop = null;
    target.ivCameraFlash = null;
    target.llSelectImg = null;
    target.cropImageView = null;
    target.layoutCrop = null;
    target.progressBar = null;

    // Detaching the listeners removes the views' references back to the activity through the
    // forwarding listeners.
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;

    this.target = null;
  }
}
