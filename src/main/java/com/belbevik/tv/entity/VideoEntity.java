package com.belbevik.tv.entity;

/**
 * A programme column of a channel with on-demand videos; its id opens the programme detail.
 */
public class VideoEntity {

    private String id;
    private String catename;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getThumb() {
        return thumb;
    }
}
