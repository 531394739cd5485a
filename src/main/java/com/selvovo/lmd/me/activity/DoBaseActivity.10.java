/*
 * An activity for a fill-in-the-blank exercise, with a search box that works per subject. Typed
 * answers are written into the "___" blanks of tvYyDetail one numbered slot at a time. Each slot
 * is a TextView in hsNoView whose tag holds the answer given so far, and white text marks the
 * current slot. flashInput lays out the letter keys in hsIptView for the slot's word, and
 * inputClick appends key presses to tvYyWord. The search methods pick a bean class by subject and
 * grade and show the item found.
 */
package com.selvovo.lmd.me.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.selvovo.lmd.utils.ToastUtils;
import java.util.HashMap;
import java.util.Random;

public class DoBaseActivity extends BaseActivity {

    /**
     * Log tag, used only in the logging gated by PRTON.
     */
    private static String TAG = "DoBaseActivity";

    /**
     * Turns all debug logging in this class on or off.
     */
    private static boolean PRTON = true;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.bt_Clear)
    Button btClear;
    @BindView(R.id.bt_OK)
    Button btOK;
    @BindView(R.id.tvYyDetail)
    TextView tvYyDetail;
    /**
     * Answer field: key presses from inputClick are appended here and onHuiche reads and clears
     * it.
     */
    @BindView(R.id.tvYyWord)
    EditText tvYyWord;

    private String sysGrade = "";
    private String crtSubject = "";
    private String crtGrade = "";
    /**
     * When false, inputClick swaps each key's text and tag once and sets this back to true.
     */
    private boolean lowerCase =true;

    /**
     * Keyed by slot number; onHuiche only reads the value under key 2.
     */
    HashMap<Integer, String> hsDispNum = new HashMap<>();
    /**
     * Slot number 1 to 20 mapped to its label view; the view's tag holds that slot's current
     * answer.
     */
    HashMap<Integer, TextView> hsNoView = new HashMap<>();
    /**
     * Key index 0 to 15 mapped to a letter key view; the text holds one case of the letter and the
     * tag holds the other.
     */
    HashMap<Integer, TextView> hsIptView = new HashMap<>();
    /**
     * Zero-based, so slot i's word is found under i-1.
     */
    HashMap<Integer, String> hsSwords = new HashMap<>();

    /**
     * Commits the typed answer to the current blank, then moves the highlight to the next slot.
     * When the field is empty and every visible slot has an answer, it submits instead.
     */
    private void onHuiche(){
        String input = tvYyWord.getText().toString();
        boolean isEmpty = input.isEmpty();
        if(PRTON){Log.e(TAG, "huiche Clicked. tvYyWord.getText="+input+", isEmpty="+isEmpty);}
        // Empty input skips the fill step and only reaches the submit check below.
        if(isEmpty==false){
            String txtDetail = tvYyDetail.getText().toString();
            int ansNum = 0;
            // Counts visible slots to tell a multi-blank exercise from a single-blank one.
            for (int i = 1; i < 21; i++) {
                if(hsNoView.get(i).getVisibility()==View.VISIBLE){
                    ansNum++;
                }
            }
            if(PRTON){Log.i(TAG, "ansNum="+ansNum);}

            if(txtDetail.contains("___")||1<ansNum) {
                if (PRTON) {
                    Log.e(TAG, "txtDetail=" + txtDetail + ", tvYyDetail.getText=" + tvYyDetail.getText());
                }
                for (int i = 1; i < 21; i++) {
                    TextView nod = hsNoView.get(i);
                    if(PRTON){Log.e(TAG, "huiche:"+nod.getText()+"→"+nod.getVisibility() +"," + nod.getCurrentTextColor());}
                    // The current slot is the first visible one with white text; only that slot is
                    // filled before the loop breaks.
                    if (nod.getVisibility() == View.VISIBLE && nod.getCurrentTextColor() == Color.WHITE) {
                        if(PRTON){Log.e(TAG, "Input Huiche:nodIdx="+i+", input="+tvYyWord.getText());}
                        String dispBefore = nod.getText().toString();
                        // For slot 1, when the detail text does not contain the string under key
                        // 2, the blank is matched with no label prefix.
                        if(1 ==i&&txtDetail.contains(hsDispNum.get(2))==false){
                            dispBefore = "";
                        }
                        // Put the blank back in place of the previous answer before filling in the new one
                        if(nod.getTag().toString().length()>0){
                            // Example: if the slot shows "2." and its tag holds "dog", then
                            // "2.dog" in the detail becomes "2.___" again.
                            txtDetail=txtDetail.replace(dispBefore + nod.getTag().toString(), dispBefore + "___");
                        }
                        // Continuing the example, an input of "cat" turns "2.___" into "2.cat".
                        // Only the blank that follows this slot's label is matched.
                        String newDetail = txtDetail.replace(dispBefore + "___", dispBefore + input);
                        tvYyDetail.setText(newDetail);
                        // The tag now records this answer, so a later re-entry can find and
                        // replace it.
                        nod.setTag(tvYyWord.getText());
                        nod.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        nod.setTextColor(Color.BLACK);
                        // Slot 20 has no successor, so the field is simply cleared.
                        if (i < 20) {
                            nod = hsNoView.get(i + 1);
                            if (nod.getVisibility() == View.VISIBLE) {
                                nod.setBackgroundColor(Color.BLUE);
                                nod.setTextColor(Color.WHITE);
                                flashInput(i + 1);
                            }
                            // Preloads the field with the next slot's earlier answer, or with an
                            // empty string if it has none yet.
                            tvYyWord.setText(nod.getTag().toString());
                        } else {
                            tvYyWord.setText("");
                        }
                        break;
                    }
                }
            } else {
                // With one blank, the first answer replaces the "___". Later answers replace the
                // text held in slot 1's tag.
                if(PRTON) {Log.i(TAG, "只有一个空。hsNoView.get(0).getTag="+hsNoView.get(1).getTag());}
                tvYyDetail.setText(txtDetail.replace(""+hsNoView.get(1).getTag(), input));
                hsNoView.get(1).setTag(input);
                tvYyWord.setText("");
            }
        }
        // btOK stops being clickable once submitted, so the check runs at most until the first
        // submit.
        if (btOK.isClickable()) {
            boolean isFish = true;
            // A visible slot whose tag is null or blank means an answer is still missing.
            for (TextView view : hsNoView.values()) {
                if (
                        view.getVisibility() == View.VISIBLE
                                &&
                                (view.getTag() == null
                                        || view.getTag().toString().trim().length() < 1)
                        ) {
                    isFish = false;
                    break;
                }
                if(PRTON){Log.e(TAG, view.getText()+":"+view.getTag()+"!");}
            }
            if(PRTON){Log.e(TAG, "huiche:hsNoView="+hsNoView);}
            if(PRTON){Log.e(TAG, "huiche:tvYyWord="+tvYyWord.getTag()+"!");}
            if(PRTON){Log.e(TAG, "huiche:isFish="+isFish+", isEmpty="+isEmpty);}
            // Submitting needs both conditions, so pressing enter on an empty field acts as
            // submit. Both buttons are disabled first, which also stops inputClick from editing.
            if (isFish && isEmpty) {
                btOK.setClickable(false);
                btClear.setClickable(false);
                XxYyOk();
            } else if (isEmpty) {
                ToastUtils.toast(this, "主人，您还没答完呢");
            }
        }
    }

    // Fills the input keys with the word's letters plus random ones up to 16, in alphabetical order
    private void flashInput(int i){
        Long clock = System.currentTimeMillis();
        if(PRTON){Log.e(TAG, "flashInput:i="+i+", hsSwords="+hsSwords);}
        Random random = new Random();
        // Uses hsSwords.get(i-1), so slot 2 draws its letters from the word under key 1.
        String strWord = hsSwords.get(i-1).toLowerCase();
        char[] chars = new char[]{'a','b','c','d','e','f','g','h','i','j','k',
                'l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};
        char[] sword = strWord.toCharArray();
        // Keyed by char code, so repeated letters collapse. For example, "apple" yields a, p, l,
        // e, which are 4 distinct keys.
        HashMap<Integer, Character> hsCharUsed = new HashMap<>();
        for (int j = 0; j < sword.length; j++) {
            hsCharUsed.put((int)sword[j], sword[j]);
        }
        if(PRTON){Log.e(TAG, "flashInput:hsCharUsed1="+hsCharUsed);}
        if(PRTON) {Log.i(TAG, "flashInput(1):clock→" + (System.currentTimeMillis() - clock));}

        // Adds random letters until there are 16 distinct ones. Duplicates do not grow the map, so
        // "apple" needs 12 new letters.
        while(hsCharUsed.size()<16){
            char next = chars[random.nextInt(chars.length)];
            hsCharUsed.put((int)next, next);
        }
        if(PRTON){Log.e(TAG, "flashInput:hsCharUsed2="+hsCharUsed);}
        if(PRTON) {Log.i(TAG, "flashInput(2):clock→" + (System.currentTimeMillis() - clock));}
        int idx = 0;
        // Scanning codes 0 to 127 in order assigns the letters to keys 0, 1, 2 and so on in
        // ascending code order. This is what produces the alphabetical layout.
        for (int j = 0; j < 128; j++) {
            if(hsCharUsed.containsKey(j)) {
                TextView view = hsIptView.get(idx);
                String cj = hsCharUsed.get(j).toString();
                view.setText(cj);
                // The tag keeps the uppercase form so that inputClick can swap the case.
                view.setTag(cj.toUpperCase());
                idx++;
            }
        }
        if(PRTON) {Log.i(TAG, "flashInput(end):clock→" + (System.currentTimeMillis() - clock));}
    }

    /**
     * Appends the pressed key's text to the answer field while editing is still allowed.
     */
    private void inputClick(View v) {
        // btClear becomes unclickable on submit in onHuiche. After that, key presses only show a
        // "can't change after submitting" toast.
        if (btClear.isClickable()) {
            tvYyWord.setText((tvYyWord.getText()).toString() + ((TextView) v).getText().toString());
            // The swap exchanges every key's text and tag. Combined with resetting the flag, this
            // lasts for only one appended letter.
            if(lowerCase==false){
                for (TextView view:hsIptView.values()
                     ) {
                    String cj = view.getText().toString();
                    view.setText(view.getTag().toString());
                    view.setTag(cj);
                }
                lowerCase = true;
            }

        } else {
            ToastUtils.toast(this, "亲，提交过就不再改了哟");
        }
    }


    /**
     * The grade test here reads crtGrade, and both branches search the same bean.
     */
    private void yybjSearch(){
        String strSearch = etSearch.getText().toString();
        // An empty entry or the "请输入" placeholder text counts as no input and only shows a toast.
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {
                Log.e(TAG, "search " + strSearch);
            }
            if ((crtGrade.contains("七")||crtGrade.contains("八")||crtGrade.contains("九"))) {
                if (BaseXxYyBean.search(strSearch.trim())) {
                    // Sets the bean's direction to 0 only for the showXxYy call, then sets it to
                    // 1, not to its earlier value.
                    BaseXxYyBean.setDrct(0);
                    showXxYy(1);
                    BaseXxYyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
                }
            } else {
                if (BaseXxYyBean.search(strSearch.trim())) {
                    BaseXxYyBean.setDrct(0);
                    showXxYy(1);
                    BaseXxYyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
                }
            }
        }
    }

    private void cySearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            // Grades containing 七, 八 or 九 in sysGrade search BaseCzCyBean. All other grades search
            // BaseXxCyBean.
            if ( (sysGrade.contains("七")||sysGrade.contains("八")||sysGrade.contains("九")) ) {
                if (BaseCzCyBean.search(strSearch.trim())) {
                    BaseCzCyBean.setDrct(0);
                    showCzCy();
                    BaseCzCyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
                }
            } else {
                if (BaseXxCyBean.search(strSearch.trim())) {
                    BaseXxCyBean.setDrct(0);
                    showXxCy();
                    BaseXxCyBean.setDrct(1);
                } else {
                    ToastUtils.toast(this, "没有找到'"+strSearch+"'。可能不存在，也可能都通过了。");
                }
            }
        }
    }

    private void myjjSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BaseMyJjBean.search(strSearch.trim())) {
                // The direction is saved, forced to 0 for showMyjj, then restored. flashIvLock
                // receives the restored value.
                int drct = BaseMyJjBean.getDrct();
                BaseMyJjBean.setDrct(0);
                showMyjj();
                BaseMyJjBean.setDrct(drct);
                flashIvLock(BaseMyJjBean.getDrct());
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    /**
     * Follows the same save, force to 0, show and restore pattern as myjjSearch, using
     * BaseWxCsBean.
     */
    private void wxCsSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BaseWxCsBean.search(strSearch.trim())) {
                if(PRTON){Log.e(TAG, "showWxCs() called by wxCsSearch。");}
                int drct = BaseWxCsBean.getDrct();
                BaseWxCsBean.setDrct(0);
                showWxCs();
                BaseWxCsBean.setDrct(drct);
                flashIvLock(BaseWxCsBean.getDrct());
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    /**
     * Follows the same save and restore pattern, using BasePoemBean.
     */
    private void poemSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BasePoemBean.search(strSearch.trim())) {
                int drct = BasePoemBean.getDrct();
                BasePoemBean.setDrct(0);
                showPoem();
                BasePoemBean.setDrct(drct);
                flashIvLock(BasePoemBean.getDrct());
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    private void cbzSearch(){
        String strSearch = etSearch.getText().toString();
        if (strSearch.length()<1||strSearch.equals("请输入")) {
            ToastUtils.toast(this, "您还没有输入搜索内容呢.");
        } else {
            if(PRTON) {Log.e(TAG, "search "+strSearch);}
            if (BaseCbzBean.search(strSearch.trim())) {
                // Uses lock and unLock around showCbz instead of the direction setting that the
                // other searches use.
                BaseCbzBean.lock();
                showCbz();
                BaseCbzBean.unLock();
            } else {
                ToastUtils.toast(this, "没有找到'" + strSearch + "'。可能不存在，也可能都通过了。");
            }
        }
    }

    /**
     * Dispatches on the first matching substring of crtSubject, tested in the order shown. A
     * subject that matches none of them does nothing.
     */
    private void onSearchClick(){
        if (crtSubject.contains("古诗")) {
            poemSearch();
        } else if (crtSubject.contains("错别字")) {
            cbzSearch();
        } else if (crtSubject.contains("成语")) {
            cySearch();
        } else if (crtSubject.contains("文学常识")) {
            wxCsSearch();
        } else if (crtSubject.contains("名言")) {
            myjjSearch();
        } else if (crtSubject.contains("英语")) {
            yybjSearch();
        }
    }
}
