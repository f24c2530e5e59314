package com.belbevik.core.common.adapter.widgets.banner;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One page of a banner. A tap passes it to AtyIntent.jumpTo, so opentype and param come from
 * CommonNewsBean.
 */
public class WidgetBannerBean extends CommonNewsBean {

    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
