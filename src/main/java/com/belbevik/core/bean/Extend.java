package com.belbevik.core.bean;

/**
 * Header styling of a channel feed, drawn behind the top of its list. type is "image" (url),
 * "color" (color) or "gradient" (color to endColor, starting at location, a fraction from 0 to
 * 1). height is in dp. Colours are strings read by ColorUtil.getColorArgb.
 */
public class Extend {

    private String type;
    private int height;
    private String url;
    private String color;
    private String endColor;
    private float location;

    public String getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }

    public String getEndColor() {
        return endColor;
    }

    public float getLocation() {
        return location;
    }
}
