package com.belbevik.core.common.adapter.widgets.edu;

/**
 * One teacher of the education leader widget: round photo, name, level tag and a short line. A
 * tap opens opentype with param.
 */
public class EduLeaderBean {

    private String title;
    private String image;
    /**
     * Level tag; empty hides it.
     */
    private String level;
    private String desc;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
