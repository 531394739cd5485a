/*
 * Connects seventeen BaiduActivity fields to views in its layout and routes clicks on the back
 * view and the search button to onViewClicked. For those two views, one lookup serves both the
 * field and the listener. The view is kept in view2131296767 or view2131296429 so unbind can
 * remove its listener. Every lookup is required, so this must run after the activity's layout is
 * set.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;
import com.selvovo.lmd.me.view.CDropEditText;

public class BaiduActivity_ViewBinding<T extends BaiduActivity> implements Unbinder {
  protected T target;

  private View view2131296767;

  private View view2131296429;

  @UiThread
  public BaiduActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The single lookup is cast to the field's type by castView and also receives the listener;
    // the description names both uses so a failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field names differ from their ids here: tvRight is bound to tv_handle, while pgBar below
    // is bound to the id pgBar.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvRight'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", ImageView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mode'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.no_result = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'no_result'", TextView.class);
    target.tvOcr = Utils.findRequiredViewAsType(source, R.id.tv_ocr, "field 'tvOcr'", TextView.class);
    target.mode1 = Utils.findRequiredViewAsType(source, R.id.mode1, "field 'mode1'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.shareLayoutParent = Utils.findRequiredViewAsType(source, R.id.share_layout_parent, "field 'shareLayoutParent'", LinearLayout.class);
    target.mode2 = Utils.findRequiredViewAsType(source, R.id.mode2, "field 'mode2'", RelativeLayout.class);
    target.etDrop = Utils.findRequiredViewAsType(source, R.id.et_drop, "field 'etDrop'", CDropEditText.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
    // Same pattern as the back view: btSearch holds the button, and its clicks call onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_search, "field 'btSearch' and method 'onViewClicked'");
    target.btSearch = Utils.castView(view, R.id.bt_search, "field 'btSearch'", Button.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCloundLayout = Utils.findRequiredViewAsType(source, R.id.ll_clound_layout, "field 'llCloundLayout'", LinearLayout.class);
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pgBar, "field 'pgBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. It clears all seventeen fields, detaches both listeners and drops
    // target, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.result = null;
    target.mode = null;
    target.listview = null;
    target.no_result = null;
    target.tvOcr = null;
    target.mode1 = null;
    target.webView = null;
    target.shareLayoutParent = null;
    target.mode2 = null;
    target.etDrop = null;
    target.etKeyWord = null;
    target.btSearch = null;
    target.llCloundLayout = null;
    target.pgBar = null;

    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;

    this.target = null;
  }
}
