package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the exposure widget ("widget_expose_classify"). Besides what CommonListBean carries, it
 * gives the head picture shown above the category grid.
 */
public class ExposeBean extends CommonListBean {

    /**
     * Head picture of the widget; empty hides it.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
