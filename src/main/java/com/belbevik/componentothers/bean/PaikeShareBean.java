package com.belbevik.componentothers.bean;

/**
 * What sharing a snapshot topic sends: title, picture and link.
 */
public class PaikeShareBean {

    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
