/*
 * Connects an ImageActivity to the views in its layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and gives nine of them a click listener that forwards to the
 * activity's onClick. It also keeps its own reference to each clickable view, so unbind can remove
 * those listeners after it has nulled the activity's 17 fields. unbind works once; a second call
 * throws.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.selvovo.lmd.picture.view.DoodleView;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageActivity_ViewBinding<T extends ImageActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here as well as in the activity, because unbind nulls the activity's
   * fields before it removes these listeners.
   */
  private View btCropBackView;

  private View btCropRotateView;

  private View btCropCropView;

  private View brushView;

  private View undoView;

  private View oragialView;

  private View recognizeView;

  private View ivBackView;

  private View tvRightView;

  @UiThread
  public ImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks up the view and casts it in one step, for views that take no click.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    // The quoted text is used only in the error message raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_crop_back, "field 'btCropBack' and method 'onClick'");
    // The same view is then cast to Button for the field. The listener below is set on the uncast
    // view.
    target.btCropBack = Utils.castView(view, R.id.bt_crop_back, "field 'btCropBack'", Button.class);
    btCropBackView = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views call the same onClick and pass the clicked view, so the
        // activity has to tell them apart itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_crop_rotate, "field 'btCropRotate' and method 'onClick'");
    target.btCropRotate = Utils.castView(view, R.id.bt_crop_rotate, "field 'btCropRotate'", Button.class);
    btCropRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_crop_crop, "field 'btCropCrop' and method 'onClick'");
    target.btCropCrop = Utils.castView(view, R.id.bt_crop_crop, "field 'btCropCrop'", Button.class);
    btCropCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id brush fills the field btBrush. Ids and field names also differ for undo,
    // oragial and recognize.
    view = Utils.findRequiredView(source, R.id.brush, "field 'btBrush' and method 'onClick'");
    target.btBrush = Utils.castView(view, R.id.brush, "field 'btBrush'", Button.class);
    brushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo, "field 'btUndo' and method 'onClick'");
    target.btUndo = Utils.castView(view, R.id.undo, "field 'btUndo'", Button.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oragial, "field 'btOragial' and method 'onClick'");
    target.btOragial = Utils.castView(view, R.id.oragial, "field 'btOragial'", Button.class);
    oragialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recognize, "field 'btRecognize' and method 'onClick'");
    target.btRecognize = Utils.castView(view, R.id.recognize, "field 'btRecognize'", Button.class);
    recognizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutCrop and layoutCut are bound as fields only and take no clicks here.
    target.layoutCrop = Utils.findRequiredViewAsType(source, R.id.layout_crop, "field 'layoutCrop'", LinearLayout.class);
    target.layoutCut = Utils.findRequiredViewAsType(source, R.id.layout_cut, "field 'layoutCut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // iv_back is bound as a RelativeLayout, not an image view, and it still takes clicks.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id img_screenshot is the one stored as the DoodleView.
    target.mDoodleView = Utils.findRequiredViewAsType(source, R.id.img_screenshot, "field 'mDoodleView'", DoodleView.class);
    target.llHandleList = Utils.findRequiredViewAsType(source, R.id.ll_handle_list, "field 'llHandleList'", LinearLayout.class);
    target.cc = Utils.findRequiredViewAsType(source, R.id.cc, "field 'cc'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be checked first and nulled at the end.
    T target = this.target;
    // Reached on a second unbind, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views so the activity no longer points at them after
    // unbinding.
    target.cropImageView = null;
    target.btCropBack = null;
    target.btCropRotate = null;
    target.btCropCrop = null;
    target.btBrush = null;
    target.btUndo = null;
    target.btOragial = null;
    target.btRecognize = null;
    target.layoutCrop = null;
    target.layoutCut = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mDoodleView = null;
    target.llHandleList = null;
    target.cc = null;
    target.progressBar = null;

    // Listeners are removed through the kept views, since the activity's fields are already null.
    // Each kept reference is then nulled as well.
    btCropBackView.setOnClickListener(null);
    btCropBackView = null;
    btCropRotateView.setOnClickListener(null);
    btCropRotateView = null;
    btCropCropView.setOnClickListener(null);
    btCropCropView = null;
    brushView.setOnClickListener(null);
    brushView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    oragialView.setOnClickListener(null);
    oragialView = null;
    recognizeView.setOnClickListener(null);
    recognizeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // Cleared last. After this, any further unbind throws.
    this.target = null;
  }
}
