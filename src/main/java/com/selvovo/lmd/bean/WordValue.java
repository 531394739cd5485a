package com.selvovo.lmd.bean;

/**
 * Text read from a picture and its kind.
 */
public class WordValue {

    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
