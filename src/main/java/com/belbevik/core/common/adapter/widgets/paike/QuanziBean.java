package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the circle widget ("circle"). Besides what CommonListBean carries (the circle's name is
 * its title), it gives the circle's logo and a one-line introduction.
 */
public class QuanziBean extends CommonListBean {

    /**
     * Logo of the circle.
     */
    private String icon;
    /**
     * One-line introduction of the circle.
     */
    private String desc;

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
