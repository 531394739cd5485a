/*
 * Checks four image steps on worksheet pages drawn by Worksheets.page, under Robolectric's native
 * graphics mode, so bitmaps hold real pixels. The rectify test reads the tilt that RectifyUtils
 * leaves in its static RectifyInfo, then warps the page and samples its top and bottom rows. The
 * cut test runs a page through getBaseROrWBitmap before dividePhotoForList2 and checks where cuts
 * fall against known baselines. The last two tests check that SmearUtils1 spaces rows out and
 * removes red strokes while dark text stays.
 */
package com.selvovo.lmd.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selvovo.lmd.bean.RectifyInfo;
import com.selvovo.lmd.utils.BitmapUtils;
import com.selvovo.lmd.utils.RectifyUtils;
import com.selvovo.lmd.utils.SmearUtils1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The rules the photo job rests on: the tilt found for rectifying, the cut above each numbered question, red ink. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageRulesTest {
    /**
     * The application context, which the utilities under test take as an argument.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One heading line followed by three numbered rows of sums, enough text for a tilt to be
     * measured.
     */
    private static final String[] LINES = {"一、计算下面各题并写出过程", "1. 计算 12+35=  计算 48-16=  计算 7×8=",
            "2. 计算 63÷9=  计算 25+17=  计算 90-45=", "3. 计算 6×7=  计算 81÷9=  计算 33+44="};

    @Test
    public void rectifyFindsTheTiltAndItsSideAndKeepsAWhiteBorder() {
        // Both signs are drawn so that isLeftUp must flip with the direction of turn.
        for (float degrees : new float[]{2, -2}) {
            Bitmap page = Worksheets.page(700, 600, degrees, 28, 100, 110, LINES);
            // RectifyInfo is static state shared across calls. Clearing it first means the value
            // read back can only come from this page, not from an earlier loop pass.
            RectifyUtils.setRectifyInfo(null);
            RectifyUtils.getBaseRectifyInfoByThread(context, page);
            RectifyInfo info = RectifyUtils.getRectifyInfo();
            assertTrue(info.isValid());
            // Turned clockwise the right side is lower: the left side is up.
            assertEquals("side at " + degrees, degrees > 0, info.isLeftUp());
            // For a 2 degree turn, interval must lie strictly between 1 and 3, whichever way the
            // page is turned.
            assertTrue("tilt " + info.getInterval() + " at " + degrees, info.getInterval() > 1 && info.getInterval() < 3);

            Bitmap level = RectifyUtils.getRectifyBitmap(context, page, new Rect(0, 0, 700, 600), 0, 700 * 600, true);
            // The band the warp opens at the top or bottom, and the places the words moved from, are paper-coloured.
            for (int y : new int[]{0, level.getHeight() - 1}) {
                for (int x = 0; x < level.getWidth(); x += 50) {
                    // Alpha must be 255 (opaque) and red above 200, so a transparent or dark pixel
                    // at either edge fails. Every 50th column is checked.
                    assertTrue("pixel " + x + "," + y, Color.alpha(level.getPixel(x, y)) == 255 && Color.red(level.getPixel(x, y)) > 200);
                }
            }
        }
    }

    @Test
    public void aCutGoesAboveEachNumberedQuestionOnly() {
        String[] lines = {"一、计算题", "1. 计算 12+35=", "2. 计算 48-16=", "计算 7×8=", "3. 计算 63÷9="};
        Bitmap page = Worksheets.page(600, 800, 0, 48, 100, 150, lines);
        List<Integer> cuts = BitmapUtils.dividePhotoForList2(context, BitmapUtils.getBaseROrWBitmap(page));
        // 0, a cut in the gap above questions 1, 2 and 3 (none above the unnumbered line), the page height, the line
        // height. Lines are drawn on baselines 100, 250, ... 700.
        assertEquals(cuts.toString(), 6, cuts.size());
        // These are the indices into lines of the numbered questions; index 3, the unnumbered
        // line, gets no cut.
        int[] above = {1, 2, 4};
        for (int i = 0; i < 3; i++) {
            int line = 100 + above[i] * 150;
            assertTrue(cuts.toString(), cuts.get(i + 1) > line - 140 && cuts.get(i + 1) < line - 30);
        }
        // Index 4 is the page height. Index 5, the line height, is counted in the size but its
        // value is not checked.
        assertEquals(800, (int) cuts.get(4));
    }

    @Test
    public void smartSplitSpacesTheRowsOut() {
        Bitmap page = Worksheets.page(400, 300, 0, 30, 60, 80, "1. 12+35=", "2. 48-16=", "3. 7×8=");
        Bitmap spaced = SmearUtils1.splitRow(page);
        int lineH = SmearUtils1.getBitmapLineInfo(page).getLnHgt();
        assertTrue(lineH > 0);
        // Three rows of text grow the height by one line height each, for example 300 + 3 × 30 =
        // 390 if lineH were 30.
        assertEquals(300 + 3 * lineH, spaced.getHeight());
        // The spaced page must still read as exactly three text lines, so spacing neither merges
        // nor splits rows.
        assertEquals(3, SmearUtils1.getBitmapLineInfo(spaced).getWordLnNum());
    }

    @Test
    public void redInkIsRemovedAndBlackInkKept() {
        Bitmap page = Worksheets.page(300, 200, 0, 40, 80, 80, "1. 12+35=");
        Canvas canvas = new Canvas(page);
        Paint red = new Paint();
        red.setColor(Color.rgb(220, 30, 40));
        red.setStrokeWidth(6);
        // The line crosses below the text and the circle sits to its right, both in a strong red
        // that removal must catch.
        canvas.drawLine(20, 150, 280, 120, red);
        canvas.drawCircle(250, 60, 15, red);
        Bitmap clean = SmearUtils1.removeRed(page);
        int black = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                int p = clean.getPixel(x, y);
                // A pixel with red above 150 and green below 100 counts as left-over red ink
                // anywhere on the page.
                assertFalse("red left at " + x + "," + y, Color.red(p) > 150 && Color.green(p) < 100);
                // Pixels with red below 60 are counted as dark ink. At least 301 must survive, so
                // the removal must not blank the text with the red.
                if (Color.red(p) < 60) {
                    black++;
                }
            }
        }
        assertTrue("the black text stays", black > 300);
    }
}
