// Stand-in for iText 5's Font, on OpenPDF's (com.lowagie.text).
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {
    public Font(BaseFont bf, float size, int style) {
        super(bf.font, size, style);
    }
}
