// Stand-in for iText 5's Document: hands on to an OpenPDF document (the app's own, or the writer's in page events).
package com.itextpdf.text;

public class Document {
    public final com.lowagie.text.Document document;

    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        this(new com.lowagie.text.Document(pageSize, marginLeft, marginRight, marginTop, marginBottom));
    }

    public Document(com.lowagie.text.Document document) {
        this.document = document;
    }

    public void open() {
        document.open();
    }

    public void close() {
        document.close();
    }

    public boolean add(com.lowagie.text.Element element) throws DocumentException {
        try {
            return document.add(element);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public boolean newPage() {
        return document.newPage();
    }

    public boolean setMargins(float marginLeft, float marginRight, float marginTop, float marginBottom) {
        return document.setMargins(marginLeft, marginRight, marginTop, marginBottom);
    }

    /**
     * Makes a new copy on each call, so changing the result leaves the document's page size as it
     * was; iText 5 hands back the document's own rectangle.
     */
    public Rectangle getPageSize() {
        return new Rectangle(document.getPageSize());
    }

    public int getPageNumber() {
        return document.getPageNumber();
    }

    public float left() {
        return document.left();
    }

    public float right() {
        return document.right();
    }

    public float top() {
        return document.top();
    }

    public float bottom() {
        return document.bottom();
    }

    public float leftMargin() {
        return document.leftMargin();
    }

    public float rightMargin() {
        return document.rightMargin();
    }
}
