/*
 * Wires a layout's views into a DoBaseActivity instance and routes their events back to it. The
 * constructor looks up each required view by id in the source view and stores it in a field of the
 * target, failing fast if a view is absent or of the wrong class. Most clickable views share one
 * handler, onViewClicked, so the target must tell them apart by the view it receives. Four
 * checkboxes share onCheckedChanged and six buttons share viewOnCheck. unbind reverses all of this
 * once, clearing the target's fields and every listener, and must be called at most once per
 * binding.
 */
package com.selvovo.lmd.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovo.lmd.R;

/**
 * Binds one target of type T to the views under one source view. T may be any subclass of
 * DoBaseActivity, since the code only touches fields and methods that DoBaseActivity itself
 * declares. An instance is single-use: once unbind has run it cannot bind or unbind again.
 */
public class DoBaseActivity_ViewBinding<T extends DoBaseActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
     * already released, which is how unbind detects a second call. It is protected so that a
     * subclass binding can reach the same target.
     */
    protected T target;
    /**
     * Each of these fields keeps a view that received a listener in the constructor, so that
     * unbind can detach exactly those listeners. They are kept here even where the target also
     * holds the view, because unbind nulls the target's fields before it removes listeners.
     */
    private View view2131297511;
    private View view2131296775;
    private View view2131296406;
    private View view2131296403;
    private View view2131296799;
    private View view2131296824;
    private View view2131296767;
    /**
     * The four fields from here on hold checkboxes whose listener is a checked-change listener
     * rather than a click listener; unbind has to cast them back to CompoundButton to clear it.
     */
    private View view2131296504;
    private View view2131296505;
    private View view2131296506;
    private View view2131296507;
    private View view2131296386;
    private View view2131296815;
    private View view2131296295;
    private View view2131296306;
    private View view2131296308;
    private View view2131296309;
    private View view2131296310;
    private View view2131296311;
    private View view2131296312;
    private View view2131296313;
    private View view2131296314;
    private View view2131296296;
    private View view2131296297;
    private View view2131296298;
    private View view2131296299;
    private View view2131296300;
    private View view2131296301;
    private View view2131296302;
    private View view2131296303;
    private View view2131296304;
    private View view2131296305;
    private View view2131296307;
    private View view2131297393;
    private View view2131297401;
    private View view2131297402;
    private View view2131297403;
    private View view2131297404;
    private View view2131297405;
    private View view2131297406;
    private View view2131297407;
    private View view2131297408;
    private View view2131297394;
    private View view2131297395;
    private View view2131297396;
    private View view2131297397;
    private View view2131297398;
    private View view2131297399;
    private View view2131297400;
    private View view2131296760;
    private View view2131296758;
    private View view2131296761;
    private View view2131296756;
    private View view2131296508;
    /**
     * The six fields from here hold views that are bound only for their checked-change listener;
     * the target has no field for them, so these are the only references this class keeps to them.
     */
    private View view2131297139;
    private View view2131297134;
    private View view2131297147;
    private View view2131297158;
    private View view2131297146;
    private View view2131297136;

    /**
     * Must run on the main thread, because it reads the view hierarchy and sets listeners on
     * views. Every lookup is required, so one missing id or wrong view class throws partway
     * through, leaving the target with only the fields assigned before that point. The order of
     * the lookups does not matter for correctness, since no step reads a field set by an earlier
     * one.
     */
    @UiThread
    public DoBaseActivity_ViewBinding(final T target, View source) {
        // Stored before any lookup so that unbind's null check reflects a started binding; the
        // listeners below use the final parameter rather than this field.
        this.target = target;

        // Reused scratch variable for every view that both fills a field and gets a listener; each
        // block copies it into its own field before the next lookup overwrites it.
        View view;
        // findRequiredViewAsType combines the lookup and the class check in one call. The quoted
        // description is used only to build the exception message if the id is not found under
        // source or the view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llSubChng = Utils.findRequiredViewAsType(source, R.id.ll_subChng, "field 'llSubChng'", LinearLayout.class);
        target.rgSubject1 = Utils.findRequiredViewAsType(source, R.id.rg_subject1, "field 'rgSubject1'", RadioGroup.class);
        target.rgSubject2 = Utils.findRequiredViewAsType(source, R.id.rg_subject2, "field 'rgSubject2'", RadioGroup.class);
        // Clickable views take two steps: a plain lookup, then castView to the field's class. The
        // description names both the field and the method, so an error message points at both.
        view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        // Kept so unbind can clear this listener later; the target's field alone would not be
        // enough, because unbind nulls it first.
        view2131297511 = view;
        // The library's debouncing listener drops a click while an earlier debounced click is
        // still waiting to be re-enabled on the main thread. That flag is shared by all such
        // listeners, so two very quick taps on different views here can produce only one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures the target, so the view keeps the activity
                // reachable until unbind removes the listener.
                target.onViewClicked(p0);
            }
        });
        // The view is cast to LinearLayout, so the layout must supply a LinearLayout or a subclass
        // under this id; any other view class makes castView throw here.
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onViewClicked'");
        target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", LinearLayout.class);
        view2131296775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups with no listener: the target gets the view, and this class keeps no
        // separate reference because nothing has to be detached later.
        target.llGradeItem = Utils.findRequiredViewAsType(source, R.id.ll_GradeItem, "field 'llGradeItem'", LinearLayout.class);
        target.spSubCopy = Utils.findRequiredViewAsType(source, R.id.sp_subCopy, "field 'spSubCopy'", Spinner.class);
        target.spSubItem = Utils.findRequiredViewAsType(source, R.id.sp_subItem, "field 'spSubItem'", Spinner.class);
        target.spSubItem1 = Utils.findRequiredViewAsType(source, R.id.sp_subItem1, "field 'spSubItem1'", Spinner.class);
        target.spSubGrade = Utils.findRequiredViewAsType(source, R.id.sp_subGrade, "field 'spSubGrade'", Spinner.class);
        target.llSubCopy = Utils.findRequiredViewAsType(source, R.id.ll_subCopy, "field 'llSubCopy'", LinearLayout.class);
        target.llSubGrade = Utils.findRequiredViewAsType(source, R.id.ll_subGrade, "field 'llSubGrade'", LinearLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.llSubItem = Utils.findRequiredViewAsType(source, R.id.ll_subItem, "field 'llSubItem'", LinearLayout.class);
        target.tvPoeTitle = Utils.findRequiredViewAsType(source, R.id.poeTitle, "field 'tvPoeTitle'", TextView.class);
        target.tvPoeAuthor = Utils.findRequiredViewAsType(source, R.id.poeAuthor, "field 'tvPoeAuthor'", TextView.class);
        // The cast is to the support-library ConstraintLayout, so a layout that declares a
        // ConstraintLayout from another package would fail this check even though it looks the
        // same on screen.
        target.llPoetry = Utils.findRequiredViewAsType(source, R.id.ll_poetry, "field 'llPoetry'", ConstraintLayout.class);
        // The OK and Clear buttons both go to the same onViewClicked as every other clickable view
        // in this binding; the handler must branch on the view it is given.
        view = Utils.findRequiredView(source, R.id.bt_OK, "field 'btOK' and method 'onViewClicked'");
        target.btOK = Utils.castView(view, R.id.bt_OK, "field 'btOK'", Button.class);
        view2131296406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_Clear, "field 'btClear' and method 'onViewClicked'");
        target.btClear = Utils.castView(view, R.id.bt_Clear, "field 'btClear'", Button.class);
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two result icons only get fields here, so any change to them is made by the target
        // itself.
        target.ivGreTick = Utils.findRequiredViewAsType(source, R.id.ivGreenTick, "field 'ivGreTick'", ImageView.class);
        target.ivRedCross = Utils.findRequiredViewAsType(source, R.id.ivRedCross, "field 'ivRedCross'", ImageView.class);
        // Lock and unlock are bound as separate required views, so both must exist in the layout
        // at the same time, each with its own listener.
        view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onViewClicked'");
        target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        view2131296799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unlock, "field 'ivUnLock' and method 'onViewClicked'");
        target.ivUnLock = Utils.castView(view, R.id.iv_unlock, "field 'ivUnLock'", ImageView.class);
        view2131296824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon is debounced like the others, so a fast double tap reaches onViewClicked
        // once.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two count views get fields only; no listener is set on them.
        target.tvTtlCnt = Utils.findRequiredViewAsType(source, R.id.tv_TtlCnt, "field 'tvTtlCnt'", TextView.class);
        target.tvOKCnt = Utils.findRequiredViewAsType(source, R.id.tv_OKCnt, "field 'tvOKCnt'", TextView.class);
        // These checkboxes use a checked-change listener, which runs on every change of checked
        // state, including one made in code through setChecked, not only on user taps. A handler
        // that calls setChecked on one of these boxes runs onCheckedChanged again.
        view = Utils.findRequiredView(source, R.id.ck_Fail1Cnt, "field 'ckFail1Cnt' and method 'onCheckedChanged'");
        target.ckFail1Cnt = Utils.castView(view, R.id.ck_Fail1Cnt, "field 'ckFail1Cnt'", CheckBox.class);
        view2131296504 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                // The listener passes on both the button and its new state; value is false when
                // the box is unchecked, so the handler is called for both directions.
                target.onCheckedChanged(view, value);
            }
        });
        // All four checkboxes feed the same onCheckedChanged, so the target must tell them apart
        // by the button passed in.
        view = Utils.findRequiredView(source, R.id.ck_Fail2Cnt, "field 'ckFail2Cnt' and method 'onCheckedChanged'");
        target.ckFail2Cnt = Utils.castView(view, R.id.ck_Fail2Cnt, "field 'ckFail2Cnt'", CheckBox.class);
        view2131296505 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.onCheckedChanged(view, value);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_Fail3Cnt, "field 'ckFail3Cnt' and method 'onCheckedChanged'");
        target.ckFail3Cnt = Utils.castView(view, R.id.ck_Fail3Cnt, "field 'ckFail3Cnt'", CheckBox.class);
        view2131296506 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.onCheckedChanged(view, value);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_Fail4Cnt, "field 'ckFail4Cnt' and method 'onCheckedChanged'");
        target.ckFail4Cnt = Utils.castView(view, R.id.ck_Fail4Cnt, "field 'ckFail4Cnt'", CheckBox.class);
        view2131296507 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.onCheckedChanged(view, value);
            }
        });
        target.llSuc = Utils.findRequiredViewAsType(source, R.id.ll_Suc, "field 'llSuc'", LinearLayout.class);
        target.tvSuc = Utils.findRequiredViewAsType(source, R.id.tv_Suc, "field 'tvSuc'", TextView.class);
        // Another button routed to the shared click handler.
        view = Utils.findRequiredView(source, R.id.bt_Again, "field 'btAgain' and method 'onViewClicked'");
        target.btAgain = Utils.castView(view, R.id.bt_Again, "field 'btAgain'", Button.class);
        view2131296386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search icon and the text field below it are separate views; clicking the icon sends
        // only the icon to onViewClicked, so the handler must read the field itself.
        view = Utils.findRequiredView(source, R.id.iv_searchPoe, "field 'ivSearchPoe' and method 'onViewClicked'");
        target.ivSearchPoe = Utils.castView(view, R.id.iv_searchPoe, "field 'ivSearchPoe'", ImageView.class);
        view2131296815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This run of lookups only fills fields, so these views have no listeners set here.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llXxCy = Utils.findRequiredViewAsType(source, R.id.ll_XxCy, "field 'llXxCy'", LinearLayout.class);
        target.tvXxCy1 = Utils.findRequiredViewAsType(source, R.id.Tv_XxCy1, "field 'tvXxCy1'", TextView.class);
        target.tvXxCy2 = Utils.findRequiredViewAsType(source, R.id.Tv_XxCy2, "field 'tvXxCy2'", TextView.class);
        target.etXxCy1 = Utils.findRequiredViewAsType(source, R.id.Et_XxCy1, "field 'etXxCy1'", EditText.class);
        target.etXxCy2 = Utils.findRequiredViewAsType(source, R.id.Et_XxCy2, "field 'etXxCy2'", EditText.class);
        target.tvWxCsShow = Utils.findRequiredViewAsType(source, R.id.tv_WxCsShow, "field 'tvWxCsShow'", TextView.class);
        target.etWxCsAns1 = Utils.findRequiredViewAsType(source, R.id.et_WxCsAnswer1, "field 'etWxCsAns1'", EditText.class);
        target.etWxCsAns2 = Utils.findRequiredViewAsType(source, R.id.et_WxCsAnswer2, "field 'etWxCsAns2'", EditText.class);
        target.tvAhead1 = Utils.findRequiredViewAsType(source, R.id.tv_ahead1, "field 'tvAhead1'", TextView.class);
        target.tvAhead2 = Utils.findRequiredViewAsType(source, R.id.tv_ahead2, "field 'tvAhead2'", TextView.class);
        target.tvMyjjDetail = Utils.findRequiredViewAsType(source, R.id.tv_MyjjDetail, "field 'tvMyjjDetail'", TextView.class);
        target.tvYyDetail = Utils.findRequiredViewAsType(source, R.id.tvYyDetail, "field 'tvYyDetail'", TextView.class);
        target.llYyNo = Utils.findRequiredViewAsType(source, R.id.ll_YyNo, "field 'llYyNo'", LinearLayout.class);
        // Although bound to a field named as a text view, the class check here is for EditText, so
        // the layout must provide an EditText or a subclass under this id.
        target.tvYyWord = Utils.findRequiredViewAsType(source, R.id.tvYyWord, "field 'tvYyWord'", EditText.class);
        target.YyInputer = Utils.findRequiredViewAsType(source, R.id.YyInputer, "field 'YyInputer'", LinearLayout.class);
        // The twenty YyNo views are bound in numeric order with identical click wiring, so
        // onViewClicked sees twenty sources from this block and must branch on which one it
        // received. Adding a twenty-first needs a field on the target, a stored view field here
        // and a matching line in unbind.
        view = Utils.findRequiredView(source, R.id.YyNo1, "field 'tvYyNo1' and method 'onViewClicked'");
        target.tvYyNo1 = Utils.castView(view, R.id.YyNo1, "field 'tvYyNo1'", TextView.class);
        view2131296295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo2, "field 'tvYyNo2' and method 'onViewClicked'");
        target.tvYyNo2 = Utils.castView(view, R.id.YyNo2, "field 'tvYyNo2'", TextView.class);
        view2131296306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo3, "field 'tvYyNo3' and method 'onViewClicked'");
        target.tvYyNo3 = Utils.castView(view, R.id.YyNo3, "field 'tvYyNo3'", TextView.class);
        view2131296308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo4, "field 'tvYyNo4' and method 'onViewClicked'");
        target.tvYyNo4 = Utils.castView(view, R.id.YyNo4, "field 'tvYyNo4'", TextView.class);
        view2131296309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo5, "field 'tvYyNo5' and method 'onViewClicked'");
        target.tvYyNo5 = Utils.castView(view, R.id.YyNo5, "field 'tvYyNo5'", TextView.class);
        view2131296310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo6, "field 'tvYyNo6' and method 'onViewClicked'");
        target.tvYyNo6 = Utils.castView(view, R.id.YyNo6, "field 'tvYyNo6'", TextView.class);
        view2131296311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo7, "field 'tvYyNo7' and method 'onViewClicked'");
        target.tvYyNo7 = Utils.castView(view, R.id.YyNo7, "field 'tvYyNo7'", TextView.class);
        view2131296312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo8, "field 'tvYyNo8' and method 'onViewClicked'");
        target.tvYyNo8 = Utils.castView(view, R.id.YyNo8, "field 'tvYyNo8'", TextView.class);
        view2131296313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo9, "field 'tvYyNo9' and method 'onViewClicked'");
        target.tvYyNo9 = Utils.castView(view, R.id.YyNo9, "field 'tvYyNo9'", TextView.class);
        view2131296314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo10, "field 'tvYyNo10' and method 'onViewClicked'");
        target.tvYyNo10 = Utils.castView(view, R.id.YyNo10, "field 'tvYyNo10'", TextView.class);
        view2131296296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo11, "field 'tvYyNo11' and method 'onViewClicked'");
        target.tvYyNo11 = Utils.castView(view, R.id.YyNo11, "field 'tvYyNo11'", TextView.class);
        view2131296297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo12, "field 'tvYyNo12' and method 'onViewClicked'");
        target.tvYyNo12 = Utils.castView(view, R.id.YyNo12, "field 'tvYyNo12'", TextView.class);
        view2131296298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo13, "field 'tvYyNo13' and method 'onViewClicked'");
        target.tvYyNo13 = Utils.castView(view, R.id.YyNo13, "field 'tvYyNo13'", TextView.class);
        view2131296299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo14, "field 'tvYyNo14' and method 'onViewClicked'");
        target.tvYyNo14 = Utils.castView(view, R.id.YyNo14, "field 'tvYyNo14'", TextView.class);
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo15, "field 'tvYyNo15' and method 'onViewClicked'");
        target.tvYyNo15 = Utils.castView(view, R.id.YyNo15, "field 'tvYyNo15'", TextView.class);
        view2131296301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo16, "field 'tvYyNo16' and method 'onViewClicked'");
        target.tvYyNo16 = Utils.castView(view, R.id.YyNo16, "field 'tvYyNo16'", TextView.class);
        view2131296302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo17, "field 'tvYyNo17' and method 'onViewClicked'");
        target.tvYyNo17 = Utils.castView(view, R.id.YyNo17, "field 'tvYyNo17'", TextView.class);
        view2131296303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo18, "field 'tvYyNo18' and method 'onViewClicked'");
        target.tvYyNo18 = Utils.castView(view, R.id.YyNo18, "field 'tvYyNo18'", TextView.class);
        view2131296304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.YyNo19, "field 'tvYyNo19' and method 'onViewClicked'");
        target.tvYyNo19 = Utils.castView(view, R.id.YyNo19, "field 'tvYyNo19'", TextView.class);
        view2131296305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last of the YyNo views; its stored field is listed out of order among the fields above,
        // which has no effect, since each block assigns its own field.
        view = Utils.findRequiredView(source, R.id.YyNo20, "field 'tvYyNo20' and method 'onViewClicked'");
        target.tvYyNo20 = Utils.castView(view, R.id.YyNo20, "field 'tvYyNo20'", TextView.class);
        view2131296307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sixteen tvIpt views follow the same pattern: a required TextView, a stored reference
        // and the shared debounced click handler.
        view = Utils.findRequiredView(source, R.id.tvIpt1, "field 'tvIpt1' and method 'onViewClicked'");
        target.tvIpt1 = Utils.castView(view, R.id.tvIpt1, "field 'tvIpt1'", TextView.class);
        view2131297393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt2, "field 'tvIpt2' and method 'onViewClicked'");
        target.tvIpt2 = Utils.castView(view, R.id.tvIpt2, "field 'tvIpt2'", TextView.class);
        view2131297401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt3, "field 'tvIpt3' and method 'onViewClicked'");
        target.tvIpt3 = Utils.castView(view, R.id.tvIpt3, "field 'tvIpt3'", TextView.class);
        view2131297402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt4, "field 'tvIpt4' and method 'onViewClicked'");
        target.tvIpt4 = Utils.castView(view, R.id.tvIpt4, "field 'tvIpt4'", TextView.class);
        view2131297403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt5, "field 'tvIpt5' and method 'onViewClicked'");
        target.tvIpt5 = Utils.castView(view, R.id.tvIpt5, "field 'tvIpt5'", TextView.class);
        view2131297404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt6, "field 'tvIpt6' and method 'onViewClicked'");
        target.tvIpt6 = Utils.castView(view, R.id.tvIpt6, "field 'tvIpt6'", TextView.class);
        view2131297405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt7, "field 'tvIpt7' and method 'onViewClicked'");
        target.tvIpt7 = Utils.castView(view, R.id.tvIpt7, "field 'tvIpt7'", TextView.class);
        view2131297406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt8, "field 'tvIpt8' and method 'onViewClicked'");
        target.tvIpt8 = Utils.castView(view, R.id.tvIpt8, "field 'tvIpt8'", TextView.class);
        view2131297407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt9, "field 'tvIpt9' and method 'onViewClicked'");
        target.tvIpt9 = Utils.castView(view, R.id.tvIpt9, "field 'tvIpt9'", TextView.class);
        view2131297408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt10, "field 'tvIpt10' and method 'onViewClicked'");
        target.tvIpt10 = Utils.castView(view, R.id.tvIpt10, "field 'tvIpt10'", TextView.class);
        view2131297394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt11, "field 'tvIpt11' and method 'onViewClicked'");
        target.tvIpt11 = Utils.castView(view, R.id.tvIpt11, "field 'tvIpt11'", TextView.class);
        view2131297395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt12, "field 'tvIpt12' and method 'onViewClicked'");
        target.tvIpt12 = Utils.castView(view, R.id.tvIpt12, "field 'tvIpt12'", TextView.class);
        view2131297396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt13, "field 'tvIpt13' and method 'onViewClicked'");
        target.tvIpt13 = Utils.castView(view, R.id.tvIpt13, "field 'tvIpt13'", TextView.class);
        view2131297397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt14, "field 'tvIpt14' and method 'onViewClicked'");
        target.tvIpt14 = Utils.castView(view, R.id.tvIpt14, "field 'tvIpt14'", TextView.class);
        view2131297398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt15, "field 'tvIpt15' and method 'onViewClicked'");
        target.tvIpt15 = Utils.castView(view, R.id.tvIpt15, "field 'tvIpt15'", TextView.class);
        view2131297399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIpt16, "field 'tvIpt16' and method 'onViewClicked'");
        target.tvIpt16 = Utils.castView(view, R.id.tvIpt16, "field 'tvIpt16'", TextView.class);
        view2131297400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four icons close the run of clickable views that all end up in onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivShift, "field 'ivShift' and method 'onViewClicked'");
        target.ivShift = Utils.castView(view, R.id.ivShift, "field 'ivShift'", ImageView.class);
        view2131296760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivHuiche, "field 'ivHuiche' and method 'onViewClicked'");
        target.ivHuiche = Utils.castView(view, R.id.ivHuiche, "field 'ivHuiche'", ImageView.class);
        view2131296758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivStepback, "field 'ivStepBack' and method 'onViewClicked'");
        target.ivStepBack = Utils.castView(view, R.id.ivStepback, "field 'ivStepBack'", ImageView.class);
        view2131296761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClearer, "field 'ivClearer' and method 'onViewClicked'");
        target.ivClearer = Utils.castView(view, R.id.ivClearer, "field 'ivClearer'", ImageView.class);
        view2131296756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This checkbox gets a click listener, not a checked-change listener. On a tap the
        // checkbox flips its own state before the click listener runs, so onViewClicked sees the
        // new state; a change made through setChecked in code does not reach the handler at all.
        view = Utils.findRequiredView(source, R.id.ck_Getit, "field 'ckGetit' and method 'onViewClicked'");
        target.ckGetit = Utils.castView(view, R.id.ck_Getit, "field 'ckGetit'", CheckBox.class);
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Count view filled as a field only.
        target.tvGetnum = Utils.findRequiredViewAsType(source, R.id.tv_Getnum, "field 'tvGetnum'", TextView.class);
        // Bound for its listener alone: the description names only the method, and the view is
        // never stored on the target.
        view = Utils.findRequiredView(source, R.id.rb_english, "method 'viewOnCheck'");
        // The only reference this binding keeps to the button; unbind uses it to remove the
        // listener.
        view2131297139 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                // viewOnCheck is called for every change of state, so when the checked button
                // moves from one to another it gets a call with false for the old one and a call
                // with true for the new one, in an order set by the platform.
                target.viewOnCheck(view, value);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_chengyu, "method 'viewOnCheck'");
        view2131297134 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.viewOnCheck(view, value);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_poetry, "method 'viewOnCheck'");
        view2131297147 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.viewOnCheck(view, value);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_wxcshi, "method 'viewOnCheck'");
        view2131297158 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.viewOnCheck(view, value);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_myjju, "method 'viewOnCheck'");
        view2131297146 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.viewOnCheck(view, value);
            }
        });
        // Last lookup; reaching the end of the constructor means every required view was found
        // with the right class and every listener is in place.
        view = Utils.findRequiredView(source, R.id.rb_cuobiezi, "method 'viewOnCheck'");
        view2131297136 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                target.viewOnCheck(view, value);
            }
        });
    }

    /**
     * Releases the binding. A subclass binding that overrides this must call it. A second call
     * throws, because the target reference is cleared at the very end. Must run on the main
     * thread, like the constructor, since it changes listeners on views.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be cleared last while the fields of the target are still
        // being nulled through this reference.
        T target = this.target;
        // Guards against a second unbind; without it the lines below would try to dereference the
        // view fields that the first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every target field set in the constructor is nulled here. The six viewOnCheck buttons
        // are missing from this list because they never had target fields.
        target.tvTitle = null;
        target.llSubChng = null;
        target.rgSubject1 = null;
        target.rgSubject2 = null;
        target.tvInfo = null;
        target.ivChange = null;
        target.llGradeItem = null;
        target.spSubCopy = null;
        target.spSubItem = null;
        target.spSubItem1 = null;
        target.spSubGrade = null;
        target.llSubCopy = null;
        target.llSubGrade = null;
        target.llSearch = null;
        target.llSubItem = null;
        target.tvPoeTitle = null;
        target.tvPoeAuthor = null;
        target.llPoetry = null;
        target.btOK = null;
        target.btClear = null;
        target.ivGreTick = null;
        target.ivRedCross = null;
        target.ivLock = null;
        target.ivUnLock = null;
        target.ivBack = null;
        target.tvTtlCnt = null;
        target.tvOKCnt = null;
        target.ckFail1Cnt = null;
        target.ckFail2Cnt = null;
        target.ckFail3Cnt = null;
        target.ckFail4Cnt = null;
        target.llSuc = null;
        target.tvSuc = null;
        target.btAgain = null;
        target.ivSearchPoe = null;
        target.etSearch = null;
        target.llXxCy = null;
        target.tvXxCy1 = null;
        target.tvXxCy2 = null;
        target.etXxCy1 = null;
        target.etXxCy2 = null;
        target.tvWxCsShow = null;
        target.etWxCsAns1 = null;
        target.etWxCsAns2 = null;
        target.tvAhead1 = null;
        target.tvAhead2 = null;
        target.tvMyjjDetail = null;
        target.tvYyDetail = null;
        target.llYyNo = null;
        target.tvYyWord = null;
        target.YyInputer = null;
        target.tvYyNo1 = null;
        target.tvYyNo2 = null;
        target.tvYyNo3 = null;
        target.tvYyNo4 = null;
        target.tvYyNo5 = null;
        target.tvYyNo6 = null;
        target.tvYyNo7 = null;
        target.tvYyNo8 = null;
        target.tvYyNo9 = null;
        target.tvYyNo10 = null;
        target.tvYyNo11 = null;
        target.tvYyNo12 = null;
        target.tvYyNo13 = null;
        target.tvYyNo14 = null;
        target.tvYyNo15 = null;
        target.tvYyNo16 = null;
        target.tvYyNo17 = null;
        target.tvYyNo18 = null;
        target.tvYyNo19 = null;
        target.tvYyNo20 = null;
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
        target.ivShift = null;
        target.ivHuiche = null;
        target.ivStepBack = null;
        target.ivClearer = null;
        target.ckGetit = null;
        target.tvGetnum = null;

        // Each listener is removed and the stored view dropped. Removing the listener matters
        // because the anonymous listeners hold the target; it also stops later events from
        // reaching a target whose fields are now null.
        view2131297511.setOnClickListener(null);
        view2131297511 = null;
        view2131296775.setOnClickListener(null);
        view2131296775 = null;
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
        view2131296824.setOnClickListener(null);
        view2131296824 = null;
        view2131296767.setOnClickListener(null);
        view2131296767 = null;
        ((CompoundButton) view2131296504).setOnCheckedChangeListener(null);
        // The line above clears the checked-change listener through a CompoundButton cast, because
        // that listener was set through one; setOnClickListener(null) would leave it attached.
        view2131296504 = null;
        ((CompoundButton) view2131296505).setOnCheckedChangeListener(null);
        view2131296505 = null;
        ((CompoundButton) view2131296506).setOnCheckedChangeListener(null);
        view2131296506 = null;
        ((CompoundButton) view2131296507).setOnCheckedChangeListener(null);
        view2131296507 = null;
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296815.setOnClickListener(null);
        view2131296815 = null;
        view2131296295.setOnClickListener(null);
        view2131296295 = null;
        view2131296306.setOnClickListener(null);
        view2131296306 = null;
        view2131296308.setOnClickListener(null);
        view2131296308 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
        view2131296310.setOnClickListener(null);
        view2131296310 = null;
        view2131296311.setOnClickListener(null);
        view2131296311 = null;
        view2131296312.setOnClickListener(null);
        view2131296312 = null;
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
        view2131296296.setOnClickListener(null);
        view2131296296 = null;
        view2131296297.setOnClickListener(null);
        view2131296297 = null;
        view2131296298.setOnClickListener(null);
        view2131296298 = null;
        view2131296299.setOnClickListener(null);
        view2131296299 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296301.setOnClickListener(null);
        view2131296301 = null;
        view2131296302.setOnClickListener(null);
        view2131296302 = null;
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
        view2131296304.setOnClickListener(null);
        view2131296304 = null;
        view2131296305.setOnClickListener(null);
        view2131296305 = null;
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
        view2131297393.setOnClickListener(null);
        view2131297393 = null;
        view2131297401.setOnClickListener(null);
        view2131297401 = null;
        view2131297402.setOnClickListener(null);
        view2131297402 = null;
        view2131297403.setOnClickListener(null);
        view2131297403 = null;
        view2131297404.setOnClickListener(null);
        view2131297404 = null;
        view2131297405.setOnClickListener(null);
        view2131297405 = null;
        view2131297406.setOnClickListener(null);
        view2131297406 = null;
        view2131297407.setOnClickListener(null);
        view2131297407 = null;
        view2131297408.setOnClickListener(null);
        view2131297408 = null;
        view2131297394.setOnClickListener(null);
        view2131297394 = null;
        view2131297395.setOnClickListener(null);
        view2131297395 = null;
        view2131297396.setOnClickListener(null);
        view2131297396 = null;
        view2131297397.setOnClickListener(null);
        view2131297397 = null;
        view2131297398.setOnClickListener(null);
        view2131297398 = null;
        view2131297399.setOnClickListener(null);
        view2131297399 = null;
        view2131297400.setOnClickListener(null);
        view2131297400 = null;
        view2131296760.setOnClickListener(null);
        view2131296760 = null;
        view2131296758.setOnClickListener(null);
        view2131296758 = null;
        view2131296761.setOnClickListener(null);
        view2131296761 = null;
        view2131296756.setOnClickListener(null);
        view2131296756 = null;
        // This checkbox was bound with a click listener, so clearing the click listener is enough.
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        ((CompoundButton) view2131297139).setOnCheckedChangeListener(null);
        // The viewOnCheck buttons are released the same way as the four checkboxes above, through
        // their checked-change listener.
        view2131297139 = null;
        ((CompoundButton) view2131297134).setOnCheckedChangeListener(null);
        view2131297134 = null;
        ((CompoundButton) view2131297147).setOnCheckedChangeListener(null);
        view2131297147 = null;
        ((CompoundButton) view2131297158).setOnCheckedChangeListener(null);
        view2131297158 = null;
        ((CompoundButton) view2131297146).setOnCheckedChangeListener(null);
        view2131297146 = null;
        ((CompoundButton) view2131297136).setOnCheckedChangeListener(null);
        view2131297136 = null;

        // Cleared last; from here on a further unbind throws, and this binding no longer keeps the
        // activity reachable.
        this.target = null;
    }
}
