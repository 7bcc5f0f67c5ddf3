package com.vr9.cv62.tvl.bean;

/**
 * One wake-up notification of the config: type picks layout and icon, go how its url opens.
 */
public class NotifyContentData {
    private String type;
    private String title;
    private String content;
    private String url;
    private String go;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getGo() {
        return go;
    }
}
