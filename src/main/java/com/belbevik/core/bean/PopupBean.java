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

    public String getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public String getOpentype() {
        return opentype;
    }
}
