/*
 * Runs the cloud paper library screens end to end under Robolectric. Each test first signs in a
 * teacher with its own phone number, and most publish library papers whose "|"-separated strings
 * give a name, question ids such as "3&1&" and a keyword, as the assertions read them. Screens are
 * driven by clicking and typing, the next screen is built from the intent the previous one started
 * (see next), and waits key on progress or result views turning visible or GONE. Results are
 * checked on screen, in the PDF through PaperPdf, in the GreenDao tables and in the library
 * through library(...). Editor tests set custtype 2 in preferences before opening the library.
 */
package com.selvovo.lmd.picture;

import static com.selvovo.lmd.me.PaperJobs.GRADE;
import static com.selvovo.lmd.me.PaperJobs.cloudIds;
import static com.selvovo.lmd.me.PaperJobs.layOut;
import static com.selvovo.lmd.me.PaperJobs.library;
import static com.selvovo.lmd.me.PaperJobs.publish;
import static com.selvovo.lmd.me.PaperJobs.serverFile;
import static com.selvovo.lmd.me.PaperJobs.teacher;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.History;
import com.selvovo.lmd.greendao.bean.TestBank;
import com.selvovo.lmd.me.PaperPdf;
import com.selvovo.lmd.picture.activity.PreviewAndMakePdfActivity;
import com.selvovo.lmd.picture.activity.TestPaperActivity;
import com.selvovo.lmd.picture.activity.TestPaperEditActivity;
import com.selvovo.lmd.utils.GreenDaoUtils;
import com.selvovo.lmd.utils.PrefUtils;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * Jobs 20 and 21: the cloud paper library (TestPaperActivity, PreviewAndMakePdfActivity) and composing a paper for it
 * (TestPaperEditActivity). The tests start at TestPaperActivity, behind the VIP check of the home screen, which stays
 * in force.
 */
public class PaperLibraryJobTest extends AppTest {

    @Test
    public void libraryPaperIsMadeKeptSharedAndPrinted() throws Exception {
        // The returned user id is needed twice: for the history query and inside the QR code's
        // share link.
        int userId = teacher("13817000201");
        publish("方程与有理数小卷|3&1&|方程");
        ActivityController<TestPaperActivity> libScreen = Robolectric.buildActivity(TestPaperActivity.class).setup();
        TestPaperActivity lib = libScreen.get();
        RecyclerView papers = lib.findViewById(R.id.rv_file_pick);
        waitFor("the library", () -> papers.getAdapter() != null);
        // row finds the paper by its file name after laying the list out, and fails the test if
        // the paper is absent.
        View row = row(papers, "方程与有理数小卷");
        assertEquals("方程", ((TextView) row.findViewById(R.id.tv_key_word)).getText().toString());
        assertEquals(View.VISIBLE, lib.findViewById(R.id.et_file_name).getVisibility());
        assertEquals(View.GONE, lib.findViewById(R.id.tv_handle).getVisibility()); // composing is for editors

        click(row);
        // The preview is built from the very intent the click started, so it gets the same extras
        // it would on a device.
        PreviewAndMakePdfActivity preview = Robolectric.buildActivity(PreviewAndMakePdfActivity.class,
                next(lib, PreviewAndMakePdfActivity.class)).setup().get();
        assertEquals("预览PDF", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        // Both conditions must hold: a history row for this user and grade, and the progress bar
        // gone, so the PDF and the copied questions are both written.
        waitFor("the paper", () -> !GreenDaoUtils.queryWeekHistory(userId, GRADE).isEmpty()
                && preview.findViewById(R.id.pg_bar).getVisibility() == View.GONE);
        File pdf = new File(GlobalConstants.savePdfPath, "方程与有理数小卷.pdf");
        PaperPdf paper = new PaperPdf(pdf);
        // 选择题 comes before the other types, whatever order the paper lists its questions in; answers follow.
        assertTrue(paper.text, paper.text.matches("(?s)方程与有理数小卷\\s*选择题\\s*1\\.\\s*解答题\\s*1\\..*答 案.*"));
        // The ids list 3 before 1, yet question 1's picture comes first and each answer picture
        // follows in the same order as the questions.
        assertPictures(paper, serverFile("bank/1_test.png"), serverFile("bank/3_test.png"),
                serverFile("bank/1_answer.png"), serverFile("bank/3_answer.png"));
        // The QR in the first picture holds the answer-share link plus the user id and the ids in
        // their listed order with commas; for user 7 it would end "7&cloundTestId=3,1,".
        assertEquals(GlobalConstants.shareUrlForPdfAnswer + userId + "&cloundTestId=3,1,", PaperPdf.qr(paper.images.get(0)));

        // Its questions are copied into the own bank with a history row, so that the paper can be marked (job 19).
        History history = GreenDaoUtils.queryWeekHistory(userId, GRADE).get(0);
        assertEquals(pdf.getPath(), history.getPdfname());
        // savetime of each copied question holds its cloud id, so 1 then 3 shows both questions
        // were copied in page order.
        List<Long> cloudIds = new ArrayList<>();
        for (TestBank q : GreenDaoUtils.queryTestBankByIds(history.getTestids())) {
            cloudIds.add(q.getSavetime());
            assertTrue(new File(q.getImageUri()).exists());
        }
        assertEquals(Arrays.asList(1L, 3L), cloudIds);

        click(preview.findViewById(R.id.iv_share));
        // The share menu is a popup window, and the latest one the application opened is this
        // menu.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(share.findViewById(R.id.weixin));
        Intent wechat = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        Uri sent = wechat.getParcelableExtra(Intent.EXTRA_STREAM);
        // The bytes behind the shared content Uri must equal the PDF file, so the share sends the
        // paper itself, not a copy that differs.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()),
                readAll(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(sent)));

        click(share.findViewById(R.id.print));
        // Printing asks first; only the positive button writes the printed copy.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        // The printed copy lands in the cache's print folder under a fixed name, whatever the
        // paper is called.
        File printed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "print/test pdf print.pdf");
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));

        // Back from the preview, the library lists each paper once.
        int shown = papers.getAdapter().getItemCount();
        // Going through stop and restart makes the library load again. An unchanged count shows
        // the reload replaces its rows instead of appending them.
        libScreen.pause().stop().restart().resume(); // restart starts it again
        waitFor("the library again", () -> lib.findViewById(R.id.pgBar).getVisibility() == View.GONE);
        assertEquals(shown, papers.getAdapter().getItemCount());
    }

    @Test
    public void librarySearchesNamesAndKeywordsAndPages() throws Exception {
        teacher("13817000202");
        String[] many = new String[21];
        // %02d gives names 翻页卷01 to 翻页卷21, all under one keyword, which is one more than a page
        // holds.
        for (int i = 0; i < many.length; i++) many[i] = String.format("翻页卷%02d|1&|翻页关键字", i + 1);
        publish(many);
        TestPaperActivity lib = Robolectric.buildActivity(TestPaperActivity.class).setup().get();
        RecyclerView papers = lib.findViewById(R.id.rv_file_pick);
        waitFor("the library", () -> lib.findViewById(R.id.et_file_name).getVisibility() == View.VISIBLE);

        search(lib, "翻页卷");
        // The first page shows 20 of the 21 matches.
        assertEquals(20, papers.getAdapter().getItemCount());
        BGARefreshLayout more = lib.findViewById(R.id.swipeLayout);
        more.beginLoadingMore();
        // Loading more brings in the 21st paper.
        waitFor("the next page", () -> papers.getAdapter().getItemCount() == 21);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the footer hides after a delay
        // A second load finds nothing new: the toast says so and the count stays at 21.
        more.beginLoadingMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("所有数据已加载完成.", ShadowToast.getTextOfLatestToast());
        assertEquals(21, papers.getAdapter().getItemCount());

        search(lib, "翻页关键字");
        // The keyword search matches the same 21 papers and again fills one page of 20.
        assertEquals(20, papers.getAdapter().getItemCount());
        search(lib, "没有这样的试卷");
        // A search with no match shows the empty-content view.
        assertEquals(View.VISIBLE, lib.findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void aQuicklyTypedSearchListsOnlyTheLastTextsPapers() throws Exception {
        teacher("13817000206");
        publish("快打卷甲|1&|快打甲", "快打卷乙|3&|快打乙");
        TestPaperActivity lib = Robolectric.buildActivity(TestPaperActivity.class).setup().get();
        RecyclerView papers = lib.findViewById(R.id.rv_file_pick);
        waitFor("the library", () -> lib.findViewById(R.id.et_file_name).getVisibility() == View.VISIBLE);

        // This text is typed without waiting, so its answer may still be on its way when the next
        // search is typed.
        type(lib, R.id.et_file_name, "快打卷");
        search(lib, "快打卷乙"); // typed before the answer for "快打卷" came back
        // The real-time sleep lets any late background answer come in, and idle then runs whatever
        // it posted to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Only 快打卷乙 is listed, so the answer for "快打卷", which would match both papers, did not
        // replace or add to the final list.
        assertEquals(1, papers.getAdapter().getItemCount());
        assertNotNull(row(papers, "快打卷乙"));
    }

    @Test
    public void editorComposesAPaperForTheLibrary() throws Exception {
        teacher("13817000203");
        // The editor role comes from the custtype of the login answer, which the app keeps in its preferences; the
        // server stand-in grants no role, so this test sets it there itself (2, teacher).
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "custtype", 2);
        // Nothing published first: on a fresh server the library holds the paper the server starts with, so 组卷 shows.
        TestPaperActivity lib = Robolectric.buildActivity(TestPaperActivity.class).setup().get();
        // With custtype 2, tv_handle turns visible once the library has loaded.
        waitFor("the library", () -> lib.findViewById(R.id.tv_handle).getVisibility() == View.VISIBLE);
        assertEquals("组卷", ((TextView) lib.findViewById(R.id.tv_handle)).getText().toString());
        RecyclerView listed = lib.findViewById(R.id.rv_file_pick);
        layOut(listed);
        // The first listed name is taken before the search narrows the list, so pdfNameList is
        // checked against what the library showed.
        String first = ((TextView) listed.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString();
        search(lib, "有理数与方程练习卷");
        assertNotNull(row(listed, "有理数与方程练习卷"));
        click(lib.findViewById(R.id.tv_handle));
        Intent toEdit = next(lib, TestPaperEditActivity.class);
        // pdfNameList carries the library's names to the editor, and later to the preview for its
        // duplicate-name check.
        assertTrue(toEdit.getStringArrayListExtra("pdfNameList").contains(first));

        TestPaperEditActivity edit = Robolectric.buildActivity(TestPaperEditActivity.class, toEdit).setup().get();
        RecyclerView questions = edit.findViewById(R.id.custom_test_rcview);
        waitFor("the cloud questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);
        // cloudIds gives the question ids in list order, so indexOf turns an id into its child
        // position; 3 is ticked before 1.
        List<Integer> order = cloudIds();
        layOut(questions);
        click(questions.getChildAt(order.indexOf(3)).findViewById(R.id.cbox));
        click(questions.getChildAt(order.indexOf(1)).findViewById(R.id.cbox));
        assertEquals("已选2题", ((TextView) edit.findViewById(R.id.total)).getText().toString());
        click(edit.findViewById(R.id.look));
        Intent toPreview = shadowOf(edit).getNextStartedActivityForResult().intent;
        // ids follow the order of ticking, "3&1&", not the order of the list.
        assertEquals("3&1&", toPreview.getStringExtra("ids"));

        ActivityController<PreviewAndMakePdfActivity> controller =
                Robolectric.buildActivity(PreviewAndMakePdfActivity.class, toPreview).setup();
        PreviewAndMakePdfActivity preview = controller.get();
        // bt_edit turns visible only once the paper is made.
        waitFor("the paper", () -> preview.findViewById(R.id.bt_edit).getVisibility() == View.VISIBLE);
        click(preview.findViewById(R.id.bt_edit));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_pdf_edit).getVisibility());
        type(preview, R.id.pdf_name, "方程单元卷");
        type(preview, R.id.pdf_keyword1, "方程");
        type(preview, R.id.pdf_keyword2, "有理数");
        click(preview.findViewById(R.id.bt_submit));
        // The preview finishes itself after the library takes the paper, with result code 200.
        waitFor("the library's answer", preview::isFinishing);
        assertEquals(200, shadowOf(preview).getResultCode());

        JsonArray stored = library("方程单元卷");
        assertEquals(1, stored.size());
        JsonObject paper = stored.get(0).getAsJsonObject();
        assertEquals("3&1&", paper.get("ids").getAsString());
        // detail is the name and both keywords, each followed by "&".
        assertEquals("方程单元卷&方程&有理数&", paper.get("detail").getAsString());
        assertEquals(2, paper.get("testNum").getAsInt());

        // Back on the question list the picks are cleared; the paper's draft PDF goes with the preview.
        shadowOf(edit).receiveResult(toPreview, 200, null);
        assertEquals("已选0题", ((TextView) edit.findViewById(R.id.total)).getText().toString());
        // Drafts are counted before destroying the preview; one fewer afterwards means destroy
        // removed exactly this paper's "-小卷.pdf" draft.
        File[] drafts = new File(GlobalConstants.savePdfPath).listFiles((d, n) -> n.endsWith("-小卷.pdf"));
        controller.destroy();
        assertEquals(drafts.length - 1, new File(GlobalConstants.savePdfPath).listFiles((d, n) -> n.endsWith("-小卷.pdf")).length);

        // A newly opened library must list the new paper.
        TestPaperActivity again = Robolectric.buildActivity(TestPaperActivity.class).setup().get();
        RecyclerView papers = again.findViewById(R.id.rv_file_pick);
        waitFor("the library", () -> papers.getAdapter() != null);
        assertNotNull(row(papers, "方程单元卷"));
    }

    @Test
    public void starsDraggedQuicklyListOnlyTheLastRatingsQuestions() throws Exception {
        teacher("13817000207");
        TestPaperEditActivity edit = Robolectric.buildActivity(TestPaperEditActivity.class).setup().get();
        RecyclerView questions = edit.findViewById(R.id.custom_test_rcview);
        waitFor("the cloud questions", () -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);

        RatingBar stars = edit.findViewById(R.id.rat_bar_easyOrhard);
        stars.setRating(1);
        // The rating goes 1 then 2 at once, so the answer for one star may arrive after the second
        // request went out.
        stars.setRating(2); // dragged on before the questions of one star came back
        waitFor("the questions", () -> edit.findViewById(R.id.ll_loading_text).getVisibility() == View.GONE);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // One row means neither a stale one-star answer nor a repeated two-star answer added rows.
        assertEquals(1, questions.getAdapter().getItemCount()); // the one question of two stars, once
    }

    @Test
    public void aPaperNeedsANameAKeywordAndANameNotInTheLibrary() throws Exception {
        teacher("13817000204");
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "custtype", 2); // the editor role, as above
        // handleType 1 opens the preview for editing; pdfNameList holds "重名试卷" so that name counts
        // as taken.
        Intent toPreview = new Intent(RuntimeEnvironment.getApplication(), PreviewAndMakePdfActivity.class)
                .putExtra("ids", "2&").putExtra("handleType", 1)
                .putStringArrayListExtra("pdfNameList", new ArrayList<>(Arrays.asList("重名试卷")));
        PreviewAndMakePdfActivity preview = Robolectric.buildActivity(PreviewAndMakePdfActivity.class, toPreview).setup().get();
        waitFor("the paper", () -> preview.findViewById(R.id.bt_edit).getVisibility() == View.VISIBLE);
        click(preview.findViewById(R.id.bt_edit));

        type(preview, R.id.pdf_name, "无关键字卷");
        click(preview.findViewById(R.id.bt_submit));
        // A name without keyword1 is refused, and below a keyword without a name gets the same
        // toast.
        assertEquals("试卷名称和关键字1为必填项.", ShadowToast.getTextOfLatestToast());
        type(preview, R.id.pdf_name, "");
        type(preview, R.id.pdf_keyword1, "绝对值");
        click(preview.findViewById(R.id.bt_submit));
        assertEquals("试卷名称和关键字1为必填项.", ShadowToast.getTextOfLatestToast());
        type(preview, R.id.pdf_name, "重名试卷");
        click(preview.findViewById(R.id.bt_submit));
        // A taken name is refused with its own toast, the preview stays open, and neither name
        // reaches the library.
        assertEquals("PDF名称[重名试卷]已存在,请修改后操作", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        assertEquals(0, library("无关键字卷").size() + library("重名试卷").size());
    }

    @Test
    public void aPaperThatCannotBeWrittenStillEndsTheWaiting() throws Exception {
        teacher("13817000205");
        // The "/" of the paper's name points its PDF into a folder that does not exist.
        Intent toPreview = new Intent(RuntimeEnvironment.getApplication(), PreviewAndMakePdfActivity.class)
                .putExtra("ids", "1&").putExtra("pdfname", "上/下册小卷");
        PreviewAndMakePdfActivity preview = Robolectric.buildActivity(PreviewAndMakePdfActivity.class, toPreview).setup().get();
        waitFor("the paper", () -> preview.findViewById(R.id.pg_bar).getVisibility() == View.GONE);
        // Even when writing fails, pg_bar goes GONE and a failure toast shows.
        assertEquals("生成pdf失败", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- what the user does and sees

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The library's row of the named paper. */
    private static View row(RecyclerView papers, String name) {
        // Children exist only after layout, and only laid-out rows are scanned, so a paper beyond
        // the first screen would not be found.
        layOut(papers);
        for (int i = 0; i < papers.getChildCount(); i++) {
            View row = papers.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_filename)).getText().toString())) return row;
        }
        throw new AssertionError("no paper " + name + " in the library");
    }

    /** Types a search and waits for the library's answer. */
    private static void search(TestPaperActivity lib, String text) {
        type(lib, R.id.et_file_name, text);
        // The wait ends when pgBar is GONE again after the typed text starts a search.
        waitFor("the search", () -> lib.findViewById(R.id.pgBar).getVisibility() == View.GONE);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; with a non-empty buffer
        // it never returns 0 before that.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** The paper's pictures after the QR code are the given ones, in order. */
    private static void assertPictures(PaperPdf paper, BufferedImage... expected) {
        // Image 0 is the QR code, so the PDF holds one more image than expected, and each picture
        // is compared one place after its index.
        assertEquals(1 + expected.length, paper.images.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue("picture " + (1 + i), PaperPdf.shows(paper.images.get(1 + i), expected[i]));
        }
    }
}
