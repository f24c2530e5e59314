package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A submenu (a column under a menu): its site, menu and app ids and title.
 */
public class MenuChildEntity implements Serializable {
    private int siteid;
    private int menuid;
    private int appid;
    private String title;

    public int getSiteid() {
        return siteid;
    }

    public int getMenuid() {
        return menuid;
    }

    public int getAppid() {
        return appid;
    }
}
