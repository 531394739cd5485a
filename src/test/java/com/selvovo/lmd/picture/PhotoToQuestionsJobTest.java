/*
 * Drives the photo-to-questions path and the image editors under Robolectric, with real native
 * drawing, using pages that Worksheets draws at run time. The main test signs in and sets a grade
 * and subjects. It then takes a turned worksheet photo through the camera, crop and recognise
 * screens to the item screen, and checks the rows saved in the local DAO database for that user.
 * The other tests put a page in MyApplication's shared bitmap before building the screen that
 * reads it. They check a slow two-finger drag, a recreated completion screen, and how often the
 * correction mode writes to the gallery.
 */
package com.selvovo.lmd.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.MainActivity;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customCamera.CustomActivity;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.greendao.bean.TestBankDao;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.picture.activity.CompletionActivity;
import com.selvovo.lmd.picture.activity.EditImageActivity;
import com.selvovo.lmd.picture.activity.ImageActivity;
import com.selvovo.lmd.picture.activity.MakeItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * Job 11: a photographed worksheet (a title and four numbered questions, turned by two degrees) goes through the
 * camera, crop and rectify, recognise and the item screen, and its questions are saved in the local bank.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToQuestionsJobTest extends AppTest {
    @Test
    public void photographedWorksheetIsSavedAsQuestions() throws Exception {
        // signIn gives back the user's id, which is used at the end to count only this user's
        // saved rows.
        int userId = signIn("13811300001", "pw13");
        // The grade and its subjects, as the user sets them on MyInfoActivity.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        ((GridView) info.findViewById(R.id.gv_grade)).performItemClick(null, 0, 0);
        ((GridView) info.findViewById(R.id.gv_subject)).performItemClick(null, 2, 2);
        click(info.findViewById(R.id.btn_save));

        // The page is 960 x 1280 with 52 px text and baselines 210 px apart from 230, so the five
        // lines sit at y 230, 440, 650, 860 and 1070, all inside the page; the whole page is
        // turned 2 degrees about its centre.
        File photo = Worksheets.jpeg(Worksheets.page(960, 1280, 2, 52, 230, 210,
                "一、计算题", "1. 计算 12+35=", "2. 计算 48-16=", "3. 计算 7×8=", "4. 计算 63÷9="),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "sheet.jpg"));
        // The photo's path goes out as a system property and must be set before the camera screen
        // is built and its shutter is tapped.
        System.setProperty("lmd.camera.image", photo.getPath());
        // Storage and camera permissions are granted on the application's shadow before
        // CustomActivity is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        CustomActivity camera = Robolectric.buildActivity(CustomActivity.class).setup().get();
        click(camera.findViewById(R.id.iv_camera_take));
        waitFor("the picture", camera::isFinishing);
        // Result code 2 is the code that MainActivity answers by starting ImageActivity with type
        // "image", as built next.
        assertEquals(2, shadowOf(camera).getResultCode());

        // MainActivity answers result 2 with this intent.
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("type", "image")).setup().get();
        click(image.findViewById(R.id.bt_crop_crop));
        waitFor("the rectified page", () -> image.findViewById(R.id.layout_cut).getVisibility() == View.VISIBLE);
        while (shadowOf(image).getNextStartedActivity() != null) ;
        click(image.findViewById(R.id.recognize));
        // peek leaves the intent queued; the next line then takes it off the queue.
        waitFor("the item screen", () -> shadowOf(image).peekNextStartedActivity() != null);
        Intent next = shadowOf(image).getNextStartedActivity();
        assertEquals(MakeItemActivity.class.getName(), next.getComponent().getClassName());

        MakeItemActivity make = Robolectric.buildActivity(MakeItemActivity.class, next).setup().get();
        waitFor("the slices", () -> make.findViewById(R.id.ll_handle_list).getVisibility() == View.VISIBLE);
        RecyclerView list = make.findViewById(R.id.swip_list);
        // The title line counts as a slice, so five drawn lines give five rows.
        assertEquals("the title and four questions", 5, list.getAdapter().getItemCount());

        // The tab strips have no ids for their titles, so the tabs are found by their text.
        click(Worksheets.textView(make.findViewById(R.id.magic_indicator_subject), "数学"));
        click(Worksheets.textView(make.findViewById(R.id.magic_indicator_type), "试题"));
        ((CDropEditText) make.findViewById(R.id.unit_drop)).mEt.setText("第一单元");
        // Checking all rows and then toggling the title row's box leaves the four questions
        // selected, which the toast and the four stored rows confirm.
        click(make.findViewById(R.id.cb_all));
        View title = list.findViewHolderForAdapterPosition(0).itemView;
        click(title.findViewById(R.id.is_checkbox));
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        ((CDropEditText) first.findViewById(R.id.et_drop)).mEt.setText("计算题");
        click(make.findViewById(R.id.bt_save));
        waitFor("the save", make::isFinishing);
        assertEquals("数学中成功保存试题4道", ShadowToast.getTextOfLatestToast()); // the title slice is not saved
        assertEquals(MainActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());

        List<TestBank> saved = MyApplication.getDaoSession().getTestBankDao().queryBuilder()
                .where(TestBankDao.Properties.Userid.eq(userId)).list();
        assertEquals(4, saved.size());
        for (TestBank bank : saved) {
            assertEquals("数学", bank.getSubject());
            assertEquals("计算题", bank.getSbtype());
            assertEquals("第一单元", bank.getUnitname());
            // File.length() is 0 for a file that does not exist, so this check fails for a missing
            // picture as well as for an empty one.
            assertTrue(bank.getImageUri(), new File(bank.getImageUri()).length() > 0);
        }
    }

    @Test
    public void aSlowTwoFingerDragMovesTheSliceInTheEditor() {
        // A row's edit button hands its picture over this way (MakeItemActivity).
        MyApplication.setmBitmap(Worksheets.page(400, 300, 0, 30, 60, 80, "1. 12+35="));
        View view = Robolectric.buildActivity(EditImageActivity.class).setup().get().findViewById(R.id.doodle_edit_view);
        // Ink column of the slice before any touch, for comparison after the drag.
        int before = leftmostInk(view);
        fingers(view, MotionEvent.ACTION_DOWN, 60);
        // ACTION_POINTER_DOWN (5) with pointer index 1 shifted by ACTION_POINTER_INDEX_SHIFT (8)
        // gives action 261: the second finger lands at x 300.
        fingers(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 300);
        // The fingers spread from 60/300 to 40/320, but the midpoint stays at 180, so this move
        // alone does not shift the picture.
        fingers(view, MotionEvent.ACTION_MOVE, 40, 320);
        // Thirty moves of 0.5 px each (0.5 is exact in float, so the loop ends at 15) shift both
        // fingers and their midpoint 15 px to the right; the check allows 1 px of slack and asks
        // for at least 14.
        for (float step = 0.5f; step <= 15; step += 0.5f) fingers(view, MotionEvent.ACTION_MOVE, 40 + step, 320 + step);
        assertTrue(before + " -> " + leftmostInk(view), leftmostInk(view) - before >= 14);
    }

    /** A turned completion screen keeps the page it was opened with and opens no second camera over the first. */
    @Test
    public void aTurnedCompletionScreenKeepsItsPageAndOpensNoSecondCamera() {
        // A row's completion button hands its picture over this way (MakeItemActivity).
        MyApplication.setmBitmap(Worksheets.page(1200, 400, 0, 52, 100, 100, "1. 计算 12+35=", "2. 计算 48-16="));
        // itemAverH 52 matches the 52 px text size of the page.
        ActivityController<CompletionActivity> screen = Robolectric.buildActivity(CompletionActivity.class,
                new Intent().putExtra("index", 1).putExtra("itemAverH", 52)).setup();
        // Setting up the screen starts the camera straight away; this intent is kept to answer it
        // later.
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), camera.getComponent().getClassName());
        MyApplication.setmBitmap(Worksheets.page(300, 200, 0, 52, 100, 80, "3. 计算 7×8=")); // the camera's picture
        // recreate() builds a new instance, as a rotation does; the shared bitmap now holds the
        // camera's picture, yet the new instance must not start a second camera.
        screen.recreate();
        assertNull("a second camera", shadowOf(screen.get()).getNextStartedActivity());
        // The camera's answer, code 2, goes to the recreated instance with the intent the first
        // instance sent.
        shadowOf(screen.get()).receiveResult(camera, 2, null);
        click(screen.get().findViewById(R.id.bt_crop_crop));
        waitFor("the merge", screen.get()::isFinishing);
        // The picture's piece goes onto the 1200 px wide page, not onto the 300 px wide picture itself.
        assertTrue("merged width " + MyApplication.getmBitmap().getWidth(), MyApplication.getmBitmap().getWidth() > 1000);
    }

    /** The editor's correction mode puts the original in the gallery once, however often it is picked. */
    @Test
    public void pickingCorrectionAgainSavesTheOriginalToTheGalleryOnce() {
        MyApplication.setmBitmap(Worksheets.page(400, 300, 0, 30, 60, 80, "1. 12+35="));
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        FilenameFilter saved = (dir, name) -> name.startsWith("IMG__");
        // Files already in the gallery folder are counted first, so only the files this test adds
        // are compared.
        int before = Environment.getExternalStorageDirectory().list(saved).length;
        // Picks one mode, then another, then the first again; across all three picks only one new
        // gallery file is expected.
        for (int mode : new int[]{R.id.smear4, R.id.smear1, R.id.smear4}) {
            click(editor.findViewById(R.id.brush));
            // Each brush tap opens the mode popup anew, so the latest popup window is the one just
            // shown.
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(mode));
        }
        assertEquals("originals in the gallery", 1, Environment.getExternalStorageDirectory().list(saved).length - before);
    }

    /** Fingers at the given x (y 150) on the view, as the touch screen reports them. */
    private static void fingers(View view, int action, float... xs) {
        // Pointer ids are the pointer indexes 0, 1 and so on, so a finger keeps its id from one
        // event to the next as long as the same number of xs is passed.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 150;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, buttons, device, edge flags, source
        // and flags are 0, and the x/y precision is 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The leftmost column of the view where dark ink shows. */
    private static int leftmostInk(View view) {
        // The view must be laid out with a nonzero size, since Bitmap.createBitmap throws for a
        // width or height of 0.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // The scan goes column by column from the left, so the first hit is the smallest x: black
        // text (red 0) counts as ink, and white paper (red 255) or see-through pixels do not.
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                if (Color.alpha(shown.getPixel(x, y)) > 200 && Color.red(shown.getPixel(x, y)) < 100) return x;
            }
        }
        // -1 when nothing dark is drawn.
        return -1;
    }
}
