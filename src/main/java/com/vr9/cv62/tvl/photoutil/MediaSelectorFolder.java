/*
 * Plain holder: a folder name plus a mutable list of image paths for the album code to fill. The
 * list starts empty, never null.
 */
package com.vr9.cv62.tvl.photoutil;

import java.util.ArrayList;
import java.util.List;

/**
 * An album folder and its images, newest first.
 */
public class MediaSelectorFolder {
    public String name;
    public List<MediaItem> mediaList = new ArrayList<>();

    public MediaSelectorFolder(String name) {
        this.name = name;
    }

    public static class MediaItem {
        public String path;

        public MediaItem(String path) {
            this.path = path;
        }
    }
}
