package com.belbevik.core.common.adapter.widgets.reporter;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One account of the subscription widgets: avatar, name, button text and a VIP badge. A tap
 * passes it to AtyIntent.jumpTo, so opentype and param come from CommonNewsBean.
 */
public class WidgetReporterBean extends CommonNewsBean {

    private String icon;
    private String title;
    /**
     * Label of the subscribe button; empty shows the default label.
     */
    private String btn_text;
    private boolean vip;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public boolean isVip() {
        return vip;
    }
}
