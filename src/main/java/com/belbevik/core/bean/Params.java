package com.belbevik.core.bean;

/**
 * Jump parameters for the url-like open types (url, webapp, ad, web). Written to JSON with Gson,
 * so the keys are the field names: img is the picture, url the address to open.
 */
public class Params {

    private String img;
    private String url;

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
