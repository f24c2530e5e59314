package com.belbevik.core.entity;

/**
 * One entry of the share dialog: a share platform or an action such as add to favourites.
 * id tells the entries apart (the ShareDialog.ID_* constants); icon is a drawable resource, 0
 * for none.
 */
public class ShareEntity {
    private int id;
    private String name;
    private int icon;

    public ShareEntity(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
