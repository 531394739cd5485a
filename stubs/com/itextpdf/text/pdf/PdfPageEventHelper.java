// Stand-in for iText 5's PdfPageEventHelper: passes OpenPDF's page events on with the iText 5 types.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

public class PdfPageEventHelper extends com.lowagie.text.pdf.PdfPageEventHelper {
    public void onOpenDocument(PdfWriter writer, Document document) {
    }

    public void onStartPage(PdfWriter writer, Document document) {
    }

    public void onEndPage(PdfWriter writer, Document document) {
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
    }

    public void onParagraph(PdfWriter writer, Document document, float paragraphPosition) {
    }

    /**
     * Every event wraps writer and document in new objects, which differ from call to call;
     * chapter, section and tag events get no iText-typed overload.
     */
    @Override
    public void onOpenDocument(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
        onOpenDocument(new PdfWriter(writer), new Document(document));
    }

    @Override
    public void onStartPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
        onStartPage(new PdfWriter(writer), new Document(document));
    }

    @Override
    public void onEndPage(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
        onEndPage(new PdfWriter(writer), new Document(document));
    }

    @Override
    public void onCloseDocument(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document) {
        onCloseDocument(new PdfWriter(writer), new Document(document));
    }

    @Override
    public void onParagraph(com.lowagie.text.pdf.PdfWriter writer, com.lowagie.text.Document document, float paragraphPosition) {
        onParagraph(new PdfWriter(writer), new Document(document), paragraphPosition);
    }
}
