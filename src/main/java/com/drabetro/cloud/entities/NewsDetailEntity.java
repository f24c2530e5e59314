/*
 * Holds a news page's title, summary, share link and share picture. ShareHelper reads only the
 * title and share_url to build a web-page share; summary and share_image are not used by it.
 */
package com.drabetro.cloud.entities;

/**
 * A news page's details: what a share of it carries.
 */
public class NewsDetailEntity {
    private String title;
    private String share_url;
    private String summary;
    private String share_image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
