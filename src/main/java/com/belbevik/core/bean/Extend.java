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

    public void setType(String type) {
        this.type = type;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getEndColor() {
        return endColor;
    }

    public float getLocation() {
        return location;
    }

    public void setLocation(float location) {
        this.location = location;
    }
}
