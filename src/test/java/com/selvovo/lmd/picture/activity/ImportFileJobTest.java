/*
 * Follows one Word import end to end under Robolectric with native graphics. A generated docx is
 * found through the picker's name search, and the page screen stores two rendered pages for the
 * user. One page opens the cut screen, and its slices are saved. The import screen, once
 * restarted, lists the file with its page count. Most screens are built from the intent the screen
 * before them started, so they get the extras the app itself sent.
 */
package com.selvovo.lmd.picture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.customer.MyInfoActivity;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.me.view.CDropEditText;
import com.selvovo.lmd.picture.Worksheets;
import com.selvovo.lmd.utils.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Job 14 (behind the VIP check of the picture tab's "word" entry): a Word file on the device is picked on the import
 * screen, its pages are made and stored, a page goes on to be cut, and the import screen lists the file.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportFileJobTest extends AppTest {
    @Test
    public void importsADocxAsStoredPagesAndHandsAPageOnToBeCut() throws Exception {
        // signIn returns the user id, and that id keys the stored pages queried below.
        int userid = signIn("13811400001", "pw14");
        // Writes a docx of 40 questions into the device's Download folder, where the picker can
        // find it by name.
        File docx = ImportFiles.docx(new File(Environment.getExternalStorageDirectory(), "Download/第三单元.docx"),
                ImportFiles.questions(40), null);

        ActivityController<SelectFilesActivity> screen = Robolectric.buildActivity(SelectFilesActivity.class).setup();
        SelectFilesActivity select = screen.get();
        // With nothing imported yet, the screen shows its empty view and hides the list.
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_no_content).getVisibility());
        assertFalse(select.findViewById(R.id.rcl_word).isShown());
        click(select.findViewById(R.id.tv_right));
        NormalFilePickActivity picker = Robolectric.buildActivity(NormalFilePickActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // The name is typed only after the scan's progress bar is gone; the search must then
        // narrow the list to exactly one file.
        waitFor("the device's files", () -> picker.findViewById(R.id.pb_file_pick).getVisibility() == View.GONE);
        ((EditText) picker.findViewById(R.id.et_file_name)).setText("第三单元");
        RecyclerView files = picker.findViewById(R.id.rv_file_pick);
        waitFor("the search", () -> files.getChildCount() == 1);
        click(ImportFiles.row(files, R.id.tv_filename, "第三单元.docx"));
        Intent convert = shadowOf(picker).getNextStartedActivity();
        // The picked file's path goes out in the pdfPath extra even though the file is a docx.
        assertEquals(docx.getPath(), convert.getStringExtra("pdfPath"));

        ActivityController<PhotosActivity> photosScreen = Robolectric.buildActivity(PhotosActivity.class, convert).setup();
        PhotosActivity photos = photosScreen.get();
        // The test waits until both pages are stored under type "2". Each page has its own image
        // path, the file name as title, the full path in des, and state 2.
        waitFor("the stored pages", () -> GreenDaoUtils.queryMessage(userid, "2").size() == 2);
        List<Message> pages = GreenDaoUtils.queryMessage(userid, "2");
        assertNotEquals(pages.get(0).getOther_2(), pages.get(1).getOther_2());
        for (Message page : pages) {
            assertEquals("第三单元.docx", page.getTitle());
            assertEquals(docx.getAbsolutePath(), page.getDes());
            assertEquals(2, page.getState());
            assertTrue(ImportFiles.printedPage(page.getOther_2()));
        }
        RecyclerView grid = photos.findViewById(R.id.rcl_photo);
        waitFor("the page grid", () -> grid.getChildCount() == 2);
        // Page numbers have two digits, so the second cell reads 02.
        assertEquals("02", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());
        click(grid.getChildAt(1));
        Intent cut = shadowOf(photos).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), cut.getComponent().getClassName());
        // Opening a page sends pdf2png, the Word name and that page's image path to the cut
        // screen.
        assertTrue(cut.getBooleanExtra("pdf2png", false));
        assertEquals("第三单元.docx", cut.getStringExtra("wordName"));
        assertTrue(ImportFiles.printedPage(cut.getStringExtra("path")));

        // the page is cut into questions and saved; the save hands back to the page list, as the system delivers it
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        ((GridView) info.findViewById(R.id.gv_grade)).performItemClick(null, 0, 0);
        ((GridView) info.findViewById(R.id.gv_subject)).performItemClick(null, 2, 2);
        // A grade and a subject are saved on the profile screen before the cut-and-save path below
        // runs.
        click(info.findViewById(R.id.btn_save));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, cut).setup().get();
        click(image.findViewById(R.id.bt_crop_crop));
        waitFor("the page to cut", () -> image.findViewById(R.id.layout_cut).getVisibility() == View.VISIBLE);
        while (shadowOf(image).getNextStartedActivity() != null) ;
        click(image.findViewById(R.id.recognize));
        waitFor("the item screen", () -> shadowOf(image).peekNextStartedActivity() != null);
        MakeItemActivity make = Robolectric.buildActivity(MakeItemActivity.class,
                shadowOf(image).getNextStartedActivity()).setup().get();
        waitFor("the slices", () -> make.findViewById(R.id.ll_handle_list).getVisibility() == View.VISIBLE);
        // Subject, type, unit and the first slice's label are filled in, and all slices are
        // checked, before saving.
        click(Worksheets.textView(make.findViewById(R.id.magic_indicator_subject), "数学"));
        click(Worksheets.textView(make.findViewById(R.id.magic_indicator_type), "试题"));
        ((CDropEditText) make.findViewById(R.id.unit_drop)).mEt.setText("第三单元");
        click(make.findViewById(R.id.cb_all));
        RecyclerView slices = make.findViewById(R.id.swip_list);
        ((CDropEditText) slices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_drop)).mEt.setText("计算题");
        click(make.findViewById(R.id.bt_save));
        waitFor("the save", make::isFinishing);
        Intent back = shadowOf(make).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), back.getComponent().getClassName());
        // The return intent carries only FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        // If the manifest declares the page screen singleTop, the intent goes to the existing
        // controller as a new intent; otherwise a fresh instance is built from it.
        PhotosActivity list = select.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode
                == ActivityInfo.LAUNCH_SINGLE_TOP ? photosScreen.newIntent(back).get()
                : Robolectric.buildActivity(PhotosActivity.class, back).setup().get();
        RecyclerView pagesBack = list.findViewById(R.id.rcl_photo);
        waitFor("the page list again", () -> pagesBack.getChildCount() == 2);

        // The import screen is taken through stop and restart. It then lists a single row for the
        // file, and that row reports two pages.
        screen.pause().stop().restart().start().resume();
        RecyclerView imports = select.findViewById(R.id.rcl_word);
        waitFor("the import list", () -> imports.getChildCount() == 1);
        View imported = ImportFiles.row(imports, R.id.tv_filename, "第三单元.docx");
        assertNotNull(imported);
        assertEquals("共 2 页", ((TextView) imported.findViewById(R.id.tv_num)).getText().toString());
    }
}
