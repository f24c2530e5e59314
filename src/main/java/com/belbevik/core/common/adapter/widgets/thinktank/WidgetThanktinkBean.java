package com.belbevik.core.common.adapter.widgets.thinktank;

/**
 * One expert of the think-tank widget: tab icon, name, introduction, description and button
 * text. The button opens opentype with param.
 */
public class WidgetThanktinkBean {

    private String icon;
    private String title;
    private String sub_title;
    private String desc;
    private String btn_text;
    private String opentype;
    private String param;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
