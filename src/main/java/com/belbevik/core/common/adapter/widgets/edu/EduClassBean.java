package com.belbevik.core.common.adapter.widgets.edu;

/**
 * One course, or one ranking board, of the education widgets. A tap opens opentype with param.
 */
public class EduClassBean {

    private String title;
    private String image;
    /**
     * Name of the lecturer.
     */
    private String speaker;
    /**
     * Number of lessons.
     */
    private int count;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSpeaker() {
        return speaker;
    }

    public int getCount() {
        return count;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
