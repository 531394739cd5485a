/*
 * Binds EditImageActivity's view fields to the inflated layout by id, routes clicks on seven views
 * to the activity's onClick, and undoes both on unbind. Views that are only displayed or
 * manipulated are looked up with a type check. A clicked view is looked up once, cast into a field
 * where the activity has one, kept in a local click-view field, and given a debouncing listener.
 * unbind clears every activity field, then detaches each stored listener, and throws on a second
 * call.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.selvovo.lmd.picture.view.DoodleEditView;
import com.selvovo.lmd.picture.view.GridLineView;

public class EditImageActivity_ViewBinding<T extends EditImageActivity> implements Unbinder {
  protected T target;

  /**
   * Click views are kept so unbind can detach their listeners; ivBack is held only here, since the
   * activity gets no field for it.
   */
  private View recognizeClickView;

  private View moveClickView;

  private View tvRightClickView;

  private View undoClickView;

  private View brushClickView;

  private View oragialClickView;

  private View ivBackClickView;

  @UiThread
  public EditImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The custom DoodleEditView and GridLineView are type-checked like platform widgets, so a
    // layout that uses another class for these ids fails at bind time.
    target.mDoodleEditView = Utils.findRequiredViewAsType(source, R.id.doodle_edit_view, "field 'mDoodleEditView'", DoodleEditView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llHandleList = Utils.findRequiredViewAsType(source, R.id.ll_handle_list, "field 'llHandleList'", LinearLayout.class);
    // The description string names both the field and the method, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.recognize, "field 'recognize' and method 'onClick'");
    target.recognize = Utils.castView(view, R.id.recognize, "field 'recognize'", Button.class);
    recognizeClickView = view;
    // Every listener calls the same onClick, which receives the clicked view so it can tell the
    // buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.move, "field 'move' and method 'onClick'");
    target.move = Utils.castView(view, R.id.move, "field 'move'", Button.class);
    moveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llImageEdit = Utils.findRequiredViewAsType(source, R.id.ll_image_edit, "field 'llImageEdit'", LinearLayout.class);
    // Here tvRight is both a field and a click target, unlike in DenoiseActivity, where it is only
    // a field.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo, "field 'undo' and method 'onClick'");
    target.undo = Utils.castView(view, R.id.undo, "field 'undo'", Button.class);
    undoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCropView = Utils.findRequiredViewAsType(source, R.id.ll_crop_view, "field 'llCropView'", LinearLayout.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.gridLines = Utils.findRequiredViewAsType(source, R.id.grid_lines, "field 'gridLines'", GridLineView.class);
    view = Utils.findRequiredView(source, R.id.brush, "field 'brush' and method 'onClick'");
    target.brush = Utils.castView(view, R.id.brush, "field 'brush'", Button.class);
    brushClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oragial, "field 'oragial' and method 'onClick'");
    target.oragial = Utils.castView(view, R.id.oragial, "field 'oragial'", Button.class);
    oragialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is bound for its click only, and no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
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
    // Guards against a second unbind; target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDoodleEditView = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.llHandleList = null;
    target.recognize = null;
    target.move = null;
    target.llImageEdit = null;
    target.tvRight = null;
    target.undo = null;
    target.llCropView = null;
    target.ivUp = null;
    target.ivDown = null;
    target.gridLines = null;
    target.brush = null;
    target.oragial = null;

    // Fields are nulled so the activity drops its views, and listeners are removed so the views
    // drop their captured reference to the activity.
    recognizeClickView.setOnClickListener(null);
    recognizeClickView = null;
    moveClickView.setOnClickListener(null);
    moveClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    undoClickView.setOnClickListener(null);
    undoClickView = null;
    brushClickView.setOnClickListener(null);
    brushClickView = null;
    oragialClickView.setOnClickListener(null);
    oragialClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    this.target = null;
  }
}
