package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One picture of the free-layout image widget, placed on a 375-wide design canvas. A tap passes
 * it to AtyIntent.jumpTo, so opentype and param come from CommonNewsBean.
 */
public class WaterFallImageBean extends CommonNewsBean {

    /**
     * Left edge on the design canvas.
     */
    private float x;
    /**
     * Top edge on the design canvas.
     */
    private float y;
    private float width;
    private float height;
    private String image;
    /**
     * Read out as the picture's content description.
     */
    private String title;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
