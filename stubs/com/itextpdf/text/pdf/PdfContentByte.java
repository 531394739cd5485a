// Stand-in for iText 5's PdfContentByte: hands on to an OpenPDF content layer.
package com.itextpdf.text.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;

public class PdfContentByte {
    final com.lowagie.text.pdf.PdfContentByte cb;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte cb) {
        this.cb = cb;
    }

    public void setColorFill(BaseColor color) {
        cb.setColorFill(color);
    }

    public void rectangle(float x, float y, float w, float h) {
        cb.rectangle(x, y, w, h);
    }

    public void rectangle(Rectangle rectangle) {
        cb.rectangle(rectangle);
    }

    public void fill() {
        cb.fill();
    }

    /**
     * Unlike iText 5, this template is no PdfContentByte and offers just four calls.
     */
    public PdfTemplate createTemplate(float width, float height) {
        return new PdfTemplate(cb.createTemplate(width, height));
    }

    public void addTemplate(PdfTemplate template, float x, float y) {
        cb.addTemplate(template.template, x, y);
    }
}
