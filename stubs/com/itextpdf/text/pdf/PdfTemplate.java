// Stand-in for iText 5's PdfTemplate: hands on to an OpenPDF template.
package com.itextpdf.text.pdf;

public class PdfTemplate {
    final com.lowagie.text.pdf.PdfTemplate template;

    PdfTemplate(com.lowagie.text.pdf.PdfTemplate template) {
        this.template = template;
    }

    public void beginText() {
        template.beginText();
    }

    public void setFontAndSize(BaseFont bf, float size) {
        template.setFontAndSize(bf.font, size);
    }

    public void endText() {
        template.endText();
    }

    public void closePath() {
        template.closePath();
    }
}
