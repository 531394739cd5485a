/*
 * Handles iText page events: registered on a PdfWriter, it is called as the document opens, as
 * each page starts and ends, and as the document closes. onOpenDocument creates a footer template
 * and the shared fonts. onEndPage then uses these to draw the header on the first page and a
 * page-number footer on every page. onStartPage stores the current page number in preferences and
 * applies the custom margins from page two on. onEndPage reads bf and fontDetail without a null
 * check, so both must exist before any page ends.
 */
package com.selvovo.lmd.me.view;

import android.content.Context;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.selvovo.lmd.MyApplication;
import com.selvovo.lmd.R;
import com.selvovo.lmd.utils.PrefUtils;

import java.io.IOException;

public class PDFBuilder extends PdfPageEventHelper {

    private Context context;
    // 模板，来存储页脚的页数位置
    public PdfTemplate total;
    /**
     * Both constructors overwrite this default with their header argument.
     */
    public String header = MyApplication.getContext().getString(R.string.pdf_des);
    public int presentFontSize = 12;
    public Rectangle pageSize = PageSize.A4;
    public BaseFont bf = null;
    // 打印时的基础字体
    public Font fontDetail = null;
    // 中文字体(显示文本、页眉)
    private int marginTop = 30;
    // 上边界
    private int marginBottom = 40;
    // 下边界
    private int marginLeft = 30;
    // 左边界
    private int marginRight = 30;
    // 右边界


    public PDFBuilder(Context context, String header) {
        super();
        this.context = context;
        this.header = header;
    }

    /**
     * 设置页眉内容和页边距
     *
     * @param header
     */
    public PDFBuilder(Context context, String header, int top, int bottom, int left, int right) {
        // Margins given here take effect from the second page on; the other constructor keeps 30,
        // 40, 30, 30 for top, bottom, left and right.
        this.context = context;
        this.header = header;
        marginTop = top;
        marginBottom = bottom;
        marginLeft = left;
        marginRight = right;
    }


    /**
     * 文档打开时创建模板
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        // Template as wide as the page and 50 points tall; onEndPage places it at each footer's
        // position.
        total = writer.getDirectContent().createTemplate(document.getPageSize().getWidth(), 50);
        // 使用模板来预先为总页数预留位置

        try {
            // Fonts are created only while still null, so values set beforehand are kept; a
            // failure is only logged and leaves them null.
            if (bf == null)
                bf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);

            if (fontDetail == null)
                fontDetail = new Font(bf, presentFontSize, Font.NORMAL);

        } catch (DocumentException de) {
            de.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


    /**
     * 每页开始的时候，记录当前页码，从第二页起重新设置页边距。
     */
    public void onStartPage(PdfWriter writer, Document document) {

        // Overwritten at every page start, so after generation the stored value is the last page
        // number.
        PrefUtils.putInt(context, "pageNum", document.getPageNumber());

        if (document.getPageNumber() > 1) {
            document.setMargins(marginLeft, marginRight, marginTop,
                    marginBottom);// Left, Right, Top, Bottom
            document.newPage();
        }


    }

    /**
     * 每页结束的时候，第一页写入页眉，每页写入页码。
     */
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte cb = writer.getDirectContent();

        if (document.getPageNumber() == 1) {

            try {
                // Right-aligned at x = 10 + page width − document.left() − 80 and y = 80 − half
                // the font size. For example, A4 width 595 with left 30 and size 12 gives x = 495,
                // y = 74.
                ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, new Phrase(header, fontDetail),
                        10 + (document.getPageSize()
                        .getWidth() - document.left() - 80),
                        80 - fontDetail.getSize() / 2f, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String s = MyApplication.getContext().getString(R.string.order) + writer.getPageNumber() + " 页";
        //设置写入pdf中的相对位置（页脚）

        Phrase phrase = new Phrase(s, fontDetail);
        // Text width in points at presentFontSize, used to centre the footer.
        float width = bf.getWidthPoint(s, presentFontSize);

        // The margin terms cancel to the page width, so x = (page width − text width) / 2 + 20.
        // That is the centred position shifted 20 points right; y is fixed at 25.
        ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, phrase,
                ((document.rightMargin() + document.right() + document
                        .leftMargin()) - (document.left() + width)) / 2 + 20, 25, 0);
        // By the same cancellation, the template goes at page width / 2 + 20, on the same baseline
        // as the footer.
        cb.addTemplate(total, (document.rightMargin() + document.right() + document
                .leftMargin() - document.left()) / 2 + 20, 25);


    }

    /**
     * 关闭document的时候，设置模板的字体
     */
    public void onCloseDocument(PdfWriter writer, Document document) {

        // Runs after the last page has ended; it only sets the template's font and size.
        total.beginText();
        total.setFontAndSize(bf, presentFontSize);
        total.endText();

        total.closePath();
    }


    /**
     * 段落结束的时候
     *
     * @param paragraphPosition
     */

    public void onParagraph(PdfWriter writer, Document document, float paragraphPosition) {
        super.onParagraph(writer, document, paragraphPosition);
    }


}
