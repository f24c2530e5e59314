package com.belbevik.core.common.adapter.widgets.notice;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the notice widgets ("widget_bulletin", "widget_bulletin_two", "widget_bulletin_more").
 * Its items are read as WidgetNoticeBean.
 */
public class WidgetNoticeList extends CommonListBean {

    private String icon;
    /**
     * "row" scrolls the notices sideways; anything else flips them vertically.
     */
    private String direction;
    /**
     * Flip interval in milliseconds, kept as text.
     */
    private String time;
    private int fontsize;
    /**
     * 1 draws the notices in the title typeface.
     */
    private int bold;
    /**
     * 1 ends cut text with an ellipsis.
     */
    private int show_ellipsis;
    /**
     * "type-2" draws the notices on a rounded card with a dot before each line.
     */
    private String display;
    private String backgroundColor;
    private String textColor;
    private String roundColor;
    /**
     * How many lines the multi-line notice shows at once.
     */
    private int showNumber;

    public String getIcon() {
        return icon;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * The flip interval in milliseconds; a missing or non-numeric time gives the flipper's own
     * default of 3 s.
     */
    public int getFlipInterval() {
        return time != null && time.matches("\\d{1,9}") ? Integer.parseInt(time) : 3000;
    }

    public int getFontsize() {
        return fontsize;
    }

    public int getBold() {
        return bold;
    }

    public int getShow_ellipsis() {
        return show_ellipsis;
    }

    public String getDisplay() {
        return display;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getRoundColor() {
        return roundColor;
    }

    public int getShowNumber() {
        return showNumber;
    }
}
