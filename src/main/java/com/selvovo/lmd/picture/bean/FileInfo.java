package com.selvovo.lmd.picture.bean;

/**
 * A file on the device: name, path, size in bytes and last change in epoch milliseconds.
 */
public class FileInfo {

    private String fileName;
    private String filePath;
    private long fileSize;
    private long time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
