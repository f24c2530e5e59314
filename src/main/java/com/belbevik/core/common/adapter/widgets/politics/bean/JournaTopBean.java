package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the discussion widget ("widget_discussion"). Its own title, opentype and param (from
 * CommonListBean) describe the featured discussion; these fields add its picture, summary and
 * start time. The items are further topics.
 */
public class JournaTopBean extends CommonListBean {

    /**
     * Picture of the featured discussion; empty hides it.
     */
    private String image;
    /**
     * Short summary of the featured discussion.
     */
    private String desc;
    /**
     * When the discussion starts, as display text.
     */
    private String start_time;

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public String getStart_time() {
        return start_time;
    }
}
