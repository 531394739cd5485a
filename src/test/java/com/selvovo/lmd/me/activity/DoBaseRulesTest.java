/*
 * Checks the bookkeeping of DoBaseActivity drills, with each case starting from
 * DrillSteps.freshStart and its own user. A wrong answer moves an item up one fail rank, and the
 * rank stops at the fourth. Ranks are saved, when the screen is left, into a separate file under
 * saveDoBasePath for 三年级 and for 七年级. Picks stop at 60, and lock, search and again behave as the
 * poem drill expects. Every drill's input fields must fit on screen and mark a wrong answer.
 */
package com.selvovo.lmd.me.activity;

import static com.selvovo.lmd.me.activity.PracticeSteps.shown;
import static com.selvovo.lmd.me.activity.PracticeSteps.tap;
import static com.selvovo.lmd.me.activity.PracticeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The rules the drills rest on: the progress file and its fail ranks, lock, search, picks and again, every drill's fields. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DoBaseRulesTest extends AppTest {
    /**
     * The English drill's sixteen input keys in order; only the first is typed below.
     */
    private static final int[] KEYS = {R.id.tvIpt1, R.id.tvIpt2, R.id.tvIpt3, R.id.tvIpt4, R.id.tvIpt5, R.id.tvIpt6,
            R.id.tvIpt7, R.id.tvIpt8, R.id.tvIpt9, R.id.tvIpt10, R.id.tvIpt11, R.id.tvIpt12, R.id.tvIpt13,
            R.id.tvIpt14, R.id.tvIpt15, R.id.tvIpt16};

    @Before
    public void freshStart() {
        // Runs before every case, so no progress from an earlier case leaks into the next.
        DrillSteps.freshStart();
    }

    /**
     * Chooses the grade, opens the drill screen, and switches to poems only when the screen opened
     * on another drill.
     */
    private static ActivityController<DoBaseActivity> openPoems(String grade) {
        PracticeSteps.chooseGrade(grade);
        ActivityController<DoBaseActivity> screen = PracticeSteps.openFromHome(R.id.ll_do_base, DoBaseActivity.class);
        if (!"古诗背诵".equals(text(screen.get(), R.id.tv_info))) {
            DrillSteps.switchTo(screen.get(), R.id.rb_poetry);
        }
        return screen;
    }

    private static List<String> progress(String file) throws Exception {
        // Reads a progress file line by line; records look like fail#-2 or pass#1.
        return Files.readAllLines(new File(GlobalConstants.saveDoBasePath + file).toPath());
    }

    @Test
    public void theProgressFileKeepsFailRanksAndEachGradeGroupHasItsOwn() throws Exception {
        PracticeSteps.signInPlain("13811900401");
        ActivityController<DoBaseActivity> screen = openPoems("三年级");
        DoBaseActivity a = screen.get();
        String poem = text(a, R.id.poeTitle);
        tap(a, R.id.iv_lock);
        DrillSteps.answer(a, DrillSteps.wrong(a));
        DrillSteps.swipe(a);
        DrillSteps.answer(a, DrillSteps.wrong(a));
        // A second wrong answer moves the poem from rank one to rank two, which leaves rank one
        // empty.
        assertEquals("1错-0000", text(a, R.id.ck_Fail1Cnt));
        assertEquals("2错-0001", text(a, R.id.ck_Fail2Cnt));
        PracticeSteps.leave(screen);
        // The rank is saved as fail#-2 in xxgs.txt.
        assertTrue(progress("xxgs.txt").contains("fail#-2"));

        DoBaseActivity again = openPoems("三年级").get();
        assertEquals("2错-0001", text(again, R.id.ck_Fail2Cnt));
        // Ticking rank two draws only poems failed twice, and with one such poem the swipe returns
        // it.
        tap(again, R.id.ck_Fail2Cnt); // draw from the poems wrong twice
        DrillSteps.swipe(again);
        assertEquals(poem, text(again, R.id.poeTitle));

        ActivityController<DoBaseActivity> other = openPoems("七年级");
        // 七年级 keeps its own file, so its ranks start at zero and saving it leaves xxgs.txt's
        // record alone.
        assertEquals("2错-0000", text(other.get(), R.id.ck_Fail2Cnt));
        assertEquals("掌握-0000", text(other.get(), R.id.tv_OKCnt));
        PracticeSteps.leave(other);
        assertFalse(progress("czgs.txt").contains("fail#-2"));
        assertTrue(progress("xxgs.txt").contains("fail#-2"));
    }

    @Test
    public void anItemFailedAFifthTimeStaysInTheFourthRank() throws Exception {
        PracticeSteps.signInPlain("13811900431");
        PracticeSteps.chooseGrade("三年级");
        DoBaseActivity a = PracticeSteps.openFromHome(R.id.ll_do_base, DoBaseActivity.class).get();
        // One wrong answer, then four more while drawing only from the fail ranks: five failures
        // in all, yet the item must stay at 4错-0001.
        int[] ranks = {R.id.ck_Fail1Cnt, R.id.ck_Fail2Cnt, R.id.ck_Fail3Cnt, R.id.ck_Fail4Cnt};
        for (int drill : new int[]{R.id.rb_chengyu, R.id.rb_cuobiezi}) {
            DrillSteps.switchTo(a, drill);
            DrillSteps.answer(a, DrillSteps.wrong(a));
            for (int rank : ranks) {
                tap(a, rank); // draw from the failed item only
            }
            for (int i = 0; i < 4; i++) {
                DrillSteps.swipe(a);
                DrillSteps.answer(a, DrillSteps.wrong(a));
            }
            assertEquals(text(a, R.id.tv_info), "4错-0001", text(a, R.id.ck_Fail4Cnt));
            for (int rank : ranks) {
                tap(a, rank); // off again: the boxes keep their state across drills
            }
        }
    }

    @Test
    public void theSixtyFirstPickIsRefusedAndItsBoxStaysOff() throws Exception {
        PracticeSteps.signInPlain("13811900441");
        PracticeSteps.chooseGrade("三年级");
        DoBaseActivity a = PracticeSteps.openFromHome(R.id.ll_do_base, DoBaseActivity.class).get();
        DrillSteps.switchTo(a, R.id.rb_chengyu);
        CheckBox pick = a.findViewById(R.id.ck_Getit);
        // Counts only picks actually made, because a swipe may land on an item already picked. The
        // 61st tap is the one under test.
        for (int picked = 0; picked < 61; ) {
            DrillSteps.swipe(a);
            if (!pick.isChecked()) {
                tap(a, R.id.ck_Getit);
                picked++;
            }
        }
        // The refused pick leaves its box unchecked and the count at 60.
        assertFalse(pick.isChecked());
        assertEquals("60", text(a, R.id.tv_Getnum));
    }

    @Test
    public void lockKeepsThePoemSearchFindsOneAndAgainEndsTheOwnPicks() throws Exception {
        PracticeSteps.signInPlain("13811900411");
        DoBaseActivity a = openPoems("三年级").get();
        tap(a, R.id.iv_lock);
        String locked = text(a, R.id.poeTitle);
        DrillSteps.swipe(a);
        assertEquals(locked, text(a, R.id.poeTitle));
        tap(a, R.id.iv_unlock);
        DrillSteps.swipe(a);
        assertNotEquals(locked, text(a, R.id.poeTitle));

        ((EditText) a.findViewById(R.id.et_search)).setText("静夜思");
        tap(a, R.id.iv_searchPoe);
        assertEquals("静夜思", text(a, R.id.poeTitle));
        tap(a, R.id.ck_Getit); // pick it
        assertEquals("1", text(a, R.id.tv_Getnum));
        tap(a, R.id.bt_OK);
        // The label turns from 答卷 to 提交 while an answer is being taken.
        assertEquals("提交", text(a, R.id.bt_OK));
        // The other couplet is shown as text; the fields ask for the one not shown.
        boolean firstShown = DrillSteps.shownTexts(a).size() == 2 && hasText(a, "床前明月光");
        DrillSteps.answer(a, firstShown ? Arrays.asList("举头望明月", "低头思故乡") : Arrays.asList("床前明月光", "疑是地上霜"));
        // A right answer masters the picked poem and takes it out of the picks.
        assertTrue(shown(a, R.id.ivGreenTick));
        assertEquals("0", text(a, R.id.tv_Getnum));
        assertEquals("掌握-0001", text(a, R.id.tv_OKCnt));

        DrillSteps.swipe(a);
        // With its only pick answered, the next swipe shows ll_Suc. bt_Again hides the panel and
        // restores 答卷, and the mastered count stays.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_Suc).getVisibility());
        tap(a, R.id.bt_Again);
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.ll_Suc).getVisibility());
        assertEquals("答卷", text(a, R.id.bt_OK));
        assertEquals("掌握-0001", text(a, R.id.tv_OKCnt));
        assertTrue(DrillSteps.fields(a).size() > 0);
    }

    private static boolean hasText(DoBaseActivity a, String s) {
        return find(a.findViewById(R.id.ll_poetry), s);
    }

    /**
     * Depth-first search for a shown TextView containing the text. EditTexts are skipped so that
     * typed answers do not match.
     */
    private static boolean find(View v, String s) {
        if (v instanceof android.widget.TextView && v.isShown() && !(v instanceof EditText)) {
            return ((android.widget.TextView) v).getText().toString().contains(s);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void everyDrillShowsReachableFieldsAndMarksAWrongAnswer() throws Exception {
        PracticeSteps.signInPlain("13811900421");
        PracticeSteps.chooseGrade("三年级");
        DoBaseActivity a = PracticeSteps.openFromHome(R.id.ll_do_base, DoBaseActivity.class).get();
        for (int drill : new int[]{R.id.rb_chengyu, R.id.rb_poetry, R.id.rb_wxcshi, R.id.rb_myjju, R.id.rb_cuobiezi,
                R.id.rb_english}) {
            DrillSteps.switchTo(a, drill);
            String name = text(a, R.id.tv_info);
            if (drill == R.id.rb_english) {
                // The English drill takes input from its own keys: each round types the first key
                // and presses ivHuiche twice, for up to twenty rounds or until the red cross
                // shows.
                for (int blank = 0; blank < 20 && !shown(a, R.id.ivRedCross); blank++) {
                    tap(a, KEYS[0]);
                    tap(a, R.id.ivHuiche);
                    tap(a, R.id.ivHuiche);
                }
            } else {
                List<EditText> fields = DrillSteps.fields(a);
                assertFalse(name, fields.isEmpty());
                for (EditText field : fields) {
                    assertReachable(a, name, field);
                }
                DrillSteps.answer(a, DrillSteps.wrong(a));
            }
            assertTrue(name, shown(a, R.id.ivRedCross));
            assertEquals(name, "1错-0001", text(a, R.id.ck_Fail1Cnt));
        }

        // 七年级 chengyu shows a single field, and its rank is saved to czcysy.txt.
        ActivityController<DoBaseActivity> upper = openPoems("七年级");
        DrillSteps.switchTo(upper.get(), R.id.rb_chengyu);
        List<EditText> fields = DrillSteps.fields(upper.get());
        assertEquals(1, fields.size());
        assertReachable(upper.get(), "初中成语", fields.get(0));
        DrillSteps.answer(upper.get(), DrillSteps.wrong(upper.get()));
        assertEquals("1错-0001", text(upper.get(), R.id.ck_Fail1Cnt));
        PracticeSteps.leave(upper);
        assertTrue(progress("czcysy.txt").contains("fail#-1"));
    }

    /** The field has room and shows on screen once the page is scrolled to it. */
    private static void assertReachable(DoBaseActivity a, String drill, EditText field) {
        // A field needs at least 60 px of width and some height.
        assertTrue(drill + " field " + field.getWidth() + "x" + field.getHeight(),
                field.getWidth() >= 60 && field.getHeight() > 0);
        ScrollView page = (ScrollView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        int[] at = new int[2];
        int[] top = new int[2];
        field.getLocationInWindow(at);
        page.getLocationInWindow(top);
        // Scrolls so the field sits 100 px below the page's top, then requires its full height to
        // be visible.
        page.scrollBy(0, at[1] - top[1] - 100);
        Rect seen = new Rect();
        assertTrue(drill, field.getGlobalVisibleRect(seen) && seen.height() == field.getHeight());
        // Scrolls back so the next field is measured from the top.
        page.scrollTo(0, 0);
    }
}
