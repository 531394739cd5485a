/*
 * Holds the pair of paths for one file upload: the source path and its CDN path. It is the object
 * passed to the progress and error callbacks of OnUploadFile2CdnListener.
 */
package com.selvovo.lmd.homework.bean;

public class CdnUploadObject {
    private String srdPath;//原文件路径
    private String cdnPath;//CDN文件路径

    public CdnUploadObject() {

    }

    public CdnUploadObject(String srdPath, String cdnPath) {
        this.srdPath = srdPath;
        this.cdnPath = cdnPath;
    }

    public String getSrdPath() {
        return srdPath;
    }

    public void setSrdPath(String srdPath) {
        this.srdPath = srdPath;
    }

    public String getCdnPath() {
        return cdnPath;
    }

    public void setCdnPath(String cdnPath) {
        this.cdnPath = cdnPath;
    }
}
