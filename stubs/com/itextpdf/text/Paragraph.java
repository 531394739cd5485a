// Stand-in for iText 5's Paragraph, on OpenPDF's (com.lowagie.text).
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph {
    public Paragraph() {
    }

    public Paragraph(String string, Font font) {
        super(string, font);
    }
}
