/*
 * iText page-event handler that, at the end of each page, fills the whole page with white beneath
 * existing content and then strokes a white box border on top. The fill uses
 * getDirectContentUnder, so text and images already on the page stay visible above it.
 */
package com.selvovo.lmd.me.bean;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class PdfBackground extends PdfPageEventHelper {
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte under = writer.getDirectContentUnder();
        Rectangle pdfSize = document.getPageSize();
        // 全页设置白色背景
        under.setColorFill(BaseColor.WHITE);
        // The rectangle starts at the page's left and bottom and spans its full width and height,
        // so the fill covers the entire page size.
        under.rectangle(pdfSize.getLeft(), pdfSize.getBottom(), pdfSize.getWidth(), pdfSize.getHeight());
        under.fill();

        // 重绘边框
        PdfContentByte over = writer.getDirectContent();
        Rectangle pdfSizeForBorder = document.getPageSize();
        pdfSizeForBorder.setBorder(Rectangle.BOX);
        // Border width is 80 in PDF user units, and the border is drawn in white on the direct
        // content layer above page content.
        pdfSizeForBorder.setBorderWidth(80);
        pdfSizeForBorder.setBorderColor(BaseColor.WHITE);
        pdfSizeForBorder.setUseVariableBorders(true);
        over.rectangle(pdfSizeForBorder);
    }
}
