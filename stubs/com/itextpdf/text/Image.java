// Stand-in for iText 5's Image: a copy of the image OpenPDF reads (com.lowagie.text).
package com.itextpdf.text;

import java.io.IOException;

public class Image extends com.lowagie.text.Image {
    public Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(String filename) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }
}
