/*
 * Connects CheckHandlerActivity to its layout. The constructor looks up each required view by ID
 * and casts it into the activity's fields. It also gives the four address fields, the status
 * button and the back icon a debouncing click listener that forwards to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and may run only once.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class CheckHandlerActivity_ViewBinding<T extends CheckHandlerActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null at the end of unbind, which marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View viewEtProvince;

  private View viewEtCity;

  private View viewEtCounty;

  private View viewEtStreet;

  private View viewBtnCheckStatus;

  private View viewIvBack;

  /**
   * Runs on the UI thread; a missing view or a view of the wrong type throws while the binding is
   * built, and the quoted field and method names appear in the message.
   */
  @UiThread
  public CheckHandlerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckState'", TextView.class);
    // Fetched once as a plain View so the same reference serves both the cast into etProvince and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.et_province, "field 'etProvince' and method 'onViewClicked'");
    target.etProvince = Utils.castView(view, R.id.et_province, "field 'etProvince'", EditText.class);
    viewEtProvince = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'onViewClicked'");
    target.etCity = Utils.castView(view, R.id.et_city, "field 'etCity'", EditText.class);
    viewEtCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_county, "field 'etCounty' and method 'onViewClicked'");
    target.etCounty = Utils.castView(view, R.id.et_county, "field 'etCounty'", EditText.class);
    viewEtCounty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_street, "field 'etStreet' and method 'onViewClicked'");
    target.etStreet = Utils.castView(view, R.id.et_street, "field 'etStreet'", EditText.class);
    viewEtStreet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_status, "field 'btnCheckStatus' and method 'onViewClicked'");
    target.btnCheckStatus = Utils.castView(view, R.id.btn_check_status, "field 'btnCheckStatus'", Button.class);
    viewBtnCheckStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llAddressSelector = Utils.findRequiredViewAsType(source, R.id.ll_address_selector, "field 'llAddressSelector'", LinearLayout.class);
    // The back icon has no field in the activity, only the click binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCheckState = null;
    target.etProvince = null;
    target.etCity = null;
    target.etCounty = null;
    target.etStreet = null;
    target.btnCheckStatus = null;
    target.progressBar = null;
    target.llAddressSelector = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    viewEtProvince.setOnClickListener(null);
    viewEtProvince = null;
    viewEtCity.setOnClickListener(null);
    viewEtCity = null;
    viewEtCounty.setOnClickListener(null);
    viewEtCounty = null;
    viewEtStreet.setOnClickListener(null);
    viewEtStreet = null;
    viewBtnCheckStatus.setOnClickListener(null);
    viewBtnCheckStatus = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
