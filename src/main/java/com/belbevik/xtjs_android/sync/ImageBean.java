package com.belbevik.xtjs_android.sync;

/**
 * One downloaded file: the address it came from and the local file it went to.
 */
public class ImageBean {
    private final String url;
    private final String file;

    public ImageBean(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }
}
