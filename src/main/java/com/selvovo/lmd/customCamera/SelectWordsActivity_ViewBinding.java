/*
 * Binds every view field of SelectWordsActivity from a source view, and sends clicks on six of
 * them to onViewClicked. Those six views are kept so that unbind can detach their listeners. The
 * constructor needs the activity's layout already set, since each findRequired call throws when
 * its id is absent or has the wrong type. unbind nulls all fields and may run only once.
 */
package com.selvovo.lmd.customCamera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.selvovo.lmd.R;

public class SelectWordsActivity_ViewBinding<T extends SelectWordsActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131296354;

  private View view2131296644;

  private View view2131296663;

  private View view2131296814;

  private View view2131297043;

  private View view2131297658;

  @UiThread
  public SelectWordsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cameraview = Utils.findRequiredViewAsType(source, R.id.cameraview, "field 'cameraview'", CameraView.class);
    target.mIvCameraCrop = Utils.findRequiredViewAsType(source, R.id.iv_camera_crop, "field 'mIvCameraCrop'", ImageView.class);
    target.rlCameraLayout = Utils.findRequiredViewAsType(source, R.id.rl_camera_layout, "field 'rlCameraLayout'", RelativeLayout.class);
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'llMainLayout'", LinearLayout.class);
    target.llbg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llbg'", LinearLayout.class);
    target.rlIvLayout = Utils.findRequiredViewAsType(source, R.id.rl_iv_layout, "field 'rlIvLayout'", RelativeLayout.class);
    // cropviewTop is bound as a plain View, since the activity reads only its position.
    target.cropviewTop = Utils.findRequiredView(source, R.id.cropview_top, "field 'cropviewTop'");
    // For each clickable view, the view is found once, cast into the field, kept for unbinding,
    // and given a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296354 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on ok does not start two
    // captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'onViewClicked'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.way, "field 'way' and method 'onViewClicked'");
    target.way = Utils.castView(view, R.id.way, "field 'way'", LinearLayout.class);
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etText gets a click listener too, though onViewClicked does nothing for it.
    view = Utils.findRequiredView(source, R.id.et_text, "field 'etText' and method 'onViewClicked'");
    target.etText = Utils.castView(view, R.id.et_text, "field 'etText'", EditText.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // from and to are bound for their text only and get no click listener.
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraview = null;
    target.mIvCameraCrop = null;
    target.rlCameraLayout = null;
    target.llMainLayout = null;
    target.llbg = null;
    target.rlIvLayout = null;
    target.cropviewTop = null;
    target.back = null;
    target.flash = null;
    target.way = null;
    target.etText = null;
    target.ivSearch = null;
    target.ok = null;
    target.from = null;
    target.to = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners that capture target.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;

    this.target = null;
  }
}
