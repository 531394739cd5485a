/*
 * Connects the test info screen's views to its fields and sends taps on five of them to its
 * onViewClicked method. The constructor looks up each view by id in the source view and casts it
 * into the target's field. For the back image, handle text, test image, answer image and video
 * row, it also keeps the view in a private field and installs a debouncing click listener. unbind
 * reverses this: it nulls all twelve target fields, detaches the five listeners and clears the
 * target, so a second call throws.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class CloundTestInfoctivity_ViewBinding<T extends CloundTestInfoctivity> implements Unbinder {
  /**
   * The screen whose fields are filled; it is set to null at the end of unbind, and the guard at
   * the top of unbind reads that null.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; views bound without a click handler
   * get no such field.
   */
  private View view2131296767;

  private View view2131297485;

  private View view2131296820;

  private View view2131296764;

  private View view2131296943;

  @UiThread
  public CloundTestInfoctivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296767 = view;
    // DebouncingOnClickListener lets a quick double tap through as a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same method, passing the clicked view so it can tell
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvKonwlPoint = Utils.findRequiredViewAsType(source, R.id.tv_konwlPoint, "field 'tvKonwlPoint'", TextView.class);
    target.tvTestType = Utils.findRequiredViewAsType(source, R.id.tv_testType, "field 'tvTestType'", TextView.class);
    target.tvEasyOrhard = Utils.findRequiredViewAsType(source, R.id.tv_easyOrhard, "field 'tvEasyOrhard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_test, "field 'ivTest' and method 'onViewClicked'");
    target.ivTest = Utils.castView(view, R.id.iv_test, "field 'ivTest'", ImageView.class);
    view2131296820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onViewClicked'");
    target.ivAnswer = Utils.castView(view, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_video, "field 'llPlayVideo' and method 'onViewClicked'");
    target.llPlayVideo = Utils.castView(view, R.id.ll_play_video, "field 'llPlayVideo'", LinearLayout.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTestLayout = Utils.findRequiredViewAsType(source, R.id.ll_test_layout, "field 'llTestLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvHandle = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.tvKonwlPoint = null;
    target.tvTestType = null;
    target.tvEasyOrhard = null;
    target.ivTest = null;
    target.ivAnswer = null;
    target.llPlayVideo = null;
    target.llTestLayout = null;

    // Listeners are removed before the references are dropped, so a late tap cannot reach a target
    // whose fields are now null.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;

    // Cleared last, because this is the flag the check at the top of unbind reads.
    this.target = null;
  }
}
