package com.belbevik.component_users.entity;

import java.io.Serializable;

/**
 * A live item of the user: its id, title, poster address and poster shape. Serializable because
 * the edit screen receives it as the "item" extra.
 */
public class LiveInfoEntity implements Serializable {

    private String id;
    private String title;
    private String poster;
    private LiveType type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoster() {
        return poster;
    }

    public LiveType getType() {
        return type;
    }
}
