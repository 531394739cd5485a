// Stand-in for iText 5's PdfPTable, on OpenPDF's (com.lowagie.text.pdf).
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    public float calculateHeights() {
        return calculateHeights(true);
    }
}
