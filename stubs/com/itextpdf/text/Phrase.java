// Stand-in for iText 5's Phrase, on OpenPDF's (com.lowagie.text).
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase(String string, Font font) {
        super(string, font);
    }
}
