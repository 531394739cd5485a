/*
 * Connects AskActivity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id and stores it in the activity's fields. It also gives five clickable views a
 * debouncing listener that forwards to onViewClicked. unbind undoes all of this, and calling it a
 * second time throws.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

public class AskActivity_ViewBinding<T extends AskActivity> implements Unbinder {
  /**
   * The activity being filled; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each view that has a listener is kept in its own field so unbind can detach the listener.
   */
  private View ivBackView;

  private View saveAskView;

  private View addPicView;

  private View rePicView;

  private View tvVideoPathView;

  /**
   * Each findRequired or castView call fails with an error naming the field if its id is missing
   * from the layout or has the wrong view type, so the layout must contain every one of these ids.
   */
  @UiThread
  public AskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", RelativeLayout.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so one tap on a
    // button such as save doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.askPic = Utils.findRequiredViewAsType(source, R.id.ask_pic, "field 'askPic'", ImageView.class);
    target.textAsk = Utils.findRequiredViewAsType(source, R.id.text_ask, "field 'textAsk'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_ask, "field 'saveAsk' and method 'onViewClicked'");
    target.saveAsk = Utils.castView(view, R.id.save_ask, "field 'saveAsk'", Button.class);
    saveAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onViewClicked'");
    target.addPic = Utils.castView(view, R.id.add_pic, "field 'addPic'", TextView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_input = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rl_input'", RelativeLayout.class);
    target.ch1 = Utils.findRequiredViewAsType(source, R.id.ch1, "field 'ch1'", CheckBox.class);
    target.ch2 = Utils.findRequiredViewAsType(source, R.id.ch2, "field 'ch2'", CheckBox.class);
    target.ch3 = Utils.findRequiredViewAsType(source, R.id.ch3, "field 'ch3'", CheckBox.class);
    target.ch4 = Utils.findRequiredViewAsType(source, R.id.ch4, "field 'ch4'", CheckBox.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    target.selectAsk = Utils.findRequiredViewAsType(source, R.id.select_ask, "field 'selectAsk'", LinearLayout.class);
    target.radioAsk = Utils.findRequiredViewAsType(source, R.id.radio_ask, "field 'radioAsk'", RadioGroup.class);
    target.ll_ask_pic = Utils.findRequiredViewAsType(source, R.id.ll_ask_pic, "field 'll_ask_pic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.re_pic, "field 're_pic' and method 'onViewClicked'");
    target.re_pic = Utils.castView(view, R.id.re_pic, "field 're_pic'", TextView.class);
    rePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_path, "field 'tvVideoPath' and method 'onViewClicked'");
    target.tvVideoPath = Utils.castView(view, R.id.tv_video_path, "field 'tvVideoPath'", TextView.class);
    tvVideoPathView = view;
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
    // Clearing target at the end of unbind makes this check fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.askPic = null;
    target.textAsk = null;
    target.saveAsk = null;
    target.addPic = null;
    target.rl_input = null;
    target.ch1 = null;
    target.ch2 = null;
    target.ch3 = null;
    target.ch4 = null;
    target.etOther = null;
    target.selectAsk = null;
    target.radioAsk = null;
    target.ll_ask_pic = null;
    target.re_pic = null;
    target.tvVideoPath = null;

    // Listeners are detached before the view references are dropped, so the views no longer point
    // back to the activity through onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    saveAskView.setOnClickListener(null);
    saveAskView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    rePicView.setOnClickListener(null);
    rePicView = null;
    tvVideoPathView.setOnClickListener(null);
    tvVideoPathView = null;

    this.target = null;
  }
}
