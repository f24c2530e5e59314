package com.belbevik.core.bean;

/**
 * One row of the popup opened from a header icon. icon is an image url, or a Lottie animation url
 * when iconType is "json". opentype, param and title are the jump target: the whole bean is handed
 * to the JSON router, which reads those keys.
 */
public class PopupBean {

    private String title;
    private String icon;
    private String iconType;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
