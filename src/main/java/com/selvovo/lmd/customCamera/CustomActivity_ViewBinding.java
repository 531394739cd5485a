/*
 * Connects CustomActivity's annotated fields and click handler to the inflated layout. The
 * constructor finds each view by id, stores it in the activity's fields, and routes clicks on the
 * shutter, gallery and flash buttons to onViewClicked. unbind reverses every assignment and
 * detaches those three listeners.
 */
package com.selvovo.lmd.customCamera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.selvovo.lmd.R;

/**
 * T is CustomActivity or a subclass; target holds it until unbind sets it to null.
 */
public class CustomActivity_ViewBinding<T extends CustomActivity> implements Unbinder {
    protected T target;

    /**
     * The shutter, gallery and flash buttons (fields ending 771, 770 and 769) are kept so unbind
     * can clear their listeners.
     */
    private View view2131296770;

    private View view2131296769;

    private View view2131296771;

    @UiThread
    public CustomActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from the layout, so a missing view fails at bind time rather than on first use.
        target.cameraview = Utils.findRequiredViewAsType(source, R.id.cameraview, "field 'cameraview'", CameraView.class);
        target.mIvCameraCrop = Utils.findRequiredViewAsType(source, R.id.iv_camera_crop, "field 'mIvCameraCrop'", ImageView.class);
        target.rlCameraLayout = Utils.findRequiredViewAsType(source, R.id.rl_camera_layout, "field 'rlCameraLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_camera_take, "field 'ivCameraTake' and method 'onViewClicked'");
        target.ivCameraTake = Utils.castView(view, R.id.iv_camera_take, "field 'ivCameraTake'", ImageView.class);
        view2131296771 = view;
        // DebouncingOnClickListener ignores clicks arriving before the main thread re-enables it
        // after the previous one, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_pic, "field 'ivCameraPic' and method 'onViewClicked'");
        target.ivCameraPic = Utils.castView(view, R.id.iv_camera_pic, "field 'ivCameraPic'", ImageView.class);
        view2131296770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'llMainLayout'", LinearLayout.class);
        target.llbg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llbg'", LinearLayout.class);
        target.rlIvLayout = Utils.findRequiredViewAsType(source, R.id.rl_iv_layout, "field 'rlIvLayout'", RelativeLayout.class);
        // Bound as a plain View; cropImage reads only its bottom edge.
        target.cropviewTop = Utils.findRequiredView(source, R.id.cropview_top, "field 'cropviewTop'");
        view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'ivCameraFlash' and method 'onViewClicked'");
        target.ivCameraFlash = Utils.castView(view, R.id.iv_camera_flash, "field 'ivCameraFlash'", ImageView.class);
        view2131296769 = view;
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
        // A second unbind throws because the first one ended by setting target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cameraview = null;
        target.mIvCameraCrop = null;
        target.rlCameraLayout = null;
        target.ivCameraTake = null;
        target.ivCameraPic = null;
        target.llMainLayout = null;
        target.llbg = null;
        target.rlIvLayout = null;
        target.cropviewTop = null;
        target.ivCameraFlash = null;

        // Each listener captures target, so clearing them stops the views from holding the
        // activity.
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131296769.setOnClickListener(null);
        view2131296769 = null;

        this.target = null;
    }
}
