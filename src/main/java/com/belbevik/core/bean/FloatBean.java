package com.belbevik.core.bean;

/**
 * A floating image shown over a page. Sizes and margins arrive as decimal strings in dp; floatX
 * ("left" or "right") picks which of left and right applies. showMask "1" dims the page behind,
 * closable "0" hides the close button, and a positive close_countdown closes it after that many
 * seconds. cateids and tabs limit the pages it appears on. opentype, param and title are the jump
 * target: the whole bean is handed to the JSON router, which reads those keys.
 */
public class FloatBean {

    private String id;
    private String title;
    private String image;
    private String url;
    private String opentype;
    private String param;
    private String cateids;
    private String tabs;
    private String showMask;
    private String size;
    private String width;
    private String height;
    private String bottom;
    private String left;
    private String right;
    private String floatX;
    private String closeWidth;
    private String closePosition;
    private String closable;
    private int close_countdown;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getCateids() {
        return cateids;
    }

    public String getTabs() {
        return tabs;
    }

    public String getShowMask() {
        return showMask;
    }

    public String getSize() {
        return size;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getBottom() {
        return bottom;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getFloatX() {
        return floatX;
    }

    public String getCloseWidth() {
        return closeWidth;
    }

    public String getClosePosition() {
        return closePosition;
    }

    public String getClosable() {
        return closable;
    }

    public int getClose_countdown() {
        return close_countdown;
    }
}
