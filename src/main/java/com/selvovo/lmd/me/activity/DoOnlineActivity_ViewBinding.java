/*
 * Wires the DoOnlineActivity screen to its widgets using ButterKnife. The constructor looks up
 * each required view by resource id under the source view, casts it to the expected widget class
 * and stores it in a field on the target activity. For 52 of those views it also installs a
 * debounced click listener, and every one of those listeners forwards to target.onViewClicked. The
 * binding keeps its own reference to each clickable View so that unbind can detach the listeners
 * later. unbind nulls each target field the constructor filled, removes every listener and drops
 * the target, and any later call to it throws.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

/**
 * The type parameter lets one binding serve DoOnlineActivity or any subclass of it. Every bound
 * field is assigned directly as target.name, so none of those fields can be private in the
 * activity.
 */
public class DoOnlineActivity_ViewBinding<T extends DoOnlineActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. After unbind it is null, and that null is
   * what the guard at the top of unbind tests to reject a second call. It is protected so that a
   * subclass binding can reach it.
   */
  protected T target;

  /**
   * Each private View field here keeps the untyped view that received a click listener. It is kept
   * apart from the typed field on the target, so unbind can still remove the listener after it has
   * nulled the target's fields.
   */
  private View tvSelTopicView;

  private View tvSelPaperView;

  private View ivGodownView;

  private View ivGoupView;

  private View btJmpView;

  private View btClearView;

  private View btOKView;

  private View tvAnswerView;

  private View btAns1View;

  private View btAns2View;

  private View btAns3View;

  private View btAns4View;

  private View btAns5View;

  private View btAns6View;

  private View btAns7View;

  private View btAns8View;

  private View btAns9View;

  private View btAns10View;

  private View btAns11View;

  private View btAns12View;

  private View btAns13View;

  private View btAns14View;

  private View btAns15View;

  private View btAns16View;

  private View ivClearerView;

  private View ivStepbackView;

  private View ivHuicheView;

  private View ivShiftView;

  private View tvIpt1View;

  private View tvIpt2View;

  private View tvIpt3View;

  private View tvIpt4View;

  private View tvIpt5View;

  private View tvIpt6View;

  private View tvIpt7View;

  private View tvIpt8View;

  private View tvIpt9View;

  private View tvIpt10View;

  private View tvIpt11View;

  private View tvIpt12View;

  private View tvIpt13View;

  private View tvIpt14View;

  private View tvIpt15View;

  private View tvIpt16View;

  private View tvKnowPntView;

  private View ivKnowpntClsView;

  private View ivGoleftView;

  private View ivGorightView;

  /**
   * This field and the three after it are the only references to their views. The activity gets no
   * field for bt_NoAnsFail, bt_NoAnsSucc, iv_back or iv_share, only their clicks.
   */
  private View btNoAnsFailView;

  private View btNoAnsSuccView;

  private View ivBackView;

  private View ivShareView;

  /**
   * Runs through the layout in a fixed order. Each required lookup throws IllegalStateException if
   * the id is missing under source or the view is not an instance of the requested class, and the
   * error message carries the quoted description. If it throws partway, the fields and listeners
   * already set stay in place and no binding object is returned that could unbind them.
   */
  @UiThread
  public DoOnlineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable reused for every clickable lookup. It holds the untyped view just long
    // enough to cast it into the target field, record it in this binding's own field and attach
    // the listener.
    View view;
    // A typed lookup with no listener. The id tv_title and the field tvTitle are spelled
    // differently, so renaming either one means editing this line.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and onViewClicked, so a missing tvSelTopic id produces
    // a failure message that points at both of the things that depend on it.
    view = Utils.findRequiredView(source, R.id.tvSelTopic, "field 'tvSelTopic' and method 'onViewClicked'");
    // castView checks the found view against TextView, so a Button or any other TextView subclass
    // in the layout would also pass.
    target.tvSelTopic = Utils.castView(view, R.id.tvSelTopic, "field 'tvSelTopic'", TextView.class);
    tvSelTopicView = view;
    // In the library, this debouncing listener shares one enabled flag across all its instances. A
    // click turns the flag off and posts a reset to the main thread, so a second tap on this or
    // any other bound control before that reset runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked and passes the clicked
        // View, which is the handler's only way to tell the controls apart. The anonymous class
        // captures target, which keeps the activity reachable from this view until unbind removes
        // the listener.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as tvSelTopic: find the view, cast it to TextView, remember it, then forward
    // its clicks.
    view = Utils.findRequiredView(source, R.id.tvSelPaper, "field 'tvSelPaper' and method 'onViewClicked'");
    target.tvSelPaper = Utils.castView(view, R.id.tvSelPaper, "field 'tvSelPaper'", TextView.class);
    tvSelPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is ll_selTopicPaper but the field is llSelTandP. A rename on either side has
    // to be mirrored here, or binding fails when the activity starts.
    target.llSelTandP = Utils.findRequiredViewAsType(source, R.id.ll_selTopicPaper, "field 'llSelTandP'", LinearLayout.class);
    target.llSelSubject = Utils.findRequiredViewAsType(source, R.id.ll_selSubject, "field 'llSelSubject'", LinearLayout.class);
    // llGodown is bound as a RelativeLayout with no listener. Only the ImageView bound next,
    // iv_godown, reacts to clicks.
    target.llGodown = Utils.findRequiredViewAsType(source, R.id.ll_godown, "field 'llGodown'", RelativeLayout.class);
    // Both arrow images, iv_godown here and iv_goup below, feed the shared onViewClicked, so which
    // one fired is known only from the View argument.
    view = Utils.findRequiredView(source, R.id.iv_godown, "field 'ivGodown' and method 'onViewClicked'");
    target.ivGodown = Utils.castView(view, R.id.iv_godown, "field 'ivGodown'", ImageView.class);
    ivGodownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goup, "field 'ivGoup' and method 'onViewClicked'");
    target.ivGoup = Utils.castView(view, R.id.iv_goup, "field 'ivGoup'", ImageView.class);
    ivGoupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine subject radio buttons are bound individually for reading. This binding installs no
    // listener on any of them, so reacting to their checked state is left to the activity.
    target.rbYuwen = Utils.findRequiredViewAsType(source, R.id.rb_Yuwen, "field 'rbYuwen'", RadioButton.class);
    target.rbShuxue = Utils.findRequiredViewAsType(source, R.id.rb_Shuxue, "field 'rbShuxue'", RadioButton.class);
    target.rbYingyu = Utils.findRequiredViewAsType(source, R.id.rb_Yingyu, "field 'rbYingyu'", RadioButton.class);
    target.rbWuli = Utils.findRequiredViewAsType(source, R.id.rb_Wuli, "field 'rbWuli'", RadioButton.class);
    target.rbHuaxue = Utils.findRequiredViewAsType(source, R.id.rb_Huaxue, "field 'rbHuaxue'", RadioButton.class);
    target.rbLishi = Utils.findRequiredViewAsType(source, R.id.rb_Lishi, "field 'rbLishi'", RadioButton.class);
    target.rbDili = Utils.findRequiredViewAsType(source, R.id.rb_Dili, "field 'rbDili'", RadioButton.class);
    target.rbShengwu = Utils.findRequiredViewAsType(source, R.id.rb_Shengwu, "field 'rbShengwu'", RadioButton.class);
    target.rbDaofa = Utils.findRequiredViewAsType(source, R.id.rb_Daofa, "field 'rbDaofa'", RadioButton.class);
    // Title row container and test-name text, both display-only here.
    target.llTitleAndNo = Utils.findRequiredViewAsType(source, R.id.ll_titleANDno, "field 'llTitleAndNo'", LinearLayout.class);
    target.tvTestName = Utils.findRequiredViewAsType(source, R.id.tv_testName, "field 'tvTestName'", TextView.class);
    // bt_jmp, bt_Clear and bt_OK are cast to Button. Replacing any of them with a plain TextView
    // in the layout would throw at bind time, because castView checks the requested class.
    view = Utils.findRequiredView(source, R.id.bt_jmp, "field 'btJmp' and method 'onViewClicked'");
    target.btJmp = Utils.castView(view, R.id.bt_jmp, "field 'btJmp'", Button.class);
    btJmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id bt_Clear is capitalised differently from the field btClear. ButterKnife goes only by
    // the id constant, so the field name does not have to match it.
    view = Utils.findRequiredView(source, R.id.bt_Clear, "field 'btClear' and method 'onViewClicked'");
    target.btClear = Utils.castView(view, R.id.bt_Clear, "field 'btClear'", Button.class);
    btClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_OK follows the same find, cast, store and listen sequence as the two buttons above.
    view = Utils.findRequiredView(source, R.id.bt_OK, "field 'btOK' and method 'onViewClicked'");
    target.btOK = Utils.castView(view, R.id.bt_OK, "field 'btOK'", Button.class);
    btOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The timer group is bound as a RelativeLayout, an EditText and a TextView, with no listeners
    // on any of them.
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", RelativeLayout.class);
    target.etTimer = Utils.findRequiredViewAsType(source, R.id.et_timer, "field 'etTimer'", EditText.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    // Twenty display fields, tvDolNo1 to tvDolNo20, are bound from ids DolNo1 to DolNo20, which
    // have no tv prefix. There are twenty here against sixteen answer buttons and sixteen input
    // cells, so these do not pair one to one with those sets.
    target.tvDolNo1 = Utils.findRequiredViewAsType(source, R.id.DolNo1, "field 'tvDolNo1'", TextView.class);
    target.tvDolNo2 = Utils.findRequiredViewAsType(source, R.id.DolNo2, "field 'tvDolNo2'", TextView.class);
    target.tvDolNo3 = Utils.findRequiredViewAsType(source, R.id.DolNo3, "field 'tvDolNo3'", TextView.class);
    target.tvDolNo4 = Utils.findRequiredViewAsType(source, R.id.DolNo4, "field 'tvDolNo4'", TextView.class);
    target.tvDolNo5 = Utils.findRequiredViewAsType(source, R.id.DolNo5, "field 'tvDolNo5'", TextView.class);
    target.tvDolNo6 = Utils.findRequiredViewAsType(source, R.id.DolNo6, "field 'tvDolNo6'", TextView.class);
    target.tvDolNo7 = Utils.findRequiredViewAsType(source, R.id.DolNo7, "field 'tvDolNo7'", TextView.class);
    target.tvDolNo8 = Utils.findRequiredViewAsType(source, R.id.DolNo8, "field 'tvDolNo8'", TextView.class);
    target.tvDolNo9 = Utils.findRequiredViewAsType(source, R.id.DolNo9, "field 'tvDolNo9'", TextView.class);
    target.tvDolNo10 = Utils.findRequiredViewAsType(source, R.id.DolNo10, "field 'tvDolNo10'", TextView.class);
    target.tvDolNo11 = Utils.findRequiredViewAsType(source, R.id.DolNo11, "field 'tvDolNo11'", TextView.class);
    target.tvDolNo12 = Utils.findRequiredViewAsType(source, R.id.DolNo12, "field 'tvDolNo12'", TextView.class);
    target.tvDolNo13 = Utils.findRequiredViewAsType(source, R.id.DolNo13, "field 'tvDolNo13'", TextView.class);
    target.tvDolNo14 = Utils.findRequiredViewAsType(source, R.id.DolNo14, "field 'tvDolNo14'", TextView.class);
    target.tvDolNo15 = Utils.findRequiredViewAsType(source, R.id.DolNo15, "field 'tvDolNo15'", TextView.class);
    target.tvDolNo16 = Utils.findRequiredViewAsType(source, R.id.DolNo16, "field 'tvDolNo16'", TextView.class);
    target.tvDolNo17 = Utils.findRequiredViewAsType(source, R.id.DolNo17, "field 'tvDolNo17'", TextView.class);
    target.tvDolNo18 = Utils.findRequiredViewAsType(source, R.id.DolNo18, "field 'tvDolNo18'", TextView.class);
    target.tvDolNo19 = Utils.findRequiredViewAsType(source, R.id.DolNo19, "field 'tvDolNo19'", TextView.class);
    target.tvDolNo20 = Utils.findRequiredViewAsType(source, R.id.DolNo20, "field 'tvDolNo20'", TextView.class);
    // The topic container and two images are display-only. Of this group only tv_answer, bound
    // next, takes clicks.
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rlTopic'", RelativeLayout.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'ivTopic'", ImageView.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    // tv_answer is a TextView yet still gets a click listener. A TextView is not clickable by
    // default, but setOnClickListener makes a view clickable, so no layout attribute is needed for
    // this to fire.
    view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'onViewClicked'");
    target.tvAnswer = Utils.castView(view, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    tvAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The no-answer area is bound for display only. Its two buttons, bt_NoAnsFail and
    // bt_NoAnsSucc, are wired near the end of the constructor without target fields.
    target.llNoAnswer = Utils.findRequiredViewAsType(source, R.id.ll_NoAnswer, "field 'llNoAnswer'", LinearLayout.class);
    target.tvNoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_NoAnswer, "field 'tvNoAnswer'", TextView.class);
    target.llBtnNoAns = Utils.findRequiredViewAsType(source, R.id.ll_BtnNoAns, "field 'llBtnNoAns'", LinearLayout.class);
    // The answer text and the two answer-group containers are bound with no listeners.
    target.tvMyAnswer = Utils.findRequiredViewAsType(source, R.id.tv_myAnswer, "field 'tvMyAnswer'", TextView.class);
    target.llAnsGrp1 = Utils.findRequiredViewAsType(source, R.id.ll_AnsGrp1, "field 'llAnsGrp1'", LinearLayout.class);
    target.llAnsGrp2 = Utils.findRequiredViewAsType(source, R.id.ll_AnsGrp2, "field 'llAnsGrp2'", LinearLayout.class);
    // The field is tvBtAns1 but it is cast to Button, so the layout widget must be a Button or a
    // subclass of it. The sixteen answer buttons bt_Ans1 to bt_Ans16 each repeat this block and
    // differ only in index.
    view = Utils.findRequiredView(source, R.id.bt_Ans1, "field 'tvBtAns1' and method 'onViewClicked'");
    target.tvBtAns1 = Utils.castView(view, R.id.bt_Ans1, "field 'tvBtAns1'", Button.class);
    btAns1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans2, "field 'tvBtAns2' and method 'onViewClicked'");
    target.tvBtAns2 = Utils.castView(view, R.id.bt_Ans2, "field 'tvBtAns2'", Button.class);
    btAns2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans3, "field 'tvBtAns3' and method 'onViewClicked'");
    target.tvBtAns3 = Utils.castView(view, R.id.bt_Ans3, "field 'tvBtAns3'", Button.class);
    btAns3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans4, "field 'tvBtAns4' and method 'onViewClicked'");
    target.tvBtAns4 = Utils.castView(view, R.id.bt_Ans4, "field 'tvBtAns4'", Button.class);
    btAns4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans5, "field 'tvBtAns5' and method 'onViewClicked'");
    target.tvBtAns5 = Utils.castView(view, R.id.bt_Ans5, "field 'tvBtAns5'", Button.class);
    btAns5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans6, "field 'tvBtAns6' and method 'onViewClicked'");
    target.tvBtAns6 = Utils.castView(view, R.id.bt_Ans6, "field 'tvBtAns6'", Button.class);
    btAns6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans7, "field 'tvBtAns7' and method 'onViewClicked'");
    target.tvBtAns7 = Utils.castView(view, R.id.bt_Ans7, "field 'tvBtAns7'", Button.class);
    btAns7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans8, "field 'tvBtAns8' and method 'onViewClicked'");
    target.tvBtAns8 = Utils.castView(view, R.id.bt_Ans8, "field 'tvBtAns8'", Button.class);
    btAns8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans9, "field 'tvBtAns9' and method 'onViewClicked'");
    target.tvBtAns9 = Utils.castView(view, R.id.bt_Ans9, "field 'tvBtAns9'", Button.class);
    btAns9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From bt_Ans10 onward the pattern continues unchanged. Adding a seventeenth button would need
    // a matching View field, a block here and two lines in unbind.
    view = Utils.findRequiredView(source, R.id.bt_Ans10, "field 'tvBtAns10' and method 'onViewClicked'");
    target.tvBtAns10 = Utils.castView(view, R.id.bt_Ans10, "field 'tvBtAns10'", Button.class);
    btAns10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans11, "field 'tvBtAns11' and method 'onViewClicked'");
    target.tvBtAns11 = Utils.castView(view, R.id.bt_Ans11, "field 'tvBtAns11'", Button.class);
    btAns11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans12, "field 'tvBtAns12' and method 'onViewClicked'");
    target.tvBtAns12 = Utils.castView(view, R.id.bt_Ans12, "field 'tvBtAns12'", Button.class);
    btAns12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans13, "field 'tvBtAns13' and method 'onViewClicked'");
    target.tvBtAns13 = Utils.castView(view, R.id.bt_Ans13, "field 'tvBtAns13'", Button.class);
    btAns13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans14, "field 'tvBtAns14' and method 'onViewClicked'");
    target.tvBtAns14 = Utils.castView(view, R.id.bt_Ans14, "field 'tvBtAns14'", Button.class);
    btAns14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans15, "field 'tvBtAns15' and method 'onViewClicked'");
    target.tvBtAns15 = Utils.castView(view, R.id.bt_Ans15, "field 'tvBtAns15'", Button.class);
    btAns15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Ans16, "field 'tvBtAns16' and method 'onViewClicked'");
    target.tvBtAns16 = Utils.castView(view, R.id.bt_Ans16, "field 'tvBtAns16'", Button.class);
    btAns16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Sixteen LinearLayouts, ll_Ans1 to ll_Ans16, bound without listeners. They use the same index
    // range as the answer buttons above.
    target.llAns1 = Utils.findRequiredViewAsType(source, R.id.ll_Ans1, "field 'llAns1'", LinearLayout.class);
    target.llAns2 = Utils.findRequiredViewAsType(source, R.id.ll_Ans2, "field 'llAns2'", LinearLayout.class);
    target.llAns3 = Utils.findRequiredViewAsType(source, R.id.ll_Ans3, "field 'llAns3'", LinearLayout.class);
    target.llAns4 = Utils.findRequiredViewAsType(source, R.id.ll_Ans4, "field 'llAns4'", LinearLayout.class);
    target.llAns5 = Utils.findRequiredViewAsType(source, R.id.ll_Ans5, "field 'llAns5'", LinearLayout.class);
    target.llAns6 = Utils.findRequiredViewAsType(source, R.id.ll_Ans6, "field 'llAns6'", LinearLayout.class);
    target.llAns7 = Utils.findRequiredViewAsType(source, R.id.ll_Ans7, "field 'llAns7'", LinearLayout.class);
    target.llAns8 = Utils.findRequiredViewAsType(source, R.id.ll_Ans8, "field 'llAns8'", LinearLayout.class);
    target.llAns9 = Utils.findRequiredViewAsType(source, R.id.ll_Ans9, "field 'llAns9'", LinearLayout.class);
    target.llAns10 = Utils.findRequiredViewAsType(source, R.id.ll_Ans10, "field 'llAns10'", LinearLayout.class);
    target.llAns11 = Utils.findRequiredViewAsType(source, R.id.ll_Ans11, "field 'llAns11'", LinearLayout.class);
    target.llAns12 = Utils.findRequiredViewAsType(source, R.id.ll_Ans12, "field 'llAns12'", LinearLayout.class);
    target.llAns13 = Utils.findRequiredViewAsType(source, R.id.ll_Ans13, "field 'llAns13'", LinearLayout.class);
    target.llAns14 = Utils.findRequiredViewAsType(source, R.id.ll_Ans14, "field 'llAns14'", LinearLayout.class);
    target.llAns15 = Utils.findRequiredViewAsType(source, R.id.ll_Ans15, "field 'llAns15'", LinearLayout.class);
    target.llAns16 = Utils.findRequiredViewAsType(source, R.id.ll_Ans16, "field 'llAns16'", LinearLayout.class);
    // Cast to the support-library ConstraintLayout imported at the top. A layout that declared the
    // androidx ConstraintLayout would be a different class and fail this cast.
    target.clDolInput = Utils.findRequiredViewAsType(source, R.id.cl_DolInput, "field 'clDolInput'", ConstraintLayout.class);
    // ivClearer, ivStepback, ivHuiche and ivShift are four clickable images that all forward to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivClearer, "field 'ivClearer' and method 'onViewClicked'");
    target.ivClearer = Utils.castView(view, R.id.ivClearer, "field 'ivClearer'", ImageView.class);
    ivClearerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvYyWord sits between the clickable images but is display-only.
    target.tvYyWord = Utils.findRequiredViewAsType(source, R.id.tvYyWord, "field 'tvYyWord'", TextView.class);
    // The id is ivStepback with a lowercase b, while the field is ivStepBack. Both spellings must
    // be kept as they are.
    view = Utils.findRequiredView(source, R.id.ivStepback, "field 'ivStepBack' and method 'onViewClicked'");
    target.ivStepBack = Utils.castView(view, R.id.ivStepback, "field 'ivStepBack'", ImageView.class);
    ivStepbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same find, cast, store and listen sequence as ivStepback.
    view = Utils.findRequiredView(source, R.id.ivHuiche, "field 'ivHuiche' and method 'onViewClicked'");
    target.ivHuiche = Utils.castView(view, R.id.ivHuiche, "field 'ivHuiche'", ImageView.class);
    ivHuicheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the four clickable images. The sixteen input cells follow it.
    view = Utils.findRequiredView(source, R.id.ivShift, "field 'ivShift' and method 'onViewClicked'");
    target.ivShift = Utils.castView(view, R.id.ivShift, "field 'ivShift'", ImageView.class);
    ivShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvIpt1 to tvIpt16 are sixteen clickable TextViews. Each one's listener passes its own View
    // to onViewClicked, so the handler knows which cell was tapped only from that argument.
    view = Utils.findRequiredView(source, R.id.tvIpt1, "field 'tvIpt1' and method 'onViewClicked'");
    target.tvIpt1 = Utils.castView(view, R.id.tvIpt1, "field 'tvIpt1'", TextView.class);
    tvIpt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt2, "field 'tvIpt2' and method 'onViewClicked'");
    target.tvIpt2 = Utils.castView(view, R.id.tvIpt2, "field 'tvIpt2'", TextView.class);
    tvIpt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt3, "field 'tvIpt3' and method 'onViewClicked'");
    target.tvIpt3 = Utils.castView(view, R.id.tvIpt3, "field 'tvIpt3'", TextView.class);
    tvIpt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt4, "field 'tvIpt4' and method 'onViewClicked'");
    target.tvIpt4 = Utils.castView(view, R.id.tvIpt4, "field 'tvIpt4'", TextView.class);
    tvIpt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt5, "field 'tvIpt5' and method 'onViewClicked'");
    target.tvIpt5 = Utils.castView(view, R.id.tvIpt5, "field 'tvIpt5'", TextView.class);
    tvIpt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt6, "field 'tvIpt6' and method 'onViewClicked'");
    target.tvIpt6 = Utils.castView(view, R.id.tvIpt6, "field 'tvIpt6'", TextView.class);
    tvIpt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt7, "field 'tvIpt7' and method 'onViewClicked'");
    target.tvIpt7 = Utils.castView(view, R.id.tvIpt7, "field 'tvIpt7'", TextView.class);
    tvIpt7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt8, "field 'tvIpt8' and method 'onViewClicked'");
    target.tvIpt8 = Utils.castView(view, R.id.tvIpt8, "field 'tvIpt8'", TextView.class);
    tvIpt8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt9, "field 'tvIpt9' and method 'onViewClicked'");
    target.tvIpt9 = Utils.castView(view, R.id.tvIpt9, "field 'tvIpt9'", TextView.class);
    tvIpt9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvIpt10 to tvIpt16 continue the same block. The binding's field name, such as tvIpt10View,
    // is what unbind uses to detach each listener.
    view = Utils.findRequiredView(source, R.id.tvIpt10, "field 'tvIpt10' and method 'onViewClicked'");
    target.tvIpt10 = Utils.castView(view, R.id.tvIpt10, "field 'tvIpt10'", TextView.class);
    tvIpt10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt11, "field 'tvIpt11' and method 'onViewClicked'");
    target.tvIpt11 = Utils.castView(view, R.id.tvIpt11, "field 'tvIpt11'", TextView.class);
    tvIpt11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt12, "field 'tvIpt12' and method 'onViewClicked'");
    target.tvIpt12 = Utils.castView(view, R.id.tvIpt12, "field 'tvIpt12'", TextView.class);
    tvIpt12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt13, "field 'tvIpt13' and method 'onViewClicked'");
    target.tvIpt13 = Utils.castView(view, R.id.tvIpt13, "field 'tvIpt13'", TextView.class);
    tvIpt13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt14, "field 'tvIpt14' and method 'onViewClicked'");
    target.tvIpt14 = Utils.castView(view, R.id.tvIpt14, "field 'tvIpt14'", TextView.class);
    tvIpt14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt15, "field 'tvIpt15' and method 'onViewClicked'");
    target.tvIpt15 = Utils.castView(view, R.id.tvIpt15, "field 'tvIpt15'", TextView.class);
    tvIpt15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIpt16, "field 'tvIpt16' and method 'onViewClicked'");
    target.tvIpt16 = Utils.castView(view, R.id.tvIpt16, "field 'tvIpt16'", TextView.class);
    tvIpt16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llDolInput is a LinearLayout, separate from the ConstraintLayout clDolInput bound earlier.
    // Both are display-only here.
    target.llDolInput = Utils.findRequiredViewAsType(source, R.id.ll_DolInput, "field 'llDolInput'", LinearLayout.class);
    // The field name et_Hanzi keeps its underscore. ButterKnife assigns it exactly as written.
    target.et_Hanzi = Utils.findRequiredViewAsType(source, R.id.et_Hanzi, "field 'et_Hanzi'", EditText.class);
    // The id rg_subject1 binds to the field rgSubject. This RadioGroup gets no listener from this
    // binding.
    target.rgSubject = Utils.findRequiredViewAsType(source, R.id.rg_subject1, "field 'rgSubject'", RadioGroup.class);
    // tv_KnowPnt and iv_KnowpntCls are a text and an image that both take clicks through the
    // shared handler.
    view = Utils.findRequiredView(source, R.id.tv_KnowPnt, "field 'tvKnowPnt' and method 'onViewClicked'");
    target.tvKnowPnt = Utils.castView(view, R.id.tv_KnowPnt, "field 'tvKnowPnt'", TextView.class);
    tvKnowPntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_KnowpntCls, "field 'ivKnowpntCls' and method 'onViewClicked'");
    target.ivKnowpntCls = Utils.castView(view, R.id.iv_KnowpntCls, "field 'ivKnowpntCls'", ImageView.class);
    ivKnowpntClsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress bar, the three CheckBoxes ck_Fail1Cnt to ck_Fail3Cnt and the result texts are
    // all bound without listeners. Any checked-state handling is outside this binding.
    target.pgBar = Utils.findRequiredViewAsType(source, R.id.pg_bar, "field 'pgBar'", ProgressBar.class);
    target.ckFail1Cnt = Utils.findRequiredViewAsType(source, R.id.ck_Fail1Cnt, "field 'ckFail1Cnt'", CheckBox.class);
    target.ckFail2Cnt = Utils.findRequiredViewAsType(source, R.id.ck_Fail2Cnt, "field 'ckFail2Cnt'", CheckBox.class);
    target.ckFail3Cnt = Utils.findRequiredViewAsType(source, R.id.ck_Fail3Cnt, "field 'ckFail3Cnt'", CheckBox.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_Result, "field 'llResult'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_Score, "field 'tvScore'", TextView.class);
    target.tvRstDetail = Utils.findRequiredViewAsType(source, R.id.tv_RstDetail, "field 'tvRstDetail'", TextView.class);
    // The search container, answer title and the three result images are display-only.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvAnsTitle = Utils.findRequiredViewAsType(source, R.id.tv_AnsTitle, "field 'tvAnsTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivWrong = Utils.findRequiredViewAsType(source, R.id.iv_wrong, "field 'ivWrong'", ImageView.class);
    target.ivWhao = Utils.findRequiredViewAsType(source, R.id.iv_whao, "field 'ivWhao'", ImageView.class);
    // tv_Xuhao and tv_FlHao are the last plain typed lookups before the final clickable views.
    target.tvXuhao = Utils.findRequiredViewAsType(source, R.id.tv_Xuhao, "field 'tvXuhao'", TextView.class);
    target.tvFlHao = Utils.findRequiredViewAsType(source, R.id.tv_FlHao, "field 'tvFlHao'", TextView.class);
    // The id iv_goleft maps to the field ivGoLeft, and iv_goright below maps to ivGoRight. The
    // field names are camel-cased while the ids are not.
    view = Utils.findRequiredView(source, R.id.iv_goleft, "field 'ivGoLeft' and method 'onViewClicked'");
    target.ivGoLeft = Utils.castView(view, R.id.iv_goleft, "field 'ivGoLeft'", ImageView.class);
    ivGoleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goright, "field 'ivGoRight' and method 'onViewClicked'");
    target.ivGoRight = Utils.castView(view, R.id.iv_goright, "field 'ivGoRight'", ImageView.class);
    ivGorightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A bare findRequiredView with no cast, and the description mentions only the method. The view
    // can be any View type, but it is still required, so a missing id throws.
    view = Utils.findRequiredView(source, R.id.bt_NoAnsFail, "method 'onViewClicked'");
    btNoAnsFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as bt_NoAnsFail: the view is used only for its click and is stored only in this
    // binding.
    view = Utils.findRequiredView(source, R.id.bt_NoAnsSucc, "method 'onViewClicked'");
    btNoAnsSuccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back and iv_share follow the same listener-only pattern. They are the last of the 52
    // listeners installed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Copies target into a local so that the field-nulling lines below still have the activity
    // after this.target is cleared at the end.
    T target = this.target;
    // After a completed unbind, this.target is null, so a second call throws here before touching
    // anything. Callers have to make sure unbind runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each target field the constructor filled is nulled in the same order it was bound. Any
    // activity code that reads one of these fields after unbind, such as tvTimer, gets null.
    target.tvTitle = null;
    target.tvSelTopic = null;
    target.tvSelPaper = null;
    target.llSelTandP = null;
    target.llSelSubject = null;
    target.llGodown = null;
    target.ivGodown = null;
    target.ivGoup = null;
    target.rbYuwen = null;
    target.rbShuxue = null;
    target.rbYingyu = null;
    target.rbWuli = null;
    target.rbHuaxue = null;
    target.rbLishi = null;
    target.rbDili = null;
    target.rbShengwu = null;
    target.rbDaofa = null;
    target.llTitleAndNo = null;
    target.tvTestName = null;
    target.btJmp = null;
    target.btClear = null;
    target.btOK = null;
    target.rlTimer = null;
    target.etTimer = null;
    target.tvTimer = null;
    // The twenty tvDolNo fields are cleared here, matching the twenty lookups in the constructor.
    target.tvDolNo1 = null;
    target.tvDolNo2 = null;
    target.tvDolNo3 = null;
    target.tvDolNo4 = null;
    target.tvDolNo5 = null;
    target.tvDolNo6 = null;
    target.tvDolNo7 = null;
    target.tvDolNo8 = null;
    target.tvDolNo9 = null;
    target.tvDolNo10 = null;
    target.tvDolNo11 = null;
    target.tvDolNo12 = null;
    target.tvDolNo13 = null;
    target.tvDolNo14 = null;
    target.tvDolNo15 = null;
    target.tvDolNo16 = null;
    target.tvDolNo17 = null;
    target.tvDolNo18 = null;
    target.tvDolNo19 = null;
    target.tvDolNo20 = null;
    target.rlTopic = null;
    target.ivTopic = null;
    target.ivAnswer = null;
    target.tvAnswer = null;
    target.llNoAnswer = null;
    target.tvNoAnswer = null;
    target.llBtnNoAns = null;
    target.tvMyAnswer = null;
    target.llAnsGrp1 = null;
    target.llAnsGrp2 = null;
    // The answer button fields are nulled here, but the Buttons themselves still hold listeners
    // until the btAns View fields are cleared further down.
    target.tvBtAns1 = null;
    target.tvBtAns2 = null;
    target.tvBtAns3 = null;
    target.tvBtAns4 = null;
    target.tvBtAns5 = null;
    target.tvBtAns6 = null;
    target.tvBtAns7 = null;
    target.tvBtAns8 = null;
    target.tvBtAns9 = null;
    target.tvBtAns10 = null;
    target.tvBtAns11 = null;
    target.tvBtAns12 = null;
    target.tvBtAns13 = null;
    target.tvBtAns14 = null;
    target.tvBtAns15 = null;
    target.tvBtAns16 = null;
    target.llAns1 = null;
    target.llAns2 = null;
    target.llAns3 = null;
    target.llAns4 = null;
    target.llAns5 = null;
    target.llAns6 = null;
    target.llAns7 = null;
    target.llAns8 = null;
    target.llAns9 = null;
    target.llAns10 = null;
    target.llAns11 = null;
    target.llAns12 = null;
    target.llAns13 = null;
    target.llAns14 = null;
    target.llAns15 = null;
    target.llAns16 = null;
    target.clDolInput = null;
    target.ivClearer = null;
    target.tvYyWord = null;
    target.ivStepBack = null;
    target.ivHuiche = null;
    target.ivShift = null;
    // Nulling tvIpt1 to tvIpt16 on the target does not detach their listeners. That happens in the
    // second block, through this binding's own tvIpt View fields.
    target.tvIpt1 = null;
    target.tvIpt2 = null;
    target.tvIpt3 = null;
    target.tvIpt4 = null;
    target.tvIpt5 = null;
    target.tvIpt6 = null;
    target.tvIpt7 = null;
    target.tvIpt8 = null;
    target.tvIpt9 = null;
    target.tvIpt10 = null;
    target.tvIpt11 = null;
    target.tvIpt12 = null;
    target.tvIpt13 = null;
    target.tvIpt14 = null;
    target.tvIpt15 = null;
    target.tvIpt16 = null;
    target.llDolInput = null;
    target.et_Hanzi = null;
    target.rgSubject = null;
    target.tvKnowPnt = null;
    target.ivKnowpntCls = null;
    target.pgBar = null;
    target.ckFail1Cnt = null;
    target.ckFail2Cnt = null;
    target.ckFail3Cnt = null;
    target.llResult = null;
    target.tvScore = null;
    target.tvRstDetail = null;
    target.llSearch = null;
    target.tvAnsTitle = null;
    target.ivRight = null;
    target.ivWrong = null;
    target.ivWhao = null;
    target.tvXuhao = null;
    target.tvFlHao = null;
    target.ivGoLeft = null;
    target.ivGoRight = null;

    // Removing each listener drops the anonymous class that captured target, so the view no longer
    // references the activity through it. None of these fields is null here, because a binding
    // object exists only if the constructor assigned all 52 before returning.
    tvSelTopicView.setOnClickListener(null);
    tvSelTopicView = null;
    tvSelPaperView.setOnClickListener(null);
    tvSelPaperView = null;
    ivGodownView.setOnClickListener(null);
    ivGodownView = null;
    ivGoupView.setOnClickListener(null);
    ivGoupView = null;
    btJmpView.setOnClickListener(null);
    btJmpView = null;
    btClearView.setOnClickListener(null);
    btClearView = null;
    btOKView.setOnClickListener(null);
    btOKView = null;
    tvAnswerView.setOnClickListener(null);
    tvAnswerView = null;
    // The sixteen answer-button listeners are removed one by one, in the same order they were
    // installed.
    btAns1View.setOnClickListener(null);
    btAns1View = null;
    btAns2View.setOnClickListener(null);
    btAns2View = null;
    btAns3View.setOnClickListener(null);
    btAns3View = null;
    btAns4View.setOnClickListener(null);
    btAns4View = null;
    btAns5View.setOnClickListener(null);
    btAns5View = null;
    btAns6View.setOnClickListener(null);
    btAns6View = null;
    btAns7View.setOnClickListener(null);
    btAns7View = null;
    btAns8View.setOnClickListener(null);
    btAns8View = null;
    btAns9View.setOnClickListener(null);
    btAns9View = null;
    btAns10View.setOnClickListener(null);
    btAns10View = null;
    btAns11View.setOnClickListener(null);
    btAns11View = null;
    btAns12View.setOnClickListener(null);
    btAns12View = null;
    btAns13View.setOnClickListener(null);
    btAns13View = null;
    btAns14View.setOnClickListener(null);
    btAns14View = null;
    btAns15View.setOnClickListener(null);
    btAns15View = null;
    btAns16View.setOnClickListener(null);
    btAns16View = null;
    ivClearerView.setOnClickListener(null);
    ivClearerView = null;
    ivStepbackView.setOnClickListener(null);
    ivStepbackView = null;
    ivHuicheView.setOnClickListener(null);
    ivHuicheView = null;
    ivShiftView.setOnClickListener(null);
    ivShiftView = null;
    // The sixteen input-cell listeners are cleared through the View fields recorded when they were
    // bound.
    tvIpt1View.setOnClickListener(null);
    tvIpt1View = null;
    tvIpt2View.setOnClickListener(null);
    tvIpt2View = null;
    tvIpt3View.setOnClickListener(null);
    tvIpt3View = null;
    tvIpt4View.setOnClickListener(null);
    tvIpt4View = null;
    tvIpt5View.setOnClickListener(null);
    tvIpt5View = null;
    tvIpt6View.setOnClickListener(null);
    tvIpt6View = null;
    tvIpt7View.setOnClickListener(null);
    tvIpt7View = null;
    tvIpt8View.setOnClickListener(null);
    tvIpt8View = null;
    tvIpt9View.setOnClickListener(null);
    tvIpt9View = null;
    tvIpt10View.setOnClickListener(null);
    tvIpt10View = null;
    tvIpt11View.setOnClickListener(null);
    tvIpt11View = null;
    tvIpt12View.setOnClickListener(null);
    tvIpt12View = null;
    tvIpt13View.setOnClickListener(null);
    tvIpt13View = null;
    tvIpt14View.setOnClickListener(null);
    tvIpt14View = null;
    tvIpt15View.setOnClickListener(null);
    tvIpt15View = null;
    tvIpt16View.setOnClickListener(null);
    tvIpt16View = null;
    tvKnowPntView.setOnClickListener(null);
    tvKnowPntView = null;
    ivKnowpntClsView.setOnClickListener(null);
    ivKnowpntClsView = null;
    ivGoleftView.setOnClickListener(null);
    ivGoleftView = null;
    ivGorightView.setOnClickListener(null);
    ivGorightView = null;
    // The four listener-only views are reachable only through these binding fields, so this is the
    // only place their listeners can be removed.
    btNoAnsFailView.setOnClickListener(null);
    btNoAnsFailView = null;
    btNoAnsSuccView.setOnClickListener(null);
    btNoAnsSuccView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    // Cleared last, this marks the binding as spent for the guard at the top. The local copy of
    // target let the earlier lines run unaffected.
    this.target = null;
  }
}
