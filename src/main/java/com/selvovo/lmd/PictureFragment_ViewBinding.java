/*
 * ButterKnife view binding for PictureFragment. The constructor finds each view by id in the
 * inflated layout, stores the typed views in the fragment's fields, and gives every clickable view
 * a debouncing listener that forwards to target.onViewClicked. The binding keeps each clickable
 * view in a private field so unbind can detach its listener. unbind nulls the fragment fields and
 * listeners and may run once, after which the binding is cleared.
 */
package com.selvovo.lmd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * T is the fragment whose fields are filled. The private view fields exist only so unbind can
 * remove the listeners.
 */
public class PictureFragment_ViewBinding<T extends PictureFragment> implements Unbinder {
  private View makeView;
  private View searchPhotoView;
  private View doBaseView;
  private View wordView;
  private View homeworkView;
  private View testBankView;
  private View lookwordView;
  private View doQuizView;
  private View decideView;
  /**
   * unbind sets this to null, and a second unbind throws when it finds it null.
   */
  protected T target;
  private View llCutView;
  private View seachTestView;
  private View feedbackView;
  private View llLikeView;
  private View tvMessageScrollView;
  private View tvGradeView;
  @UiThread
  public PictureFragment_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // tvGrade is both a fragment field and clickable, so the found view is cast for the fragment
    // and also kept in tvGradeView.
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
    target.tvGrade = Utils.castView(view, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    tvGradeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves every clickable view here and receives the view that was clicked.
        target.onViewClicked(v);
      }
    });
    // Views without a listener are found and cast in one step and are not kept in a binding field.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cut, "field 'llCut' and method 'onViewClicked'");
    target.llCut = Utils.castView(view, R.id.ll_cut, "field 'llCut'", LinearLayout.class);
    llCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_scroll, "field 'tvMessageScroll' and method 'onViewClicked'");
    target.tvMessageScroll = Utils.castView(view, R.id.tv_message_scroll, "field 'tvMessageScroll'", TextView.class);
    tvMessageScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    // llMessage and pgPreBar get no listener, so unbind only nulls them on the fragment.
    target.pgPreBar = Utils.findRequiredViewAsType(source, R.id.fgPreBar, "field 'pgPreBar'", ProgressBar.class);
    // From here on, views are bound for clicks only. The fragment has no field for them, and the
    // binding's field is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seach_test, "method 'onViewClicked'");
    seachTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.make, "method 'onViewClicked'");
    makeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_word, "method 'onViewClicked'");
    wordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_decide, "method 'onViewClicked'");
    decideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lookword, "method 'onViewClicked'");
    lookwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test_bank, "method 'onViewClicked'");
    testBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_photo, "method 'onViewClicked'");
    searchPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_homework, "method 'onViewClicked'");
    homeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_do_base, "method 'onViewClicked'");
    doBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last clickable view. unbind removes all fifteen listeners set up in this constructor.
    view = Utils.findRequiredView(source, R.id.ll_do_quiz, "method 'onViewClicked'");
    doQuizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would find the view fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the seven fragment fields so the fragment no longer references the bound views.
    target.tvGrade = null;
    target.gridView = null;
    target.llLike = null;
    target.llCut = null;
    target.tvMessageScroll = null;
    target.llMessage = null;
    target.pgPreBar = null;

    // Each listener is an anonymous class that holds the fragment. Removing it drops the view's
    // path back to the fragment, and then the binding's own reference is cleared.
    tvGradeView.setOnClickListener(null);
    tvGradeView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llCutView.setOnClickListener(null);
    llCutView = null;
    tvMessageScrollView.setOnClickListener(null);
    tvMessageScrollView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    seachTestView.setOnClickListener(null);
    seachTestView = null;
    makeView.setOnClickListener(null);
    makeView = null;
    wordView.setOnClickListener(null);
    wordView = null;
    decideView.setOnClickListener(null);
    decideView = null;
    lookwordView.setOnClickListener(null);
    lookwordView = null;
    testBankView.setOnClickListener(null);
    testBankView = null;
    searchPhotoView.setOnClickListener(null);
    searchPhotoView = null;
    homeworkView.setOnClickListener(null);
    homeworkView = null;
    doBaseView.setOnClickListener(null);
    doBaseView = null;
    doQuizView.setOnClickListener(null);
    doQuizView = null;

    // Marks the binding as cleared, which is what the guard at the top of unbind tests.
    this.target = null;
  }
}
