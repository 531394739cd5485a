package com.selvovo.lmd.me.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.me.bean.BaseCbzBean;
import com.selvovo.lmd.me.bean.BaseCzCyBean;
import com.selvovo.lmd.me.bean.BaseMyJjBean;
import com.selvovo.lmd.me.bean.BasePoemBean;
import com.selvovo.lmd.me.bean.BaseWxCsBean;
import com.selvovo.lmd.me.bean.BaseXxCyBean;
import com.selvovo.lmd.me.bean.BaseXxYyBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the drill screen: switch drills, fill the shown fields, swipe to the next item. */
final class DrillSteps {
    private DrillSteps() {
    }

    /** A fresh install: no progress files and the drill banks not yet loaded (as at a new start of the app). */
    static void freshStart() {
        File[] files = new File(GlobalConstants.saveDoBasePath).listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        BaseXxYyBean.reset();
        BaseXxCyBean.reset();
        BaseCzCyBean.reset();
        BasePoemBean.reset();
        BaseWxCsBean.reset();
        BaseMyJjBean.reset();
        BaseCbzBean.reset();
    }

    static void switchTo(Activity a, int drill) {
        PracticeSteps.tap(a, R.id.iv_change);
        PracticeSteps.tap(a, drill);
    }

    /** The answer fields the drill shows now, in screen order. */
    static List<EditText> fields(Activity a) {
        List<EditText> out = new ArrayList<>();
        collect(a.findViewById(android.R.id.content), out);
        out.remove(a.findViewById(R.id.et_search));
        return out;
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText && v.isShown() && v.getId() != R.id.tvYyWord) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Types the texts into the shown fields and hands the answer in (答卷, then 提交). */
    static void answer(Activity a, List<String> texts) {
        List<EditText> fields = fields(a);
        for (int i = 0; i < fields.size(); i++) {
            fields.get(i).setText(texts.get(i));
        }
        if (PracticeSteps.text(a, R.id.bt_OK).equals("答卷")) {
            PracticeSteps.tap(a, R.id.bt_OK);
        }
        PracticeSteps.tap(a, R.id.bt_OK);
    }

    /** The texts of the shown fields (after a wrong answer they show the right one). */
    static List<String> shownTexts(Activity a) {
        List<String> out = new ArrayList<>();
        for (EditText e : fields(a)) {
            out.add(e.getText().toString());
        }
        return out;
    }

    static List<String> wrong(Activity a) {
        List<String> out = new ArrayList<>();
        for (EditText ignored : fields(a)) {
            out.add("错");
        }
        return out;
    }

    /** Swipes the drill area right to left: the next item (the same one while locked). */
    static void swipe(Activity a) {
        View board = a.findViewById(R.id.ll_poetry);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 40, 0));
        PracticeSteps.idle();
    }
}
