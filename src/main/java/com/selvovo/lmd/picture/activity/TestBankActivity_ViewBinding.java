/*
 * Looks up fifteen views of a TestBankActivity by resource id inside a root view, stores each in
 * the matching field of the target, and routes clicks on the back view to the target's
 * onViewClicked. The constructor does every lookup at once, and each lookup throws with the
 * field's name if the id is absent or the view has another type. unbind clears the same fields and
 * the listener, and may run only once.
 */
package com.selvovo.lmd.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TestBankActivity_ViewBinding<T extends TestBankActivity> implements Unbinder {
  /**
   * Held so the click listener and unbind can reach the activity; null after unbind marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * Keeps the back view so unbind can detach its listener; the target gets no field for this view.
   */
  private View view2131296767;

  /**
   * Must run on the main thread after the activity's content view is set, because every lookup
   * searches source for views that already exist.
   */
  @UiThread
  public TestBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.customTestRcview = Utils.findRequiredViewAsType(source, R.id.custom_test_rcview, "field 'customTestRcview'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'progressBar'", ProgressBar.class);
    target.magicIndicatorGrade = Utils.findRequiredViewAsType(source, R.id.magic_indicator_grade, "field 'magicIndicatorGrade'", MagicIndicator.class);
    target.magicIndicatorSubject = Utils.findRequiredViewAsType(source, R.id.magic_indicator_subject, "field 'magicIndicatorSubject'", MagicIndicator.class);
    target.magicIndicatorKnowledgePoint = Utils.findRequiredViewAsType(source, R.id.magic_indicator_knowledge_point, "field 'magicIndicatorKnowledgePoint'", MagicIndicator.class);
    target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    target.llKnowpoint = Utils.findRequiredViewAsType(source, R.id.ll_knowpoint, "field 'llKnowpoint'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.magicIndicatorTestType = Utils.findRequiredViewAsType(source, R.id.magic_indicator_test_type, "field 'magicIndicatorTestType'", MagicIndicator.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.ratBarEasyOrhard = Utils.findRequiredViewAsType(source, R.id.rat_bar_easyOrhard, "field 'ratBarEasyOrhard'", RatingBar.class);
    target.llEasyOrhard = Utils.findRequiredViewAsType(source, R.id.ll_easyOrhard, "field 'llEasyOrhard'", LinearLayout.class);
    // findRequiredView only checks that the id exists, since this view is needed for its listener
    // and not for a typed field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296767 = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap reaches onViewClicked once.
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
    // A second unbind throws here, before any field is touched.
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
    target.swipeLayout = null;
    target.llNoContent = null;
    target.magicIndicatorTestType = null;
    target.llType = null;
    target.ratBarEasyOrhard = null;
    target.llEasyOrhard = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;

    this.target = null;
  }
}
