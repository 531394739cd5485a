/*
 * Checks document import from start to finish on Robolectric with native graphics. Word and PDF
 * files made by ImportFiles go to FileUtil's converters, to PhotosActivity through a "pdfPath"
 * extra, to the file picker and to the import list. Results are read back in three ways:
 * GreenDaoUtils' message rows of type "2" (queried by user id and file name), files under
 * GlobalConstants.saveDocPath and external storage, and PDFBox's reading of the produced PDFs.
 * What the screens start is not assumed to be done, so each check first polls with waitFor on a
 * row count, a file or a progress bar's visibility.
 */
package com.selvovo.lmd.picture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selvovo.lmd.AppTest;
import com.selvovo.lmd.R;
import com.selvovo.lmd.common.GlobalConstants;
import com.selvovo.lmd.greendao.bean.Message;
import com.selvovo.lmd.utils.FileUtil;
import com.selvovo.lmd.utils.GreenDaoUtils;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules job 14 rests on: Word files to PDF pages, pages to stored pictures, the picker and the import list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportRulesTest extends AppTest {

    /**
     * Both Word forms are set on A4 pages that their paragraphs fill in order, a "一、" heading larger than the rest;
     * a .docx's tables are left out of the pages and become pictures in the file's own folder.
     */
    @Test
    public void wordFilesAreSetOnA4PagesAndDocxTablesBecomePictures() throws Exception {
        // 41 lines (the heading, then questions 1 to 40), which is more than one page holds, so
        // checkPages can require exactly two pages.
        List<String> lines = ImportFiles.questions(40);
        File doc = ImportFiles.doc(new File(Environment.getExternalStorageDirectory(), "Download/期中.doc"), lines);
        checkPages(FileUtil.readDocToPdf(RuntimeEnvironment.getApplication(), doc.getPath(), "期中"), lines);

        File docx = ImportFiles.docx(new File(Environment.getExternalStorageDirectory(), "Download/期末.docx"), lines,
                new String[][]{{"题号", "一", "二"}, {"得分", "", ""}});
        // The table's cells are not in lines, so checkPages' exact match on the page text also
        // proves that the table was kept off the pages.
        checkPages(FileUtil.readDocxToPdf(docx.getPath(), "期末", RuntimeEnvironment.getApplication()), lines);
        // The folder is named after the file without its extension, under saveDocPath.
        File tables = new File(GlobalConstants.saveDocPath + "期末");
        // Ready only when the folder holds exactly one picture and the intermediate table.pdf in
        // saveDocPath is gone.
        waitFor("the table's picture", () -> tables.list() != null && tables.list().length == 1
                && !new File(GlobalConstants.saveDocPath + "table.pdf").exists());
        Bitmap table = BitmapFactory.decodeFile(tables.listFiles()[0].getPath());
        // A two-row, three-column table gives a wide strip, e.g. a picture 1000 pixels wide must
        // be under 200 high.
        assertTrue(table.getWidth() > 5 * table.getHeight());
    }

    /**
     * Requires exactly two pages, measures the second one, and requires the text in order: one
     * text line per paragraph.
     */
    private static void checkPages(String path, List<String> lines) throws Exception {
        Map<String, Float> sizes = new HashMap<>();
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            assertEquals(2, pdf.getNumberOfPages());
            // 595 by 842 points, within 1, is A4.
            assertEquals(595, pdf.getPage(1).getMediaBox().getWidth(), 1);
            assertEquals(842, pdf.getPage(1).getMediaBox().getHeight(), 1);
            // Records the font size of the first glyph of each string the stripper writes, keyed
            // by its trimmed text; the questions all differ, so no entry overwrites another.
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) throws java.io.IOException {
                    sizes.put(text.trim(), positions.get(0).getFontSizeInPt());
                    super.writeString(text, positions);
                }
            };
            // Splitting at line breaks with their surrounding whitespace drops blank lines, so a
            // paragraph wrapped onto two lines would add an element and fail the match.
            assertEquals(lines, Arrays.asList(stripper.getText(pdf).trim().split("\\s*\n\\s*")));
        }
        assertEquals(15, sizes.get("一、计算题"), 0.1);
        // lines.get(1) is the first question, "1. 小明有4个苹果…" (i = 1 gives 1 + 3 = 4 apples); body
        // text must be 13pt against the heading's 15pt.
        assertEquals(13, sizes.get(lines.get(1)), 0.1);
    }

    /** A .doc and a .pdf each become their pages, stored as pictures under the file's name with the page count. */
    @Test
    public void docAndPdfBecomeStoredPages() throws Exception {
        // Pages are stored and queried under this user's id.
        int userid = signIn("13811400002", "pw14");
        File doc = ImportFiles.doc(new File(Environment.getExternalStorageDirectory(), "Download/周测.doc"), ImportFiles.questions(40));
        File pdf = ImportFiles.pdf(new File(Environment.getExternalStorageDirectory(), "Download/周练.pdf"), "1. 3 + 4 = ?", "2. 5 + 6 = ?");
        for (File file : new File[]{doc, pdf}) {
            // The same "pdfPath" extra carries a .doc or a .pdf; the screen converts it by itself
            // on setup.
            Intent convert = new Intent().putExtra("pdfPath", file.getPath());
            Robolectric.buildActivity(PhotosActivity.class, convert).setup();
            // Two rows are expected for each file: the 41-line .doc fills two pages and the .pdf
            // is given two pages.
            waitFor("the pages of " + file, () -> GreenDaoUtils.queryMessage(userid, "2", file.getName()).size() == 2);
            for (Message page : GreenDaoUtils.queryMessage(userid, "2", file.getName())) {
                // A row's des holds the source's absolute path, its state holds the page count and
                // its other_2 holds the page picture's path.
                assertEquals(file.getAbsolutePath(), page.getDes());
                assertEquals(2, page.getState());
                // printedPage allows a ratio error of |h·595 − w·842| ≤ 3368, e.g. 595×842 gives
                // 0; it also needs at least one pixel with red, green and blue all under 100.
                assertTrue(ImportFiles.printedPage(page.getOther_2()));
            }
        }
        // The intermediate temp.pdf must not outlive the conversion.
        assertFalse(new File(GlobalConstants.saveDocPath + "temp.pdf").exists());
    }

    /**
     * The picker offers the device's Word and PDF files in its folders; a search narrows them by name and the row
     * tapped is the file opened; a file already imported is refused.
     */
    @Test
    public void pickerOpensTheWordOrPdfFileTappedAndRefusesAnImportedOne() throws Exception {
        // This path is passed in "Patharr" below, which marks it as already imported.
        File imported = ImportFiles.pdf(new File(Environment.getExternalStorageDirectory(), "Documents/数学一.pdf"), "1. 1 + 1 = ?");
        File word = ImportFiles.docx(new File(Environment.getExternalStorageDirectory(), "Documents/数学二.docx"), ImportFiles.questions(1), null);
        File doc = ImportFiles.doc(new File(Environment.getExternalStorageDirectory(), "Documents/数学三.doc"), ImportFiles.questions(1));
        // The name matches the search, but "txt" is not among the suffixes, so three rows are
        // expected, not four.
        write(new File(Environment.getExternalStorageDirectory(), "Documents/数学四.txt"), new byte[]{'1'});
        Intent pick = new Intent().putExtra("ByFolder", true).putExtra("Suffix", new String[]{"pdf", "doc", "docx"})
                .putExtra("Patharr", new String[]{imported.getPath()});
        NormalFilePickActivity picker = Robolectric.buildActivity(NormalFilePickActivity.class, pick).setup().get();
        // The progress bar goes away once the scan of the device's files has finished.
        waitFor("the device's files", () -> picker.findViewById(R.id.pb_file_pick).getVisibility() == View.GONE);
        RecyclerView files = picker.findViewById(R.id.rv_file_pick);
        ((EditText) picker.findViewById(R.id.et_file_name)).setText("数学");
        waitFor("the search", () -> files.getChildCount() == 3);
        assertNull(ImportFiles.row(files, R.id.tv_filename, "数学四.txt"));
        click(ImportFiles.row(files, R.id.tv_filename, "数学一.pdf"));
        assertEquals("该PDF已转化为图片,请返回PDF导入页面查看", ShadowToast.getTextOfLatestToast());
        // A refused file starts nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());

        // The HWPF-made .doc must be listed as well.
        assertNotNull(ImportFiles.row(files, R.id.tv_filename, doc.getName()));

        ((EditText) picker.findViewById(R.id.et_file_name)).setText("数学二");
        waitFor("the search", () -> files.getChildCount() == 1);
        click(files.getChildAt(0));
        // The chosen file's path goes on in "pdfPath", and the picker closes.
        assertEquals(word.getPath(), shadowOf(picker).getNextStartedActivity().getStringExtra("pdfPath"));
        assertTrue(picker.isFinishing());
    }

    /**
     * The import list shows each imported file once, if it is still on the device, finds files by name and opens
     * one's stored pages; deleting an import removes its rows, page pictures and table pictures, not the file.
     */
    @Test
    public void importListFindsOpensAndDeletesImports() throws Exception {
        // A user of its own, so the rows inserted below meet no pages from the other test.
        int userid = signIn("13811400003", "pw14");
        File unit1 = ImportFiles.pdf(new File(Environment.getExternalStorageDirectory(), "Download/单元一.pdf"), "1", "2");
        File unit2 = ImportFiles.docx(new File(Environment.getExternalStorageDirectory(), "Download/单元二.docx"), ImportFiles.questions(1), null);
        File[] pictures = new File[4];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = new File(Environment.getExternalStorageDirectory(), "aijon/page" + userid + "-" + i + ".jpg");
            write(pictures[i], new byte[]{1});
        }
        // Same folder naming as the .docx table pictures in the first test.
        File tablePicture = new File(GlobalConstants.saveDocPath + "单元二/table.jpg");
        write(tablePicture, new byte[]{1});
        long time = System.currentTimeMillis();
        // Rows laid out as docAndPdfBecomeStoredPages reads them back: name, source path (des),
        // page count (state), time, user, picture path (other_2) and type "2". 单元三's file is never
        // written, so it is not on the device.
        GreenDaoUtils.insertMessages(Arrays.asList(
                new Message(null, "单元一.pdf", unit1.getPath(), 2, time, "" + userid, pictures[0].getPath(), "2"),
                new Message(null, "单元一.pdf", unit1.getPath(), 2, time, "" + userid, pictures[1].getPath(), "2"),
                new Message(null, "单元二.docx", unit2.getPath(), 1, time, "" + userid, pictures[2].getPath(), "2"),
                new Message(null, "单元三.pdf", Environment.getExternalStorageDirectory() + "/Download/单元三.pdf", 1, time, "" + userid, pictures[3].getPath(), "2")));

        ActivityController<SelectFilesActivity> screen = Robolectric.buildActivity(SelectFilesActivity.class).setup();
        SelectFilesActivity select = screen.get();
        RecyclerView imports = select.findViewById(R.id.rcl_word);
        // Two rows: 单元一 once despite its two page rows, plus 单元二; 单元三 is left out.
        waitFor("the import list", () -> imports.getChildCount() == 2);
        assertNull(ImportFiles.row(imports, R.id.tv_filename, "单元三.pdf"));
        ((EditText) select.findViewById(R.id.et_file_name)).setText("单元一");
        waitFor("the search", () -> imports.getChildCount() == 1);
        click(ImportFiles.row(imports, R.id.tv_filename, "单元一.pdf"));
        Intent open = shadowOf(select).getNextStartedActivity();
        // "wordname" carries the file name, which PhotosActivity's stored pages are looked up by.
        assertEquals("单元一.pdf", open.getStringExtra("wordname"));
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, open).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rcl_photo);
        // The grid shows the two stored pages of 单元一.
        waitFor("the stored pages", () -> grid.getChildCount() == 2);
        click(grid.getChildAt(0));
        String cut = shadowOf(photos).getNextStartedActivity().getStringExtra("path");
        // The grid's order of the two pages is not fixed, so either picture is accepted.
        assertTrue(cut.equals(pictures[0].getPath()) || cut.equals(pictures[1].getPath()));

        ((EditText) select.findViewById(R.id.et_file_name)).setText("");
        // Clearing the search brings back both imports.
        waitFor("the whole list", () -> imports.getChildCount() == 2);
        // Ticks only 单元二's row before deleting.
        click(ImportFiles.row(imports, R.id.tv_filename, "单元二.docx").findViewById(R.id.cbox));
        click(select.findViewById(R.id.tv_delect));
        // The progress bar goes away when the deletion has finished.
        waitFor("the deletion", () -> select.findViewById(R.id.pgBar).getVisibility() == View.GONE);
        assertEquals(0, GreenDaoUtils.queryMessage(userid, "2", "单元二.docx").size());
        assertFalse(pictures[2].exists());
        // The whole table-picture folder goes, not just its picture.
        assertFalse(tablePicture.getParentFile().exists());
        // The imported .docx itself stays on the device.
        assertTrue(unit2.exists());
        assertEquals(1, imports.getChildCount());

        // Select all, then delete: 单元一's two page pictures must go and the list must empty.
        click(select.findViewById(R.id.cb_all));
        click(select.findViewById(R.id.tv_delect));
        waitFor("the deletion", () -> select.findViewById(R.id.pgBar).getVisibility() == View.GONE);
        assertFalse(pictures[0].exists() || pictures[1].exists());
        assertEquals(0, imports.getChildCount());
    }

    /**
     * Creates missing parent folders; an existing file is overwritten.
     */
    private static void write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
