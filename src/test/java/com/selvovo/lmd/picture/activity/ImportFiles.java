package com.selvovo.lmd.picture.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.types.DOPAbstractType;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 14's test documents, made at run time (exercise paragraphs as .docx by XWPF, .doc in Word 97's binary form,
 * .pdf), and the look-ups its tests make on the screens.
 */
final class ImportFiles {
    private ImportFiles() {
    }

    /** A heading ("一、...") and n numbered questions of one line each. */
    static List<String> questions(int n) {
        List<String> lines = new ArrayList<>();
        lines.add("一、计算题");
        for (int i = 1; i <= n; i++) {
            lines.add(i + ". 小明有" + (i + 3) + "个苹果，又买了" + i + "个，现在一共有几个苹果？");
        }
        return lines;
    }

    static File docx(File file, List<String> lines, String[][] table) throws Exception {
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = open(file)) {
            for (String line : lines) {
                doc.createParagraph().createRun().setText(line);
            }
            if (table != null) {
                XWPFTable t = doc.createTable(table.length, table[0].length);
                for (int r = 0; r < table.length; r++) {
                    for (int c = 0; c < table[r].length; c++) {
                        t.getRow(r).getCell(c).setText(table[r][c]);
                    }
                }
            }
            doc.write(out);
        }
        return file;
    }

    /** One paragraph per page, with the stand-in for iText that the app's own PDFs are made with. */
    static File pdf(File file, String... pages) throws Exception {
        Document document = new Document(PageSize.A4, 50, 50, 80, 80);
        PdfWriter.getInstance(document, open(file));
        document.open();
        Font font = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false), 24, Font.NORMAL);
        for (int i = 0; i < pages.length; i++) {
            if (i > 0) {
                document.newPage();
            }
            document.add(new Paragraph(pages[i], font));
        }
        document.close();
        return file;
    }

    /**
     * A Word 97-2003 file (POI's HWPF reads but can't start one): the binary form's least parts (FIB, the UTF-16 text
     * in one piece, one character run, empty style sheet and font table, one section, document properties) put in an
     * OLE2 container, then read and written out again by HWPF, which adds the paragraph property pages.
     */
    static File doc(File file, List<String> lines) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\r');
        }
        byte[] chars = text.toString().getBytes(StandardCharsets.UTF_16LE);
        int fcText = 1024;
        int fcEnd = fcText + chars.length;
        int pnChpx = (fcEnd + 511) / 512;
        ByteBuffer word = le(512 * pnChpx + 512);
        word.putShort(0, (short) 0xA5EC).putShort(2, (short) 0xC1).putShort(6, (short) 0x0804);
        word.putShort(10, (short) 0x1200).putShort(12, (short) 0xBF); // 1Table, fExtChar; nFibBack
        word.putShort(32, (short) 14).putShort(62, (short) 22).putInt(64, word.capacity());
        word.putInt(76, text.length()).putShort(152, (short) 0x5D); // ccpText; 93 fc/lcb pairs from 154
        word.position(fcText);
        word.put(chars);
        word.putInt(512 * pnChpx, fcText).putInt(512 * pnChpx + 4, fcEnd).put(512 * pnChpx + 511, (byte) 1); // one run

        ByteBuffer table = le(80 + DOPAbstractType.getSize());
        table.putShort(0, (short) 18).putShort(4, (short) 10); // STSHI of 18 bytes, no styles
        fcLcb(word, 1, 0, 20);
        fcLcb(word, 15, 20, 4); // font table, no fonts
        table.put(24, (byte) 2).putInt(25, 16).putInt(33, text.length()).putInt(39, fcText); // one piece
        fcLcb(word, 33, 24, 21);
        table.putInt(52, text.length()).putInt(58, -1); // one section, default properties
        fcLcb(word, 6, 48, 20);
        table.putInt(68, fcText).putInt(72, fcEnd).putInt(76, pnChpx);
        fcLcb(word, 12, 68, 12);
        fcLcb(word, 31, 80, DOPAbstractType.getSize());

        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            fs.createDocument(new ByteArrayInputStream(word.array()), "WordDocument");
            fs.createDocument(new ByteArrayInputStream(table.array()), "1Table");
            fs.writeFilesystem(raw);
        }
        try (HWPFDocument doc = new HWPFDocument(new ByteArrayInputStream(raw.toByteArray())); OutputStream out = open(file)) {
            doc.write(out);
        }
        return file;
    }

    /** The list row whose text view shows the text, or null. */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the picture is a page (the A4 shape) with dark print on it. */
    static boolean printedPage(String path) {
        Bitmap page = BitmapFactory.decodeFile(path);
        if (page == null || Math.abs(page.getHeight() * 595 - page.getWidth() * 842) > 842 * 4) {
            return false;
        }
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        for (int p : pixels) {
            if (Color.red(p) < 100 && Color.green(p) < 100 && Color.blue(p) < 100) {
                return true;
            }
        }
        return false;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void fcLcb(ByteBuffer fib, int index, int fc, int lcb) {
        fib.putInt(154 + 8 * index, fc).putInt(158 + 8 * index, lcb);
    }

    private static OutputStream open(File file) throws Exception {
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }
}
