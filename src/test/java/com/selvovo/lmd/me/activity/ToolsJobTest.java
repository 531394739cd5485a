/*
 * Builds DenoiseActivity, CustomDoodleActivity and a plain Activity directly, with no screen
 * linking to them, and checks what each produces. The denoise tests hand their bitmap over through
 * MyApplication.setmBitmap before building the screen. The pen test drives CheckTextView with
 * synthetic touch events and turns view coordinates into picture coordinates with toX and toY. The
 * cloud test talks to the server's lmd API with a plain OkHttpClient. It trims each question's
 * size field, runs CloundUtils.getAllTest2SetTestSize, then checks the rewritten fields against
 * the pictures it downloads and measures.
 */
package com.selvovo.lmd.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.homework.activity.CustomDoodleActivity;
import com.selvovo.lmd.homework.view.CheckTextView;
import com.selvovo.lmd.picture.activity.DenoiseActivity;
import com.selvovo.lmd.utils.CloundUtils;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Job 53: the tools nothing links (threshold and denoise tuning, the marking pen, re-measuring the cloud images). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsJobTest extends AppTest {

    /** Denoise: the fields start from the picture's line height; a run binarises it and clears the lone specks. */
    @Test
    public void denoiseSuggestsParametersAndClearsSpecksKeepingTheText() {
        // A 400 by 200 light grey page with two bold 40-pixel text lines at baselines 60 and 150,
        // so the screen has line heights to derive its parameters from.
        Bitmap page = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.rgb(225, 225, 225));
        Paint ink = new Paint();
        ink.setTextSize(40);
        ink.setFakeBoldText(true);
        canvas.drawText("HELLO WORLD", 20, 60, ink);
        canvas.drawText("MATH TEST", 20, 150, ink);
        // Single black pixels placed off the text strokes. Denoising must turn every one of them
        // white.
        int[][] specks = {{300, 100}, {350, 180}, {30, 100}};
        for (int[] s : specks) {
            page.setPixel(s[0], s[1], Color.BLACK);
        }
        MyApplication.setmBitmap(page);

        DenoiseActivity denoise = Robolectric.buildActivity(DenoiseActivity.class).setup().get();
        // The block size field is filled in from the picture: it must be odd and above 20. Field
        // et_8 starts at 5.
        int block = Integer.parseInt(((EditText) denoise.findViewById(R.id.blacksize)).getText().toString());
        assertEquals(1, block % 2);
        assertTrue(block > 20);
        assertEquals("5", ((EditText) denoise.findViewById(R.id.et_8)).getText().toString());

        click(denoise.findViewById(R.id.bt_1));
        Bitmap out = ((BitmapDrawable) ((ImageView) denoise.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        int black = 0;
        // Every output pixel must be pure black or white. More than 500 black ones show the text
        // survived while the specks went.
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getPixel(x, y);
                assertTrue(p == Color.BLACK || p == Color.WHITE);
                black += p == Color.BLACK ? 1 : 0;
            }
        }
        for (int[] s : specks) {
            assertEquals(Color.WHITE, out.getPixel(s[0], s[1]));
        }
        assertTrue(black > 500);

        // The second button shows the very bitmap that was handed in, not a copy.
        click(denoise.findViewById(R.id.bt_2));
        assertSame(page, ((BitmapDrawable) ((ImageView) denoise.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());
    }

    /** Denoise: an empty field or an even block size is reported, and the picture stays as it was. */
    @Test
    public void denoiseReportsAnEmptyFieldAndAnEvenBlockSize() {
        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        MyApplication.setmBitmap(page);
        DenoiseActivity denoise = Robolectric.buildActivity(DenoiseActivity.class).setup().get();
        EditText block = denoise.findViewById(R.id.blacksize);

        // An empty block size makes the first button toast 参数错误.
        block.setText("");
        click(denoise.findViewById(R.id.bt_1));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        // The toast is reset so the next check proves the even size of 20 caused the toast from
        // bt_5. No picture is ever shown, since neither run went ahead.
        ShadowToast.reset();
        block.setText("20");
        click(denoise.findViewById(R.id.bt_5));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) denoise.findViewById(R.id.iv_photo)).getDrawable());
    }

    /** The marking pen: a red stroke and a circle mark are drawn on the picture; save shows the marked picture. */
    @Test
    public void markingPenDrawsAStrokeAndACircleAndSaveShowsTheResult() {
        CustomDoodleActivity doodle = Robolectric.buildActivity(CustomDoodleActivity.class).setup().get();
        CheckTextView page = doodle.findViewById(R.id.check_text_view);
        // Picks the pen panel, red colour and size 5, then drags a horizontal stroke from 30% to
        // 70% of the view's width at mid height.
        click(doodle.findViewById(R.id.ty_tab));
        click(doodle.findViewById(R.id.rb_red_dot));
        click(doodle.findViewById(R.id.rb_size));
        click(doodle.findViewById(R.id.rb_size5));
        float y = page.getHeight() / 2f;
        drag(page, page.getWidth() * 0.3f, page.getWidth() * 0.7f, y);
        // Taken right after the drag, because later panels resize the view and would change the
        // view-to-picture mapping.
        int strokeY = Math.round(page.toY(y)); // the panels shown next resize the view, and with it the picture

        // The size choice is still checked after switching panels. The circle mark is then tapped
        // at the horizontal centre, 20% down the view.
        click(doodle.findViewById(R.id.tx_tab));
        assertTrue(((RadioButton) doodle.findViewById(R.id.rb_size)).isChecked());
        click(doodle.findViewById(R.id.rb_mark));
        click(doodle.findViewById(R.id.rb_mark_circle));
        float cx = page.getWidth() / 2f, cy = page.getHeight() * 0.2f;
        tap(page, cx, cy);
        int markX = Math.round(page.toX(cx)), markY = Math.round(page.toY(cy));

        click(doodle.findViewById(R.id.save_tab));
        // The saved picture has the width of the launcher background drawable, the picture the
        // screen starts with. The stroke crosses its horizontal centre in red.
        Bitmap saved = ((BitmapDrawable) ((ImageView) doodle.findViewById(R.id.iv_change)).getDrawable()).getBitmap();
        Bitmap plain = BitmapFactory.decodeResource(doodle.getResources(), R.drawable.ic_launcher_background);
        assertEquals(plain.getWidth(), saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, strokeY));
        // the circle (radius 5, the chosen size, a thin smoothed line) passes 5 pixels right of the tap, not its centre
        int edge = Math.max(Color.red(saved.getPixel(markX + 4, markY)), Color.red(saved.getPixel(markX + 5, markY)));
        // The circle's edge must be over 80 redder than the plain picture, while the tap point
        // itself stays unchanged.
        assertTrue(edge > Color.red(plain.getPixel(markX + 5, markY)) + 80);
        assertEquals(plain.getPixel(markX, markY), saved.getPixel(markX, markY));
    }

    /** The cloud bank's image sizes: each question's and answer's picture is measured and written back after the line height. */
    @Test
    public void cloudQuestionsImagesAreMeasuredAndTheSizesWrittenBack() throws Exception {
        // Each row keeps only its id and the part of reserved1 before the first "&", for example
        // "x&1&2&3&4&" becomes "x". The utility must then write the sizes back in full.
        JsonArray rows = details();
        JsonArray cleared = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = new JsonObject();
            row.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
            row.addProperty("reserved1", e.getAsJsonObject().get("reserved1").getAsString().split("&")[0]);
            cleared.add(row);
        }
        post("updateCustomTestDetailList", "testList", cleared.toString());

        // A bare Activity serves as the context. The run reports completion only through the toast
        // awaited below.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CloundUtils.getAllTest2SetTestSize(screen);
        waitFor("the sizes of all questions", () -> "修改知识点完成".equals(ShadowToast.getTextOfLatestToast()));

        for (JsonElement e : details()) {
            JsonObject d = e.getAsJsonObject();
            Bitmap test = picture(d.get("testUrl").getAsString());
            Bitmap answer = picture(d.get("answerUrl").getAsString());
            // The expected field is "39&" followed by the question's width and height, then the
            // answer's width and height, each ending in "&". The row id serves as the failure
            // message.
            assertEquals(d.get("id").toString(), "39&" + test.getWidth() + "&" + test.getHeight() + "&"
                    + answer.getWidth() + "&" + answer.getHeight() + "&", d.get("reserved1").getAsString());
        }
    }

    private static JsonArray details() throws Exception {
        // An empty grade is posted, and the "data" array of the reply is read as the full list of
        // rows.
        return new JsonParser().parse(post("queryCustomTestDetailList", "grade", "")).getAsJsonObject().getAsJsonArray("data");
    }

    private static String post(String api, String key, String value) throws Exception {
        // Sends one form field by POST to server + "lmd/" + api. Try-with-resources closes the
        // response after its body is read.
        Request request = new Request.Builder().url(GlobalConstants.server + "lmd/" + api)
                .post(new FormBody.Builder().add(key, value).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static Bitmap picture(String url) throws Exception {
        // Downloads the bytes through MeScreensJobTest.get and decodes them to learn the picture's
        // real size.
        byte[] bytes = MeScreensJobTest.get(url);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static void drag(CheckTextView view, float fromX, float toX, float y) {
        // All events share one down time. Ten moves, 20 ms apart, each cover a tenth of the way,
        // and the up event comes at 240 ms on toX.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static void tap(CheckTextView view, float x, float y) {
        // A down and an up at the same point, 50 ms apart, with no move in between.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
