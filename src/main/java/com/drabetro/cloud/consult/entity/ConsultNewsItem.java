package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * A consult of a list: its id, title, picture, status (4: not to be viewed) and whether it is
 * shown as a latest reply (isLatest 1).
 */
public class ConsultNewsItem implements Serializable {
    private String contentid;
    private String title;
    private String thumb;
    private int status;
    private int isLatest;

    public String getContentid() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public int getStatus() {
        return status;
    }

    public int getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(int isLatest) {
        this.isLatest = isLatest;
    }
}
