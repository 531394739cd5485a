/*
 * Binds EditKnowpointActivity's fields for the list, progress bar, three MagicIndicator strips,
 * filter and empty-state layouts and two check boxes to the inflated layout, and routes clicks on
 * three views to onViewClicked. Each lookup fails at bind time if its id is missing or the view
 * has another type. Only the floating edit button, the select-all check box and the back button
 * get listeners. unbind clears every field, detaches those three listeners, and throws if called
 * again.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EditKnowpointActivity_ViewBinding<T extends EditKnowpointActivity> implements Unbinder {
  protected T target;

  private View floatEditClickView;

  private View checkAllClickView;

  private View ivBackClickView;

  @UiThread
  public EditKnowpointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.customTestRcview = Utils.findRequiredViewAsType(source, R.id.custom_test_rcview, "field 'customTestRcview'", RecyclerView.class);
    // The field is named progressBar but the layout id is pg_bar, so a rename on either side has
    // to be matched here.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'progressBar'", ProgressBar.class);
    // The three indicator strips are checked by type like any other view, so each id must hold a
    // MagicIndicator.
    target.magicIndicatorGrade = Utils.findRequiredViewAsType(source, R.id.magic_indicator_grade, "field 'magicIndicatorGrade'", MagicIndicator.class);
    target.magicIndicatorSubject = Utils.findRequiredViewAsType(source, R.id.magic_indicator_subject, "field 'magicIndicatorSubject'", MagicIndicator.class);
    target.magicIndicatorKnowledgePoint = Utils.findRequiredViewAsType(source, R.id.magic_indicator_knowledge_point, "field 'magicIndicatorKnowledgePoint'", MagicIndicator.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    target.llKnowpoint = Utils.findRequiredViewAsType(source, R.id.ll_knowpoint, "field 'llKnowpoint'", LinearLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
    target.llSelectCondition = Utils.findRequiredViewAsType(source, R.id.ll_select_condition, "field 'llSelectCondition'", LinearLayout.class);
    target.tvTotNum = Utils.findRequiredViewAsType(source, R.id.tv_totNum, "field 'tvTotNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.float_edit, "field 'floatEdit' and method 'onViewClicked'");
    target.floatEdit = Utils.castView(view, R.id.float_edit, "field 'floatEdit'", FloatingActionButton.class);
    floatEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // checkAll is a CheckBox with a click listener; a CompoundButton toggles its own checked state
    // before calling the listener, so onViewClicked sees the new state.
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", CheckBox.class);
    checkAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbOrder is bound as a field only and gets no listener from this class.
    target.cbOrder = Utils.findRequiredViewAsType(source, R.id.cb_order, "field 'cbOrder'", CheckBox.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    // iv_back is bound for its click only, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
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
    // A second unbind finds target already cleared and throws instead of touching the nulled click
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.customTestRcview = null;
    target.progressBar = null;
    target.magicIndicatorGrade = null;
    target.magicIndicatorSubject = null;
    target.magicIndicatorKnowledgePoint = null;
    target.llSubject = null;
    target.llGrade = null;
    target.llKnowpoint = null;
    target.llNoContent = null;
    target.llNoNet = null;
    target.llSelectCondition = null;
    target.tvTotNum = null;
    target.floatEdit = null;
    target.checkAll = null;
    target.cbOrder = null;
    target.llOrder = null;

    // Detaching the listeners releases their captured reference to the activity after its view
    // fields were cleared above.
    floatEditClickView.setOnClickListener(null);
    floatEditClickView = null;
    checkAllClickView.setOnClickListener(null);
    checkAllClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    this.target = null;
  }
}
