// Stand-in for iText 5's Element: OpenPDF's alignment constants.
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
