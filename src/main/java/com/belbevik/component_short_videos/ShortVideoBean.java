package com.belbevik.component_short_videos;

/**
 * A short video of a column's list (an advert when type is "ad"); opentype and param say what a
 * tap opens.
 */
public class ShortVideoBean {
    private String id;
    private String type;
    private String title;
    private String thumbnail;
    private String opentype;
    private String param;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
