package com.belbevik.core.common.adapter.widgets.tv;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One card of the two-column documentary and children's video widget. A tap opens opentype with
 * param, both from CommonNewsBean.
 */
public class DocuRecomVideoBean extends CommonNewsBean {

    private String thumbnail;
    private String title;
    /**
     * Shown instead of the title when not empty.
     */
    private String short_title;
    /**
     * Play length as display text; empty hides the label.
     */
    private String duration;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getDuration() {
        return duration;
    }
}
