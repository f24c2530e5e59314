package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the image advert and banner widgets ("img_ad", "ad" and the "widget_slide_*_img"
 * types). Its items are read as WidgetAdMoreBean by the advert rows and as WidgetBannerBean by the
 * banners; size, radius and style come from CommonListBean.
 */
public class AdBean extends CommonListBean {

    /**
     * "1" shows the line under the advert row.
     */
    private String hasBottomLine;
    private String haspadding;
    /**
     * Banner indicator: "dot", "line" or "none".
     */
    private String indicator;
    /**
     * Banner loop interval in milliseconds.
     */
    private int speed;
    /**
     * "ad" shows the advert label.
     */
    private String tag;

    public String getHasBottomLine() {
        return hasBottomLine;
    }

    public String getHaspadding() {
        return haspadding;
    }

    public String getIndicator() {
        return indicator;
    }

    public int getSpeed() {
        return speed;
    }

    public String getTag() {
        return tag;
    }
}
