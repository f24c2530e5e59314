package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the four-column function grid ("widget_functions_four"). Besides what CommonListBean
 * carries, it gives the picture laid behind the grid.
 */
public class WidgetFunctionsFour extends CommonListBean {

    /**
     * Picture behind the four entries; empty leaves the plain background.
     */
    private String bg_image;

    public String getBg_image() {
        return bg_image;
    }
}
