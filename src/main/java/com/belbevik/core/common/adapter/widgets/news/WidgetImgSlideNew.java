package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the image-and-headline slide widget ("widget_slide_img_word"). Its first item, read as
 * WidgetImgSlideNewList, holds the images and the articles.
 */
public class WidgetImgSlideNew extends CommonListBean {

    /**
     * Slide interval in seconds.
     */
    private int time;
    /**
     * Colour of the highlighted headline and its mark; empty keeps the default.
     */
    private String selectColor;
    /**
     * The highlighted headline gets an arrow instead of a dot.
     */
    private boolean selectArrow;
    /**
     * The highlighted headline is drawn in the title typeface.
     */
    private boolean selectBold;

    public int getTime() {
        return time;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public boolean isSelectArrow() {
        return selectArrow;
    }

    public boolean isSelectBold() {
        return selectBold;
    }
}
