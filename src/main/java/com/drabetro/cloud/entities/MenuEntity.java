/*
 * Describes one menu of the app as the start screen's menu list carries it. Menu id, list id,
 * title and name can be changed after loading, while app id, haschild and submenu can only be
 * read.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A menu of the app: its ids, the news list it shows, its titles and its submenus.
 */
public class MenuEntity implements Serializable {
    private int menuid;
    private int appid;
    private int listid;
    private String title;
    private String name;
    /**
     * Nothing here keeps this flag in step with submenu.
     */
    private boolean haschild;
    private List<MenuChildEntity> submenu;

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public int getAppid() {
        return appid;
    }

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHaschild() {
        return haschild;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<MenuChildEntity> getSubmenu() {
        return submenu;
    }
}
