package com.belbevik.core.common.adapter.widgets.culture;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One book card of the recommended-book widget. A tap passes it, as JSON, to AtyIntent.jumpTo,
 * so opentype and param come from CommonNewsBean.
 */
public class WidgetCultureBookBean extends CommonNewsBean {

    private String image;
    private String title;
    /**
     * Second line under the title; empty hides it.
     */
    private String short_title;
    /**
     * Up to two tags split at the first comma, e.g. "novel,history".
     */
    private String tags;
    private String desc;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getTags() {
        return tags;
    }

    public String getDesc() {
        return desc;
    }
}
