/*
 * One news entry of a list, read and written through plain getters and setters. It is Serializable
 * so it can travel inside the Serializable lists that hold it, and it is the element type of the
 * slide show, menu news page and detail-page lists.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A news item of a list: its app, content and site ids, page address, picture, title and type.
 */
public class NewItem implements Serializable {
    private int appid;
    /**
     * Content and site ids are strings while the app id is an int, so they are compared as
     * strings.
     */
    private String contentid;
    private String url;
    private String siteid;
    private String thumb;
    private String title;
    private int type;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
