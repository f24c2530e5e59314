package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The app's menus as the start screen loads them.
 */
public class SplashMenuEntity implements Serializable {
    private List<MenuEntity> menu;

    public List<MenuEntity> getMenu() {
        return menu;
    }
}
