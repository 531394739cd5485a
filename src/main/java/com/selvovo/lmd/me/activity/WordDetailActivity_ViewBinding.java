/*
 * Connects a WordDetailActivity to its layout. The constructor assigns thirteen view fields on
 * target and attaches click listeners to four views (iv_back, yin1, yin2 and iv_share), all
 * forwarding to target.onViewClicked. iv_share has no field on target and is reachable only
 * through ivShareView. unbind nulls the thirteen fields, detaches the four listeners and clears
 * target, so a second call throws IllegalStateException.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class WordDetailActivity_ViewBinding<T extends WordDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after target's fields
   * are nulled.
   */
  private View ivBackView;

  private View yin1View;

  private View yin2View;

  private View ivShareView;

  @UiThread
  public WordDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.Vfrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'Vfrom'", TextView.class);
    target.Vto = Utils.findRequiredViewAsType(source, R.id.to, "field 'Vto'", TextView.class);
    target.zdictListview = Utils.findRequiredViewAsType(source, R.id.zdict_listview, "field 'zdictListview'", ExpandableListView.class);
    target.callback = Utils.findRequiredViewAsType(source, R.id.callback, "field 'callback'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.cbFail = Utils.findRequiredViewAsType(source, R.id.cb_fail, "field 'cbFail'", LinearLayout.class);
    target.cbSucc = Utils.findRequiredViewAsType(source, R.id.cb_succ, "field 'cbSucc'", LinearLayout.class);
    // shareLayoutParent is cast to RelativeLayout here, while TestActivity's field of the same
    // name is a LinearLayout, so each cast must match its own layout.
    target.shareLayoutParent = Utils.findRequiredViewAsType(source, R.id.share_layout_parent, "field 'shareLayoutParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // iv_back is cast to ImageView here, while the other bindings in this package cast that id to
    // RelativeLayout; the class each layout declares decides which cast succeeds.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // yin1 and yin2 are both fields and click targets; on a click the TextView itself is passed to
    // onViewClicked, carrying its id.
    view = Utils.findRequiredView(source, R.id.yin1, "field 'yin1' and method 'onViewClicked'");
    target.yin1 = Utils.castView(view, R.id.yin1, "field 'yin1'", TextView.class);
    yin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yin2, "field 'yin2' and method 'onViewClicked'");
    target.yin2 = Utils.castView(view, R.id.yin2, "field 'yin2'", TextView.class);
    yin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // iv_share is bound only for its click, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Vfrom = null;
    target.Vto = null;
    target.zdictListview = null;
    target.callback = null;
    target.progressBar = null;
    target.cbFail = null;
    target.cbSucc = null;
    target.shareLayoutParent = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.yin1 = null;
    target.yin2 = null;
    target.tabLayout = null;

    // Each listener captured target, so removing all four releases the activity from these views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    yin1View.setOnClickListener(null);
    yin1View = null;
    yin2View.setOnClickListener(null);
    yin2View = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    // Cleared last so that a repeat call fails at the null check above.
    this.target = null;
  }
}
