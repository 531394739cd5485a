/*
 * Holds six string fields with public visibility, set either all at once through the six-argument
 * constructor or one by one through setters; nothing here validates, trims or links the values, so
 * a field left unset stays null.
 */
package com.selvovo.lmd.bean;

public class BackupJson {

    public String subject;
    public String sbtype;
    public String imageUri;
    public String askimage;
    public String askABC;
    public String askContent;

    /**
     * Leaves every field null, for code that fills the object afterwards through the setters or
     * the public fields.
     */
    public BackupJson() {
    }

    /**
     * Arguments are stored positionally in declaration order, so swapping two String arguments
     * still compiles.
     */
    public BackupJson(String subject, String sbtype, String imageUri, String askimage, String askABC, String askContent) {
        this.subject = subject;
        this.sbtype = sbtype;
        this.imageUri = imageUri;
        this.askimage = askimage;
        this.askABC = askABC;
        this.askContent = askContent;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSbtype() {
        return sbtype;
    }

    public void setSbtype(String sbtype) {
        this.sbtype = sbtype;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getAskimage() {
        return askimage;
    }

    public void setAskimage(String askimage) {
        this.askimage = askimage;
    }

    public String getAskABC() {
        return askABC;
    }

    public void setAskABC(String askABC) {
        this.askABC = askABC;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }
}
