package com.vr9.cv62.tvl.bean;

/**
 * One image of the album grid; isSelect is 1 when it is the chosen one.
 */
public class PhotoInfo {
    private String path;
    private int isSelect;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
