// Stand-in for iText 5's DocumentException, on OpenPDF's (com.lowagie.text).
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException(Exception e) {
        super(e);
    }
}
