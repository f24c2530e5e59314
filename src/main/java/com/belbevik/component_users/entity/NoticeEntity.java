package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * One notice of the user's message box. read is 0 while unread, 1 once read; icon picks an image
 * of {@link MessageIcon#imgs}; createAt is in seconds. Serializable because the detail screen
 * receives it as the "item" extra.
 */
public class NoticeEntity implements Serializable {

    private int id;
    private int read;
    private int icon;
    private String title;
    private String body;
    private long createAt;

    public int getId() {
        return id;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getCreateAt() {
        return createAt;
    }
}
