package com.belbevik.xtjs_android.gallery;

/**
 * One image of the preview.
 */
public class GalleryImageJS {
    private final String url;

    public GalleryImageJS(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
