/*
 * Runs the poem drill of DoBaseActivity for a 三年级 user. The screen is opened from home, switched
 * to poems and locked, so each swipe keeps the same poem. One wrong answer puts the poem in the
 * first fail rank and reveals the right lines, which are then answered correctly twice to reach
 * mastered. The drill paper is then produced and its PDF text read with PDFBox. After leaving,
 * xxgs.txt must hold exactly one pass#1 line.
 */
package com.selvovo.lmd.me.activity;

import static com.selvovo.lmd.me.activity.PracticeSteps.shown;
import static com.selvovo.lmd.me.activity.PracticeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.activity.PreviewPdfActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Job 26: basic-knowledge drills. A pupil of 三年级 recites a locked poem: a wrong answer shows the right lines, two
 * right answers later it counts as mastered; the drill paper of the rest is written and shown, and the progress file
 * keeps the result.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DoBaseJobTest extends AppTest {
    @Test
    public void recitesALockedPoemUntilMasteredAndPrintsTheDrillPaper() throws Exception {
        DrillSteps.freshStart();
        PracticeSteps.signInPlain("13811900301");
        PracticeSteps.chooseGrade("三年级");
        ActivityController<DoBaseActivity> screen = PracticeSteps.openFromHome(R.id.ll_do_base, DoBaseActivity.class);
        DoBaseActivity a = screen.get();
        DrillSteps.switchTo(a, R.id.rb_poetry);
        assertEquals("古诗背诵", text(a, R.id.tv_info));
        String poem = text(a, R.id.poeTitle);
        // Locking keeps the poem across swipes, so every answer below goes to the same one.
        PracticeSteps.tap(a, R.id.iv_lock);

        DrillSteps.answer(a, DrillSteps.wrong(a));
        assertTrue(shown(a, R.id.ivRedCross));
        assertEquals("1错-0001", text(a, R.id.ck_Fail1Cnt));
        // After the wrong answer the screen shows the right lines, and they serve as the answers
        // in the rounds that follow.
        List<String> lines = DrillSteps.shownTexts(a);
        assertNotEquals(DrillSteps.wrong(a), lines);

        for (int round = 0; round < 2; round++) {
            DrillSteps.swipe(a);
            assertEquals(poem, text(a, R.id.poeTitle));
            DrillSteps.answer(a, lines);
            assertTrue(shown(a, R.id.ivGreenTick));
        }
        assertEquals("掌握-0001", text(a, R.id.tv_OKCnt));
        // Mastering also takes the poem out of the first fail rank, which drops back to zero.
        assertEquals("1错-0000", text(a, R.id.ck_Fail1Cnt));

        PracticeSteps.tap(a, R.id.bt_Clear); // 出卷
        // The paper is written asynchronously, so this waits until an activity start is queued.
        waitFor("the drill paper", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewPdfActivity.class.getName(), shown.getComponent().getClassName());
        File pdf = new File(shown.getStringExtra("pdfPath"));
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String paper = new PDFTextStripper().getText(doc);
            // The paper must carry the drill's name and blanks to fill, and must not show the
            // poem's title followed by a full-width bracket.
            assertTrue(paper, paper.contains("古诗背诵") && paper.contains("______"));
            assertTrue(paper, !paper.contains(poem + "（"));
        }

        // Leaving the screen writes the progress file that is read next.
        PracticeSteps.leave(screen);
        List<String> progress = Files.readAllLines(new File(GlobalConstants.saveDoBasePath + "xxgs.txt").toPath());
        assertEquals(1, progress.stream().filter("pass#1"::equals).count());
    }
}
