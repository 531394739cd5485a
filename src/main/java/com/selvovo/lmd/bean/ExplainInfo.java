package com.selvovo.lmd.bean;

/**
 * A help page: its title and address.
 */
public class ExplainInfo {

    private String title;
    private String url;

    public ExplainInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
