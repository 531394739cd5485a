// Stand-in for iText 5's BadElementException, on OpenPDF's (com.lowagie.text).
package com.itextpdf.text;

public class BadElementException extends DocumentException {
    public BadElementException(Exception e) {
        super(e);
    }
}
