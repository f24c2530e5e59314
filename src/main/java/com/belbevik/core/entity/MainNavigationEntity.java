package com.belbevik.core.entity;

import java.io.Serializable;

/**
 * One tab of the bottom navigation bar. opentype picks the page shown for the tab; icon and
 * icon_over are the idle and selected images, nav_icon an optional animation. A "plus" style tab
 * is raised, sized by up_width and up_height when both are set.
 * Serializable because it is handed to the category page as a route argument.
 */
public class MainNavigationEntity implements Serializable {

    private String title;
    private String opentype;
    private String param;
    private String action;
    private String icon;
    private String icon_over;
    private String nav_icon;
    private String style;
    private int up_width;
    private int up_height;
    /**
     * The page a common tab hosts (article_list, url, webapp, article_video); the tab reads it from
     * this entry as JSON.
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public String getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_over() {
        return icon_over;
    }

    public String getNav_icon() {
        return nav_icon;
    }

    public String getStyle() {
        return style;
    }

    public int getUp_width() {
        return up_width;
    }

    public int getUp_height() {
        return up_height;
    }

    /**
     * Lists every field, so two navigation lists with the same content print the same text; the
     * bottom bar compares lists this way to skip an unchanged refresh.
     */
    @Override
    public String toString() {
        return "MainNavigationEntity{" +
                "title='" + title + '\'' +
                ", opentype='" + opentype + '\'' +
                ", param='" + param + '\'' +
                ", action='" + action + '\'' +
                ", icon='" + icon + '\'' +
                ", icon_over='" + icon_over + '\'' +
                ", nav_icon='" + nav_icon + '\'' +
                ", style='" + style + '\'' +
                ", up_width=" + up_width +
                ", up_height=" + up_height +
                ", type='" + type + '\'' +
                '}';
    }
}
