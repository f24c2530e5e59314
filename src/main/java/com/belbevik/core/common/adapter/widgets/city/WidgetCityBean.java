package com.belbevik.core.common.adapter.widgets.city;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One entry of the city widget grid: round icon, name and, for a verified account, the VIP
 * badge. A tap passes it to AtyIntent.jumpTo, so opentype and param come from CommonNewsBean.
 */
public class WidgetCityBean extends CommonNewsBean {

    private String icon;
    private String title;
    /**
     * "1" marks a verified account and shows the VIP badge.
     */
    private String is_v;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_v() {
        return is_v;
    }
}
