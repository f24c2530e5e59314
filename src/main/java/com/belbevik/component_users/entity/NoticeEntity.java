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

    public void setId(int id) {
        this.id = id;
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

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreateAt() {
        return createAt;
    }
}
