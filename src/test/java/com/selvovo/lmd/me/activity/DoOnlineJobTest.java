/*
 * Runs one full pass of the online practice screen through the PracticeSteps helpers: sign in,
 * choose a grade, open DoOnlineActivity from the home tile, pick 语文 and a knowledge point, type
 * the blank and hand it in. It then checks the marking views and the ACTION_VIEW intent built from
 * GlobalConstants.server. Last, it rebuilds the activity from the same intent and checks that the
 * subject is kept and the answered question is passed over. Each step relies on the screen state
 * the previous one left, so the order of calls is fixed.
 */
package com.selvovo.lmd.me.activity;

import static com.selvovo.lmd.me.activity.PracticeSteps.idle;
import static com.selvovo.lmd.me.activity.PracticeSteps.shown;
import static com.selvovo.lmd.me.activity.PracticeSteps.tap;
import static com.selvovo.lmd.me.activity.PracticeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 25: online practice. A pupil of 七年级 opens it from home, picks 语文 and the knowledge point 名句默写, types the
 * missing line, hands in and is marked right; the answer's video link opens; the next time the question is skipped.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DoOnlineJobTest extends AppTest {
    @Test
    public void practisesAKnowledgePointIsMarkedAndTheResultIsKept() throws Exception {
        PracticeSteps.signInPlain("13811900101");
        PracticeSteps.chooseGrade("七年级");
        ActivityController<DoOnlineActivity> screen = PracticeSteps.openFromHome(R.id.ll_do_quiz, DoOnlineActivity.class);
        DoOnlineActivity a = screen.get();
        // The subject row is folded away on some openings, and iv_godown unfolds it first;
        // otherwise the 语文 tap would land on a hidden view.
        if (!shown(a, R.id.rg_subject1)) {
            tap(a, R.id.iv_godown);
        }
        tap(a, R.id.rb_Yuwen);
        tap(a, R.id.tv_KnowPnt);
        PracticeSteps.pickKnowledgePoint("古诗文", "名句默写");
        assertEquals("名句默写", text(a, R.id.tv_KnowPnt));
        // Before typing, the answer line shows one "__" placeholder, one per blank, so this
        // question has a single blank.
        assertEquals("__", text(a, R.id.tv_myAnswer));
        assertTrue(shown(a, R.id.et_Hanzi));

        // typeAndEnter fills et_Hanzi and enters it, which copies the text onto tv_myAnswer, as
        // the next check shows.
        PracticeSteps.typeAndEnter((EditText) a.findViewById(R.id.et_Hanzi), "天涯若比邻");
        assertEquals("天涯若比邻", text(a, R.id.tv_myAnswer));
        // After marking, bt_OK reads 继续练, so a second tap would move on rather than hand in again.
        tap(a, R.id.bt_OK);
        assertTrue(shown(a, R.id.iv_right));
        assertEquals("得分:100", text(a, R.id.tv_Score));
        assertTrue(text(a, R.id.tv_RstDetail), text(a, R.id.tv_RstDetail).contains("做对1道"));
        assertEquals("继续练", text(a, R.id.bt_OK));

        tap(a, R.id.tv_answer);
        // getNextStartedActivity reads the intent that tapping tv_answer started, without
        // launching it.
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString(), video.getDataString().startsWith(GlobalConstants.server + "search/question/"));

        // The intent is kept before the first screen is destroyed, so b starts exactly as a did,
        // and whatever b remembers must come from stored results, not from the old instance.
        Intent again = screen.getIntent();
        screen.pause().stop().destroy();
        DoOnlineActivity b = Robolectric.buildActivity(DoOnlineActivity.class, again).setup().get();
        idle();
        assertTrue(((RadioButton) b.findViewById(R.id.rb_Yuwen)).isChecked());
        // The poem line is skipped; next is the choice question (不求甚解), marked by its answer alone.
        PracticeSteps.tapKey(b, "A");
        // ivHuiche confirms the tapped letter as the answer before bt_OK marks it.
        tap(b, R.id.ivHuiche);
        tap(b, R.id.bt_OK);
        assertTrue(shown(b, R.id.iv_right));
        assertEquals("A", text(b, R.id.tv_myAnswer));
    }
}
