// Stand-in for iText 5's PdfWriter: hands on to an OpenPDF writer.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.lowagie.text.pdf.PdfPageEvent;

import java.io.OutputStream;

public class PdfWriter {
    final com.lowagie.text.pdf.PdfWriter writer;

    PdfWriter(com.lowagie.text.pdf.PdfWriter writer) {
        this.writer = writer;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document.document, os));
    }

    public void setStrictImageSequence(boolean strictImageSequence) {
        writer.setStrictImageSequence(strictImageSequence);
    }

    public void setPageEvent(PdfPageEvent event) {
        writer.setPageEvent(event);
    }

    /**
     * Each call wraps OpenPDF's layer anew; iText 5 returns the writer's one content object every
     * time.
     */
    public PdfContentByte getDirectContent() {
        return new PdfContentByte(writer.getDirectContent());
    }

    public PdfContentByte getDirectContentUnder() {
        return new PdfContentByte(writer.getDirectContentUnder());
    }

    public int getPageNumber() {
        return writer.getPageNumber();
    }
}
