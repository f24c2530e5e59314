package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One image of an advert row or of an image slide. It is opened through AtyIntent.jumpTo, so its
 * opentype and param come from CommonNewsBean.
 */
public class WidgetAdMoreBean extends CommonNewsBean {

    private String title;
    private String short_title;
    private String image;
    /**
     * Share of the row out of 60; 0 means an equal share.
     */
    private int colv2;
    /**
     * Scale mode of the image, as taken by BaseWidgetProvider.setImageScaleType.
     */
    private String resizemode;

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getColv2() {
        return colv2;
    }

    public void setColv2(int colv2) {
        this.colv2 = colv2;
    }

    public String getResizemode() {
        return resizemode;
    }
}
