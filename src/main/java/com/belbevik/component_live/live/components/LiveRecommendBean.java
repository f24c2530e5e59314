package com.belbevik.component_live.live.components;

/**
 * One entry of a live room's recommend tab: what it shows and where a tap leads.
 */
public class LiveRecommendBean {
    private String title;
    private String image;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
