/*
 * Lays out a subject-specific quiz screen and restores its saved settings, all keyed on the
 * strings crtSubject and sysGrade, which must be set before any method here runs. initLLPeotry
 * hides every subject-specific view and then reveals only those for the first subject keyword it
 * finds. flashIvLock shows the lock icons for some subjects and sets their images and Boolean tags
 * from a lock status. initSpinner and initCkBoxGrp read saved choices from PrefUtils under keys
 * prefixed with crtSubject, and checked boxes are registered with the matching bean class. All
 * views come from ButterKnife bindings, so these methods only work after binding.
 */
package com.selvovo.lmd.me.activity;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.BaseActivity;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BasePoemBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;
import com.selvovo.lmd.utils.PrefUtils;
import java.util.HashMap;
import java.util.Vector;

public class DoBaseActivity extends BaseActivity {
    private static String TAG = "DoBaseActivity";
    /**
     * Gates all logging in this class; when false, the log statements and the counter increment
     * inside them are skipped.
     */
    private static boolean PRTON = true;
    private String sysGrade = "";
    private String crtSubject = "";
    /**
     * Only key 5 is read here; every step that touches it checks containsKey first, so a missing
     * entry just skips that step.
     */
    HashMap<Integer,EditText> hsPoeEt = new HashMap<Integer, EditText>();
    @BindView(R.id.ll_XxCy)
    LinearLayout llXxCy;
    @BindView(R.id.ll_YyNo)
    LinearLayout llYyNo;
    @BindView(R.id.tv_ahead1)
    TextView tvAhead1;
    @BindView(R.id.tv_ahead2)
    TextView tvAhead2;
    @BindView(R.id.tv_WxCsShow)
    TextView tvWxCsShow;
    @BindView(R.id.et_WxCsAnswer1)
    EditText etWxCsAns1;
    @BindView(R.id.et_WxCsAnswer2)
    EditText etWxCsAns2;
    @BindView(R.id.tvYyDetail)
    TextView tvYyDetail;
    @BindView(R.id.tvYyWord)
    EditText tvYyWord;
    @BindView(R.id.YyInputer)
    LinearLayout YyInputer;
    @BindView(R.id.ll_Suc)
    LinearLayout llSuc;
    @BindView(R.id.poeTitle)
    TextView tvPoeTitle;
    @BindView(R.id.poeAuthor)
    TextView tvPoeAuthor;

    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_unlock)
    ImageView ivUnLock;
    @BindView(R.id.tv_MyjjDetail)
    TextView tvMyjjDetail;

    /**
     * Views tracked here are hidden and then forgotten on each initLLPeotry call, so only views
     * added after that call stay tracked.
     */
    Vector<View> vctViewInPoe = new Vector<View>();

    private void initLLPeotry(){
        if(PRTON){Log.e(TAG,"initLLPeotry() called. CrtSubject="+crtSubject);}
        // Hiding must happen before clear(), or the old views would stay on screen with no
        // reference left to hide them.
        for(View v : vctViewInPoe){
            v.setVisibility(View.INVISIBLE);
        }
        vctViewInPoe.clear();

        // Resets every subject-specific view so each branch below only has to reveal its own set;
        // GONE also frees the view's space in the layout, while INVISIBLE keeps it.
        tvPoeTitle.setVisibility(View.INVISIBLE);
        tvPoeTitle.setTextSize(18);
        tvPoeAuthor.setVisibility(View.INVISIBLE);
        tvMyjjDetail.setVisibility(View.INVISIBLE);
        if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);
        llSuc.setVisibility(View.INVISIBLE);
        llXxCy.setVisibility(View.GONE);
        tvWxCsShow.setVisibility(View.GONE);
        etWxCsAns1.setVisibility(View.GONE);
        etWxCsAns2.setVisibility(View.GONE);
        tvAhead1.setVisibility(View.GONE);
        tvAhead2.setVisibility(View.GONE);
        tvYyDetail.setVisibility(View.GONE);
        llYyNo.setVisibility(View.INVISIBLE);
        tvYyWord.setVisibility(View.GONE);
        YyInputer.setVisibility(View.GONE);
        //compute if any view should be shown.
        if(crtSubject.contains("英语")) {//按英语的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tvPoeTitle.setVisibility(View.VISIBLE);
            tvYyDetail.setVisibility(View.VISIBLE);
            tvYyWord.setVisibility(View.VISIBLE);
            YyInputer.setVisibility(View.VISIBLE);
            if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);

        } else if(crtSubject.contains("古诗")){//按古诗的方式显示
            // Poem mode leaves the title and author hidden and only sets their text size and
            // gravity.
            tvPoeTitle.setVisibility(View.INVISIBLE);
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tvPoeAuthor.setVisibility(View.INVISIBLE);
            if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);

        } else if(crtSubject.contains("错别字")){//按错别字的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            tvPoeTitle.setVisibility(View.VISIBLE);
            tvPoeAuthor.setVisibility(View.INVISIBLE);
            if(hsPoeEt.containsKey(5)) {
                hsPoeEt.get(5).setVisibility(View.VISIBLE);
                // The cast assumes the view's parent is a ConstraintLayout; the 200 margins on
                // each side narrow the input field to the centre.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)hsPoeEt.get(5).getLayoutParams();
                lp.rightMargin = 200;
                lp.leftMargin = 200;
                hsPoeEt.get(5).setLayoutParams(lp);
            }

        } else if(crtSubject.contains("成语")){//按成语的方式显示
            if(PRTON)Log.i(TAG,"initLLPeotry(), sysGrade="+ sysGrade);
            // A grade containing 七, 八 or 九 gets the junior-high layout; any other grade, including
            // an empty string, gets the primary layout llXxCy.
            if(sysGrade.contains("七")||sysGrade.contains("八")||sysGrade.contains("九")){
                //初中
                tvPoeTitle.setVisibility(View.VISIBLE);
                tvPoeTitle.setTextSize(16f);
                tvPoeAuthor.setVisibility(View.INVISIBLE);
                if(hsPoeEt.containsKey(5)) {
                    hsPoeEt.get(5).setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams)hsPoeEt.get(5).getLayoutParams();
                    lp1.leftMargin = 200;
                    lp1.rightMargin = 200;
                    hsPoeEt.get(5).setLayoutParams(lp1);
                }


            } else{
                //小学
                llXxCy.setVisibility(View.VISIBLE);
            }

        } else if(crtSubject.contains("文学常识")){//按文学常识的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            tvPoeTitle.setVisibility(View.VISIBLE);
            tvWxCsShow.setVisibility(View.VISIBLE);
            etWxCsAns1.setVisibility(View.VISIBLE);
            etWxCsAns2.setVisibility(View.VISIBLE);
            tvAhead1.setVisibility(View.VISIBLE);
            tvAhead2.setVisibility(View.VISIBLE);

        } else if(crtSubject.contains("名言")){//按名言的方式显示
            tvPoeTitle.setTextSize(16f);
            tvPoeTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            tvPoeTitle.setVisibility(View.INVISIBLE);
            tvPoeAuthor.setVisibility(View.INVISIBLE);
            if(hsPoeEt.containsKey(5))hsPoeEt.get(5).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any lockStatus other than 0 is treated as locked, so negative values and 1 both give the
     * locked images.
     */
    private void flashIvLock(int lockStatus) {
        //设置是否显示
        if(this.crtSubject.contains("古诗") ||
                this.crtSubject.contains("文学常识")
                || this.crtSubject.contains("名言")
                || (this.crtSubject.contains("英语") && BaseXxYyBean.getCrtType()
                        .equals("句型"))
                ){
            ivLock.setVisibility(View.VISIBLE);
            ivUnLock.setVisibility(View.VISIBLE);
        }else{
            ivLock.setVisibility(View.INVISIBLE);
            ivUnLock.setVisibility(View.INVISIBLE);
        }
        //设置为开锁或闭锁
        if (lockStatus == 0) {//开锁
            ivLock.setTag(true);
            ivLock.setImageResource(R.drawable.unlock);
            ivUnLock.setTag(false);
            ivUnLock.setImageResource(R.drawable.relock);
        } else {//闭锁
            ivLock.setTag(false);
            ivLock.setImageResource(R.drawable.lock);
            ivUnLock.setTag(true);
            ivUnLock.setImageResource(R.drawable.delock);
        }
    }

    @BindView(R.id.sp_subItem)
    Spinner spSubItem;
    @BindView(R.id.sp_subItem1)
    Spinner spSubItem1;
    /**
     * Counts calls only while PRTON is true, because the increment sits inside the guarded log
     * expression.
     */
    private int initSpinnerCalledTime = 0;
    private void initSpinner(){
        //初始化spinner的选项；
        if(PRTON)Log.e(TAG,"initSpinner CalledTimes="+initSpinnerCalledTime++);
        // Keys combine the subject and spinner name; for example, subject 英语 reads 英语spSubItem. A
        // result of -1 means nothing was saved, and the spinner keeps its current selection.
        int indexPos = PrefUtils.getInt(this, crtSubject + "spSubItem",-1);
        if(-1!=indexPos) spSubItem.setSelection(indexPos);
        indexPos = PrefUtils.getInt(this, crtSubject + "spSubItem1",-1);
        if(-1!=indexPos) spSubItem1.setSelection(indexPos);
    }

    private void initCkBoxGrp(){
        //populate the ck button group for the current subject.
        Boolean chk = false;
        // Maps positions 1 to 4 to the checkboxes so the loop index can be passed straight to
        // addSlct.
        HashMap<Integer,CheckBox> hm = new HashMap<Integer,CheckBox>();
        hm.put(1,ckFail1Cnt);
        hm.put(2,ckFail2Cnt);
        hm.put(3,ckFail3Cnt);
        hm.put(4,ckFail4Cnt);
        CheckBox ckB;
        for(int i =1;i<=4 ;i++){
            ckB = hm.get(i);
            // The key is the subject followed by the checkbox's view id; for example, subject 古诗
            // with id 42 reads 古诗42, and it defaults to unchecked.
            chk = PrefUtils.getBoolean(this, crtSubject +ckB.getId(),false);
            ckB.setChecked(chk);
            // Only checked boxes are added to a bean's selection; unchecked ones are not removed
            // here, so earlier selections held by the beans remain.
            if(chk){
                if(crtSubject.contains("古诗")) {
                    BasePoemBean.addSlct(i);
                } else if(crtSubject.contains("错别字")) {
                    BaseCbzBean.addSlct(i);
                }else if(crtSubject.contains("英语")) {
                    BaseXxYyBean.addSlct(i);
                }else if(crtSubject.contains("文学")) {
                    BaseWxCsBean.addSlct(i);
                }else if(crtSubject.contains("名言")) {
                    BaseMyJjBean.addSlct(i);
                }else if(crtSubject.contains("成语")) {
                    // Uses the same grade split as initLLPeotry, so the bean chosen matches the
                    // layout shown.
                    if(sysGrade.contains("七")||sysGrade.contains("八")||sysGrade.contains("九")){
                        BaseCzCyBean.addSlct(i);
                    } else{
                        BaseXxCyBean.addSlct(i);
                    }
                }
            }
        }
    }

    /**
     * Indices 1 to 4 in initCkBoxGrp refer to these four boxes in order.
     */
    @BindView(R.id.ck_Fail1Cnt) CheckBox ckFail1Cnt;
    @BindView(R.id.ck_Fail2Cnt) CheckBox ckFail2Cnt;
    @BindView(R.id.ck_Fail3Cnt) CheckBox ckFail3Cnt;
    @BindView(R.id.ck_Fail4Cnt) CheckBox ckFail4Cnt;
}
