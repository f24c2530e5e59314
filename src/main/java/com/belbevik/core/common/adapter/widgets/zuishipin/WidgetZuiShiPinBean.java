package com.belbevik.core.common.adapter.widgets.zuishipin;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One video of the video strip widget. A tap opens opentype with param, both from CommonNewsBean;
 * a type of "live" also shows the live state badge.
 */
public class WidgetZuiShiPinBean extends CommonNewsBean {

    private String poster;
    private String title;
    /**
     * Shown instead of the title when not empty.
     */
    private String short_title;
    private int pv;
    /**
     * For live items: 1 coming, 2 live now, 3 ended, 4 replay.
     */
    private int livestate;

    public String getPoster() {
        return poster;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public int getPv() {
        return pv;
    }

    public int getLivestate() {
        return livestate;
    }
}
